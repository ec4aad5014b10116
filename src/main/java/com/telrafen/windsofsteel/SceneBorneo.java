/*
 * Runs one scripted mission over a tiled island terrain: it loads meshes, textures, collision
 * boxes and animations, then drives a chain of cutscenes into a scouting phase and a PT boat
 * fight. loadIntro plays four intro animations in turn, each starting the next from its end
 * listener, and ends in loadMission1. During scouting, computeObjectsMovements drains
 * progress_mission while the player lingers near the current target. At zero it triggers the
 * player, whose listener adds score, moves the HUD target and advances mission, and calls
 * loadMission2 after the fourth target. The fight ends in loadVictory once on_ptboat_destroyed
 * finds no live boat.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class SceneBorneo extends SceneMap {
	
	private SceneryOilRig oil1, oil2, oil3;
	private BattleShip bb;
	private Destroyer dd1, dd2;
	private PTBoat ptb1, ptb2, ptb3, ptb4;
	private Scenery bridge;
	private Scenery coastal1, coastal2, coastal3;
	
	/**
	 * Twelve terrain tile textures, paired one to one with the meshes g00 to g32 in drawGround,
	 * plus the water tile texture gw_texture.
	 */
	private int g00_texture, g10_texture, g20_texture, g30_texture;
	private int g01_texture, g11_texture, g21_texture, g31_texture;
	private int g02_texture, g12_texture, g22_texture, g32_texture;
	private int gw_texture;
	
	private int zero_texture;
	private int jake_texture;
	private int val_texture;
	private int skytrain_texture;
	private int ship_texture;
	private int scenery_texture;
	
	/**
	 * Mesh handles filled by loadObjects; drawGround reads each one's size and offset to draw its
	 * index range.
	 */
	private Object g00, g10, g20, g30;
	private Object g01, g11, g21, g31;
	private Object g02, g12, g22, g32;
	private Object gw, gm;
	private Object oilrig1, oilrig2;
	private Object jake_object;
	private Object bridge_object;
	private Object coastal_object;
	private Object bb_object;
	private Object dd_object;
	private Object ptboat_object;
	
	/**
	 * One box per rig plus one for the bridge; checkCollision tests a point against them after a
	 * sphere check.
	 */
	private AABB oil1_aabb = new AABB();
	private AABB oil2_aabb = new AABB();
	private AABB oil3_aabb = new AABB();
	private AABB bridge_aabb = new AABB();
	
	private HeightMap heightmap = new HeightMap();
	
	/**
	 * Handed to Game.addScore each time a scouting target completes; the instance initializer sets
	 * entries 2 and 3 and leaves the rest at zero.
	 */
	private int[] score = new int[5];
	{
		score[2] = 1;
		score[3] = 5;
	}
	
	private Animation anim_intro1 = new Animation();
	private Animation anim_intro2 = new Animation();
	private Animation anim_intro3 = new Animation();
	private Animation anim_intro4 = new Animation();
	private Animation anim_ptboat = new Animation();
	
	/**
	 * Index of the scouting target being measured. Values 0 to 3 select a box in
	 * computeObjectsMovements; 4, reached after the last target, matches no case, so progress
	 * stops draining.
	 */
	private int mission;
	/**
	 * Remaining progress on the current target, from 1 down to 0; set back to 1 whenever a target
	 * completes.
	 */
	private float progress_mission = 1.0f;
	
	/**
	 * show_bomb is turned off, and checkBombTarget in this scene never reports a hit.
	 */
	public SceneBorneo() {
		super();
		water = true;
		show_bomb = false;
	}
	
	@Override
	public void unloadTextures(GL11 gl) {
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
		deleteTexture(gl, jake_texture);
		deleteTexture(gl, val_texture);
		deleteTexture(gl, skytrain_texture);
		deleteTexture(gl, ship_texture);
		deleteTexture(gl, scenery_texture);
	}
	
	@Override
	public void loadBgColor() {
		fog_red = 171;
		fog_green = 150;
		fog_blue = 168;
		bg_red = 93;
		bg_green = 82;
		bg_blue = 76;
	}
	
	/**
	 * Loads meshes, the height map and collision boxes, which need only a Context; GL textures are
	 * created separately in loadTextures.
	 */
	@Override
	public void loadObjects(Context context) {
		jake_object = loadObject(context, R.raw.jake_obj);
		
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
		oilrig1 = loadObject(context, R.raw.oilrig1_obj);
		oilrig2 = loadObject(context, R.raw.oilrig2_obj);
		bridge_object = loadObject(context, R.raw.bridge_obj);
		coastal_object = loadObject(context, R.raw.coastal_obj);
		bb_object = loadObject(context, R.raw.battleship_us_obj);
		dd_object = loadObject(context, R.raw.destroyer_jap_obj);
		ptboat_object = loadObject(context, R.raw.ptboat_obj);
		
		// The same box resource is loaded into three separate instances so loadScenario can move
		// each one to its own rig.
		oil1_aabb.load(context, R.raw.oilrig_aabb);
		oil2_aabb.load(context, R.raw.oilrig_aabb);
		oil3_aabb.load(context, R.raw.oilrig_aabb);
		bridge_aabb.load(context, R.raw.bridge_aabb);
	}
	
	@Override
	public void loadTextures(Context context, GL11 gl) {
		g00_texture = loadTexture(context, gl, R.drawable.borneo00);
		g10_texture = loadTexture(context, gl, R.drawable.borneo10);
		g20_texture = loadTexture(context, gl, R.drawable.borneo20);
		g30_texture = loadTexture(context, gl, R.drawable.borneo30);
		g01_texture = loadTexture(context, gl, R.drawable.borneo01);
		g11_texture = loadTexture(context, gl, R.drawable.borneo11);
		g21_texture = loadTexture(context, gl, R.drawable.borneo21);
		g31_texture = loadTexture(context, gl, R.drawable.borneo31);
		g02_texture = loadTexture(context, gl, R.drawable.borneo02);
		g12_texture = loadTexture(context, gl, R.drawable.borneo12);
		g22_texture = loadTexture(context, gl, R.drawable.borneo22);
		g32_texture = loadTexture(context, gl, R.drawable.borneo32);
		
		gw_texture = loadTexture(context, gl, R.drawable.watertile1);
		
		zero_texture = loadTexture(context, gl, R.drawable.zero);
		jake_texture = loadTexture(context, gl, R.drawable.jake);
		val_texture = loadTexture(context, gl, R.drawable.val);
		
		ship_texture = loadTexture(context, gl, R.drawable.yorktown2);
		scenery_texture = loadTexture(context, gl, R.drawable.borneo_scenery);
	}
	
	@Override
	public void loadSky(Context context, GL11 gl) {
		skylat1_texture = loadTexture(context, gl, R.drawable.sky7lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky7lat2);
		skytop_texture = loadTexture(context, gl, R.drawable.sky7top);
	}
	
	@Override
	public void loadNextMission() {
		load(new SceneCoral());
	}

	/**
	 * Loads a fresh instance, so every field of this scene, mission and progress included, starts
	 * again from its initial value.
	 */
	@Override
	public void restart() {
		load(new SceneBorneo());
	}
	
	/**
	 * Jumps past the intro animations straight to the first objective; loadMission1 also hides the
	 * skip prompt.
	 */
	@Override
	public void skip() {
		loadMission1();
	}
	
	@Override
	public void loadBoundaries(Context context, AABB boundaries) {
		boundaries.load(context, R.raw.borneo_aabb);
	}
	
	/**
	 * Builds every actor, wires the animations and the PT boat listener, then starts the intro. It
	 * passes the mesh and texture fields to the actors, so loadObjects and loadTextures must have
	 * run first.
	 */
	@Override
	public int loadScenario(Context context) {
		player.init(jake_object, jake_texture, 0.05f, 1.2f, true);
		player.setFloatPlane();
		
		hud.initMode(Hud.MODE_PHOTO);
		
		// fixed objects
		oil1 = new SceneryOilRig(oilrig1, oilrig2, 2.0f);
		oil2 = new SceneryOilRig(oilrig1, oilrig2, 2.0f);
		oil3 = new SceneryOilRig(oilrig1, oilrig2, 2.0f);
		oil1.initTransf(ScenarioBorneo.scn_oil2_1);
		oil2.initTransf(ScenarioBorneo.scn_oil2_2);
		oil3.initTransf(ScenarioBorneo.scn_oil2_3);
		oil1.respawn();
		oil2.respawn();
		oil3.respawn();
		bridge = new Scenery(bridge_object, 2.0f);
		bridge.initTransf(ScenarioBorneo.scn_bridge1);
		bridge.respawn();

		// AABB
		oil1_aabb.transf(oil1.x, oil1.y, oil1.z);
		oil2_aabb.transf(oil2.x, oil2.y, oil2.z);
		oil3_aabb.transf(oil3.x, oil3.y, oil3.z);
		bridge_aabb.transf(bridge.x, bridge.y, bridge.z);
		
		// fixed objects - part 2
		coastal1 = new Scenery(coastal_object, 2.0f);
		coastal1.initTransf(ScenarioBorneo.scn_coastal1);
		coastal1.respawn();
		
		coastal2 = new Scenery(coastal_object, 2.0f);
		coastal2.initTransf(ScenarioBorneo.scn_coastal2);
		coastal2.respawn();
		
		coastal3 = new Scenery(coastal_object, 2.0f);
		coastal3.initTransf(ScenarioBorneo.scn_coastal3);
		coastal3.respawn();
		
		// battleship and destroyers
		bb = new BattleShip(bb_object, ship_texture,
							bullets_object, null, white_smoke, smoke_small, fire_texture, 4.5f, 1.0f);
		bb.loadAABB(context, R.raw.battleship_aabb);
		bb.target(player);
		
		dd1 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 1.6f, 1.0f);
		dd1.loadAABB(context, R.raw.destroyer_aabb);
		dd1.target(player);
		dd2 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 1.6f, 1.0f);
		dd2.loadAABB(context, R.raw.destroyer_aabb);
		dd2.target(player);
		
		// PT Boats
		ptb1 = new PTBoat(this, ptboat_object, ship_texture, bullet_object, impact, impact_small,
						  smoke, smoke_small, white_smoke, fire_texture, 0.03f);
		ptb1.target(player);
		
		ptb2 = new PTBoat(this, ptboat_object, ship_texture, bullet_object, impact, impact_small,
				smoke, smoke_small, white_smoke, fire_texture, 0.03f);
		ptb2.target(player);
		
		ptb3 = new PTBoat(this, ptboat_object, ship_texture, bullet_object, impact, impact_small,
				smoke, smoke_small, white_smoke, fire_texture, 0.03f);
		ptb3.target(player);
		
		ptb4 = new PTBoat(this, ptboat_object, ship_texture, bullet_object, impact, impact_small,
				smoke, smoke_small, white_smoke, fire_texture, 0.03f);
		ptb4.target(player);
		
		// load animations
		anim_intro1.load(context, R.raw.borneo_anim_intro_anm);
		anim_intro1.setCamera(camera_animated);
		anim_intro1.setRenderable(0, oil1);
		anim_intro1.setRenderable(1, oil2);
		anim_intro1.setRenderable(2, oil3);
		
		anim_intro2.load(context, R.raw.borneo_anim_intro2_anm);
		anim_intro2.setCamera(camera_animated);
		anim_intro2.setRenderable(0, coastal1);
		anim_intro2.setRenderable(1, coastal2);
		
		anim_intro3.load(context, R.raw.borneo_anim_intro3_anm);
		anim_intro3.setCamera(camera_animated);
		anim_intro3.setRenderable(0, bridge);
		
		anim_intro4.load(context, R.raw.borneo_anim_intro4_anm);
		anim_intro4.setCamera(camera_animated);
		anim_intro4.setRenderable(0, bb);
		anim_intro4.setRenderable(1, dd1);
		anim_intro4.setRenderable(2, dd2);
		
		anim_ptboat.load(context, R.raw.borneo_anim_ptboat_anm);
		anim_ptboat.setCamera(camera_animated);
		anim_ptboat.setRenderable(0, ptb1);
		anim_ptboat.setRenderable(1, ptb2);
		anim_ptboat.setRenderable(2, ptb3);
		anim_ptboat.setRenderable(3, ptb4);
		
		// Runs whenever any PT boat is destroyed. It moves the HUD to the first boat, in order
		// ptb1 to ptb4, that is still enabled and not destroyed. Only when none is left does it
		// clear the target and call loadVictory. Example: with ptb1 and ptb3 destroyed and ptb2
		// alive, the HUD targets ptb2.
		on_ptboat_destroyed = new OnDestroyListener() {
			@Override
			public void onDestroy(Programmable programmable) {
				if (ptb1.enable && !ptb1.destroyed) {
					hud.target(ptb1);
				} else if (ptb2.enable && !ptb2.destroyed) {
					hud.target(ptb2);
				} else if (ptb3.enable && !ptb3.destroyed) {
					hud.target(ptb3);
				} else if (ptb4.enable && !ptb4.destroyed) {
					hud.target(ptb4);
				} else {
					hud.target(null);
					loadVictory();
				}
			}
		};
		
		ptb1.setOnDestroyListener(on_ptboat_destroyed);
		ptb2.setOnDestroyListener(on_ptboat_destroyed);
		ptb3.setOnDestroyListener(on_ptboat_destroyed);
		ptb4.setOnDestroyListener(on_ptboat_destroyed);
		
		// initialize scene
		loadIntro();
		
		return 3;
	}
	
	/**
	 * One listener is shared by all four boats, so the same check runs whichever boat is
	 * destroyed.
	 */
	OnDestroyListener on_ptboat_destroyed;
	
	// scénario section
	public void loadIntro() {
		anim = anim_intro1;
		camera = camera_animated;
		show_player = false;
		hud.off();
		
		effect = effect_title;
		// Each line is centered: x is width / 2 minus half its length scaled by fw. The two lines
		// sit fh * 30 above and below the vertical center.
		effect_title.start(true,
						   200f,
						   "RECON OVER BORNEO", width / 2 - fw * text.getLength("RECON OVER BORNEO") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 30,
						   "March 1942", width / 2 - fw * text.getLength("March 1942") / 2, height / 2 - fh * text.getHeight() / 2 + fh * 30,
						   null, 0, 0,
						   true);
		effect.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(Programmable programmable) {
				anim.start();
				show_skip = true;
				anim.setOnEndListener(new OnEndListener() {
					@Override
					public void onEnd(Programmable programmable) {
						anim = anim_intro2;
						anim.start();
						anim.setOnEndListener(new OnEndListener() {
							@Override
							public void onEnd(Programmable programmable) {
								anim = anim_intro3;
								anim.start();
								anim.setOnEndListener(new OnEndListener() {
									@Override
									public void onEnd(Programmable programmable) {
										anim = anim_intro4;
										anim.start();
										anim.setOnEndListener(new OnEndListener() {
											@Override
											public void onEnd(Programmable programmable) {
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
		});
	}
	
	/**
	 * Resets ships and scenery to their scenario positions and returns control to the player. It
	 * then points the HUD at the first scouting target and installs the listener that advances
	 * through the targets. Both the intro chain and skip() end here, so this method resets that
	 * state itself.
	 */
	public void loadMission1() {
		show_skip = false;
		
		effect = effect_title;
		effect.trigger_reset();
		effect_title.start(true,
						   200f,
						   "PRIMARY OBJECTIVE", width / 2 - fw * text.getLength("PRIMARY OBJECTIVE") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 60,
						   "Scout the Designated", width / 2 - fw * text.getLength("Scout the Designated") / 2, height / 2 - fh * text.getHeight() / 2,
						   "Targets", width / 2 - fw * text.getLength("Targets") / 2, height / 2 - fh * text.getHeight() / 2 + fh * 60,
						   false);
		
		// replace ships and sceneries
		oil1.initTransf(ScenarioBorneo.scn_oil2_1);
		oil2.initTransf(ScenarioBorneo.scn_oil2_2);
		oil3.initTransf(ScenarioBorneo.scn_oil2_3);
		coastal1.initTransf(ScenarioBorneo.scn_coastal1);
		coastal2.initTransf(ScenarioBorneo.scn_coastal2);
		bridge.initTransf(ScenarioBorneo.scn_bridge1);
		bb.initTransf(ScenarioBorneo.scn_bb);
		dd1.initTransf(ScenarioBorneo.scn_destroyer1);
		dd2.initTransf(ScenarioBorneo.scn_destroyer2);
		bb.respawn();
		dd1.respawn();
		dd2.respawn();
		
		show_player = true;
		camera = camera_player;
		player.initTransf(ScenarioBorneo.scn_player);
		hud.setModeAlt();
		hud.target(oil2);
		hud.setProgressBar(Hud.PROGRESS_BUNKER);
		// mission 0 makes computeObjectsMovements measure against the oil2 scenario point,
		// matching the HUD target set just above.
		mission = 0;
		progress_mission = 1.0f;
		hud.progress(progress_mission);
		
		// Runs each time the player is triggered at zero progress, with mission holding the target
		// just completed. Values 0 to 2 point the HUD at the next target and 3 calls loadMission2.
		// mission is incremented afterward, so the next frame measures the new target. Example:
		// completing oil2 with mission 0 targets coastal2 and leaves mission at 1.
		player.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(Programmable programmable) {
				// The Next Target card is skipped after the last target, where loadMission2 takes
				// over the screen.
				if (mission < 3) {
					effect = effect_title;
					effect.trigger_reset();
					effect_title.start(true,
						   200f,
						   "Next Target", width / 2 - fw * text.getLength("Next Target") / 2, height / 2 - fh * text.getHeight() / 2,
						   null, 0, 0,
						   null, 0, 0,
						   false);
				}
				
				// Score is added for all four targets, the last one included, before the switch
				// runs.
				Game.addScore(score, true);
				switch (mission) {
				case 0: hud.target(coastal2); break;
				case 1: hud.target(bridge); break;
				case 2: hud.target(bb); break;
				case 3: loadMission2(); break;
				}
				
				// Refills the bar for the next target. After the last target mission becomes 4, no
				// case drains progress, and the bar stays at 1.
				progress_mission = 1;
				mission++;
			}
		});
		
		SoundServer.getSoundServer().startEngine(0.5f);
	}
	
	public void loadMission2() {
		// Clears the player's take-off mode and trigger listener before the PT boat cutscene. After
		// that, the scouting listener only runs again if something triggers the player.
		player.disableTakeOffMode();
		player.setOnTriggerListener(null);
		
		// Hands the anim and camera fields to the PT boat cutscene and hides the player and HUD
		// until it ends.
		anim = anim_ptboat;
		camera = camera_animated;
		show_player = false;
		hud.off();
		anim.start();
		anim.setOnEndListener(new OnEndListener() {
			// When the cutscene ends, the player view returns at scn_player3 and the HUD switches
			// to gun mode with no progress bar. The four boats are then placed and armed.
			@Override
			public void onEnd(Programmable programmable) {
				show_player = true;
				camera = camera_player;
				player.initTransf(ScenarioBorneo.scn_player3);
				effect = effect_title;
				effect.trigger_reset();
				effect_title.start(true,
						   200f,
						   "OBJECTIVE UPDATE", width / 2 - fw * text.getLength("OBJECTIVE UPDATE") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 30,
						   "Destroy the PT Boats", width / 2 - fw * text.getLength("Destroy the PT Boats") / 2, height / 2 - fh * text.getHeight() / 2 + fh * 30,
						   null, 0, 0,
						   false);
				hud.target(ptb1);
				hud.setModeGun();
				hud.setProgressBar(Hud.PROGRESS_OFF);
				
				// Each boat gets its own AIPTBoat aimed at the scn_player2 point, while
				// target(player) sets the player as the boat's target. respawn is called last,
				// after position and AI are set.
				ptb1.initTransf(ScenarioBorneo.scn_ptb1);
				AIPTBoat ai = new AIPTBoat();
				ai.target(ScenarioBorneo.scn_player2[0], ScenarioBorneo.scn_player2[1], ScenarioBorneo.scn_player2[2]);
				ptb1.target(player);
				ptb1.loadAIDefault(ai);
				ptb1.respawn();

				ptb2.initTransf(ScenarioBorneo.scn_ptb2);
				ai = new AIPTBoat();
				ai.target(ScenarioBorneo.scn_player2[0], ScenarioBorneo.scn_player2[1], ScenarioBorneo.scn_player2[2]);
				ptb2.target(player);
				ptb2.loadAIDefault(ai);
				ptb2.respawn();

				ptb3.initTransf(ScenarioBorneo.scn_ptb3);
				ai = new AIPTBoat();
				ai.target(ScenarioBorneo.scn_player2[0], ScenarioBorneo.scn_player2[1], ScenarioBorneo.scn_player2[2]);
				ptb3.target(player);
				ptb3.loadAIDefault(ai);
				ptb3.respawn();

				ptb4.initTransf(ScenarioBorneo.scn_ptb4);
				ai = new AIPTBoat();
				ai.target(ScenarioBorneo.scn_player2[0], ScenarioBorneo.scn_player2[1], ScenarioBorneo.scn_player2[2]);
				ptb4.target(player);
				ptb4.loadAIDefault(ai);
				ptb4.respawn();
			}
		});
	}

	@Override
	public boolean checkCollision(float x, float y, float z) {
		return (Utils.pointSphereIntersection(x, y, z, oil1.x, oil1.y, oil1.z, 2) && oil1_aabb.pointIntersection(x, y, z)) ||
				(Utils.pointSphereIntersection(x, y, z, oil2.x, oil2.y, oil2.z, 2) && oil2_aabb.pointIntersection(x, y, z)) ||
				(Utils.pointSphereIntersection(x, y, z, oil3.x, oil3.y, oil3.z, 2) && oil3_aabb.pointIntersection(x, y, z)) ||
				(Utils.pointSphereIntersection(x, y, z, bridge.x, bridge.y, bridge.z, 2) && bridge_aabb.pointIntersection(x, y, z)) ||
				(Utils.pointSphereIntersection(x, y, z, bb.x, bb.y, bb.z, 4) && bb.aabb.pointIntersection(x, y, z)) ||
				(Utils.pointSphereIntersection(x, y, z, dd1.x, dd1.y, dd1.z, 4) && dd1.aabb.pointIntersection(x, y, z)) ||
				(Utils.pointSphereIntersection(x, y, z, dd2.x, dd2.y, dd2.z, 4) && dd2.aabb.pointIntersection(x, y, z));
	}
	
	@Override
	public float checkAirTarget(float dtime) {
		float d = -1;
		if (ptb1.enable && ptb1.hasHit(player)) {
			ptb1.hit(dtime, true);
			d = ptb1.distance;
		} else if (ptb2.enable && ptb2.hasHit(player)) {
			ptb2.hit(dtime, true);
			d = ptb2.distance;
		} else if (ptb3.enable && ptb3.hasHit(player)) {
			ptb3.hit(dtime, true);
			d = ptb3.distance;
		} else if (ptb4.enable && ptb4.hasHit(player)) {
			ptb4.hit(dtime, true);
			d = ptb4.distance;
		}
		return d;
	}
	
	@Override
	public boolean checkBombTarget(Bomb bomb) {
		return false;
	}
	
	@Override
	public float findHeight(float x, float z) {
		return heightmap.findHeight(x, z);
	}
	
	@Override
	public void computeObjectsMovements(float dtime) {
		bb.computeMovement(dtime);
		dd1.computeMovement(dtime);
		dd2.computeMovement(dtime);
		ptb1.computeMovement(dtime);
		ptb2.computeMovement(dtime);
		ptb3.computeMovement(dtime);
		ptb4.computeMovement(dtime);
		
		switch (mission) {
		case 0:
			// Mission 0 measures closeness to oil2, where the HUD points, placed from scn_oil2_2.
			if (Math.abs(player.x - ScenarioBorneo.scn_oil2_2[0]) < 9 && Math.abs(player.y - ScenarioBorneo.scn_oil2_2[1]) < 7 && Math.abs(player.z - ScenarioBorneo.scn_oil2_2[2]) < 7) {
				progress_mission -= dtime / 400;
			}
			break;
		case 1:
			if (Math.abs(player.x - ScenarioBorneo.scn_coastal2[0]) < 9 && Math.abs(player.y - ScenarioBorneo.scn_coastal2[1]) < 7 && Math.abs(player.z - ScenarioBorneo.scn_coastal2[2]) < 7) {
				progress_mission -= dtime / 400;
			}
			break;
		case 2:
			if (Math.abs(player.x - ScenarioBorneo.scn_bridge1[0]) < 9 && Math.abs(player.y - ScenarioBorneo.scn_bridge1[1]) < 7 && Math.abs(player.z - ScenarioBorneo.scn_bridge1[2]) < 7) {
				progress_mission -= dtime / 400;
			}
			break;
		case 3:
			if (Math.abs(player.x - ScenarioBorneo.scn_bb[0]) < 9 && Math.abs(player.y - ScenarioBorneo.scn_bb[1]) < 7 && Math.abs(player.z - ScenarioBorneo.scn_bb[2]) < 7) {
				progress_mission -= dtime / 400;
			}
			break;
		}
		// Only a value below zero completes a target: it is clamped to 0 and
		// player.trigger_trigger() is called, and the listener from loadMission1 then sets
		// progress back to 1. Example: 0.01 minus 8 / 400 gives -0.01, which clamps to 0 and
		// triggers.
		if (progress_mission < 0) {
			progress_mission = 0;
			player.trigger_trigger();
		}
		// Runs every frame, so the HUD bar follows progress_mission even when no case matched.
		hud.progress(progress_mission);
	}
	
	@Override
	public void computeObjectsVisibilities(float dtime, Camera camera) {
		bb.computeVisibility(dtime, camera);
		dd1.computeVisibility(dtime, camera);
		dd2.computeVisibility(dtime, camera);
		
		ptb1.computeVisibility(dtime, camera);
		ptb2.computeVisibility(dtime, camera);
		ptb3.computeVisibility(dtime, camera);
		ptb4.computeVisibility(dtime, camera);
	}
	
	@Override
	public void computeSceneriesVisibilites(float dtime, Camera camera) {
		oil1.computeVisibility(dtime, camera);
		oil2.computeVisibility(dtime, camera);
		oil3.computeVisibility(dtime, camera);
		bridge.computeVisibility(dtime, camera);
		coastal1.computeVisibility(dtime, camera);
		coastal2.computeVisibility(dtime, camera);
		coastal3.computeVisibility(dtime, camera);
	}
	
	@Override
	public void drawGround(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(-160, 0, 0);
		int n = 0;
		while (n < 3) {
			if (n == 1) {
				gl.glDisable(GL10.GL_FOG);
			} else {
				gl.glEnable(GL10.GL_FOG);
			}
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g00_texture);
			// size and offset select this mesh's range of unsigned short indices in the currently
			// bound element array buffer.
			gl.glDrawElements(GL10.GL_TRIANGLES, g00.size, GL10.GL_UNSIGNED_SHORT, g00.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g10_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g10.size, GL10.GL_UNSIGNED_SHORT, g10.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g20_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g20.size, GL10.GL_UNSIGNED_SHORT, g20.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g30_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g30.size, GL10.GL_UNSIGNED_SHORT, g30.offset);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g01_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g01.size, GL10.GL_UNSIGNED_SHORT, g01.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g11_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g11.size, GL10.GL_UNSIGNED_SHORT, g11.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g21_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g21.size, GL10.GL_UNSIGNED_SHORT, g21.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g31_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g31.size, GL10.GL_UNSIGNED_SHORT, g31.offset);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g02_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g02.size, GL10.GL_UNSIGNED_SHORT, g02.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g12_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g12.size, GL10.GL_UNSIGNED_SHORT, g12.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g22_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g22.size, GL10.GL_UNSIGNED_SHORT, g22.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, g32_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, g32.size, GL10.GL_UNSIGNED_SHORT, g32.offset);
			
			// gm binds no texture of its own, so it is drawn with the last bound texture,
			// g32_texture.
			gl.glEnable(GL10.GL_FOG);
			gl.glDrawElements(GL10.GL_TRIANGLES, gm.size, GL10.GL_UNSIGNED_SHORT, gm.offset);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, gw_texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, gw.size, GL10.GL_UNSIGNED_SHORT, gw.offset);
			
			gl.glTranslatef(160, 0, 0);
			n++;
		}
		gl.glPopMatrix();
		gl.glDisable(GL10.GL_FOG);
	}
	
	@Override
	public void drawScenery(GL11 gl, float dtime, Camera camera) {
		// One scenery texture is bound before all seven scenery draws.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, scenery_texture);
		oil1.draw(gl, dtime, camera);
		oil2.draw(gl, dtime, camera);
		oil3.draw(gl, dtime, camera);
		bridge.draw(gl, dtime, camera);
		coastal1.draw(gl, dtime, camera);
		coastal2.draw(gl, dtime, camera);
		coastal3.draw(gl, dtime, camera);
	}
	
	@Override
	public void drawObjects(GL11 gl, float dtime, Camera camera) {
		// The hulls of all three ships are drawn before any of their AA guns.
		bb.draw(gl, dtime, camera);
		dd1.draw(gl, dtime, camera);
		dd2.draw(gl, dtime, camera);
		bb.drawAAGuns(gl, dtime, camera);
		dd1.drawAAGuns(gl, dtime, camera);
		dd2.drawAAGuns(gl, dtime, camera);
		
		ptb1.draw(gl, dtime, camera);
		ptb2.draw(gl, dtime, camera);
		ptb3.draw(gl, dtime, camera);
		ptb4.draw(gl, dtime, camera);
	}
	
}
