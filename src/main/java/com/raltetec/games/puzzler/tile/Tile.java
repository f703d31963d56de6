/*
 * Models one cell of the puzzle grid: its grid position, a material that picks the texture,
 * orientation flags, the entities inside it and a list of linked tiles that take action() calls.
 * The material constants double as tile IDs: getNewTileFromID turns an ID into a fresh subclass
 * instance, and readNewTileFromFile turns a caller-supplied ID into the subclass whose stream
 * constructor rebuilds it. Each subclass calls the base writer and the base stream constructor
 * first, so base fields always lead the stream and subclass fields follow in the order written.
 * The other methods are default hooks (touch, enter, leave, shot, update, action, collision and
 * ray tests) that subclasses override.
 */
package com.raltetec.games.puzzler.tile;

import com.raltetec.games.puzzler.Layer;
import com.raltetec.games.puzzler.Saveable;
import com.raltetec.games.puzzler.SoundManager;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Tile implements Saveable {

    /**
     * Vertex layout sizes: 4 vertices of 2 coordinates give 8 position values per tile, and 4
     * texture corners of 2 texcoords give 8 texture values per tile.
     */
    public static final int COORDS_PER_VERT = 2;
    public static final int VERTS_PER_TILE = 4;
    public static final int INDICES_PER_TILE = 6;
    public static final int TEX_PER_TILE = 4;
    public static final int TEXCOORDS_PER_TEX = 2;

    public static final int TILEWIDTH = 32;
    /**
     * TimerButtonTile skips its update logic until at least this much Timer.time has passed since
     * its last checked update.
     */
    public static final double SWITCH_UPDATE_INTERVAL = 0.1f;
    /**
     * VentTile adds 0.5 to these to place particles at the cell centre, and TimerButtonTile uses
     * them to index the layer map's genericTiles.
     */
    public int x, y;    //The x,y position of the tile not its screen position
    /**
     * Only set from a stream here; the grid constructor leaves both at 0.
     */
    public float width, height; //Width and Height for each side in tile coords
    public boolean flipped_hor;
    public boolean flipped_vert, flipped_diag;
    /**
     * VelTile reads this to choose which velocity component to set and its sign.
     */
    public byte dir;    //0=right, 1=up, 2=left, 3=down
    /**
     * Subclasses set this whenever they change material; the stream constructor sets it to true,
     * so every loaded tile starts flagged.
     */
    public boolean needsRedraw = false;
    /**
     * Holds one of the material constants below; subclasses swap it to show state, e.g.
     * TimerButtonTile between TIMER_BUTTON_UP and TIMER_BUTTON_DOWN.
     */
    public int material;    //GL Texture
    /**
     * The constructor narrows its int argument to a byte; every ID constant below is at most 55,
     * so they fit.
     */
    public byte id;    //Tile ID for serialization
    /**
     * Saved with the tile, one Entity.ID int followed by that entity's own data per entry, and
     * rebuilt on load.
     */
    public ArrayList<Entity> entitiesInTile = new ArrayList<>();
    /**
     * Receivers of action(ACTION_ON/ACTION_OFF) from tiles such as TimerButtonTile; this list is
     * not part of the saved stream, so a loaded tile starts with it empty.
     */
    public ArrayList<Tile> LinkedTiles = new ArrayList<>();
    /**
     * VelTile sets this to 0 in its grid constructor; it is saved and restored with the tile.
     */
    public float frictionCoeff = 1;
    public int difficulty = 0;  //# of times the player needs to hit for a shot

    //Materials
    public static final int AIR = 0;
    /**
     * These values serve both as material and as tile ID; getNewTileFromID maps several of them
     * onto one class, and any value without a case, AIR (0) included, becomes an AirTile.
     */
    public static final int STONE = 1;
    public static final int WALL = 2;
    public static final int SQUARE = 3;
    public static final int GLASS = 4;
    public static final int GRASS = 5;
    public static final int WATER = 6;
    public static final int WATER2 = 7;
    public static final int WATER3 = 8;
    public static final int WATER4 = 9;
    public static final int MIRROR = 10;
    public static final int VENT = 11;
    public static final int DOOR1 = 12;
    public static final int DOOR2 = 13;
    public static final int EXIT = 14;
    public static final int BROWN_WALL = 15;
    public static final int DETECTOR_OFF = 16;
    public static final int DETECTOR_ON = 17;
    public static final int PIPE = 18;
    public static final int FENCE = 19;
    public static final int TRUSS = 20;
    public static final int METAL_WALL = 21;
    public static final int METAL_FLOOR = 22;
    public static final int PATH_CROSS = 23;
    public static final int PATH_CORNER = 24;
    public static final int PATH_HOR = 25;
    public static final int SWITCH_ON = 26;
    public static final int SWITCH_OFF = 27;
    public static final int BARREL = 28;
    public static final int LIGHT_PANEL = 29;
    public static final int VENT_SEG_HOR = 30;
    public static final int VENT_FAN = 31;
    public static final int VENT_CORNER = 32;
    public static final int COMPUTER_CONSOLE = 33;
    public static final int TNT_WALL = 34;
    public static final int TIMER_BUTTON_UP = 35;
    public static final int TIMER_BUTTON_DOWN = 36;
    public static final int VEL_RIGHT = 37;
    public static final int ELECTRIC_FIELD_OFF = 38;
    public static final int ELECTRIC_FIELD_ON = 39;
    public static final int DESK_LEFT = 40;
    public static final int DESK_RIGHT = 41;
    public static final int CHAIR = 42;
    public static final int PAPERS = 43;
    public static final int CARPET_BIEGE = 44;
    public static final int DESK_COMPUTER = 45;
    public static final int WALL_COMPUTER = 46;
    public static final int SERVER_RACK = 47;
    public static final int CRATE = 48;
    public static final int ASPHALT = 49;
    public static final int STAIRS = 50;
    public static final int BLOCK_FLOOR = 51;
    public static final int RED_LIGHT_ON = 52;
    public static final int RED_LIGHT_OFF = 53;
    public static final int GREEN_LIGHT_ON = 54;
    public static final int GREEN_LIGHT_OFF = 55;

    //Arguments for action()
    public static final int ACTION_ON = 0;
    /**
     * TimerButtonTile sends ACTION_ON (0) to its linked tiles on a press that follows an unpressed
     * update, and ACTION_OFF (1) on each checked update once its hold time has run out.
     */
    public static final int ACTION_OFF = 1;


    /**
     * id and mat are separate because some subclasses pass one ID for several materials, e.g.
     * WallTile always passes WALL as the ID; width, height, flips and dir keep their Java defaults
     * (0 and false).
     */
    public Tile(int id, int x, int y, int mat) {
        this.material = mat;
        this.id = (byte) id;
        this.x = x;
        this.y = y;

    }

    /**
     * Reads base fields in exactly the order writeToFile writes them: id byte, x, y, width,
     * height, three flip flags, dir, material, entity count and entities, friction, difficulty.
     * Subclass stream constructors call this first and then read their own fields, so the writer
     * and reader must change together.
     */
    public Tile(ObjectInputStream ois) throws IOException {

        id = ois.readByte();
        needsRedraw = true;
        x = ois.readInt();
        y = ois.readInt();
        width = ois.readFloat();
        height = ois.readFloat();
        flipped_hor = ois.readBoolean();
        flipped_vert = ois.readBoolean();
        flipped_diag = ois.readBoolean();
        dir = ois.readByte();
        material = ois.readInt();
        // Each entity's ID int precedes its data, and Entity.readNewEntityFromFile uses that ID to
        // pick the entity type; a count of 0 leaves the list empty.
        int eITSize = ois.readInt();
        for (int e = 0; e < eITSize; e++) {
            int ID = ois.readInt();
            entitiesInTile.add(Entity.readNewEntityFromFile(ois, ID));
        }
        frictionCoeff = ois.readFloat();
        difficulty = ois.readInt();

    }

    @Override
    public void writeToFile(ObjectOutputStream oos) throws IOException {
        // The field order here is the contract with Tile(ObjectInputStream); a new field has to go
        // in at the same position in both.
        oos.writeByte(id);
        oos.writeInt(x);
        oos.writeInt(y);
        oos.writeFloat(width);
        oos.writeFloat(height);
        oos.writeBoolean(flipped_hor);
        oos.writeBoolean(flipped_vert);
        oos.writeBoolean(flipped_diag);
        oos.writeByte(dir);
        oos.writeInt(material);
        int eITSize = entitiesInTile.size();
        oos.writeInt(eITSize);
        for (int e = 0; e < eITSize; e++) {
            oos.writeInt(entitiesInTile.get(e).ID);
            entitiesInTile.get(e).writeToFile(oos);
        }
        oos.writeFloat(frictionCoeff);
        oos.writeInt(difficulty);
    }

    //Add to this list to create any new Tiles
    public static Tile getNewTileFromID(int id, int x, int y) {
        // Builds the tile for an ID at grid cell (x, y). Variant IDs pass themselves as the
        // material, so BROWN_WALL gives a WallTile with material BROWN_WALL, while paired state
        // IDs share one class, e.g. RED_LIGHT_OFF and RED_LIGHT_ON both give a BlinkTile built
        // with RED_LIGHT_ON. Every path assigns a tile, so the result is never null.
        Tile tile;
        switch (id) {
            case (STONE):
                tile = new FloorTile(x, y, STONE);
                break;
            case (WALL):
                tile = new WallTile(x, y, WALL);
                break;
            case (BROWN_WALL):
                tile = new WallTile(x, y, BROWN_WALL);
                break;
            case (METAL_WALL):
                tile = new WallTile(x, y, METAL_WALL);
                break;
            case (SQUARE):
                tile = new SquareTile(x, y);
                break;
            case (GLASS):
                tile = new GlassTile(x, y);
                break;
            case (GRASS):
                tile = new GrassTile(x, y);
                break;
            case (WATER):
            case (WATER2):
            case (WATER3):
            case (WATER4):
                tile = new WaterTile(x, y);
                break;
            case (MIRROR):
                tile = new MirrorTile(x, y);
                break;
            case (VENT):
                tile = new VentTile(x, y);
                break;
            case (DOOR1):
                // The two door IDs differ only in the flag passed: false for DOOR1, true for
                // DOOR2.
                tile = new DoorTile(x, y, DOOR1, false);
                break;
            case (DOOR2):
                tile = new DoorTile(x, y, DOOR2, true);
                break;
            case (EXIT):
                tile = new ExitTile(x, y);
                break;
            case (DETECTOR_OFF):
            case (DETECTOR_ON):
                tile = new DetectorTile(x, y);
                break;
            case (FENCE):
                tile = new FenceTile(x, y);
                break;
            case (PIPE):
                // The two DecorativeTile flags vary by ID, e.g. false,false for PIPE, true,false
                // for BARREL and true,true for COMPUTER_CONSOLE.
                tile = new DecorativeTile(x, y, PIPE, false, false);
                break;
            case (METAL_FLOOR):
                tile = new FloorTile(x,y,METAL_FLOOR);
                break;
            case (TRUSS):
                tile = new DecorativeTile(x, y, TRUSS, false, false);
                break;
            case (PATH_CROSS):
                tile = new DecorativeTile(x, y, PATH_CROSS, false, false);
                break;
            case (PATH_CORNER):
                tile = new DecorativeTile(x, y, PATH_CORNER, false, false);
                break;
            case (PATH_HOR):
                tile = new DecorativeTile(x, y, PATH_HOR, false, false);
                break;
            case (BARREL):
                tile = new DecorativeTile(x, y, BARREL, true, false);
                break;
            case (SWITCH_ON):
            case (SWITCH_OFF):
                tile = new SwitchTile(x, y);
                break;
            case (LIGHT_PANEL):
                tile = new DecorativeTile(x, y, LIGHT_PANEL, false, false);
                break;
            case (VENT_SEG_HOR):
                tile = new DecorativeTile(x, y, VENT_SEG_HOR, false, false);
                break;
            case (VENT_FAN):
                tile = new DecorativeTile(x, y, VENT_FAN, false, false);
                break;
            case (VENT_CORNER):
                tile = new DecorativeTile(x, y, VENT_CORNER, false, false);
                break;
            case (COMPUTER_CONSOLE):
                tile = new DecorativeTile(x, y, COMPUTER_CONSOLE, true, true);
                break;
            case (TNT_WALL):
                tile = new TNTTile(x, y);
                break;
            case (TIMER_BUTTON_UP):
            case (TIMER_BUTTON_DOWN):
                tile = new TimerButtonTile(x, y);
                break;
            case (VEL_RIGHT):
                tile = new VelTile(x, y);
                break;
            case (ELECTRIC_FIELD_OFF):
                // The ElectricFieldTile flag matches the ID: false for ELECTRIC_FIELD_OFF, true
                // for ELECTRIC_FIELD_ON.
                tile = new ElectricFieldTile(x, y, ELECTRIC_FIELD_OFF, false);
                break;
            case (ELECTRIC_FIELD_ON):
                tile = new ElectricFieldTile(x, y, ELECTRIC_FIELD_ON, true);
                break;
            case (DESK_LEFT):
                tile = new DecorativeTile(x, y, DESK_LEFT, true, false);
                break;
            case (DESK_RIGHT):
                tile = new DecorativeTile(x, y, DESK_RIGHT, true, false);
                break;
            case (CHAIR):
                tile = new DecorativeTile(x, y, CHAIR, true, false);
                break;
            case (PAPERS):
                tile = new DecorativeTile(x, y, PAPERS, false, false);
                break;
            case (CARPET_BIEGE):
                tile = new FloorTile(x,y, CARPET_BIEGE);
                break;
            case (DESK_COMPUTER):
                tile = new DecorativeTile(x, y, DESK_COMPUTER, true, false);
                break;
            case (WALL_COMPUTER):
                tile = new DecorativeTile(x, y, WALL_COMPUTER, true, true);
                break;
            case (SERVER_RACK):
                tile = new DecorativeTile(x, y, SERVER_RACK, true, true);
                break;
            case (CRATE):
                tile = new DecorativeTile(x, y, CRATE, true, true);
                break;
            case (ASPHALT):
                tile = new FloorTile(x, y, ASPHALT);
                break;
            case (STAIRS):
                tile = new FloorTile(x, y, STAIRS);
                break;
            case (BLOCK_FLOOR):
                tile = new FloorTile(x, y, BLOCK_FLOOR);
                break;
            case (RED_LIGHT_OFF):
            case (RED_LIGHT_ON):
                tile = new BlinkTile(x, y, RED_LIGHT_ON);
                break;
            case (GREEN_LIGHT_OFF):
            case (GREEN_LIGHT_ON):
                tile = new BlinkTile(x, y, GREEN_LIGHT_ON);
                break;
            default:
                // Reached for AIR (0) and for any ID that has no case.
                tile = new AirTile(x, y);
        }
        return tile;
    }

    //Add Tiles here too for serialization.
    //Make sure IDs fall in the same case as in the
    //above getNewTileFromID
    public static Tile readNewTileFromFile(ObjectInputStream ois, int ID) throws IOException {
        // Picks the subclass stream constructor for an ID the caller has already read; that
        // constructor then reads the tile's own id byte again as the first stored field. Each ID
        // must map to the same class here as in getNewTileFromID, because the class decides which
        // extra fields follow the base data; a different class would read every later value in the
        // stream at the wrong position.
        Tile tile;
        switch (ID) {
            case (STONE):
                tile = new FloorTile(ois);
                break;
            case (WALL):
                tile = new WallTile(ois);
                break;
            case (BROWN_WALL):
                tile = new WallTile(ois);
                break;
            case (METAL_WALL):
                tile = new WallTile(ois);
                break;
            case (SQUARE):
                tile = new SquareTile(ois);
                break;
            case (GLASS):
                tile = new GlassTile(ois);
                break;
            case (GRASS):
                tile = new GrassTile(ois);
                break;
            case (WATER):
            case (WATER2):
            case (WATER3):
            case (WATER4):
                tile = new WaterTile(ois);
                break;
            case (MIRROR):
                tile = new MirrorTile(ois);
                break;
            case (VENT):
                tile = new VentTile(ois);
                break;
            case (DOOR1):
            case (DOOR2):
                // Both door IDs share one case here, unlike getNewTileFromID, where the ID chooses
                // the flag.
                tile = new DoorTile(ois);
                break;
            case (EXIT):
                tile = new ExitTile(ois);
                break;
            case (DETECTOR_OFF):
            case (DETECTOR_ON):
                tile = new DetectorTile(ois);
                break;
            case (FENCE):
                tile = new FenceTile(ois);
                break;
            case (PIPE):
                tile = new DecorativeTile(ois);
                break;
            case (METAL_FLOOR):
                tile = new FloorTile(ois);
                break;
            case (TRUSS):
                tile = new DecorativeTile(ois);
                break;
            case (PATH_CROSS):
                tile = new DecorativeTile(ois);
                break;
            case (PATH_CORNER):
                tile = new DecorativeTile(ois);
                break;
            case (PATH_HOR):
                tile = new DecorativeTile(ois);
                break;
            case (BARREL):
                tile = new DecorativeTile(ois);
                break;
            case (SWITCH_ON):
            case (SWITCH_OFF):
                tile = new SwitchTile(ois);
                break;
            case (LIGHT_PANEL):
                tile = new DecorativeTile(ois);
                break;
            case (VENT_SEG_HOR):
                tile = new DecorativeTile(ois);
                break;
            case (VENT_FAN):
                tile = new DecorativeTile(ois);
                break;
            case (VENT_CORNER):
                tile = new DecorativeTile(ois);
                break;
            case (COMPUTER_CONSOLE):
                tile = new DecorativeTile(ois);
                break;
            case (TNT_WALL):
                tile = new TNTTile(ois);
                break;
            case (TIMER_BUTTON_UP):
            case (TIMER_BUTTON_DOWN):
                tile = new TimerButtonTile(ois);
                break;
            case (VEL_RIGHT):
                tile = new VelTile(ois);
                break;
            case (ELECTRIC_FIELD_OFF):
            case (ELECTRIC_FIELD_ON):
                tile = new ElectricFieldTile(ois);
                break;
            case (DESK_LEFT):
            case (DESK_RIGHT):
                tile = new DecorativeTile(ois);
                break;
            case (CHAIR):
                tile = new DecorativeTile(ois);
                break;
            case (PAPERS):
                tile = new DecorativeTile(ois);
                break;
            case (CARPET_BIEGE):
                tile = new FloorTile(ois);
                break;
            case (DESK_COMPUTER):
                tile = new DecorativeTile(ois);
                break;
            case (WALL_COMPUTER):
                tile = new DecorativeTile(ois);
                break;
            case (SERVER_RACK):
                tile = new DecorativeTile(ois);
                break;
            case (CRATE):
                tile = new DecorativeTile(ois);
                break;
            case (ASPHALT):
                tile = new FloorTile(ois);
                break;
            case (STAIRS):
                tile = new FloorTile(ois);
                break;
            case (BLOCK_FLOOR):
                tile = new FloorTile(ois);
                break;
            case (RED_LIGHT_OFF):
            case (RED_LIGHT_ON):
                tile = new BlinkTile(ois);
                break;
            case (GREEN_LIGHT_OFF):
            case (GREEN_LIGHT_ON):
                tile = new BlinkTile(ois);
                break;
            default:
                // As in getNewTileFromID, AIR and any unmatched ID fall through to AirTile.
                tile = new AirTile(ois);
        }
        return tile;
    }

    /**
     * Does nothing by default; VelTile overrides onEnter and onLeave to set and clear entity
     * velocity.
     */
    public void onTouch(Entity e) {
    }

    public void onEnter(Entity e) {
    }

    public void onLeave(Entity e) {
    }

    /**
     * Does nothing by default; a subclass overrides it to react when an entity shoots the tile.
     */
    public void onShot(Entity from, World world) {
    }

    public ArrayList<Entity> getEntitiesInTile() {
        // Returns the live list, not a copy, so adding or removing through it changes this tile's
        // contents.
        return entitiesInTile;
    }

    public boolean hasEntities() {
        return (!entitiesInTile.isEmpty());
    }

    public boolean isCollide() {
        // Plain tiles do not block movement; WallTile returns true.
        return false;
    }

    public boolean isRayCollide() {
        // Plain tiles let rays pass; WallTile returns true.
        return false;
    }    //Whether light refracts.

    public Vector2D rayDir(Vector2D impact, Vector2D curDir) {
        // Ignores both arguments and returns a freshly constructed Vector2D; a subclass that
        // redirects rays overrides this.
        return new Vector2D();
    }

    /**
     * Empty here; TimerButtonTile, VentTile and WaterTile override it with timing logic driven by
     * Timer.time.
     */
    public void update(float delta, Layer lyr, World world) {

    }    //Update for anything you might need)

    /**
     * Ignores act by default; the linked tiles of a TimerButtonTile receive ACTION_ON or
     * ACTION_OFF through this.
     */
    public void action(int act) {
    }    //Used as a chain of called tile actions

    public void playStepSound(World world) {
        // Plays the stone step sound with argument 1 through the world's sound manager; subclasses
        // can override it to play a different sound.
        world.sm.play(SoundManager.STEP_STONE, 1);
    }
}
