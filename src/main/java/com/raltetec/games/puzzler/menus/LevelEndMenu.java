/*
 * Runs the screen shown after a level is beaten, which has a results view and a global best-times
 * view; the inScores flag selects which one is drawn and which one takes touches. show() settles
 * the player's ammo, records a new best time, loads the top-ten list from WebComm and queues
 * popups. update() drives the pulsing best-time text and the blinking player name. The Next Level,
 * Menu and restart actions each send the score, add the level's cash to the world total and save
 * before changing the world state.
 */
package com.raltetec.games.puzzler.menus;

import android.view.KeyEvent;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.MapManager;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;
import com.raltetec.games.puzzler.gun.Gun;
import com.raltetec.util.SaveGame;
import com.raltetec.util.Utility;
import com.raltetec.util.WebComm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelEndMenu extends Menu{

	private TouchRegion nextLevel;
	private TouchRegion menuReturn;
	private TouchRegion nameArea;
	private TouchRegion backButton;
	private TouchRegion restart;
	private TouchRegion scores;
	/**
	 * Sine phase for the best-time pulse; it is not set in the constructor, so it starts at Java's
	 * default of 0.
	 */
	private float timekeep;
	
	/**
	 * Set by show() only when this run set a new best time; it makes the best-time text pulse in
	 * update().
	 */
	private boolean lowTime;
	
	private float baseScale;
	private float scaleDev;
	private float lowTimeScale;
	/**
	 * True while the on-screen keyboard is open for name editing; it enlarges the name and lets it
	 * blink.
	 */
	private boolean keys;
	
	/**
	 * Whether the name is drawn this frame; update() keeps it on for onTime (1 s) and off for
	 * offTime (0.25 s).
	 */
	private boolean flash;
	private double flashTime;
	private double lastFlash;
	private double onTime;
	private double offTime;

	private boolean inScores;
	
	/**
	 * Top-ten list fetched in show(); null means the fetch failed and the scores view shows a
	 * message instead.
	 */
	private JSONArray json;
	
	public LevelEndMenu(Camera cam, World world, Text text, SpriteBatcher sb) {
		super(cam, world, text, sb);

		// Regions use camera view units, so a width of 6 at viewWidth / 2 - 3 centres the button
		// horizontally.
		nextLevel = new TouchRegion(cam.viewWidth / 2 - 3, 2, 6, 1);
		menuReturn = new TouchRegion(cam.viewWidth / 2 - 3, .8f, 6, 1);
		
		nameArea = new TouchRegion(cam.viewWidth / 2 - 3, cam.viewHeight - 3, 6, .5f);
		// This has the same rectangle as menuReturn; this does not clash, because only one of the
		// two is hit-tested, depending on inScores.
		backButton = new TouchRegion(cam.viewWidth / 2 - 3, .8f, 6, 1);
		
		restart = new TouchRegion(cam.viewWidth / 4 - 2, cam.viewHeight - 4, 2, 2);
		scores = new TouchRegion(cam.viewWidth * 3 / 4, cam.viewHeight - 4, 2, 2);
		
		lowTime = false;
		
		baseScale = .66f;
		scaleDev = .1f;
		lowTimeScale = 0;
		keys = false;
	
		flash = true;
		flashTime = 0;
		lastFlash = 0;
		onTime = 1;
		offTime = .25;
		
		inScores = false;
	}
	
	public void render(Map map) {
		renderQuads();
		renderText(map);
		super.render();
	}
	
	protected void renderText(Map map) {
		
		text.beginDraw(sb, cam.getOrthoVPMatrix());
		if(!inScores){
			Player p = world.getPlayer();
			text.setScale(.66f);
			text.setColor(.2f, .2f, .2f, .6f);
			text.drawCenteredOn(cam, "You beat the level!", cam.viewWidth / 2, cam.viewHeight - 1.75f, false);
			text.setColor(1, 0, 0, 1);
			// The grey copy drawn first, offset by 0.05, acts as a drop shadow under the red
			// title.
			text.drawCenteredOn(cam, "You beat the level!", cam.viewWidth / 2 - .05f, cam.viewHeight - 1.75f + .05f, false);
			text.setColor(1, 1, 1, 1);
	
			text.setScale(.66f);
			text.drawCenteredOn(cam, "Menu", cam.viewWidth / 2, menuReturn.y + menuReturn.height / 2, true);
			if(world.mm.levelNum < world.mm.noLevels)
				text.drawCenteredOn(cam, "Next Level", cam.viewWidth / 2, nextLevel.y + nextLevel.height / 2, true);
	
			text.setColor(.2f, .2f, .2f, 1);
			text.setScale(.5f);
			text.drawCenteredOn(cam, "" + map.sName, cam.viewWidth / 2, cam.viewHeight - 2.5f, false);
	
			//render player name, enlarged and flashing while it is being edited
			float tscale = .5f;
			// When not editing, flash is forced on each frame, so the name stays steady even
			// though update() keeps toggling it.
			if(keys)
				tscale = .8f;
			else
				flash = true;
			if(flash){
				text.setScale(tscale);
				text.drawCenteredOn(cam, p.sName, nameArea.x + nameArea.width / 2, nameArea.y + nameArea.height / 2, true);
			}
			
			String time;
			text.setScale(.5f);
			// Whole minutes are found with an int cast and int division. For example, 125.5 s
			// gives (int)125.5 / 60 = 2 and 125.5 % 60 = 5.5, shown as "2 m 5.500 s". Under a
			// minute, for example 42.1, only "42.100 s" is shown.
			if((int)(world.timer.elapsed % 3600) / 60 > 0)
				time = String.format("%2d m %4.3f s", (int)(world.timer.elapsed % 3600) / 60, (world.timer.elapsed % 60));
			else
				time = String.format("%4.3f s", (world.timer.elapsed % 60));
			text.draw(cam, "Time:", cam.viewWidth / 4 + .5f, 6, false);
			text.drawRightOn(cam, time, cam.viewWidth * 3 / 4 - .5f, 6, false);
			text.draw(cam, "Best Time: ", cam.viewWidth / 4 + .5f, 5.25f, false);
			text.draw(cam, "Enemies Killed: ", cam.viewWidth / 4 + .5f, 4.50f, false);
			text.drawRightOn(cam, "" + p.getTotalKills(), cam.viewWidth * 3 / 4 - .5f, 4.50f, false);
			text.draw(cam, "Cash Collected:", cam.viewWidth / 4 + .5f, 3.75f, false);
			text.drawRightOn(cam, "$" + p.money, cam.viewWidth * 3 / 4 - .5f, 3.75f, false);
	
			text.setColor(1, 0, 0, 1);
			// lowTimeScale comes from update(): a steady 0.66 normally, or a value swinging
			// between 0.56 and 0.76 after a new record.
			text.setScale(lowTimeScale);
			String bestTimeText;
			// bestTimes is indexed by levelNum - 1. After a record, show() has already written
			// this run's time here.
			if((int)(world.sg.bestTimes[world.mm.levelNum - 1] % 3600) / 60 > 0)
				bestTimeText = String.format("%2d m %4.3f s", (int)(world.sg.bestTimes[world.mm.levelNum - 1] % 3600) / 60, (world.sg.bestTimes[world.mm.levelNum - 1] % 60));
			else
				bestTimeText = String.format("%4.3f s", (world.sg.bestTimes[world.mm.levelNum - 1] % 60));
			text.drawRightOn(cam, bestTimeText, cam.viewWidth * 3 / 4 - .5f, 5.25f, false);
		}else{
			text.setScale(1);
			text.setColor(.1f, .1f, .1f, 1);
			text.drawCenteredOn(cam, "Global Top 10 Best Times", cam.viewWidth / 2 + .05f, cam.viewHeight - 1.25f - .05f, false);
			text.setColor(.9f, .9f, .9f, 1);
			text.drawCenteredOn(cam, "Global Top 10 Best Times", cam.viewWidth / 2, cam.viewHeight - 1.25f, false);
			
			text.setColor(.2f, .2f, .2f, 1);
			text.setScale(.4f);

			try{
				// Rows step down 0.6 units from viewHeight - 2, in line with the ten scoreZone
				// quads in renderQuads().
				if(json != null){
				for(int i = 0; i < json.length(); i++){
					JSONObject jobj = json.getJSONObject(i);
					
					text.draw(cam, jobj.getString("name"), cam.viewWidth / 2 - 3.8f, cam.viewHeight - 2 - .6f * i, false);
					
					text.drawRightOn(cam, String.format("%.3f", jobj.getDouble("time")) + " secs", cam.viewWidth / 2 + 3.8f, cam.viewHeight - 2 - .6f * i, false);
				}
				}else{
					text.setColor(1, .2f, .2f, 1);
					text.setScale(1);
					text.drawCenteredOn(cam, "Scores are not available!", cam.viewWidth / 2, cam.viewHeight / 2, true);
				}
			}catch(JSONException je){
				je.printStackTrace();
			}
			
			text.setColor(1, 1, 1, 1);
			text.setScale(.66f);
			text.drawCenteredOn(cam, "Back", backButton.x + backButton.width / 2, backButton.y + backButton.height / 2, true);
		}
		text.endDraw();
		
	}
	
	@Override
	protected void renderQuads() {
		
		sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
		
		//draw background
		drawQuad(0, 0, cam.viewHeight, cam.viewHeight, Assets.backDimTexReg);
		drawQuad(cam.viewHeight, 0, cam.viewHeight, cam.viewHeight, Assets.backDimTexReg);
	
		if(inScores){
			// All ten row slots are drawn whatever number of entries json holds.
			for(int i = 0; i < 10; i++)
				drawQuad(cam.viewWidth / 2 - 4, cam.viewHeight - 2.05f - i * .6f, 8, .6f, Assets.scoreZone);
			
			drawQuad(backButton, Assets.menuButtonLongTexReg);
		}else{
			//restart and scores buttons
			drawQuad(restart, Assets.restart);
			drawQuad(scores, Assets.scores);
		
			//dim background
			drawQuad(cam.viewWidth/4, 0, cam.viewWidth / 8, cam.viewHeight, Assets.back2LeftTexReg);
			drawQuad(3*cam.viewWidth/8, 0, cam.viewWidth / 4, cam.viewHeight, Assets.back2CenterTexReg);
			drawQuad(5*cam.viewWidth/8, 0, cam.viewWidth / 8, cam.viewHeight, Assets.back2RightTexReg);
			
			//next level, menu buttons
			if(world.mm.levelNum < world.mm.noLevels)
				drawQuad(nextLevel, Assets.menuButtonLongTexReg);
			drawQuad(menuReturn, Assets.menuButtonLongTexReg);
		}
		
		sb.endDraw();
	
	}

	@Override
	public boolean inputDownEvent(float x, float y, int pid) {
		// Popups see the touch first; if one consumes it, the menu does nothing else and reports
		// the touch as handled.
		if(!super.inputDownEvent(x, y, pid)){
			
			Player p = world.getPlayer();
			MapManager mm = world.mm;
			
			if(!inScores){
			// While the keyboard is open, any tap only closes it, so buttons under the finger do
			// not fire.
			if(keys) {
				Utility.hideKeyboard();
				keys = false;
			}else if(nextLevel.intersectRegion(x, y) ){
				if(world.mm.levelNum < world.mm.noLevels){
					
					WebComm.sendScores(mm.levelNum, p.sName, world.timer.elapsed, p.money, p.getTotalKills(), 1);
					//on complete level, save time to save game
					world.worldCash += p.money;
					world.sg.savePrefs();
					world.sg.save(world);
					
					// The loading state is entered before the map changes, and the start state
					// only after it.
					world.switchState(World.GAME_LOADING);
					world.mm.nextLevel();
					world.switchState(World.GAME_START);

					return true;
				}
			
			}else if(menuReturn.intersectRegion(x, y)){

				WebComm.sendScores(mm.levelNum, p.sName, world.timer.elapsed, p.money, p.getTotalKills(), 1);
				//on complete level, save time to save game
				world.worldCash += p.money;
				world.sg.savePrefs();
				world.sg.save(world);
				
				world.switchState(World.GAME_TITLE);
				return true;
			}else if(nameArea.intersectRegion(x, y)){
				// The on-screen keyboard opens only when no hardware keyboard is shown. With a
				// hardware keyboard, keys stays false, but keyDownEvent still edits the name.
				if(!(Utility.isHardwareKeyboardAvailable() && Utility.isHardwareKeyboardShown())){
					Utility.showKeyboard();
					keys = true;
				}
				return true;
			}else if(scores.intersectRegion(x, y)){
				inScores = true;
				return true;
			}else if(restart.intersectRegion(x, y)) {

				WebComm.sendScores(mm.levelNum, p.sName, world.timer.elapsed, p.money, p.getTotalKills(), 1);
				//on complete level, save time to save game
				world.worldCash += p.money;
				world.sg.savePrefs();
				world.sg.save(world);
				
				world.switchState(World.GAME_LOADING);				
				// Switching to the current levelNum reloads the same level.
				world.mm.switchLevel(world.mm.levelNum);
				world.switchState(World.GAME_START);
			}
			}else{
				// In the scores view, only Back responds to touches.
				if(backButton.intersectRegion(x, y)){
					inScores = false;
					return true;
				}
			}
		}else{
			return true;
		}
		
		return false;
	}	

	@Override
	public boolean keyDownEvent(int keyCode, KeyEvent ke) {

		// getUnicodeChar() returns 0 for keys with no character, and 0 is not a letter or digit,
		// so such keys are ignored.
		char c = (char)ke.getUnicodeChar();
		Player p = world.getPlayer();
		
		
		// DEL trims one character, ENTER closes the keyboard, and letters or digits are appended
		// up to 12 characters. Every key is reported as consumed, even one that changes nothing.
		if(keyCode == KeyEvent.KEYCODE_DEL){
			if(p.sName.length() > 0)
				p.sName = p.sName.substring(0, p.sName.length() - 1);
		}else if(keyCode == KeyEvent.KEYCODE_ENTER){
			keys = false;
			Utility.hideKeyboard();
		}else if(Character.isLetterOrDigit(c)){
			if(p.sName.length() < 12){
				String sName = p.sName;
				p.sName = sName + Character.toString(c);
			}
		}
		
		return true;
	}
	
	
	public void update(float delta){
		super.update(delta);
		
		flashTime += delta;
		
		// At 6.5 radians per second, one pulse lasts about 2π / 6.5 ≈ 0.97 s.
		timekeep += 6.5f * delta;
		if(lowTime){
			lowTimeScale = (float) (baseScale + Math.sin(timekeep) * scaleDev);
		}else{
			lowTimeScale = baseScale;
		}
		
		if(flash){
			// flashTime - lastFlash is the time spent in the current on or off phase.
			if((flashTime - lastFlash) >= onTime){
				lastFlash = flashTime;
				flash = false;
			}
		}else{
			if((flashTime - lastFlash) >= offTime){
				lastFlash = flashTime;
				flash = true;
			}
		}
	}
	
	public void show(){
		super.show();
		
		Player p = world.getPlayer();
		
		//return player ammo
		p.ammo[p.gun.ammoType] += p.gun.rounds;
		
		// levelAmmo is subtracted from each type, with a floor of 0, and then cleared, so a later
		// show() does not subtract it again.
		for(int ammoIndex = 0; ammoIndex < Gun.AMMOTYPESNUM; ammoIndex++) {
			p.ammo[ammoIndex] -= p.levelAmmo[ammoIndex];
			if(p.ammo[ammoIndex] < 0)
				p.ammo[ammoIndex] = 0;
			p.levelAmmo[ammoIndex] = 0;
		}
		
		lowTime = false;
		
		MapManager mm = world.mm;
		SaveGame sg = world.sg;
		
		// Preferences are reloaded so the best-time check compares against stored values.
		sg.loadPrefs();
		
		if(mm.levelNum > mm.completedLevels)
			mm.completedLevels = mm.levelNum;
		
		
		// A stored time under 0.01 counts as no record yet. For example, with 0 stored and a run
		// of 40.2 s, 40.2 is stored and lowTime is set.
		if(sg.bestTimes[mm.levelNum - 1] < .01f || world.timer.elapsed < sg.bestTimes[mm.levelNum - 1]){
			lowTime = true;
			sg.bestTimes[mm.levelNum - 1] = world.timer.elapsed;
		}
		
		// firstLevelCompletion is static, so this tip appears at most once while the flag stays
		// set, and only if the name is still "Player".
		if(!SaveGame.firstLevelCompletion && "Player".equals(world.getPlayer().sName)){
			pm.addPopup("TIP", new String[]{"Tap on 'Player' to change name!"}, 2, cam.viewHeight - 4);
			SaveGame.firstLevelCompletion = true;
		}
		
		// The list is fetched once per show(); renderText() only reads this cached result.
		json = WebComm.outTopTen(mm.levelNum);
		
		if(json == null)
			pm.addPopup("WARNING", new String[]{"High scores were not able to load!", "To get scores, make sure you're", "connected to the internet."}, 2, 2);
		
	}
	
}
