/*
 * A rectangle carrying message lines and a title; Map.update shows it once, setting hasDisplayed
 * on the first overlap with the player, and its state round-trips through an object stream in one
 * fixed field order.
 */
package com.raltetec.games.puzzler;

import com.raltetec.games.puzzler.entity.Player;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MessageRegion implements Saveable{
	
	public float x,y,width,height;
	public String[] message;
	public String title;
	public boolean hasDisplayed = false;
	public float screenX, screenY;
	
	public MessageRegion(){
	}
	
	public MessageRegion(float x, float y, float w, float h, String[] msg){
		this.x = x;
		this.y = y;
		this.width  = w;
		this.height = h;
		this.message = msg;
	}
	
	/**
	 * Reads fields in writeToFile's order; each string is an int length followed by one byte per
	 * char.
	 */
	public MessageRegion(ObjectInputStream ois)throws IOException{
		x = ois.readFloat();
		y = ois.readFloat();
		width = ois.readFloat();
		height = ois.readFloat();
		hasDisplayed = ois.readBoolean();
		screenX = ois.readFloat();
		screenY = ois.readFloat();
		int msglen = ois.readInt();
		message = new String[msglen];
		for(int s=0; s<msglen; s++)
		{
			StringBuilder sb = new StringBuilder();
			int strLen = ois.readInt();
			for(int c=0; c<strLen; c++) sb.append((char)ois.readByte());
			message[s] = sb.toString();
		}
		StringBuilder sb = new StringBuilder();
		int strLen = ois.readInt();
		for(int c=0; c<strLen; c++) sb.append((char)ois.readByte());
		title = sb.toString();
		
	}
	
	
	/**
	 * Strict comparisons mean edges that only touch don't count, e.g. region x=0, width=2 and
	 * player at x=2.5, width=1 gives 2.0 < 2, false, so the player is outside.
	 */
	public boolean checkIfPlayerInRegion(Player p){
		if(p.position.x-p.width/2.0f < x+width &&
		   p.position.x+p.width/2.0f > x &&
		   p.position.y-p.height/2.0f < y+height &&
		   p.position.y+p.height/2.0f > y)
			return true;
		else
			return false;
	}

	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		oos.writeFloat(x);
		oos.writeFloat(y);
		oos.writeFloat(width);
		oos.writeFloat(height);
		oos.writeBoolean(hasDisplayed);
		oos.writeFloat(screenX);
		oos.writeFloat(screenY);
		
		// Needs message, each of its entries and title to be non-null; writeBytes keeps only each
		// char's low byte.
		oos.writeInt(message.length);
		for(int s=0; s<message.length; s++){
			oos.writeInt(message[s].length());
			oos.writeBytes(message[s]);
		}
		oos.writeInt(title.length());
		oos.writeBytes(title);
		
	}

}
