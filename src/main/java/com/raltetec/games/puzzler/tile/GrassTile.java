/*
 * Tile with id 5 that never blocks movement.
 */
package com.raltetec.games.puzzler.tile;

import java.io.IOException;
import java.io.ObjectInputStream;

public class GrassTile extends Tile {

	public GrassTile(int x, int y)
	{
		super(5, x, y, 5);
		
	}

	public GrassTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
	}
	
	@Override
	public boolean isCollide()
	{
		return false;
	}

}
