/*
 * Brief spark shown for 0.1 seconds at a given point, used for bullet end points; it has no effect
 * on entities it touches, and its update only defers to Particle.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class WallHitParticle extends Particle {

	public WallHitParticle(Vector2D pos, Vector2D vel, Vector2D accel) {
		super(pos, vel, accel);
		ID = ENTITY_WALLHIT_PART;
		MAX_LIFE = 0.1f;
		lifeTime = MAX_LIFE;
		width = 0.75f;
		height = 0.75f;
		// Layer 1.5 keeps it below the shock and smoke particles, which use 6.
		zLayer = 1.5f;
		texReg = Assets.spark;
	}
	
	public WallHitParticle(ObjectInputStream ois) throws IOException {
		super(ois);
	}

	@Override
	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
	}

	@Override
	public void touching(Map map, Entity e, float delta) {
		//Does nothing
	}

}
