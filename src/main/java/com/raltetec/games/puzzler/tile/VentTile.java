/*
 * Runs a vent that, once at least 5 Timer.time units have passed since its last burst, releases
 * three smoke particles near its centre and may play a woosh sound. The woosh flag is static and
 * shared by every vent, and any vent update without a burst clears it. A burst therefore stays
 * silent only when an earlier burst set the flag and no non-bursting update has run since. The
 * flag and the last burst time are saved after the base fields.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.SoundManager;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.SmokeParticle;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class VentTile extends Tile {

    private static boolean playedWoosh = false;
    private double lasttime;

    public VentTile(int x, int y) {
        super(VENT, x, y, VENT);
        this.difficulty = 3;
    }

    public VentTile(ObjectInputStream ois) throws IOException {
        super(ois);
        playedWoosh = ois.readBoolean();
        lasttime = ois.readDouble();
    }

    @Override
    public void writeToFile(ObjectOutputStream oos) throws IOException {
        super.writeToFile(oos);
        oos.writeBoolean(playedWoosh);
        oos.writeDouble(lasttime);
    }

    @Override
    public void update(float delta, Layer lyr, World world) {
        if (Timer.time - lasttime >= 5) {
            lasttime = Timer.time;
            spawnSmoke(3, world);
        } else {
            playedWoosh = false;
        }
    }

    private void spawnSmoke(int num, World world) {
        if (!playedWoosh) {
            world.sm.play(SoundManager.WOOSH, 1);
            playedWoosh = true;
        }
        for (int i = 0; i < num; i++) {
            // One offset is used for both axes, so particles sit on the diagonal through the cell
            // centre within ±0.25; e.g. an offset of 0.1 at cell (3, 4) gives (3.6, 4.6).
            float offset = Utility.random.nextFloat() * 0.5f - 0.25f;
            world.pe.addParticle(new SmokeParticle(new Vector2D(x + 0.5f + offset, y + 0.5f + offset), new Vector2D(0, 0), new Vector2D(0, 0)));
        }
    }

    @Override
    public boolean isCollide() {
        return false;
    }


}
