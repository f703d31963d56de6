/*
 * A pickup that adds its ammo amount to a player's ammo type on contact. Once a player has taken
 * it, it flags itself for removal.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AmmoPack extends Item {
	/**
	 * ammoType is used as an index into the player's ammo and levelAmmo arrays, so it must be in
	 * range for both.
	 */
	private int ammo = 0, ammoType = 0;
	
	public AmmoPack(Vector2D pos, int layer, int amm, int at) {
		super(pos, layer);
		
		this.ID = ENTITY_AMMO_ITEM;
		
		ammo = amm;
		ammoType = at;
		
		radius = 0.25f;
		width = 0.5f;
		height = 0.5f;
		
		health = 1;
		maxHealth = 1;
		
		mass = 0;
		rotate = 0;
		
		this.defense = 500;
		killable = false;
		
		maxforce = 0;
		maxspeed = 0;
		
		this.texReg = Assets.ammopack;
	}
	
	public AmmoPack(ObjectInputStream ois) throws IOException {
		super(ois);
		
		ammo = ois.readInt();
		ammoType = ois.readInt();
	}
	
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		super.writeToFile(oos);
		
		oos.writeInt(ammo);
		oos.writeInt(ammoType);
	}
	
	public void collideWith(Entity e, float delta) {
		if(e instanceof Player) {
			Player p = (Player)e;
			
			// Both counters get the same amount, so the pack counts toward the running total and
			// toward this level's tally.
			p.ammo[ammoType] += ammo;
			p.levelAmmo[ammoType] += ammo;
			
			flagForRemoval = true;
		}
	}
	
	public void touching(Map map, Entity e, float delta) {
		
	}
	
	/**
	 * Returning false lets entities pass through the pack, while collideWith still handles the
	 * pickup.
	 */
	public boolean collidable() {
		return false;
	}
}
