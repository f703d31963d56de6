/*
 * Keeps the live bullets of one map and turns them into a vertex buffer for drawing. addBullet
 * builds each Bullet, whose constructor traces the ray and applies damage at once, so the manager
 * only tracks lifetimes and visuals. Each frame, update drops expired bullets and rewrites the
 * buffer, then render draws from that same buffer, so update must run before render to show
 * current positions.
 */
package com.raltetec.games.puzzler;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.util.Vector2D;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class BulletManager
{
	/**
	 * Caps both the buffer size and how many bullets are drawn; bullets past this index stay in
	 * the list and still expire, but are never written to the buffer.
	 */
	private static final int		MAX_BULLETS			= 100;		// The max number of bullets at any one time
	
	private ArrayList<Bullet>		bullets				= new ArrayList<Bullet>();
	
	/**
	 * Interleaved vertex data, 6 floats per vertex (x, y, r, g, b, a) and 6 vertices per bullet,
	 * so 100 bullets take 3600 floats or 14400 bytes.
	 */
	private FloatBuffer				lineBuffer;
	private float					matModel[]			= new float[16];
	private float					matMVP[]			= new float[16];
	
	private static final int		POSITION_SIZE		= 2;
	private static final int		COLOR_SIZE			= 4;
	
	private Map						map;
	
	public BulletManager(Map map) 
	{
		this.map = map;
		
		// Vertex buffer for the bullet quads
		lineBuffer = ByteBuffer.allocateDirect((POSITION_SIZE + COLOR_SIZE) * 6 * MAX_BULLETS * Float.SIZE / 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) lineBuffer).position(0);
	}
	
	/**
	 * The shot takes effect right here through the Bullet constructor (ray trace, damage, tile
	 * notification); the returned bullet is kept only so it can be drawn until its lifetime ends.
	 */
	public Bullet addBullet(Vector2D origin, Vector2D dir, Vector2D rOff, float dmg, float color[], int penetration, Entity shooter, float dmgLoss, float fullDmgR) 
	{
		// Create the new bullet
		Bullet b = new Bullet(map, origin, dir, rOff, dmg, color, penetration, shooter, dmgLoss, fullDmgR);
		
		// Add it to the list
		bullets.add(b);
		
		return b;
	}
	
	public void update(float delta)
	{	
		int index;
		
		for(int i=0; i<bullets.size(); i++)
		{
			Bullet b = bullets.get(i);
			
			// Update the bullet's lifetime
			b.update(delta);
			
			if(!b.alive)
			{
				// Decrementing i makes the loop revisit this index, which now holds the next
				// bullet; since survivors shift down, their buffer slots are recomputed every
				// frame.
				bullets.remove(i--);
			}
			else if(i < MAX_BULLETS)
			{
				// Each bullet owns 36 floats, so bullet 2 starts at float 72.
				index = i * (POSITION_SIZE + COLOR_SIZE) * 6;
				
				// Two offsets perpendicular to the direction, one on each side of the line and
				// scaled by .03, set the half-width of the drawn tracer.
				Vector2D offset1 = new Vector2D();
				Vector2D offset2 = new Vector2D();
				offset1.x =  b.dir.y;
				offset1.y = -b.dir.x;
				offset1.scale(.03f);
				offset2.x = -b.dir.y;
				offset2.y = b.dir.x;
				offset2.scale(.03f);
				
				// Edge vertices are white with alpha 0, so the tracer fades from its coloured
				// centre line to transparent on both sides.
				lineBuffer.put(index++, b.origin.x + b.renderOffset.x + offset1.x);	lineBuffer.put(index++, b.origin.y + b.renderOffset.y + offset1.y);		lineBuffer.put(index++, 1);	lineBuffer.put(index++, 1);	lineBuffer.put(index++, 1);	lineBuffer.put(index++, 0);
				lineBuffer.put(index++, b.end.x + offset1.x);		lineBuffer.put(index++, b.end.y + offset1.y);			lineBuffer.put(index++, 1);	lineBuffer.put(index++, 1);	lineBuffer.put(index++, 1);	lineBuffer.put(index++, 0);
				
				
				// Centre line: the start takes the bullet colour and the end is opaque white; only
				// start points include renderOffset.
				lineBuffer.put(index++, b.origin.x + b.renderOffset.x);		lineBuffer.put(index++, b.origin.y + b.renderOffset.y);			lineBuffer.put(index++, b.color[0]);	lineBuffer.put(index++, b.color[1]);	lineBuffer.put(index++, b.color[2]);	lineBuffer.put(index++, b.color[3]);
				lineBuffer.put(index++, b.end.x);					lineBuffer.put(index++, b.end.y);						lineBuffer.put(index++, 1);			lineBuffer.put(index++, 1);			lineBuffer.put(index++, 1);			lineBuffer.put(index++, 1);
				
				
				lineBuffer.put(index++, b.origin.x + b.renderOffset.x + offset2.x);	lineBuffer.put(index++, b.origin.y + b.renderOffset.y + offset2.y);		lineBuffer.put(index++, 1);	lineBuffer.put(index++, 1);	lineBuffer.put(index++, 1);	lineBuffer.put(index++, 0);
				lineBuffer.put(index++, b.end.x + offset2.x);		lineBuffer.put(index++, b.end.y + offset2.y);			lineBuffer.put(index++, 1);	lineBuffer.put(index++, 1);	lineBuffer.put(index++, 1);	lineBuffer.put(index++, 0);
			}
		}
	}
	
	public void render(float viewProjectionMatrix[])
	{
		// Draws only the vertices that update filled: 6 for each of the first MAX_BULLETS bullets.
		if(!bullets.isEmpty())
		{
			// Set the bullet program as current
			Assets.bulletProgram.useProgram();
			
			// 24 bytes between vertices: 2 position floats plus 4 colour floats.
			int stride = (POSITION_SIZE + COLOR_SIZE) * Float.SIZE / 8;
			
			
			Matrix.setIdentityM(matModel, 0);
			// Shifts the tracers 3 units along positive z before combining with the caller's
			// view-projection.
			Matrix.translateM(matModel, 0, 0, 0, 3f);
			
	    	Matrix.multiplyMM(matMVP, 0, viewProjectionMatrix, 0, matModel, 0);
			
	    	// The position of the vertex
			((Buffer) lineBuffer).position(0);
			GLES20.glVertexAttribPointer(Assets.bulletProgram.positionHandle, POSITION_SIZE, GLES20.GL_FLOAT, false, stride, lineBuffer);
			GLES20.glEnableVertexAttribArray(Assets.bulletProgram.positionHandle);
			
			// The vertex color
			((Buffer) lineBuffer).position(POSITION_SIZE);
			// Starting the buffer at float POSITION_SIZE makes the colour attribute read floats 2
			// to 5 of each vertex with the same stride.
			GLES20.glVertexAttribPointer(Assets.bulletProgram.colorHandle, COLOR_SIZE, GLES20.GL_FLOAT, false, stride, lineBuffer);
			GLES20.glEnableVertexAttribArray(Assets.bulletProgram.colorHandle);
			
			// Pass in the MVP Matrix
			GLES20.glUniformMatrix4fv(Assets.bulletProgram.MVPMatrixHandle, 1, false, matMVP, 0);
			
			// Draw
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, Math.min(bullets.size(), MAX_BULLETS) * 6);
			
			// Clean up
			GLES20.glDisableVertexAttribArray(Assets.bulletProgram.positionHandle);
			GLES20.glDisableVertexAttribArray(Assets.bulletProgram.colorHandle);
		}
	}
	
	public void reset()
	{
		// Only the list is cleared; the buffer keeps stale data, but render draws nothing while
		// the list is empty.
		bullets.clear();	// This clears all the bullets on the map
	}
}
