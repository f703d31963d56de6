/*
 * Tile with id 27 that toggles each time a Player steps onto it, polled at most every 0.1 s.
 * playerOnGlobal remembers whether a Player was present at the last poll, and only an
 * absent-to-present change flips switchOn. Stepping off changes nothing. For example, a first step
 * on sends ACTION_ON to each linked tile, stepping off does nothing, and the next step on sends
 * ACTION_OFF. All three fields are saved so a reload keeps the switch state and does not count a
 * standing Player as a new step.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SwitchTile extends Tile 
{
	private boolean playerOnGlobal = false;
	private boolean switchOn = false;
	
	/**
	 * Set at construction, so the first poll comes 0.1 s after the tile is created.
	 */
	private double lastUpdateTime = Timer.time; 
	
	public SwitchTile(int x, int y) 
	{
		super(27, x, y, 27);
	}

	public SwitchTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
		playerOnGlobal = ois.readBoolean();
		switchOn = ois.readBoolean();
		
		lastUpdateTime = ois.readDouble();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		super.writeToFile(oos);
		
		oos.writeBoolean(playerOnGlobal);
		oos.writeBoolean(switchOn);
		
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
		
		boolean playerOn = false;
		
		ArrayList<Entity> eTile = lyr.getMap().genericTiles[x][y].entitiesInTile;
		if (!eTile.isEmpty())
		{
			for(int i = 0; i < eTile.size(); i++)
			{
				Entity e = eTile.get(i);
				if (e instanceof Player)
				{
					playerOn = true;
				}
			}
		}
		
		if (playerOnGlobal != playerOn)
		{
			playerOnGlobal = playerOn;
			
			if (playerOnGlobal)
			{
				// On shows SWITCH_ON and sends ACTION_ON. Off shows SWITCH_OFF and sends
				// ACTION_OFF.
				switchOn = !switchOn;
				
				if (switchOn)
				{
					if (material != SWITCH_ON)
					{
						material = SWITCH_ON;
						needsRedraw = true;
					}
					
					for(Tile tile : LinkedTiles)
					{
						tile.action(ACTION_ON);
					}
				}
				else
				{
					if (material != SWITCH_OFF)
					{
						material = SWITCH_OFF;
						needsRedraw = true;
					}
					
					for(Tile tile : LinkedTiles)
					{
						tile.action(ACTION_OFF);
					}
				}
			}
		}
		
	}
}
