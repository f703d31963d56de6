/*
 * Shows a loading screen: a full-screen background quad drawn in one sprite batch, then a centred
 * red "Loading..." label drawn in a separate text pass.
 */
package com.raltetec.games.puzzler.menus;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;

public class LoadingMenu extends Menu{

	public LoadingMenu(Camera cam, World world, Text text, SpriteBatcher sb) {
		super(cam, world, text, sb);
	}

	public void render() {
		sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
		drawQuad(0, 0, cam.viewWidth, cam.viewHeight, Assets.backTexReg);
		sb.endDraw();
		
		// The text pass starts only after the quad batch has ended, so the label is drawn over the
		// background.
		text.beginDraw(sb, cam.getOrthoVPMatrix());
		text.setColor(1, 0, 0, 1);
		text.setScale(1);
		text.drawCenteredOn(cam, "Loading...", cam.viewWidth / 2, cam.viewHeight / 2, true);
		text.endDraw();
	}
	
	public void show(){
		super.show();
		renderQuads();
	}
}
