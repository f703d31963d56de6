/*
 * Compiles one GL shader of the given type from source as soon as it is built; getLoc then gives
 * the shader name for attaching to a program, or -1 after a failed compile, and destroy deletes
 * it.
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Wraps one compiled shader. location holds the shader name, or -1 if compiling failed.
 */
public class GLShader {
	private int location;
	
	public GLShader(int type, String source)
	{
		int[] compiled = new int[1];
		location = GLES20.glCreateShader(type);
		
		GLES20.glShaderSource(location, source);
		GLES20.glCompileShader(location);
		
		GLES20.glGetShaderiv(location, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if(compiled[0] == 0)
		{
			Log.e("onSurfaceCreated", "Error compiling shader: ");
			Log.e("onSurfaceCreated", GLES20.glGetShaderInfoLog(location));
			GLES20.glDeleteShader(location);
			location = -1;
		}
	}
	
	public int getLoc()
	{
		return location;
	}
	
	public void destroy()
	{
		GLES20.glDeleteShader(location);
	}
}
