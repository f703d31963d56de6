package com.raltetec.games.puzzler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltetec.games.puzzler.entity.Alternator;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.entity.Turret;
import com.raltetec.util.AStar;
import com.raltetec.util.TMXReader;
import com.raltetec.util.Vector2D;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/** The rules the levels' world rests on: sight, paths, map objects, deaths and bullets. */
public class WorldRulesTest extends GameTest {
	/** An open 8x6 room with one pillar at (2, 2), and two Alternators with two nodes each. */
	private static final String ROOM = "<map width=\"8\" height=\"6\"><layer name=\"z0\"><properties><property name=\"ZLayer\" value=\"0\"/></properties>"
			+ "<data encoding=\"csv\">0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,3,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0</data></layer>"
			+ "<objectgroup><object type=\"Alternator\" x=\"32\" y=\"32\"><properties><property name=\"Node0\" value=\"1,1\"/><property name=\"Node1\" value=\"6,1\"/></properties></object>"
			+ "<object type=\"Alternator\" x=\"32\" y=\"128\"><properties><property name=\"Node0\" value=\"1,4\"/><property name=\"Node1\" value=\"6,4\"/></properties></object></objectgroup></map>";
	
	/** Loads a map as MapManager loads a level file. */
	private Map load(String tmx) {
		World w = d.world();
		// The world is cleared before reading, so the room's objects are the only map entities;
		// init runs only after the reader has filled the layers and objects.
		w.cleanForLevelSwitch();
		TMXReader.readMap(new ByteArrayInputStream(tmx.getBytes()), w.getMap(), w);
		w.getMap().init();
		return w.getMap();
	}
	
	@Test
	public void enemiesFacingLeftSeeThePlayerJustAcrossTheSeam() {
		// Level 1's Nomad starts facing left, above the player's row.
		playLevel(1);
		Entity nomad = d.livingEnemies().get(0);
		d.seconds(1.5);
		// After 1.5 s the Nomad, facing left, has seen the player.
		assertTrue((Boolean) Driver.field(nomad, "seen"));
		
		Player p = d.world().getPlayer();
		p.position.x = 7.5f;
		p.position.y = 4;
		// The player is at dx -3, dy -0.5 from the turret, an angle of about -2.98, while the
		// turret faces about 3.09: 6.07 apart as raw numbers, but only 0.21 once wrapped around
		// 2π.
		Turret turret = new Turret(new Vector2D(10.5f, 4.5f), 0, (float) Math.PI - 0.05f);
		// A single update of 0.01 s is enough for the turret to start seeking.
		turret.update(0.01f, d.world(), d.world().getEntities());
		assertTrue((Boolean) Driver.field(turret, "seekingPlayer"));
	}
	
	@Test
	public void aPathGoesAroundAPillarTheShortestWay() {
		Map map = load(ROOM);
		// From (0, 0) to (6, 5) is 6 steps across and 5 up, so at best 5 diagonal moves and 1
		// straight one: 6 moves, 7 points with the start.
		ArrayList<?> path = AStar.findPath(map, new Vector2D(0.5f, 0.5f), new Vector2D(6.5f, 5.5f));
		// Five diagonal steps and one straight one
		assertEquals(7, path.size());
	}
	
	@Test
	public void eachAlternatorKeepsItsOwnNodes() {
		load(ROOM);
		List<Alternator> alternators = new ArrayList<Alternator>();
		for (Entity e : d.world().getEntities()) if (e instanceof Alternator) alternators.add((Alternator) e);
		assertEquals(2, alternators.size());
		// Each list holds 3 entries; if the two alternators shared their nodes, a list would hold
		// more.
		for (Alternator a : alternators) assertEquals(3, a.nodeList.size());
	}
	
	@Test
	public void anEnemyDyingPastTheMapEdgeIsRemoved() {
		playLevel(1);
		Entity nomad = d.livingEnemies().get(0);
		nomad.position.x = d.world().getMap().width - 0.2f;
		// 10000 damage kills the Nomad at once.
		nomad.damage(d.world().getMap(), 10000);
		assertFalse(nomad.alive);
		d.frames(1);
		// The dead enemy past the edge is gone from the entity list after a single frame.
		assertFalse(d.world().getEntities().contains(nomad));
	}
	
	@Test
	public void moreThanAHundredBulletsAtOnceAreDrawn() {
		playLevel(1);
		Player p = d.world().getPlayer();
		// 101 bullets, one more than a hundred, all added before one frame.
		for (int i = 0; i < 101; i++)
			d.world().bm.addBullet(p.position, new Vector2D(1, 0), new Vector2D(), 0, new float[4], 0, p, 0, 0);
		d.frames(1);
		assertEquals(World.GAME_RUNNING, World.gameState);
	}
}
