/*
 * Renders and drives the game on the GL thread. Each frame it measures the time since the last
 * frame, clamps and averages it, updates and draws the World, then drains the input events the UI
 * thread queued through passInput. Input is dispatched by World.gameState to the HUD or the menu
 * on screen, with touch coordinates converted to view units. Surface callbacks set up GL state,
 * assets and the world, and dismiss the loading dialog; onPause saves the game and releases the UI
 * thread waiting on the passed ConditionVariable.
 */
package com.raltetec.games.puzzler;

import android.app.Dialog;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.ConditionVariable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.ArrayBlockingQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RenderThread implements GLSurfaceView.Renderer{
	private long lnsLoop;
	private long lRenderTime;
	
	
	/**
	 * Shared with the UI thread; both paths that touch it lock inQueueMutex.
	 */
	private ArrayBlockingQueue<InputObject> inQueue = new ArrayBlockingQueue<InputObject>(InputObject.INPUT_QUEUE_SIZE);
	private Object inQueueMutex = new Object();
	
	private static final boolean FRAME_RATE_SMOOTHING = true;
	
	private static final int MAX_POINTERS = 10;
	
	private static final int RECENT_TIME_DELTA_COUNT = 5;
	/**
	 * Ring buffer of the last five clamped frame times; mRecentTimeDeltaNext stays at -1 until the
	 * first frame fills it.
	 */
	double[] mRecentTimeDelta = new double[RECENT_TIME_DELTA_COUNT];
    int mRecentTimeDeltaNext = -1;
	
	public World world;
	private Pointer[] pointers = new Pointer[MAX_POINTERS];
	
	private static final int TARGET_FPS = 30;
	/**
	 * The integer division runs first, so this is 33 (1000/30), and Math.round has nothing left to
	 * round.
	 */
	private static final int FPS_MS  = Math.round(1000/TARGET_FPS);
	
	private Dialog ld;
	
	public RenderThread(Dialog loading_dialog, PuzzleActivity pa){
		for(int p = 0;p<MAX_POINTERS;p++){
			pointers[p] = new Pointer();
		}
		
		world = new World(pa);
		ld = loading_dialog;
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		
		// lRenderTime starts at 0 and nanoTime has an arbitrary origin, so the first frame's
		// difference is meaningless; the clamps below turn it into 0 or 0.05 s.
		lnsLoop = System.nanoTime() - lRenderTime;
		
        lRenderTime = System.nanoTime();
        
        float predelta = lnsLoop / (float)1e9;
        
        if (predelta < 0) {
            predelta = 0;
        }
        
        // Capping at 0.05 s (20 fps) keeps a long stall, such as one after a pause, from advancing
        // the world by one large step.
        if (predelta > 0.05f) {
            predelta = 0.05f;
        }
        
        if (FRAME_RATE_SMOOTHING) {
            // The first frame fills all five slots with its own value, so the average starts there
            // instead of being pulled toward zero. Example: all slots hold 0.05, the next frame of
            // 0.016 s goes into slot 1, the sum is 0.216 and the average is about 0.043 s.
            if (mRecentTimeDeltaNext < 0) {
                // Initialize the ring buffer.
                for (int i = 0; i < RECENT_TIME_DELTA_COUNT; i++) {
                    mRecentTimeDelta[i] = predelta;
                }
                mRecentTimeDeltaNext = 0;
            }
            mRecentTimeDelta[mRecentTimeDeltaNext] = predelta;
            mRecentTimeDeltaNext += 1;
            mRecentTimeDeltaNext %= RECENT_TIME_DELTA_COUNT;
            
            float sum = 0.0f;
            for (int i = 0; i < RECENT_TIME_DELTA_COUNT; i++) {
                sum += mRecentTimeDelta[i];
            }
            predelta = sum / RECENT_TIME_DELTA_COUNT;
        }
        
        final float delta = predelta;
        world.update(delta);
        
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        world.render();
		
		// Input is handled after the frame is drawn, so its effect shows on the next frame.
		this.processInput();
	}
	
	/**
	 * Called on the UI thread; it waits while processInput is draining, since both hold
	 * inQueueMutex.
	 */
	public void passInput(InputObject input){
		synchronized(inQueueMutex){
			try {
				inQueue.put(input);
			} catch (InterruptedException e) {
				Log.e("E",e.getMessage());
			}
		}
	}
	
	private void processInput(){
		
		synchronized(inQueueMutex){
			
			ArrayBlockingQueue<InputObject> inQueue = this.inQueue;
			InputObject input;
			
			// Drains everything queued so far; each object goes back to the pool once handled,
			// which frees UI-thread take() calls waiting on an empty pool.
			while(!inQueue.isEmpty()){
				try {
					input = inQueue.take();

					
					
					inputTouch(input);
					
					
					
					
					input.returnToPool();
				} catch (InterruptedException e) {
					Log.e("E",e.getMessage());
				}
			}
		}
	}
	
	public void inputTouch(InputObject in){
		
		//Touchscreen
		if(!in.keyEvent)
		{
				// Pointer ids index the pointers array, so they must be below MAX_POINTERS (10).
				switch(in.action){
				case MotionEvent.ACTION_MOVE:
					// ACTION_MOVE carries every active pointer, so each one is updated and routed;
					// pX and pY are read by pointer id here, while down and up events use in.pID.
					for(int p = 0;p < in.pointCount; p++){
						int id = in.pointerIDs[p];
						pointers[id].setCoord(in.pX[id], in.pY[id]);
						
						// Screen pixels become view units: x is divided by the camera's per-tile
						// width, and y is divided and then flipped because screen y grows
						// downward. Example: with viewHeight 10 and a per-tile height of 100, y =
						// 250 gives 10 - 2.5 = 7.5.
						float xin = (pointers[id].x/world.cam.getOrthoFragPerTileWidth());
						float yin = world.cam.viewHeight-(pointers[id].y/world.cam.getOrthoFragPerTileHeight());
						switch(World.gameState){
						case World.GAME_RUNNING:
							world.hud.inputMoveEvent(xin, yin, id);
							
							break;
						
							case World.GAME_LEVELS:
								world.levelsMenu.inputMoveEvent(xin, yin, id);	
								break;
							case World.GAME_BUYMENU:
								world.buyMenu.inputMoveEvent(xin, yin, id);
								break;
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					pointers[in.pID].press(in.pX[in.pID], in.pY[in.pID]);
					
					float xin = (pointers[in.pID].x/world.cam.getOrthoFragPerTileWidth());
					float yin = world.cam.viewHeight-(pointers[in.pID].y/world.cam.getOrthoFragPerTileHeight());
					// Only the screen for the current state receives the press; states without a
					// case ignore it.
					switch(World.gameState){
					
					case World.GAME_TITLE:
						world.titleMenu.inputDownEvent(xin, yin, in.pID);
							break;
					
					case World.GAME_RUNNING:
					case World.GAME_WAITONDEAD:
						world.hud.inputDownEvent(xin, yin, in.pID);
						break;
						
					case World.GAME_LEVELEND:
						world.levelendMenu.inputDownEvent(xin, yin, in.pID);
						break;
						
					case World.GAME_PAUSED:
						world.pauseMenu.inputDownEvent(xin, yin, in.pID);
						break;
						
					case World.GAME_SETTINGS:
						world.settingsMenu.inputDownEvent(xin, yin, in.pID);
						break;
						
					case World.GAME_LEVELS:
						world.levelsMenu.inputDownEvent(xin, yin, in.pID);
						break;
						
					case World.GAME_BUYMENU:
						world.buyMenu.inputDownEvent(xin, yin, in.pID);
						break;
						
				}
					break;
					
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					pointers[ in.pID].release();
					
					float x = (pointers[in.pID].x/world.cam.getOrthoFragPerTileWidth());
					float y = world.cam.viewHeight-(pointers[in.pID].y/world.cam.getOrthoFragPerTileHeight());
					
					// Releases reach fewer screens than presses; in the paused state the HUD, not
					// the pause menu, gets the release.
					switch(World.gameState){
					case World.GAME_PAUSED:
					case World.GAME_RUNNING:
							world.hud.inputUpEvent(x, y, in.pID);
							break;
							
						case World.GAME_LEVELS:
								world.levelsMenu.inputUpEvent(x, y, in.pID);
								break;
							
						case World.GAME_BUYMENU:
								world.buyMenu.inputUpEvent(x, y, in.pID);
								break;
							
					}
					break;
					
				}
			
		}
		// KeyEvents
		else if(World.gameState == World.GAME_LEVELEND || World.gameState == World.GAME_SETTINGS){
			switch(in.action){
			case KeyEvent.ACTION_DOWN:
				if(World.gameState == World.GAME_LEVELEND){
					world.levelendMenu.keyDownEvent(in.keycode, in.ke);
				}
				else{
					world.settingsMenu.keyDownEvent(in.keycode, in.ke);
				}
				break;
			case KeyEvent.ACTION_UP:
				if(World.gameState == World.GAME_LEVELEND){
					world.levelendMenu.keyUpEvent(in.keycode, in.ke);
				}
				else{
					world.settingsMenu.keyUpEvent(in.keycode, in.ke);
				}
				break;
			}
			
		}
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Runs on each size change. The world is sized first, then its components are loaded, and
		// only then is the splash dialog closed, so the dialog covers the loading.
		world.onSurfaceChanged(width,height);
		Log.i("D","SURFACE_CHANGE");
		world.loadWorldComponents();
			
		if(ld != null) ld.dismiss();
	}

	

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1);
		
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// A new Camera replaces the old one and assets are loaded again whenever the surface is
		// created, which GLSurfaceView repeats if its GL context is recreated.
		world.cam = new Camera(10.0f,0,0);
		Log.i("D","SURFACE_CREATE");
		Assets.loadAndSetupAssets();
	}
	
	/**
	 * Runs on the GL thread through queueEvent. Clearing ld means a later onSurfaceChanged has no
	 * dialog to dismiss. A running game is switched to paused first, so the check that follows
	 * saves it too. open() must come last, since it releases the UI thread blocked in
	 * DrawSurface.onPause.
	 */
	public void onPause(ConditionVariable syncObj){
		if(ld != null) ld.dismiss();
		ld = null;
		
		if(world.gameState == World.GAME_RUNNING){
			world.switchState(World.GAME_PAUSED);
		}
		
		if(world.gameState == World.GAME_RUNNING ||
				world.gameState == World.GAME_WAITONDEAD ||
				world.gameState == World.GAME_PAUSED ||
				world.gameState == World.GAME_START ||
				world.gameState == World.GAME_LEVELEND){
			
			world.saveGameState();
		}
		
		if(world.sg != null){
			world.sg.save(world);
		}
		
		syncObj.open();
	}
	
}
