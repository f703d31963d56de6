/*
 * Tile with id 19 that blocks movement but lets rays pass.
 */
package com.raltetec.games.puzzler.tile;

import java.io.IOException;
import java.io.ObjectInputStream;

public class FenceTile extends Tile 
{

	public FenceTile(int x, int y)
	{
		super(19, x, y, 19);
		
	}

	public FenceTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
	}
	
	@Override
	public boolean isCollide()
	{
		return true;
	}
	
	@Override
	public boolean isRayCollide()
	{
		return false;
	}
}
