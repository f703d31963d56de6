/*
 * Short-lived shock particle that lasts 0.1 seconds and, while overlapping an entity, pushes it
 * away and damages it.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;

public class ShockParticle extends Particle {

	public ShockParticle(Vector2D pos, Vector2D vel, Vector2D accel, float angle) {
		super(pos, vel, accel);
		ID = ENTITY_SHOCK_PART;
		MAX_LIFE = 0.1f;
		lifeTime = MAX_LIFE;
		radius = 0.6f;
		rotate = angle;
		zLayer = 6f;
		texReg = Assets.shocking;
	}
	
	public ShockParticle(ObjectInputStream ois) throws IOException {
		super(ois);
	}
	
	@Override
	public void touching(Map map, Entity e, float delta) {
		//Knockback and damage
		if(e.isTouching(this)) {
			Vector2D dist = new Vector2D(e.position);
			dist.sub(position);
			dist.normalize();
			// Each frame of contact adds 10 to the entity's velocity along the line from this
			// particle to it, and deals 100 damage per second; at delta 0.016 that is 1.6.
			e.velocity.add(dist.scale(10f));
			e.damage(map, 100f * delta, this);
		}
	}

}
