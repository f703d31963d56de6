/*
 * A settings screen that edits sound, vibration, gore and control-scheme choices plus the player's
 * score name. show() reloads saved preferences into pending fields, inputDownEvent changes those
 * fields from tap regions laid out in the constructor, and only the Back region copies them into
 * SaveGame and saves them. render draws the labels and colours the current choice, while update
 * runs a blink timer that hides the name briefly while the soft keyboard is open. keyDownEvent
 * edits the name directly on the Player, so name edits are not deferred the way the toggles are.
 */
package com.raltetec.games.puzzler.menus;

import android.view.KeyEvent;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;
import com.raltetec.util.SaveGame;
import com.raltetec.util.Utility;

public class SettingsMenu extends Menu {
	/**
	 * flashTime accumulates update deltas, lastFlash is the flashTime at the last blink toggle,
	 * and onTime/offTime are how long the name stays shown or hidden.
	 */
	private double flashTime, lastFlash, onTime, offTime;
	private TouchRegion reset, back, sOn, sOff, cTouch, cJoy, cTFlip,
		vOn, vOff, gOn, gOff, nameArea;
	
	/**
	 * keys is true while this menu has opened the soft keyboard, and resetOne arms the two-tap
	 * reset. soundOn, vibrateOn and goreOn are pending copies that reach SaveGame only on Back.
	 */
	private boolean keys, resetOne, flash, soundOn, vibrateOn,
		goreOn;
	/**
	 * Holds SaveGame.TOUCH, JOYSTICK or TOUCHFLIP.
	 */
	private int controlSet;
		
	public SettingsMenu(Camera cam, World world, Text text, SpriteBatcher sb) {
		super(cam, world, text, sb);
		
		// Three units wide with its right edge one unit in from the screen edge (viewWidth - 4 +
		// 3).
		reset = new TouchRegion(cam.viewWidth - 4f, 0.5f, 3, 1);
		// Six units wide, so starting at centre minus 3 centres it horizontally.
		back = new TouchRegion(cam.viewWidth / 2f - 3, 0.5f, 6, 1);
		
		keys = false;
		resetOne = false;
		
		flash = true;
		flashTime = 0;
		lastFlash = 0;
		onTime = 1.0d;
		offTime = 0.25d;
		
		// The scale must match the 0.75 used for the labels in render, or xoff would not line up
		// with the drawn text.
		text.setScale(0.75f);
		// The widest label's width, so every value column starts just right of the labels.
		float xoff = text.getStringWidth("Score Name: ", cam);
		// Rows step down one unit from the name row (viewHeight - 2.5) to the control row
		// (viewHeight - 6.5), and ON/OFF sit 2.5 units apart on each row.
		sOn = new TouchRegion(1.5f + xoff, cam.viewHeight - 3.5f, 1, 1);
		sOff = new TouchRegion(4f + xoff, cam.viewHeight - 3.5f, 1, 1);
		
		vOn = new TouchRegion(1.5f + xoff, cam.viewHeight - 4.5f, 1, 1);
		vOff = new TouchRegion(4f + xoff, cam.viewHeight - 4.5f, 1, 1);
		
		// The three control options are chained with 1.5-unit gaps: Joystick starts after Touch's
		// measured width and Touchflip after both.
		cTouch = new TouchRegion(1.5f + xoff, cam.viewHeight - 6.5f, text.getStringWidth("Touch", cam), 1);
		cJoy = new TouchRegion(3f + xoff + text.getStringWidth("Touch", cam),
				cam.viewHeight - 6.5f, text.getStringWidth("Joystick", cam), 1);
		cTFlip = new TouchRegion(4.5f + xoff + text.getStringWidth("Touch", cam) + text.getStringWidth("Joystick", cam),
				cam.viewHeight - 6.5f, text.getStringWidth("Touchflip", cam), 1);
		
		gOn = new TouchRegion(1.5f + xoff, cam.viewHeight - 5.5f, 1, 1);
		gOff = new TouchRegion(4f + xoff, cam.viewHeight - 5.5f, 1, 1);
		
		nameArea = new TouchRegion(1.5f + xoff, cam.viewHeight - 2.5f, 6, 1);
	}
	
	@Override
	public boolean inputDownEvent(float x, float y, int pid) {
		// If the base Menu handler consumes the tap, nothing below runs.
		if(super.inputDownEvent(x, y, pid)) return true;
		
		// While typing, any tap only closes the keyboard and is not consumed, so it cannot also
		// flip a setting.
		if(keys) {
			Utility.hideKeyboard();
			keys = false;
			
			return false;
		}
		
		if(sOn.intersectRegion(x, y)) {
			soundOn = true;
			return true;
		} else if(sOff.intersectRegion(x, y)) {
			soundOn = false;
			return true;
		} else if(vOn.intersectRegion(x, y)) {
			vibrateOn = true;
			return true;
		} else if(vOff.intersectRegion(x, y)) {
			vibrateOn = false;
			return true;
		} else if(gOn.intersectRegion(x, y)) {
			goreOn = true;
			return true;
		} else if(gOff.intersectRegion(x, y)) {
			goreOn = false;
			return true;
		} else if(cTouch.intersectRegion(x, y)) {
			controlSet = SaveGame.TOUCH;
			return true;
		} else if(cJoy.intersectRegion(x, y)) {
			controlSet = SaveGame.JOYSTICK;
			return true;
		} else if(cTFlip.intersectRegion(x, y)) {
			controlSet = SaveGame.TOUCHFLIP;
			return true;
		} else if(back.intersectRegion(x, y)) {
			// Pending values reach SaveGame only here, then are persisted before leaving for the
			// title.
			SaveGame.soundOn = soundOn;
			SaveGame.vibrateOn = vibrateOn;
			SaveGame.controlSet = controlSet;
			SaveGame.goreOn = goreOn;
			
			world.sg.savePrefs();
			world.switchState(World.GAME_TITLE);
			return true;
		} else if(reset.intersectRegion(x, y)) {
			// The first tap arms the reset and shows a warning, and the second performs it; show()
			// disarms it, so reopening the menu needs two taps again.
			if(resetOne) {				
				world.sg.reset(world);
				resetOne = false; //reset it back
			} else {
				resetOne = true;
				pm.addPopup("WARNING", 
					new String[] {"Press Reset again to reset your game.",
						"This will return the game to default", "settings and you will lose all weapons",
						"and money."
					}, 4f, 1f);
			}
			return true;
		} else if(nameArea.intersectRegion(x, y)) {
			// With a hardware keyboard shown, no soft keyboard opens and keys stays false, so the
			// name does not blink, but keyDownEvent still edits it.
			if(Utility.isHardwareKeyboardAvailable() && Utility.isHardwareKeyboardShown()) {
				return true;
			}
			
			Utility.showKeyboard();
			keys = true;
			return true;
		}
		
		return false;
	}
	
	@Override
	public void render() {
		sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
		// Two square quads, each viewHeight wide, side by side as the background.
		drawQuad(0, 0, cam.viewHeight, cam.viewHeight, Assets.back3TexReg);
		drawQuad(cam.viewHeight, 0, cam.viewHeight, cam.viewHeight, Assets.back3TexReg);
			drawQuad(reset, Assets.menuButtonTexReg);
			drawQuad(back, Assets.menuButtonLongTexReg);
		sb.endDraw();
		
		text.beginDraw(sb, cam.getOrthoVPMatrix());
			text.setScale(1f);
			// A dark copy is drawn first and a white copy offset by (-0.05, +0.05) on top, giving
			// a drop shadow. The labels below use the same pattern.
			text.setColor(0.2f, 0.2f, 0.2f, 1f);
			text.drawCenteredOn(cam, "Settings", cam.viewWidth / 2f, cam.viewHeight - 1.5f, false);
			text.setColor(1, 1, 1, 1);
			text.drawCenteredOn(cam, "Settings", cam.viewWidth / 2f - 0.05f, cam.viewHeight - 1.5f + 0.05f, false);
		
			text.setScale(0.75f);
			text.setColor(0.2f, 0.2f, 0.2f, 1f);
			text.draw(cam, "Score Name: ", 0.5f, cam.viewHeight - 2.5f, false);
			text.draw(cam, "Sound: ", 0.5f, cam.viewHeight - 3.5f, false);
			text.draw(cam, "Vibrate: ", 0.5f, cam.viewHeight - 4.5f, false);
			text.draw(cam, "Gore: ", 0.5f, cam.viewHeight - 5.5f, false);
			text.draw(cam, "Control Set: ", 0.5f, cam.viewHeight - 6.5f, false);
			
			text.setColor(1, 1, 1, 1f);
			text.draw(cam, "Score Name: ", 0.45f, cam.viewHeight - 2.5f + 0.05f, false);
			text.draw(cam, "Sound: ", 0.45f, cam.viewHeight - 3.5f + 0.05f, false);
			text.draw(cam, "Vibrate: ", 0.45f, cam.viewHeight - 4.5f + 0.05f, false);
			text.draw(cam, "Gore: ", 0.45f, cam.viewHeight - 5.5f + 0.05f, false);
			text.draw(cam, "Control Set: ", 0.45f, cam.viewHeight - 6.5f + 0.05f, false);
			
			// The active choice is green for ON or red for OFF, and the inactive one is dark grey.
			if(soundOn) {
				text.setColor(0, 1, 0, 1);
				text.drawCenteredOn(cam, "ON", sOn.x + sOn.width / 2f, sOn.y + sOn.height / 2f, true);
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "OFF", sOff.x + sOff.width / 2f, sOff.y + sOff.height / 2f, true);
			} else {
				text.setColor(0.2f, 0.2f, 0.2f, 1f);
				text.drawCenteredOn(cam, "ON", sOn.x + sOn.width / 2f, sOn.y + sOn.height / 2f, true);
				text.setColor(1, 0, 0, 1);
				text.drawCenteredOn(cam, "OFF", sOff.x + sOff.width / 2f, sOff.y + sOff.height / 2f, true);
			}
			
			if(vibrateOn) {
				text.setColor(0, 1, 0, 1);
				text.drawCenteredOn(cam, "ON", vOn.x + vOn.width / 2f, vOn.y + vOn.height / 2f, true);
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "OFF", vOff.x + vOff.width / 2f, vOff.y + vOff.height / 2f, true);
			} else {
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "ON", vOn.x + vOn.width / 2f, vOn.y + vOn.height / 2f, true);
				text.setColor(1, 0, 0, 1);
				text.drawCenteredOn(cam, "OFF", vOff.x + vOff.width / 2f, vOff.y + vOff.height / 2f, true);
			}
			
			if(goreOn) {
				text.setColor(0, 1, 0, 1);
				text.drawCenteredOn(cam, "ON", gOn.x + gOn.width / 2f, gOn.y + gOn.height / 2f, true);
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "OFF", gOff.x + gOff.width / 2f, gOff.y + gOff.height / 2f, true);
			} else {
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "ON", gOn.x + gOn.width / 2f, gOn.y + gOn.height / 2f, true);
				text.setColor(1, 0, 0, 1);
				text.drawCenteredOn(cam, "OFF", gOff.x + gOff.width / 2f, gOff.y + gOff.height / 2f, true);
			}
			
			// Any other controlSet draws none of the three options.
			switch(controlSet) {
			case SaveGame.TOUCH:
				text.setColor(0, 1, 0, 1);
				text.drawCenteredOn(cam, "Touch", cTouch.x + cTouch.width / 2f, cTouch.y + cTouch.height / 2f, true);
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "Joystick", cJoy.x + cJoy.width / 2f, cJoy.y + cJoy.height / 2f, true);
				text.drawCenteredOn(cam, "Touchflip", cTFlip.x + cTFlip.width / 2f, cTFlip.y + cTFlip.height / 2f, true);
				
				break;
			case SaveGame.JOYSTICK:
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "Touch", cTouch.x + cTouch.width / 2f, cTouch.y + cTouch.height / 2f, true);
				text.setColor(0, 1, 0, 1);
				text.drawCenteredOn(cam, "Joystick", cJoy.x + cJoy.width / 2f, cJoy.y + cJoy.height / 2f, true);
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "Touchflip", cTFlip.x + cTFlip.width / 2f, cTFlip.y + cTFlip.height / 2f, true);
				
				break;
			case SaveGame.TOUCHFLIP:
				text.setColor(0.2f, 0.2f, 0.2f, 1);
				text.drawCenteredOn(cam, "Touch", cTouch.x + cTouch.width / 2f, cTouch.y + cTouch.height / 2f, true);
				text.drawCenteredOn(cam, "Joystick", cJoy.x + cJoy.width / 2f, cJoy.y + cJoy.height / 2f, true);
				text.setColor(0, 1, 0, 1);
				text.drawCenteredOn(cam, "Touchflip", cTFlip.x + cTFlip.width / 2f, cTFlip.y + cTFlip.height / 2f, true);
				
				break;
			}
			
			// The name is drawn larger (0.9) while editing.
			text.setColor(0, 0, 0, 1);
			float tscale = 0.75f;
			if(keys) {
				tscale = 0.9f;
			} else {
				// With the keyboard closed, flash is forced on every frame, so the name never
				// blinks.
				flash = true;
			}
			
			if(flash) {
				text.setScale(tscale); 
				// Drawn from the region's corner rather than centred, so longer names grow to the
				// right.
				text.draw(cam, world.getPlayer().sName, nameArea.x, nameArea.y, false);
			}
			
			text.setScale(0.5f);
			text.setColor(0.2f, 0.2f, 0.2f, 1f);
			text.draw(cam, "Created by Sam Porter (2014)", 0.5f, 2.5f, false);
			text.setScale(0.3f);
			text.draw(cam, "Some sounds courtesy of http://www.freesfx.co.uk.", 0.5f, 2f, false);
			
			text.setScale(0.66f);
			text.setColor(1, 1, 1, 1);
			text.drawCenteredOn(cam, "RESET!", reset.x + reset.width / 2f, reset.y + reset.height / 2f, true);
			text.drawCenteredOn(cam, "Back", back.x + back.width / 2f, back.y + back.height / 2f, true);
		text.endDraw();
		
		// Base Menu drawing comes last, on top of this screen.
		super.render();
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		// Example: shown at flashTime 0, hidden once it reaches 1.0 (lastFlash becomes 1.0), then
		// shown again at 1.25.
		flashTime += delta;
		if(flash) {
			if(flashTime - lastFlash >= onTime) {
				lastFlash = flashTime;
				flash = false;
			}
		} else {
			if(flashTime - lastFlash >= offTime) {
				lastFlash = flashTime;
				flash = true;
			}
		}
	}
	
	@Override
	public boolean keyDownEvent(int keyCode, KeyEvent ke) {
		// Non-printing keys give 0 here, which fails the letter-or-digit test and is ignored.
		char c = (char)ke.getUnicodeChar();
		Player p = world.getPlayer();
		
		// Deleting from an empty name leaves it unchanged.
		if(keyCode == KeyEvent.KEYCODE_DEL) {
			if(p.sName.length() > 0) {
				p.sName = p.sName.substring(0, p.sName.length() - 1);
			}
		} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			keys = false;
			Utility.hideKeyboard();
		} else if(Character.isLetterOrDigit(c)) {
			// Only letters and digits are accepted, up to 12 characters, so spaces and punctuation
			// are dropped.
			if(p.sName.length() < 12) {
				p.sName += Character.toString(c);
			}
		}
		
		// Every key is reported as consumed.
		return true;
	}
	
	@Override
	public void show() {
		super.show();
		
		// Reloading means changes left without pressing Back are discarded and the toggles start
		// from saved values.
		world.sg.loadPrefs();
		resetOne = false;
		soundOn = SaveGame.soundOn;
		vibrateOn = SaveGame.vibrateOn;
		controlSet = SaveGame.controlSet;
		goreOn = SaveGame.goreOn;
		
		pm.addPopup("TIP", new String[] {"Tap on name to change!"}, 
				cam.viewWidth - 5, cam.viewHeight - 3f);
	}

}
