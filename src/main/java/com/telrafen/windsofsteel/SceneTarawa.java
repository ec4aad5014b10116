/*
 * Builds and runs one combat mission on top of SceneMap. It loads meshes, textures, a heightmap
 * and boundaries, then builds the wingman, enemy aircraft, ships and ground units at transforms
 * taken from ScenarioTarawa. loadObjects and loadTextures must run before loadScenario, because
 * every unit constructor takes the mesh and texture references stored in fields. Destroy and timer
 * listeners drive the mission: hostile kills re-run computeHud, which calls loadVictory once no
 * target is left, while losing a friendly tank, barge or the carrier calls loadDefeat. The play
 * order is title effect, two intro animations, then loadMission1, which starts the repeating
 * aircraft respawn timer.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

/* Tarawa scene */ 

public class SceneTarawa extends SceneMap {
	// animations 
	private Animation 	anim_intro1;
	/**
	 * Second intro animation, played from camera_player with the player shown; only slot 0 is
	 * bound, to wing1.
	 */
	private Animation 	anim_intro2;
	
	// terrain 
	private Object 		gw;
	/**
	 * Water-level terrain piece; it is the only mesh that drawGround renders with fog enabled.
	 */
	private int 			gw_texture;
	/**
	 * Terrain piece drawn after gw with fog already disabled.
	 */
	private Object 		gm;
	private int 			gm_texture;
	/**
	 * Nine terrain tiles named by a two-digit suffix; each mesh is paired with the texture field
	 * of the same suffix and loaded from the raw and drawable resources with that suffix.
	 */
	private Object 		g00;
	private int 			g00_texture;
	private Object 		g10;
	private int 			g10_texture;
	private Object 		g20;
	private int 			g20_texture;
	private Object 		g01;
	private int 			g01_texture;
	private Object 		g11;
	private int 			g11_texture;
	private Object 		g21;
	private int 			g21_texture;
	private Object 		g02;
	private int 			g02_texture;
	private Object 		g12;
	private int 			g12_texture;
	private Object 		g22;
	private int 			g22_texture;
	/**
	 * Created empty in the constructor, filled in loadObjects and queried through findHeight.
	 */
	private HeightMap		heightmap;
	
	// wingman
	private Aircraft		wing1;
	
	// aircrafts 
	private Object 		wildcat_object;
	/**
	 * GL texture names returned by loadTexture; all sixteen texture fields set in loadTextures are
	 * released in unloadTextures.
	 */
	private int 			wildcat_texture;
	private Object 		jake_object;
	private int 			jake_texture;
	private Object 		bomber_object;
	private int 			bomber_texture;
	
	/**
	 * Patrol fighters aimed at the player; respawnAircraft brings back at most one of them per
	 * timer tick.
	 */
	private Aircraft 		fighter1;
	private Aircraft 		fighter2;
	private Aircraft 		fighter3;
	/**
	 * Dive bombers aimed at the carrier; they count as HUD targets and return only on every ninth
	 * respawn tick.
	 */
	private Aircraft 		bomber1;
	private Aircraft 		bomber2;
	
	// ships
	private Object 		enterprise_object;
	/**
	 * Carrier the bombers attack; its destruction ends the mission in defeat.
	 */
	private Carrier 		enterprise;
	private Object 		bb_object;
	private BattleShip 	bb1;
	private Object 		dd_object;
	private Destroyer 	dd1;
	private Destroyer 	dd2;
	private Object 		barge_object;
	/**
	 * Friendly barges; they share the tanks' destroy listener, so sinking one is treated as
	 * friendly fire.
	 */
	private SimpleShipBarge 		barge1;
	private SimpleShipBarge 		barge2;
	private SimpleShipBarge 		barge3;
	
	/**
	 * Texture shared by all tanks and cannons; drawScenery also binds it before drawing the large
	 * ships.
	 */
	private int 			scenery_texture;
	/**
	 * Texture passed to every ship constructor, including the barges.
	 */
	private int			ship_texture;
	
	// land targets
	private Object 		tank_object;
	private Object 		tank_burned_object;
	/**
	 * Friendly tanks; they never appear in computeHud, and destroying one calls loadDefeat.
	 */
	private Vehicle 		tank1;
	private Vehicle		tank2;
	private Vehicle 		tank3;
	private Vehicle 		tank4;
	private Vehicle 		tank5;
	
	private Object 		cannon_object;
	private Object 		cannon_burned_object;
	/**
	 * Hostile ground guns; computeHud ranks them after the bombers and before the AA guns.
	 */
	private VehicleAA 	cannon1;
	private VehicleAA 	cannon2;
	private VehicleAA 	cannon3;
	private VehicleAA 	cannon4;
	private VehicleAA 	cannon5;
	
	private Object 		aacannon_object;
	private Object 		aacannon_burned_object;
	/**
	 * Hostile AA guns, each aimed at the player; they are the last entries in the computeHud
	 * priority list.
	 */
	private VehicleAA 	aacannon1;
	private VehicleAA 	aacannon2;
	private VehicleAA 	aacannon3;
	private VehicleAA 	aacannon4;
	private VehicleAA 	aacannon5;
	private VehicleAA 	aacannon6;
	private VehicleAA 	aacannon7;
	private VehicleAA 	aacannon8;
	private VehicleAA 	aacannon9;
	private VehicleAA 	aacannon10;
	private VehicleAA 	aacannon11;
	
	// specifics 
	private int 	respawn_count;
	/**
	 * Timer callback created in loadScenario that calls respawnAircraft, which restarts the timer
	 * with this same listener, so the respawns repeat.
	 */
	private OnTriggerListener on_aircraft_respawn;
	
	/**
	 * Shared by cannons, AA guns and bombers; it re-runs computeHud so the HUD moves to the next
	 * target.
	 */
	private OnDestroyListener on_target_destroyed;
	/**
	 * Attached only to the carrier; it calls loadDefeat with the carrier as the lost unit.
	 */
	private OnDestroyListener on_enterprise_destroyed;
	/**
	 * Shared by the five tanks and three barges; it reports friendly fire with the destroyed unit.
	 */
	private OnDestroyListener on_tank_destroyed;
	
	/**
	 * Only the animations and an empty heightmap are created here; every other field waits for the
	 * load calls, so restart() gets a fresh scene with respawn_count back at 0.
	 */
	public SceneTarawa() {
		respawn_count = 0;
		anim_intro1 = new Animation(60.0f, -30.0f);
		anim_intro2 = new Animation(60.0f, -30.0f);
		heightmap = new HeightMap();
	}
	
	/**
	 * Releases the sixteen textures created in loadTextures, covering eleven terrain pieces and
	 * five unit and scenery textures.
	 */
	public void unloadTextures(GL11 gl) {
		deleteTexture(gl,g00_texture);
		deleteTexture(gl,g10_texture);
		deleteTexture(gl,g20_texture);
		deleteTexture(gl,g01_texture);
		deleteTexture(gl,g11_texture);
		deleteTexture(gl,g21_texture);
		deleteTexture(gl,g02_texture);
		deleteTexture(gl,g12_texture);
		deleteTexture(gl,g22_texture);
		deleteTexture(gl,gm_texture);
		deleteTexture(gl,gw_texture);
		deleteTexture(gl,wildcat_texture);
		deleteTexture(gl,jake_texture);
		deleteTexture(gl,bomber_texture);
		deleteTexture(gl,scenery_texture);
		deleteTexture(gl,ship_texture);
	}
	
	/*
	 * loading specifics
	 */
	public void loadBgColor() {
		// Fog and clear colour get the same values so distant terrain fades into the background
		// colour.
		fog_red 	= 95.f;			// default fog color
		fog_green 	= 125.f;
		fog_blue 	= 163.f;
		
		bg_red 		= 95.f;			// clear color for glClearColor
		bg_green 	= 125.f;
		bg_blue 	= 163.f;
		
		// Fog ramps in between distance 200 and 250.
		fog_start 	= 200.0f;
		fog_end 	= 250.0f;
	}

	/**
	 * Loads every mesh the scene uses; loadScenario relies on these fields being set, and
	 * drawGround reads size and offset from the terrain meshes.
	 */
	public void loadObjects(Context context) {
		wildcat_object 				= loadObject(context,R.raw.wildcat_obj);
		jake_object 				= loadObject(context,R.raw.jake_obj);
		bomber_object 				= loadObject(context,R.raw.val_obj);
		
		enterprise_object 			= loadObject(context,R.raw.yorktown_obj);
		bb_object 					= loadObject(context,R.raw.battleship_us_obj);
		dd_object 					= loadObject(context,R.raw.destroyer_us_obj);
		barge_object 				= loadObject(context,R.raw.barge_obj);
		
		tank_object 				= loadObject(context,R.raw.tank_obj);
		tank_burned_object 			= loadObject(context,R.raw.tank_burned_obj);
		cannon_object 				= loadObject(context,R.raw.cannon_obj);
		cannon_burned_object 		= loadObject(context,R.raw.cannon_burned_obj);
		aacannon_object 			= loadObject(context,R.raw.aacannon_obj);
		aacannon_burned_object 		= loadObject(context,R.raw.aacannon_burned_obj);
		
		g00 = loadObject(context,R.raw.tarawa00_obj);
		g10 = loadObject(context,R.raw.tarawa10_obj);
		g20 = loadObject(context,R.raw.tarawa20_obj);
		g01 = loadObject(context,R.raw.tarawa01_obj);
		g11 = loadObject(context,R.raw.tarawa11_obj);
		g21 = loadObject(context,R.raw.tarawa21_obj);
		g02 = loadObject(context,R.raw.tarawa02_obj);
		g12 = loadObject(context,R.raw.tarawa12_obj);
		g22 = loadObject(context,R.raw.tarawa22_obj);
		gw  = loadObject(context,R.raw.tarawaw_obj);
		gm 	= loadObject(context,R.raw.tarawam_obj);
		
		heightmap.load(context,R.raw.tarawa_hgm,32,88);
	}

	/**
	 * The texture names stored here are later passed to unit constructors in loadScenario and
	 * bound directly in drawGround and drawScenery.
	 */
	public void loadTextures(Context context,GL11 gl) {
		g00_texture = loadTexture(context,gl,R.drawable.tarawa00);
		g10_texture = loadTexture(context,gl,R.drawable.tarawa10);
		g20_texture = loadTexture(context,gl,R.drawable.tarawa20);
		g01_texture = loadTexture(context,gl,R.drawable.tarawa01);
		g11_texture = loadTexture(context,gl,R.drawable.tarawa11);
		g21_texture = loadTexture(context,gl,R.drawable.tarawa21);
		g02_texture = loadTexture(context,gl,R.drawable.tarawa02);
		g12_texture = loadTexture(context,gl,R.drawable.tarawa12);
		g22_texture = loadTexture(context,gl,R.drawable.tarawa22);
		gw_texture	= loadTexture(context,gl,R.drawable.tarawaw);
		gm_texture 	= loadTexture(context,gl,R.drawable.tarawam);
		
		wildcat_texture 	= loadTexture(context,gl,R.drawable.wildcat);
		jake_texture 		= loadTexture(context,gl,R.drawable.jake);
		bomber_texture 		= loadTexture(context,gl,R.drawable.val);
		scenery_texture 	= loadTexture(context,gl,R.drawable.corregidor_scenery);
		ship_texture 		= loadTexture(context,gl,R.drawable.yorktown);
	}

	/**
	 * Fills the sky texture fields inherited from SceneMap.
	 */
	public void loadSky(Context context,GL11 gl) {
		skylat1_texture 	= loadTexture(context,gl,R.drawable.sky2lat1);
		skylat2_texture 	= loadTexture(context,gl,R.drawable.sky2lat2);
		skytop_texture 		= loadTexture(context,gl,R.drawable.sky2top);
	}

	/**
	 * Passes a newly built scene for the next mission to load.
	 */
	public void loadNextMission() {
		load(new SceneCorregidor2());
	}

	/**
	 * Reloads this mission by passing a fresh instance, which discards all unit and counter state.
	 */
	public void restart() {
		load(new SceneTarawa());
	}

	/**
	 * wing1 is one of the intro animation renderables, so it is put back at its scenario transform
	 * before the mission starts directly.
	 */
	public void skip() {
		wing1.initTransf(ScenarioTarawa.scn_wing1);
		
		loadMission1();
	}

	/**
	 * Boundaries come from a raw resource in the same project as the other mission data.
	 */
	public void loadBoundaries(Context context,AABB boundaries) {
		boundaries.load(context,R.raw.tarawa_aabb);
	}
	
	/**
	 * Points the HUD at the first live target in a fixed priority: bombers that are enabled and
	 * not destroyed, then cannons, then AA guns that are enabled and not burning. For example,
	 * with both bombers disabled, cannon1 burning and cannon2 enabled, the HUD targets cannon2.
	 * Disabled bombers do not hold back the result, and tanks and barges are never checked.
	 */
	public void computeHud() {
		if (bomber1.enable && !bomber1.destroyed) {
			hud.target(bomber1);
		} else if (bomber2.enable && !bomber2.destroyed) {
			hud.target(bomber2);
		} else if (cannon1.enable && !cannon1.burning) {
			hud.target(cannon1);
		} else if (cannon2.enable && !cannon2.burning) {
			hud.target(cannon2);
		} else if (cannon3.enable && !cannon3.burning) {
			hud.target(cannon3);
		} else if (cannon4.enable && !cannon4.burning) {
			hud.target(cannon4);
		} else if (cannon5.enable && !cannon5.burning) {
			hud.target(cannon5);
		} else if (aacannon1.enable && !aacannon1.burning) {
			hud.target(aacannon1);
		} else if (aacannon2.enable && !aacannon2.burning) {
			hud.target(aacannon2);
		} else if (aacannon3.enable && !aacannon3.burning) {
			hud.target(aacannon3);
		} else if (aacannon4.enable && !aacannon4.burning) {
			hud.target(aacannon4);
		} else if (aacannon5.enable && !aacannon5.burning) {
			hud.target(aacannon5);
		} else if (aacannon6.enable && !aacannon6.burning) {
			hud.target(aacannon6);
		} else if (aacannon7.enable && !aacannon7.burning) {
			hud.target(aacannon7);
		} else if (aacannon8.enable && !aacannon8.burning) {
			hud.target(aacannon8);
		} else if (aacannon9.enable && !aacannon9.burning) {
			hud.target(aacannon9);
		} else if (aacannon10.enable && !aacannon10.burning) {
			hud.target(aacannon10);
		} else if (aacannon11.enable && !aacannon11.burning) {
			hud.target(aacannon11);
		} else {
			// No target is left, so the marker is cleared before the mission is won.
			hud.target(null);
			loadVictory();
		}		
	}

	/**
	 * Timer callback: each call increments respawn_count, and when it exceeds 8 (the ninth call
	 * since the last reset) any disabled bomber is put back at its start transform and respawned.
	 * Example: count 8 becomes 9, the bombers are checked and the count returns to 0.
	 */
	public void respawnAircraft() {
		// enemy support
		respawn_count++;
		if (respawn_count>8) {
			if (!bomber1.enable) {
				bomber1.initTransf(ScenarioTarawa.scn_bomber1);
				bomber1.respawn();
			}
			if (!bomber2.enable) {
				bomber2.initTransf(ScenarioTarawa.scn_bomber2);
				bomber2.respawn();
			}
			// The HUD is pointed at bomber1 each time the bomber check runs, whether or not
			// bomber1 had been disabled.
			hud.target(bomber1);
			respawn_count = 0;
		}
		
		// air patrol
		if (!fighter1.enable) {
			fighter1.initTransf(ScenarioTarawa.scn_fighter1);
			fighter1.respawn();
		} else if (!fighter2.enable) {
			fighter2.initTransf(ScenarioTarawa.scn_fighter2);
			fighter2.respawn();
		} else if (!fighter3.enable) {
			fighter3.initTransf(ScenarioTarawa.scn_fighter3);
			fighter3.respawn();
		}
		
		// Re-arms the timer, so after the first 10000 delay set in loadMission1 the calls repeat
		// with a 30000 delay.
		timer.start(30000,on_aircraft_respawn);
	}
	
	/**
	 * Builds every unit, attaches listeners and animations, sets the initial HUD target, then
	 * enters the intro. The carrier is built before the bombers because they target it, and the
	 * listeners are set up before computeHud, which may call loadVictory. The caller receives the
	 * constant 9.
	 */
	public int loadScenario(Context context) {
		player.init(wildcat_object,wildcat_texture,0.05f,1.0f,true);
		player.initTransf(ScenarioTarawa.scn_player);
		
		// ships
		enterprise = new Carrier(enterprise_object,ship_texture,bullets_object,smoke_small,fire_texture,7.0f,0.05f);
		enterprise.loadAABB(context,R.raw.yorktown_aabb);
		enterprise.initTransf(ScenarioTarawa.scn_enterprise);
		enterprise.respawn();
		
		// wingman
		wing1 = new Aircraft(this,wildcat_object,wildcat_texture,bullet_object,impact,impact_small,smoke,smoke_small,fire_texture,0.05f);
		wing1.initTransf(ScenarioTarawa.scn_wing1);
		
		// The follow AI plus targeting the player keeps the wingman with the player.
		wing1.loadAIDefault(new AIFollow());
		wing1.target(player);
		wing1.respawn();
		
		fighter1 = new Aircraft(this,jake_object,jake_texture,bullet_object,impact,impact_small,smoke,smoke_small,fire_texture,0.05f);
		fighter2 = new Aircraft(this,jake_object,jake_texture,bullet_object,impact,impact_small,smoke,smoke_small,fire_texture,0.05f);
		fighter3 = new Aircraft(this,jake_object,jake_texture,bullet_object,impact,impact_small,smoke,smoke_small,fire_texture,0.05f);
		bomber1 = new Aircraft(this,bomber_object,bomber_texture,bullet_object,impact,impact_small,smoke,smoke_small,fire_texture,0.05f);
		bomber2 = new Aircraft(this,bomber_object,bomber_texture,bullet_object,impact,impact_small,smoke,smoke_small,fire_texture,0.05f);
		
		fighter1.initTransf(ScenarioTarawa.scn_fighter1);
		fighter2.initTransf(ScenarioTarawa.scn_fighter2);
		fighter3.initTransf(ScenarioTarawa.scn_fighter3);
		bomber1.initTransf(ScenarioTarawa.scn_bomber1);
		bomber2.initTransf(ScenarioTarawa.scn_bomber2);
		
		fighter1.loadAIDefault(new AIAirSuperiority());
		fighter2.loadAIDefault(new AIAirSuperiority());
		fighter3.loadAIDefault(new AIAirSuperiority());
		bomber1.loadAIDefault(new AIDiveBomb());
		bomber2.loadAIDefault(new AIDiveBomb());
		
		fighter1.target(player);
		fighter2.target(player);
		fighter3.target(player);
		bomber1.target(enterprise);
		bomber2.target(enterprise);
		
		fighter1.respawn();
		fighter2.respawn();
		fighter3.respawn();
		bomber1.respawn();
		bomber2.respawn();
		
		// listeners 
		on_aircraft_respawn = new OnTriggerListener() {
			public void onTrigger(Programmable p) {
				respawnAircraft();
			}			
		};
		
		// Each large ship loads its own AABB resource, which checkCollision uses after the sphere
		// test.
		bb1 = new BattleShip(bb_object,ship_texture,bullets_object,shell_object,white_smoke,smoke_small,fire_texture,4.0f,0.05f);
		bb1.loadAABB(context,R.raw.battleship_aabb);
		bb1.initTransf(ScenarioTarawa.scn_bb1);
		bb1.respawn();
		
		dd1 = new Destroyer(dd_object,ship_texture,bullets_object,smoke_small,fire_texture,2.0f,0.05f);
		dd1.loadAABB(context,R.raw.destroyer_aabb);
		dd1.initTransf(ScenarioTarawa.scn_dd1);
		dd1.respawn();
		
		dd2 = new Destroyer(dd_object,ship_texture,bullets_object,smoke_small,fire_texture,2.0f,0.05f);
		dd2.loadAABB(context,R.raw.destroyer_aabb);
		dd2.initTransf(ScenarioTarawa.scn_dd2);
		dd2.respawn();
		
		// Barges get no AABB; checkCollision ignores them, and checkBombTarget tests them with a
		// sphere only.
		barge1 = new SimpleShipBarge(barge_object,ship_texture);
		barge1.initTransf(ScenarioTarawa.scn_barge1);
		barge1.respawn();
		
		barge2 = new SimpleShipBarge(barge_object,ship_texture);
		barge2.initTransf(ScenarioTarawa.scn_barge2);
		barge2.respawn();
		
		barge3 = new SimpleShipBarge(barge_object,ship_texture);
		barge3.initTransf(ScenarioTarawa.scn_barge3);
		barge3.respawn();
		
		// land targets
		tank1 = new Vehicle(this,tank_object,tank_burned_object,scenery_texture,shell_object,fire_texture);
		tank2 = new Vehicle(this,tank_object,tank_burned_object,scenery_texture,shell_object,fire_texture);
		tank3 = new Vehicle(this,tank_object,tank_burned_object,scenery_texture,shell_object,fire_texture);
		tank4 = new Vehicle(this,tank_object,tank_burned_object,scenery_texture,shell_object,fire_texture);
		tank5 = new Vehicle(this,tank_object,tank_burned_object,scenery_texture,shell_object,fire_texture);
		
		cannon1 = new VehicleAA(cannon_object,cannon_burned_object,scenery_texture,bullets_object,fire_texture);
		cannon2 = new VehicleAA(cannon_object,cannon_burned_object,scenery_texture,bullets_object,fire_texture);
		cannon3 = new VehicleAA(cannon_object,cannon_burned_object,scenery_texture,bullets_object,fire_texture);
		cannon4 = new VehicleAA(cannon_object,cannon_burned_object,scenery_texture,bullets_object,fire_texture);
		cannon5 = new VehicleAA(cannon_object,cannon_burned_object,scenery_texture,bullets_object,fire_texture);
		
		aacannon1 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon2 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon3 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon4 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon5 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon6 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon7 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon8 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon9 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon10 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		aacannon11 = new VehicleAA(aacannon_object,aacannon_burned_object,scenery_texture,bullets_object,fire_texture);
		
		tank1.initTransf(ScenarioTarawa.scn_tank1);
		tank2.initTransf(ScenarioTarawa.scn_tank2);
		tank3.initTransf(ScenarioTarawa.scn_tank3);
		tank4.initTransf(ScenarioTarawa.scn_tank4);
		tank5.initTransf(ScenarioTarawa.scn_tank5);
		
		cannon1.initTransf(ScenarioTarawa.scn_cannon1);
		cannon2.initTransf(ScenarioTarawa.scn_cannon2);
		cannon3.initTransf(ScenarioTarawa.scn_cannon3);
		cannon4.initTransf(ScenarioTarawa.scn_cannon4);
		cannon5.initTransf(ScenarioTarawa.scn_cannon5);
		
		aacannon1.initTransf(ScenarioTarawa.scn_aacannon1);
		aacannon2.initTransf(ScenarioTarawa.scn_aacannon2);
		aacannon3.initTransf(ScenarioTarawa.scn_aacannon3);
		aacannon4.initTransf(ScenarioTarawa.scn_aacannon4);
		aacannon5.initTransf(ScenarioTarawa.scn_aacannon5);
		aacannon6.initTransf(ScenarioTarawa.scn_aacannon6);
		aacannon7.initTransf(ScenarioTarawa.scn_aacannon7);
		aacannon8.initTransf(ScenarioTarawa.scn_aacannon8);
		aacannon9.initTransf(ScenarioTarawa.scn_aacannon9);
		aacannon10.initTransf(ScenarioTarawa.scn_aacannon10);
		aacannon11.initTransf(ScenarioTarawa.scn_aacannon11);
		
		tank1.respawn();
		tank2.respawn();
		tank3.respawn();
		tank4.respawn();
		tank5.respawn();
		
		cannon1.respawn();
		cannon2.respawn();
		cannon3.respawn();
		cannon4.respawn();
		cannon5.respawn();
		
		aacannon1.respawn();
		aacannon2.respawn();
		aacannon3.respawn();
		aacannon4.respawn();
		aacannon5.respawn();
		aacannon6.respawn();
		aacannon7.respawn();
		aacannon8.respawn();
		aacannon9.respawn();
		aacannon10.respawn();
		aacannon11.respawn();
		
		// Only the AA guns get the player as target; the plain cannons are given none here.
		aacannon1.target(player);
		aacannon2.target(player);
		aacannon3.target(player);
		aacannon4.target(player);
		aacannon5.target(player);
		aacannon6.target(player);
		aacannon7.target(player);
		aacannon8.target(player);
		aacannon9.target(player);
		aacannon10.target(player);
		aacannon11.target(player);
		
		// The cast holds for tanks and barges, the only units this listener is attached to, and
		// gives loadDefeat the lost unit.
		on_tank_destroyed = new OnDestroyListener() {
			public void onDestroy(Programmable p) {
				loadDefeat("Friendly fire",(Targetable)p);
			}
		};
		
		tank1.setOnDestroyListener(on_tank_destroyed);
		tank2.setOnDestroyListener(on_tank_destroyed);
		tank3.setOnDestroyListener(on_tank_destroyed);
		tank4.setOnDestroyListener(on_tank_destroyed);
		tank5.setOnDestroyListener(on_tank_destroyed);
		barge1.setOnDestroyListener(on_tank_destroyed);
		barge2.setOnDestroyListener(on_tank_destroyed);
		barge3.setOnDestroyListener(on_tank_destroyed);
		
		// Each hostile kill re-runs computeHud; when the last one falls, computeHud calls
		// loadVictory.
		on_target_destroyed = new OnDestroyListener() {
			public void onDestroy(Programmable p) {
				computeHud();				
			}
		};
		
		cannon1.setOnDestroyListener(on_target_destroyed);
		cannon2.setOnDestroyListener(on_target_destroyed);
		cannon3.setOnDestroyListener(on_target_destroyed);
		cannon4.setOnDestroyListener(on_target_destroyed);
		cannon5.setOnDestroyListener(on_target_destroyed);
		aacannon1.setOnDestroyListener(on_target_destroyed);
		aacannon2.setOnDestroyListener(on_target_destroyed);
		aacannon3.setOnDestroyListener(on_target_destroyed);
		aacannon4.setOnDestroyListener(on_target_destroyed);
		aacannon5.setOnDestroyListener(on_target_destroyed);
		aacannon6.setOnDestroyListener(on_target_destroyed);
		aacannon7.setOnDestroyListener(on_target_destroyed);
		aacannon8.setOnDestroyListener(on_target_destroyed);
		aacannon9.setOnDestroyListener(on_target_destroyed);
		aacannon10.setOnDestroyListener(on_target_destroyed);
		aacannon11.setOnDestroyListener(on_target_destroyed);
		bomber1.setOnDestroyListener(on_target_destroyed);
		bomber2.setOnDestroyListener(on_target_destroyed);
		
		on_enterprise_destroyed = new OnDestroyListener() {
			public void onDestroy(Programmable p) {
				loadDefeat("Enterprise destroyed",enterprise);
			}
		};
		
		enterprise.setOnDestroyListener(on_enterprise_destroyed);
		
		// animations
		hud.initMode(Hud.MODE_BOMB);
		
		// Both animations render through camera_animated, while loadIntro switches the scene
		// camera for the second one.
		anim_intro1.load(context,R.raw.tarawa_anim_intro_anm);
		anim_intro1.setCamera(camera_animated);
		
		// All three animated slots draw the same wingman object.
		anim_intro1.setRenderable(0,wing1);
		anim_intro1.setRenderable(1,wing1);
		anim_intro1.setRenderable(2,wing1);
		
		anim_intro2.load(context,R.raw.tarawa_anim_intro2_anm);
		anim_intro2.setCamera(camera_animated);
		anim_intro2.setRenderable(0,wing1);
		
		// Runs before loadIntro so a target is already chosen when the HUD is turned back on.
		computeHud();
		
		// Hands control to the intro sequence; the mission itself starts only when the intro ends
		// or skip() is called.
		loadIntro();
		
		return 9;
	}

	/**
	 * Plays the opening in stages: the title effect first, then on its trigger anim_intro1 starts
	 * with engine sound 0.2, and on its end anim_intro2 starts with the player shown, the player
	 * camera and engine sound 0.5. When that animation ends, loadMission1 runs. The player stays
	 * hidden and the HUD off until the second stage.
	 */
	public void loadIntro() {
		anim = anim_intro1;
		camera = camera_animated;
		show_player = false;
		hud.off();
		
		effect = effect_title;
		// Each line is centred as width/2 minus half its scaled length; for example, with width
		// 800, fw 1 and a text length of 12, x = 400 - 6 = 394. The two lines sit 30*fh above and
		// below the vertical centre.
		effect_title.start(true,
					200.f,
					"TARAWA ATTOL",width/2-fw*text.getLength("TARAWA ATTOL")/2.f,height/2-fh*text.getHeight()/2.f-fh*30.f,
					"November 20th 1943",width/2-fw*text.getLength("November 20th 1943")/2.f,height/2-fh*text.getHeight()/2.f+fh*30.f,
					null,0,0,true
		);
		// The skip option appears only after the title effect triggers.
		effect.setOnTriggerListener(new OnTriggerListener() {
    		public void onTrigger(Programmable p) {
    			show_skip = true;
    			
    			// play intro animation 1
	    		anim.start();
	    		
	    		SoundServer.getSoundServer().startEngine(0.2f);
	    		
	    		// The listener is attached after start(), and anim is reassigned inside it, so the
	    		// second listener is set on anim_intro2.
	    		anim.setOnEndListener(new OnEndListener() {
					public void onEnd(Programmable p) {
						// switch to intro animation 2
			    		anim = anim_intro2;
			    		show_player = true;
			    		camera = camera_player;
			    		
			    		anim.start();
			    		
			    		SoundServer.getSoundServer().startEngine(0.5f);
			    		
			    		anim.setOnEndListener(new OnEndListener() {
							public void onEnd(Programmable p) {
								loadMission1();							
							}
			    		});			    		
					}
	    		});
    		}
    	});
	}
	
	/**
	 * Reached either from the end of the second intro animation or from skip(), so it sets the
	 * camera, player visibility and skip flag itself, without relying on the intro's state.
	 */
	public void loadMission1() {
		show_skip = false;
		show_player = true;
		camera = camera_player;
		
		effect = effect_title;
		
		// effect_title is the same object the intro used, so it is reset before it is started
		// again.
		effect.trigger_reset();
		// Three lines spaced 60*fh apart around the vertical centre, each centred horizontally in
		// the same way as the intro title.
		effect_title.start(true,
				200.f,
				"PRIMARY OBJECTIVE",width/2-fw*text.getLength("PRIMARY OBJECTIVE")/2.f,height/2-fh*text.getHeight()/2.f-fh*60.f,
				"Protect USS Enterprise",width/2-fw*text.getLength("Protect USS Enterprise")/2.f,height/2-fh*text.getHeight()/2.f,
				"Assist ground forces",width/2-fw*text.getLength("Assist ground forces")/2.f,height/2-fh*text.getHeight()/2.f+fh*60.f,
				false);
		
		// The first respawn check comes after 10000; respawnAircraft then re-arms the timer with
		// 30000.
		timer.start(10000,on_aircraft_respawn);
		hud.setModeAlt();
		SoundServer.getSoundServer().startEngine(0.5f);
	}
	
	/*
	 * objects stuff
	 */
	public boolean checkCollision(float x,float y,float z) {
		// A cheap sphere test of radius 4 around each large ship comes first, and the AABB test
		// runs only when it passes, thanks to short-circuit &&. Only the carrier, battleship and
		// two destroyers block movement, and the first hit returns true.
		if (Utils.pointSphereIntersection(x,y,z,enterprise.x,enterprise.y,enterprise.z,4.0f) && enterprise.aabb.pointIntersection(x,y,z)) return true;
		if (Utils.pointSphereIntersection(x,y,z,bb1.x,bb1.y,bb1.z,4.0f) && bb1.aabb.pointIntersection(x,y,z)) return true;
		if (Utils.pointSphereIntersection(x,y,z,dd1.x,dd1.y,dd1.z,4.0f) && dd1.aabb.pointIntersection(x,y,z)) return true;
		if (Utils.pointSphereIntersection(x,y,z,dd2.x,dd2.y,dd2.z,4.0f) && dd2.aabb.pointIntersection(x,y,z)) return true;
		
		return false;
	}

	/**
	 * Tests the enabled enemy aircraft in order against hasHit(player), applies hit(dtime, true)
	 * to the first match and returns that aircraft's distance. With no hit it returns -1, and the
	 * wingman is never tested.
	 */
	public float checkAirTarget(float dtime) {
		if (fighter1.enable && fighter1.hasHit(player)) {						
			fighter1.hit(dtime,true);
			
			return fighter1.distance;
		} else if (fighter2.enable && fighter2.hasHit(player)) {
			fighter2.hit(dtime,true);

			return fighter2.distance;
		} else if (fighter3.enable && fighter3.hasHit(player)) {
			fighter3.hit(dtime,true);

			return fighter3.distance;
		} else if (bomber1.enable && bomber1.hasHit(player)) {
			bomber1.hit(dtime,true);
			
			return bomber1.distance;
		} else if (bomber2.enable && bomber2.hasHit(player)) {
			bomber2.hit(dtime,true);
			
			return bomber2.distance;
		}
		
		return -1.0f;
	}

	/**
	 * Tests units in order for the bomb position inside their sphere; the first match gets
	 * hit(200000, true) and stops the search, so one bomb damages at most one unit. Hostile guns
	 * come first, then friendly tanks and barges, whose destruction fires the friendly-fire
	 * defeat. Disabled units are skipped.
	 */
	public boolean checkBombTarget(Bomb bomb) {
		if (cannon1.enable && Utils.pointSphereIntersection(bomb.pos,cannon1.x,cannon1.y,cannon1.z,cannon1.radius)) {
			cannon1.hit(200000.f,true);
			
			return true;
		}
		else if (cannon2.enable && Utils.pointSphereIntersection(bomb.pos,cannon2.x,cannon2.y,cannon2.z,cannon2.radius)) {
			cannon2.hit(200000.f,true);
			
			return true;
		}
		else if (cannon3.enable && Utils.pointSphereIntersection(bomb.pos,cannon3.x,cannon3.y,cannon3.z,cannon3.radius)) {
			cannon3.hit(200000.f,true);
			
			return true;
		}
		else if (cannon4.enable && Utils.pointSphereIntersection(bomb.pos,cannon4.x,cannon4.y,cannon4.z,cannon4.radius)) {
			cannon4.hit(200000.f,true);
			
			return true;
		}
		else if (cannon5.enable && Utils.pointSphereIntersection(bomb.pos,cannon5.x,cannon5.y,cannon5.z,cannon5.radius)) {
			cannon5.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon1.enable && Utils.pointSphereIntersection(bomb.pos,aacannon1.x,aacannon1.y,aacannon1.z,aacannon1.radius)) {
			aacannon1.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon2.enable && Utils.pointSphereIntersection(bomb.pos,aacannon2.x,aacannon2.y,aacannon2.z,aacannon2.radius)) {
			aacannon2.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon3.enable && Utils.pointSphereIntersection(bomb.pos,aacannon3.x,aacannon3.y,aacannon3.z,aacannon3.radius)) {
			aacannon3.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon4.enable && Utils.pointSphereIntersection(bomb.pos,aacannon4.x,aacannon4.y,aacannon4.z,aacannon4.radius)) {
			aacannon4.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon5.enable && Utils.pointSphereIntersection(bomb.pos,aacannon5.x,aacannon5.y,aacannon5.z,aacannon5.radius)) {
			aacannon5.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon6.enable && Utils.pointSphereIntersection(bomb.pos,aacannon6.x,aacannon6.y,aacannon6.z,aacannon6.radius)) {
			aacannon6.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon7.enable && Utils.pointSphereIntersection(bomb.pos,aacannon7.x,aacannon7.y,aacannon7.z,aacannon7.radius)) {
			aacannon7.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon8.enable && Utils.pointSphereIntersection(bomb.pos,aacannon8.x,aacannon8.y,aacannon8.z,aacannon8.radius)) {
			aacannon8.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon9.enable && Utils.pointSphereIntersection(bomb.pos,aacannon9.x,aacannon9.y,aacannon9.z,aacannon9.radius)) {
			aacannon9.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon10.enable && Utils.pointSphereIntersection(bomb.pos,aacannon10.x,aacannon10.y,aacannon10.z,aacannon10.radius)) {
			aacannon10.hit(200000.f,true);
			
			return true;
		}
		else if (aacannon11.enable && Utils.pointSphereIntersection(bomb.pos,aacannon11.x,aacannon11.y,aacannon11.z,aacannon11.radius)) {
			aacannon11.hit(200000.f,true);
			
			return true;
		} else if (tank1.enable && Utils.pointSphereIntersection(bomb.pos,tank1.x,tank1.y,tank1.z,tank1.radius)) {
			tank1.hit(200000.f,true);
			
			return true;
		} else if (tank2.enable && Utils.pointSphereIntersection(bomb.pos,tank2.x,tank2.y,tank2.z,tank2.radius)) {
			tank2.hit(200000.f,true);
			
			return true;
		} else if (tank3.enable && Utils.pointSphereIntersection(bomb.pos,tank3.x,tank3.y,tank3.z,tank3.radius)) {
			tank3.hit(200000.f,true);
			
			return true;
		} else if (tank4.enable && Utils.pointSphereIntersection(bomb.pos,tank4.x,tank4.y,tank4.z,tank4.radius)) {
			tank4.hit(200000.f,true);
			
			return true;
		} else if (tank5.enable && Utils.pointSphereIntersection(bomb.pos,tank5.x,tank5.y,tank5.z,tank5.radius)) {
			tank5.hit(200000.f,true);
			
			return true;
		} else if (barge1.enable && Utils.pointSphereIntersection(bomb.pos,barge1.x,barge1.y,barge1.z,barge1.radius)) {
			barge1.hit(200000.f,true);
			
			return true;
		} else if (barge2.enable && Utils.pointSphereIntersection(bomb.pos,barge2.x,barge2.y,barge2.z,barge2.radius)) {
			barge2.hit(200000.f,true);
			
			return true;
		} else if (barge3.enable && Utils.pointSphereIntersection(bomb.pos,barge3.x,barge3.y,barge3.z,barge3.radius)) {
			barge3.hit(200000.f,true);
			
			return true;
		}
		
		return false;
	}

	/**
	 * Height lookups go straight to the heightmap loaded in loadObjects.
	 */
	public float findHeight(float x,float z) {
		return heightmap.findHeight(x,z);
	}
	
	/**
	 * Advances the wingman, enemy aircraft, every ship including the barges, and every ground unit
	 * by the same dtime.
	 */
	public void computeObjectsMovements(float dtime) {
		wing1.computeMovement(dtime);
		
		fighter1.computeMovement(dtime);
		fighter2.computeMovement(dtime);
		fighter3.computeMovement(dtime);
		bomber1.computeMovement(dtime);
		bomber2.computeMovement(dtime);
		
		enterprise.computeMovement(dtime);
		bb1.computeMovement(dtime);
		dd1.computeMovement(dtime);
		dd2.computeMovement(dtime);
		barge1.computeMovement(dtime);
		barge2.computeMovement(dtime);
		barge3.computeMovement(dtime);
		
		tank1.computeMovement(dtime);
		tank2.computeMovement(dtime);
		tank3.computeMovement(dtime);
		tank4.computeMovement(dtime);
		tank5.computeMovement(dtime);
		cannon1.computeMovement(dtime);
		cannon2.computeMovement(dtime);
		cannon3.computeMovement(dtime);
		cannon4.computeMovement(dtime);
		cannon5.computeMovement(dtime);
		aacannon1.computeMovement(dtime);
		aacannon2.computeMovement(dtime);
		aacannon3.computeMovement(dtime);
		aacannon4.computeMovement(dtime);
		aacannon5.computeMovement(dtime);
		aacannon6.computeMovement(dtime);
		aacannon7.computeMovement(dtime);
		aacannon8.computeMovement(dtime);
		aacannon9.computeMovement(dtime);
		aacannon10.computeMovement(dtime);
		aacannon11.computeMovement(dtime);
	}

	/**
	 * The barges are handled here with the small units, while the four large ships are handled in
	 * computeSceneriesVisibilites.
	 */
	public void computeObjectsVisibilities(float dtime,Camera camera) {
		wing1.computeVisibility(dtime,camera);
		
		fighter1.computeVisibility(dtime,camera);
		fighter2.computeVisibility(dtime,camera);
		fighter3.computeVisibility(dtime,camera);
		bomber1.computeVisibility(dtime,camera);
		bomber2.computeVisibility(dtime,camera);
		
		barge1.computeVisibility(dtime,camera);
		barge2.computeVisibility(dtime,camera);
		barge3.computeVisibility(dtime,camera);
		
		tank1.computeVisibility(dtime,camera);
		tank2.computeVisibility(dtime,camera);
		tank3.computeVisibility(dtime,camera);
		tank4.computeVisibility(dtime,camera);
		tank5.computeVisibility(dtime,camera);
		cannon1.computeVisibility(dtime,camera);
		cannon2.computeVisibility(dtime,camera);
		cannon3.computeVisibility(dtime,camera);
		cannon4.computeVisibility(dtime,camera);
		cannon5.computeVisibility(dtime,camera);
		aacannon1.computeVisibility(dtime,camera);
		aacannon2.computeVisibility(dtime,camera);
		aacannon3.computeVisibility(dtime,camera);
		aacannon4.computeVisibility(dtime,camera);
		aacannon5.computeVisibility(dtime,camera);
		aacannon6.computeVisibility(dtime,camera);
		aacannon7.computeVisibility(dtime,camera);
		aacannon8.computeVisibility(dtime,camera);
		aacannon9.computeVisibility(dtime,camera);
		aacannon10.computeVisibility(dtime,camera);
		aacannon11.computeVisibility(dtime,camera);
	}
	
	/**
	 * Visibility for the four large ships that drawScenery draws.
	 */
	public void computeSceneriesVisibilites(float dtime,Camera camera) {
		enterprise.computeVisibility(dtime,camera);
		bb1.computeVisibility(dtime,camera);
		dd1.computeVisibility(dtime,camera);
		dd2.computeVisibility(dtime,camera);
	}

	/*
	 * render stuff
	 */
	public void drawGround(GL11 gl) {
		// Fog is switched on only around the gw draw and off again before the other terrain
		// pieces.
		gl.glEnable(GL11.GL_FOG);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,gw_texture);
		// Each terrain piece is drawn as indexed triangles using the size and offset stored in its
		// loaded mesh.
		gl.glDrawElements(GL11.GL_TRIANGLES, gw.size,GL11.GL_UNSIGNED_SHORT,gw.offset);
		gl.glDisable(GL11.GL_FOG);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D,gm_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, gm.size,GL11.GL_UNSIGNED_SHORT,gm.offset);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g00_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g00.size,GL11.GL_UNSIGNED_SHORT,g00.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g10_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g10.size,GL11.GL_UNSIGNED_SHORT,g10.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g20_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g20.size,GL11.GL_UNSIGNED_SHORT,g20.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g01_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g01.size,GL11.GL_UNSIGNED_SHORT,g01.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g11_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g11.size,GL11.GL_UNSIGNED_SHORT,g11.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g21_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g21.size,GL11.GL_UNSIGNED_SHORT,g21.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g02_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g02.size,GL11.GL_UNSIGNED_SHORT,g02.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g12_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g12.size,GL11.GL_UNSIGNED_SHORT,g12.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,g22_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g22.size,GL11.GL_UNSIGNED_SHORT,g22.offset);
	}
		
	/**
	 * Binds scenery_texture, then draws the four large ships.
	 */
	public void drawScenery(GL11 gl,float dtime,Camera camera) {		
		gl.glBindTexture(GL11.GL_TEXTURE_2D,scenery_texture);
		enterprise.draw(gl,dtime,camera);
		bb1.draw(gl,dtime,camera);
		dd1.draw(gl,dtime,camera);
		dd2.draw(gl,dtime,camera);
   	}

	/**
	 * Draws the wingman, enemy aircraft, barges and ground units; barges are drawn here rather
	 * than in drawScenery.
	 */
	public void drawObjects(GL11 gl,float dtime,Camera camera) {
		wing1.draw(gl,dtime,camera);
		
		fighter1.draw(gl,dtime,camera);
		fighter2.draw(gl,dtime,camera);
		fighter3.draw(gl,dtime,camera);
		bomber1.draw(gl,dtime,camera);
		bomber2.draw(gl,dtime,camera);
		
		barge1.draw(gl,dtime,camera);
		barge2.draw(gl,dtime,camera);
		barge3.draw(gl,dtime,camera);
	
		tank1.draw(gl,dtime,camera);
		tank2.draw(gl,dtime,camera);
		tank3.draw(gl,dtime,camera);
		tank4.draw(gl,dtime,camera);
		tank5.draw(gl,dtime,camera);
		cannon1.draw(gl,dtime,camera);
		cannon2.draw(gl,dtime,camera);
		cannon3.draw(gl,dtime,camera);
		cannon4.draw(gl,dtime,camera);
		cannon5.draw(gl,dtime,camera);
		aacannon1.draw(gl,dtime,camera);
		aacannon2.draw(gl,dtime,camera);
		aacannon3.draw(gl,dtime,camera);
		aacannon4.draw(gl,dtime,camera);
		aacannon5.draw(gl,dtime,camera);
		aacannon6.draw(gl,dtime,camera);
		aacannon7.draw(gl,dtime,camera);
		aacannon8.draw(gl,dtime,camera);
		aacannon9.draw(gl,dtime,camera);
		aacannon10.draw(gl,dtime,camera);
		aacannon11.draw(gl,dtime,camera);
		
		// AA gun parts are drawn in a second pass after every unit body.
		aacannon1.drawAAGuns(gl,dtime,camera);
		aacannon2.drawAAGuns(gl,dtime,camera);
		aacannon3.drawAAGuns(gl,dtime,camera);
		aacannon4.drawAAGuns(gl,dtime,camera);		
		aacannon5.drawAAGuns(gl,dtime,camera);
		aacannon6.drawAAGuns(gl,dtime,camera);
		aacannon7.drawAAGuns(gl,dtime,camera);
		aacannon8.drawAAGuns(gl,dtime,camera);
		aacannon9.drawAAGuns(gl,dtime,camera);
		aacannon10.drawAAGuns(gl,dtime,camera);
		aacannon11.drawAAGuns(gl,dtime,camera);
	}
}
