/*
 * Defines a solid tile that blocks movement and rays; its ID is always WALL, and only material
 * tells WALL, BROWN_WALL and METAL_WALL apart.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;

import java.io.IOException;
import java.io.ObjectInputStream;

public class WallTile extends Tile{

    public WallTile(int x, int y, int mat) {
        super(WALL, x, y, mat);
    }

    public WallTile(ObjectInputStream ois) throws IOException {
        super(ois);

    }

    @Override
    public boolean isCollide() {
        return true;
    }

    @Override
    public boolean isRayCollide() {
        return true;
    }

    public void onScreenUpdate(Layer lyr) {

    }
}
