/*
 * Drives the real activity from tests without a GL thread: launch builds and resumes it and pulls
 * out its renderer, surface calls the surface callbacks, and frames alternates looper time with
 * onDrawFrame. Touches are kept in a pointer map keyed by id, so each MotionEvent lists every
 * finger still down in id order. Reflection helpers read private fields, and status condenses the
 * world into one line for scripts and failing tests.
 */
package com.raltetec.games.puzzler;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.raltetec.games.puzzler.entity.Box;
import com.raltetec.games.puzzler.entity.Enemy;
import com.raltetec.games.puzzler.entity.Particle;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.menus.PopupManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;

/**
 * Runs PuzzleActivity under Robolectric and plays the GL thread's part: the renderer's surface
 * callbacks for a 1280x720 landscape surface and frames 33 ms apart on the main looper's clock.
 * Taps and keys go to the activity's GL view as Android would send them.
 */
public class Driver {
	/**
	 * The surface size given to onSurfaceChanged; tapTiles scales game units against it.
	 */
	public static final int WIDTH = 1280, HEIGHT = 720;
	public static final int FRAME_MS = 33;
	
	public ActivityController<PuzzleActivity> controller;
	public PuzzleActivity activity;
	public RenderThread renderer;
	/**
	 * Fingers currently down, id to screen x and y; a TreeMap keeps ids sorted, so a pointer's
	 * index in an event is its rank among the ids.
	 */
	private final Map<Integer, float[]> pressed = new TreeMap<Integer, float[]>();
	/**
	 * Shared by every event of one gesture and set only when the first finger goes down.
	 */
	private long downTime;
	/**
	 * False between leave and comeBack, so finish knows the activity is already paused and
	 * stopped.
	 */
	private boolean resumed;
	
	public Driver launch() {
		// setup runs create, start and resume and makes the activity visible.
		controller = Robolectric.buildActivity(PuzzleActivity.class).setup();
		resumed = true;
		activity = controller.get();
		// The renderer is called directly from here, since the GL view's own render thread does
		// not drive it.
		renderer = (RenderThread) field(activity, "mRenderer");
		surface();
		return this;
	}
	
	/** The GL surface is created and changed, as after a launch or a return. */
	public void surface() {
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
		// Runs whatever the callbacks posted to the main looper before the first frame is drawn.
		idle(0);
	}
	
	public World world() {
		return renderer.world;
	}
	
	/** Frames about 33 ms apart, in real time as on the GL thread and on the looper's clock. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long start = System.nanoTime();
			// Advancing the looper first lets input and other posted work run before the frame
			// draws its result.
			idle(FRAME_MS);
			renderer.onDrawFrame(null);
			// Sleeps the rest of the 33 ms, so a frame whose work took 10 ms sleeps 23; a frame
			// slower than 33 ms does not sleep at all.
			long left = FRAME_MS - (System.nanoTime() - start) / 1000000;
			if (left > 0) {
				try {
					Thread.sleep(left);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
	
	public void seconds(double s) {
		// Rounded up: 3.2 s is 3200 / 33 = 96.97, so 97 frames.
		frames((int) Math.ceil(s * 1000 / FRAME_MS));
	}
	
	public void tap(float x, float y) {
		down(x, y, 0);
		up(x, y, 0);
		// Two frames let the game handle the tap before the caller checks the state.
		frames(2);
	}
	
	/** Taps at the centre of a region given in game units (y up), as the menus define them. */
	public void tapTiles(float x, float y) {
		// Game y grows upward and screen y downward, hence the flip: with a view 10 units high, y
		// = 7 maps to 720 - 504 = 216 pixels.
		tap(x * WIDTH / world().cam.viewWidth, HEIGHT - y * HEIGHT / world().cam.viewHeight);
	}
	
	/** Taps the centre of a menu's TouchRegion field, wherever the menu has put it. */
	public void tapRegion(Object menu, String name) {
		Object r = field(menu, name);
		// The region's fields are read by reflection; its centre is its corner plus half its width
		// and height.
		tapTiles((Float) field(r, "x") + (Float) field(r, "width") / 2, (Float) field(r, "y") + (Float) field(r, "height") / 2);
	}
	
	public void down(float x, float y, int pid) {
		// A new gesture starts only when no finger is down; later fingers share the first finger's
		// downTime.
		if (pressed.isEmpty()) downTime = SystemClock.uptimeMillis();
		pressed.put(pid, new float[] {x, y});
		int index = new ArrayList<Integer>(pressed.keySet()).indexOf(pid);
		// The first finger sends ACTION_DOWN and any other ACTION_POINTER_DOWN; with ids 0 and 1
		// down, the second finger's index is 1.
		send(pressed.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, index);
	}
	
	public void move(float x, float y, int pid) {
		pressed.put(pid, new float[] {x, y});
		// A move carries no pointer index, so 0 is passed, and every finger's position is sent
		// again.
		send(MotionEvent.ACTION_MOVE, 0);
	}
	
	public void up(float x, float y, int pid) {
		pressed.put(pid, new float[] {x, y});
		int index = new ArrayList<Integer>(pressed.keySet()).indexOf(pid);
		send(pressed.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, index);
		// The finger is removed only after sending, so the up event still lists it at its index.
		pressed.remove(pid);
	}
	
	private void send(int action, int index) {
		int n = pressed.size();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		int i = 0;
		for (Map.Entry<Integer, float[]> p : pressed.entrySet()) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = p.getKey();
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = p.getValue()[0];
			coords[i].y = p.getValue()[1];
			coords[i].pressure = 1;
			coords[i].size = 1;
			i++;
		}
		// The index goes into the action's pointer-index bits: ACTION_POINTER_DOWN (5) for index 1
		// becomes 5 | 1 << 8 = 261.
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
				action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view().dispatchTouchEvent(e);
		// dispatchTouchEvent returns only after the view has handled the event, so it can be
		// recycled here.
		e.recycle();
	}
	
	/** A letter, a digit, DEL or ENTER. */
	public void key(String k) {
		// One character becomes KEYCODE_ plus its upper case, so "a" gives KEYCODE_A; longer names
		// such as DEL are used as they are.
		int code = KeyEvent.keyCodeFromString(k.length() == 1 ? "KEYCODE_" + k.toUpperCase() : "KEYCODE_" + k);
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(1);
	}
	
	/** The user switches away: the activity pauses and stops. */
	public void leave() {
		controller.pause().stop();
		resumed = false;
	}
	
	/** The user comes back: the activity restarts and resumes, the surface is made again. */
	public void comeBack() {
		controller.restart().resume();
		resumed = true;
		surface();
	}
	
	/** The activity is destroyed and launched anew. */
	public void relaunch() {
		finish();
		launch();
	}
	
	/** Pauses (which saves the game), stops and destroys the activity. */
	public void finish() {
		// After leave the activity is already paused and stopped, so only destroy is left to run.
		if (resumed) controller.pause().stop();
		controller.destroy();
	}
	
	public View view() {
		return (View) field(activity, "mGLView");
	}
	
	private void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	
	public static Object field(Object o, String name) {
		// Climbs the class chain, so private fields declared by a superclass are found too; the
		// nearest declaration wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// No class in the chain declares the field.
		throw new IllegalArgumentException(name);
	}
	
	public static Object staticField(Class<?> c, String name) {
		try {
			// Only the given class is searched, not its superclasses.
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
	
	public List<String> popups() {
		List<String> titles = new ArrayList<String>();
		// PopupManager keeps its popups in a static list, read here for each popup's title.
		for (Object p : (List<?>) staticField(PopupManager.class, "popups")) titles.add((String) field(p, "title"));
		return titles;
	}
	
	public List<Entity> livingEnemies() {
		List<Entity> living = new ArrayList<Entity>();
		for (Entity e : world().getEntities()) if (e instanceof Enemy && e.alive) living.add(e);
		return living;
	}
	
	public String status() {
		World w = world();
		Player p = w.getPlayer();
		StringBuilder enemies = new StringBuilder().append(livingEnemies().size());
		for (Entity e : livingEnemies()) enemies.append(String.format(" %s@%.1f,%.1f", e.getClass().getSimpleName(), e.position.x, e.position.y));
		for (Entity e : w.getEntities()) if (e instanceof Box) enemies.append(String.format(" (Box@%.1f,%.1f)", e.position.x, e.position.y));
		// The equipped gun's name, then the rounds in the gun and the reserve for its ammo type,
		// as in "5|3".
		String gun = p.gun == null ? "none" : Assets.gunArmory[p.getEquipped()].name + " " + p.gun.rounds + "|" + p.ammo[p.gun.ammoType];
		// Only when levelNum is not 0: the material of the tile under the player on layer z -1,
		// and the level timer.
		String on = w.mm.levelNum == 0 ? "" : String.format(" on=%d time=%.2f",
				w.getMap().getLayerFromZ(-1).getTile((int) p.position.x, (int) p.position.y).material, w.timer.elapsed);
		Map<String, Integer> particles = new TreeMap<String, Integer>();
		// Counts living particles by class name with "Particle" dropped, so two SmokeParticles
		// give Smoke=2.
		for (Particle part : w.pe.particles) if (part.alive) particles.merge(part.getClass().getSimpleName().replace("Particle", ""), 1, Integer::sum);
		// The fixed fields come first; each later part is appended only in the game state where it
		// applies.
		return String.format("state=%d level=%d map=%s pos=%.2f,%.2f%s health=%.0f money=%d cash=%d kills=%d gun=%s enemies=%s popups=%s ad=%s",
				World.gameState, w.mm.levelNum, w.getMap().sName, p.position.x, p.position.y, on, p.health, p.money,
				w.worldCash, p.getTotalKills(), gun, enemies, popups(),
				adShown() ? "shown" : "hidden")
				+ (World.gameState == World.GAME_LEVELEND && (Boolean) field(w.levelendMenu, "inScores")
						? " scores=" + field(w.levelendMenu, "json") : "")
				+ (World.gameState == World.GAME_LEVELS ? " levels=" + levels() : "")
				+ (World.gameState == World.GAME_SETTINGS ? String.format(" name=%s settings=sound:%s vibrate:%s gore:%s controls:%s", p.sName,
						field(w.settingsMenu, "soundOn"), field(w.settingsMenu, "vibrateOn"), field(w.settingsMenu, "goreOn"), field(w.settingsMenu, "controlSet")) : "")
				+ (particles.isEmpty() ? "" : " particles=" + particles)
				+ (World.gameState == World.GAME_BUYMENU ? String.format(" scroll=%.1f", (Float) field(w.buyMenu, "itemScroll")) : "")
				+ (World.gameState == World.GAME_BUYMENU && (Boolean) field(w.buyMenu, "bError")
						? " shop=\"" + field(w.buyMenu, "strError") + "\"" : "");
	}
	
	public boolean adShown() {
		// The ad view is a static field of PuzzleActivity, read by reflection.
		return ((View) staticField(PuzzleActivity.class, "adview")).getVisibility() == View.VISIBLE;
	}
	
	/** The level select's buttons: best time, "No time", or locked past completedLevels. */
	private String levels() {
		StringBuilder s = new StringBuilder("[");
		// Level i + 1 is locked when i exceeds completedLevels: with completedLevels 1, levels 1
		// and 2 are open and 3 is locked; a best time of 0.01 or less counts as no time.
		for (int i = 0; i < world().mm.noLevels; i++) {
			double best = world().sg.bestTimes[i];
			s.append(i == 0 ? "" : ", ").append(i + 1).append(' ')
					.append(i > world().mm.completedLevels ? "locked" : best > 0.01 ? String.format("%.2fs", best) : "No time");
		}
		return s.append(']').toString();
	}
}
