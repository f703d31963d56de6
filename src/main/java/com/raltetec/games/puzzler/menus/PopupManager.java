/*
 * Queues small dismissable message boxes and draws them over the HUD. addPopup sizes a box from
 * its text and adds it to a static list that all managers share. update grows each box from zero
 * scale, drops dismissed ones and trims the list. render draws each box's three-slice frame and,
 * once it is full size, its text. inputDownEvent checks boxes newest first, so a tap closes the
 * topmost box it lands on.
 */
package com.raltetec.games.puzzler.menus;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;

import java.util.ArrayList;

public class PopupManager {
    public static final int MESSAGE_LINES_MAX = 16;
    private static ArrayList<Popup> popups = new ArrayList<Popup>();

    private SpriteBatcher sb;
    private Text text;
    private Camera cam;

    public PopupManager(Camera cam, SpriteBatcher sb, Text text){
        this.cam = cam;
        this.sb = sb;
        this.text = text;
    }

    /**
     * msg needs at least one line, because msg[index] is read even when the loop finds nothing.
     */
    public void addPopup(String title, String[] msg, float x, float y){
        float len = 0;
        int index = 0;
        // Picks the line with the most characters and measures only that line, at the same 0.4
        // scale used to draw message text.
        for(int i = 0; i < msg.length; i++){
            if(msg[i].length() > len){
                len = msg[i].length();
                index = i;
            }
        }
        this.text.setScale(.4f);
        float width = this.text.getStringWidth(msg[index], this.cam) + .7f;
        if(this.text.getStringWidth(title, this.cam) + .7f > width)
            width = this.text.getStringWidth(title, this.cam) + .7f;
        if(this.text.getStringWidth("Touch to dismiss...", this.cam) + .7f > width)
            width = this.text.getStringWidth("Touch to dismiss...", this.cam) + .7f;

        // Each line takes half a unit, plus room for the title and the dismiss line, e.g. 3 lines
        // give 3*0.5+1.5 = 3.0.
        float height = msg.length * .5f + 1.5f;
        popups.add(new Popup(title, msg, x, y, width, height));
    }

    public void closeAllPopups(){
        popups.clear();
    }

    public void render(){
        if(!popups.isEmpty()){

            for(int p = 0; p < popups.size(); p++){


                this.sb.beginDraw(Assets.hudtex, this.cam.getOrthoVPMatrix());
                Popup pop = popups.get(p);

                // At scale 1 the caps are one unit wide each and the centre is width-2, so the
                // slices add up to the full width. While scale is below 1 the frame is smaller by
                // that factor.
                this.sb.render(pop.x, pop.y, 5.0f, pop.scale, pop.height * pop.scale, Assets.back2LeftTexReg, 0.0f);
                this.sb.render(pop.x + pop.scale, pop.y, 5.0f, (pop.width - 2.0f) * pop.scale, pop.height * pop.scale, Assets.back2CenterTexReg, 0.0f);
                this.sb.render(pop.x + pop.scale + (pop.width - 2.0f) * pop.scale, pop.y, 5.0f, pop.scale, pop.height * pop.scale, Assets.back2RightTexReg, 0.0f);

                this.sb.endDraw();

                this.text.beginDraw(this.sb, this.cam.getOrthoVPMatrix());
                // Text waits until the grow-in is done, so it never overflows a half-sized frame.
                if(pop.fullsize) {


                    this.text.setColor(1.0f, 0.0f, 0.0f, 1.0f);
                    this.text.setScale(.66f);
                    this.text.drawCenteredOn(this.cam, pop.title, pop.x + pop.width / 2, pop.y + pop.height - .9f, false);


                    this.text.setScale(.4f);
                    this.text.setColor(0.0f, 0.0f, 0.0f, 1.0f);

                    for(int f = 0; f < pop.lines; f++){
                        // Rows go down half a unit apart from just below the title, e.g. with
                        // height 3 they sit at y offsets 1.75, 1.25 and 0.75, above the dismiss
                        // line at 0.25.
                        this.text.draw(this.cam, pop.msg[f],
                                pop.x + .35f, pop.y + pop.height - 1.25f - f * .5f, false);
                    }

                    this.text.setColor(0.0f, 1.0f, 0.0f, 1.0f);
                    this.text.draw(this.cam, "Touch to dismiss... ",
                            pop.x + .35f, pop.y + .25f, false);
                }

                this.text.endDraw();

            }
        }
    }

    public boolean inputDownEvent(float x, float y, int pid) {
        // Walks from the end because later popups are drawn on top. Returning on the first hit
        // means one tap closes only one popup.
        for(int p = popups.size() - 1; p >= 0; p--) {
            Popup pop = popups.get(p);
            if (pop.inputDownEvent(x, y, pid)) {
                return true;
            }
        }
        return false;
    }

    public void update(float delta){
        for(int p = 0; p < popups.size(); p++){
            Popup pop = popups.get(p);
            pop.update(delta);
            if(!pop.alive){
                // The post-decrement cancels the loop's increment, so the element that shifts into
                // slot p is not skipped.
                popups.remove(p--);
            }
        }

        // Keep at most two popups, dropping the oldest
        if(popups.size() > 2)
            popups.remove(0);

    }

    private class Popup {
        /**
         * scale runs from 0 to 1 and controls the grow-in size.
         */
        private float width, height, x, y, scale = 0.0f;
        private boolean fullsize = false;
        private boolean alive = true;
        private String title = "DEFAULT";
        private String[] msg = new String[PopupManager.MESSAGE_LINES_MAX];
        private int lines = 1;

        public Popup(String title, String[] msg, float x, float y, float width, float height) {
            this.title = title;
            this.msg = msg;
            lines = msg.length;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * A tap inside marks the popup dead. The manager removes it on the next update.
         */
        public boolean inputDownEvent(float x, float y, int pid) {
            boolean consumed = false;
            if (this.intersectPopup(x, y)) {
                this.alive = false;
                consumed = true;
            }
            return consumed;
        }

        private boolean intersectPopup(float ix, float iy) {
            // Bounds are strict and use the full-size width and height, whatever the current
            // scale.
            return (ix > this.x) && (ix < this.x + this.width) &&
                    (iy > this.y) && (iy < this.y + this.height);
        }

        public void update(float delta) {
            if (!this.fullsize) {
                // Growing at 4 per second, a popup reaches full size in a quarter of a second. It
                // is then clamped to exactly 1.
                this.scale += delta * 4.0f;
                if (this.scale >= 1.0f) {
                    this.fullsize = true;
                    this.scale = 1.0f;
                }
            }
        }
    }
}
