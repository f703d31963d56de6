/*
 * Builds a game map from a tile-map XML document as a SAX handler, filling the Map it was given
 * and adding entities to that map's world. startElement sets boolean flags that record which
 * element the parser is inside, and stores positions and property values in shared temp fields.
 * characters gathers tile text only inside data elements. endElement turns the stored state into
 * layers, links, spawners, regions and entities. The map element must come before any layer, since
 * it clears the map and fixes the size each tile grid is built with.
 */
package com.raltetec.util;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.MessageRegion;
import com.raltetec.games.puzzler.Spawner;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Alternator;
import com.raltetec.games.puzzler.entity.AmmoPack;
import com.raltetec.games.puzzler.entity.Bomber;
import com.raltetec.games.puzzler.entity.Box;
import com.raltetec.games.puzzler.entity.FlameBob;
import com.raltetec.games.puzzler.entity.HealthPack;
import com.raltetec.games.puzzler.entity.Loot;
import com.raltetec.games.puzzler.entity.Nomad;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.entity.Turret;
import com.raltetec.games.puzzler.gun.Gun;
import com.raltetec.games.puzzler.tile.Tile;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler 
{
	/**
	 * High bits of each 32-bit tile number that mark horizontal, vertical and diagonal flips;
	 * readMapLayer tests these bits and then strips them to get the tile id.
	 */
	private static final long FLIPPED_HORIZONTALLY_FLAG = 0x80000000L;
	private static final long FLIPPED_VERTICALLY_FLAG   = 0x40000000L;
	private static final long FLIPPED_DIAGONALLY_FLAG   = 0x20000000L;
	
	/**
	 * Nesting flags, each set when its element starts and cleared when it ends; startElement
	 * combines them to decide what a property element belongs to.
	 */
	private boolean inLayer = false;
	private boolean inData = false;
	private boolean inObjectGroup = false;
	private boolean inObject = false;
	private boolean inProperties = false;
	/**
	 * Object-type flags; at most one is set per object, since an object's type attribute matches
	 * only one name. endElement clears them, and for types built late it creates the entity at
	 * that point.
	 */
	private boolean inCoin = false;
	private boolean inHealth = false;
	private boolean inNomad = false;
	private boolean inFlame = false;
	private boolean inAmmo = false;
	private boolean inLink = false;
	private boolean inSpawner = false;
	private boolean inAlternate = false;
	private boolean inMsgReg = false;
	private boolean inTurret = false;
	private boolean inBomber = false;
	/**
	 * Index of the next Alternator node expected, so only Node0, Node1, ... are taken, and only in
	 * that sequence.
	 */
	private int aindex = 0;
	
	/**
	 * Grid size in tiles from the map element, used to allocate each layer's tile array.
	 */
	private int mWidth;
	private int mHeight;
	
	/**
	 * Centre in tile units of the current Coin, Health or Ammo object; the Loot or HealthPack is
	 * built when its property arrives, and the AmmoPack is built when the object ends.
	 */
	private float tempPosX;
	private float tempPosY;
	/**
	 * Values read from object properties. They are not cleared between objects, so an object that
	 * omits one keeps the value last set by an earlier object.
	 */
	private float tempRot;
	private int tempType;
	private int tempammo;
	private int tempammoType;
	/**
	 * Centre in tile units of the current Nomad, FlameBob, Turret or Bomber, used when endElement
	 * builds it.
	 */
	private float tempX;
	private float tempY;
	private int tempGunType;
	
	/**
	 * Z layer from the last ZLayer property, narrowed to a byte (a value of 300 becomes 44);
	 * layers and entities built afterwards take this value.
	 */
	private int currentZ;
	
	/**
	 * Tile grid of the layer being read, indexed [x][y] with y counted up from the bottom row;
	 * readMapLayer fills it and endElement wraps it in a Layer.
	 */
	private Tile[][] tempTiles;
	private Layer tempLayer;
	
	/**
	 * Objects whose settings arrive as several property elements; each is committed in endElement
	 * when its object closes.
	 */
	private Linker tempLink;
	private Spawner tempSpawner;
	private Alternator tempAlternator;
	private MessageRegion tempMsgReg;
	private Nomad tempNomad;
	private Turret tempTurret;
	private Bomber tempBomber;
	
	/**
	 * Collects the text of the current data element, which the parser may deliver in several
	 * chunks.
	 */
	private StringBuffer sb;
	
	private Map tempMap;
	private Player tempPlayer;
	
	/**
	 * Keeps the map to fill and the world's player; Player objects and Theta properties overwrite
	 * that player's position, z layer and rotation, while other entities go to tempMap.getWorld().
	 */
	public XMLHandler(Map map, World world)
	{
		super();
		tempMap = map;
		tempPlayer = world.getPlayer();
	}
	
	/**
	 * Appends text only while inside data, so whitespace between other elements never reaches the
	 * tile parser.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
        super.characters(ch, start, length);
        if(inData)
        {
        	sb.append(ch, start, length);
        }
    }
	
	/**
	 * Commits what startElement gathered: tile text becomes grid contents, and an object's pending
	 * link, spawner, alternator, region or entity is added to the map or world when the object
	 * closes.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
        if(qName.equalsIgnoreCase("data"))
        {
        	inData = false;
        	// Tile parsing waits until data ends because the text may arrive in pieces.
        	readMapLayer(sb.toString());
        }
        if(qName.equalsIgnoreCase("objectgroup"))
        {
        	inObjectGroup = false;
        }
        if(qName.equalsIgnoreCase("properties"))
        {
        	inProperties = false;
        }
        if(qName.equalsIgnoreCase("object"))
        {
        	inObject = false;
        	// Coin and Health need only their flags cleared here, because their entities were
        	// added when their Value or Heal property was read.
        	inCoin = false;
        	inHealth = false;
        	if(inLink)
        	{
        		tempMap.links.add(tempLink);
        		inLink = false;
        	}
        	if(inSpawner)
        	{
        		tempMap.spawners.add(tempSpawner);
        		inSpawner = false;
        	}
        	if(inAlternate)
        	{
        		tempMap.getWorld().addEntity(tempAlternator);
        		inAlternate = false;
        	}
        	if(inMsgReg)
        	{
        		tempMap.msgReg.add(tempMsgReg);
        		inMsgReg = false;
        	}
        	// Turret, Bomber, Nomad and FlameBob are built here rather than at start, so that
        	// their Rotate, Type and GunType properties, which arrive as child elements, are known
        	// first.
        	if(inTurret)
        	{
        		tempTurret = new Turret(new Vector2D(tempX, tempY), currentZ, tempRot);
        		tempMap.getWorld().addEntity(tempTurret);
        		inTurret = false;
        	}
        	if(inBomber)
        	{
        		tempBomber = new Bomber(new Vector2D(tempX, tempY), currentZ, tempRot);
        		tempMap.getWorld().addEntity(tempBomber);
        		inBomber = false;
        	}
        	if(inAmmo)
        	{
        		// Ammo uses the shared tempPosX and tempPosY together with the last Ammo and
        		// AmmoType values read.
        		tempMap.getWorld().addEntity(new AmmoPack(new Vector2D(tempPosX, tempPosY), currentZ, tempammo, tempammoType));
        		inAmmo = false;
        	}
        	if(inNomad)
        	{
        		tempNomad = new Nomad(new Vector2D(tempX, tempY), currentZ, tempType);
        		tempNomad.rotate = tempRot;
        		// GunType indexes Assets.gunArmory directly, so it must lie within that array's
        		// bounds.
        		tempNomad.gun = new Gun(tempNomad, Assets.gunArmory[tempGunType]);
        		tempMap.getWorld().addEntity(tempNomad);
        		inNomad = false;
        	}
        	if(inFlame)
        	{
        		FlameBob fb = new FlameBob(new Vector2D(tempX, tempY), currentZ);
        		tempMap.getWorld().addEntity(fb);
        		inFlame = false;
        	}
        }
        if(qName.equalsIgnoreCase("layer"))
        {
        	inLayer = false;
        	// The layer takes currentZ as it stands when the layer ends, so a ZLayer property
        	// anywhere in the layer's properties applies to it.
        	tempLayer = new Layer(tempMap, tempMap.width, tempMap.height, currentZ, Assets.tileSet, tempTiles);
        	tempMap.addLayer(tempLayer);
        }
    }
	
	/**
	 * Dispatches on the element name, ignoring case: map, layer, object and data start new state,
	 * and the flags route each property element to the layer, the object group, the current object
	 * or the map itself.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        if(qName.equalsIgnoreCase("properties"))
        {
        	inProperties = true;
        }
        if(qName.equalsIgnoreCase("map"))
        {
        	// parseInt throws a NumberFormatException if either attribute is missing or is not an
        	// integer.
        	mWidth = Integer.parseInt(attributes.getValue("width"));
        	mHeight = Integer.parseInt(attributes.getValue("height"));
        	// Clearing the map here lets one Map be reloaded, and everything after this point adds
        	// to an empty map.
        	tempMap.clearMap();
        	tempMap.width = mWidth;
        	tempMap.height = mHeight;
        }
        if(qName.equalsIgnoreCase("layer"))
        {
        	int[] dimensions = new int[] { mWidth, mHeight };
        	// Allocates a width-by-height array of Tile references, all null until readMapLayer
        	// fills them.
        	tempTiles = (Tile[][]) Array.newInstance(Tile.class, dimensions);
        	inLayer = true;
        }
        if(qName.equalsIgnoreCase("objectgroup"))
        {
        	inObjectGroup = true;
        }
        if(qName.equalsIgnoreCase("object"))
        {
        	inObject = true;
        	// Every object needs a type attribute: getValue returns null when the attribute is
        	// absent, and the comparison then throws a NullPointerException.
        	if(attributes.getValue("type").equalsIgnoreCase("Player"))
        	{
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		// Pixel coordinates become tile units centred in the tile, and y is flipped
        		// because the file counts down from the top while the map counts up. In a map 20
        		// tiles high, an object one tile width from the left and three from the top gets x
        		// = 1.5 and y = 20 - 3 + 0.5 = 17.5.
        		tempPlayer.position.x = x/Tile.TILEWIDTH + 0.5f;
        		tempPlayer.position.y = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        		tempPlayer.zLayer = currentZ;
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Nomad"))
        	{
        		inNomad = true;
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		float rx = x/Tile.TILEWIDTH + 0.5f;
        		float ry = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        		tempX = rx;
        		tempY = ry;
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("FlameBob"))
        	{
        		inFlame = true;
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		float rx = x/Tile.TILEWIDTH + 0.5f;
        		float ry = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        		tempX = rx;
        		tempY = ry;
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Alternator"))
        	{
        		inAlternate = true;
        		// Restarts node counting so that this Alternator's nodes begin again at Node0.
        		aindex = 0;
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		float rx = x/Tile.TILEWIDTH + 0.5f;
        		float ry = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        		Vector2D d = new Vector2D(rx, ry);
        		int currentZ = this.currentZ;
        		tempAlternator = new Alternator(d, currentZ);
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Turret"))
        	{
        		inTurret = true;
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		float rx = x/Tile.TILEWIDTH + 0.5f;
        		float ry = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        		tempX = rx;
        		tempY = ry;
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Bomber"))
        	{
        		inBomber = true;
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		float rx = x/Tile.TILEWIDTH + 0.5f;
        		float ry = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        		tempX = rx;
        		tempY = ry;
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Box"))
        	{
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		float rx = x/Tile.TILEWIDTH + 0.5f;
        		float ry = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        		World world = tempMap.getWorld();
        		Vector2D d = new Vector2D(rx, ry);
        		int currentZ = this.currentZ;
        		// A Box needs no properties, so it is added to the world at once.
        		world.addEntity(new Box(d, currentZ));
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Coin"))
        	{
        		// The Loot itself is created later, when the Value property is read, using this
        		// position.
        		inCoin = true;
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		tempPosX = x/Tile.TILEWIDTH + 0.5f;
        		tempPosY = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Health"))
        	{
        		inHealth = true;
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		tempPosX = x/Tile.TILEWIDTH + 0.5f;
        		tempPosY = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Ammo"))
        	{
        		inAmmo = true;
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		tempPosX = x/Tile.TILEWIDTH + 0.5f;
        		tempPosY = tempMap.height - y/Tile.TILEWIDTH + 0.5f;
        	}
        	// Link and Spawner objects take all their settings from properties; MessageRegion also
        	// reads its own position and size from the attributes.
        	if(attributes.getValue("type").equalsIgnoreCase("Link"))
        	{
        		inLink = true;
        		tempLink = new Linker();
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("Spawner"))
        	{
        		inSpawner = true;
        		tempSpawner = new Spawner();
        	}
        	if(attributes.getValue("type").equalsIgnoreCase("MessageRegion"))
        	{
        		float x = Float.parseFloat(attributes.getValue("x"));
        		float y = Float.parseFloat(attributes.getValue("y"));
        		float w = Float.parseFloat(attributes.getValue("width"));
        		float h = Float.parseFloat(attributes.getValue("height"));
        		tempMsgReg = new MessageRegion();
        		tempMsgReg.width = w/Tile.TILEWIDTH;
        		tempMsgReg.height = h/Tile.TILEWIDTH;
        		tempMsgReg.x = x/Tile.TILEWIDTH;
        		// Converts the top-left pixel rectangle to a bottom-left origin in tile units. In
        		// a map 20 tiles high, a region whose top is 2 tiles down and which is 3 tiles
        		// tall gets y = 20 - 2 - 3 = 15.
        		tempMsgReg.y = tempMap.height - y/Tile.TILEWIDTH - tempMsgReg.height;
        		inMsgReg = true;
        	}
        }
        if(qName.equalsIgnoreCase("data"))
        {
        	inData = true;
        	// A fresh buffer for each data element keeps one layer's text from mixing into the
        	// next.
        	sb = new StringBuffer();
        }
        // Inside a layer every property value is parsed as an integer, so a non-numeric value
        // there throws even when the property's name is not ZLayer.
        if(inLayer && inProperties && qName.equalsIgnoreCase("property"))
        {
        	String name = attributes.getValue("name");
        	int value = Integer.parseInt(attributes.getValue("value"));
        	
        	if(name.equalsIgnoreCase("ZLayer"))
        	{
        		currentZ = (byte)value;
        	}
        }
        if(inObjectGroup)
        {
        	if(inObject)
        	{
        		if(inProperties && qName.equalsIgnoreCase("property"))
            	{
            		String name = attributes.getValue("name");
            		// A Loot is added each time a Value property is read inside a Coin, so a coin
            		// with no Value adds nothing and a coin with two adds two.
            		if(name.equalsIgnoreCase("Value") && inCoin)
            		{
            			float value = Float.parseFloat(attributes.getValue("value"));
            			World world = tempMap.getWorld();
            			float tempPosX = this.tempPosX;
            			float tempPosY = this.tempPosY;
            			Vector2D d = new Vector2D(tempPosX, tempPosY);
            			float f = currentZ;
            			world.addEntity(new Loot(d, f, value));
            		}
            		if(inLink)
            		{
            			if(name.equalsIgnoreCase("Sender") || name.equalsIgnoreCase("Receiver"))
            			{
            				String str = attributes.getValue("value");
            				// Sender and Receiver values take the form "x, y, layer" in tile rows
            				// counted from the top; the extra -1 flips a row index rather than an
            				// edge. With height 20, "4, 3, 1" gives x 4, y 16 and layer 1.
            				List<String> coords = Arrays.asList(str.split("\\s*,\\s*"));
            				int x = Integer.parseInt(coords.get(0));
            				int y = tempMap.height - Integer.parseInt(coords.get(1)) - 1;
            				int layer = Integer.parseInt(coords.get(2));
            				if(name.equalsIgnoreCase("Sender"))
            				{
            					tempLink.setSender(x, y, layer);
            				} else {
            					tempLink.setReceiver(x, y, layer);
            				}
            			}
            			if(name.equalsIgnoreCase("KillsOpen"))
            			{
            				String str = attributes.getValue("value");
            				tempLink.killsCount = Integer.parseInt(str);
            			}
            			if(name.equalsIgnoreCase("KillsOpenType"))
            			{
            				String str = attributes.getValue("value");
            				tempLink.killsCountType = Integer.parseInt(str);
            			}
            		}
            		if(inSpawner)
            		{
            			if(name.equalsIgnoreCase("Location"))
            			{
            				String str = attributes.getValue("value");
            				List<String> coords = Arrays.asList(str.split("\\s*,\\s*"));
            				float x = Float.parseFloat(coords.get(0));
            				// Uses the same row flip as links but keeps floats: with height 20,
            				// "6, 0" gives the position (6, 19).
            				float y = tempMap.height - Float.parseFloat(coords.get(1)) - 1;
            				tempSpawner.position = new Vector2D(x, y);
            			}
            			if(name.equalsIgnoreCase("SpawnID"))
            			{
            				String str = attributes.getValue("value");
            				tempSpawner.spawnID = Integer.parseInt(str);
            			}
            			if(name.equalsIgnoreCase("Frequency"))
            			{
            				String str = attributes.getValue("value");
            				tempSpawner.frequency = Double.parseDouble(str);
            			}
            			if(name.equalsIgnoreCase("Radius"))
            			{
            				String str = attributes.getValue("value");
            				tempSpawner.radius = Float.parseFloat(str);
            			}
            			if(name.equalsIgnoreCase("MaxEntities"))
            			{
            				String str = attributes.getValue("value");
            				tempSpawner.maxLivingSpawns = Integer.parseInt(str);
            			}
            		}
            		if(inAlternate)
            		{
            			// Nodes must appear in order Node0, Node1, ... A property named out of
            			// sequence is ignored. The counter resets when an Alternator starts and when a
            			// property is read outside one.
            			if(name.equalsIgnoreCase("Node" + aindex))
            			{
            				String str = attributes.getValue("value");
            				List<String> coords = Arrays.asList(str.split("\\s*,\\s*"));
            				// Node coordinates name a tile, and adding 0.5 after the flip centres
            				// the node in it: "2, 5" in a map 20 tiles high gives (2.5, 14.5).
            				float x = Float.parseFloat(coords.get(0)) + 0.5f;
            				float y = tempMap.height - Float.parseFloat(coords.get(1)) - 0.5f;
            				tempAlternator.nodeList.add(new Vector2D(x, y));
            				aindex = aindex + 1;
            			}
            		} else {
            			aindex = 0;
            		}
            		// Turret, Bomber and Nomad share tempRot, which endElement reads when the
            		// object closes.
            		if(inTurret)
            		{
            			if(name.equalsIgnoreCase("Rotate"))
            			{
            				tempRot = Float.parseFloat(attributes.getValue("value"));
            			}
            		}
            		if(inBomber)
            		{
            			if(name.equalsIgnoreCase("Rotate"))
            			{
            				tempRot = Float.parseFloat(attributes.getValue("value"));
            			}
            		}
            		if(inMsgReg)
            		{
            			if(name.equalsIgnoreCase("Message"))
            			{
            				String str = attributes.getValue("value");
            				// The regex matches a single backslash, so a value such as
            				// First\Second becomes two message lines.
            				List<String> strs = Arrays.asList(str.split("\\\\"));
            				tempMsgReg.message = new String[strs.size()];
            				for(int st = 0; st < strs.size(); st++)
            				{
            					tempMsgReg.message[st] = strs.get(st);
            				}
            			}
            			if(name.equalsIgnoreCase("Duration"))
            			{
            			}
            			if(name.equalsIgnoreCase("ScreenX"))
            			{
            				String str = attributes.getValue("value");
            				tempMsgReg.screenX = Float.parseFloat(str);
            			}
            			if(name.equalsIgnoreCase("ScreenY"))
            			{
            				String str = attributes.getValue("value");
            				tempMsgReg.screenY = Float.parseFloat(str);
            			}
            			if(name.equalsIgnoreCase("Title"))
            			{
            				String str = attributes.getValue("value");
            				tempMsgReg.title = str;
            			}
            		}
            		if(inAmmo)
            		{
            			if(name.equalsIgnoreCase("Ammo"))
            			{
            				tempammo = Integer.parseInt(attributes.getValue("value"));
            			}
            			if(name.equalsIgnoreCase("AmmoType"))
            			{
            				tempammoType = Integer.parseInt(attributes.getValue("value"));
            			}
            		}
            		if(inNomad)
            		{
            			if(name.equalsIgnoreCase("Rotate"))
            			{
            				tempRot = Float.parseFloat(attributes.getValue("value"));
            			}
            			if(name.equalsIgnoreCase("GunType"))
            			{
            				tempGunType = Integer.parseInt(attributes.getValue("value"));
            			}
            			if(name.equalsIgnoreCase("Type"))
            			{
            				tempType = Integer.parseInt(attributes.getValue("value"));
            			}
            		}
            		// Theta is not tied to a type flag: any object with a Theta property sets the
            		// player's rotation.
            		if(name.equalsIgnoreCase("Theta"))
            		{
            			float value = Float.parseFloat(attributes.getValue("value"));
            			tempPlayer.rotate = value;
            		}
            		// As with coins, each Heal property inside a Health object adds one HealthPack
            		// at the stored position.
            		if(name.equalsIgnoreCase("Heal") && inHealth)
            		{
            			float heal = Float.parseFloat(attributes.getValue("value"));
            			World world = tempMap.getWorld();
            			float tempPosX = this.tempPosX;
            			float tempPosY = this.tempPosY;
            			Vector2D d = new Vector2D(tempPosX, tempPosY);
            			int currentZ = this.currentZ;
            			world.addEntity(new HealthPack(d, currentZ, heal));
            		}
            	}
        	} else
        	{
        		// Properties of an object group outside any object are also parsed as integers,
        		// and a ZLayer there sets the z of the objects that follow in that group.
        		if(inProperties && qName.equalsIgnoreCase("property"))
        		{
        			String name = attributes.getValue("name");
        			int value = Integer.parseInt(attributes.getValue("value"));
        			
        			if(name.equalsIgnoreCase("ZLayer"))
        			{
        				currentZ = (byte)value;
        			}
        		}
        	}
        }
        // Properties outside every layer and object group belong to the map itself, and only Name
        // is used.
        if(!inLayer)
        {
        	if(!inObjectGroup)
        	{
        		if(inProperties && qName.equalsIgnoreCase("property"))
        		{
        			String name = attributes.getValue("name");
        			String value = attributes.getValue("value");
        			
        			if(name.equalsIgnoreCase("Name"))
        			{
        				tempMap.sName = value;
        			}
        		}
        	}
        }
    }
	
	/**
	 * Turns one layer's tile text into Tile objects in tempTiles; the text is decimal numbers
	 * separated by commas or whitespace, in row order from the top. Empty text leaves a single
	 * empty token, which parseLong rejects.
	 */
	private void readMapLayer(String data)
	{
		String[] sepData = data.trim().split("[\\s,]+");
		
		long tileType;
		
		int index = 0;
		for(String s : sepData)
		{
			// Masking to 32 bits keeps the number unsigned, so a value with the top flag bit set
			// still parses and tests correctly even though it exceeds int range.
			tileType = Long.parseLong(s) & 0xFFFFFFFFL;
			boolean fhor, fvert, fdiag;
			if((tileType & FLIPPED_HORIZONTALLY_FLAG) == FLIPPED_HORIZONTALLY_FLAG)
			{
				fhor = true;
			} else {
				fhor = false;
			}
			if((tileType & FLIPPED_VERTICALLY_FLAG) == FLIPPED_VERTICALLY_FLAG)
			{
				fvert = true;
			} else {
				fvert = false;
			}
			if((tileType & FLIPPED_DIAGONALLY_FLAG) == FLIPPED_DIAGONALLY_FLAG)
			{
				fdiag = true;
			} else {
				fdiag = false;
			}
			// Once the flag bits are cleared, what remains is the tile number; the id passed on is
			// one less, so 1 maps to 0 and 0 maps to -1.
			tileType &= ~(FLIPPED_HORIZONTALLY_FLAG | FLIPPED_VERTICALLY_FLAG | FLIPPED_DIAGONALLY_FLAG);
			// Entries run left to right starting from the top row: with width 10 and height 8,
			// index 23 gives x = 3 and y = 8 - 1 - 2 = 5.
			int x = index % tempMap.width;
			int y = tempMap.height - 1 - index / tempMap.width;
			Tile t = Tile.getNewTileFromID((int)tileType - 1, x, y);
			t.flipped_hor = fhor;
			t.flipped_vert = fvert;
			t.flipped_diag = fdiag;
			// Only three flag combinations give a direction: vertical plus diagonal is 1,
			// horizontal plus vertical is 2, and horizontal plus diagonal is 3. No flags, a single
			// flag or all three flags give 0, and the tile still stores all three flip booleans.
			if(!fhor && !fvert && !fdiag)
			{
				t.dir = 0;
			} else 
			{
				if(fvert && fdiag && !fhor)
				{
					t.dir = 1;
				} else if(fhor && fvert && !fdiag)
				{
					t.dir = 2;
				} else if(fhor && fdiag && !fvert)
				{
					t.dir = 3;
				} else {
					t.dir = 0;
				}
			}
			tempTiles[x][y] = t;
			index = index + 1;
		}
	}
}
