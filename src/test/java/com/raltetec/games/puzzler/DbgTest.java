package com.raltetec.games.puzzler;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Box;
import org.junit.Test;
public class DbgTest extends GameTest {
	void st(String m) {
		String box = "";
		for (Entity e : d.world().getEntities()) if (e instanceof Box) box = String.format(" box=%.1f,%.1f", e.position.x, e.position.y);
		System.out.println("ST " + m + " :: " + d.status().replaceAll("popups=.*", "").replaceAll("level=2 map=Works ", "") + box
			+ " closet=" + !d.world().getMap().getLayerFromZ(0).getTile(10, 8).isCollide() + " det=" + d.world().getMap().getLayerFromZ(-1).getTile(4, 10).material);
	}
	@Test
	public void dbg() throws Exception {
		relaunchWithSaved("COMPLETE", 1, "INV_1", 1, "NUMGUN", 2, "CUREQ", 1, "AMMO_2", 300);
		playLevel(2);
		st("start");
		walk(96, 0, 18);
		st("right");
		walk(0, -96, 60);
		st("pushed box");
		walk(0, 96, 25);
		st("down");
		walk(96, 0, 40);
		st("below closet");
		walk(0, -96, 30);
		st("in closet");
		walk(-96, 0, 12);
		st("coin");
		walk(0, 96, 40);
		st("out");
		walk(0, 96, 40);
		st("vent");
		d.frames(160);
		st("vent wait");
		walk(-96, -40, 30);
		st("toward button");
		walk(96, 0, 100);
		st("room2");
	}
}
