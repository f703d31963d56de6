/*
 * Runs a pressure button that, checked at most once per SWITCH_UPDATE_INTERVAL, goes down while
 * any entity stands on its cell and stays down for downTimeLength after an entity was last seen
 * there. It sends action(ACTION_ON) to its linked tiles once per press. After the hold runs out it
 * sends action(ACTION_OFF) on each checked update, switching material between the down and up
 * textures. Its five state fields are saved after the base fields and read back in the same order.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Entity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class TimerButtonTile extends Tile {

    private boolean buttonDown = false;
    private boolean lastButtonDown = false;

    /**
     * These initializers take the time at construction; the stream constructor replaces them with
     * saved values.
     */
    private double lastUpdateTime = Timer.time;

    private double downTime = Timer.time;
    /**
     * Hold time in Timer.time units: if an entity was last seen at 10, the button releases at the
     * first checked update at 13 or later.
     */
    private double downTimeLength = 3;

    public TimerButtonTile(int x, int y) {
        super(TIMER_BUTTON_UP, x, y, TIMER_BUTTON_UP);
    }

    public TimerButtonTile(ObjectInputStream ois) throws IOException {
        super(ois);
        buttonDown = ois.readBoolean();
        lastButtonDown = ois.readBoolean();
        lastUpdateTime = ois.readDouble();
        downTime = ois.readDouble();
        downTimeLength = ois.readDouble();
    }

    @Override
    public void writeToFile(ObjectOutputStream oos) throws IOException {
        super.writeToFile(oos);
        oos.writeBoolean(buttonDown);
        oos.writeBoolean(lastButtonDown);
        oos.writeDouble(lastUpdateTime);
        oos.writeDouble(downTime);
        oos.writeDouble(downTimeLength);
    }


    @Override
    public void update(float delta, Layer lyr, World world) {
        if (Timer.time - lastUpdateTime >= SWITCH_UPDATE_INTERVAL) {
            lastUpdateTime = Timer.time;
            super.update(delta, lyr, world);
            boolean entityOn = false;
            // Takes entities from the layer map's genericTiles cell at this tile's (x, y), not
            // from this tile's own entitiesInTile.
            ArrayList<Entity> eTile = lyr.getMap().genericTiles[x][y].entitiesInTile;
            if (!eTile.isEmpty())
                entityOn = true;
            if (entityOn) {
                buttonDown = true;
                downTime = Timer.time;
                // lastButtonDown is copied from buttonDown at the end of each checked update, so
                // ACTION_ON fires only on the first checked update of a press.
                if (!lastButtonDown) {
                    if (material != TIMER_BUTTON_DOWN) {
                        material = TIMER_BUTTON_DOWN;
                        needsRedraw = true;
                    }
                    for (Tile t : LinkedTiles) {
                        t.action(ACTION_ON);
                    }
                }
            } else if (Timer.time - downTime >= downTimeLength) {
                buttonDown = false;
                if (material != TIMER_BUTTON_UP) {
                    material = TIMER_BUTTON_UP;
                    needsRedraw = true;
                }
                for (Tile t : LinkedTiles) {
                    t.action(ACTION_OFF);
                }
            }
            lastButtonDown = buttonDown;
        }
    }

}
