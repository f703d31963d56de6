/*
 * Batches textured, tinted, rotatable quads into one interleaved vertex buffer and draws them with
 * a single indexed call. beginDraw stores the texture and view-projection matrix, resets the
 * counters and activates Assets.glPlayerProgram; each render writes four vertices into a
 * client-side FloatBuffer; endDraw uploads the used part to the GL buffer and draws. A full batch
 * is flushed inside render, so more than 128 sprites may be submitted in one pass, but all of them
 * share one texture and one matrix.
 */
package com.raltetec.games.puzzler.gl;

import android.opengl.GLES20;

import com.raltetec.games.puzzler.Assets;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SpriteBatcher {
	private static final int VERTICES_PER_SPRITE = 4;
	private static final int INDICES_PER_SPRITE = 6;
	/**
	 * Nine floats per vertex: x, y, layer, then u, v, then r, g, b, a; the stride is 36 bytes and
	 * the texture coordinates and color start at byte offsets 12 and 20.
	 */
	private static final int VERT_SIZE = 2 + 3 + 4;
	/**
	 * 128 sprites need 512 vertex indices, well within a short; the vertex buffer holds 128 * 9 *
	 * 4 floats = 18432 bytes.
	 */
	private static final int MAX_SPRITES = 128;
	private final float[] defaultColor = { 1.0f, 1.0f, 1.0f, 1.0f };
	
	private int numSprites;
	/**
	 * Only element 0 of this array and of ibo is ever generated or bound.
	 */
	private int[] spritebo = new int[2];
	private FloatBuffer vbo;
	private ShortBuffer indices;
	private int bufferIndex;
	private float[] matVP;
	private Texture texture;
	private int ibo[] = new int[2];
	
	public SpriteBatcher()
	{
		vbo = ByteBuffer.allocateDirect(MAX_SPRITES * VERT_SIZE
				* VERTICES_PER_SPRITE * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		// The index loop below uses absolute put, which leaves position at 0, so glBufferData
		// reads both buffers from their start.
		vbo.position(0);
		
		indices = ByteBuffer.allocateDirect(MAX_SPRITES
				* INDICES_PER_SPRITE * 2).order(ByteOrder.nativeOrder())
				.asShortBuffer();
		indices.position(0);

		int indINDEX = 0;
		// Each sprite gets two triangles sharing the diagonal 0-2; for i = 1 the indices are 4, 5,
		// 6, 6, 7, 4.
		for(int i = 0; i < MAX_SPRITES; i++)
		{
			indices.put(indINDEX++, (short) (i * 4 + 0));
			indices.put(indINDEX++, (short) (i * 4 + 1));
			indices.put(indINDEX++, (short) (i * 4 + 2));
			indices.put(indINDEX++, (short) (i * 4 + 2));
			indices.put(indINDEX++, (short) (i * 4 + 3));
			indices.put(indINDEX++, (short) (i * 4 + 0));
		}
		
		GLES20.glGenBuffers(1, spritebo, 0);
		GLES20.glGenBuffers(1, ibo, 0);
		
		// 0 - 3	| Position (x, y, layer)
		// 3 - 5	| Texture Coord
		// 5 - 9	| Color
		
		//Bind and fill vertices to VBO
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, spritebo[0]);
		// The vertex buffer is sized for a full batch once, with no contents that matter yet;
		// endDraw refills only the used prefix with glBufferSubData.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, MAX_SPRITES * VERT_SIZE
				* VERTICES_PER_SPRITE * 4, vbo, GLES20.GL_STREAM_DRAW);
		
		//Bind and fill our indices to IBO
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo[0]);
		GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, MAX_SPRITES * 2
				* INDICES_PER_SPRITE, indices, GLES20.GL_STATIC_DRAW);
		
		//Unbind our buffers
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
		
		numSprites = 0;
	}
	
	/**
	 * Must precede render, since render reads texture.width and endDraw uses texture and matVP.
	 */
	public void beginDraw(Texture tex, float[] matVP)
	{
		this.matVP = matVP;
		texture = tex;
		numSprites = 0;
		bufferIndex = 0;
		vbo.position(0);
		Assets.glPlayerProgram.useProgram();
	}
	
	public void render(float x, float y, float layer, float width, float height, TextureRegion tr, float rot){
		render(x, y, layer, width, height, tr, rot, defaultColor);
	}
	
	public void render(float x, float y, float layer, float width, float height, TextureRegion tr, float rot, float[] color)
	{
		// A full batch is drawn at once and the counters restarted, so the new sprite goes to the
		// start of the buffer with the same texture and matrix.
		if(numSprites >= MAX_SPRITES)
		{
			endDraw();
			numSprites = 0;
			bufferIndex = 0;
		}
		// Insets the texture coordinates by half a texel so neighbouring regions do not bleed in;
		// a 256-wide texture gives 0.5 / 256, about 0.002.
		float corOffset = 0.5f/texture.width;
		float xc = x + width/2;
		float yc = y + height/2;
		// rot is in radians; each corner offset from the centre is rotated and added back. With
		// rot = 0, corner 1 is (x, y) and corner 3 is (x + width, y + height).
		float cos = (float)Math.cos(rot);
		float sin = (float)Math.sin(rot);
		// Corners rotated by rot around the sprite center
		float x1 = -width/2 * cos - -height/2 * sin + xc, y1 = -width/2 * sin + -height/2 * cos + yc;
		float x2 = -width/2 * cos - height/2 * sin + xc, y2 = -width/2 * sin + height/2 * cos + yc;
		float x3 = width/2 * cos - height/2 * sin + xc, y3 = width/2 * sin + height/2 * cos + yc;
		float x4 = width/2 * cos - -height/2 * sin + xc, y4 = width/2 * sin + -height/2 * cos + yc;
		
		// Vertices go in order corner 1, 4, 3, 2 (with rot = 0: lower left, lower right, upper
		// right, upper left), matching the 0-1-2, 2-3-0 index pattern; v2 is paired with the lower
		// y edge.
		vbo.put(bufferIndex++, x1);
		vbo.put(bufferIndex++, y1);
		vbo.put(bufferIndex++, layer);
		vbo.put(bufferIndex++, tr.u1 + corOffset);//texCoord
		vbo.put(bufferIndex++, tr.v2 - corOffset);
		vbo.put(bufferIndex++, color[0]);//Color
		vbo.put(bufferIndex++, color[1]);
		vbo.put(bufferIndex++, color[2]);
		vbo.put(bufferIndex++, color[3]);
		
		vbo.put(bufferIndex++, x4);
		vbo.put(bufferIndex++, y4);
		vbo.put(bufferIndex++, layer);
		vbo.put(bufferIndex++, tr.u2 - corOffset);
		vbo.put(bufferIndex++, tr.v2 - corOffset);
		vbo.put(bufferIndex++, color[0]);//Color
		vbo.put(bufferIndex++, color[1]);
		vbo.put(bufferIndex++, color[2]);
		vbo.put(bufferIndex++, color[3]);
		
		vbo.put(bufferIndex++, x3);
		vbo.put(bufferIndex++, y3);
		vbo.put(bufferIndex++, layer);
		vbo.put(bufferIndex++, tr.u2 - corOffset);
		vbo.put(bufferIndex++, tr.v1 + corOffset);
		vbo.put(bufferIndex++, color[0]);//Color
		vbo.put(bufferIndex++, color[1]);
		vbo.put(bufferIndex++, color[2]);
		vbo.put(bufferIndex++, color[3]);
		
		vbo.put(bufferIndex++, x2);
		vbo.put(bufferIndex++, y2);
		vbo.put(bufferIndex++, layer);
		vbo.put(bufferIndex++, tr.u1 + corOffset);
		vbo.put(bufferIndex++, tr.v1 + corOffset);
		vbo.put(bufferIndex++, color[0]);//Color
		vbo.put(bufferIndex++, color[1]);
		vbo.put(bufferIndex++, color[2]);
		vbo.put(bufferIndex++, color[3]);
		
		// Only counted after all 36 floats are written, so numSprites * 36 always equals
		// bufferIndex here.
		numSprites++;
	} 
	
	/**
	 * Does nothing when no sprite was rendered and does not reset the count itself; 10 sprites
	 * upload 10 * 9 * 4 * 4 = 1440 bytes and draw 60 indices.
	 */
	public void endDraw()//Must be called on render
	{
		if(numSprites > 0)
		{
			// The texture goes to unit 0 and the sampler uniform is set to 0 to match.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			texture.bindTexture();
			GLES20.glUniform1i(Assets.glPlayerProgram.texUHandle, 0);
			
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, spritebo[0]);
			GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, numSprites * VERT_SIZE
					* VERTICES_PER_SPRITE * 4, vbo);
			
			// Offsets 0, 12 and 20 give the position (3 floats), texture coordinates (2) and color
			// (4) inside each 36-byte vertex.
			final int stride = VERT_SIZE * 4;
			GLES20.glVertexAttribPointer(Assets.glPlayerProgram.positionHandle, 3, GLES20.GL_FLOAT, false, stride, 0);
			GLES20.glEnableVertexAttribArray(Assets.glPlayerProgram.positionHandle);
			
			GLES20.glVertexAttribPointer(Assets.glPlayerProgram.texCoordHandle, 2, GLES20.GL_FLOAT, false, stride, 12);
			GLES20.glEnableVertexAttribArray(Assets.glPlayerProgram.texCoordHandle);
			
			GLES20.glVertexAttribPointer(Assets.glPlayerProgram.colorHandle, 4, GLES20.GL_FLOAT, false, stride, 20);
			GLES20.glEnableVertexAttribArray(Assets.glPlayerProgram.colorHandle);
			
			GLES20.glUniformMatrix4fv(Assets.glPlayerProgram.MVPMatrixHandle, 1, false, matVP, 0);
			
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo[0]);
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, numSprites * 6, GLES20.GL_UNSIGNED_SHORT, 0);
			
			// Buffers are unbound and the attribute arrays disabled so later draws with other
			// programs start from a clear state.
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			
			GLES20.glDisableVertexAttribArray(Assets.glPlayerProgram.positionHandle);
			GLES20.glDisableVertexAttribArray(Assets.glPlayerProgram.texCoordHandle);
			GLES20.glDisableVertexAttribArray(Assets.glPlayerProgram.MVPMatrixHandle);
			GLES20.glDisableVertexAttribArray(Assets.glPlayerProgram.colorHandle);
		}
	}
}
