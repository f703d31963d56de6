/*
 * Grid cell that AStar searches over, with x, y coordinates, a parent link and G, H, F scores,
 * plus stream save and load.
 */
package com.raltetec.util;

import com.raltetec.games.puzzler.Saveable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Node implements Saveable
{
	public Node parent;
	public int x, y;
	public float G, H, F;

	public Node(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 * The parent link is not stored, so a loaded node starts with a null parent.
	 */
	public Node(ObjectInputStream ois) throws IOException
	{
		x = ois.readInt();
		y = ois.readInt();
		G = ois.readFloat();
		H = ois.readFloat();
		F = ois.readFloat();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		oos.writeInt(x);
		oos.writeInt(y);
		oos.writeFloat(G);
		oos.writeFloat(H);
		oos.writeFloat(F);
	}

}
