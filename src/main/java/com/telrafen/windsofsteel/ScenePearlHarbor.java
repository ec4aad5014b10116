/*
 * Builds and runs one playable map. It loads meshes, collision boxes and textures, creates the
 * map's aircraft, ships, parked planes, AA guns and scenery in loadScenario, and then drives play
 * through a chain of callbacks. An intro of title cards and three camera animations leads into
 * three objectives in turn: parked planes, then moored ships, then two fighters. Each objective is
 * advanced by one destroy listener shared by that stage's targets. Stages talk to the base class
 * through the inherited anim, camera, effect, show_player and hud fields, which each step
 * reassigns, and per-frame hooks move, cull and draw every actor and resolve bullets, bombs and
 * point collisions.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Resources are filled in phases: loadObjects fills the mesh and box fields, and loadTextures
 * fills the texture ids. loadScenario builds actors from both, so if it ran first it would read
 * null meshes and zero texture ids.
 */
public class ScenePearlHarbor extends SceneMap
{
	private Object zero_object;
	private Object warhawk_object;
	private Object warhawk_burned_object;
	private Object val_object;
	/**
	 * Ground meshes are nine tiles named by two digits, drawn by drawGround in three rows of
	 * three, plus gm, the only ground mesh drawn with fog.
	 */
	private Object g00, g10, g20, g01, g11, g21, g02, g12, g22, gm;
	private Object sc1_object, sc2_object, sc3_object, sc4_object, sc5_object, sc6_object, sc7_object, sc8_object, sc9_object;
	private Object dd_object, bb1_object, bb2_object;
	private Object aagun_object, aagun_burned_object;
	/**
	 * These hold the texture ids returned by loadTexture; unloadTextures releases each one.
	 */
	private int zero_texture;
	private int warhawk_texture;
	private int val_texture;
	private int g00_texture, g10_texture, g20_texture, g01_texture, g11_texture, g21_texture, g02_texture, g12_texture, g22_texture, gm_texture;
	private int ship_texture;
	private int scenery_texture;
	
	/**
	 * All of these are created once in loadScenario. zero1-4 and val1 are companions spawned in
	 * loadMission1, and fighter1 and fighter2 are spawned in loadMission3; later stages only
	 * reposition and respawn these instances.
	 */
	private Aircraft zero1, zero2, zero3, zero4, fighter1, fighter2, val1;
	/**
	 * The parked planes form the first objective. They take bomb and bullet hits, but no AI
	 * behaviour is given to them.
	 */
	private Destroyable warhawk1, warhawk2, warhawk3, warhawk4, warhawk5;
	private Scenery sc1, sc2, sc3, sc4, sc5, sc6, sc7, sc8, sc9;
	/**
	 * The five moored ships form the second objective. Each carries its own box, loaded in
	 * loadScenario and used for bomb hits and point collision.
	 */
	private ShipIdle dd1, dd2, dd3, bb1, bb2;
	private VehicleAA aagun1, aagun2, aagun3;
	
	/**
	 * These are the collision boxes for the scenery pieces. sc6 has no box, so checkCollision
	 * never tests it.
	 */
	private AABB sc1_aabb = new AABB(), sc2_aabb = new AABB(), sc3_aabb = new AABB(), sc4_aabb = new AABB(), sc5_aabb = new AABB(), sc7_aabb = new AABB(), sc8_aabb = new AABB(), sc9_aabb = new AABB();
	
	/**
	 * Three of these animations play in sequence as the intro; anim_fighters opens the fighter
	 * stage.
	 */
	private Animation anim_intro1 = new Animation(), anim_intro2 = new Animation(), anim_intro3 = new Animation(), anim_fighters = new Animation();
	
	/**
	 * Frees each of the fifteen texture ids that loadTextures set, one call per id.
	 */
	@Override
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
		deleteTexture(gl, gm_texture);
		deleteTexture(gl, zero_texture);
		deleteTexture(gl, warhawk_texture);
		deleteTexture(gl, val_texture);
		deleteTexture(gl, ship_texture);
		deleteTexture(gl, scenery_texture);
	}
	
	@Override
	public void loadBgColor()
	{
		// Fog and background get the same colour, so the fogged far ground drawn in drawGround
		// fades into the cleared background instead of into a different tint.
		fog_red = 95.0f;
		fog_green = 125.0f;
		fog_blue = 163.0f;
		bg_red = 95.0f;
		bg_green = 125.0f;
		bg_blue = 163.0f;
		// These fog range bounds only matter for the gm mesh, because drawGround enables fog
		// around that single draw.
		fog_start = 50;
		fog_end = 100;		
	}
	
	/**
	 * Reads every actor and ground mesh and every scenery box from raw resources. sc6 gets a mesh
	 * but no box.
	 */
	@Override
	public void loadObjects(Context context)
	{
		zero_object = loadObject(context, R.raw.zero_obj);
		warhawk_object = loadObject(context, R.raw.warhawk_obj);
		warhawk_burned_object = loadObject(context, R.raw.warhawk_burned_obj);
		val_object = loadObject(context, R.raw.val_obj);
		aagun_object = loadObject(context, R.raw.aagun_obj);
		aagun_burned_object = loadObject(context, R.raw.aagun_burned_obj);
		
		g00 = loadObject(context, R.raw.pearl00_obj);
		g10 = loadObject(context, R.raw.pearl10_obj);
		g20 = loadObject(context, R.raw.pearl20_obj);
		g01 = loadObject(context, R.raw.pearl01_obj);
		g11 = loadObject(context, R.raw.pearl11_obj);
		g21 = loadObject(context, R.raw.pearl21_obj);
		g02 = loadObject(context, R.raw.pearl02_obj);
		g12 = loadObject(context, R.raw.pearl12_obj);
		g22 = loadObject(context, R.raw.pearl22_obj);
		gm = loadObject(context, R.raw.pearlm_obj);
		
		sc1_object = loadObject(context, R.raw.pearl_sc1_obj);
		sc2_object = loadObject(context, R.raw.pearl_sc2_obj);
		sc3_object = loadObject(context, R.raw.pearl_sc3_obj);
		sc4_object = loadObject(context, R.raw.pearl_sc4_obj);
		sc5_object = loadObject(context, R.raw.pearl_sc5_obj);
		sc6_object = loadObject(context, R.raw.pearl_sc6_obj);
		sc7_object = loadObject(context, R.raw.pearl_sc7_obj);
		sc8_object = loadObject(context, R.raw.pearl_sc8_obj);
		sc9_object = loadObject(context, R.raw.pearl_sc9_obj);
		
		// Boxes hold the values read from the resource until loadScenario shifts each one with
		// transf to its scenery's position.
		sc1_aabb.load(context, R.raw.pearl_sc1_aabb);
		sc2_aabb.load(context, R.raw.pearl_sc2_aabb);
		sc3_aabb.load(context, R.raw.pearl_sc3_aabb);
		sc4_aabb.load(context, R.raw.pearl_sc4_aabb);
		sc5_aabb.load(context, R.raw.pearl_sc5_aabb);
		sc7_aabb.load(context, R.raw.pearl_sc7_aabb);
		sc8_aabb.load(context, R.raw.pearl_sc8_aabb);
		sc9_aabb.load(context, R.raw.pearl_sc9_aabb);
		
		// The three destroyers share one mesh, while each battleship gets its own.
		dd_object = loadObject(context, R.raw.destroyer_us_lowres_obj);
		bb1_object = loadObject(context, R.raw.battleship_us1_obj);
		bb2_object = loadObject(context, R.raw.battleship_us2_obj);

	}
	
	/**
	 * The returned ids name GL textures, hence the GL handle. ship_texture serves all five ships,
	 * and scenery_texture serves the scenery, the AA guns and the burned parked planes.
	 */
	@Override
	public void loadTextures(Context context, GL11 gl)
	{
		g00_texture = loadTexture(context, gl, R.drawable.pearl00);
		g10_texture = loadTexture(context, gl, R.drawable.pearl10);
		g20_texture = loadTexture(context, gl, R.drawable.pearl20);
		g01_texture = loadTexture(context, gl, R.drawable.pearl01);
		g11_texture = loadTexture(context, gl, R.drawable.pearl11);
		g21_texture = loadTexture(context, gl, R.drawable.pearl21);
		g02_texture = loadTexture(context, gl, R.drawable.pearl02);
		g12_texture = loadTexture(context, gl, R.drawable.pearl12);
		g22_texture = loadTexture(context, gl, R.drawable.pearl22);
		gm_texture = loadTexture(context, gl, R.drawable.pearlm);
		zero_texture = loadTexture(context, gl, R.drawable.zero);
		warhawk_texture = loadTexture(context, gl, R.drawable.warhawk2);
		val_texture = loadTexture(context, gl, R.drawable.val);
		ship_texture = loadTexture(context, gl, R.drawable.yorktown);
		scenery_texture = loadTexture(context, gl, R.drawable.pearl_scenery);

	}
	
	/**
	 * Sets the three inherited sky texture ids.
	 */
	@Override
	public void loadSky(Context context, GL11 gl)
	{
		skylat1_texture = loadTexture(context, gl, R.drawable.sky2lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky2lat2);
		skytop_texture = loadTexture(context, gl, R.drawable.sky2top);
	}
	
	/**
	 * Winning this map loads the next scene as a new instance.
	 */
	@Override
	public void loadNextMission()
	{
		load(new SceneBurma());
	}
	
	/**
	 * Restart builds a fresh instance of this map, so every actor, animation and listener starts
	 * over instead of being reset in place.
	 */
	@Override
	public void restart()
	{
		load(new ScenePearlHarbor());
	}
	
	/**
	 * Jumps straight to the first objective, bypassing the intro animation chain that would
	 * otherwise end in the same call.
	 */
	@Override
	public void skip()
	{
		loadMission1();
	}
	
	/**
	 * Fills the base class's play-area box from this map's own raw resource.
	 */
	@Override
	public void loadBoundaries(Context context, AABB boundaries)
	{
		boundaries.load(context, R.raw.pearl_aabb);
	}
	
	/**
	 * Builds every actor once from the loaded meshes and textures, binds the intro animations to
	 * them and starts the intro. The objective methods later only reposition, retarget and respawn
	 * these instances.
	 */
	@Override
	public int loadScenario(Context context)
	{
		// The player flies the val model, using the same mesh and texture as val1.
		player.init(val_object, val_texture, 0.05f, 1.2f, false);
		
		// Each AA gun is placed now and given the player as its target at once. The guns are only
		// respawned in loadMission1.
		aagun1 = new VehicleAA(aagun_object, aagun_burned_object, scenery_texture, bullets_object, fire_texture);
		aagun1.initTransf(ScenarioPearlHarbor.scn_aa1);
		aagun1.target(player);
		
		aagun2 = new VehicleAA(aagun_object, aagun_object, scenery_texture, bullets_object, fire_texture);
		aagun2.initTransf(ScenarioPearlHarbor.scn_aa2);
		aagun2.target(player);
		
		aagun3 = new VehicleAA(aagun_object, aagun_object, scenery_texture, bullets_object, fire_texture);
		aagun3.initTransf(ScenarioPearlHarbor.scn_aa3);
		aagun3.target(player);
		
		// Destroyers and battleships differ only in mesh, box resource and the three numeric
		// arguments. They are placed only in loadMission2.
		dd1 = new ShipIdle(dd_object, ship_texture, 1.6f, smoke_small, fire_texture, 5, 0.5f);
		dd1.loadAABB(context, R.raw.destroyer_us_lowres_aabb);
		dd2 = new ShipIdle(dd_object, ship_texture, 1.6f, smoke_small, fire_texture, 5, 0.5f);
		dd2.loadAABB(context, R.raw.destroyer_us_lowres_aabb);
		dd3 = new ShipIdle(dd_object, ship_texture, 1.6f, smoke_small, fire_texture, 5, 0.5f);
		dd3.loadAABB(context, R.raw.destroyer_us_lowres_aabb);
		
		bb1 = new ShipIdle(bb1_object, ship_texture, 4.0f, smoke_small, fire_texture, 10, 1.0f);
		bb1.loadAABB(context, R.raw.battleship_us1_aabb);
		bb2 = new ShipIdle(bb2_object, ship_texture, 4.0f, smoke_small, fire_texture, 10, 1.0f);
		bb2.loadAABB(context, R.raw.battleship_us2_aabb);
		
		// Both fighters get dd3 as target and an AIFollow behaviour here. loadMission3 only
		// repositions and respawns them, so these settings stay in force.
		fighter1 = new Aircraft(this, warhawk_object, warhawk_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		fighter2 = new Aircraft(this, warhawk_object, warhawk_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		fighter1.target(dd3);
		fighter1.loadAIDefault(new AIFollow());
		fighter2.target(dd3);
		fighter2.loadAIDefault(new AIFollow());		
		
		// Parked planes are positioned only here; loadMission1 just respawns them, so their places
		// come from these initTransf calls.
		warhawk1 = new Destroyable(this, warhawk_object, warhawk_texture, warhawk_burned_object, scenery_texture, 0.4f);
		warhawk1.initTransf(ScenarioPearlHarbor.scn_air1);
		warhawk2 = new Destroyable(this, warhawk_object, warhawk_texture, warhawk_burned_object, scenery_texture, 0.4f);
		warhawk2.initTransf(ScenarioPearlHarbor.scn_air2);
		warhawk3 = new Destroyable(this, warhawk_object, warhawk_texture, warhawk_burned_object, scenery_texture, 0.4f);
		warhawk3.initTransf(ScenarioPearlHarbor.scn_air3);
		warhawk4 = new Destroyable(this, warhawk_object, warhawk_texture, warhawk_burned_object, scenery_texture, 0.4f);
		warhawk4.initTransf(ScenarioPearlHarbor.scn_air4);
		warhawk5 = new Destroyable(this, warhawk_object, warhawk_texture, warhawk_burned_object, scenery_texture, 0.4f);
		warhawk5.initTransf(ScenarioPearlHarbor.scn_air5);
		
		// Companions are created without a position; loadMission1 sets their position, behaviour
		// and target before respawning them.
		zero1 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		zero2 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		zero3 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		zero4 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		val1 = new Aircraft(this, val_object, val_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.06f);
		
		sc1 = new Scenery(sc1_object, 6.5f);
		sc1.initTransf(ScenarioPearlHarbor.scn_sc1);
		// The collision box is moved to the scenery's position only after initTransf has set x, y
		// and z. Reversing the order would place the box at the old position.
		sc1_aabb.transf(sc1.x, sc1.y, sc1.z);
		sc1.respawn();
		
		sc2 = new Scenery(sc2_object, 6.5f);
		sc2.initTransf(ScenarioPearlHarbor.scn_sc2);
		sc2_aabb.transf(sc2.x, sc2.y, sc2.z);
		sc2.respawn();
		
		sc3 = new Scenery(sc3_object, 10.5f);
		sc3.initTransf(ScenarioPearlHarbor.scn_sc3);
		sc3_aabb.transf(sc3.x, sc3.y, sc3.z);
		sc3.respawn();
		
		sc4 = new Scenery(sc4_object, 10.5f);
		sc4.initTransf(ScenarioPearlHarbor.scn_sc4);
		sc4_aabb.transf(sc4.x, sc4.y, sc4.z);
		sc4.respawn();
		
		sc5 = new Scenery(sc5_object, 10.5f);
		sc5.initTransf(ScenarioPearlHarbor.scn_sc5);
		sc5_aabb.transf(sc5.x, sc5.y, sc5.z);
		sc5.respawn();
		
		// sc6 gets no box transform, which matches its lack of a box; drawScenery draws it with
		// the depth test off.
		sc6 = new Scenery(sc6_object, 6.5f);
		sc6.initTransf(ScenarioPearlHarbor.scn_sc6);
		sc6.respawn();
		
		sc7 = new Scenery(sc7_object, 10.5f);
		sc7.initTransf(ScenarioPearlHarbor.scn_sc7);
		sc7_aabb.transf(sc7.x, sc7.y, sc7.z);
		sc7.respawn();
		
		sc8 = new Scenery(sc8_object, 10.5f);
		sc8.initTransf(ScenarioPearlHarbor.scn_sc8);
		sc8_aabb.transf(sc8.x, sc8.y, sc8.z);
		sc8.respawn();
		
		sc9 = new Scenery(sc9_object, 10.5f);
		sc9.initTransf(ScenarioPearlHarbor.scn_sc9);
		sc9_aabb.transf(sc9.x, sc9.y, sc9.z);
		sc9.respawn();		
		
		// Every animation uses camera_animated. setRenderable fills numbered slots of an animation
		// with actors, so one actor can fill several slots, as val1 and zero1 do in anim_intro3.
		anim_intro1.load(context, R.raw.pearl_anim_intro_anm);
		anim_intro1.setCamera(camera_animated);
		anim_intro1.setRenderable(0, bb1);
		
		anim_intro2.load(context, R.raw.pearl_anim_intro2_anm);
		anim_intro2.setCamera(camera_animated);
		anim_intro2.setRenderable(0, dd1);
		anim_intro2.setRenderable(1, dd1);
		
		anim_intro3.load(context, R.raw.pearl_anim_intro3_anm);
		anim_intro3.setCamera(camera_animated);
		anim_intro3.setRenderable(0, val1);
		anim_intro3.setRenderable(1, zero1);
		anim_intro3.setRenderable(2, zero1);
		anim_intro3.setRenderable(3, val1);
		anim_intro3.setRenderable(4, val1);
		anim_intro3.setRenderable(5, zero1);
		anim_intro3.setRenderable(6, zero1);
		anim_intro3.setRenderable(7, val1);
		anim_intro3.setRenderable(8, zero1);
		
		// The fighter animation drives fighter1 and fighter2 themselves, before loadMission3 moves
		// them to their mission positions with initTransf.
		anim_fighters.load(context, R.raw.pearl_anim_warhawk_anm);
		anim_fighters.setCamera(camera_animated);
		anim_fighters.setRenderable(0, fighter1);
		anim_fighters.setRenderable(1, fighter2);
		
		// Bomb mode is set before the intro; loadMission1 later switches with setModeAlt.
		hud.initMode(Hud.MODE_BOMB);
		
		// The intro starts at once, so the scenario ends in the intro state with the player hidden
		// and the HUD off.
		loadIntro();
		return 1;
	}
	
	/**
	 * Chains the intro. The title's trigger starts anim_intro1, whose end starts anim_intro2,
	 * whose end starts anim_intro3 with a second title and engine sound, whose end calls
	 * loadMission1. Each step sets the next end listener on the shared anim field right after
	 * starting it, so the sequence runs in this fixed order.
	 */
	public void loadIntro()
	{
		anim = anim_intro1;
		camera = camera_animated;
		show_player = false;
		hud.off();
		
		effect = effect_title;
		// Each line is centred horizontally at half the width minus half its drawn length, fw
		// times getLength. For example, with width 800, fw 1 and a length of 120, x is 400 - 60 =
		// 340. The two lines sit 30*fh above and below the vertical centre.
		effect_title.start(true, 200f, "PEARL HARBOR", width/2 - fw*text.getLength("PEARL HARBOR")/2, height/2 - fh*text.getHeight()/2 - fh*30, "December 7th 1941", width/2 - fw*text.getLength("December 7th 1941")/2, height/2 - fh*text.getHeight()/2 + fh*30, null, 0, 0, true);
		// Nothing animates until the title effect triggers; only then is show_skip set.
		effect.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable caller)
			{
				show_skip = true;
				anim.start();
				anim.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable caller)
					{
						anim = anim_intro2;
						anim.start();
						anim.setOnEndListener(new OnEndListener()
						{
							@Override
							public void onEnd(Programmable caller)
							{
								anim = anim_intro3;
								anim.start();
								SoundServer.getSoundServer().startEngine(0.5f);
								
								effect = effect_title;
								// The same effect_title instance is reused, so its trigger state
								// is reset before the second title starts.
								effect.trigger_reset();
								effect_title.start(true, 150f, "TORA TORA TORA", width/2 - fw*text.getLength("TORA TORA TORA")/2, height/2 - fh*text.getHeight()/2, null, 0, 0, null, 0, 0, false);
								anim.setOnEndListener(new OnEndListener()
								{
									@Override
									public void onEnd(Programmable caller)
									{
										// This is reached only when the whole intro plays out;
										// skip() reaches loadMission1 directly.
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
	 * Starts the first objective. It places the player and five companions, each with AIFollow and
	 * its own target among the ships and parked planes. It respawns companions, parked planes and
	 * AA guns, switches to the player camera and shows the objective title.
	 */
	public void loadMission1()
	{
		show_skip = false;
		
		// The player is placed every time this runs, so entering through skip or through the intro
		// starts from the same spot.
		player.initTransf(ScenarioPearlHarbor.scn_player);
		
		zero1.initTransf(ScenarioPearlHarbor.scn_wingman);
		zero1.loadAIDefault(new AIFollow());
		zero1.target(dd3);
		
		zero2.initTransf(ScenarioPearlHarbor.scn_wingman2);
		zero2.loadAIDefault(new AIFollow());
		zero2.target(dd1);
		
		zero3.initTransf(ScenarioPearlHarbor.scn_wingman3);
		zero3.loadAIDefault(new AIFollow());
		zero3.target(bb1);	
		
		zero4.initTransf(ScenarioPearlHarbor.scn_wingman5);
		zero4.loadAIDefault(new AIFollow());
		zero4.target(warhawk2);
		
		val1.initTransf(ScenarioPearlHarbor.scn_wingman4);
		val1.loadAIDefault(new AIFollow());
		val1.target(bb2);
		
		// Companions respawn only after their transform, behaviour and target are set.
		zero1.respawn();
		zero2.respawn();
		zero3.respawn();
		zero4.respawn();
		val1.respawn();
		
		warhawk1.respawn();
		warhawk2.respawn();
		warhawk3.respawn();
		warhawk4.respawn();
		warhawk5.respawn();
		
		show_player = true;
		camera = camera_player;
		
		effect = effect_title;
		effect_title.start(true, 200f, "PRIMARY OBJECTIVE", width/2 - fw*text.getLength("PRIMARY OBJECTIVE")/2, height/2 - fh*text.getHeight()/2 - fh*60, "Destroy Ground", width/2 - fw*text.getLength("Destroy Ground")/2, height/2 - fh*text.getHeight()/2, "Targets", width/2 - fw*text.getLength("Targets")/2, height/2 - fh*text.getHeight()/2 + fh*60, false);
		
		// The HUD points at warhawk1 first, the same plane the listener below would choose when
		// all five are intact.
		hud.setModeAlt();
		hud.target(warhawk1);
		
		// One listener is shared by all five parked planes. On any destruction it points the HUD
		// at the first plane, in order 1 to 5, that is enabled and not burning, and it starts
		// loadMission2 once none is left. For example, with warhawk1 and warhawk3 burning, the HUD
		// moves to warhawk2; a burning plane is skipped even while still enabled.
		OnDestroyListener target_destroyed = new OnDestroyListener()
		{
			@Override
			public void onDestroy(Programmable caller)
			{
				if (warhawk1.enable && !warhawk1.burning)
					hud.target(warhawk1);
				else if (warhawk2.enable && !warhawk2.burning)
					hud.target(warhawk2);
				else if (warhawk3.enable && !warhawk3.burning)
					hud.target(warhawk3);
				else if (warhawk4.enable && !warhawk4.burning)
					hud.target(warhawk4);
				else if (warhawk5.enable && !warhawk5.burning)
					hud.target(warhawk5);
				else
					loadMission2();
			}
		};
		// The same instance is attached to every plane, so the check runs after whichever plane
		// goes down.
		warhawk1.setOnDestroyListener(target_destroyed);
		warhawk2.setOnDestroyListener(target_destroyed);
		warhawk3.setOnDestroyListener(target_destroyed);
		warhawk4.setOnDestroyListener(target_destroyed);
		warhawk5.setOnDestroyListener(target_destroyed);
		
		// AA guns are respawned only now, so they are not respawned during the intro.
		aagun1.respawn();
		aagun2.respawn();
		aagun3.respawn();
		
		SoundServer.getSoundServer().startEngine(0.5f);
	}
	
	/**
	 * Places and respawns the five ships, shows the update title and installs the ship-stage
	 * listener. This method and loadMission3 are reached only from the destroy listeners.
	 */
	public void loadMission2()
	{
		dd1.initTransf(ScenarioPearlHarbor.scn_dd1);
		dd1.respawn();
		dd2.initTransf(ScenarioPearlHarbor.scn_dd2);
		dd2.respawn();
		dd3.initTransf(ScenarioPearlHarbor.scn_dd3);
		dd3.respawn();
		
		bb1.initTransf(ScenarioPearlHarbor.scn_bb1);
		bb1.respawn();
		bb2.initTransf(ScenarioPearlHarbor.scn_bb2);
		bb2.respawn();
		
		effect = effect_title;
		effect_title.start(true, 200f, "OBJECTIVE UPDATE", width/2 - fw*text.getLength("OBJECTIVE UPDATE")/2, height/2 - fh*text.getHeight()/2 - fh*60, "Destroy Harbored", width/2 - fw*text.getLength("Destroy Harbored")/2, height/2 - fh*text.getHeight()/2, "Ships", width/2 - fw*text.getLength("Ships")/2, height/2 - fh*text.getHeight()/2 + fh*60, false);
		
		// Follows the same pattern as the plane stage, over dd1, dd2, dd3, bb1 and bb2 in that
		// order; with nothing left it goes on to loadMission3.
		OnDestroyListener target_destroyed = new OnDestroyListener()
		{
			@Override
			public void onDestroy(Programmable caller)
			{
				if (dd1.enable && !dd1.burning)
					hud.target(dd1);
				else if (dd2.enable && !dd2.burning)
					hud.target(dd2);
				else if (dd3.enable && !dd3.burning)
					hud.target(dd3);
				else if (bb1.enable && !bb1.burning)
					hud.target(bb1);
				else if (bb2.enable && !bb2.burning)
					hud.target(bb2);
				else
					loadMission3();
			}
		};		
		// One direct call picks the first HUD target now instead of waiting for a destruction. It
		// runs after the respawns above so that it sees the ships in their spawned state; the
		// listener never reads its caller, so null is accepted.
		target_destroyed.onDestroy(null);
		dd1.setOnDestroyListener(target_destroyed);
		dd2.setOnDestroyListener(target_destroyed);
		dd3.setOnDestroyListener(target_destroyed);
		bb1.setOnDestroyListener(target_destroyed);
		bb2.setOnDestroyListener(target_destroyed);		
		
		hud.setModeAlt();
	}
	
	/**
	 * Starts the third stage. The player and HUD are hidden while anim_fighters plays on the
	 * animated camera; when it ends, the player camera returns, the fighters are placed and
	 * respawned, the HUD goes to gun mode, and a listener leads from the fighters to loadVictory.
	 */
	public void loadMission3()
	{
		anim = anim_fighters;
		camera = camera_animated;
		show_player = false;
		hud.off();
		anim.start();
		anim.setOnEndListener(new OnEndListener()
		{
			@Override
			public void onEnd(Programmable caller)
			{
				// The camera returns to the player before the fighters respawn, and the player is
				// shown again only after the HUD is set up.
				camera = camera_player;
				effect = effect_title;
				effect_title.start(true, 200f, "OBJECTIVE UPDATE", width/2 - fw*text.getLength("OBJECTIVE UPDATE")/2, height/2 - fh*text.getHeight()/2 - fh*60, "Destroy P-40", width/2 - fw*text.getLength("Destroy P-40")/2, height/2 - fh*text.getHeight()/2, "Fighters", width/2 - fw*text.getLength("Fighters")/2, height/2 - fh*text.getHeight()/2 + fh*60, false);
				
				fighter1.initTransf(ScenarioPearlHarbor.scn_fighter1);
				fighter1.respawn();
				fighter2.initTransf(ScenarioPearlHarbor.scn_fighter2);
				fighter2.respawn();
				
				hud.setModeGun();
				hud.target(fighter1);
				
				show_player = true;
				
				OnDestroyListener target_destroyed = new OnDestroyListener()
				{
					@Override
					public void onDestroy(Programmable caller)
					{
						// Unlike the earlier stages, this test uses destroyed rather than burning,
						// so a fighter stays the HUD target until it is fully destroyed.
						if (fighter1.enable && !fighter1.destroyed)
							hud.target(fighter1);
						else if (fighter2.enable && !fighter2.destroyed)
							hud.target(fighter2);
						else
						{
							// The HUD target is cleared before loadVictory so it does not keep
							// pointing at a destroyed fighter.
							hud.target(null);
							loadVictory();
						}
					}
				};
				// As in loadMission2, one direct call selects fighter1 or fighter2 as the first
				// target.
				target_destroyed.onDestroy(null);
				fighter1.setOnDestroyListener(target_destroyed);
				fighter2.setOnDestroyListener(target_destroyed);
			}
		});


	}

	/**
	 * Reports whether a point lies inside a scenery piece or ship. Each test pairs a sphere around
	 * the object's position, radius 7.0 for scenery and 4.0 for ships, with a box test. By &&
	 * short-circuit, the box is consulted only when the sphere test passes, and the chain returns
	 * at the first match.
	 */
	@Override
	public boolean checkCollision(float x, float y, float z)
	{
		// The sphere test against sc1's position with radius 7.0 must pass before sc1_aabb is
		// checked; otherwise the chain moves on to sc2.
		if ((Utils.pointSphereIntersection(x, y, z, sc1.x, sc1.y, sc1.z, 7.0f)) && sc1_aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, sc2.x, sc2.y, sc2.z, 7.0f)) && sc2_aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, sc3.x, sc3.y, sc3.z, 7.0f)) && sc3_aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, sc4.x, sc4.y, sc4.z, 7.0f)) && sc4_aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, sc5.x, sc5.y, sc5.z, 7.0f)) && sc5_aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, sc7.x, sc7.y, sc7.z, 7.0f)) && sc7_aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, sc8.x, sc8.y, sc8.z, 7.0f)) && sc8_aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, sc9.x, sc9.y, sc9.z, 7.0f)) && sc9_aabb.pointIntersection(x, y, z))
			return true;

		else if ((Utils.pointSphereIntersection(x, y, z, bb1.x, bb1.y, bb1.z, 4.0f)) && bb1.aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, bb2.x, bb2.y, bb2.z, 4.0f)) && bb2.aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, dd1.x, dd1.y, dd1.z, 4.0f)) && dd1.aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, dd2.x, dd2.y, dd2.z, 4.0f)) && dd2.aabb.pointIntersection(x, y, z))
			return true;
		else if ((Utils.pointSphereIntersection(x, y, z, dd3.x, dd3.y, dd3.z, 4.0f)) && dd3.aabb.pointIntersection(x, y, z))
			return true;
		else
			return false;
	}

	/**
	 * Resolves the player's gunfire. The first enabled target for which hasHit(player) is true
	 * takes hit(dtime, true), and its distance is returned, checking fighters before parked
	 * planes. -1 means nothing qualified, and at most one target is hit per call.
	 */
	@Override
	public float checkAirTarget(float dtime)
	{
		float distance;
		
		if (fighter1.enable && fighter1.hasHit(player))
		{
			fighter1.hit(dtime, true);
			distance = fighter1.distance;
		}
		else if (fighter2.enable && fighter2.hasHit(player))
		{
			fighter2.hit(dtime, true);
			distance = fighter2.distance;
		}
		else if (warhawk1.enable && warhawk1.hasHit(player))
		{
			warhawk1.hit(dtime, true);
			distance = warhawk1.distance;
		}
		else if (warhawk2.enable && warhawk2.hasHit(player))
		{
			warhawk2.hit(dtime, true);
			distance = warhawk2.distance;
		}
		else if (warhawk3.enable && warhawk3.hasHit(player))
		{
			warhawk3.hit(dtime, true);
			distance = warhawk3.distance;
		}
		else if (warhawk4.enable && warhawk4.hasHit(player))
		{
			warhawk4.hit(dtime, true);
			distance = warhawk4.distance;
		}
		else if (warhawk5.enable && warhawk5.hasHit(player))
		{
			warhawk5.hit(dtime, true);
			distance = warhawk5.distance;
		}
		else
			distance = -1;

		return distance;
	}

	/**
	 * Resolves one bomb. The first enabled target containing the bomb position takes the hit and
	 * true is returned; false means none did. Planes and AA guns are tested with a sphere of their
	 * radius, ships with their box. The order is planes, ships, then guns, so a bomb inside both a
	 * plane's sphere and a ship's box hits only the plane.
	 */
	@Override
	public boolean checkBombTarget(Bomb bomb)
	{
		boolean hit;
		if (warhawk1.enable && Utils.pointSphereIntersection(bomb.pos, warhawk1.x, warhawk1.y, warhawk1.z, warhawk1.radius))
		{
			// Parked planes pass 200000.0 as the first hit argument, where ships and AA guns pass
			// 0.0.
			warhawk1.hit(200000.0f, true);
			hit = true;
		}
		else if (warhawk2.enable && Utils.pointSphereIntersection(bomb.pos, warhawk2.x, warhawk2.y, warhawk2.z, warhawk2.radius))
		{
			warhawk2.hit(200000.0f, true);
			hit = true;
		}
		else if (warhawk3.enable && Utils.pointSphereIntersection(bomb.pos, warhawk3.x, warhawk3.y, warhawk3.z, warhawk3.radius))
		{
			warhawk3.hit(200000.0f, true);
			hit = true;
		}
		else if (warhawk4.enable && Utils.pointSphereIntersection(bomb.pos, warhawk4.x, warhawk4.y, warhawk4.z, warhawk4.radius))
		{
			warhawk4.hit(200000.0f, true);
			hit = true;
		}
		else if (warhawk5.enable && Utils.pointSphereIntersection(bomb.pos, warhawk5.x, warhawk5.y, warhawk5.z, warhawk5.radius))
		{
			warhawk5.hit(200000.0f, true);
			hit = true;
		}	
		else if (dd1.enable && dd1.aabb.pointIntersection(bomb.pos))
		{
			dd1.hit(0.0f, true);
			hit = true;
		}
		else if (dd2.enable && dd2.aabb.pointIntersection(bomb.pos))
		{
			dd2.hit(0.0f, true);
			hit = true;
		}	
		else if (dd3.enable && dd3.aabb.pointIntersection(bomb.pos))
		{
			dd3.hit(0.0f, true);
			hit = true;
		}	
		else if (bb1.enable && bb1.aabb.pointIntersection(bomb.pos))
		{
			bb1.hit(0.0f, true);
			hit = true;
		}	
		else if (bb2.enable && bb2.aabb.pointIntersection(bomb.pos))
		{
			bb2.hit(0.0f, true);
			hit = true;
		}		
		else if (aagun1.enable && Utils.pointSphereIntersection(bomb.pos, aagun1.x, aagun1.y, aagun1.z, aagun1.radius))
		{
			aagun1.hit(0.0f, true);
			hit = true;
		}	
		else if (aagun2.enable && Utils.pointSphereIntersection(bomb.pos, aagun2.x, aagun2.y, aagun2.z, aagun2.radius))
		{
			aagun2.hit(0.0f, true);
			hit = true;
		}	
		else if (aagun3.enable && Utils.pointSphereIntersection(bomb.pos, aagun3.x, aagun3.y, aagun3.z, aagun3.radius))
		{
			aagun3.hit(0.0f, true);
			hit = true;
		}	
		else
			hit = false;

		return hit;
	}

	/**
	 * Every x, z yields 0, so this map's ground is treated as flat at height zero.
	 */
	@Override
	public float findHeight(float x, float z)
	{
		return 0;
	}

	/**
	 * Advances all twenty actors by dtime; the player and scenery are not in the list. This list
	 * must stay in step with computeObjectsVisibilities and drawObjects when an actor is added.
	 */
	@Override
	public void computeObjectsMovements(float dtime)
	{
		zero1.computeMovement(dtime);
		zero2.computeMovement(dtime);
		zero3.computeMovement(dtime);
		zero4.computeMovement(dtime);
		val1.computeMovement(dtime);
		warhawk1.computeMovement(dtime);
		warhawk2.computeMovement(dtime);
		warhawk3.computeMovement(dtime);
		warhawk4.computeMovement(dtime);
		warhawk5.computeMovement(dtime);
		dd1.computeMovement(dtime);
		dd2.computeMovement(dtime);
		dd3.computeMovement(dtime);
		bb1.computeMovement(dtime);
		bb2.computeMovement(dtime);
		fighter1.computeMovement(dtime);
		fighter2.computeMovement(dtime);
		aagun1.computeMovement(dtime);
		aagun2.computeMovement(dtime);
		aagun3.computeMovement(dtime);
	}

	/**
	 * Passes the camera to the same twenty actors as computeObjectsMovements, each updating its
	 * own visibility.
	 */
	@Override
	public void computeObjectsVisibilities(float dtime, Camera camera)
	{
		zero1.computeVisibility(dtime, camera);
		zero2.computeVisibility(dtime, camera);
		zero3.computeVisibility(dtime, camera);
		zero4.computeVisibility(dtime, camera);
		val1.computeVisibility(dtime, camera);
		warhawk1.computeVisibility(dtime, camera);
		warhawk2.computeVisibility(dtime, camera);
		warhawk3.computeVisibility(dtime, camera);
		warhawk4.computeVisibility(dtime, camera);
		warhawk5.computeVisibility(dtime, camera);
		dd1.computeVisibility(dtime, camera);
		dd2.computeVisibility(dtime, camera);
		dd3.computeVisibility(dtime, camera);
		bb1.computeVisibility(dtime, camera);
		bb2.computeVisibility(dtime, camera);
		fighter1.computeVisibility(dtime, camera);
		fighter2.computeVisibility(dtime, camera);
		aagun1.computeVisibility(dtime, camera);
		aagun2.computeVisibility(dtime, camera);
		aagun3.computeVisibility(dtime, camera);
	}

	/**
	 * Covers all nine scenery pieces, including sc6, which has no collision box.
	 */
	@Override
	public void computeSceneriesVisibilites(float dtime, Camera camera)
	{
		sc1.computeVisibility(dtime, camera);
		sc2.computeVisibility(dtime, camera);
		sc3.computeVisibility(dtime, camera);
		sc4.computeVisibility(dtime, camera);
		sc5.computeVisibility(dtime, camera);
		sc6.computeVisibility(dtime, camera);
		sc7.computeVisibility(dtime, camera);
		sc8.computeVisibility(dtime, camera);
		sc9.computeVisibility(dtime, camera);
	}

	/**
	 * Draws the nine tiles row by row, each with its own texture, reading 16-bit indices from each
	 * mesh's offset. gm is drawn last with fog switched on for that single draw and off again, so
	 * later draws do not inherit fog state from here.
	 */
	@Override
	public void drawGround(GL11 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, g00_texture);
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
		
		gl.glEnable(GL11.GL_FOG);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gm_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, gm.size, GL10.GL_UNSIGNED_SHORT, gm.offset);
		gl.glDisable(GL11.GL_FOG);
	}

	/**
	 * All scenery shares scenery_texture, bound once. sc6 is drawn first with depth testing off,
	 * so it neither tests nor writes depth and later pieces draw over it. Depth testing is then
	 * turned back on and stays on when the method returns.
	 */
	@Override
	public void drawScenery(GL11 gl, float dtime, Camera camera)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, scenery_texture);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		sc6.draw(gl, dtime, camera);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		sc1.draw(gl, dtime, camera);
		sc2.draw(gl, dtime, camera);
		sc3.draw(gl, dtime, camera);
		sc4.draw(gl, dtime, camera);
		sc5.draw(gl, dtime, camera);
		sc7.draw(gl, dtime, camera);
		sc8.draw(gl, dtime, camera);
		sc9.draw(gl, dtime, camera);
	}

	/**
	 * Draws the twenty actors; the player is not drawn here.
	 */
	@Override
	public void drawObjects(GL11 gl, float dtime, Camera camera)
	{
		zero1.draw(gl, dtime, camera);
		zero2.draw(gl, dtime, camera);
		zero3.draw(gl, dtime, camera);
		zero4.draw(gl, dtime, camera);
		val1.draw(gl, dtime, camera);
		warhawk1.draw(gl, dtime, camera);
		warhawk2.draw(gl, dtime, camera);
		warhawk3.draw(gl, dtime, camera);
		warhawk4.draw(gl, dtime, camera);
		warhawk5.draw(gl, dtime, camera);
		fighter1.draw(gl, dtime, camera);
		fighter2.draw(gl, dtime, camera);
		dd1.draw(gl, dtime, camera);
		dd2.draw(gl, dtime, camera);
		dd3.draw(gl, dtime, camera);
		bb1.draw(gl, dtime, camera);
		bb2.draw(gl, dtime, camera);
		aagun1.draw(gl, dtime, camera);
		aagun2.draw(gl, dtime, camera);
		aagun3.draw(gl, dtime, camera);
		
		// drawAAGuns runs for all three guns only after every body has been drawn.
		aagun1.drawAAGuns(gl, dtime, camera);
		aagun2.drawAAGuns(gl, dtime, camera);
		aagun3.drawAAGuns(gl, dtime, camera);
	}
}
