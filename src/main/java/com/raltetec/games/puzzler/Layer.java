/*
 * Holds one depth layer of a tile map and draws the part of it the camera can see. The constructor
 * collects every non-air tile for per-frame ticking, then initLayer sizes a vertex buffer to the
 * camera view and fills it. Each update ticks those tiles and then calls updateBuffers.
 * updateBuffers rebuilds the quad list only when the visible range moves or a tile asked for a
 * redraw. render and renderShadows both draw that same vertex buffer through a caller-supplied
 * index buffer, using the quad count left by the last rebuild, so they must run after at least one
 * rebuild and on the thread holding the GL context.
 */
package com.raltetec.games.puzzler;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.gl.Texture;
import com.raltetec.games.puzzler.tile.AirTile;
import com.raltetec.games.puzzler.tile.Tile;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class Layer {
    public static final int POS_DATA_SIZE = 2;
    public static final int TEX_DATA_SIZE = 2;
    private static final float LIGHTANGLE = 5.497787F;

    /**
     * Used as a float uniform in render but as a z translation in renderShadows; the constructor
     * narrows it to a byte, so depths outside -128..127 wrap.
     */
    public byte zLayer;
    /**
     * Visible span in tiles, fixed once by initLayer; it sizes the staging buffer and caps every
     * rebuild, so later camera zoom changes are not picked up.
     */
    public int screenTileWidth;
    public int screenTileHeight;
    /**
     * Filled in the constructor with every non-air tile; only these tiles are ticked by update.
     */
    protected ArrayList<Tile> updateTiles = new ArrayList<Tile>();

    private Map map;
    private World world;
    private int width;

    private int height;
    /**
     * Indexed [x][y]; the constructor keeps the caller's array itself, so writes through setTile
     * are visible to whoever passed it in.
     */
    protected Tile[][] tile;

    /**
     * Client-side staging buffer: 16 floats per quad, four vertices of x, y, u, v.
     */
    private FloatBuffer vbo;
    private Texture tileSet;
    private float[] matModel = new float[16];
    private float[] matMVP   = new float[16];

    /**
     * Only slot 0 holds a GL buffer name; it backs both render paths.
     */
    private int[] texbo = new int[2];

    /**
     * Visible range from the previous updateBuffers call, compared to skip rebuilds when the
     * camera has not crossed a tile boundary.
     */
    private int oldSX, oldSY, oldEX, oldEY;
    /**
     * Number of quads written in the last rebuild; it drives both the upload byte count and the
     * draw index count.
     */
    private int size;
    /**
     * Set by setTile or by a tile's needsRedraw flag; it forces a rebuild even when the view range
     * is unchanged.
     */
    private boolean animRedraw = false;

    /**
     * _tiles must be at least w by h. The world is read before initLayer because the buffer sizes
     * come from its camera, and a current GL context is needed because initLayer creates a GL
     * buffer.
     */
    public Layer(Map m, int w, int h, int z, Texture texture, Tile[][] _tiles) {
        map = m;
        world = map.getWorld();
        tileSet = texture;
        width = w;
        height = h;
        zLayer = (byte) z;
        tile = _tiles;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (!(tile[x][y] instanceof AirTile)) {
                    updateTiles.add(tile[x][y]);
                }
            }
        }

        // Runs last so the tile grid and world are set before the first buffer fill reads them.
        initLayer();
    }

    /**
     * The tile's own x and y pick its cell; out-of-range tiles are dropped silently. Any change
     * here triggers a rebuild on the next updateBuffers call.
     */
    public void setTile(Tile newTile) {
        if (newTile.x  >= 0 && newTile.y >= 0 && newTile.x < width && newTile.y < height) {
            tile[newTile.x][newTile.y] = newTile;
            animRedraw = true;
        }
    }

    /**
     * Off-grid reads yield a fresh AirTile at the requested coordinates, so neighbour probes past
     * the edge need no checks; that tile is not stored.
     */
    public Tile getTile(int x, int y) {
        if (x >= 0 && y >= 0 && x < width && y < height) {
            return tile[x][y];
        } else {
            return new AirTile(x, y);
        }
    }

    public void update(float delta, ParticleManager particleManager) {
        for (int i = 0; i < updateTiles.size(); i++) {
            final Tile t = updateTiles.get(i);

            // Tiles receive this layer and can change it, for example through setTile, during the
            // loop.
            t.update(delta, this, world);
            if (t.needsRedraw) {
                t.needsRedraw = false;
                animRedraw = true;
            }
        }

        // Rebuild after all ticks so redraw requests from this frame show in the same frame.
        updateBuffers();
    }

    private void initLayer() {
        // Camera view size rounded up plus margin. Example: a view 10.3 tiles wide gives
        // ceil(10.3) + 2 = 13, and 7.6 tall gives 8 + 1 = 9.
        screenTileWidth = (int)Math.ceil(world.cam.getViewWidthAtDistance(world.cam.distance)) + 2;
        screenTileHeight = (int)Math.ceil(world.cam.getViewHeightAtDistance(world.cam.distance)) + 1;

        // Capacity for every visible cell: 16 floats of 4 bytes per quad. Example: 13 × 9 × 64 =
        // 7488 bytes.
        vbo  = ByteBuffer.allocateDirect(screenTileWidth * screenTileHeight * 16 * 4).
                                                       order(ByteOrder.nativeOrder()).
                                                       asFloatBuffer();

        GLES20.glGenBuffers(1, texbo, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texbo[0]);
        // Allocates the full capacity once; rebuilds later overwrite only the used prefix with
        // glBufferSubData.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, screenTileWidth * screenTileHeight * 16 * 4, vbo, GLES20.GL_DYNAMIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        updateBuffers();
    }

    private void updateBuffers() {
        float tX, tY;
        // COR is half a texel across and CORV half a texel down. Insetting every UV by them keeps
        // sampling inside the 32-pixel atlas cell. Example: a 256-pixel-wide atlas gives COR ≈
        // 0.00195, tileSize 0.125 and a sampled span cUVW ≈ 0.1211.
        float COR = 0.5f / tileSet.width;
        float CORV = 0.5f / tileSet.height;
        int tX1, tX2, tX3, tX4;
        int tY1, tY2, tY3, tY4;
        final float tileSize = 32f / tileSet.width;

        // Visible range centred on the camera and clamped to the grid. Example: viewX 10.7 and
        // screenTileWidth 13 give 10.7 − 6 = 4.7, so sx = 4 and ex = min(17, width).
        int sx = (int) Math.max(world.cam.viewX - screenTileWidth  / 2, 0);
        int sy = (int) Math.max(world.cam.viewY - screenTileHeight / 2, 0);
        int ex = (int) Math.min(Math.ceil(screenTileWidth  + sx), width);
        int ey = (int) Math.min(Math.ceil(screenTileHeight + sy), height);

        // Range changes are tracked in whole tiles, so sub-tile camera motion alone does not
        // rebuild.
        if (oldSX != sx || oldSY != sy || oldEX != ex || oldEY != ey || animRedraw) {
            final float cUVW = (tileSize - (2*COR));
            final float cUVH = (32f / tileSet.height - (2*CORV));
            float cU1, cV1;
            int index = 0;
            // The count restarts each rebuild; air cells add nothing, so size can be far below the
            // buffer capacity.
            size = 0;
            Tile t;
            animRedraw = false;
            // One quad (x, y, u, v per vertex) per visible non-air tile; UVs depend on the flip flags
            for (int tX1F = sx; tX1F < ex; tX1F++) {
                for (int tY1F = sy; tY1F < ey; tY1F++) {
                    t = tile[tX1F][tY1F];
                    if (t instanceof AirTile) {
                        continue;
                    }
                    size++;

                    // Vertex positions are the same in every flip case: 0 at (x, y+1), 1 at (x,
                    // y), 2 at (x+1, y) and 3 at (x+1, y+1). Only the UVs assigned to them change.
                    tX1 = tX1F;
                    tX2 = tX1F;
                    tX3 = tX1F + 1;
                    tX4 = tX1F + 1;
                    tY1 = tY1F;
                    tY2 = tY1F;
                    tY3 = tY1F + 1;
                    tY4 = tY1F + 1;

                    if (tX1F >= 0 && tY1F >= 0 && tX1F < width && tY1F < height) {
                        // Atlas cells are numbered row by row, tileSet.width / TILEWIDTH per row.
                        // Example: a 256-wide atlas has 8 per row, so material 10 is column 2, row
                        // 1, giving cU1 = 0.25 and cV1 = 32 / tileSet.height.
                        cU1 = (t.material % (tileSet.width / Tile.TILEWIDTH)) * tileSize;
                        cV1 = (t.material / (tileSet.width / Tile.TILEWIDTH)) * (32f / tileSet.height);
                    } else {
                        cU1 = 0.0f;
                        cV1 = 0.0f;
                    }

                    // The eight branches cover every combination of the three flags, so each
                    // counted tile writes exactly 16 floats and index stays equal to size × 16.
                    // Unflipped, vertex 0 takes the cell's smallest u and v, so the tile's upper
                    // edge at y+1 shows the cell's first texel row.
                    if (!t.flipped_diag && !t.flipped_hor && !t.flipped_vert) {
                        tX = cU1 + COR;// 0
                        tY = cV1 + CORV;
                        vbo.put(index++, tX1);
                        vbo.put(index++, tY3);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR;// 1
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX2);
                        vbo.put(index++, tY1);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW;// 2
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX3);
                        vbo.put(index++, tY2);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW;// 3
                        tY = cV1 + CORV;
                        vbo.put(index++, tX4);
                        vbo.put(index++, tY4);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);
                    } else if (!t.flipped_diag && t.flipped_hor && !t.flipped_vert) {

                        // Horizontal flip: the left and right u values swap, while v matches the
                        // unflipped case.
                        tX = cU1 + COR + cUVW; // 0
                        tY = cV1 + CORV;
                        vbo.put(index++, tX1);
                        vbo.put(index++, tY3);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 1
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX2);
                        vbo.put(index++, tY1);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 2
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX3);
                        vbo.put(index++, tY2);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 3
                        tY = cV1 + CORV;
                        vbo.put(index++, tX4);
                        vbo.put(index++, tY4);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);
                    } else if (!t.flipped_diag && !t.flipped_hor && t.flipped_vert) {

                        // Vertical flip: the top and bottom v values swap, while u matches the
                        // unflipped case.
                        tX = cU1 + COR; // 0
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX1);
                        vbo.put(index++, tY3);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 1
                        tY = cV1 + CORV;
                        vbo.put(index++, tX2);
                        vbo.put(index++, tY1);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 2
                        tY = cV1 + CORV;
                        vbo.put(index++, tX3);
                        vbo.put(index++, tY2);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 3
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX4);
                        vbo.put(index++, tY4);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);
                    } else if (t.flipped_diag && !t.flipped_hor && t.flipped_vert) {

                        tX = cU1 + COR + cUVW; // 0
                        tY = cV1 + CORV;
                        vbo.put(index++, tX1);
                        vbo.put(index++, tY3);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 1
                        tY = cV1 + CORV;
                        vbo.put(index++, tX2);
                        vbo.put(index++, tY1);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 2
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX3);
                        vbo.put(index++, tY2);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 3
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX4);
                        vbo.put(index++, tY4);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);
                    } else if (t.flipped_hor && t.flipped_vert && !t.flipped_diag) {

                        // Both flips give each vertex the opposite corner of the cell, a
                        // half-turn. For example, vertex 0 takes the largest u and v.
                        tX = cU1 + COR + cUVW; // 0
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX1);
                        vbo.put(index++, tY3);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 1
                        tY = cV1 + CORV;
                        vbo.put(index++, tX2);
                        vbo.put(index++, tY1);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 2
                        tY = cV1 + CORV;
                        vbo.put(index++, tX3);
                        vbo.put(index++, tY2);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 3
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX4);
                        vbo.put(index++, tY4);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);
                    } else if (t.flipped_hor && t.flipped_diag && !t.flipped_vert) {

                        tX = cU1 + COR; // 0
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX1);
                        vbo.put(index++, tY3);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 1
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX2);
                        vbo.put(index++, tY1);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 2
                        tY = cV1 + CORV;
                        vbo.put(index++, tX3);
                        vbo.put(index++, tY2);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 3
                        tY = cV1 + CORV;
                        vbo.put(index++, tX4);
                        vbo.put(index++, tY4);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);
                    } else if (t.flipped_diag && !t.flipped_hor && !t.flipped_vert) {

                        // Diagonal flip alone transposes the cell: vertices 0 and 2 keep their
                        // corners while 1 and 3 exchange theirs.
                        tX = cU1 + COR; // 0
                        tY = cV1 + CORV;
                        vbo.put(index++, tX1);
                        vbo.put(index++, tY3);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 1
                        tY = cV1 + CORV;
                        vbo.put(index++, tX2);
                        vbo.put(index++, tY1);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 2
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX3);
                        vbo.put(index++, tY2);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 3
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX4);
                        vbo.put(index++, tY4);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);
                    } else if (t.flipped_diag && t.flipped_hor && t.flipped_vert) {

                        tX = cU1 + COR + cUVW; // 0
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX1);
                        vbo.put(index++, tY3);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 1
                        tY = cV1 + CORV + cUVH;
                        vbo.put(index++, tX2);
                        vbo.put(index++, tY1);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR; // 2
                        tY = cV1 + CORV;
                        vbo.put(index++, tX3);
                        vbo.put(index++, tY2);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);

                        tX = cU1 + COR + cUVW; // 3
                        tY = cV1 + CORV;
                        vbo.put(index++, tX4);
                        vbo.put(index++, tY4);
                        vbo.put(index++, tX);
                        vbo.put(index++, tY);
                    }
                }
            }

            // Only the used prefix is uploaded. Example: 100 quads send 100 × 16 × 4 = 6400 bytes.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texbo[0]);
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, size * 16 * 4, vbo);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        // The range is recorded even when nothing was rebuilt, so the next comparison is against
        // the current view.
        oldSX = sx;
        oldSY = sy;
        oldEX = ex;
        oldEY = ey;

        ((Buffer) vbo).position(0);
    }

    /**
     * Draws the quads from the last rebuild. ibo must hold six indices per quad, two triangles,
     * covering at least size quads as unsigned shorts.
     */
    public void render(float[] matVP, int ibo, Player player) {
        Assets.glMapProgram.useProgram();

        // The player position goes to the shader with z and w set to 0.
        GLES20.glUniform4f(Assets.glMapProgram.playerUHandle, player.position.x, player.position.y, 0f, 0f);

        // The view-projection matrix is used as the MVP with no model transform; layer depth
        // reaches this program only through the uLayer uniform.
        GLES20.glUniformMatrix4fv(Assets.glMapProgram.MVPMatrixHandle, 1, false, matVP, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        tileSet.bindTexture();
        GLES20.glUniform1i(Assets.glMapProgram.texUHandle, 0);

        GLES20.glUniform1f(Assets.glMapProgram.uLayerHandle, zLayer);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texbo[0]);

        // Interleaved layout: a 16-byte stride, with position at byte 0 and UV at byte 8.
        GLES20.glVertexAttribPointer(Assets.glMapProgram.positionHandle, POS_DATA_SIZE, GLES20.GL_FLOAT, false, (POS_DATA_SIZE + TEX_DATA_SIZE) * 4, 0);
        GLES20.glEnableVertexAttribArray(Assets.glMapProgram.positionHandle);

        GLES20.glVertexAttribPointer(Assets.glMapProgram.texCoordHandle, TEX_DATA_SIZE, GLES20.GL_FLOAT, false, (POS_DATA_SIZE + TEX_DATA_SIZE) * 4, POS_DATA_SIZE * 4);
        GLES20.glEnableVertexAttribArray(Assets.glMapProgram.texCoordHandle);


        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo);
        // Six indices per quad. Example: 100 quads draw 600 indices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, size * 6, GLES20.GL_UNSIGNED_SHORT, 0);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Attributes are disabled after the draw so the next program does not inherit these
        // bindings.
        GLES20.glDisableVertexAttribArray(Assets.glMapProgram.positionHandle);
        GLES20.glDisableVertexAttribArray(Assets.glMapProgram.texCoordHandle);
    }

    /**
     * Draws the same quads through the shadow program, with the layer pushed to its depth by a
     * model matrix instead of a uniform.
     */
    public void renderShadows(float[] matVP, int ibo) {
        Assets.glShadowMapProgram.useProgram();
        Matrix.setIdentityM(matModel, 0);
        // MVP = VP × translate(0, 0, zLayer); multiplyMM puts the model matrix on the right, so
        // the translation applies first.
        Matrix.translateM(matModel, 0, 0, 0, zLayer);
        Matrix.multiplyMM(matMVP, 0, matVP, 0, matModel, 0);
        GLES20.glUniformMatrix4fv(Assets.glShadowMapProgram.MVPMatrixHandle, 1, false, matMVP, 0);
        // Fixed light angle and shadow length are sent on every call; both are constants in this
        // class.
        GLES20.glUniform1f(Assets.glShadowMapProgram.angleHandle, LIGHTANGLE);
        GLES20.glUniform1f(Assets.glShadowMapProgram.lengthHandle, 0.25f);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        tileSet.bindTexture();
        GLES20.glUniform1i(Assets.glShadowMapProgram.texUHandle, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texbo[0]);

        GLES20.glVertexAttribPointer(Assets.glShadowMapProgram.positionHandle, POS_DATA_SIZE, GLES20.GL_FLOAT, false, (POS_DATA_SIZE + TEX_DATA_SIZE) * 4, 0);
        GLES20.glEnableVertexAttribArray(Assets.glShadowMapProgram.positionHandle);

        GLES20.glVertexAttribPointer(Assets.glShadowMapProgram.texCoordHandle, TEX_DATA_SIZE, GLES20.GL_FLOAT, false, (POS_DATA_SIZE + TEX_DATA_SIZE) * 4, POS_DATA_SIZE * 4);
        GLES20.glEnableVertexAttribArray(Assets.glShadowMapProgram.texCoordHandle);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, size * 6, GLES20.GL_UNSIGNED_SHORT, 0);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glDisableVertexAttribArray(Assets.glShadowMapProgram.positionHandle);
        GLES20.glDisableVertexAttribArray(Assets.glShadowMapProgram.texCoordHandle);
    }

    public Map getMap() {
        return map;
    }
}
