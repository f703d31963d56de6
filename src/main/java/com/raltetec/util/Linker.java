/*
 * Holds a sender and a receiver position, each with a layer, plus two counters, as eight ints that
 * can be written to and rebuilt from an object stream.
 */
package com.raltetec.util;

import com.raltetec.games.puzzler.Saveable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Linker implements Saveable
{
	public int sx, sy, rx, ry; //sender and receiver locations
	public int slayer, rlayer, killsCount, killsCountType;
	
	public Linker(){}
	
	/**
	 * Reads the eight ints in exactly the order writeToFile writes them, so changing either order
	 * alone breaks loading of saved data.
	 */
	public Linker(ObjectInputStream ois) throws IOException
	{
		sx = ois.readInt();
		sy = ois.readInt();
		rx = ois.readInt();
		ry = ois.readInt();
		slayer = ois.readInt();
		rlayer = ois.readInt();
		killsCount = ois.readInt();
		killsCountType = ois.readInt();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		oos.writeInt(sx);
		oos.writeInt(sy);
		oos.writeInt(rx);
		oos.writeInt(ry);
		oos.writeInt(slayer);
		oos.writeInt(rlayer);
		oos.writeInt(killsCount);
		oos.writeInt(killsCountType);
	}
	
	public void setSender(int x, int y, int layer)
	{
		sx = x;
		sy = y;
		slayer = layer;
	}
	
	public void setReceiver(int x, int y, int layer)
	{
		rx = x;
		ry = y;
		rlayer = layer;
	}
}
