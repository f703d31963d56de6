/*
 * Models the controllable player: it steers toward a target point, plays a walk cycle with step
 * sounds, brakes with terrain friction when idle, holds up to three guns in slots, and tracks
 * damage flashes, kills and money. Each update faces the target and drives the gun. It then either
 * steers through moveToTarget or applies friction, and integrates velocity and position.
 * handleCollisions tests the tiles swept between oldPos and the new position, both of which update
 * records. The stream constructor must read fields in exactly the order writeToFile writes them.
 * reset builds the Gun from getEquipped, so the equipped slot must hold a gun.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gun.Gun;
import com.raltetec.games.puzzler.tile.Tile;
import com.raltetec.util.SaveGame;
import com.raltetec.util.Vector2D;
import com.raltetec.util.WebComm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Player extends Entity {
	/**
	 * Deceleration pushed against velocity when not moving, scaled by the tile's frictionCoeff;
	 * with coefficient 1 a speed of 5 bleeds away in 0.2 seconds.
	 */
	private static final float FRICTION_ACCEL = 25f;
	public static final int INVENTORY_SLOTS = 3;
	public int currentEquippedID; //ID position in listInventory
	public int numGuns;
	public float[] matModel;
	public boolean shooting;
	/**
	 * Previous frame's moving flag; a change from false to true restarts the 0.2-second delay
	 * before walking starts.
	 */
	private boolean lastMoving;
	public boolean moving;
	private float time;
	private int animF;
	/**
	 * Walk-cycle indices into Assets.player_gun, stepped through by animF.
	 */
	private int[] aFrames;
	public int[] killCount;
	private float maxrunningspeed;
	public int[] listInventory;
	public String sName;
	public boolean damaged;
	public float damageAlpha;
	public int[] levelAmmo;
	/**
	 * Values of time when moving started and when the walk frame last advanced.
	 */
	private double timeMove, timeFrame;
	/**
	 * Vector from position to target before normalizing, kept for the distance-based speed cap.
	 */
	private Vector2D tdist;
	
	public Vector2D target;
	public Vector2D forward;
	private Vector2D tempV, vscale, ascale; //Temporary values
	private Vector2D friction;
	public float theta;
	public int money;
	
	public Gun gun;

	public Player(Vector2D pos, int layer) {
		matModel = new float[16];
		shooting = false;
		lastMoving = false;
		moving = false;
		time = 0f;
		animF = 0;
		aFrames = new int[]{1, 0, 2, 0};
		killCount = new int[NUM_ENTITIES];
		maxrunningspeed = 5f;
		listInventory = new int[INVENTORY_SLOTS];
		sName = "Player";
		damaged = false;
		damageAlpha = 0.75f;
		levelAmmo = new int[Gun.AMMOTYPESNUM];
		timeMove = 0;
		timeFrame = 0;
		tdist = new Vector2D();
		ID = ENTITY_PLAYER;
		for(int i = 0; i < INVENTORY_SLOTS; i++) {
			listInventory[i] = -1;
		}
		// numGuns starts at zero, so this fills slot 0 with gun 0 and sets numGuns to 1; reset
		// relies on this, since currentEquippedID is 0 and getEquipped must return a valid armory
		// index.
		addInventory(0);
		reset(pos, layer);
	}
	
	public Player(ObjectInputStream ois) throws IOException {
		super(ois);
		matModel = new float[16];
		shooting = false;
		lastMoving = false;
		moving = false;
		time = 0f;
		animF = 0;
		aFrames = new int[]{1, 0, 2, 0};
		killCount = new int[NUM_ENTITIES];
		maxrunningspeed = 5f;
		listInventory = new int[INVENTORY_SLOTS];
		sName = "Player";
		damaged = false;
		damageAlpha = 0.75f;
		levelAmmo = new int[Gun.AMMOTYPESNUM];
		timeMove = 0;
		timeFrame = 0;
		tdist = new Vector2D();
		
		// Each read here mirrors a write in writeToFile, in the same order; changing one without
		// the other misaligns every later field.
		for(int m = 0; m < 16; m++) matModel[m] = ois.readFloat();
		target = new Vector2D(ois);
		forward = new Vector2D(ois);
		shooting = ois.readBoolean();
		moving = ois.readBoolean();
		tempV = new Vector2D(ois);
		vscale = new Vector2D(ois);
		ascale = new Vector2D(ois);
		friction = new Vector2D(ois);
		theta = ois.readFloat();
		money = ois.readInt();
		time = ois.readFloat();
		animF = ois.readInt();
		int aFSize = ois.readInt();
		// The stored count decides how many frame indices are read into the four-entry array built
		// above.
		for(int a = 0; a < aFSize; a++) aFrames[a] = ois.readInt();
		gun = new Gun(ois);
		gun.parent = this;
		for(int k = 0; k < NUM_ENTITIES; k++) killCount[k] = ois.readInt();
		maxrunningspeed = ois.readFloat();
		damageAlpha = ois.readFloat();
		damaged = ois.readBoolean();
		// The stored length is read only to keep the stream aligned; the loop uses the current
		// array length.
		ois.readInt(); //Stored size of levelAmmo
		for(int la = 0; la < levelAmmo.length; la++) levelAmmo[la] = ois.readInt();
	}

	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		for(int m = 0; m < 16; m++) oos.writeFloat(matModel[m]);
		target.writeToFile(oos);
		forward.writeToFile(oos);
		oos.writeBoolean(shooting);
		oos.writeBoolean(moving);
		tempV.writeToFile(oos);
		vscale.writeToFile(oos);
		ascale.writeToFile(oos);
		friction.writeToFile(oos);
		oos.writeFloat(theta);
		oos.writeInt(money);
		oos.writeFloat(time);
		oos.writeInt(animF);
		oos.writeInt(aFrames.length);
		for(int a = 0; a < aFrames.length; a++) oos.writeInt(aFrames[a]);
		gun.writeToFile(oos);
		for(int k = 0; k < NUM_ENTITIES; k++) oos.writeInt(killCount[k]);
		oos.writeFloat(maxrunningspeed);
		oos.writeFloat(damageAlpha);
		oos.writeBoolean(damaged);
		oos.writeInt(levelAmmo.length);
		for(int la = 0; la < levelAmmo.length; la++) oos.writeInt(levelAmmo[la]);
	}
	
	public boolean inInventory(int gunID) {
		boolean ret = false;
		for(int i = 0; i < INVENTORY_SLOTS; i++) {
			if(listInventory[i] == gunID) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the first slot holding gunID, or -1 when none does.
	 */
	public int getSlotFromID(int gunID) {
		int ret = -1;
		for(int i = 0; i < INVENTORY_SLOTS; i++) {
			if(listInventory[i] == gunID) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Fails only when numGuns already equals INVENTORY_SLOTS; otherwise the gun goes into the
	 * lowest empty slot, and an ID already held is accepted again.
	 */
	public boolean addInventory(int gunID) {
		if(numGuns + 1 <= Player.INVENTORY_SLOTS) {
			for(int i = 0; i < INVENTORY_SLOTS; i++) {
				if(listInventory[i] == -1) {
					listInventory[i] = gunID;
					numGuns++;
					break;
				}
			}
		} else return false;
		return true;
	}
	
	/**
	 * Equips the lowest occupied slot; if every slot is empty, currentEquippedID is left
	 * unchanged.
	 */
	public void setCurrentToRemaining() {
		for(int i = 0; i < INVENTORY_SLOTS; i++) {
			if(listInventory[i] != -1) {
				currentEquippedID = i;
				break;
			}
		}
	}
	
	/**
	 * Refuses to remove the last gun. The equipped slot is not moved here, so if it was the one
	 * cleared, getEquipped returns -1 until setCurrentToRemaining is called.
	 */
	public boolean removeInventory(int slot) {
		boolean removed = true;
		if(numGuns > 1) {
			numGuns--;
			listInventory[slot] = -1;
		} else removed = false;
		return removed;
	}
	
	public int getEquipped() {
		return listInventory[currentEquippedID];
	}

	/**
	 * Inventory and level ammo are kept, while motion, health, money and kill counts start over
	 * and the gun is rebuilt from the equipped slot.
	 */
	public void reset(Vector2D pos, int layer) {
		//Sets all values to default
		shooting = false;
		moving = false;
		position = new Vector2D(pos);
		oldPos = new Vector2D(pos);
		target = new Vector2D(pos);
		forward = new Vector2D();
		velocity = new Vector2D();
		accel = new Vector2D();
		vscale = new Vector2D();
		ascale = new Vector2D();
		tempV = new Vector2D();
		friction = new Vector2D();
		width = 0.5f;
		height = 0.5f;
		radius = 0.25f;
		zLayer = layer;
		killable = true;
		alive = true;
		flagForRemoval = false;
		maxspeed = 20;
		maxforce = 100;
		theta = 0;
		health = 100;
		maxHealth = 100;
		money = 0;
		damageAlpha = 0;
		damaged = false;
		
		for(int k = 0; k < NUM_ENTITIES; k++) killCount[k] = 0;

		gun = new Gun(this, Assets.gunArmory[getEquipped()]);
		texReg = Assets.player_gun[0];
	}

	public void setTarget(Vector2D target) {
		this.target.copyFrom(target);
	}

	/**
	 * Relies on update having left the unit direction to the target in tempV. The result is that
	 * direction times maxspeed, minus the current velocity, times 10, capped at maxforce. Example:
	 * standing still with maxspeed 20 gives a force of 200, capped to 100.
	 */
	private void moveToTarget() {
		//Calculate steering force
		tempV.scale(maxspeed);
		tempV.sub(velocity);
		tempV.scale(10f);
		tempV.limit(maxforce);
		accel.copyFrom(tempV);
	}

	@Override
	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
		time += delta;
		
		//Fade out damage effect
		damageAlpha -= 2f * delta;
		// At 2 per second, a flash starting at 0.75 clears in 0.375 seconds.
		if(damageAlpha <= 0) damaged = false;

		//Set forward vector
		accel.scale(0);
		// Acceleration is rebuilt from zero each frame, and only the steering or friction branch
		// below sets it; tempV is left holding the unit direction that moveToTarget reads.
		tempV.copyFrom(target);
		tempV.sub(position);
		tdist.copyFrom(tempV);
		tempV.normalize();
		forward.copyFrom(tempV);
		rotate = forward.angle();
		dir.copyFrom(forward);

		//Gun update
		gun.update(delta, world);

		if(moving) {
			// Entering movement records the start time; steering and animation wait 0.2 seconds,
			// so a brief touch doesn't move the player.
			if(!lastMoving) timeMove = time;
			if(time - timeMove > 0.2f) {
				if(time - timeFrame > 0.2f) {
					timeFrame = time;
					// Even frames 0 and 2 play the step sound of the background tile underfoot,
					// giving two steps per four-frame cycle.
					if(animF % 2 == 0) {
						//Play step sound
						Tile t = world.getMap().getLayerFromZ(Map.BACKGROUND).getTile((int)position.x, (int)position.y);
						t.playStepSound(world);
					}
					// animF cycles 0,1,2,3,0, each step lasting at least 0.2 seconds.
					if(animF >= 3) {
						animF = 0;
					} else animF++;
				}
				texReg = Assets.player_gun[aFrames[animF]];

				//Convert velocity to acceleration
				moveToTarget();
			}
		} else {
			texReg = Assets.player_gun[0];
			// Below speed 0.1 the player is snapped to rest, so friction can't overshoot and
			// reverse the direction of travel.
			if(Vector2D.mag(velocity) > 0.1f) {
				friction.copyFrom(velocity);
				friction.normalize();

				//Find type of terrain under player
				Tile t = world.getMap().getLayerFromZ(Map.BACKGROUND).getTile((int)position.x, (int)position.y);
				friction.scale(-FRICTION_ACCEL * t.frictionCoeff);
				
				accel.x += friction.x;
				accel.y += friction.y;
			} else {
				velocity.scale(0);
				accel.scale(0);
			}
		}
		
		// Position advances by the velocity from before this frame's acceleration, since vscale is
		// copied first.
		vscale.copyFrom(velocity);
		ascale.copyFrom(accel);
		vscale.scale(delta);
		ascale.scale(delta);

		velocity.add(ascale);
		// With controlSet 1 the running cap shrinks with distance to target: 1 unit away allows
		// 2.5 and 4 units allow 10 at the default maxrunningspeed of 5. Otherwise running is
		// capped at maxrunningspeed, and when not moving the cap is maxspeed.
		if(SaveGame.controlSet == 1) {
			if(moving) {
				velocity.limit(Vector2D.mag(tdist) * (maxrunningspeed / 2f));
			} else velocity.limit(maxspeed);
		} else {
			if(moving) {
				velocity.limit(maxrunningspeed);
			} else velocity.limit(maxspeed);
		}

		oldPos.copyFrom(position);
		position.add(vscale);
		lastMoving = moving;
	}

	@Override
	public void handleCollisions(Map map) {
		// The tile range covers the union of the boxes at oldPos and position, so a tile crossed
		// between frames is still tested; coordinates are cast to int tile indices.
		int left = (int)(Math.min((oldPos.x - (width / 2f)), (position.x - (width / 2f))));
		int top = (int)(Math.max((oldPos.y + (height / 2f)), (position.y + (height / 2f))));
		int right = (int)(Math.max((oldPos.x + (width / 2f)), (position.x + (width / 2f))));
		int bottom = (int)(Math.min((oldPos.y - (height / 2f)), (position.y - (height / 2f))));

		for(int y = bottom; y <= top; y++) {
			for(int x = left; x <= right; x++) {
				map.collideWithTile(x, y, this);
			}
		}
	}

	@Override
	public void render(float[] matVP, SpriteBatcher batch) {
		// Draws the gun's texture region rather than texReg, shifted positionSkew along the facing
		// angle and centered on that point, at depth 2.
		batch.render(position.x + (float)(Math.cos(rotate) * gun.positionSkew) - drawWidth / 2f, 
				position.y + (float)(Math.sin(rotate) * gun.positionSkew) - drawHeight / 2f, 
				2f, drawWidth, drawHeight, gun.texReg, rotate);
	}

	@Override
	public void onDeath(Map map) {
		super.onDeath(map);
		// Overrides whatever the base onDeath set, so the player entity stays in the world while
		// marked dead.
		flagForRemoval = false;
		alive = false; //Don't flag for removal
		if(health < 0) health = 0;
		
		//Report death location
		WebComm.sendDeath(map.getWorld().mm.levelNum, position.x, position.y);
		//Add one "dead" entity to the level
		map.getWorld().realAddEntity(new DeadEntity(position, zLayer, rotate, Assets.player_dead));
		map.getWorld().switchState(World.GAME_WAITONDEAD);
	}
	
	@Override
	public void damage(Map map, float dmg, Entity from) {
		super.damage(map, dmg, from);
		damaged = true;
		// Flash strength grows with damage: 20 damage gives 0.8 and 100 gives 1.0.
		damageAlpha = (dmg / 100f * 0.25f) + 0.75f;
	}
	
	@Override
	public void damage(Map map, float dmg) {
		super.damage(map, dmg);
		damaged = true;
		// Same flash rule as the overload that takes a source entity.
		damageAlpha = (dmg / 100f * 0.25f) + 0.75f;
	}
	
	public int getTotalKills() {
		int numRet = 0;
		for(int k = 0; k < NUM_ENTITIES; k++) numRet += killCount[k];
		return numRet;
	}

}
