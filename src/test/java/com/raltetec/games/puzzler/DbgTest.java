package com.raltetec.games.puzzler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DbgTest {
	@Test
	public void dbg() throws Exception {
		Driver d = new Driver().launch();
		d.frames(60);
		System.out.println("animating=" + Driver.field(d.world().titleMenu, "animating") + " animT=" + Driver.field(d.world().titleMenu, "animT"));
		System.out.println("view=" + d.view() + " w=" + d.view().getWidth() + " cam " + d.world().cam.viewWidth + " " + d.world().cam.getOrthoFragPerTileWidth());
		d.tap(640, 396);
		System.out.println(d.status());
	}
}
