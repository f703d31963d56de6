/*
 * Links a shader pair and caches the uMVPMatrix and uTexture uniform locations and the aPosition
 * and aTexCoord attribute locations; a lookup yields -1 when the linked program has no active
 * variable of that name.
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;

public class QuadGLProgram extends GLProgram {
	public final int MVPMatrixHandle;
	public final int positionHandle;
	public final int texUHandle;
	public final int texCoordHandle;
	
	public QuadGLProgram(GLShader vertex, GLShader fragment)
	{
		super(vertex, fragment);
		
		MVPMatrixHandle = GLES20.glGetUniformLocation(location, "uMVPMatrix");
		positionHandle = GLES20.glGetAttribLocation(location, "aPosition");
		texUHandle = GLES20.glGetUniformLocation(location, "uTexture");
		texCoordHandle = GLES20.glGetAttribLocation(location, "aTexCoord");
	}
}
