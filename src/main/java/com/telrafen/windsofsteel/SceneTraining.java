/*
 * Runs a five-stage flight-training scene on top of SceneMap. loadObjects, loadTextures and
 * loadSky fetch the resources, then loadScenario builds the player, instructor, balloons and
 * ships, binds them to recorded animations and starts the intro. Each stage starts an animation or
 * title effect and registers an end, trigger or destroy listener whose callback sets up the next
 * stage, from loadIntro through loadMission1 to loadMission5 and then loadVictory. The inherited
 * fields anim, effect, camera and show_player are reassigned at every step, so the active stage is
 * whatever the last callback set. Per-frame hooks move, cull and draw the fixed set of objects and
 * answer bullet and bomb hit tests.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

/**
 * 
 * <B>Training</B><BR>
 * <BR>
 * Scenario: This tutorial is made of several missions teaching the basics of
 * the controls. Mission1: follow your instructor. Mission2: barrel roll.
 * Mission3: loop. Mission4: fire at balloons. Mission5: bomb ships. The next
 * mission is "Pearl Harbor".
 */
public class SceneTraining extends SceneMap {

	/**
	 * One small-explosion effect shared by every balloon hit. It is created in loadScenario, so
	 * makeSmallExplosion and the per-frame hooks need loadScenario to have run first.
	 */
	protected ExplosionSmall explosions;

	/** Aircraft that occupy the scene. */
	private Aircraft instructor;

	/**
	 * Second aircraft, bound only to slot 1 of anim_basic and anim_basic2. It wears spruce_texture
	 * like the player, while the instructor wears spruce2_texture.
	 */
	private Aircraft spruce;

	/**
	 * First bombing target. It also fills slot 1 of anim_bomb, and its box from destroyer_aabb
	 * backs checkCollision and checkBombTarget.
	 */
	private ShipIdle ship1;

	private ShipIdle ship2;

	/**
	 * Default HUD target when the firing stage opens, and slot 1 of anim_fire. The five balloons
	 * are built identically and are placed only in loadMission4.
	 */
	private Balloon balloon1;

	private Balloon balloon2;

	private Balloon balloon3;

	private Balloon balloon4;

	private Balloon balloon5;

	/**
	 * Mesh shared by the player, the instructor and spruce. It must be loaded before loadScenario
	 * hands it to them.
	 */
	private Object spruce_object;

	/** Textures of the plane. */
	private int spruce_texture;

	/**
	 * Second skin for the same mesh, given only to the instructor so it differs from the player's
	 * plane.
	 */
	private int spruce2_texture;

	private Object balloon_object;

	private int balloon_texture;

	private Object ship_object;

	private int ship_texture;

	/**
	 * Meshes loaded from training00 through training22, each drawn in drawGround with the texture
	 * of the same suffix.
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

	/**
	 * Mesh drawn first in drawGround, and the only ground piece drawn with fog enabled.
	 */
	private Object gm;

	private int gm_texture;

	// intro animation
	private Animation anim_basic = new Animation();
	/**
	 * Second "follow" segment of the intro. When it ends, loadMission1 runs.
	 */
	private Animation anim_basic2 = new Animation();
	/**
	 * First intro animation. It binds only the animated camera and no renderables, so it moves the
	 * view alone.
	 */
	private Animation anim_basic3 = new Animation();

	/**
	 * Barrel-roll demo for mission 2, with the instructor in slot 0.
	 */
	private Animation anim_roll = new Animation();

	private Animation anim_loop = new Animation();

	/**
	 * Firing demo for mission 4: the instructor in slot 0 shoots at balloon1 in slot 1.
	 */
	private Animation anim_fire = new Animation();

	/**
	 * Bombing demo for mission 5: the instructor in slot 0, with both ships in slots 1 and 2.
	 */
	private Animation anim_bomb = new Animation();

	/**
	 * Destroy OpenGL resources (textures). Keep objects in memory.
	 * 
	 * @param gl
	 *            The graphics context.
	 */
	@Override
	public void unloadTextures(GL11 gl) {
		// Each handle set in loadTextures is deleted here. The sky handles set in loadSky are not
		// touched by this method.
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

		deleteTexture(gl, spruce_texture);
		deleteTexture(gl, spruce2_texture);

		deleteTexture(gl, balloon_texture);
		deleteTexture(gl, ship_texture);
	}

	public SceneTraining() {
		// Sets the inherited trainer flag before any loading method runs.
		trainer = true;
	}

	/** Trigger the small explosion animation at x y z, unless one is running. */
	public void makeSmallExplosion(float x, float y, float z) {
		// Only one small explosion plays at a time. A hit arriving while it still runs is dropped,
		// not queued.
		if (!explosions.enable)
			explosions.init(x, y, z);
	}

	@Override
	public void loadBgColor() {
		// Fog and background share one RGB colour (113, 141, 183), so geometry fades into the
		// clear colour between distance 90 and 250.
		fog_red = 113;
		fog_green = 141;
		fog_blue = 183;
		bg_red = 113;
		bg_green = 141;
		bg_blue = 183;
		fog_start = 90;
		fog_end = 250;
	}

	@Override
	public void loadObjects(Context context) {

		// Meshes only, with no GL calls. loadScenario later hands these objects to the player and
		// the scene actors.
		spruce_object = loadObject(context, R.raw.spruce_obj);

		balloon_object = loadObject(context, R.raw.balloon_obj);

		ship_object = loadObject(context, R.raw.destroyer_jap_obj);

		g00 = loadObject(context, R.raw.training00_obj);
		g10 = loadObject(context, R.raw.training10_obj);
		g20 = loadObject(context, R.raw.training20_obj);

		g01 = loadObject(context, R.raw.training01_obj);
		g11 = loadObject(context, R.raw.training11_obj);
		g21 = loadObject(context, R.raw.training21_obj);

		g02 = loadObject(context, R.raw.training02_obj);
		g12 = loadObject(context, R.raw.training12_obj);
		g22 = loadObject(context, R.raw.training22_obj);

		gm = loadObject(context, R.raw.trainingm_obj);

	}

	@Override
	public void loadTextures(Context context, GL11 gl) {

		// Each loadTexture call returns a GL handle. The handle is kept for drawGround and for
		// deletion in unloadTextures.
		g00_texture = loadTexture(context, gl, R.drawable.training00);
		g10_texture = loadTexture(context, gl, R.drawable.training10);
		g20_texture = loadTexture(context, gl, R.drawable.training20);

		g01_texture = loadTexture(context, gl, R.drawable.training01);
		g11_texture = loadTexture(context, gl, R.drawable.training11);
		g21_texture = loadTexture(context, gl, R.drawable.training21);

		g02_texture = loadTexture(context, gl, R.drawable.training02);
		g12_texture = loadTexture(context, gl, R.drawable.training12);
		g22_texture = loadTexture(context, gl, R.drawable.training22);

		gm_texture = loadTexture(context, gl, R.drawable.trainingm);

		spruce_texture = loadTexture(context, gl, R.drawable.spruce);
		spruce2_texture = loadTexture(context, gl, R.drawable.spruce2);

		ship_texture = loadTexture(context, gl, R.drawable.yorktown);

		balloon_texture = loadTexture(context, gl, R.drawable.balloon);
	}

	@Override
	public void loadSky(Context context, GL11 gl) {
		// Sky textures go into inherited fields rather than fields of this class.
		skylat1_texture = loadTexture(context, gl, R.drawable.sky8lat1);
		skylat2_texture = loadTexture(context, gl, R.drawable.sky8lat2);
		skytop_texture = loadTexture(context, gl, R.drawable.sky8top);
	}

	@Override
	public void loadNextMission() {
		// Replaces this scene with a new bombing scene instance once training is complete.
		load(new ScenePearlHarbor());
	}

	@Override
	public void restart() {
		// A new instance rebuilds every actor, animation and listener, so nothing from the current
		// run carries over.
		load(new SceneTraining());
	}

	@Override
	public void skip() {

		// load first dynamic mission
		effect = effect_title;
		// Clears the reused title effect's trigger state before it is started again, then jumps
		// past the intro with the same title the intro's last callback shows.
		effect.trigger_reset();
		// Each text x is the screen centre minus half the text width. For example, with width 800,
		// fw 10 and a length of 15, x is 400 - 10*15/2 = 325. The three lines sit fh*60 above, at
		// and below the vertical centre.
		effect_title.start(true, 250.0f, "FLYING EXERCISE", width / 2 - fw
				* text.getLength("FLYING EXERCISE") / 2, height / 2 - fh
				* text.getHeight() / 2 - fh * 60, "Follow your instructor",
				width / 2 - fw * text.getLength("Follow your instructor") / 2,
				height / 2 - fh * text.getHeight() / 2, "Tilt the phone to steer",
				width / 2 - fw * text.getLength("Tilt the phone to steer") / 2,
				height / 2 - fh * text.getHeight() / 2 + fh * 60, false);

		loadMission1();
	}

	@Override
	public void loadBoundaries(Context context, AABB boundaries) {
		// Scene bounds come from the training_aabb resource, filled into the caller's AABB.
		boundaries.load(context, R.raw.training_aabb);
	}

	/** Load all dynamic objects at startup. */
	@Override
	public int loadScenario(Context context) {

		// Uses spruce_object and spruce_texture, so loadObjects and loadTextures must have run
		// first.
		player.init(spruce_object, spruce_texture, 0.02f, 1.5f, false);
		player.initTransf(ScenarioTraining.scn_player);

		// Built from inherited impact, smoke and fire resources. It is the instance that
		// makeSmallExplosion reuses.
		explosions = new ExplosionSmall(impact_small, smoke_small, fire_texture);

		// The instructor is the aircraft the animations drive and that mission 1's AI and HUD
		// target. It differs from spruce only in its texture.
		instructor = new Aircraft(this, spruce_object, spruce2_texture, bullet_object, impact,
				impact_small, smoke, smoke_small, fire_texture, 0.01f);

		spruce = new Aircraft(this, spruce_object, spruce_texture, bullet_object, impact,
				impact_small, smoke, smoke_small, fire_texture, 0.01f);

		// Both ships share the mesh, texture and parameters, but each loads its own copy of the
		// destroyer box so they can be placed apart.
		ship1 = new ShipIdle(ship_object, ship_texture, 1.6f, smoke_small, fire_texture, 5, 0.5f);
		ship1.loadAABB(context, R.raw.destroyer_aabb);

		ship2 = new ShipIdle(ship_object, ship_texture, 1.6f, smoke_small, fire_texture, 5, 0.5f);
		ship2.loadAABB(context, R.raw.destroyer_aabb);

		// Balloons are created here but get no position until loadMission4 calls initTransf and
		// respawn.
		balloon1 = new Balloon(this, balloon_object, balloon_texture, bullet_object, impact,
				impact_small, smoke, smoke_small, fire_texture, 0.001f);
		balloon2 = new Balloon(this, balloon_object, balloon_texture, bullet_object, impact,
				impact_small, smoke, smoke_small, fire_texture, 0.001f);
		balloon3 = new Balloon(this, balloon_object, balloon_texture, bullet_object, impact,
				impact_small, smoke, smoke_small, fire_texture, 0.001f);
		balloon4 = new Balloon(this, balloon_object, balloon_texture, bullet_object, impact,
				impact_small, smoke, smoke_small, fire_texture, 0.001f);
		balloon5 = new Balloon(this, balloon_object, balloon_texture, bullet_object, impact,
				impact_small, smoke, smoke_small, fire_texture, 0.001f);

		// Every animation drives the shared camera_animated. setRenderable binds scene objects to
		// numbered slots, here the instructor to 0 and spruce to 1.
		anim_basic.load(context, R.raw.training_anim_basic_anm);
		anim_basic.setCamera(camera_animated);
		anim_basic.setRenderable(0, instructor);
		anim_basic.setRenderable(1, spruce);

		anim_basic2.load(context, R.raw.training_anim_basic2_anm);
		anim_basic2.setCamera(camera_animated);
		anim_basic2.setRenderable(0, instructor);
		anim_basic2.setRenderable(1, spruce);

		anim_basic3.load(context, R.raw.training_anim_basic3_anm);
		anim_basic3.setCamera(camera_animated);

		anim_roll.load(context, R.raw.training_anim_roll_anm);
		anim_roll.setCamera(camera_animated);
		anim_roll.setRenderable(0, instructor);

		anim_loop.load(context, R.raw.training_anim_loop_anm);
		anim_loop.setCamera(camera_animated);
		anim_loop.setRenderable(0, instructor);

		anim_fire.load(context, R.raw.training_anim_fire_anm);
		anim_fire.setCamera(camera_animated);
		anim_fire.setRenderable(0, instructor);
		anim_fire.setRenderable(1, balloon1);

		anim_bomb.load(context, R.raw.training_anim_bomb_anm);
		anim_bomb.setCamera(camera_animated);
		anim_bomb.setRenderable(0, instructor);
		anim_bomb.setRenderable(1, ship1);
		anim_bomb.setRenderable(2, ship2);

		// The HUD starts in bomb mode. Each player-flying stage later switches it with setModeGun
		// or setModeAlt.
		hud.initMode(Hud.MODE_BOMB);

		// start the scene
		loadIntro();

		// Always returns 0.
		return 0;
	}

	public void loadIntro() {
		// The intro runs as a chain: title, then anim_basic3, then anim_basic, then anim_basic2
		// with the exercise title, then loadMission1. Each stage's listener registers the next
		// one.
		anim = anim_basic3;
		camera = camera_animated;
		show_player = false;
		hud.off();

		effect = effect_title;
		effect_title.start(true, 200.0f, "TRAINING IN MANCHUKUO", width / 2 - fw
				* text.getLength("TRAINING IN MANCHUKUO") / 2, height / 2 - fh
				* text.getHeight() / 2 - fh * 30, "May 29th 1938", width / 2 - fw
				* text.getLength("May 29th 1938") / 2, height / 2 - fh * text.getHeight() / 2 + fh
				* 30, null, 0, 0, true);

		// The first animation waits for the title effect's trigger, not its end.
		effect.setOnTriggerListener(new OnTriggerListener() {

			@Override
			public void onTrigger(Programmable object) {

				anim.start();
				// The skip button shows only once the camera animation is running. skip() cuts
				// straight to loadMission1.
				show_skip = true;

				// Attached to anim_basic3, because anim still refers to it at this moment.
				anim.setOnEndListener(new OnEndListener() {

					@Override
					public void onEnd(Programmable object) {

						// Starts the engine sound at 0.5, the value used while the player flies.
						// The cutscenes of missions 2 to 5 use 0.3.
						SoundServer.getSoundServer().startEngine(0.5f);

						anim = anim_basic;
						anim.start();

						anim.setOnEndListener(new OnEndListener() {

							@Override
							public void onEnd(Programmable object) {

								// Both anim_basic and anim_basic2 bind the instructor and spruce,
								// so the follow sequence continues without a change of cast.
								anim = anim_basic2;
								anim.start();

								effect = effect_title;
								effect.trigger_reset();
								effect_title.start(true, 250.0f, "FLYING EXERCISE", width / 2 - fw
										* text.getLength("FLYING EXERCISE") / 2, height / 2 - fh
										* text.getHeight() / 2 - fh * 60, "Follow your instructor",
										width / 2 - fw * text.getLength("Follow your instructor")
												/ 2, height / 2 - fh * text.getHeight() / 2,
										"Tilt the phone to steer", width / 2 - fw
												* text.getLength("Tilt the phone to steer") / 2,
										height / 2 - fh * text.getHeight() / 2 + fh * 60, false);

								anim.setOnEndListener(new OnEndListener() {

									@Override
									public void onEnd(Programmable object) {

										// The intro's last link, the same target skip() reaches
										// directly.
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

	public void loadMission1() {

		// Gives control to the player: own camera, plane visible, skip button hidden.
		show_player = true;
		show_skip = false;
		camera = camera_player;

		// The progress bar is set to PROGRESS_TIMER with progress 35 for the follow exercise, and reset
		// to PROGRESS_OFF once the instructor's trigger fires.
		hud.setProgressBar(Hud.PROGRESS_TIMER);
		hud.progress(35);

		hud.setCounter(0, 2, 0, 0);

		// Both aircraft are reset to their scenario start, so a jump from skip() or the intro
		// begins at the same place.
		player.initTransf(ScenarioTraining.scn_player);
		instructor.initTransf(ScenarioTraining.scn_instructor);
		// The chase AI is pointed at the instructor's own start point. This only holds because
		// initTransf has just set instructor.x, y and z.
		AIChaseMe ai = new AIChaseMe();
		ai.target(instructor.x, instructor.y, instructor.z);
		instructor.loadAIDefault(ai);
		instructor.target(player);
		// Re-enables the instructor after setup, so it is active for mission 1.
		instructor.respawn();

		hud.setModeGun();
		hud.target(instructor);

		// The HUD trigger marks the end of the follow exercise. It turns off the progress bar and
		// moves on only after the title ends.
		hud.setOnTriggerListener(new OnTriggerListener() {

			@Override
			public void onTrigger(Programmable object) {

				hud.setProgressBar(Hud.PROGRESS_OFF);

				// Clears the instructor's trigger state once the exercise is done.
				instructor.trigger_reset();

				effect = effect_title;
				effect.trigger_reset();
				effect_title.start(true, 250.0f, "WELL DONE", width / 2 - fw
						* text.getLength("WELL DONE") / 2, height / 2 - fh * text.getHeight() / 2
						- fh * 60, "Tip: Use the red arrow", width / 2 - fw
						* text.getLength("Tip: Use the red arrow") / 2, height / 2 - fh
						* text.getHeight() / 2, "to locate your target", width / 2 - fw
						* text.getLength("to locate your target") / 2, height / 2 - fh
						* text.getHeight() / 2 + fh * 60, false);

				// The next mission starts from the title's end listener, so the tip stays readable
				// for its full duration.
				effect.setOnEndListener(new OnEndListener() {

					@Override
					public void onEnd(Programmable object) {

						// next mission
						loadMission2();
					}
				});
			}
		});

		SoundServer.getSoundServer().startEngine(0.5f);

	}

	public void loadMission2() {
		// Each later mission opens with a cutscene: HUD hidden, player hidden, animated camera.
		hud.off();
		hud.setProgressBar(Hud.PROGRESS_OFF);

		show_player = false;
		camera = camera_animated;
		anim = anim_roll;
		anim.start();

		effect = effect_title;
		effect.trigger_reset();
		// This start overload also takes an icon (hud_bt_left from hud_texture), drawn centred
		// fh*90 below the middle under the two instruction lines.
		effect_title.start(true, 250.0f, "BARREL ROLL", width / 2 - fw
				* text.getLength("BARREL ROLL") / 2, height / 2 - fh * text.getHeight() / 2 - fh
				* 90, "1 Initiate a hard turn", width / 2 - fw
				* text.getLength("1 Initiate a hard turn") / 2, height / 2 - fh
				* text.getHeight() / 2 - fh * 30, "2 Tap the roll button", width / 2 - fw
				* text.getLength("2 Tap the roll button") / 2, height / 2 - fh * text.getHeight()
				/ 2 + fh * 30, hud.hud_bt_left, hud.hud_texture, width / 2, height / 2 - fh
				* text.getHeight() / 2 + fh * 90, false);

		SoundServer.getSoundServer().startEngine(0.3f);

		// When the demo ends, the player is reset to the start and given the exercise.
		anim.setOnEndListener(new OnEndListener() {

			@Override
			public void onEnd(Programmable object) {

				hud.setModeGun();
				hud.target(null);

				SoundServer.getSoundServer().startEngine(0.5f);

				camera = camera_player;
				player.initTransf(ScenarioTraining.scn_player);
				show_player = true;

				effect = effect_title;
				effect.trigger_reset();
				effect_title.start(true, 250.0f, "MANEUVER EXERCISE", width / 2 - fw
						* text.getLength("MANEUVER EXERCISE") / 2, height / 2 - fh
						* text.getHeight() / 2 - fh * 30, "Perform a barrel roll", width / 2 - fw
						* text.getLength("Perform a barrel roll") / 2, height / 2 - fh
						* text.getHeight() / 2 + fh * 30, null, 0, 0, false);

				// The player's trigger marks a finished roll.
				player.setOnTriggerListener(new OnTriggerListener() {

					@Override
					public void onTrigger(Programmable object) {

						instructor.disable();
						// The listener removes itself so a later roll cannot restart the success
						// title or loadMission3.
						player.setOnTriggerListener(null);

						effect = effect_title;
						effect.trigger_reset();
						effect_title.start(true, 250.0f, "WELL DONE", width / 2 - fw
								* text.getLength("WELL DONE") / 2, height / 2 - fh
								* text.getHeight() / 2 - fh * 60, "Tip: Use rolls to", width / 2
								- fw * text.getLength("Tip: Use rolls to") / 2, height / 2
								- fh * text.getHeight() / 2, "evade enemy fire", width / 2 - fw
								* text.getLength("evade enemy fire") / 2, height / 2 - fh
								* text.getHeight() / 2 + fh * 60, false);

						effect.setOnEndListener(new OnEndListener() {

							@Override
							public void onEnd(Programmable object) {
								loadMission3();
							}
						});
					}
				});
			}
		});

	}

	public void loadMission3() {

		hud.off();
		hud.setProgressBar(Hud.PROGRESS_OFF);
		show_player = false;
		camera = camera_animated;
		anim = anim_loop;
		anim.start();

		effect = effect_title;
		effect.trigger_reset();
		// Same layout as mission 2 (title at -90, lines at -30 and +30, icon at +90, in fh units),
		// here with the loop button icon.
		effect_title.start(true, 250.0f, "LOOP", width / 2 - fw * text.getLength("LOOP") / 2,
				height / 2 - fh * text.getHeight() / 2 - fh * 90, "1 Initiate a hard pitch", width
						/ 2 - fw * text.getLength("1 Initiate a hard pitch") / 2, height / 2 - fh
						* text.getHeight() / 2 - fh * 30, "2 Tap the loop button", width / 2 - fw
						* text.getLength("2 Tap the loop button") / 2, height / 2 - fh
						* text.getHeight() / 2 + fh * 30, hud.hud_bt_up, hud.hud_texture, width / 2,
				height / 2 - fh * text.getHeight() / 2 + fh * 90, false);

		SoundServer.getSoundServer().startEngine(0.3f);

		anim.setOnEndListener(new OnEndListener() {

			@Override
			public void onEnd(Programmable object) {

				SoundServer.getSoundServer().startEngine(0.5f);
				hud.setModeGun();
				hud.target(null);

				camera = camera_player;
				player.initTransf(ScenarioTraining.scn_player);
				show_player = true;

				effect = effect_title;
				effect.trigger_reset();
				effect_title.start(true, 250.0f, "MANEUVER EXERCISE", width / 2 - fw
						* text.getLength("MANEUVER EXERCISE") / 2, height / 2 - fh
						* text.getHeight() / 2 - fh * 30, "Perform a loop", width / 2 - fw
						* text.getLength("Perform a loop") / 2, height / 2 - fh * text.getHeight()
						/ 2 + fh * 30, null, 0, 0, false);

				// This stage waits on the player's end listener as its completion signal, and the
				// callback clears it at once.
				player.setOnEndListener(new OnEndListener() {

					@Override
					public void onEnd(Programmable object) {

						instructor.disable();
						player.setOnEndListener(null);

						effect = effect_title;
						effect.trigger_reset();
						effect_title.start(true, 250.0f, "WELL DONE", width / 2 - fw
								* text.getLength("WELL DONE") / 2, height / 2 - fh
								* text.getHeight() / 2 - fh * 60, "Tip: Use loops to", width / 2
								- fw * text.getLength("Tip: Use loops to") / 2, height / 2 - fh
								* text.getHeight() / 2, "evade enemy fire", width / 2 - fw
								* text.getLength("evade enemy fire") / 2, height / 2 - fh
								* text.getHeight() / 2 + fh * 60, false);

						effect.setOnEndListener(new OnEndListener() {

							@Override
							public void onEnd(Programmable object) {
								loadMission4();
							}
						});
					}
				});
			}
		});

	}

	public void loadMission4() {
		hud.off();
		show_player = false;
		camera = camera_animated;
		anim = anim_fire;
		// The instructor fires during the demo, and the gun sound plays until the animation ends.
		instructor.fire(true);
		anim.start();

		SoundServer.getSoundServer().startEngine(0.3f);
		SoundServer.getSoundServer().startGuns();

		anim.setOnEndListener(new OnEndListener() {

			@Override
			public void onEnd(Programmable object) {

				// Stops the demo's gun sound before the player gets control.
				SoundServer.getSoundServer().stopGuns();
				SoundServer.getSoundServer().startEngine(0.5f);

				instructor.disable();
				hud.setModeGun();
				// Targeting starts on balloon1. The destroy listener below moves it as balloons
				// fall.
				hud.target(balloon1);

				player.initTransf(ScenarioTraining.scn_player);
				show_player = true;
				camera = camera_player;

				effect = effect_title;
				effect.trigger_reset();
				effect_title.start(true, 300.0f, "FIRING EXERCISE", width / 2 - fw
						* text.getLength("FIRING EXERCISE") / 2, height / 2 - fh
						* text.getHeight() / 2 - fh * 60, "Destroy air targets", width / 2 - fw
						* text.getLength("Destroy air targets") / 2, height / 2 - fh
						* text.getHeight() / 2, "Use REAL or onscreen button", width / 2 - fw
						* text.getLength("Use REAL or onscreen button") / 2, height / 2 - fh
						* text.getHeight() / 2 + fh * 60, hud.hud_bt_fire, hud.hud_texture,
						width / 2, height / 2 - fh * text.getHeight() / 2 + fh * 128, false);

				// Positions are set before respawn so every balloon appears at its scenario point.
				balloon1.initTransf(ScenarioTraining.scn_bal1);
				balloon2.initTransf(ScenarioTraining.scn_bal2);
				balloon3.initTransf(ScenarioTraining.scn_bal3);
				balloon4.initTransf(ScenarioTraining.scn_bal4);
				balloon5.initTransf(ScenarioTraining.scn_bal5);

				balloon1.respawn();
				balloon2.respawn();
				balloon3.respawn();
				balloon4.respawn();
				balloon5.respawn();

				// One listener serves all five balloons. On each destroy it points the HUD at the
				// first balloon still enabled, in order 1 to 5. For example, with balloons 1 and 3
				// gone, it targets balloon2. Only when none is enabled does it clear the target
				// and show the success title.
				OnDestroyListener on_balloon_destroyed = new OnDestroyListener() {

					@Override
					public void onDestroy(Programmable object) {

						if (balloon1.enable) {
							hud.target(balloon1);
							return;
						}

						if (balloon2.enable) {
							hud.target(balloon2);
							return;
						}

						if (balloon3.enable) {
							hud.target(balloon3);
							return;
						}

						if (balloon4.enable) {
							hud.target(balloon4);
							return;
						}

						if (balloon5.enable) {
							hud.target(balloon5);
							return;
						}

						hud.target(null);

						effect = effect_title;
						effect.trigger_reset();
						effect_title.start(true, 250.0f, "WELL DONE", width / 2 - fw
								* text.getLength("WELL DONE") / 2, height / 2 - fh
								* text.getHeight() / 2 - fh * 60, "Tip: Use the red arrow to",
								width / 2 - fw * text.getLength("Tip: Use the red arrow to") / 2,
								height / 2 - fh * text.getHeight() / 2, "locate enemy", width / 2
										- fw * text.getLength("locate enemy") / 2, height / 2
										- fh * text.getHeight() / 2 + fh * 60, false);

						effect.setOnEndListener(new OnEndListener() {

							@Override
							public void onEnd(Programmable object) {
								loadMission5();
							}
						});
					}
				};

				// The same listener instance goes to every balloon, so their order in the checks
				// above, not their order of destruction, sets the next target.
				balloon1.setOnDestroyListener(on_balloon_destroyed);
				balloon2.setOnDestroyListener(on_balloon_destroyed);
				balloon3.setOnDestroyListener(on_balloon_destroyed);
				balloon4.setOnDestroyListener(on_balloon_destroyed);
				balloon5.setOnDestroyListener(on_balloon_destroyed);
			}
		});
	}

	public void loadMission5() {

		hud.off();
		show_player = false;
		camera = camera_animated;
		anim = anim_bomb;
		// Switches off the firing left on from mission 4's demo.
		instructor.fire(false);
		anim.start();
		// At the animation's trigger point, a full explosion plays at ship1's scenario position,
		// read as x, y, z from the first three entries of scn_ship1.
		anim.setOnTriggerListener(new OnTriggerListener() {

			@Override
			public void onTrigger(Programmable object) {

				makeExplosion(ScenarioTraining.scn_ship1[0], ScenarioTraining.scn_ship1[1],
						ScenarioTraining.scn_ship1[2]);

			}
		});

		SoundServer.getSoundServer().startEngine(0.3f);

		anim.setOnEndListener(new OnEndListener() {

			@Override
			public void onEnd(Programmable object) {

				SoundServer.getSoundServer().startEngine(0.5f);
				instructor.disable();
				// The HUD switches to alt mode for bombing, aimed first at ship1.
				hud.setModeAlt();
				hud.target(ship1);

				// Bombing starts from a second spawn point and a set speed of 0.05 instead of
				// scn_player.
				player.initTransf(ScenarioTraining.scn_player2);
				player.setSpeed(0.05f);
				show_player = true;
				camera = camera_player;

				effect = effect_title;
				effect.trigger_reset();
				effect_title.start(true, 250.0f, "BOMBING EXERCISE", width / 2 - fw
						* text.getLength("BOMBING EXERCISE") / 2, height / 2 - fh
						* text.getHeight() / 2 - fh * 30, "Destroy a derelict ships", width / 2
						- fw * text.getLength("Destroy a derelict ships") / 2, height / 2 - fh
						* text.getHeight() / 2 + fh * 30, null, 0, 0, false);

				// Ships are placed before respawn, as the balloons are.
				ship1.initTransf(ScenarioTraining.scn_ship1);
				ship2.initTransf(ScenarioTraining.scn_ship2);

				ship1.respawn();
				ship2.respawn();

				// Retargets the HUD at the first ship that is still enabled and not burning.
				// Whichever ship reports destruction, the callback then shows the closing title
				// and hands over to loadVictory when it ends.
				OnDestroyListener on_ship_destroyed = new OnDestroyListener() {

					@Override
					public void onDestroy(Programmable object) {

						if (ship1.enable && !ship1.burning) {
							hud.target(ship1);
						} else if (ship2.enable && !ship2.burning) {
							hud.target(ship2);
						}

						effect = effect_title;
						effect.trigger_reset();
						effect_title.start(true, 250.0f, "WELL DONE", width / 2 - fw
								* text.getLength("WELL DONE") / 2, height / 2 - fh
								* text.getHeight() / 2 - fh * 90, "Tip: Tap the weapon icon",
								width / 2 - fw * text.getLength("Tip: Tap the weapon icon") / 2,
								height / 2 - fh * text.getHeight() / 2 - fh * 30,
								"to change weapons", width / 2 - fw
										* text.getLength("to change weapons") / 2, height / 2 - fh
										* text.getHeight() / 2 + fh * 30, hud.hud_bt_bomb,
								hud.hud_texture, width / 2, height / 2 - fh * text.getHeight() / 2
										+ fh * 90, false);

						effect.setOnEndListener(new OnEndListener() {

							@Override
							public void onEnd(Programmable object) {
								loadVictory();
							}
						});
					}
				};

				// Both ships share the listener.
				ship1.setOnDestroyListener(on_ship_destroyed);
				ship2.setOnDestroyListener(on_ship_destroyed);
			}
		});

	}

	/** Detect collision with the ships of the scene. */
	@Override
	public boolean checkCollision(float x, float y, float z) {

		// A point counts as colliding when it lies inside either ship's box, with ship1 tested
		// first.
		if (ship1.aabb.pointIntersection(x, y, z))
			return true;
		if (ship2.aabb.pointIntersection(x, y, z))
			return true;

		return false;
	}

	/**
	 * Detect if the player hits a balloon. Return the distance to it, or -1 if
	 * nothing is hit.
	 */
	@Override
	public float checkAirTarget(float dtime) {

		// -1 means no hit. The else-if chain handles at most one balloon per call, the
		// lowest-numbered one hit. If balloon2 and balloon4 both report a hit, only balloon2 takes
		// damage and returns its distance.
		float distance = -1;

		if (balloon1.enable && balloon1.hasHit(player)) {
			// The hit is applied first, so the explosion appears on the call where the balloon has
			// just begun burning.
			balloon1.hit(dtime, true);
			if (balloon1.burning)
				makeSmallExplosion(balloon1.x, balloon1.y, balloon1.z);

			distance = balloon1.distance;
		} else if (balloon2.enable && balloon2.hasHit(player)) {
			balloon2.hit(dtime, true);
			if (balloon2.burning)
				makeSmallExplosion(balloon2.x, balloon2.y, balloon2.z);

			distance = balloon2.distance;
		} else if (balloon3.enable && balloon3.hasHit(player)) {
			balloon3.hit(dtime, true);
			if (balloon3.burning)
				makeSmallExplosion(balloon3.x, balloon3.y, balloon3.z);

			distance = balloon3.distance;
		} else if (balloon4.enable && balloon4.hasHit(player)) {
			balloon4.hit(dtime, true);
			if (balloon4.burning)
				makeSmallExplosion(balloon4.x, balloon4.y, balloon4.z);

			distance = balloon4.distance;
		} else if (balloon5.enable && balloon5.hasHit(player)) {
			balloon5.hit(dtime, true);
			if (balloon5.burning)
				makeSmallExplosion(balloon5.x, balloon5.y, balloon5.z);

			distance = balloon5.distance;
		}

		return distance;
	}

	/**
	 * Return true if the bomb has touched a ship.
	 */
	@Override
	public boolean checkBombTarget(Bomb bomb) {

		// A bomb counts against at most one ship, ship1 first. The hit uses a zero time step,
		// because a bomb lands once rather than over a frame.
		if (ship1.enable && ship1.aabb.pointIntersection(bomb.pos)) {
			ship1.hit(0.0f, true);
			return true;
		}

		if (ship2.enable && ship2.aabb.pointIntersection(bomb.pos)) {
			ship2.hit(0.0f, true);
			return true;
		}

		return false;
	}

	/**
	 * The training ground is flat: altitude is always zero.
	 */
	@Override
	public float findHeight(float x, float z) {
		return 0;
	}

	/**
	 * Move all objects of the scene.
	 */
	@Override
	public void computeObjectsMovements(float dtime) {
		// Advances every scene actor except the player, which this method never touches. The
		// explosion is advanced even when idle.
		instructor.computeMovement(dtime);
		ship1.computeMovement(dtime);
		ship2.computeMovement(dtime);
		balloon1.computeMovement(dtime);
		balloon2.computeMovement(dtime);
		balloon3.computeMovement(dtime);
		balloon4.computeMovement(dtime);
		balloon5.computeMovement(dtime);
		explosions.computeMovement(dtime);
	}

	/** Compute the visibility of all objects. */
	@Override
	public void computeObjectsVisibilities(float dtime, Camera camera) {
		// Same actor list and order as computeObjectsMovements.
		instructor.computeVisibility(dtime, camera);
		ship1.computeVisibility(dtime, camera);
		ship2.computeVisibility(dtime, camera);
		balloon1.computeVisibility(dtime, camera);
		balloon2.computeVisibility(dtime, camera);
		balloon3.computeVisibility(dtime, camera);
		balloon4.computeVisibility(dtime, camera);
		balloon5.computeVisibility(dtime, camera);
		explosions.computeVisibility(dtime, camera);
	}

	/** No sceneries in this scene. */
	@Override
	public void computeSceneriesVisibilites(float dtime, Camera camera) {

	}

	/** Draws all the ground (textures). */
	@Override
	public void drawGround(GL11 gl) {
		// Draw textures.

		gl.glEnable(GL11.GL_FOG);
		// Fog is enabled only around this draw, so the nine pieces that follow are drawn without
		// it.
		gl.glBindTexture(GL11.GL_TEXTURE_2D, gm_texture);
		// Draws size unsigned-short indices starting at offset in the bound index buffer, as
		// triangles.
		gl.glDrawElements(GL11.GL_TRIANGLES, gm.size, GL11.GL_UNSIGNED_SHORT, gm.offset);
		gl.glDisable(GL11.GL_FOG);

		// Draw textures.
		gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
		// The nine pieces are drawn in the order 00, 10, 20, 01, 11, 21, 02, 12, 22, each after
		// binding its own texture.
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

	/**
	 * Left empty, as is computeSceneriesVisibilites.
	 */
	@Override
	public void drawScenery(GL11 gl, float dtime, Camera camera) {

	}

	/** Draws all the objects. */
	@Override
	public void drawObjects(GL11 gl, float dtime, Camera camera) {

		// Every actor's draw is called each frame. The explosion is drawn after the others.
		instructor.draw(gl, dtime, camera);

		ship1.draw(gl, dtime, camera);

		ship2.draw(gl, dtime, camera);

		balloon1.draw(gl, dtime, camera);

		balloon2.draw(gl, dtime, camera);

		balloon3.draw(gl, dtime, camera);

		balloon4.draw(gl, dtime, camera);

		balloon5.draw(gl, dtime, camera);

		explosions.draw(gl, dtime, camera);
	}
}
