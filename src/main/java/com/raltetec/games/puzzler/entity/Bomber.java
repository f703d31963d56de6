/*
 * A suicide enemy that stands still until the player is within a 30 degree view cone and in line
 * of sight. After that it chases the player and leaves smoke behind. It explodes when it gets
 * close to the player, when it hits a solid tile, or when its health runs out. In every case it
 * goes through onDeath, which makes an explosion and leaves a corpse.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.LineOfSight;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Bomber extends Enemy {
	/**
	 * Set once the player has been spotted; it is cleared only when seek finds the player dead.
	 */
	private boolean seen = false;
	private Vector2D desired = new Vector2D();
	/**
	 * The Timer.time of the last smoke puff, used to space out the puffs.
	 */
	private double lastsmoke;
	
	public Bomber(Vector2D pos, int layer, float rot) {
		super(pos, layer);
		
		this.ID = ENTITY_BOMBER;
		this.defense = 0;
		this.killable = true;
		
		this.maxHealth = 20;
		health = maxHealth;
		
		this.radius = 0.5f;
		
		this.rotate = rot;
		
		this.maxspeed = 4.0f;
		this.maxforce = 5.0f;
		
		this.texReg = Assets.bomber[0];
	}
	
	public Bomber(ObjectInputStream ois) throws IOException {
		super(ois);
		
		seen = ois.readBoolean();
		desired = new Vector2D(ois);
		lastsmoke = ois.readDouble();
	}
	
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		
		oos.writeBoolean(seen);
		desired.writeToFile(oos);
		oos.writeDouble(lastsmoke);
	}
	
	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
		
		Player p = world.getPlayer();
		// Vector from the bomber to the player; it gives both the facing angle and the distance
		// used for the contact check.
		Vector2D angle = new Vector2D(p.position);
		angle.sub(position);
		float ang = angle.angle();
		
		texReg = Assets.bomber[seen ? 1 : 0];
		
		if(seen) {
			seek(delta, p);
			
			rotate = ang;
			
			// damage player
			if(Vector2D.mag(angle) < (radius + p.radius + 0.25f)) {
				onDeath(world.getMap());
			}
			
			// spawn smoke particles
			if((Timer.time - lastsmoke) >= 0.33f) {
				lastsmoke = Timer.time;
				
				// The puff is placed half a unit behind the bomber, opposite its direction of
				// travel.
				Vector2D offset = new Vector2D();
				offset.copyFrom(velocity);
				offset.normalize();
				offset.scale(-0.5f);
				offset.add(position);
						
				SmokeParticle smoke = new SmokeParticle(offset, new Vector2D(), new Vector2D());
				smoke.texReg = Assets.whiteSmoke;
				smoke.damage = false;
				world.pe.addParticle(smoke);
			}
		} else {
			// IEEEremainder wraps the angle difference into [-π, π]. For example, rotate 0.2 and
			// ang 6.2 give -6.0, which wraps to about 0.28 rad (16°), so the player counts as in
			// front.
			if(Math.abs(Math.IEEEremainder(rotate - ang, 2 * Math.PI)) < Math.toRadians(30)) {
				if(LineOfSight.checkLine(world.getMap(), (int)position.x, (int)position.y,
						(int)p.position.x, (int)p.position.y)) {
					seen = true;
				}
			}
		}
		
		// seek has already added desired to accel, which was zeroed last frame, so this copy
		// leaves the same value; when the bomber has not seen the player, desired is still zero.
		accel.copyFrom(desired);

		vscale.copyFrom(velocity);
		ascale.copyFrom(accel);
		
		vscale.scale(delta);
		ascale.scale(delta);
		
		velocity.add(ascale);
		velocity.limit(maxspeed);
		
		oldPos.copyFrom(position);
		position.add(vscale);
		
		accel.scale(0);
	}
	
	public void onDeath(Map map) {
		super.onDeath(map);
		
		// Each death makes an explosion at the bomber's position and adds a corpse that uses the
		// third bomber texture.
		map.getWorld().explosions.createExplosion(position, 40.0f, 2.0f);
		
		map.getWorld().realAddEntity(new DeadEntity(position, 1.5f, rotate, Assets.bomber[2]));
	}
	
	public void damage(Map map, float dmg, Entity from) {
		damage(map, dmg);
	}
	
	public void damage(Map map, float dmg) {
		if(alive) {
			if(killable) {
				// colDmg adds up every hit, while health is clamped at 0 before onDeath runs.
				colDmg += dmg;
				health -= dmg;
				if(health <= 0) {
					health = 0;
					onDeath(map);
				}
			}
		}
	}
	
	private void seek(float delta, Player p) {
		// The steering force is desired velocity minus current velocity, times 10, capped at
		// maxforce. From rest this gives 4 × 10 = 40, which is capped to 5.
		if(p.alive == true) {
			// seek player
			desired.copyFrom(p.position);
			desired.sub(position);
			desired.normalize();
			desired.scale(maxspeed);
			desired.sub(velocity);
			desired.scale(10);
			desired.limit(maxforce);
			
			accel.add(desired);
		} else {
			// If the player is dead, the chase stops and the bomber goes back to searching.
			seen = false;
			desired.scale(0);
		}
	}
	
	public void handleCollisions(Map map) {
		if(this.collidable()) {
		    int left = (int) Math.min(oldPos.x - width / 2, position.x - width / 2);
		    int top = (int) Math.max(oldPos.y + height / 2, position.y + height / 2);
		    int right = (int) Math.max(oldPos.x + width / 2, position.x + width / 2);
		    int bottom = (int) Math.min(oldPos.y - height / 2, position.y - height / 2);
		    
		    for(int y = bottom; y <= top; y++) {
		    	for(int x = left; x <= right; x++) {
		    		if(map.collideWithTile(x, y, this)) {
		    			// bomber dissappears on collision
		    			damage(map, 100);
		    			return;
		    		}
		    	}
		    }
		}
	}
}
