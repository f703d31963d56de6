package com.raltetec.games.puzzler;

import com.raltetec.util.TMXReader;
import com.raltetec.util.Utility;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Manages the current map and loads levels from the map assets. */
public class MapManager implements Saveable{

	/**
	 * Level 3 loads from "maps/map3.tmx".
	 */
	private final String MAP_PREFIX = "map", MAP_SUFFIX = "tmx";
	
	/** The currently used map. */
	public Map map;
	/** Current world to be simulated. */
	public World world;
	
	public int levelNum = 0;
	public int completedLevels;
	public int noLevels;
	
	/** Main constructor; counts the available maps in the assets.
	 * @param map The map to load levels into.
	 * @param world The current world. */
	public MapManager(Map map, World world){
		this.map = map;
		this.world = world;
		
		String[] mapnames = null;
		try {
			mapnames = Utility.context.getAssets().list("maps");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Counts every entry in the maps asset folder as a level.
		noLevels = mapnames.length;
		
	}
	
	// Restores the level progress from a saved stream
	public MapManager(ObjectInputStream ois)throws IOException{
		// The read order must match writeToFile.
		levelNum = ois.readInt();
		completedLevels = ois.readInt();
		noLevels = ois.readInt();
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		oos.writeInt(levelNum);
		oos.writeInt(completedLevels);
		oos.writeInt(noLevels);
	}
	
	public void nextLevel(){
		levelNum++;
		switchLevel(levelNum);
	}
	
	public void switchLevel(int lvl){
		levelNum = lvl;
		loadLevel();
	}
	
	public void reloadLevel(){
		loadLevel();
	}
	
	private void loadLevel(){
		// The order matters here. Cleaning the world also removes the player, so the player is
		// added back last. init needs the links and spawners that readMap fills in.
		world.cleanForLevelSwitch();
		TMXReader.readMap(Utility.readInputStream("maps/"+MAP_PREFIX+levelNum+"."+MAP_SUFFIX), map, world);
		map.init();
		System.gc();
		world.realAddEntity(world.getPlayer());
	}
	
}
