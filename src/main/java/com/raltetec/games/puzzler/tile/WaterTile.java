/*
 * Defines a walkable water tile that keeps cycling through the four water materials.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Entity;

import java.io.IOException;
import java.io.ObjectInputStream;

public class WaterTile extends AnimatedTile{
    public WaterTile(int x, int y) {
        super(WATER,x,y,WATER);
        // Frame order for AnimatedTile; update calls nextFrame once more than animTime (0.33) has
        // passed since lastIncTime, e.g. when 0.34 has passed.
        matSeq = new int[]{WATER,WATER2,WATER3,WATER4};
        difficulty = 10;
        animTime = 0.33f;
    }

    public WaterTile(ObjectInputStream ois) throws IOException {
        super(ois);
    }

    @Override
    public boolean isCollide() {
        return false;
    }

    @Override
    public void update(float delta, Layer lyr, World world) {
        if(Timer.time-lastIncTime > animTime){
            nextFrame();
        }
    }


    @Override
    public void onEnter(Entity e) {
        super.onEnter(e);
    }

    @Override
    public void onLeave(Entity e) {
        super.onLeave(e);
    }
}
