/*
 * Hosts the game: it builds a layout with an OpenGL surface under a banner ad, shows a splash
 * dialog until the renderer is ready, and forwards key and touch events to the render thread.
 * Events travel as recycled InputObjects. The UI thread takes one from inputPool, fills it and
 * hands it to RenderThread.passInput, and the render thread puts it back after dispatching it.
 * Pausing blocks the UI thread on a ConditionVariable until the renderer has saved the game on its
 * own thread. The ad view is static and is reached from showAd and hideAd, which post their work
 * to the UI thread.
 */
package com.raltetec.games.puzzler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.raltetec.util.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.concurrent.ArrayBlockingQueue;

public class PuzzleActivity extends Activity{
	
	/**
	 * Static, so it is shared by every instance; onCreate replaces it each time, and the lifecycle
	 * methods null-check it before use.
	 */
	private static AdView adview;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	private GLSurfaceView mGLView;
	private RenderThread mRenderer;
	
	private Splash splash;
	
	/**
	 * Fixed set of reusable input events; its capacity matches RenderThread's queue, so every
	 * object can sit in that queue at once.
	 */
	private ArrayBlockingQueue<InputObject> inputPool;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adview != null)
			adview.destroy();
		
		Log.i("D","DESTROY");
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("D","RESTART");
	}



	@Override
	protected void onStart() {
		super.onStart();
		Log.i("D","START");
	}


	@Override
	protected void onStop() {
		super.onStop();
		Log.i("D","STOP");
	}



	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("D","CREATE");
        
        setContentView(R.layout.activity_puzzle);
        
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rellayout);
        
        // Constructing DrawSurface also shows the splash dialog and creates mRenderer, so
        // mRenderer is set from here on.
        mGLView = new DrawSurface(this,this);
        
        adview = new AdView(this);
        adview.setVisibility(View.VISIBLE);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(AD_UNIT_ID);
        
        // Initiate a generic request to load it with an ad
        AdRequest adreq = (new AdRequest.Builder()).build();
        adview.loadAd(adreq);
        
		
        // The banner is added after the GL surface, so it is drawn on top of it in the
        // RelativeLayout.
        rl.addView(mGLView);
        rl.addView(adview);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Hardware volume keys, which DrawSurface passes to the default handler, then adjust the
        // music stream that SoundManager plays on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Each object gets the pool itself so it can return itself once the renderer is done with
        // it; if all are in use, the take() calls in DrawSurface block the UI thread until the
        // renderer drains its queue.
        inputPool = new ArrayBlockingQueue<InputObject>(InputObject.INPUT_QUEUE_SIZE);
		for(int i = 0;i<InputObject.INPUT_QUEUE_SIZE;i++){
			inputPool.add(new InputObject(inputPool));
		}
    }
	
	public void showAd(){
		// Posts to the UI thread because view visibility may only be changed there, which lets the
		// render thread call this method.
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	adview.setVisibility(View.VISIBLE);
            }
        });
	}
	
	public void hideAd(){
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	// GONE, unlike INVISIBLE, also gives up the banner's layout space.
            	adview.setVisibility(View.GONE);
            }
        });	
	}
	
	/**
	 * GL surface that owns the renderer and turns key and touch events into pooled InputObjects
	 * for it.
	 */
	class DrawSurface extends GLSurfaceView{
		
		private final ConditionVariable syncObj = new ConditionVariable();
		boolean touch = false;
		
		public DrawSurface(Context context, PuzzleActivity pa) {
			super(context);

			setFocusable(true);
			setFocusableInTouchMode(true);
			
			// These static Utility fields are set here, before any renderer exists, so that
			// SoundManager and VibrateManager can read Utility.context later.
			Utility.context = context;
			Utility.view = this;
			
			DisplayMetrics display = new DisplayMetrics();
	    	PuzzleActivity.this.getWindowManager().getDefaultDisplay().getMetrics(display);
	    	int width = display.widthPixels;
	    	int height = display.heightPixels;
	    	
			splash = new Splash(context,width,height);
			
			
			// Fullscreen dialog that covers the activity with the splash image; RenderThread
			// dismisses it once the surface has its size and the world is loaded, or on pause.
			final Dialog loading_dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			loading_dialog.setContentView(splash);
			loading_dialog.show();
			
			// OpenGL ES 2.0 context with 8-bit RGBA, a 16-bit depth buffer and no stencil; both
			// settings must come before setRenderer.
			setEGLContextClientVersion(2);
			setEGLConfigChooser(8,8,8,8,16,0);
			mRenderer = new RenderThread(loading_dialog,pa);
			
			
			setRenderer(mRenderer);
		}
		
		@Override
		public boolean onKeyDown (int keyCode, KeyEvent event) {
			try {
				InputObject input = inputPool.take();
				input.setEvent(event);
				mRenderer.passInput(input);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			
			// Volume keys fall through to the default handler so the system still changes the
			// volume; every other key is reported as handled.
			return keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN ? true : super.onKeyDown(keyCode, event);
		}
		
		@Override
		public boolean onKeyUp (int keyCode, KeyEvent event) {
			// Called before queueing so its result can be returned for volume keys, as in
			// onKeyDown.
			boolean handled = super.onKeyUp(keyCode, event);
			
			try {
				InputObject input = inputPool.take();
				input.setEvent(event);
				mRenderer.passInput(input);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			
			return keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN ? true : handled;
		}
		
		@Override
		public void onPause(){
			super.onPause();
			
			// Closed before the event is queued so that block() waits for this pause and not a
			// leftover open state; the renderer's onPause opens it after saving, so the UI thread
			// returns only once the save is done.
			syncObj.close();
			
			queueEvent(new Runnable(){
				public void run() {
					mRenderer.onPause(syncObj);
				}});

			syncObj.block();
		}
		
		@Override
		public void onResume(){
			super.onResume();
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			super.onTouchEvent(e);
			
			try{
				// Historical samples are queued first, with index 0 the oldest, so the renderer
				// sees the moves in time order before the current sample.
				int hist = e.getHistorySize();
				
				if(hist > 0){
					for(int i = 0;i<hist;i++){
						InputObject in = inputPool.take();
						in.setHistoryEvent(e, i);
						mRenderer.passInput(in);
					}
				}
				
				InputObject input = inputPool.take();
				input.setEvent(e);
				mRenderer.passInput(input);
			}catch (InterruptedException ie) {}
            
            
            try {
                // Holds the UI thread for about one 60 Hz frame after each touch event, which
                // limits how fast touch events are produced.
                Thread.sleep(16);
            } catch (InterruptedException ex) {
            }

			return true;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Blocks until the renderer has saved; see DrawSurface.onPause.
		mGLView.onPause();
		
		if(adview != null)
			adview.pause();
		
		Log.i("D","PAUSE");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // When Play services are unavailable and the error is one the user can fix, a system
        // dialog is shown; other results show nothing.
        if (result != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                Dialog d = GooglePlayServicesUtil.getErrorDialog(result, this, 1122);
                d.show();
            }
        }
		
		if(adview != null)
			adview.resume();
		
		Log.i("D","RESUME");
		
	}
	
}
