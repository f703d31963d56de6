/*
 * Mutable 2D float vector with stream save and load. Instance methods change this vector in place,
 * and scale and sub also return it for chaining, while the static methods of the same names leave
 * their arguments alone and return a new vector.
 */
package com.raltetec.util;

import com.raltetec.games.puzzler.Saveable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Vector2D implements Saveable
{
	public float x;
	public float y;

	public Vector2D()
	{
		x = 0;
		y = 0;
	}
	public Vector2D(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	public Vector2D(Vector2D vec)
	{
		x = vec.x;
		y = vec.y;
	}
	
	/**
	 * Reads x then y, the order writeToFile writes them.
	 */
	public Vector2D(ObjectInputStream ois) throws IOException
	{
		x = ois.readFloat();
		y = ois.readFloat();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException
	{
		oos.writeFloat(x);
		oos.writeFloat(y);
	}
	
	public float getMag(){return (float) Math.sqrt(x*x + y*y);}

	public void normalize()
	{
		float mag = getMag();
		// A zero vector is left as it is instead of being divided by zero.
		if(mag > 0)
		{
			x /= mag;
			y /= mag;
		}
	}

	public void limit(float lim)
	{
		//we normalize it and then multiply it by the new value
		float mag = getMag();
		// Divides by the length and multiplies back by the lesser of length and lim, so the
		// direction is kept and the length is capped: (6, 8) with lim 5 becomes (3, 4), while lim
		// 20 leaves it (6, 8).
		if(mag > 0)
		{
			x /= mag;
			y /= mag;
			if(mag > lim)
			{
				x *= lim;
				y *= lim;
			}
			else
			{
				x *= mag;
				y *= mag;
			}
		}
	}

	public float dot(Vector2D vec) {return vec.x * x + vec.y * y;}

	public Vector2D scale(float scalar)
	{
		x *= scalar;
		y *= scalar;
		return this;
	}
	
	/**
	 * Divides by scalar, so a zero scalar gives infinite or NaN components.
	 */
	public void shrink(float scalar)
	{
		x /= scalar;
		y /= scalar;
	}
	
	public void add(Vector2D vec)
	{
		x += vec.x;
		y += vec.y;
	}
	
	public Vector2D sub(Vector2D vec)
	{
		x -= vec.x;
		y -= vec.y;
		return this;
	}

	/**
	 * atan2 gives radians from -pi to pi, measured from the positive x axis; (0, 1) gives about
	 * 1.571.
	 */
	public float angle() {return (float) Math.atan2(y, x);}

	public void copyFrom(Vector2D vec)
	{
		x = vec.x;
		y = vec.y;
	}
	
	@Override
	public String toString()
	{
		return x + ", " + y;
	}


	/**
	 * Normalize vector
	 */
	public static Vector2D normalize(Vector2D vec)
	{
		float mag = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
		float tx = vec.x, ty = vec.y;
		if(mag > 0)
		{
			tx /= mag;
			ty /= mag;
		}
		return new Vector2D(tx, ty);
	}

	/**
	 * Limit vector
	 */
	public static Vector2D limit(Vector2D vec, float lim)
	{
		// Same capping as the instance limit, but done on copies, so vec is unchanged.
		float mag = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
		float tx = vec.x, ty = vec.y;
		if(mag > 0)
		{
			tx /= mag;
			ty /= mag;
			if(mag > lim)
			{
				tx *= lim;
				ty *= lim;
			}
			else
			{
				tx *= mag;
				ty *= mag;
			}
		}
		return new Vector2D(tx, ty);
	}

	/**
	 * Scale vector
	 */
	public static Vector2D scale(Vector2D vec, float scalar) {return new Vector2D(vec.x * scalar, vec.y * scalar);}
	
	public static Vector2D shrink(Vector2D vec, float scalar) {return new Vector2D(vec.x / scalar, vec.y / scalar);}

	/**
	 * Add two vectors
	 */
	public static Vector2D addVec(Vector2D vec1, Vector2D vec2) {return new Vector2D(vec1.x + vec2.x , vec1.y + vec2.y);}

	/**
	 * Subtract two vectors
	 */
	public static Vector2D subVec(Vector2D vec1, Vector2D vec2) {return new Vector2D(vec1.x - vec2.x , vec1.y - vec2.y);}

	/**
	 * Angle of vector from origin
	 */
	public static float angle(Vector2D vec) {return (float) Math.atan2(vec.y, vec.x);}

	/**
	 * Dot product of two vectors
	 */
	public static float dot(Vector2D vec1, Vector2D vec2) {return vec1.x * vec2.x + vec1.y * vec2.y;}

	public static float mag(Vector2D vec) {return (float) Math.sqrt(vec.x*vec.x + vec.y*vec.y);}
}
