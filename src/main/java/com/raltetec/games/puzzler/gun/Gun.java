/*
 * Fires bullets for an owning entity while tracking magazine rounds, reload timing and firing
 * mode. A GunStats object seeds the base stats. shoot spends a round, plays a sound that fades
 * with distance to the player, spawns one bullet per pellet within a random spread, and adds hit
 * and casing particles plus an optional explosion. triggerDown, triggerUp and reloadDown set the
 * reloading and shooting flags, and update acts on them by comparing Timer.time with stored start
 * times. The stream constructor and writeToFile share one field order for saves.
 */
package com.raltetec.games.puzzler.gun;

import com.raltetec.games.puzzler.Bullet;
import com.raltetec.games.puzzler.Saveable;
import com.raltetec.games.puzzler.SoundManager;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.BulletCasingParticle;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.entity.WallHitParticle;
import com.raltetec.games.puzzler.gl.TextureRegion;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Gun implements Saveable {
	public static final int FIRE_AUTO = 0;
	public static final int FIRE_BURST = 1;
	public static final int FIRE_SEMI = 2;

	/**
	 * Multiplier for guns whose parent is not a Player: a 20-damage gun deals 5 per pellet for
	 * enemies.
	 */
	public static final float ENEMY_DAMAGE_COEFF = 0.25f;

	public static final float CASING_ANGLE = (float) Math.toRadians(10);

	public static final int AMMO_PISTOL = 0;
	public static final int AMMO_MG = 1;
	public static final int AMMO_SMG = 2;
	public static final int AMMO_SG = 3;
	public static final int AMMO_HG = 4;
	public static final int AMMO_EXP = 5;

	/**
	 * AMMO_NAMES, AMMO_PRICE and AMMO_DIST are indexed by the AMMO_ constants, six entries each,
	 * matching AMMOTYPESNUM.
	 */
	public static final String[] AMMO_NAMES = { "Pistol", "Machine Gun", "Submachine Gun", "Shotgun", "Heavy Type", "Experimental" };
	public static final int[] AMMO_PRICE = { 7, 30, 25, 10, 50, 200 };
	public static final int[] AMMO_DIST = { 7, 20, 20, 2, 25, 20 };

	public static final int AMMOTYPESNUM = 6;

	/**
	 * parent is assigned before the stats are loaded because loading ends in reload, which draws
	 * rounds from parent.ammo.
	 */
	public Gun(Entity parent, GunStats gs) {
		this.parent = parent;
		loadAndComputeGunStats(gs);
	}

	/**
	 * Restores fields in the same order writeToFile writes them; parent is not part of the stream.
	 */
	public Gun(ObjectInputStream ois) throws IOException {
		firingMode = ois.readInt();
		positionSkew = ois.readFloat();
		weaponWidth = ois.readFloat();
		rounds = ois.readInt();
		timeBetweenShot = ois.readDouble();
		shotTime = ois.readDouble();
		reloadTime = ois.readDouble();
		baseMagSize = ois.readInt();
		baseDamage = ois.readFloat();
		baseAccuracy = ois.readFloat();
		basePenetration = ois.readInt();
		baseSplash = ois.readFloat();
		baseSplashRadius = ois.readFloat();
		baseFullDamageRadius = ois.readFloat();
		baseDamageFactorPerUnit = ois.readFloat();
		baseKnockback = ois.readFloat();
		baseFireRate = ois.readFloat();
		baseReloadTime = ois.readFloat();
		basePellets = ois.readInt();
		baseVolume = ois.readFloat();
		baseVolumeDecayPerTile = ois.readFloat();
		baseBurstShots = ois.readInt();
		gunSound = ois.readInt();
		baseValue = ois.readInt();
		bulletColor[0] = ois.readFloat();
		bulletColor[1] = ois.readFloat();
		bulletColor[2] = ois.readFloat();
		bulletColor[3] = ois.readFloat();
		firingAngle = ois.readFloat();

		nPrice = ois.readInt();
		nID = ois.readInt();

		reloading = ois.readBoolean();
		shooting = ois.readBoolean();

		texReg = new TextureRegion(ois);

		ammoType = ois.readInt();
	}

	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		oos.writeInt(firingMode);
		oos.writeFloat(positionSkew);
		oos.writeFloat(weaponWidth);
		oos.writeInt(rounds);
		oos.writeDouble(timeBetweenShot);
		oos.writeDouble(shotTime);
		oos.writeDouble(reloadTime);
		oos.writeInt(baseMagSize);
		oos.writeFloat(baseDamage);
		oos.writeFloat(baseAccuracy);
		oos.writeInt(basePenetration);
		oos.writeFloat(baseSplash);
		oos.writeFloat(baseSplashRadius);
		oos.writeFloat(baseFullDamageRadius);
		oos.writeFloat(baseDamageFactorPerUnit);
		oos.writeFloat(baseKnockback);
		oos.writeFloat(baseFireRate);
		oos.writeFloat(baseReloadTime);
		oos.writeInt(basePellets);
		oos.writeFloat(baseVolume);
		oos.writeFloat(baseVolumeDecayPerTile);
		oos.writeInt(baseBurstShots);
		oos.writeInt(gunSound);
		oos.writeInt(baseValue);
		oos.writeFloat(bulletColor[0]);
		oos.writeFloat(bulletColor[1]);
		oos.writeFloat(bulletColor[2]);
		oos.writeFloat(bulletColor[3]);
		oos.writeFloat(firingAngle);

		oos.writeInt(nPrice);
		oos.writeInt(nID);

		oos.writeBoolean(reloading);
		oos.writeBoolean(shooting);

		texReg.writeToFile(oos);

		oos.writeInt(ammoType);
	}

	/**
	 * bulletColor and texReg are taken by reference, so the gun shares those objects with gs.
	 */
	protected void loadAndComputeGunStats(GunStats gs) {
		this.baseMagSize = gs.magSize;
		this.baseDamage = gs.damage;
		this.baseAccuracy = gs.accuracy;
		this.basePenetration = gs.penetration;
		this.baseSplash = gs.splash;
		this.baseSplashRadius = gs.splashRadius;
		this.baseFullDamageRadius = gs.fullDamageRadius;
		this.baseDamageFactorPerUnit = gs.damageFactorPerUnit;
		this.baseKnockback = gs.knockback;
		this.baseFireRate = gs.fireRate;
		this.baseReloadTime = gs.reloadTime;
		this.basePellets = gs.pellets;
		this.baseVolume = gs.volume;
		this.baseVolumeDecayPerTile = gs.volumeDecayPerTile;
		this.baseBurstShots = gs.burstShots;
		this.bulletColor = gs.bulletColor;
		this.firingMode = gs.firingMode;
		this.texReg = gs.texReg;
		this.gunSound = gs.gunSound;
		this.baseValue = gs.gunValue;
		this.ammoType = gs.ammoType;

		// Example: a fire rate of 500 gives 60 / 500 = 0.12, the minimum Timer.time gap between
		// shots in update.
		this.timeBetweenShot = 60 / baseFireRate;
		// Half-angle of the pellet spread: accuracy 1 gives atan(0.05), about 0.05 rad or 2.9
		// degrees; larger accuracy values widen the spread.
		firingAngle = (float) Math.atan(baseAccuracy / 20.0f);
		positionSkew = 0.5f;
		weaponWidth = 0.5f;
		// Starting at zero makes reload fill a whole magazine, or as much as parent's ammo allows.
		rounds = 0;

		reload();
	}

	/**
	 * Spends a round without checking the count; triggerDown and update check rounds > 0 before
	 * calling.
	 */
	protected void shoot(World world) {
		rounds--;
		float bulletXoff, bulletYoff;

		Player p = world.getPlayer();
		Vector2D distance = new Vector2D(parent.position);
		distance.sub(p.position);

		// Volume falls linearly with distance to the player and is clamped at zero: with defaults,
		// 10 units gives 1 - 10 * 0.05 = 0.5, and 20 or more is silent.
		float volume = baseVolume - Vector2D.mag(distance) * baseVolumeDecayPerTile;
		if (volume < 0)
			volume = 0;

		world.sm.play(gunSound, volume);

		if (parent instanceof Player) {
			// Vibration lasts one shot interval in milliseconds, 120 for a 0.12 interval.
			world.vm.vibrate((long) (timeBetweenShot * 1000));
			world.cam.shakeCam(0.5f, 0.2f);
		}

		float ang, x, y;
		for (int i = 0; i < basePellets; i++) {
			// Each pellet gets its own angle, uniform between parent's direction minus and plus
			// firingAngle.
			ang = Vector2D.angle(parent.dir) + Utility.random.nextFloat() * firingAngle * 2 - firingAngle;
			x = (float) Math.cos(ang);
			y = (float) Math.sin(ang);
			shotDir.x = x;
			shotDir.y = y;
			// The muzzle offset lies along parent.rotate at positionSkew plus half the weapon
			// width, 0.75 with the values set on load, and is the same for every pellet.
			bulletXoff = (float) (Math.cos(parent.rotate) * (positionSkew + weaponWidth / 2));
			bulletYoff = (float) (Math.sin(parent.rotate) * (positionSkew + weaponWidth / 2));

			float realdamage;
			if (parent instanceof Player)
				realdamage = baseDamage;
			else
				realdamage = ENEMY_DAMAGE_COEFF * baseDamage; // ENEMIES ARE WEAK

			Bullet b = world.bm.addBullet(parent.position, shotDir, new Vector2D(bulletXoff, bulletYoff), realdamage, bulletColor, basePenetration,
					parent, baseDamageFactorPerUnit, baseFullDamageRadius);

			world.pe.addParticle(new WallHitParticle(b.end, new Vector2D(), new Vector2D()));

			// The explosion sits just short of where the bullet stopped, backed off along shotDir
			// scaled by 0.05.
			Vector2D edir = new Vector2D(shotDir);
			if (baseSplashRadius > 0)
				world.explosions.createExplosion(Vector2D.subVec(b.end, edir.scale(0.05f)), baseSplash, baseSplashRadius);
		}

		// Casings fly out 90 degrees from the aim with up to 10 degrees of jitter, at speed 2 to
		// 4; the third vector points back along that direction with length 8.
		ang = (float) (Vector2D.angle(parent.dir) - Math.toRadians(90) + Utility.random.nextFloat() * CASING_ANGLE * 2 - CASING_ANGLE);
		float xdir = (float) Math.cos(ang);
		float ydir = (float) Math.sin(ang);
		float posX, posY;
		float cVel = Utility.random.nextFloat() * 2 + 2;
		posX = parent.position.x + (float) (Math.cos(parent.rotate) * positionSkew);
		posY = parent.position.y + (float) (Math.sin(parent.rotate) * positionSkew);
		world.pe.addParticle(new BulletCasingParticle(new Vector2D(posX, posY), new Vector2D(xdir * cVel, ydir * cVel), new Vector2D(-xdir * 8, -ydir
				* 8)));

		// Only player-held guns push their owner, opposite the last pellet's direction, by
		// baseKnockback.
		if (parent instanceof Player) {
			Vector2D knockback = new Vector2D(shotDir);
			knockback.scale(-baseKnockback);

			parent.velocity.add(knockback);
		}
	}

	/**
	 * Shots left in the current burst; set by triggerDown and counted down by update.
	 */
	private int burst;

	public int firingMode = FIRE_AUTO;

	public int ammoType = AMMO_PISTOL;

	public Vector2D shotDir = new Vector2D();

	/**
	 * Field defaults apply only until loadAndComputeGunStats or the stream constructor overwrites
	 * them.
	 */
	public int baseMagSize = 30;
	public float baseDamage = 20, baseAccuracy = 1;
	public int basePenetration = 1000;
	public float baseSplash = 0, baseSplashRadius = 0, baseFullDamageRadius = 6, baseDamageFactorPerUnit = 0.05f, baseKnockback = 4;

	public float baseFireRate = 500, baseReloadTime = 2;
	public int basePellets = 1;

	public float baseVolume = 1, baseVolumeDecayPerTile = 0.05f;
	public int baseBurstShots = 3;
	public int gunSound = 0;

	public int baseValue = 0;

	public float[] bulletColor = { 1, 1, 0.4f, 1 };

	public float positionSkew, weaponWidth;

	public int rounds;

	public boolean reloading = false, shooting = false;

	protected double timeBetweenShot, shotTime;

	/**
	 * Timer.time when the current reload started; baseReloadTime is how long it lasts.
	 */
	public double reloadTime;

	protected float firingAngle;

	public Entity parent;

	public int nPrice;

	public int nID;

	public TextureRegion texReg;

	public void render(float[] matVP) {
	}

	/**
	 * Does nothing while reloading. An empty magazine starts a reload instead of firing. Semi-auto
	 * fires once at once, without waiting for timeBetweenShot; auto and burst only arm shooting
	 * for update.
	 */
	public void triggerDown(World world) {
		if (!reloading) {
			if (rounds > 0) {
				switch (firingMode) {
				case FIRE_AUTO:
					shooting = true;
					// Shoot as soon as the trigger is down with a certain clock (firing rate)... Then keep shooting until the trigger is
					// let go of.
					break;
				case FIRE_BURST:
					burst = baseBurstShots;
					shooting = true;
					break;
				case FIRE_SEMI:
					shoot(world);
					break;

				}
			} else {
				reloadDown(world);
				shooting = false;
			}
		}
	}

	/**
	 * Starts a reload only if none is running and the magazine is not already full; the rounds are
	 * added later in update, once baseReloadTime has passed.
	 */
	public void reloadDown(World world) {
		if (!reloading && rounds != baseMagSize) {
			reloading = true;
			reloadTime = Timer.time;

			if (parent instanceof Player) {
				// reload sound
				world.sm.play(SoundManager.RELOAD, 1);
			}
		}
	}

	/**
	 * A burst keeps firing after release until its count runs out.
	 */
	public void triggerUp() {
		if (firingMode != FIRE_BURST)
			shooting = false;
	}

	/**
	 * Example with magSize 30 and rounds 12: ammo 50 leaves ammo 32 and rounds 30; ammo 10 fails
	 * the check (10 - 18 < 0), giving rounds 22 and ammo 0.
	 */
	protected void reload() {
		if (parent.ammo[ammoType] - (baseMagSize - rounds) >= 0) {
			parent.ammo[ammoType] -= baseMagSize - rounds;
			rounds = baseMagSize;
		} else {
			rounds += parent.ammo[ammoType];
			parent.ammo[ammoType] = 0;
		}
	}

	public void update(float delta, World world) {

		// A finished reload takes priority, so no shot fires on the frame a reload completes.
		if (reloading && (Timer.time - reloadTime) > baseReloadTime) {
			reloading = false;
			reload();
		}
		// for Semi-automatic, which requires the loop to not shoot once each time, once per button press, it requires the trigger to be FALSE.
		else if (shooting && (Timer.time - shotTime) > timeBetweenShot) {
			// shotTime advances even when the magazine is empty, so the next attempt waits a full
			// interval.
			shotTime = Timer.time;
			if (rounds > 0) {
				// FIRE_SEMI has no case here because triggerDown fires it directly and never sets
				// shooting for it.
				switch (firingMode) {
				case FIRE_AUTO:
					shoot(world);
					break;
				case FIRE_BURST:
					shoot(world);
					burst--;
					if (burst <= 0)
						shooting = false;
					break;
				}
			} else {
				reloadDown(world);
				shooting = false;
			}
		}
	}
}
