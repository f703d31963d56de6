/*
 * Draws the pre-game countdown overlay: a banner across the middle of the screen, then the map's
 * name and the world's remaining countdown on top of it. render(Map) runs the quad pass before the
 * text pass so the text lands over the banner.
 */
package com.raltetec.games.puzzler.menus;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;

public class StartMenu extends Menu {

	public StartMenu(Camera cam, World world, Text text, SpriteBatcher sb) {
		super(cam, world, text, sb);
	}
	
	public void render(Map map) {
		renderQuads();
		renderText(map);
	}
	
	@Override
	protected void renderQuads() {
		sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
			// A 4.4-unit-tall banner centred vertically, spanning viewHeight/2 ± 2.2.
			drawQuad(0, cam.viewHeight / 2f - 2.2f,
					cam.viewWidth, 4.4f, Assets.countbackTexReg);
		sb.endDraw();
	}
	
	protected void renderText(Map map) {
		text.beginDraw(sb, cam.getOrthoVPMatrix());
			text.setColor(1, 0, 0, 0.75f);
			text.setScale(0.5f);
			// Centred on the banner's lower edge.
			text.drawCenteredOn(cam, map.sName, 
					cam.viewWidth / 2f, cam.viewHeight / 2f - 2.2f, false);
			
			// Rounded to one decimal, for example 3.47 becomes "3.5".
			String countdown = String.format("%1.1f", world.preGameCountDown);
			text.setColor(1, 0, 0, 0.75f);
			text.setScale(3.2f);
			text.drawCenteredOn(cam, countdown, 
					cam.viewWidth / 2f, cam.viewHeight / 2f, true);
		text.endDraw();
	}
}
