package com.raltetec.games.puzzler.gl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.raltetec.games.puzzler.Camera;

/**
 * Bitmap font. load draws ASCII 32 to 126 once into a grid texture; draw then queues one
 * SpriteBatcher quad per character.
 */
public class Text {
    public static final int CHAR_START = 32;           // First Character (ASCII Code)
    public static final int CHAR_END = 126;            // Last Character (ASCII Code)
    /**
     * 126 - 32 + 1 = 95 printable characters plus one extra slot gives 96. The extra slot, index
     * 95, holds CHAR_NONE's glyph for characters outside the range.
     */
    public static final int CHAR_CNT = ( ( ( CHAR_END - CHAR_START ) + 1 ) + 1 );  // Character Count (Including Character to use for Unknown)

    public static final int CHAR_NONE = 32;            // Character to Use for Unknown (ASCII Code)
    public static final int CHAR_UNKNOWN = ( CHAR_CNT - 1 );  // Index of the Unknown Character

    public static final int FONT_SIZE_MIN = 6;         // Minumum Font Size (Pixels)
    public static final int FONT_SIZE_MAX = 180;       // Maximum Font Size (Pixels)
    
    public static final int CHAR_BATCH_SIZE = 24;      // Number of Characters to Buffer (Rendering)
    public static final int VERTEX_SIZE = 4;           // Vertex Size (In Components) ie. ( X, Y, U, V )
    public static final int VERTICES_PER_CHAR = 4;     // Vertices Per Character
    public static final int INDICES_PER_CHAR = 6;      // 6 For Triangle List. 4 For Triangle Strips
    public static final int MAX_CHARS = 1024;          // Maximum Number of Characters in the Font
    
    public int textureSize;                                               // Texture Size for Font (Square)
    public Texture texFont;                                           // Font Texture
    public TextureRegion[] charRgn;                                      // Font Character Region Array (Information)
    public int cellWidth, cellHeight;                                     // Character Cell Width/Height
    public int  rowCnt, colCnt;                                           // Number of Rows/Columns
    public float scaleX, scaleY;                                        // Font Scale (X,Y Axis)
    public float spaceX;                                                // Additional X Spacing (Unscaled)

    public final float[] charWidths;                                      // Width of Each Character
    public float charHeight;                                    // Height of Highest Character
    public float charWidthMax;                                  // Width of Widest Character
    public float fontHeight;                                    // Height of the Font's Max-Bounds
    public float fontAscent, fontDescent;
    public int padX, padY;
    
    public AssetManager assets;
    private SpriteBatcher sb;
    private int numChars;
    private float[] matM;
    private float[] color;
    
    public Text(AssetManager assets)
    {
    	numChars = 0;
    	matM = new float[16];
    	color = new float[4];
    	
    	this.assets = assets;
    	charWidths = new float[CHAR_CNT];
    	charRgn = new TextureRegion[CHAR_CNT];
        
        scaleX = 1.0f;
        scaleY = 1.0f;
    }
    
    /**
     * Builds the glyph texture from a font asset at text size psize, with padx and pady added on
     * each side of every cell. It returns false, before any texture is made, if the larger cell
     * side is outside 6 to 180 pixels.
     */
    public boolean load(String filename, int psize, int padx, int pady)
    {
    	Paint.FontMetrics fontMetrics;
    	
    	padX = padx;
    	padY = pady;
    	
    	Typeface tf = Typeface.createFromAsset(assets, filename);
    	Paint paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setTextSize(psize);
    	paint.setColor(0xffffffff);
    	paint.setTypeface(tf);

    	fontMetrics = paint.getFontMetrics();
    	
    	// Absolute values are taken because top and ascent are negative, measured upward from the
    	// baseline.
    	fontHeight = (float) Math.ceil(Math.abs(fontMetrics.bottom) +
    				 Math.abs(fontMetrics.top));
    	fontAscent = (float) Math.ceil(Math.abs(fontMetrics.ascent));
    	fontDescent = (float) Math.ceil(Math.abs(fontMetrics.descent));
    	
    	char[] s = new char[2];
        charWidthMax = charHeight = 0;
        float[] w = new float[2];
        int cnt = 0;
        for (char c = CHAR_START; c <= CHAR_END; c++) {
                s[0] = c;
                paint.getTextWidths(s, 0, 1, w);
                charWidths[cnt] = w[0];
                Log.i("D",""+w[0]);
                if (charWidths[cnt] > charWidthMax) {
                        charWidthMax = charWidths[cnt];
                }
                
                cnt++;
        }
        s[0] = CHAR_NONE;
        paint.getTextWidths(s, 0, 1, w);
        charWidths[cnt] = w[0];
        if (charWidths[cnt] > charWidthMax) {
                charWidthMax = charWidths[cnt];

        }

        cnt++;
        charHeight = fontHeight;
		
        // Every cell fits the widest glyph plus padding on both sides. For example, a widest glyph
        // of 20 px with padX 2 gives cellWidth 24.
        cellWidth = (int)charWidthMax + (2 * padX);
        cellHeight = (int)charHeight + (2 * padY);
        Log.i("D",""+cellHeight);
        
        int maxSize = cellWidth > cellHeight ? cellWidth : cellHeight;
        
        if (maxSize < FONT_SIZE_MIN || maxSize > FONT_SIZE_MAX)
                return false;
        
        // Set Texture Size Based Upon Maximum Size 
        if ( maxSize <= 24 )
        		textureSize = 256;  // 256x256 Char Res.
        else if ( maxSize <= 40 )
        		textureSize = 512;  // 512x512 Char Res.
        else if ( maxSize <= 80 )
				textureSize = 1024;  // 1024x1024 Char Res.
        else
        		textureSize = 2048;  // 2048x2048 Char Res.
        
        Bitmap bitmap = Bitmap.createBitmap(textureSize, textureSize, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        bitmap.eraseColor(0x00000000);
    	
    	// Number of cells per texture row. For example, 512 / 24 = 21 columns, so 96 characters
    	// need 5 rows.
    	colCnt = textureSize / cellWidth;
        rowCnt = (int)Math.ceil((float)CHAR_CNT / (float)colCnt);
                
        float x = padX;
        // Baseline of the first row, placed so the descent and padY sit above the bottom pixel of
        // the cell.
        float y = (cellHeight - 1) - fontDescent - padY;
        
        for (char c = CHAR_START; c <= CHAR_END; c++) {
    		// Draw The Character
        	s[0] = c;
        	canvas.drawText(s, 0, 1, x, y, paint);
        	x += cellWidth;     // Move To Next Character
        	// Wraps when the next cell would pass the texture edge. The region loop below uses the
        	// same test without padX, so drawn glyphs and regions land in the same cells.
        	if ((x + cellWidth - padX) > textureSize) {
                x = padX;              // Reset X Position to Start
                y += cellHeight;        // Increment Y Position by One Line
            }
        }
        
        s[0] = CHAR_NONE;
        // The unknown glyph goes in the cell after the last printable one, which matches index
        // CHAR_UNKNOWN.
        canvas.drawText(s, 0, 1, x, y, paint);
        
        Log.i("D","LOADING TEXFONT");
        // Texture recycles the bitmap after upload, so the bitmap must not be used past this
        // point.
        texFont = new Texture(bitmap);
        
        // Setup the Character Array Parameters
        x = 0;
        y = 0;
        for (int c = 0; c < CHAR_CNT; c++)
        {
            // Set the Character Information
                charRgn[c] = new TextureRegion(textureSize, textureSize, x, y, cellWidth-1, cellHeight-1);

                // Advance to the Next Cell
                x += cellWidth;
                if ( (x + cellWidth) > textureSize )
                {
                        x = 0;              // Reset X Position to Start
                        y += cellHeight;        // Increment Y Position by One Line
                }
        }
    	
    	
    	return true;
    }
    
    public void setColor(float red, float green, float blue, float alpha)
    {
    	color[0] = red; color[1] = green; color[2] = blue; color[3] = alpha;
    }
    
    /**
     * Starts a batch on texFont, which only a successful load sets.
     */
    public void beginDraw(SpriteBatcher batcher, float[] matVP)
    {
    	sb = batcher;
    	sb.beginDraw(texFont, matVP);
    }
    
    public boolean drawCenteredOn(Camera cam, String text, float x, float y, boolean centerVert)
    {
    	float nx = x - getStringWidth(text, cam)/2;
    	return draw(cam, text, nx, y, centerVert);
    }
    
    public boolean drawRightOn(Camera cam, String text, float x, float y, boolean centerVert)
    {
    	float nx = x - getStringWidth(text, cam);
    	return draw(cam, text, nx, y, centerVert);
    }
    
    /**
     * Draws text left-aligned at x. Pixel sizes are divided by the camera's
     * getOrthoFragPerTileWidth and getOrthoFragPerTileHeight and then scaled. Characters out of
     * range draw as the unknown glyph. Always returns true.
     */
    public boolean draw(Camera cam, String text, float x, float y, boolean centerVert)
    {
    	float chrWidth = cellWidth / cam.getOrthoFragPerTileWidth() * scaleX;
		float chrHeight = cellHeight / cam.getOrthoFragPerTileHeight() * scaleY;
		
		// Starts at the first cell's center, shifted back by the scaled padding so the glyph, not
		// its padded cell, begins at x.
		float letterX = x + (chrWidth/2 - padX/cam.getOrthoFragPerTileWidth() * scaleX);
    	float letterY = y + (chrHeight/2 - padY/cam.getOrthoFragPerTileHeight() * scaleY);
		
		// With centerVert, y is taken as the vertical middle of the line instead of its bottom.
		if(centerVert) letterY -= (chrHeight/2);
		for (int c = 0; c < text.length(); c++) {
    		// Characters below 32, or above 127, map to CHAR_UNKNOWN. Character 127 maps to index
    		// 95, which is the unknown slot itself.
    		int chr = (int) text.charAt(c) - CHAR_START;
    		
    		if (chr < 0 || chr >= CHAR_CNT)
    			chr = CHAR_UNKNOWN;
    		
    		float dX = chrWidth/2;
    		float dY = chrHeight/2;
    		float x1 = letterX - dX;
    		float y1 = letterY - dY;
    		
    		sb.render(x1, y1, 5.0f, chrWidth, chrHeight, charRgn[chr], 0, color);
    		// Advances by the glyph's own width plus spaceX, not by the cell width, and scales
    		// both.
    		letterX += (charWidths[chr] / cam.getOrthoFragPerTileWidth() + spaceX) * scaleX;
    	}
    	numChars += text.length();
    	return true;
    }
    
    public void setScale(float x, float y)
    {
    	scaleX = x;
    	scaleY = y;
    }
    
    public void setScale(float s)
    {
    	scaleX = s;
    	scaleY = s;
    }
    
    public void endDraw()
    {
    	sb.endDraw();
    }
    
    /**
     * Uses the same advance as draw, so drawCenteredOn and drawRightOn line up with what draw
     * produces. An empty string gives 0.
     */
    public float getStringWidth(String string, Camera cam)
    {
    	float length = 0;
    	for(char c : string.toCharArray())
    	{
    		int chr = (int) c - CHAR_START;
    		
    		if (chr < 0 || chr >= CHAR_CNT)
    			chr = CHAR_UNKNOWN;
    		
    		length += (charWidths[chr] / cam.getOrthoFragPerTileWidth() + spaceX) * scaleX;
    	}
    	return length;
    }
    
    /**
     * The string is ignored; every line is one scaled cell tall.
     */
    public float getStringHeight(String string, Camera cam)
    {
    	return cellHeight / cam.getOrthoFragPerTileHeight() * scaleY;
    }
}
