/*
 * Sets one velocity component of an entering entity to ±20 according to dir, and zeroes both
 * components on leaving; new tiles get no friction.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.entity.Entity;

import java.io.IOException;
import java.io.ObjectInputStream;

public class VelTile extends Tile {

    public VelTile(int x, int y) {
        super(VEL_RIGHT, x, y, VEL_RIGHT);
        frictionCoeff = 0;
    }

    public VelTile(ObjectInputStream ois) throws IOException {
        super(ois);
    }

    @Override
    public void onEnter(Entity e) {
        super.onEnter(e);
        // dir 0 and 2 set x to 20 and -20, and 1 and 3 set y to 20 and -20; any other dir changes
        // nothing.
        switch (dir) {
            case (0):
                e.velocity.x = 20f;
                break;
            case (1):
                e.velocity.y = 20f;
                break;
            case (2):
                e.velocity.x = -20f;
                break;
            case (3):
                e.velocity.y = -20f;
                break;
        }
    }

    @Override
    public void onLeave(Entity e) {
        super.onLeave(e);
        e.velocity.x = 0;
        e.velocity.y = 0;
    }


}
