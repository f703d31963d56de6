/*
 * Full-screen loading image: the splash drawable is scaled once to the screen size given by the
 * activity and drawn at the origin on every draw.
 */
package com.raltetec.games.puzzler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public class Splash extends View {

	Bitmap loader;
	Bitmap loaderScaled;
	int width,height;
	
	public Splash(Context context,int width,int height) {
		super(context);
		this.width = width;
		this.height = height;
		loader = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
		// Scaling happens once here, so onDraw only copies pixels.
		loaderScaled = Bitmap.createScaledBitmap(loader,width, height, true);
		// Scaling to the same size hands back loader itself, which must then stay usable.
		if(loaderScaled != loader) loader.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawBitmap(loaderScaled, 0f, 0f, null);
		
	}

}
