/*
 * Runs one mission scene: it loads the terrain meshes, aircraft and truck meshes, their textures
 * and a heightmap, then builds the player, a wingman, two enemy aircraft and five trucks from
 * them. Play moves through chained listeners: a title, two intro animations, a bombing phase of
 * three convoy waves, an animated cutscene, a dogfight against the two enemies, and finally
 * loadVictory. loadScenario reads the mesh and texture fields, so loadObjects and loadTextures
 * must run before it. Each frame, the movement, visibility and draw overrides visit all eight
 * entities in the same order, aircraft first, whatever phase is active.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class SceneBurma extends SceneMap{
	/**
	 * Texture handles filled by loadTextures; drawGround binds each ground handle before drawing
	 * its matching mesh, and unloadTextures deletes all eight.
	 */
	private int gm_texture;
	private int g00_texture;
	private int g01_texture;
	private int g10_texture;
	private int g11_texture;
	private int oscar_texture;
	private int warhawk_texture;
	private int scenery_texture;
	/**
	 * Meshes from loadObject; drawGround passes size as the index count and offset as the byte
	 * offset into the bound index buffer.
	 */
	private Object gm;
	private Object g00;
	private Object g01;
	private Object g10;
	private Object g11;
	private Object oscar_object;
	private Object warhawk_object;
	private Object truck_object;
	private Object truck_burned_object;
	
	/* entities */
	
	private Aircraft wing;
	/**
	 * Built in loadScenario without AI; they get AIAirSuperiority only in loadMission2, so before
	 * that they are driven only by anim_tigers.
	 */
	private Aircraft tiger1;
	private Aircraft tiger2;
	
	/**
	 * The five convoy trucks share one destroy listener; truck1 also fills every truck slot of the
	 * intro animations.
	 */
	private Vehicle truck1;
	private Vehicle truck2;
	private Vehicle truck3;
	private Vehicle truck4;
	private Vehicle truck5;

	/* animations */

	private Animation anim_intro1 = new Animation();
	private Animation anim_intro2 = new Animation();
	private Animation anim_tigers = new Animation();
	
	/**
	 * Number of convoys finished; reset in loadMission1, and the third finished convoy moves on to
	 * loadMission2.
	 */
	private int truck_wave = 0;
	/**
	 * Filled in loadObjects and queried by findHeight.
	 */
	private HeightMap heightmap = new HeightMap();

	/* unloading */

	@Override
	public void unloadTextures(GL11 gl) {
		// Releases each handle created in loadTextures.
		deleteTexture(gl, gm_texture);
		deleteTexture(gl, g00_texture);
		deleteTexture(gl, g01_texture);
		deleteTexture(gl, g10_texture);
		deleteTexture(gl, g11_texture);
		deleteTexture(gl, oscar_texture);
		deleteTexture(gl, warhawk_texture);
		deleteTexture(gl, scenery_texture);
	}
	
	/* loading */

	@Override
	public void loadBgColor() {
		// Colour components are written on a scale up to 255; fog spans distances 80 to 400 and is
		// switched on in drawGround only for the mountain mesh.
		fog_red = 213.0f;
		fog_green = 230.0f;
		fog_blue = 255.0f;
		bg_red = 93.0f;
		bg_green = 82.0f;
		bg_blue = 76.0f;
		fog_start = 80.0f;
		fog_end = 400.0f;
	}
	
	@Override
	public void loadObjects(Context context) {
		oscar_object = loadObject(context, R.raw.oscar_obj);
		warhawk_object = loadObject(context, R.raw.warhawk_obj);
		truck_object = loadObject(context, R.raw.truck_obj);
		truck_burned_object = loadObject(context, R.raw.truck_burned_obj);
		
		g00 = loadObject(context, R.raw.burma00_obj);
		g01 = loadObject(context, R.raw.burma01_obj);
		g10 = loadObject(context, R.raw.burma10_obj);
		g11 = loadObject(context, R.raw.burma11_obj);
		gm = loadObject(context, R.raw.burmam_obj);
		
		heightmap.load(context, R.raw.burma_hgm, 32, 88);
	}

	@Override
	public void loadTextures(Context context, GL11 gl) {
		// Each handle is stored so drawGround and the entity constructors in loadScenario can use
		// it.
		gm_texture = loadTexture(context, gl, R.drawable.burmam);
		g00_texture = loadTexture(context, gl, R.drawable.burma00);
		g01_texture = loadTexture(context, gl, R.drawable.burma01);
		g10_texture = loadTexture(context, gl, R.drawable.burma10);
		g11_texture = loadTexture(context, gl, R.drawable.burma11);
		oscar_texture = loadTexture(context, gl, R.drawable.oscar);
		warhawk_texture = loadTexture(context, gl, R.drawable.warhawk);
		scenery_texture = loadTexture(context, gl, R.drawable.burma_scenery);
	}
	
	@Override
	public void loadSky(Context context, GL11 gl) {
		// Fills the inherited sky texture fields.
		skylat1_texture = loadTexture(context, gl, R.drawable.sky3lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky3lat2);
		skytop_texture = loadTexture(context, gl, R.drawable.sky3top);
	}

	/* commands */

	@Override
	public void loadNextMission() {
		/* load the next scene */
		load(new SceneBorneo());
	}
	
	@Override
	public void restart() {
		// A fresh instance starts with new animations, a zero truck_wave and no listeners left
		// over from this run.
		load(new SceneBurma());
	}
	
	@Override
	public void skip() {
		// Goes straight to the convoy phase; the nested intro listeners are not run.
		loadMission1();
	}

	/* game */

	@Override
	public void loadBoundaries(Context context, AABB boundaries) {
		boundaries.load(context, R.raw.burma_aabb);
	}

	/**
	 * Builds entities and binds them into the animations, then starts the intro; the value 2 is
	 * returned to the caller as it stands.
	 */
	@Override
	public int loadScenario(Context context) {
		/* load the player */

		player.init(oscar_object, oscar_texture, 0.05f, 1.2f, false);
		// The player is placed here and placed again at the same transform in loadMission1.
		player.initTransf(ScenarioBurma.scn_player);

		/* load the entities */

		wing = new Aircraft(this, oscar_object, oscar_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		// The wingman follows and targets the player from the start.
		wing.loadAIDefault(new AIFollow());
		wing.target(player);
		
		// The enemies pass 0.055 as the last argument, where the player and wingman use 0.05.
		tiger1 = new Aircraft(this, warhawk_object, warhawk_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.055f);
		tiger2 = new Aircraft(this, warhawk_object, warhawk_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.055f);
		
		// All five trucks share one mesh pair, so a destroyed truck switches to the shared burned
		// mesh.
		truck1 = new Vehicle(this, truck_object, truck_burned_object, scenery_texture, null, 0);
		truck2 = new Vehicle(this, truck_object, truck_burned_object, scenery_texture, null, 0);
		truck3 = new Vehicle(this, truck_object, truck_burned_object, scenery_texture, null, 0);
		truck4 = new Vehicle(this, truck_object, truck_burned_object, scenery_texture, null, 0);
		truck5 = new Vehicle(this, truck_object, truck_burned_object, scenery_texture, null, 0);

		/* load the animations */

		anim_intro1.load(context, R.raw.burma2_anim_intro_anm);
		// Several slots point to the same entity: slots 0 and 1 to the wingman, 2 through 6 to
		// truck1.
		anim_intro1.setCamera(camera_animated);
		anim_intro1.setRenderable(0, wing);
		anim_intro1.setRenderable(1, wing);
		anim_intro1.setRenderable(2, truck1);
		anim_intro1.setRenderable(3, truck1);
		anim_intro1.setRenderable(4, truck1);
		anim_intro1.setRenderable(5, truck1);
		anim_intro1.setRenderable(6, truck1);

		anim_intro2.load(context, R.raw.burma2_anim_intro2_anm);
		anim_intro2.setCamera(camera_animated);
		// Every slot of the second intro animation drives truck1.
		anim_intro2.setRenderable(0, truck1);
		anim_intro2.setRenderable(1, truck1);
		anim_intro2.setRenderable(2, truck1);
		anim_intro2.setRenderable(3, truck1);
		anim_intro2.setRenderable(4, truck1);

		anim_tigers.load(context, R.raw.burma2_anim_tigers_anm);
		anim_tigers.setCamera(camera_animated);
		// Each enemy gets its own slot, so the cutscene moves both.
		anim_tigers.setRenderable(0, tiger1);
		anim_tigers.setRenderable(1, tiger2);

		/* load the hud */
		
		hud.initMode(Hud.MODE_BOMB);

		/* launch the intro sequence */
		
		loadIntro();
		
		return 2;
	}

	/**
	 * Shows the title first; its trigger starts anim_intro1, whose end starts anim_intro2, whose
	 * end calls loadMission1. Each listener is registered on the animation that was just started.
	 */
	public void loadIntro() {
		anim = anim_intro1;
		camera = camera_animated;
		show_player = false;
		
		// The HUD and player stay hidden while the animated camera runs the intro.
		hud.off();

		effect = effect_title;
		// Each line is centred horizontally with x = width/2 − fw·length/2; for width 800, fw 1
		// and length 10, x = 395. The two lines sit 30·fh above and below the vertical centre.
		effect_title.start(true, 200.f,
			"BURMA ROAD",
			width/2 - fw*text.getLength("BURMA ROAD")/2.0f, height/2 - fh*text.getHeight()/2.0f - fh*30.0f,
			"January 25th 1942",
			width/2 - fw*text.getLength("January 25th 1942")/2.0f, height/2 - fh*text.getHeight()/2.0f + fh*30.0f,
			null, 0.0f, 0.0f, true);

		effect.setOnTriggerListener(new OnTriggerListener() {
			@Override public void onTrigger(Programmable p) {
				/* start the first anim */
				
				SoundServer.getSoundServer().startEngine(0.5f);
				// Starts anim_intro1, which the anim field holds at this point, and turns on the
				// skip prompt.
				anim.start();
				show_skip = true;

				/* start the second anim */
				
				anim.setOnEndListener(new OnEndListener() {
					@Override public void onEnd(Programmable p) {
						// Swapping the anim field makes the scene play the second intro; its own
						// end listener is set right after starting.
						anim = anim_intro2;
						anim.start();
						SoundServer.getSoundServer().startEngine(0.2f);

						/* run the game */

						anim.setOnEndListener(new OnEndListener() {
							@Override public void onEnd(Programmable p) {
								loadMission1();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Resets the whole convoy phase, so skip and the intro end can both enter it; each truck is
	 * placed at its first point and sent toward its second.
	 */
	public void loadMission1() {
		show_skip = false;
		show_player = true;
		camera = camera_player;
		
		/* load the player and his wingman */

		player.initTransf(ScenarioBurma.scn_player);
		
		wing.initTransf(ScenarioBurma.scn_wing);
		// respawn follows initTransf so the wingman comes back at the mission start point.
		wing.respawn();
		
		/* load the 5 trucks of the convoy */

		truck1.initTransf(ScenarioBurma.scn_truck1_w1);
		truck1.respawn();
		truck1.setWaypoint(ScenarioBurma.scn_truck1_w2);

		truck2.initTransf(ScenarioBurma.scn_truck2_w1);
		truck2.respawn();
		truck2.setWaypoint(ScenarioBurma.scn_truck2_w2);

		truck3.initTransf(ScenarioBurma.scn_truck3_w1);
		truck3.respawn();
		truck3.setWaypoint(ScenarioBurma.scn_truck3_w2);

		truck4.initTransf(ScenarioBurma.scn_truck4_w1);
		truck4.respawn();
		truck4.setWaypoint(ScenarioBurma.scn_truck4_w2);

		truck5.initTransf(ScenarioBurma.scn_truck5_w1);
		truck5.respawn();
		truck5.setWaypoint(ScenarioBurma.scn_truck5_w2);

		/* launch the mission */
		
		effect = effect_title;
		// trigger_reset is called before start so the title effect can run again after the intro
		// used it.
		effect.trigger_reset();
		effect_title.start(true, 200.f,
			"PRIMARY OBJECTIVE",
			width/2 - fw*text.getLength("PRIMARY OBJECTIVE")/2.0f, height/2 - fh*text.getHeight()/2.0f - fh*30.0f,
			"Destroy Convoys",
			width/2 - fw*text.getLength("Destroy Convoys")/2.0f, height/2 - fh*text.getHeight()/2.0f + fh*30.0f,
			null, 0.0f, 0.0f, false);
		
		// Bombing phase: the HUD locks onto the first truck.
		hud.setModeAlt();
		hud.target(truck1);
		truck_wave = 0;

		// Runs after each convoy is cleared. Trace: first clear gives wave 1 and a respawn, second
		// gives 2 and a respawn, third gives 3 and calls loadMission2, so three convoys in all.
		final OnTriggerListener on_truck_ended = new OnTriggerListener() {
			@Override public void onTrigger(Programmable p) {
				truck_wave++;
				
				/* if there are convoys left, launch the next one */
				
				if(truck_wave < 3) {
					effect = effect_title;
					effect.trigger_reset();
					effect_title.start(true, 200.f,
						"OBJECTIVE UPDATE",
						width/2 - fw*text.getLength("OBJECTIVE UPDATE")/2.0f, height/2 - fh*text.getHeight()/2.0f - fh*30.0f,
						"New Convoy Incoming",
						width/2 - fw*text.getLength("New Convoy Incoming")/2.0f, height/2 - fh*text.getHeight()/2.0f + fh*30.0f,
						null, 0.0f, 0.0f, false);
					truck1.respawn();
					truck2.respawn();
					truck3.respawn();
					truck4.respawn();
					truck5.respawn();
					hud.target(truck1);
				}

				/* else, objective completed, load the next mission */
				
				else {
					loadMission2();
				}
			}
		};
		
		// Moves the lock to the first truck still enabled and not burning; only when all five are
		// disabled or burning does it clear the lock and start a 5000 timer that runs
		// on_truck_ended.
		OnDestroyListener on_truck_destroyed = new OnDestroyListener() {
			@Override public void onDestroy(Programmable p) {
				/* launch lock-on on the next */
				
				if (truck1.enable && !truck1.burning)
					hud.target(truck1);
				else if (truck2.enable && !truck2.burning)
					hud.target(truck2);
				else if (truck3.enable && !truck3.burning)
					hud.target(truck3);
				else if (truck4.enable && !truck4.burning)
					hud.target(truck4);
				else if (truck5.enable && !truck5.burning)
					hud.target(truck5);
				else {
					hud.target(null);
					timer.start(5000L, on_truck_ended);
				}
			}
		};
		// One listener for all five, so whichever truck falls last triggers the wave end.
		truck1.setOnDestroyListener(on_truck_destroyed);
		truck2.setOnDestroyListener(on_truck_destroyed);
		truck3.setOnDestroyListener(on_truck_destroyed);
		truck4.setOnDestroyListener(on_truck_destroyed);
		truck5.setOnDestroyListener(on_truck_destroyed);
		
		SoundServer.getSoundServer().startEngine(0.5f);
	}
	
	/**
	 * Cutscene of the two enemies, then the dogfight; the end listener is attached right after the
	 * animation starts.
	 */
	public void loadMission2() {
		anim = anim_tigers;
		camera = camera_animated;
		show_player = false;
		
		anim.start();
		SoundServer.getSoundServer().startEngine(0.3f);
		hud.off();

		anim.setOnEndListener(new OnEndListener() {
			@Override public void onEnd(Programmable p) {
				SoundServer.getSoundServer().startEngine(0.5f);
				camera = camera_player;
				show_player = true;
				// Switches the HUD from bombing to gun mode for the air fight.
				hud.setModeGun();
				wing.respawn();

				effect = effect_title;
				effect.trigger_reset();
				effect_title.start(true, 200.f,
					"OBJECTIVE UPDATE",
					width/2 - fw*text.getLength("OBJECTIVE UPDATE")/2.0f, height/2 - fh*text.getHeight()/2.0f - fh*60.0f,
					"Destroy the",
					width/2 - fw*text.getLength("Destroy the")/2.0f, height/2 - fh*text.getHeight()/2.0f,
					"Flying Tigers Aces",
					width/2 - fw*text.getLength("Flying Tigers Aces")/2.0f, height/2 - fh*text.getHeight()/2.0f + fh*60.0f,
					false);

				tiger1.loadAIDefault(new AIAirSuperiority());
				tiger2.loadAIDefault(new AIAirSuperiority());
				tiger1.target(player);
				// The enemies split targets: one on the player, one on the wingman.
				tiger2.target(wing);
				hud.target(tiger1);
				player.initTransf(ScenarioBurma.scn_player2);
				
				wing.initTransf(ScenarioBurma.scn_wing2);
				wing.setLife(200.0f);
				// If the wingman falls, both enemies retarget the player.
				wing.setOnDestroyListener(new OnDestroyListener() {
					@Override public void onDestroy(Programmable p) {
						tiger1.target(player);
						tiger2.target(player);
					}
				});

				// Each enemy is respawned before its dogfight start transform is applied.
				tiger1.respawn();
				tiger1.initTransf(ScenarioBurma.scn_tiger1);
				tiger2.respawn();
				tiger2.initTransf(ScenarioBurma.scn_tiger2);
				
				// Unlike the truck listener, this checks destroyed instead of burning; once both
				// enemies are disabled or destroyed, the lock clears and loadVictory runs.
				OnDestroyListener on_tiger_destroyed = new OnDestroyListener() {
					@Override public void onDestroy(Programmable p) {
						/* launch lock-on on the next */
						
						if (tiger1.enable && !tiger1.destroyed)
							hud.target(tiger1);
						else if (tiger2.enable && !tiger2.destroyed)
							hud.target(tiger2);
						else {
							hud.target(null);
							loadVictory();
						}
					}
				};
				tiger1.setOnDestroyListener(on_tiger_destroyed);
				tiger2.setOnDestroyListener(on_tiger_destroyed);
			}
		});
	}
	
	/**
	 * No scenery in this map blocks movement at any point.
	 */
	@Override
	public boolean checkCollision(float x, float y, float z) {
		return false;
	}

	/**
	 * Only the enemies can be shot here, and at most one per call, tiger1 first; the hit enemy's
	 * distance is returned, or −1 if none was hit.
	 */
	@Override
	public float checkAirTarget(float dtime) {
		if (tiger1.enable && tiger1.hasHit(player)) {
			tiger1.hit(dtime, true);
			return tiger1.distance;
		}
		else if (tiger2.enable && tiger2.hasHit(player)) {
			tiger2.hit(dtime, true);
			return tiger2.distance;
		}
		return -1.0f;
	}

	/**
	 * Only the first enabled truck whose sphere holds the bomb position takes the 200000 damage,
	 * so one bomb never hits two trucks; a burning truck still counts while it is enabled.
	 */
	@Override
	public boolean checkBombTarget(Bomb bomb) {
		if (truck1.enable && Utils.pointSphereIntersection(bomb.pos, truck1.x, truck1.y, truck1.z, truck1.radius)) {
			truck1.hit(100000.0f*2.0f, true);
			return true;
		}
		else if (truck2.enable && Utils.pointSphereIntersection(bomb.pos, truck2.x, truck2.y, truck2.z, truck2.radius)) {
			truck2.hit(100000.0f*2.0f, true);
			return true;
		}
		else if (truck3.enable && Utils.pointSphereIntersection(bomb.pos, truck3.x, truck3.y, truck3.z, truck3.radius)) {
			truck3.hit(100000.0f*2.0f, true);
			return true;
		}
		else if (truck4.enable && Utils.pointSphereIntersection(bomb.pos, truck4.x, truck4.y, truck4.z, truck4.radius)) {
			truck4.hit(100000.0f*2.0f, true);
			return true;
		}
		else if (truck5.enable && Utils.pointSphereIntersection(bomb.pos, truck5.x, truck5.y, truck5.z, truck5.radius)) {
			truck5.hit(100000.0f*2.0f, true);
			return true;
		}
		return false;
	}
	
	@Override
	public float findHeight(float x, float z) {
		// Ground height for any x, z comes from the heightmap alone.
		return heightmap.findHeight(x, z);
	}

	/* compute */

	@Override
	public void computeObjectsMovements(float dtime) {
		/* update the aircrafts */
		
		wing.computeMovement(dtime);
		// All entities update every frame in every phase, including the enemies before their
		// fight.
		tiger1.computeMovement(dtime);
		tiger2.computeMovement(dtime);

		/* update the vehicles */

		truck1.computeMovement(dtime);
		truck2.computeMovement(dtime);
		truck3.computeMovement(dtime);
		truck4.computeMovement(dtime);
		truck5.computeMovement(dtime);
	}

	@Override
	public void computeObjectsVisibilities(float dtime, Camera camera) {
		/* update the aircrafts */
		
		wing.computeVisibility(dtime, camera);
		// Same fixed order and entity set as the movement update.
		tiger1.computeVisibility(dtime, camera);
		tiger2.computeVisibility(dtime, camera);

		/* update the vehicles */

		truck1.computeVisibility(dtime, camera);
		truck2.computeVisibility(dtime, camera);
		truck3.computeVisibility(dtime, camera);
		truck4.computeVisibility(dtime, camera);
		truck5.computeVisibility(dtime, camera);
	}
	
	/**
	 * This map has no separate scenery to test for visibility.
	 */
	@Override
	public void computeSceneriesVisibilites(float dtime, Camera camera) {
	}

	/* drawing */

	@Override
	public void drawGround(GL11 gl) {
		/* draw the ground */

		gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
		// The four ground tiles are drawn without fog.
		gl.glDrawElements(GL11.GL_TRIANGLES, g00.size, GL11.GL_UNSIGNED_SHORT, g00.offset);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g01_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g01.size, GL11.GL_UNSIGNED_SHORT, g01.offset);

		gl.glBindTexture(GL11.GL_TEXTURE_2D, g10_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g10.size, GL11.GL_UNSIGNED_SHORT, g10.offset);

		gl.glBindTexture(GL11.GL_TEXTURE_2D, g11_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g11.size, GL11.GL_UNSIGNED_SHORT, g11.offset);
		
		/* draw the mountains */

		gl.glEnable(GL11.GL_FOG);
		// Fog is enabled only for the mountains and turned off right after, since GL state carries
		// over into later draws.
		gl.glBindTexture(GL11.GL_TEXTURE_2D, gm_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, gm.size, GL11.GL_UNSIGNED_SHORT, gm.offset);
		gl.glDisable(GL11.GL_FOG);
	}

	/**
	 * No separate scenery is drawn in this map.
	 */
	@Override
	public void drawScenery(GL11 gl, float dtime, Camera camera) {
	}
	
	@Override
	public void drawObjects(GL11 gl, float dtime, Camera camera) {
		/* draw the aircrafts */
		
		wing.draw(gl, dtime, camera);
		// Draw order matches the update order: aircraft, then trucks.
		tiger1.draw(gl, dtime, camera);
		tiger2.draw(gl, dtime, camera);

		/* draw the vehicles */

		truck1.draw(gl, dtime, camera);
		truck2.draw(gl, dtime, camera);
		truck3.draw(gl, dtime, camera);
		truck4.draw(gl, dtime, camera);
		truck5.draw(gl, dtime, camera);
	}
}
