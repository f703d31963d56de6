/*
 * Base for pickups: places the item at a position and layer and spins it at one radian per time
 * unit. Its empty touching and collideWith let subclasses override only what they need.
 */
package com.raltetec.games.puzzler.entity;

import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class Item extends Entity {
    
    public Item(Vector2D pos, float layer) {
        ID = ENTITY_ITEM;
        zLayer = layer;
        // position and oldPos are two separate vector objects built from pos.
        position = new Vector2D(pos);
        oldPos = new Vector2D(pos);
    }
    
    public Item(ObjectInputStream ois) throws IOException {
        super(ois);
    }

    @Override
    public void update(float delta, World world, ArrayList<Entity> e) {
        super.update(delta, world, e);
        rotate += delta;
    }

    @Override
    public boolean isTouching(Entity e) {
        return super.isTouching(e);
    }

    @Override
    public void touching(Map map, Entity e, float delta) {
    }

    @Override
    public void collideWith(Entity e, float delta) {
    }

}
