package com.raltetec.games.puzzler;

import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.menus.PopupManager;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Launches the game as the start does; the helpers tap where the menus put their buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected Driver d;
	
	@Before
	public void launch() {
		// A new process: popups are static and would outlive the previous test.
		((List<?>) Driver.staticField(PopupManager.class, "popups")).clear();
		d = new Driver().launch();
		d.frames(60); // the title's slide-in
	}
	
	/** Writes saved progress ("LevelScores") as an earlier session would have, then relaunches. */
	protected void relaunchWithSaved(Object... keysAndValues) {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("LevelScores", 0).edit();
		for (int i = 0; i < keysAndValues.length; i += 2) e.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
		d.finish();
		e.commit();
		d.launch();
		d.frames(60);
	}
	
	protected float midX() {
		return d.world().cam.viewWidth / 2;
	}
	
	/** Title -> level select -> level n, through the countdown into the running level. */
	protected void playLevel(int n) {
		d.tapTiles(midX(), 4.5f);
		d.tapTiles(2.58f + 3.156f * (n - 1), 7);
		d.seconds(3.2);
	}
	
	/** Turns the player toward e with a joystick flick too short to walk. */
	protected void aimAt(Entity e) {
		Player p = d.world().getPlayer();
		float dx = e.position.x - p.position.x, dy = e.position.y - p.position.y;
		float len = (float) Math.hypot(dx, dy);
		d.down(1064, 504, 0);
		d.move(1064 + 60 * dx / len, 504 - 60 * dy / len, 0);
		d.up(1064 + 60 * dx / len, 504 - 60 * dy / len, 0);
		d.frames(1);
	}
	
	/** Taps the fire button (control sets 0 and 1 keep it bottom left). */
	protected void fire() {
		d.down(144, 612, 0);
		d.up(144, 612, 0);
		d.frames(8);
	}
	
	/** Holds the joystick (control set 1) pushed by (dx, dy) pixels for the given frames. */
	protected void walk(float dx, float dy, int frames) {
		d.down(1064, 504, 0);
		d.move(1064 + dx, 504 + dy, 0);
		d.frames(frames);
		d.up(1064 + dx, 504 + dy, 0);
		d.frames(10);
	}
}
