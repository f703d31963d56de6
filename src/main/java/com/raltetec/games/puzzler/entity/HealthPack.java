/*
 * A pickup that adds health to a player on contact and then flags itself for removal. It reports
 * itself as not collidable and ignores non-player entities.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Map;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HealthPack extends Item {
    /**
     * Health added per pickup; the constructor overwrites this default.
     */
    private float heals = 1f;
    
    public HealthPack(Vector2D pos, int layer, float heals) {
        super(pos, layer);
        ID = ENTITY_HEALTH_ITEM;
        this.heals = heals;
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
        texReg = Assets.healthpack;
    }

    public HealthPack(ObjectInputStream ois) throws IOException {
        super(ois);

        heals = ois.readFloat();
    }
    
    @Override
    public void writeToFile(ObjectOutputStream oos) throws IOException {
        super.writeToFile(oos);
        
        oos.writeFloat(heals);
    }

    @Override
    public void touching(Map map, Entity e, float delta) {
        
    }

    @Override
    public void collideWith(Entity e, float delta) {
        if (e instanceof Player) {
            Player p = (Player) e;
            // Healing is capped at maxHealth: health 90, max 100 and heals 25 give 100. The pack
            // is removed even if the player was already at full health.
            p.health += heals;
            if (p.health > p.maxHealth) {
                p.health = p.maxHealth;
            }
            flagForRemoval = true;
        }
    }
    
    @Override
    public boolean collidable() {
        return false;
    }

}
