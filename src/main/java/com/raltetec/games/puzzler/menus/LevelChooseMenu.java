/*
 * Shows the level select screen: a paged grid of 5-by-3 level buttons, a button back to the title
 * and page arrows. The constructor lays out one region per level, and every page reuses the same
 * positions, so drawing and hit tests only look at the slice of levels for curPage. Page changes
 * come from the arrows or a horizontal swipe and run as a slide animation in update that swaps
 * curPage midway. Level and arrow taps are ignored while sliding, and a swipe is not also read as
 * a tap.
 */
package com.raltetec.games.puzzler.menus;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;

import java.util.ArrayList;

public class LevelChooseMenu extends Menu {
	private static final float PADDING_X = 1f, PADDING_Y1 = 2f, PADDING_Y2 = 2f, BUTTON_WIDTH = 2f;
	private static final int NUMBER_HEIGHT = 3, NUMBER_WIDTH = 5;
	private ArrayList<TouchRegion> levels = new ArrayList<TouchRegion>();
	private TouchRegion menuReturn, leftPage, rightPage;
	/**
	 * x of the last press, used to measure swipe length.
	 */
	private float lastX;
	private int curPage = 0, pages = 0;
	private boolean animateLeft = false, animateRight = false, swapped = false;
	private float offsetX = 0;
	private boolean swipe = false;

	public LevelChooseMenu(Camera cam, World world, Text text, SpriteBatcher sb) {
		super(cam, world, text, sb);
		menuReturn = new TouchRegion(cam.viewWidth/2f-3, 0.5f,6,1);
		leftPage = new TouchRegion(1f, 0.25f, 1.5f, 1.5f);
		rightPage = new TouchRegion(cam.viewWidth - 1f - 1.5f, 0.25f, 1.5f, 1.5f);
		float width = cam.viewWidth - PADDING_X * 2f;
		float shiftX = width / NUMBER_WIDTH;
		float height = cam.viewHeight - PADDING_Y1*2f;
		float shiftY = height / NUMBER_HEIGHT;
		int nTRs = world.mm.noLevels;
		// Ceiling division: 20 levels gives 2 pages, with the second holding 5.
		this.pages = (int)Math.ceil((float)nTRs/(NUMBER_HEIGHT*NUMBER_WIDTH));
		for(int p=0;p<pages;p++) {
			// Rows are filled from the top (y = 2) down, so indices read left to right, top row
			// first; the break only stops adding once every level has a region.
			for(int y=NUMBER_HEIGHT-1;y>=0;y--) {
				for(int x=0;x<NUMBER_WIDTH;x++) {
					if(levels.size() >=nTRs) break;
					// Each button is centred in its cell of width shiftX and height shiftY inside
					// the padding.
					TouchRegion tr = new TouchRegion(x*shiftX + PADDING_X + width/(float)NUMBER_WIDTH/2 - BUTTON_WIDTH/2, 
							y*shiftY + PADDING_Y2+height/(float)NUMBER_HEIGHT/2 - BUTTON_WIDTH/2, BUTTON_WIDTH, BUTTON_WIDTH);
					levels.add(tr);
				}
			}
		}
	}

	@Override
	public void render() {
		renderQuads();
		renderText();
	}
	@Override
	protected void renderQuads() {
		sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
		drawQuad(0, 0, cam.viewHeight, cam.viewHeight, Assets.back3TexReg);
		drawQuad(cam.viewHeight, 0, cam.viewHeight, cam.viewHeight, Assets.back3TexReg);
		
		int start = curPage*NUMBER_WIDTH*NUMBER_HEIGHT; //get first level for page
		int end = Math.min(start+NUMBER_WIDTH*NUMBER_HEIGHT, levels.size()); //get last level for page

		for(int i=start;i<end;i++) {
			TouchRegion tr = levels.get(i);
			// Level i is unlocked when i <= completedLevels, so with none completed only index 0
			// (level 1) is open.
			if(i<=world.mm.completedLevels) {
				drawQuad(tr.x + offsetX, tr.y, tr.width, tr.height, Assets.levelButtonTexReg);
			} else {
				drawQuad(tr.x + offsetX, tr.y, tr.width, tr.height, Assets.levelLockButtonTexReg);
			}
		}
		drawQuad(leftPage, Assets.buttonLeftTexReg);
		drawQuad(rightPage, Assets.buttonRightTexReg);
		drawQuad(menuReturn, Assets.menuButtonLongTexReg);

		sb.endDraw();
	}

	@Override
	protected void renderText() {
		text.beginDraw(sb, cam.getOrthoVPMatrix());
		text.setScale(1f);
		text.setColor(0.2f, 0.2f, 0.2f, 1f);
		// A grey copy offset by 0.05 under the white text gives a drop shadow.
		text.drawCenteredOn(cam, "Choose A Level!", cam.viewWidth/2, cam.viewHeight-1.5f, false);
		text.setColor(1f,1f,1f,1f);
		text.drawCenteredOn(cam, "Choose A Level!", cam.viewWidth/2 - 0.05f, cam.viewHeight-1.5f + 0.05f, false);

		int start = curPage*NUMBER_WIDTH*NUMBER_HEIGHT;
		int end = Math.min(start+NUMBER_WIDTH*NUMBER_HEIGHT, levels.size());

		for(int i=start;i<end;i++) {
			TouchRegion tr = levels.get(i);
			if(i<=world.mm.completedLevels) {
				text.setColor(1f,1f,1f,1f);
				text.setScale(1f);
				text.drawCenteredOn(cam, ""+(i+1), tr.x + tr.width/2 + offsetX, tr.y+tr.height/2, true);
				text.setScale(0.4f);
				// A best time above 0.01 counts as recorded; 83.4 s, for example, shows 01:23.4.
				if (world.sg.bestTimes[i]>0.01f) {
					text.setColor(0f, 1f, 0f, 1f);
					text.drawCenteredOn(cam, String.format("%02d:%04.1f", (int)(world.sg.bestTimes[i] % 3600.0) / 60, world.sg.bestTimes[i] % 60.0), 
							tr.x + tr.width/2+offsetX, tr.y + 0.1f, false);
				} else {
					text.setColor(0.8f, 0.2f, 0.2f, 1f);
					text.drawCenteredOn(cam, "No time", tr.x + tr.width/2 + offsetX, tr.y + 0.1f, false);
				}
			}
		}
		text.setColor(1f, 1f, 1f, 1f);
		text.setScale(1f);
		text.drawCenteredOn(cam, "Menu", cam.viewWidth/2, menuReturn.y+menuReturn.height/2, true);
		text.setColor(0.2f, 0.2f, 0.2f, 1f);
		text.drawRightOn(cam, (curPage+1)+"/"+this.pages, cam.viewWidth - 0.5f, cam.viewHeight-1.5f, false);
		text.setColor(1f, 1f, 1f, 1f);
		text.drawRightOn(cam, (curPage+1)+"/"+this.pages, cam.viewWidth - 0.5f - 0.05f, cam.viewHeight-1.5f + 0.05f, false);
		text.endDraw();	
	}

	@Override
	public boolean inputDownEvent(float x, float y, int pid) {
		// Only the press x is recorded; buttons react on release in inputUpEvent.
		lastX = x;
		return false;
	}

	@Override
	public boolean inputUpEvent(float x, float y, int pid) {
		if(!swipe) { //disable input if swiping
			if(menuReturn.intersectRegion(x, y)) {
				world.switchState(World.GAME_TITLE);
				return true;
			}
			// The return button still works mid-slide, but level and arrow taps wait until the
			// animation ends.
			if(animateLeft || animateRight) return false;
			
			int start = curPage*NUMBER_WIDTH*NUMBER_HEIGHT;
			int end = Math.min(start+NUMBER_WIDTH*NUMBER_HEIGHT, levels.size());

			for(int i=start;i<end;i++) {
				TouchRegion tr = levels.get(i);
				if(i <= world.mm.completedLevels) { //if level is accessible
					if (tr.intersectRegion(x, y)) {
						world.switchState(World.GAME_LOADING);
						// Levels are numbered from 1 for switchLevel, hence i + 1.
						world.mm.switchLevel(i+1);
						world.switchState(World.GAME_START);
					}
				}
			}
			if (leftPage.intersectRegion(x, y) && curPage > 0) {
				animateLeft = true;
				swapped = false;
			}
			if (rightPage.intersectRegion(x, y) && curPage < (this.pages - 1)) {
				animateRight = true;
				swapped = false;
			}
		}
		// Cleared on every release so the next gesture starts as a tap.
		this.swipe = false;
		return false;
	}

	@Override
	public boolean inputMoveEvent(float x, float y, int pid) {
		if(animateLeft || animateRight) return  false;
		float length = (x - lastX);
		// A drag more than 1 unit from the press point starts a page turn, rightward to the
		// previous page and leftward to the next, and marks the gesture as a swipe.
		if(Math.abs(length) > 1) {
			this.swipe = true;
			if (length > 0) {
				if (curPage > 0) {
					animateLeft = true;
					swapped = false;
				}
			} else {
				if(curPage < (this.pages - 1)) {
					animateRight = true;
					swapped = false;
				}
			}
		}
		return false;
	}
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if (animateLeft) {
			// Speed grows with distance from rest: 20 units/s at offsetX 0 and 40 at 10, so the
			// slide speeds up going out and slows down coming back in.
			offsetX += (Math.abs(offsetX) * 2 + 20) * delta;
			if (!swapped) {
				// Past the screen edge the page swaps and the content re-enters from the opposite
				// side.
				if (offsetX > cam.viewWidth) {
					this.curPage--;
					swapped = true;
					offsetX = -cam.viewWidth;
				}
			} else {
				if (offsetX >= 0) {
					offsetX = 0;
					animateLeft = false;
				}
			}
		} if (animateRight) {
			offsetX -= (Math.abs(offsetX) * 2 + 20) * delta;
			if (!swapped) {
				if (offsetX < -cam.viewWidth) {
					this.curPage++;
					swapped = true;
					offsetX = cam.viewWidth;
				}
			} else {
				if (offsetX <= 0) {
					offsetX = 0;
					animateRight = false;
				}
			}
		}
	}

	@Override
	public void show() {
		super.show();
		// The animation flags and offsetX are reset; curPage is kept.
		animateLeft = false;
		offsetX = 0;
		animateRight = false;
		swapped = false;
	}

}
