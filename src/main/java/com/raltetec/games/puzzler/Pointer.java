/*
 * Tracks one touch point's screen coordinates and whether it is currently pressed.
 */
package com.raltetec.games.puzzler;

public class Pointer {
	public boolean down;
	public int x, y;
	
	public void press(int x, int y){
		this.x = x;
		this.y = y;
		this.down = true;
	}
	
	public void setCoord(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	public void release(){
		this.down = false;
	}
}
