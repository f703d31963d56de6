/*
 * Uploads a bitmap into a new GL texture with edge clamping, linear filtering and mipmaps, records
 * its size and then recycles the bitmap. It also keeps a 12-float texture-coordinate array
 * mirrored into a direct FloatBuffer, which setAccessCoords rewrites to cover a pixel rectangle.
 */
package com.raltetec.games.puzzler.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.raltetec.util.Utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Texture {
	private int location;
	
	/**
	 * Six (u, v) pairs forming two triangles over the whole texture: (0,0), (0,1), (1,1), (1,1),
	 * (1,0), (0,0).
	 */
	public float[] texData = { 0.0f, 0.0f, 0.0f, 1.0f,
							   1.0f, 1.0f, 1.0f, 1.0f,
							   1.0f, 0.0f, 0.0f, 0.0f };
	public FloatBuffer texCoords;
	public int width;
	public int height;
	
	public Texture(int resources_id)
	{
		createTexture(Utility.readBitmapFile(resources_id));
	}
	
	public Texture(Bitmap bitmap)
	{
		createTexture(bitmap);
	}
	
	private void createTexture(Bitmap bitmap)
	{
		int[] textures = new int[1];
		
		GLES20.glGenTextures(1, textures, 0);
		if(textures[0] == 0) throw new RuntimeException("Error loading texture.");
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		
		// The size is read before recycle, as a recycled bitmap can no longer be used.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		
		bitmap.recycle();
		
		// The min filter GL_LINEAR_MIPMAP_NEAREST samples mipmaps, so without them the texture
		// would be incomplete when drawn smaller than its size.
		GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		
		location = textures[0];
		
		texCoords = ByteBuffer.allocateDirect(texData.length * 4)
							.order(ByteOrder.nativeOrder()).asFloatBuffer();
		
		texCoords.put(texData);
		texCoords.position(0);
	}
	
	/**
	 * Converts a pixel rectangle to normalized coordinates; on a 256-wide texture, x = 64 and aw =
	 * 64 give u from 0.25 to 0.5.
	 */
	public void setAccessCoords(int x, int y, int aw, int ah)
	{
		float fx = (float)x/width;
		float fy = (float)y/height;
		float faw = (float)(x+aw)/width;
		float fah = (float)(y+ah)/height;
		
		texData[0] = fx;
		texData[1] = fy;
		texData[2] = fx;
		texData[3] = fah;
		texData[4] = faw;
		texData[5] = fah;
		texData[6] = faw;
		texData[7] = fah;
		texData[8] = faw;
		texData[9] = fy;
		texData[10] = fx;
		texData[11] = fy;
		
		// put starts at position 0 because position is reset after every fill, so the buffer is
		// overwritten in place.
		texCoords.put(texData);
		texCoords.position(0);
	}
	
	public void bindTexture()
	{
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, location);
	}
	
	public int getLoc()
	{
		return location;
	}
}
