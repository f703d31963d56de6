/*
 * Base class for menu screens. It holds the shared camera, world, text renderer and sprite
 * batcher, and owns a PopupManager. Touch-down, render, update and hide go to the popups, so
 * subclasses call super before their own handling. The other input hooks return false, meaning
 * unhandled, unless a subclass overrides them.
 */
package com.raltetec.games.puzzler.menus;

import android.view.KeyEvent;

import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;
import com.raltetec.games.puzzler.gl.TextureRegion;

public abstract class Menu {

	protected float[] matM;
	protected Camera cam;
	protected World world;
	protected Text text;
	protected SpriteBatcher sb;
	protected PopupManager pm;
	protected boolean visible;
	
	public Menu(Camera cam, World world, Text text, SpriteBatcher sb) {
		matM = new float[16];
		this.cam = cam;
		this.world = world;
		this.text = text;
		this.sb = sb;
		pm = new PopupManager(cam, sb, text);
	}
	
	/**
	 * Returns true when a popup consumed the touch; subclasses treat that as handled and skip
	 * their own buttons.
	 */
	public boolean inputDownEvent(float x, float y, int pid) {
		return pm.inputDownEvent(x, y, pid);
	}
	
	public boolean inputUpEvent(float x, float y, int pid) {
		return false;
	}

	public boolean inputMoveEvent(float x, float y, int pid) {
		return false;
	}
	
	public boolean keyDownEvent(int keyCode, KeyEvent ke) {
		return false;
	}
	
	public boolean keyUpEvent(int keyCode, KeyEvent ke) {
		return false;
	}
	
	public void render(){
		pm.render();
	}
	
	protected void renderQuads() {}
	
	protected void renderText() {}
	
	public void update(float delta) {
		pm.update(delta);
	}
	
	protected void drawQuad(TouchRegion tr, TextureRegion texReg) {
		drawQuad(tr.x, tr.y, tr.width, tr.height, texReg);
	}
	
	protected void drawQuad(float x, float y, float width, float height, TextureRegion texReg) {
		// Every menu quad passes the same fixed third argument (5) and last argument (0) to the
		// sprite batcher.
		sb.render(x, y, 5, width, height, texReg, 0);
	}
	
	public void show(){}
	
	public void hide(){
		pm.closeAllPopups();
	}
	
	protected class TouchRegion {

		public float x, y, width, height;
		
		public TouchRegion(float x, float y, float w, float h) {
			this.x = x;
			this.y = y;
			width = w;
			height = h;
		}
		
		public boolean intersectRegion(float ix, float iy){
			// Comparisons are strict, so touches on an edge miss. For example, x = 2 and width = 6
			// accept only 2 < ix < 8.
			if(ix > x && ix < x + width && iy > y && iy < y + height)
				return true;
			return false;
		}
		
	}
	
}
