/*
 * A flame particle from FlameBob that spins and grows while its green and blue tint fade. It
 * damages anything it touches except FlameBobs. Its random spin and growth rates are stored after
 * the base Particle data.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FlameParticle extends Particle {
    private float angVel;
    private float scaleVel;


    public FlameParticle(Vector2D pos, Vector2D vel, Vector2D accel) {
        super(pos, vel, accel);
        ID = ENTITY_FLAME_PART;
        MAX_LIFE = 1.0f;
        // With MAX_LIFE at 1, lifeTime falls in [1, 2); oDec = 1/lifeTime lowers green and blue by
        // 1 over that span.
        lifeTime = (MAX_LIFE * Utility.random.nextFloat() + 1);
        radius = 0.6f;
        
        // Spin rate in [-1, 1) and growth rate in [0.5, 2.5) per time unit.
        angVel = Utility.random.nextFloat() * 2f - 1f;
        scaleVel = Utility.random.nextFloat() * 2f + 0.5f;
        scale = 0.2f;
        oDec = (float) (1.0 / lifeTime);
        zLayer = 6;
        texReg = Assets.explode;
    }
    
    @Override
    public void update(float delta, World world, ArrayList<Entity> e) {
        super.update(delta, world, e);
        rotate += angVel * delta;
        scale += scaleVel * delta;
        colorTint[1] -= oDec * delta;
        colorTint[2] -= oDec * delta;
        // Clamped so the channels never go below zero while the particle outlives the fade.
        if (colorTint[1] < 0f) {
            colorTint[1] = 0f;
        }
        if (colorTint[2] < 0f) {
            colorTint[2] = 0f;
        }
    }

    public FlameParticle(ObjectInputStream ois) throws IOException {
        super(ois);
        
        angVel = ois.readFloat();
        scaleVel = ois.readFloat();
    }

    @Override
    public void writeToFile(ObjectOutputStream oos) throws IOException {
        super.writeToFile(oos);
        
        oos.writeFloat(angVel);
        oos.writeFloat(scaleVel);
    }
    
    @Override
    public void touching(Map map, Entity e, float delta) {
        if (e.isTouching(this)) {
            if (!(e instanceof FlameBob)) {
                // Damage is 2 per time unit, scaled by delta; FlameBobs are exempt, so the flames
                // do not hurt their shooter.
                e.damage(map, 2f * delta, this);
            }
        }
    }
}
