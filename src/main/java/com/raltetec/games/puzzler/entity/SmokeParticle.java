/*
 * Smoke particle with a random lifetime of up to 3 seconds that grows while it lives and, when its
 * damage flag is set, burns entities it overlaps.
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

public class SmokeParticle extends Particle {
	public boolean damage;
	
	public SmokeParticle(Vector2D pos, Vector2D vel, Vector2D accel) {
		super(pos, vel, accel);
		damage = true;
		ID = ENTITY_SMOKE_PART;
		MAX_LIFE = 3.0f;
		// A random fraction of MAX_LIFE, so puffs fade out at different times; oDec is the
		// reciprocal of that lifetime.
		lifeTime = MAX_LIFE * Utility.random.nextFloat();
		oDec = (float)(1.0 / lifeTime);
		angVel = (float)((Utility.random.nextFloat() * 1) * Math.PI);
		zLayer = 6f;
		texReg = Assets.smoke;
	}
	
	public SmokeParticle(ObjectInputStream ois) throws IOException {
		super(ois);
		damage = ois.readBoolean();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		oos.writeBoolean(damage);
	}
	
	@Override
	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
		// Grows by 1 scale unit per second.
		scale += 1f * delta;
	}
	
	@Override
	public void touching(Map map, Entity e, float delta) {
		//Causes minor burn damage
		if(damage && e.isTouching(this)) {
			e.damage(map, 10f * delta, this);
		}
	}

}
