/*
 * Builds the shared rendering and weapon resources that the rest of the game reads through public
 * static fields, all in one pass done by loadAndSetupAssets. The pass first builds four shader
 * programs from vertex and fragment source read out of raw resources. It then loads four atlas
 * textures and cuts named TextureRegions out of them by pixel rectangle. Last, it fills gunArmory
 * with one GunStats per gun index, and each stage reads what the earlier one wrote. Until the
 * method runs, every field it assigns holds null and the fixed-size arrays hold only null slots.
 */
package com.raltetec.games.puzzler;

import android.opengl.GLES20;

import com.raltetec.games.puzzler.gl.BulletGLProgram;
import com.raltetec.games.puzzler.gl.GLShader;
import com.raltetec.games.puzzler.gl.MapGLProgram;
import com.raltetec.games.puzzler.gl.PlayerGLProgram;
import com.raltetec.games.puzzler.gl.ShadowMapGLProgram;
import com.raltetec.games.puzzler.gl.Texture;
import com.raltetec.games.puzzler.gl.TextureRegion;
import com.raltetec.games.puzzler.gun.Gun;
import com.raltetec.games.puzzler.gun.GunStats;
import com.raltetec.util.Utility;

/**
 * Holds no instance state, so all code sees the same regions, programs and gun table. A second
 * call to loadAndSetupAssets replaces every one of them with new objects, and references taken
 * before that call keep pointing at the old objects.
 */
public class Assets {
	
	/**
	 * Sets the length of gunArmory and so the loop bound in loadAndSetupAssets. The index
	 * constants below run from 0 to 20, so GUN_E6 = 20 is the last valid slot. A new index of 21
	 * or above needs this raised first, or its stat writes throw ArrayIndexOutOfBoundsException.
	 */
	public static final int GUNS_TOTAL = 21;
	
	/**
	 * Indices into gunArmory, grouped by family.
	 */
	public static final int GUN_P1 = 0;
	/**
	 * The families follow each other with no gaps: 0 for the pistol, 1 to 4 for SB, 5 to 9 for MG,
	 * 10 to 12 for SG, 13 and 14 for H and 15 to 20 for E. Each value gets exactly one stat block
	 * in loadAndSetupAssets, so no slot is left unconfigured.
	 */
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
	 * Allocated at class load with 21 null slots. The loop in loadAndSetupAssets puts a fresh
	 * GunStats into each slot before any field is written.
	 */
	public static GunStats[] gunArmory = new GunStats[GUNS_TOTAL];
	
	/**
	 * Frame arrays have fixed lengths, and loadAndSetupAssets writes every slot inside those
	 * bounds. For example, security_gun has four frames while security_nogun has three. Adding a
	 * frame means growing the array here as well.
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
	
	/**
	 * The atlases the regions are cut from. texSprite backs the character, pickup and gun regions,
	 * partSprite the particle regions, and hudtex the interface regions. No region in this class
	 * is cut from tileSet.
	 */
	public static Texture texSprite, partSprite, tileSet, hudtex;
	
	/**
	 * Each program is built in loadAndSetupAssets from one vertex GLShader and one fragment
	 * GLShader.
	 */
	public static MapGLProgram glMapProgram;
	public static ShadowMapGLProgram glShadowMapProgram;
	public static BulletGLProgram bulletProgram;
	
	public static PlayerGLProgram glPlayerProgram;

	
	/**
	 * Must run before any field here is read, and its stages must keep their order: programs,
	 * textures, regions, guns. Moving a region above the Texture it reads throws
	 * NullPointerException on hudtex.width or texSprite.width. Moving a gun block above the
	 * regions leaves its texReg null with no error.
	 */
	public static void loadAndSetupAssets() {
		
		// Source text for each stage comes from a raw resource with a matching name, v_map with
		// f_map here. The GLES20 constant tells GLShader which shader stage the text is for.
		glMapProgram = new MapGLProgram(new GLShader(GLES20.GL_VERTEX_SHADER, Utility.readRawTextFile( R.raw.v_map )),
				new GLShader(GLES20.GL_FRAGMENT_SHADER, Utility.readRawTextFile( R.raw.f_map )));
		
		glShadowMapProgram = new ShadowMapGLProgram(new GLShader(GLES20.GL_VERTEX_SHADER, Utility.readRawTextFile( R.raw.v_shadowmap )),
				new GLShader(GLES20.GL_FRAGMENT_SHADER, Utility.readRawTextFile( R.raw.f_shadowmap )));
		
		bulletProgram = new BulletGLProgram(new GLShader(GLES20.GL_VERTEX_SHADER, Utility.readRawTextFile( R.raw.v_bullet )),
				new GLShader(GLES20.GL_FRAGMENT_SHADER, Utility.readRawTextFile( R.raw.f_bullet )));
		
		// The player program is built from the v_sprite and f_sprite sources, not from resources
		// named for the player.
		glPlayerProgram = new PlayerGLProgram(new GLShader(GLES20.GL_VERTEX_SHADER, Utility.readRawTextFile( R.raw.v_sprite )),
				new GLShader(GLES20.GL_FRAGMENT_SHADER, Utility.readRawTextFile( R.raw.f_sprite )));

		// Textures are loaded before any region because every TextureRegion below takes its atlas
		// width and height from these objects.
		texSprite = new Texture( R.drawable.sprites );
		partSprite = new Texture( R.drawable.particle );
		tileSet = new Texture( R.drawable.van );
		hudtex = new Texture( R.drawable.hud );
		
		// Each HUD region takes the hudtex size, then a pixel rectangle given as x, y, width and
		// height. The top row packs left to right: this 96x96 button at x 0, topbarTexReg at 96,
		// levelButtonTexReg at 192, reloadTexReg at 256, checkmarkTexReg at 352, slidebarTexReg at
		// 384 and the reload bar pieces at 400.
		buttonTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 0, 96, 96);
		
		reloadTexReg = new TextureRegion(hudtex.width, hudtex.height, 256, 0, 96, 96);
		
		checkmarkTexReg = new TextureRegion(hudtex.width, hudtex.height, 352, 0, 32, 32);
		
		topbarTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 0, 96, 32);
		
		levelButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 192, 0, 64, 64);
		// The lock and equipped variants sit side by side at y 256, 64 pixels apart. They match
		// the 64x64 size of levelButtonTexReg.
		levelLockButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 256, 256, 64, 64);
		equippedButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 320, 256, 64, 64);
		
		// Spans x 0 to 320 on the row at y 320, and joyBack follows directly at x 320 on the same
		// row.
		buyButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 320, 320, 64);
		
		// Two 32x32 arrows under levelButtonTexReg, at x 192 and x 224 on y 64.
		buttonLeftTexReg = new TextureRegion(hudtex.width, hudtex.height, 192, 64, 32, 32);
		buttonRightTexReg = new TextureRegion(hudtex.width, hudtex.height, 224, 64, 32, 32);
		
		// backTopTexReg reuses the top half of backTexReg: the same origin (0, 128) with height 64
		// instead of 128.
		backTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 128, 128, 128);
		backTopTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 128, 128, 64);
		back2TexReg = new TextureRegion(hudtex.width, hudtex.height, 128, 128, 128, 128);
		// back2TexReg is also cut into three vertical strips that cover it exactly: left from 128
		// to 160, center from 160 to 224, right from 224 to 256. Their widths are 32 + 64 + 32 =
		// 128, so the center is twice as wide as each edge.
		back2LeftTexReg = new TextureRegion(hudtex.width, hudtex.height, 128, 128, 32, 128);
		back2CenterTexReg = new TextureRegion(hudtex.width, hudtex.height, 160, 128, 64, 128);
		back2RightTexReg = new TextureRegion(hudtex.width, hudtex.height, 224, 128, 32, 128);
		// back3TexReg and backDimTexReg continue the same 128-pixel band at x 256 and x 384.
		back3TexReg = new TextureRegion(hudtex.width, hudtex.height, 256, 128, 128, 128);
		backDimTexReg = new TextureRegion(hudtex.width, hudtex.height, 384, 128, 128, 128);
		// hpbarTexReg is 16 pixels high at y 32, so the 32x32 icons under it start at y 48: target
		// at x 96, pause at 128 and ammo at 160.
		hpbarTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 32, 96, 16);
		targetTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 48, 32, 32);
		pauseTexReg = new TextureRegion(hudtex.width, hudtex.height, 128, 48, 32, 32);
		ammoTexReg = new TextureRegion(hudtex.width, hudtex.height, 160, 48, 32, 32);
		
		// menuButtonTexReg sits right under the 96x96 button, at y 96. The long variant is 192
		// wide, twice its width, and starts at x 192.
		menuButtonTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 96, 96, 32);
		menuButtonLongTexReg = new TextureRegion(hudtex.width, hudtex.height, 192, 96, 192, 32);
		
		countbackTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 80, 96, 32);
		
		titleTexReg = new TextureRegion(hudtex.width, hudtex.height, 0, 256, 256, 64);
		
		// sliderTexReg and texWhite (set later at x 112) are 16x16 neighbours at y 112.
		// slidebarTexReg is a 16x128 vertical strip at x 384.
		sliderTexReg = new TextureRegion(hudtex.width, hudtex.height, 96, 112, 16, 16);
		slidebarTexReg = new TextureRegion(hudtex.width, hudtex.height, 384, 0, 16, 128);
		
		// joystick is half the size of joyBack, 64 against 128, and sits just right of it at x
		// 448.
		joyBack = new TextureRegion(hudtex.width, hudtex.height, 320, 320, 128, 128);
		joystick = new TextureRegion(hudtex.width, hudtex.height, 448, 320, 64, 64);
		
		//Characters size 32 x 32
		bunny[0] = new TextureRegion(texSprite.width, texSprite.height, (32*4), 96, 32, 32);
		// On texSprite, x and y are written as a column or row times 32. So bunny[1] at 32*5 is
		// the cell to the right of bunny[0] at 32*4, and both are on row 3 (y 96).
		bunny[1] = new TextureRegion(texSprite.width, texSprite.height, (32*5), 96, 32, 32);
		
		// The only 48x48 sprites here, and they are offset from the 32 grid. 48*1+16 gives x 64
		// and 48*2+32 gives y 128; flameBobDead moves one 48-pixel step right, to x 112.
		flameBob = new TextureRegion(texSprite.width, texSprite.height, 48*1+16, 48*2+32, 48, 48);
		flameBobDead = new TextureRegion(texSprite.width, texSprite.height, 48*2+16, 48*2+32, 48, 48);
		flamethrower = new TextureRegion(texSprite.width, texSprite.height, 1*32, 3*64, 32, 32);
		
		// Three unarmed player frames sit on row 0 at x 0, 32 and 64, and the armed frames use the
		// same columns on row 1 (y 32). Any index used to pick a frame from these arrays must stay
		// below 3.
		player_nogun[0] = new TextureRegion(texSprite.width, texSprite.height, 0, 0, 32, 32);
		player_nogun[1] = new TextureRegion(texSprite.width, texSprite.height, 1*32, 0, 32, 32);
		player_nogun[2] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 0, 32, 32);
		
		player_gun[0] = new TextureRegion(texSprite.width, texSprite.height, 0, 32, 32, 32);
		player_gun[1] = new TextureRegion(texSprite.width, texSprite.height, 1*32, 32, 32, 32);
		player_gun[2] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 32, 32, 32);
		
		player_dead = new TextureRegion(texSprite.width, texSprite.height, 3*32, 3*32, 32, 32);
				
		// Security frames start at column 3 on the same two rows as the player. The armed set has
		// a fourth frame at column 6 (x 192), which is why security_gun has length 4.
		security_nogun[0] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 0, 32, 32);
		security_nogun[1] = new TextureRegion(texSprite.width, texSprite.height, 4*32, 0, 32, 32);
		security_nogun[2] = new TextureRegion(texSprite.width, texSprite.height, 5*32, 0, 32, 32);
		
		security_gun[0] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 32, 32, 32);
		security_gun[1] = new TextureRegion(texSprite.width, texSprite.height, 4*32, 32, 32, 32);
		security_gun[2] = new TextureRegion(texSprite.width, texSprite.height, 5*32, 32, 32, 32);
		security_gun[3] = new TextureRegion(texSprite.width, texSprite.height, 6*32, 32, 32, 32);	
		
		skeleton = new TextureRegion(texSprite.width, texSprite.height, 2*32, 3*32, 32, 32);
		alternator = new TextureRegion(texSprite.width, texSprite.height, 0, 2*32, 32, 32);
		cube = new TextureRegion(texSprite.width, texSprite.height, 1*32, 64*1, 32, 32);
		
		// Four money frames fill columns 2 to 5 of row 2 (y 64), next to alternator and cube in
		// columns 0 and 1.
		money[0] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 2*32, 32, 32);
		money[1] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 2*32, 32, 32);
		money[2] = new TextureRegion(texSprite.width, texSprite.height, 4*32, 2*32, 32, 32);
		money[3] = new TextureRegion(texSprite.width, texSprite.height, 5*32, 2*32, 32, 32);
		
		// These take columns 6 and 7 of row 0, after the unarmed security frames end at x 160 + 32
		// = 192.
		healthpack = new TextureRegion(texSprite.width, texSprite.height, 6*32, 0, 32, 32);
		ammopack = new TextureRegion(texSprite.width, texSprite.height, 7*32, 0, 32, 32);
		
		door[0] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 3*32, 32, 32);
		door[1] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 3*32, 32, 32);
		
		// Both detector frames sit on row 4 (y 128), in columns 2 and 3.
		detector[0] = new TextureRegion(texSprite.width, texSprite.height, 2*32, 4*32, 32, 32);
		detector[1] = new TextureRegion(texSprite.width, texSprite.height, 3*32, 4*32, 32, 32);
		
		// The first nine gun icons use columns 0 and 1 of rows 3 to 7. They run from m16 at (0,
		// 96) and pistol at (32, 96) down to shotgun1 at (0, 224) and shotgun2 at (32, 224).
		m16 = new TextureRegion(texSprite.width, texSprite.height, 0, 3*32, 32, 32);
		pistol = new TextureRegion(texSprite.width, texSprite.height, 32, 3*32, 32, 32);
		ak47 = new TextureRegion(texSprite.width, texSprite.height, 0, 4*32, 32, 32);
		sten = new TextureRegion(texSprite.width, texSprite.height, 1*32, 4*32, 32, 32);
		spaz = new TextureRegion(texSprite.width, texSprite.height, 0*32, 5*32, 32, 32);
		smg = new TextureRegion(texSprite.width, texSprite.height, 1*32, 5*32, 32, 32);
		heat = new TextureRegion(texSprite.width, texSprite.height, 0*32, 6*32, 32, 32);
		shotgun1 = new TextureRegion(texSprite.width, texSprite.height, 0, 7*32, 32, 32);
		shotgun2 = new TextureRegion(texSprite.width, texSprite.height, 1*32, 7*32, 32, 32);
		
		// The other twelve gun icons fill columns 2 to 7 of rows 6 and 7 as vertical pairs: sb2
		// over e2, sb3 over sb4, h1 over h2, e3 over e4, e5 over e6 and mg4 over mg5. Each of
		// these 21 gun regions is assigned to exactly one gunArmory entry below.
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
		
		// Particle regions come from partSprite. explode and shock are 64x64 and adjacent: 0+32*3
		// puts explode at x 96 to 160, and 0+32*5 puts shock at x 160 to 224, both at y 0.
		smoke = new TextureRegion(partSprite.width, partSprite.height, 32, 32, 32, 32);
		whiteSmoke = new TextureRegion(partSprite.width, partSprite.height, 0, 64, 32, 32);
		explode = new TextureRegion(partSprite.width, partSprite.height, 0+32*3, 0, 64, 64);
		shock = new TextureRegion(partSprite.width, partSprite.height, 0+32*5, 0, 64, 64);
		// spark and spark_fly are consecutive 32x32 cells at x 32 and x 64 on row 0, just before
		// explode.
		spark = new TextureRegion(partSprite.width, partSprite.height, 32, 0, 32, 32);
		spark_fly = new TextureRegion(partSprite.width, partSprite.height, 64, 0, 32, 32);
		blood = new TextureRegion(partSprite.width, partSprite.height, 0, 32, 32, 32);
		shell = new TextureRegion(partSprite.width, partSprite.height, 64, 32, 32, 32);
		shocking = new TextureRegion(partSprite.width, partSprite.height, 32, 64, 32, 32);
		
		// The two 64x64 splats sit side by side at y 96. blood_splat uses the same rectangle as
		// blood_splat_dir[0] but is a separate TextureRegion object.
		blood_splat_dir[0] = new TextureRegion(partSprite.width, partSprite.height, 0, 96, 64, 64);
		blood_splat_dir[1] = new TextureRegion(partSprite.width, partSprite.height, 64, 96, 64, 64);
		blood_splat = new TextureRegion(partSprite.width, partSprite.height, 0, 96, 64, 64);
		
		// restart and scores continue the row of 64x64 cells at y 256, after levelLockButtonTexReg
		// (x 256) and equippedButtonTexReg (x 320), at x 384 and x 448.
		restart = new TextureRegion(hudtex.width, hudtex.height, 384, 256, 64, 64);
		scores = new TextureRegion(hudtex.width, hudtex.height, 448, 256, 64, 64);
		scoreZone = new TextureRegion(hudtex.width, hudtex.height, 0, 384, 256, 32);
		texWhite = new TextureRegion(hudtex.width, hudtex.height, 112, 112, 16, 16);
		// The border and the bar are stacked 96x32 cells at x 400, one at y 0 and one at y 32, so
		// they share width and height.
		texReloadBorder = new TextureRegion(hudtex.width, hudtex.height, 400, 0, 96, 32);
		texReloadBar = new TextureRegion(hudtex.width, hudtex.height, 400, 32, 96, 32);
		
		// turret frames take columns 6 and 7 of row 4 (y 128). bomber uses the same columns on row
		// 3, plus a third frame one row up at (224, 64).
		turret[0] = new TextureRegion(texSprite.width, texSprite.height, 6*32, 4*32, 32, 32);
		turret[1] = new TextureRegion(texSprite.width, texSprite.height, 7*32, 4*32, 32, 32);
		
		bomber[0] = new TextureRegion(texSprite.width, texSprite.height, 6*32, 3*32, 32, 32);
		bomber[1] = new TextureRegion(texSprite.width, texSprite.height, 7*32, 3*32, 32, 32);
		bomber[2] = new TextureRegion(texSprite.width, texSprite.height, 7*32, 2*32, 32, 32);
		
		// Puts a new GunStats into every slot before any field is set. The array starts with null
		// slots, so without this loop the first write below throws NullPointerException. Each call
		// builds new objects, so GunStats references held from an earlier call are not updated.
		for (int i = 0; i < gunArmory.length; i++) {
		
			gunArmory[i] = new GunStats();
			
		}
		
		// T-1 Simple
				gunArmory[GUN_P1].magSize = 16;
				// Each of the 21 blocks writes the same set of fields. A field added to GunStats
				// but not written here keeps whatever GunStats gives it. The bulletColor writes
				// need an array of at least four entries.
				gunArmory[GUN_P1].damage = 20.00f;
				gunArmory[GUN_P1].accuracy = 2.00f;
				gunArmory[GUN_P1].penetration = 600;
				gunArmory[GUN_P1].splash = 0.00f;
				gunArmory[GUN_P1].splashRadius = 0.00f;
				gunArmory[GUN_P1].fullDamageRadius = 6.00f;
				gunArmory[GUN_P1].damageFactorPerUnit = 0.05f;
				gunArmory[GUN_P1].knockback = 1.00f;
				// Going by the desc strings, a larger fireRate reads as faster fire. Slow Cooker
				// at 240 is called slow ROF and Bullet Launcher at 300 is said to have a lower
				// fire rate, while Compact Heavy at 420 is called high ROF.
				gunArmory[GUN_P1].fireRate = 500.0f;
				gunArmory[GUN_P1].reloadTime = 2.0f;
				gunArmory[GUN_P1].pellets = 1;
				gunArmory[GUN_P1].volume = 1.0f;
				// All 21 guns set volume 1.0 and volumeDecayPerTile 0.05.
				gunArmory[GUN_P1].volumeDecayPerTile = 0.05f;
				gunArmory[GUN_P1].burstShots = 1;
		
					// Four components, each between 0 and 1. The last is 1.00 for every gun.
					// GUN_E1, E3 and E5 use pure red, and GUN_E2, E4 and E6 use 0.10, 0.10, 0.90;
					// all the others share 1, 1, 0.4.
					gunArmory[GUN_P1].bulletColor[0] = 1.00f;
					gunArmory[GUN_P1].bulletColor[1] = 1.00f;
					gunArmory[GUN_P1].bulletColor[2] = 0.40f;
					gunArmory[GUN_P1].bulletColor[3] = 1.00f;
			
					gunArmory[GUN_P1].texReg = pistol;
		
					// Semi-auto, with burstShots left at 1.
					gunArmory[GUN_P1].firingMode = Gun.FIRE_SEMI;
					// 250 is the lowest gunValue in the table. The highest is 30000, on GUN_E2.
					gunArmory[GUN_P1].gunValue = 250;
					
					// Each gun's text is a name plus two description lines. A sentence may be
					// split across them, as in Rapid-2, where desc1 runs on into desc2.
					gunArmory[GUN_P1].name = "T-1 Simple";
					gunArmory[GUN_P1].desc1 = "Easy to use semi-auto pistol.";
					gunArmory[GUN_P1].desc2 = "A cheap solution for any 'big' problem!";
					
					// gunSound picks a SoundManager sound. EXPERIMENT is shared by all six E guns,
					// and LOW_01 by GUN_MG4, GUN_MG5 and GUN_H1.
					gunArmory[GUN_P1].gunSound = SoundManager.NORMAL_01;
					
					// ammoType follows the family: AMMO_PISTOL only for this pistol, AMMO_SMG for
					// the SB guns, AMMO_MG for MG, AMMO_SG for SG, AMMO_HG for H and AMMO_EXP
					// for E.
					gunArmory[GUN_P1].ammoType = Gun.AMMO_PISTOL;
					
		// Rapid-2
					gunArmory[GUN_SB1].magSize = 32;
					gunArmory[GUN_SB1].damage = 10.00f;
					// Going by the desc strings, a larger accuracy value reads as less accurate.
					// T-20 Burst at 1.00 is called high accuracy, Wicker at 2.00 lower accuracy
					// and Auto Blaster at 4.00 low accuracy.
					gunArmory[GUN_SB1].accuracy = 2.00f;
					// penetration grows from one family to the next, from 600 on this gun and the
					// pistol up to 2800 on GUN_E2.
					gunArmory[GUN_SB1].penetration = 600;
					gunArmory[GUN_SB1].splash = 0.00f;
					gunArmory[GUN_SB1].splashRadius = 0.00f;
					// GUN_SB1 and GUN_SB2 are the only guns with fullDamageRadius 4.00, paired
					// with damageFactorPerUnit 0.10. The pistol, GUN_SB3, GUN_SB4 and every MG and
					// SG gun use 6.00 with 0.05, while both H guns use 6.00 with 0.10.
					gunArmory[GUN_SB1].fullDamageRadius = 4.00f;
					gunArmory[GUN_SB1].damageFactorPerUnit = 0.10f;
					gunArmory[GUN_SB1].knockback = 1.00f;
					gunArmory[GUN_SB1].fireRate = 500.0f;
					gunArmory[GUN_SB1].reloadTime = 2.0f;
					gunArmory[GUN_SB1].pellets = 1;
					gunArmory[GUN_SB1].volume = 1.0f;
					gunArmory[GUN_SB1].volumeDecayPerTile = 0.05f;
					gunArmory[GUN_SB1].burstShots = 1;
			
					gunArmory[GUN_SB1].bulletColor[0] = 1.00f;
					gunArmory[GUN_SB1].bulletColor[1] = 1.00f;
					gunArmory[GUN_SB1].bulletColor[2] = 0.40f;
					gunArmory[GUN_SB1].bulletColor[3] = 1.00f;
				
					gunArmory[GUN_SB1].texReg = smg;
			
					gunArmory[GUN_SB1].firingMode = Gun.FIRE_AUTO;
					gunArmory[GUN_SB1].gunValue = 750;
					
					gunArmory[GUN_SB1].name = "Rapid-2";
					gunArmory[GUN_SB1].desc1 = "Very light weight submachine gun that is";
					gunArmory[GUN_SB1].desc2 = "essentially an automatic pistol.";
					
					gunArmory[GUN_SB1].gunSound = SoundManager.NORMAL_01;
					
					gunArmory[GUN_SB1].ammoType = Gun.AMMO_SMG;
		// Covert Cap
					gunArmory[GUN_SB2].magSize = 30;
					gunArmory[GUN_SB2].damage = 15.00f;
					gunArmory[GUN_SB2].accuracy = 1.50f;
					gunArmory[GUN_SB2].penetration = 800;
					gunArmory[GUN_SB2].splash = 0.00f;
					gunArmory[GUN_SB2].splashRadius = 0.00f;
					gunArmory[GUN_SB2].fullDamageRadius = 4.00f;
					gunArmory[GUN_SB2].damageFactorPerUnit = 0.10f;
					gunArmory[GUN_SB2].knockback = 1.75f;
					gunArmory[GUN_SB2].fireRate = 450.0f;
					// 1.5 is the shortest reloadTime in the table. The longest is 5.0, on GUN_H1.
					gunArmory[GUN_SB2].reloadTime = 1.5f;
					gunArmory[GUN_SB2].pellets = 1;
					gunArmory[GUN_SB2].volume = 1.0f;
					gunArmory[GUN_SB2].volumeDecayPerTile = 0.05f;
					gunArmory[GUN_SB2].burstShots = 1;
			
					gunArmory[GUN_SB2].bulletColor[0] = 1.00f;
					gunArmory[GUN_SB2].bulletColor[1] = 1.00f;
					gunArmory[GUN_SB2].bulletColor[2] = 0.40f;
					gunArmory[GUN_SB2].bulletColor[3] = 1.00f;
				
					gunArmory[GUN_SB2].texReg = sb2;
			
					gunArmory[GUN_SB2].firingMode = Gun.FIRE_AUTO;
					gunArmory[GUN_SB2].gunValue = 1250;
					
					gunArmory[GUN_SB2].name = "Covert Cap";
					gunArmory[GUN_SB2].desc1 = "Light weight and powerful sub machine";
					gunArmory[GUN_SB2].desc2 = "gun that is useful in close operations.";
					
					gunArmory[GUN_SB2].gunSound = SoundManager.NORMAL_02;
					
					gunArmory[GUN_SB2].ammoType = Gun.AMMO_SMG;
		// Ol Blaster
					gunArmory[GUN_SB3].magSize = 24;
					// The desc text promises a smaller clip but higher damage. That holds against
					// Covert Cap, with 24 rounds against 30 and 17 damage against 15, and both
					// guns' numbers must be kept in mind when either one changes.
					gunArmory[GUN_SB3].damage = 17.00f;
					gunArmory[GUN_SB3].accuracy = 1.50f;
					gunArmory[GUN_SB3].penetration = 1000;
					gunArmory[GUN_SB3].splash = 0.00f;
					gunArmory[GUN_SB3].splashRadius = 0.00f;
					gunArmory[GUN_SB3].fullDamageRadius = 6.00f;
					gunArmory[GUN_SB3].damageFactorPerUnit = 0.05f;
					gunArmory[GUN_SB3].knockback = 1.9f;
					gunArmory[GUN_SB3].fireRate = 600.0f;
					gunArmory[GUN_SB3].reloadTime = 2.0f;
					gunArmory[GUN_SB3].pellets = 1;
					gunArmory[GUN_SB3].volume = 1.0f;
					gunArmory[GUN_SB3].volumeDecayPerTile = 0.05f;
					gunArmory[GUN_SB3].burstShots = 1;
			
					gunArmory[GUN_SB3].bulletColor[0] = 1.00f;
					gunArmory[GUN_SB3].bulletColor[1] = 1.00f;
					gunArmory[GUN_SB3].bulletColor[2] = 0.40f;
					gunArmory[GUN_SB3].bulletColor[3] = 1.00f;
				
					gunArmory[GUN_SB3].texReg = sb3;
			
					gunArmory[GUN_SB3].firingMode = Gun.FIRE_AUTO;
					gunArmory[GUN_SB3].gunValue = 1500;
					
					gunArmory[GUN_SB3].name = "Ol' Blaster";
					gunArmory[GUN_SB3].desc1 = "Wooden submachine gun alternative with";
					gunArmory[GUN_SB3].desc2 = "a smaller clip but higher damage!";
			
					gunArmory[GUN_SB3].gunSound = SoundManager.NORMAL_02;
					
					gunArmory[GUN_SB3].ammoType = Gun.AMMO_SMG;
		// Bullet Launcher
					gunArmory[GUN_SB4].magSize = 20;
					gunArmory[GUN_SB4].damage = 20.00f;
					gunArmory[GUN_SB4].accuracy = 2.00f;
					gunArmory[GUN_SB4].penetration = 1200;
					gunArmory[GUN_SB4].splash = 0.00f;
					gunArmory[GUN_SB4].splashRadius = 0.00f;
					gunArmory[GUN_SB4].fullDamageRadius = 6.00f;
					gunArmory[GUN_SB4].damageFactorPerUnit = 0.05f;
					gunArmory[GUN_SB4].knockback = 2.00f;
					gunArmory[GUN_SB4].fireRate = 300.0f;
					gunArmory[GUN_SB4].reloadTime = 3.0f;
					gunArmory[GUN_SB4].pellets = 1;
					gunArmory[GUN_SB4].volume = 1.0f;
					gunArmory[GUN_SB4].volumeDecayPerTile = 0.05f;
					gunArmory[GUN_SB4].burstShots = 1;
			
					gunArmory[GUN_SB4].bulletColor[0] = 1.00f;
					gunArmory[GUN_SB4].bulletColor[1] = 1.00f;
					gunArmory[GUN_SB4].bulletColor[2] = 0.40f;
					gunArmory[GUN_SB4].bulletColor[3] = 1.00f;
				
					gunArmory[GUN_SB4].texReg = sb4;
			
					gunArmory[GUN_SB4].firingMode = Gun.FIRE_AUTO;
					gunArmory[GUN_SB4].gunValue = 1500;
					
					gunArmory[GUN_SB4].name = "Bullet Launcher";
					gunArmory[GUN_SB4].desc1 = "Fat sub machine gun with lower fire rate";
					gunArmory[GUN_SB4].desc2 = "but packs a strong punch!";
			
					gunArmory[GUN_SB4].gunSound = SoundManager.NORMAL_03;
					
					gunArmory[GUN_SB4].ammoType = Gun.AMMO_SMG;
		// T-20 Burst
					gunArmory[GUN_MG1].magSize = 24;
					gunArmory[GUN_MG1].damage = 20.00f;
					gunArmory[GUN_MG1].accuracy = 1.00f;
					gunArmory[GUN_MG1].penetration = 1000;
					gunArmory[GUN_MG1].splash = 0.00f;
					gunArmory[GUN_MG1].splashRadius = 0.00f;
					gunArmory[GUN_MG1].fullDamageRadius = 6.00f;
					gunArmory[GUN_MG1].damageFactorPerUnit = 0.05f;
					gunArmory[GUN_MG1].knockback = 2.00f;
					gunArmory[GUN_MG1].fireRate = 500.0f;
					gunArmory[GUN_MG1].reloadTime = 2.0f;
					gunArmory[GUN_MG1].pellets = 1;
					gunArmory[GUN_MG1].volume = 1.0f;
					gunArmory[GUN_MG1].volumeDecayPerTile = 0.05f;
					// burstShots 3 pairs with FIRE_BURST, the 3-burst mode.
					gunArmory[GUN_MG1].burstShots = 3;
			
					gunArmory[GUN_MG1].bulletColor[0] = 1.00f;
					gunArmory[GUN_MG1].bulletColor[1] = 1.00f;
					gunArmory[GUN_MG1].bulletColor[2] = 0.40f;
					gunArmory[GUN_MG1].bulletColor[3] = 1.00f;
				
					gunArmory[GUN_MG1].texReg = m16;
			
					// The only FIRE_BURST gun. GUN_P1, GUN_SG2, GUN_SG3, GUN_E3 and GUN_E6 use
					// FIRE_SEMI, and every other gun uses FIRE_AUTO.
					gunArmory[GUN_MG1].firingMode = Gun.FIRE_BURST;
					gunArmory[GUN_MG1].gunValue = 1750;
					
					gunArmory[GUN_MG1].name = "T-20 Burst";
					gunArmory[GUN_MG1].desc1 = "Burst fire common assault rifle with a";
					gunArmory[GUN_MG1].desc2 = "decent sized clip and high accuracy.";
			
					gunArmory[GUN_MG1].gunSound = SoundManager.NORMAL_02;
					
					gunArmory[GUN_MG1].ammoType = Gun.AMMO_MG;
		// Surplus Machine Gun
		gunArmory[GUN_MG2].magSize = 20;
		gunArmory[GUN_MG2].damage = 22.00f;
		gunArmory[GUN_MG2].accuracy = 1.00f;
		gunArmory[GUN_MG2].penetration = 1000;
		gunArmory[GUN_MG2].splash = 0.00f;
		gunArmory[GUN_MG2].splashRadius = 0.00f;
		gunArmory[GUN_MG2].fullDamageRadius = 6.00f;
		gunArmory[GUN_MG2].damageFactorPerUnit = 0.05f;
		gunArmory[GUN_MG2].knockback = 2.00f;
		gunArmory[GUN_MG2].fireRate = 600.0f;
		gunArmory[GUN_MG2].reloadTime = 2.0f;
		gunArmory[GUN_MG2].pellets = 1;
		gunArmory[GUN_MG2].volume = 1.0f;
		gunArmory[GUN_MG2].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_MG2].burstShots = 1;

		gunArmory[GUN_MG2].bulletColor[0] = 1.00f;
		gunArmory[GUN_MG2].bulletColor[1] = 1.00f;
		gunArmory[GUN_MG2].bulletColor[2] = 0.40f;
		gunArmory[GUN_MG2].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_MG2].texReg = ak47;

		gunArmory[GUN_MG2].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_MG2].gunValue = 1750;
		
		gunArmory[GUN_MG2].name = "Surplus Machine Gun";
		gunArmory[GUN_MG2].desc1 = "Full auto assault rifle aleternative";
		// desc2 refers to GUN_MG1 by its display name, so renaming T-20 Burst means changing this
		// text too.
		gunArmory[GUN_MG2].desc2 = "to the T-20 burst.";

		// LOUD_01 here, LOUD_02 on GUN_H2 and HIGH_01 on GUN_MG3 are each used by a single gun.
		// NORMAL_01 goes to the pistol and GUN_SB1, and NORMAL_02 to GUN_SB2, GUN_SB3 and GUN_MG1.
		gunArmory[GUN_MG2].gunSound = SoundManager.LOUD_01;
		
		gunArmory[GUN_MG2].ammoType = Gun.AMMO_MG;
		// Wicker
		gunArmory[GUN_MG3].magSize = 32;
		gunArmory[GUN_MG3].damage = 20.00f;
		gunArmory[GUN_MG3].accuracy = 2.00f;
		gunArmory[GUN_MG3].penetration = 1000;
		gunArmory[GUN_MG3].splash = 0.00f;
		gunArmory[GUN_MG3].splashRadius = 0.00f;
		gunArmory[GUN_MG3].fullDamageRadius = 6.00f;
		gunArmory[GUN_MG3].damageFactorPerUnit = 0.05f;
		gunArmory[GUN_MG3].knockback = 1.75f;
		gunArmory[GUN_MG3].fireRate = 600.0f;
		gunArmory[GUN_MG3].reloadTime = 2.5f;
		gunArmory[GUN_MG3].pellets = 1;
		gunArmory[GUN_MG3].volume = 1.0f;
		gunArmory[GUN_MG3].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_MG3].burstShots = 1;

		gunArmory[GUN_MG3].bulletColor[0] = 1.00f;
		gunArmory[GUN_MG3].bulletColor[1] = 1.00f;
		gunArmory[GUN_MG3].bulletColor[2] = 0.40f;
		gunArmory[GUN_MG3].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_MG3].texReg = sten;

		gunArmory[GUN_MG3].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_MG3].gunValue = 1900;
		
		gunArmory[GUN_MG3].name = "Wicker";
		gunArmory[GUN_MG3].desc1 = "Full auto assault rifle with large clip";
		gunArmory[GUN_MG3].desc2 = "but lower accuracy than other weapons.";

		gunArmory[GUN_MG3].gunSound = SoundManager.HIGH_01;
		
		gunArmory[GUN_MG3].ammoType = Gun.AMMO_MG;
		// Slow Cooker
		gunArmory[GUN_MG4].magSize = 16;
		gunArmory[GUN_MG4].damage = 26.00f;
		gunArmory[GUN_MG4].accuracy = 2.00f;
		// 1400 is the highest penetration in the MG family; GUN_MG1, MG2, MG3 and MG5 all use
		// 1000.
		gunArmory[GUN_MG4].penetration = 1400;
		gunArmory[GUN_MG4].splash = 0.00f;
		gunArmory[GUN_MG4].splashRadius = 0.00f;
		gunArmory[GUN_MG4].fullDamageRadius = 6.00f;
		gunArmory[GUN_MG4].damageFactorPerUnit = 0.05f;
		gunArmory[GUN_MG4].knockback = 2.50f;
		gunArmory[GUN_MG4].fireRate = 240.0f;
		gunArmory[GUN_MG4].reloadTime = 3.5f;
		gunArmory[GUN_MG4].pellets = 1;
		gunArmory[GUN_MG4].volume = 1.0f;
		gunArmory[GUN_MG4].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_MG4].burstShots = 1;

		gunArmory[GUN_MG4].bulletColor[0] = 1.00f;
		gunArmory[GUN_MG4].bulletColor[1] = 1.00f;
		gunArmory[GUN_MG4].bulletColor[2] = 0.40f;
		gunArmory[GUN_MG4].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_MG4].texReg = mg4;

		gunArmory[GUN_MG4].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_MG4].gunValue = 2000;
		
		gunArmory[GUN_MG4].name = "Slow Cooker";
		gunArmory[GUN_MG4].desc1 = "Heavy machine gun with high damage";
		gunArmory[GUN_MG4].desc2 = "but a smaller clip size and a slow ROF.";
		
		gunArmory[GUN_MG4].gunSound = SoundManager.LOW_01;
		
		gunArmory[GUN_MG4].ammoType = Gun.AMMO_MG;
		// Plunker
		gunArmory[GUN_MG5].magSize = 20;
		gunArmory[GUN_MG5].damage = 28.00f;
		gunArmory[GUN_MG5].accuracy = 1.00f;
		gunArmory[GUN_MG5].penetration = 1000;
		gunArmory[GUN_MG5].splash = 0.00f;
		gunArmory[GUN_MG5].splashRadius = 0.00f;
		gunArmory[GUN_MG5].fullDamageRadius = 6.00f;
		gunArmory[GUN_MG5].damageFactorPerUnit = 0.05f;
		gunArmory[GUN_MG5].knockback = 2.00f;
		gunArmory[GUN_MG5].fireRate = 600.0f;
		gunArmory[GUN_MG5].reloadTime = 2.0f;
		gunArmory[GUN_MG5].pellets = 1;
		gunArmory[GUN_MG5].volume = 1.0f;
		gunArmory[GUN_MG5].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_MG5].burstShots = 1;

		gunArmory[GUN_MG5].bulletColor[0] = 1.00f;
		gunArmory[GUN_MG5].bulletColor[1] = 1.00f;
		gunArmory[GUN_MG5].bulletColor[2] = 0.40f;
		gunArmory[GUN_MG5].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_MG5].texReg = mg5;

		gunArmory[GUN_MG5].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_MG5].gunValue = 3000;
		
		gunArmory[GUN_MG5].name = "Plunker";
		gunArmory[GUN_MG5].desc1 = "All around great, powerful weapon";
		gunArmory[GUN_MG5].desc2 = "ideal for all ranges of combat.";
		

		gunArmory[GUN_MG5].gunSound = SoundManager.LOW_01;
		
		gunArmory[GUN_MG5].ammoType = Gun.AMMO_MG;
		// Auto Blaster
		gunArmory[GUN_SG1].magSize = 8;
		gunArmory[GUN_SG1].damage = 20.00f;
		gunArmory[GUN_SG1].accuracy = 4.00f;
		gunArmory[GUN_SG1].penetration = 1000;
		gunArmory[GUN_SG1].splash = 0.00f;
		gunArmory[GUN_SG1].splashRadius = 0.00f;
		gunArmory[GUN_SG1].fullDamageRadius = 6.00f;
		gunArmory[GUN_SG1].damageFactorPerUnit = 0.05f;
		gunArmory[GUN_SG1].knockback = 3.0f;
		gunArmory[GUN_SG1].fireRate = 180.0f;
		gunArmory[GUN_SG1].reloadTime = 4.0f;
		// desc1 states 8 pellets, so this number and that string must change together. The same
		// holds for Pump Action, whose text says 3 pellets.
		gunArmory[GUN_SG1].pellets = 8;
		gunArmory[GUN_SG1].volume = 1.0f;
		gunArmory[GUN_SG1].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_SG1].burstShots = 1;

		gunArmory[GUN_SG1].bulletColor[0] = 1.00f;
		gunArmory[GUN_SG1].bulletColor[1] = 1.00f;
		gunArmory[GUN_SG1].bulletColor[2] = 0.40f;
		gunArmory[GUN_SG1].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_SG1].texReg = spaz;

		gunArmory[GUN_SG1].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_SG1].gunValue = 2250;
		
		gunArmory[GUN_SG1].name = "Auto Blaster";
		gunArmory[GUN_SG1].desc1 = "Automatic shotgun. Fires 8 pellets";
		gunArmory[GUN_SG1].desc2 = "with high penetration but low accuracy.";
		

		// SHOTGUN1 belongs to this gun alone; the two semi-auto shotguns share SHOTGUN2.
		gunArmory[GUN_SG1].gunSound = SoundManager.SHOTGUN1;
		
		gunArmory[GUN_SG1].ammoType = Gun.AMMO_SG;
		// Pump Action
		gunArmory[GUN_SG2].magSize = 6;
		gunArmory[GUN_SG2].damage = 28.00f;
		gunArmory[GUN_SG2].accuracy = 3.00f;
		gunArmory[GUN_SG2].penetration = 1000;
		gunArmory[GUN_SG2].splash = 0.00f;
		gunArmory[GUN_SG2].splashRadius = 0.00f;
		gunArmory[GUN_SG2].fullDamageRadius = 6.00f;
		gunArmory[GUN_SG2].damageFactorPerUnit = 0.05f;
		gunArmory[GUN_SG2].knockback = 2.0f;
		gunArmory[GUN_SG2].fireRate = 500.0f;
		gunArmory[GUN_SG2].reloadTime = 2.0f;
		gunArmory[GUN_SG2].pellets = 3;
		gunArmory[GUN_SG2].volume = 1.0f;
		gunArmory[GUN_SG2].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_SG2].burstShots = 1;

		gunArmory[GUN_SG2].bulletColor[0] = 1.00f;
		gunArmory[GUN_SG2].bulletColor[1] = 1.00f;
		gunArmory[GUN_SG2].bulletColor[2] = 0.40f;
		gunArmory[GUN_SG2].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_SG2].texReg = shotgun1;

		gunArmory[GUN_SG2].firingMode = Gun.FIRE_SEMI;
		gunArmory[GUN_SG2].gunValue = 1800;
		
		gunArmory[GUN_SG2].name = "Pump Action";
		gunArmory[GUN_SG2].desc1 = "Pump action shotgun that fires 3 pellets";
		gunArmory[GUN_SG2].desc2 = "sure to put a damper on anybody's day.";
		

		gunArmory[GUN_SG2].gunSound = SoundManager.SHOTGUN2;
		
		gunArmory[GUN_SG2].ammoType = Gun.AMMO_SG;
		// Double Barrel
		gunArmory[GUN_SG3].magSize = 2;
		gunArmory[GUN_SG3].damage = 40.00f;
		gunArmory[GUN_SG3].accuracy = 4.00f;
		gunArmory[GUN_SG3].penetration = 1000;
		gunArmory[GUN_SG3].splash = 0.00f;
		gunArmory[GUN_SG3].splashRadius = 0.00f;
		gunArmory[GUN_SG3].fullDamageRadius = 6.00f;
		gunArmory[GUN_SG3].damageFactorPerUnit = 0.05f;
		gunArmory[GUN_SG3].knockback = 2.0f;
		gunArmory[GUN_SG3].fireRate = 500.0f;
		gunArmory[GUN_SG3].reloadTime = 4.0f;
		// desc1 quotes up to 240 damage per shot in total, which is this gun's damage of 40 times
		// these 6 pellets. Changing either value leaves that text wrong.
		gunArmory[GUN_SG3].pellets = 6;
		gunArmory[GUN_SG3].volume = 1.0f;
		gunArmory[GUN_SG3].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_SG3].burstShots = 1;

		gunArmory[GUN_SG3].bulletColor[0] = 1.00f;
		gunArmory[GUN_SG3].bulletColor[1] = 1.00f;
		gunArmory[GUN_SG3].bulletColor[2] = 0.40f;
		gunArmory[GUN_SG3].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_SG3].texReg = shotgun2;

		gunArmory[GUN_SG3].firingMode = Gun.FIRE_SEMI;
		gunArmory[GUN_SG3].gunValue = 2600;
		
		gunArmory[GUN_SG3].name = "Double Barrel";
		gunArmory[GUN_SG3].desc1 = "Deals up to 240 damage per shot in total";
		gunArmory[GUN_SG3].desc2 = "but has a small clip size.";
		

		gunArmory[GUN_SG3].gunSound = SoundManager.SHOTGUN2;
		
		gunArmory[GUN_SG3].ammoType = Gun.AMMO_SG;
		// Heavy Box
		gunArmory[GUN_H1].magSize = 100;
		gunArmory[GUN_H1].damage = 35.00f;
		gunArmory[GUN_H1].accuracy = 1.00f;
		gunArmory[GUN_H1].penetration = 1600;
		gunArmory[GUN_H1].splash = 0.00f;
		gunArmory[GUN_H1].splashRadius = 0.00f;
		gunArmory[GUN_H1].fullDamageRadius = 6.00f;
		gunArmory[GUN_H1].damageFactorPerUnit = 0.10f;
		// knockback runs from 1.00 on the pistol and GUN_SB1 up to 6.0 on GUN_E2. Both H guns, and
		// every E gun except GUN_E2, use 4.0.
		gunArmory[GUN_H1].knockback = 4.0f;
		gunArmory[GUN_H1].fireRate = 360.0f;
		gunArmory[GUN_H1].reloadTime = 5.0f;
		gunArmory[GUN_H1].pellets = 1;
		gunArmory[GUN_H1].volume = 1.0f;
		gunArmory[GUN_H1].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_H1].burstShots = 1;

		gunArmory[GUN_H1].bulletColor[0] = 1.00f;
		gunArmory[GUN_H1].bulletColor[1] = 1.00f;
		gunArmory[GUN_H1].bulletColor[2] = 0.40f;
		gunArmory[GUN_H1].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_H1].texReg = h1;

		gunArmory[GUN_H1].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_H1].gunValue = 4500;
		
		gunArmory[GUN_H1].name = "Heavy Box";
		gunArmory[GUN_H1].desc1 = "Heavy gun that has a huge clip size";
		gunArmory[GUN_H1].desc2 = "with high damage bullets and low ROF.";
		

		gunArmory[GUN_H1].gunSound = SoundManager.LOW_01;
		
		gunArmory[GUN_H1].ammoType = Gun.AMMO_HG;
		// Compact Heavy
		gunArmory[GUN_H2].magSize = 60;
		gunArmory[GUN_H2].damage = 42.00f;
		gunArmory[GUN_H2].accuracy = 1.00f;
		gunArmory[GUN_H2].penetration = 1800;
		gunArmory[GUN_H2].splash = 0.00f;
		gunArmory[GUN_H2].splashRadius = 0.00f;
		gunArmory[GUN_H2].fullDamageRadius = 6.00f;
		gunArmory[GUN_H2].damageFactorPerUnit = 0.10f;
		gunArmory[GUN_H2].knockback = 4.0f;
		gunArmory[GUN_H2].fireRate = 420.0f;
		gunArmory[GUN_H2].reloadTime = 4.0f;
		gunArmory[GUN_H2].pellets = 1;
		gunArmory[GUN_H2].volume = 1.0f;
		gunArmory[GUN_H2].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_H2].burstShots = 1;

		gunArmory[GUN_H2].bulletColor[0] = 1.00f;
		gunArmory[GUN_H2].bulletColor[1] = 1.00f;
		gunArmory[GUN_H2].bulletColor[2] = 0.40f;
		gunArmory[GUN_H2].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_H2].texReg = h2;

		gunArmory[GUN_H2].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_H2].gunValue = 5000;
		
		gunArmory[GUN_H2].name = "Compact Heavy";
		gunArmory[GUN_H2].desc1 = "Heavy weapon similar to a machine gun.";
		gunArmory[GUN_H2].desc2 = "Packs a powerful punch at high ROF.";
		

		gunArmory[GUN_H2].gunSound = SoundManager.LOUD_02;
		
		gunArmory[GUN_H2].ammoType = Gun.AMMO_HG;
		// Heat Gun
		gunArmory[GUN_E1].magSize = 16;
		// Per-pellet damage in the E family runs from 80 (GUN_E3) to 600 (GUN_E2), well above the
		// 35 and 42 of the H guns.
		gunArmory[GUN_E1].damage = 120.00f;
		// accuracy values below 1 appear only in the E family: 0.50 here and on GUN_E4, 0.15 on
		// GUN_E6 and 0.00 on GUN_E2.
		gunArmory[GUN_E1].accuracy = 0.50f;
		gunArmory[GUN_E1].penetration = 1400;
		// One of only three guns with splash (GUN_E1, E2 and E6); every other gun keeps splash
		// and splashRadius at 0.
		gunArmory[GUN_E1].splash = 60.00f;
		gunArmory[GUN_E1].splashRadius = 2.00f;
		// The E family pairs fullDamageRadius 8.00 with damageFactorPerUnit 0.025. GUN_E2 is the
		// exception, with 10.00 and 0.005.
		gunArmory[GUN_E1].fullDamageRadius = 8.00f;
		gunArmory[GUN_E1].damageFactorPerUnit = 0.025f;
		gunArmory[GUN_E1].knockback = 4.0f;
		gunArmory[GUN_E1].fireRate = 200.0f;
		gunArmory[GUN_E1].reloadTime = 4.0f;
		gunArmory[GUN_E1].pellets = 1;
		gunArmory[GUN_E1].volume = 1.0f;
		gunArmory[GUN_E1].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_E1].burstShots = 1;

		gunArmory[GUN_E1].bulletColor[0] = 1.00f;
		gunArmory[GUN_E1].bulletColor[1] = 0.00f;
		gunArmory[GUN_E1].bulletColor[2] = 0.00f;
		gunArmory[GUN_E1].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_E1].texReg = heat;

		gunArmory[GUN_E1].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_E1].gunValue = 8000;
		
		gunArmory[GUN_E1].name = "Heat Gun";
		gunArmory[GUN_E1].desc1 = "Super secret heat laser type weapon";
		gunArmory[GUN_E1].desc2 = "that explodes on impact of the projectile.";
		

		gunArmory[GUN_E1].gunSound = SoundManager.EXPERIMENT;
		
		gunArmory[GUN_E1].ammoType = Gun.AMMO_EXP;
		// Energy Accelerated Rail
		gunArmory[GUN_E2].magSize = 60;
		// This gun holds the highest damage, splash, penetration and knockback in the table: 600,
		// 300, 2800 and 6.0.
		gunArmory[GUN_E2].damage = 600.00f;
		gunArmory[GUN_E2].accuracy = 0.00f;
		gunArmory[GUN_E2].penetration = 2800;
		gunArmory[GUN_E2].splash = 300.00f;
		gunArmory[GUN_E2].splashRadius = 3.00f;
		gunArmory[GUN_E2].fullDamageRadius = 10.00f;
		gunArmory[GUN_E2].damageFactorPerUnit = 0.005f;
		gunArmory[GUN_E2].knockback = 6.0f;
		gunArmory[GUN_E2].fireRate = 360.0f;
		gunArmory[GUN_E2].reloadTime = 3.0f;
		gunArmory[GUN_E2].pellets = 1;
		gunArmory[GUN_E2].volume = 1.0f;
		gunArmory[GUN_E2].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_E2].burstShots = 1;

		gunArmory[GUN_E2].bulletColor[0] = 0.10f;
		gunArmory[GUN_E2].bulletColor[1] = 0.10f;
		gunArmory[GUN_E2].bulletColor[2] = 0.90f;
		gunArmory[GUN_E2].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_E2].texReg = e2;

		gunArmory[GUN_E2].firingMode = Gun.FIRE_AUTO;
		// The highest gunValue. Values are not ordered by index, e.g. 2250, 1800, 2600 for GUN_SG1
		// to GUN_SG3.
		gunArmory[GUN_E2].gunValue = 30000;
		
		gunArmory[GUN_E2].name = "Energy Accelerated Rail";
		gunArmory[GUN_E2].desc1 = "The best weapon in the game. Vaporizes";
		gunArmory[GUN_E2].desc2 = "target with condensed energy beam.";
		

		gunArmory[GUN_E2].gunSound = SoundManager.EXPERIMENT;
		
		gunArmory[GUN_E2].ammoType = Gun.AMMO_EXP;
		// Energy Shotgun
		gunArmory[GUN_E3].magSize = 8;
		gunArmory[GUN_E3].damage = 80.00f;
		gunArmory[GUN_E3].accuracy = 2.00f;
		gunArmory[GUN_E3].penetration = 2000;
		gunArmory[GUN_E3].splash = 0.00f;
		gunArmory[GUN_E3].splashRadius = 0.00f;
		gunArmory[GUN_E3].fullDamageRadius = 8.00f;
		gunArmory[GUN_E3].damageFactorPerUnit = 0.025f;
		gunArmory[GUN_E3].knockback = 4.0f;
		gunArmory[GUN_E3].fireRate = 200.0f;
		gunArmory[GUN_E3].reloadTime = 4.0f;
		gunArmory[GUN_E3].pellets = 4;
		gunArmory[GUN_E3].volume = 1.0f;
		gunArmory[GUN_E3].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_E3].burstShots = 1;

		gunArmory[GUN_E3].bulletColor[0] = 1.00f;
		gunArmory[GUN_E3].bulletColor[1] = 0.00f;
		gunArmory[GUN_E3].bulletColor[2] = 0.00f;
		gunArmory[GUN_E3].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_E3].texReg = e3;

		gunArmory[GUN_E3].firingMode = Gun.FIRE_SEMI;
		gunArmory[GUN_E3].gunValue = 15000;
		
		gunArmory[GUN_E3].name = "Energy Shotgun";
		gunArmory[GUN_E3].desc1 = "Experimental shotgun that superheats";
		gunArmory[GUN_E3].desc2 = "pellets and launches them at the target.";
		

		gunArmory[GUN_E3].gunSound = SoundManager.EXPERIMENT;
		
		gunArmory[GUN_E3].ammoType = Gun.AMMO_EXP;
		// Pulse Gun
		gunArmory[GUN_E4].magSize = 30;
		// The only E gun at fireRate 500 with reloadTime 2.0, the same pair the pistol uses. Every
		// other E gun reloads in 4.0, except GUN_E2 at 3.0.
		gunArmory[GUN_E4].damage = 160.00f;
		gunArmory[GUN_E4].accuracy = 0.50f;
		gunArmory[GUN_E4].penetration = 1400;
		gunArmory[GUN_E4].splash = 0.00f;
		gunArmory[GUN_E4].splashRadius = 0.00f;
		gunArmory[GUN_E4].fullDamageRadius = 8.00f;
		gunArmory[GUN_E4].damageFactorPerUnit = 0.025f;
		gunArmory[GUN_E4].knockback = 4.0f;
		gunArmory[GUN_E4].fireRate = 500.0f;
		gunArmory[GUN_E4].reloadTime = 2.0f;
		gunArmory[GUN_E4].pellets = 1;
		gunArmory[GUN_E4].volume = 1.0f;
		gunArmory[GUN_E4].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_E4].burstShots = 1;

		gunArmory[GUN_E4].bulletColor[0] = 0.10f;
		gunArmory[GUN_E4].bulletColor[1] = 0.10f;
		gunArmory[GUN_E4].bulletColor[2] = 0.90f;
		gunArmory[GUN_E4].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_E4].texReg = e4;

		gunArmory[GUN_E4].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_E4].gunValue = 12000;
		
		gunArmory[GUN_E4].name = "Pulse Gun";
		gunArmory[GUN_E4].desc1 = "Entry experimental weapon that behaves";
		gunArmory[GUN_E4].desc2 = "like a machine gun with energy twist.";
		

		gunArmory[GUN_E4].gunSound = SoundManager.EXPERIMENT;
		
		gunArmory[GUN_E4].ammoType = Gun.AMMO_EXP;
		// Auto Muncher
		gunArmory[GUN_E5].magSize = 12;
		gunArmory[GUN_E5].damage = 120.00f;
		gunArmory[GUN_E5].accuracy = 4.00f;
		gunArmory[GUN_E5].penetration = 1400;
		gunArmory[GUN_E5].splash = 0.00f;
		gunArmory[GUN_E5].splashRadius = 0.00f;
		gunArmory[GUN_E5].fullDamageRadius = 8.00f;
		gunArmory[GUN_E5].damageFactorPerUnit = 0.025f;
		gunArmory[GUN_E5].knockback = 4.0f;
		gunArmory[GUN_E5].fireRate = 200.0f;
		gunArmory[GUN_E5].reloadTime = 4.0f;
		gunArmory[GUN_E5].pellets = 4;
		gunArmory[GUN_E5].volume = 1.0f;
		gunArmory[GUN_E5].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_E5].burstShots = 1;

		gunArmory[GUN_E5].bulletColor[0] = 1.00f;
		gunArmory[GUN_E5].bulletColor[1] = 0.00f;
		gunArmory[GUN_E5].bulletColor[2] = 0.00f;
		gunArmory[GUN_E5].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_E5].texReg = e5;

		gunArmory[GUN_E5].firingMode = Gun.FIRE_AUTO;
		gunArmory[GUN_E5].gunValue = 24000;
		
		gunArmory[GUN_E5].name = "Auto Muncher";
		gunArmory[GUN_E5].desc1 = "Automatic energy beam flinger that is";
		gunArmory[GUN_E5].desc2 = "great fun to use and to zap baddies.";
		

		gunArmory[GUN_E5].gunSound = SoundManager.EXPERIMENT;
		
		gunArmory[GUN_E5].ammoType = Gun.AMMO_EXP;
		// Focused Fusion
		gunArmory[GUN_E6].magSize = 20;
		gunArmory[GUN_E6].damage = 360.00f;
		gunArmory[GUN_E6].accuracy = 0.15f;
		gunArmory[GUN_E6].penetration = 2000;
		gunArmory[GUN_E6].splash = 80.00f;
		// The smallest splashRadius of the three splash guns: 1.50, against 2.00 on GUN_E1 and
		// 3.00 on GUN_E2.
		gunArmory[GUN_E6].splashRadius = 1.50f;
		gunArmory[GUN_E6].fullDamageRadius = 8.00f;
		gunArmory[GUN_E6].damageFactorPerUnit = 0.025f;
		gunArmory[GUN_E6].knockback = 4.0f;
		gunArmory[GUN_E6].fireRate = 240.0f;
		gunArmory[GUN_E6].reloadTime = 4.0f;
		gunArmory[GUN_E6].pellets = 3;
		gunArmory[GUN_E6].volume = 1.0f;
		gunArmory[GUN_E6].volumeDecayPerTile = 0.05f;
		gunArmory[GUN_E6].burstShots = 3;

		gunArmory[GUN_E6].bulletColor[0] = 0.10f;
		gunArmory[GUN_E6].bulletColor[1] = 0.10f;
		gunArmory[GUN_E6].bulletColor[2] = 0.90f;
		gunArmory[GUN_E6].bulletColor[3] = 1.00f;
	
		gunArmory[GUN_E6].texReg = e6;

		gunArmory[GUN_E6].firingMode = Gun.FIRE_SEMI;
		// The second-highest gunValue, after GUN_E2 at 30000 and ahead of GUN_E5 at 24000.
		gunArmory[GUN_E6].gunValue = 26000;
		
		gunArmory[GUN_E6].name = "Focused Fusion";
		gunArmory[GUN_E6].desc1 = "Fires multiple fusion beams that explode";
		gunArmory[GUN_E6].desc2 = "on contact. Garaunteed to hurt.";
		

		gunArmory[GUN_E6].gunSound = SoundManager.EXPERIMENT;
		
		gunArmory[GUN_E6].ammoType = Gun.AMMO_EXP;
		
	}

}
