/*
 * Drives a flamethrower enemy that wanders until it spots the player or is damaged, and then
 * chases the player while spraying flame particles. Each update runs the base Entity update first.
 * It then sets the facing (rotate, dir) and the muzzle point (offset) from velocity, and either
 * seeks or wanders. Both of those only add steering force to accel, which the end of update
 * integrates and clears. The seen flag is the only mode switch. The scratch vectors, seen and
 * lastTime are saved and restored in one fixed order.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.util.LineOfSight;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FlameBob extends Enemy {
    /**
     * Speed given to each flame particle's velocity.
     */
    private static final float FLAMESPEED = 3.0f;
    /**
     * Vision cone is 30 degrees wide (15 either side of dir) and reaches 10 units; wander checks
     * it.
     */
    private static final int LOS_ANGLE = 30;
    private static final float LOS_MAX_DIST = 10f;
    /**
     * Wander jitter: each call shifts theta by a random amount in [-5, +5) degrees.
     */
    private static final float MAX_ANGLE = (float) Math.toRadians(10.0);
    /**
     * Spray cone: each flame deviates from dir by a random amount in [-10, +10) degrees.
     */
    private static final float FLAMEANGLE = (float) Math.toRadians(20.0);
    
    /**
     * Scratch vectors are overwritten before each use, but they are still serialized, so their
     * order must match writeToFile and the stream constructor.
     */
    private Vector2D heading;
    private Vector2D origin;
    private Vector2D desired;
    private Vector2D angleVec;
    private Vector2D offset;
    private Vector2D flameDir;

    /**
     * Set when the player is spotted or this enemy takes damage, and it switches update from
     * wander to seek; only a dead player clears it.
     */
    private boolean seen;
    
    /**
     * Timer.time of the last flame, used to limit firing to one particle per 0.1 time units.
     */
    private double lastTime;

    public FlameBob(Vector2D pos, int layer) {
        super(pos, layer);
        ID = ENTITY_FLAMEBOB;
        maxHealth = 400;
        health = 400;

        heading = new Vector2D();
        origin = new Vector2D();
        desired = new Vector2D();
        angleVec = new Vector2D();
        offset = new Vector2D();
        flameDir = new Vector2D();

        drawHeight = 1.5f;
        drawWidth = 1.5f;

        height = 1.5f;
        width = 1.5f;
        radius = 0.75f;

        maxspeed = 1f;
        maxforce = 20.0f;
        defense = 800;
        texReg = Assets.flameBob;
    }
    
    /**
     * Reads fields in exactly the order writeToFile writes them; changing one side alone breaks
     * saved data.
     */
    public FlameBob(ObjectInputStream ois) throws IOException {
        super(ois);
        heading = new Vector2D(ois);
        origin = new Vector2D(ois);
        desired = new Vector2D(ois);
        angleVec = new Vector2D(ois);
        offset = new Vector2D(ois);
        flameDir = new Vector2D(ois);

        seen = ois.readBoolean();
        lastTime = ois.readDouble();
    }
    
    @Override
    public void writeToFile(ObjectOutputStream oos) throws IOException {
        super.writeToFile(oos);
        heading.writeToFile(oos);
        origin.writeToFile(oos);
        desired.writeToFile(oos);
        angleVec.writeToFile(oos);
        offset.writeToFile(oos);
        flameDir.writeToFile(oos);

        oos.writeBoolean(seen);
        oos.writeDouble(lastTime);
    }

    /**
     * Steers toward a point sqrt(2) units ahead along velocity plus a unit vector at theta, which
     * drifts a little on every call, so the path meanders. It reads dir, which update sets before
     * calling it.
     */
    private void wander(float delta, Player p, Map map) {
        heading.copyFrom(velocity);
        heading.normalize();
        heading.scale((float) Math.sqrt(2));

        origin.copyFrom(position);
        origin.add(heading);

        theta += Utility.random.nextFloat() * MAX_ANGLE - MAX_ANGLE / 2;
        angleVec.x = (float) Math.cos(theta);
        angleVec.y = (float) Math.sin(theta);
        origin.add(angleVec);

        // Desired velocity at maxspeed toward the target, minus the current velocity, times 10,
        // capped at maxforce. Example: velocity (1,0) with the target straight up gives
        // (0,1)-(1,0) = (-1,1), times 10 = length 14.1, which is under the cap of 20.
        desired.copyFrom(origin);
        desired.sub(position);
        desired.normalize();
        desired.scale(maxspeed);
        desired.sub(velocity);
        desired.scale(10);
        desired.limit(maxforce);
        accel.add(desired);

        // Check player
        angleVec.x = p.position.x - position.x;
        angleVec.y = p.position.y - position.y;
        // Only a player closer than LOS_MAX_DIST is tested.
        if (Vector2D.mag(angleVec) < LOS_MAX_DIST) {
            float ang1 = (float) (dir.angle() - Math
                    .toRadians(LOS_ANGLE / 2.0));
            float ang2 = (float) (dir.angle() + Math
                    .toRadians(LOS_ANGLE / 2.0));
            // The player's angle is taken into [ang1, ang1 + 2 pi), so a cone across the +-pi seam
            // matches.
            float ang = (float) (ang1 + (angleVec.angle() - ang1 + 4 * Math.PI) % (2 * Math.PI));
            // Example in degrees: dir at 170 gives ang1 = 155 and ang2 = 185; a player at -178
            // maps to 155 + ((-178 - 155 + 720) mod 360) = 182, which is inside the cone.
            if (ang > ang1 && ang < ang2) {
                // Line of sight is tested on truncated integer coordinates of both positions.
                if (LineOfSight.checkLine(map, (int) position.x,
                        (int) position.y, (int) p.position.x, (int) p.position.y)) {
                    seen = true;
                }
            }
        }
    }

    /**
     * Uses the same force formula as wander, aimed at the player; a dead player clears seen, so
     * the next update wanders again.
     */
    private void seek(float delta, Player p) {
        if (p.alive) {
            desired.copyFrom(p.position);
            desired.sub(position);
            desired.normalize();
            desired.scale(maxspeed);
            desired.sub(velocity);
            desired.scale(10);
            desired.limit(maxforce);
            accel.add(desired);
        } else {
            seen = false;
        }
    }
    
    @Override
    public void update(float delta, World world, ArrayList<Entity> e) {
        super.update(delta, world, e);

        // Facing follows velocity, and dir and offset must be fresh before seek, wander or the
        // flame code read them.
        rotate = velocity.angle();
        dir.copyFrom(velocity);
        dir.normalize();
        // Muzzle point 1.25 units ahead of the center along the facing, where flames spawn.
        offset.copyFrom(position);
        offset.x += Math.cos(rotate) * 1.25;
        offset.y += Math.sin(rotate) * 1.25;
        if (seen) {
            seek(delta, world.getPlayer());
            
            // Fires at most one flame per 0.1 units of Timer.time, whatever the frame rate.
            if (Timer.time - lastTime > 0.1f) {
                lastTime = Timer.time;
                
                float spread = Utility.random.nextFloat() * FLAMEANGLE - FLAMEANGLE / 2;
                float angle = dir.angle() + spread;
                
                flameDir.x = (float) Math.cos(angle);
                flameDir.y = (float) Math.sin(angle);
                flameDir.scale(FLAMESPEED);
                
                world.pe.addParticle(new FlameParticle(offset, flameDir, new Vector2D()));
            }
        } else {
            wander(delta, world.getPlayer(), world.getMap());
        }
        // Position advances by the velocity from before this frame's acceleration, and velocity is
        // then capped at maxspeed. Zeroing accel makes steering forces last one frame only.
        vscale.copyFrom(velocity);
        ascale.copyFrom(accel);
        vscale.scale(delta);
        ascale.scale(delta);
        velocity.add(ascale);
        velocity.limit(maxspeed);
        oldPos.copyFrom(position);
        position.add(vscale);
        accel.scale(0f);
    }

    @Override
    public void render(float[] matVP, SpriteBatcher batch) {
        // Draws the flamethrower texture 0.75 units ahead along rotate, shifted by -0.5 on both
        // axes.
        batch.render(position.x + (float)(Math.cos(rotate) * 0.75) - 0.5f, 
                     position.y + (float)(Math.sin(rotate) * 0.75) - 0.5f, 2, 1, 1, Assets.flamethrower, rotate);
    }

    @Override
    public void onDeath(Map map) {
        super.onDeath(map);
        // Drops a corpse and loot just below this layer; a loot value in [200, 300) makes Loot
        // choose money texture index 2.
        DeadEntity de = new DeadEntity(position, zLayer - 0.5f, rotate, Assets.flameBobDead);
        de.drawWidth = drawWidth;
        de.drawHeight = drawHeight;
        map.getWorld().realAddEntity(de);
        map.getWorld().realAddEntity(
                new Loot(position, zLayer - 0.4f, Utility.random.nextFloat() * 100 + 200));
    }

    @Override
    public void damage(Map map, float dmg, Entity from) {
        // Any damage starts the chase, even without line of sight.
        super.damage(map, dmg, from);
        seen = true;
    }

    @Override
    public void damage(Map map, float dmg) {
        super.damage(map, dmg);
        seen = true;
    }
}
