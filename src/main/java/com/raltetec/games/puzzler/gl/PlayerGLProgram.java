/*
 * Links a shader pair and caches the uTexture and uMVPMatrix uniform locations plus the aTexCoord,
 * aPosition and aColor attribute locations, the same handle names SpriteBatcher reads from
 * Assets.glPlayerProgram.
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;

public class PlayerGLProgram extends GLProgram {
	public final int texUHandle;
	public final int MVPMatrixHandle;
	public final int texCoordHandle;
	public final int positionHandle;
	public final int colorHandle;
	
	public PlayerGLProgram(GLShader vertex, GLShader fragment)
	{
		super(vertex, fragment);
		
		texUHandle = GLES20.glGetUniformLocation(location, "uTexture");
		MVPMatrixHandle = GLES20.glGetUniformLocation(location, "uMVPMatrix");
		texCoordHandle = GLES20.glGetAttribLocation(location, "aTexCoord");
		positionHandle = GLES20.glGetAttribLocation(location, "aPosition");
		colorHandle = GLES20.glGetAttribLocation(location, "aColor");
	}
}
