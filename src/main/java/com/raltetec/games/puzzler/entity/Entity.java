/*
 * Base game object holding position, motion, health and size, plus the save format and type-ID
 * factories that its subclasses share. A stream constructor and writeToFile mirror each other
 * field by field, and readNewEntityFromFile uses a type ID to pick which subclass constructor
 * reads the rest. Each update records which map tiles the entity's bounding box covers, firing
 * background-tile enter and leave hooks and keeping each tile's entitiesInTile list current.
 * isTouching stores the centre distance that collideWith then uses to push the entity apart, so
 * isTouching must run first for a pair; damage ends in onDeath, which detaches the entity from its
 * spawner and tiles and flags it for removal.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.Saveable;
import com.raltetec.games.puzzler.Spawner;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Texture;
import com.raltetec.games.puzzler.gl.TextureRegion;
import com.raltetec.games.puzzler.gun.Gun;
import com.raltetec.games.puzzler.tile.Tile;
import com.raltetec.util.SaveGame;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Entity implements Saveable {
	/**
	 * Extra distance added to the push-apart in collideWith, so two entities end up slightly
	 * separated rather than exactly touching.
	 */
	public static final float DEFLECTION = 0.05f;
	
	//----------------------------------------------- TYPE ID CONSTS
	public static final int ENTITY = 0;
	/**
	 * These values are written to save files and pick the subclass in readNewEntityFromFile and
	 * newEntityFromID. Renumbering breaks existing saves.
	 */
	public static final int ENTITY_ALTERNATOR = 1;
	public static final int ENTITY_BLOOD_PART = 2;
	public static final int ENTITY_BOX = 3;
	public static final int ENTITY_BULLETCASE_PART = 4;
	public static final int ENTITY_BUNNY = 5;
	public static final int ENTITY_DEAD = 6;
	public static final int ENTITY_ENEMY = 7;
	public static final int ENTITY_EXPLOSION_PART = 8;
	public static final int ENTITY_HEALTH_ITEM = 9;
	public static final int ENTITY_ITEM = 10;
	public static final int ENTITY_LOOT_ITEM = 11;
	public static final int ENTITY_MUZZLE_PART = 12;
	public static final int ENTITY_NOMAD = 13;
	public static final int ENTITY_PART = 14;
	public static final int ENTITY_PLAYER = 15;
	public static final int ENTITY_SHOCK_PART = 16;
	public static final int ENTITY_SHOCKWAVE_PART = 17;
	public static final int ENTITY_SMOKE_PART = 18;
	public static final int ENTITY_WALLHIT_PART = 19;
	public static final int ENTITY_BLOOD_SPLAT = 20;
	public static final int ENTITY_FLAMEBOB = 21;
	public static final int ENTITY_FLAME_PART = 22;
	public static final int ENTITY_TURRET = 23;
	public static final int ENTITY_BOMBER = 24;
	public static final int ENTITY_AMMO_ITEM = 25;
	/**
	 * One past the largest type ID above, so it can size arrays indexed by type ID.
	 */
	public static final int NUM_ENTITIES = 26;
	//-----------------------------------------------
	
	public boolean hitOnce = false;
	public float drawWidth = 1.0f;
	public float drawHeight = 1.0f;
	/**
	 * Set together with alive = false in onDeath.
	 */
	public boolean flagForRemoval = false;
	public boolean alive = true;
	/**
	 * -1 means no spawner; any other value is an index into map.spawners, used in onDeath.
	 */
	public int spawnerID = -1;
	protected Texture tex = Assets.texSprite;
	public Vector2D velocity = new Vector2D();
	public Vector2D accel = new Vector2D();
	public Vector2D position = new Vector2D();
	public Vector2D oldPos = new Vector2D();
	public Vector2D dir = new Vector2D();
	/**
	 * Scratch vector for the push direction in collideWith; it is still saved and loaded with the
	 * other fields.
	 */
	private Vector2D colDir = new Vector2D();
	public float[] color = {1, 1, 1, 1};
	public int ID = ENTITY;
	/**
	 * line and circLine are scratch vectors reused by intersectLine so it allocates nothing per
	 * call; they are not saved.
	 */
	private Vector2D line = new Vector2D();
	private Vector2D circLine = new Vector2D();
	/**
	 * Damage collected toward the next blood particle; reset only when it passes 10 with gore on.
	 */
	protected float colDmg = 0;
	public int[] ammo = new int[Gun.AMMOTYPESNUM];
	
	public float health, maxHealth, mass, rotate, width, height, radius, maxforce, maxspeed;
	/**
	 * Tile coordinates of position truncated to int; the old pair holds the values from the
	 * previous update.
	 */
	public int oldTX, oldTY, tX, tY;
	public boolean killable;
	public int defense;
	
	public TextureRegion texReg;
	/**
	 * Centre distance last computed by isTouching; collideWith reads it.
	 */
	protected float dist;
	/**
	 * Depth used by onScreen to size the visible area.
	 */
	public float zLayer;
	/**
	 * Previous update's tile footprint, starts inclusive and ends exclusive; all zero on a new
	 * entity, so the first update's leave loop visits no tile.
	 */
	private int osx, osy, oex, oey;
	
	public Entity(){
		
	}
	
	/**
	 * Reads fields in exactly the order writeToFile writes them, so adding or reordering a field
	 * needs the same change in both; subclass constructors read their own fields after this
	 * returns.
	 */
	public Entity(ObjectInputStream ois) throws IOException{
		for(int i = 0; i < Gun.AMMOTYPESNUM; i++)
			ammo[i] = ois.readInt();
		hitOnce = ois.readBoolean();
		drawWidth = ois.readFloat();
		drawHeight = ois.readFloat();
		flagForRemoval = ois.readBoolean();
		alive = ois.readBoolean();
		health = ois.readFloat();
		maxHealth = ois.readFloat();
		mass = ois.readFloat();
		rotate = ois.readFloat();
		width = ois.readFloat();
		height = ois.readFloat();
		radius = ois.readFloat();
		maxforce = ois.readFloat();
		maxspeed = ois.readFloat();
		oldTX = ois.readInt();
		oldTY = ois.readInt();
		tX = ois.readInt();
		tY = ois.readInt();
		killable = ois.readBoolean();
		spawnerID = ois.readInt();
		defense = ois.readInt();
		
		texReg = new TextureRegion(ois);
		velocity = new Vector2D(ois);
		accel = new Vector2D(ois);
		position = new Vector2D(ois);
		oldPos = new Vector2D(ois);
		dir = new Vector2D(ois);
		colDir = new Vector2D(ois);	
		dist = ois.readFloat();
		zLayer = ois.readFloat();
		ID = ois.readInt();
		
		osx = ois.readInt();
		osy = ois.readInt();
		oex = ois.readInt();
		oey = ois.readInt();
		
	}
	
	/**
	 * Builds the subclass matching ID and lets its stream constructor consume the data; the ID
	 * arrives as an argument and is not read here. An ID with no case falls back to a plain
	 * Entity, which reads only the base fields.
	 */
	public static Entity readNewEntityFromFile(ObjectInputStream ois, 
											   int ID) throws IOException{
		Entity e = null;
		
		switch(ID){
		
		case ENTITY:
			e = new Entity(ois);
			break;
		case ENTITY_ALTERNATOR:
			e = new Alternator(ois);
			break;
		case ENTITY_BLOOD_PART:
			e = new BloodParticle(ois);
			break;
		case ENTITY_BOX:
			e = new Box(ois);
			break;
		case ENTITY_BULLETCASE_PART:
			e = new BulletCasingParticle(ois);
			break;
		case ENTITY_BUNNY: 
			e = new Bunny(ois);
			break;
		case ENTITY_DEAD:
			e = new DeadEntity(ois);
			break;
		case ENTITY_ENEMY:
			e = new Enemy(ois);
			break;
		case ENTITY_EXPLOSION_PART:
			e = new ExplosionParticle(ois);
			break;
		case ENTITY_HEALTH_ITEM:
			e = new HealthPack(ois);
			break;
		case ENTITY_ITEM:
			e = new Item(ois);
			break;
		case ENTITY_LOOT_ITEM:
			e = new Loot(ois);
			break;
		case ENTITY_MUZZLE_PART:
			e = new MuzzleParticle(ois);
			break;
		case ENTITY_NOMAD:
			e = new Nomad(ois);
			break;
		case ENTITY_PART:
			e = new Particle(ois);
			break;
		case ENTITY_PLAYER:
			e = new Player(ois);
			break;
		case ENTITY_SHOCK_PART:
			e = new ShockParticle(ois);
			break;
		case ENTITY_SHOCKWAVE_PART:
			e = new ShockwaveParticle(ois);
			break;
		case ENTITY_SMOKE_PART:
			e = new SmokeParticle(ois);
			break;
		case ENTITY_WALLHIT_PART:
			e = new WallHitParticle(ois);
			break;
		case ENTITY_BLOOD_SPLAT:
			e = new BloodSplatParticle(ois);
			break;
		case ENTITY_FLAMEBOB:
			e = new FlameBob(ois);
			break;
		case ENTITY_FLAME_PART:
			e = new FlameParticle(ois);
			break;
		case ENTITY_TURRET:
			e = new Turret(ois);
			break;
		case ENTITY_BOMBER:
			e = new Bomber(ois);
			break;
		case ENTITY_AMMO_ITEM:
			e = new AmmoPack(ois);
			break;
		default:
			e = new Entity(ois);
			break;
		}		
		
		return e;
	}
	
	/**
	 * Makes a fresh entity of the given type at pos with fixed constructor arguments for the other
	 * values; the ENTITY case and unknown IDs return a plain Entity and ignore pos.
	 */
	public static Entity newEntityFromID(Vector2D pos, int ID){
		Entity e = null;
		
		switch(ID){
		case ENTITY:
			e = new Entity();
			break;
		case ENTITY_ALTERNATOR:
			e = new Alternator(pos, 2);
			break;
		case ENTITY_BLOOD_PART:
			e = new BloodParticle(pos, new Vector2D(), new Vector2D());
			break;
		case ENTITY_BOX:
			e = new Box(pos, 2);
			break;
		case ENTITY_BULLETCASE_PART:
			e = new BulletCasingParticle(pos, new Vector2D(), new Vector2D());
			break;
		case ENTITY_BUNNY:
			e = new Bunny(pos, 2);
			break;
		case ENTITY_DEAD:
			e = new DeadEntity(pos, 2, 0, Assets.player_dead);
			break;
		case ENTITY_ENEMY:
			e = new Enemy(pos, 2);
			break;
		case ENTITY_EXPLOSION_PART:
			e = new ExplosionParticle(pos, new Vector2D(), new Vector2D(), 3);
			break;
		case ENTITY_HEALTH_ITEM:
			e = new HealthPack(pos, 2, 25);
			break;
		case ENTITY_ITEM:
			e = new Item(pos, 2);
			break;
		case ENTITY_LOOT_ITEM:
			e = new Loot(pos, 2, 10);
			break;
		case ENTITY_MUZZLE_PART:
			e = new MuzzleParticle(pos, new Vector2D(), new Vector2D()); 
			break;
		case ENTITY_NOMAD:
			e = new Nomad(pos, 2, 0);
			break;
		case ENTITY_PART:
			e = new Particle(pos, new Vector2D(), new Vector2D());
			break;
		case ENTITY_PLAYER:
			e = new Player(pos, 2);
			break;
		case ENTITY_SHOCK_PART:
			e = new ShockParticle(pos, new Vector2D(), new Vector2D(), 0);
			break;
		case ENTITY_SHOCKWAVE_PART:
			e = new ShockwaveParticle(pos, new Vector2D(), new Vector2D(), 3);
			break;
		case ENTITY_SMOKE_PART:
			e = new SmokeParticle(pos, new Vector2D(), new Vector2D());
			break;
		case ENTITY_WALLHIT_PART:
			e = new WallHitParticle(pos, new Vector2D(), new Vector2D());
			break;
		case ENTITY_BLOOD_SPLAT:
			e = new BloodSplatParticle(pos, 0, 1.0f);
			break;
		case ENTITY_FLAMEBOB:
			e = new FlameBob(pos, 2);
			break;
		case ENTITY_FLAME_PART:
			e = new FlameParticle(pos, new Vector2D(), new Vector2D());
			break;
		case ENTITY_TURRET:
			e = new Turret(pos, 2, 0);
			break;
		case ENTITY_BOMBER:
			e = new Bomber(pos, 2, 0);
			break;
		case ENTITY_AMMO_ITEM:
			e = new AmmoPack(pos, 2, 20, 0);
			break;
		default:
			e = new Entity();
			break;
		}		
		
		return e;
	}

	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		for(int i = 0; i < Gun.AMMOTYPESNUM; i++)
			oos.writeInt(ammo[i]);
		
		oos.writeBoolean(hitOnce);
		oos.writeFloat(drawWidth);
		oos.writeFloat(drawHeight);
		oos.writeBoolean(flagForRemoval);
		oos.writeBoolean(alive);
		oos.writeFloat(health);
		oos.writeFloat(maxHealth);
		oos.writeFloat(mass);
		oos.writeFloat(rotate);
		oos.writeFloat(width);
		oos.writeFloat(height);
		oos.writeFloat(radius);
		oos.writeFloat(maxforce);
		oos.writeFloat(maxspeed);
		oos.writeInt(oldTX);
		oos.writeInt(oldTY);
		oos.writeInt(tX);
		oos.writeInt(tY);
		oos.writeBoolean(killable);
		oos.writeInt(spawnerID);
		oos.writeInt(defense);
		
		texReg.writeToFile(oos);
		velocity.writeToFile(oos);
		accel.writeToFile(oos);
		position.writeToFile(oos);
		oldPos.writeToFile(oos);
		dir.writeToFile(oos);
		colDir.writeToFile(oos);
		oos.writeFloat(dist);
		oos.writeFloat(zLayer);
		oos.writeInt(ID);
		
		oos.writeInt(osx);
		oos.writeInt(osy);
		oos.writeInt(oex);
		oos.writeInt(oey);
	}

	/**
	 * Draws nothing here; subclasses override this to draw themselves.
	 */
	public void render(float[] matMVP, SpriteBatcher batch){

	}
	
	/**
	 * Refreshes tile coordinates and, when the bounding box now spans different tiles, moves this
	 * entity's registration from the old tiles to the new ones.
	 */
	public void update(float delta, World world, ArrayList<Entity> entities) {
		Map map = world.getMap();
		hitOnce = false;
		oldTX = tX;
		oldTY = tY;
		tX = (int)position.x;
		tY = (int)position.y;		
		
		int sx, sy, ex, ey;
		// With position (3.4, 5.6) and a 1 by 1 size: sx = 2, sy = 5, ex = ceil(3.9) = 4, ey =
		// ceil(6.1) = 7, so tiles x 2 to 3 and y 5 to 6 are covered.
		sx = (int) (position.x - width / 2);
		sy = (int) (position.y - height / 2);
		ex = (int) Math.ceil(position.x + width / 2);
		ey = (int) Math.ceil(position.y + height / 2);
		
		// Only a changed footprint triggers work. The leave pass runs before the enter pass, so a
		// tile in both footprints gets onLeave then onEnter and keeps this entity listed.
		if(sx != osx || sy != osy || ex != oex || ey != oey){
			for(int jx = osx; jx < oex; jx++){
				for(int jy = osy; jy < oey; jy++){
					// The footprint can overhang the map edge; such tiles are skipped.
					if(jx < 0 || jx >= map.width || jy < 0 || jy >= map.height)
						continue;
					Tile t = map.genericTiles[jx][jy];
					map.getLayerFromZ(Map.BACKGROUND).getTile(jx, jy).onLeave(this);
					if(t.entitiesInTile.contains(this))
						t.entitiesInTile.remove(this);
				}
			}
				
			for(int ix = sx; ix < ex; ix++){
				for(int iy = sy; iy < ey; iy++){
					if(ix < 0 || ix >= map.width || iy < 0 || iy >= map.height)
						continue;
					Tile t = map.genericTiles[ix][iy];
					map.getLayerFromZ(Map.BACKGROUND).getTile(ix, iy).onEnter(this);
					// The contains check keeps the entity from being listed twice in one tile.
					if(!t.entitiesInTile.contains(this))
						t.entitiesInTile.add(this);
				}
			}
				
		}
	
		// Stored even when unchanged so the next update compares against this footprint.
		osx = sx;
		osy = sy;
		oex = ex;
		oey = ey;

	}
	
	public TextureRegion getTexRegion(){
		return texReg;
	}

	/**
	 * Asks the map to collide this entity with every tile in the box covering both oldPos and
	 * position, so a fast move does not skip tiles in between. Bounds are inclusive: oldPos (2.2,
	 * 3) to position (2.8, 3) with size 1 gives left 1, right 3, bottom 2, top 3, so tiles x 1 to
	 * 3 and y 2 to 3.
	 */
	public void handleCollisions(Map map){
		if(collidable()){
			
			int left = (int)Math.min(oldPos.x - width / 2, position.x - width / 2);
			int top = (int)Math.max(oldPos.y + height / 2, position.y + height / 2);
			int right = (int)Math.max(oldPos.x + width / 2, position.x + width / 2);
			int bottom = (int)Math.min(oldPos.y - height / 2, position.y - height / 2);
			
			for(int y = bottom; y <= top; y++){
				for(int x = left; x <= right; x++){	
					map.collideWithTile(x, y, this);
				}
			}
		}
	}
	
	/**
	 * Pushes this entity straight away from e by the overlap plus DEFLECTION, using dist from the
	 * preceding isTouching call; radii 0.5 and 0.5 with dist 0.8 move it 0.2 + 0.05 = 0.25. Only
	 * this entity moves; oldPos keeps the pre-push position and acceleration is cleared.
	 */
	public void collideWith(Entity e, float delta){
		if(e.collidable()){
			oldPos.copyFrom(position);
			colDir.x = e.position.x - position.x;
			colDir.y = e.position.y - position.y;
			colDir.normalize();
			// Negated so colDir points from e toward this entity.
			colDir.x = -colDir.x;
			colDir.y = -colDir.y;
			position.x += colDir.x * (radius + e.radius - dist + DEFLECTION);
			position.y += colDir.y * (radius + e.radius - dist + DEFLECTION);
			accel.x = 0;
			accel.y = 0;
		}
	}
	
	/**
	 * Tests whether segment p1 to p2 meets this entity's circle by solving |p1 + t(p2 - p1) -
	 * position|^2 = radius^2 for t and accepting a root in [0, 1]. A segment lying wholly inside
	 * the circle has roots below 0 and above 1, so it returns false.
	 */
	public boolean intersectLine(Vector2D p1, Vector2D p2){		
		line.copyFrom(p2);
		line.sub(p1);
		circLine.copyFrom(p1);
		circLine.sub(position);
		float qa = line.dot(line);
		float qb = 2.0f * circLine.dot(line);
		float qc = circLine.dot(circLine) - radius*radius;
		float disc = qb * qb - 4.0f * qa * qc;
		// A negative discriminant means the infinite line misses the circle.
		if(disc >= 0){
			disc = (float) Math.sqrt(disc);
			float t1 = (-qb - disc) / (2.0f * qa);
			float t2 = (-qb + disc) / (2.0f * qa);
			
			if((t1 >= 0 && t1 <= 1) || (t2 >= 0 && t2 <= 1))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Also stores the centre distance in dist as a side effect, which collideWith relies on;
	 * circles that just touch count as touching.
	 */
	public boolean isTouching(Entity e){
		float dx = position.x - e.position.x;
		float dy = position.y - e.position.y;
		dist = (float) Math.sqrt(dx * dx + dy * dy);
		return dist <= (e.radius + radius);
	}
	
	/**
	 * Does nothing here; subclasses can override it.
	 */
	public void touching(Map map, Entity e, float delta){
	
	}
	
	public boolean splatter(){
		return false;
	}
	
	/**
	 * Subtracts dmg only while alive and killable; a killing blow from a Player increments that
	 * player's killCount entry for this entity's type ID. Health is not clamped here, unlike the
	 * two-argument overload.
	 */
	public void damage(Map map, float dmg, Entity from){
		if(alive && killable){
			// colDmg collects damage across hits; with gore on, once it exceeds 10 one blood
			// particle spawns and the count resets, so three hits of 4 reach 12 and spawn one.
			colDmg += dmg;
			health -= dmg;
			if(SaveGame.goreOn){
				if(colDmg > 10){
					colDmg = 0;
					map.getWorld().pe.addParticle(new BloodParticle(position,
				                                                    new Vector2D(Utility.random.nextFloat(),
				                                                    	         Utility.random.nextFloat()),
				                                                    new Vector2D()));
				}
			}
			
			if(health <= 0){
				if(from instanceof Player){
					Player p = (Player) from;
					p.killCount[ID]++;
				}
				onDeath(map);
			}
		}
	}
	
	/**
	 * Same as the overload above but credits no killer, and clamps health to 0 before onDeath.
	 */
	public void damage(Map map, float dmg){
		if(alive && killable){
			colDmg += dmg;
			health -= dmg;
			if(SaveGame.goreOn){
				if(colDmg > 10){
					colDmg = 0;
					map.getWorld().pe.addParticle(new BloodParticle(position,
				                                                new Vector2D(Utility.random.nextFloat(),
				                                                	         Utility.random.nextFloat()),
				                                                new Vector2D()));
				}
			}
			if(health <= 0){
				health = 0;
				onDeath(map);
			}
		}
	}
	
	/**
	 * Decrements the owning spawner's livingSpawns, never below 0, removes this entity from its
	 * tiles and flags it for removal; alive = false makes later damage calls do nothing.
	 */
	public void onDeath(Map map){		
		if(spawnerID != -1){
			Spawner s = map.spawners.get(spawnerID);
			s.livingSpawns -= 1;
			if(s.livingSpawns < 0)
				s.livingSpawns = 0;
		}
		
		// The footprint is recomputed from the current position with the same formula as update.
		int sx = (int) (position.x - width / 2);
		int sy = (int) (position.y - height / 2);
		int ex = (int) Math.ceil(position.x + width / 2);
		int ey = (int) Math.ceil(position.y + height / 2);
		for(int x = sx; x < ex; x++){
			for(int y = sy; y < ey; y++){
				// As in update, tiles of a footprint past the map edge are skipped.
				if(x < 0 || x >= map.width || y < 0 || y >= map.height)
					continue;
				Tile t = map.genericTiles[x][y];
				if(t.entitiesInTile.contains(this))
					t.entitiesInTile.remove(this);
			}
		}			
		alive = false;
		flagForRemoval = true;
	}
	
	/**
	 * True if position lies inside the visible rectangle, edges included, centred on the camera
	 * view and sized for the entity's depth cam.distance - zLayer.
	 */
	public boolean onScreen(Camera cam){
		float width = cam.getViewWidthAtDistance(cam.distance - zLayer);
		float height = cam.getViewHeightAtDistance(cam.distance - zLayer);
		return position.x >= cam.viewX - width / 2 &&
			   position.y >= cam.viewY - height / 2 &&
			   position.x <= cam.viewX + width / 2 &&
			   position.y <= cam.viewY + height / 2;
	}
	
	/**
	 * Base entities always collide; one returning false is skipped by handleCollisions and ignored
	 * by other entities' collideWith.
	 */
	public boolean collidable(){
		return true;
	}
	
}
