/*
 * Vibrates the device for the given duration unless vibration is off in SaveGame; Utility.context
 * must be set before construction.
 */
package com.raltetec.games.puzzler;

import android.content.Context;
import android.os.Vibrator;

import com.raltetec.util.SaveGame;
import com.raltetec.util.Utility;

public class VibrateManager{

	private Vibrator vibrator;
	
	
	public VibrateManager(){
        vibrator = (Vibrator) Utility.context.getSystemService(Context.VIBRATOR_SERVICE);
    }
	
	public void vibrate(long milliseconds){
		if(SaveGame.vibrateOn)
		vibrator.vibrate(milliseconds);
	}
	

	
}
