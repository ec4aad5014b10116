/*
 * Builds and runs a bombing mission over an island. The map is made of a water mesh, a second base
 * mesh and a 3x3 grid of terrain tiles, with a height map and boundary boxes. loadObjects and
 * loadTextures must run before loadScenario, because loadScenario passes the loaded meshes and
 * texture names into the constructors of one battleship, two destroyers, three barges, tanks,
 * anti-aircraft cannons and three enemy fighters. loadScenario then calls loadMission1, which
 * shows the title, gives every target a shared destroy listener and picks the first HUD target.
 * When every listed target is disabled or burning, computeHud calls loadVictory. Each frame the
 * overrides advance, cull, hit-test and draw the same fixed set of objects.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class SceneInstantBombing extends SceneInstantAction {
	
	/**
	 * aircraft_id picks the mesh sets in loadObjects, loadTextures and loadScenario: values below
	 * 6 take one set and all others take the second set.
	 */
	public SceneInstantBombing(int aircraft) {
		super(aircraft);
	}
	
	/**
	 * Terrain is a 3x3 grid of tiles named by column and row, plus gw (water) and gm. Each tile
	 * keeps a mesh and the GL texture name that drawGround binds before drawing it.
	 */
	private Object g00;
	private int g00_texture;
	private Object g10;
	private int g10_texture;
	private Object g20;
	private int g20_texture;
	private Object g01;
	private int g01_texture;
	private Object g11;
	private int g11_texture;
	private Object g21;
	private int g21_texture;
	private Object g02;
	private int g02_texture;
	private Object g12;
	private int g12_texture;
	private Object g22;
	private int g22_texture;
	private Object gw;
	private int gw_texture;
	private Object gm;
	private int gm_texture;
	private Object coastal_object;
	private Scenery coastal;
	private int scenery_texture;
	
	private Object barge_object;
	private Object bb_object;
	private Object dd_object;
	/**
	 * One texture name is shared by the battleship, the destroyers and the barges.
	 */
	private int ship_texture;
	private BattleShip bb1;
	private Destroyer dd1;
	private Destroyer dd2;
	private SimpleShipBarge barge1;
	private SimpleShipBarge barge2;
	private SimpleShipBarge barge3;
	
	private Object tank_object;
	private Object tank_burned_object;
	private Object cannon_object;
	private Object cannon_burned_object;
	private Vehicle tank1;
	private Vehicle tank2;
	private Vehicle tank3;	
	private VehicleAA etank1;	
	private VehicleAA etank2;
	private VehicleAA etank3;
	private VehicleAA cannon1;	
	private VehicleAA cannon2;
	private VehicleAA cannon3;
	
	private Object fighter_object;
	private int fighter_texture;
	private Aircraft fighter1;
	private Aircraft fighter2;
	private Aircraft fighter3;
	
	/**
	 * The height map is loaded in loadObjects, and findHeight answers from it.
	 */
	private HeightMap heightmap = new HeightMap();
	
	/**
	 * This deletes the fourteen texture names set in loadTextures. The player and sky textures are
	 * not touched here.
	 */
	@Override
	public void unloadTextures(GL11 gl) {
		deleteTexture(gl, g00_texture);
		deleteTexture(gl, g10_texture);
		deleteTexture(gl, g20_texture);
		deleteTexture(gl, g01_texture);
		deleteTexture(gl, g11_texture);
		deleteTexture(gl, g21_texture);
		deleteTexture(gl, g02_texture);
		deleteTexture(gl, g12_texture);
		deleteTexture(gl, g22_texture);
		deleteTexture(gl, gw_texture);
		deleteTexture(gl, gm_texture);
		deleteTexture(gl, scenery_texture);
		deleteTexture(gl, ship_texture);
		deleteTexture(gl, fighter_texture);
	}
	
	@Override
	public void loadBgColor() {
		// The fog colour equals the clear colour, so geometry fades into the background instead of
		// into a visible band.
		fog_red   = 95;
		fog_green = 125;
		fog_blue  = 163;
		bg_red    = 95;
		bg_green  = 125;
		bg_blue   = 163;
		
		// Fog covers a 50-unit band from distance 200 to 250, in scene units.
		fog_start = 200;
		fog_end   = 250;
	}	

	@Override
	public void loadObjects(Context context) {
		// The model choice must match loadTextures and loadScenario. For example, the battleship's
		// AABB file there is picked with the same aircraft_id < 6 test used here.
		loadPlayerObject(context);
		
		barge_object        = loadObject(context, R.raw.barge_obj);
		tank_object         = loadObject(context, R.raw.tank_obj);
		tank_burned_object  = loadObject(context, R.raw.tank_burned_obj);
		cannon_object        = loadObject(context, R.raw.cannon_obj);
		cannon_burned_object = loadObject(context, R.raw.cannon_burned_obj);		
		coastal_object = loadObject(context, R.raw.coastal_obj);
		
		if (aircraft_id < 6) {
			fighter_object = loadObject(context, R.raw.wildcat_obj);
			dd_object     = loadObject(context, R.raw.destroyer_us_obj);
			bb_object     = loadObject(context, R.raw.battleship_us_obj);
		} else {
			fighter_object = loadObject(context, R.raw.zero_obj);
			dd_object     = loadObject(context, R.raw.destroyer_jap_obj);
			bb_object     = loadObject(context, R.raw.hiei_obj);
		}
		
		g00 = loadObject(context, R.raw.tarawa00_obj);
		g10 = loadObject(context, R.raw.tarawa10_obj);
		g20 = loadObject(context, R.raw.tarawa20_obj);
		g01 = loadObject(context, R.raw.tarawa01_obj);
		g11 = loadObject(context, R.raw.tarawa11_obj);
		g21 = loadObject(context, R.raw.tarawa21_obj);
		g02 = loadObject(context, R.raw.tarawa02_obj);
		g12 = loadObject(context, R.raw.tarawa12_obj);
		g22 = loadObject(context, R.raw.tarawa22_obj);
		gw  = loadObject(context, R.raw.tarawaw_obj);
		gm  = loadObject(context, R.raw.tarawam_obj);
		
		// The two numeric arguments are passed straight to HeightMap.load.
		heightmap.load(context, R.raw.tarawa_hgm, 32, 88);
	}
	
	@Override
	public void loadTextures(Context context, GL11 gl) {
		loadPlayerTexture(context, gl);
		
		g00_texture = loadTexture(context, gl, R.drawable.tarawa00);
		g10_texture = loadTexture(context, gl, R.drawable.tarawa10);
		g20_texture = loadTexture(context, gl, R.drawable.tarawa20);
		g01_texture = loadTexture(context, gl, R.drawable.tarawa01);
		g11_texture = loadTexture(context, gl, R.drawable.tarawa11);
		g21_texture = loadTexture(context, gl, R.drawable.tarawa21);
		g02_texture = loadTexture(context, gl, R.drawable.tarawa02);
		g12_texture = loadTexture(context, gl, R.drawable.tarawa12);
		g22_texture = loadTexture(context, gl, R.drawable.tarawa22);
		gw_texture  = loadTexture(context, gl, R.drawable.tarawaw);
		gm_texture  = loadTexture(context, gl, R.drawable.tarawam);
		
		scenery_texture = loadTexture(context, gl, R.drawable.corregidor_scenery);
		ship_texture = loadTexture(context, gl, R.drawable.yorktown);
		
		if (aircraft_id < 6) {
			fighter_texture = loadTexture(context, gl, R.drawable.wildcat);
		} else {
			fighter_texture = loadTexture(context, gl, R.drawable.zero);
		}
	}
	
	@Override
	public void loadSky(Context context, GL11 gl) {
		skylat1_texture = loadTexture(context, gl, R.drawable.sky2lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky2lat2);
		skytop_texture  = loadTexture(context, gl, R.drawable.sky2top);
	}
		
	@Override
	public void loadNextMission() {
		// After this mission ends, control returns to the menu scene.
		load(new SceneMenu());
	}
	
	@Override
	public void restart() {
		// A fresh scene with the same aircraft_id rebuilds every object from scratch.
		load(new SceneInstantBombing(aircraft_id));
	}
	
	@Override
	public void skip() {
		// This only restarts the mission part: the title, the fighter respawns, the listeners and
		// the HUD target. Ships and ground units keep their current state.
		loadMission1();
	}
	
	@Override
	public void loadBoundaries(Context context, AABB boundaries) {
		boundaries.load(context, R.raw.tarawa_aabb);
	}

	@Override
	public int loadScenario(Context context) {
		initPlayer();
		player.initTransf(ScenarioBombing.scn_player);
	
		fighter1 = new Aircraft(this, fighter_object, fighter_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		fighter2 = new Aircraft(this, fighter_object, fighter_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		fighter3 = new Aircraft(this, fighter_object, fighter_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
		
		// The argument 4 for the battleship and 2 for the destroyers are passed unchanged to their
		// constructors.
		bb1 = new BattleShip(bb_object, ship_texture, bullets_object, shell_object, white_smoke, smoke_small, fire_texture, 4, 0.05f);
		// The AABB file follows the same aircraft_id split that chose bb_object in loadObjects, so
		// the box matches the drawn hull.
		if (aircraft_id < 6) {
			bb1.loadAABB(context, R.raw.battleship_aabb);
		} else {
			bb1.loadAABB(context, R.raw.hiei_aabb);
		}
		bb1.initTransf(ScenarioBombing.scn_bb1);
		// For each ship the pattern is initTransf, then respawn, then target(player). The three
		// fighters are set up later in loadMission1, because skip has to reposition them again.
		bb1.respawn();
		bb1.target(player);
		
		dd1 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 2, 0.05f);
		dd1.loadAABB(context, R.raw.destroyer_aabb);		
		dd1.initTransf(ScenarioBombing.scn_dd1);
		dd1.respawn();
		dd1.target(player);
		
		dd2 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 2, 0.05f);
		dd2.loadAABB(context, R.raw.destroyer_aabb);		
		dd2.initTransf(ScenarioBombing.scn_dd2);
		dd2.respawn();
		dd2.target(player);
		
		barge1 = new SimpleShipBarge(barge_object, ship_texture);
		barge1.initTransf(ScenarioBombing.scn_barge1);
		barge1.respawn();
		barge2 = new SimpleShipBarge(barge_object, ship_texture);
		barge2.initTransf(ScenarioBombing.scn_barge2);
		barge2.respawn();
		barge3 = new SimpleShipBarge(barge_object, ship_texture);
		barge3.initTransf(ScenarioBombing.scn_barge3);
		barge3.respawn();
		
		tank1 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank2 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);
		tank3 = new Vehicle(this, tank_object, tank_burned_object, scenery_texture, shell_object, fire_texture);		
		
		etank1 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		etank2 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);
		etank3 = new VehicleAA(tank_object, tank_burned_object, scenery_texture, bullets_object, fire_texture);		
		
		// Cannons reuse the VehicleAA class with the cannon meshes. Only the models differ from
		// the enemy tanks.
		cannon1 = new VehicleAA(cannon_object, cannon_burned_object, scenery_texture, bullets_object, fire_texture);
		cannon2 = new VehicleAA(cannon_object, cannon_burned_object, scenery_texture, bullets_object, fire_texture);
		cannon3 = new VehicleAA(cannon_object, cannon_burned_object, scenery_texture, bullets_object, fire_texture);
		
		cannon1.initTransf(ScenarioBombing.scn_cannon1);
		cannon2.initTransf(ScenarioBombing.scn_cannon2);
		cannon3.initTransf(ScenarioBombing.scn_cannon3);
		cannon1.target(player);
		cannon2.target(player);
		cannon3.target(player);
		cannon1.respawn();
		cannon2.respawn();
		cannon3.respawn();
		
		etank1.initTransf(ScenarioBombing.scn_etank1);
		etank2.initTransf(ScenarioBombing.scn_etank2);
		etank3.initTransf(ScenarioBombing.scn_etank3);
		etank1.target(player);
		etank2.target(player);
		etank3.target(player);		
		etank1.respawn();
		etank2.respawn();	
		etank3.respawn();
		
		coastal = new Scenery(coastal_object, 1.0f);
		coastal.initTransf(ScenarioBombing.scn_coastal1);
		coastal.respawn();
		
		// MODE_BOMB is set here, and loadMission1 later switches the HUD further with setModeAlt.
		hud.initMode(Hud.MODE_BOMB);
		
		loadMission1();
		return(15);
	}
	
	/**
	 * Picks one HUD target in fixed priority order: battleship, destroyers, cannons, enemy tanks,
	 * barges. Armed targets are skipped while burning, but barges are checked only for enable. For
	 * example, if bb1 is burning and dd1 is disabled, dd2 is chosen if it is enabled and not
	 * burning. tank1 to tank3 are never checked. When no candidate remains, the target is cleared
	 * and the mission is won.
	 */
	public void computeHud() {
		if (bb1.enable    && !bb1.burning)     { hud.target(bb1);    }
		else if (dd1.enable    && !dd1.burning)     { hud.target(dd1);    }
		else if (dd2.enable    && !dd2.burning)     { hud.target(dd2);    }
		else if (cannon1.enable && !cannon1.burning) { hud.target(cannon1);    }
		else if (cannon2.enable && !cannon2.burning) { hud.target(cannon2);    }
		else if (cannon3.enable && !cannon3.burning) { hud.target(cannon3);    }
		else if (etank1.enable  && !etank1.burning)  { hud.target(etank1);   }
		else if (etank2.enable  && !etank2.burning)  { hud.target(etank2);   }
		else if (etank3.enable  && !etank3.burning)  { hud.target(etank3);   }
		else if (barge1.enable) { hud.target(barge1);  }
		else if (barge2.enable) { hud.target(barge2);  }
		else if (barge3.enable) { hud.target(barge3);  }
		else {
			hud.target(null);
			loadVictory();
		}
	}
	
	public void loadMission1() {
		show_skip = false;
		show_player = true;
		camera = camera_player;
		effect = effect_title;
		effect.trigger_reset();
		// Each line is centred by subtracting half its width (fw times its text length) from
		// width/2. The first and third lines sit fh*60 above and below the vertically centred
		// middle line.
		effect_title.start(true, 200,
				"BOMBING RUN", width/2 - fw*text.getLength("BOMBING RUN") / 2, height/2 - fh*text.getHeight()/2 - fh*60,
				"Bomb the designated", width/2 - fw*text.getLength("Bomb the designated") / 2, height/2 - fh*text.getHeight()/2,
				"targets", width/2 - fw*text.getLength("targets") / 2, height/2 - fh*text.getHeight()/2 + fh*60,
				false);
		
		// Each fighter is repositioned, given a fresh AI, aimed at the player and respawned.
		// Because of this, skip and the first start leave them in the same state.
		fighter1.initTransf(ScenarioBombing.scn_fighter1);
		fighter1.loadAIDefault(new AIAirSuperiority());
		fighter1.target(player);
		fighter1.respawn();
		
		fighter2.initTransf(ScenarioBombing.scn_fighter2);
		fighter2.loadAIDefault(new AIAirSuperiority());
		fighter2.target(player);
		fighter2.respawn();
		
		fighter3.initTransf(ScenarioBombing.scn_fighter3);
		fighter3.loadAIDefault(new AIAirSuperiority());
		fighter3.target(player);
		fighter3.respawn();
		
		// A fighter that ends is respawned at once, so enemy fighters keep coming for as long as
		// the mission lasts.
		fighter1.setOnEndListener(new OnEndListener() {
			@Override
			public void onEnd(Programmable object) {
				fighter1.respawn();
			}
		});
		fighter2.setOnEndListener(new OnEndListener() {
			@Override
			public void onEnd(Programmable object) {
				fighter2.respawn();
			}
		});
		fighter3.setOnEndListener(new OnEndListener() {
			@Override
			public void onEnd(Programmable object) {
				fighter3.respawn();
			}
		});
		
		hud.setModeAlt();
		
		// All fifteen targets share one listener, so every destruction re-runs computeHud. That
		// call moves the HUD to the next target or ends the mission in victory.
		OnDestroyListener on_target_destroyed = new OnDestroyListener() {	
			@Override
			public void onDestroy(Programmable object) {
				computeHud();
			}
		};	
		tank1.setOnDestroyListener(on_target_destroyed);
		tank2.setOnDestroyListener(on_target_destroyed);
		tank3.setOnDestroyListener(on_target_destroyed);		
		etank1.setOnDestroyListener(on_target_destroyed);
		etank2.setOnDestroyListener(on_target_destroyed);
		etank3.setOnDestroyListener(on_target_destroyed);		
		cannon1.setOnDestroyListener(on_target_destroyed);
		cannon2.setOnDestroyListener(on_target_destroyed);
		cannon3.setOnDestroyListener(on_target_destroyed);
		barge1.setOnDestroyListener(on_target_destroyed);
		barge2.setOnDestroyListener(on_target_destroyed);
		barge3.setOnDestroyListener(on_target_destroyed);		
		bb1.setOnDestroyListener(on_target_destroyed);	
		dd1.setOnDestroyListener(on_target_destroyed);	
		dd2.setOnDestroyListener(on_target_destroyed);
		
		// The initial call selects the first target before any destruction happens.
		computeHud();
		
		SoundServer.getSoundServer().startEngine(1.0f / 2.0f);
	}
	
	@Override
	public boolean checkCollision(float px, float py, float pz) {
		// A cheap sphere test (radius 4 around the ship's origin) runs first, and the AABB test
		// runs only for points inside it. Only the three large ships block the point.
		if (Utils.pointSphereIntersection(px, py, pz, bb1.x, bb1.y, bb1.z, 4)) {
			if (bb1.aabb.pointIntersection(px, py, pz)) return true;
		}
		
		if (Utils.pointSphereIntersection(px, py, pz, dd1.x, dd1.y, dd1.z, 4)) {
			if (dd1.aabb.pointIntersection(px, py, pz)) return true;
		}
		
		if (Utils.pointSphereIntersection(px, py, pz, dd2.x, dd2.y, dd2.z, 4)) {
			if (dd2.aabb.pointIntersection(px, py, pz)) return true;
		}
		
		return(false);
	}
	
	@Override
	public float checkAirTarget(float dtime) {
		float result = -1.0f;
		
		if (fighter1.enable && fighter1.hasHit(player)) {
			fighter1.hit(dtime, true);
			result = fighter1.distance;
		} else if (fighter2.enable && fighter2.hasHit(player)) {
			fighter2.hit(dtime, true);
			result = fighter2.distance;
		} else if (fighter3.enable && fighter3.hasHit(player)) {
			fighter3.hit(dtime, true);
			result = fighter3.distance;
		}
		
		return(result);
	}
	
	@Override
	public boolean checkBombTarget(Bomb bomb) {
		// The first matching target wins, so one bomb damages at most one object. Ground units and
		// barges are tested with a sphere of their own radius, and ships with their AABB.
		boolean result = false;
		if (cannon1.enable && Utils.pointSphereIntersection(bomb.pos,
				cannon1.x, cannon1.y, cannon1.z, cannon1.radius)) {
			cannon1.hit(200000.0f, true);
			result = true;
		} else if (cannon2.enable && Utils.pointSphereIntersection(bomb.pos,
				cannon2.x, cannon2.y, cannon2.z, cannon2.radius)) {
			cannon2.hit(200000.0f, true);
			result = true;
		} else if (cannon3.enable && Utils.pointSphereIntersection(bomb.pos,
				cannon3.x, cannon3.y, cannon3.z, cannon3.radius)) {
			cannon3.hit(200000.0f, true);
			result = true;
		} else if (etank1.enable && Utils.pointSphereIntersection(bomb.pos,
				etank1.x, etank1.y, etank1.z, etank1.radius)){
			etank1.hit(200000.0f, true);
			result = true;
		} else if (etank2.enable && Utils.pointSphereIntersection(bomb.pos,
				etank2.x, etank2.y, etank2.z, etank2.radius)){
			etank2.hit(200000.0f, true);
			result = true;
		} else if (etank3.enable && Utils.pointSphereIntersection(bomb.pos,
				etank3.x, etank3.y, etank3.z, etank3.radius)) {
			etank3.hit(200000.0f, true);
			result = true;
		} else if (barge1.enable && Utils.pointSphereIntersection(bomb.pos,
				barge1.x, barge1.y, barge1.z, barge1.radius)) {
			barge1.hit(200000.0f, true);
			result = true;
		} else if (barge2.enable && Utils.pointSphereIntersection(bomb.pos,
				barge2.x, barge2.y, barge2.z, barge2.radius)) {
			barge2.hit(200000.0f, true);
			result = true;
		} else if (barge3.enable && Utils.pointSphereIntersection(bomb.pos,
				barge3.x, barge3.y, barge3.z, barge3.radius)) {
			barge3.hit(200000.0f, true);
			result = true;
		} else if (bb1.enable  && bb1.aabb.pointIntersection(bomb.pos)) {
			// For ships, the hit is reported even when the bomb is not active, but damage is
			// applied only if bomb.active is set.
			if (bomb.active) bb1.hit(200000.0f, true);
			result = true;
		} else if (dd1.enable  && dd1.aabb.pointIntersection(bomb.pos)) {
			if (bomb.active) dd1.hit(200000.0f, true);
			result = true;
		} else if (dd2.enable && dd2.aabb.pointIntersection(bomb.pos)) {
			if (bomb.active) dd2.hit(200000.0f, true);
			result = true;
		}
		
		return(result);
	}
	
	@Override
	public float findHeight(float x, float z) {
		// Ground height at (x, z) comes straight from the loaded height map.
		return(heightmap.findHeight(x, z));
	}
	
	@Override
	public void computeObjectsMovements(float dtime) {
		// Every object in the scene, including the coastal scenery, is advanced by the same dtime.
		fighter1.computeMovement(dtime);
		fighter2.computeMovement(dtime);
		fighter3.computeMovement(dtime);
		bb1.computeMovement(dtime);
		dd1.computeMovement(dtime);
		dd2.computeMovement(dtime);
		barge1.computeMovement(dtime);
		barge2.computeMovement(dtime);
		barge3.computeMovement(dtime);
		tank1.computeMovement(dtime);
		tank2.computeMovement(dtime);
		tank3.computeMovement(dtime);	
		etank1.computeMovement(dtime);
		etank2.computeMovement(dtime);
		etank3.computeMovement(dtime);
		cannon1.computeMovement(dtime);
		cannon2.computeMovement(dtime);
		cannon3.computeMovement(dtime);
		coastal.computeMovement(dtime);
	}
	
	@Override
	public void computeObjectsVisibilities(float dtime, Camera camera) {
		// The three ships are culled in computeSceneriesVisibilites instead of here.
		fighter1.computeVisibility(dtime, camera);
		fighter2.computeVisibility(dtime, camera);
		fighter3.computeVisibility(dtime, camera);
		barge1.computeVisibility(dtime, camera);
		barge2.computeVisibility(dtime, camera);
		barge3.computeVisibility(dtime, camera);
		tank1.computeVisibility(dtime, camera);
		tank2.computeVisibility(dtime, camera);
		tank3.computeVisibility(dtime, camera);		
		etank1.computeVisibility(dtime, camera);
		etank2.computeVisibility(dtime, camera);
		etank3.computeVisibility(dtime, camera);
		cannon1.computeVisibility(dtime, camera);
		cannon2.computeVisibility(dtime, camera);
		cannon3.computeVisibility(dtime, camera);
		coastal.computeVisibility(dtime, camera);
	}
	
	@Override
	public void computeSceneriesVisibilites(float dtime, Camera camera) {
		// The ships are handled together with the scenery pass so that their visibility is ready
		// before drawScenery draws them.
		bb1.computeVisibility(dtime, camera);
		dd1.computeVisibility(dtime, camera);
		dd2.computeVisibility(dtime, camera);
	}
	
	@Override
	public void drawGround(GL11 gl) {
		// water
		gl.glEnable(GL11.GL_FOG);
		// The offset form of glDrawElements reads 16-bit indices from the currently bound element
		// buffer, starting at each mesh's offset and running for its size.
		gl.glBindTexture(GL11.GL_TEXTURE_2D, gw_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, gw.size, GL11.GL_UNSIGNED_SHORT, gw.offset);
		// Only the water is drawn with fog on. The island meshes that follow are drawn unfogged.
		gl.glDisable(GL11.GL_FOG);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, gm_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, gm.size, GL11.GL_UNSIGNED_SHORT, gm.offset);
		
		// The nine tiles are drawn row by row, binding each tile's own texture just before its
		// draw call.
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g00.size, GL11.GL_UNSIGNED_SHORT, g00.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g10_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g10.size, GL11.GL_UNSIGNED_SHORT, g10.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g20_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g20.size, GL11.GL_UNSIGNED_SHORT, g20.offset);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g01_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g01.size, GL11.GL_UNSIGNED_SHORT, g01.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g11_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g11.size, GL11.GL_UNSIGNED_SHORT, g11.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g21_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g21.size, GL11.GL_UNSIGNED_SHORT, g21.offset);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g02_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g02.size, GL11.GL_UNSIGNED_SHORT, g02.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g12_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g12.size, GL11.GL_UNSIGNED_SHORT, g12.offset);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g22_texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, g22.size, GL11.GL_UNSIGNED_SHORT, g22.offset);
	}

	@Override
	public void drawScenery(GL11 gl, float dtime, Camera camera) {		
		// coastal.draw is called right after scenery_texture is bound, so the coastal mesh is
		// drawn with that texture.
		gl.glBindTexture(GL11.GL_TEXTURE_2D, scenery_texture);
		coastal.draw(gl, dtime, camera);
		
		bb1.draw(gl, dtime, camera);
		dd1.draw(gl, dtime, camera);
		dd2.draw(gl, dtime, camera);
	}
	
	@Override
	public void drawObjects(GL11 gl, float dtime, Camera camera) {
		// The bodies of all units are drawn first, then the anti-aircraft guns of cannons and
		// enemy tanks, and finally the ships' anti-aircraft guns.
		fighter1.draw(gl, dtime, camera);
		fighter2.draw(gl, dtime, camera);
		fighter3.draw(gl, dtime, camera);
		
		barge1.draw(gl, dtime, camera);
		barge2.draw(gl, dtime, camera);
		barge3.draw(gl, dtime, camera);
		
		tank1.draw(gl, dtime, camera);
		tank2.draw(gl, dtime, camera);
		tank3.draw(gl, dtime, camera);	
		etank1.draw(gl, dtime, camera);
		etank2.draw(gl, dtime, camera);
		etank3.draw(gl, dtime, camera);
		cannon1.draw(gl, dtime, camera);
		cannon2.draw(gl, dtime, camera);
		cannon3.draw(gl, dtime, camera);
		
		cannon1.drawAAGuns(gl, dtime, camera);
		cannon2.drawAAGuns(gl, dtime, camera);
		cannon3.drawAAGuns(gl, dtime, camera);
		etank1.drawAAGuns(gl, dtime, camera);
		etank2.drawAAGuns(gl, dtime, camera);
		etank3.drawAAGuns(gl, dtime, camera);
		
		bb1.drawAAGuns(gl, dtime, camera);
		dd1.drawAAGuns(gl, dtime, camera);
		dd2.drawAAGuns(gl, dtime, camera);
	}
	
}
