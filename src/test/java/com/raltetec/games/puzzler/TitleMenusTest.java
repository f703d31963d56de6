/*
 * Checks the title screen: the starting cash of 500, the ad shown on the title but not in the
 * level select, each title button's menu and its way back, and drawing the splash.
 */
package com.raltetec.games.puzzler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;

public class TitleMenusTest extends GameTest {
	@Test
	public void launchShowsTheTitleWithTheWorldCash() {
		assertEquals(World.GAME_TITLE, World.gameState);
		assertEquals(500, d.world().worldCash);
		assertTrue(d.adShown());
	}
	
	@Test
	public void eachTitleButtonOpensItsMenuAndItsButtonReturns() {
		d.tapTiles(midX(), 4.5f);
		assertEquals(World.GAME_LEVELS, World.gameState);
		assertFalse(d.adShown());
		d.tapTiles(midX(), 1);
		assertEquals(World.GAME_TITLE, World.gameState);
		assertTrue(d.adShown());
		// 60 frames for the title's slide-in before its buttons are tapped again.
		d.frames(60);
		
		d.tapTiles(midX(), 3);
		assertEquals(World.GAME_BUYMENU, World.gameState);
		// The shop's return button sits at (2.5, 9), near the top.
		d.tapTiles(2.5f, 9);
		assertEquals(World.GAME_TITLE, World.gameState);
		d.frames(60);
		
		d.tapTiles(midX(), 1.5f);
		assertEquals(World.GAME_SETTINGS, World.gameState);
		d.tapTiles(midX(), 1);
		assertEquals(World.GAME_TITLE, World.gameState);
	}
	
	@Test
	public void aSplashAlreadyTheDisplaysSizeStillDraws() {
		Splash splash = new Splash(d.activity, 256, 128); // the splash art's own size
		splash.draw(new Canvas(Bitmap.createBitmap(256, 128, Bitmap.Config.ARGB_8888)));
	}
}
