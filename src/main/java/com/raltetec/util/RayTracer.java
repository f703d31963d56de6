/*
 * Walks a ray from a position along a direction through the map's tile grid, one cell at a time,
 * until it leaves the map or hits a ray-blocking tile. It keeps the background tiles it passes,
 * the exact hit point and the foreground tile at the stop cell.
 */
package com.raltetec.util;

import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.tile.Tile;

import java.util.ArrayList;

public class RayTracer
{
	private ArrayList<Tile> rayTiles = new ArrayList<Tile>();
	public Vector2D endPoint = new Vector2D();
	public Tile endTile;
		
	public Vector2D RayTrace(Map map, Vector2D pos, Vector2D dir)
	{
		rayTiles.clear();
		//Grid position...
		int mapX = (int)(pos.x);
		int mapY = (int)(pos.y);

		//Grid traversal (DDA): distance along the ray between successive x / y grid lines
		float deltaDistX = (float) Math.sqrt(1 + dir.y * dir.y / (dir.x * dir.x));
		float deltaDistY = (float) Math.sqrt(1 + dir.x * dir.x / (dir.y * dir.y));
		float sideDistX, sideDistY;

		int stepX, stepY;

		if (dir.x < 0){stepX = -1; sideDistX = (pos.x - mapX) * deltaDistX;}
		else          {stepX = 1; sideDistX = (mapX + 1.0f - pos.x) * deltaDistX;}
		if (dir.y < 0){stepY = -1; sideDistY = (pos.y - mapY) * deltaDistY;}
		else          {stepY = 1; sideDistY = (mapY + 1.0f - pos.y) * deltaDistY;}


		boolean side; //was a NS or a EW wall hit?
		while (true) 
		{
			// The cell is recorded before stepping, so the list holds the start cell and each
			// passed cell but not the cell where the ray stops.
			rayTiles.add(map.getLayerFromZ(Map.BACKGROUND).getTile(mapX, mapY));
			if (sideDistX < sideDistY){sideDistX += deltaDistX; mapX += stepX; side = false;}
			else {sideDistY += deltaDistY; mapY += stepY; side = true;}
			if (mapX >= map.width || mapX < 0 || mapY >= map.height || mapY < 0 || map.getTileRayCollide(mapX, mapY)) break;
		}

		float wallX, wallY;
		
		if(side)
		{
			// (1 - stepY) / 2 is 0 for stepY 1 and 1 for stepY -1, which picks the grid line the
			// ray crossed; the ray parameter to that line then gives the exact x.
			wallX = pos.x + ((mapY - pos.y + (1 - stepY) / 2) / dir.y) * dir.x;
			wallY = dir.y > 0 ? mapY : mapY + 1;
		}
		else
		{
			wallY = pos.y + ((mapX - pos.x + (1 - stepX) / 2) / dir.x) * dir.y;
			wallX = dir.x > 0 ? mapX : mapX + 1;
		}
		
		endPoint.x = wallX;
		endPoint.y = wallY;
		
		endTile = map.getLayerFromZ(Map.FOREGROUND).getTile(mapX, mapY);

		return new Vector2D(endPoint);

	}

	public ArrayList<Tile> getRayTiles()
	{
		return rayTiles;
	}
}
