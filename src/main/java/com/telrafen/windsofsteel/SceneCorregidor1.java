/*
 * Sets up and runs one scripted mission scene on top of SceneMap. It loads meshes, textures, sky,
 * height map and boundaries, then builds the player, a following wingman, three ships, five
 * barges, two enemy fighters and the island ground units. Control passes through chained
 * listeners: loadScenario calls loadIntro, whose title effect starts two intro animations that end
 * in loadMission1. Destroying every listed ground target starts a timer into loadIntro2, whose two
 * assault animations end in loadMission2, a barge-escort phase that ends in loadVictory or
 * loadDefeat. Each stage swaps the shared inherited state (anim, camera, effect, show_player,
 * hud), and the per-frame overrides move, hit-test and draw every unit.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

/**
 * Each unit is its own named field rather than an entry in a collection, so a unit that is added
 * or removed has to be edited into every per-frame method (movement, visibility, drawing, hit
 * tests) as well as the mission setup.
 */
public class SceneCorregidor1 extends SceneMap
{
	/**
	 * Mesh shared by the player and wing1; loaded in loadObjects and passed to both of them in
	 * loadScenario.
	 */
	private Object kate_object;
	
	/**
	 * Mesh shared by fighter1 and fighter2.
	 */
	private Object warhawk_object;
	
	/**
	 * Passed twice to each pillbox's VehicleAA constructor, so a pillbox uses the same mesh as
	 * both its first and its second model.
	 */
	private Object pillbox_object;
	private Object tank_object;
	/**
	 * The *_burned_* meshes are always the second VehicleAA constructor argument, paired with the
	 * matching intact mesh.
	 */
	private Object tank_burned_object;
	private Object cannon_object;
	private Object cannon_burned_object;
	private Object aacannon_object;
	private Object aacannon_burned_object;
	
	/**
	 * Shared meshes: one for the battleship, one for both destroyers and one for all five barges.
	 */
	private Object bb_object;
	private Object dd_object;
	private Object barge_object;
	
	/**
	 * Eight terrain pieces; each is drawn in drawGround with the *_texture field that has the same
	 * digit pair.
	 */
	private Object tile00;
	private Object tile10;
	private Object tile20;
	private Object tile30;
	private Object tile01;
	private Object tile11;
	private Object tile21;
	private Object tile31;

	/**
	 * Both drawn with mainTexture and with depth writes off in drawGround; only mainObject is
	 * drawn with fog.
	 */
	private Object mainObject;
	private Object waterObject;

	

	/**
	 * Every texture id set in loadTextures is deleted again in unloadTextures, so keep the two
	 * lists in step when a texture is added.
	 */
	private int kate_texture;
	private int warhawk_texture;
	/**
	 * Shared by every island VehicleAA unit (pillboxes, tanks, cannons, AA cannons).
	 */
	private int scenery_texture;
	/**
	 * Shared by the battleship, both destroyers and all five barges.
	 */
	private int ship_texture;
	
	private int tile00_texture;
	private int tile10_texture;
	private int tile20_texture;
	private int tile30_texture;
	private int tile01_texture;
	private int tile11_texture;
	private int tile21_texture;
	private int tile31_texture;
	private int mainTexture;

	/**
	 * Four scripted sequences built with the same constructor arguments. loadScenario loads each
	 * one and binds it to camera_animated, and each stage later stores the active one in anim.
	 */
	private Animation anim_intro1 = new Animation(60.0f, -30.0f);
	private Animation anim_intro2 = new Animation(60.0f, -30.0f);
	private Animation anim_assault = new Animation(60.0f, -30.0f);
	private Animation anim_assault2 = new Animation(60.0f, -30.0f);

	/**
	 * Flies AIFollow on the player, appears in both intro animations and is re-placed at the start
	 * of each mission.
	 */
	private Aircraft wing1; // kates
	
	/**
	 * Created disabled and only respawned in loadMission2, where they attack whichever barge
	 * on_barge_destroyed picks.
	 */
	private Aircraft fighter1;
	private Aircraft fighter2;

	/**
	 * Together with bb, these are the only units that checkCollision tests.
	 */
	private Destroyer dd1;
	private Destroyer dd2;
	private BattleShip bb;

	/**
	 * Units the player protects in mission 2: losing all five means defeat, and a trigger on any
	 * one of them means victory.
	 */
	private SimpleShipBarge barge1;
	private SimpleShipBarge barge2;
	private SimpleShipBarge barge3;
	private SimpleShipBarge barge4;
	private SimpleShipBarge barge5;

	/**
	 * Created aimed at the player; not in the target lists of mission 1 and not disabled by
	 * loadMission2.
	 */
	private VehicleAA pillbox1;
	private VehicleAA pillbox2;
	private VehicleAA pillbox3;
	/**
	 * Together with the cannons and AA cannons, these are the mission 1 bombing targets: they are
	 * listed in checkBombTarget and on_target_destroyed, and loadMission2 disables them.
	 */
	private VehicleAA tank1;
	private VehicleAA tank2;
	private VehicleAA tank3;
	private VehicleAA tank4;
	private VehicleAA tank5;
	private VehicleAA tank6;
	private VehicleAA tank7;
	private VehicleAA tank8;
	private VehicleAA cannon1;
	private VehicleAA cannon2;
	private VehicleAA cannon3;
	private VehicleAA cannon4;
	private VehicleAA aacannon1;
	private VehicleAA aacannon2;
	private VehicleAA aacannon3;
	private VehicleAA aacannon4;
	
	/**
	 * Filled in loadObjects and queried only through findHeight.
	 */
	private HeightMap heightmap = new HeightMap();


	/**
	 * Deletes the thirteen texture ids that loadTextures creates, one call each; the sky textures
	 * set in loadSky are not deleted here.
	 */
	@Override public void unloadTextures(GL11 gl)
	{
		deleteTexture(gl, tile00_texture);
		deleteTexture(gl, tile10_texture);
		deleteTexture(gl, tile20_texture);
		deleteTexture(gl, tile30_texture);
		deleteTexture(gl, tile01_texture);
		deleteTexture(gl, tile11_texture);
		deleteTexture(gl, tile21_texture);
		deleteTexture(gl, tile31_texture);
		deleteTexture(gl, mainTexture);
		deleteTexture(gl, kate_texture);
		deleteTexture(gl, scenery_texture);
		deleteTexture(gl, ship_texture);
		deleteTexture(gl, warhawk_texture);
	}


	/**
	 * Fog colour equals the background colour, so geometry that is fully fogged matches the clear
	 * colour. Fog ramps from fog_start to fog_end (280 to 400).
	 */
	@Override public void loadBgColor()
	{
		fog_red = 82.0f;
		fog_green = 88.0f;
		fog_blue = 91.0f;
		bg_red = 82.0f;
		bg_green = 88.0f;
		bg_blue = 91.0f;
		fog_start = 280.0f;
		fog_end = 400.0f;
	}


	/**
	 * Loads each mesh from a raw resource into the fields above. loadScenario passes these fields
	 * to constructors, so this has to run first.
	 */
	@Override public void loadObjects(Context context)
	{
		kate_object = loadObject(context, R.raw.kate_obj);
		warhawk_object = loadObject(context, R.raw.warhawk_obj);
		
		pillbox_object = loadObject(context, R.raw.pillbox_obj);
		tank_object = loadObject(context, R.raw.tank_obj);
		tank_burned_object = loadObject(context, R.raw.tank_burned_obj);
		cannon_object = loadObject(context, R.raw.cannon_obj);
		cannon_burned_object = loadObject(context, R.raw.cannon_burned_obj);
		aacannon_object = loadObject(context, R.raw.aacannon_obj);
		aacannon_burned_object = loadObject(context, R.raw.aacannon_burned_obj);
		
		bb_object = loadObject(context, R.raw.hiei_obj);
		dd_object = loadObject(context, R.raw.destroyer_jap_obj);
		barge_object = loadObject(context, R.raw.barge_obj);

		tile00 = loadObject(context, R.raw.corregidor00_obj);
		tile10 = loadObject(context, R.raw.corregidor10_obj);
		tile20 = loadObject(context, R.raw.corregidor20_obj);
		tile30 = loadObject(context, R.raw.corregidor30_obj);
		tile01 = loadObject(context, R.raw.corregidor01_obj);
		tile11 = loadObject(context, R.raw.corregidor11_obj);
		tile21 = loadObject(context, R.raw.corregidor21_obj);
		tile31 = loadObject(context, R.raw.corregidor31_obj);
		
		// Base ground and water meshes, drawn before the tiles in drawGround.
		mainObject = loadObject(context, R.raw.corregidorm_obj);
		waterObject = loadObject(context, R.raw.corregidorw_obj);

		// The two integer arguments are passed through to HeightMap.load unchanged.
		heightmap.load(context, R.raw.corregidor_hgm, 32, 88);
	}


	/**
	 * Creates the GL textures for the terrain, aircraft, scenery and ships; loadScenario passes
	 * these ids to the unit constructors.
	 */
	@Override public void loadTextures(Context context, GL11 gl)
	{
		tile00_texture = loadTexture(context, gl, R.drawable.corregidor00);
		tile10_texture = loadTexture(context, gl, R.drawable.corregidor10);
		tile20_texture = loadTexture(context, gl, R.drawable.corregidor20);
		tile30_texture = loadTexture(context, gl, R.drawable.corregidor30);
		tile01_texture = loadTexture(context, gl, R.drawable.corregidor01);
		tile11_texture = loadTexture(context, gl, R.drawable.corregidor11);
		tile21_texture = loadTexture(context, gl, R.drawable.corregidor21);
		tile31_texture = loadTexture(context, gl, R.drawable.corregidor31);
		mainTexture = loadTexture(context, gl, R.drawable.corregidorm);
		kate_texture = loadTexture(context, gl, R.drawable.kate);
		warhawk_texture = loadTexture(context, gl, R.drawable.warhawk2);
		scenery_texture = loadTexture(context, gl, R.drawable.corregidor_scenery);
		ship_texture = loadTexture(context, gl, R.drawable.yorktown);
	}


	/**
	 * Writes the inherited sky texture fields.
	 */
	@Override public void loadSky(Context context, GL11 gl)
	{
		skylat1_texture = loadTexture(context, gl, R.drawable.sky4lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky4lat2);
		skytop_texture = loadTexture(context, gl, R.drawable.sky4top);
	}


	@Override public void loadNextMission()
	{
		load(new SceneMidway());
	}


	/**
	 * Loads a brand-new instance, so every unit, listener and animation is rebuilt from scratch
	 * rather than reset in place.
	 */
	@Override public void restart()
	{
		load(new SceneCorregidor1());
	}


	/**
	 * Jumps straight into mission 1. This works from any point of the intro because loadMission1
	 * re-places and respawns every unit it uses.
	 */
	@Override public void skip() 
	{
		loadMission1();
	}
	
	
	@Override public void loadBoundaries(Context context, AABB boundaries)
	{
		boundaries.load(context, R.raw.corregidor1_aabb);
	}


	/**
	 * Builds every unit, mostly in the order constructor, loadAABB where needed, target,
	 * initTransf and respawn. It then binds the animations, sets the HUD to bomb mode and starts
	 * the intro. The barges and fighters are created but not respawned here.
	 */
	@Override public int loadScenario(Context context)
	{
		// player
		player.init(kate_object, kate_texture, 0.05f, 1.0f, false);
		player.initTransf(ScenarioCorregidor.scn_player);

		// other battle wing
		wing1 = new Aircraft(this, kate_object, kate_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		wing1.initTransf(ScenarioCorregidor.scn_wing1);
		wing1.loadAIDefault(new AIFollow());
		wing1.target(player);
		wing1.respawn();

		// battleship
		bb = new BattleShip(bb_object, ship_texture, bullets_object, null, white_smoke, smoke_small, fire_texture, 4.5f, 1.0f);
		bb.loadAABB(context, R.raw.hiei_aabb);
		bb.target(null);
		bb.initTransf(ScenarioCorregidor.scn_bb);
		bb.respawn();

		// destroyers
		dd1 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 1.6f, 1.0f);
		dd1.loadAABB(context, R.raw.destroyer_aabb);
		dd1.target(null);
		dd1.initTransf(ScenarioCorregidor.scn_dd1);
		dd1.respawn();
		dd2 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 1.6f, 1.0f);
		dd2.loadAABB(context, R.raw.destroyer_aabb);
		dd2.target(null);
		dd2.initTransf(ScenarioCorregidor.scn_dd2);
		dd2.respawn();

		// barges
		barge1 = new SimpleShipBarge(barge_object, ship_texture);
		barge2 = new SimpleShipBarge(barge_object, ship_texture);
		barge3 = new SimpleShipBarge(barge_object, ship_texture);
		barge4 = new SimpleShipBarge(barge_object, ship_texture);
		barge5 = new SimpleShipBarge(barge_object, ship_texture);

		// fighters
		fighter1 = new Aircraft(this, warhawk_object, warhawk_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		fighter1.initTransf(ScenarioCorregidor.scn_fighter1);
		fighter1.disable();
		fighter1.loadAIDefault(new AIDiveBomb());
		fighter1.target(barge1);
		fighter2 = new Aircraft(this, warhawk_object, warhawk_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		fighter2.initTransf(ScenarioCorregidor.scn_fighter2);
		fighter2.disable();
		fighter2.loadAIDefault(new AIDiveBomb());
		fighter2.target(barge1);

		// islands defenses
		pillbox1 = new VehicleAA(pillbox_object, pillbox_object, scenery_texture, bullets_object, fire_texture);
		pillbox1.initTransf(ScenarioCorregidor.scn_pillbox1);
		pillbox1.target(player);
		pillbox1.respawn();
		pillbox2 = new VehicleAA(pillbox_object, pillbox_object, scenery_texture, bullets_object, fire_texture);
		pillbox2.initTransf(ScenarioCorregidor.scn_pillbox2);
		pillbox2.target(player);
		pillbox2.respawn();
		pillbox3 = new VehicleAA(pillbox_object, pillbox_object, scenery_texture, bullets_object, fire_texture);
		pillbox3.initTransf(ScenarioCorregidor.scn_pillbox3);
		pillbox3.target(player);
		pillbox3.respawn();

		tank1 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank1.initTransf(ScenarioCorregidor.scn_tank1);
		tank1.target(null);
		tank1.respawn();
		tank2 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank2.initTransf(ScenarioCorregidor.scn_tank2);
		tank2.target(null);
		tank2.respawn();
		tank3 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank3.initTransf(ScenarioCorregidor.scn_tank3);
		tank3.target(null);
		tank3.respawn();
		tank4 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank4.initTransf(ScenarioCorregidor.scn_tank4);
		tank4.target(null);
		tank4.respawn();
		tank5 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank5.initTransf(ScenarioCorregidor.scn_tank5);
		tank5.target(null);
		tank5.respawn();
		tank6 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank6.initTransf(ScenarioCorregidor.scn_tank6);
		tank6.target(null);
		tank6.respawn();
		tank7 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank7.initTransf(ScenarioCorregidor.scn_tank7);
		tank7.target(null);
		tank7.respawn();
		tank8 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		tank8.initTransf(ScenarioCorregidor.scn_tank8);
		tank8.target(null);
		tank8.respawn();

		cannon1 = new VehicleAA(cannon_object, cannon_burned_object, scenery_texture, bullets_object, fire_texture);
		cannon1.initTransf(ScenarioCorregidor.scn_cannon1);
		cannon1.target(null);
		cannon1.respawn();
		cannon2 = new VehicleAA(cannon_object, cannon_burned_object, scenery_texture, bullets_object, fire_texture);
		cannon2.initTransf(ScenarioCorregidor.scn_cannon2);
		cannon2.target(null);
		cannon2.respawn();
		cannon3 = new VehicleAA(cannon_object, cannon_burned_object, scenery_texture, bullets_object, fire_texture);
		cannon3.initTransf(ScenarioCorregidor.scn_cannon3);
		cannon3.target(null);
		cannon3.respawn();
		cannon4 = new VehicleAA(cannon_object, cannon_burned_object, scenery_texture, bullets_object, fire_texture);
		cannon4.initTransf(ScenarioCorregidor.scn_cannon4);
		cannon4.target(null);
		cannon4.respawn();
		
		aacannon1 = new VehicleAA(aacannon_object, aacannon_burned_object, scenery_texture, bullets_object, fire_texture);
		aacannon1.initTransf(ScenarioCorregidor.scn_aacannon1);
		aacannon1.target(player);
		aacannon1.respawn();
		aacannon2 = new VehicleAA(aacannon_object, aacannon_burned_object, scenery_texture, bullets_object, fire_texture);
		aacannon2.initTransf(ScenarioCorregidor.scn_aacannon2);
		aacannon2.target(player);
		aacannon2.respawn();
		aacannon3 = new VehicleAA(aacannon_object, aacannon_burned_object, scenery_texture, bullets_object, fire_texture);
		aacannon3.initTransf(ScenarioCorregidor.scn_aacannon3);
		aacannon3.target(player);
		aacannon3.respawn();
		aacannon4 = new VehicleAA(aacannon_object, aacannon_burned_object, scenery_texture, bullets_object, fire_texture);
		aacannon4.initTransf(ScenarioCorregidor.scn_aacannon4);
		aacannon4.target(player);
		aacannon4.respawn();

		// animations
		anim_intro1.load(context, R.raw.corregidor_anim_intro1_anm);
		anim_intro1.setCamera(camera_animated);
		anim_intro1.setRenderable(0, wing1);
		anim_intro1.setRenderable(1, wing1);
		
		anim_intro2.load(context, R.raw.corregidor_anim_intro2_anm);
		anim_intro2.setCamera(camera_animated);
		anim_intro2.setRenderable(0, wing1);
		anim_intro2.setRenderable(1, wing1);
		
		anim_assault.load(context, R.raw.corregidor_anim_assault_anm);
		anim_assault.setCamera(camera_animated);

		anim_assault2.load(context, R.raw.corregidor_anim_assault2_anm);
		anim_assault2.setCamera(camera_animated);
		anim_assault2.setRenderable(0, fighter1);
		anim_assault2.setRenderable(1, fighter2);

		// Bomb mode is the starting HUD mode; loadMission1 switches to alt mode and loadMission2
		// to gun mode.
		hud.initMode(Hud.MODE_BOMB);

		loadIntro();

		// The returned value is a fixed constant chosen by this scene.
		return 5;
	}


	/**
	 * Shows the opening title over the animated camera with the player and HUD hidden. When the
	 * title's trigger fires, the engine sound and the first animation start and skip becomes
	 * available. The end listeners then chain intro1 into intro2 and intro2 into loadMission1.
	 */
	public void loadIntro()
	{
		anim = anim_intro1;
		camera = camera_animated;
		show_player = false;
		
		hud.off();

	    effect = effect_title;
	    // Each x is centred as width/2 − fw·length/2; for example width 800, fw 2 and a length of
	    // 20 give 400 − 20 = 380. The two lines sit fh·30 above and below the vertical centre, and
	    // the third line is null and unused.
	    effect_title.start(true, 200.0f,
	    		"BATTLE OF CORREGIDOR", width/2-fw*text.getLength("BATTLE OF CORREGIDOR")/2, height/2-fh*text.getHeight()/2-fh*30.0f,
	    		"May 5th 1942", width/2-fw*text.getLength("May 5th 1942")/2, height/2-fh*text.getHeight()/2+fh*30.0f,
	    		null, 0.0f, 0f,
	    		true);
	    
	    // Runs when the title effect triggers, so the animation starts only after the title has
	    // been shown.
	    effect.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(Programmable thiz) {
				
			    // Engine sound starts at 0.1f here and is restarted at 0.5f when mission 1 begins.
			    SoundServer.getSoundServer().startEngine(0.1f);
			    
			    anim.start();
			    
				// Skip is offered only from this point on; loadMission1 clears it again.
				show_skip = true;
			    
			    
			    anim.setOnEndListener(new OnEndListener() {
					@Override
					public void onEnd(Programmable thiz) {
						// anim is reassigned before start(), so anything that reads the shared
						// field from now on sees intro2.
						anim = anim_intro2;
					    
						anim.start();

						anim.setOnEndListener(new OnEndListener() {
							@Override
							public void onEnd(Programmable thiz) {
								loadMission1();
							}
						});
					    
					}
				});
			    
			}
		});
	}
	
	
	/**
	 * Timed bombing phase: the HUD runs a timer bar whose trigger ends in a "Time Out" defeat.
	 * Every unit is re-placed and respawned, and a shared destroy listener keeps the HUD pointed
	 * at the next live target until none are left.
	 */
	public void loadMission1()
	{
		show_skip = false;
		
		// The timer bar stays active until the timeout handler or loadMission2 sets PROGRESS_OFF.
		hud.setProgressBar(Hud.PROGRESS_TIMER);
		hud.progress(35);
		hud.setCounter(0, 3, 0, 0);
		hud.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable thiz)
			{
				hud.setProgressBar(Hud.PROGRESS_OFF);
				loadDefeat("Time Out", player);
			}
		});
		
		show_player = true;
		camera = camera_player;

	    effect = effect_title;
	    // Clears the effect's trigger state from the intro title before the effect is reused, so
	    // the old trigger listener is not carried into this title.
	    effect_title.trigger_reset();
	    effect_title.start(true, 200.0f,
	    		"PRIMARY OBJECTIVE", width/2-fw*text.getLength("PRIMARY OBJECTIVE")/2, height/2-fh*text.getHeight()/2-fh*60.0f,
	    		"Destroy Ground Defenses", width/2-fw*text.getLength("Destroy Ground Defenses")/2, height/2-fh*text.getHeight()/2,
	    		"Before Amphibious Assault", width/2-fw*text.getLength("Before Amphibious Assault")/2, height/2-fh*text.getHeight()/2+fh*60.0f,
	    		false);

	    hud.setModeAlt();
	    // Cleared here; the direct on_target_destroyed call at the end of this method sets the
	    // first real target.
	    hud.target(null);

		// Re-placing and respawning everything lets this method run again after a skip, a timeout
		// or any earlier state.
		player.initTransf(ScenarioCorregidor.scn_player);
		wing1.initTransf(ScenarioCorregidor.scn_wing1);
		wing1.respawn();
		bb.initTransf(ScenarioCorregidor.scn_bb);
		bb.respawn();
		dd1.initTransf(ScenarioCorregidor.scn_dd1);
		dd1.respawn();
		dd2.initTransf(ScenarioCorregidor.scn_dd2);
		dd2.respawn();
		pillbox1.initTransf(ScenarioCorregidor.scn_pillbox1);
		pillbox1.respawn();
		pillbox2.initTransf(ScenarioCorregidor.scn_pillbox2);
		pillbox2.respawn();
		pillbox3.initTransf(ScenarioCorregidor.scn_pillbox3);
		pillbox3.respawn();
		tank1.initTransf(ScenarioCorregidor.scn_tank1);
		tank1.respawn();
		tank2.initTransf(ScenarioCorregidor.scn_tank2);
		tank2.respawn();
		tank3.initTransf(ScenarioCorregidor.scn_tank3);
		tank3.respawn();
		tank4.initTransf(ScenarioCorregidor.scn_tank4);
		tank4.respawn();
		tank5.initTransf(ScenarioCorregidor.scn_tank5);
		tank5.respawn();
		tank6.initTransf(ScenarioCorregidor.scn_tank6);
		tank6.respawn();
		tank7.initTransf(ScenarioCorregidor.scn_tank7);
		tank7.respawn();
		tank8.initTransf(ScenarioCorregidor.scn_tank8);
		tank8.respawn();
		cannon1.initTransf(ScenarioCorregidor.scn_cannon1);
		cannon1.respawn();
		cannon2.initTransf(ScenarioCorregidor.scn_cannon2);
		cannon2.respawn();
		cannon3.initTransf(ScenarioCorregidor.scn_cannon3);
		cannon3.respawn();
		cannon4.initTransf(ScenarioCorregidor.scn_cannon4);
		cannon4.respawn();
		aacannon1.initTransf(ScenarioCorregidor.scn_aacannon1);
		aacannon1.respawn();
		aacannon2.initTransf(ScenarioCorregidor.scn_aacannon2);
		aacannon2.respawn();
		aacannon3.initTransf(ScenarioCorregidor.scn_aacannon3);
		aacannon3.respawn();
		aacannon4.initTransf(ScenarioCorregidor.scn_aacannon4);
		aacannon4.respawn();

		
		// Picks the first unit that is enabled and not burning, in the fixed order AA cannons 1–4,
		// cannons 1–4, tanks 1–8. For example, with all AA cannons burning and cannon1 disabled,
		// cannon2 becomes the HUD target. When none qualify, the HUD target is cleared and a 3000
		// timer leads into loadIntro2.
		OnDestroyListener on_target_destroyed = new OnDestroyListener() {
			@Override
			public void onDestroy(Programmable thiz)
			{
			    if (aacannon1.enable && ! aacannon1.burning) { hud.target(aacannon1); }
			    else if (aacannon2.enable && ! aacannon2.burning) { hud.target(aacannon2); }
			    else if (aacannon3.enable && ! aacannon3.burning) { hud.target(aacannon3); }
			    else if (aacannon4.enable && ! aacannon4.burning) { hud.target(aacannon4); }
			    else if (cannon1.enable && ! cannon1.burning) { hud.target(cannon1); }
			    else if (cannon2.enable && ! cannon2.burning) { hud.target(cannon2); }
			    else if (cannon3.enable && ! cannon3.burning) { hud.target(cannon3); }
			    else if (cannon4.enable && ! cannon4.burning) { hud.target(cannon4); }
			    else if (tank1.enable && ! tank1.burning) { hud.target(tank1); }
			    else if (tank2.enable && ! tank2.burning) { hud.target(tank2); }
			    else if (tank3.enable && ! tank3.burning) { hud.target(tank3); }
			    else if (tank4.enable && ! tank4.burning) { hud.target(tank4); }
			    else if (tank5.enable && ! tank5.burning) { hud.target(tank5); }
			    else if (tank6.enable && ! tank6.burning) { hud.target(tank6); }
			    else if (tank7.enable && ! tank7.burning) { hud.target(tank7); }
			    else if (tank8.enable && ! tank8.burning) { hud.target(tank8); }
			    else
			    {
			    	hud.target(null);

			    	timer.start(3000, new OnTriggerListener() {
						@Override
						public void onTrigger(Programmable thiz) {
					    	loadIntro2();
						}
					});
			    }
			}
		};
		// The same listener goes on all sixteen targets, so any one of them being destroyed
		// re-evaluates the whole list.
		aacannon1.setOnDestroyListener(on_target_destroyed);
		aacannon2.setOnDestroyListener(on_target_destroyed);
		aacannon3.setOnDestroyListener(on_target_destroyed);
		aacannon4.setOnDestroyListener(on_target_destroyed);
		cannon1.setOnDestroyListener(on_target_destroyed);
		cannon2.setOnDestroyListener(on_target_destroyed);
		cannon3.setOnDestroyListener(on_target_destroyed);
		cannon4.setOnDestroyListener(on_target_destroyed);
		tank1.setOnDestroyListener(on_target_destroyed);
		tank2.setOnDestroyListener(on_target_destroyed);
		tank3.setOnDestroyListener(on_target_destroyed);
		tank4.setOnDestroyListener(on_target_destroyed);
		tank5.setOnDestroyListener(on_target_destroyed);
		tank6.setOnDestroyListener(on_target_destroyed);
		tank7.setOnDestroyListener(on_target_destroyed);
		tank8.setOnDestroyListener(on_target_destroyed);
		// A direct call with null picks the initial HUD target; the listener body never reads its
		// argument.
		on_target_destroyed.onDestroy(null);
		
		SoundServer.getSoundServer().startEngine(0.5f);
	}


	/**
	 * Places and respawns the barges at their first waypoints so they appear in the cutscene,
	 * hides the player and HUD, and chains anim_assault into anim_assault2 and then into
	 * loadMission2.
	 */
	public void loadIntro2()
	{
		barge1.initTransf(ScenarioCorregidor.scn_barge1_wpt1);
		barge1.respawn();
		barge2.initTransf(ScenarioCorregidor.scn_barge2_wpt1);
		barge2.respawn();
		barge3.initTransf(ScenarioCorregidor.scn_barge3_wpt1);
		barge3.respawn();
		barge4.initTransf(ScenarioCorregidor.scn_barge4_wpt1);
		barge4.respawn();
		barge5.initTransf(ScenarioCorregidor.scn_barge5_wpt1);
		barge5.respawn();


		anim = anim_assault;
		camera = camera_animated;
		show_player = false;

		hud.off();

	    anim.start();
	    
	    anim.setOnEndListener(new OnEndListener() {
			@Override
			public void onEnd(Programmable thiz)
			{
	    		anim = anim_assault2;
	    	    anim.start();

	    	    anim.setOnEndListener(new OnEndListener() {
					@Override
					public void onEnd(Programmable thiz)
					{
						loadMission2();
					}
				});
			}
		});
	}
	
	
	/**
	 * Clears the trigger state of every barge and both fighters, as on_barge_landed does before
	 * victory, and then hands over to the base defeat handling.
	 */
	@Override public void loadDefeat(String msg, Targetable target)
	{
		barge1.trigger_reset();
		barge2.trigger_reset();
		barge3.trigger_reset();
		barge4.trigger_reset();
		barge5.trigger_reset();
		fighter1.trigger_reset();
		fighter2.trigger_reset();
		super.loadDefeat(msg, target);
	}
	
	
	/**
	 * Escort phase: the player and ships are re-placed, the bombing targets are disabled, the
	 * barges head from waypoint 1 toward waypoint 2, and the two fighters come back in waves. A
	 * destroyed barge retargets the fighters, and a barge trigger ends in victory.
	 */
	public void loadMission2()
	{
		player.initTransf(ScenarioCorregidor.scn_player_r2);
		wing1.initTransf(ScenarioCorregidor.scn_wing1_r2);
		wing1.respawn();
		bb.initTransf(ScenarioCorregidor.scn_bb);
		bb.respawn();
		dd1.initTransf(ScenarioCorregidor.scn_dd1);
		dd1.respawn();
		dd2.initTransf(ScenarioCorregidor.scn_dd2);
		dd2.respawn();

		// Disabling the bombing targets removes them from checkBombTarget, which tests enable
		// first; pillboxes are left as they are.
		cannon1.disable();
		cannon2.disable();
		cannon3.disable();
		cannon4.disable();
		aacannon1.disable();
		aacannon2.disable();
		aacannon3.disable();
		aacannon4.disable();
		tank1.disable();
		tank2.disable();
		tank3.disable();
		tank4.disable();
		tank5.disable();
		tank6.disable();
		tank7.disable();
		tank8.disable();


		// Each barge starts at wpt1, gets wpt2 as its waypoint and is then respawned.
		barge1.initTransf(ScenarioCorregidor.scn_barge1_wpt1);
		barge1.setWaypoint(ScenarioCorregidor.scn_barge1_wpt2);
		barge1.respawn();
		barge2.initTransf(ScenarioCorregidor.scn_barge2_wpt1);
		barge2.setWaypoint(ScenarioCorregidor.scn_barge2_wpt2);
		barge2.respawn();
		barge3.initTransf(ScenarioCorregidor.scn_barge3_wpt1);
		barge3.setWaypoint(ScenarioCorregidor.scn_barge3_wpt2);
		barge3.respawn();
		barge4.initTransf(ScenarioCorregidor.scn_barge4_wpt1);
		barge4.setWaypoint(ScenarioCorregidor.scn_barge4_wpt2);
		barge4.respawn();
		barge5.initTransf(ScenarioCorregidor.scn_barge5_wpt1);
		barge5.setWaypoint(ScenarioCorregidor.scn_barge5_wpt2);
		barge5.respawn();

		fighter1.initTransf(ScenarioCorregidor.scn_fighter1);
		fighter1.respawn();
		fighter2.initTransf(ScenarioCorregidor.scn_fighter2);
		fighter2.respawn();

		// Retargets both fighters to the first barge that is still enabled, in the order 1 to 5,
		// and shows a short title. For example, with barges 1 and 2 gone, barge3 becomes the
		// target. With none left it calls loadDefeat and returns before the title is shown.
		OnDestroyListener on_barge_destroyed = new OnDestroyListener() {
			@Override
			public void onDestroy(Programmable thiz)
			{
				Targetable target;
				
			    if (barge1.enable) { target = barge1; }
			    else if (barge2.enable) { target = barge2; }
			    else if (barge3.enable) { target = barge3; }
			    else if (barge4.enable) { target = barge4; }
			    else if (barge5.enable) { target = barge5; }
			    else
			    {
		    		loadDefeat("Assault Repelled", barge5);
			    	return;
			    }

				fighter1.target(target);
				fighter2.target(target);
				
			    effect = effect_title;
			    effect.trigger_reset();
			    effect_title.start(true, 100.0f,
			    		"Barge Destroyed", width/2-fw*text.getLength("Barge Destroyed")/2, height/2-fh*text.getHeight()/2-fh*60.0f,
			    		null, 0.0f, 0.0f,
			    		null, 0.0f, 0.0f,
			    		false);

			}
		};
		barge1.setOnDestroyListener(on_barge_destroyed);
		barge2.setOnDestroyListener(on_barge_destroyed);
		barge3.setOnDestroyListener(on_barge_destroyed);
		barge4.setOnDestroyListener(on_barge_destroyed);
		barge5.setOnDestroyListener(on_barge_destroyed);

		// Shared by all five barges: the first trigger clears the trigger state of every barge and
		// both fighters and then calls loadVictory.
		OnTriggerListener on_barge_landed = new OnTriggerListener() {
			@Override
			public void onTrigger(Programmable thiz)
			{
				barge1.trigger_reset();
				barge2.trigger_reset();
				barge3.trigger_reset();
				barge4.trigger_reset();
				barge5.trigger_reset();
				fighter1.trigger_reset();
				fighter2.trigger_reset();
				loadVictory();
			}
		};
		barge1.setOnTriggerListener(on_barge_landed);
		barge2.setOnTriggerListener(on_barge_landed);
		barge3.setOnTriggerListener(on_barge_landed);
		barge4.setOnTriggerListener(on_barge_landed);
		barge5.setOnTriggerListener(on_barge_landed);
		// A direct call with null gives the fighters their first target (barge1, since all barges
		// were just respawned). It also starts the "Barge Destroyed" title, which the objective
		// title started below replaces.
		on_barge_destroyed.onDestroy(null);

		show_player = true;
		camera = camera_player;

	    effect = effect_title;
	    effect_title.trigger_reset();
	    effect_title.start(true, 200.0f,
	    		"OBJECTIVE UPDATE", width/2-fw*text.getLength("OBJECTIVE UPDATE")/2, height/2-fh*text.getHeight()/2-fh*60.0f,
	    		"Protect the", width/2-fw*text.getLength("Protect the")/2, height/2-fh*text.getHeight()/2,
	    		"Amphibious Forces", width/2-fw*text.getLength("Amphibious Forces")/2, height/2-fh*text.getHeight()/2+fh*60.0f,
	    		false);

	    // PROGRESS_OFF is the same value the timeout handler sets when it clears the bar.
	    hud.setProgressBar(Hud.PROGRESS_OFF);
	    // The HUD switches to gun mode and points at fighter1 first; on_fighter_destroyed moves it
	    // on from there.
	    hud.setModeGun();
		hud.target(fighter1);
		// Targets the first fighter that is still enabled and not destroyed, otherwise nothing.
		OnDestroyListener on_fighter_destroyed = new OnDestroyListener() {
			@Override
			public void onDestroy(Programmable thiz)
			{
			    if (fighter1.enable && ! fighter1.destroyed) { hud.target(fighter1); }
			    else if (fighter2.enable && ! fighter2.destroyed) { hud.target(fighter2); }
			    else { hud.target(null); }
			}
		};
		fighter1.setOnDestroyListener(on_fighter_destroyed);
		fighter2.setOnDestroyListener(on_fighter_destroyed);

		// Respawns both fighters only when both are disabled. For example, if fighter1 ends while
		// fighter2 is still enabled, nothing happens; when fighter2 also ends, both return to
		// their start transforms. Attack waves therefore repeat until the mission ends.
		OnEndListener on_fighter_ended = new OnEndListener() {
			@Override
			public void onEnd(Programmable thiz)
			{
				if (fighter1.enable == false && fighter2.enable == false)
				{
					fighter1.initTransf(ScenarioCorregidor.scn_fighter1);
					fighter2.initTransf(ScenarioCorregidor.scn_fighter2);
					fighter1.respawn();
					fighter2.respawn();
					hud.target(fighter1);
				}
		    }
		};
		fighter1.setOnEndListener(on_fighter_ended);
		fighter2.setOnEndListener(on_fighter_ended);
	}


	/**
	 * For each ship, a cheap test against a sphere of radius 4.0 around its centre comes first,
	 * and && short-circuits, so the AABB test runs only for points inside that sphere. Barges and
	 * ground units are not tested.
	 */
	@Override public boolean checkCollision(float x, float y, float z)
	{
	    return
	    (
	    	(
	    		Utils.pointSphereIntersection(x, y, z, bb.x, bb.y, bb.z, 4.0f)
	    		&& bb.aabb.pointIntersection(x, y, z)
	    	)
	    	||
	    	(
	    		Utils.pointSphereIntersection(x, y, z, dd1.x, dd1.y, dd1.z, 4.0f)
	    		&& dd1.aabb.pointIntersection(x, y, z)
	    	)
	    	||
	    	(
	    		Utils.pointSphereIntersection(x, y, z, dd2.x, dd2.y, dd2.z, 4.0f)
	    		&& dd2.aabb.pointIntersection(x, y, z)
	    	)
	    );
	}


	/**
	 * fighter1 is checked before fighter2, so one call damages at most one fighter. It returns
	 * that fighter's distance after hit(t, true), or -1.0f when neither fighter was hit.
	 */
	@Override public float checkAirTarget(float t)
	{
		if (fighter1.enable && fighter1.hasHit(player))
		{
			fighter1.hit(t, true);
			return fighter1.distance;
		}
		else if (fighter2.enable && fighter2.hasHit(player))
		{
			fighter2.hit(t, true);
			return fighter2.distance;
		}
		return -1.0f;
	}


	/**
	 * Tests the bomb position against each unit's sphere in the same order on_target_destroyed
	 * uses. The first unit that is enabled and contains the point takes hit(200000.0f, true), and
	 * the method returns true, so one bomb damages at most one unit. Units are checked only for
	 * enable, not burning, and pillboxes and ships are not checked.
	 */
	@Override public boolean checkBombTarget(Bomb bomb)
	{
	    if (aacannon1.enable && Utils.pointSphereIntersection(bomb.pos, aacannon1.x, aacannon1.y, aacannon1.z, aacannon1.radius)) { aacannon1.hit(200000.0f, true); return true; }
	    if (aacannon2.enable && Utils.pointSphereIntersection(bomb.pos, aacannon2.x, aacannon2.y, aacannon2.z, aacannon2.radius)) { aacannon2.hit(200000.0f, true); return true; }
	    if (aacannon3.enable && Utils.pointSphereIntersection(bomb.pos, aacannon3.x, aacannon3.y, aacannon3.z, aacannon3.radius)) { aacannon3.hit(200000.0f, true); return true; }
	    if (aacannon4.enable && Utils.pointSphereIntersection(bomb.pos, aacannon4.x, aacannon4.y, aacannon4.z, aacannon4.radius)) { aacannon4.hit(200000.0f, true); return true; }
		if (cannon1.enable && Utils.pointSphereIntersection(bomb.pos, cannon1.x, cannon1.y, cannon1.z, cannon1.radius)) { cannon1.hit(200000.0f, true); return true; }
	    if (cannon2.enable && Utils.pointSphereIntersection(bomb.pos, cannon2.x, cannon2.y, cannon2.z, cannon2.radius)) { cannon2.hit(200000.0f, true); return true; }
	    if (cannon3.enable && Utils.pointSphereIntersection(bomb.pos, cannon3.x, cannon3.y, cannon3.z, cannon3.radius)) { cannon3.hit(200000.0f, true); return true; }
	    if (cannon4.enable && Utils.pointSphereIntersection(bomb.pos, cannon4.x, cannon4.y, cannon4.z, cannon4.radius)) { cannon4.hit(200000.0f, true); return true; }
	    if (tank1.enable && Utils.pointSphereIntersection(bomb.pos, tank1.x, tank1.y, tank1.z, tank1.radius)) { tank1.hit(200000.0f, true); return true; }
	    if (tank2.enable && Utils.pointSphereIntersection(bomb.pos, tank2.x, tank2.y, tank2.z, tank2.radius)) { tank2.hit(200000.0f, true); return true; }
	    if (tank3.enable && Utils.pointSphereIntersection(bomb.pos, tank3.x, tank3.y, tank3.z, tank3.radius)) { tank3.hit(200000.0f, true); return true; }
	    if (tank4.enable && Utils.pointSphereIntersection(bomb.pos, tank4.x, tank4.y, tank4.z, tank4.radius)) { tank4.hit(200000.0f, true); return true; }
	    if (tank5.enable && Utils.pointSphereIntersection(bomb.pos, tank5.x, tank5.y, tank5.z, tank5.radius)) { tank5.hit(200000.0f, true); return true; }
	    if (tank6.enable && Utils.pointSphereIntersection(bomb.pos, tank6.x, tank6.y, tank6.z, tank6.radius)) { tank6.hit(200000.0f, true); return true; }
	    if (tank7.enable && Utils.pointSphereIntersection(bomb.pos, tank7.x, tank7.y, tank7.z, tank7.radius)) { tank7.hit(200000.0f, true); return true; }
	    if (tank8.enable && Utils.pointSphereIntersection(bomb.pos, tank8.x, tank8.y, tank8.z, tank8.radius)) { tank8.hit(200000.0f, true); return true; }
		return false;
	}


	/**
	 * Terrain height comes only from the height map loaded in loadObjects.
	 */
	@Override public float findHeight (float x, float z)
	{
		return heightmap.findHeight(x, z);
	}


	/**
	 * Advances every unit by dtime, disabled ones included; this method does not filter by enable.
	 */
	@Override public void computeObjectsMovements(float dtime)
	{
		wing1.computeMovement(dtime);
		fighter1.computeMovement(dtime);
		fighter2.computeMovement(dtime);
		bb.computeMovement(dtime);
		dd1.computeMovement(dtime);
		dd2.computeMovement(dtime);
		barge1.computeMovement(dtime);
		barge2.computeMovement(dtime);
		barge3.computeMovement(dtime);
		barge4.computeMovement(dtime);
		barge5.computeMovement(dtime);
		pillbox1.computeMovement(dtime);
		pillbox2.computeMovement(dtime);
		pillbox3.computeMovement(dtime);
		tank1.computeMovement(dtime);
		tank2.computeMovement(dtime);
		tank3.computeMovement(dtime);
		tank4.computeMovement(dtime);
		tank5.computeMovement(dtime);
		tank6.computeMovement(dtime);
		tank7.computeMovement(dtime);
		tank8.computeMovement(dtime);
		cannon1.computeMovement(dtime);
		cannon2.computeMovement(dtime);
		cannon3.computeMovement(dtime);
		cannon4.computeMovement(dtime);
		aacannon1.computeMovement(dtime);
		aacannon2.computeMovement(dtime);
		aacannon3.computeMovement(dtime);
		aacannon4.computeMovement(dtime);
	}
	
	
	/**
	 * Only the aircraft are handled here; ships and ground units go through
	 * computeSceneriesVisibilites.
	 */
	@Override  public void computeObjectsVisibilities(float dtime, Camera camera)
	{
		wing1.computeVisibility(dtime, camera);
		fighter1.computeVisibility(dtime, camera);
		fighter2.computeVisibility(dtime, camera);
	}


	@Override public void computeSceneriesVisibilites(float dtime, Camera camera)
	{
		bb.computeVisibility(dtime, camera);
		dd1.computeVisibility(dtime, camera);
		dd2.computeVisibility(dtime, camera);
		barge1.computeVisibility(dtime, camera);
		barge2.computeVisibility(dtime, camera);
		barge3.computeVisibility(dtime, camera);
		barge4.computeVisibility(dtime, camera);
		barge5.computeVisibility(dtime, camera);
		pillbox1.computeVisibility(dtime, camera);
		pillbox2.computeVisibility(dtime, camera);
		pillbox3.computeVisibility(dtime, camera);
		tank1.computeVisibility(dtime, camera);
		tank2.computeVisibility(dtime, camera);
		tank3.computeVisibility(dtime, camera);
		tank4.computeVisibility(dtime, camera);
		tank5.computeVisibility(dtime, camera);
		tank6.computeVisibility(dtime, camera);
		tank7.computeVisibility(dtime, camera);
		tank8.computeVisibility(dtime, camera);
		cannon1.computeVisibility(dtime, camera);
		cannon2.computeVisibility(dtime, camera);
		cannon3.computeVisibility(dtime, camera);
		cannon4.computeVisibility(dtime, camera);
		aacannon1.computeVisibility(dtime, camera);
		aacannon2.computeVisibility(dtime, camera);
		aacannon3.computeVisibility(dtime, camera);
		aacannon4.computeVisibility(dtime, camera);
	}


	/**
	 * The base ground and water are drawn with depth writes off, so anything drawn afterwards is
	 * never hidden behind them by depth. Fog is on for the base and off for the water, and after
	 * this method fog is left disabled. Depth writes come back on before the eight tiles are
	 * drawn, each with its own texture.
	 */
	@Override public void drawGround(GL11 gl)
	{
		gl.glDepthMask(false);
		
	    gl.glEnable(GL11.GL_FOG);
	    gl.glBindTexture(GL11.GL_TEXTURE_2D, mainTexture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, mainObject.size, GL11.GL_UNSIGNED_SHORT, mainObject.offset);

	    gl.glDisable(GL11.GL_FOG);
	    gl.glBindTexture(GL11.GL_TEXTURE_2D, mainTexture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, waterObject.size, GL11.GL_UNSIGNED_SHORT, waterObject.offset);

	    gl.glDepthMask(true);
	    
	    gl.glBindTexture(GL11.GL_TEXTURE_2D, tile00_texture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, tile00.size, GL11.GL_UNSIGNED_SHORT, tile00.offset);

	    gl.glBindTexture(GL11.GL_TEXTURE_2D, tile10_texture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, tile10.size, GL11.GL_UNSIGNED_SHORT, tile10.offset);

	    gl.glBindTexture(GL11.GL_TEXTURE_2D, tile20_texture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, tile20.size, GL11.GL_UNSIGNED_SHORT, tile20.offset);

	    gl.glBindTexture(GL11.GL_TEXTURE_2D, tile30_texture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, tile30.size, GL11.GL_UNSIGNED_SHORT, tile30.offset);

	    gl.glBindTexture(GL11.GL_TEXTURE_2D, tile01_texture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, tile01.size, GL11.GL_UNSIGNED_SHORT, tile01.offset);

	    gl.glBindTexture(GL11.GL_TEXTURE_2D, tile11_texture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, tile11.size, GL11.GL_UNSIGNED_SHORT, tile11.offset);

	    gl.glBindTexture(GL11.GL_TEXTURE_2D, tile21_texture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, tile21.size, GL11.GL_UNSIGNED_SHORT, tile21.offset);

	    gl.glBindTexture(GL11.GL_TEXTURE_2D, tile31_texture);
	    gl.glDrawElements(GL11.GL_TRIANGLES, tile31.size, GL11.GL_UNSIGNED_SHORT, tile31.offset);
	}


	/**
	 * Draws the ships, barges and ground units; the aircraft are drawn in drawObjects.
	 */
	@Override public void drawScenery(GL11 gl, float dtime, Camera camera)
	{
		bb.draw(gl, dtime, camera);
		dd1.draw(gl, dtime, camera);
		dd2.draw(gl, dtime, camera);
		barge1.draw(gl, dtime, camera);
		barge2.draw(gl, dtime, camera);
		barge3.draw(gl, dtime, camera);
		barge4.draw(gl, dtime, camera);
		barge5.draw(gl, dtime, camera);

		pillbox1.draw(gl, dtime, camera);
		pillbox2.draw(gl, dtime, camera);
		pillbox3.draw(gl, dtime, camera);
		tank1.draw(gl, dtime, camera);
		tank2.draw(gl, dtime, camera);
		tank3.draw(gl, dtime, camera);
		tank4.draw(gl, dtime, camera);
		tank5.draw(gl, dtime, camera);
		tank6.draw(gl, dtime, camera);
		tank7.draw(gl, dtime, camera);
		tank8.draw(gl, dtime, camera);
		cannon1.draw(gl, dtime, camera);
		cannon2.draw(gl, dtime, camera);
		cannon3.draw(gl, dtime, camera);
		cannon4.draw(gl, dtime, camera);
		aacannon1.draw(gl, dtime, camera);
		aacannon2.draw(gl, dtime, camera);
		aacannon3.draw(gl, dtime, camera);
		aacannon4.draw(gl, dtime, camera);
	}


	/**
	 * Draws the three aircraft, then the AA guns of the ships and every ground unit; barges have
	 * no gun pass.
	 */
	@Override public void drawObjects(GL11 gl, float dtime, Camera camera)
	{
		wing1.draw(gl, dtime, camera);
		fighter1.draw(gl, dtime, camera);
		fighter2.draw(gl, dtime, camera);
		
		bb.drawAAGuns(gl, dtime, camera);
		dd1.drawAAGuns(gl, dtime, camera);
		dd2.drawAAGuns(gl, dtime, camera);
		pillbox1.drawAAGuns(gl, dtime, camera);
		pillbox2.drawAAGuns(gl, dtime, camera);
		pillbox3.drawAAGuns(gl, dtime, camera);
		tank1.drawAAGuns(gl, dtime, camera);
		tank2.drawAAGuns(gl, dtime, camera);
		tank3.drawAAGuns(gl, dtime, camera);
		tank4.drawAAGuns(gl, dtime, camera);
		tank5.drawAAGuns(gl, dtime, camera);
		tank6.drawAAGuns(gl, dtime, camera);
		tank7.drawAAGuns(gl, dtime, camera);
		tank8.drawAAGuns(gl, dtime, camera);
		cannon1.drawAAGuns(gl, dtime, camera);
		cannon2.drawAAGuns(gl, dtime, camera);
		cannon3.drawAAGuns(gl, dtime, camera);
		cannon4.drawAAGuns(gl, dtime, camera);
		aacannon1.drawAAGuns(gl, dtime, camera);
		aacannon2.drawAAGuns(gl, dtime, camera);
		aacannon3.drawAAGuns(gl, dtime, camera);
		aacannon4.drawAAGuns(gl, dtime, camera);
	}
}
