/*
 * Links a vertex and fragment shader through GLProgram, then caches the uMVPMatrix uniform
 * location and the aColor and aPosition attribute locations for drawing.
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;

public class BulletGLProgram extends GLProgram {
	public final int MVPMatrixHandle;
	public final int colorHandle;
	public final int positionHandle;
	
	public BulletGLProgram(GLShader vertex, GLShader fragment)
	{
		super(vertex, fragment);
		
		MVPMatrixHandle = GLES20.glGetUniformLocation(location, "uMVPMatrix");
		colorHandle = GLES20.glGetAttribLocation(location, "aColor");
		positionHandle = GLES20.glGetAttribLocation(location, "aPosition");
	}
}
