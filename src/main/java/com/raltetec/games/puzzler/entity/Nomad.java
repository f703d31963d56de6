/*
 * An enemy that patrols until it notices the player, then chases and shoots. It notices the player
 * in two ways: the player is within 10 units, inside a cone 60 degrees to either side of its
 * facing, with clear line of sight; or the player damages it. While chasing with the player
 * visible, it fires and steers straight at the player. When sight is lost, it asks for a path at
 * most once per second and follows the path nodes. Each update adds a steering force to accel,
 * integrates it, and stores oldPos so handleCollisions can sweep the move. The stream constructor
 * reads fields in exactly the order writeToFile writes them.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.TextureRegion;
import com.raltetec.games.puzzler.gun.Gun;
import com.raltetec.util.LineOfSight;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Nomad extends Enemy {
	private static final int LOS_ANGLE = 60;
	private static final float LOS_MAX_DIST = 10;
	private static final float MAX_ANGLE = (float) Math.toRadians(10);
	/**
	 * Once set, this stays true until seek or pathSeek finds the player dead; while it holds,
	 * update chases instead of patrolling.
	 */
	private boolean seen = false;
	/**
	 * Seconds spent in the seen state; lastTime and lastPath are compared against this, not
	 * against Timer.time.
	 */
	private float tempTime = 0;
	private float lastTime = 0;
	private double timeFrame = 0;
	private int animF = 0;
	/**
	 * Maps the four animation steps to texset indices, giving the walk cycle 1, 0, 2, 0.
	 */
	private int aFrames[] = { 1, 0, 2, 0 };
	
	private Vector2D nnode = new Vector2D();
	private Vector2D heading;
	private Vector2D origin;
	private Vector2D desired;
	private Vector2D angleVec;
	private TextureRegion[] texset;
	public Gun gun;
	
	private float lastPath;
	
	public Nomad(Vector2D pos, int layer, int type) {
		super(pos, layer);
		
		ID = ENTITY_NOMAD;
		heading = new Vector2D();
		origin = new Vector2D();
		desired = new Vector2D();
		angleVec = new Vector2D();
		
		if(type == 0) {
			maxHealth = 50;
			health = 50;
			texset = Assets.security_gun;
			gun = new Gun(this, Assets.gunArmory[Assets.GUN_P1]);
		} else {
			maxHealth = 150;
			health = 150;
			texset = Assets.security_nogun;
			gun = new Gun(this, Assets.gunArmory[Assets.GUN_P1]);
		}
		// A large ammo stock in every ammo type lets the gun keep reloading during a fight.
		for(int i = 0; i < Gun.AMMOTYPESNUM; ++i)
			ammo[i] = 1000;
		maxspeed = 2.5f;
		defense = 800;
		
		texReg = texset[0];
	}
	public Nomad(ObjectInputStream ois) throws IOException {
		super(ois);
		heading = new Vector2D(ois);
		origin = new Vector2D(ois);
		desired = new Vector2D(ois);
		angleVec = new Vector2D(ois);
		
		seen = ois.readBoolean();
		gun = new Gun(ois);
		gun.parent = this;
		tempTime = ois.readFloat();
		lastTime = ois.readFloat();
		lastPath = ois.readFloat();
		
		nnode = new Vector2D(ois);
		int len = ois.readInt();
		texset = new TextureRegion[len];
		for(int i = 0; i < len; ++i)
			texset[i] = new TextureRegion(ois);
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		heading.writeToFile(oos);
		origin.writeToFile(oos);
		desired.writeToFile(oos);
		angleVec.writeToFile(oos);
		
		oos.writeBoolean(seen);
		gun.writeToFile(oos);
		oos.writeFloat(tempTime);
		oos.writeFloat(lastTime);
		oos.writeFloat(lastPath);
		
		nnode.writeToFile(oos);
		oos.writeInt(texset.length);
		for(int i = 0; i < texset.length; ++i)
			texset[i].writeToFile(oos);
	}
	
	/**
	 * Steers toward a point one unit off a spot sqrt(2) ahead along the velocity, with theta
	 * jittered by up to 5 degrees either way each call.
	 */
	private void wander(float delta, Player player, Map map) {
		heading.copyFrom(velocity);
		heading.normalize();
		heading.scale((float) Math.sqrt(2));
		origin.copyFrom(position);
		origin.add(heading);
		theta += Utility.random.nextFloat()*MAX_ANGLE-MAX_ANGLE/2;
		angleVec.x = (float) Math.cos(theta);
		angleVec.y = (float) Math.sin(theta);
		origin.add(angleVec);
		desired.copyFrom(origin);
		desired.sub(position);
		desired.normalize();
		desired.scale(maxspeed);
		desired.sub(velocity);
		// The steering force is (target velocity minus current velocity) times 10, capped at
		// maxforce; from rest facing (1,0) that is (25,0) before the cap.
		desired.scale(10);
		desired.limit(maxforce);
		
		accel.add(desired);
		angleVec.x = player.position.x - position.x;
		angleVec.y = player.position.y - position.y;
		if(Vector2D.mag(angleVec) < LOS_MAX_DIST) {
			float ang1 = (float) (dir.angle()-Math.toRadians(LOS_ANGLE));
			float ang2 = (float) (dir.angle()+Math.toRadians(LOS_ANGLE));
			// The player's angle is taken into [ang1, ang1 + 2 pi), so a cone across the +-pi seam
			// matches.
			float ang = (float) (ang1 + (angleVec.angle() - ang1 + 4 * Math.PI) % (2 * Math.PI));
			// Example in degrees: facing 170 gives a cone of 110 to 230; a player at -170 maps to
			// 110 + (440 mod 360) = 190, which is inside.
			if(ang > ang1 && ang < ang2)
				if(LineOfSight.checkLine(map, (int) position.x, (int) position.y, (int) player.position.x, (int) player.position.y))
					seen = true;
		}
	}
	
	private void patrol(float delta, Player player, Map map) {
		// dir was rebuilt from rotate earlier in update, so this probes one unit ahead along the
		// current facing.
		heading.copyFrom(dir);
		heading.normalize();
		desired.copyFrom(position);
		desired.add(heading);
		// A solid tile one unit ahead reverses the heading, so the guard paces back and forth
		// between walls.
		if(map.getTileCollide((int) desired.x, (int) desired.y)) {
			heading.scale(-1);
		}
		desired.copyFrom(heading);
		desired.normalize();
		desired.scale(maxspeed);
		desired.sub(velocity);
		desired.scale(10);
		desired.limit(maxforce);
		
		accel.add(desired);
		angleVec.x = player.position.x - position.x;
		angleVec.y = player.position.y - position.y;
		if(Vector2D.mag(angleVec) < LOS_MAX_DIST) {
			float ang1 = (float) (dir.angle()-Math.toRadians(LOS_ANGLE));
			float ang2 = (float) (dir.angle()+Math.toRadians(LOS_ANGLE));
			// The player's angle is taken into [ang1, ang1 + 2 pi), so a cone across the +-pi seam
			// matches.
			float ang = (float) (ang1 + (angleVec.angle() - ang1 + 4 * Math.PI) % (2 * Math.PI));
			if(ang > ang1 && ang < ang2)
				if(LineOfSight.checkLine(map, (int) position.x, (int) position.y, (int) player.position.x, (int) player.position.y))
					seen = true;
		}
	}
	
	private void seek(float delta, Player player) {
		if(player.alive) {
			desired.copyFrom(player.position);
			desired.sub(position);
			// Beyond 3 units it steers in; inside that range it stops dead and faces the player,
			// and update keeps that rotate because velocity is then zero.
			if(Vector2D.mag(desired) > 3) {
				desired.normalize();
				desired.scale(maxspeed);
				desired.sub(velocity);
				desired.scale(10);
				desired.limit(maxforce);
				accel.add(desired);
			} else {
				velocity.scale(0);
				accel.scale(0);
				rotate = desired.angle();
			}
		} else seen = false;
	}
	
	private void pathSeek(float delta, Player player) {
		if(player.alive) {
			if(!nodes.isEmpty()) {
				// Nodes hold tile coordinates; adding 0.5 aims at the tile centre, and coming
				// within 0.5 of it pops the node.
				nnode.x = nodes.get(0).x+0.5f;
				nnode.y = nodes.get(0).y+0.5f;
				nnode.sub(position);
				if(Vector2D.mag(nnode) < 0.5f) {
					nodes.remove(0);
					// Reached the last node of the path
					if(nodes.isEmpty())
						return;
				}
				desired.x = nodes.get(0).x+0.5f;
				desired.y = nodes.get(0).y+0.5f;
				desired.sub(position);
				desired.normalize();
				desired.scale(maxspeed);
				desired.sub(velocity);
				desired.scale(10);
				desired.limit(maxforce);
				
				accel.add(desired);
			}
		} else seen = false;
	}
	
	@Override
	public void update(float delta, World world, ArrayList<Entity> entities) {
		super.update(delta, world, entities);

		gun.update(delta, world);
		
		// Rotation follows movement only while moving, so a stopped Nomad keeps the last facing
		// set by seek or motion.
		if(velocity.getMag() > 0) {
			rotate = velocity.angle();
		}
		float xd = (float) Math.cos(rotate);
		float yd = (float) Math.sin(rotate);
		dir.x = xd;
		dir.y = yd;
		dir.normalize();
		// Steps the animation every 0.35 seconds of global time, cycling animF through 0 to 3.
		if(Timer.time-timeFrame > 0.35f) {
			timeFrame = Timer.time;
			if(animF >= 3)
				animF = 0;
			else animF++;
		}
		texReg = texset[aFrames[animF]];
		if(seen) {
			tempTime += delta;
			if(!LineOfSight.checkLine(world.getMap(), (int) position.x, (int) position.y, (int) world.getPlayer().position.x, (int) world.getPlayer().position.y)) {
				// Limits path requests to one per second of seen-time; pathSeek still runs each
				// frame on the current node list.
				if(tempTime-lastPath > 1f) {
					lastPath = tempTime;
					requestPathfind = true;
				}
				pathSeek(delta, world.getPlayer());
			} else {
				// Semi and burst guns pull the trigger at most every 0.5 seconds and reload after
				// a shot that empties the magazine; any other mode holds the trigger every frame.
				if(gun.firingMode == Gun.FIRE_SEMI || gun.firingMode == Gun.FIRE_BURST) {
					if(tempTime-lastTime > 0.5f) {
						lastTime = tempTime;
						gun.triggerDown(world);
						if(gun.rounds <= 0)
							gun.reloadDown(world);
					}
				} else
					gun.triggerDown(world);
				seek(delta, world.getPlayer());
			}
		} else {
			patrol(delta, world.getPlayer(), world.getMap());
		}
		

		// Apply acceleration
		vscale.copyFrom(velocity);
		ascale.copyFrom(accel);
		vscale.scale(delta);
		ascale.scale(delta);
		velocity.add(ascale);
		velocity.limit(maxspeed);
		oldPos.copyFrom(position);
		position.add(vscale);

		// Reset acceleration.
		accel.scale(0);
	}
	
	@Override
	public void handleCollisions(Map map) {
		int x;
		int y;
		// Covers the tiles under the bounding box at both the old and new positions; old x 3.2,
		// new x 4.1 and width 1 give columns 2 to 4.
		int x1 = (int) Math.min(oldPos.x - width / 2.0f, position.x - width / 2.0f);
		int y2 = (int) Math.max(oldPos.y + height / 2.0f, position.y + height / 2.0f);
		int x2 = (int) Math.max(oldPos.x + width / 2.0f, position.x + width / 2.0f);
		int y1 = (int) Math.min(oldPos.y - height / 2.0f, position.y - height / 2.0f);
		for(y = y1; y <= y2; ++y) {
			for(x = x1; x <= x2; ++x) {
				map.collideWithTile(x, y, this);
			}
		}
	}
	
	@Override
	public void render(float[] matVP, SpriteBatcher batch) {
		// Draws the gun sprite rather than texReg, pushed forward along the facing by the gun's
		// positionSkew.
		batch.render(position.x+(float)(Math.cos(rotate)*gun.positionSkew)-drawWidth/2, position.y+(float)(Math.sin(rotate)*gun.positionSkew)-drawHeight/2, 2, drawWidth, drawHeight, gun.texReg, rotate);
	}
	@Override
	public boolean splatter() {
		return true;
	}
	@Override
	public void damage(Map map, float dmg, Entity from) {
		super.damage(map, dmg, from);
		// Being hit by the player starts the chase even from outside the sight cone.
		if(from instanceof Player)
			seen = true;
	}
	@Override
	public void onDeath(Map map) {
		super.onDeath(map);
		map.getWorld().realAddEntity(new DeadEntity(position, zLayer-0.5f, rotate, Assets.security_gun[3]));
		// Drops a corpse just below the Nomad's layer and loot with a random value in [3, 10).
		map.getWorld().realAddEntity(new Loot(position, zLayer-0.4f, Utility.random.nextFloat()*7+3));
	}
}
