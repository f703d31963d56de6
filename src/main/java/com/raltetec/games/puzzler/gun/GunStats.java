/*
 * Holds gun settings with defaults; Gun.loadAndComputeGunStats copies each field except name,
 * desc1 and desc2.
 */
package com.raltetec.games.puzzler.gun;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.gl.TextureRegion;

public class GunStats {
	// Gun Statistics
	public int magSize = 30;
	public float damage = 20, accuracy = 1;
	public int penetration = 1000;

	/**
	 * These defaults differ from Gun's own field defaults (damageFactorPerUnit 0.95 versus 0.05,
	 * knockback 5 versus 4), and a gun built from a GunStats takes these.
	 */
	public float splash = 0, splashRadius = 0, fullDamageRadius = 6, damageFactorPerUnit = 0.95f, knockback = 5;

	public float fireRate = 500, reloadTime = 2;
	public int pellets = 1;

	public float volume = 1, volumeDecayPerTile = 0.05f;
	public int burstShots = 1;
	public float[] bulletColor = { 1, 1, 0.4f, 1 };

	public TextureRegion texReg = Assets.pistol;

	public int firingMode = Gun.FIRE_AUTO;
	public int gunSound = 0;

	public int gunValue = 0;

	public String name = "DEFAULT";
	public String desc1 = "", desc2 = "";

	public int ammoType = Gun.AMMO_PISTOL;
}
