/*
 * Periodically spawns entities of one type at random points on a circle around a position, up to a
 * cap on the number it counts as living. It is saved field by field through Saveable; world is not
 * saved, so it has to be set after loading.
 */
package com.raltetec.games.puzzler;

import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Spawner implements Saveable{

	public Vector2D position;
	public float radius;
	
	public double frequency;
	public double lastUpdate;
	
	public int maxLivingSpawns;
	public int livingSpawns;
	public int spawnID;
	
	public int ID;
	
	public World world;
	
	public Spawner(){
		
	}
	
	/**
	 * Reads in exactly the order writeToFile writes; changing one means changing the other.
	 */
	public Spawner(ObjectInputStream ois) throws IOException{
		position = new Vector2D(ois);
		radius = ois.readFloat();
		frequency = ois.readDouble();
		spawnID = ois.readInt();
		maxLivingSpawns = ois.readInt();
		livingSpawns = ois.readInt();
		ID = ois.readInt();
		lastUpdate = ois.readDouble();
	}
	
	public void update(float delta){
		// Uses the shared Timer.time clock. lastUpdate is reset even when the cap is reached, so
		// the next try waits a full period. Example: with frequency 2 and lastUpdate 10, a time of
		// 12.1 spawns one entity.
		if(Timer.time - this.lastUpdate >= this.frequency){
			
			this.lastUpdate = Timer.time;
			
			if (this.livingSpawns < this.maxLivingSpawns){
				
				livingSpawns++;
				
				// Random angle in [0, 2π); the spawn point lies exactly radius away from position.
				float dir = (float) (Utility.random.nextFloat() * Math.PI * 2.0 );
				float xoff = (float) (Math.cos(dir)*this.radius);
				float yoff = (float) (Math.sin(dir)*this.radius);
				world.realAddEntity(Entity.newEntityFromID(new Vector2D(this.position.x + xoff,this.position.y + yoff), spawnID),this);
			}
			
		}
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		position.writeToFile(oos);
		oos.writeFloat(radius);
		oos.writeDouble(frequency);
		oos.writeInt(spawnID);
		oos.writeInt(maxLivingSpawns);
		oos.writeInt(livingSpawns);
		oos.writeInt(ID);
		oos.writeDouble(lastUpdate);
	}
	
}
