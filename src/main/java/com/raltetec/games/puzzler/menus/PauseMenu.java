/*
 * Shows the pause screen over a running level and turns taps on it into state changes in the
 * shared World. On show the panel and its two long buttons start one view height up and slide down
 * as update eases offsetY to zero. render draws every quad in one sprite batch and then the text,
 * with the panel's rows placed relative to offsetY so they slide together. While the slide runs,
 * taps are ignored. Leaving for the menu or restarting first hands the gun's loaded rounds back to
 * the player's ammo and then takes away the ammo gained during the level.
 */
package com.raltetec.games.puzzler.menus;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;
import com.raltetec.games.puzzler.gun.Gun;

public class PauseMenu extends Menu {
    /**
     * pauseButton and restart keep fixed positions, and only resumeGame and menuReturn are moved
     * with offsetY.
     */
    private Menu.TouchRegion resumeGame, menuReturn, pauseButton, restart;

    private boolean animating = false;
    /**
     * Starts one view height up, off the top of the view, so the panel has to slide down into
     * place.
     */
    private float offsetY = this.cam.viewHeight;

    public PauseMenu(Camera cam, World world, Text text, SpriteBatcher sb) {
        super(cam, world, text, sb);
        this.resumeGame = new Menu.TouchRegion(this.cam.viewWidth / 2 - 3, 2 + this.offsetY, 6, 1);
        this.menuReturn = new Menu.TouchRegion(this.cam.viewWidth / 2 - 3, this.offsetY + .8f, 6, 1);
        this.pauseButton = new Menu.TouchRegion(this.cam.viewWidth - 1.5f, this.cam.viewHeight - 2, 1, 1);
        this.restart = new Menu.TouchRegion(this.cam.viewWidth / 4 - 2.0f, this.cam.viewHeight - 4, 2, 2);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(this.animating){
            if(this.offsetY > 0){
                // Subtracting offsetY plus 20 each second reaches zero in finite time instead of
                // only approaching it, e.g. offsetY 10 at delta 0.05 goes to 10 - 30*0.05 = 8.5.
                this.offsetY -= (this.offsetY + 20f) * delta;
                this.resumeGame.y = this.offsetY + 2;
                this.menuReturn.y = this.offsetY + .8f;

            }else{
                // Because the last step usually overshoots below zero, this snaps the panel and
                // buttons to their resting rows and ends the slide.
                this.offsetY = 0;
                this.resumeGame.y = 2;
                this.menuReturn.y = .8f;
                this.animating = false;
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The slide restarts only when visible is false at this point, so calling show again while
        // the menu is already up leaves the panel where it is.
        if(!this.visible){
            this.animating = true;
            this.offsetY = this.cam.viewHeight;
            this.resumeGame.y = 2 + this.offsetY;
            this.menuReturn.y = .8f + this.offsetY;
        }
        this.visible = true;
    }

    @Override
    public void hide() {
        super.hide();
        this.visible = false;
    }

    public void render(Map map) {
        this.renderQuads();
        this.renderText(map);
    }

    @Override
    protected void renderQuads() {
        this.sb.beginDraw(Assets.hudtex, this.cam.getOrthoVPMatrix());

        // These dim quads are drawn before the panel so the panel covers them.
        drawQuad(0.0f, 0.0f, this.cam.viewHeight, this.cam.viewHeight, Assets.backDimTexReg);
        drawQuad(this.cam.viewHeight, 0.0f, this.cam.viewHeight, this.cam.viewHeight, Assets.backDimTexReg);

        // The three slices together span from a quarter to three quarters of the view width: a
        // left cap an eighth wide, a centre a quarter wide and a right cap an eighth wide.
        drawQuad(this.cam.viewWidth / 4, this.offsetY, this.cam.viewWidth / 8, this.cam.viewHeight, Assets.back2LeftTexReg);
        drawQuad(3 * this.cam.viewWidth / 8, this.offsetY, this.cam.viewWidth / 4, this.cam.viewHeight, Assets.back2CenterTexReg);
        drawQuad(5 * this.cam.viewWidth / 8, this.offsetY, this.cam.viewWidth / 8, this.cam.viewHeight, Assets.back2RightTexReg);

        drawQuad(this.resumeGame, Assets.menuButtonLongTexReg);
        drawQuad(this.menuReturn, Assets.menuButtonLongTexReg);

        drawQuad(this.restart, Assets.restart);
        this.sb.endDraw();
    }

    protected void renderText(Map map){
        this.text.beginDraw(this.sb, this.cam.getOrthoVPMatrix());
        Player p = this.world.getPlayer();

        // The translucent black copy is drawn first, offset right and down by 0.05, so the red
        // title drawn next sits on top of it as a drop shadow.
        this.text.setColor(0.0f, 0.0f, 0.0f, 0.25f);
        this.text.setScale(.75f);
        this.text.drawCenteredOn(this.cam, "PAUSED",
                (this.cam.viewWidth / 2) + .05f, this.cam.viewHeight - 2 + this.offsetY - .05f, false);

        this.text.setColor(1.0f, 0.0f, 0.0f, 1.0f);
        this.text.setScale(.75f);
        this.text.drawCenteredOn(this.cam, "PAUSED",
                this.cam.viewWidth / 2, this.cam.viewHeight - 2 + this.offsetY, false);

        this.text.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        this.text.setScale(.66f);
        // Labels are centred on each button's current y, so they follow the buttons while they
        // slide.
        this.text.drawCenteredOn(this.cam, "Menu",
                this.cam.viewWidth / 2, this.menuReturn.y + this.menuReturn.height / 2, true);
        this.text.drawCenteredOn(this.cam, "Resume",
                this.cam.viewWidth / 2, this.resumeGame.y + this.resumeGame.height / 2, true);

        this.text.setColor(0.2f, 0.2f, 0.2f, 1.0f);
        this.text.setScale(.5f);
        this.text.drawCenteredOn(this.cam, ""+map.sName,
                this.cam.viewWidth / 2, this.cam.viewHeight - 2.75f + this.offsetY, false);

        String time;

        // The cast applies to elapsed % 3600 before the division, so this is integer minutes, e.g.
        // 125.5 s gives 125 / 60 = 2 and prints "2 m 5.500 s". With zero minutes only the seconds
        // are shown.
        if(((int)(this.world.timer.elapsed % 3600) / 60) > 0){
            time = String.format("%2d m %4.3f s", ((int)(this.world.timer.elapsed % 3600) / 60), this.world.timer.elapsed % 60);
        }else{
            time = String.format("%4.3f s", this.world.timer.elapsed % 60);
        }

        // Labels start half a unit inside the panel's left edge at a quarter of the width. Values
        // are right-aligned half a unit inside its right edge at three quarters of the width.
        this.text.draw(this.cam, "Time:",
                this.cam.viewWidth / 4 + .5f, 6 + this.offsetY, false);
        this.text.drawRightOn(this.cam, time,
                (3.0f * this.cam.viewWidth)/ 4 - .5f, 6 + this.offsetY, false);

        this.text.draw(this.cam, "Best Time: ",
                this.cam.viewWidth / 4 + .5f, 5.25f + this.offsetY, false);

        this.text.draw(this.cam, "Enemies Killed: ",
                this.cam.viewWidth / 4 + .5f, 4.5f + this.offsetY, false);
        this.text.drawRightOn(this.cam, ""+p.getTotalKills(),
                (3.0f * this.cam.viewWidth)/ 4 - .5f, 4.5f + this.offsetY, false);

        this.text.draw(this.cam, "Cash Collected:",
                this.cam.viewWidth / 4 + .5f, 3.75f + this.offsetY, false);
        this.text.drawRightOn(this.cam, "$"+p.money,
                (3.0f * this.cam.viewWidth)/ 4 - .5f, 3.75f + this.offsetY, false);

        this.text.setColor(1.0f, 0.0f, 0.0f, 1.0f);
        this.text.setScale(.66f);
        // levelNum is 1-based, so level 1 reads bestTimes[0].
        double levelBestTime = this.world.sg.bestTimes[this.world.mm.levelNum - 1];
        String levelBestTimeText;
        // A stored time of 0.01 or below counts as no record, and the placeholder is shown
        // instead.
        if(levelBestTime > 0.01f){
            if(((int)(levelBestTime % 3600) / 60) > 0){
                levelBestTimeText = String.format("%2d m %4.3f s", ((int)(levelBestTime % 3600) / 60), levelBestTime % 60);
            }else{
                levelBestTimeText = String.format("%4.3f s", levelBestTime % 60);
            }
        }else{
            levelBestTimeText = "--:--";
        }
        this.text.drawRightOn(this.cam, levelBestTimeText,
                (3.0f * this.cam.viewWidth)/ 4 - .5f, 5.25f + this.offsetY, false);




        this.text.endDraw();
    }

    @Override
    public boolean inputDownEvent(float x, float y, int pid) {
        boolean handled = true;
        Player p = this.world.getPlayer();

        // Taps that come during the slide fall through to return false, as do taps that miss every
        // region.
        if(!this.animating) {
            // The corner pause button also resumes the game.
            if (this.resumeGame.intersectRegion(x, y) || this.pauseButton.intersectRegion(x, y)) {
                this.world.switchState(World.GAME_RUNNING);
                return handled;
            } else if (this.menuReturn.intersectRegion(x, y)) {
                // Put loaded rounds back and drop the ammo gained during this level
                p.ammo[p.gun.ammoType] += p.gun.rounds;
                // Covers every ammo type, so both arrays need AMMOTYPESNUM entries. Clamping at
                // zero covers ammo gained this level and already spent, e.g. 5 held minus 8 gained
                // gives 0. Zeroing levelAmmo keeps it from being subtracted twice.
                for(int pa = 0; pa < Gun.AMMOTYPESNUM; pa++) {
                    p.ammo[pa] -= p.levelAmmo[pa];
                    if(p.ammo[pa] < 0)
                        p.ammo[pa] = 0;
                    p.levelAmmo[pa] = 0;
                }
                this.world.switchState(World.GAME_TITLE);
                return handled;
            }else if(this.restart.intersectRegion(x, y)) {
                // Applies the same ammo rollback as the menu return before the current level is
                // reloaded.
                p.ammo[p.gun.ammoType] += p.gun.rounds;
                for(int pa = 0; pa < Gun.AMMOTYPESNUM; pa++) {
                    p.ammo[pa] -= p.levelAmmo[pa];
                    if(p.ammo[pa] < 0)
                        p.ammo[pa] = 0;
                    p.levelAmmo[pa] = 0;
                }
                // The state goes to loading before switchLevel reloads the same levelNum, and only
                // after that to start.
                this.world.switchState(World.GAME_LOADING);
                this.world.mm.switchLevel(this.world.mm.levelNum);
                this.world.switchState(World.GAME_START);
                return handled;
            }
        }

        return false;
    }
}
