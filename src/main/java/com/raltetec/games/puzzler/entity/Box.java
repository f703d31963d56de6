/*
 * A pushable crate that cannot be killed. When another non-item entity overlaps it, the crate
 * moves out along the axis of least overlap and is then nudged in that entity's direction of
 * travel. Its tile collisions use the same swept box as the other entities, and render draws
 * nothing.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class Box extends Entity {
	/**
	 * The constructor sets position, motion vectors, size and layer itself instead of passing them
	 * to a parent constructor.
	 */
	public Box(Vector2D pos, int layer) {
		// ID to identify the entity type
		ID = ENTITY_BOX;
		
		radius = 0.4f;
		width = 0.8f;
		height = 0.8f;
		
		position = new Vector2D(pos);
		oldPos = new Vector2D(pos);
		velocity = new Vector2D();
		accel = new Vector2D();
		
		zLayer = layer;
		defense = 5000;
		
		killable = false;
		
		maxspeed = 0.8f;
		maxforce = 25.0f;
		
		texReg = Assets.cube;
	}
	
	public Box(ObjectInputStream ois) throws IOException {
		super(ois);
	}

	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
	}
	
    /**
     * Tiles are tested over the box swept from oldPos to position, which includes any push from
     * collideWith.
     */
    public void handleCollisions(Map map) {
    	int left = (int)Math.min(oldPos.x - width/2, position.x - width/2);
    	int top = (int)Math.max(oldPos.y + height/2, position.y + height/2);
    	int right = (int)Math.max(oldPos.x + width/2, position.x + width/2);
    	int bottom = (int)Math.min(oldPos.y - height/2, position.y - height/2);
    	
    	for(int y = bottom; y <= top; y++) {
    		for(int x = left; x <= right; x++) {
    			map.collideWithTile(x, y, this);
    		}
    	}
    }
    
    public void render(float[] matVP) {
	}
	
	public void collideWith(Entity e, float delta) {
		if(!(e instanceof Item)) {
			// move away from the other entity until the two no longer collide
			oldPos.copyFrom(position);
			float xOverlap = Math.min(position.x + width/2, e.position.x + e.width/2) - Math.max(position.x - width/2, e.position.x - e.width/2);
			float yOverlap = Math.min(position.y + height/2, e.position.y + e.height/2) - Math.max(position.y - height/2, e.position.y - e.height/2);

			// The box moves along the axis with the smaller overlap. Take a box at (0,0) and an
			// entity of size 0.75 at (0.7,0.1): xOverlap is 0.075 and yOverlap is 0.675, so the
			// box moves 0.075 to the left, to -0.075.
			if(Math.abs(xOverlap) < Math.abs(yOverlap)) {
				if(position.x > e.position.x) {
					position.x += xOverlap; 
				} else {
					position.x -= xOverlap;
				}
			} else {
				if(position.y > e.position.y) {
					position.y += yOverlap;
				} else {
					position.y -= yOverlap;
				}
			}
			
			// push the box in the direction the other entity was moving
			position.x += 0.1f * e.dir.x;
			position.y += 0.1f * e.dir.y;
		}
	}
	
	/**
	 * The comparisons are strict, so boxes that only share an edge do not count as touching.
	 */
	public boolean isTouching(Entity e) {
		return ((position.x - width/2 < e.position.x + e.width/2) && (position.x + width/2 > e.position.x - e.width/2) && (position.y - height/2 < e.position.y + e.height/2) && (position.y + height/2 > e.position.y - e.height/2));
	}
}
