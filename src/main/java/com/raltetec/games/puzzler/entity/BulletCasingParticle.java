/*
 * A spent shell that slides until it slows down or reaches a solid tile, and then stays at rest.
 * It has its own update, which does not call the parent's, and it sets alive to false once its
 * lifetime has passed.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class BulletCasingParticle extends Particle {
	public BulletCasingParticle(Vector2D pos, Vector2D vel, Vector2D accel) {
		super(pos, vel, accel);
		ID = ENTITY_BULLETCASE_PART;
		
		MAX_LIFE = 10.0f;
		lifeTime = MAX_LIFE;
		
		texReg = Assets.shell;
		
		this.collide = true;
		
		this.zLayer = 1.5f;
	}
	
	public BulletCasingParticle(ObjectInputStream ois) throws IOException {
		super(ois);
	}

	public void update(float delta, World world, ArrayList<Entity> e) {
		// The casing expires lifeTime units after initTime.
		if(Timer.time - initTime > lifeTime) {
			alive = false;
		}
		
		oldPos.copyFrom(position);
		
		vscale.copyFrom(velocity);
		ascale.copyFrom(accel);
		
		vscale.scale(delta);
		ascale.scale(delta);
		
		velocity.add(ascale);
		position.add(vscale);
		
		// Below a speed of 0.1 both velocity and acceleration are zeroed, so the shell stays
		// still.
		if(Vector2D.mag(velocity) < 0.1f) {
			accel.scale(0);
			velocity.scale(0);
		}
		
		Map map = world.getMap();
    	// The position has already moved when this check runs, so a shell can come to rest inside
    	// the solid tile it entered.
    	if(map.getTileCollide((int)position.x, (int)position.y)) {
    		velocity.x = 0;
    		velocity.y = 0;
    	}
	}
	
	public void touching(Map map, Entity e, float delta) {
		
	}
}
