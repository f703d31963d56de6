/*
 * A money pickup: its value picks one of four money textures, and on contact with a player the
 * value is added to the player's money before the item flags itself for removal.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Loot extends Item {
    private float value = 1.5f;
    
    public Loot(Vector2D pos, float layer, float value) {
        super(pos, layer);
        ID = ENTITY_LOOT_ITEM;
        this.value = value;
        radius = 0.25f;
        width = 0.5f;
        height = 0.5f;
        health = 1.0f;
        maxHealth = 1.0f;
        mass = 0f;
        rotate = 0f;
        defense = 500;
        killable = false;
        maxforce = 0;
        maxspeed = 0;
        int index = 0;
        // Texture tiers: below 50 gives 0, [50, 100) gives 1, [100, 1000) gives 2, and 1000 and up
        // gives 3. A NaN value matches no branch and keeps index 0.
        if (value < 50) {
            index = 0;
        } else if (value >= 50 && value < 100) {
            index = 1;
        } else if (value >= 100 && value < 1000) {
            index = 2;
        } else if (value >= 1000) {
            index = 3;
        }
        texReg = Assets.money[index];
    }
    
    public Loot(ObjectInputStream ois) throws IOException {
        super(ois);
        
        value = ois.readFloat();
    }
    
    @Override
    public void writeToFile(ObjectOutputStream oos) throws IOException {
        super.writeToFile(oos);
        
        oos.writeFloat(value);
    }

    @Override
    public void touching(Map map, Entity e, float delta) {
        
    }

    @Override
    public void collideWith(Entity e, float delta) {
        if (e instanceof Player) {
            Player p = (Player) e;
            // The sum is truncated to int: money 10 plus value 249.7 gives 259.
            p.money = (int) (p.money + value);
            flagForRemoval = true;
        }
    }
    
    @Override
    public boolean collidable() {
        return false;
    }

}
