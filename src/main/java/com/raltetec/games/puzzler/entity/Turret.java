/*
 * Stationary enemy turret that sweeps back and forth around its initial facing, locks on when the
 * player is near its line of view and visible, and then fires spread shots at a fixed rate until
 * sight is lost. Each update zeroes motion, picks the texture from the seeking flag, and runs
 * either the sweep branch or the firing branch. Damage ignores its source, and death spawns an
 * explosion. The stream constructor reads fields in the order writeToFile writes them.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Bullet;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.SoundManager;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.LineOfSight;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Turret extends Enemy {
	/**
	 * Sweep rate of 20 degrees per second with a 45-degree limit on each side, so a full
	 * side-to-side pass takes 4.5 seconds.
	 */
	private static final float TURNSPEED = (float)Math.toRadians(20f);
	private static final float MAX_ANGLE = (float)Math.toRadians(45f);
	private boolean seekingPlayer;
	private float initDir;
	private boolean turntoggle;
	/**
	 * Timer.time of the last shot, compared against 0.12 seconds to pace firing.
	 */
	private double lastShot;
	
	public Turret(Vector2D pos, int layer, float rot) {
		super(pos, layer);
		seekingPlayer = false;
		initDir = 0;
		turntoggle = false;
		ID = ENTITY_TURRET;
		defense = 1200;
		killable = true;
		radius = 0.4f;
		initDir = rot;
		rotate = rot;
		health = 400;
		maxHealth = 400;
		maxspeed = 0f;
		maxforce = 0f;
		texReg = Assets.turret[0];
	}
	
	public Turret(ObjectInputStream ois) throws IOException {
		super(ois);
		seekingPlayer = ois.readBoolean();
		initDir = ois.readFloat();
		turntoggle = ois.readBoolean();
		lastShot = ois.readDouble();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		oos.writeBoolean(seekingPlayer);
		oos.writeFloat(initDir);
		oos.writeBoolean(turntoggle);
		oos.writeDouble(lastShot);
	}
	
	@Override
	public void damage(Map map, float dmg, Entity from) {
		// The source entity is dropped, so every hit goes through the same path below.
		damage(map, dmg);
	}
	
	@Override
	public void damage(Map map, float dmg) {
		if(alive && killable) {
			// colDmg adds up every accepted hit; health is clamped at 0 before onDeath so it never
			// ends negative.
			colDmg += dmg;
			health -= dmg;
			if(health <= 0) {
				health = 0;
				onDeath(map);
			}
		}
	}
	
	@Override
	public void onDeath(Map map) {
		super.onDeath(map);
		map.getWorld().explosions.createExplosion(position, 20f, 0.5f);
	}
	
	@Override
	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
		texReg = Assets.turret[seekingPlayer ? 1 : 0];
		// Velocity and acceleration are cleared every frame, keeping the turret in place whatever
		// the base update did.
		velocity.scale(0);
		accel.scale(0);
		Player p = world.getPlayer();
		Vector2D angle = new Vector2D(p.position);
		angle.sub(position);
		float ang = angle.angle();
		
		if(seekingPlayer == false) {
			//Rotate only, turning at TURNSPEED
			if(turntoggle) {
				// turntoggle picks the sweep direction and flips once rotate passes 45 degrees
				// from initDir on either side.
				rotate += TURNSPEED * delta;
				if(rotate - initDir > MAX_ANGLE) turntoggle = false;
			} else {
				rotate -= TURNSPEED * delta;
				if(rotate - initDir < -MAX_ANGLE) turntoggle = true;
			}
			
			//Check if player angle close to current. If true, check LoS
			if(Math.abs(Math.IEEEremainder(rotate - ang, 2 * Math.PI)) < Math.toRadians(30)) {
				// The angle test above wraps the difference into [-π, π] with IEEEremainder, so
				// 359° and 1° count as 2° apart; lock-on needs less than 30° and a clear tile line
				// to the player.
				if(LineOfSight.checkLine(world.getMap(), (int)position.x, (int)position.y, (int)p.position.x, (int)p.position.y)) {
					seekingPlayer = true;
				}
			}
		} else {
			// While seeking, the turret snaps straight to the player's bearing, and it drops the
			// lock as soon as the tile line of sight is blocked.
			rotate = ang;
			if(LineOfSight.checkLine(world.getMap(), (int)position.x, (int)position.y, (int)p.position.x, (int)p.position.y) == false) {
				//Lost sight of player
				seekingPlayer = false;
			} else {
				if(Timer.time - lastShot >= 0.12f) {
					lastShot = Timer.time;
					//Shoot at player
					Vector2D distance = new Vector2D(position);
					distance.sub(p.position);
					// Shot volume fades by 0.05 per unit of distance: 8 units gives 0.6, and 20 or
					// more is silent.
					float volume = 1f - (Vector2D.mag(distance) * 0.05f);
					if(volume < 0.0f) volume = 0.0f;
					world.sm.play(SoundManager.NORMAL_02, volume);
					// Shot angle is rotate plus a uniform spread of ±10 degrees; the bullet starts
					// 0.5 units ahead along rotate, without the spread.
					float a = (float) (rotate + Utility.random.nextFloat() *
							Math.toRadians(10) * 2 - Math.toRadians(10));
					float x = (float)Math.cos(a);
					float y = (float)Math.sin(a);
					Vector2D shotDir = new Vector2D(x, y);
					float bulletXoff = (float)(Math.cos(rotate) * 0.5);
					float bulletYoff = (float)(Math.sin(rotate) * 0.5);
					Bullet b = world.bm.addBullet(position, shotDir, new Vector2D(bulletXoff, bulletYoff), 5f, 
							new float[]{1f, 1f, 0.4f, 1f}, 800, this, 0.05f, 6f);
					// A spark particle appears at the bullet's end point.
					world.pe.addParticle(new WallHitParticle(b.end, new Vector2D(), new Vector2D()));
				}
			}
		}
	}

}
