package com.raltetec.games.puzzler;

import com.raltetec.games.puzzler.entity.BloodSplatParticle;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.tile.Tile;
import com.raltetec.util.RayTracer;
import com.raltetec.util.SaveGame;
import com.raltetec.util.Vector2D;

import java.util.ArrayList;

/**
 * A hitscan shot resolved entirely in the constructor; afterwards the object only holds what is
 * drawn and how long it stays visible.
 */
public class Bullet
{
    public Vector2D		origin		= new Vector2D();	// Start point of the bullet
    public Vector2D		dir			= new Vector2D();	// Direction of the bullet
    
    public Vector2D		end			= new Vector2D();	// End point of the bullet, taking walls into account
    
    public Vector2D		renderOffset= new Vector2D();	// Render offset of the start point
    public float		color[]		= new float[4];		// Color of the bullet in RGBA values
    
    private RayTracer	raytracer	= new RayTracer();	// Ray for bullets
    
    public boolean		alive		  = true;			// Is the bullet alive
    /**
     * Taken when the bullet is constructed, so the 0.1 second lifetime runs from the moment of
     * firing.
     */
    public double		startTime	  = Timer.time;		// All bullets have a lifetime
    public double		duration	  = 1/10f;			// Duration of the bullet
    
    public Bullet(Map map, Vector2D origin, Vector2D dir, Vector2D rOff, float damage, float[] color, int penetration, Entity shooter, float dmgLossPerUnit, float fullDamageRadius)
    {
        this.color = color;
        
        // Copy the direction and position
        this.origin.copyFrom(origin);
        this.dir.copyFrom(dir);
        this.renderOffset.copyFrom(rOff);
        
        
        // Compute the endpoints
        end = raytracer.RayTrace(map, origin, dir);
        
        // Damage entities along the way
        Entity et;
        // Only valid after RayTrace above, which fills the list of tiles the ray crossed.
        ArrayList<Tile> tInt = raytracer.getRayTiles();
        for(int i=0; i<tInt.size(); i++)
        {
            Tile t = map.genericTiles[tInt.get(i).x][tInt.get(i).y];
            if(t.hasEntities())
            {
                ArrayList<Entity> eList = t.getEntitiesInTile();
                for(int j=0; j<eList.size(); j++)
                {
                    et = eList.get(j);
                    // Each killable entity the line hits, other than the shooter, uses up its
                    // defense from penetration once; at zero or below, later entities are skipped.
                    if(et != shooter && et.killable && penetration > 0)
                    {
                        if(et.intersectLine(origin, end))
                        {
                            // If this entity hasn't been hit yet
                            if(!et.hitOnce)
                            {
                                penetration -= et.defense;
                                Vector2D dist = new Vector2D (et.position);
                                dist.sub(shooter.position);
                                float distance = Vector2D.mag(dist);
                                
                                float factorDMG = damage;
                                // Falloff starts at fullDamageRadius and is measured from the
                                // shooter, not the origin. E.g. damage 10, loss 0.02, distance 20
                                // gives 10 - 0.02*10*20 = 6; from distance 50 on it is clamped to
                                // 0.
                                if(distance >= fullDamageRadius)
                                {
                                	factorDMG = damage - (dmgLossPerUnit * damage * distance);
                                    if(factorDMG <= 0)
                                        factorDMG = 0;
                                }
                                
                                et.damage(map, factorDMG, shooter);
                                
                                // Blood splatter
                                if(!et.alive && SaveGame.goreOn && et.splatter())
                                    map.getWorld().pe.addParticle(new BloodSplatParticle(et.position, dir.angle() + (float)Math.PI, et.radius*2.0f));
                            }
                            et.hitOnce = true;
                        }
                    }
                }
            }
        }
        
        // Reset hitOnce
        for(int i=0; i<tInt.size(); i++)
        {
            // Clears the flag so the next bullet can hit the same entities again.
            ArrayList<Entity> eList = map.genericTiles[tInt.get(i).x][tInt.get(i).y].getEntitiesInTile();
            for(int j=0; j<eList.size(); j++)
                eList.get(j).hitOnce = false;
        }
        
        // Notify the tile just past the end of the bullet that it was shot
        Vector2D dirscale=new Vector2D(dir);
        // The end point is pushed 0.05 along dir so it lands inside the tile that stopped the ray
        // rather than on its edge.
        Vector2D endMod=new Vector2D(end);
        endMod.add(dirscale.scale(.05f));
        map.getLayerFromZ(Map.FOREGROUND).getTile((int)endMod.x,(int) endMod.y).onShot(shooter,map.getWorld());
    }
    
    public void update(float delta)
    {
        
        // Only the lifetime is checked; the hit was applied when the bullet was created.
        if(Timer.time - startTime > duration)
            alive = false;
    }
}
