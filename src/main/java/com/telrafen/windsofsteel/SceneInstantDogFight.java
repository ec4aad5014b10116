/*
 * Runs an endless dogfight over a fixed training ground in which enemy fighters come back in
 * growing waves until the player is defeated. loadObjects and loadTextures load the player's
 * aircraft, ten ground tiles and two enemy models, choosing the enemy pair from the player's
 * aircraft_id. loadScenario then builds a fixed pool of eight AI fighters that all chase the
 * player and share one end listener and one destroy listener. loadMission1 shows a title, and when
 * the title ends respawnFighters starts the first wave. After that, each time every fighter has
 * ended its flight, the next wave is spawned and wave grows.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class SceneInstantDogFight extends SceneInstantAction{
	
	/*
	 * VARIABLES
	 */
	
	private Object fighter_object;
	/**
	 * Second enemy model, used by fighter2, 4, 6 and 8; fighter_object above serves fighter1, 3, 5
	 * and 7.
	 */
	private Object fighter2_object;
	
	/**
	 * Ground meshes for the training map. drawGround draws groundTileMain with fog enabled and the
	 * other nine without fog.
	 */
	private Object groundTile00;
	private Object groundTile10;
	private Object groundTile20;
	private Object groundTile01;
	private Object groundTile11;
	private Object groundTile21;
	private Object groundTile02;
	private Object groundTile12;
	private Object groundTile22;
	private Object groundTileMain;
	
	
	/**
	 * GL texture ids paired with the enemy models; unloadTextures frees them together with the
	 * ground textures.
	 */
	private int    fighter_texture;
	private int    fighter2_texture;
	
	private int    groundTile00_texture;
	private int    groundTile10_texture;
	private int    groundTile20_texture;
	private int    groundTile01_texture;
	private int    groundTile11_texture;
	private int    groundTile21_texture;
	private int    groundTile02_texture;
	private int    groundTile12_texture;
	private int    groundTile22_texture;
	private int    groundTileMain_texture;
	
	
	/**
	 * Fixed pool of eight enemy aircraft, built once in loadScenario and reused across waves
	 * through respawn rather than reallocated.
	 */
	private Aircraft fighter1;
	private Aircraft fighter2;
	private Aircraft fighter3;
	private Aircraft fighter4;
	private Aircraft fighter5;
	private Aircraft fighter6;
	private Aircraft fighter7;
	private Aircraft fighter8;
	
	/**
	 * Counts the respawnFighters calls since the last loadMission1 and sets how many slots of the
	 * pool come back in the next wave.
	 */
	private int wave=0;
	
	public SceneInstantDogFight(int aircraft)
	{
		super(aircraft);
	}

	/*
	 * PREPARATION DES TEXTURES
	 */
	
	@Override
	public void unloadTextures(GL11 gl)
	{
		// Frees the ground and enemy texture ids created in loadTextures.
		deleteTexture(gl,groundTile00_texture);
		deleteTexture(gl,groundTile10_texture);
		deleteTexture(gl,groundTile20_texture);
		deleteTexture(gl,groundTile01_texture);
		deleteTexture(gl,groundTile11_texture);
		deleteTexture(gl,groundTile21_texture);
		deleteTexture(gl,groundTile02_texture);
		deleteTexture(gl,groundTile12_texture);
		deleteTexture(gl,groundTile22_texture);
		deleteTexture(gl,groundTileMain_texture);
		deleteTexture(gl,fighter2_texture);
		deleteTexture(gl,fighter_texture);
	}
	
	@Override
	public void loadBgColor()
	{
		// Fog colour equals the background colour, so geometry fades into the sky colour between
		// distance 90 and 250.
		fog_red=  113.0f;
		fog_green=141.0f;
		fog_blue= 183.0f;
		
		bg_red=  113.0f;
		bg_green=141.0f;
		bg_blue= 183.0f;
		
		fog_start= 90.0f;
		fog_end= 250.0f;
	}
	
	/*
	 * PREPARATION DES OBJETS
	 */
	
	@Override
	public void loadObjects(Context context)
	{
		// The player's model comes from SceneInstantAction's switch on aircraft_id.
		loadPlayerObject(context);
	
		//Chargement des objets de sols
		groundTile00 = loadObject(context,R.raw.training00_obj);
		groundTile10 = loadObject(context,R.raw.training10_obj);
		groundTile20 = loadObject(context,R.raw.training20_obj);
		groundTile01 = loadObject(context,R.raw.training01_obj);
		groundTile11 = loadObject(context,R.raw.training11_obj);
		groundTile21 = loadObject(context,R.raw.training21_obj);
		groundTile02 = loadObject(context,R.raw.training02_obj);
		groundTile12 = loadObject(context,R.raw.training12_obj);
		groundTile22 = loadObject(context,R.raw.training22_obj);
		groundTileMain = loadObject(context,R.raw.trainingm_obj);

		// Ids 0 to 5 fight wildcats and dauntlesses, and all other ids fight zeros and vals. This
		// condition must match the one in loadTextures, or models and textures will not pair up.
		if(aircraft_id<6)
		{
			//Choix des appareils ennemis
			fighter_object = loadObject(context,R.raw.wildcat_obj); //GRUMMAN WILDCAT
			fighter2_object= loadObject(context,R.raw.dauntless_obj);
		}
		else
		{
			//Choix des appareils ennemis
			fighter_object = loadObject(context,R.raw.zero_obj); //MITSUBISHI ZERO
			fighter2_object= loadObject(context,R.raw.val_obj);
		}
	}

	/*
	 * PREPARATION DES TEXTURES
	 */
	
	@Override
	public void loadTextures(Context context, GL11 gl)
	{
		// Must stay in step with loadObjects: each enemy texture has to match the model chosen
		// there for the same aircraft_id.
		loadPlayerTexture(context,gl);
		
		//Chargement des textures de sols
		groundTile00_texture = loadTexture(context, gl, R.drawable.training00);
		groundTile10_texture = loadTexture(context, gl, R.drawable.training10);
		groundTile20_texture = loadTexture(context, gl, R.drawable.training20);
		groundTile01_texture = loadTexture(context, gl, R.drawable.training01);
		groundTile11_texture = loadTexture(context, gl, R.drawable.training11);
		groundTile21_texture = loadTexture(context, gl, R.drawable.training21);
		groundTile02_texture = loadTexture(context, gl, R.drawable.training02);
		groundTile12_texture = loadTexture(context, gl, R.drawable.training12);
		groundTile22_texture = loadTexture(context, gl, R.drawable.training22);
		groundTileMain_texture = loadTexture(context, gl, R.drawable.trainingm);

		if(aircraft_id<6)
		{
			//Choix des appareils ennemis
			fighter_texture = loadTexture(context, gl, R.drawable.wildcat);
			fighter2_texture= loadTexture(context, gl, R.drawable.dauntless);
		}
		else
		{
			//Choix des appareils ennemis
			fighter_texture = loadTexture(context, gl, R.drawable.zero);
			fighter2_texture= loadTexture(context, gl, R.drawable.val);
		}
	}

	/*
	 * PREPARATION DE LA MAP
	 */
	
	@Override
	public void loadSky(Context context, GL11 gl)
	{
		//Chargement de la textures des couches de nuage
		skylat1_texture= loadTexture(context, gl, R.drawable.sky8lat1);
		// Fills the sky texture fields used by the parent map scene; this scene's sky has two side
		// layers and a top layer.
		skylat2_texture= loadTexture(context, gl, R.drawable.sky8lat2);
		skytop_texture=  loadTexture(context, gl, R.drawable.sky8top);
	}

	/*
	 * GESTION D'EVENEMENT
	 */

	@Override
	public void restart()
	{
		// A fresh scene with the same aircraft id, so wave and all eight fighters start over.
		load(new SceneInstantDogFight(aircraft_id));
	}
	
	@Override
	public void skip()//Non pas de skip possible
	{
		// Stays in this scene: replays the title, resets wave to 0 and respawns from a single
		// fighter when the title ends.
		loadMission1();
	}
	
	@Override
	public void loadBoundaries(Context context, AABB boundaries)
	{
		// The flight area limits come from the dogfight_aabb raw resource.
		boundaries.load(context, R.raw.dogfight_aabb);
	}
	
	/*
	 * FIN DE LA MISSION
	 */
	
	@Override
	public void loadDefeat(String msg, Targetable target)
	{
		// Every defeat goes straight to the results screen, whatever the message or target.
		loadResult();
	}
	
	/*
	 * CHARGEMENT DU SCENARIO
	 */
	
	@Override
	public int loadScenario(Context context)
	{
		//On charge les données de l'acteur joué
		initPlayer();
		// initPlayer must run first because it gives player its model, texture and inertia; this
		// line then places it at the scenario's start transform.
		player.initTransf(ScenarioDogFight.scn_player);
		// Bomb mode only lasts through the title; the title's end listener switches the HUD to gun
		// mode.
		hud.initMode(Hud.MODE_BOMB); //On affiche le HUD
		
		//Initialisation des avions ennemis
		fighter1= new Aircraft(this, fighter_object, fighter_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f); //Avion pilotable par l'IA ou par l'utilisateur
		// Slots alternate models: odd-numbered fighters use fighter_object and fighter_texture,
		// even-numbered ones use fighter2_object and fighter2_texture.
		fighter2= new Aircraft(this, fighter2_object, fighter2_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f); //Avion pilotable par l'IA ou par l'utilisateur
		
		fighter3= new Aircraft(this, fighter_object, fighter_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f); //Avion pilotable par l'IA ou par l'utilisateur
		fighter4= new Aircraft(this, fighter2_object, fighter2_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f); //Avion pilotable par l'IA ou par l'utilisateur
		
		fighter5= new Aircraft(this, fighter_object, fighter_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f); //Avion pilotable par l'IA ou par l'utilisateur
		fighter6= new Aircraft(this, fighter2_object, fighter2_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f); //Avion pilotable par l'IA ou par l'utilisateur
		
		fighter7= new Aircraft(this, fighter_object, fighter_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f); //Avion pilotable par l'IA ou par l'utilisateur
		fighter8= new Aircraft(this, fighter2_object, fighter2_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f); //Avion pilotable par l'IA ou par l'utilisateur
		
		// Each fighter gets its own AIAirSuperiority instance, and all of them target the player.
		fighter1.loadAIDefault(new AIAirSuperiority());
		fighter1.target(player);
		fighter2.loadAIDefault(new AIAirSuperiority());
		fighter2.target(player);
		fighter3.loadAIDefault(new AIAirSuperiority());
		fighter3.target(player);
		fighter4.loadAIDefault(new AIAirSuperiority());
		fighter4.target(player);
		fighter5.loadAIDefault(new AIAirSuperiority());
		fighter5.target(player);
		fighter6.loadAIDefault(new AIAirSuperiority());
		fighter6.target(player);
		fighter7.loadAIDefault(new AIAirSuperiority());
		fighter7.target(player);
		fighter8.loadAIDefault(new AIAirSuperiority());
		fighter8.target(player);
		
		//Lorsque tous les avions ont terminé leur vol, on lance une nouvelle vague
		OnEndListener on_fighter_ended=new OnEndListener(){
			@Override
			public void onEnd(Programmable p){
				// Fires whenever any fighter ends its flight. The next wave starts only when all
				// eight are disabled at once, so the last fighter of a wave to end triggers it.
				if(fighter1.enable==false && fighter2.enable==false && fighter3.enable==false && fighter4.enable==false
				&& fighter5.enable==false && fighter6.enable==false && fighter7.enable==false && fighter8.enable==false)
				respawnFighters();
			}};
		
		//Lors de la destruction d'un avion, l'HUD est mis à jour
		OnDestroyListener on_fighter_destroyed=new OnDestroyListener(){
			@Override
			public void onDestroy(Programmable p){
				// Moves the HUD marker to the next fighter still alive as soon as one is
				// destroyed.
				computeHud();
		}};
		
		// One listener instance is shared by all eight fighters, because it checks the whole pool
		// and not only p.
		fighter1.setOnEndListener(on_fighter_ended);
		fighter2.setOnEndListener(on_fighter_ended);
		fighter3.setOnEndListener(on_fighter_ended);
		fighter4.setOnEndListener(on_fighter_ended);
		fighter5.setOnEndListener(on_fighter_ended);
		fighter6.setOnEndListener(on_fighter_ended);
		fighter7.setOnEndListener(on_fighter_ended);
		fighter8.setOnEndListener(on_fighter_ended);
		
		fighter1.setOnDestroyListener(on_fighter_destroyed);
		fighter2.setOnDestroyListener(on_fighter_destroyed);
		fighter3.setOnDestroyListener(on_fighter_destroyed);
		fighter4.setOnDestroyListener(on_fighter_destroyed);
		fighter5.setOnDestroyListener(on_fighter_destroyed);
		fighter6.setOnDestroyListener(on_fighter_destroyed);
		fighter7.setOnDestroyListener(on_fighter_destroyed);
		fighter8.setOnDestroyListener(on_fighter_destroyed);
		
		//On charge la première mission
		loadMission1();
		return 12;
	}
	
	public void respawnFighters()
	{
		// fighter1 comes back in every wave; each slot's transform is reset to its scenario start
		// before respawn.
		fighter1.initTransf(ScenarioDogFight.scn_fighter1);
		fighter1.respawn();
		
		// Thresholds use wave before the increment below. Waves 0 to 2 send one fighter, waves 3
		// and 4 send two, waves 5 and 6 send three, and from wave 15 on all eight come.
		if(wave>2)
		{
			fighter2.initTransf(ScenarioDogFight.scn_fighter2);
			fighter2.respawn();
		}
		if(wave>4)
		{
			fighter3.initTransf(ScenarioDogFight.scn_fighter3);
			fighter3.respawn();
		}
		if(wave>6)
		{
			fighter4.initTransf(ScenarioDogFight.scn_fighter4);
			fighter4.respawn();
		}
		
		if(wave>8)
		{
			fighter5.initTransf(ScenarioDogFight.scn_fighter5);
			fighter5.respawn();
		}
		if(wave>10)
		{
			fighter6.initTransf(ScenarioDogFight.scn_fighter6);
			fighter6.respawn();
		}
		if(wave>12)
		{
			fighter7.initTransf(ScenarioDogFight.scn_fighter7);
			fighter7.respawn();
		}
		if(wave>14)
		{
			fighter8.initTransf(ScenarioDogFight.scn_fighter8);
			fighter8.respawn();
		}
		
		// Increment after spawning, then retarget the HUD to the first live fighter of the new
		// wave.
		wave++;
		computeHud();
	}
	
	public void computeHud()
	{
		// Marks the lowest-numbered fighter that is enabled and not destroyed; with none left the
		// HUD target is cleared with null.
		if(fighter1.enable && fighter1.destroyed==false)hud.target(fighter1);
		else if (fighter2.enable && fighter2.destroyed==false)hud.target(fighter2);
		else if (fighter3.enable && fighter3.destroyed==false)hud.target(fighter3);
		else if (fighter4.enable && fighter4.destroyed==false)hud.target(fighter4);
		else if (fighter5.enable && fighter5.destroyed==false)hud.target(fighter5);
		else if (fighter6.enable && fighter6.destroyed==false)hud.target(fighter6);
		else if (fighter7.enable && fighter7.destroyed==false)hud.target(fighter7);
		else if (fighter8.enable && fighter8.destroyed==false)hud.target(fighter8);
		else hud.target(null);
	}
	
	public void loadMission1()
	{
		// Resets the wave count so the dogfight restarts with fighter1 alone, both at first load
		// and after skip.
		wave=0;
		show_player=true;
		show_skip=false;
		camera=camera_player;
		
		effect=effect_title;
		effect.trigger_reset();
		// Each line is centred: x is width/2 minus half its scaled text length, and the three
		// lines sit at -60*fh, 0 and +60*fh from the vertical centre.
		effect_title.start(true, 250.0f, "DOGFIGHT" , width/2 - fw*text.getLength("DOGFIGHT")/2.0f  , height/2 - fh*text.getHeight()/2.0f - 60.0f*fh,
										"Survive the waves of" , width/2 - fw*text.getLength("Survive the waves of")/2.0f  , height/2 - fh*text.getHeight()/2.0f,
										"enemy fighters", width/2 - fw*text.getLength("enemy fighters")/2.0f  , height/2 - fh*text.getHeight()/2.0f + 60.0f*fh,false);
		// No enemy exists until the title effect ends: only then does the first wave spawn and the
		// HUD switch to gun mode.
		effect.setOnEndListener(new OnEndListener() {
				@Override
				public void onEnd(Programmable p) {
					respawnFighters();
					hud.setModeGun();
				}});
		
		// The engine sound starts along with the title, before any fighter is spawned.
		SoundServer.getSoundServer().startEngine(0.5f);
	}
	
/*
 * MOTEUR DE JEU
 */
	
	@Override
	public boolean checkCollision(float transx, float transy, float transz)
	{
		// Nothing in this scene blocks movement; findHeight also returns 0 for every point.
		return false;
	}
	
	@Override
	public float checkAirTarget(float dtime)
	{
		// -1 means the player hit nothing this frame. Fighters are tested in slot order and only
		// the first enabled one hit by the player takes damage; its distance is returned.
		float distance=-1;
		if(fighter1.enable && fighter1.hasHit(player))
		{
			fighter1.hit(dtime,true);distance=fighter1.distance;
		}
		else if(fighter2.enable && fighter2.hasHit(player))
		{
			fighter2.hit(dtime,true);distance=fighter2.distance;
		}
		else if(fighter3.enable && fighter3.hasHit(player))
		{
			fighter3.hit(dtime,true);distance=fighter3.distance;
		}
		else if(fighter4.enable && fighter4.hasHit(player))
		{
			fighter4.hit(dtime,true);distance=fighter4.distance;
		}
		else if(fighter5.enable && fighter5.hasHit(player))
		{
			fighter5.hit(dtime,true);distance=fighter5.distance;
		}
		else if(fighter6.enable && fighter6.hasHit(player))
		{
			fighter6.hit(dtime,true);distance=fighter6.distance;
		}
		else if(fighter7.enable && fighter7.hasHit(player))
		{
			fighter7.hit(dtime,true);distance=fighter7.distance;
		}
		else if(fighter8.enable && fighter8.hasHit(player))
		{
			fighter8.hit(dtime,true);distance=fighter8.distance;
		}
		
		return distance;
	}
	
	@Override
	public boolean checkBombTarget(Bomb bomb)
	{
		// Bombs never hit anything here.
		return false;
	}
	
	@Override
	public float findHeight(float px,float pz)
	{
		return 0.0f;
	}

	@Override
	public void computeObjectsMovements(float dtime)
	{
		// All eight slots are updated every frame, whether or not they were spawned in the current
		// wave.
		fighter1.computeMovement(dtime);
		fighter2.computeMovement(dtime);
		fighter3.computeMovement(dtime);
		fighter4.computeMovement(dtime);
		fighter5.computeMovement(dtime);
		fighter6.computeMovement(dtime);
		fighter7.computeMovement(dtime);
		fighter8.computeMovement(dtime);
	}
	
	@Override
	public void computeObjectsVisibilities(float dtime, Camera camera)
	{
		fighter1.computeVisibility(dtime, camera);
		fighter2.computeVisibility(dtime, camera);
		fighter3.computeVisibility(dtime, camera);
		fighter4.computeVisibility(dtime, camera);
		fighter5.computeVisibility(dtime, camera);
		fighter6.computeVisibility(dtime, camera);
		fighter7.computeVisibility(dtime, camera);
		fighter8.computeVisibility(dtime, camera);
	}
	
	@Override
	public void computeSceneriesVisibilites(float dtime, Camera camera)
	{
	}

	@Override
	public void drawGround(GL11 gl)
	{
		//Le sol est toujours affiché
		//On affiche les sols

		gl.glEnable(GL11.GL_FOG);
		// The main tile is drawn with fog; fog is then turned off for the nine other tiles. Each
		// draw uses the loaded object's size as its index count and its offset into the element
		// buffer.
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTileMain_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTileMain.size, GL11.GL_UNSIGNED_SHORT, groundTileMain.offset);
		gl.glDisable(GL11.GL_FOG);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile00_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile00.size, GL11.GL_UNSIGNED_SHORT, groundTile00.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile10_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile10.size, GL11.GL_UNSIGNED_SHORT, groundTile10.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile20_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile20.size, GL11.GL_UNSIGNED_SHORT, groundTile20.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile01_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile01.size, GL11.GL_UNSIGNED_SHORT, groundTile01.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile11_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile11.size, GL11.GL_UNSIGNED_SHORT, groundTile11.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile21_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile21.size, GL11.GL_UNSIGNED_SHORT, groundTile21.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile02_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile02.size, GL11.GL_UNSIGNED_SHORT, groundTile02.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile12_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile12.size, GL11.GL_UNSIGNED_SHORT, groundTile12.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, groundTile22_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, groundTile22.size, GL11.GL_UNSIGNED_SHORT, groundTile22.offset);
	}

	@Override
	public void drawScenery(GL11 gl, float dtime, Camera camera) 
	{
	}

	@Override
	public void drawObjects(GL11 gl, float dtime, Camera camera)
	{
		// All eight slots are drawn each frame in slot order, after the ground.
		fighter1.draw(gl,dtime, camera);
		fighter2.draw(gl,dtime, camera);
		fighter3.draw(gl,dtime, camera);
		fighter4.draw(gl,dtime, camera);
		fighter5.draw(gl,dtime, camera);
		fighter6.draw(gl,dtime, camera);
		fighter7.draw(gl,dtime, camera);
		fighter8.draw(gl,dtime, camera);
	}
}
