/*
 * Runs a sea mission: it loads meshes and textures, sets fog, builds six ships and seven aircraft,
 * plays two intro animations and then runs a wave-based defense. loadScenario creates the objects
 * and starts loadIntro, whose chained listeners end in loadMission1; skip() jumps straight there.
 * loadMission1 places everything and wires three destroy listeners that share the wave counter and
 * retarget bombers, fighters, ships, wingmen and the HUD as units die. The per-frame overrides
 * then move, cull, collide and draw those thirteen objects in a fixed order, so they rely on
 * loadScenario having built them first.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class SceneCoral extends SceneMap {

	private Object g00;
	private int g00_texture;
	private Object gm;
	private Object gw;
	private int gw_texture;

	private int ship_texture;
	private Object zuikaku_object;
	private Ship zuikaku;
	private Object bb_object;
	private BattleShip bb1;
	private BattleShip bb2;
	private Object dd_object;
	private Destroyer dd1;
	private Destroyer dd2;
	private Destroyer dd3;
	
	/**
	 * Counts enemy respawns: reset to 0 in loadMission1 and raised by the wave timer. The first
	 * full clear seen with wave at 3 calls loadVictory, so the player clears the opening flight
	 * plus three more (clears at 0, 1 and 2 respawn, the clear at 3 wins).
	 */
	private int wave = 0;
	
	/**
	 * First intro clip; loadScenario binds ships and a wingman to its slots, and its end listener
	 * switches anim to anim_intro2.
	 */
	private Animation anim_intro1 = new Animation();
	/**
	 * Second intro clip with the enemy flight; its end listener calls loadMission1.
	 */
	private Animation anim_intro2 = new Animation();
	
	private Object zero_object;
	private int zero_texture;
	private Object wildcat_object;
	private int wildcat_texture;
	private Object dauntless_object;
	private int dauntless_texture;
	
	private Aircraft fighter1;
	private Aircraft fighter2;
	private Aircraft bomber1;
	private Aircraft bomber2;
	private Aircraft bomber3;
	private Aircraft wing1;
	private Aircraft wing2;
	
	public SceneCoral() {
		super();
		show_bomb = false;
	}
	
	@Override
	public void loadBgColor() {
		// Fog and background share one color, so geometry fading between fog_start and fog_end
		// blends into the cleared background.
		this.fog_red    = 200f;
		this.fog_green  = 186f;
		this.fog_blue   = 161f;
		this.bg_red     = 200f;
		this.bg_green   = 186f;
		this.bg_blue    = 161f;
		this.fog_start = 150f;
		this.fog_end   = 250f;
	}

	@Override
	public void loadObjects(Context context) {
		// The three coral meshes are drawn directly in drawGround through their size and offset;
		// the rest are passed to ship and aircraft constructors in loadScenario.
		zero_object = this.loadObject(context, R.raw.zero_obj);

		g00 = this.loadObject(context, R.raw.coral00_obj);
		gm  = this.loadObject(context, R.raw.coralm_obj);
		gw  = this.loadObject(context, R.raw.coralw_obj);

		zuikaku_object = this.loadObject(context, R.raw.zuikaku_obj);
		bb_object  = this.loadObject(context, R.raw.hiei_obj);
		dd_object  = this.loadObject(context, R.raw.destroyer_jap_obj);
		
		wildcat_object   = this.loadObject(context, R.raw.wildcat_obj);
		dauntless_object = this.loadObject(context, R.raw.dauntless_obj);
	}

	@Override
	public void loadTextures(Context context, GL11 gl) {
		g00_texture = this.loadTexture(context, gl, R.drawable.coral00);
		gw_texture  = this.loadTexture(context, gl, R.drawable.watertile2);
		zero_texture = this.loadTexture(context, gl, R.drawable.zero);
		wildcat_texture = this.loadTexture(context, gl, R.drawable.wildcat);
		dauntless_texture = this.loadTexture(context, gl, R.drawable.dauntless);
		// One texture serves the carrier, both battleships and all three destroyers.
		ship_texture = this.loadTexture(context, gl, R.drawable.yorktown);
	}

	@Override
	public void loadSky(Context context, GL11 gl) {
		skylat1_texture = this.loadTexture(context, gl, R.drawable.sky9lat1); 
		skylat2_texture = this.loadTexture(context, gl, R.drawable.sky9lat2); 
		skytop_texture = this.loadTexture(context, gl, R.drawable.sky9top); 
	}

	@Override
	public void unloadTextures(GL11 gl) {
		// Releases the six textures created in loadTextures.
		this.deleteTexture(gl, g00_texture);
		this.deleteTexture(gl, gw_texture);
		this.deleteTexture(gl, zero_texture);
		this.deleteTexture(gl, wildcat_texture);
		this.deleteTexture(gl, dauntless_texture);
		this.deleteTexture(gl, ship_texture);
	}
	
	@Override
	public void loadNextMission() {
		load(new SceneCorregidor1());
	}
	
	@Override
	public void restart() {
		load(new SceneCoral());
	}
	
	@Override
	public void skip() {
		// Skipping goes straight to the mission setup, the same call anim_intro2's end listener
		// makes.
		loadMission1();
	}

	@Override
	public void loadBoundaries(Context context, AABB boundaries) {
		boundaries.load(context, R.raw.coral_aabb);
	}

	@Override
	public int loadScenario(Context context) {
		int next;
		
		// player's zero
		player.init(zero_object, zero_texture, 0.05f, 0.9f, true);
		player.initTransf(ScenarioCoral.scn_player);
		
		// map objects
		zuikaku = new Carrier(zuikaku_object, ship_texture, bullets_object, smoke_small, fire_texture, 7f, 0.05f);
		// This box is what checkCollision tests after its sphere pre-check, so every ship needs
		// one before the first frame.
		zuikaku.loadAABB(context, R.raw.zuikaku_aabb);
		bb1 = new BattleShip(bb_object, ship_texture, bullets_object, shell_object, white_smoke, smoke_small, fire_texture, 4f, 0.05f);
		bb1.loadAABB(context, R.raw.hiei_aabb);
		bb2 = new BattleShip(bb_object, ship_texture, bullets_object, shell_object, white_smoke, smoke_small, fire_texture, 4f, 0.05f);
		bb2.loadAABB(context, R.raw.hiei_aabb);
		dd1 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 2f, 0.05f);
		dd1.loadAABB(context, R.raw.destroyer_aabb);
		dd2 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 2f, 0.05f);
		dd2.loadAABB(context, R.raw.destroyer_aabb);
		dd3 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 2f, 0.05f);
		dd3.loadAABB(context, R.raw.destroyer_aabb);
		
		// aircrafts
		fighter1 = new Aircraft(this, wildcat_object, wildcat_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		fighter2 = new Aircraft(this, wildcat_object, wildcat_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		bomber1 = new Aircraft(this, dauntless_object, dauntless_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		bomber2 = new Aircraft(this, dauntless_object, dauntless_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		bomber3 = new Aircraft(this, dauntless_object, dauntless_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		// The wingmen reuse the player's mesh and texture, so loadObjects and loadTextures must
		// have run before this.
		wing1 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		wing2 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
			
		// Each setRenderable index binds one animated track of the loaded resource to a scene
		// object.
		anim_intro1.load(context, R.raw.coral_anim_intro_anm);
		anim_intro1.setCamera(camera_animated);
		anim_intro1.setRenderable(0, bb1);
		anim_intro1.setRenderable(1, zuikaku);
		anim_intro1.setRenderable(2, dd1);
		anim_intro1.setRenderable(3, wing1);
		anim_intro1.setRenderable(4, wing1);
		anim_intro1.setRenderable(5, wing1);
		
		anim_intro2.load(context, R.raw.coral_anim_intro2_anm);
		anim_intro2.setCamera(camera_animated);
		anim_intro2.setRenderable(0, fighter1);
		anim_intro2.setRenderable(1, fighter2);
		anim_intro2.setRenderable(2, bomber1);
		anim_intro2.setRenderable(3, bomber2);
		anim_intro2.setRenderable(4, bomber3);
			
		// loadMission1 later re-initializes the HUD in MODE_GUNS.
		hud.initMode(Hud.MODE_BOMB);
		
		loadIntro();
			
		// Returned as is to the caller of loadScenario.
		next = 4;
			
		return next;

	}
	
	/**
	 * Hides the player, turns the HUD off and switches to the animated camera; nothing plays until
	 * the title effect fires its trigger listener.
	 */
	public void loadIntro() {
		anim = anim_intro1;
		camera = camera_animated;
		show_player = false;
		hud.off();

		effect = effect_title;
		// Each line is centered by subtracting half its scaled width from width / 2: with width
		// 800 and fw times the text length 200, x is 300. The two lines sit 30 * fh above and
		// below the vertical center.
		effect_title.start(true, 200f, "CORAL SEA", width / 2 - (fw * text.getLength("CORAL SEA")) / 2f, height / 2 - (fh * text.getHeight()) / 2f - fh * 30f, "May 4th 1942", width / 2 - (fw * text.getLength("May 4th 1942")) / 2f, height / 2 - (fh * text.getHeight()) / 2f + fh * 30f, null, 0f, 0f, true);
		// Control runs as a chain: title trigger starts anim_intro1, its end starts anim_intro2,
		// whose end calls loadMission1.
		effect.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(Programmable obj) {
				anim.start();
				SoundServer.getSoundServer().startEngine(0.2f);
				// The skip option shows only from here on; loadMission1 clears it again.
				show_skip = true;
				anim.setOnEndListener(new OnEndListener() {
					@Override
					public void onEnd(Programmable obj) {
						// Only the clip changes; the camera stays camera_animated until
						// loadMission1 swaps it.
						anim = anim_intro2;
						anim.start();
						SoundServer.getSoundServer().startEngine(0.7f);
						anim.setOnEndListener(new OnEndListener() {
							@Override
							public void onEnd(Programmable obj) {
								loadMission1();
							}
						});
					}
				});
			}
		});
	}
	
	/**
	 * Puts every object back to its start state, so it serves both after the intro and from
	 * skip(); each call builds fresh listener instances and registers them again.
	 */
	public void loadMission1() {
		show_skip = false;
		wave = 0;
		hud.initMode(Hud.MODE_GUNS);
		show_player = true;
		camera = camera_player;

		effect = effect_title;
		effect_title.trigger_reset();
		// Three centered lines at 60 * fh above the vertical center, at the center, and 60 * fh
		// below.
		effect_title.start(true, 200f, "PRIMARY OBJECTIVE", width / 2 - (fw * text.getLength("PRIMARY OBJECTIVE")) / 2f, height / 2 - (fh * text.getHeight()) / 2f - fh * 60f, "Protect the", width / 2 - (fw * text.getLength("Protect the")) / 2f, height / 2 - (fh * text.getHeight()) / 2f, "Task Force", width / 2 - (fw * text.getLength("Task Force")) / 2f, height / 2 - (fh * text.getHeight()) / 2f + fh * 60f, false);

		
		hud.setModeGun();
		hud.target(null);

		// Every object gets its start transform from ScenarioCoral before respawn; aircraft also
		// receive their AI and target before respawning.
		zuikaku.initTransf(ScenarioCoral.scn_zuikaku);
		zuikaku.respawn();
		bb1.initTransf(ScenarioCoral.scn_bb1);
		bb1.respawn();
		bb2.initTransf(ScenarioCoral.scn_bb2);
		bb2.respawn();
		dd1.initTransf(ScenarioCoral.scn_dd1);
		dd1.respawn();
		dd2.initTransf(ScenarioCoral.scn_dd2);
		dd2.respawn();
		dd3.initTransf(ScenarioCoral.scn_dd3);
		dd3.respawn();
		fighter1.initTransf(ScenarioCoral.scn_fighter1);
		// Fighters start on wing1 and the wingmen on fighter1, pairing the two dogfights.
		fighter1.loadAIDefault(new AIAirSuperiority());
		fighter1.target(wing1);
		fighter1.respawn();
		fighter2.initTransf(ScenarioCoral.scn_fighter2);
		fighter2.loadAIDefault(new AIAirSuperiority());
		fighter2.target(wing1);
		fighter2.respawn();
		bomber1.initTransf(ScenarioCoral.scn_bomber1);
		// All three bombers open their dives on bb1.
		bomber1.loadAIDefault(new AIDiveBomb());
		bomber1.target(bb1);
		bomber1.respawn();
		bomber2.initTransf(ScenarioCoral.scn_bomber2);
		bomber2.loadAIDefault(new AIDiveBomb());
		bomber2.target(bb1);
		bomber2.respawn();
		bomber3.initTransf(ScenarioCoral.scn_bomber3);
		bomber3.loadAIDefault(new AIDiveBomb());
		bomber3.target(bb1);
		bomber3.respawn();
		wing1.initTransf(ScenarioCoral.scn_wing1);
		wing1.loadAIDefault(new AIAirSuperiority());
		wing1.target(fighter1);
		wing1.respawn();
		wing2.initTransf(ScenarioCoral.scn_wing2);
		wing2.loadAIDefault(new AIAirSuperiority());
		wing2.target(fighter1);
		wing2.respawn();
		
		// Shared by the two battleships and three destroyers: shows a title chosen by the object's
		// type, then moves every bomber to the next surviving escort.
		OnDestroyListener ship_destroyed = new OnDestroyListener() {
			@Override
			public void onDestroy(Programmable obj) {
				Targetable target;
				
				effect = effect_title;
				effect_title.trigger_reset();
				if (obj instanceof BattleShip) {
					effect_title.start(true, 150f, "BattleShip Destroyed", width / 2 - (fw * text.getLength("BattleShip Destroyed")) / 2f, height / 2 - (fh * text.getHeight()) / 2f, null, 0f, 0f, null, 0f, 0f, false);
				} else {
					effect_title.start(true, 150f, "Destroyer Destroyed", width / 2 - (fw * text.getLength("Destroyer Destroyed")) / 2f, height / 2 - (fh * text.getHeight()) / 2f, null, 0f, 0f, null, 0f, 0f, false);
				}
				// Escorts are tried in the fixed order bb1, bb2, dd1, dd2, dd3; the carrier is not
				// in this list and has no destroy listener here.
				if (bb1.enable && !bb1.sunk)
					target = bb1;
				else if (bb2.enable && !bb2.sunk)
					target = bb2;
				else if (dd1.enable && !dd1.sunk)
					target = dd1;
				else if (dd2.enable && !dd2.sunk)
					target = dd2;
				else if (dd3.enable && !dd3.sunk)
					target = dd3;
				else {
					target = null;
					// With no escort left the mission is lost, and the bombers are given a null
					// target.
					loadDefeat("Task Force Destroyed", dd3);
				}
					
				bomber1.target(target);
				bomber2.target(target);
				bomber3.target(target);
			}
		};

		bb1.setOnDestroyListener(ship_destroyed);
		bb2.setOnDestroyListener(ship_destroyed);
		dd1.setOnDestroyListener(ship_destroyed);
		dd2.setOnDestroyListener(ship_destroyed);
		dd3.setOnDestroyListener(ship_destroyed);

		// Registered only on wing1 and wing2.
		OnDestroyListener wing_destroyed = new OnDestroyListener() {
			@Override
			public void onDestroy(Programmable obj) {
				Targetable target;
					// Once both wingmen are gone, both fighters switch to the player.
					if (wing1.enable && !wing1.destroyed)
						target = wing1;
					else if (wing2.enable && !wing2.destroyed)
						target = wing2;
					else
						target = player;
					fighter1.target(target);
					fighter2.target(target);

			}
		};
		wing1.setOnDestroyListener(wing_destroyed);
		wing2.setOnDestroyListener(wing_destroyed);

		// Registered on the five attackers: picks the first one still enabled and not destroyed,
		// in the order bomber1..3 then fighter1..2, and makes it the common target.
		OnDestroyListener ennemy_destroyed = new OnDestroyListener() {
			@Override
			public void onDestroy(Programmable obj) {
				Targetable target;
				
				target = null;
				
				if (bomber1.enable && !bomber1.destroyed)
					target = bomber1;
				else if (bomber2.enable && !bomber2.destroyed)
					target = bomber2;
				else if (bomber3.enable && !bomber3.destroyed)
					target = bomber3;
				else if (fighter1.enable && !fighter1.destroyed)
					target = fighter1;
				else if (fighter2.enable && !fighter2.destroyed)
					target = fighter2;

				// The HUD, every ship and both wingmen follow that same aircraft; all get null
				// once the flight is cleared.
				hud.target(target);
				zuikaku.target(target);
				bb1.target(target);
				bb2.target(target);
				dd1.target(target);
				dd2.target(target);
				dd3.target(target);
				wing1.target(target);
				wing2.target(target);
				
				if (target == null) {
					// Only reached when no attacker is left: wave at 3 wins, anything lower
					// schedules the next flight.
					if (wave >= 3)
						loadVictory();
					else {
						// The destroy listeners stay registered on the aircraft across respawns,
						// so this callback only resets positions and targets.
						timer.start(5000, new OnTriggerListener() {
							@Override
							public void onTrigger(Programmable obj) {
								Targetable target;

								// Raised before the next check, so the clear after the third
								// respawn sees wave 3 and wins.
								wave++;
								effect = effect_title;
								effect_title.trigger_reset();
								effect_title.start(true, 150f, "New Wave Incoming", width / 2 - (fw * text.getLength("New Wave Incoming")) / 2f, height / 2 - (fh * text.getHeight()) / 2f, null, 0f, 0f, null, 0f, 0f, false);

								
								// Same choice as wing_destroyed: fighters hunt a living wingman
								// first, the player last.
								if (wing1.enable && !wing1.destroyed)
									target = wing1;
								else if (wing2.enable && !wing2.destroyed)
									target = wing2;
								else
									target = player;
								fighter1.target(target);
								fighter2.target(target);
			
								// Transforms are reset before respawn, the same order loadMission1
								// uses.
								fighter1.initTransf(ScenarioCoral.scn_fighter1);
								fighter2.initTransf(ScenarioCoral.scn_fighter2);
								bomber1.initTransf(ScenarioCoral.scn_bomber1);
								bomber2.initTransf(ScenarioCoral.scn_bomber2);
								bomber3.initTransf(ScenarioCoral.scn_bomber3);
			
								fighter1.respawn();
								fighter2.respawn();
								bomber1.respawn();
								bomber2.respawn();
								bomber3.respawn();
								
								// All five attackers are alive again, so the wingmen and the HUD
								// point straight at bomber1, the first in ennemy_destroyed's
								// order.
								wing1.target(bomber1);
								wing2.target(bomber1);
								hud.target(bomber1);
			
								// Same escort order as ship_destroyed; losing every escort while
								// the wave restarts also ends in loadDefeat.
								if (bb1.enable && !bb1.sunk)
									target = bb1;
								else if (bb2.enable && !bb2.sunk)
									target = bb2;
								else if (dd1.enable && !dd1.sunk)
									target = dd1;
								else if (dd2.enable && !dd2.sunk)
									target = dd2;
								else if (dd3.enable && !dd3.sunk)
									target = dd3;
								else {
									target = null;
									loadDefeat("Task Force Destroyed", dd3);
								}
									
								bomber1.target(target);
								bomber2.target(target);
								bomber3.target(target);
								
							}
						});
					}
				}
			}
		};

		// Run once with null before the listeners are attached, so the HUD, ships and wingmen get
		// their first target by the same priority order.
		ennemy_destroyed.onDestroy(null);
				
		fighter1.setOnDestroyListener(ennemy_destroyed);
		fighter2.setOnDestroyListener(ennemy_destroyed);
		bomber1.setOnDestroyListener(ennemy_destroyed);
		bomber2.setOnDestroyListener(ennemy_destroyed);
		bomber3.setOnDestroyListener(ennemy_destroyed);
		
		// Engine level for play, after 0.2 and 0.7 during the two intro clips.
		SoundServer.getSoundServer().startEngine(0.5f);
		
	}

	@Override
	public boolean checkCollision(float x, float y, float z) {
		if (Utils.pointSphereIntersection(x, y, z, zuikaku.x, zuikaku.y, zuikaku.z, 4f) == true) {
			if (zuikaku.aabb.pointIntersection(x, y, z) == true) {
				return true;
			}
		}
		if (Utils.pointSphereIntersection(x, y, z, bb1.x, bb1.y, bb1.z, 4f) == true) {
			if (bb1.aabb.pointIntersection(x, y, z) == true) {
				return true;
			}
		}
		if (Utils.pointSphereIntersection(x, y, z, bb2.x, bb2.y, bb2.z, 4f) == true) {
			if (bb2.aabb.pointIntersection(x, y, z) == true) {
				return true;
			}
		}
		if (Utils.pointSphereIntersection(x, y, z, dd1.x, dd1.y, dd1.z, 4f) == true) {
			if (dd1.aabb.pointIntersection(x, y, z) == true) {
				return true;
			}
		}
		if (Utils.pointSphereIntersection(x, y, z, dd2.x, dd2.y, dd2.z, 4f) == true) {
			if (dd2.aabb.pointIntersection(x, y, z) == true) {
				return true;
			}
		}
		if (Utils.pointSphereIntersection(x, y, z, dd3.x, dd3.y, dd3.z, 4f) == true) {
			if (dd3.aabb.pointIntersection(x, y, z) == true) {
				return true;
			}
		}
		return false;
	}

	@Override
	public float checkAirTarget(float dtime) {
		// The five attackers are tested in fixed order; the first one hit by the player takes
		// damage for dtime and its distance is returned. The wingmen are not tested, and -1 means
		// no hit.
		if (fighter1.enable == true && fighter1.hasHit(player) == true) {
			fighter1.hit(dtime, true);
			return fighter1.distance;
		}
		if (fighter2.enable == true && fighter2.hasHit(player) == true) {
			fighter2.hit(dtime, true);
			return fighter2.distance;
		}
		if (bomber1.enable == true && bomber1.hasHit(player) == true) {
			bomber1.hit(dtime, true);
			return bomber1.distance;
		}
		if (bomber2.enable == true && bomber2.hasHit(player) == true) {
			bomber2.hit(dtime, true);
			return bomber2.distance;
		}
		if (bomber3.enable == true && bomber3.hasHit(player) == true) {
			bomber3.hit(dtime, true);
			return bomber3.distance;
		}

		return -1f;
	}

	@Override
	public boolean checkBombTarget(Bomb bomb) {
		
		return false;
	}

	@Override
	public float findHeight(float x, float z) {
		// Sea level is 0 for every x and z.
		return 0f;
	}
	
	@Override
	public void computeObjectsMovements(float dtime) {
		// Aircraft move first, then ships, the same order used for visibility and drawing.
		wing1.computeMovement(dtime);
		wing2.computeMovement(dtime);
		fighter1.computeMovement(dtime);
		fighter2.computeMovement(dtime);
		bomber1.computeMovement(dtime);
		bomber2.computeMovement(dtime);
		bomber3.computeMovement(dtime);
		
		zuikaku.computeMovement(dtime);;
		bb1.computeMovement(dtime);
		bb2.computeMovement(dtime);
		dd1.computeMovement(dtime);;
		dd2.computeMovement(dtime);;
		dd3.computeMovement(dtime);;
	}

	@Override
	public void computeObjectsVisibilities(float dtime, Camera camera) {
		// Runs the same aircraft-then-ships pass as computeObjectsMovements, here against the
		// given camera.
		wing1.computeVisibility(dtime, camera);
		wing2.computeVisibility(dtime, camera);
		fighter1.computeVisibility(dtime, camera);
		fighter2.computeVisibility(dtime, camera);
		bomber1.computeVisibility(dtime, camera);
		bomber2.computeVisibility(dtime, camera);
		bomber3.computeVisibility(dtime, camera);
		
		zuikaku.computeVisibility(dtime, camera);
		bb1.computeVisibility(dtime, camera);
		bb2.computeVisibility(dtime, camera);
		dd1.computeVisibility(dtime, camera);
		dd2.computeVisibility(dtime, camera);
		dd3.computeVisibility(dtime, camera);
	}
	
	@Override
	public void computeSceneriesVisibilites(float dtime, Camera camera) {
	}

	
	@Override
	public void drawGround(GL11 gl) {
		// Only the water mesh is drawn with fog; fog is turned off again before the other two
		// meshes.
		gl.glEnable(GL11.GL_FOG);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, gw_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, gw.size, GL11.GL_UNSIGNED_SHORT, gw.offset);
		gl.glDisable(GL11.GL_FOG);
		// No texture is bound in between, so this mesh draws with gw_texture still bound; moving
		// the bind for g00 above it would change its look.
		gl.glDrawElements(GL11.GL_TRIANGLES, gm.size, GL11.GL_UNSIGNED_SHORT, gm.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g00.size, GL11.GL_UNSIGNED_SHORT, g00.offset);

	}
	
	@Override
	public void drawScenery(GL11 gl, float dtime, Camera camera) {
	}
	
	@Override
	public void drawObjects(GL11 gl, float dtime, Camera camera) {
		// Aircraft are drawn first, then the ship hulls.
		wing1.draw(gl, dtime, camera);
		wing2.draw(gl, dtime, camera);
		fighter1.draw(gl, dtime, camera);
		fighter2.draw(gl, dtime, camera);
		bomber1.draw(gl, dtime, camera);
		bomber2.draw(gl, dtime, camera);
		bomber3.draw(gl, dtime, camera);
		
		zuikaku.draw(gl, dtime, camera);
		bb1.draw(gl, dtime, camera);
		bb2.draw(gl, dtime, camera);
		dd1.draw(gl, dtime, camera);
		dd2.draw(gl, dtime, camera);
		dd3.draw(gl, dtime, camera);
		
		// AA guns are drawn in a separate pass after all hulls.
		zuikaku.drawAAGuns(gl, dtime, camera);
		bb1.drawAAGuns(gl, dtime, camera);
		bb2.drawAAGuns(gl, dtime, camera);
		dd1.drawAAGuns(gl, dtime, camera);
		dd2.drawAAGuns(gl, dtime, camera);
		dd3.drawAAGuns(gl, dtime, camera);
	}
	
}
