/*
 * A short visual effect that drifts at its set velocity, spins at angVel, and fades its alpha by
 * oDec per second, with alpha clamped at zero. It dies once Timer.time passes initTime plus
 * lifeTime. With collide set, it stops on entering a solid tile. The stream constructor reads
 * fields in the same order that writeToFile writes them.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Particle extends Entity {
	public float MAX_LIFE = 5;
	public float[] colorTint = {1, 1, 1, 1};
	public boolean collide = false;
	protected Vector2D vscale = new Vector2D();
	protected Vector2D ascale = new Vector2D();
	
	public float scale;
	public double initTime;
	public double lifeTime;
	public float oDec;
	public float angVel;
	public double lastFrame;

	public Particle(Vector2D pos, Vector2D vel, Vector2D accel) {
		ID = ENTITY_PART;
		tex = Assets.partSprite;
		position.copyFrom(pos);
		oldPos.copyFrom(pos);
		this.accel.copyFrom(accel);
		velocity.copyFrom(vel);
		mass = 0;
		rotate = vel.angle();
		radius = 0.25f;
		maxforce = 4f;
		maxspeed = 1.0f;
		scale = 1;
		zLayer = 2.5f;

		height = 1f;
		width = 1f;
		
		initTime = Timer.time;
		// The field initializer has already run, so MAX_LIFE is 5 here; a random 0.4 gives a 2
		// second life.
		lifeTime = Utility.random.nextFloat()*MAX_LIFE;
		texReg = Assets.smoke;
	}
	public Particle(ObjectInputStream ois) throws IOException {
		super(ois);
		MAX_LIFE = ois.readFloat();
		oDec = ois.readFloat();
		angVel = ois.readFloat();
		lifeTime = ois.readDouble();
		scale = ois.readFloat();
		initTime = ois.readDouble();
		lastFrame = ois.readDouble();
		colorTint[0] = ois.readFloat();
		colorTint[1] = ois.readFloat();
		colorTint[2] = ois.readFloat();
		colorTint[3] = ois.readFloat();
		
		collide = ois.readBoolean();
		
		vscale = new Vector2D(ois);
		ascale = new Vector2D(ois);
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		oos.writeFloat(MAX_LIFE);
		oos.writeFloat(oDec);
		oos.writeFloat(angVel);
		oos.writeDouble(lifeTime);
		oos.writeFloat(scale);
		oos.writeDouble(initTime);
		oos.writeDouble(lastFrame);
		oos.writeFloat(colorTint[0]);
		oos.writeFloat(colorTint[1]);
		oos.writeFloat(colorTint[2]);
		oos.writeFloat(colorTint[3]);
		
		oos.writeBoolean(collide);
		
		vscale.writeToFile(oos);
		ascale.writeToFile(oos);
	}
	
	@Override
	public boolean isTouching(Entity entity) {
		float dx = position.x - entity.position.x;
		float dy = position.y - entity.position.y;
		dist = (float) Math.sqrt(dx * dx + dy * dy);
		// Only this particle's radius is scaled; it also stores the centre distance in dist as a
		// side effect.
		return dist <= entity.radius + radius * scale;
	}
	
	@Override
	public void update(float delta, World world, ArrayList<Entity> entities) {
		Map map = world.getMap();
		if (Timer.time - initTime > lifeTime)
			alive = false;

		// An oDec of 0.5 fades a fully opaque particle to transparent in 2 seconds.
		colorTint[3] -= oDec * delta;
		if (colorTint[3] < 0)
			colorTint[3] = 0;

		oldPos.copyFrom(position);
		vscale.copyFrom(velocity);
		vscale.scale(delta);
		position.add(vscale);
		
		rotate += angVel*delta;
		if(collide) {
			// The bounds check keeps the tile lookup inside the map array; positions are
			// non-negative there, so the int cast floors them to the tile index.
			if(position.x >= 0 && position.x < map.width && position.y >= 0 && position.y < map.height) {
				if(map.genericTiles[(int)position.x][(int)position.y].isCollide()) {
					velocity.x = 0;
					velocity.y = 0;
				}
			}
		}
	}

	@Override
	public void touching(Map map, Entity entity, float delta) {
		// Contacts with other entities have no effect on particles.
		;
	}
}
