/*
 * A short blood particle with a random lifetime and no reaction to contact.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class BloodParticle extends Particle {
	public BloodParticle(Vector2D pos, Vector2D vel, Vector2D accel) {
		super(pos, vel, accel);
		
		ID = ENTITY_BLOOD_PART;
		
		MAX_LIFE = 0.5f;
		// Each particle gets a random lifetime between 0 and 0.5, so particles made together do
		// not all expire on the same frame.
		lifeTime = Utility.random.nextFloat() * MAX_LIFE;
		
		height = 0.75f;
		width = 0.75f;
		
		this.texReg = Assets.blood;
	}
	
	public BloodParticle(ObjectInputStream ois) throws IOException {
		super(ois);
	}

	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
	}
	
	/**
	 * Left empty so that touching a blood particle does nothing.
	 */
	public void touching(Map map, Entity e, float delta) {
		
	}
}
