/*
 * Runs one naval battle scene in which the player flies over a flat sea with coral ground meshes
 * while two three-ship fleets and six AI aircraft fight. The aircraft id passed in picks which
 * fleet the player protects and which aircraft models the enemy flies. The base scene calls
 * loadObjects and loadTextures first, because loadScenario builds ships and aircraft from the
 * meshes and textures they store. loadScenario then wires one shared destroy listener to every
 * unit, and that listener calls computeHud. computeHud is the single place that decides the HUD
 * target, defeat and victory, and collision, bomb and gunfire checks feed it through those destroy
 * events.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

/**
 * Every unit is held in its own field rather than a collection, so adding a ship or aircraft means
 * extending each per-frame method below by hand.
 */
public class SceneInstantNavalBattle extends SceneInstantAction {
	
	/**
	 * Ground meshes drawn by drawGround; g00 and gw each get their own texture, and gm is drawn
	 * with whatever texture is still bound.
	 */
	private Object g00, gm, gw;
	
	private int g00_texture, gw_texture;
	
	private Object bb_us, bb_jap;
	private Object dd_us, dd_jap;
	
	private int ship_texture;
	
	private int fighter_texture, bomber_texture;
	
	
	/**
	 * Fields without the _2 suffix use the bb_jap and dd_jap meshes, and fields with _2 use the US
	 * meshes; aircraft_id decides which group is friendly.
	 */
	private BattleShip bb1, bb1_2;
	private Destroyer dd1, dd1_2;
	private Destroyer dd2, dd2_2;
	/**
	 * Enemy aircraft: fighters chase the player and bombers attack the player's fleet, so the HUD
	 * never targets the fighters.
	 */
	private Aircraft fighter1, fighter2, fighter3;
	private Aircraft bomber1, bomber2, bomber3;

	private Object fighter_object, bomber_object;
	
	/**
	 * ac is kept by the superclass as aircraft_id, and both restart and the side checks below read
	 * it back.
	 */
	public SceneInstantNavalBattle(int ac) {
		super(ac);
	}
	
	@Override
	public void unloadTextures(GL11 gl) {
		// Releases the terrain, ship and aircraft textures that loadTextures created in this
		// scene.
		deleteTexture(gl, g00_texture);
		deleteTexture(gl, gw_texture);
		deleteTexture(gl, bomber_texture);
		deleteTexture(gl, ship_texture);
		deleteTexture(gl, fighter_texture);
		
	}

	@Override
	public void loadBgColor() {
		// The background is given the fog colour, so geometry fading out at the fog end merges
		// into the clear colour with no visible edge.
		fog_red = 200;
		fog_green = 186;
		fog_blue = 161;
		
		bg_red = fog_red;
		bg_green = fog_green;
		bg_blue = fog_blue;
		
		// Fog ramps from 150 to 250 units; beyond 250 the water is drawn at full fog colour.
		fog_start = 150.0f;
		fog_end = 250.0f;		
	}

	@Override
	public void loadObjects(Context c) {
		loadPlayerObject(c);
		
		g00 = loadObject(c, R.raw.coral00_obj);
		gm = loadObject(c, R.raw.coralm_obj);
		gw = loadObject(c, R.raw.coralw_obj);
		
		bb_us = loadObject(c, R.raw.battleship_us_obj);
		bb_jap = loadObject(c, R.raw.hiei_obj);
		
		dd_us = loadObject(c, R.raw.destroyer_us_obj);
		dd_jap = loadObject(c, R.raw.destroyer_jap_obj);
		
		// The same aircraft_id < 6 split appears in loadTextures, computeHud and loadScenario, and
		// all four must agree or meshes, textures and sides mismatch.
		if(aircraft_id < 6) {
			fighter_object = loadObject(c, R.raw.wildcat_obj);
			bomber_object = loadObject(c, R.raw.dauntless_obj);
		} else {
			fighter_object = loadObject(c, R.raw.zero_obj);
			bomber_object = loadObject(c, R.raw.kate_obj);
		}

		
	}

	@Override
	public void loadTextures(Context c, GL11 gl) {
		loadPlayerTexture(c, gl);
		
		g00_texture = loadTexture(c, gl, R.drawable.coral00);
		gw_texture = loadTexture(c, gl, R.drawable.watertile2);
		
		// One texture is shared by every ship hull, whichever fleet it belongs to.
		ship_texture = loadTexture(c, gl, R.drawable.yorktown);
		
		if(aircraft_id < 6) {
			fighter_texture = loadTexture(c, gl, R.drawable.wildcat);
			bomber_texture = loadTexture(c, gl, R.drawable.dauntless);
		} else {
			fighter_texture = loadTexture(c, gl, R.drawable.zero);
			bomber_texture = loadTexture(c, gl, R.drawable.kate);
		}
		
		
	}
	
	
	@Override
	public void loadSky(Context c, GL11 gl) {
		
		skylat1_texture = loadTexture(c, gl, R.drawable.sky9lat1);
		skylat2_texture = loadTexture(c, gl, R.drawable.sky9lat2);
		skytop_texture = loadTexture(c, gl, R.drawable.sky9top);
		
		
	}

	
	@Override
	public void loadNextMission() {
		// Continuing after this battle returns to the menu rather than to another mission.
		load(new SceneMenu());
	}
	
	@Override
	public void restart() {
		// Builds a new scene with the same aircraft id, so the player keeps their side and
		// aircraft.
		load(new SceneInstantNavalBattle(aircraft_id));
	}

	@Override
	public void skip() {
		// Skipping replays the title and, when it ends, respawns the enemy aircraft again.
		loadMission1();
	}

	@Override
	public void loadBoundaries(Context c, AABB boundaries) {
		boundaries.load(c, R.raw.coral_aabb);
	}

	
	/**
	 * Checks run in this order: defeat first, then enemy bombers, then enemy ships, and victory
	 * only when nothing is left to target. A ship counts as gone once it is disabled or burning,
	 * so a burning hull no longer counts as a target.
	 */
	public void computeHud() {
		hud.target(null);
		
		// With aircraft_id below 6 the player's fleet is bb1, dd1 and dd2; otherwise it is the _2
		// group.
		if(aircraft_id < 6) {
			if((!bb1.enable || bb1.burning)
					&&(!dd1.enable || dd1.burning)
					&&(!dd2.enable || dd2.burning)) {
				loadDefeat("Fleet Destroyed", player);
				return;
			}
		} else {
			if((!bb1_2.enable || bb1_2.burning)
					&&(!dd1_2.enable || dd1_2.burning)
					&&(!dd2_2.enable || dd2_2.burning)) {
				loadDefeat("Fleet Destroyed", player);
				return;
			}			
		}
		
		// Live bombers come before ships because they are the threat to the player's fleet.
		if(bomber1.enable && !bomber1.destroyed) {
			hud.target(bomber1);
			return;
		}
		
		if(bomber2.enable && !bomber2.destroyed) {
			hud.target(bomber2);
			return;
		}
		
		if(bomber3.enable && !bomber3.destroyed) {
			hud.target(bomber3);
			return;
		}
		
		// The enemy fleet is always the group opposite the one tested for defeat above.
		if(aircraft_id < 6) {
			if(bb1_2.enable && !bb1_2.burning) {
				hud.target(bb1_2);
				return;
			}
			
			if(dd1_2.enable && !dd1_2.burning) {
				hud.target(dd1_2);
				return;
			}
			
			if(dd2_2.enable && !dd2_2.burning) {
				hud.target(dd2_2);
				return;
			}
		} else {
			if(bb1.enable && !bb1.burning) {
				hud.target(bb1);
				return;
			}
			
			if(dd1.enable && !dd1.burning) {
				hud.target(dd1);
				return;
			}
			
			if(dd2.enable && !dd2.burning) {
				hud.target(dd2);
				return;
			}			
		}
		
	
		// Reaching this line means every bomber is destroyed or disabled and every enemy ship is
		// burning or disabled.
		hud.target(null);
		loadVictory();
		

	}
	
	
	/**
	 * Resets each fighter to its scenario transform before respawn, then recomputes the HUD so the
	 * target reflects the new state.
	 */
	public void respawnFighters() {
		fighter1.initTransf(ScenarioNavalBattle.scn_fighter1);
		fighter1.respawn();
		
		fighter2.initTransf(ScenarioNavalBattle.scn_fighter2);
		fighter2.respawn();
		
		fighter3.initTransf(ScenarioNavalBattle.scn_fighter3);
		fighter3.respawn();
		
		computeHud();
		
	}
	
	
	public void respawnBombers() {
		bomber1.initTransf(ScenarioNavalBattle.scn_bomber1);
		bomber1.respawn();
		
		bomber2.initTransf(ScenarioNavalBattle.scn_bomber2);
		bomber2.respawn();
		
		bomber3.initTransf(ScenarioNavalBattle.scn_bomber3);
		bomber3.respawn();
		
		computeHud();
	}

	@Override
	public int loadScenario(Context c) {
		// The player must exist before its transform is set from the scenario.
		initPlayer();
		
		player.initTransf(ScenarioNavalBattle.scn_player);
		
		// Starts in bomb mode, but loadMission1 at the end switches the HUD to gun mode.
		hud.initMode(Hud.MODE_BOMB);
		
		
		bb1 = new BattleShip(bb_jap, ship_texture, bullets_object, 
				shell_object, white_smoke, smoke_small, fire_texture, 4, 1);
		// Each ship gets its own AABB resource; the checkCollision and checkBombTarget methods
		// test against it.
		bb1.loadAABB(c, R.raw.hiei_aabb);
		bb1.initTransf(ScenarioNavalBattle.scn_bb1);
		bb1.respawn();
		
		bb1_2 = new BattleShip(bb_us, ship_texture, bullets_object, 
				shell_object, white_smoke, smoke_small, fire_texture, 4, 1);
		bb1_2.loadAABB(c, R.raw.battleship_aabb);
		bb1_2.initTransf(ScenarioNavalBattle.scn_bb1_2);
		bb1_2.respawn();
		
		dd1 = new Destroyer(dd_jap, ship_texture, bullets_object, smoke_small,
				fire_texture, 2, 1);
		dd1.loadAABB(c, R.raw.destroyer_aabb);
		dd1.initTransf(ScenarioNavalBattle.scn_dd1);
		dd1.respawn();
		
		dd2 = new Destroyer(dd_jap, ship_texture, bullets_object, smoke_small,
				fire_texture, 2, 1);
		dd2.loadAABB(c, R.raw.destroyer_aabb);
		dd2.initTransf(ScenarioNavalBattle.scn_dd2);
		dd2.respawn();
		
		dd1_2 = new Destroyer(dd_us, ship_texture, bullets_object, smoke_small,
				fire_texture, 2, 1);
		dd1_2.loadAABB(c, R.raw.destroyer_aabb);
		dd1_2.initTransf(ScenarioNavalBattle.scn_dd1_2);
		dd1_2.respawn();

		dd2_2 = new Destroyer(dd_us, ship_texture, bullets_object, smoke_small,
				fire_texture, 2, 1);
		dd2_2.loadAABB(c, R.raw.destroyer_aabb);
		dd2_2.initTransf(ScenarioNavalBattle.scn_dd2_2);
		dd2_2.respawn();
		
		// Enemy fighters
		
		
		fighter1 = new Aircraft(this, fighter_object, fighter_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
	
		fighter2 = new Aircraft(this, fighter_object, fighter_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);

		fighter3 = new Aircraft(this, fighter_object, fighter_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
		
		// Enemy bombers
		
		bomber1 = new Aircraft(this, bomber_object, bomber_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
		
		bomber2 = new Aircraft(this, bomber_object, bomber_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
		
		bomber3 = new Aircraft(this, bomber_object, bomber_texture,
				bullet_object, impact, impact_small,
				smoke, smoke_small, fire_texture, 0.05f);
		
		// setup AIs
		
		fighter1.loadAIDefault(new AIAirSuperiority());
		// Fighters always chase the player, whichever side the player is on.
		fighter1.target(player);
		
		fighter2.loadAIDefault(new AIAirSuperiority());
		fighter2.target(player);
		
		fighter3.loadAIDefault(new AIAirSuperiority());
		fighter3.target(player);
		
		// Bombers only get AI here; their targets depend on the side chosen below.
		bomber1.loadAIDefault(new AIDiveBomb());
		bomber2.loadAIDefault(new AIDiveBomb());
		bomber3.loadAIDefault(new AIDiveBomb());

		// Each bomber is paired with one ship of the player's fleet, while the enemy fleet's ships
		// target the player directly.
		if(aircraft_id < 6) {
			bomber1.target(bb1);
			bomber2.target(dd1);
			bomber3.target(dd2);
			
			bb1_2.target(player);
			dd1_2.target(player);
			dd2_2.target(player);
		} else {
			bomber1.target(bb1_2);
			bomber2.target(dd1_2);
			bomber3.target(dd2_2);
			
			bb1.target(player);
			dd1.target(player);
			dd2.target(player);		
		}
		
		// Events
		
		OnDestroyListener on_target_destroyed = new OnDestroyListener() {

			@Override
			public void onDestroy(Programmable caller) {
				computeHud();
			}
		};
		
		// One listener instance serves all twelve units, because every loss can change the target,
		// defeat or victory.
		bb1.setOnDestroyListener(on_target_destroyed);
		dd1.setOnDestroyListener(on_target_destroyed);
		dd2.setOnDestroyListener(on_target_destroyed);
		bb1_2.setOnDestroyListener(on_target_destroyed);
		dd1_2.setOnDestroyListener(on_target_destroyed);
		dd2_2.setOnDestroyListener(on_target_destroyed);
		
		fighter1.setOnDestroyListener(on_target_destroyed);
		fighter2.setOnDestroyListener(on_target_destroyed);
		fighter3.setOnDestroyListener(on_target_destroyed);
		bomber1.setOnDestroyListener(on_target_destroyed);
		bomber2.setOnDestroyListener(on_target_destroyed);
		bomber3.setOnDestroyListener(on_target_destroyed);
		
		
		// Fighters alone get end listeners, so when one ends it is put back at its start transform
		// and respawned. Bombers are not recycled this way, which lets victory be reached.
		OnEndListener on_fighter1_ended = new OnEndListener() {

			@Override
			public void onEnd(Programmable caller) {
				fighter1.initTransf(ScenarioNavalBattle.scn_fighter1);
				fighter1.respawn();
			}
			
		};
		
		fighter1.setOnEndListener(on_fighter1_ended);

		OnEndListener on_fighter2_ended = new OnEndListener() {

			@Override
			public void onEnd(Programmable caller) {
				fighter2.initTransf(ScenarioNavalBattle.scn_fighter2);
				fighter2.respawn();
			}
			
		};
		
		fighter2.setOnEndListener(on_fighter2_ended);
		
		OnEndListener on_fighter3_ended = new OnEndListener() {

			@Override
			public void onEnd(Programmable caller) {
				fighter3.initTransf(ScenarioNavalBattle.scn_fighter3);
				fighter3.respawn();
			}
			
		};
		
		fighter3.setOnEndListener(on_fighter3_ended);
		
		// Units are built before the title starts, but the aircraft only spawn when the title
		// effect ends.
		loadMission1();
		
		return 13;
	}
	

	/**
	 * Sets up the opening title and the engine sound, and defers spawning the enemy aircraft until
	 * the title finishes.
	 */
	public void loadMission1() {
		hud.setModeGun();
		hud.target(null);
		
		
		effect = effect_title;
		effect.trigger_reset();
		
		// Each line is centred as width/2 minus half its scaled length. For example, with width
		// 800, fw 1 and a length of 12, x = 400 - 6 = 394. The three lines sit fh*60 above, on and
		// below the vertical centre.
		effect_title.start(true, 250,
				"NAVAL BATTLE",
				width/2-fw*text.getLength("NAVAL BATTLE")/2,
				height/2-fh*text.getHeight()/2-fh*60,
				"Destroy the enemy fleet", 
				width/2-fw*text.getLength("Destroy the enemy fleet")/2, 
				height/2-fh*text.getHeight()/2, 
				"Protect your fleet", 
				width/2-fw*text.getLength("Protect your fleet")/2, 
				height/2-fh*text.getHeight()/2+fh*60, 
				false);

		// The listener is attached after start, on the same effect object, and it spawns both
		// fighters and bombers at once.
		effect.setOnEndListener(new OnEndListener() {

			@Override
			public void onEnd(Programmable caller) {
				respawnFighters();
				respawnBombers();
			}
			
		});
		
		SoundServer.getSoundServer().startEngine(0.50f);
	}




	@Override
	public boolean checkCollision(float x, float y, float z) {
		// Each ship gets a cheap sphere test of radius 4 first, and the AABB test runs only when
		// the point is inside the sphere. The first ship hit returns true.
		if(Utils.pointSphereIntersection(x, y, z, bb1.x, bb1.y, bb1.z, 4.0f)
				&& bb1.aabb.pointIntersection(x, y, z))
			return true;
		
		if(Utils.pointSphereIntersection(x, y, z, dd1.x, dd1.y, dd1.z, 4.0f)
				&& dd1.aabb.pointIntersection(x, y, z))
			return true;
		
		if(Utils.pointSphereIntersection(x, y, z, dd2.x, dd2.y, dd2.z, 4.0f)
				&& dd2.aabb.pointIntersection(x, y, z))
			return true;
		
		if(Utils.pointSphereIntersection(x, y, z, bb1_2.x, bb1_2.y, bb1_2.z, 4.0f)
				&& bb1_2.aabb.pointIntersection(x, y, z))
			return true;
		
		if(Utils.pointSphereIntersection(x, y, z, dd1_2.x, dd1_2.y, dd1_2.z, 4.0f)
				&& dd1_2.aabb.pointIntersection(x, y, z))
			return true;
		
		if(Utils.pointSphereIntersection(x, y, z, dd2_2.x, dd2_2.y, dd2_2.z, 4.0f)
				&& dd2_2.aabb.pointIntersection(x, y, z))
			return true;
	
		return false;
	}


	@Override
	public float checkAirTarget(float dtime) {
		// Returns -1 when no aircraft is hit. Otherwise it damages only the first enabled aircraft
		// in fighter-then-bomber order that the player hits, and returns that aircraft's distance.
		float dist = -1;
		
		if(fighter1.enable) {
			if(fighter1.hasHit(player)) {
				fighter1.hit(dtime, true);
				dist = fighter1.distance;
				return dist;
			}	
		}
		
		if(fighter2.enable) {
			if(fighter2.hasHit(player)) {
				fighter2.hit(dtime, true);
				dist = fighter2.distance;
				return dist;
			}	
		}
		
		if(fighter3.enable) {
			if(fighter3.hasHit(player)) {
				fighter3.hit(dtime, true);
				dist = fighter3.distance;
				return dist;
			}	
		}
		
		if(bomber1.enable) {
			if(bomber1.hasHit(player)) {
				bomber1.hit(dtime, true);
				dist = bomber1.distance;
				return dist;
			}			
		}
		
		if(bomber2.enable) {
			if(bomber2.hasHit(player)) {
				bomber2.hit(dtime, true);
				dist = bomber2.distance;
				return dist;
			}			
		}
		
		if(bomber3.enable) {
			if(bomber3.hasHit(player)) {
				bomber3.hit(dtime, true);
				dist = bomber3.distance;
				return dist;
			}			
		}
		
		return dist;
	}


	@Override
	public boolean checkBombTarget(Bomb bomb) {
		// Any enabled ship can be hit, friendly ones included. An inactive bomb still returns true
		// on contact, reporting the collision without applying the 200000 damage.
		if(bb1.enable) {
			if(bb1.aabb.pointIntersection(bomb.pos)) {
				if(bomb.active)
					bb1.hit(200000, true);
				return true;
			}
		}
		
		if(dd1.enable) {
			if(dd1.aabb.pointIntersection(bomb.pos)) {
				if(bomb.active)
					dd1.hit(200000, true);
				return true;
			}
		}
		
		if(dd2.enable) {
			if(dd2.aabb.pointIntersection(bomb.pos)) {
				if(bomb.active)
					dd2.hit(200000, true);
				return true;
			}
		}
		
		if(bb1_2.enable) {
			if(bb1_2.aabb.pointIntersection(bomb.pos)) {
				if(bomb.active)
					bb1_2.hit(200000, true);
				return true;
			}
		}
		
		if(dd1_2.enable) {
			if(dd1_2.aabb.pointIntersection(bomb.pos)) {
				if(bomb.active)
					dd1_2.hit(200000, true);
				return true;
			}
		}

		if(dd2_2.enable) {
			if(dd2_2.aabb.pointIntersection(bomb.pos)) {
				if(bomb.active)
					dd2_2.hit(200000, true);
				return true;
			}
		}
		
		return false;
	}


	@Override
	public float findHeight(float x, float z) {
		// The sea is flat, so height is 0 at every x and z.
		return 0.0f;
	}


	@Override
	public void computeObjectsMovements(float dtime) {
		// Ships, then fighters, then bombers are advanced by the same dtime each frame.
		bb1.computeMovement(dtime);
		dd1.computeMovement(dtime);
		dd2.computeMovement(dtime);
		
		bb1_2.computeMovement(dtime);
		dd1_2.computeMovement(dtime);
		dd2_2.computeMovement(dtime);
		
		fighter1.computeMovement(dtime);
		fighter2.computeMovement(dtime);
		fighter3.computeMovement(dtime);
		
		bomber1.computeMovement(dtime);
		bomber2.computeMovement(dtime);
		bomber3.computeMovement(dtime);
	}


	@Override
	public void computeObjectsVisibilities(float dtime, Camera camera) {
		// Each unit's visibility is computed against the camera each frame, in the same order as
		// movement and drawing.
		bb1.computeVisibility(dtime, camera);
		dd1.computeVisibility(dtime, camera);
		dd2.computeVisibility(dtime, camera);
		
		bb1_2.computeVisibility(dtime, camera);
		dd1_2.computeVisibility(dtime, camera);
		dd2_2.computeVisibility(dtime, camera);
		
		fighter1.computeVisibility(dtime, camera);
		fighter2.computeVisibility(dtime, camera);
		fighter3.computeVisibility(dtime, camera);
		
		bomber1.computeVisibility(dtime, camera);
		bomber2.computeVisibility(dtime, camera);
		bomber3.computeVisibility(dtime, camera);
	}


	@Override
	public void computeSceneriesVisibilites(float dtime, Camera camera) {
		
	}


	@Override
	public void drawGround(GL11 gl) {

		// Fog is enabled only for the water, so the coral meshes drawn after it stay unfogged.
		gl.glEnable(GL11.GL_FOG);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, gw_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES,
				gw.size,
				GL11.GL_UNSIGNED_SHORT,
				gw.offset);
	
		gl.glDisable(GL11.GL_FOG);

		// No texture is bound before this draw, so gm reuses the water texture still bound from
		// the call above.
		gl.glDrawElements(GL11.GL_TRIANGLES,
				gm.size,
				GL11.GL_UNSIGNED_SHORT,
				gm.offset);

		gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES,
				g00.size,
				GL11.GL_UNSIGNED_SHORT,
				g00.offset);
		
		
	}


	@Override
	public void drawScenery(GL11 gl, float dtime, Camera camera) {
		
	}


	@Override
	public void drawObjects(GL11 gl, float dtime, Camera camera) {
		
		// All hulls and aircraft are drawn first, and the AA guns of every ship are drawn after
		// them in a second pass.
		bb1.draw(gl, dtime, camera);
		dd1.draw(gl, dtime, camera);
		dd2.draw(gl, dtime, camera);
		
		bb1_2.draw(gl, dtime, camera);
		dd1_2.draw(gl, dtime, camera);
		dd2_2.draw(gl, dtime, camera);
		
		fighter1.draw(gl, dtime, camera);
		fighter2.draw(gl, dtime, camera);
		fighter3.draw(gl, dtime, camera);

		bomber1.draw(gl, dtime, camera);
		bomber2.draw(gl, dtime, camera);
		bomber3.draw(gl, dtime, camera);

		bb1.drawAAGuns(gl, dtime, camera);
		dd1.drawAAGuns(gl, dtime, camera);
		dd2.drawAAGuns(gl, dtime, camera);
		
		bb1_2.drawAAGuns(gl, dtime, camera);
		dd1_2.drawAAGuns(gl, dtime, camera);
		dd2_2.drawAAGuns(gl, dtime, camera);
		
	}

	
}
