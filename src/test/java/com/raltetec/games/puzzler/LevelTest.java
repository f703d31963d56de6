/*
 * Plays level 1 through the driver and checks its rules: the countdown, the exit, shooting,
 * reloading and the locked level select.
 */
package com.raltetec.games.puzzler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;

import org.junit.Test;

public class LevelTest extends GameTest {
	@Test
	public void levelOneRunsAfterTheCountdown() {
		d.tapTiles(midX(), 4.5f);
		// Level n's button sits at x = 2.58 + 3.156 (n - 1), so 2.58 is level 1.
		d.tapTiles(2.58f, 7);
		// The countdown is still running until the 3.2 s below, which is 97 frames.
		assertEquals(World.GAME_START, World.gameState);
		assertEquals("First Steps", d.world().getMap().sName);
		d.seconds(3.2);
		assertEquals(World.GAME_RUNNING, World.gameState);
	}
	
	@Test
	public void walkingThroughTheSwitchedDoorToTheExitEndsTheLevel() {
		playLevel(1);
		// Holding the joystick 96 pixels right for 200 frames carries the player through the door
		// to the exit.
		walk(96, 0, 200);
		assertEquals(World.GAME_LEVELEND, World.gameState);
		assertEquals(300, d.world().getPlayer().money);
		assertEquals(1, d.world().mm.completedLevels);
		assertTrue(d.world().sg.bestTimes[0] > 0);
	}
	
	@Test
	public void firingAtANomadKillsIt() {
		playLevel(1);
		walk(96, -20, 60);
		Entity nomad = d.livingEnemies().get(0);
		for (int shot = 0; shot < 30 && nomad.alive; shot++) {
			aimAt(nomad);
			fire();
		}
		assertEquals(1, d.world().getPlayer().killCount[13]);
		assertEquals(0, d.livingEnemies().size());
	}
	
	@Test
	public void everyShotgunPelletHitsTheSameEntity() {
		relaunchWithSaved("INV_0", 12, "AMMO_3", 20);
		playLevel(1);
		walk(96, -20, 60);
		Entity nomad = d.livingEnemies().get(0);
		aimAt(nomad);
		fire();
		assertEquals(1, d.world().getPlayer().killCount[13]);
	}
	
	@Test
	public void aDragFromTheFireButtonDoesNotWalk() {
		playLevel(1);
		d.down(144, 612, 0);
		d.move(400, 400, 0);
		d.frames(10);
		assertFalse(d.world().getPlayer().moving);
		d.up(400, 400, 0);
	}
	
	@Test
	public void reloadingFromASmallReserveKeepsTheRoundsLeft() {
		playLevel(1);
		Player p = d.world().getPlayer();
		p.gun.rounds = 5;
		// With 5 rounds loaded and 3 in reserve, the reload can add only those 3, leaving 8 in the
		// gun and 0 in reserve.
		p.ammo[p.gun.ammoType] = 3;
		d.tap(342, 648);
		d.seconds(3);
		assertEquals(8, p.gun.rounds);
		assertEquals(0, p.ammo[p.gun.ammoType]);
	}
	
	@Test
	public void aLockedLevelIgnoresTaps() {
		d.tapTiles(midX(), 4.5f);
		// Level 2's button, locked while completedLevels is 0.
		d.tapTiles(2.58f + 3.156f, 7);
		assertEquals(World.GAME_LEVELS, World.gameState);
		assertEquals(0, d.world().mm.levelNum);
	}
}
