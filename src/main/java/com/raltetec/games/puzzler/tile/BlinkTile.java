/*
 * Tile that flips between material mat and mat + 1, advancing a frame once more than animTime (0.5
 * s) has passed since the last frame.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.Timer;
import com.raltetec.games.puzzler.World;

import java.io.IOException;
import java.io.ObjectInputStream;

public class BlinkTile extends AnimatedTile 
{
	public BlinkTile(int x, int y, int mat) 
	{
		super(mat, x, y, mat);
		
		matSeq = new int[] {mat, mat + 1};
		animTime = 0.50;
	}
	
	public BlinkTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
	}

	@Override
	public void update(float delta, Layer lyr, World world)
	{
		if (Timer.time - lastIncTime > animTime)
		{
			// Go to next frame
			nextFrame();
		}
	}
}
