/*
 * Drives the shop and settings menus: buying and selling guns, the shop's refusals, settings kept
 * across a relaunch and the two-tap reset.
 */
package com.raltetec.games.puzzler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.menus.EquipmentMenu;
import com.raltetec.util.SaveGame;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShopSettingsTest extends GameTest {
	private EquipmentMenu shop() {
		// The title's button at y = 3 opens the shop.
		d.tapTiles(midX(), 3);
		assertEquals(World.GAME_BUYMENU, World.gameState);
		return d.world().buyMenu;
	}
	
	/** Taps gun row i (0 to 2 show when the shop opens), then the buy or sell button. */
	private void buyOrSell(int gun) {
		// Rows lie 2.5 units apart from y = 6.5: gun 0 at 6.5, gun 1 at 4, gun 2 at 1.5.
		d.tapTiles(8, 6.5f - 2.5f * gun);
		d.tapRegion(d.world().buyMenu, "buysellButton");
	}
	
	private String error() {
		return (Boolean) Driver.field(d.world().buyMenu, "bError") ? (String) Driver.field(d.world().buyMenu, "strError") : "";
	}
	
	@Test
	public void buyingAGunTakesItsValueAndSellingRefundsThreeQuarters() {
		relaunchWithSaved("MONEY", 1000);
		shop();
		buyOrSell(1);
		// 1000 - 250 = 750 is gun 1's price; selling gives three quarters of 750 = 562.5, of which
		// 562 is credited.
		assertEquals(250, d.world().worldCash);
		assertTrue(d.world().getPlayer().inInventory(1));
		// The purchase is written to the saved MONEY at once.
		assertEquals(250, RuntimeEnvironment.getApplication().getSharedPreferences("LevelScores", 0).getInt("MONEY", 0));
		buyOrSell(1);
		assertFalse(d.world().getPlayer().inInventory(1));
		assertEquals(250 + 562, d.world().worldCash);
	}
	
	@Test
	public void theShopRefusesWithoutMoneyASlotOrAnotherGun() {
		shop();
		buyOrSell(1);
		assertEquals("Not enough money!", error());
		d.tapTiles(midX(), 5); // closes the error
		buyOrSell(0);
		// The new game owns only gun 0, so selling it is refused.
		assertEquals("Cannot sell last weapon!", error());
		
		// Three guns owned with NUMGUN 3, so gun 2 is refused for slots though there is money
		// enough, and the cash stays 9000.
		relaunchWithSaved("MONEY", 9000, "INV_1", 1, "INV_2", 3, "NUMGUN", 3);
		shop();
		buyOrSell(2);
		assertEquals("Not enough slots available!", error());
		assertEquals(9000, d.world().worldCash);
	}
	
	@Test
	public void settingsSavedByBackSurviveARelaunch() {
		d.tapTiles(midX(), 1.5f);
		Object menu = d.world().settingsMenu;
		d.tapRegion(menu, "sOff");
		d.tapRegion(menu, "gOff");
		d.tapRegion(menu, "cTouch");
		// The settings are saved when back is tapped.
		d.tapRegion(menu, "back");
		d.relaunch();
		assertFalse(SaveGame.soundOn);
		assertFalse(SaveGame.goreOn);
		assertTrue(SaveGame.vibrateOn);
		assertEquals(SaveGame.TOUCH, SaveGame.controlSet);
	}
	
	@Test
	public void resetTappedTwiceRestoresTheNewGame() {
		relaunchWithSaved("MONEY", 7000, "INV_1", 5, "NUMGUN", 2, "COMPLETE", 1, "AMMO_1", 40);
		d.tapTiles(midX(), 1.5f);
		Object menu = d.world().settingsMenu;
		d.tapRegion(menu, "reset");
		// The first reset tap changes nothing; the second resets the cash to 500, completed levels
		// to 0, the inventory to gun 0 alone and ammo type 0 to 1000.
		assertEquals(7000, d.world().worldCash);
		d.tapRegion(menu, "reset");
		Player p = d.world().getPlayer();
		assertEquals(500, d.world().worldCash);
		assertEquals(0, d.world().mm.completedLevels);
		assertEquals(0, p.listInventory[0]);
		assertEquals(-1, p.listInventory[1]);
		assertEquals(1000, p.ammo[0]);
		assertEquals(0, p.ammo[1]);
	}
}
