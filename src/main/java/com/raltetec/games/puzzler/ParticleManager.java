package com.raltetec.games.puzzler;

import com.raltetec.games.puzzler.entity.Entity;
import com.raltetec.games.puzzler.entity.ExplosionParticle;
import com.raltetec.games.puzzler.entity.MuzzleParticle;
import com.raltetec.games.puzzler.entity.Particle;
import com.raltetec.games.puzzler.entity.ShockwaveParticle;
import com.raltetec.games.puzzler.entity.SmokeParticle;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.util.Utility;
import com.raltetec.util.Vector2D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ParticleManager implements Saveable{
	
	/** the maximum number of particles at once*/
	public static final int MAX_PARTICLES = 200;
	/** Velocity of sparks and smoke */
	private static final float SMOKE_SPEED = 2.f, SPARK_SPEED = 16.f; 
	/** Array list to store all the particles */
	public ArrayList<Particle> particles = new ArrayList<Particle>();
	
	public ParticleManager(){
	}
	
	/**
	 * Each saved particle is rebuilt as its own subtype, chosen by the ID written before it.
	 */
	public ParticleManager(ObjectInputStream ois) throws IOException{
		int pSize = ois.readInt();
		for(int i=0; i<pSize; i++){
			int ID = ois.readInt();
			particles.add((Particle) Entity.readNewEntityFromFile(ois, ID));
		}
	}
	
	@Override
	public void writeToFile(ObjectOutputStream oos) throws IOException {
		int pSize = particles.size();
		oos.writeInt(pSize);
		for(int i=0; i<pSize; i++){
			oos.writeInt(particles.get(i).ID);
			particles.get(i).writeToFile(oos);
		}
	}
	
	/** Adds the given particle to the array list.
	 * @param particle Particle to be added.
	 * @return True if the particle was added, false if there is no space. */
	public boolean addParticle(Particle particle){
		// When full, the particle is dropped and false is returned. spawnExplosion ignores this,
		// so the particles it adds last are lost first.
		if(particles.size() >= MAX_PARTICLES) return false;
		
		particles.add(particle);
		return true;
	}
	
	/** Removes particles that are no longer alive. */
	private void removeDeadParticles(){
		if(particles.size() > 0){
			for(int i = 0; i < particles.size(); i++){
				if(!particles.get(i).alive) particles.remove(i--);
			}
		}
	}
	
	/** Updates all the living particles and handles their contact
	 * with the given entities. */
	public void update(float delta, World world, ArrayList<Entity> e){
		// Particles that die during this update stay in the list until the next call.
		removeDeadParticles();
		Map map = world.getMap();
		for(int i = 0; i < particles.size(); i++){
			Particle p = particles.get(i);
			if(p.alive){
				p.update(delta, world, e);
				
				// Every live particle is tested against every entity, so the cost grows with
				// particles times entities.
				for(int j = 0; j < e.size(); j++){
					Entity ex = e.get(j);
					if(p.isTouching((ex))){
						p.touching(map, ex, delta);
					}
				}
			}
		}
	}
	
	public void renderBackground(float[] matVP, Camera cam, SpriteBatcher batch){
		batch.beginDraw(Assets.partSprite, matVP);
		for(int i = 0; i < particles.size(); i++){
			Particle p = particles.get(i);
			// Only zLayer below 2 is drawn here. A particle at exactly 2 is drawn by neither pass.
			if(p.zLayer < 2.0f){
				if(p.onScreen(cam) && p.alive && p.getTexRegion() != null){
					// The position is the particle centre. Drawing starts from the scaled lower
					// corner.
					batch.render(p.position.x - p.width * p.scale/2.0f, p.position.y - p.height * p.scale/2.0f, p.zLayer, p.width * p.scale, p.height * p.scale, p.getTexRegion(), p.rotate, p.colorTint);
				}
			}
		}
		batch.endDraw();
	}
	
	
	public void renderForeground(float[] matVP, Camera cam, SpriteBatcher batch){
		batch.beginDraw(Assets.partSprite, matVP);
		for(int i = 0; i < particles.size(); i++){
			Particle p = particles.get(i);
			if(p.zLayer > 2.0f){
				if(p.onScreen(cam) && p.alive && p.getTexRegion() != null){
					batch.render(p.position.x - p.width * p.scale/2.0f, p.position.y - p.height * p.scale/2.0f, p.zLayer, p.width * p.scale, p.height * p.scale, p.getTexRegion(), p.rotate, p.colorTint);
				}
			}
		}
		batch.endDraw();
	}
	
	/** Spawns particles for an explosion 
     * @param pos The center position of the explosion
     * @param radius The radius of the explosion */
    public void spawnExplosion(Vector2D pos, float radius){
    	// Three harmless smoke puffs, each with both direction components in [-1, 1).
    	for(int i = 0; i < 3; i++){
    		SmokeParticle p = new SmokeParticle(
    				pos, 
    				new Vector2D(Utility.random.nextFloat() * 2.f - 1.f, Utility.random.nextFloat() * 2.f - 1.f), 
    				new Vector2D()
    		);
    		p.damage = false;
    		addParticle(p);
    	}
    	
    	// The explosion and shockwave both take the blast radius.
    	Particle e = new ExplosionParticle(pos, new Vector2D(), new Vector2D(), radius);
    	addParticle(e);
    	
    	e = new ShockwaveParticle(pos, new Vector2D(), new Vector2D(), radius);
    	addParticle(e);
    	
    	// Sparks fly out diagonally into a random quadrant
    	for(int i = 0; i < 3; i++){
    		// Each component's magnitude is in [8, 24), from nextFloat * 16 + 8. dir 0 gives
    		// (+,+), 1 gives (-,+), 2 gives (-,-) and 3 gives (+,-).
    		int dir = Utility.random.nextInt(4);
    		Particle s;
    		if(dir == 0){
    			s = new MuzzleParticle(pos, 
					new Vector2D(
							Utility.random.nextFloat() * SPARK_SPEED + SPARK_SPEED/2, 
							Utility.random.nextFloat() * SPARK_SPEED + SPARK_SPEED/2), 
					new Vector2D()
				);
    		}else if(dir == 1){
    			s = new MuzzleParticle(pos, 
					new Vector2D(
							(-(Utility.random.nextFloat() * SPARK_SPEED + SPARK_SPEED/2)), 
							Utility.random.nextFloat() * SPARK_SPEED + SPARK_SPEED/2), 
					new Vector2D()
				);
    		}else if(dir == 2){
    			s = new MuzzleParticle(pos, 
					new Vector2D(
							(-(Utility.random.nextFloat() * SPARK_SPEED + SPARK_SPEED/2)), 
							(-(Utility.random.nextFloat() * SPARK_SPEED + SPARK_SPEED/2))), 
					new Vector2D()
				);
    		}else{
    			s = new MuzzleParticle(pos, 
            			new Vector2D(
            					Utility.random.nextFloat() * SPARK_SPEED + SPARK_SPEED/2, 
            					-(Utility.random.nextFloat() * SPARK_SPEED + SPARK_SPEED/2)), 
            			new Vector2D()
        		);
    		}
			addParticle(s);
    	}
    }
    
    /** Clears out the particle array list */
    public void reset(){
    	particles.clear();
    }
	
}
