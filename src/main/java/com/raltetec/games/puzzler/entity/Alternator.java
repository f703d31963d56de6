/*
 * An enemy that cannot be killed and walks a loop of waypoints, hurting anything it touches. Each
 * update it steers straight at the current target and, once within one unit of it, takes the next
 * point from nodeList as the new target. It then steps its own motion with the shared scratch
 * vectors. The stream constructor and writeToFile save and load the same fields in the same order,
 * so they must be changed together.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Alternator extends Enemy {
	/**
	 * Waypoints in the order they are visited; the constructor seeds the list with the spawn
	 * point, and more points can be appended from outside.
	 */
	public ArrayList<Vector2D> nodeList = new ArrayList<Vector2D>();
	/**
	 * Index of the waypoint to use as the next target; it can equal nodeList.size() and is wrapped
	 * back to 0 only when the next target is chosen.
	 */
	private int curNode = 0;
	private Vector2D target, desired;
	
	public Alternator(Vector2D pos, int layer) {
		super(pos, layer);
		
		ID = ENTITY_ALTERNATOR;
		nodeList.add(new Vector2D(pos));
		target = new Vector2D();
		target.copyFrom(nodeList.get(0));
		
		desired = new Vector2D();
		
		this.defense = 1200;
		killable = false;
		health = 500;
		maxHealth = 500;
		maxspeed = 12;
		maxforce = 100;
		this.texReg = Assets.alternator;
	}

	/**
	 * Fields are read in the order writeToFile writes them: target, node count, nodes, curNode,
	 * desired.
	 */
	public Alternator(ObjectInputStream ois) throws IOException {
		super(ois);

		target = new Vector2D(ois);
		int nSize = ois.readInt();
		for(int n = 0; n < nSize; n++) {
			nodeList.add(new Vector2D(ois));
		}
		curNode = ois.readInt();
		desired = new Vector2D(ois);
	}

	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		
		target.writeToFile(oos);
		int nSize = nodeList.size();
		oos.writeInt(nSize);
		for(int n = 0; n < nSize; n++) {
			nodeList.get(n).writeToFile(oos);
		}
		oos.writeInt(curNode);
		desired.writeToFile(oos);
	}
	
	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
		
		// when it's close to the target, set the next node as the target
		desired.copyFrom(target);
		desired.sub(position);
		
		if(Vector2D.mag(desired) < 1) {
			// The index wraps here rather than after the increment. With three nodes, curNode runs
			// 0, 1, 2, 3, resets to 0, and so on.
			if(curNode >= nodeList.size()) {
				curNode = 0;
			}
			target.copyFrom(nodeList.get(curNode++));
		}
		
		desired.normalize();
		rotate = desired.angle();
		dir.copyFrom(velocity);
		dir.normalize();
		
		// The acceleration is the raw unit direction scaled by maxforce, with no steering term.
		// With delta 0.016, speed grows by 1.6 per frame until velocity.limit caps it at 12.
		desired.scale(maxforce);
		// base alternator simply follows its node path, seek will not be used
		accel.copyFrom(desired);

		vscale.copyFrom(velocity);
		ascale.copyFrom(accel);
		
		// vscale takes velocity before this frame's acceleration is added, so position moves by
		// the old velocity.
		vscale.scale(delta);
		ascale.scale(delta);
		
		velocity.add(ascale);
		velocity.limit(maxspeed);
		
		oldPos.copyFrom(position);
		position.add(vscale);
		
		// Acceleration is cleared so that nothing from this frame carries into the next one.
		accel.scale(0);
	}
	
	public void touching(Map map, Entity e, float delta) {
		// base alternator damages whatever it touches
		e.damage(map, 100 * delta, this);
	}
	
	public void handleCollisions(Map map) {
	    // These are tile bounds of the box swept from oldPos to position, so tiles passed over
	    // within one frame are still tested.
	    int left = (int) Math.min(oldPos.x - width / 2, position.x - width / 2);
	    int top = (int) Math.max(oldPos.y + height / 2, position.y + height / 2);
	    int right = (int) Math.max(oldPos.x + width / 2, position.x + width / 2);
	    int bottom = (int) Math.min(oldPos.y - height / 2, position.y - height / 2);
	    
	    for(int y = bottom; y <= top; y++) {
	    	for(int x = left; x <= right; x++) {
	    		map.collideWithTile(x, y, this);
	    	}
	    }
	}
}
