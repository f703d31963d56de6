/*
 * Links a shader pair and caches the uTexture, uColor and uMVPMatrix uniform locations and the
 * aTexCoord and aPosition attribute locations; unlike PlayerGLProgram, color here is one uniform
 * rather than a per-vertex attribute.
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;

public class TextGLProgram extends GLProgram {
	public final int texUHandle;
	public final int colorUHandle;
	public final int MVPMatrixHandle;
	public final int texCoordHandle;
	public final int positionHandle;
	
	public TextGLProgram(GLShader vertex, GLShader fragment)
	{
		super(vertex, fragment);
		
		texUHandle = GLES20.glGetUniformLocation(location, "uTexture");
		colorUHandle = GLES20.glGetUniformLocation(location, "uColor");
		MVPMatrixHandle = GLES20.glGetUniformLocation(location, "uMVPMatrix");
		texCoordHandle = GLES20.glGetAttribLocation(location, "aTexCoord");
		positionHandle = GLES20.glGetAttribLocation(location, "aPosition");
	}
}
