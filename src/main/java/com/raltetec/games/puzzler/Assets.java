package com.raltetec.games.puzzler;

import android.opengl.GLES20;

import com.raltetec.games.puzzler.gl.BulletGLProgram;
import com.raltetec.games.puzzler.gl.GLShader;
import com.raltetec.games.puzzler.gl.MapGLProgram;
import com.raltetec.games.puzzler.gl.PlayerGLProgram;
import com.raltetec.games.puzzler.gl.ShadowMapGLProgram;
import com.raltetec.games.puzzler.gl.Texture;
import com.raltetec.games.puzzler.gl.TextureRegion;
import com.raltetec.games.puzzler.gun.GunStats;
import com.raltetec.util.Utility;

/**
 * Holds every shared texture, sprite region, GL program and gun definition as static fields. All
 * of them, and every gunArmory slot, stay null until loadAndSetupAssets runs, so nothing here may
 * be read before that call.
 */
public class Assets {
	
	/**
	 * Sizes gunArmory. The GUN_ indices below run from 0 to 20, so adding a gun means raising this
	 * first; otherwise the gunArmory[21] writes throw ArrayIndexOutOfBoundsException.
	 */
	public static final int GUNS_TOTAL = 21;
	
	/**
	 * Indices into gunArmory, grouped by family. The set-up code writes the same positions as bare
	 * literals, so renumbering a constant without moving its block makes the constant point at a
	 * different gun.
	 */
	public static final int GUN_P1 = 0;
	public static final int GUN_SB1 = 1;
	public static final int GUN_SB2 = 2;
	public static final int GUN_SB3 = 3;
	public static final int GUN_SB4 = 4;
	
	public static final int GUN_MG1 = 5;
	public static final int GUN_MG2 = 6;
	public static final int GUN_MG3 = 7;
	public static final int GUN_MG4 = 8;
	public static final int GUN_MG5 = 9;
	
	public static final int GUN_SG1 = 10;
	public static final int GUN_SG2 = 11;
	public static final int GUN_SG3 = 12;
	
	public static final int GUN_H1 = 13;
	public static final int GUN_H2 = 14;
	
	public static final int GUN_E1 = 15;
	public static final int GUN_E2 = 16;
	public static final int GUN_E3 = 17;
	public static final int GUN_E4 = 18;
	public static final int GUN_E5 = 19;
	public static final int GUN_E6 = 20;
		
	/**
	 * Allocated at class load with GUNS_TOTAL null slots; loadAndSetupAssets fills every one.
	 */
	public static GunStats[] gunArmory = new GunStats[GUNS_TOTAL];
	
	/**
	 * Each array length fixes how many frames the set-up code writes, e.g. three for player_gun
	 * and four for security_gun; writing past it throws.
	 */
	public static TextureRegion[] bunny = new TextureRegion[2];
	public static TextureRegion[] player_nogun = new TextureRegion[3], player_gun = new TextureRegion[3];
	public static TextureRegion player_dead;
	public static TextureRegion[] security_nogun = new TextureRegion[3], security_gun = new TextureRegion[4];
	public static TextureRegion[] money = new TextureRegion[4];
	public static TextureRegion[] door = new TextureRegion[2], detector = new TextureRegion[2];
	public static TextureRegion skeleton, flameBob, flameBobDead, flamethrower;
	public static TextureRegion alternator, cube;
	public static TextureRegion[] turret = new TextureRegion[2];
	public static TextureRegion[] bomber = new TextureRegion[3];
	
	public static TextureRegion healthpack, ammopack;
	public static TextureRegion m16, pistol, ak47, sten, spaz, smg, heat, shotgun1, shotgun2;
	public static TextureRegion sb2, e2, sb3, sb4, h1, h2;
	public static TextureRegion e3, e4, e5, e6;
	public static TextureRegion mg4, mg5;
	
	public static TextureRegion buttonTexReg, buttonLeftTexReg, buttonRightTexReg, targetTexReg;
	public static TextureRegion back3TexReg, backTopTexReg, backDimTexReg;
	public static TextureRegion countbackTexReg, checkmarkTexReg, back2CenterTexReg, back2LeftTexReg, back2RightTexReg, hpbarTexReg, topbarTexReg, back2TexReg, menuButtonTexReg, reloadTexReg, levelButtonTexReg, levelLockButtonTexReg, equippedButtonTexReg, buyButtonTexReg, menuButtonLongTexReg, backTexReg, titleTexReg, slidebarTexReg;
	public static TextureRegion sliderTexReg, pauseTexReg, ammoTexReg;
	
	public static TextureRegion texReloadBorder, texReloadBar, texWhite;
	public static TextureRegion joyBack, joystick;
	
	public static TextureRegion restart, scores, scoreZone;
	
	public static TextureRegion whiteSmoke;
	public static TextureRegion smoke;
	public static TextureRegion explode;
	public static TextureRegion spark;
	public static TextureRegion spark_fly;
	public static TextureRegion blood;
	public static TextureRegion blood_splat;
	public static TextureRegion[] blood_splat_dir = new TextureRegion[2];
	public static TextureRegion shell;
	public static TextureRegion shock;
	public static TextureRegion shocking;
	
	public static Texture texSprite, partSprite, tileSet, hudtex;
	
	public static MapGLProgram glMapProgram;
	public static ShadowMapGLProgram glShadowMapProgram;
	public static BulletGLProgram bulletProgram;
	
	public static PlayerGLProgram glPlayerProgram;

	
	/**
	 * Builds everything in dependency order: GL programs, then the four textures, then regions cut
	 * from those textures, then gun stats that point at those regions. Calling it again replaces
	 * every object, so references kept from an earlier call still hold the old ones.
	 */
	public static void loadAndSetupAssets() {
		
		// Each program pairs a vertex and a fragment shader whose source text is read from a raw
		// resource.
		glMapProgram = new MapGLProgram(new GLShader(GLES20.GL_VERTEX_SHADER, Utility.readRawTextFile( R.raw.v_map )),
				new GLShader(GLES20.GL_FRAGMENT_SHADER, Utility.readRawTextFile( R.raw.f_map )));
		
		glShadowMapProgram = new ShadowMapGLProgram(new GLShader(GLES20.GL_VERTEX_SHADER, Utility.readRawTextFile( R.raw.v_shadowmap )),
				new GLShader(GLES20.GL_FRAGMENT_SHADER, Utility.readRawTextFile( R.raw.f_shadowmap )));
		
		bulletProgram = new BulletGLProgram(new GLShader(GLES20.GL_VERTEX_SHADER, Utility.readRawTextFile( R.raw.v_bullet )),
				new GLShader(GLES20.GL_FRAGMENT_SHADER, Utility.readRawTextFile( R.raw.f_bullet )));
		
		glPlayerProgram = new PlayerGLProgram(new GLShader(GLES20.GL_VERTEX_SHADER, Utility.readRawTextFile( R.raw.v_sprite )),
				new GLShader(GLES20.GL_FRAGMENT_SHADER, Utility.readRawTextFile( R.raw.f_sprite )));

		// These must come before any TextureRegion below, since every region is built from its
		// texture's width and height.
		texSprite = new Texture( R.drawable.sprites );
		partSprite = new Texture( R.drawable.particle );
		tileSet = new Texture( R.drawable.van );
		hudtex = new Texture( R.drawable.hud );
		
		// Arguments are the texture's full width and height, then x, y, width and height of the
		// cut in pixels. Everything from here down to the joystick regions is cut from hudtex.
		buttonTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 0, 96, 96);
		
		reloadTexReg = new TextureRegion(hudtex.width, hudtex.height, 256, 0, 96, 96);
		
		checkmarkTexReg = new TextureRegion(hudtex.width, hudtex.height, 352, 0, 32, 32);
		
		topbarTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 0, 96, 32);
		
		levelButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 192, 0, 64, 64);
		levelLockButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 256, 256, 64, 64);
		equippedButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 320, 256, 64, 64);
		
		// 320 wide, ending at x 320, where joyBack starts on the same row.
		buyButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 320, 320, 64);
		
		buttonLeftTexReg = new TextureRegion(hudtex.width, hudtex.height, 192, 64, 32, 32);
		buttonRightTexReg = new TextureRegion(hudtex.width, hudtex.height, 224, 64, 32, 32);
		
		backTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 128, 128, 128);
		// Same origin as backTexReg at half the height, so this is the top 128 x 64 of that panel.
		backTopTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 128, 128, 64);
		back2TexReg = new TextureRegion(hudtex.width, hudtex.height, 128, 128, 128, 128);
		// Left, centre and right slices of back2TexReg: 32 + 64 + 32 = 128 wide, starting at x
		// 128, 160 and 224. Together they cover exactly the same area as back2TexReg.
		back2LeftTexReg = new TextureRegion(hudtex.width, hudtex.height, 128, 128, 32, 128);
		back2CenterTexReg = new TextureRegion(hudtex.width, hudtex.height, 160, 128, 64, 128);
		back2RightTexReg = new TextureRegion(hudtex.width, hudtex.height, 224, 128, 32, 128);
		back3TexReg = new TextureRegion(hudtex.width, hudtex.height, 256, 128, 128, 128);
		backDimTexReg = new TextureRegion(hudtex.width, hudtex.height, 384, 128, 128, 128);
		hpbarTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 32, 96, 16);
		targetTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 48, 32, 32);
		pauseTexReg = new TextureRegion(hudtex.width, hudtex.height, 128, 48, 32, 32);
		ammoTexReg = new TextureRegion(hudtex.width, hudtex.height, 160, 48, 32, 32);
		
		menuButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 96, 96, 32);
		menuButtonLongTexReg = new TextureRegion(hudtex.width, hudtex.height, 192, 96, 192, 32);
		
		countbackTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 80, 96, 32);
		
		titleTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 256, 256, 64);
		
		// 16 x 16 cut; texWhite is the next 16 x 16 cell at x 112.
		sliderTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 112, 16, 16);
		// 16 wide and 128 tall at x 384; texReloadBorder and texReloadBar start at x 400, directly
		// beside it.
		slidebarTexReg = new TextureRegion(hudtex.width, hudtex.height, 384, 0, 16, 128);
		
		joyBack = new TextureRegion(hudtex.width, hudtex.height, 320, 320, 128, 128);
		joystick = new TextureRegion(hudtex.width, hudtex.height, 448, 320, 64, 64);
		
		//Characters size 32 x 32
		bunny[0] = new TextureRegion(texSprite.width, texSprite.height, (32*4), 96, 32, 32);
		bunny[1] = new TextureRegion(texSprite.width, texSprite.height, (32*5), 96, 32, 32);
		
		// 48 x 48 cut off the 32 grid: x = 48*1+16 = 64, y = 48*2+32 = 128. flameBobDead is the
		// next 48 to the right, at x 112.
		flameBob = new TextureRegion(texSprite.width, texSprite.height, 48*1+16, 48*2+32, 48, 48);
		flameBobDead = new TextureRegion(texSprite.width, texSprite.height, 48*2+16, 48*2+32, 48, 48);
		flamethrower = new TextureRegion(texSprite.width, texSprite.height, 1*32, 3*64, 32, 32);
		
		// Cells are column*32 by row*32. Row 0 holds these three frames, then the three unarmed
		// security frames in columns 3 to 5, then the pickups in columns 6 and 7.
		player_nogun[0] = new TextureRegion(texSprite.width, texSprite.height, 0, 0, 32, 32);
		player_nogun[1] = new TextureRegion(texSprite.width, texSprite.height, 1*32, 0, 32, 32);
		player_nogun[2] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 0, 32, 32);
		
		player_gun[0] = new TextureRegion(texSprite.width, texSprite.height, 0, 32, 32, 32);
		player_gun[1] = new TextureRegion(texSprite.width, texSprite.height, 1*32, 32, 32, 32);
		player_gun[2] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 32, 32, 32);
		
		// Cell (96, 96) is also used by door[1], and skeleton shares (64, 96) with door[0].
		player_dead = new TextureRegion(texSprite.width, texSprite.height, 3*32, 3*32, 32, 32);
				
		security_nogun[0] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 0, 32, 32);
		security_nogun[1] = new TextureRegion(texSprite.width, texSprite.height, 4*32, 0, 32, 32);
		security_nogun[2] = new TextureRegion(texSprite.width, texSprite.height, 5*32, 0, 32, 32);
		
		security_gun[0] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 32, 32, 32);
		security_gun[1] = new TextureRegion(texSprite.width, texSprite.height, 4*32, 32, 32, 32);
		security_gun[2] = new TextureRegion(texSprite.width, texSprite.height, 5*32, 32, 32, 32);
		// Column 6 of row 1; only the armed security set has a fourth frame.
		security_gun[3] = new TextureRegion(texSprite.width, texSprite.height, 6*32, 32, 32, 32);	
		
		skeleton = new TextureRegion(texSprite.width, texSprite.height, 2*32, 3*32, 32, 32);
		alternator = new TextureRegion(texSprite.width, texSprite.height, 0, 2*32, 32, 32);
		// 64*1 equals row 2 (2*32), so this sits next to alternator at column 0.
		cube = new TextureRegion(texSprite.width, texSprite.height, 1*32, 64*1, 32, 32);
		
		money[0] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 2*32, 32, 32);
		money[1] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 2*32, 32, 32);
		money[2] = new TextureRegion(texSprite.width, texSprite.height, 4*32, 2*32, 32, 32);
		money[3] = new TextureRegion(texSprite.width, texSprite.height, 5*32, 2*32, 32, 32);
		
		healthpack = new TextureRegion(texSprite.width, texSprite.height, 6*32, 0, 32, 32);
		ammopack = new TextureRegion(texSprite.width, texSprite.height, 7*32, 0, 32, 32);
		
		door[0] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 3*32, 32, 32);
		door[1] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 3*32, 32, 32);
		
		detector[0] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 4*32, 32, 32);
		detector[1] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 4*32, 32, 32);
		
		// Weapon icons occupy rows 3 to 7; each one is assigned to a gun's texReg further down.
		m16 = new TextureRegion(texSprite.width, texSprite.height, 0, 3*32, 32, 32);
		pistol = new TextureRegion(texSprite.width, texSprite.height, 32, 3*32, 32, 32);
		ak47 = new TextureRegion(texSprite.width, texSprite.height, 0, 4*32, 32, 32);
		sten = new TextureRegion(texSprite.width, texSprite.height, 1*32, 4*32, 32, 32);
		spaz = new TextureRegion(texSprite.width, texSprite.height, 0*32, 5*32, 32, 32);
		smg = new TextureRegion(texSprite.width, texSprite.height, 1*32, 5*32, 32, 32);
		heat = new TextureRegion(texSprite.width, texSprite.height, 0*32, 6*32, 32, 32);
		shotgun1 = new TextureRegion(texSprite.width, texSprite.height, 0, 7*32, 32, 32);
		shotgun2 = new TextureRegion(texSprite.width, texSprite.height, 1*32, 7*32, 32, 32);
		
		// Columns 2 to 7 of rows 6 and 7 hold the later guns in pairs, one above the other.
		sb2 = new TextureRegion(texSprite.width, texSprite.height, 2*32, 6*32, 32, 32);
		e2 = new TextureRegion(texSprite.width, texSprite.height, 2*32, 7*32, 32, 32);
		
		sb3 = new TextureRegion(texSprite.width, texSprite.height, 3*32, 6*32, 32, 32);
		sb4 = new TextureRegion(texSprite.width, texSprite.height, 3*32, 7*32, 32, 32);

		h1 = new TextureRegion(texSprite.width, texSprite.height, 4*32, 6*32, 32, 32);
		h2 = new TextureRegion(texSprite.width, texSprite.height, 4*32, 7*32, 32, 32);
		
		e3 = new TextureRegion(texSprite.width, texSprite.height, 5*32, 6*32, 32, 32);
		e4 = new TextureRegion(texSprite.width, texSprite.height, 5*32, 7*32, 32, 32);
		
		e5 = new TextureRegion(texSprite.width, texSprite.height, 6*32, 6*32, 32, 32);
		e6 = new TextureRegion(texSprite.width, texSprite.height, 6*32, 7*32, 32, 32);
		
		mg4 = new TextureRegion(texSprite.width, texSprite.height, 7*32, 6*32, 32, 32);
		mg5 = new TextureRegion(texSprite.width, texSprite.height, 7*32, 7*32, 32, 32);
		
		// Regions cut from partSprite; all are 32 x 32 except explode, shock and the blood splats,
		// which are 64 x 64.
		smoke = new TextureRegion(partSprite.width, partSprite.height, 32, 32, 32, 32);
		whiteSmoke = new TextureRegion(partSprite.width, partSprite.height, 0, 64, 32, 32);
		// 0+32*3 = 96 and 0+32*5 = 160; both cuts are 64 wide, so explode ends where shock begins.
		explode = new TextureRegion(partSprite.width, partSprite.height, 0+32*3, 0, 64, 64);
		shock = new TextureRegion(partSprite.width, partSprite.height, 0+32*5, 0, 64, 64);
		spark = new TextureRegion(partSprite.width, partSprite.height, 32, 0, 32, 32);
		spark_fly = new TextureRegion(partSprite.width, partSprite.height, 64, 0, 32, 32);
		blood = new TextureRegion(partSprite.width, partSprite.height, 0, 32, 32, 32);
		shell = new TextureRegion(partSprite.width, partSprite.height, 64, 32, 32, 32);
		shocking = new TextureRegion(partSprite.width, partSprite.height, 32, 64, 32, 32);
		
		blood_splat_dir[0] = new TextureRegion(partSprite.width, partSprite.height, 0, 96, 64, 64);
		blood_splat_dir[1] = new TextureRegion(partSprite.width, partSprite.height, 64, 96, 64, 64);
		// Same rectangle as blood_splat_dir[0], so both fields show one image.
		blood_splat = new TextureRegion(partSprite.width, partSprite.height, 0, 96, 64, 64);
		
		// Back on hudtex; these fill cells the earlier hud regions leave free.
		restart = new TextureRegion(hudtex.width, hudtex.height, 384, 256, 64, 64);
		scores = new TextureRegion(hudtex.width, hudtex.height, 448, 256, 64, 64);
		scoreZone = new TextureRegion(hudtex.width, hudtex.height, 0, 384, 256, 32);
		texWhite = new TextureRegion(hudtex.width, hudtex.height, 112, 112, 16, 16);
		texReloadBorder = new TextureRegion(hudtex.width, hudtex.height, 400, 0, 96, 32);
		texReloadBar = new TextureRegion(hudtex.width, hudtex.height, 400, 32, 96, 32);
		
		// Columns 6 and 7 of row 4. bomber uses columns 6 and 7 of row 3 and column 7 of row 2.
		turret[0] = new TextureRegion(texSprite.width, texSprite.height, 6*32, 4*32, 32, 32);
		turret[1] = new TextureRegion(texSprite.width, texSprite.height, 7*32, 4*32, 32, 32);
		
		bomber[0] = new TextureRegion(texSprite.width, texSprite.height, 6*32, 3*32, 32, 32);
		bomber[1] = new TextureRegion(texSprite.width, texSprite.height, 7*32, 3*32, 32, 32);
		bomber[2] = new TextureRegion(texSprite.width, texSprite.height, 7*32, 2*32, 32, 32);
		
		// Every slot must hold an object before the field writes below, or they hit null. Any
		// GunStats field not set below keeps its constructor default. The bulletColor writes rely
		// on GunStats providing an array with at least four slots.
		for (int i = 0; i < gunArmory.length; i++) {
		
			gunArmory[i] = new GunStats();
			
		}
		
		// 0 = normal, 1 = 3-burst, 2 = 1-burst
		
		// T-1 Simple
				gunArmory[0].magSize = 16;
				// This block is GUN_P1. Each block sets the same fields in the same order, and its
				// literal index must match the GUN_ constant for that gun.
				gunArmory[0].damage = 20.00f;
				gunArmory[0].accuracy = 2.00f;
				gunArmory[0].penetration = 600;
				gunArmory[0].splash = 0.00f;
				gunArmory[0].splashRadius = 0.00f;
				gunArmory[0].fullDamageRadius = 6.00f;
				gunArmory[0].damageFactorPerUnit = 0.05f;
				gunArmory[0].knockback = 1.00f;
				gunArmory[0].fireRate = 500.0f;
				gunArmory[0].reloadTime = 2.0f;
				gunArmory[0].pellets = 1;
				gunArmory[0].volume = 1.0f;
				// Every gun uses volume 1.0 and volumeDecayPerTile 0.05.
				gunArmory[0].volumeDecayPerTile = 0.05f;
				gunArmory[0].burstShots = 1;
		
					// Four components, each between 0 and 1. The last is 1.00 for every gun. Guns
					// 15, 17 and 19 use pure red, and 16, 18 and 20 use 0.10, 0.10, 0.90; all the
					// others share 1, 1, 0.4.
					gunArmory[0].bulletColor[0] = 1.00f;
					gunArmory[0].bulletColor[1] = 1.00f;
					gunArmory[0].bulletColor[2] = 0.40f;
					gunArmory[0].bulletColor[3] = 1.00f;
			
					gunArmory[0].texReg = pistol;
		
					// Mode 2 in the legend above, with burstShots left at 1.
					gunArmory[0].firingMode = 2;
					gunArmory[0].gunValue = 250;
					
					// Name and the two description lines are literal text for this gun. Some
					// descriptions quote numbers from the stats above, so they must be edited
					// together with those stats.
					gunArmory[0].name = "T-1 Simple";
					gunArmory[0].desc1 = "Easy to use semi-auto pistol.";
					gunArmory[0].desc2 = "A cheap solution for any 'big' problem!";
					
					// gunSound picks a sound by number. 8 is shared by all six E guns, and 9 by
					// guns 8, 9 and 13.
					gunArmory[0].gunSound = 6;
					
					// ammoType follows the family: 0 only for this pistol, 2 for the SB guns, 1
					// for MG, 3 for SG, 4 for H and 5 for E.
					gunArmory[0].ammoType = 0;
					
		// Rapid-2
					gunArmory[1].magSize = 32;
					gunArmory[1].damage = 10.00f;
					gunArmory[1].accuracy = 2.00f;
					gunArmory[1].penetration = 600;
					gunArmory[1].splash = 0.00f;
					gunArmory[1].splashRadius = 0.00f;
					gunArmory[1].fullDamageRadius = 4.00f;
					gunArmory[1].damageFactorPerUnit = 0.10f;
					gunArmory[1].knockback = 1.00f;
					gunArmory[1].fireRate = 500.0f;
					gunArmory[1].reloadTime = 2.0f;
					gunArmory[1].pellets = 1;
					gunArmory[1].volume = 1.0f;
					gunArmory[1].volumeDecayPerTile = 0.05f;
					gunArmory[1].burstShots = 1;
			
					gunArmory[1].bulletColor[0] = 1.00f;
					gunArmory[1].bulletColor[1] = 1.00f;
					gunArmory[1].bulletColor[2] = 0.40f;
					gunArmory[1].bulletColor[3] = 1.00f;
				
					gunArmory[1].texReg = smg;
			
					gunArmory[1].firingMode = 0;
					gunArmory[1].gunValue = 750;
					
					gunArmory[1].name = "Rapid-2";
					gunArmory[1].desc1 = "Very light weight submachine gun that is";
					gunArmory[1].desc2 = "essentially an automatic pistol.";
					
					gunArmory[1].gunSound = 6;
					
					gunArmory[1].ammoType = 2;
		// Covert Cap
					gunArmory[2].magSize = 30;
					gunArmory[2].damage = 15.00f;
					gunArmory[2].accuracy = 1.50f;
					gunArmory[2].penetration = 800;
					gunArmory[2].splash = 0.00f;
					gunArmory[2].splashRadius = 0.00f;
					gunArmory[2].fullDamageRadius = 4.00f;
					gunArmory[2].damageFactorPerUnit = 0.10f;
					gunArmory[2].knockback = 1.75f;
					gunArmory[2].fireRate = 450.0f;
					gunArmory[2].reloadTime = 1.5f;
					gunArmory[2].pellets = 1;
					gunArmory[2].volume = 1.0f;
					gunArmory[2].volumeDecayPerTile = 0.05f;
					gunArmory[2].burstShots = 1;
			
					gunArmory[2].bulletColor[0] = 1.00f;
					gunArmory[2].bulletColor[1] = 1.00f;
					gunArmory[2].bulletColor[2] = 0.40f;
					gunArmory[2].bulletColor[3] = 1.00f;
				
					gunArmory[2].texReg = sb2;
			
					gunArmory[2].firingMode = 0;
					gunArmory[2].gunValue = 1250;
					
					gunArmory[2].name = "Covert Cap";
					gunArmory[2].desc1 = "Light weight and powerful sub machine";
					gunArmory[2].desc2 = "gun that is useful in close operations.";
					
					gunArmory[2].gunSound = 7;
					
					gunArmory[2].ammoType = 2;
		// Ol Blaster
					gunArmory[3].magSize = 24;
					gunArmory[3].damage = 17.00f;
					gunArmory[3].accuracy = 1.50f;
					gunArmory[3].penetration = 1000;
					gunArmory[3].splash = 0.00f;
					gunArmory[3].splashRadius = 0.00f;
					gunArmory[3].fullDamageRadius = 6.00f;
					gunArmory[3].damageFactorPerUnit = 0.05f;
					gunArmory[3].knockback = 1.9f;
					gunArmory[3].fireRate = 600.0f;
					gunArmory[3].reloadTime = 2.0f;
					gunArmory[3].pellets = 1;
					gunArmory[3].volume = 1.0f;
					gunArmory[3].volumeDecayPerTile = 0.05f;
					gunArmory[3].burstShots = 1;
			
					gunArmory[3].bulletColor[0] = 1.00f;
					gunArmory[3].bulletColor[1] = 1.00f;
					gunArmory[3].bulletColor[2] = 0.40f;
					gunArmory[3].bulletColor[3] = 1.00f;
				
					gunArmory[3].texReg = sb3;
			
					gunArmory[3].firingMode = 0;
					gunArmory[3].gunValue = 1500;
					
					gunArmory[3].name = "Ol' Blaster";
					gunArmory[3].desc1 = "Wooden submachine gun alternative with";
					gunArmory[3].desc2 = "a smaller clip but higher damage!";
			
					gunArmory[3].gunSound = 7;
					
					gunArmory[3].ammoType = 2;
		// Bullet Launcher
					gunArmory[4].magSize = 20;
					gunArmory[4].damage = 20.00f;
					gunArmory[4].accuracy = 2.00f;
					gunArmory[4].penetration = 1200;
					gunArmory[4].splash = 0.00f;
					gunArmory[4].splashRadius = 0.00f;
					gunArmory[4].fullDamageRadius = 6.00f;
					gunArmory[4].damageFactorPerUnit = 0.05f;
					gunArmory[4].knockback = 2.00f;
					gunArmory[4].fireRate = 300.0f;
					gunArmory[4].reloadTime = 3.0f;
					gunArmory[4].pellets = 1;
					gunArmory[4].volume = 1.0f;
					gunArmory[4].volumeDecayPerTile = 0.05f;
					gunArmory[4].burstShots = 1;
			
					gunArmory[4].bulletColor[0] = 1.00f;
					gunArmory[4].bulletColor[1] = 1.00f;
					gunArmory[4].bulletColor[2] = 0.40f;
					gunArmory[4].bulletColor[3] = 1.00f;
				
					gunArmory[4].texReg = sb4;
			
					gunArmory[4].firingMode = 0;
					gunArmory[4].gunValue = 1500;
					
					gunArmory[4].name = "Bullet Launcher";
					gunArmory[4].desc1 = "Fat sub machine gun with lower fire rate";
					gunArmory[4].desc2 = "but packs a strong punch!";
			
					gunArmory[4].gunSound = 3;
					
					gunArmory[4].ammoType = 2;
		// T-20 Burst
					gunArmory[5].magSize = 24;
					gunArmory[5].damage = 20.00f;
					gunArmory[5].accuracy = 1.00f;
					gunArmory[5].penetration = 1000;
					gunArmory[5].splash = 0.00f;
					gunArmory[5].splashRadius = 0.00f;
					gunArmory[5].fullDamageRadius = 6.00f;
					gunArmory[5].damageFactorPerUnit = 0.05f;
					gunArmory[5].knockback = 2.00f;
					gunArmory[5].fireRate = 500.0f;
					gunArmory[5].reloadTime = 2.0f;
					gunArmory[5].pellets = 1;
					gunArmory[5].volume = 1.0f;
					gunArmory[5].volumeDecayPerTile = 0.05f;
					// burstShots 3 pairs with firingMode 1, the 3-burst mode in the legend.
					gunArmory[5].burstShots = 3;
			
					gunArmory[5].bulletColor[0] = 1.00f;
					gunArmory[5].bulletColor[1] = 1.00f;
					gunArmory[5].bulletColor[2] = 0.40f;
					gunArmory[5].bulletColor[3] = 1.00f;
				
					gunArmory[5].texReg = m16;
			
					gunArmory[5].firingMode = 1;
					gunArmory[5].gunValue = 1750;
					
					gunArmory[5].name = "T-20 Burst";
					gunArmory[5].desc1 = "Burst fire common assault rifle with a";
					gunArmory[5].desc2 = "decent sized clip and high accuracy.";
			
					gunArmory[5].gunSound = 7;
					
					gunArmory[5].ammoType = 1;
		// Surplus Machine Gun
		gunArmory[6].magSize = 20;
		gunArmory[6].damage = 22.00f;
		gunArmory[6].accuracy = 1.00f;
		gunArmory[6].penetration = 1000;
		gunArmory[6].splash = 0.00f;
		gunArmory[6].splashRadius = 0.00f;
		gunArmory[6].fullDamageRadius = 6.00f;
		gunArmory[6].damageFactorPerUnit = 0.05f;
		gunArmory[6].knockback = 2.00f;
		gunArmory[6].fireRate = 600.0f;
		gunArmory[6].reloadTime = 2.0f;
		gunArmory[6].pellets = 1;
		gunArmory[6].volume = 1.0f;
		gunArmory[6].volumeDecayPerTile = 0.05f;
		gunArmory[6].burstShots = 1;

		gunArmory[6].bulletColor[0] = 1.00f;
		gunArmory[6].bulletColor[1] = 1.00f;
		gunArmory[6].bulletColor[2] = 0.40f;
		gunArmory[6].bulletColor[3] = 1.00f;
	
		gunArmory[6].texReg = ak47;

		gunArmory[6].firingMode = 0;
		gunArmory[6].gunValue = 1750;
		
		gunArmory[6].name = "Surplus Machine Gun";
		gunArmory[6].desc1 = "Full auto assault rifle aleternative";
		gunArmory[6].desc2 = "to the T-20 burst.";

		gunArmory[6].gunSound = 4;
		
		gunArmory[6].ammoType = 1;
		// Wicker
		gunArmory[7].magSize = 32;
		gunArmory[7].damage = 20.00f;
		gunArmory[7].accuracy = 2.00f;
		gunArmory[7].penetration = 1000;
		gunArmory[7].splash = 0.00f;
		gunArmory[7].splashRadius = 0.00f;
		gunArmory[7].fullDamageRadius = 6.00f;
		gunArmory[7].damageFactorPerUnit = 0.05f;
		gunArmory[7].knockback = 1.75f;
		gunArmory[7].fireRate = 600.0f;
		gunArmory[7].reloadTime = 2.5f;
		gunArmory[7].pellets = 1;
		gunArmory[7].volume = 1.0f;
		gunArmory[7].volumeDecayPerTile = 0.05f;
		gunArmory[7].burstShots = 1;

		gunArmory[7].bulletColor[0] = 1.00f;
		gunArmory[7].bulletColor[1] = 1.00f;
		gunArmory[7].bulletColor[2] = 0.40f;
		gunArmory[7].bulletColor[3] = 1.00f;
	
		gunArmory[7].texReg = sten;

		gunArmory[7].firingMode = 0;
		gunArmory[7].gunValue = 1900;
		
		gunArmory[7].name = "Wicker";
		gunArmory[7].desc1 = "Full auto assault rifle with large clip";
		gunArmory[7].desc2 = "but lower accuracy than other weapons.";

		gunArmory[7].gunSound = 10;
		
		gunArmory[7].ammoType = 1;
		// Slow Cooker
		gunArmory[8].magSize = 16;
		gunArmory[8].damage = 26.00f;
		gunArmory[8].accuracy = 2.00f;
		gunArmory[8].penetration = 1400;
		gunArmory[8].splash = 0.00f;
		gunArmory[8].splashRadius = 0.00f;
		gunArmory[8].fullDamageRadius = 6.00f;
		gunArmory[8].damageFactorPerUnit = 0.05f;
		gunArmory[8].knockback = 2.50f;
		gunArmory[8].fireRate = 240.0f;
		gunArmory[8].reloadTime = 3.5f;
		gunArmory[8].pellets = 1;
		gunArmory[8].volume = 1.0f;
		gunArmory[8].volumeDecayPerTile = 0.05f;
		gunArmory[8].burstShots = 1;

		gunArmory[8].bulletColor[0] = 1.00f;
		gunArmory[8].bulletColor[1] = 1.00f;
		gunArmory[8].bulletColor[2] = 0.40f;
		gunArmory[8].bulletColor[3] = 1.00f;
	
		gunArmory[8].texReg = mg4;

		gunArmory[8].firingMode = 0;
		gunArmory[8].gunValue = 2000;
		
		gunArmory[8].name = "Slow Cooker";
		gunArmory[8].desc1 = "Heavy machine gun with high damage";
		gunArmory[8].desc2 = "but a smaller clip size and a slow ROF.";
		
		gunArmory[8].gunSound = 9;
		
		gunArmory[8].ammoType = 1;
		// Plunker
		gunArmory[9].magSize = 20;
		gunArmory[9].damage = 28.00f;
		gunArmory[9].accuracy = 1.00f;
		gunArmory[9].penetration = 1000;
		gunArmory[9].splash = 0.00f;
		gunArmory[9].splashRadius = 0.00f;
		gunArmory[9].fullDamageRadius = 6.00f;
		gunArmory[9].damageFactorPerUnit = 0.05f;
		gunArmory[9].knockback = 2.00f;
		gunArmory[9].fireRate = 600.0f;
		gunArmory[9].reloadTime = 2.0f;
		gunArmory[9].pellets = 1;
		gunArmory[9].volume = 1.0f;
		gunArmory[9].volumeDecayPerTile = 0.05f;
		gunArmory[9].burstShots = 1;

		gunArmory[9].bulletColor[0] = 1.00f;
		gunArmory[9].bulletColor[1] = 1.00f;
		gunArmory[9].bulletColor[2] = 0.40f;
		gunArmory[9].bulletColor[3] = 1.00f;
	
		gunArmory[9].texReg = mg5;

		gunArmory[9].firingMode = 0;
		gunArmory[9].gunValue = 3000;
		
		gunArmory[9].name = "Plunker";
		gunArmory[9].desc1 = "All around great, powerful weapon";
		gunArmory[9].desc2 = "ideal for all ranges of combat.";
		

		gunArmory[9].gunSound = 9;
		
		gunArmory[9].ammoType = 1;
		// Auto Blaster
		gunArmory[10].magSize = 8;
		gunArmory[10].damage = 20.00f;
		gunArmory[10].accuracy = 4.00f;
		gunArmory[10].penetration = 1000;
		gunArmory[10].splash = 0.00f;
		gunArmory[10].splashRadius = 0.00f;
		gunArmory[10].fullDamageRadius = 6.00f;
		gunArmory[10].damageFactorPerUnit = 0.05f;
		gunArmory[10].knockback = 3.0f;
		gunArmory[10].fireRate = 180.0f;
		gunArmory[10].reloadTime = 4.0f;
		// desc1 quotes this pellet count of 8.
		gunArmory[10].pellets = 8;
		gunArmory[10].volume = 1.0f;
		gunArmory[10].volumeDecayPerTile = 0.05f;
		gunArmory[10].burstShots = 1;

		gunArmory[10].bulletColor[0] = 1.00f;
		gunArmory[10].bulletColor[1] = 1.00f;
		gunArmory[10].bulletColor[2] = 0.40f;
		gunArmory[10].bulletColor[3] = 1.00f;
	
		gunArmory[10].texReg = spaz;

		gunArmory[10].firingMode = 0;
		gunArmory[10].gunValue = 2250;
		
		gunArmory[10].name = "Auto Blaster";
		gunArmory[10].desc1 = "Automatic shotgun. Fires 8 pellets";
		gunArmory[10].desc2 = "with high penetration but low accuracy.";
		

		gunArmory[10].gunSound = 11;
		
		gunArmory[10].ammoType = 3;
		// Pump Action
		gunArmory[11].magSize = 6;
		gunArmory[11].damage = 28.00f;
		gunArmory[11].accuracy = 3.00f;
		gunArmory[11].penetration = 1000;
		gunArmory[11].splash = 0.00f;
		gunArmory[11].splashRadius = 0.00f;
		gunArmory[11].fullDamageRadius = 6.00f;
		gunArmory[11].damageFactorPerUnit = 0.05f;
		gunArmory[11].knockback = 2.0f;
		gunArmory[11].fireRate = 500.0f;
		gunArmory[11].reloadTime = 2.0f;
		// desc1 quotes this pellet count of 3.
		gunArmory[11].pellets = 3;
		gunArmory[11].volume = 1.0f;
		gunArmory[11].volumeDecayPerTile = 0.05f;
		gunArmory[11].burstShots = 1;

		gunArmory[11].bulletColor[0] = 1.00f;
		gunArmory[11].bulletColor[1] = 1.00f;
		gunArmory[11].bulletColor[2] = 0.40f;
		gunArmory[11].bulletColor[3] = 1.00f;
	
		gunArmory[11].texReg = shotgun1;

		gunArmory[11].firingMode = 2;
		gunArmory[11].gunValue = 1800;
		
		gunArmory[11].name = "Pump Action";
		gunArmory[11].desc1 = "Pump action shotgun that fires 3 pellets";
		gunArmory[11].desc2 = "sure to put a damper on anybody's day.";
		

		gunArmory[11].gunSound = 12;
		
		gunArmory[11].ammoType = 3;
		// Double Barrel
		gunArmory[12].magSize = 2;
		gunArmory[12].damage = 40.00f;
		gunArmory[12].accuracy = 4.00f;
		gunArmory[12].penetration = 1000;
		gunArmory[12].splash = 0.00f;
		gunArmory[12].splashRadius = 0.00f;
		gunArmory[12].fullDamageRadius = 6.00f;
		gunArmory[12].damageFactorPerUnit = 0.05f;
		gunArmory[12].knockback = 2.0f;
		gunArmory[12].fireRate = 500.0f;
		gunArmory[12].reloadTime = 4.0f;
		// 6 pellets x 40 damage = 240, the total stated in desc1.
		gunArmory[12].pellets = 6;
		gunArmory[12].volume = 1.0f;
		gunArmory[12].volumeDecayPerTile = 0.05f;
		gunArmory[12].burstShots = 1;

		gunArmory[12].bulletColor[0] = 1.00f;
		gunArmory[12].bulletColor[1] = 1.00f;
		gunArmory[12].bulletColor[2] = 0.40f;
		gunArmory[12].bulletColor[3] = 1.00f;
	
		gunArmory[12].texReg = shotgun2;

		gunArmory[12].firingMode = 2;
		gunArmory[12].gunValue = 2600;
		
		gunArmory[12].name = "Double Barrel";
		gunArmory[12].desc1 = "Deals up to 240 damage per shot in total";
		gunArmory[12].desc2 = "but has a small clip size.";
		

		gunArmory[12].gunSound = 12;
		
		gunArmory[12].ammoType = 3;
		// Heavy Box
		gunArmory[13].magSize = 100;
		gunArmory[13].damage = 35.00f;
		gunArmory[13].accuracy = 1.00f;
		gunArmory[13].penetration = 1600;
		gunArmory[13].splash = 0.00f;
		gunArmory[13].splashRadius = 0.00f;
		gunArmory[13].fullDamageRadius = 6.00f;
		gunArmory[13].damageFactorPerUnit = 0.10f;
		gunArmory[13].knockback = 4.0f;
		gunArmory[13].fireRate = 360.0f;
		gunArmory[13].reloadTime = 5.0f;
		gunArmory[13].pellets = 1;
		gunArmory[13].volume = 1.0f;
		gunArmory[13].volumeDecayPerTile = 0.05f;
		gunArmory[13].burstShots = 1;

		gunArmory[13].bulletColor[0] = 1.00f;
		gunArmory[13].bulletColor[1] = 1.00f;
		gunArmory[13].bulletColor[2] = 0.40f;
		gunArmory[13].bulletColor[3] = 1.00f;
	
		gunArmory[13].texReg = h1;

		gunArmory[13].firingMode = 0;
		gunArmory[13].gunValue = 4500;
		
		gunArmory[13].name = "Heavy Box";
		gunArmory[13].desc1 = "Heavy gun that has a huge clip size";
		gunArmory[13].desc2 = "with high damage bullets and low ROF.";
		

		gunArmory[13].gunSound = 9;
		
		gunArmory[13].ammoType = 4;
		// Compact Heavy
		gunArmory[14].magSize = 60;
		gunArmory[14].damage = 42.00f;
		gunArmory[14].accuracy = 1.00f;
		gunArmory[14].penetration = 1800;
		gunArmory[14].splash = 0.00f;
		gunArmory[14].splashRadius = 0.00f;
		gunArmory[14].fullDamageRadius = 6.00f;
		gunArmory[14].damageFactorPerUnit = 0.10f;
		gunArmory[14].knockback = 4.0f;
		gunArmory[14].fireRate = 420.0f;
		gunArmory[14].reloadTime = 4.0f;
		gunArmory[14].pellets = 1;
		gunArmory[14].volume = 1.0f;
		gunArmory[14].volumeDecayPerTile = 0.05f;
		gunArmory[14].burstShots = 1;

		gunArmory[14].bulletColor[0] = 1.00f;
		gunArmory[14].bulletColor[1] = 1.00f;
		gunArmory[14].bulletColor[2] = 0.40f;
		gunArmory[14].bulletColor[3] = 1.00f;
	
		gunArmory[14].texReg = h2;

		gunArmory[14].firingMode = 0;
		gunArmory[14].gunValue = 5000;
		
		gunArmory[14].name = "Compact Heavy";
		gunArmory[14].desc1 = "Heavy weapon similar to a machine gun.";
		gunArmory[14].desc2 = "Packs a powerful punch at high ROF.";
		

		gunArmory[14].gunSound = 5;
		
		gunArmory[14].ammoType = 4;
		// Heat Gun
		gunArmory[15].magSize = 16;
		gunArmory[15].damage = 120.00f;
		gunArmory[15].accuracy = 0.50f;
		gunArmory[15].penetration = 1400;
		// One of only three guns with splash (15, 16 and 20); every other gun keeps splash and
		// splashRadius at 0.
		gunArmory[15].splash = 60.00f;
		gunArmory[15].splashRadius = 2.00f;
		gunArmory[15].fullDamageRadius = 8.00f;
		gunArmory[15].damageFactorPerUnit = 0.025f;
		gunArmory[15].knockback = 4.0f;
		gunArmory[15].fireRate = 200.0f;
		gunArmory[15].reloadTime = 4.0f;
		gunArmory[15].pellets = 1;
		gunArmory[15].volume = 1.0f;
		gunArmory[15].volumeDecayPerTile = 0.05f;
		gunArmory[15].burstShots = 1;

		gunArmory[15].bulletColor[0] = 1.00f;
		gunArmory[15].bulletColor[1] = 0.00f;
		gunArmory[15].bulletColor[2] = 0.00f;
		gunArmory[15].bulletColor[3] = 1.00f;
	
		gunArmory[15].texReg = heat;

		gunArmory[15].firingMode = 0;
		gunArmory[15].gunValue = 8000;
		
		gunArmory[15].name = "Heat Gun";
		gunArmory[15].desc1 = "Super secret heat laser type weapon";
		gunArmory[15].desc2 = "that explodes on impact of the projectile.";
		

		gunArmory[15].gunSound = 8;
		
		gunArmory[15].ammoType = 5;
		// Energy Accelerated Rail
		gunArmory[16].magSize = 60;
		gunArmory[16].damage = 600.00f;
		// Accuracy 0 is the lowest in the table; the other guns range from 0.15 to 4.
		gunArmory[16].accuracy = 0.00f;
		gunArmory[16].penetration = 2800;
		gunArmory[16].splash = 300.00f;
		gunArmory[16].splashRadius = 3.00f;
		gunArmory[16].fullDamageRadius = 10.00f;
		gunArmory[16].damageFactorPerUnit = 0.005f;
		gunArmory[16].knockback = 6.0f;
		gunArmory[16].fireRate = 360.0f;
		gunArmory[16].reloadTime = 3.0f;
		gunArmory[16].pellets = 1;
		gunArmory[16].volume = 1.0f;
		gunArmory[16].volumeDecayPerTile = 0.05f;
		gunArmory[16].burstShots = 1;

		gunArmory[16].bulletColor[0] = 0.10f;
		gunArmory[16].bulletColor[1] = 0.10f;
		gunArmory[16].bulletColor[2] = 0.90f;
		gunArmory[16].bulletColor[3] = 1.00f;
	
		gunArmory[16].texReg = e2;

		gunArmory[16].firingMode = 0;
		// The highest gunValue. Values are not ordered by index, e.g. 2250, 1800, 2600 for guns 10
		// to 12.
		gunArmory[16].gunValue = 30000;
		
		gunArmory[16].name = "Energy Accelerated Rail";
		gunArmory[16].desc1 = "The best weapon in the game. Vaporizes";
		gunArmory[16].desc2 = "target with condensed energy beam.";
		

		gunArmory[16].gunSound = 8;
		
		gunArmory[16].ammoType = 5;
		// Energy Shotgun
		gunArmory[17].magSize = 8;
		gunArmory[17].damage = 80.00f;
		gunArmory[17].accuracy = 2.00f;
		gunArmory[17].penetration = 2000;
		gunArmory[17].splash = 0.00f;
		gunArmory[17].splashRadius = 0.00f;
		gunArmory[17].fullDamageRadius = 8.00f;
		gunArmory[17].damageFactorPerUnit = 0.025f;
		gunArmory[17].knockback = 4.0f;
		gunArmory[17].fireRate = 200.0f;
		gunArmory[17].reloadTime = 4.0f;
		gunArmory[17].pellets = 4;
		gunArmory[17].volume = 1.0f;
		gunArmory[17].volumeDecayPerTile = 0.05f;
		gunArmory[17].burstShots = 1;

		gunArmory[17].bulletColor[0] = 1.00f;
		gunArmory[17].bulletColor[1] = 0.00f;
		gunArmory[17].bulletColor[2] = 0.00f;
		gunArmory[17].bulletColor[3] = 1.00f;
	
		gunArmory[17].texReg = e3;

		gunArmory[17].firingMode = 2;
		gunArmory[17].gunValue = 15000;
		
		gunArmory[17].name = "Energy Shotgun";
		gunArmory[17].desc1 = "Experimental shotgun that superheats";
		gunArmory[17].desc2 = "pellets and launches them at the target.";
		

		gunArmory[17].gunSound = 8;
		
		gunArmory[17].ammoType = 5;
		// Pulse Gun
		gunArmory[18].magSize = 30;
		gunArmory[18].damage = 160.00f;
		gunArmory[18].accuracy = 0.50f;
		gunArmory[18].penetration = 1400;
		gunArmory[18].splash = 0.00f;
		gunArmory[18].splashRadius = 0.00f;
		gunArmory[18].fullDamageRadius = 8.00f;
		gunArmory[18].damageFactorPerUnit = 0.025f;
		gunArmory[18].knockback = 4.0f;
		gunArmory[18].fireRate = 500.0f;
		gunArmory[18].reloadTime = 2.0f;
		gunArmory[18].pellets = 1;
		gunArmory[18].volume = 1.0f;
		gunArmory[18].volumeDecayPerTile = 0.05f;
		gunArmory[18].burstShots = 1;

		gunArmory[18].bulletColor[0] = 0.10f;
		gunArmory[18].bulletColor[1] = 0.10f;
		gunArmory[18].bulletColor[2] = 0.90f;
		gunArmory[18].bulletColor[3] = 1.00f;
	
		gunArmory[18].texReg = e4;

		gunArmory[18].firingMode = 0;
		gunArmory[18].gunValue = 12000;
		
		gunArmory[18].name = "Pulse Gun";
		gunArmory[18].desc1 = "Entry experimental weapon that behaves";
		gunArmory[18].desc2 = "like a machine gun with energy twist.";
		

		gunArmory[18].gunSound = 8;
		
		gunArmory[18].ammoType = 5;
		// Auto Muncher
		gunArmory[19].magSize = 12;
		gunArmory[19].damage = 120.00f;
		gunArmory[19].accuracy = 4.00f;
		gunArmory[19].penetration = 1400;
		gunArmory[19].splash = 0.00f;
		gunArmory[19].splashRadius = 0.00f;
		gunArmory[19].fullDamageRadius = 8.00f;
		gunArmory[19].damageFactorPerUnit = 0.025f;
		gunArmory[19].knockback = 4.0f;
		gunArmory[19].fireRate = 200.0f;
		gunArmory[19].reloadTime = 4.0f;
		gunArmory[19].pellets = 4;
		gunArmory[19].volume = 1.0f;
		gunArmory[19].volumeDecayPerTile = 0.05f;
		gunArmory[19].burstShots = 1;

		gunArmory[19].bulletColor[0] = 1.00f;
		gunArmory[19].bulletColor[1] = 0.00f;
		gunArmory[19].bulletColor[2] = 0.00f;
		gunArmory[19].bulletColor[3] = 1.00f;
	
		gunArmory[19].texReg = e5;

		gunArmory[19].firingMode = 0;
		gunArmory[19].gunValue = 24000;
		
		gunArmory[19].name = "Auto Muncher";
		gunArmory[19].desc1 = "Automatic energy beam flinger that is";
		gunArmory[19].desc2 = "great fun to use and to zap baddies.";
		

		gunArmory[19].gunSound = 8;
		
		gunArmory[19].ammoType = 5;
		// Focused Fusion
		gunArmory[20].magSize = 20;
		gunArmory[20].damage = 360.00f;
		gunArmory[20].accuracy = 0.15f;
		gunArmory[20].penetration = 2000;
		gunArmory[20].splash = 80.00f;
		gunArmory[20].splashRadius = 1.50f;
		gunArmory[20].fullDamageRadius = 8.00f;
		gunArmory[20].damageFactorPerUnit = 0.025f;
		gunArmory[20].knockback = 4.0f;
		gunArmory[20].fireRate = 240.0f;
		gunArmory[20].reloadTime = 4.0f;
		gunArmory[20].pellets = 3;
		gunArmory[20].volume = 1.0f;
		gunArmory[20].volumeDecayPerTile = 0.05f;
		gunArmory[20].burstShots = 3;

		gunArmory[20].bulletColor[0] = 0.10f;
		gunArmory[20].bulletColor[1] = 0.10f;
		gunArmory[20].bulletColor[2] = 0.90f;
		gunArmory[20].bulletColor[3] = 1.00f;
	
		gunArmory[20].texReg = e6;

		gunArmory[20].firingMode = 2;
		gunArmory[20].gunValue = 26000;
		
		gunArmory[20].name = "Focused Fusion";
		gunArmory[20].desc1 = "Fires multiple fusion beams that explode";
		gunArmory[20].desc2 = "on contact. Garaunteed to hurt.";
		

		gunArmory[20].gunSound = 8;
		
		gunArmory[20].ammoType = 5;
		
	}

}
