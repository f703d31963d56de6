/*
 * Tile whose material steps through matSeq, one entry per nextFrame call, leaving the timing to
 * subclasses through animTime and lastIncTime. matSeq must be set and non-empty before nextFrame
 * or writeToFile runs, because the id constructor leaves it null.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Timer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AnimatedTile extends Tile 
{
	protected double animTime;
	protected int[] matSeq;
	
	protected double lastIncTime = 0.0;
	
	protected int curFrame = 0;
	
	public AnimatedTile(int id, int x, int y, int mat) 
	{
		super(id, x, y, mat);
	}
	
	public AnimatedTile(ObjectInputStream ois) throws IOException
	{
		super(ois);
		
		// Read in the order writeToFile writes: animTime, length, entries, lastIncTime, curFrame.
		animTime = ois.readDouble();
		
		int mSize = ois.readInt();
		
		matSeq = new int[mSize];
		
		for(int m = 0; m < mSize; m++)
		{
			this.matSeq[m] = ois.readInt();
		}
		
		lastIncTime = ois.readDouble();
		
		curFrame = ois.readInt();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		super.writeToFile(oos);
		
		oos.writeDouble(animTime);
		
		int mSize = matSeq.length;
		oos.writeInt(mSize);
		
		for(int m = 0; m < mSize; m++)
		{
			oos.writeInt(matSeq[m]);
		}
		
		oos.writeDouble(lastIncTime);
		oos.writeInt(curFrame);
	}
	
	public void nextFrame()
	{
		// With matSeq {5, 6}, successive calls show 5, 6, then 5 from the reset, then 5 and 6
		// again.
		if (curFrame < matSeq.length)
		{	
			material = matSeq[curFrame];
			curFrame++;
		}
		else
		{
			resetAnimation();
		}
		
		needsRedraw = true;
		// Stamping the time lets subclasses measure when the next frame is due.
		lastIncTime = Timer.time;
	}
	
	public void resetAnimation()
	{
		material = matSeq[0];
		curFrame = 0;
	}
}
