package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Tile with id 34 that blocks movement and rays until it is shot. It then shows AIR and starts an
 * explosion at its center through world.explosions, passing the values 80 and 2.5 as given.
 * bExploded is saved, so a loaded map keeps the tile open.
 */
public class TNTTile extends Tile 
{
	private boolean bExploded = false;
	
	public TNTTile(int x, int y)
	{
		super(34, x, y, 34);

		bExploded = false;
	}
	
	public TNTTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
		bExploded = ois.readBoolean();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		super.writeToFile(oos);
		
		oos.writeBoolean(bExploded);
	}
	
	@Override
	public boolean isCollide()
	{
		return !bExploded;
	}
	
	@Override
	public boolean isRayCollide()
	{
		return !bExploded;
	}
	
	@Override
	public void onShot(Entity from, World world)
	{
		// After the shot the tile no longer blocks movement or rays, and shows AIR.
		super.onShot(from, world);
		
		bExploded = true;
		needsRedraw = true;
		
		material = AIR;
		
		world.explosions.createExplosion(new Vector2D(x + 0.5f, y + 0.5f), 
				80.0f, 2.5f);
		
		
	}
	
}
