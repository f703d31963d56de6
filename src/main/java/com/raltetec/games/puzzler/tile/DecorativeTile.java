/*
 * Tile with id 18 whose movement and ray blocking are chosen per instance. Both flags are saved
 * after Tile's own data and must be read back in the same order.
 */
package com.raltetec.games.puzzler.tile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DecorativeTile extends Tile 
{
	private boolean collide;
	private boolean rayCollide;
	
	public DecorativeTile(int x, int y, int mat, boolean collideable, boolean rayCol)
	{
		super(18, x, y, mat);
		
		collide = collideable;
		rayCollide = rayCol;
	}
	
	@Override
	public boolean isCollide()
	{
		return collide;
	}
	
	@Override
	public boolean isRayCollide()
	{
		return rayCollide;
	}

	public DecorativeTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
		collide = ois.readBoolean();
		rayCollide = ois.readBoolean();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		super.writeToFile(oos);
		
		oos.writeBoolean(collide);
		oos.writeBoolean(rayCollide);
	}
}
