/*
 * Plays through pause, death, level end and a switch door, starting a ScoreServer on port 8087 in
 * the tests that need scores or deaths received.
 */
package com.raltetec.games.puzzler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.tile.Tile;

import org.json.JSONArray;
import scoreserver.ScoreServer;
import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class PlayTest extends GameTest {
	private ScoreServer server;
	
	@After
	public void stopServer() {
		// Only the tests that start a server stop it, so the next test finds the port free.
		if (server != null) server.stop();
	}
	
	@Test
	public void pauseResumesRestartsAndReturnsToTheMenu() {
		playLevel(1);
		Player p = d.world().getPlayer();
		walk(96, 0, 30);
		d.tapRegion(d.world().hud, "pauseButton");
		assertEquals(World.GAME_PAUSED, World.gameState);
		d.frames(30);
		d.tapRegion(d.world().pauseMenu, "resumeGame");
		assertEquals(World.GAME_RUNNING, World.gameState);
		
		d.tapRegion(d.world().hud, "pauseButton");
		d.frames(30);
		d.tapRegion(d.world().pauseMenu, "restart");
		assertEquals(World.GAME_START, World.gameState);
		// Restart puts the player back at x 2.5 in level 1 and runs the countdown again.
		assertEquals(2.5f, p.position.x, 0.01f);
		assertEquals(1, d.world().mm.levelNum);
		d.seconds(3.2);
		
		// rounds fired go back to the reserve when the level is left by the menu
		fire();
		// One shot leaves 15 rounds; leaving by the menu then returns the fired rounds to the
		// reserve, which reads 983 afterwards.
		assertEquals(15, p.gun.rounds);
		d.tapRegion(d.world().hud, "pauseButton");
		d.frames(30);
		d.tapRegion(d.world().pauseMenu, "menuReturn");
		assertEquals(World.GAME_TITLE, World.gameState);
		assertEquals(983, p.ammo[0]);
	}
	
	@Test
	public void deathIsReportedAndATapReturnsToTheTitle() throws Exception {
		server = new ScoreServer(8087);
		playLevel(1);
		Entity nomad = d.livingEnemies().get(0);
		// 150 damage kills the player, and the death's position is posted to the server.
		d.world().getPlayer().damage(d.world().getMap(), 150, nomad);
		d.frames(2);
		assertEquals(World.GAME_WAITONDEAD, World.gameState);
		// Exactly one death arrives, with level 1.
		assertEquals(1, server.deaths.size());
		assertEquals("1", server.deaths.get(0).get("level"));
		d.tapTiles(midX(), 5);
		assertEquals(World.GAME_TITLE, World.gameState);
	}
	
	@Test
	public void theLevelEndShowsTheServersTopTenAndSendsTheScore() throws Exception {
		server = new ScoreServer(8087);
		// Stored slow first, so the menu listing Quick first shows the top ten ordered by time.
		for (String[] s : new String[][] {{"Slow", "90.5"}, {"Quick", "7.25"}}) {
			Map<String, String> score = new HashMap<String, String>();
			score.put("level", "1");
			score.put("name", s[0]);
			score.put("time", s[1]);
			server.scores.add(score);
		}
		playLevel(1);
		walk(96, 0, 200);
		assertEquals(World.GAME_LEVELEND, World.gameState);
		assertFalse(d.popups().contains("WARNING"));
		
		d.tapRegion(d.world().levelendMenu, "scores");
		assertTrue((Boolean) Driver.field(d.world().levelendMenu, "inScores"));
		JSONArray top = (JSONArray) Driver.field(d.world().levelendMenu, "json");
		assertEquals(2, top.length());
		assertEquals("Quick", top.getJSONObject(0).getString("name"));
		d.tapRegion(d.world().levelendMenu, "backButton");
		assertFalse((Boolean) Driver.field(d.world().levelendMenu, "inScores"));
		
		d.tapRegion(d.world().levelendMenu, "menuReturn");
		assertEquals(World.GAME_TITLE, World.gameState);
		// Returning to the menu posts the player's score as the third entry, under the default
		// name Player.
		assertEquals(3, server.scores.size());
		assertEquals("Player", server.scores.get(2).get("name"));
		// The 500 starting cash plus the level's 300.
		assertEquals(800, d.world().worldCash);
	}
	
	@Test
	public void withoutTheServerTheLevelEndWarns() {
		playLevel(1);
		walk(96, 0, 200);
		assertEquals(World.GAME_LEVELEND, World.gameState);
		// With no server the top-ten request fails, json stays null and a WARNING popup shows.
		assertTrue(d.popups().contains("WARNING"));
		assertEquals(null, Driver.field(d.world().levelendMenu, "json"));
	}
	
	@Test
	public void theSwitchOpensItsLinkedDoor() {
		playLevel(1);
		// The door tile at (17, 4) on layer z0 blocks until the player passes the switch.
		Tile door = d.world().getMap().getLayerFromZ(0).getTile(17, 4);
		assertTrue(door.isCollide());
		walk(96, 0, 60);
		assertTrue(d.world().getPlayer().position.x > 8);
		assertFalse(door.isCollide());
	}
}
