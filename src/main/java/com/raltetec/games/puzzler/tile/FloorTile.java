/*
 * Floor tile with id 1 and a material chosen per instance that never blocks movement.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;

import java.io.IOException;
import java.io.ObjectInputStream;

// Sort of a dummy tile
public class FloorTile extends Tile 
{

	public FloorTile(int x, int y, int mat)
	{
		super(1, x, y, mat);
		
	}

	public FloorTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
	}
	
	@Override
	public boolean isCollide()
	{
		return false;
	}

	public void onScreenUpdate(Layer lyr)
	{
		
	}
}
