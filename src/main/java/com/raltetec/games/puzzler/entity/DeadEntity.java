/*
 * A static, non-colliding corpse drawn with a given texture, rotation and layer, which ignores all
 * contact.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.gl.TextureRegion;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;

public class DeadEntity extends Entity {
	public DeadEntity(Vector2D pos, float layer, float rotate, TextureRegion tr) {
		ID = ENTITY_DEAD;
		
		position = new Vector2D(pos);
		oldPos = new Vector2D(pos);
		width = 0.5f;
		height = 0.5f;
		radius = 0.25f;
		
		zLayer = layer;
		
		killable = false;
		
		maxspeed = 6.0f;
		maxforce = 100;
		
		// Health starts below zero so the corpse is already counted as dead.
		health = -1.0f;
		
		this.rotate = rotate;
		
		texReg = tr;
	}
	
	public DeadEntity(ObjectInputStream ois) throws IOException {
		super(ois);
	}
	
	public void collideWith(Entity e, float delta) {
		
	}
	
	public void touching(Map map, Entity e, float delta) {
		
	}
	
	/**
	 * Returning false lets other entities pass through the corpse; the empty collideWith and
	 * touching methods also make contact do nothing.
	 */
	public boolean collidable() {
		return false;
	}
}
