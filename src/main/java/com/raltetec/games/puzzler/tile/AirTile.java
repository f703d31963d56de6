/*
 * Empty tile with id 0 and material 0 that never blocks movement.
 */
package com.raltetec.games.puzzler.tile;

import java.io.IOException;
import java.io.ObjectInputStream;

public class AirTile extends Tile 
{

	public AirTile(int x, int y)
	{
		super(0, x, y, 0);
		
	}

	public AirTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
	}
	
	@Override
	public boolean isCollide()
	{
		return false;
	}

}
