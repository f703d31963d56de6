/*
 * Title screen that slides three 6-by-1 buttons in from both sides and lowers a 12-by-3 banner
 * from the top, then sends taps to game states. update moves animT and bannerY and repositions the
 * touch regions, and both render passes draw from those same values so the text stays on its
 * button. Taps are ignored until both values settle, and show restarts the slide.
 */
package com.raltetec.games.puzzler.menus;

import android.util.Log;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;

public class TitleMenu extends Menu 
{
	private boolean animating = false;
	/**
	 * Field initializers run after the Menu constructor, so these use the camera size at creation;
	 * with viewWidth 16 this is 5, which centers a 6-wide button.
	 */
	private float endAnimX = (cam.viewWidth / 2.0f - 3);
	
	/**
	 * At -6 a 6-wide button sits fully past the left edge, and the mirrored buttons start at
	 * viewWidth, past the right edge.
	 */
	private static final float ANIMT_START = -6.0f;
	
	private float animT = ANIMT_START;
	
	private float endBannerY = cam.viewHeight - 4.5f;
	private float bannerY = cam.viewHeight;
	
	private TouchRegion newGame = new TouchRegion(cam.viewWidth, 4.0f, 6.0f, 1.0f);
	private TouchRegion equipMenu = new TouchRegion(animT, 2.5f, 6.0f, 1.0f);
	private TouchRegion settings = new TouchRegion(cam.viewWidth, 1.0f, 6.0f, 1.0f);
	
	public TitleMenu(Camera cam, World world, Text text, SpriteBatcher sb) 
	{
		super(cam, world, text, sb);
		
		animating = true;
	}

	@Override
	public void show() 
	{
		super.show();
		animating = true;
		animT = ANIMT_START;
		bannerY = cam.viewHeight;
	}

	@Override
	public void render() 
	{
		renderQuads();
		renderText();
	}

	@Override
	protected void renderQuads() 
	{
		// Quads are batched first and text is drawn after, so labels appear over the buttons.
		sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
		drawQuad(0, 0, cam.viewHeight, cam.viewHeight, Assets.backTexReg);
		drawQuad(cam.viewHeight, 0, cam.viewHeight, cam.viewHeight, Assets.backTexReg);
		
		drawQuad(cam.viewWidth / 2.0f - 6.0f, bannerY, 
				12.0f, 3.0f, Assets.titleTexReg);
		
		drawQuad(newGame, Assets.menuButtonLongTexReg);
		drawQuad(equipMenu, Assets.menuButtonLongTexReg);
		drawQuad(settings, Assets.menuButtonLongTexReg);

		sb.endDraw();
	}

	@Override
	protected void renderText() 
	{
		text.beginDraw(sb, cam.getOrthoVPMatrix());

		text.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		text.setScale(0.66f);
		
		// viewWidth - animT - 3 is the center of a right-side button, whose x is viewWidth - 6 -
		// animT.
		text.drawCenteredOn(cam, "Choose Level", cam.viewWidth - animT - 3.0f, newGame.y + newGame.height / 2.0f, true);
		text.drawCenteredOn(cam, "Buy Equipment", animT + 3.0f, equipMenu.y + equipMenu.height / 2.0f, true);
		text.drawCenteredOn(cam, "Settings", cam.viewWidth - animT - 3.0f, settings.y + settings.height / 2.0f, true);
		
		text.drawRightOn(cam, "$" + world.worldCash, cam.viewWidth, 0.0f, false);
		
		text.endDraw();
	}

	@Override
	public void update(float delta) 
	{
		super.update(delta);
		
		if (animating)
		{
			// Adding 6 to the gap keeps a minimum speed, so the slide ends instead of easing
			// forever; with endAnimX 5, animT -6 and delta 0.016 the step is 0.272. An overshoot
			// is clamped on the next update.
			if (animT < endAnimX)
				animT += (endAnimX - animT + 6.0f) * delta;
			else
				animT = endAnimX;
			
			if (bannerY > endBannerY)
				bannerY -= (bannerY - endBannerY + 6.0f) * delta;
			else
				bannerY = endBannerY;
			
			newGame.x = cam.viewWidth - 6.0f - animT;
			
			equipMenu.x = animT;
			
			settings.x = cam.viewWidth - 6.0f - animT;
			
			// Exact equality holds because both values are clamped by assignment.
			if (animT == endAnimX && bannerY == endBannerY)
				animating = false;
		}
	}

	@Override
	public boolean inputDownEvent(float x, float y, int pid) 
	{
		if (!animating)
		{
			// Regions are tested in order and the first hit wins.
			if (newGame.intersectRegion(x, y))
			{
				world.switchState(World.GAME_LEVELS);
				Log.i("D", "NEW");
				return true;
			}
			
			if (equipMenu.intersectRegion(x, y))
			{
				world.switchState(World.GAME_BUYMENU);
				Log.i("D", "EQUIP");
				return true;
			}
			
			if (settings.intersectRegion(x, y))
			{
				world.switchState(World.GAME_SETTINGS);
				Log.i("D", "SETTINGS");
				return true;
			}
		}
		
		return false;
	}
}
