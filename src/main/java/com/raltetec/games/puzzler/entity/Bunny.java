/*
 * An enemy that moves in hops. Each hop starts at speed 4, either in a random direction or
 * straight at the player once the player has been spotted. A friction force slows the hop until
 * the bunny stops, and then the next hop begins. Spotting, and the pulsing tint, happen only on
 * levels above 8. It hurts the player only while it is moving fast.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.LineOfSight;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Bunny extends Enemy {
	private boolean seen = false;
	/**
	 * True while a hop is under way; it is cleared when the speed falls below 0.1.
	 */
	private boolean bhop = false;
	/**
	 * Deceleration of magnitude 8 applied against the velocity; it is recomputed only during a
	 * hop.
	 */
	private Vector2D friction = new Vector2D();
	
	public Bunny(Vector2D pos, int layer) {
		super(pos, layer);
		
		ID = ENTITY_BUNNY;
		
		color = new float[] { 1, 1, 1, 1 };
		
		height = 0.5f;
		width = 0.5f;
		radius = 0.25f;
		
		maxHealth = 5;
		health = maxHealth;
		defense = 400;
		
		maxspeed = 12;
		
		texReg = Assets.bunny[0];
	}
	
	public Bunny(ObjectInputStream ois) throws IOException {
		super(ois);

		bhop = ois.readBoolean();
		friction = new Vector2D(ois);
		seen = ois.readBoolean();
	}
	
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		
		oos.writeBoolean(bhop);
		friction.writeToFile(oos);
		oos.writeBoolean(seen);
	}

	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
		
		// dc is sin² × 0.5, so it lies between 0 and 0.5. The red and blue channels therefore
		// pulse between 0.5 and 1.0.
		float dc = (float)(Math.sin(Timer.time) * Math.sin(Timer.time) * 0.5f);
		
		if(world.mm.levelNum > 8) {
			color[0] = 0.5f + dc;
			color[2] = 0.5f + dc;
		}
		
		Player p = world.getPlayer();
		Vector2D angle = new Vector2D(p.position);
		angle.sub(position);
		float ang = angle.angle();
		
		if(world.mm.levelNum > 8) {
			// The spotting cone is 60° on each side of the facing angle, wider than the bomber's
			// 30°. Once seen is set, it is never cleared.
			if(Math.abs(Math.IEEEremainder(rotate - ang, 2 * Math.PI)) < Math.toRadians(60)) {
    			if(LineOfSight.checkLine(world.getMap(), (int)position.x, (int)position.y,
    					(int)p.position.x, (int)p.position.y)) {
					seen = true;
				}	
			}
		}
		
		if(!bhop) {
			// randomly direct and jump
			if(!seen) {
				dir.x = Utility.random.nextFloat() * 2 - 1;
				dir.y = Utility.random.nextFloat() * 2 - 1;
				dir.normalize();
				rotate = dir.angle();
				velocity.copyFrom(dir);
			} else {
				rotate = ang;
				velocity.copyFrom(angle);
			}
			velocity.normalize();
			
			// take one jump
			velocity.scale(4);
			
			texReg = Assets.bunny[1];
			bhop = true;
		} else {
			// check if velocity is zero, set bhop to false
			// apply friction until it is zero
			
			float mag = Vector2D.mag(velocity);
			
			// friction
			friction.copyFrom(velocity);
			friction.normalize();
			friction.scale(-8);
			
			if(mag < 0.1f) {
				velocity.scale(0);
				accel.scale(0);
				bhop = false;
			}
			
			// Below speed 2 the bunny shows its resting texture and deals no damage. Above that,
			// contact costs the player 10 per time unit.
			if(mag < 2) {
				texReg = Assets.bunny[0];
			} else {
				// collide with player
				if(Vector2D.mag(angle) < (radius + p.radius + 0.25f)) {
					p.damage(world.getMap(), 10 * delta, this);
				}
			}
		}
		
		accel.copyFrom(friction);

		vscale.copyFrom(velocity);
		ascale.copyFrom(accel);
		
		vscale.scale(delta);
		ascale.scale(delta);
		
		velocity.add(ascale);
		velocity.limit(maxspeed);
		
		oldPos.copyFrom(position);
		position.add(vscale);
	}
	
	/**
	 * Returns true, marking the bunny as an entity that splatters.
	 */
	public boolean splatter() {
		return true;
	}
}
