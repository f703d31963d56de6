/*
 * Links the map shader pair through GLProgram and caches four uniform locations (uTexture,
 * uPlayer, uMVPMatrix, uLayer) and two attribute locations (aTexCoord, aPosition) as final fields,
 * so drawing code needs no repeated lookups.
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;

public class MapGLProgram extends GLProgram {
	public final int texUHandle;
	public final int playerUHandle;
	public final int MVPMatrixHandle;
	public final int uLayerHandle;
	
	public final int texCoordHandle;
	public final int positionHandle;
	
	public MapGLProgram(GLShader vertex, GLShader fragment)
	{
		super(vertex, fragment);
		
		texUHandle = GLES20.glGetUniformLocation(location, "uTexture");
		playerUHandle = GLES20.glGetUniformLocation(location, "uPlayer");
		MVPMatrixHandle = GLES20.glGetUniformLocation(location, "uMVPMatrix");
		uLayerHandle = GLES20.glGetUniformLocation(location, "uLayer");
		texCoordHandle = GLES20.glGetAttribLocation(location, "aTexCoord");
		positionHandle = GLES20.glGetAttribLocation(location, "aPosition");
	}
}
