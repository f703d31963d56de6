/*
 * A spark particle with a fixed lifetime of 1 on layer 6. It does nothing to entities it touches
 * and otherwise behaves as the base Particle.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class MuzzleParticle extends Particle {

    public MuzzleParticle(Vector2D pos, Vector2D vel, Vector2D accel) {
        super(pos, vel, accel);
        ID = ENTITY_MUZZLE_PART;
        MAX_LIFE = 1;
        lifeTime = MAX_LIFE;
        texReg = Assets.spark_fly;
        zLayer = 6;
    }
    
    /**
     * Restores only base Particle state, since this class adds no fields.
     */
    public MuzzleParticle(ObjectInputStream ois) throws IOException {
        super(ois);
    }
    
    @Override
    public void update(float delta, World world, ArrayList<Entity> e) {
        super.update(delta, world, e);
    }

    @Override
    public void touching(Map map, Entity e, float delta) {
    }

}
