/*
 * Measures game time: update adds each delta to the static time, which Spawner reads, and to
 * elapsed only while the timer is started.
 */
package com.raltetec.games.puzzler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Timer implements Saveable
{
	
	private boolean running;
	public double elapsed;
	/**
	 * Static, so every Timer's update advances it, and loading any Timer overwrites it.
	 */
	public static double time = 0.0;
	
	public Timer(){
		running = false;
		elapsed = 0.0;
	}
	
	public Timer(ObjectInputStream ois) throws IOException{
		running = ois.readBoolean();
		elapsed = ois.readDouble();
		time = ois.readDouble();
	}
	
	public void reset(){
		stop();
		elapsed = 0.0;
	}
	
	public void start(){
		running = true;
	}
	
	public void stop(){
		running = false;
	}

	public void update(double delta) {
		if(running){
			elapsed += delta;
		}
		time += delta;
	}

	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		oos.writeBoolean(running);
		oos.writeDouble(elapsed);
		oos.writeDouble(time);
	}
}
