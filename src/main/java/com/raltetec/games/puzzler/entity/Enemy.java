/*
 * The base class for enemies. It sets up shared motion vectors and default size, speed and force,
 * and stores path nodes and a request flag for pathfinding. The stream constructor and writeToFile
 * handle the fields added here, after the parent's fields, and subclasses append their own fields
 * after these.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.World;
import com.raltetec.util.Node;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Enemy extends Entity {
	/**
	 * The flag and the node list are public and are only saved and loaded here.
	 */
	public boolean requestPathfind = false;
	public ArrayList<Node> nodes = new ArrayList<Node>();
	/**
	 * Scratch vectors that subclasses fill each frame with velocity and acceleration scaled by
	 * delta. They are saved so that a loaded enemy has them allocated.
	 */
	protected Vector2D vscale, ascale;
	public float theta;
	
	public Enemy(Vector2D pos, int layer) {
		this.ID = ENTITY_ENEMY;
		
		position = new Vector2D(pos);
		oldPos = new Vector2D(pos);
		velocity = new Vector2D();
		accel = new Vector2D();
		
		vscale = new Vector2D();
		ascale = new Vector2D();
		
		width = 0.75f;
		height = 0.75f;
		radius = 0.25f;
		
		killable = true;
		zLayer = layer;
		
		maxspeed = 2;
		maxforce = 25;
		
		theta = 0;
	}
	
	/**
	 * Fields are read in the order writeToFile writes them: theta, vscale, ascale,
	 * requestPathfind, node count, then the nodes.
	 */
	public Enemy(ObjectInputStream ois) throws IOException {
		super(ois);
		
		theta = ois.readFloat();
		vscale = new Vector2D(ois);
		ascale = new Vector2D(ois);
		
		requestPathfind = ois.readBoolean();

		// The list is cleared before loading so that only the saved nodes end up in it.
		nodes.clear();
		int nlen = ois.readInt();
		for(int n = 0; n < nlen; n++) {
			nodes.add(new Node(ois));
		}
	}
	
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		
		oos.writeFloat(theta);
		vscale.writeToFile(oos);
		ascale.writeToFile(oos);
		
		oos.writeBoolean(requestPathfind);
		
		oos.writeInt(nodes.size());
		for(int n = 0; n < nodes.size(); n++) {
			nodes.get(n).writeToFile(oos);
		}
	}
	
	public void update(float delta, World world, ArrayList<Entity> e) {
		super.update(delta, world, e);
	}
	
	public void render(float[] matVP) {
	}
	
	public void touching(Entity e, float delta) {
		// base enemy does nothing
	}
}
