/*
 * Tile with id 14 that switches the world to GAME_LEVELEND when a Player entity stands in its own
 * map cell. Other entities in the cell have no effect.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class ExitTile extends Tile {

	public ExitTile(int x, int y)
	{
		super(14, x, y, 14);
		
	}

	public ExitTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
	}
	
	@Override
	public void update(float delta, Layer lyr, World world)
	{
		super.update(delta, lyr, world);
		
		// This tile switches to GAME_LEVELEND. Skipping once it is reached keeps switchState
		// from firing every update.
		if (World.gameState == World.GAME_LEVELEND)
			return;
		
		ArrayList<Entity> eTile = lyr.getMap().genericTiles[x][y].entitiesInTile;
		if (!eTile.isEmpty())
		{
			// Each entity is checked, so the level ends whichever position the Player holds in the
			// list.
			for(int i = 0; i < eTile.size(); i++)
			{
				if (eTile.get(i) instanceof Player)
				{
					world.switchState(World.GAME_LEVELEND);
				}
			}
		}
	}

}
