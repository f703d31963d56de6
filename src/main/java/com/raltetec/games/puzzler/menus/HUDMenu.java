/*
 * Draws the in-game HUD and turns touches into pausing, shooting, reloading and movement. The
 * touch handlers remember which pointer id owns fire and movement, so later move and up events
 * from the same finger are matched back to it. Movement sets a target point in inx and iny, which
 * update hands to the world each frame while the game is running or paused. SaveGame.controlSet
 * picks free-touch, side-flipping touch or joystick steering, and both drawing and input branch on
 * it.
 */
package com.raltetec.games.puzzler.menus;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.MessageRegion;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Bunny;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;
import com.raltetec.util.SaveGame;

public class HUDMenu extends Menu {
	private TouchRegion pauseButton, fireButton, reloadButton, joystick, devButton;
	/**
	 * Pointer ids owning fire, movement and reload; moveID is -1 while no finger steers.
	 */
	private int shootID, moveID = -1, reloadID;
	public boolean shooting = false;
	/**
	 * inx and iny hold the movement target in screen units, taken from the steering touch or
	 * derived from the joystick knob.
	 */
	private float inx, iny, healthSize;

	private static final float HEALTHBAR_WIDTH = 0.2f, MAX_HEALTHBAR_LENGTH = 4f, JOYSTICK_SIZE = 2f, JOY_OFF = 1f, JOY_BACK_SIZE = 4f;
	public static final float FIRE_BUTTON_SIZE = 3f, RELOAD_BUTTON_SIZE = 2f, FIRE_BUTTON_OFFSET = 0.5f, RELOAD_BUTTON_OFFSET = 0.25f;
	
	public HUDMenu(Camera cam, World world, Text text, SpriteBatcher sb) {
		super(cam, world, text, sb);
		
		this.pauseButton = new TouchRegion(cam.viewWidth - 1.5f, cam.viewHeight - 2f, 1, 1);
		this.fireButton = new TouchRegion(FIRE_BUTTON_OFFSET, 0, FIRE_BUTTON_SIZE, FIRE_BUTTON_SIZE);
		this.reloadButton = new TouchRegion(RELOAD_BUTTON_OFFSET + fireButton.x + fireButton.width, 0, RELOAD_BUTTON_SIZE, RELOAD_BUTTON_SIZE);
		this.devButton = new TouchRegion(0, cam.viewHeight - 2f, 2, 2);
		// x = viewWidth - 4, y = 2 and size 2 centre the knob on (viewWidth - 3, 3), the joystick
		// centre that the move and up handlers also use.
		this.joystick = new TouchRegion(cam.viewWidth-JOYSTICK_SIZE-JOY_OFF-1f, 1f+1f, JOYSTICK_SIZE, JOYSTICK_SIZE);
	}
	public void update(float delta, Player player) {
		super.update(delta);
		switch(World.gameState) {
		case World.GAME_PAUSED: case World.GAME_RUNNING:
			world.tempPlayerMove(inx, iny);
			break;
		default:
			break;
		}
	}
	/**
	 * Handles in-game rendering. Draws all UI textures seen in game and whatnot.
	 */
	public void render(Player player, double msPerFrame, Timer timer) {
		renderQuads(player);
		renderText(msPerFrame, player, timer);
		super.render();
	}
	protected void renderQuads(Player player) {
		sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
		
		// Health 100 fills the 4-unit bar and 50 gives 2 units; negative values clamp to an empty
		// bar.
		this.healthSize = (player.health / 100) * MAX_HEALTHBAR_LENGTH;
		if(healthSize <= 0) healthSize = 0; //clamp negative health
		drawQuad(0, cam.viewHeight-1, cam.viewWidth, 1, Assets.topbarTexReg);
		drawQuad(0.5f, cam.viewHeight-1, this.healthSize, HEALTHBAR_WIDTH, Assets.hpbarTexReg);
		drawQuad(this.fireButton, Assets.buttonTexReg);
		drawQuad(this.reloadButton, Assets.reloadTexReg);
		drawQuad(this.pauseButton, Assets.pauseTexReg);
		
		if (SaveGame.controlSet == SaveGame.JOYSTICK) {
			drawQuad(cam.viewWidth - JOY_BACK_SIZE - JOY_OFF, JOY_OFF, JOY_BACK_SIZE, JOY_BACK_SIZE, Assets.joyBack);
			drawQuad(this.joystick, Assets.joystick);
		}
		

		// Scale 1 matches the scale renderText draws the ammo string at, so getStringWidth gives
		// its real width for placing the icon beside it.
		text.setScale(1F);
		// After steering on the left half the buttons sit on the right, so the icon and ammo text
		// go left; otherwise they go against the right edge.
		if (SaveGame.controlSet == SaveGame.TOUCHFLIP) {
			if(inx < cam.viewWidth / 2f)
				drawQuad(0, FIRE_BUTTON_OFFSET/2f, FIRE_BUTTON_SIZE/2f, FIRE_BUTTON_SIZE/2f, Assets.ammoTexReg);
			else {
				drawQuad(cam.viewWidth-text.getStringWidth(player.gun.rounds+" | "+player.ammo[player.gun.ammoType], cam)-FIRE_BUTTON_SIZE/2f-FIRE_BUTTON_OFFSET, 
						0, FIRE_BUTTON_SIZE/2f, FIRE_BUTTON_SIZE/2f, Assets.ammoTexReg);
			}
		} else if (SaveGame.controlSet == SaveGame.TOUCH){
			drawQuad(cam.viewWidth-text.getStringWidth(player.gun.rounds+" | "+player.ammo[player.gun.ammoType], cam)-FIRE_BUTTON_SIZE/2f-FIRE_BUTTON_OFFSET, 
					0, FIRE_BUTTON_SIZE/2f, FIRE_BUTTON_SIZE/2f, Assets.ammoTexReg);
		} else if(SaveGame.controlSet == SaveGame.JOYSTICK) {
			// An extra 5 units (JOY_BACK_SIZE + JOY_OFF) to the left clears the joystick
			// background.
			drawQuad(cam.viewWidth-text.getStringWidth(player.gun.rounds+" | "+player.ammo[player.gun.ammoType], cam)-FIRE_BUTTON_SIZE/2f-FIRE_BUTTON_OFFSET-JOY_BACK_SIZE-JOY_OFF, 
					0, FIRE_BUTTON_SIZE/2f, FIRE_BUTTON_SIZE/2f, Assets.ammoTexReg);
		}
		
		//draw target
		drawQuad(World.inVec.x-0.5f, World.inVec.y-0.5f, 1, 1, Assets.targetTexReg);
		
		//if there is a reload bar to draw
		if(player.gun.reloading) {
			// The elapsed reload fraction scales the 3-unit bar: half the base time gives a
			// 1.5-unit fill.
			double reloadTime = Timer.time - player.gun.reloadTime;
			double pctTime = reloadTime / player.gun.baseReloadTime;
			drawQuad((cam.viewWidth / 2f) - 3f/2f, 1+cam.viewHeight / 2f, 3f * (float)pctTime, 1, Assets.texReloadBar);
			drawQuad((cam.viewWidth / 2f) - 3f/2f, 1+cam.viewHeight / 2f, 3f, 1, Assets.texReloadBorder);
		}
		
		if(player.damaged) {
			sb.render(0, 0, 8, cam.viewWidth, cam.viewHeight, Assets.texWhite, 0, new float[] {1,0,0,player.damageAlpha});
		}
		sb.endDraw();
	}
	protected void renderText(double msPerFrame, Player player, Timer timer) {
		text.beginDraw(sb, cam.getOrthoVPMatrix());
		text.setColor(1f, 1f, 0.2f, 1);
		text.setScale(0.5f);

		text.setScale(0.8f);
		text.setColor(1, 1, 1, 0.8f);
		text.draw(cam, String.format("%d", (int)player.health), 0.5f, cam.viewHeight-1, false);
		text.setScale(0.8f);
		text.setColor(1, 1, 1, 0.8f);
		
		// Minutes come from elapsed mod 3600, so hours drop out: 125.5 s and 3725.5 s both show
		// 02:05.50.
		text.drawCenteredOn(cam, String.format("%02d:%05.2f", (int)(timer.elapsed % 3600.0) / 60, timer.elapsed % 60.0), cam.viewWidth / 2f, cam.viewHeight-1, false);
		text.setColor(0.2f, 1, 0.2f, 1);
		text.setScale(0.75f);
		text.drawRightOn(cam, "$"+player.money, cam.viewWidth - 0.5f, cam.viewHeight-1, false);
		text.setColor(0.56f, 0.93f, 0.56f, 0.75f);
		text.setScale(1f);

		// Placement mirrors the ammo icon branches in renderQuads, so the two must change
		// together.
		if (SaveGame.controlSet == SaveGame.TOUCHFLIP) {
			if(inx < cam.viewWidth / 2f)
				text.draw(cam, player.gun.rounds+" | "+player.ammo[player.gun.ammoType], FIRE_BUTTON_SIZE/2f + FIRE_BUTTON_OFFSET, 0, false);
			else
				text.drawRightOn(cam, player.gun.rounds+" | "+player.ammo[player.gun.ammoType], 
						cam.viewWidth, 0, false);
		} else if (SaveGame.controlSet == SaveGame.TOUCH) 
			text.drawRightOn(cam, player.gun.rounds+" | "+player.ammo[player.gun.ammoType], 
					cam.viewWidth, 0, false);
		else if(SaveGame.controlSet == SaveGame.JOYSTICK) {
			text.drawRightOn(cam, player.gun.rounds+" | "+player.ammo[player.gun.ammoType], 
					cam.viewWidth-JOY_BACK_SIZE-JOY_OFF-FIRE_BUTTON_OFFSET, 0, false);
		}
		text.endDraw(); 
	}
	public boolean inputDownEvent(float x, float y, int pid) {
		if(super.inputDownEvent(x, y, pid)) return true;
		
		// After death any touch returns to the title; outside the running state the controls
		// ignore touches.
		if(World.gameState == World.GAME_WAITONDEAD) { world.switchState(World.GAME_TITLE); return true;}
		if(World.gameState != World.GAME_RUNNING) return false;
		
		if(pauseButton.intersectRegion(x, y)) {
			world.switchState(World.GAME_PAUSED);
			return true;
		} else if(fireButton.intersectRegion(x, y)) {
			// Stored so inputUpEvent releases the trigger only when this same finger lifts.
			shootID = pid;
			shooting = true;
			world.getPlayer().gun.triggerDown(world);
			return true;
		} else if(reloadButton.intersectRegion(x, y)) {
			reloadID = pid;
			world.getPlayer().gun.reloadDown(world);
		} else if(devButton.intersectRegion(x, y)) {
			world.realAddEntity(new Bunny(world.getPlayer().position, 2));
		} else {
			if(!pauseButton.intersectRegion(x, y) && !fireButton.intersectRegion(x, y)) {
				// Joystick mode claims movement only for a touch on the knob but consumes the
				// touch regardless; the touch modes make any other touch the steering finger and
				// its point the target.
				if (SaveGame.controlSet == SaveGame.JOYSTICK) {
					if(joystick.intersectRegion(x, y)) {
						moveID = pid;
						world.getPlayer().moving = true;
					}
					return true;
				} else {
					inx = x; iny = y;
					moveID = pid;
					world.getPlayer().moving = true;
					return true;
				}
			}
		}

		return false;
	}
	public boolean inputMoveEvent(float x, float y, int pid) {
		// Drags over a button are ignored, so the steering target stays at its last point.
		if(pauseButton.intersectRegion(x, y) || fireButton.intersectRegion(x, y) || reloadButton.intersectRegion(x, y)) return false;

		if(pid == moveID) {
			world.getPlayer().moving = true;
			if (SaveGame.controlSet == SaveGame.TOUCHFLIP) { //handle dynamic control swapping
				// Steering on the left moves fire to x = viewWidth - 3.5 and reload 2.25 further
				// left; steering on the right restores 0.5 and 3.75.
				if(x < cam.viewWidth / 2f) {
					fireButton.x = cam.viewWidth - FIRE_BUTTON_OFFSET - FIRE_BUTTON_SIZE;
					reloadButton.x = fireButton.x - RELOAD_BUTTON_OFFSET - RELOAD_BUTTON_SIZE;
				} else {
					fireButton.x = FIRE_BUTTON_OFFSET;
					reloadButton.x = fireButton.x+fireButton.width+RELOAD_BUTTON_OFFSET;
				}
			}
			if (SaveGame.controlSet != SaveGame.JOYSTICK) {
				inx = x; iny = y;
			} else {
				float dx = x - (cam.viewWidth-JOYSTICK_SIZE-JOY_OFF); //offset from joystick centre
				float dy = y - 3f;
				double d = Math.sqrt(dx*dx+dy*dy);
				// Inside radius 2 the knob follows the finger; beyond it, the knob centre is
				// pinned 2 units out along the finger's direction, so dx = 4, dy = 0 puts it 2
				// right of centre.
				if(d < JOYSTICK_SIZE) {
					joystick.x = x-joystick.width/2f;
					joystick.y = y-joystick.height/2f;
				} else {
					joystick.x = (float) (dx / d * (JOY_BACK_SIZE/2))+(cam.viewWidth-JOYSTICK_SIZE-JOY_OFF)-joystick.width/2;
					joystick.y = (float) (dy / d * (JOY_BACK_SIZE/2))+3f-joystick.height/2;
				}
				
				// Knob displacement is replayed from the screen centre: a knob 2 units right gives
				// the target (viewWidth/2 + 2, viewHeight/2).
				inx = (cam.viewWidth / 2f) + ((joystick.x +joystick.width/2f) - (cam.viewWidth-JOYSTICK_SIZE-JOY_OFF));
				iny = (cam.viewHeight / 2f) + (joystick.y + joystick.height/2f - 3f);
			}
		}
		return false;
	}
	public boolean inputUpEvent(float x, float y, int pid) {
		if(shootID == pid) {
			shooting = false;
			world.getPlayer().gun.triggerUp();
		}
		if(moveID == pid) {
			// No finger steers until the next movement touch sets moveID again.
			moveID = -1;
			world.getPlayer().moving = false;
			// Recentres the knob on (viewWidth - 3, 3).
			if (SaveGame.controlSet == SaveGame.JOYSTICK) {
				joystick.x = (cam.viewWidth-JOYSTICK_SIZE-JOY_OFF)-joystick.width/2;
				joystick.y = 3f-joystick.height/2;
			}
		}
		return true;
	}
	
	public void show() {
		// Touch and joystick modes always start with the buttons on the left, undoing any flip
		// left over from TOUCHFLIP.
		if (SaveGame.controlSet != SaveGame.TOUCHFLIP) {
			fireButton.x = FIRE_BUTTON_OFFSET;
			reloadButton.x = fireButton.x+fireButton.width+RELOAD_BUTTON_OFFSET;
		}
	}
	public void addMsg(MessageRegion mr) {
		pm.addPopup(mr.title, mr.message, mr.screenX, mr.screenY);
	}
}
