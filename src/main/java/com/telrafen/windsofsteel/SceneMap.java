/*
 * Provides the shared base for a playable mission scene. load sets up OpenGL state, loads models
 * and textures, and builds the pause and end-screen buttons, the player, the cameras, the
 * explosions and the weapon, then asks the subclass for its scenario. Each frame, render picks one
 * mode in priority order: victory, defeat, report, loading, paused, then gameplay. The flags that
 * choose the mode are set by loadVictory, loadDefeat, loadResult, load(Scene), menu and the button
 * listeners. onTouch sends touches to the buttons of the current mode, or to firing and the HUD,
 * while subclasses supply terrain, objects, targets and scenery through abstract hooks called at
 * fixed points.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.opengl.Matrix;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

/**
 * The configuration flags water, trainer, show_torpedo, show_rocket and show_bomb are read once
 * inside load to choose models, textures, the player type and the weapon, so they need their final
 * values before load runs.
 */
public abstract class SceneMap extends Scene {
	
	/**
	 * Surface size in pixels, stored by load and used for layout, hit zones and the orthographic
	 * passes.
	 */
	protected int width;
	protected int height;
	/**
	 * Horizontal and vertical scale factors relative to a 480 by 320 layout; on a 960 by 640
	 * surface both are 2, so every layout offset written in 480 by 320 units doubles.
	 */
	protected float fw, fh;
	/**
	 * Reset to zero in load; render draws the player's shadow at this y and passes it to
	 * hud.computeReticle.
	 */
	public float oldheight;
	
	/**
	 * Sky, shadow and propeller texture names, drawn or passed on during rendering and deleted in
	 * unload.
	 */
	protected int skylat1_texture;
	protected int skylat2_texture;
	protected int skytop_texture;
	protected int shadow_texture;
	protected int propeller_texture;

	/**
	 * Models loaded from raw resources in load; several are handed to the player, explosions and
	 * weapons, and the sky and shadow models are drawn here through their size and offset.
	 */
	protected Object background;
	protected Object bomb_object;
	protected Object bullet_object;
	protected Object bullets_object;
	protected Object button;
	protected Object button2;
	protected Object flame;
	protected Object impact;
	protected Object impact_small;
	protected Object smoke;
	protected Object smoke_small;
	protected Object white_smoke;
	protected Object shell_object;
	protected Object shadow_object;
	protected Object skylat1;
	protected Object skylat2;
	protected Object skytop;
	protected Object propeller;
	protected Object propeller2;
	protected Object torpedo_wave_object;
	protected Object rocket_flame_object;

	/**
	 * Clear colour channels on a 0 to 255 scale; they are divided by 255 when passed to
	 * glClearColor in load and when the paused screen restores the clear colour.
	 */
	protected float bg_red=0xb9;
	protected float bg_green=0xc3;
	protected float bg_blue=0xd0;
	
	/**
	 * Fog colour, also 0 to 255 per channel, plus the linear fog start and end distances; load
	 * reads all five once.
	 */
	protected float fog_red=0xb9;
	protected float fog_green=0xc3;
	protected float fog_blue=0xd0;
	protected float fog_start=100.0f;
	protected float fog_end=250.0f;

	protected Player player;
	
	protected boolean show_player = true;

	/**
	 * Rebuilt on every load with the surface size; it receives the projection and viewport that
	 * load computes.
	 */
	protected Hud hud = null;

	protected Effect effect;
	protected EffectTitle effect_title;
	protected EffectFadeOut effect_fadeout;
	
	protected Text text = new Text();
	
	/**
	 * Once loadVictory, loadDefeat or loadResult sets this, render draws it instead of effect, and
	 * further endings are blocked because all three act only while it is null.
	 */
	protected Effect effect_end = null;
	
	protected Timer timer = new Timer();
	
	protected Button button_resume;
	protected Button button_restart;
	protected Button button_end;
	
	protected Button button_vrestart;
	protected Button button_dexit;
	
	protected Button button_vexit;
	protected Button button_vnext;
	
	private String defeat_msg;
	
	/**
	 * Index into PacificActivity.best_score returned by loadScenario; the end screens read the
	 * stored best through it and unload writes new_best_score back through it.
	 */
	private int score_id;

	/**
	 * Texture name of the control atlas that every button is built with.
	 */
	protected int controls;

	/**
	 * fired is the trigger state passed to the player every gameplay frame; touch_fire marks that
	 * a touch in the fire zone started firing, so onTouch knows to release it.
	 */
	protected boolean fired = false;
	protected boolean touch_fire = false;
	
	protected Camera camera;
	
	/**
	 * camera refers to one of these three; it starts as camera_player, and loadDefeat and
	 * loadResult switch it to camera_flying.
	 */
	protected CameraPlayer camera_player;
	protected CameraAnimated camera_animated;
	protected CameraFlying camera_flying;
	
	protected boolean trainer = false;
	
	protected boolean water = false;
	
	protected boolean show_torpedo = false;

	/**
	 * A fixed pool of three explosions; makeExplosion reuses whichever one is not enabled.
	 */
	protected Explosion explosion1;
	protected Explosion explosion2;
	protected Explosion explosion3;
	
	protected int fire_texture;
	
	protected boolean show_rocket = false;
	
	public abstract float findHeight(float x, float z);
	
	protected Animation anim = new Animation();
	
	/**
	 * Toggled by menu and cleared by the resume and restart buttons; while true, render shows only
	 * the pause menu.
	 */
	private boolean paused = false;
	
	protected boolean show_bomb = true;
	
	protected BombRocket rocket1;

	protected Bomb bomb1;
	protected Bomb bomb2;
	protected BombTorpedo torpedo;

	/**
	 * Set by the fade-out destroy callbacks and cleared by the restart buttons and load(Scene);
	 * render checks them in the order victory, defeat, result.
	 */
	private boolean show_victory = false;
	private boolean show_defeat = false;
	private boolean show_result = false;
	
	/**
	 * Holds a scene requested through load(Scene); show_loading turns true after the loading
	 * screen has been drawn once, and the frame after that hands the scene to the renderer.
	 */
	private Scene to_load = null;
	private boolean show_loading = false;
	
	protected boolean show_skip = false;
	
	/**
	 * Returns false here, so no rocket target is hit unless a subclass overrides it.
	 */
	public boolean checkRocketTarget(BombRocket rocket, int i) {
		return false;
	}
	
	public void torpedoDud() {
	}
	
	public void torpedoImpact() {
		
	}
	
	/**
	 * Requests a switch to another scene and clears the end-screen flags, so render reaches its
	 * loading branch; the actual switch happens in render two frames later.
	 */
	public void load(Scene scene) {
		to_load = scene;
		show_loading = false;
		show_victory = false;
		show_result = false;
		show_defeat = false;
	}

	/**
	 * Builds the whole scene for a surface of the given pixel size, and the order matters.
	 * loadBgColor runs before the fog and clear colours are read, and every model is loaded before
	 * createBuffers. The player exists before the cameras, weapons and hud.setPlayer use it, and
	 * loadScenario runs last so it can use everything built above.
	 */
	@Override
	public void load(Context context, GL11 gl, int width, int height) {
		
		Utils.stopVibrate();
		
		this.width = width;
		this.height = height;
		
		// Example: an 800 by 480 surface gives fw = 800 / 480 ≈ 1.667 and fh = 480 / 320 = 1.5.
		fw = (float)width / 480.0f;
		fh = (float)height / 320.0f;
		
		touch_fire = false;
		oldheight = 0.0f;
		
		loadBgColor();
		
		hud = new Hud(width, height);

		init(140000, 140000);

		gl.glViewport(0, 0, width, height);
		gl.glEnable(GL11.GL_TEXTURE_2D);
		
		gl.glActiveTexture(GL11.GL_TEXTURE0);
		
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		
		gl.glEnable(GL11.GL_TEXTURE_2D);
		gl.glEnable(GL11.GL_CULL_FACE);
		gl.glFrontFace(GL11.GL_CCW);
		gl.glCullFace(GL11.GL_BACK);
		gl.glShadeModel(GL11.GL_SMOOTH);
		
		gl.glEnable(GL11.GL_DEPTH_TEST);
		
		// Linear fog blends geometry towards the fog colour between fog_start and fog_end in eye
		// distance; with the defaults that is 100 to 250 units.
		gl.glFogf(GL11.GL_FOG_MODE, GL11.GL_LINEAR);
		float fogcolor[] = { fog_red / 255.0f, fog_green / 255.0f, fog_blue / 255.0f, 1.0f };
		gl.glFogfv(GL11.GL_FOG_COLOR, fogcolor, 0);
		
		gl.glFogf(GL11.GL_FOG_DENSITY, 0.3f);
		
		gl.glHint(GL11.GL_FOG_HINT, GL11.GL_NICEST);
			
		gl.glFogf(GL11.GL_FOG_START, fog_start);
		gl.glFogf(GL11.GL_FOG_END, fog_end);
		
		loadBoundaries(context, boundaries);
		
		button = loadObject(context, R.raw.ctrl_button_obj);
		
		button2 = loadObject(context, R.raw.ctrl_button2_obj);		
		
		loadObjects(context);
		
		background = loadObject(context, R.raw.background_obj);
		
		bullet_object = loadObject(context, R.raw.bullet_obj);
		
		bullets_object = loadObject(context, R.raw.bullets_obj);
		
		flame = loadObject(context, R.raw.flame_obj);
		
		impact = loadObject(context, R.raw.impact_obj);
		impact_small = loadObject(context, R.raw.impact_small_obj);
		smoke = loadObject(context, R.raw.smoke_obj);
		smoke_small = loadObject(context, R.raw.smoke_small_obj);
		white_smoke = loadObject(context, R.raw.white_smoke_obj);
		
		shell_object = loadObject(context, R.raw.shell_obj);
		
		shadow_object = loadObject(context, R.raw.shadow_obj);
		
		// Torpedo takes precedence over rocket when both flags are set, and the plain bomb model
		// is used when neither is set.
		if (show_torpedo) {
			
			bomb_object = loadObject(context, R.raw.torpedo_obj);
			torpedo_wave_object = loadObject(context, R.raw.torpedo_wave_obj);
			
		} else if (show_rocket) {
			
			bomb_object = loadObject(context, R.raw.rocket_obj);
			rocket_flame_object = loadObject(context, R.raw.rocket_flame_obj);
			
		} else {
			
			bomb_object = loadObject(context, R.raw.bomb_obj);
			
		}
		
		skylat1 = loadObject(context, R.raw.skylat1_obj);
		skylat2 = loadObject(context, R.raw.skylat2_obj);
		skytop = loadObject(context, R.raw.skytop_obj);
		
		propeller = loadObject(context, R.raw.propeller_obj);
		propeller2 = loadObject(context, R.raw.propeller2_obj);
		
		text.load(context, this, gl);
		hud.load(context, this, gl);
		
		createBuffers(gl);
		
		controls = loadTexture(context, gl, R.drawable.controls);
		
		loadTextures(context, gl);

		loadSky(context, gl);
		
		shadow_texture = loadTexture(context, gl, R.drawable.shadow);

		// The fire texture is chosen with water first, then torpedo, then rocket, so a water map
		// always gets fire2 even when it also carries a torpedo.
		if (water) {
			
			fire_texture = loadTexture(context, gl, R.drawable.fire2);
			
		} else if (show_torpedo) {
			
			fire_texture = loadTexture(context, gl, R.drawable.fire3);
			
		} else if (show_rocket) {
			
			fire_texture = loadTexture(context, gl, R.drawable.fire4);
			
		} else {
			
			fire_texture = loadTexture(context, gl, R.drawable.fire);
			
		}
		
		propeller_texture = loadTexture(context, gl, R.drawable.propeller);
		
		// The pause buttons are centred horizontally and stacked 80 scaled units apart around
		// mid-height; on a 960 by 640 surface (fh 2), RESUME sits at y 160, RESTART at 320 and END
		// MISSION at 480.
		button_resume = new Button("RESUME", width / 2, (int)(0.5f*height - 80.0f*fh), 256, 50, fw, fh, text, button, controls);
		button_restart = new Button("RESTART", width / 2, (int)(0.5f*height), 256, 50, fw, fh, text, button, controls);
		button_end = new Button("END MISSION", width / 2, (int)(0.5f*height + 80.0f*fh), 256, 50, fw, fh, text, button, controls);
		
		// The end-screen buttons sit 35 scaled units above the bottom edge, with RESTART 80 units
		// from the left, EXIT or NEXT 80 units from the right, and the victory EXIT in the middle.
		button_vrestart = new Button("RESTART", (int)(80.0f*fw), (int)(height-35.0f*fh), 256, 50, fw, fh, text, button2, controls);
		button_dexit = new Button("EXIT", (int)(width-80.0f*fw), (int)(height-35.0f*fh), 256, 50, fw, fh, text, button2, controls);
		
		button_vexit = new Button("EXIT", width / 2, (int)(height-35.0f*fh), 256, 50, fw, fh, text, button2, controls);
		button_vnext = new Button("NEXT", (int)(width-80.0f*fw), (int)(height-35.0f*fh), 256, 50, fw, fh, text, button2, controls);
		
		// Resume only clears the pause flag, and the gameplay branch of render resumes on the next
		// frame.
		button_resume.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(final Programmable programmable) {
				paused = false;
			}
		});
		
		// Restart hands the scene reset to the subclass, then clears every overlay so render
		// returns to gameplay.
		button_restart.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(final Programmable programmable) {
				restart();
				paused = false;
				show_victory = false;
				show_defeat = false;
				show_result = false;
			}
		});
		
		button_end.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(final Programmable programmable) {
				Utils.stopVibrate();
				load(new SceneMenu());
			}
		});
		
		// Loads the next mission only while the victory or report screen is up; onTouch routes
		// touches to this button only on the victory screen.
		button_vnext.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(final Programmable programmable) {
				if (show_victory) {
					loadNextMission();
				} else if (show_result) {
					loadNextMission();
				}
			}
		});
		
		button_vrestart.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(final Programmable programmable) {
				restart();
				paused = false;
				show_victory = false;
				show_defeat = false;
				show_result = false;
			}
		});
		
		button_vexit.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(final Programmable programmable) {
				load(new SceneMenu());
			}
		});
		
		button_dexit.setOnTriggerListener(new OnTriggerListener() {
			@Override
			public void onTrigger(final Programmable programmable) {
				load(new SceneMenu());
			}
		});
		
		// The trainer flag picks PlayerTrainer; both variants get the same models, textures and
		// HUD.
		if (trainer) {
			player = new PlayerTrainer(bullet_object, flame, smoke_small, impact_small, white_smoke,
					fire_texture, propeller, propeller_texture, hud);
		} else {
			player = new Player(bullet_object, flame, smoke_small, impact_small, white_smoke,
					fire_texture, propeller, propeller_texture, hud);
		}
		
		hud.setPlayer(player);
		
		// When the player is destroyed, the defeat sequence starts with the player as the flying
		// camera's target.
		player.setOnDestroyListener(new OnDestroyListener() {
			@Override
			public void onDestroy(final Programmable programmable) {
				loadDefeat("Aircraft Destroyed", player);
			}
		});
		
		camera_player = new CameraPlayer(player);
		camera_animated = new CameraAnimated(player);
		
		camera_flying = new CameraFlying(player, 0.0f, 20.0f, 0.0f, 0.7f, 0.0f, 0.0f, 0.3f, 0.0f);
		
		camera = camera_player;
		
		explosion1 = new Explosion(impact_small, smoke_small, fire_texture);
		explosion2 = new Explosion(impact_small, smoke_small, fire_texture);
		explosion3 = new Explosion(impact_small, smoke_small, fire_texture);
		
		// Weapons are attached only when show_bomb is set: one torpedo or one rocket in slot 0,
		// otherwise two bombs in slots 0 and 1, and the player is told about them.
		if (show_bomb) {
			
			if (show_torpedo) {
			
				torpedo = new BombTorpedo(this, bomb_object, torpedo_wave_object, fire_texture);
				torpedo.attachTo(player, 0);
				player.attachTorpedo(torpedo);
				
			} else if (show_rocket) {
				
				rocket1 = new BombRocket(this, bomb_object, rocket_flame_object, fire_texture);
				rocket1.attachTo(player, 0);
				player.attachRocket(rocket1);
				
			} else {
			
				bomb1 = new Bomb(this, bomb_object, fire_texture);
				bomb2 = new Bomb(this, bomb_object, fire_texture);
				bomb1.attachTo(player, 0);
				bomb2.attachTo(player, 1);
				player.attachBombs(bomb1, bomb2);
				
			}
			
		}
			
		effect_title = new EffectTitle(text, background, fw, fh);
		effect_fadeout = new EffectFadeOut(background, fw, fh);
		
		// The title effect plays first; effect_end takes over once an ending starts.
		effect = effect_title;
		
		// Each vertex is 20 bytes: three position floats (12 bytes), then two texture coordinate
		// floats starting at byte 12.
		gl.glVertexPointer(3, GL11.GL_FLOAT, 20, 0);
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 20, 12);
		
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		
		gl.glDisableClientState(GL11.GL_NORMAL_ARRAY);
		gl.glDisable(GL11.GL_LIGHTING);
		
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glMatrixMode(GL11.GL_PROJECTION);
						
		// Example: at 800 by 480 the ratio is 1.667, so top = 0.01 × tan(22.5°) ≈ 0.004142, bottom
		// ≈ -0.004142, left ≈ -0.006904 and right ≈ 0.006904.
		float ratio = (float)width / (float)height;
		float fovy = 45;
		float nearPlane = 0.01f;
		float farPlane = 20000;

		float top = nearPlane * (float) Math.tan(fovy * Math.PI / 360.0f);
		float bottom = -top;
		float left = ratio * bottom;
		float right = ratio * top;
		
		// The projection matrix is kept in hud.proj and the viewport in hud.view, so the HUD works
		// with the same projection and viewport as the 3D scene.
		Matrix.frustumM(hud.proj, 0, left, right, bottom, top, nearPlane, farPlane);
		gl.glLoadMatrixf(hud.proj, 0);
		
		hud.view[0] = 0;
		hud.view[1] = 0;
		hud.view[2] = width;
		hud.view[3] = height;
		
		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glLoadIdentity();
			
		gl.glClearColor(bg_red / 255.0f, bg_green / 255.0f, bg_blue / 255.0f, 1.0f);
		
		show_victory = false;
		show_defeat = false;
		show_result = false;
		
		to_load = null;
		show_loading = false;
		
		SoundServer.getSoundServer().stopEngine();
		
		// score_id comes from the subclass scenario, and the running score is reset only after the
		// scenario has loaded.
		score_id = loadScenario(context);
		
		Game.resetScore();
		
	}
	
	private int new_best_score = 0;
	
	public abstract int loadScenario(Context context);
	
	/**
	 * Stores any pending best score, frees GL buffers and textures, and stops every looping sound
	 * before calling release.
	 */
	@Override
	public void unload(GL11 gl) {
		
		// Only a non-zero value recorded by an end screen is written back.
		if (new_best_score != 0) {
			
			PacificActivity.best_score[score_id] = new_best_score;
			
		}
		
		deleteBuffers(gl);
		
		deleteTexture(gl, controls);
		
		deleteTexture(gl, fire_texture);
		
		deleteTexture(gl, skylat1_texture);
		deleteTexture(gl, skylat2_texture);
		deleteTexture(gl, skytop_texture);
		
		deleteTexture(gl, controls);
		
		deleteTexture(gl, propeller_texture);
		
		deleteTexture(gl, shadow_texture);
		
		unloadTextures(gl);
		
		SoundServer.getSoundServer().stopEngine();
		SoundServer.getSoundServer().stopGuns();
		SoundServer.getSoundServer().stopImpact();
		SoundServer.getSoundServer().stopTargetImpact();
		
		release();
		
	}
	
	/**
	 * Filled by the subclass through loadBoundaries during load; isInBoundaries tests points
	 * against it.
	 */
	private AABB boundaries = new AABB();
	
	public abstract void loadBoundaries(Context context, AABB boundaries);
	
	public boolean isInBoundaries(float x, float y, float z) {
		
		return boundaries.pointIntersection(x, y, z);
		
	}

	public abstract void loadNextMission();
	
	/**
	 * Stops the animation, effect and timer, then starts a fade-out; when the fade-out is
	 * destroyed, the victory screen appears and the engine sound stops. Unlike defeat and result,
	 * it keeps the current camera and the HUD.
	 */
	public void loadVictory() {
		if (effect_end == null) {
			anim.trigger_reset();
			effect.trigger_reset();
			timer.trigger_reset();
			anim.stop();
			effect.stop();
			Utils.stopVibrate();
			effect_end = effect_fadeout;
			effect_fadeout.start(100.0f);
			effect_end.setOnDestroyListener(new OnDestroyListener() {
				@Override
				public void onDestroy(final Programmable programmable) {
					show_victory = true;
					SoundServer.getSoundServer().stopEngine();
				}
			});
		}
	}
	
	public abstract void restart();
	
	/**
	 * Follows the same fade-out path as loadVictory, but also switches to the flying camera aimed
	 * at target and turns the HUD off. msg is kept for the defeat screen, and it is ignored if
	 * another ending already started.
	 */
	public void loadDefeat(String msg, Targetable target) {
		if (effect_end == null) {
			anim.trigger_reset();
			effect.trigger_reset();
			timer.trigger_reset();
			anim.stop();
			effect.stop();
			camera = camera_flying;
			camera_flying.setTarget(target);
			hud.off();
			effect_end = effect_fadeout;
			effect_fadeout.start(100.0f);
			effect_end.setOnDestroyListener(new OnDestroyListener() {
				@Override
				public void onDestroy(final Programmable programmable) {
					Utils.stopVibrate();
					show_defeat = true;
					SoundServer.getSoundServer().stopEngine();
				}
			});
			defeat_msg = msg;
		}
	}
	
	/**
	 * Follows the same fade-out path into the report screen; the flying camera keeps whatever
	 * target it already has, and the HUD is turned off.
	 */
	public void loadResult() {
		if (effect_end == null) {
			anim.trigger_reset();
			effect.trigger_reset();
			timer.trigger_reset();
			anim.stop();
			effect.stop();
			camera = camera_flying;
			hud.off();
			effect_end = effect_fadeout;
			effect_fadeout.start(100.0f);
			effect_end.setOnDestroyListener(new OnDestroyListener() {
				@Override
				public void onDestroy(final Programmable programmable) {
					Utils.stopVibrate();
					show_result = true;
					SoundServer.getSoundServer().stopEngine();
				}
			});
		}
	}
	
	/**
	 * Ignored while anim is playing, so a scripted sequence cannot start or stop the guns;
	 * otherwise the state is stored for render and forwarded to the player.
	 */
	@Override
	public void fire(boolean fired) {
		if (player != null) {
			if (!anim.playing) {
				this.fired = fired;
				if (!fired) {
					player.stopFire();
				} else {
					player.startFire();
				}
			}
		}
	}
	
	/**
	 * Toggles the pause menu and slides its three buttons in, with arguments staggered by 40
	 * starting at width / 2 + 110.
	 */
	@Override
	public void menu() {
		paused = !paused;
		button_resume.slideIn(width / 2 + 110);
		button_restart.slideIn(width / 2 + 110 + 40);
		button_end.slideIn(width / 2 + 110 + 80);
	}
	
	@Override
	public void onTouch(int event, float x, float y) {
		
		// Any event other than a press, including a move, ends firing that a touch started, so
		// sliding the finger stops the guns.
		if (touch_fire) {
			if (event != MotionEvent.ACTION_DOWN) {
				fire(false);
				touch_fire = false;
			}
		}

		// the lower left corner acts as the skip button
		if (show_skip) {
			if (event == MotionEvent.ACTION_DOWN) {
				// The skip zone uses raw pixels, not scaled units; on a 320 pixel high surface, a
				// press at x 30, y 300 triggers it.
				if (x < 64.0f && y > height-64) {
					anim.trigger_reset();
					effect.trigger_reset();
					timer.trigger_reset();
					anim.stop();
					effect.stop();
					skip();
				}
			}
		}
		
		// Only the buttons of the visible mode receive the touch, and the empty else-if chains
		// stop at the first button whose onTouch returns true.
		if (show_victory) {
			if (button_vnext.onTouch(event, x, y)) {
			} else if (button_vrestart.onTouch(event, x, y)) {
			} else if (button_vexit.onTouch(event, x, y)) {
			}
		} else if (show_result) {
			if (button_vexit.onTouch(event, x, y)) {
			}
		} else if (show_defeat) {
			if (button_vrestart.onTouch(event, x, y)) {
			} else if (button_dexit.onTouch(event, x, y)) {
			}
		} else if (paused) {
			if (button_end.onTouch(event, x, y)) {
			} else if (button_restart.onTouch(event, x, y)) {
			} else if (button_resume.onTouch(event, x, y)) {
			}
		} else {
			// Fire zones are 96 scaled units wide at both side edges and 96 tall around
			// mid-height; at 480 by 320 that means x < 96 or x > 384 with y between 112 and 208.
			if ((x > width-fw*96.0f || x < fw*96.0f) && y > height/2-fh*48.0f && y < height/2+fh*48.0f) {
				if (event == MotionEvent.ACTION_DOWN) {
					fire(true);
					touch_fire = true;
				}
			}
			// Every press during gameplay also reaches the HUD, including a press that just
			// started firing.
			if (event == MotionEvent.ACTION_DOWN && hud != null) {
				hud.click(x, y);
			}
		}
	}

	public abstract void loadTextures(Context context, GL11 gl);
	
	public abstract void unloadTextures(GL11 gl);
	
	public abstract void loadObjects(Context context);
	
	public abstract void loadSky(Context context, GL11 gl);
	
	public abstract void loadBgColor();
	
	public abstract void computeObjectsVisibilities(float dtime, Camera camera);

	public abstract void computeObjectsMovements(float dtime);
	
	public abstract void computeSceneriesVisibilites(float dtime, Camera camera);
	
	public abstract void drawScenery(GL11 gl, float dtime, Camera camera);
	
	public abstract void drawGround(GL11 gl);
	
	public abstract void drawObjects(GL11 gl, float dtime, Camera camera);
	
	public void torpedoMiss() {
		
	}

	public abstract void skip();
	
	public abstract boolean checkBombTarget(Bomb bomb);
	
	/**
	 * Passes false for explode.
	 */
	public void makeExplosion(float x, float y, float z) {
		
		makeExplosion(x, y, z, false);
		
	}
	
	/**
	 * Uses the first free explosion of the three; when all three are enabled, the request is
	 * dropped.
	 */
	public void makeExplosion(float x, float y, float z, boolean explode) {
		
		if (!explosion1.enable) {
			explosion1.init(x, y, z, explode);
		} else if (!explosion2.enable) {
			explosion2.init(x, y, z, explode);
		} else if (!explosion3.enable) {
			explosion3.init(x, y, z, explode);
		}
		
	}
	
	/**
	 * Draws one frame in the first matching mode, and a negative dtime skips the frame entirely.
	 */
	@Override
	public void render(GL11 gl, float dtime, long time) {
		
		if (dtime < 0.0f) {
			return;
		}
		
		if (show_victory) {
			
			// The overlay screens use a pixel orthographic projection with y flipped, so the
			// origin is top-left, matching touch coordinates.
			gl.glMatrixMode(GL11.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glOrthof(0, width, height, 0, -1, 1);
			gl.glMatrixMode(GL11.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			gl.glDisable(GL11.GL_DEPTH_TEST);
			gl.glEnable(GL11.GL_BLEND);
			
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_COLOR_BUFFER_BIT);
			
			// The double-size title is centred: its length at scale 2, multiplied by fw, gives its
			// pixel width, and half of that is subtracted from the screen centre.
			text.draw(gl, "VICTORY", (int)(width / 2 - fw * text.getLength("VICTORY", 2.0f) / 2.0f), (int)(15.0f*fh), fw*2.0f);
			
			// Level 0 shows x1, level 1 shows x2, and any other level shows x4.
			if (PacificActivity.level == 0) {
				text.draw(gl, "Difficulty modifier: x1", (int)(width / 2 - fw * text.getLength("Difficulty modifier: x1")/2), (int)(height/2-fh*(text.getHeight()/2+45)), fw);
			} else if (PacificActivity.level == 1) {
				text.draw(gl, "Difficulty modifier: x2", (int)(width / 2 - fw * text.getLength("Difficulty modifier: x2")/2), (int)(height/2-fh*(text.getHeight()/2+45)), fw);
			} else {
				text.draw(gl, "Difficulty modifier: x4", (int)(width / 2 - fw * text.getLength("Difficulty modifier: x4")/2), (int)(height/2-fh*(text.getHeight()/2+45)), fw);
			}
			
			final String score = Integer.toString(Game.getScore());
			final String best_score = Integer.toString(PacificActivity.best_score[score_id]);
			
			text.draw(gl, "Mission Score: "+score, (int)(width / 2 - fw * text.getLength("Mission Score: "+score)/2), (int)(height/2-fh*text.getHeight()/2), fw);
			
			// A stored best of zero counts as no best yet, so any score, even zero, shows as a new
			// best and is recorded in new_best_score for unload to save.
			if (Game.getScore() > PacificActivity.best_score[score_id] || PacificActivity.best_score[score_id] == 0) {
				text.drawRed(gl, "NEW BEST SCORE", (int)(width / 2 - fw * text.getLength("NEW BEST SCORE")/2), (int)(height/2+fh*(45-text.getHeight()/2)), fw);
				new_best_score = Game.getScore();
			} else {
				text.draw(gl, "Best Score: "+best_score, (int)(width / 2 - fw * text.getLength("Best Score: "+best_score)/2), (int)(height/2+fh*(45-text.getHeight()/2)), fw);
			}
			
			gl.glBindTexture(GL11.GL_TEXTURE_2D, hud.hud_texture);
			
			gl.glLoadIdentity();
			
			// Two star icons from the HUD texture are drawn at double scaled size in the top
			// corners, 15 scaled units from the left edge and 65 from the right edge.
			gl.glTranslatef(15.0f*fw, 20.0f*fh, 0.0f);
			gl.glScalef(2.0f, 2.0f, 2.0f);
			
			gl.glScalef(fw, fh, 1.0f);
			
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			
			gl.glLoadIdentity();
			
			gl.glTranslatef(width-65.0f*fw, 20.0f*fh, 0.0f);
			gl.glScalef(2.0f, 2.0f, 2.0f);
			
			gl.glScalef(fw, fh, 1.0f);
			
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			
			gl.glLoadIdentity();
			
			button_vnext.draw(gl, dtime);
			
			button_vrestart.draw(gl, dtime);
			
			button_vexit.draw(gl, dtime);
			
		} else if (show_defeat) {
			
			gl.glMatrixMode(GL11.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glOrthof(0, width, height, 0, -1, 1);
			gl.glMatrixMode(GL11.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			gl.glDisable(GL11.GL_DEPTH_TEST);
			gl.glEnable(GL11.GL_BLEND);
			
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_COLOR_BUFFER_BIT);
			
			text.draw(gl, "DEFEAT", (int)(width / 2 - fw * text.getLength("DEFEAT", 2.0f) / 2.0f), (int)(15.0f*fh), fw*2.0f);
				
			text.draw(gl, defeat_msg, (int)(width / 2 - fw * text.getLength(defeat_msg)/2), (int)(height/2-fh*text.getHeight()/2), fw);
			
			gl.glBindTexture(GL11.GL_TEXTURE_2D, hud.hud_texture);
			
			gl.glLoadIdentity();
			
			gl.glTranslatef(15.0f*fw, 20.0f*fh, 0.0f);
			gl.glScalef(2.0f, 2.0f, 2.0f);
			
			gl.glScalef(fw, fh, 1.0f);
			
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			
			gl.glLoadIdentity();
			
			gl.glTranslatef(width-65.0f*fw, 20.0f*fh, 0.0f);
			gl.glScalef(2.0f, 2.0f, 2.0f);
			
			gl.glScalef(fw, fh, 1.0f);
			
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			
			gl.glLoadIdentity();
			
			button_vrestart.draw(gl, dtime);
			
			button_dexit.draw(gl, dtime);
			
		} else if (show_result) {
		
			gl.glMatrixMode(GL11.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glOrthof(0, width, height, 0, -1, 1);
			gl.glMatrixMode(GL11.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			gl.glDisable(GL11.GL_DEPTH_TEST);
			gl.glEnable(GL11.GL_BLEND);
			
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_COLOR_BUFFER_BIT);
			
			text.draw(gl, "REPORT", (int)(width / 2 - fw * text.getLength("REPORT", 2.0f) / 2.0f), (int)(15.0f*fh), fw*2.0f);
			
			if (PacificActivity.level == 0) {
				text.draw(gl, "Difficulty modifier: x1", (int)(width / 2 - fw * text.getLength("Difficulty modifier: x1")/2), (int)(height/2-fh*(text.getHeight()/2+45)), fw);
			} else if (PacificActivity.level == 1) {
				text.draw(gl, "Difficulty modifier: x2", (int)(width / 2 - fw * text.getLength("Difficulty modifier: x2")/2), (int)(height/2-fh*(text.getHeight()/2+45)), fw);
			} else {
				text.draw(gl, "Difficulty modifier: x4", (int)(width / 2 - fw * text.getLength("Difficulty modifier: x4")/2), (int)(height/2-fh*(text.getHeight()/2+45)), fw);
			}
			
			final String score = Integer.toString(Game.getScore());
			final String best_score = Integer.toString(PacificActivity.best_score[score_id]);
			
			text.draw(gl, "Mission Score: "+score, (int)(width / 2 - fw * text.getLength("Mission Score: "+score)/2), (int)(height/2-fh*text.getHeight()/2), fw);

			// Here only a score strictly above the stored best counts as new, so with a stored
			// best of zero, a report score of zero still shows "Best Score: 0".
			if (Game.getScore() > PacificActivity.best_score[score_id]) {
				text.drawRed(gl, "NEW BEST SCORE", (int)(width / 2 - fw * text.getLength("NEW BEST SCORE")/2), (int)(height/2+fh*(45-text.getHeight()/2)), fw);
				new_best_score = Game.getScore();
			} else {
				text.draw(gl, "Best Score: "+best_score, (int)(width / 2 - fw * text.getLength("Best Score: "+best_score)/2), (int)(height/2+fh*(45-text.getHeight()/2)), fw);
			}
			
			gl.glBindTexture(GL11.GL_TEXTURE_2D, hud.hud_texture);
			
			gl.glLoadIdentity();
			
			gl.glTranslatef(15.0f*fw, 20.0f*fh, 0.0f);
			gl.glScalef(2.0f, 2.0f, 2.0f);
			
			gl.glScalef(fw, fh, 1.0f);
			
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			
			gl.glLoadIdentity();
			
			gl.glTranslatef(width-65.0f*fw, 20.0f*fh, 0.0f);
			gl.glScalef(2.0f, 2.0f, 2.0f);
			
			gl.glScalef(fw, fh, 1.0f);
			
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			
			gl.glLoadIdentity();
			
			button_vexit.draw(gl, dtime);
			
		} else if (to_load != null) {
			
			gl.glMatrixMode(GL11.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glOrthof(0, width, height, 0, -1, 1);
			gl.glMatrixMode(GL11.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			gl.glDisable(GL11.GL_DEPTH_TEST);
			gl.glEnable(GL11.GL_BLEND);
			
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_COLOR_BUFFER_BIT);
			
			gl.glBindTexture(GL11.GL_TEXTURE_2D, hud.hud_texture);
			
			// The three stars are spaced 40 scaled units apart around the horizontal centre,
			// shifted by -12 scaled units and placed 30 below mid-height; push and pop keep each
			// scaling out of the running translation.
			int w = text.getLength("Please wait: Loading");
			int x = (int)(width / 2 - fw * w/2.0f);
			int y = height/2;
			
			gl.glTranslatef(-12.0f*fw, -12.0f*fh, 0.0f);
			
			gl.glTranslatef(width / 2, y+30.0f*fh, 0.0f);
			
			gl.glTranslatef(-40.0f*fw, 0.0f, 0.0f);
			gl.glPushMatrix();
			gl.glScalef(fw, fh, 1.0f);
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			gl.glPopMatrix();
			
			gl.glTranslatef(40.0f*fw, 0.0f, 0.0f);
			gl.glPushMatrix();
			gl.glScalef(fw, fh, 1.0f);
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			gl.glPopMatrix();
			
			gl.glTranslatef(40.0f*fw, 0.0f, 0.0f);
			gl.glPushMatrix();
			gl.glScalef(fw, fh, 1.0f);
			gl.glDrawElements(GL11.GL_TRIANGLES, hud.hud_star.size, GL11.GL_UNSIGNED_SHORT, hud.hud_star.offset);
			gl.glPopMatrix();
			
			gl.glLoadIdentity();
			
			text.draw(gl, "Please wait: Loading", x, (int)(y-30.0f*fh), fw);
			
			// the loading screen is drawn once before the scene is actually loaded
			if (show_loading) {
				Renderer.getRenderer().loadScene(to_load);
			}
			
			// Set after the check, so the scene load happens on the frame that follows the first
			// draw.
			show_loading = true;
			
		} else if (paused) {
			
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	        
	        // Both matrices are pushed and popped around the menu, so the gameplay projection and
	        // modelview come back unchanged after the pause.
	        gl.glMatrixMode(GL11.GL_PROJECTION);
	        gl.glPushMatrix();
	        gl.glLoadIdentity();
	        gl.glOrthof(0, width, height, 0, -1, 1);
	        gl.glMatrixMode(GL11.GL_MODELVIEW);
	        gl.glPushMatrix();
	        gl.glLoadIdentity();
	        
	    	gl.glClear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_COLOR_BUFFER_BIT);
			
			if (dtime < 0.0f) {
				return;
			}

			gl.glLoadIdentity();
		
			gl.glDisable(GL11.GL_DEPTH_TEST);
			gl.glEnable(GL11.GL_BLEND);
		
			button_resume.draw(gl, dtime);
		
			button_restart.draw(gl, dtime);
			
			button_end.draw(gl, dtime);
			
			// Restores the scene clear colour, so later gameplay frames are cleared with it
			// instead of black.
			gl.glClearColor(bg_red / 255.0f, bg_green / 255.0f, bg_blue / 255.0f, 1.0f);
			
			gl.glMatrixMode(GL11.GL_PROJECTION);
	        gl.glPopMatrix();
	        gl.glMatrixMode(GL11.GL_MODELVIEW);
	        gl.glPopMatrix();
			
		} else {
			
			// The player keeps moving while a scripted animation plays; the timer, reticle, object
			// movement and target checks run only outside it.
			if (show_player) {
				player.computeMovement(dtime, fired, this);
			}
			
			if (!anim.playing) {
			
				timer.check(time);

				hud.computeReticle(oldheight, player);
			
				computeObjectsMovements(dtime);
				
				// While firing in gun mode, a checkAirTarget result strictly between 0 and 20
				// starts the target impact sound with that value; anything else, including exactly
				// 0 or 20, stops it.
				if (fired) {
					if (hud.isGunMode()) {
						final float h = checkAirTarget(dtime);
						if (h > 0.0f && h < 20.0f) {
							SoundServer.getSoundServer().startTargetImpact(h);
						} else {
							SoundServer.getSoundServer().stopTargetImpact();
						}
					}
				}
				
				computeObjectsVisibilities(dtime, camera);
				
			} else {
				
				anim.play(dtime);
				
			}
			
			// Explosions, scenery and the camera update every frame, whether or not an animation
			// is playing.
			explosion1.computeVisibility(dtime, camera);
			explosion2.computeVisibility(dtime, camera);
			explosion3.computeVisibility(dtime, camera);

			computeSceneriesVisibilites(dtime, camera);
			
			explosion1.computeMovement(dtime);
			explosion2.computeMovement(dtime);
			explosion3.computeMovement(dtime);
			
			camera.computeMovement(dtime);

			gl.glClear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_COLOR_BUFFER_BIT);
		
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
			// The sky is drawn with only the camera rotation, so it stays centred on the viewer;
			// the depth buffer is then cleared so ground and objects always draw over it.
			camera.loadRotationMatrix(gl);
		
			gl.glBindTexture(GL11.GL_TEXTURE_2D, skylat1_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, skylat1.size, GL11.GL_UNSIGNED_SHORT, skylat1.offset);
		
			gl.glBindTexture(GL11.GL_TEXTURE_2D, skylat2_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, skylat2.size, GL11.GL_UNSIGNED_SHORT, skylat2.offset);
		
			gl.glBindTexture(GL11.GL_TEXTURE_2D, skytop_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, skytop.size, GL11.GL_UNSIGNED_SHORT, skytop.offset);
		
			gl.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		
			camera.loadTranslationMatrix(gl);
			
			drawGround(gl);
			
			drawScenery(gl, dtime, camera);

			if (!anim.playing) {
				drawObjects(gl, dtime, camera);
				// Weapons are drawn only while the player is alive, with the same torpedo, rocket,
				// bomb precedence as in load.
				if (player.life > 0.0f) {
					if (show_torpedo) {
						torpedo.draw(gl, dtime, player);
					} else if (show_rocket) {
						rocket1.draw(gl, dtime, player);
					} else if (show_bomb) {
						bomb1.draw(gl, dtime, player);
						bomb2.draw(gl, dtime, player);
					}
				}
			} else {
				anim.draw(gl, dtime);
			}
			
			explosion1.draw(gl, dtime, camera);
			explosion2.draw(gl, dtime, camera);
			explosion3.draw(gl, dtime, camera);
			
			hud.drawBombReticle(gl);
			
			if (show_player) {
				if (player.life>0.0f) {
					// The shadow is drawn at oldheight beneath the player and turned by the
					// player's heading, with depth testing off so terrain cannot hide it; depth is
					// restored before the aircraft is drawn.
					gl.glDisable(GL11.GL_DEPTH_TEST);
					gl.glEnable(GL11.GL_BLEND);
					gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
					gl.glPushMatrix();
					gl.glTranslatef(player.x, oldheight, player.z);
					gl.glRotatef(-player.dir, 0.0f, 1.0f, 0.0f);
					gl.glBindTexture(GL11.GL_TEXTURE_2D, shadow_texture);
					gl.glDrawElements(GL11.GL_TRIANGLES, shadow_object.size, GL11.GL_UNSIGNED_SHORT, shadow_object.offset);
					gl.glPopMatrix();
					gl.glEnable(GL11.GL_DEPTH_TEST);
					gl.glDisable(GL11.GL_BLEND);
				}
				player.draw(gl, dtime, fired, camera);
			}
			
			// The HUD pass pushes the perspective projection and switches to pixel coordinates;
			// the pop at the end of the frame puts the perspective from load back for the next
			// frame.
			gl.glMatrixMode(GL11.GL_PROJECTION);
	        gl.glPushMatrix();
	        gl.glLoadIdentity();
	        gl.glOrthof(0, width, height, 0, -1, 1);
	        gl.glMatrixMode(GL11.GL_MODELVIEW);
	        gl.glLoadIdentity();
	        
			gl.glDisable(GL11.GL_DEPTH_TEST);
			gl.glEnable(GL11.GL_BLEND);
			
			Game.compute();
			
			hud.draw(gl, camera, this, dtime, text);
			
			if (show_skip) {
				text.draw(gl, "skip", (int)(5.0f*fw), (int)(height-fh*20.0f), 0.5f*fw);
			}
			
			// Once an ending has started, its fade-out replaces the title effect as the top
			// overlay.
			if (effect_end != null) {
				effect_end.render(gl, dtime);
			} else {
				effect.render(gl, dtime);
			}

			// Returns blending and depth testing to the state the 3D pass expects at the start of
			// the next frame.
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL11.GL_DEPTH_TEST);
			gl.glDisable(GL11.GL_BLEND);
	        
	        gl.glMatrixMode(GL11.GL_PROJECTION);
	        gl.glPopMatrix();
	        gl.glMatrixMode(GL11.GL_MODELVIEW);
			
		}
	}
	
	public abstract boolean checkCollision(float x, float y, float z);

	public abstract float checkAirTarget(float dtime);

}
