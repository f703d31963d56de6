package com.raltetec.util;

import com.raltetec.games.puzzler.Map;

/**
 * Grid line-of-sight test between two tiles.
 */
public class LineOfSight
{
	/**
	 * Walks the grid line from (x0, y0) to (x1, y1) (Bresenham) and returns false as soon as a
	 * tile between the two ends blocks rays. The end tiles themselves are not tested.
	 */
	public static boolean checkLine(Map map, int x0, int y0, int x1, int y1)
	{
		int dx = Math.abs(x1 - x0);
		int dy = -Math.abs(y1 - y0);
		int sx = x0 < x1 ? 1 : -1;
		int sy = y0 < y1 ? 1 : -1;
		int err = dx + dy;
		int x = x0;
		int y = y0;
		
		while(x != x1 || y != y1)
		{
			int e2 = 2 * err;
			if(e2 >= dy) { err += dy; x += sx; }
			if(e2 <= dx) { err += dx; y += sy; }
			if((x != x1 || y != y1) && map.getTileRayCollide(x, y)) return false;
		}
		return true;
	}
}
