/*
 * Links two shaders into one GL program at construction and keeps its name in location, which
 * subclasses read right after super() to look up uniform and attribute locations.
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;
import android.util.Log;

public class GLProgram {
	protected int location;
	
	public GLProgram(GLShader vertex, GLShader fragment)
	{
		location = createProgram(vertex, fragment);
	}
	
	public void useProgram()
	{
		GLES20.glUseProgram(location);
	}
	
	public int getLoc()
	{
		return location;
	}
	
	private int createProgram(GLShader vertex, GLShader fragment)
	{
		int[] link = new int[1];
		int loc = GLES20.glCreateProgram();
		
		GLES20.glAttachShader(loc, vertex.getLoc());
		GLES20.glAttachShader(loc, fragment.getLoc());
		GLES20.glLinkProgram(loc);
		
		GLES20.glGetProgramiv(loc, GLES20.GL_LINK_STATUS, link, 0);
		// A zero link status means failure: the info log is printed, the program deleted and -1
		// returned; the shaders are destroyed only after a successful link.
		if(link[0] == 0)
		{
			Log.e("onSurfaceCreated", "Error linking program: ");
			Log.e("onSurfaceCreated", GLES20.glGetProgramInfoLog(loc));
			GLES20.glDeleteProgram(loc);
			loc = -1;
		}
		else
		{
			vertex.destroy();
			fragment.destroy();
		}
		
		return loc;
	}
}
