/*
 * Builds and runs one map scene: it loads meshes, textures, a height map and bounding boxes,
 * creates a fixed set of enemy aircraft, ships, tanks and two airfields, and scripts the play
 * through listener callbacks. loadObjects and loadTextures must run before loadScenario, which
 * passes their results to the unit constructors and ends by calling loadIntro. The intro chains
 * three camera animations and then calls loadMission1. Later stages follow one another:
 * loadMission1 runs three dive-bomber waves, loadMission2 sets up the ships, loadMission3 runs two
 * tank assaults, and then loadVictory. loadDefeat is called when airfield1's life reaches zero.
 * Per-frame methods move, cull, collide and draw the same units through inherited state such as
 * hud, player, anim, camera and effect.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

/**
 * Each unit is a named field rather than a list entry, so adding a unit means touching every
 * per-frame method below as well as the loaders.
 */
public class SceneGuadalcanal extends SceneMap
{
	/**
	 * Played back to back by loadIntro in the order anim_battleship, anim_ground, anim_intro;
	 * loadScenario loads each one and assigns its renderables.
	 */
	private Animation anim_battleship = new Animation();
	private Animation anim_ground = new Animation();
	private Animation anim_intro = new Animation();
	
	/**
	 * Mesh and texture-id pairs filled by loadObjects and loadTextures and handed to the unit
	 * constructors in loadScenario.
	 */
	private Object zero_object;
	private int zero_texture;
	private Object dauntless_object;
	private int dauntless_texture;
	private Object val_object;
	private int val_texture;
    
    private Object tank_object;
    private Object tank_burned_object;
    private Object tank2_object;
	
	/**
	 * zero1 and zero2 get AIAirSuperiority and aim at the player; val1 to val3 get AIDiveBomb and
	 * aim at airfield1.
	 */
	private Aircraft zero1;
	private Aircraft zero2;
	private Aircraft val1;
	private Aircraft val2;
	private Aircraft val3;
	
    /**
     * tank1 to tank5 are Vehicles aimed at points on airfield1 and start firing in loadMission3;
     * tank6 and tank7 are VehicleAA units aimed at the player.
     */
    protected Vehicle tank1;
    protected Vehicle tank2;
    protected Vehicle tank3;
    protected Vehicle tank4;
    protected Vehicle tank5;
    protected VehicleAA tank6;
    protected VehicleAA tank7;
    
    /**
     * Ground meshes drawn by drawGround: each of the twelve gXY meshes pairs with the gXY_texture
     * of the same name, and gm and gw are drawn after them.
     */
    private Object g00;
    private Object g10;
    private Object g20;
    private Object g30;
    private Object g01;
    private Object g11;
    private Object g21;
    private Object g31;
    private Object g02;
    private Object g12;
    private Object g22;
    private Object g32;
    private Object gm;
    private Object gw;
    
    private int g00_texture;
    private int g10_texture;
    private int g20_texture;
    private int g30_texture;
    private int g01_texture;
    private int g11_texture;
    private int g21_texture;
    private int g31_texture;
    private int g02_texture;
    private int g12_texture;
    private int g22_texture;
    private int g32_texture;
    private int gw_texture;
    
    private Object airfield1_object;
    private Object airfield2_object;

    private Ship dd1;
    private Ship dd2;
    private Ship dd3;
    
    private Object dd_object;
    
    private BattleShip hiei;

    private Object hiei_object;
    private Object hiei_shell_object;
	
	protected SceneryAirfield airfield1;
	protected Scenery airfield2;

    /**
     * Backs findHeight; filled in loadObjects.
     */
    private HeightMap heightmap = new HeightMap();
    /**
     * Loaded in loadObjects, then given airfield1's position in loadScenario; checkCollision uses
     * it for the fine test against the airfield.
     */
    private AABB airfield1_aabb = new AABB();

    private int ship_texture;
    private int scenery_texture;

    /* missions */
    
    private int mission1_waves = 0;
    /**
     * Counts how many times loadMission3 has run; loadIntro resets it to 0, and a value of 2 when
     * the last tank of a batch falls ends the map in victory.
     */
    private int mission3_count = 0;
    
    /* render */
    
	public void unloadTextures(GL11 gl)
	{
		// Deletes each texture id that loadTextures created, so the two lists must stay in step
		// when a texture is added or removed.
		deleteTexture(gl, g00_texture);
		deleteTexture(gl, g10_texture);
		deleteTexture(gl, g20_texture);
		deleteTexture(gl, g30_texture);
		deleteTexture(gl, g01_texture);
		deleteTexture(gl, g11_texture);
		deleteTexture(gl, g21_texture);
		deleteTexture(gl, g31_texture);
		deleteTexture(gl, g02_texture);
		deleteTexture(gl, g12_texture);
		deleteTexture(gl, g22_texture);
		deleteTexture(gl, g32_texture);
		deleteTexture(gl, gw_texture);
		deleteTexture(gl, zero_texture);
		deleteTexture(gl, dauntless_texture);
		deleteTexture(gl, val_texture);
		deleteTexture(gl, ship_texture);
		deleteTexture(gl, scenery_texture);
	}

    public void loadBgColor()
    {
        // Fills the inherited fog and background colour channels used by the scene's rendering.
        fog_red = 185.0f;
        fog_green = 195.0f;
        fog_blue = 208.0f;
        
        bg_red = 93.0f;
        bg_green = 82.0f;
        bg_blue = 76.0f;
    }

	public void loadObjects(Context context)
	{
		// Must run before loadScenario, because every constructor there takes one of these mesh
		// fields.
		zero_object = loadObject(context, R.raw.zero_obj);
		dauntless_object = loadObject(context, R.raw.dauntless_obj);
		val_object = loadObject(context, R.raw.val_obj);
		tank_object = loadObject(context, R.raw.tank_obj);
		tank_burned_object = loadObject(context, R.raw.tank_burned_obj);
		tank2_object = loadObject(context, R.raw.tank2_obj);
		hiei_object = loadObject(context, R.raw.hiei_obj);
		dd_object = loadObject(context, R.raw.destroyer_jap_obj);
		hiei_shell_object = loadObject(context, R.raw.hiei_shell_obj);
        
        // The height map loaded here answers findHeight for any x, z queried by the rest of the
        // scene.
        heightmap.load(context, R.raw.guadalcanal_hgm, 32, 88);

		g00 = loadObject(context, R.raw.guadalcanal00_obj);
		g10 = loadObject(context, R.raw.guadalcanal10_obj);
		g20 = loadObject(context, R.raw.guadalcanal20_obj);
		g30 = loadObject(context, R.raw.guadalcanal30_obj);
		g01 = loadObject(context, R.raw.guadalcanal01_obj);
		g11 = loadObject(context, R.raw.guadalcanal11_obj);
		g21 = loadObject(context, R.raw.guadalcanal21_obj);
		g31 = loadObject(context, R.raw.guadalcanal31_obj);
		g02 = loadObject(context, R.raw.guadalcanal02_obj);
		g12 = loadObject(context, R.raw.guadalcanal12_obj);
		g22 = loadObject(context, R.raw.guadalcanal22_obj);
		g32 = loadObject(context, R.raw.guadalcanal32_obj);
		gm = loadObject(context, R.raw.guadalcanalm_obj);
		gw = loadObject(context, R.raw.guadalcanalw_obj);
        
        airfield1_object = loadObject(context, R.raw.airfield1_obj);
        airfield2_object = loadObject(context, R.raw.airfield1_2_obj);
        
        // Only loaded here; it cannot be placed yet because airfield1 is created and positioned
        // later, in loadScenario.
        airfield1_aabb.load(context, R.raw.airfield1_aabb);
	}

	public void loadTextures(Context context, GL11 gl)
	{
		// The returned ids are stored for the constructors in loadScenario, so this also has to
		// run before loadScenario.
		g00_texture = loadTexture(context, gl, R.drawable.guadalcanal00);
		g10_texture = loadTexture(context, gl, R.drawable.guadalcanal10);
		g20_texture = loadTexture(context, gl, R.drawable.guadalcanal20);
		g30_texture = loadTexture(context, gl, R.drawable.guadalcanal30);
		g01_texture = loadTexture(context, gl, R.drawable.guadalcanal01);
		g11_texture = loadTexture(context, gl, R.drawable.guadalcanal11);
		g21_texture = loadTexture(context, gl, R.drawable.guadalcanal21);
		g31_texture = loadTexture(context, gl, R.drawable.guadalcanal31);
		g02_texture = loadTexture(context, gl, R.drawable.guadalcanal02);
		g12_texture = loadTexture(context, gl, R.drawable.guadalcanal12);
		g22_texture = loadTexture(context, gl, R.drawable.guadalcanal22);
		g32_texture = loadTexture(context, gl, R.drawable.guadalcanal32);
		gw_texture = loadTexture(context, gl, R.drawable.watertile1);
		zero_texture = loadTexture(context, gl, R.drawable.zero);
		dauntless_texture = loadTexture(context, gl, R.drawable.dauntless);
		val_texture = loadTexture(context, gl, R.drawable.val);
        // ship_texture is shared by hiei and all three destroyers; scenery_texture is used by
        // every tank and is bound in drawScenery for both airfields.
        ship_texture = loadTexture(context, gl, R.drawable.yorktown);
        scenery_texture = loadTexture(context, gl, R.drawable.guadalcanal_scenery);
	}

    public void loadSky(Context context, GL11 gl)
    {
		// Fills the inherited sky texture fields.
		skylat1_texture = loadTexture(context, gl, R.drawable.sky1lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky1lat2);
		skytop_texture = loadTexture(context, gl, R.drawable.sky1top);
    }

    /* intro */

    public void loadIntro()
    {
        // Both counters are reset here, so the waves and the tank batches count from zero again
        // whenever the intro is replayed.
        mission1_waves = 0;
        mission3_count = 0;
        
        // Every combat unit is disabled so that only the scripted animations show while the intro
        // plays.
        zero1.disable();
        zero2.disable();
        val1.disable();
        val2.disable();
        val3.disable();
        hiei.disable();
        dd1.disable();
        dd2.disable();
        dd3.disable();
        tank1.disable();
        tank2.disable();
        tank3.disable();
        tank4.disable();
        tank5.disable();
        tank6.disable();
        tank7.disable();
        
        // The player is respawned first and then moved to the scenario start point.
        player.respawn();
        
        anim = anim_battleship;
        camera = camera_animated;
        show_player = true;

        // The airfields are restored to full state before the intro, and again when the first
        // animation starts.
        airfield1.respawn();
        airfield2.respawn();
        
        hud.off();
        
        player.initTransf(ScenarioGuadalcanal.scn_player);

        effect = effect_title;
		// The two lines are centred horizontally and placed 30*fh above and below the middle. For
		// example, with width 800, fw 2 and a length of 11, x = 400 - 2*11/2 = 389.
		effect_title.start(true, 200.0f,
			"GUADALCANAL", width/2 - fw * text.getLength("GUADALCANAL")/2.0f, height/2 - fh * text.getHeight()/2.0f - fh*30.0f,
			"November 1942", width/2 - fw * text.getLength("November 1942")/2.0f, height/2 - fh * text.getHeight()/2.0f + fh*30.0f,
            null, 0.0f, 0.0f, true);

        // Each stage installs the listeners of the next one from inside its own callback, so the
        // sequence only moves forward when the previous effect or animation reports a trigger or
        // an end.
        effect.setOnTriggerListener(new OnTriggerListener(){public void onTrigger(final Programmable effect){
            
            show_skip = true;
            anim.start();
            airfield1.respawn();
            airfield2.respawn();
            
            // On its first trigger the battleship animation makes hiei fire, shakes the player and
            // plays an explosion sound. It then replaces its own listener, so every later trigger
            // only makes an explosion at airfield1's scenario coordinates, indices 0, 1 and 2.
            anim.setOnTriggerListener(new OnTriggerListener(){public void onTrigger(final Programmable trash_effect){
                hiei.fire();
                player.shake();
                SoundServer.getSoundServer().makeExplosion(0.5f);
                
                anim.setOnTriggerListener(new OnTriggerListener(){public void onTrigger(final Programmable trash_effect2){
                    makeExplosion(ScenarioGuadalcanal.scn_airfield1[0], ScenarioGuadalcanal.scn_airfield1[1], ScenarioGuadalcanal.scn_airfield1[2]);
                }});
			}});
            
            // When the battleship animation ends, the ground animation takes over anim and the
            // engine sound starts at 0.3.
            anim.setOnEndListener(new OnEndListener(){public void onEnd(final Programmable effect2){
                
                anim = anim_ground;
                anim.start();
                
                SoundServer.getSoundServer().startEngine(0.3f);
                
                anim.setOnEndListener(new OnEndListener(){public void onEnd(final Programmable effect3){
                    
                    // In the third stage the camera switches to camera_player while anim_intro
                    // plays. Its triggers put explosions at the animation's current tx, ty, tz,
                    // and its end starts the first mission.
                    anim = anim_intro;
                    camera = camera_player;
                    show_player = true;
                    anim.start();
                    SoundServer.getSoundServer().startEngine(0.5f);
                    
                    anim.setOnTriggerListener(new OnTriggerListener(){public void onTrigger(final Programmable trash_effect4){
                        makeExplosion(anim.tx, anim.ty, anim.tz);
                        player.shake();
                    }});
                
                    anim.setOnEndListener(new OnEndListener(){public void onEnd(final Programmable effect4){
                        loadMission1();
                    }});
                }});
            }});
        }});
    }

    /* missions */
    
    public void loadMission1()
    {		
        // This is also where skip() lands, so it clears show_skip and sets the camera itself
        // instead of relying on the intro having finished.
        show_skip = false;
		camera = camera_player;

        hud.setModeGun();
        hud.setProgressBar(Hud.PROGRESS_AIRFIELD);
		// val1 is targeted first because the selection rule below always prefers the
		// lowest-numbered live bomber.
		hud.target(val1);
        
		// The respawn1 start transforms are applied before respawn is called further down.
		zero1.initTransf(ScenarioGuadalcanal.scn_zero1_respawn1);
		zero2.initTransf(ScenarioGuadalcanal.scn_zero2_respawn1);
		val1.initTransf(ScenarioGuadalcanal.scn_val1_respawn1);
		val2.initTransf(ScenarioGuadalcanal.scn_val2_respawn1);
		val3.initTransf(ScenarioGuadalcanal.scn_val3_respawn1);

		// One listener is shared by all three bombers. It retargets the hud to the first of val1,
		// val2, val3 that is enabled and not destroyed, or to null when none is.
		OnDestroyListener divebomber_destroyed = new OnDestroyListener(){public void onDestroy(final Programmable trash){
            
            if (val1.enable && !val1.destroyed) hud.target(val1);
            else if (val2.enable && !val2.destroyed) hud.target(val2);
            else if (val3.enable && !val3.destroyed) hud.target(val3);
            else hud.target(null);
        }};
		
		// Runs whenever any bomber ends, but acts only once all three are disabled, so a wave
		// counts as over only when its last bomber is gone.
		OnEndListener divebomber_ended = new OnEndListener(){public void onEnd(final Programmable trash){
            
            if (!val1.enable && !val2.enable && !val3.enable)
            {
                // Traces as follows: at the first wave end mission1_waves is 0, so a second wave
                // spawns and the count becomes 1; after the second it becomes 2; at the third end
                // the check fails and loadMission2 runs. That gives three waves in all.
                if (mission1_waves < 2)
                {
                    val1.initTransf(ScenarioGuadalcanal.scn_val1_r2);
                    val2.initTransf(ScenarioGuadalcanal.scn_val2_r2);
                    val3.initTransf(ScenarioGuadalcanal.scn_val3_r2);
                    val1.respawn();
                    val2.respawn();
                    val3.respawn();
                    
                    // A zero is repositioned and respawned only if it is disabled, so an escort
                    // that is still flying keeps its position.
                    if (!zero1.enable)
                    {
                        zero1.initTransf(ScenarioGuadalcanal.scn_zero1_respawn1);
                        zero1.respawn();
                    }
                    
                    if (!zero2.enable)
                    {
                        zero2.initTransf(ScenarioGuadalcanal.scn_zero2_respawn1);
                        zero2.respawn();
                    }

                    // Restores the default dive-bomb AI on the respawned bombers.
                    val1.setAIDefault();
                    val2.setAIDefault();
                    val3.setAIDefault();
                    
                    effect = effect_title;
                    effect_title.start(true, 200.0f,
                        "New Wave", width/2 - fw * text.getLength("New Wave")/2.0f, height/2 - fh * text.getHeight()/2.0f - fh*30.0f,
                        "Incoming", width/2 - fw * text.getLength("Incoming")/2.0f, height/2 - fh * text.getHeight()/2.0f + fh*30.0f,
                        null, 0.0f, 0.0f, false);
                    
                    hud.target(val1);
                    
                    mission1_waves++;
                }
                else
                {
                    loadMission2();
                }
            }
        }};
		
		val1.setOnDestroyListener(divebomber_destroyed);
		val2.setOnDestroyListener(divebomber_destroyed);
		val3.setOnDestroyListener(divebomber_destroyed);
		
		val1.setOnEndListener(divebomber_ended);
		val2.setOnEndListener(divebomber_ended);
		val3.setOnEndListener(divebomber_ended);
		
		zero1.respawn();
		zero2.respawn();
		val1.respawn();
		val2.respawn();
		val3.respawn();
        
        // Each airfield trigger updates the progress bar from its life; once life is at or below
        // zero the mission is lost.
        airfield1.setOnTriggerListener(new OnTriggerListener(){public void onTrigger(final Programmable effect){
            hud.progress(airfield1.life);
            if (airfield1.life <= 0.0f)
                loadDefeat("Henderson Field Destroyed", airfield1);
        }});
        
        // trigger_reset is called on effect_title before each reuse in the mission loaders;
        // loadIntro attached a listener to it that starts the intro animations.
        effect_title.trigger_reset();
		effect_title.start(true, 200.0f,
			"PRIMARY OBJECTIVE", width/2 - fw * text.getLength("PRIMARY OBJECTIVE")/2.0f, height/2 - fh * text.getHeight()/2.0f - fh*60.0f,
			"Protect Henderson", width/2 - fw * text.getLength("Protect Henderson")/2.0f, height/2 - fh*text.getHeight()/2.0f,
            "Airfield", width/2 - fw * text.getLength("Airfield")/2.0f, height/2 - fh*text.getHeight()/2.0f + fh*60.0f,
            false);

        SoundServer.getSoundServer().startEngine(0.5f);
    }
    
    public void loadMission2()
    {
		// Reached from the bomber end listener after the third wave, with the hud switched from
		// gun mode to altitude mode.
		camera = camera_player;
        
        hud.setProgressBar(Hud.PROGRESS_AIRFIELD);
        hud.setModeAlt();
        hud.target(hiei);
        
        // Ships return to the same r1 transforms that loadScenario gave them, then respawn below.
        hiei.initTransf(ScenarioGuadalcanal.scn_hiei_r1);
        dd1.initTransf(ScenarioGuadalcanal.scn_dd1_r1);
        dd2.initTransf(ScenarioGuadalcanal.scn_dd2_r1);
        dd3.initTransf(ScenarioGuadalcanal.scn_dd3_r1);
        
        effect_title.trigger_reset();
        effect_title.start(true, 200.0f,
            "Destroy", width/2 - fw * text.getLength("Destroy")/2.0f, height/2 - fh * text.getHeight()/2.0f - fh*60.0f,
            "Battlecruiser Hiei", width/2 - fw * text.getLength("Battlecruiser Hiei")/2.0f, height/2 - fh*text.getHeight()/2.0f,
            "and Escort Destroyers", width/2 - fw * text.getLength("and Escort Destroyers")/2.0f, height/2 - fh*text.getHeight()/2.0f + fh*60.0f,
            false);
        
        // Targets hiei first, then dd1 to dd3, skipping any that are disabled or sunk. When none
        // is left the hud target is cleared and the ground assault begins.
        OnDestroyListener ship_destroyed = new OnDestroyListener(){public void onDestroy(final Programmable trash){
            if (hiei.enable && !hiei.sunk) hud.target(hiei);
            else if (dd1.enable && !dd1.sunk) hud.target(dd1);
            else if (dd2.enable && !dd2.sunk) hud.target(dd2);
            else if (dd3.enable && !dd3.sunk) hud.target(dd3);
            else { hud.target(null); loadMission3(); }
		}};
        
        hiei.setOnDestroyListener(ship_destroyed);
        dd1.setOnDestroyListener(ship_destroyed);
        dd2.setOnDestroyListener(ship_destroyed);
        dd3.setOnDestroyListener(ship_destroyed);
        
		hiei.respawn();
		dd1.respawn();
		dd2.respawn();
		dd3.respawn();
    }
    
    /**
     * Called twice in a normal game: once from the ship listener and once from the tank listener's
     * timer.
     */
    public void loadMission3()
    {
		hud.setModeAlt();
        
        // On the first batch the title announces the assault and any destroyed zero is brought
        // back with the r2 transforms. Later batches only show a new-batch title.
        if (mission3_count == 0)
        {
            effect_title.trigger_reset();
            effect_title.start(true, 200.0f,
                "Repel the", width/2 - fw * text.getLength("Repel the")/2.0f, height/2 - fh * text.getHeight()/2.0f - fh*30.0f,
                "Ground Assault", width/2 - fw * text.getLength("Ground Assault")/2.0f, height/2 - fh*text.getHeight()/2.0f + fh*30.0f,
                null, 0.0f, 0.0f, false);
            
            if (!zero1.enable)
            {
                zero1.initTransf(ScenarioGuadalcanal.scn_zero1_r2);
                zero1.respawn();
            }
            
            if (!zero2.enable)
            {
                zero2.initTransf(ScenarioGuadalcanal.scn_zero2_r2);
                zero2.respawn();
            }
        }
        else 
        {
            effect_title.trigger_reset();
            effect_title.start(true, 200.0f,
                "New Batallion", width/2 - fw * text.getLength("New Batallion")/2.0f, height/2 - fh * text.getHeight()/2.0f - fh*30.0f,
                "Incoming", width/2 - fw * text.getLength("Incoming")/2.0f, height/2 - fh*text.getHeight()/2.0f + fh*30.0f,
                null, 0.0f, 0.0f, false);
        }
		
        // Chooses start points and waypoints. With a count of 0 the first batch uses the s1/r1
        // set; with a count of 1 the second batch uses s2/r2.
        if (mission3_count == 0 || mission3_count == 2)
        {
            tank1.initTransf(ScenarioGuadalcanal.scn_tank1_s1);
            tank2.initTransf(ScenarioGuadalcanal.scn_tank2_s1);
            tank3.initTransf(ScenarioGuadalcanal.scn_tank3_s1);
            tank4.initTransf(ScenarioGuadalcanal.scn_tank4_s1);
            tank5.initTransf(ScenarioGuadalcanal.scn_tank5_s1);
            tank6.initTransf(ScenarioGuadalcanal.scn_tank6_s1);
            tank7.initTransf(ScenarioGuadalcanal.scn_tank7_s1);
            
            tank1.setWaypoint(ScenarioGuadalcanal.scn_tank1_r1);
            tank2.setWaypoint(ScenarioGuadalcanal.scn_tank2_r1);
            tank3.setWaypoint(ScenarioGuadalcanal.scn_tank3_r1);
            tank4.setWaypoint(ScenarioGuadalcanal.scn_tank4_r1);
            tank5.setWaypoint(ScenarioGuadalcanal.scn_tank5_r1);
            tank6.setWaypoint(ScenarioGuadalcanal.scn_tank6_r1);
            tank7.setWaypoint(ScenarioGuadalcanal.scn_tank7_r1);
        }
        else
        {
            tank1.initTransf(ScenarioGuadalcanal.scn_tank1_s2);
            tank2.initTransf(ScenarioGuadalcanal.scn_tank2_s2);
            tank3.initTransf(ScenarioGuadalcanal.scn_tank3_s2);
            tank4.initTransf(ScenarioGuadalcanal.scn_tank4_s2);
            tank5.initTransf(ScenarioGuadalcanal.scn_tank5_s2);
            tank6.initTransf(ScenarioGuadalcanal.scn_tank6_s2);
            tank7.initTransf(ScenarioGuadalcanal.scn_tank7_s2);
            
            tank1.setWaypoint(ScenarioGuadalcanal.scn_tank1_r2);
            tank2.setWaypoint(ScenarioGuadalcanal.scn_tank2_r2);
            tank3.setWaypoint(ScenarioGuadalcanal.scn_tank3_r2);
            tank4.setWaypoint(ScenarioGuadalcanal.scn_tank4_r2);
            tank5.setWaypoint(ScenarioGuadalcanal.scn_tank5_r2);
            tank6.setWaypoint(ScenarioGuadalcanal.scn_tank6_r2);
            tank7.setWaypoint(ScenarioGuadalcanal.scn_tank7_r2);
        }
		
        // Targets the first tank that is enabled and not burning. When all are burning or disabled
        // it waits 5000 on the scene timer before deciding.
        OnDestroyListener tank_destroyed = new OnDestroyListener(){public void onDestroy(final Programmable trash){
            
            if (tank1.enable && !tank1.burning) hud.target(tank1);
            else if (tank2.enable && !tank2.burning) hud.target(tank2);
            else if (tank3.enable && !tank3.burning) hud.target(tank3);
            else if (tank4.enable && !tank4.burning) hud.target(tank4);
            else if (tank5.enable && !tank5.burning) hud.target(tank5);
            else if (tank6.enable && !tank6.burning) hud.target(tank6);
            else if (tank7.enable && !tank7.burning) hud.target(tank7);
            else { hud.target(null); timer.start(5000, new OnTriggerListener(){public void onTrigger(final Programmable effect){
                
                // mission3_count is already incremented when this runs. After the first batch it
                // reads 1, so another batch follows; after the second it reads 2, so the map is
                // won.
                if (mission3_count == 2) loadVictory();
                else loadMission3();
            }}); }
		}};
        
        tank1.setOnDestroyListener(tank_destroyed);
        tank2.setOnDestroyListener(tank_destroyed);
        tank3.setOnDestroyListener(tank_destroyed);
        tank4.setOnDestroyListener(tank_destroyed);
        tank5.setOnDestroyListener(tank_destroyed);
        tank6.setOnDestroyListener(tank_destroyed);
        tank7.setOnDestroyListener(tank_destroyed);
        
		tank1.respawn();
		tank2.respawn();
		tank3.respawn();
		tank4.respawn();
		tank5.respawn();
		tank6.respawn();
		tank7.respawn();  
		
        // Only the five Vehicle tanks are set firing here; tank6 and tank7 aim at the player, as
        // set in loadScenario.
        tank1.fire(true);
        tank2.fire(true);
        tank3.fire(true);
        tank4.fire(true);
        tank5.fire(true);
		
		hud.target(tank1);
        
        // The increment comes after all setup, so the selection above saw the old value and the
        // timer callback sees the new one.
        mission3_count++;
    }
	
	public void loadVictory()
	{
		// reset triggers to leave scene
        player.trigger_reset();
        // The airfield's trigger listener is the one that calls loadDefeat, so clearing it keeps
        // further damage from re-entering the end-of-scene path.
        airfield1.trigger_reset();
		
		super.loadVictory();
	}
	
	public void loadDefeat(final String msg, final Targetable target)
	{
		// reset triggers to leave scene
        player.trigger_reset();
        // The same reset happens here, so a defeat raised from the airfield trigger does not
        // trigger again while the scene ends.
        airfield1.trigger_reset();
		
		super.loadDefeat(msg, target);
	}
    
    public void loadNextMission()
    {
        // Moves on to the next map scene.
        load(new SceneTarawa());
    }
    
    public void restart()
    {
        // Restarting builds a fresh scene instead of resetting this one's fields.
        load(new SceneGuadalcanal());
    }
    
    public void skip()
    {
        // Jumps straight to the first mission, skipping whatever part of the intro is still
        // playing.
        loadMission1();
    }
    
    public void loadBoundaries(Context context, AABB boundaries)
    {
        // Loads the map limits into the caller's box.
        boundaries.load(context, R.raw.guadalcanal_aabb);
    }

    public int loadScenario(Context context)
    {
        // The player flies the dauntless mesh and texture, so loadTextures and loadObjects must
        // already have filled those fields.
        player.init(dauntless_object, dauntless_texture, 0.05f, 1.0f, true);
        player.initTransf(ScenarioGuadalcanal.scn_player);

		// All aircraft share the scene's bullet mesh and impact, smoke and fire effects; the zeros
		// differ from the vals only in mesh, texture and the last argument.
		zero1 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		zero2 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		val1 = new Aircraft(this, val_object, val_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		val2 = new Aircraft(this, val_object, val_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		val3 = new Aircraft(this, val_object, val_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		
		tank1 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank2 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank3 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank4 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank5 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank6 = new VehicleAA(tank2_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank7 = new VehicleAA(tank2_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		
		// Each ship loads its own box here. checkCollision and checkBombTarget test points against
		// these boxes, so they must be loaded before play starts.
		hiei = new BattleShip(hiei_object, ship_texture, bullets_object, hiei_shell_object, white_smoke, smoke_small, fire_texture, 4.5f, 1.0f);
        hiei.loadAABB(context, R.raw.hiei_aabb);
        hiei.target(player);
        hiei.initTransf(ScenarioGuadalcanal.scn_hiei_r1);
        
        dd1 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 1.6f, 1.0f);
        dd1.loadAABB(context, R.raw.destroyer_aabb);
        dd1.target(player);
        dd1.initTransf(ScenarioGuadalcanal.scn_dd1_r1);
        
        dd2 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 1.6f, 1.0f);
        dd2.loadAABB(context, R.raw.destroyer_aabb);
        dd2.target(player);
        dd2.initTransf(ScenarioGuadalcanal.scn_dd2_r1);
        
        dd3 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 1.6f, 1.0f);
        dd3.loadAABB(context, R.raw.destroyer_aabb);
        dd3.target(player);
        dd3.initTransf(ScenarioGuadalcanal.scn_dd3_r1);
        
        // Both airfields are built with the same 4.5f argument; only airfield1 is a
        // SceneryAirfield with life, as used by the mission trigger.
        airfield1 = new SceneryAirfield(airfield1_object, 4.5f);
        airfield2 = new Scenery(airfield2_object, 4.5f);
		
		// Each attacking tank aims at a separate point on airfield1 rather than at its centre.
		tank1.target(airfield1, ScenarioGuadalcanal.scn_target1);
		tank2.target(airfield1, ScenarioGuadalcanal.scn_target2);
		tank3.target(airfield1, ScenarioGuadalcanal.scn_target3);
		tank4.target(airfield1, ScenarioGuadalcanal.scn_target4);
		tank5.target(airfield1, ScenarioGuadalcanal.scn_target5);
		
		tank6.target(player);
		tank7.target(player);
		
		// Slots in each animation are bound to unit instances, and several slots can share one
		// instance; slots 0 and 1 here both get zero1.
		anim_intro.load(context, R.raw.guadalcanal_anim_intro_anm);
		anim_intro.setCamera(camera_animated);
		anim_intro.setRenderable(0, zero1);
		anim_intro.setRenderable(1, zero1);
		anim_intro.setRenderable(2, val1);
		anim_intro.setRenderable(3, val1);
		anim_intro.setRenderable(4, val1);
		
        anim_ground.load(context, R.raw.guadalcanal_anim_ground_anm);
        anim_ground.setCamera(camera_animated);
        anim_ground.setRenderable(0, tank1);
        anim_ground.setRenderable(1, tank1);
        anim_ground.setRenderable(2, tank1);
        anim_ground.setRenderable(3, tank1);
        anim_ground.setRenderable(4, tank6);
        anim_ground.setRenderable(5, tank7);
        anim_ground.setRenderable(6, zero1);
        anim_ground.setRenderable(7, zero1);
        
		anim_battleship.load(context, R.raw.guadalcanal_anim_battleship_anm);
		anim_battleship.setCamera(camera_animated);
		anim_battleship.setRenderable(0, hiei);
		anim_battleship.setRenderable(1, dd1);
		anim_battleship.setRenderable(2, dd1);
		anim_battleship.setRenderable(3, dd1);
		
		// Starts as the battleship animation, which loadIntro also sets again.
		anim = anim_battleship;
		
		zero1.loadAIDefault(new AIAirSuperiority());
		zero1.target(player);
		zero2.loadAIDefault(new AIAirSuperiority());
		zero2.target(player);
		val1.loadAIDefault(new AIDiveBomb());
		val1.target(airfield1);
		val2.loadAIDefault(new AIDiveBomb());
		val2.target(airfield1);
		val3.loadAIDefault(new AIDiveBomb());
		val3.target(airfield1);
        
        // Airfields are positioned before the box is moved to airfield1's x, y, z; swapping these
        // steps would place the box at the airfield's old position.
        airfield1.initTransf(ScenarioGuadalcanal.scn_airfield1);
        airfield2.initTransf(ScenarioGuadalcanal.scn_airfield2);

        airfield1_aabb.transf(airfield1.x, airfield1.y, airfield1.z);
        
        airfield1.respawn();
        airfield2.respawn();

		// The hud starts in bomb mode; loadMission1 later switches it to gun mode.
		hud.initMode(Hud.MODE_BOMB);
        
        // Must come last, because it disables and respawns the units created above.
        loadIntro();
        
        return 8;
    }

    /* collisions */

    public boolean checkCollision(float x, float y, float z)
    {		    
        // For each object a cheap sphere test of radius 4 runs before its box test, and the first
        // match returns true. Objects are checked in the order airfield1, hiei, dd1, dd2, dd3.
        return  
            Utils.pointSphereIntersection(x, y, z, airfield1.x, airfield1.y, airfield1.z, 4.0f) && airfield1_aabb.pointIntersection(x,y,z) ? true :
            Utils.pointSphereIntersection(x, y, z, hiei.x, hiei.y, hiei.z, 4.0f) && hiei.aabb.pointIntersection(x,y,z) ? true :
            Utils.pointSphereIntersection(x, y, z, dd1.x, dd1.y, dd1.z, 4.0f) && dd1.aabb.pointIntersection(x,y,z) ? true :
            Utils.pointSphereIntersection(x, y, z, dd2.x, dd2.y, dd2.z, 4.0f) && dd2.aabb.pointIntersection(x,y,z) ? true :
            Utils.pointSphereIntersection(x, y, z, dd3.x, dd3.y, dd3.z, 4.0f) && dd3.aabb.pointIntersection(x,y,z) ? true : false;
    }
    
    public float checkAirTarget(float dtime)
    {
		// think of a better idea... this is dirty
        float distance = -1.0f;

    	     // At most one enabled aircraft is hit per call, checked in the order zero1, zero2,
    	     // val1 to val3. The result is that aircraft's distance, or -1.0 when none hasHit the
    	     // player.
    	     if (zero1.enable && zero1.hasHit(player)) { zero1.hit(dtime, true); distance = zero1.distance; }
    	else if (zero2.enable && zero2.hasHit(player)) { zero2.hit(dtime, true); distance = zero2.distance; }
    	else if (val1.enable && val1.hasHit(player)) { val1.hit(dtime, true); distance = val1.distance; }
    	else if (val2.enable && val2.hasHit(player)) { val2.hit(dtime, true); distance = val2.distance; }
    	else if (val3.enable && val3.hasHit(player)) { val3.hit(dtime, true); distance = val3.distance; }
        
        return distance;
    }
    
    public boolean checkBombTarget(Bomb bomb)
    {		    
        // One bomb hits at most one target: ships are tested against their boxes first, then tanks
        // against spheres of their own radius. The method returns false if nothing matched.
        boolean hit = true;

             if (hiei.enable && hiei.aabb.pointIntersection(bomb.pos)) hiei.hit(0.0f, true);
        else if (dd1.enable && dd1.aabb.pointIntersection(bomb.pos)) dd1.hit(0.0f, true);
        else if (dd2.enable && dd2.aabb.pointIntersection(bomb.pos)) dd2.hit(0.0f, true);
        else if (dd3.enable && dd3.aabb.pointIntersection(bomb.pos)) dd3.hit(0.0f, true);
		else if (tank1.enable && Utils.pointSphereIntersection(bomb.pos, tank1.x, tank1.y, tank1.z, tank1.radius)) tank1.hit(0.0f, true);
		else if (tank2.enable && Utils.pointSphereIntersection(bomb.pos, tank2.x, tank2.y, tank2.z, tank2.radius)) tank2.hit(0.0f, true);
		else if (tank3.enable && Utils.pointSphereIntersection(bomb.pos, tank3.x, tank3.y, tank3.z, tank3.radius)) tank3.hit(0.0f, true);
		else if (tank4.enable && Utils.pointSphereIntersection(bomb.pos, tank4.x, tank4.y, tank4.z, tank4.radius)) tank4.hit(0.0f, true);
		else if (tank5.enable && Utils.pointSphereIntersection(bomb.pos, tank5.x, tank5.y, tank5.z, tank5.radius)) tank5.hit(0.0f, true);
		else if (tank6.enable && Utils.pointSphereIntersection(bomb.pos, tank6.x, tank6.y, tank6.z, tank6.radius)) tank6.hit(0.0f, true);
		else if (tank7.enable && Utils.pointSphereIntersection(bomb.pos, tank7.x, tank7.y, tank7.z, tank7.radius)) tank7.hit(0.0f, true);
		else hit = false;

        return hit;
    }

    /* height */

    public float findHeight(float x, float z)
    {
        // Delegates to the height map loaded in loadObjects.
        return heightmap.findHeight(x, z);
    }

    /* movements */

    public void computeObjectsMovements(float dtime)
    {
		// Advances all sixteen units every frame; the airfields are static and are not moved.
		zero1.computeMovement(dtime);
		zero2.computeMovement(dtime);
		val1.computeMovement(dtime);
		val2.computeMovement(dtime);
		val3.computeMovement(dtime);
		
		hiei.computeMovement(dtime);
		dd1.computeMovement(dtime);
		dd2.computeMovement(dtime);
		dd3.computeMovement(dtime);
		
        tank1.computeMovement(dtime);
        tank2.computeMovement(dtime);
        tank3.computeMovement(dtime);
        tank4.computeMovement(dtime);
        tank5.computeMovement(dtime);
		tank6.computeMovement(dtime);
		tank7.computeMovement(dtime);
    }
    
    public void computeObjectsVisibilities(float dtime, Camera camera)
    {
		// Updates visibility for the same sixteen units against the given camera.
		zero1.computeVisibility(dtime, camera);
		zero2.computeVisibility(dtime, camera);
		val1.computeVisibility(dtime, camera);
		val2.computeVisibility(dtime, camera);
		val3.computeVisibility(dtime, camera);
		
		hiei.computeVisibility(dtime, camera);
		dd1.computeVisibility(dtime, camera);
		dd2.computeVisibility(dtime, camera);
		dd3.computeVisibility(dtime, camera);
		
		tank1.computeVisibility(dtime, camera);
		tank2.computeVisibility(dtime, camera);
		tank3.computeVisibility(dtime, camera);
		tank4.computeVisibility(dtime, camera);
		tank5.computeVisibility(dtime, camera);
		tank6.computeVisibility(dtime, camera);
		tank7.computeVisibility(dtime, camera);
    }
    
    public void computeSceneriesVisibilites(float dtime, Camera camera)
    {
        // Scenery visibility is kept separate from unit visibility.
        airfield1.computeVisibility(dtime, camera);
        airfield2.computeVisibility(dtime, camera);
    }

    /* draw */

	public void drawGround(GL11 gl)
	{
		// the ground grid is drawn three times side by side, fog off for the middle copy
		gl.glPushMatrix();
		// The grid is drawn three times, at x = -160, 0 and +160: it starts at -160 and moves 160
		// after each pass, and the push/pop restores the matrix afterwards.
		gl.glTranslatef(-160.0f, 0.0f, 0.0f);
		for (int i = 0 ; i < 3 ; i++)
		{
			if (i==1) gl.glDisable(GL11.GL_FOG); else gl.glEnable(GL11.GL_FOG);
			
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g00.size, GL11.GL_UNSIGNED_SHORT, g00.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g10_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g10.size, GL11.GL_UNSIGNED_SHORT, g10.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g20_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g20.size, GL11.GL_UNSIGNED_SHORT, g20.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g30_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g30.size, GL11.GL_UNSIGNED_SHORT, g30.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g01_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g01.size, GL11.GL_UNSIGNED_SHORT, g01.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g11_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g11.size, GL11.GL_UNSIGNED_SHORT, g11.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g21_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g21.size, GL11.GL_UNSIGNED_SHORT, g21.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g31_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g31.size, GL11.GL_UNSIGNED_SHORT, g31.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g02_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g02.size, GL11.GL_UNSIGNED_SHORT, g02.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g12_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g12.size, GL11.GL_UNSIGNED_SHORT, g12.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g22_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g22.size, GL11.GL_UNSIGNED_SHORT, g22.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, g32_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, g32.size, GL11.GL_UNSIGNED_SHORT, g32.offset);
			// Fog is switched back on before gm and gw, so in every copy, including the middle
			// one, those two meshes are drawn with fog.
			gl.glEnable(GL11.GL_FOG);
			gl.glDrawElements(GL11.GL_TRIANGLES, gm.size, GL11.GL_UNSIGNED_SHORT, gm.offset);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, gw_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, gw.size, GL11.GL_UNSIGNED_SHORT, gw.offset);
			
			gl.glTranslatef(160.0f, 0.0f, 0.0f);
		}
		gl.glPopMatrix();
		
		// Leaves fog disabled for whatever is drawn after the ground.
		gl.glDisable(GL11.GL_FOG);
	}

    public void drawScenery(GL11 gl, float dtime, Camera camera)
    {
		gl.glBindTexture(GL11.GL_TEXTURE_2D, scenery_texture);

        // airfield2 is drawn with depth testing off, so it is painted without depth checks and
        // anything drawn after it, including airfield1, can cover it.
        gl.glDisable(GL11.GL_DEPTH_TEST);
        airfield2.draw(gl, dtime, camera);
        gl.glEnable(GL11.GL_DEPTH_TEST);
        
        airfield1.draw(gl, dtime, camera);
    }

    public void drawObjects(GL11 gl, float dtime, Camera camera)
    {
        /* airplanes */
        
		zero1.draw(gl, dtime, camera);
		zero2.draw(gl, dtime, camera);
		val1.draw(gl, dtime, camera);
		val2.draw(gl, dtime, camera);
		val3.draw(gl, dtime, camera);

        /* ships */

		hiei.draw(gl, dtime, camera);
		dd1.draw(gl, dtime, camera);
		dd2.draw(gl, dtime, camera); 
		dd3.draw(gl, dtime, camera);

		// AA guns are drawn only after all four hulls are done.
		hiei.drawAAGuns(gl, dtime, camera);
		dd1.drawAAGuns(gl, dtime, camera);
		dd2.drawAAGuns(gl, dtime, camera); 
		dd3.drawAAGuns(gl, dtime, camera);

        /* vehicles */
		
        tank1.draw(gl, dtime, camera);
        tank2.draw(gl, dtime, camera);
        tank3.draw(gl, dtime, camera);
        tank4.draw(gl, dtime, camera);
        tank5.draw(gl, dtime, camera);
		tank6.draw(gl, dtime, camera);
		tank7.draw(gl, dtime, camera);
		
		// Only the two VehicleAA tanks have AA guns to draw.
		tank6.drawAAGuns(gl, dtime, camera);
		tank7.drawAAGuns(gl, dtime, camera);
    }
}
