package com.raltetec.games.puzzler;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.util.Utility;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Holds a perspective camera for the world plus a separate fixed orthographic view-projection.
 */
public class Camera implements Saveable
{
	private float		matProjection[] = new float[16];				// projection matrix
	private float		matView[]		= new float[16];				// view matrix
	
	private float  		tempProj[]		= new float[16];				// TEMP projection matrix
	private float  		tempView[]		= new float[16];				// TEMP view matrix
	private float 		tempVP[]		= new float[16];				// TEMP view-projection matrix
	
	private boolean 	shake			= false;							// Is the camera currently shaking
	private double  	shakeTime		= 0;							// When the current shake started
	private double  	shakeDur		= 0;							// The duration of the shake
	private double 		shakeAmp		= 0;							// The amplitude of the shake
	private double 		startAmp		= 0;							// The starting amplitude of the shake
	
	public static final boolean	perspective = true;					// Boolean for use with perspective scene
	
	private float		aspectRatio;						// The aspect ratio of the screen
	public float		FOV;								// The vertical FOV IN DEGREES
	public float		distance;							// The distance IN EYE SPACE of a camera
	
	public float		viewWidth;							// The width of the view IN GAME SPACE
	public float		viewHeight;							// The height of the view IN GAME SPACE
	
	public int			pixelWidth;							// The width of the screen and viewport IN PIXELS
	public int			pixelHeight;						// The height of the screen and viewport IN PIXELS
	
	public float		viewX;								// Center of the camera in game space
	public float		viewY;
	

	// ************************************************************************
	// Initializes the camera
	// @param vHeight - the number of TILES shown from top to bottom of screen
	// @param viewX - the position (IN GAME SPACE) of the center X
	// @param viewY - the position (IN GAME SPACE) of the center Y
	// ************************************************************************
	public Camera(float vHeight, float viewX, float viewY)
	{
		// Copy the view height
		this.viewHeight = vHeight;
		
		// Copy the new center
		this.viewX = viewX;
		this.viewY = viewY;
	}
	
	// ************************************************************************
	// Creates a saved camera
	// ************************************************************************
	public Camera(ObjectInputStream ois) throws IOException
	{
		// The projection matrix
		for(int i=0; i<16; i++)
			matProjection[i] = ois.readFloat();
		
		// The view matrix
		for(int i=0; i<16; i++)
			matView[i] = ois.readFloat();
		
		// Fields must be read in exactly the order writeToFile writes them.
		shake		= ois.readBoolean();
		shakeTime	= ois.readDouble();
		shakeDur	= ois.readDouble();
		shakeAmp	= ois.readDouble();
		startAmp	= ois.readDouble();
				
		aspectRatio = ois.readFloat();
		FOV 		= ois.readFloat();
		distance 	= ois.readFloat();
		viewWidth 	= ois.readFloat();
		viewHeight 	= ois.readFloat();
		
		pixelWidth 	= ois.readInt();
		pixelHeight = ois.readInt();
		
		viewX 		= ois.readFloat();
		viewY 		= ois.readFloat();
		
		for(int i=0; i<16; i++)
			tempProj[i] = ois.readFloat();
		
		// The view matrix
		for(int i=0; i<16; i++)
			tempView[i] = ois.readFloat();
		
		// The view-projection matrix
		for(int i=0; i<16; i++)
			tempVP[i] = ois.readFloat();
	}
	
	// ************************************************************************
	// Saves all the necessary variables to file
	// ************************************************************************
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		// The projection matrix
		for(int i=0; i<16; i++)
			oos.writeFloat(matProjection[i]);
		
		// The view matrix
		for(int i=0; i<16; i++)
			oos.writeFloat(matView[i]);
		
		// Any change to this order must also be made in the ObjectInputStream constructor.
		oos.writeBoolean(shake);
		oos.writeDouble(shakeTime);
		oos.writeDouble(shakeDur);
		oos.writeDouble(shakeAmp);
		oos.writeDouble(startAmp);
		
		oos.writeFloat(aspectRatio);
		oos.writeFloat(FOV);
		oos.writeFloat(distance);
		oos.writeFloat(viewWidth);
		oos.writeFloat(viewHeight);
		
		oos.writeInt(pixelWidth);
		oos.writeInt(pixelHeight);
		
		oos.writeFloat(viewX);
		oos.writeFloat(viewY);
		
		for(int i=0; i<16; i++)
			oos.writeFloat(tempProj[i]);
		
		// The view matrix
		for(int i=0; i<16; i++)
			oos.writeFloat(tempView[i]);
		
		// The view-projection matrix
		for(int i=0; i<16; i++)
			oos.writeFloat(tempVP[i]);
	}
	

	// ************************************************************************
	// Resets variables whenever the camera is changed
	// @param width - the new width of the screen (in pixels)
	// @param height - the new height of the screen (in pixels)
	// ************************************************************************
	public void onChange(int width, int height)
	{
		// Copy the pixel dimensions
		if (width > height)
		{
			// The longer side is always treated as the width, so the view is laid out landscape
			// even if the surface reports portrait.
			pixelWidth = width;
			pixelHeight = height;
		}
		else
		{
			pixelWidth = height;
			pixelHeight = width;
		}
		
		// Set the viewport
		GLES20.glViewport(0, 0, pixelWidth, pixelHeight);
		
		// Calculate the aspect ratio
		aspectRatio = (float)pixelWidth / (float)pixelHeight;
		// The view height in tiles is fixed; the width follows the screen shape.
		viewWidth = viewHeight * aspectRatio;
		
		// Set the distance of the eye
		distance = 100;
		
		// Set the field of view (using trig)
		FOV = (float) Math.toDegrees(2*Math.atan((viewHeight * .5) / (double)distance));	// In degrees
		
		// Set up the frustum
		float top	 =  (float) Math.tan(Math.PI * FOV / 360.0);
		// With near = 1, the half-height at the near plane is tan(FOV/2), so at the eye distance
		// of 100 the z = 0 plane shows exactly viewHeight tiles. E.g. viewHeight 10 gives FOV =
		// 2*atan(0.05), about 5.7 degrees.
		float bottom = -top;
		float left	 =  bottom * aspectRatio;
		float right  =  top * aspectRatio;
		float near	 =  1;
		// The eye is at z = 100 looking towards -z, so geometry from z = 99 down to z = -10 lies
		// within the depth range.
		float far	 =  110;
		Matrix.frustumM(matProjection, 0, left, right, bottom, top, near, far);
		
		// Set up the lookat matrix
		Matrix.setLookAtM(matView, 0, viewX, viewY, distance, viewX, viewY, 0f, 0f, 1f, 0f);
		
		// Set up the TEMPORARY ortho matrix
		float tempNear=1, tempFar=12;
		// Maps 0..viewWidth and 0..viewHeight directly to the screen; with the eye at z = 10 and
		// depth 1..12, z from 9 down to -2 is kept.
		Matrix.orthoM(tempProj, 0, 0, viewWidth, 0, viewHeight, tempNear, tempFar);
		
		// Set up the lookat matrix
		Matrix.setLookAtM(tempView, 0, 0, 0, 10, 0, 0, 0f, 0f, 1f, 0f);
		
		// VP matrix
		Matrix.multiplyMM(tempVP, 0, tempProj, 0, tempView, 0);
	}
	
	// Shakes the camera
	public void shakeCam(float duration, float amplitude)
	{
		// Reset variables
		if(!shake)
		{
			// A new shake starts from zero; a shake already running keeps the larger duration and
			// amplitude.
			shakeDur = 0;
			shakeAmp = 0;
		}
		
		// Set the start time
		shake	  = true;
		// The timer restarts on every call, so repeated shakes extend the effect.
		shakeTime = Timer.time;
		
		// If the new duration is longer than the old
		if(shakeDur < duration)
			shakeDur = duration;
		
		// If the new amplitude is greater than the old
		if(shakeAmp < amplitude)
		{
			shakeAmp = amplitude;
			// The comparison uses the decayed amplitude. E.g. 0.4 decayed to 0.1, then a call with
			// 0.3, restarts the decay from 0.3.
			startAmp = amplitude;
		}
	}
	
	/************************************************************************************************
	* Updates the view matrix, applying any camera shake
	* @param delta - The time (in secs) between current and previous update
	************************************************************************************************/
	public void update(Player player, float delta)
	{
		// Calculate the new eye position
		float tempViewX = viewX;
		float tempViewY = viewY;
			
		// Shake only offsets the eye for this frame; viewX and viewY are left unchanged.
		if(shake)
		{
			if(Timer.time - shakeTime > shakeDur)
				shake = false;
			else
			{
				// Linear decay, e.g. duration 1 and start 0.4 gives 0.2 halfway. Each axis then
				// moves uniformly within [-amp, amp).
				shakeAmp = (1 - (float)(Timer.time - shakeTime) / shakeDur) * startAmp;
				tempViewX += (Utility.random.nextFloat() * shakeAmp * 2 - shakeAmp);
				tempViewY += (Utility.random.nextFloat() * shakeAmp * 2 - shakeAmp);
			}
		}
		
		// Setup the view matrix for our frame
		Matrix.setLookAtM(matView, 0, tempViewX, tempViewY, distance, tempViewX, tempViewY, 0f, 0f, 1f, 0f);
	}
	
	// ************************************************************************
	// Translates the camera a certain amount
	// @param x - The distance to move along X
	// @param y - The distance to move along Y
	// Note: Must move along the opposite direction by the same amount
	// ************************************************************************
	public void translate(float x, float y)
	{
		// Update the camera's position
		viewX += x;
		// viewX/viewY must move with the matrix, because update rebuilds the view matrix from
		// them.
		viewY += y;
		
		// Translate the view matrix to simulate these actions
		Matrix.translateM(matView, 0, -x, -y, 0);
	}
	
	// ************************************************************************
	// Returns the combined view-projection matrix
	// ************************************************************************
	private float matVP[] = new float[16];			// View-Projection matrix
	/**
	 * The same array is returned and overwritten on every call.
	 */
	public float[] getVPMatrix()
	{
		// Compute the VP matrix
		Matrix.multiplyMM(matVP, 0, matProjection, 0, matView, 0);
		
		// Return the combined view-projection matrix
		return matVP;
	}
	
	// ************************************************************************
	// Returns the number of fragments per tile in the x and y direction
	// ASSUMING A 2D ORTHOGRAPHIC PROJECTION PLANE
	// ************************************************************************
	public float getOrthoFragPerTileWidth()
	{
		// E.g. 1920 pixels over 16 tiles is 120 fragments per tile.
		return pixelWidth / viewWidth;
	}
	
	public float getOrthoFragPerTileHeight()
	{
		return pixelHeight / viewHeight;
	}
	
	public float getFragPerTileWidth(float distance)
	{
		return pixelWidth / getViewWidthAtDistance(distance);
	}
	
	public float getFragPerTileHeight(float distance)
	{
		return pixelHeight / getViewHeightAtDistance(distance);
	}
	
	public float getViewWidthAtDistance(float distance)
	{
		return getViewHeightAtDistance(distance) * aspectRatio;
	}
	
	public float getViewHeightAtDistance(float distance)
	{
		// At distance 100 this equals viewHeight, by the FOV chosen in onChange.
		return (float) (2 * distance * Math.tan(Math.toRadians(FOV * .5f)));
	}
	
	public float[] getOrthoVPMatrix()
	{
		// Set in onChange only; camera shake and translation do not affect it.
		return tempVP;
	}
	
	// ************************************************************************
	// Reset variables for the camera
	// ************************************************************************
	public void reset()
	{
		// Leftover duration and amplitude are discarded by the next shakeCam, because shake is
		// false.
		shake = false;		// Stop any shaking
	}
}
