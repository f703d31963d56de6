/*
 * Tile with id 16 that polls its own map cell at most every 0.1 s for any entity, of any kind.
 * When occupancy changes, it switches between DETECTOR_ON and DETECTOR_OFF and sends ACTION_ON or
 * ACTION_OFF to each tile in LinkedTiles. detectOn holds the last seen state, and it is saved with
 * lastUpdateTime so a reload does not resend an action.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Entity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class DetectorTile extends Tile 
{
	private boolean detectOn = false;
	
	/**
	 * Set at construction, so the first check comes 0.1 s after the tile is created.
	 */
	private double lastUpdateTime = Timer.time;
	
	public DetectorTile(int x, int y) 
	{
		super(16, x, y, 16);
	}

	public DetectorTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
		detectOn = ois.readBoolean();
		
		lastUpdateTime = ois.readDouble();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		super.writeToFile(oos);
		
		oos.writeBoolean(detectOn);
		
		oos.writeDouble(lastUpdateTime);
	}
	
	@Override
	public void update(float delta, Layer lyr, World world) 
	{		
		// The early return also skips super.update, so base tile updates run only at the polling
		// rate.
		if (Timer.time - lastUpdateTime < 0.1f)
			return;
		
		lastUpdateTime = Timer.time;
		
		super.update(delta, lyr, world);
		
		boolean entityOn = false;
		
		ArrayList<Entity> eTile = lyr.getMap().genericTiles[x][y].entitiesInTile;
		if (!eTile.isEmpty())
			entityOn = true;
		
		// Linked tiles hear only about changes: ACTION_ON once on entry, ACTION_OFF once on
		// leaving.
		if (detectOn != entityOn)
		{
			detectOn = entityOn;
			
			if (detectOn)
			{
				// DETECTOR_ON while occupied and DETECTOR_OFF while empty. Redraw only when it
				// changes.
				if (material != DETECTOR_ON)
				{
					material = DETECTOR_ON;
					needsRedraw = true;
				}
				
				for(Tile tile : LinkedTiles)
				{
					tile.action(ACTION_ON);
				}
			}
			else
			{
				if (material != DETECTOR_OFF)
				{	
					material = DETECTOR_OFF;
					needsRedraw = true;
				}
				
				for(Tile t : LinkedTiles)
				{
					t.action(ACTION_OFF);
				}
			}
		}
	}
}
