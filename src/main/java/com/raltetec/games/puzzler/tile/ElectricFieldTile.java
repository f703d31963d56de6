/*
 * Tile with id 38 that blocks movement while its field is on and then emits one ShockParticle from
 * the tile center every updateTime seconds. action sets the field to the opposite of the start
 * state on ACTION_ON and back to it on ACTION_OFF. Neither change touches material or needsRedraw.
 * The start state, last emission time and interval are saved so the firing rhythm resumes after
 * loading.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.ShockParticle;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ElectricFieldTile extends Tile 
{
	private boolean fieldOn = false;
	
	private double lastUpdate = Timer.time;
	private double updateTime = 0.25; // In seconds
	
	/**
	 * Starting state. ACTION_ON gives the opposite of it and ACTION_OFF restores it.
	 */
	private final boolean sOn;
	
	public ElectricFieldTile(int x, int y, int mat, boolean startOn) 
	{
		super(38, x, y, mat);
		
		fieldOn = startOn;
		
		sOn = startOn;
		
		difficulty = 10;
	}

	public ElectricFieldTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
		fieldOn = ois.readBoolean();
		
		sOn = ois.readBoolean();
		
		lastUpdate = ois.readDouble();
		
		updateTime = ois.readDouble();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		super.writeToFile(oos);
		
		oos.writeBoolean(fieldOn);
		
		oos.writeBoolean(sOn);
		
		oos.writeDouble(lastUpdate);
		
		oos.writeDouble(updateTime);
	}
	
	@Override
	public boolean isCollide() 
	{
		return fieldOn;
	}
	
	@Override
	public void update(float delta, Layer lyr, World world) 
	{
		// Called before the on check, so the base update runs even while the field is off.
		super.update(delta, lyr, world);
		
		if (!fieldOn)
			return;
		
		// With updateTime 0.25 and emissions due every frame, at most four particles leave per
		// second.
		if (Timer.time - lastUpdate >= updateTime)
		{
			lastUpdate = Timer.time;
			
			// Emit one shock particle from the tile
			world.pe.addParticle(new ShockParticle(new Vector2D(
					x + 0.5f, y + 0.5f), new Vector2D(), new Vector2D(), 
					(float) (dir * Math.PI / 2.0)));
		}
	}
	
	@Override
	public void action(int act)
	{
		// With sOn true, ACTION_ON turns the field off and ACTION_OFF turns it on; with sOn false
		// the results are reversed.
		if (act == ACTION_ON)
		{
			if (sOn)
			{
				fieldOn = false;
			}
			else
			{
				fieldOn = true;
			}
		}
		else if (act == ACTION_OFF)
		{
			if (sOn)
			{
				fieldOn = true;
			}
			else
			{
				fieldOn = false;
			}
		}
	}
}
