/*
 * Converts a pixel rectangle inside a texture of known size into normalized u1/v1/u2/v2
 * coordinates, and saves or restores those coordinates plus the texture size as six floats in a
 * fixed order.
 */
package com.raltetec.games.puzzler.gl;

import com.raltetec.games.puzzler.Saveable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TextureRegion implements Saveable {
	public float u1, v1, u2, v2;
	private float texWidth, texHeight;
	
	public TextureRegion(float texWidth, float texHeight, float x, float y, float width, float height) {
		this.texWidth = texWidth;
		this.texHeight = texHeight;
		setRegion(x, y, width, height);
	}
	
	/**
	 * Reads the six floats in exactly the order writeToFile writes them, so changing either order
	 * breaks saved data.
	 */
	public TextureRegion(ObjectInputStream ois) throws IOException {
		u1 = ois.readFloat();
		v1 = ois.readFloat();
		u2 = ois.readFloat();
		v2 = ois.readFloat();
		texWidth = ois.readFloat();
		texHeight = ois.readFloat();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		oos.writeFloat(u1);
		oos.writeFloat(v1);
		oos.writeFloat(u2);
		oos.writeFloat(v2);
		oos.writeFloat(texWidth);
		oos.writeFloat(texHeight);		
	}
	
	/**
	 * Example: on a 256x128 texture, x=64, y=32, width=64, height=32 gives u1=0.25, v1=0.25,
	 * u2=0.5, v2=0.5; a zero texture size gives infinite or NaN coordinates.
	 */
	public void setRegion(float x, float y, float width, float height) {
		u1 = x / texWidth;
		v1 = y / texHeight;
		u2 = u1 + width / texWidth;
		v2 = v1 + height / texHeight;
	}
}
