/*
 * A still blood stain sized by a given radius and drawn at a given rotation. It lasts 30 time
 * units.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BloodSplatParticle extends Particle {
	public BloodSplatParticle(Vector2D pos, float rot, float radius) {
		// It is given zero velocity and zero acceleration, so the splat stays where it is placed.
		super(pos, new Vector2D(), new Vector2D());
		
		ID = ENTITY_BLOOD_SPLAT;
		
		MAX_LIFE = 30;
		this.lifeTime = MAX_LIFE;
		
		// The drawn size and the collision box both equal the diameter; a radius of 0.5 gives a 1
		// by 1 splat.
		drawWidth = 2.0f * radius;
		drawHeight = 2.0f * radius;
		
		height = 2.0f * radius;
		width = 2.0f * radius;
		
		this.radius = radius;
		
		zLayer = 1.5f;
		
		// nextInt(2) gives 0 or 1, so only the first two splat textures are ever chosen.
		texReg = Assets.blood_splat_dir[Utility.random.nextInt(2)];
		
		rotate = rot;
	}
	
	public BloodSplatParticle(ObjectInputStream ois) throws IOException {
		super(ois);
	}
	
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
	}
}
