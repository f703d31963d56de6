/*
 * Explosion particle that grows and loses its green and blue tint as it ages, with lifetime and
 * growth rate both set by a radius that is saved after the Particle fields.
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

public class ExplosionParticle extends Particle {
	
	private float r;
	
	public ExplosionParticle(Vector2D pos, Vector2D vel, Vector2D accel, float radius) {
		super(pos, vel, accel);
		ID = ENTITY_EXPLOSION_PART;
		r = radius;
		drawHeight = 2.0f;
		drawWidth = 2.0f;
		// Life scales with radius: r = 3 gives MAX_LIFE 0.75 and oDec = 1 / 0.75, about 1.33 per
		// second, so green and blue drop by 1 over the lifetime.
		MAX_LIFE = r / 4;
		lifeTime = MAX_LIFE;
		oDec = (float) (1.0 / lifeTime);
		// Random spin rate in the range from -π up to π.
		angVel = (float) (Utility.random.nextFloat() * 2 * Math.PI - Math.PI);
		zLayer = 6;
		texReg = Assets.explode;
	}
		
	public ExplosionParticle(ObjectInputStream ois) throws IOException{
		super(ois);
		r = ois.readFloat();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException{
		super.writeToFile(oos);
		oos.writeFloat(r);
	}
	
	@Override
	public void update(float delta, World world, ArrayList<Entity> entities){
		super.update(delta, world, entities);
		// Scale grows by 2r per second, 6 per second for r = 3; green and blue stop at 0.
		scale += 2.0f * r * delta;
		colorTint[1] -= oDec * delta;
		colorTint[2] -= oDec * delta;
		if(colorTint[1] < 0)
			colorTint[1] = 0;
		if(colorTint[2] < 0)
			colorTint[2] = 0;		
	}

}
