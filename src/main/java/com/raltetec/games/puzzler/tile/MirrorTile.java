/*
 * Tile with id 10 that blocks movement and rays and reflects a ray by flipping one axis of its
 * direction, chosen by which tile edge the impact point lies on. The reflected vector is held in
 * the tile's own dir field, which is saved with the tile.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.ParticleManager;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MirrorTile extends Tile 
{
	private Vector2D dir = new Vector2D();
	
	public MirrorTile(int x, int y)
	{
		super(10, x, y, 10);
		
	}

	public MirrorTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
		dir = new Vector2D(ois);
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		super.writeToFile(oos);
		
		dir.writeToFile(oos);
	}
	
	@Override	
	public boolean isCollide()
	{
		return true;
	}
	
	@Override
	public boolean isRayCollide()
	{
		return true;
	}
	
	@Override
	public Vector2D rayDir(Vector2D impact, Vector2D curDir)
	{
		// The returned vector is this field, reused on every call, so a caller must copy it before
		// the next call.
		dir.copyFrom(curDir);
		
		int niX = (int)impact.x;
		int niY = (int)impact.y;
		
		int nfX = (int) Math.ceil(impact.x);
		int nfY = (int) Math.ceil(impact.y);
		
		// Left or right
		if (niX > x && niY == y && nfX > x && nfY > y)
		{
			dir.x = -dir.x;
		}
		// Top or Bottom
		else if (niX == x && niY > y && nfX > x && nfY > y)
		{
			dir.y = -dir.y;
		}
		// Left
		else if (niX == x && niY == y && nfX == x && nfY > y)
		{
			dir.x = -dir.x;
		}
		// Top
		else if (niX == x && niY == y && nfX > x && nfY == y)
		{
			dir.y = -dir.y;
		}
		
		
		
		return dir;
	}
	
	public void update(Layer lyr, ParticleManager pe)
	{
		
	}
}
