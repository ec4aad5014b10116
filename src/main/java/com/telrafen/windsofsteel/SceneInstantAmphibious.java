/*
 * Runs the amphibious assault mission over Milne Bay terrain. It loads the terrain tiles, height
 * map, boundaries and unit meshes and textures, then builds two battleships, three barges, three
 * tanks, two pillboxes, two AA guns, three fighters and two bombers in loadScenario and wires
 * their listeners in loadMission1. When a barge fires its trigger listener it releases its tank,
 * and the first such landing starts a HUD timer whose trigger calls loadVictory; losing every tank
 * while landed cancels that capture. computeTarget aims both bombers and computeHud picks the HUD
 * target, while the per-frame hooks move, cull and draw the same actors, and loadVictory and
 * loadDefeat reset them all before deferring to the superclass.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class SceneInstantAmphibious extends SceneInstantAction
{
	/**
	 * Texture ids for the nine terrain tiles. drawGround binds each gNM texture just before
	 * drawing milneBayTileNM, and it also reuses g22 for the water mesh and g00 for the mountains
	 * mesh.
	 */
	private int g00_texture;
	private int g10_texture;
	private int g20_texture;
	private int g01_texture;
	private int g11_texture;
	private int g21_texture;
	private int g02_texture;
	private int g12_texture; 
	private int g22_texture;
	/**
	 * Shared by tanks, pillboxes and AA guns; ship_texture is shared by both battleships and all
	 * three barges.
	 */
	private int scenery_texture;
	private int ship_texture;
	private int fighter_texture;
	private int bomber_texture;
	
	/**
	 * Mesh handles whose size and offset feed glDrawElements in drawGround, or which are handed to
	 * the unit constructors in loadScenario.
	 */
	private Object milneBayTile00;
	private Object milneBayTile10;
	private Object milneBayTile20;
	private Object milneBayTile01;
	private Object milneBayTile11;
	private Object milneBayTile21;
	private Object milneBayTile02;
	private Object milneBayTile12; 
	private Object milneBayTile22;
	private Object milneBayMountains;
	private Object milneBayWater;
	private Object bomber_object;
	private Object fighter_object;
	private Object bb_object;
	private Object barge_object;
	private Object tank_object;
	private Object tank_burned_object;
	private Object pillbox_object;
	private Object aa_object;
	private Object pillbox_burned_object;
	private Object aa_burned_object;
	/**
	 * All actors stay null until loadScenario builds them, so loadMission1, loadVictory,
	 * loadDefeat and every per-frame hook depend on loadScenario having run first.
	 */
	private BattleShip bb1;
	private BattleShip bb2;
	private SimpleShipBarge barge1;
	private SimpleShipBarge barge2;
	private SimpleShipBarge barge3;
	private Vehicle tank1;
	private Vehicle tank2;
	private Vehicle tank3;
	private VehicleAA pillbox1;
	private VehicleAA pillbox2;
	private VehicleAA aa1;
	private VehicleAA aa2;
	private Aircraft fighter1;
	private Aircraft fighter2;
	private Aircraft fighter3;
	private Aircraft bomber1;
	private Aircraft bomber2;
	
	private HeightMap heightmap;
	/**
	 * True while a capture is running: set by the first barge landing, cleared when every tank is
	 * disabled or burning.
	 */
	private boolean landed;
	
	public SceneInstantAmphibious(int aircraft_id)
	{
		super(aircraft_id);
		
		landed = false;
		heightmap = new HeightMap();
		
		// No bombs are used in this scene, and checkBombTarget reports a miss for every bomb.
		show_bomb = false;
	}

	@Override
	public void unloadTextures(final GL11 gl)
	{
		// Frees the thirteen textures that loadTextures created for this scene; the ids must still
		// hold the values loadTextures stored.
		deleteTexture(gl, g00_texture);
		deleteTexture(gl, g10_texture);
		deleteTexture(gl, g20_texture);
		deleteTexture(gl, g01_texture);
		deleteTexture(gl, g11_texture);
		deleteTexture(gl, g21_texture);
		deleteTexture(gl, g02_texture);
		deleteTexture(gl, g12_texture);
		deleteTexture(gl, g22_texture);
		deleteTexture(gl, ship_texture);
		deleteTexture(gl, scenery_texture);
		deleteTexture(gl, fighter_texture);
		deleteTexture(gl, bomber_texture);
	}
	
	@Override
	public void loadBgColor()
	{
		// Fog and background get the same RGB triple, so geometry fading into fog blends into the
		// cleared background instead of showing a visible edge.
		final float r = 113.0f;
		final float g = 141.0f;
		final float b = 183.0f;
		
		fog_red = r;
		fog_green = g;
		fog_blue = b;
		bg_red = r;
		bg_green = g;
		bg_blue = b;
		
		// Fog begins at distance 120 and reaches full strength at 200.
		fog_start = 120.0f;
		fog_end = 200.0f;
	}
	
	@Override
	public void loadObjects(final Context context)
	{
		// Only loads mesh data; the actors that use these meshes are created later in
		// loadScenario.
		loadPlayerObject(context);
		tank_object = loadObject(context, R.raw.tank_obj);
		tank_burned_object = loadObject(context, R.raw.tank_burned_obj);
		barge_object = loadObject(context, R.raw.barge_obj);
		pillbox_object = loadObject(context, R.raw.pillbox_obj);
		pillbox_burned_object = loadObject(context, R.raw.pillbox_burned_obj);
		aa_object = loadObject(context, R.raw.cannon_obj);
		aa_burned_object = loadObject(context, R.raw.cannon_burned_obj);
		milneBayTile00 = loadObject(context, R.raw.milnebay00_obj);
		milneBayTile10 = loadObject(context, R.raw.milnebay10_obj);
		milneBayTile20 = loadObject(context, R.raw.milnebay20_obj);
		milneBayTile01 = loadObject(context, R.raw.milnebay01_obj);
		milneBayTile11 = loadObject(context, R.raw.milnebay11_obj);
		milneBayTile21 = loadObject(context, R.raw.milnebay21_obj);
		milneBayTile02 = loadObject(context, R.raw.milnebay02_obj);
		milneBayTile12 = loadObject(context, R.raw.milnebay12_obj);
		milneBayTile22 = loadObject(context, R.raw.milnebay22_obj);
		milneBayWater = loadObject(context, R.raw.milnebayw_obj);
		milneBayMountains = loadObject(context, R.raw.milnebaym_obj);
		// Feeds findHeight; the two numeric arguments are passed to HeightMap.load as given.
		heightmap.load(context, R.raw.milnebay_hgm, 32, 88);
		
		// Ids below 6 take the warhawk, avenger and hiei resources, all others take oscar, val and
		// battleship_us; loadTextures and loadScenario branch on the same test, so the textures
		// and AABBs stay paired with these meshes.
		if (aircraft_id < 6) {
			fighter_object = loadObject(context, R.raw.warhawk_obj);
			bomber_object = loadObject(context, R.raw.avenger_obj);
			bb_object = loadObject(context, R.raw.hiei_obj);
		}
		else {
			fighter_object = loadObject(context, R.raw.oscar_obj);
			bomber_object = loadObject(context, R.raw.val_obj);
			bb_object = loadObject(context, R.raw.battleship_us_obj);			
		}
	}
	
	@Override
	public void loadTextures(final Context pContext, final GL11 gl)
	{
		loadPlayerTexture(pContext, gl);
        // Each tile texture id is stored for drawGround to bind and for unloadTextures to delete.
        g00_texture = loadTexture(pContext, gl, R.drawable.milnebay00);
        g10_texture = loadTexture(pContext, gl, R.drawable.milnebay10);
        g20_texture = loadTexture(pContext, gl, R.drawable.milnebay20);
        g01_texture = loadTexture(pContext, gl, R.drawable.milnebay01);
        g11_texture = loadTexture(pContext, gl, R.drawable.milnebay11);
        g21_texture = loadTexture(pContext, gl, R.drawable.milnebay21);
        g02_texture = loadTexture(pContext, gl, R.drawable.milnebay02);
        g12_texture = loadTexture(pContext, gl, R.drawable.milnebay12);
        g22_texture = loadTexture(pContext, gl, R.drawable.milnebay22);
        scenery_texture = loadTexture(pContext, gl, R.drawable.corregidor_scenery);
        ship_texture = loadTexture(pContext, gl, R.drawable.yorktown);
        
        // Must use the same threshold as loadObjects, or the fighter and bomber textures would not
        // match the loaded meshes.
        if (aircraft_id < 6) {
        	fighter_texture = loadTexture(pContext, gl, R.drawable.warhawk2);
        	bomber_texture = loadTexture(pContext, gl, R.drawable.avenger);
        }
        else {
        	fighter_texture = loadTexture(pContext, gl, R.drawable.oscar);
        	bomber_texture = loadTexture(pContext, gl, R.drawable.val);
        }
        
	}
	
	@Override
	public void loadSky(final Context context, final GL11 gl)
	{
		// Replaces the inherited sky texture ids with this mission's sky images.
		skylat1_texture = loadTexture(context, gl, R.drawable.sky8lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky8lat2);
		skytop_texture = loadTexture(context, gl, R.drawable.sky8top);
	}
	
	@Override
	public void loadNextMission()
	{
		// Leaving this mission returns to a new menu scene.
		load(new SceneMenu());
	}
	
	@Override
	public void restart()
	{
		// Builds a fresh scene with the same aircraft id, so landed starts false again and the
		// height map is reloaded.
		load(new SceneInstantAmphibious(aircraft_id));
	}
	
	@Override
	public void skip()
	{
		// Reruns the mission setup on the existing actors, respawning them and registering new
		// listeners.
		loadMission1();
	}
	
	@Override
	public void loadVictory()
	{
		// Every actor, the HUD and the timer are reset before the superclass takes over; an actor
		// added to the scene must be added here and in loadDefeat.
		bb1.trigger_reset();
		bb2.trigger_reset();
		barge1.trigger_reset();
		barge2.trigger_reset();
		barge3.trigger_reset();
		tank1.trigger_reset();
		tank2.trigger_reset();
		tank3.trigger_reset();
		pillbox1.trigger_reset();
		pillbox2.trigger_reset();
		aa1.trigger_reset();
		aa2.trigger_reset();
		fighter1.trigger_reset();
		fighter2.trigger_reset();
		fighter3.trigger_reset();
		bomber1.trigger_reset();
		bomber2.trigger_reset();
		
		hud.trigger_reset();
		timer.trigger_reset();
		super.loadVictory();
	}
	
	@Override
	public void loadDefeat(final String msg, final Targetable target)
	{
		// Same reset list as loadVictory, then the defeat message and target are passed on
		// unchanged.
		bb1.trigger_reset();
		bb2.trigger_reset();
		barge1.trigger_reset();
		barge2.trigger_reset();
		barge3.trigger_reset();
		tank1.trigger_reset();
		tank2.trigger_reset();
		tank3.trigger_reset();
		pillbox1.trigger_reset();
		pillbox2.trigger_reset();
		aa1.trigger_reset();
		aa2.trigger_reset();
		fighter1.trigger_reset();
		fighter2.trigger_reset();
		fighter3.trigger_reset();
		bomber1.trigger_reset();
		bomber2.trigger_reset();
		
		hud.trigger_reset();
		timer.trigger_reset();
		super.loadDefeat(msg, target);
	}
	
	@Override
	public void loadBoundaries(final Context context, final AABB boundaries)
	{
	    boundaries.load(context, R.raw.milnebay_aabb);
	}
	
	@Override
	public int loadScenario(final Context context)
	{
		// The player is set up first, since loadMission1 later makes the fighters target it.
		initPlayer();
		player.initTransf(ScenarioAmphibious.scn_player);
		
		bb1 = new BattleShip(bb_object, ship_texture, 
				bullets_object, shell_object, white_smoke, smoke_small, 
				fire_texture, 4.0f, 0.05f);
		bb2 = new BattleShip(bb_object, ship_texture, 
				bullets_object, shell_object, white_smoke, smoke_small, 
				fire_texture, 4.0f, 0.05f);
		// The collision box follows the same aircraft id test that picked bb_object, so
		// checkCollision tests against the box of the mesh actually drawn.
		if (aircraft_id < 6) {
			bb1.loadAABB(context, R.raw.hiei_aabb);
			bb2.loadAABB(context, R.raw.hiei_aabb);
		}
		else {
			bb1.loadAABB(context, R.raw.battleship_aabb);
			bb2.loadAABB(context, R.raw.battleship_aabb);
		}
		// Placed and respawned here, and respawned again in loadMission1.
		bb1.initTransf(ScenarioAmphibious.scn_bb1);
		bb2.initTransf(ScenarioAmphibious.scn_bb2);
		bb1.respawn();
		bb2.respawn();
		
		// Barges share the ship texture; their starting positions are set below, and their
		// waypoints are set in loadMission1.
		barge1 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge2 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge3 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		
		// Tanks receive this scene, unlike the barges and VehicleAA units.
		tank1 = new Vehicle(this, tank_object, tank_burned_object, 
				scenery_texture, shell_object, fire_texture);
		tank2 = new Vehicle(this, tank_object, tank_burned_object, 
				scenery_texture, shell_object, fire_texture);
		tank3 = new Vehicle(this, tank_object, tank_burned_object, 
				scenery_texture, shell_object, fire_texture);
		pillbox1 = new VehicleAA(pillbox_object, pillbox_burned_object,
				scenery_texture, bullets_object, fire_texture);
		pillbox2 = new VehicleAA(pillbox_object, pillbox_burned_object,
				scenery_texture, bullets_object, fire_texture);
		aa1 = new VehicleAA(aa_object, aa_burned_object,
				scenery_texture, bullets_object, fire_texture);
		aa2 = new VehicleAA(aa_object, aa_burned_object,
				scenery_texture, bullets_object, fire_texture);
		// Ground defences are placed before loadMission1 assigns their targets.
		pillbox1.initTransf(ScenarioAmphibious.scn_pillbox1);
		pillbox2.initTransf(ScenarioAmphibious.scn_pillbox2);
		aa1.initTransf(ScenarioAmphibious.scn_aa1);
		aa2.initTransf(ScenarioAmphibious.scn_aa2);
		pillbox1.respawn();
		pillbox2.respawn();
		aa1.respawn();
		aa2.respawn();
		barge1.initTransf(ScenarioAmphibious.scn_barge4);
		barge1.respawn();
		barge2.initTransf(ScenarioAmphibious.scn_barge5);
		barge2.respawn();
		barge3.initTransf(ScenarioAmphibious.scn_barge6);
		barge3.respawn();
		
		// Fighters and bombers differ only in mesh and texture; their role comes from the AI
		// assigned in loadMission1.
		fighter1 = new Aircraft(this, fighter_object, fighter_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
		fighter2 = new Aircraft(this, fighter_object, fighter_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
		fighter3 = new Aircraft(this, fighter_object, fighter_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
		bomber1 = new Aircraft(this, bomber_object, bomber_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
		bomber2 = new Aircraft(this, bomber_object, bomber_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);

		hud.initMode(Hud.MODE_GUNS);
	
		// Called last because it touches every actor created above.
		loadMission1();
		// The constant 14 is returned to the caller as is.
		return 14;
	}

	public void computeTarget()
	{
		// Starts as tank1 so the bombers always get a non-null target, even when no barge passes
		// the distance test below.
		Targetable target = tank1;
		// First tank that is enabled and not burning wins, checked in order 1, 2, 3.
		if (tank1.enable && !tank1.burning)
			target = tank1;
		else if (tank2.enable && !tank2.burning)
			target = tank2;
		else if (tank3.enable && !tank3.burning)
			target = tank3;
		else {
			// no tank on the beach: aim at the barge closest to shore
			int b = 0;
			// 999 acts as a ceiling: a barge with z at or above it is never picked. With barge z
			// values 40, 25 and 60, b becomes 1, then 2 at m = 25, and barge3 fails 60 < 25, so
			// barge2 is the target.
			float m = 999.0f;
			if (barge1.z < m) {
				b = 1;
				m = barge1.z;				
			}
			if (barge2.z < m) {
				b = 2;
				m = barge2.z;
			}
			if (barge3.z < m) {
				b = 3;
				m = barge3.z;
			}
			
			// Because each test uses strict less-than, a tie keeps the earlier barge; b = 0 leaves
			// target as tank1.
			switch(b) {
			case 1:
				target = barge1;
				break;
			case 2:
				target = barge2;
				break;
			case 3:
				target = barge3;
				break;
			}
		}
	
		// Both bombers always share the same target.
		bomber1.target(target);
		bomber2.target(target);
	}
	
	public void computeHud()
	{
		// The HUD follows bomber1 while it is enabled and not destroyed, otherwise bomber2,
		// otherwise nothing.
		if (bomber1.enable && !bomber1.destroyed)
			hud.target(bomber1);
		else if (bomber2.enable && !bomber2.destroyed)
			hud.target(bomber2);
		else
			hud.target(null);
	}
	
	public void loadMission1()
	{
		// Switches to the player camera and shows the three-line title, each line centred
		// horizontally.
		show_skip = false;
		show_player = true;
		camera = camera_player;
		effect = effect_title;
		effect.trigger_reset();
		// Each x centres its string: with width 800 and fw times the length equal to 300, x is 400
		// - 150 = 250. The first and third lines sit fh*60 above and below the middle line.
		effect_title.start(true, 200, "AMPHIBIOUS ASSAULT",
				(width/2) - fw * text.getLength("AMPHIBIOUS ASSAULT")/2.0f,
				(height/2) - fh * text.getHeight()/2.0f - fh*60.0f,
				"Support the Amphibious",
				(width/2) - fw * text.getLength("Support the Amphibious")/2.0f,
				(height/2) - fh * text.getHeight()/2.0f, 
				"Assault",
				(width/2) - fw * text.getLength("Assault")/2.0f,
				(height/2) - fh * text.getHeight()/2.0f + fh*60.0f, false);
		
		// Each battleship tracks a different fighter.
		bb1.respawn();
		bb1.target(fighter1);
		
		bb2.respawn();
		bb2.target(fighter2);
		
		// The waypoint is set before respawn, so each barge starts its run with its route already
		// set.
		barge1.setWaypoint(ScenarioAmphibious.scn_barge4_001);
		barge1.respawn();
		barge2.setWaypoint(ScenarioAmphibious.scn_barge5_001);
		barge2.respawn();
		barge3.setWaypoint(ScenarioAmphibious.scn_barge6_001);
		barge3.respawn();
		
		// Tanks are placed at their start positions and aimed at pillbox1, then disabled until
		// their barge lands.
		tank1.initTransf(ScenarioAmphibious.scn_tank4);
		tank1.target(pillbox1, ScenarioAmphibious.scn_pillbox1);
		tank1.disable();
		tank2.initTransf(ScenarioAmphibious.scn_tank5);
		tank2.target(pillbox1, ScenarioAmphibious.scn_pillbox1);
		tank2.disable();
		tank3.initTransf(ScenarioAmphibious.scn_tank6);
		tank3.target(pillbox1, ScenarioAmphibious.scn_pillbox1);
		tank3.disable();
		
		// All four ground defences aim at tank2 only.
		pillbox1.target(tank2);
		pillbox1.respawn();
		pillbox2.target(tank2);
		pillbox2.respawn();
		aa1.target(tank2);
		aa1.respawn();
		aa2.target(tank2);
		aa2.respawn();
		
		hud.setModeAlt();
		hud.target(bomber1);
		
		// A destroyed barge immediately respawns itself, so barges keep coming for the whole
		// mission.
		OnDestroyListener on_barge_destroyed = new OnDestroyListener() {
			
			@Override
			public void onDestroy(Programmable p) {
				((SimpleShipBarge)p).respawn();
			}
		};
		
		barge1.setOnDestroyListener(on_barge_destroyed);
		barge2.setOnDestroyListener(on_barge_destroyed);
		barge3.setOnDestroyListener(on_barge_destroyed);	
		
		OnTriggerListener on_barge_landed = new OnTriggerListener() {
			
			@Override
			public void onTrigger(Programmable p) {
				// The barge is found by reference, so only barge1, barge2 and barge3 release
				// tanks.
				if (p == barge1) {
					tank1.respawn();
					tank1.fire(true);
				}
				else if (p == barge2) {
					tank2.respawn();
					tank2.fire(true);
				}
				else if (p == barge3) {
					tank3.respawn();
					tank3.fire(true);
				}
				// Only the first landing of a capture starts the timer; later landings during the
				// same capture just release tanks. The title uses only one line, fh*45 above
				// centre.
				if (!landed) {
					landed = true;
					effect = effect_title;
					effect.trigger_reset();
					effect_title.start(true, 100, "Capture in Progress",
							(width/2) - fw * text.getLength("Capture in Progress")/2.0f,
							(height/2) - fh * text.getHeight()/2.0f - fh*45.0f,
							null, 0, 0, null, 0, 0, false);
					hud.setProgressBar(Hud.PROGRESS_TIMER);
					// These HUD values are passed to the HUD as they stand.
					hud.progress(35);
					hud.setCounter(0, 1, 5, 9);
					// The HUD's own trigger, presumably fired when the capture timer finishes, is
					// what calls loadVictory.
					hud.setOnTriggerListener(new OnTriggerListener() {
						@Override
						public void onTrigger(Programmable p) {
							loadVictory();
						}						
					});
				}
				// Retargets the bombers, since a new tank may now be the first live one.
				computeTarget();
			}
		};		
		barge1.setOnTriggerListener(on_barge_landed);
		barge2.setOnTriggerListener(on_barge_landed);
		barge3.setOnTriggerListener(on_barge_landed);
		
		OnDestroyListener on_tank_destroyed = new OnDestroyListener() {
			
			@Override
			public void onDestroy(Programmable p) {
				// A lost tank sends its barge back to start, which lands again and brings the tank
				// back.
				if (p == tank1)				
					barge1.respawn();
				else if (p == tank2)
					barge2.respawn();
				else if (p == tank3)
					barge3.respawn();
				
				// Every tank must be disabled or burning while a capture is running. The capture
				// then ends: the progress bar is switched off and the repelled message is shown,
				// so the next landing restarts the timer.
				if ((!tank1.enable || tank1.burning) &&
						(!tank2.enable || tank2.burning) &&
						(!tank3.enable || tank3.burning) && landed) {
					landed = false;
					hud.setProgressBar(Hud.PROGRESS_OFF);
					effect_title.start(true, 100, "Assault Repelled",
							(width/2) - fw * text.getLength("Assault Repelled")/2.0f,
							(height/2) - fh * text.getHeight()/2.0f - fh*45.0f,
							null, 0, 0, null, 0, 0, false);

				}			
				// Runs on every tank loss, moving bomber attacks to the next live tank or to the
				// barges.
				computeTarget();
			}
		};
		tank1.setOnDestroyListener(on_tank_destroyed);
		tank2.setOnDestroyListener(on_tank_destroyed);
		tank3.setOnDestroyListener(on_tank_destroyed);

		// When a fighter's run ends it goes back to its scenario start and respawns, so enemy air
		// is never exhausted.
		fighter1.setOnEndListener(new OnEndListener() {			
			@Override
			public void onEnd(Programmable p) {
				fighter1.initTransf(ScenarioAmphibious.scn_fighter1);
				fighter1.respawn();
			}
		});
		fighter2.setOnEndListener(new OnEndListener() {			
			@Override
			public void onEnd(Programmable p) {
				fighter2.initTransf(ScenarioAmphibious.scn_fighter2);
				fighter2.respawn();
			}
		});
		fighter3.setOnEndListener(new OnEndListener() {			
			@Override
			public void onEnd(Programmable p) {
				fighter3.initTransf(ScenarioAmphibious.scn_fighter3);
				fighter3.respawn();
			}
		});
		// The bombers use the scn_fighter4 and scn_fighter5 start positions.
		bomber1.setOnEndListener(new OnEndListener() {		
			@Override
			public void onEnd(Programmable p) {
				bomber1.initTransf(ScenarioAmphibious.scn_fighter4);
				bomber1.respawn();
			}
		});
		bomber2.setOnEndListener(new OnEndListener() {			
			@Override
			public void onEnd(Programmable p) {
				bomber2.initTransf(ScenarioAmphibious.scn_fighter5);
				bomber2.respawn();
			}
		});

		// Fighters fly air-superiority AI against the player; bombers fly dive-bomb AI against
		// computeTarget's choice.
		fighter1.loadAIDefault(new AIAirSuperiority());
		fighter2.loadAIDefault(new AIAirSuperiority());
		fighter3.loadAIDefault(new AIAirSuperiority());	
		bomber1.loadAIDefault(new AIDiveBomb());
		bomber2.loadAIDefault(new AIDiveBomb());
		
		fighter1.target(player);
		fighter2.target(player);
		fighter3.target(player);
		
		// Bombers get their first target before they are placed and respawned.
		computeTarget();

		fighter1.initTransf(ScenarioAmphibious.scn_fighter1);
		fighter2.initTransf(ScenarioAmphibious.scn_fighter2);
		fighter3.initTransf(ScenarioAmphibious.scn_fighter3);
		bomber1.initTransf(ScenarioAmphibious.scn_fighter4);
		bomber2.initTransf(ScenarioAmphibious.scn_fighter5);
		fighter1.respawn();
		fighter2.respawn();
		fighter3.respawn();
		bomber1.respawn();
		bomber2.respawn();
		
		// One listener is shared by all five aircraft, but computeHud only reads the bombers'
		// state.
		OnDestroyListener on_fighter_destroyed = new OnDestroyListener() { 
			@Override
			public void onDestroy(Programmable p) {
				computeHud();
			}
		};
		fighter1.setOnDestroyListener(on_fighter_destroyed);
		fighter2.setOnDestroyListener(on_fighter_destroyed);
		fighter3.setOnDestroyListener(on_fighter_destroyed);
		bomber1.setOnDestroyListener(on_fighter_destroyed);
		bomber2.setOnDestroyListener(on_fighter_destroyed);
		
		// Starts the engine sound at 0.5 as the mission begins.
		SoundServer.getSoundServer().startEngine(0.5f);
	}
	
	@Override
	public boolean checkCollision(float x, float y, float z)
	{
		// The cheap sphere test of radius 4 around each battleship runs first, and the box test
		// only runs inside it. The unbraced nested if binds to the sphere test.
		if (Utils.pointSphereIntersection(x, y, z, bb1.x, bb1.y, bb1.z, 4.0f))
			if (bb1.aabb.pointIntersection(x, y, z)) {
				return true;
			}
		if (Utils.pointSphereIntersection(x, y, z, bb2.x, bb2.y, bb2.z, 4.0f))
			if (bb2.aabb.pointIntersection(x, y, z)) {
				return true;
			}
		return false;
	}
	
	@Override
	public float checkAirTarget(final float dtime)
	{
		// Checks aircraft in fixed order and only the first one that hits the player takes damage
		// this call; its distance is returned, or -1 when none hit.
		if (fighter1.enable && fighter1.hasHit(player)) {
			fighter1.hit(dtime, true);
			return fighter1.distance;
		}
		else if (fighter2.enable && fighter2.hasHit(player)) {
			fighter2.hit(dtime, true);
			return fighter2.distance;
		}
		else if (fighter3.enable && fighter3.hasHit(player)) {
			fighter3.hit(dtime, true);
			return fighter3.distance;
		}
		else if (bomber1.enable && bomber1.hasHit(player)) {
			bomber1.hit(dtime, true);
			return bomber1.distance;
		}
		else if (bomber2.enable && bomber2.hasHit(player)) {
			bomber2.hit(dtime, true);
			return bomber2.distance;
		}
		else
			return -1.0f;
	}
	
	@Override
	public boolean checkBombTarget(final Bomb bomb)
	{
		return false;
	}
	
	@Override
	public float findHeight(final float x, final float z)
	{
		// Terrain height comes only from the Milne Bay height map loaded in loadObjects.
		return heightmap.findHeight(x, z);
	}
	
	@Override
	public void computeObjectsMovements(final float dtime)
	{
		// Every actor moves each frame, ground and sea units before aircraft.
		pillbox1.computeMovement(dtime);
		pillbox2.computeMovement(dtime);
		aa1.computeMovement(dtime);
		aa2.computeMovement(dtime);
		bb1.computeMovement(dtime);
		bb2.computeMovement(dtime);
		
		barge1.computeMovement(dtime);
		barge2.computeMovement(dtime);
		barge3.computeMovement(dtime);
		tank1.computeMovement(dtime);		
		tank2.computeMovement(dtime);
		tank3.computeMovement(dtime);
		
		fighter1.computeMovement(dtime);
		fighter2.computeMovement(dtime);
		fighter3.computeMovement(dtime);
		bomber1.computeMovement(dtime);
		bomber2.computeMovement(dtime);
	}

	@Override
	public void computeObjectsVisibilities(final float dtime, Camera camera)
	{
		// Tanks and aircraft are culled here, and drawObjects draws them; the static and sea units
		// are handled in computeSceneriesVisibilites.
		tank1.computeVisibility(dtime, camera);
		tank2.computeVisibility(dtime, camera);
		tank3.computeVisibility(dtime, camera);
		
		fighter1.computeVisibility(dtime, camera);
		fighter2.computeVisibility(dtime, camera);
		fighter3.computeVisibility(dtime, camera);
		bomber1.computeVisibility(dtime, camera);
		bomber2.computeVisibility(dtime, camera);
	}
	
	@Override
	public void computeSceneriesVisibilites(final float dtime, final Camera camera)
	{
		// Mirrors drawScenery's list, so an actor added there should be added here too.
		pillbox1.computeVisibility(dtime, camera);
		pillbox2.computeVisibility(dtime, camera);
		aa1.computeVisibility(dtime, camera);
		aa2.computeVisibility(dtime, camera);
		bb1.computeVisibility(dtime, camera);
		bb2.computeVisibility(dtime, camera);		
		
		barge1.computeVisibility(dtime, camera);
		barge2.computeVisibility(dtime, camera);
		barge3.computeVisibility(dtime, camera);
	}
	
	@Override
	public void drawGround(final GL11 gl)
	{
      // The ground is drawn three times along x: at +180, then -180, then at the origin.
      gl.glEnable(GL11.GL_FOG);

      gl.glTranslatef(180.0f, 0.0f, 0.0f);

      gl.glBindTexture(GL11.GL_TEXTURE_2D, g22_texture);
      // The water mesh uses the g22 tile texture, and the mountains use g00.
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayWater.size, GL11.GL_UNSIGNED_SHORT, milneBayWater.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayMountains.size, GL11.GL_UNSIGNED_SHORT, milneBayMountains.offset);

      // g00 is still bound from the mountains, so tile00 needs no rebind.
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile00.size, GL11.GL_UNSIGNED_SHORT, milneBayTile00.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g10_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile10.size, GL11.GL_UNSIGNED_SHORT, milneBayTile10.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g20_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile20.size, GL11.GL_UNSIGNED_SHORT, milneBayTile20.offset);

      gl.glBindTexture(GL11.GL_TEXTURE_2D, g01_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile01.size, GL11.GL_UNSIGNED_SHORT, milneBayTile01.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g11_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile11.size, GL11.GL_UNSIGNED_SHORT, milneBayTile11.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g21_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile21.size, GL11.GL_UNSIGNED_SHORT, milneBayTile21.offset);

      gl.glBindTexture(GL11.GL_TEXTURE_2D, g02_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile02.size, GL11.GL_UNSIGNED_SHORT, milneBayTile02.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g12_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile12.size, GL11.GL_UNSIGNED_SHORT, milneBayTile12.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g22_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile22.size, GL11.GL_UNSIGNED_SHORT, milneBayTile22.offset);

      // Moves from +180 to -180 for the second copy.
      gl.glTranslatef(-360.0f, 0.0f, 0.0f);
      
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g22_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayWater.size, GL11.GL_UNSIGNED_SHORT, milneBayWater.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayMountains.size, GL11.GL_UNSIGNED_SHORT, milneBayMountains.offset);

      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile00.size, GL11.GL_UNSIGNED_SHORT, milneBayTile00.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g10_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile10.size, GL11.GL_UNSIGNED_SHORT, milneBayTile10.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g20_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile20.size, GL11.GL_UNSIGNED_SHORT, milneBayTile20.offset);

      gl.glBindTexture(GL11.GL_TEXTURE_2D, g01_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile01.size, GL11.GL_UNSIGNED_SHORT, milneBayTile01.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g11_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile11.size, GL11.GL_UNSIGNED_SHORT, milneBayTile11.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g21_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile21.size, GL11.GL_UNSIGNED_SHORT, milneBayTile21.offset);

      gl.glBindTexture(GL11.GL_TEXTURE_2D, g02_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile02.size, GL11.GL_UNSIGNED_SHORT, milneBayTile02.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g12_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile12.size, GL11.GL_UNSIGNED_SHORT, milneBayTile12.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g22_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile22.size, GL11.GL_UNSIGNED_SHORT, milneBayTile22.offset);

      // Brings the net translation back to zero, so the caller's matrix ends where it started.
      gl.glTranslatef(180.0f, 0.0f, 0.0f);
      
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g22_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayWater.size, GL11.GL_UNSIGNED_SHORT, milneBayWater.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayMountains.size, GL11.GL_UNSIGNED_SHORT, milneBayMountains.offset);

      // Fog is off for the centre tiles only, so the central copy draws unfogged while water,
      // mountains and the side copies stay fogged.
      gl.glDisable(GL11.GL_FOG);

      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile00.size, GL11.GL_UNSIGNED_SHORT, milneBayTile00.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g10_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile10.size, GL11.GL_UNSIGNED_SHORT, milneBayTile10.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g20_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile20.size, GL11.GL_UNSIGNED_SHORT, milneBayTile20.offset);

      gl.glBindTexture(GL11.GL_TEXTURE_2D, g01_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile01.size, GL11.GL_UNSIGNED_SHORT, milneBayTile01.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g11_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile11.size, GL11.GL_UNSIGNED_SHORT, milneBayTile11.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g21_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile21.size, GL11.GL_UNSIGNED_SHORT, milneBayTile21.offset);

      gl.glBindTexture(GL11.GL_TEXTURE_2D, g02_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile02.size, GL11.GL_UNSIGNED_SHORT, milneBayTile02.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g12_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile12.size, GL11.GL_UNSIGNED_SHORT, milneBayTile12.offset);
      gl.glBindTexture(GL11.GL_TEXTURE_2D, g22_texture);
      gl.glDrawElements(GL11.GL_TRIANGLES, milneBayTile22.size, GL11.GL_UNSIGNED_SHORT, milneBayTile22.offset);

      // Clearing depth makes everything drawn afterwards appear over the ground whatever its
      // depth.
      gl.glClear(GL11.GL_DEPTH_BUFFER_BIT);
	}
	
	@Override
	public void drawScenery(final GL11 gl, final float dtime, final Camera camera)
	{
		// Sea and fixed ground units; their AA guns are drawn later in drawObjects.
		pillbox1.draw(gl, dtime, camera);
        pillbox2.draw(gl, dtime, camera);
        aa1.draw(gl, dtime, camera);
        aa2.draw(gl, dtime, camera);
        bb1.draw(gl, dtime, camera);
        bb2.draw(gl, dtime, camera);
        barge1.draw(gl, dtime, camera);
        barge2.draw(gl, dtime, camera);
        barge3.draw(gl, dtime, camera);
	}
	@Override
	public void drawObjects(final GL11 gl, final float dtime, final Camera camera)
	{
        // Tanks first, then AA guns of the battleships and ground defences, then aircraft.
        tank1.draw(gl, dtime, camera);
        tank2.draw(gl, dtime, camera);
        tank3.draw(gl, dtime, camera);
        
        bb1.drawAAGuns(gl, dtime, camera);
        bb2.drawAAGuns(gl, dtime, camera);
        pillbox1.drawAAGuns(gl, dtime, camera);
        pillbox2.drawAAGuns(gl, dtime, camera);
        aa1.drawAAGuns(gl, dtime, camera);
        aa2.drawAAGuns(gl, dtime, camera);
     
        fighter1.draw(gl, dtime, camera);
        fighter2.draw(gl, dtime, camera);
        fighter3.draw(gl, dtime, camera);
        bomber1.draw(gl, dtime, camera);
        bomber2.draw(gl, dtime, camera);
	}
}
