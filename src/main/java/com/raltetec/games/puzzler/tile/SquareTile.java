/*
 * Tile with id 3 that never blocks movement.
 */
package com.raltetec.games.puzzler.tile;

import java.io.IOException;
import java.io.ObjectInputStream;

public class SquareTile extends Tile 
{

	public SquareTile(int x, int y)
	{
		super(3, x, y, 3);
		
	}

	public SquareTile(ObjectInputStream ois) throws IOException 
	{
		super(ois);
		
	}
	
	@Override	
	public boolean isCollide()
	{
		return false;
	}

}
