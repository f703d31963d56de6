/*
 * Checks saving across the activity life cycle: a level left and returned to, a save file that
 * cannot be read, and particles restored after a relaunch.
 */
package com.raltetec.games.puzzler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltetec.games.puzzler.entity.ExplosionParticle;
import com.raltetec.games.puzzler.entity.Particle;
import com.raltetec.games.puzzler.entity.SmokeParticle;
import com.raltetec.util.Vector2D;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import java.util.HashSet;
import java.util.Set;

public class SaveTest extends GameTest {
	@Test
	public void aLevelLeftAndReturnedToIsRestoredPaused() {
		playLevel(1);
		walk(96, 0, 30);
		float x = d.world().getPlayer().position.x;
		// leave pauses and stops the activity, which saves the game; comeBack restarts it and
		// makes the surface again.
		d.leave();
		d.comeBack();
		assertEquals(World.GAME_PAUSED, World.gameState);
		assertEquals(1, d.world().mm.levelNum);
		assertEquals(x, d.world().getPlayer().position.x, 0.01f);
		assertEquals(300, d.world().getPlayer().money);
		d.frames(30);
		d.tapRegion(d.world().pauseMenu, "resumeGame");
		assertEquals(World.GAME_RUNNING, World.gameState);
	}
	
	@Test
	public void aSaveThatCannotBeReadFallsBackToTheTitle() throws Exception {
		playLevel(1);
		d.finish();
		// finish has just saved the level; overwriting save.puz with unreadable bytes makes the
		// next launch fail to load it.
		FileOutputStream save = RuntimeEnvironment.getApplication().openFileOutput("save.puz", 0);
		save.write("not a saved game".getBytes());
		save.close();
		d.launch();
		assertEquals(World.GAME_TITLE, World.gameState);
	}
	
	@Test
	public void smokeAndExplosionParticlesAliveOnLeavingAreRestored() {
		playLevel(1);
		d.world().pe.spawnExplosion(new Vector2D(6, 6), 2);
		d.leave();
		// relaunch after leave only destroys, so the particles come from the save written by
		// leave.
		d.relaunch();
		assertEquals(World.GAME_PAUSED, World.gameState);
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		for (Particle p : d.world().pe.particles) kinds.add(p.getClass());
		assertTrue(kinds.contains(SmokeParticle.class));
		assertTrue(kinds.contains(ExplosionParticle.class));
	}
}
