/*
 * Runs the game's screen state machine, which is keyed on the static gameState code.
 * loadWorldComponents builds the managers, map, player and menus. When gameState says a level was
 * in progress, it restores them from save.puz through gs, and falls back to the title screen if
 * that fails. render and update then dispatch on gameState every frame. switchState runs each
 * state's entry actions. The entity list is shared with gs and with the per-tile entitiesInTile
 * buckets, so both must be kept in step with it.
 */
package com.raltetec.games.puzzler;

import android.content.Context;
import android.util.Log;

import com.raltetec.games.puzzler.entity.Enemy;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;
import com.raltetec.games.puzzler.menus.EquipmentMenu;
import com.raltetec.games.puzzler.menus.HUDMenu;
import com.raltetec.games.puzzler.menus.LevelChooseMenu;
import com.raltetec.games.puzzler.menus.LevelEndMenu;
import com.raltetec.games.puzzler.menus.LoadingMenu;
import com.raltetec.games.puzzler.menus.PauseMenu;
import com.raltetec.games.puzzler.menus.SettingsMenu;
import com.raltetec.games.puzzler.menus.StartMenu;
import com.raltetec.games.puzzler.menus.TitleMenu;
import com.raltetec.games.puzzler.tile.Tile;
import com.raltetec.util.AStar;
import com.raltetec.util.Node;
import com.raltetec.util.SaveGame;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class World {

	/**
	 * Game-state codes stored in gameState; render, update and switchState each switch on these
	 * values.
	 */
	public static final int GAME_PAUSED 	= 0;
	public static final int GAME_LOADING	= 1;
	public static final int GAME_RUNNING 	= 2;
	public static final int GAME_TITLE		= 3;
	public static final int GAME_START 		= 4;
	public static final int GAME_LEVELEND	= 5;
	public static final int GAME_WAITONDEAD	= 6;
	public static final int GAME_LEVELS		= 7;
	public static final int GAME_BUYMENU	= 8;
	public static final int GAME_SETTINGS	= 9;
	
	/**
	 * Static, so it outlives any World instance; loadWorldComponents reads it to decide whether to
	 * restore a saved level.
	 */
	public static int gameState = GAME_TITLE;
	
	/**
	 * Slow-motion factor for GAME_WAITONDEAD: a 0.016 s frame is simulated as 0.002 s.
	 */
	private static final float TIME_SCALE = 1.0f / 8.0f;
	
	/**
	 * Holds the last raw touch position passed to tempPlayerMove, before it is converted to map
	 * coordinates.
	 */
	public static Vector2D inVec = new Vector2D();
	
	public int worldCash;
	
	public Timer timer;
	
	public Text text;
	private SpriteBatcher batch;
	
	public SaveGame sg;
	private GameState gs;
	
	public Camera cam;
	public MapManager mm;
	public SoundManager sm;
	public ParticleManager pe;
	public BulletManager bm;
	public VibrateManager vm;
	
	public Explosions explosions;
	
	private Player player;
	private Map map;
	
	private ArrayList<Entity> entityList = new ArrayList<Entity>();
	
	/**
	 * Average milliseconds per frame, refreshed every 50 frames by render and passed to the HUD.
	 */
	private double msPerFrame;
	
	private PuzzleActivity puzact;
	
	/**
	 * When true, the camera view is centred on the player before each cam.update.
	 */
	public boolean snap = true;

	public HUDMenu hud;
	
	public TitleMenu titleMenu;
	public StartMenu startMapMenu;
	public LoadingMenu loadingMenu;
	public LevelEndMenu levelendMenu;
	public PauseMenu pauseMenu;
	public LevelChooseMenu levelsMenu;
	public EquipmentMenu buyMenu;
	public SettingsMenu settingsMenu;
	
	private boolean loadingScreenDisplayed = false;
	
	/**
	 * Seconds left before GAME_START moves to GAME_RUNNING; switchState sets it back to 3.
	 */
	public double preGameCountDown = 3;
	
	private long mStartTimeNS;
	private int mFrameCount;
	
	public World(PuzzleActivity pa) {
		timer = new Timer();
		sm = new SoundManager();
		pe = new ParticleManager();
		vm = new VibrateManager();
		explosions = new Explosions(this);
		puzact = pa;
	}
	
	/**
	 * Caps A* searches per update: only the first enemy in list order with a pending request is
	 * served, and the rest keep their request for a later frame.
	 */
	private static final int PATHS_PER_FRAME = 1;
	
	/**
	 * Starts at -1 so the update(0) call at the end of loadWorldComponents only advances it to 0
	 * and simulates nothing.
	 */
	private long framecount = -1;
	
	public void loadWorldComponents() {
		framecount = -1;
		// make batch
		batch = new SpriteBatcher();
		// Make text
		text = new Text(Utility.getAssets());
		text.load("contm.ttf", (int) cam.getOrthoFragPerTileHeight(), 0, 0);
		// Make player
		player = new Player(new Vector2D(), 2);
		worldCash = 500;
		// Make map
		this.map = new Map(this);
		// Make bullet manager
		bm = new BulletManager(map);
		// Load sounds
		sm.load();
		// Make map manager
		mm = new MapManager(this.map, this);
		// Load prefs
		sg = new SaveGame(this);
		// Prefs are read before cleanForLevelSwitch and before gs exists; after a successful
		// restore they are read again against the restored objects.
		sg.load(this);
		Log.i("D", "LOAD_WORLD: " + gameState);
		// Clean for level switch
		cleanForLevelSwitch();
		// Load save data
		gs = new GameState(this);
		boolean failed = false;
		// Only in-level states try a restore; on success the restored camera, managers, map,
		// entities, player and timer replace the freshly built ones.
		if((gameState == GAME_RUNNING || gameState == GAME_START ||
				gameState == GAME_PAUSED || gameState == GAME_WAITONDEAD || gameState == GAME_LEVELEND)) {
			if(loadGameState()) {
				try {
					gs.reloadState();
					this.cam = gs.cam;
					this.mm = gs.mm;
					this.map = gs.map;
					this.entityList = gs.entities;
					this.pe = gs.pe;
					this.player = gs.player;
					this.timer = gs.timer;
					sg.load(this);
				} catch(Exception e) {
					e.printStackTrace();
					failed = true;
				}
			} else {
				failed = true;
			}
		}
		// Points gs at whichever objects are now live, so a later saveGameState captures these and
		// not stale ones.
		gs.entities = this.entityList;
		gs.pe = this.pe;
		gs.player = this.player;
		gs.timer = this.timer;
		gs.map = this.map;
		gs.mm = this.mm;
		gs.cam = this.cam;
		// Rebuilds tile buckets from the entity list, which may have just been restored.
		initEntityList();
		// Initilize menus
		hud = new HUDMenu(cam, this, text, batch);
		titleMenu = new TitleMenu(cam, this, text, batch);
		startMapMenu = new StartMenu(cam, this, text, batch);
		loadingMenu = new LoadingMenu(cam, this, text, batch);
		levelendMenu = new LevelEndMenu(cam, this, text, batch);
		pauseMenu = new PauseMenu(cam, this, text, batch);
		levelsMenu = new LevelChooseMenu(cam, this, text, batch);
		buyMenu = new EquipmentMenu(cam, this, text, batch);
		settingsMenu = new SettingsMenu(cam, this, text, batch);
		// Load prefs
		sg.loadPrefs();
		
		// A failed restore drops back to the title screen rather than running a half-loaded level.
		if(failed) {
			gameState = GAME_TITLE;
		}
		// Entry actions run only here, after the menus exist, since several states show or hide
		// menus.
		switchState(gameState);
		update(0);
	}
	
	public void onSurfaceChanged(int width, int height) {
		cam.onChange(width, height);
	}
	
	public void render() {
		// calculate fps
		mFrameCount++;
        // Every 50 frames it divides elapsed time by the frame count: 1,000,000,000 ns over 50
        // frames gives 20 ms per frame.
        if (mFrameCount % 50 == 0) {
            long now = System.nanoTime();
            this.msPerFrame = ((now - mStartTimeNS) / 1000000.0) / mFrameCount ;
            mFrameCount = 0;
            mStartTimeNS = now;   
        }
		
		// First pass draws the level back to front: background tiles, background particles,
		// entities, bullets, foreground tiles, foreground particles.
		switch(gameState) {
		case GAME_RUNNING:
		case GAME_START:
		case GAME_PAUSED:
		case GAME_WAITONDEAD:
		case GAME_LEVELEND:
			map.renderBackground(cam.getVPMatrix(), player);
			pe.renderBackground(cam.getVPMatrix(), cam, batch);
			// render entities
			sortAndRenderEntities();
			// render bullets
			bm.render(cam.getVPMatrix());
			// render foreground tiles
			map.renderForeground(cam.getVPMatrix(), player);
			// render particles
			pe.renderForeground(cam.getVPMatrix(), cam, batch);
			break;
		}
		
		// Second pass draws menus over the scene; GAME_LEVELEND draws the scene and its own menu
		// but no HUD.
		switch(gameState) {
		case GAME_LOADING:
			loadingMenu.render();
			loadingScreenDisplayed = true;
			break;
		case GAME_START:
		case GAME_WAITONDEAD:
		case GAME_PAUSED:
		case GAME_RUNNING:
			hud.render(player, this.msPerFrame, timer);
			if(gameState == GAME_START) {
				startMapMenu.render(map);
			}
			if(gameState == GAME_PAUSED) {
				pauseMenu.render(map);
			}
			break;
		case GAME_TITLE:
			titleMenu.render();
			break;
		case GAME_LEVELEND:
			levelendMenu.render(map);
			break;
		case GAME_LEVELS:
			levelsMenu.render();
			break;
		case GAME_BUYMENU:
			buyMenu.render(player);
			break;
		case GAME_SETTINGS:
			settingsMenu.render();
			break;
		}
	}

	private void sortAndRenderEntities() {
		// Ascending zLayer, so higher layers are drawn later and appear on top; Collections.sort
		// is stable, so equal layers keep list order.
		Collections.sort(entityList, new Comparator<Entity>() {
			public int compare(Entity e1, Entity e2) {
				if(e1.zLayer < e2.zLayer) {
					return -1;
				} else if (e1.zLayer > e2.zLayer) {
					return 1;
				} else {
					return 0;
				}
			}
        });
		
		// render entities
		batch.beginDraw(Assets.texSprite, cam.getVPMatrix());
		for(Entity e : entityList) {
			// Skips dead or off-screen entities; each draws its sprite quad centred on its
			// position, then any extra drawing of its own inside the same batch.
			if(e.onScreen(cam) && e.alive) {
				batch.render(e.position.x - e.drawWidth / 2,
						e.position.y - e.drawHeight / 2,
						2, e.drawWidth, e.drawHeight, e.getTexRegion(), e.rotate, e.color);
				
				e.render(cam.getVPMatrix(), batch);
			}
		}
		batch.endDraw();
	}
	
	public void update(float delta) {
		framecount++;
		
		if(framecount == 0) {
			return;
		}
		
		switch(gameState) {
		case GAME_LOADING:
			loadingMenu.update(delta);
			break;
		case GAME_START:
			// First update after the loading screen clears the flag set by render.
			if(loadingScreenDisplayed) {
				loadingScreenDisplayed = false;
			}
			
			if(snap) {
				cam.viewX = player.position.x;
				cam.viewY = player.position.y;
			}
			
			cam.update(player, delta);
			map.update(delta, pe);
			
			preGameCountDown -= delta;
			
			if(preGameCountDown <= 0) {
				switchState(GAME_RUNNING);
			}
			
			break;
		case GAME_WAITONDEAD:
			// Falls through to GAME_RUNNING with the scaled delta, so the world keeps moving at
			// one-eighth speed while waiting.
			delta = delta * TIME_SCALE;
		case GAME_RUNNING:
			timer.update(delta);
			hud.update(delta, player);
			pe.update(delta, this, entityList);
			int paths = 0;
			for(int j = 0; j < entityList.size(); j++) {
				Entity e = entityList.get(j);
				if(e.alive) {
					e.update(delta, this, entityList);
					if(paths < PATHS_PER_FRAME && (e instanceof Enemy)) {
						Enemy enemEnt = (Enemy)e;
						if(enemEnt.requestPathfind) {
							paths++;
							enemEnt.nodes = AStar.findPath(map, enemEnt.position, player.position);
							// A failed search leaves an empty node list rather than null, and the
							// request is cleared either way.
							if(enemEnt.nodes == null) {
								enemEnt.nodes = new ArrayList<Node>();
							}
							enemEnt.requestPathfind = false;
						}
					}
					// Tests every other entity, dead ones included, so a pair of live entities is
					// handled once from each side.
					for(int i = 0; i < entityList.size(); i++) {
						Entity iterEnt = entityList.get(i);
						if(i != j) {
							if(e.isTouching(iterEnt)) {
								e.collideWith(iterEnt, delta);
								e.touching(map, iterEnt, delta);
							}
						}
					}
					e.handleCollisions(map);
				}
				// Removal runs for dead entities too; j-- keeps the index on the element that
				// shifted into this slot.
				if(e.flagForRemoval) {
					this.entityList.remove(j--);
				}
			}
			bm.update(delta);
			if(snap) {
				cam.viewX = player.position.x;
				cam.viewY = player.position.y;
			}
			cam.update(player, delta);
			// Update tiles for particle spawn
			map.update(delta, pe);
			break;
		case GAME_TITLE:
			titleMenu.update(delta);
			break;
		// Level end and pause freeze the scene: camera and map get zero delta while the menu
		// animates.
		case GAME_LEVELEND:
			hud.update(delta);
			levelendMenu.update(delta);
			cam.update(player, 0);
			map.update(0, pe);
			break;
		case GAME_PAUSED:
			hud.update(delta);
			pauseMenu.update(delta);
			cam.update(player, 0);
			map.update(0, pe);
			break;
		case GAME_LEVELS:
			levelsMenu.update(delta);
			break;
		case GAME_BUYMENU:
			buyMenu.update(delta);
			break;
		case GAME_SETTINGS:
			settingsMenu.update(delta);
			break;
		}
	}
	
	/**
	 * Maps a touch to a world target, taking the screen centre as the player. With a 20x12 view, a
	 * touch at (15,6) and the player at (40,30), the offset is (5,0) and the target is (45,30).
	 */
	public void tempPlayerMove(float inx, float iny) {
		Vector2D mapIn = new Vector2D(inx, iny);
		inVec.copyFrom(mapIn);
		mapIn.sub(new Vector2D(cam.viewWidth / 2.0f, cam.viewHeight / 2.0f));
		mapIn.add(player.position);
		
		player.setTarget(mapIn);
	}
	
	/**
	 * Only appends to the list; realAddEntity also registers the entity in tile buckets.
	 */
	public void addEntity(Entity e) {
		entityList.add(e);
	}
	
	public void realAddEntity(Entity e) {
		entityList.add(e);
		// Covers every tile the bounds touch: x 3.0 with width 1 spans 2.5 to 3.5, giving columns
		// 2 and 3. Tiles past the map edge are skipped.
		int sx = (int)(e.position.x - e.width / 2);
		int sy = (int)(e.position.y - e.height / 2);
		int ex = (int)Math.ceil(e.position.x + e.width / 2);
		int ey = (int)Math.ceil(e.position.y + e.height / 2);
		for(int ix = sx; ix < ex; ix++) {
			for(int iy = sy; iy < ey; iy++) {
				if(ix < 0 || ix >= map.width || iy < 0 || iy >= map.height)
					continue;
				Tile t = this.map.genericTiles[ix][iy];
				// The contains check keeps an entity from being listed twice in a tile if it is
				// registered again.
				if(!t.entitiesInTile.contains(e)) {
					t.entitiesInTile.add(e);
				}
			}
		}
	}
	
	public void realAddEntity(Entity e, Spawner spawner) {
		// Tags the entity with its spawner's ID, then registers it like any other entity.
		e.spawnerID = spawner.ID;
		realAddEntity(e);
	}
	
	/**
	 * Applies the same tile coverage as realAddEntity to every entity already in the list, such as
	 * entities restored from a save.
	 */
	private void initEntityList() {
		for(Entity e : this.entityList) {
			int sx = (int)(e.position.x - e.width / 2);
			int sy = (int)(e.position.y - e.height / 2);
			int ex = (int)Math.ceil(e.position.x + e.width / 2);
			int ey = (int)Math.ceil(e.position.y + e.height / 2);
			for(int ix = sx; ix < ex; ix++) {
				for(int iy = sy; iy < ey; iy++) {
					if(ix < 0 || ix >= map.width || iy < 0 || iy >= map.height)
						continue;
					Tile t = this.map.genericTiles[ix][iy];
					if(!t.entitiesInTile.contains(e)) {
						t.entitiesInTile.add(e);
					}
				}
			}
		}
	}
	
	public void switchState(int newState) {
		// Sets the state first, then runs only the new state's entry actions; nothing is undone
		// for the old state beyond the hides listed.
		gameState = newState;
		switch(gameState) {
		case GAME_START:
			timer.reset();
			preGameCountDown = 3;
			loadingMenu.hide();
			hud.show();
			break;
		case GAME_RUNNING:
			timer.start();
			titleMenu.hide();
			pauseMenu.hide();
			break;
		case GAME_LEVELEND:
			levelendMenu.show();
			break;
		case GAME_PAUSED:
			timer.stop();
			titleMenu.hide();
			pauseMenu.show();
			break;
		case GAME_LOADING:
			loadingMenu.show();
			break;
		case GAME_TITLE:
			titleMenu.show();
			pauseMenu.hide();
			// The activity's ad is shown on the title screen and hidden for the level, buy and
			// settings menus.
			this.puzact.showAd();
			break;
		case GAME_LEVELS:
			this.puzact.hideAd();
			break;
		case GAME_BUYMENU:
			this.puzact.hideAd();
			buyMenu.show();
			break;
		case GAME_WAITONDEAD:
			timer.stop();
			break;
		case GAME_SETTINGS:
			this.puzact.hideAd();
			titleMenu.hide();
			settingsMenu.show();
			break;
		}
	}
	
	/**
	 * Empties the entity list and resets the player to the origin, plus particles, bullets and
	 * camera; tile buckets are not touched here.
	 */
	public void cleanForLevelSwitch() {
		entityList.clear();
		player.reset(new Vector2D(), 2);
		pe.reset();
		bm.reset();
		cam.reset();
	}
	
	public Map getMap() {
		return map;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public ArrayList<Entity> getEntities() {
		return entityList;
	}
	
	/**
	 * Snapshots the live objects into gs, then serialises them to save.puz. It returns false if gs
	 * is null or any write step throws.
	 */
	public boolean saveGameState() {
		boolean saved = false;
		if(gs != null) {
			gs.saveState();
			try {
				FileOutputStream fos = Utility.context.openFileOutput("save.puz", Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				
				gs.writeGameStateToFile(oos);
				oos.close();
				saved = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return saved;
	}
	
	/**
	 * Deserialises save.puz into gs without applying it; the caller must still call
	 * gs.reloadState. It returns true only when the whole read completes.
	 */
	public boolean loadGameState() {
		boolean loaded = false;
		FileInputStream fis = null;
		try {
			fis = Utility.context.openFileInput("save.puz");
			ObjectInputStream ois = new ObjectInputStream(fis);
			
			gs.readGameStateFromFile(ois);
			ois.close();
			loaded = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A save that fails to read still releases the file.
			if(fis != null) try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		return loaded;
	}

}
