/*
 * Tile with id 4 that never blocks movement.
 */
package com.raltetec.games.puzzler.tile;

import java.io.IOException;
import java.io.ObjectInputStream;

public class GlassTile extends Tile 
{

	public GlassTile(int x, int y)
	{
		super(4, x, y, 4);
		
	}

	public GlassTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
	}
	
	@Override
	public boolean isCollide()
	{
		return false;
	}

}
