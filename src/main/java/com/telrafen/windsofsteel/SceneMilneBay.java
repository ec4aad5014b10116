/*
 * Runs one mission scene on top of SceneMap. It loads this map's meshes, textures, height map and
 * bounds, builds the aircraft, ships, barges, tanks and gun positions, and supplies the per-frame
 * movement, visibility, collision and drawing hooks. The mesh and texture fields filled by
 * loadObjects and loadTextures must be set before loadScenario, because its constructors and init
 * calls take them. loadScenario ends in loadIntro, a chain of a title effect and three camera
 * animations that finishes in loadMission1; skip reaches loadMission1 directly. From then on play
 * runs through listeners: barge triggers enable tanks and can start a defeat timer, destroyed
 * barges and tanks feed respawnBarge, and computeTarget picks the next HUD target and loads
 * victory once none is left.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class SceneMilneBay extends SceneMap
{
	/**
	 * Ground tile meshes loaded in loadObjects; drawGround draws each one with the texture field
	 * of the same suffix.
	 */
	private Object g00, g10, g20;
	private Object g01, g11, g21;
	private Object g02, g12, g22;
	
	/**
	 * Two more meshes loaded in loadObjects; drawGround draws gw with g22_texture and gm with
	 * g00_texture, once for each of its three ground copies.
	 */
	private Object gm, gw;
	
	private Object warhawk_object;
	private Object zero_object;
	
	private Object tank_object;
	private Object tank_burned_object;
	
	private Object barge_object;
	
	private Object bb_object;
	
	private Object pillbox_object;
	private Object pillbox_burned_object;
	
	private Object aa_object;
	private Object aa_burned_object;
	
	/**
	 * GL texture names returned by loadTexture; unloadTextures releases these same thirteen.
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
	private int warhawk_texture;
	private int zero_texture;
	private int scenery_texture;
	private int ship_texture;
	
	/**
	 * Intro camera animations that loadIntro plays one after another; loadScenario gives each of
	 * them the shared animated camera.
	 */
	private Animation anim_intro1 = new Animation(60.0f, -40.0f);
	private Animation anim_intro2 = new Animation(60.0f, -40.0f);
	private Animation anim_intro3 = new Animation(60.0f, -40.0f);
	
	private Aircraft wing1, zero1;
	
	private SimpleShipBarge barge1, barge2, barge3,
	barge4, barge5, barge6,
	barge7, barge8, barge9;
	
	private Vehicle tank1, tank2, tank3,
	tank4, tank5, tank6,
	tank7, tank8, tank9;
	
	private VehicleAA pillbox1, pillbox2,
	aa1, aa2;
	
	/**
	 * Position in the reverse barge order used by computeWingTarget; it stays in 0..8 and wraps
	 * after barge1.
	 */
	private int wing_target = 0;
	
	/**
	 * Set by the first barge trigger and cleared once every tank is disabled or burning, so the
	 * capture card and timer start only once per landing wave.
	 */
	private boolean landed = false;
	
	private BattleShip bb1, bb2, bb3;
	
	/**
	 * Number of respawnBarge calls since loadScenario; barge and tank destruction both draw from
	 * this one count.
	 */
	private int respawn_nb = 0;
	
	/**
	 * Terrain heights behind findHeight, filled in loadObjects.
	 */
	private HeightMap heightmap = new HeightMap();
	
	/**
	 * Releases the thirteen textures created in loadTextures; the sky textures set in loadSky are
	 * not in this list.
	 */
	public void unloadTextures(GL11 gl)
	{
		deleteTexture(gl, g00_texture);
		deleteTexture(gl, g10_texture);
		deleteTexture(gl, g20_texture);
		deleteTexture(gl, g01_texture);
		deleteTexture(gl, g11_texture);
		deleteTexture(gl, g21_texture);
		deleteTexture(gl, g02_texture);
		deleteTexture(gl, g12_texture);
		deleteTexture(gl, g22_texture);
		deleteTexture(gl, warhawk_texture);
		deleteTexture(gl, zero_texture);
		deleteTexture(gl, ship_texture);
		deleteTexture(gl, scenery_texture);
	}
	
	/**
	 * Fog and clear colour get the same values, so geometry that fades into fog blends with the
	 * background. Fog ramps in between distances 120 and 200.
	 */
	public void loadBgColor()
	{
		fog_red =  113.0f;
		fog_green = 141.0f;
		fog_blue = 183.0f;
		
		bg_red = 113.0f;
		bg_green = 141.0f;
		bg_blue = 183.0f;
		
		fog_start = 120.0f;
		fog_end = 200.0f;
	}
	
	/**
	 * Must run before loadScenario, which hands these meshes to the entity constructors.
	 * drawGround also reads size and offset from the ground meshes.
	 */
	public void loadObjects(Context context)
	{
		warhawk_object = loadObject(context, R.raw.warhawk_obj);
		zero_object = loadObject(context, R.raw.zero_obj);
		tank_object = loadObject(context, R.raw.tank_obj);
		tank_burned_object = loadObject(context, R.raw.tank_burned_obj);
		barge_object = loadObject(context, R.raw.barge_obj);
		bb_object = loadObject(context, R.raw.hiei_obj);
		pillbox_object = loadObject(context, R.raw.pillbox_obj);
		pillbox_burned_object = loadObject(context, R.raw.pillbox_burned_obj);
		aa_object = loadObject(context, R.raw.cannon_obj);
		aa_burned_object = loadObject(context, R.raw.cannon_burned_obj);
		g00 = loadObject(context, R.raw.milnebay00_obj);
		g10 = loadObject(context, R.raw.milnebay10_obj);
		g20 = loadObject(context, R.raw.milnebay20_obj);
		g01 = loadObject(context, R.raw.milnebay01_obj);
		g11 = loadObject(context, R.raw.milnebay11_obj);
		g21 = loadObject(context, R.raw.milnebay21_obj);
		g02 = loadObject(context, R.raw.milnebay02_obj);
		g12 = loadObject(context, R.raw.milnebay12_obj);
		g22 = loadObject(context, R.raw.milnebay22_obj);
		gw = loadObject(context, R.raw.milnebayw_obj);
		gm = loadObject(context, R.raw.milnebaym_obj);
		
		heightmap.load(context, R.raw.milnebay_hgm, 32, 88);
	}
	
	/**
	 * Must run before loadScenario and drawGround, which pass on or bind these names. Tanks,
	 * pillboxes and AA positions all share scenery_texture, while barges and battleships share
	 * ship_texture.
	 */
	public void loadTextures(Context context, GL11 gl)
	{
		g00_texture = loadTexture(context, gl, R.drawable.milnebay00);
		g10_texture = loadTexture(context, gl, R.drawable.milnebay10);
		g20_texture = loadTexture(context, gl, R.drawable.milnebay20);
		g01_texture = loadTexture(context, gl, R.drawable.milnebay01);
		g11_texture = loadTexture(context, gl, R.drawable.milnebay11);
		g21_texture = loadTexture(context, gl, R.drawable.milnebay21);
		g02_texture = loadTexture(context, gl, R.drawable.milnebay02);
		g12_texture = loadTexture(context, gl, R.drawable.milnebay12);
		g22_texture = loadTexture(context, gl, R.drawable.milnebay22);
		warhawk_texture = loadTexture(context, gl, R.drawable.warhawk2);
		zero_texture = loadTexture(context, gl, R.drawable.zero);
		scenery_texture = loadTexture(context, gl, R.drawable.corregidor_scenery);
		ship_texture = loadTexture(context, gl, R.drawable.yorktown);
	}
	
	public void loadSky(Context context, GL11 gl)
	{
		skylat1_texture = loadTexture(context, gl, R.drawable.sky8lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky8lat2);	
		skytop_texture = loadTexture(context, gl, R.drawable.sky8top);
	}
	
	/**
	 * Hands control to the next scene class.
	 */
	public void loadNextMission()
	{
		load(new SceneGuadalcanal());
	}
	
	/**
	 * Loads a fresh instance of this scene, so respawn_nb, landed, wing_target and every entity
	 * start over.
	 */
	public void restart()
	{
		load(new SceneMilneBay());
	}
	
	/**
	 * Skips the rest of the intro chain and runs the same mission setup that the end of the last
	 * intro animation would start.
	 */
	public void skip()
	{
		loadMission1();
	}
	
	/**
	 * Calls trigger_reset on the player, both aircraft, every barge and tank, the HUD and the
	 * timer, then defers to SceneMap. Pillboxes, AA positions and battleships are not reset here.
	 */
	public void loadVictory()
	{
		zero1.trigger_reset();
		barge1.trigger_reset();
		wing1.trigger_reset();
		player.trigger_reset();
		
		barge1.trigger_reset();
		barge2.trigger_reset();
		barge3.trigger_reset();
		barge4.trigger_reset();
		barge5.trigger_reset();
		barge6.trigger_reset();
		barge7.trigger_reset();
		barge8.trigger_reset();
		barge9.trigger_reset();
		
		tank1.trigger_reset();
		tank2.trigger_reset();
		tank3.trigger_reset();
		tank4.trigger_reset();
		tank5.trigger_reset();
		tank6.trigger_reset();
		tank7.trigger_reset();
		tank8.trigger_reset();
		tank9.trigger_reset();
		
		hud.trigger_reset();
		timer.trigger_reset();
		
		super.loadVictory();
	}
	
	/**
	 * Runs the same trigger resets as loadVictory, then passes the message and target to SceneMap.
	 * The capture timer set up in loadMission1 calls this with the player.
	 */
	public void loadDefeat( String msg, Targetable t)
	{
		zero1.trigger_reset();
		barge1.trigger_reset();
		wing1.trigger_reset();
		player.trigger_reset();
		
		barge1.trigger_reset();
		barge2.trigger_reset();
		barge3.trigger_reset();
		barge4.trigger_reset();
		barge5.trigger_reset();
		barge6.trigger_reset();
		barge7.trigger_reset();
		barge8.trigger_reset();
		barge9.trigger_reset();
		
		tank1.trigger_reset();
		tank2.trigger_reset();
		tank3.trigger_reset();
		tank4.trigger_reset();
		tank5.trigger_reset();
		tank6.trigger_reset();
		tank7.trigger_reset();
		tank8.trigger_reset();
		tank9.trigger_reset();
		
		hud.trigger_reset();
		timer.trigger_reset();
		
		super.loadDefeat(msg, t);
	}
	
	/**
	 * Loads this map's boundary boxes into the AABB given by SceneMap.
	 */
	public void loadBoundaries(Context context, AABB boundaries)
	{
		boundaries.load(context, R.raw.milnebay_aabb);
	}
	
	/**
	 * Builds every entity from the loaded meshes and textures and places each one with initTransf
	 * before its first respawn. Aircraft, barges and tanks get positions but no AI, waypoints,
	 * targets or listeners here; loadMission1 adds those. The method also loads the intro
	 * animations, puts the HUD in bomb mode and returns the fixed value 7 to its caller.
	 */
	public int loadScenario(Context context)
	{
		player.init(warhawk_object, warhawk_texture, 0.05f, 1.0f, false);
		player.initTransf(ScenarioMilneBay.scn_player);
		
		wing1 = new Aircraft(this, warhawk_object, warhawk_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		zero1 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
				
		bb1 = new BattleShip(bb_object, ship_texture, bullets_object, shell_object, white_smoke, smoke_small, fire_texture, 4.0f, 0.05f);
		// All three ships share one mesh and one collision box file; checkCollision tests against
		// the aabb each ship loads here.
		bb1.loadAABB(context, R.raw.hiei_aabb);
		
		bb2 = new BattleShip(bb_object, ship_texture, bullets_object, shell_object, white_smoke, smoke_small, fire_texture, 4.0f, 0.05f);
		bb2.loadAABB(context, R.raw.hiei_aabb);
		
		bb3 = new BattleShip(bb_object, ship_texture, bullets_object, shell_object, white_smoke, smoke_small, fire_texture, 4.0f, 0.05f);
		bb3.loadAABB(context, R.raw.hiei_aabb);
		
		bb1.initTransf(ScenarioMilneBay.scn_bb1);
		bb2.initTransf(ScenarioMilneBay.scn_bb2);
		bb3.initTransf(ScenarioMilneBay.scn_bb3);
		
		// The ships get a first respawn here and a second one in loadMission1, after the player is
		// set as their target.
		bb1.respawn();
		bb2.respawn();
		bb3.respawn();
		
		barge1 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge2 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge3 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge4 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge5 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge6 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge7 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge8 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		barge9 = new SimpleShipBarge(barge_object, ship_texture, 4.0f);
		
		// Tanks are built here but placed and disabled only in loadMission1; each becomes active
		// when its barge triggers.
		tank1 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank2 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank3 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank4 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank5 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank6 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank7 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank8 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank9 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		
		pillbox1 = new VehicleAA(pillbox_object, pillbox_burned_object, scenery_texture, bullets_object, fire_texture);
		pillbox2 = new VehicleAA(pillbox_object, pillbox_burned_object, scenery_texture, bullets_object, fire_texture);
		
		aa1 = new VehicleAA(aa_object, aa_burned_object, scenery_texture, bullets_object, fire_texture);
		aa2 = new VehicleAA(aa_object, aa_burned_object, scenery_texture, bullets_object, fire_texture);
		
		// Gun positions are placed and respawned now; loadMission1 gives each one a tank target
		// and respawns it again.
		pillbox1.initTransf(ScenarioMilneBay.scn_pillbox1);
		pillbox2.initTransf(ScenarioMilneBay.scn_pillbox2);
		aa1.initTransf(ScenarioMilneBay.scn_aa1);
		aa2.initTransf(ScenarioMilneBay.scn_aa2);
		
		pillbox1.respawn();
		pillbox2.respawn();
		aa1.respawn();
		aa2.respawn();
		
		// Each barge is placed at its start transform before respawn; its waypoint is added later
		// in loadMission1.
		barge1.initTransf(ScenarioMilneBay.scn_barge1);
		barge1.respawn();
		
		barge2.initTransf(ScenarioMilneBay.scn_barge2);
		barge2.respawn();
		
		barge3.initTransf(ScenarioMilneBay.scn_barge3);
		barge3.respawn();
		
		barge4.initTransf(ScenarioMilneBay.scn_barge4);
		barge4.respawn();
		
		barge5.initTransf(ScenarioMilneBay.scn_barge5);
		barge5.respawn();
		
		barge6.initTransf(ScenarioMilneBay.scn_barge6);
		barge6.respawn();
		
		barge7.initTransf(ScenarioMilneBay.scn_barge7);
		barge7.respawn();
		
		barge8.initTransf(ScenarioMilneBay.scn_barge8);
		barge8.respawn();
		
		barge9.initTransf(ScenarioMilneBay.scn_barge9);
		barge9.respawn();
		
		anim_intro1.load(context, R.raw.milnebay_anim_intro_anm);
		anim_intro1.setCamera(camera_animated);
		anim_intro2.load(context, R.raw.milnebay_anim_intro2_anm);
		anim_intro2.setCamera(camera_animated);
		anim_intro3.load(context, R.raw.milnebay_anim_intro3_anm);
		anim_intro3.setCamera(camera_animated);
		// Slots 0 and 1 of the third intro animation both render the same wingman aircraft.
		anim_intro3.setRenderable(0, wing1);
		anim_intro3.setRenderable(1, wing1);
		
		hud.initMode(Hud.MODE_BOMB);
		
		// Reset here as well as at field creation, so reloading the scenario restores the full
		// respawn budget.
		respawn_nb = 0;
		
		// Starts the intro. The mission begins only when the last intro animation ends or skip is
		// called.
		loadIntro();
		
		return 7;
	}
	
	/**
	 * Hides the player and HUD, shows the title card and links the intros through listeners. The
	 * title trigger starts anim_intro1 and shows skip; each end listener moves the shared anim
	 * field to the next animation and starts it. The end of the third animation calls
	 * loadMission1.
	 */
	public void loadIntro()
	{
		anim = anim_intro1;
		camera = camera_animated;
		show_player = false;
		hud.off();
		effect = effect_title;
		// Each text x is centred as width/2 minus half of fw*length; with width 800 and fw*length
		// 190 that gives 400 - 95 = 305. The two lines sit fh*30 above and below the vertical
		// centre.
		effect_title.start(true,
				200.0f,
				"BATTLE OF MILNE BAY", width/2 - (fw*text.getLength("BATTLE OF MILNE BAY")/2.0f), height/2 - fh*text.getHeight()/2.0f - fh*30.0f,
				"September 1942", width/2 - (fw*text.getLength("September 1942")/2.0f), height/2 - fh*text.getHeight()/2.0f + fh*30.0f,
				null, 0.0f, 0.0f, true);
		effect.setOnTriggerListener(new OnTriggerListener()
		{
			public void onTrigger(Programmable p)
			{
				anim.start();
				show_skip = true;
				
				anim.setOnEndListener(new OnEndListener()
				{
					public void onEnd(Programmable p)
					{
						anim = anim_intro2;
						anim.start();
						anim.setOnEndListener(new OnEndListener()
						{
							public void onEnd(Programmable p)
							{
								anim = anim_intro3;
								anim.start();
								
								// Engine sound starts at 0.7 for the last intro animation;
								// loadMission1 starts it again at 0.5.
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
		});
	}
	
	/**
	 * respawn_nb goes up before the check, so calls 1 to 29 respawn the barge and call 30 onward
	 * leave it down. With respawn_nb at 29 the next call makes it 30 and skips the respawn. Barge
	 * kills and tank kills share this budget.
	 */
	public void respawnBarge(SimpleShipBarge b)
	{
		respawn_nb++;
		
		if (respawn_nb < 30)
		{
			b.respawn();
		}
	}
	
	/**
	 * Points the wingman at the barges in reverse order, barge9 first and barge1 ninth, then
	 * wraps. With wing_target 8 it targets barge1, rises to 9 and resets to 0, so the next call
	 * targets barge9 again. A barge is picked by order alone, whether it is enabled or not.
	 */
	public void computeWingTarget()
	{
		switch(wing_target)
		{
		case 0:
			wing1.target(barge9);
			break;
		case 1:
			wing1.target(barge8);
			break;
		case 2:
			wing1.target(barge7);
			break;
		case 3:
			wing1.target(barge6);
			break;
		case 4:
			wing1.target(barge5);
			break;
		case 5:
			wing1.target(barge4);
			break;
		case 6:
			wing1.target(barge3);
			break;
		case 7:
			wing1.target(barge2);
			break;
		case 8:
			wing1.target(barge1);
			break;
		// wing_target never leaves 0..8 here, so the default case does nothing.
		default:
			break;
		}
		
		wing_target++;
		
		if (wing_target > 8)
		{
			wing_target = 0;
		}
	}
	
	/**
	 * Chooses the HUD target. It takes the first tank in order 1 to 9 that is enabled and not
	 * burning; failing that, the enabled barge with the smallest z. If neither exists the target
	 * stays null, the HUD receives null and victory is loaded.
	 */
	public void computeTarget()
	{
		Targetable t = null;
		
		if (tank1.enable && !tank1.burning) {
			t = tank1;
		}
		else if (tank2.enable && !tank2.burning) {
			t = tank2;
		}
		else if (tank3.enable && !tank3.burning) {
			t = tank3;
		}
		else if (tank4.enable && !tank4.burning) {
			t = tank4;
		}
		else if (tank5.enable && !tank5.burning) {
			t = tank5;
		}
		else if (tank6.enable && !tank6.burning) {
			t = tank6;
		}
		else if (tank7.enable && !tank7.burning) {
			t = tank7;
		}
		else if (tank8.enable && !tank8.burning) {
			t = tank8;
		}
		else if (tank9.enable && !tank9.burning) {
			t = tank9;
		}
		else
		{
			// b holds the winning barge number, with 0 meaning none. Starting m at 999 means a
			// barge at z 999 or beyond is never chosen. Strict < keeps the lower-numbered barge on
			// ties: barge2 at z 50 and barge5 at z 20 give b = 5, while two barges both at z 20
			// keep the first.
			int b = 0;
			float m = 999.0f;
			
			if (barge1.enable && barge1.z < m) {
				b = 1;
				m = barge1.z;
			}
			
			if (barge2.enable && barge2.z < m) {
				b = 2;
				m = barge2.z;
			}
			
			if (barge3.enable && barge3.z < m) {
				b = 3;
				m = barge3.z;
			}
			
			if (barge4.enable && barge4.z < m) {
				b = 4;
				m = barge4.z;
			}
			
			if (barge5.enable && barge5.z < m) {
				b = 5;
				m = barge5.z;
			}
			
			if (barge6.enable && barge6.z < m) {
				b = 6;
				m = barge6.z;
			}
			
			if (barge7.enable && barge7.z < m) {
				b = 7;
				m = barge7.z;
			}
			
			if (barge8.enable && barge8.z < m) {
				b = 8;
				m = barge8.z;
			}
			
			if (barge9.enable && barge9.z < m) {
				b = 9;
				m = barge9.z;
			}
			
			switch(b)
			{
			case 1:
				t = barge1;
				break;
			case 2:
				t = barge2;
				break;
			case 3:
				t = barge3;
				break;
			case 4:
				t = barge4;
				break;
			case 5:
				t = barge5;
				break;
			case 6:
				t = barge6;
				break;
			case 7:
				t = barge7;
				break;
			case 8:
				t = barge8;
				break;
			case 9:
				t = barge9;
				break;
			default:
				break;
			}
		}
		
		// In the no-target case hud.target gets null before loadVictory runs.
		hud.target( t );
		
		if (t == null)
		{
			loadVictory();
		}
	}
	
	/**
	 * Sets up play after the intro: player camera, objective card, aircraft AI, ship and gun
	 * targets, barge waypoints and hidden tanks. It then adds the three listeners that link
	 * barges, tanks and the capture timer. Since skip can call it partway through the intro, it
	 * sets each entity's state itself instead of building on intro state.
	 */
	public void loadMission1()
	{
		show_skip = false;
		show_player = true;
		camera = camera_player;
		effect = effect_title;
		effect.trigger_reset();
		// Three text lines sit fh*60 above, at and below the vertical centre, each centred across
		// the width the same way as in loadIntro.
		effect_title.start(true,
				200.0f,
				"PRIMARY OBJECTIVE", width/2 - (fw*text.getLength("PRIMARY OBJECTIVE")/2.0f), height/2 - fh*text.getHeight()/2.0f - fh*60.0f,
				"Repel the Amphibious", width/2 - (fw*text.getLength("Repel the Amphibious")/2.0f), height/2 - fh*text.getHeight()/2.0f,
				"Assault", width/2 - (fw*text.getLength("Assault")/2.0f), height/2 - fh*text.getHeight()/2.0f + fh*60.0f,
				false);
		
		wing1.initTransf(ScenarioMilneBay.scn_wing1);
		// The wingman runs the dive-bomb AI; its barge target comes from computeWingTarget at the
		// end of this method.
		wing1.loadAIDefault( new AIDiveBomb() );
		wing1.respawn();
		
		// The enemy fighter gets air-superiority AI aimed at the player; checkAirTarget only
		// checks this aircraft.
		zero1.initTransf(ScenarioMilneBay.scn_zero1);
		zero1.loadAIDefault( new AIAirSuperiority() );
		zero1.target( player );
		zero1.respawn();
		
		bb1.target(player);
		bb1.respawn();
		bb2.target(player);
		bb2.respawn();
		bb3.target(player);
		bb3.respawn();
		
		// Each barge gets its single waypoint before respawn.
		barge1.setWaypoint(ScenarioMilneBay.scn_barge1_001);
		barge1.respawn();
		barge2.setWaypoint(ScenarioMilneBay.scn_barge2_001);
		barge2.respawn();
		barge3.setWaypoint(ScenarioMilneBay.scn_barge3_001);
		barge3.respawn();
		barge4.setWaypoint(ScenarioMilneBay.scn_barge4_001);
		barge4.respawn();
		barge5.setWaypoint(ScenarioMilneBay.scn_barge5_001);
		barge5.respawn();
		barge6.setWaypoint(ScenarioMilneBay.scn_barge6_001);
		barge6.respawn();
		barge7.setWaypoint(ScenarioMilneBay.scn_barge7_001);
		barge7.respawn();
		barge8.setWaypoint(ScenarioMilneBay.scn_barge8_001);
		barge8.respawn();
		barge9.setWaypoint(ScenarioMilneBay.scn_barge9_001);
		barge9.respawn();
		
		// Each tank is placed, aimed at the gun position it attacks and then disabled until its
		// barge triggers. Tanks 1 to 3 aim at pillbox1, tank 4 at aa1, tanks 5 and 6 at aa2, and
		// tanks 7 to 9 at pillbox2.
		tank1.initTransf(ScenarioMilneBay.scn_tank1);
		tank1.target(pillbox1, ScenarioMilneBay.scn_pillbox1);
		tank1.disable();
		
		tank2.initTransf(ScenarioMilneBay.scn_tank2);
		tank2.target(pillbox1, ScenarioMilneBay.scn_pillbox1);
		tank2.disable();
		
		tank3.initTransf(ScenarioMilneBay.scn_tank3);
		tank3.target(pillbox1, ScenarioMilneBay.scn_pillbox1);
		tank3.disable();
		
		tank4.initTransf(ScenarioMilneBay.scn_tank4);
		tank4.target(aa1, ScenarioMilneBay.scn_aa1);
		tank4.disable();
		
		tank5.initTransf(ScenarioMilneBay.scn_tank5);
		tank5.target(aa2, ScenarioMilneBay.scn_aa2);
		tank5.disable();
		
		tank6.initTransf(ScenarioMilneBay.scn_tank6);
		tank6.target(aa2, ScenarioMilneBay.scn_aa2);
		tank6.disable();
		
		tank7.initTransf(ScenarioMilneBay.scn_tank7);
		tank7.target(pillbox2, ScenarioMilneBay.scn_pillbox2);
		tank7.disable();
		
		tank8.initTransf(ScenarioMilneBay.scn_tank8);
		tank8.target(pillbox2, ScenarioMilneBay.scn_pillbox2);
		tank8.disable();
		
		tank9.initTransf(ScenarioMilneBay.scn_tank9);
		tank9.target(pillbox2, ScenarioMilneBay.scn_pillbox2);
		tank9.disable();
		
		// Each gun position starts aimed at one tank from the group that attacks it.
		pillbox1.target(tank2);
		pillbox1.respawn();
		pillbox2.target(tank8);
		pillbox2.respawn();
		aa1.target(tank4);
		aa1.respawn();
		aa2.target(tank6);
		aa2.respawn();
		
		// The barge1 target is replaced at once by the computeTarget call at the end of this
		// method.
		hud.setModeAlt();
		hud.target( barge1 );
		
		// Shared by all nine barges. A destroyed barge is respawned while the budget lasts, the
		// wingman moves to the next barge in its cycle, and the HUD target is worked out again.
		OnDestroyListener on_barge_destroyed = new OnDestroyListener()
		{
			public void onDestroy(Programmable p)
			{
				respawnBarge( (SimpleShipBarge) p );
				computeWingTarget();
				computeTarget();
			}
		};
		
		barge1.setOnDestroyListener(on_barge_destroyed);
		barge2.setOnDestroyListener(on_barge_destroyed);
		barge3.setOnDestroyListener(on_barge_destroyed);
		barge4.setOnDestroyListener(on_barge_destroyed);
		barge5.setOnDestroyListener(on_barge_destroyed);
		barge6.setOnDestroyListener(on_barge_destroyed);
		barge7.setOnDestroyListener(on_barge_destroyed);
		barge8.setOnDestroyListener(on_barge_destroyed);
		barge9.setOnDestroyListener(on_barge_destroyed);
		
		// Shared by all nine barges and matched by identity: barge N's trigger respawns tank N and
		// sets it firing, then the target is worked out again. The first trigger since the last
		// repel also shows the capture card and starts the 35 timer, whose HUD trigger loads
		// defeat.
		OnTriggerListener on_barge_landed = new OnTriggerListener()
		{
			public void onTrigger(Programmable p)
			{
				if (p == barge1)
				{
					tank1.respawn();
					tank1.fire(true);
				}
				else if (p == barge2)
				{
					tank2.respawn();
					tank2.fire(true);
				}
				else if (p == barge3)
				{
					tank3.respawn();
					tank3.fire(true);
				}
				else if (p == barge4)
				{
					tank4.respawn();
					tank4.fire(true);
				}
				else if (p == barge5)
				{
					tank5.respawn();
					tank5.fire(true);
				}
				else if (p == barge6)
				{
					tank6.respawn();
					tank6.fire(true);
				}
				else if (p == barge7)
				{
					tank7.respawn();
					tank7.fire(true);
				}
				else if (p == barge8)
				{
					tank8.respawn();
					tank8.fire(true);
				}
				else if (p == barge9)
				{
					tank9.respawn();
					tank9.fire(true);
				}
				
				computeTarget();
				
				// Later landings while landed is still true neither restart the timer nor show the
				// card again.
				if (!landed)
				{
					landed = true;
					effect = effect_title;
					effect.trigger_reset();
					effect_title.start(true,
							100.0f,
							"Capture in Progress", width/2 - (fw*text.getLength("Capture in Progress")/2.0f), height/2 - fh*text.getHeight()/2.0f - fh*45.0f,
							null, 0.0f, 0.0f,
							null, 0.0f, 0.0f,
							false);
					
					hud.setProgressBar(Hud.PROGRESS_TIMER);
					hud.progress(35.0f);
					hud.setCounter(0, 0, 5, 9);
					
					hud.setOnTriggerListener(new OnTriggerListener()
					{
						public void onTrigger(Programmable p)
						{
							loadDefeat("Milne Bay Captured", player);
						}
					});
				}
			}
		};
		
		barge1.setOnTriggerListener(on_barge_landed);
		barge2.setOnTriggerListener(on_barge_landed);
		barge3.setOnTriggerListener(on_barge_landed);
		barge4.setOnTriggerListener(on_barge_landed);
		barge5.setOnTriggerListener(on_barge_landed);
		barge6.setOnTriggerListener(on_barge_landed);
		barge7.setOnTriggerListener(on_barge_landed);
		barge8.setOnTriggerListener(on_barge_landed);
		barge9.setOnTriggerListener(on_barge_landed);
		
		// Finds the barge paired with the destroyed tank by identity and respawns it. If every
		// tank is disabled or burning while a landing is active, the timer is switched off, its
		// trigger reset and the repelled card shown. Clearing landed lets the next landing start a
		// new timer. computeTarget then picks the next target, which may end in victory.
		OnDestroyListener on_tank_destroyed = new OnDestroyListener()
		{
			public void onDestroy(Programmable p)
			{
				if (p == tank1)
				{
					respawnBarge(barge1);
				}
				else if (p == tank2)
				{
					respawnBarge(barge2);
				}
				else if (p == tank3)
				{
					respawnBarge(barge3);
				}
				else if (p == tank4)
				{
					respawnBarge(barge4);
				}
				else if (p == tank5)
				{
					respawnBarge(barge5);
				}
				else if (p == tank6)
				{
					respawnBarge(barge6);
				}
				else if (p == tank7)
				{
					respawnBarge(barge7);
				}
				else if (p == tank8)
				{
					respawnBarge(barge8);
				}
				else if (p == tank9)
				{
					respawnBarge(barge9);
				}
				
				// The destroyed tank is checked like the others, so the repel fires on this call
				// only if it already reads as disabled or burning.
				if ( (!tank1.enable || tank1.burning)
						&& (!tank2.enable || tank2.burning)
						&& (!tank3.enable || tank3.burning)
						&& (!tank4.enable || tank4.burning)
						&& (!tank5.enable || tank5.burning)
						&& (!tank6.enable || tank6.burning)
						&& (!tank7.enable || tank7.burning)
						&& (!tank8.enable || tank8.burning)
						&& (!tank9.enable || tank9.burning)
						&& landed)
				{
					landed = false;
					hud.setProgressBar(Hud.PROGRESS_OFF);
					hud.trigger_reset();
					effect_title.start(true,
							100.0f,
							"Assault Repelled", width/2 - (fw*text.getLength("Assault Repelled")/2.0f), height/2 - fh*text.getHeight()/2.0f - fh*45.0f,
							null, 0.0f, 0.0f,
							null, 0.0f, 0.0f,
							false);
				}
				
				computeTarget();
			}
		};
		
		tank1.setOnDestroyListener(on_tank_destroyed);
		tank2.setOnDestroyListener(on_tank_destroyed);
		tank3.setOnDestroyListener(on_tank_destroyed);
		tank4.setOnDestroyListener(on_tank_destroyed);
		tank5.setOnDestroyListener(on_tank_destroyed);
		tank6.setOnDestroyListener(on_tank_destroyed);
		tank7.setOnDestroyListener(on_tank_destroyed);
		tank8.setOnDestroyListener(on_tank_destroyed);
		tank9.setOnDestroyListener(on_tank_destroyed);
		
		// The first wingman target is barge9 and wing_target becomes 1; computeTarget then picks
		// the first live tank, or else the barge with the lowest z.
		computeWingTarget();
		computeTarget();
		
		SoundServer.getSoundServer().startEngine(0.5f);
	}
	
	/**
	 * Reports whether a point lies inside any of the three battleships. For each ship the radius-4
	 * sphere around its position is tested first and the box only if that passes, so a point must
	 * pass both tests for the same ship.
	 */
	public boolean checkCollision(float x, float y, float z)
	{
		if (Utils.pointSphereIntersection(x, y, z, bb1.x, bb1.y, bb1.z, 4.0f)
				&& bb1.aabb.pointIntersection(x, y, z))
		{
			return true;
		}
		else if (Utils.pointSphereIntersection(x, y, z, bb2.x, bb2.y, bb2.z, 4.0f)
				&& bb2.aabb.pointIntersection(x, y, z))
		{
			return true;
		}
		
		return Utils.pointSphereIntersection(x, y, z, bb3.x, bb3.y, bb3.z, 4.0f)
				&& bb3.aabb.pointIntersection(x, y, z);
	}
	
	/**
	 * Only zero1 is tested, through hasHit with the player. When that test passes, zero1.hit runs
	 * with this frame's dtime and zero1.distance is returned; otherwise the result is -1, as it
	 * also is while zero1 is disabled.
	 */
	public float checkAirTarget(float dtime)
	{
		float distance = -1.0f;
		
		if (zero1.enable)
		{
			if (zero1.hasHit(player))
			{
				zero1.hit(dtime, true);
				distance = zero1.distance;
			}
		}

		return distance;
	}
	
	/**
	 * Tests the bomb position against barges 1 to 9 and then tanks 1 to 9. Only the first enabled
	 * one whose sphere holds the bomb is hit, and the method returns true, so a bomb inside two
	 * spheres damages one target. A tank still counts while burning if it is enabled. Returns
	 * false if nothing matched.
	 */
	public boolean checkBombTarget(Bomb bomb)
	{
		if (barge1.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge1.x, barge1.y, barge1.z, barge1.radius))
		{
				barge1.hit(200000.0f, true);
				return true;
		}
		else if (barge2.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge2.x, barge2.y, barge2.z, barge2.radius))
		{
				barge2.hit(200000.0f, true);
				return true;
		}
		else if (barge3.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge3.x, barge3.y, barge3.z, barge3.radius))
		{
				barge3.hit(200000.0f, true);
				return true;
		}
		else if (barge4.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge4.x, barge4.y, barge4.z, barge4.radius))
		{
				barge4.hit(200000.0f, true);
				return true;
		}
		else if (barge5.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge5.x, barge5.y, barge5.z, barge5.radius))
		{
				barge5.hit(200000.0f, true);
				return true;
		}
		else if (barge6.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge6.x, barge6.y, barge6.z, barge6.radius))
		{
				barge6.hit(200000.0f, true);
				return true;
		}
		else if (barge7.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge7.x, barge7.y, barge7.z, barge7.radius))
		{
				barge7.hit(200000.0f, true);
				return true;
		}
		else if (barge8.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge8.x, barge8.y, barge8.z, barge8.radius))
		{
				barge8.hit(200000.0f, true);
				return true;
		}
		else if (barge9.enable
				&& Utils.pointSphereIntersection(bomb.pos, barge9.x, barge9.y, barge9.z, barge9.radius))
		{
				barge9.hit(200000.0f, true);
				return true;
		}
		else if (tank1.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank1.x, tank1.y, tank1.z, tank1.radius))
		{
				tank1.hit(200000.0f, true);
				return true;
		}
		else if (tank2.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank2.x, tank2.y, tank2.z, tank2.radius))
		{
				tank2.hit(200000.0f, true);
				return true;
		}
		else if (tank3.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank3.x, tank3.y, tank3.z, tank3.radius))
		{
				tank3.hit(200000.0f, true);
				return true;
		}
		else if (tank4.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank4.x, tank4.y, tank4.z, tank4.radius))
		{
				tank4.hit(200000.0f, true);
				return true;
		}
		else if (tank5.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank5.x, tank5.y, tank5.z, tank5.radius))
		{
				tank5.hit(200000.0f, true);
				return true;
		}
		else if (tank6.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank6.x, tank6.y, tank6.z, tank6.radius))
		{
				tank6.hit(200000.0f, true);
				return true;
		}
		else if (tank7.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank7.x, tank7.y, tank7.z, tank7.radius))
		{
				tank7.hit(200000.0f, true);
				return true;
		}
		else if (tank8.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank8.x, tank8.y, tank8.z, tank8.radius))
		{
				tank8.hit(200000.0f, true);
				return true;
		}
		else if (tank9.enable
				&& Utils.pointSphereIntersection(bomb.pos, tank9.x, tank9.y, tank9.z, tank9.radius))
		{
				tank9.hit(200000.0f, true);
				return true;
		}

		return false;
	}
	
	/**
	 * Height lookups go to the height map loaded in loadObjects.
	 */
	public float findHeight(float x, float z)
	{
		return heightmap.findHeight(x, z);
	}
	
	/**
	 * Advances each entity built in loadScenario by dtime, in this order: aircraft, gun positions,
	 * ships, barges, tanks.
	 */
	public void computeObjectsMovements( float dtime )
	{
		wing1.computeMovement(dtime);
		zero1.computeMovement(dtime);
		
		pillbox1.computeMovement(dtime);
		pillbox2.computeMovement(dtime);
		
		aa1.computeMovement(dtime);
		aa2.computeMovement(dtime);
		
		bb1.computeMovement(dtime);
		bb2.computeMovement(dtime);
		bb3.computeMovement(dtime);
		
		barge1.computeMovement(dtime);
		barge2.computeMovement(dtime);
		barge3.computeMovement(dtime);
		barge4.computeMovement(dtime);
		barge5.computeMovement(dtime);
		barge6.computeMovement(dtime);
		barge7.computeMovement(dtime);
		barge8.computeMovement(dtime);
		barge9.computeMovement(dtime);
		
		tank1.computeMovement(dtime);
		tank2.computeMovement(dtime);
		tank3.computeMovement(dtime);
		tank4.computeMovement(dtime);
		tank5.computeMovement(dtime);
		tank6.computeMovement(dtime);
		tank7.computeMovement(dtime);
		tank8.computeMovement(dtime);
		tank9.computeMovement(dtime);
	}
	
	/**
	 * Visibility for the aircraft and tanks, the same set drawObjects draws. Ships, barges and gun
	 * positions are handled in computeSceneriesVisibilites.
	 */
	public void computeObjectsVisibilities( float dtime, Camera camera )
	{
		wing1.computeVisibility(dtime, camera);
		zero1.computeVisibility(dtime, camera);
		
		tank1.computeVisibility(dtime, camera);
		tank2.computeVisibility(dtime, camera);
		tank3.computeVisibility(dtime, camera);
		tank4.computeVisibility(dtime, camera);
		tank5.computeVisibility(dtime, camera);
		tank6.computeVisibility(dtime, camera);
		tank7.computeVisibility(dtime, camera);
		tank8.computeVisibility(dtime, camera);
		tank9.computeVisibility(dtime, camera);
	}
	
	/**
	 * Visibility for gun positions, ships and barges, the same set drawScenery draws.
	 */
	public void computeSceneriesVisibilites( float dtime, Camera camera )
	{
		pillbox1.computeVisibility(dtime, camera);
		pillbox2.computeVisibility(dtime, camera);
		
		aa1.computeVisibility(dtime, camera);
		aa2.computeVisibility(dtime, camera);
		
		bb1.computeVisibility(dtime, camera);
		bb2.computeVisibility(dtime, camera);
		bb3.computeVisibility(dtime, camera);
		
		barge1.computeVisibility(dtime, camera);
		barge2.computeVisibility(dtime, camera);
		barge3.computeVisibility(dtime, camera);
		barge4.computeVisibility(dtime, camera);
		barge5.computeVisibility(dtime, camera);
		barge6.computeVisibility(dtime, camera);
		barge7.computeVisibility(dtime, camera);
		barge8.computeVisibility(dtime, camera);
		barge9.computeVisibility(dtime, camera);
	}
	
	/**
	 * Draws the ground set three times along x. The translations +180, -360 and +180 put copies at
	 * x = +180 and x = -180 and the last one at x = 0, leaving the matrix where it started. Fog is
	 * on for both side copies and for the gw and gm meshes of the centre copy, then off for the
	 * centre tiles. Clearing depth at the end means nothing drawn afterwards can be hidden by the
	 * ground.
	 */
	public void drawGround(GL11 gl)
	{
		gl.glEnable(GL11.GL_FOG);
		gl.glTranslatef(180.0f, 0.0f, 0.0f);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g22_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, gw.size, GL10.GL_UNSIGNED_SHORT, gw.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g00_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, gm.size, GL10.GL_UNSIGNED_SHORT, gm.offset);
		
		// No bind here: g00 reuses g00_texture, which is still bound from the gm draw.
		gl.glDrawElements(GL10.GL_TRIANGLES, g00.size, GL10.GL_UNSIGNED_SHORT, g00.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g10_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g10.size, GL10.GL_UNSIGNED_SHORT, g10.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g20_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g20.size, GL10.GL_UNSIGNED_SHORT, g20.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g01_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g01.size, GL10.GL_UNSIGNED_SHORT, g01.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g11_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g11.size, GL10.GL_UNSIGNED_SHORT, g11.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g21_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g21.size, GL10.GL_UNSIGNED_SHORT, g21.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g02_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g02.size, GL10.GL_UNSIGNED_SHORT, g02.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g12_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g12.size, GL10.GL_UNSIGNED_SHORT, g12.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g22_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g22.size, GL10.GL_UNSIGNED_SHORT, g22.offset);
		
		// Moves from +180 to -180 for the second copy.
		gl.glTranslatef(-360.0f, 0.0f, 0.0f);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g22_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, gw.size, GL10.GL_UNSIGNED_SHORT, gw.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g00_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, gm.size, GL10.GL_UNSIGNED_SHORT, gm.offset);
		
		// As above, g00 relies on the g00_texture bind made for gm.
		gl.glDrawElements(GL10.GL_TRIANGLES, g00.size, GL10.GL_UNSIGNED_SHORT, g00.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g10_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g10.size, GL10.GL_UNSIGNED_SHORT, g10.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g20_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g20.size, GL10.GL_UNSIGNED_SHORT, g20.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g01_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g01.size, GL10.GL_UNSIGNED_SHORT, g01.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g11_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g11.size, GL10.GL_UNSIGNED_SHORT, g11.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g21_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g21.size, GL10.GL_UNSIGNED_SHORT, g21.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g02_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g02.size, GL10.GL_UNSIGNED_SHORT, g02.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g12_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g12.size, GL10.GL_UNSIGNED_SHORT, g12.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g22_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g22.size, GL10.GL_UNSIGNED_SHORT, g22.offset);
		
		// Back at the starting origin for the centre copy.
		gl.glTranslatef(180.0f, 0.0f, 0.0f);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g22_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, gw.size, GL10.GL_UNSIGNED_SHORT, gw.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g00_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, gm.size, GL10.GL_UNSIGNED_SHORT, gm.offset);
		
		// From here on only the centre tiles are drawn, without fog.
		gl.glDisable(GL11.GL_FOG);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, g00.size, GL10.GL_UNSIGNED_SHORT, g00.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g10_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g10.size, GL10.GL_UNSIGNED_SHORT, g10.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g20_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g20.size, GL10.GL_UNSIGNED_SHORT, g20.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g01_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g01.size, GL10.GL_UNSIGNED_SHORT, g01.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g11_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g11.size, GL10.GL_UNSIGNED_SHORT, g11.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g21_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g21.size, GL10.GL_UNSIGNED_SHORT, g21.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g02_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g02.size, GL10.GL_UNSIGNED_SHORT, g02.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g12_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g12.size, GL10.GL_UNSIGNED_SHORT, g12.offset);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g22_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, g22.size, GL10.GL_UNSIGNED_SHORT, g22.offset);
		
		// Only depth is cleared; the colour already drawn stays on screen.
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
	}
	
	/**
	 * Draws gun positions, battleships and barges, the same set whose visibility
	 * computeSceneriesVisibilites updates.
	 */
	public void drawScenery(GL11 gl, float dtime, Camera camera)
	{
		pillbox1.draw(gl, dtime, camera);
		pillbox2.draw(gl, dtime, camera);
		
		aa1.draw(gl, dtime, camera);
		aa2.draw(gl, dtime, camera);
		
		bb1.draw(gl, dtime, camera);
		bb2.draw(gl, dtime, camera);
		bb3.draw(gl, dtime, camera);
		
		barge1.draw(gl, dtime, camera);
		barge2.draw(gl, dtime, camera);
		barge3.draw(gl, dtime, camera);
		barge4.draw(gl, dtime, camera);
		barge5.draw(gl, dtime, camera);
		barge6.draw(gl, dtime, camera);
		barge7.draw(gl, dtime, camera);
		barge8.draw(gl, dtime, camera);
		barge9.draw(gl, dtime, camera);
	}
	
	/**
	 * Draws aircraft and tanks, then the AA guns of the ships, pillboxes and AA positions after
	 * all the bodies.
	 */
	public void drawObjects(GL11 gl, float dtime, Camera camera)
	{
		wing1.draw(gl, dtime, camera);
		zero1.draw(gl, dtime, camera);
		
		tank1.draw(gl, dtime, camera);
		tank2.draw(gl, dtime, camera);
		tank3.draw(gl, dtime, camera);
		tank4.draw(gl, dtime, camera);
		tank5.draw(gl, dtime, camera);
		tank6.draw(gl, dtime, camera);
		tank7.draw(gl, dtime, camera);
		tank8.draw(gl, dtime, camera);
		tank9.draw(gl, dtime, camera);
		
		bb1.drawAAGuns(gl, dtime, camera);
		bb2.drawAAGuns(gl, dtime, camera);
		bb3.drawAAGuns(gl, dtime, camera);
		
		pillbox1.drawAAGuns(gl, dtime, camera);
		pillbox2.drawAAGuns(gl, dtime, camera);
		aa1.drawAAGuns(gl, dtime, camera);
		aa2.drawAAGuns(gl, dtime, camera);
	}
}
