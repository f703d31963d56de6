/*
 * Loads the game's sound effects into a SoundPool and plays them on request, unless sound is off
 * in SaveGame. load() must run before play(), and after the activity's surface has set
 * Utility.context, since every sample is loaded through it. Game code refers to sounds by the int
 * constants, which soundMap translates to SoundPool sample ids.
 */
package com.raltetec.games.puzzler;

import android.media.AudioManager;
import android.media.SoundPool;

import com.raltetec.util.SaveGame;
import com.raltetec.util.Utility;

import java.util.HashMap;

public class SoundManager{

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundMap;
	/**
	 * Id of the most recent stream; SoundPool.play returns 0 when it fails.
	 */
	private int stream;
	
	/**
	 * At most eight sounds play at once.
	 */
	private static final int MAX_STREAMS = 8;
	private static final int MAX_SOUNDS = 32;
	
	//Priorities
	public static final int PRIORITY_LOW = 0;
	public static final int PRIORITY_NORMAL = 1;
	public static final int PRIORITY_HIGH = 2;
	
	//Sounds
	
	public static final int AK47 = 0;
	public static final int STEP_STONE = 1;
	public static final int WOOSH = 2;
	public static final int NORMAL_03 = 3;
	public static final int LOUD_01 = 4;
	public static final int LOUD_02 = 5;
	public static final int NORMAL_01 = 6;
	public static final int NORMAL_02 = 7;
	public static final int EXPERIMENT = 8;
	public static final int LOW_01 = 9;
	public static final int HIGH_01 = 10;
	public static final int SHOTGUN1 = 11;
	public static final int SHOTGUN2 = 12;
	public static final int EXPLOSION = 13;
	
	/**
	 * The keys that get loaded are 0 to 13 and 30; any other value has no entry in soundMap.
	 */
	public static final int RELOAD = 30;
	
	public void load(){
        //Create SoundPool instance
		soundPool = new SoundPool(MAX_STREAMS,AudioManager.STREAM_MUSIC,0);
		
		soundMap = new HashMap<Integer, Integer>(MAX_SOUNDS);
		soundMap.put(AK47, soundPool.load(Utility.context,R.raw.ak47_1,1));
		soundMap.put(STEP_STONE, soundPool.load(Utility.context,R.raw.stepstone_1,1));
		soundMap.put(WOOSH, soundPool.load(Utility.context,R.raw.whoosh,1));
		soundMap.put(SHOTGUN1, soundPool.load(Utility.context,R.raw.shot10,1));
		soundMap.put(SHOTGUN2, soundPool.load(Utility.context,R.raw.shot08,1));
		soundMap.put(EXPERIMENT, soundPool.load(Utility.context,R.raw.shot09,1));
		soundMap.put(HIGH_01, soundPool.load(Utility.context,R.raw.shot07,1));
		soundMap.put(LOW_01, soundPool.load(Utility.context,R.raw.shot06,1));
		soundMap.put(NORMAL_01, soundPool.load(Utility.context,R.raw.shot04,1));
		soundMap.put(NORMAL_02, soundPool.load(Utility.context,R.raw.shot05,1));
		soundMap.put(LOUD_01, soundPool.load(Utility.context,R.raw.shot01,1));
		soundMap.put(LOUD_02, soundPool.load(Utility.context,R.raw.shot02,1));
		soundMap.put(NORMAL_03, soundPool.load(Utility.context,R.raw.shot03,1));
		soundMap.put(EXPLOSION, soundPool.load(Utility.context,R.raw.explosion,1));
		
		soundMap.put(RELOAD, soundPool.load(Utility.context,R.raw.reload,1));
    }
	
	public void play(int sound,float volume){
		
        // An int with no entry makes soundMap.get return null, and unboxing that throws
        // NullPointerException. Both channels use the same volume, with priority 1, no looping and
        // normal rate.
        if(SaveGame.soundOn)
		stream = soundPool.play(soundMap.get(sound),volume,volume,1,0,1f);
		
	}
	
	public void stop(){
		
	}
	
}
