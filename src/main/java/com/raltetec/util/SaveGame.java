package com.raltetec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.gun.Gun;

public class SaveGame
{	
	private static final String AMMOARR = "AMMO_";
	private static final String BESTARR = "BEST_";
	private static final String COMPLETE = "COMPLETE";
	private static final String INV = "INV_";
	private static final String PNAME = "PNAME";
	private static final String MONEY = "MONEY";
	private static final String CUREQ = "CUREQ";
	private static final String NUMGUNS ="NUMGUN";
	private static final String GSTATE = "GSTATE";
	private static final String SOUND = "SOUND";
	private static final String VIBRATE = "VIB";
	private static final String CONTROL = "CONTR";
	private static final String GORE = "GORE";
	private static final String FIRSTLEVEL = "FIRSTLEVEL";
	
	private SharedPreferences sharedPref;
	public double[] bestTimes; //Stores an array of the BEST level times!
	public int enemiesKilled;
	private int completedLevels = 0, cash, currentEquippedID, numGuns, gameState;
	private int[] ammos = new int[Gun.AMMOTYPESNUM], listInventory = new int[Player.INVENTORY_SLOTS];
	private String pName;
	//Stores some user preferences
	public static boolean soundOn, vibrateOn, goreOn, firstLevelCompletion;
	public static int controlSet;
	public static final int TOUCH = 0, JOYSTICK = 1, TOUCHFLIP = 2; 
	
	
	public SaveGame(World world)
	{
		// All saves and preferences go to a single private preferences file named "LevelScores".
		sharedPref = Utility.context.getSharedPreferences("LevelScores", Context.MODE_PRIVATE);	
		bestTimes = new double[world.mm.noLevels];
	}
	
	/**
	 * Saves world values to save game so we can reload upon exit.
	 */
	public void save(World world)
	{
		Player player = world.getPlayer();
		completedLevels = world.mm.completedLevels;
		// This stores a reference to the player's array, not a copy.
		ammos = player.ammo;
		cash = world.worldCash;
		listInventory = player.listInventory;
		currentEquippedID = player.currentEquippedID;
		numGuns = player.numGuns;
		pName = player.sName;
		gameState = World.gameState;
		Log.i("D", "SAVE: " + gameState);
		SharedPreferences.Editor editor = sharedPref.edit();
		
		//Save how far through the levels go
		editor.putInt(COMPLETE, completedLevels);
		//For each level (i) save the best time (bestTimes[i])
		for(int i = 0; i < bestTimes.length; i++)
			editor.putLong(BESTARR + i, Double.doubleToRawLongBits(bestTimes[i]));
		//for each inventory slot, save the ID (if equipment found, will be ID of equipment or -1 is empty)
		for(int i = 0; i < Player.INVENTORY_SLOTS; i++)
			editor.putInt(INV + i, listInventory[i]);
		//for each ammo, save the amount in it
		for(int i = 0; i < Gun.AMMOTYPESNUM; i++)
			editor.putInt(AMMOARR + i, ammos[i]);
		//save the ID of currently equipped item
		editor.putInt(CUREQ,currentEquippedID);
		//save the number of guns player has
		editor.putInt(NUMGUNS, numGuns);
		//save the world cash
		editor.putInt(MONEY, cash);
		//save the player name
		editor.putString(PNAME, pName);
		
		// commit writes synchronously before returning.
		editor.putInt(GSTATE, gameState);
		//Commit saved values
		editor.commit();
	}
	
	
	/**
	 * Loads world values from saved version
	 */
	public void load(World world)
	{
		Player player = world.getPlayer();
		//Loads the saved values and stored in non-load variables to prevent overwriting
		completedLevels = sharedPref.getInt(COMPLETE, 0);
		for(int i = 0; i < bestTimes.length; i++)
			bestTimes[i] = Double.longBitsToDouble(sharedPref.getLong(BESTARR + i, 0));
		
		// When every inventory slot loads as -1, slot 0 gets item 0, so the player always has
		// something.
		boolean notEmpty = false;
		for(int i = 0; i < Player.INVENTORY_SLOTS; i++)
		{
			listInventory[i] = sharedPref.getInt(INV + i, -1);
			if(listInventory[i] != -1) notEmpty = true; //We check if anything is equipped
		}
		if(!notEmpty)listInventory[0] = 0; //If nothing is equipped, we equip item 0
		
		//Ammo is an interesting one. We load the first index the amount of value in there, and the rest we load with 0 if none
		ammos[0] = sharedPref.getInt(AMMOARR + 0, 1000);
		for(int i = 1; i < Gun.AMMOTYPESNUM; i++)
			ammos[i] = sharedPref.getInt(AMMOARR + i, 0);
			
		currentEquippedID = sharedPref.getInt(CUREQ, 0);
		numGuns = sharedPref.getInt(NUMGUNS, 1);
		cash = sharedPref.getInt(MONEY, 500);
		pName = sharedPref.getString(PNAME, "Player");
		// Keys with no saved value fall back to new-game defaults: 1000 primary ammo, 500 cash,
		// name "Player", state GAME_TITLE.
		gameState = sharedPref.getInt(GSTATE, World.GAME_TITLE);
		Log.i("D", "LOAD: " + gameState);
		//Now we actually assign the "in game" variables their new values
		world.mm.completedLevels = completedLevels;
		World.gameState = gameState;
		world.worldCash = cash;
		// After this, the player and this object share the same ammo and inventory arrays, so the
		// next load overwrites the player's values in place.
		player.ammo = ammos;
		player.listInventory = listInventory;
		player.currentEquippedID = currentEquippedID;
		player.numGuns = numGuns;
		player.sName = pName;
	}
	
	/**
	 * Resets world to 'newgame' state. Assigns variables their defaults and saves the game
	 */
	public void reset(World world)
	{
		Player player = world.getPlayer();
		world.mm.completedLevels = 0;
		for(int i = 0; i < bestTimes.length; i++)
			bestTimes[i] = 0.0;
		for(int i = 0; i < Player.INVENTORY_SLOTS; i++)
			player.listInventory[i] = -1;
		player.numGuns = 0;
		player.addInventory(0);
		player.currentEquippedID = player.getSlotFromID(0);
		player.sName = "Player";
		player.ammo[0] = 1000;
		for(int i = 1; i < Gun.AMMOTYPESNUM; i++)
			player.ammo[i] = 0;
		world.worldCash = 500;
		// gameState is not reset here, so save writes whatever World.gameState currently holds.
		save(world);
	}
	
	/**
	 * Saves user preferences
	 */
	public void savePrefs()
	{

		SharedPreferences.Editor editor = sharedPref.edit();
		
		//save the sound variable
		editor.putBoolean(SOUND, soundOn);
		editor.putBoolean(VIBRATE, vibrateOn);
		editor.putInt(CONTROL, controlSet);
		editor.putBoolean(GORE, goreOn);
		editor.putBoolean(FIRSTLEVEL, firstLevelCompletion);
		//Commit saved values
		editor.commit();
	}
	
	/**
	 * Loads user preferences
	 */
	public void loadPrefs()
	{

		soundOn = sharedPref.getBoolean(SOUND, true);
		vibrateOn = sharedPref.getBoolean(VIBRATE, true);
		controlSet = sharedPref.getInt(CONTROL, JOYSTICK);
		goreOn = sharedPref.getBoolean(GORE, true);
		firstLevelCompletion = sharedPref.getBoolean(FIRSTLEVEL, false);
	}
	
	/**
	 * Default settings
	 */
	public void resetPrefs()
	{
		soundOn = true;
		vibrateOn = true;
		controlSet = JOYSTICK;
		goreOn = true;
		firstLevelCompletion = false;
		savePrefs();
	}
}
