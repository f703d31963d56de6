/*
 * Captures the current map's tile layers, links, spawners and message regions so they can be put
 * back later, and writes the wider game state (particles, map manager, entities, player, timer,
 * camera and map data) to an object stream and reads it back. saveState and reloadState copy
 * between these fields and the World's map. writeGameStateToFile and readGameStateFromFile must
 * stay in step, because the stream holds only a fixed order of counts and records with no field
 * names. After reading, reloadState rebuilds the map from the loaded fields and adds the player to
 * entities.
 */
package com.raltetec.games.puzzler;

import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.tile.Tile;
import com.raltetec.util.Linker;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;

// Holds a snapshot of the game state so it can be written out and restored later.

public class GameState {
	/**
	 * The z-th restored layer gets index[z], so the first saved layer becomes layer -1 and the
	 * third becomes layer 1.
	 */
	private int[] index = new int[]{-1,0,1,3,4}; // Layer index given to each saved tile layer, in order.
	public ArrayList<Entity> entities = new ArrayList<Entity>();
	public Player player;
	public Timer timer;
	private World world;
	public Map map;
	public Camera cam;
	public MapManager mm;
	public ArrayList<Tile[][]> tiles = new ArrayList<Tile[][]>();
	public ArrayList<Linker> links = new ArrayList<Linker>();
	public ArrayList<Spawner> spawners = new ArrayList<Spawner>();
	public ArrayList<MessageRegion> msgReg = new ArrayList<MessageRegion>();
	
	public ParticleManager pe;
	
	public GameState( World world ){
		this.world = world;
		map = world.getMap();
	}
	
	/**
	 * Replaces any earlier tile snapshot, and takes the map's own link, spawner and message-region
	 * list objects rather than copies of them.
	 */
	public void saveState(){
		tiles.clear();
		Tile[][] lt;
		for( int z = 0; z < map.getLayerNum(); z++ ){
			lt = map.getLayer(z).tile;
			tiles.add(lt);
		}
		links = map.links;
		spawners = map.spawners;
		msgReg = map.msgReg;
	}
	
	public void reloadState(){
		// Width and height are taken from the first layer and applied to the whole map, so at
		// least one layer must have been saved or read first.
		Tile[][] temp = tiles.get(0);
		int w = temp.length;
		int h = temp[0].length;
		
		map.clearMap();
		
		map.width = w;
		map.height = h;
		
		int z = 0;
		for( Tile[][] t : tiles ){
			Layer l = new Layer( map, w, h, index[z++], Assets.tileSet, t );
			map.addLayer(l);
		}
		map.links = links;
		map.spawners = spawners;
		map.msgReg = msgReg;
		map.init();
		// The player is appended here because readGameStateFromFile reads it into player without
		// putting it in entities.
		entities.add(player);
	}
	
	public void writeGameStateToFile( ObjectOutputStream oos ) throws IOException{
		pe.writeToFile(oos);  // Particles
		mm.writeToFile(oos);  // Map manager
		
		// The count includes the player, but the loop writes records only for other entities. The
		// reader therefore reads count minus one records, which only matches when entities holds
		// exactly one Player.
		int eSize = entities.size();
		oos.writeInt(eSize);
		for( int e = 0; e < eSize; e++ ){
			if( !(entities.get(e) instanceof Player) ){
				oos.writeInt(entities.get(e).ID); // The entity ID
				entities.get(e).writeToFile(oos); // Actually the entities themselves
			}
		}
		player.writeToFile(oos); // Player. Save this to the end for ease of access
		// Timer
		timer.writeToFile(oos);
		// Camera
		cam.writeToFile(oos);
		// Map is split into layers and those layers contain the tiles.
		oos.writeInt( tiles.size() );
		for( int t = 0; t < tiles.size(); t++ ){
			oos.writeInt( tiles.get(t).length );
			oos.writeInt( tiles.get(t)[0].length );
			for( int x = 0; x < tiles.get(t).length; x++ ){
				for( int y = 0; y < tiles.get(t)[x].length; y++ ){
					// Each tile's id comes before its data so the reader can choose which tile to
					// build. Tiles are written column by column, with x outer and y inner.
					oos.writeInt(tiles.get(t)[x][y].id);
					tiles.get(t)[x][y].writeToFile(oos);
				}
			}
		}
		oos.writeInt(links.size());
		for( int l = 0; l < links.size(); l++ ){
			links.get(l).writeToFile(oos);
		}
		
		oos.writeInt(spawners.size());
		for( int s = 0; s < spawners.size(); s++ ){
			spawners.get(s).writeToFile(oos);
		}
		oos.writeInt(msgReg.size());
		for( int m = 0; m < msgReg.size(); m++ ){
			msgReg.get(m).writeToFile(oos);
		}
		// The name is stored as its length followed by one byte per character, because writeBytes
		// keeps only the low eight bits of each char.
		oos.writeInt(map.sName.length());
		oos.writeBytes(map.sName);
	}
	
	public void readGameStateFromFile( ObjectInputStream ois ) throws IOException, ClassNotFoundException, Exception{
		pe = new ParticleManager(ois);
		mm = new MapManager(ois);
		// The map manager's world and map are not part of the stream, so they are reattached from
		// this object after construction.
		mm.world = world;
		mm.map = map;
		int eSize = ois.readInt();
		// Reads count minus one records, matching the writer's skip of the player. New entities
		// are appended to the list, which is not cleared first.
		for( int e = 0; e < eSize-1; e++ ){
			int ID = ois.readInt(); // The entity ID
			Entity ent = Entity.readNewEntityFromFile(ois, ID);
			entities.add(ent);
		}
		player = new Player(ois);
		timer = new Timer(ois);
		cam = new Camera(ois);
		tiles.clear();
		int tSize = ois.readInt();
		for( int t = 0; t < tSize; t++ ){
			int xLength = ois.readInt();
			int yLength = ois.readInt();
			// Array.newInstance with two lengths builds a rectangular xLength by yLength array,
			// which is then filled in the same x-then-y order it was written.
			Tile[][] temp = (Tile[][]) Array.newInstance(Tile.class, xLength, yLength);
			for( int x = 0; x < xLength; x++ ){
				for( int y = 0; y < yLength; y++ ){
					int id = ois.readInt();
					temp[x][y] = Tile.readNewTileFromFile( ois, id );
				}
			}
			tiles.add(temp);
		}
		links.clear();
		int lsize = ois.readInt();
		for( int l = 0; l < lsize; l++ ){
			links.add(new Linker(ois));
		}
		spawners.clear();
		int ssize = ois.readInt();
		for( int s = 0; s < ssize; s++ ){
			spawners.add(new Spawner(ois));
		}
		msgReg.clear();
		int msize = ois.readInt();
		for( int m = 0; m < msize; m++ ){
			msgReg.add(new MessageRegion(ois));
		}
		StringBuilder sb = new StringBuilder();
		int strLen = ois.readInt();
		for( int i = 0; i < strLen; i++ ){
			sb.append( (char)ois.readByte() );
		}
		map.sName = sb.toString();
	}
	
}
