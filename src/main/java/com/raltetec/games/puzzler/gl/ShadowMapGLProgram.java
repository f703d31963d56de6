/*
 * Links a shader pair and caches uniform locations for uTexture, uMVPMatrix, uAngle and uLength
 * plus attribute locations for aTexCoord and aPosition. Every lookup reads location, which the
 * GLProgram constructor sets, so these must stay after super().
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;

public class ShadowMapGLProgram extends GLProgram{
	public final int texUHandle;
	public final int MVPMatrixHandle;
	public final int angleHandle;
	public final int lengthHandle;
	
	public final int texCoordHandle;
	public final int positionHandle;
	
	public ShadowMapGLProgram(GLShader vertex, GLShader fragment)
	{
		super(vertex, fragment);
		
		texUHandle = GLES20.glGetUniformLocation(location, "uTexture");
		MVPMatrixHandle = GLES20.glGetUniformLocation(location, "uMVPMatrix");
		angleHandle = GLES20.glGetUniformLocation(location, "uAngle");
		lengthHandle = GLES20.glGetUniformLocation(location, "uLength");
		texCoordHandle = GLES20.glGetAttribLocation(location, "aTexCoord");
		positionHandle = GLES20.glGetAttribLocation(location, "aPosition");
	}
}
