/*
 * Applies an explosion at a point to every entity in the world. Each entity is measured against
 * the blast centre; the player hears a sound that fades with distance, and entities inside the
 * radius with line of sight take damage, then either knockback or a blood splat. The particle
 * effect is spawned after the loop whether or not anything was hit.
 */
package com.raltetec.games.puzzler;

import com.raltetec.games.puzzler.entity.BloodSplatParticle;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.util.LineOfSight;
import com.raltetec.util.SaveGame;
import com.raltetec.util.Vector2D;

import java.util.ArrayList;

public class Explosions
{
    /**
     * Reused scratch vector; once normalized it points from the blast to the current entity.
     */
    private Vector2D distance = new Vector2D();
    
    private World world;
    
    public Explosions(World world)
    {
        this.world = world;
    }
    
    public void createExplosion(Vector2D pos, float dmgAtCenter, float radius)
    {
        // Check if you were damaged
        ArrayList<Entity> es = world.getEntities();
        Entity e;
        
        for(int i=0; i<es.size(); i++)
        {
            e = es.get(i);
            
            distance.copyFrom(e.position);
            distance.sub(pos);
            
            float dist = Vector2D.mag(distance);
            
            // Play the explosion sound
            if(e instanceof Player)
            {
            	// Volume drops 0.025 per unit, e.g. 0.75 at 10 units, and is clamped to 0 from 40
            	// units on.
            	float volume = 1 - 0.025f * dist;
            	if(volume < 0)
            		volume = 0;
            	world.sm.play(SoundManager.EXPLOSION, volume);
            }
            
            // Line of sight is checked between the truncated tile coordinates of the centre and
            // the entity.
            if(dist < radius && LineOfSight.checkLine(world.getMap(), (int)pos.x, (int)pos.y, (int)e.position.x, (int)e.position.y))
            {
                // Compute the angle of the explosion
                distance.normalize();
                
                // Damage the entity
                e.damage(world.getMap(), (1-((dist/radius)*.5f)) * dmgAtCenter, world.getPlayer());
                
                // If it's the player
                if(e instanceof Player)
                    world.cam.shakeCam(1, .4f);
                
                // The damage factor runs from 1 at the centre to 0.5 at the edge, e.g. 0.75 at
                // half the radius; dead entities may splat facing back toward the blast, and
                // living ones are pushed away by 10 times that factor.
                if(!e.alive)
                {
                    if(SaveGame.goreOn && e.splatter())
                        world.pe.addParticle(new BloodSplatParticle(e.position, distance.angle() + (float)Math.PI, e.radius*2.0f));
                }
                else
                    e.velocity.add(distance.scale(10 * (1-((dist/radius)*.5f))));
                    
            }
        }
        
        // Spawn an explosion
        world.pe.spawnExplosion(pos, radius);
    }
    
}
