/*
 * Runs a bomber-escort mission. It loads the map, the player fighter, one wingman, five enemy
 * fighters and three bombers, plays a two-part intro animation, and then drives the fight through
 * a single timer and several destroy listeners. Each enemy wave is spawned around the player.
 * Every destruction recomputes what the HUD, wingman, bombers and enemies aim at. The shared
 * counter zero_respawned decides when bombs are dropped and when the mission is won, and losing
 * every bomber ends it in defeat. Each frame runs separate movement, visibility and drawing passes
 * over the same fixed set of aircraft and bomb groups.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class SceneTokyo extends SceneMap
{
	/**
	 * Texture ids returned by loadTexture, kept so unloadTextures can delete them.
	 */
	private int gm_texture, mustang_texture, b29_texture, zero_texture;
	/**
	 * Meshes filled by loadObjects; gm is the ground mesh whose size and offset drawGround passes
	 * to glDrawElements.
	 */
	private Object gm, mustang_object, b29_object, zero_object, dbomb_object;

	/**
	 * Two intro sequences that loadIntro plays back to back; both drive camera_animated.
	 */
	private Animation	anim_intro1 = new Animation();
	private Animation	anim_intro2 = new Animation();
	
	private AircraftBomber	b29_1, b29_2, b29_3;
	private Aircraft 		wing1, zero1, zero2, zero3, zero4, zero5;
	
	private OnTriggerListener	on_zero_respawn_timer;
	private OnTriggerListener	on_bomb_away_timer;
	
	private OnDestroyListener	on_bomber_destroyed;
	private OnDestroyListener	on_zero_destroyed;
	
	/**
	 * One box per bomber, all loaded from the same resource, because computeObjectsMovements moves
	 * each box to its own bomber every frame.
	 */
	private AABB b29_1_aabb = new AABB();
	private AABB b29_2_aabb = new AABB();
	private AABB b29_3_aabb = new AABB();
	
	/**
	 * Scratch position that respawnZeros refills for each of the five enemy fighters.
	 */
	private	float[] tr = {0, 0, 0, 0};

	/**
	 * Waves spawned since loadMission1; clearing wave 3 or 6 triggers a bomb run, and reaching 7
	 * ends the mission in victory.
	 */
	private int zero_respawned;
	
	private DroppedBombs	dbomb1, dbomb2, dbomb3;
	
	public SceneTokyo()
	{
		// The constructor only hides the bomb display; all mission setup happens in loadScenario.
		show_bomb = false;
	}
	
	public void unloadTextures(GL11 gl)
	{
		deleteTexture(gl, gm_texture);
		deleteTexture(gl, mustang_texture);
		deleteTexture(gl, b29_texture);
		deleteTexture(gl, zero_texture);
	}
	
	public void loadBgColor()
	{
		// Fog and background share one color so the ground fades into the sky; fog starts at the
		// camera and is complete at distance 350.
		fog_red = 95.0f;
		fog_green = 125.0f;
		fog_blue = 163.0f;		
		
		bg_red = 95.0f;
		bg_green = 125.0f;
		bg_blue = 163.0f;		
		
		fog_start = 0.0f;
		fog_end = 350.0f;		
	}
	
	/**
	 * loadScenario hands these meshes to the aircraft it builds, so they must be loaded first.
	 */
	public void loadObjects(Context context)
	{
		mustang_object = loadObject(context, R.raw.mustang_obj);
		b29_object = loadObject(context, R.raw.b29_obj);
		zero_object = loadObject(context, R.raw.zero_obj);
		dbomb_object = loadObject(context, R.raw.dbomb_obj);
		gm = loadObject(context, R.raw.tokyom_obj);
		
		b29_1_aabb.load(context, R.raw.b29_aabb);
		b29_2_aabb.load(context, R.raw.b29_aabb);
		b29_3_aabb.load(context, R.raw.b29_aabb);
	}
	
	public void loadTextures(Context context, GL11 gl)
	{
		gm_texture = loadTexture(context, gl, R.drawable.tokyom);
		mustang_texture = loadTexture(context, gl, R.drawable.mustang);
		b29_texture = loadTexture(context, gl, R.drawable.b29);
		zero_texture = loadTexture(context, gl, R.drawable.zero);
	}

    public void loadSky(Context context, GL11 gl)
    {
    	skylat1_texture = loadTexture(context, gl, R.drawable.sky5lat1);
        skylat2_texture = loadTexture(context, gl, R.drawable.sky5lat2);
        skytop_texture = loadTexture(context, gl, R.drawable.sky5top);
    }
    
    private void computeZeroTarget()
    {
    	// Picks the first bomber that is enabled and not destroyed, checking 1, 2, 3 in order, and
    	// sends enemy fighters 1 to 3 after it; fighters 4 and 5 keep the player as target.
    	Targetable t = null;
    	
    	if (b29_1.enable && !b29_1.destroyed)
    		t = b29_1;
    	else if (b29_2.enable && !b29_2.destroyed)
    		t = b29_2;
    	else if (b29_3.enable && !b29_3.destroyed)
    		t = b29_3;
    	
    	if (t != null)
    	{
    		zero1.target(t);
    		zero2.target(t);
    		zero3.target(t);
    	}
    	else
    	{
    		// No bomber is left, so the timer, the title effect and every aircraft are reset
    		// before defeat is shown, so that a pending wave or bomb run does not start.
    		timer.trigger_reset();
    		effect.stop();
    		
    		zero1.trigger_reset();
    		zero2.trigger_reset();
    		zero3.trigger_reset();
    		zero4.trigger_reset();
    		zero5.trigger_reset();
    		
    		b29_1.trigger_reset();
    		b29_2.trigger_reset();
    		b29_3.trigger_reset();
    		
    		// loadDefeat receives the first bomber that is still enabled, even if destroyed, or
    		// the player when none is enabled.
    		if (b29_1.enable)
    			loadDefeat("Bombers destroyed", b29_1);
    		else if (b29_2.enable)
    			loadDefeat("Bombers destroyed", b29_2);
    		else if (b29_3.enable)
    			loadDefeat("Bombers destroyed", b29_3);
    		else
    			loadDefeat("Bombers destroyed", player);
    	}
    }
    
    private void computeB29Target()
    {
    	// Aims all three bombers at the first living enemy fighter, checking 1 to 5; when none is
    	// alive, the bombers keep their previous target.
    	Targetable t = null;
    	
    	if (zero1.enable && !zero1.destroyed)
    		t = zero1;
    	else if (zero2.enable && !zero2.destroyed)
    		t = zero2;
    	else if (zero3.enable && !zero3.destroyed)
    		t = zero3;
    	else if (zero4.enable && !zero4.destroyed)
    		t = zero4;
    	else if (zero5.enable && !zero5.destroyed)
    		t = zero5;
    	
    	if (t != null)
    	{
    		b29_1.target(t);
    		b29_2.target(t);
    		b29_3.target(t);
    	}

    }
    
    public void computeHudTarget()
    {
    	// Runs after each wave spawn and each enemy fighter loss. respawnZeros raises the counter
    	// before calling here, so spawning the seventh wave wins at once and six waves must be
    	// cleared.
    	if (zero_respawned >= 7)
    	{
    		timer.trigger_reset();
    		effect.stop();
    		
    		zero1.trigger_reset();
    		zero2.trigger_reset();
    		zero3.trigger_reset();
    		zero4.trigger_reset();
    		zero5.trigger_reset();
    		
    		b29_1.trigger_reset();
    		b29_2.trigger_reset();
    		b29_3.trigger_reset();
    		
    		loadVictory();
    	}
    	else
    	{
	    	// Same first-alive search as computeB29Target; the HUD and the wingman follow this
	    	// fighter, and a null result clears their target.
	    	Targetable t = null;
	    	
	    	if (zero1.enable && !zero1.destroyed)
	    		t = zero1;
	    	else if (zero2.enable && !zero2.destroyed)
	    		t = zero2;
	    	else if (zero3.enable && !zero3.destroyed)
	    		t = zero3;
	    	else if (zero4.enable && !zero4.destroyed)
	    		t = zero4;
	    	else if (zero5.enable && !zero5.destroyed)
	    		t = zero5;
	    	
	    	hud.target(t);
	    	wing1.target(t);
	    	
	    	// Wave cleared. After wave 3 or 6 the next timer event is a bomb run, otherwise
	    	// another wave. For example, clearing wave 3 calls bombsAway after 15 s, which then
	    	// schedules wave 4 after another 15 s.
	    	if (t == null)
	    	{
	    		// wait for zeros in 15 seconds
	    		if (zero_respawned == 3 || zero_respawned == 6)
	    			timer.start(15000, on_bomb_away_timer);
	    		else
	    			timer.start(15000, on_zero_respawn_timer);
	    	}
    	}
    }
    
    public void respawnZeros()
    {
    	// Shows the incoming title, centered horizontally from the text length times fw and raised
    	// by fh*60 above the vertical center.
    	effect = effect_title;
		effect.trigger_reset();
		effect_title.start(true, 150.0f, "Zeros Incoming", 
				width/2 - fw*text.getLength("Zeros Incoming")/2, height/2-fh*(text.getHeight())/2 - fh*60.0f, 
				null, 0.0f, 0.0f,
				null, 0.0f, 0.0f, false);

		// Each fighter spawns at a fixed offset from the player's current position; an offset of
		// (100, 20, -300) with the player at (0, 50, 0) gives (100, 70, -300).
		tr[0] = ScenarioTokyo.scn_zero1[0] + player.x;
		tr[1] = ScenarioTokyo.scn_zero1[1] + player.y;
		tr[2] = ScenarioTokyo.scn_zero1[2] + player.z;
		zero1.initTransf(tr);
		zero1.respawn();
		
		tr[0] = ScenarioTokyo.scn_zero2[0] + player.x;
		tr[1] = ScenarioTokyo.scn_zero2[1] + player.y;
		tr[2] = ScenarioTokyo.scn_zero2[2] + player.z;
		zero2.initTransf(tr);
		zero2.respawn();
		
		tr[0] = ScenarioTokyo.scn_zero3[0] + player.x;
		tr[1] = ScenarioTokyo.scn_zero3[1] + player.y;
		tr[2] = ScenarioTokyo.scn_zero3[2] + player.z;
		zero3.initTransf(tr);
		zero3.respawn();
		
		tr[0] = ScenarioTokyo.scn_zero4[0] + player.x;
		tr[1] = ScenarioTokyo.scn_zero4[1] + player.y;
		tr[2] = ScenarioTokyo.scn_zero4[2] + player.z;
		zero4.initTransf(tr);
		zero4.respawn();
		
		tr[0] = ScenarioTokyo.scn_zero5[0] + player.x;
		tr[1] = ScenarioTokyo.scn_zero5[1] + player.y;
		tr[2] = ScenarioTokyo.scn_zero5[2] + player.z;
		zero5.initTransf(tr);
		zero5.respawn();

		zero_respawned++;
		// Targets are recomputed only after all five fighters are respawned, so every search sees
		// the new wave.
		computeHudTarget();
		computeB29Target();
		computeZeroTarget();
    }
    
    public void bombsAway()
	{
    	effect = effect_title;
		effect.trigger_reset();
		effect_title.start(true, 150.0f, "Bombs Away", 
				width/2 - fw*text.getLength("Bombs Away")/2, height/2-fh*(text.getHeight())/2 - fh*60.0f, 
				null, 0.0f, 0.0f,
				null, 0.0f, 0.0f, false);
		
		// Only bombers that are enabled and alive release bombs, each starting from its bomber's
		// current position.
		if (b29_1.enable && !b29_1.destroyed)
			dbomb1.respawn(b29_1.x, b29_1.y, b29_1.z);
		if (b29_2.enable && !b29_2.destroyed)
			dbomb2.respawn(b29_2.x, b29_2.y, b29_2.z);
		if (b29_3.enable && !b29_3.destroyed)
			dbomb3.respawn(b29_3.x, b29_3.y, b29_3.z);
		
		// wait for zeros in 15 seconds
		timer.start(15000, on_zero_respawn_timer);
	}
    
    public void loadNextMission()
    {
    	// Finishing this mission returns to the menu scene.
    	load(new SceneMenu());
    }
    
	public void restart()
	{
		// Restart builds a fresh scene, so aircraft, listeners and counters all start over.
		load(new SceneTokyo());
	}
	
	public void skip()
	{
		// Skipping the intro jumps straight to the mission start.
		loadMission1();
	}
	
	public void loadBoundaries(Context context, AABB boundaries)
	{
		boundaries.load(context, R.raw.tokyo_aabb);
	}
	
	public int loadScenario(Context context)
	{	
		// Builds every actor from the meshes and textures loaded earlier; the player and the
		// wingman share the fighter mesh, and the wingman follows the player through its AI.
		player.init(mustang_object, mustang_texture, 0.05f, 0.7f, false);
		player.initTransf(ScenarioTokyo.scn_player);

		wing1 =  new Aircraft(this, mustang_object, mustang_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		AIAttackOrFollow aiw = new AIAttackOrFollow();
		aiw.follow(player);
		wing1.loadAIDefault(aiw);
		
		zero1 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		zero1.loadAIDefault(new AIAirSuperiority());
		zero2 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		zero2.loadAIDefault(new AIAirSuperiority());
		zero3 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		zero3.loadAIDefault(new AIAirSuperiority());
		zero4 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		zero4.loadAIDefault(new AIAirSuperiority());
		zero5 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		zero5.loadAIDefault(new AIAirSuperiority());
		
		// Bombers fly straight from their scenario start positions and are aimed at enemy fighter
		// 1 from the start.
		b29_1 = new AircraftBomber(this, b29_object, b29_texture, bullets_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.02f);
		b29_1.initTransf(ScenarioTokyo.scn_b29_1);
		b29_1.loadAIDefault(new AIStraightFlight());
		b29_1.target(zero1);
		b29_1.respawn();
		b29_2 = new AircraftBomber(this, b29_object, b29_texture, bullets_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.02f);
		b29_2.initTransf(ScenarioTokyo.scn_b29_2);
		b29_2.loadAIDefault(new AIStraightFlight());
		b29_2.target(zero1);
		b29_2.respawn();
		b29_3 = new AircraftBomber(this, b29_object, b29_texture, bullets_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.02f);
		b29_3.initTransf(ScenarioTokyo.scn_b29_3);
		b29_3.loadAIDefault(new AIStraightFlight());
		b29_3.target(zero1);
		b29_3.respawn();
		
		// Fighters 4 and 5 hunt the player for the whole mission, because computeZeroTarget
		// retargets only fighters 1 to 3.
		zero4.target(player);
		zero5.target(player);

		// Losing an enemy fighter retargets the HUD, the wingman and the bombers, and may schedule
		// the next wave or bomb run.
		on_zero_destroyed = new OnDestroyListener() 
		{
				public void onDestroy(Programmable p) 
				{
					computeHudTarget();
					computeB29Target();
				}
		};
		
		zero1.setOnDestroyListener(on_zero_destroyed);
		zero2.setOnDestroyListener(on_zero_destroyed);
		zero3.setOnDestroyListener(on_zero_destroyed);
		zero4.setOnDestroyListener(on_zero_destroyed);
		zero5.setOnDestroyListener(on_zero_destroyed);
		
		// Losing a bomber retargets the enemy fighters or, when no bomber is left, ends the
		// mission in defeat.
		on_bomber_destroyed = new OnDestroyListener()
		{
			public void onDestroy(Programmable p)
			{
				computeZeroTarget();
			}
		};
		
		// Both timer listeners are handed to timer.start, which chains waves and bomb runs one
		// after another.
		on_zero_respawn_timer = new OnTriggerListener()
    	{
			public void onTrigger(Programmable p)
			{
				respawnZeros();
			}
    	};
    	
    	on_bomb_away_timer = new OnTriggerListener()
    	{
			public void onTrigger(Programmable p)
			{
				bombsAway();
			}
    	};
		
		b29_1.setOnDestroyListener(on_bomber_destroyed);
		b29_2.setOnDestroyListener(on_bomber_destroyed);
		b29_3.setOnDestroyListener(on_bomber_destroyed);
		
		// Initial targets are set only once all listeners exist.
		computeB29Target();
		computeZeroTarget();
				
		hud.initMode(Hud.MODE_GUNS);
		
    	// loadIntro takes over the camera and hides the HUD until the intro ends in loadMission1.
    	loadIntro();
    	
    	// One bomb group per bomber; bombsAway releases each group from its bomber's position.
    	dbomb1 = new DroppedBombs(dbomb_object, fire_texture);
    	dbomb1.setBomber(b29_1, 5.0f);
    	dbomb2 = new DroppedBombs(dbomb_object, fire_texture);
    	dbomb2.setBomber(b29_2, 0.0f);
    	dbomb3 = new DroppedBombs(dbomb_object, fire_texture);
    	dbomb3.setBomber(b29_3, 15.0f);
    	
    	// Each intro animation is bound to the animated camera and to the renderables at its slot
    	// indices.
    	anim_intro1.load(context, R.raw.tokyo_anim_intro_anm);
    	anim_intro1.setCamera(camera_animated);
    	anim_intro1.setRenderable(0, b29_1);
    	anim_intro1.setRenderable(1, b29_1);
    	anim_intro1.setRenderable(2, b29_1);
    	
    	anim_intro2.load(context, R.raw.tokyo_anim_intro2_anm);
    	anim_intro2.setCamera(camera_animated);
    	anim_intro2.setRenderable(0, b29_1);
    	anim_intro2.setRenderable(1, b29_1);
    	anim_intro2.setRenderable(2, b29_1);
    	anim_intro2.setRenderable(3, wing1);
    	anim_intro2.setRenderable(4, wing1);
    		
		return 11;
	}

	/**
	 * Runs the intro as a callback chain: the title effect's trigger starts the first animation,
	 * its end starts the second, and the second's end calls loadMission1; the player stays hidden
	 * and the HUD off until then.
	 */
	public void loadIntro()
	{
		anim = anim_intro1;
		camera = camera_animated;
		show_player = false;
		
		hud.off();
		
		effect = effect_title;
		effect_title.start(true, 200.0f, "TOKYO", 
				width/2 - fw*text.getLength("TOKYO")/2, height/2-fh*(text.getHeight())/2 - fh*30.0f, 
				"August 6th 1945", width/2 - fw*text.getLength("August 6th 1945")/2, height/2-fh*(text.getHeight())/2 + fh*30.0f, 
				null, 0.0f, 0.0f, true);
		effect.setOnTriggerListener(new OnTriggerListener()
		{
			public void onTrigger(Programmable p)
			{
				// The skip option appears only once the animation is playing.
				anim.start();
				SoundServer.getSoundServer().startEngine(0.3f);
				show_skip = true;
				
				anim.setOnEndListener(new OnEndListener()
				{
					public void onEnd(Programmable p)
					{
						anim = anim_intro2;
						anim.start();
						SoundServer.getSoundServer().startEngine(0.7f);
						
						anim.setOnEndListener(new OnEndListener()
						{
							public void onEnd(Programmable p)
							{
								loadMission1();
							}
						});
					}
				});
			}
		});

	}
	
	public void loadMission1()
	{			
		// Entered after the intro or from skip. It restores the player camera, resets the wave
		// counter, respawns the bombers and the wingman, and schedules the first wave after 10 s.
		show_skip = false;
		show_player = true;
		
    	camera = camera_player;
    	
    	zero_respawned = 0;
    	
		wing1.initTransf(ScenarioTokyo.scn_wing1);
		
		effect = effect_title;
		effect.trigger_reset();
		effect_title.start(true, 200.0f, "PRIMARY OBJECTIVE", 
				width/2 - fw*text.getLength("PRIMARY OBJECTIVE")/2, height/2-fh*(text.getHeight())/2 - fh*60.0f, 
				"Protect the B29", width/2 - fw*text.getLength("Protect the B29")/2, height/2-fh*(text.getHeight())/2, 
				"Superfortresses", width/2 - fw*text.getLength("Superfortresses")/2, height/2-fh*(text.getHeight())/2 + fh*60.0f, false);

		hud.setModeGun();
		// No enemy fighter is up yet, so the HUD starts with no target.
		hud.target(null);
		b29_1.respawn();
		b29_2.respawn();
		b29_3.respawn();
		wing1.respawn();
		
		timer.start(10000, on_zero_respawn_timer);

		SoundServer.getSoundServer().startEngine(0.5f);
	}
	
 	/**
 	 * Returns true when the point lies inside any bomber. A sphere of radius 4 around the bomber
 	 * is tested first as a cheap filter, then the box that computeObjectsMovements moved to that
 	 * bomber.
 	 */
 	public boolean checkCollision(float x, float y, float z)
	{
		if (Utils.pointSphereIntersection(x, y, z, b29_1.x, b29_1.y, b29_1.z, 4))
			if (b29_1_aabb.pointIntersection(x, y, z))
				return true;
		
		if (Utils.pointSphereIntersection(x, y, z, b29_2.x, b29_2.y, b29_2.z, 4))
			if (b29_2_aabb.pointIntersection(x, y, z))
				return true;
		
		if (Utils.pointSphereIntersection(x, y, z, b29_3.x, b29_3.y, b29_3.z, 4))
			if (b29_3_aabb.pointIntersection(x, y, z))
				return true;		
		
		return false;
	}

	/**
	 * Per call, only the first enabled fighter (checking 1 to 5) for which hasHit(player) holds
	 * takes damage; its distance is returned, or -1 when none was hit.
	 */
	public float checkAirTarget(float dtime)
	{
		float distance = -1.0f;
		if (zero1.enable && zero1.hasHit(player))
		{
			zero1.hit(dtime, true);
			distance = zero1.distance;
		}
		else if (zero2.enable && zero2.hasHit(player))
		{
			zero2.hit(dtime, true);
			distance = zero2.distance;
		}
		else if (zero3.enable && zero3.hasHit(player))
		{
			zero3.hit(dtime, true);
			distance = zero3.distance;
		}
		else if (zero4.enable && zero4.hasHit(player))
		{
			zero4.hit(dtime, true);
			distance = zero4.distance;
		}
		else if (zero5.enable && zero5.hasHit(player))
		{
			zero5.hit(dtime, true);
			distance = zero5.distance;
		}
		return distance;
	}

	public boolean checkBombTarget(Bomb bomb)
	{
		// Bombs never score a hit in this mission.
		return false;
	}

	public float findHeight(float x, float z)
	{
		// The ground is treated as flat at height 0.
		return 0.0f;
	}

	public void computeObjectsMovements(float dtime)
	{
		wing1.computeMovement(dtime);
		zero1.computeMovement(dtime);
		zero2.computeMovement(dtime);
		zero3.computeMovement(dtime);
		zero4.computeMovement(dtime);
		zero5.computeMovement(dtime);
		b29_1.computeMovement(dtime);
		b29_2.computeMovement(dtime);
		b29_3.computeMovement(dtime);
		
		// Boxes are moved after the bombers so that checkCollision tests against this frame's
		// positions.
		b29_1_aabb.transf(b29_1.x, b29_1.y, b29_1.z);
		b29_2_aabb.transf(b29_2.x, b29_2.y, b29_2.z);
		b29_3_aabb.transf(b29_3.x, b29_3.y, b29_3.z);
		
		dbomb1.computeMovement(dtime);
		dbomb2.computeMovement(dtime);
		dbomb3.computeMovement(dtime);
	}

	public void computeObjectsVisibilities(float dtime, Camera camera)
	{
		wing1.computeVisibility(dtime, camera);
		zero1.computeVisibility(dtime, camera);
		zero2.computeVisibility(dtime, camera);
		zero3.computeVisibility(dtime, camera);
		zero4.computeVisibility(dtime, camera);
		zero5.computeVisibility(dtime, camera);
		b29_1.computeVisibility(dtime, camera);
		b29_2.computeVisibility(dtime, camera);
		b29_3.computeVisibility(dtime, camera);
		
		dbomb1.computeVisibility(dtime, camera);
		dbomb2.computeVisibility(dtime, camera);
		dbomb3.computeVisibility(dtime, camera);
	}
	
	public void computeSceneriesVisibilites(float dtime, Camera camera)
	{
	
	}

	public void drawGround(GL11 gl)
	{
    	// Fog is on only for the ground mesh and is switched off again, so it does not stay
    	// enabled for whatever is drawn next.
    	gl.glEnable(GL11.GL_FOG);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, gm_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, gm.size, GL11.GL_UNSIGNED_SHORT, gm.offset);
		
		gl.glDisable(GL11.GL_FOG);
	}

	public void drawScenery(GL11 gl, float dtime, Camera camera)
	{
	}

	public void drawObjects(GL11 gl, float dtime, Camera camera)
	{
		wing1.draw(gl, dtime, camera);
		zero1.draw(gl, dtime, camera);
		zero2.draw(gl, dtime, camera);
		zero3.draw(gl, dtime, camera);
		zero4.draw(gl, dtime, camera);
		zero5.draw(gl, dtime, camera);
		b29_1.draw(gl, dtime, camera);
		b29_2.draw(gl, dtime, camera);
		b29_3.draw(gl, dtime, camera);
		
		dbomb1.draw(gl, dtime, camera);
		dbomb2.draw(gl, dtime, camera);
		dbomb3.draw(gl, dtime, camera);
	}

}
