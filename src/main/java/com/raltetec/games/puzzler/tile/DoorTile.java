package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.World;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DoorTile extends Tile 
{
	private boolean bOpen = false;
	
	public int killsOpen = 0;			// Kills needed to open and stay open
	public int killsOpenType = 13;	// Entity type to be killed to open
	
	/**
	 * Starting state. action(0) gives the opposite of it and action(1) restores it.
	 */
	private final boolean sOpen;
	
	public DoorTile(int x, int y, int mat, boolean startOpen) 
	{
		super(12, x, y, mat);
		
		bOpen = startOpen;
		sOpen = startOpen;
	}
	
	/**
	 * Read order matches writeToFile: bOpen, sOpen, killsOpen, killsOpenType.
	 */
	public DoorTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
		bOpen = ois.readBoolean();
		
		sOpen = ois.readBoolean();
		
		killsOpen = ois.readInt();
		
		killsOpenType = ois.readInt();
	}
	
	@Override
	public void update(float delta, Layer lyr, World world)
	{
		super.update(delta, lyr, world);
		
		// Check to see if killsOpen is even set
		if (killsOpen != 0)
		{
			// killsOpenType must be a valid index into killCount. Once the count is reached, the
			// door is forced open on every update, so a later action(0) close lasts only until the
			// next update.
			if (world.getPlayer().killCount[killsOpenType] >= killsOpen)
			{
				bOpen = true;
				material = 13;
				needsRedraw = true;
			}
		}
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		super.writeToFile(oos);
		
		oos.writeBoolean(bOpen);
		
		oos.writeBoolean(sOpen);
		
		oos.writeInt(killsOpen);
		
		oos.writeInt(killsOpenType);
	}
	
	@Override	
	public boolean isCollide()
	{
		return !bOpen;
	}
	
	@Override
	public boolean isRayCollide()
	{
		return !bOpen;
	}
	
	public void onScreenUpdate(Layer lyr)
	{
		
	}
	
	@Override
	public void action(int act)
	{
		// Material 12 is shown closed and 13 open. Other act values are ignored.
		if (act == 0)
		{
			if (sOpen)
			{
				bOpen = false;
				material = 12;
				needsRedraw = true;
			}
			else
			{
				bOpen = true;
				material = 13;
				needsRedraw = true;
			}
		}
		else if (act == 1)
		{
			if (sOpen)
			{
				bOpen = true;
				material = 13;
				needsRedraw = true;
			}
			else
			{
				bOpen = false;
				material = 12;
				needsRedraw = true;
			}
		}
		
		
	}
}
