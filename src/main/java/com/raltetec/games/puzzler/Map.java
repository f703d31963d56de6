package com.raltetec.games.puzzler;

import android.opengl.GLES20;
import android.util.Log;

import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.tile.DoorTile;
import com.raltetec.games.puzzler.tile.Tile;
import com.raltetec.util.Linker;
import com.raltetec.util.Node;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;

/** Class that manages the entire map. It keeps track of all the layers and
 * also the links, spawners and message regions.
 * 
 */
public class Map {

	/**
	 * Layer z values. BACKGROUND is -1, so it sorts below every other layer; getLayerFromZ looks
	 * layers up by these values.
	 */
	public static final int BACKGROUND = -1;
	public static final int FRINGE = 0;
	public static final int MID_FRINGE = 1;
	public static final int ACTIVE = 2;
	public static final int MIDDLE = 3;
	public static final int FOREGROUND = 4;
	public static final int POS_DATA_SIZE = 2;
	
	private int screenTileWidth;
	private int screenTileHeight;
	
	/** Main model matrix for the map. */
	public float[] matModel = new float[16];
	/** Width and height of the map. */
	public int width = 30, height = 30;
	public String sName = "";
	/** Index buffer object and its buffer. */
	private int[] ibo = new int[2];
	private ShortBuffer indexBuffer;
	/** Array list to hold all the layers. */
	private ArrayList<Layer> layers = new ArrayList<Layer>();
	/** Generic tile array to be used as a holder for map data. */
	public Tile[][] genericTiles;
	/** Node array used to calculate A* search. */
	public Node[][] nodeList;
	/** World object of the game; used for triggers. */
	private World world;
	
	/** Array list to hold all the links between activated tiles and doors. */
	public ArrayList<Linker> links     = new ArrayList<Linker>();
	/** Array list to hold all the currently active spawners. */
	public ArrayList<Spawner> spawners = new ArrayList<Spawner>();
	/** Array list to hold all the message regions on the map. */
	public ArrayList<MessageRegion> msgReg    = new ArrayList<MessageRegion>();
	
	
	/** Constructor for initializing the world object. 
	 * @param world The current world. */
	public Map(World world){
		this.world = world;
	}
	
    public void clearMap() {
    	if(!layers.isEmpty()) layers.clear();
    	links.clear();
    	spawners.clear();
    	msgReg.clear();
    }
    
	/** Adds a layer to the array list.
	 * @param layer Layer to be added. */
	public void addLayer(Layer layer){
		layers.add(layer);
	}
	
	/** Gets a certain layer by its index.
	 * @param index The index of the layer to fetch.
	 * @return The layer fetched. */
	public Layer getLayer(int index){
		return layers.get(index);
	}
	
	/** Returns the number of layers.
	 * @return Number of layers. */
	public int getLayerNum(){
		return layers.size();
	}
	
	/** Retrieves a layer based on its z-layer value.
	 * @param zdex The index of the z-layer.
	 * @return The layer at that chosen z-layer, or the first layer if none matches. */
	public Layer getLayerFromZ(int zdex){
		for(int z = 0; z < layers.size(); z++){
			if(layers.get(z).zLayer == zdex){
				return layers.get(z);
			}
		}
		// Falls back to the first layer when no layer has this z value, so callers always get a
		// layer. This throws if there are no layers at all.
		return layers.get(0);
	}
	
	/** Renders the background layers, which can be all rendered at once without any sorting
	 * @param matMVP Matrix consisting of the view and projection matrices. */
	public void renderBackground(float[] matMVP, Player p){
		// Draws the first three layers by list position, not by zLayer. It relies on the reader
		// adding layers bottom-up and on there being at least three.
		for(int i = 0; i < 3; i++){
			layers.get(i).render(matMVP, ibo[0], p);
		}
	}
	
	/** Renders the foreground layers; shadows are drawn before the topmost layer.
	 * @param matMVP Matrix consisting of the view and projection matrices. */
	public void renderForeground(float[] matMVP, Player p){
		for(int i = 3; i < layers.size(); i++){
			// Shadows are drawn only once, just before the last layer, so that layer is drawn over
			// them.
			if(i == layers.size() - 1) layers.get(i).renderShadows(matMVP, ibo[0]);
			layers.get(i).render(matMVP, ibo[0], p);
		}
	}
	
	
	/** Updates every layer and spawner in the game and shows message regions the player enters.
	 * @param delta Seconds passed per frame.
	 */
	public void update(float delta, ParticleManager pe) {
		for(Layer l: layers)   l.update(delta, pe);
		for(Spawner s: spawners) s.update(delta);
		for(MessageRegion mr: msgReg){
			// Each region fires at most once. hasDisplayed is saved with the region, so a restored
			// game does not repeat its message.
			if(!mr.hasDisplayed && mr.checkIfPlayerInRegion(world.getPlayer())){
				mr.hasDisplayed = true;
				Log.i("D", mr.x + " " + mr.y + " " + mr.width + " " + mr.height);
				world.hud.addMsg(mr);
			}
		}
	}
	
	/** Returns an array list of accessible neighbor nodes from the given node. 
	 * @param curX The x coordinate of the node.
	 * @param curY The y coordinate of the node.
	 * @return An array list of neighbor nodes. */
	public ArrayList<Node> getNeighbors(int curX, int curY){
		ArrayList<Node> tempList = new ArrayList<Node>();
		// Covers the 3x3 block including diagonals. Coordinates outside the map count as
		// colliding, so nodeList is never indexed out of range.
		int minX = curX - 1, minY = curY - 1, maxX = curX + 1, maxY = curY + 1;
		for(int i = minX; i <= maxX; i++){
			for(int j = minY; j <= maxY; j++){
				if(!(i == curX && j == curY)){
					if(!getTileCollide(i, j)) tempList.add(nodeList[i][j]);
				}
			}
		}
		return tempList;
	}
	
	/** Clears all the parent node values for another search. */
	public void resetNodes(){
		// Only parent is cleared; call this before each search so stale parents don't join paths.
		for(int x = 0; x < width; x++){
			for(int y = 0; y < height; y++){
				nodeList[x][y].parent = null;
			}
		}
	}
	
	
	/** Obtains the tile difficulty of the given coordinate. 
	 * @param x Tile x position.
	 * @param y Tile y position.
	 * @return Difficulty of the tile. */
	public float getTileDifficulty(int x, int y){
		// Reads the BACKGROUND layer, or layer 0 if none has that z value.
		Layer l = getLayerFromZ(Map.BACKGROUND);
		return l.getTile(x, y).difficulty;
	}
	
	/** Initializes the generic tile array and the nodes. Also creates the index buffer. */
	public void init(){
		// The map reader must set width, height, links and spawners before this runs.
		genericTiles = new Tile[width][height];
		nodeList = new Node[width][height];
		for(int x = 0; x < width; x++){
			for(int y = 0; y < height; y++){
				genericTiles[x][y] = new Tile(0, x, y, 0);
				nodeList[x][y] = new Node(x, y);
			}
		}
		
		for(Linker l: links){
			// The source tile gains the receiver as a linked tile. A door receiver also takes the
			// link's kill count and type.
			Tile s = getLayerFromZ(l.slayer).getTile(l.sx, l.sy);
			Tile r = getLayerFromZ(l.rlayer).getTile(l.rx, l.ry);
			if(r instanceof DoorTile) {
				DoorTile dt = (DoorTile)r;
				dt.killsOpen = l.killsCount;
				dt.killsOpenType = l.killsCountType;
			}
			s.LinkedTiles.add(r);
		}
		
		int id = 0;
		// Spawner IDs follow list order from 0, so they are stable for a given map file.
		for(Spawner s: spawners){
			s.world = world;
			s.ID = id++;
		}
		
		// Tiles needed to cover the camera view, plus two extra columns and one extra row. A view
		// 9.3 wide gives ceil(9.3) + 2 = 12.
		screenTileWidth  = (int) Math.ceil(world.cam.getViewWidthAtDistance(world.cam.distance)) + 2;
		screenTileHeight = (int) Math.ceil(world.cam.getViewHeightAtDistance(world.cam.distance)) + 1;

		// 6 indices per tile, at 2 bytes each. 12x8 tiles give 96 tiles, 576 indices and 1152
		// bytes.
		indexBuffer = ByteBuffer.allocateDirect(screenTileWidth * screenTileHeight * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		
		int indexTile = 0, indexInd = 0;
		
		// Two triangles per on-screen tile quad
		for(int x = 0; x < screenTileWidth; x++){
			for(int y = 0; y < screenTileHeight; y++){
				// Quad vertices 0,1,2 and 2,3,0. Indices are 16-bit, so 4 * tiles must stay within
				// 65536, which allows at most 16384 tiles. The vertex data must use 4 vertices per
				// tile in this same x-outer, y-inner order.
				indexBuffer.put(indexInd++, (short) (4 * indexTile + 0));
				indexBuffer.put(indexInd++, (short) (4 * indexTile + 1));
				indexBuffer.put(indexInd++, (short) (4 * indexTile + 2));
				indexBuffer.put(indexInd++, (short) (4 * indexTile + 2));
				indexBuffer.put(indexInd++, (short) (4 * indexTile + 3));
				indexBuffer.put(indexInd++, (short) (4 * indexTile + 0));
				
				indexTile++;
			}
		}
		
		// The absolute put calls leave the position alone, but GL reads from the current position,
		// so it is reset to 0 here.
		indexBuffer.position(0);
		GLES20.glGenBuffers(1, ibo, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo[0]);
		GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.capacity() * 2, indexBuffer, GLES20.GL_STATIC_DRAW);
		// Unbinds so later element-array calls don't write into this buffer.
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
	}
	
	
	/** Returns true if the tile at the given coordinates is collideable.
	 * @param x X position of the tile to get.
	 * @param y Y position of the tile to get.
	 * @return True if the tile is collideable or outside the map.  */
	public boolean getTileCollide(int x, int y){
		// Off-map counts as solid, which keeps movement and path search inside the map.
		if(x < 0 || x >= width || y < 0 || y >= height) return true;
		
		// A cell is solid if the tile on any layer collides.
		for(int z = 0; z < layers.size(); z++){
			Layer l = layers.get(z);
			Tile t = l.getTile(x, y);
			if(t.isCollide()) return true;
		}
		
		return false;
	}
	
	/** Returns true if the tile at the given coordinates is ray collideable.
	 * @param x X position of the tile to get.
	 * @param y Y position of the tile to get.
	 * @return True if the tile is ray collideable or outside the map.  */
	public boolean getTileRayCollide(int x, int y){
		if(x < 0 || x >= width || y < 0 || y >= height) return true;
		
		for(int z = 0; z < layers.size(); z++){
			Layer l = layers.get(z);
			Tile t = l.getTile(x, y);
			if(t.isRayCollide()) return true;
		}
		
		return false;
	}
	
	
	/** Uses Axis-Aligned Bounding Box for collision detection 
	 * @param x	The x position of the tile.
	 * @param y	The y position of the tile. */
	public boolean collideWithTile(int x, int y, Entity e){
		boolean collided = false;
		if(getTileCollide(x, y)){
			// The tile covers [x, x+1) by [y, y+1). The entity box is centred on its position.
			if(x < (e.position.x + e.width/2.0f) && (x + 1.0f) > (e.position.x - e.width/2.0f) && y < (e.position.y + e.height/2.0f) && (y + 1.0f) > (e.position.y - e.height/2.0f)){
				float xOverlap = Math.min(x + 1.0f, e.position.x + e.width/2.0f) - Math.max(x, e.position.x - e.width/2.0f);
				float yOverlap = Math.min(y + 1.0f, e.position.y + e.height/2.0f) - Math.max(y, e.position.y - e.height/2.0f);
				
				
				// Pushes out along the axis with the smaller overlap, away from the tile centre.
				// With an x overlap of 0.2 and a y overlap of 0.6, the entity moves 0.2 in x.
				if(Math.abs(xOverlap) < Math.abs(yOverlap)){
					if((x + 0.5f) > e.position.x){
						e.position.x -= xOverlap;
					}else{
						e.position.x += xOverlap;
					}
				}else{
					if((y + 0.5f) > e.position.y){
						e.position.y -= yOverlap;
					}else{
						e.position.y += yOverlap;
					}
				}
				
				collided = true;
				
			}
		}
		return collided;
		
	}


	public World getWorld() {
		return world;
	}
	
	
}
