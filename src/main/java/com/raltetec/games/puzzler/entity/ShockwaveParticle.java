/*
 * Expanding ring particle whose lifetime and growth rate both scale with the radius r, which is
 * also written to and read back from the stream.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ShockwaveParticle extends Particle {
	private float r;
	
	public ShockwaveParticle(Vector2D pos, Vector2D vel, Vector2D accel, float radius) {
		super(pos, vel, accel);
		ID = ENTITY_SHOCKWAVE_PART;
		r = radius;
		drawHeight = 2f;
		drawWidth = 2f;
		// Lifetime is r/8 seconds; oDec is set to its reciprocal and angVel to a random spin in
		// [0, π).
		MAX_LIFE = r / 8.0f;
		lifeTime = MAX_LIFE;
		oDec = (float)(1.0 / lifeTime);
		angVel = (float)((Utility.random.nextFloat() * 1) * Math.PI);
		zLayer = 6f;
		texReg = Assets.shock;
	}
	
	public ShockwaveParticle(ObjectInputStream ois) throws IOException {
		super(ois);
		r = ois.readFloat();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		oos.writeFloat(r);
	}
	
	@Override
	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
		// Scale grows 2.2·r per second, so over its life it grows 2.2·r²/8; r = 4 gives 0.5
		// seconds and a growth of 4.4.
		scale += (2.2 * r) * delta;
	}

}
