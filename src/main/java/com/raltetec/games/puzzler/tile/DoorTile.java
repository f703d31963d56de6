package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Entity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DoorTile extends Tile 
{
	private boolean bOpen = false;
	
	public int killsOpen = 0;			// Kills needed to open and stay open
	public int killsOpenType = Entity.ENTITY_NOMAD;	// Entity type to be killed to open
	
	/**
	 * Starting state. ACTION_ON gives the opposite of it and ACTION_OFF restores it.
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
			// door is forced open on every update, so a later ACTION_ON close lasts only until the
			// next update.
			if (world.getPlayer().killCount[killsOpenType] >= killsOpen)
			{
				bOpen = true;
				material = DOOR2;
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
		// DOOR1 is shown closed and DOOR2 open. Other act values are ignored.
		if (act == ACTION_ON)
		{
			if (sOpen)
			{
				bOpen = false;
				material = DOOR1;
				needsRedraw = true;
			}
			else
			{
				bOpen = true;
				material = DOOR2;
				needsRedraw = true;
			}
		}
		else if (act == ACTION_OFF)
		{
			if (sOpen)
			{
				bOpen = true;
				material = DOOR2;
				needsRedraw = true;
			}
			else
			{
				bOpen = false;
				material = DOOR1;
				needsRedraw = true;
			}
		}
		
		
	}
}
