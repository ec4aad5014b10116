/*
 * Models one aircraft that a swappable AI steers through roll, pitch and straight-flight
 * maneuvers, and that is drawn with OpenGL ES together with its propeller, firing flashes and
 * smoke and flame particles. Each tick, computeObjectMovement runs the current AI and then
 * advances whichever maneuver state is active. It derives heading from roll, rebuilds the rotation
 * matrices and moves the position along the rotated forward vector. hit() drains life, switches
 * AIs and sets the burn, impact and damage flags that drawObject turns into ring buffers of
 * billboarded particles. Those particles are offset by values from Utils.rand1, whose shared
 * cursor every spawn advances.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Aircraft extends Renderable {

	/**
	 * Holds one of the STATE_* constants and chooses which of computeRoll, computePitch or
	 * computeStraightFor runs each tick, so only one maneuver advances at a time; a later rollTo
	 * or pitchTo replaces the running one.
	 */
	public int state = STATE_IDLE;
	
	public SceneMap scene;
	
	/* HORIZONTAL DIRECTION in degrees, with PITCH & ROLL */
	protected float dir = 0;
	
	protected float pitch = 0;
	protected float roll = 0;
	protected float rolling = 0;
	
	protected float prop_rot = 0;
	
	/**
	 * translate holds the position, rotate holds the yaw-roll-pitch orientation, and transf is
	 * translate times rotate; drawObject multiplies transf onto the GL matrix.
	 */
	protected float[] translate = new float[16];
	protected float[] rotate = new float[16];
	protected float[] transf = new float[16];
	protected float[] speed = new float[4];
	/**
	 * Local forward vector with w = 0, so the translation column of transf never adds to it; the
	 * constructor sets its z to -v, so its length is the speed.
	 */
	protected float[] direction = {0,0,-1,0};
	
	/**
	 * Scratch matrices that the orientation builders overwrite on every call; they hold no state
	 * between calls.
	 */
	protected float[] tempM = new float[16];
	protected float[] tempM2 = new float[16];
	protected float angle = 0;
	protected float[] tempV = new float[4];
	
	protected float alpha;
	
	protected Targetable target;
	private Object bullet;
	
	private Object impact;
	private Object smoke;
	private Object impact_small;
	private Object smoke_small;
	private int fire_texture;
	
	protected Object propeller;
	protected int propeller_texture;
	
	protected float v; // Speed
	protected float radius = 0.4f;
	/**
	 * Passed to Game.addScore once, when hit() marks the aircraft destroyed.
	 */
	private int score[] = { 0, 0, 1, 5, 0 };
	
	// Scriptable AI
	protected AI ai_default; // AIs
	protected AI ai_evade = new AIEvade();
	protected AI ai_shotdown = new AIShotdown();
	protected AI ai_crash = new AICrash();
	/**
	 * ai_default has no initializer, so ai starts null; loadAIDefault must run before the first
	 * computeObjectMovement, which calls ai.run without a check.
	 */
	protected AI ai = ai_default;
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_ROLLING = 1;
	public static final int STATE_PITCHING = 2;
	public static final int STATE_STRAIGHT = 3;
	
	// Bullet, flame and smoke effects
	private float[] bullet_t = {0, 3, 6};
	/**
	 * Flame slots form a ring buffer: flame_count is the next slot to overwrite and flame_t times
	 * the gap between spawns.
	 */
	static final int flame_nb = 5;
	float flame_t = 0;
	int flame_count = 0;
	float[] flame_x = new float[flame_nb];
	float[] flame_y = new float[flame_nb];
	float[] flame_z = new float[flame_nb];
	long[] flame_a = new long[flame_nb];
	
	/**
	 * Smoke ring buffer, shared by the burning, damaged and impact effects in drawObject.
	 */
	static final int smoke_nb = 10;
	float smoke_t = 0;
	int smoke_count = 0;
	float[] smoke_x = new float[smoke_nb];
	float[] smoke_y = new float[smoke_nb];
	float[] smoke_z = new float[smoke_nb];
	long[] smoke_a = new long[smoke_nb];
	
	private boolean burning = false;
	private boolean burning_first = false;
	private boolean impacted = false;
	private boolean impacted_end = false;
	private boolean damaged = false;
	private boolean firing = false;
	/**
	 * Drained by dtime on each hit() call; respawn restores 50.
	 */
	private float life = 50.f;
	protected boolean destroyed = false;
	
	// Things for Roll
	private float roll_target = 0;
	private float roll_speed = 0;
	private int roll_lastsign = 0;
	private boolean roll_reached = true;
	
	// Things for Pitch
	private float pitch_target = 0;
	private float pitch_speed = 0;
	private int pitch_lastsign = 0;
	private boolean pitch_reached = true;
	
	// Things for Straight
	private float straightfor_count = 0.f;
	private float straightfor_duration = 0.f;
	
	private Object object;

	private int texture;

	/**
	 * min_distance goes to Renderable. The propeller mesh and texture come from the scene rather
	 * than the parameters. With v = 2 the forward vector becomes (0, 0, -2, 0).
	 */
	public Aircraft(SceneMap scene, Object object, int texture, Object bullet, Object impact, Object impact_small, 
			Object smoke, Object smoke_small, int fire_texture, float v, float min_distance) {
		super(min_distance);
		
		this.scene = scene;
		this.object = object;
		this.texture = texture;
		this.bullet = bullet;
		this.impact = impact;
		this.impact_small = impact_small;
		this.smoke = smoke;
		this.smoke_small = smoke_small;
		this.fire_texture = fire_texture;
		this.propeller = scene.propeller2;
		this.propeller_texture = scene.propeller_texture;
		this.v = v;
		
		direction[2] = v * -1;
		
		x = 0;
		y = 0;
		z = 0;
		
		// Binds the three built-in AIs; ai_default is bound only when loadAIDefault supplies it.
		ai_evade.setAircraft(this);
		ai_shotdown.setAircraft(this);
		ai_crash.setAircraft(this);
	}
	
	/**
	 * Uses 1.5 as the minimum distance.
	 */
	public Aircraft(SceneMap scene, Object object, int texture, Object bullet, Object impact, Object impact_small,
			Object smoke, Object smoke_small, int fire_texture, float v) {
		this(scene, object, texture, bullet, impact, impact_small, smoke, smoke_small, fire_texture, v, 1.5f);
	}
	
	public void target(Targetable o) {
		this.target = o;
	}
	
	/**
	 * Binds the AI and makes it current, starting it only if it was not already current.
	 */
	public void loadAIDefault(AI ai_default) {
		this.ai_default = ai_default;
		this.ai_default.setAircraft(this);
		setAIDefault();
	}
	
	/**
	 * Replaces the evade AI without activating it; setAIEvade switches to it later.
	 */
	public void loadAIEvade(AI ai_evade) {
		this.ai_evade = ai_evade;
		this.ai_evade.setAircraft(this);
	}
	
	/**
	 * Each setter calls start() only on a real change, so repeated calls, such as hit() calling
	 * setAIEvade on every frame under fire, do not restart the AI.
	 */
	public void setAIDefault() {
		if (ai != ai_default) {
			ai = ai_default;
			ai.start();
		}
	}
	
	public void setAIEvade() {
		if (ai != ai_evade) {
			ai = ai_evade;
			ai.start();
		}
	}
	
	public void setAIShotdown() {
		if (ai != ai_shotdown) {
			ai = ai_shotdown;
			ai.start();
		}
	}
	
	public void setAICrash() {
		if (ai != ai_crash) {
			ai = ai_crash;
			ai.start();
		}
	}
		
	/**
	 * Builds rotate as Ry(-dir) times Rz(roll) times Rx(-pitch), so a vector is pitched first,
	 * then rolled, then yawed; transf is then translate times rotate.
	 */
	public void initMatrices() {
		// Init
		Matrix.setIdentityM(translate, 0); 
		Matrix.translateM(translate, 0, x, y, z);
		Matrix.setRotateM(rotate, 0, -dir, 0, 1, 0);
		Matrix.setRotateM(tempM2, 0, roll, 0, 0, 1);
		Matrix.multiplyMM(tempM, 0, rotate, 0, tempM2, 0);
		Matrix.setRotateM(tempM2, 0, -pitch, 1, 0, 0);
		Matrix.multiplyMM(rotate, 0, tempM, 0, tempM2, 0);
		Matrix.multiplyMM(transf, 0, translate, 0, rotate, 0);
	}

	/**
	 * Reads x, y, z and heading from the first four entries; roll and pitch keep their current
	 * values.
	 */
	public void initTransf(float[] transf) {
		this.x = transf[0];
		this.y = transf[1];
		this.z = transf[2];
		this.dir = transf[3];
		initMatrices();
	}
	
	/**
	 * Clears damage, maneuver and AI state and rebuilds the matrices level at the current
	 * position; the position itself is not changed.
	 */
	public void respawn() {
		enable = true;
		
		destroyed = false;
		burning = false;
		burning_first = false;
		impacted = false;
		firing = false;
		damaged = false;
		life = 50.f;
		
		state = STATE_IDLE;
		setAIDefault();
		
		roll = 0;
		pitch = 0;
		initMatrices();
		
		// Things for Roll
		roll_target = 0;
		roll_speed = 0;
		roll_lastsign = 0;
		roll_reached = true;
			
		// Things for Pitch
		pitch_target = 0;
		pitch_speed = 0;
		pitch_lastsign = 0;
		pitch_reached = true;
			
		// Things for Straight
		straightfor_count = 0.f;
		straightfor_duration = 0.f;
	}
	
	public void setLife(float life) {
		this.life = life;
	}
	
	public void disable() {
		enable = false;
	}

	/**
	 * Only the first call plays the sound and sets the flags. It also stops the firing flashes.
	 * burning_first enlarges the particles until the smoke ring first wraps.
	 */
	public void burn() {
		if (burning == false) {
			SoundServer.getSoundServer().makeBurning(distance);
			burning = true;
			burning_first = true;
			fire(false);
		}
	}
	
	/**
	 * On the first impact, every particle slot is parked far along -z, so stale particles from an
	 * earlier effect stay out of view until new spawns overwrite them.
	 */
	public void impact() {
		if (impacted == false) {
			impacted = true;
			impacted_end = false;
			
			for (int i=0; i<flame_nb; i++) {
				flame_z[i] = -10000000;
			}
			for (int i=0; i<smoke_nb; i++) {
				smoke_z[i] = -10000000;
			}
		}
	}
	
	public void fire(boolean fire) {
		this.firing = fire;
	}
	
	/**
	 * A target within 1 degree snaps immediately and leaves state unchanged; otherwise the roll
	 * animates under STATE_ROLLING.
	 */
	public void rollTo(float roll, float speed) {
		if (Math.abs(roll - this.roll) < 1) {
			this.roll = roll;
			return;
		}
		
		roll_target = roll;
		roll_speed = speed;
		roll_reached = false;
		
		state = STATE_ROLLING;
		
		if (roll - roll_target > 0)
			roll_lastsign = 1;
		else if (roll - roll_target < 0)
			roll_lastsign = -1;
		else
			roll_lastsign = 0;
	}
	
	/**
	 * Steps toward roll_target and stops the step after the target has been crossed. For example,
	 * from roll 0 toward 30 at speed 20 with dtime 1, roll goes to 20, then 40, then steps back
	 * and snaps to 30 and returns to STATE_IDLE.
	 */
	public void computeRoll(float dtime) {
		if (roll_reached)
			return;
		
		if (roll - roll_target > 0) {
			roll -= roll_speed * dtime;
			
			if (roll_lastsign == -1) {
				roll_reached = true;
				state = STATE_IDLE;
				roll = roll_target;
			}
			
			roll_lastsign = 1;
		} else {
			roll += roll_speed * dtime;
			
			if (roll_lastsign == 1) {
				roll_reached = true;
				state = STATE_IDLE;
				roll = roll_target;
			}
			
			roll_lastsign = -1;
		}
	}
	
	/**
	 * Same scheme as rollTo: a target within 1 degree snaps, otherwise STATE_PITCHING animates it.
	 */
	public void pitchTo(float pitch, float speed) {
		if (Math.abs(this.pitch - pitch) < 1){
			this.pitch = pitch;
			return;
		}
		
		pitch_target = pitch;
		pitch_speed = speed;
		pitch_reached = false;
		
		state = STATE_PITCHING;
		
		if (pitch - pitch_target > 0)
			pitch_lastsign = 1;
		else if (pitch - pitch_target < 0)
			pitch_lastsign = -1;
		else
			pitch_lastsign = 0;
	}
	
	/**
	 * Works like computeRoll. The step that follows a change in sign snaps pitch to the target and
	 * returns to STATE_IDLE.
	 */
	public void computePitch(float dtime) {
		if (pitch_reached)
			return;
		
		if (pitch - pitch_target > 0) {
			pitch -= pitch_speed * dtime;
			
			if (pitch_lastsign == -1) {
				pitch_reached = true;
				state = STATE_IDLE;
				pitch = pitch_target;
			}
			
			pitch_lastsign = 1;
		} else {
			pitch += pitch_speed * dtime;
			
			if (pitch_lastsign == 1) {
				pitch_reached = true;
				state = STATE_IDLE;
				pitch = pitch_target;
			}
			
			pitch_lastsign = -1;
		}
	}
	
	/**
	 * Restarts the timer, so a new call discards any time already flown straight.
	 */
	public void straightFor(float duration) {
		straightfor_count = 0;
		straightfor_duration = duration;
		state = STATE_STRAIGHT;
	}
	
	/**
	 * With duration 2 and dtime 0.5, the count reaches 2.0 after four ticks, which is not above 2,
	 * so STATE_IDLE is set on the fifth.
	 */
	public void computeStraightFor(float dtime) {
		straightfor_count += dtime;
		if (straightfor_count > straightfor_duration) {
			state = STATE_IDLE;
		}
	}
	
	@Override
	public float getImprevisibility() {
		return 0.0f;
	}
	
	/**
	 * Called while under fire: life drains by dtime per call. Below 15 the aircraft trails smoke.
	 * At 0 or less it is marked destroyed and switches to the shotdown AI, and burn() starts the
	 * fire only once. Hits on a destroyed aircraft change nothing and score nothing.
	 */
	@Override
	public void hit(float dtime, boolean player) {
		if (destroyed) return;
		// Life is checked before it is drained, so destruction happens on the call after life
		// reaches 0. With life 0.3 and dtime 0.5, one call leaves -0.2 and the next call destroys.
		if (life <= 0) {
			destroyed = true;
			trigger_destroy();
			setAIShotdown();
			burn();
			Game.addScore(score, player);
		}
		else {
			setAIEvade();
			impact();
			life -= dtime;
			if (life < 15) {
				damaged = true;
			}
		}
	}
	
	/**
	 * True only when pov_angle exceeds 0.95 and the player's world_direction ray passes within 0.2
	 * of this aircraft's position.
	 */
	public boolean hasHit(Player player) {
		if ((pov_angle > 0.95f) && Utils.raySphereIntersection(player.x, player.y, player.z, player.world_direction[0], player.world_direction[1], 
				player.world_direction[2], x, y, z, 0.2f))
			return true;
		else
			return false;
	}
	
	@Override
	/* Compute the object state/movement for current tick. dtime argument is duration of frame */
	public void computeObjectMovement(float dtime) {
		
		// The AI runs first, so a maneuver it requests this tick is advanced in the same tick.
		ai.run(dtime);
		
		// Computing Roll, Pitch or Straight
		switch (state) {
		case STATE_ROLLING:
			computeRoll(dtime);
			break;
		case STATE_PITCHING:
			computePitch(dtime);
			break;
		case STATE_STRAIGHT:
			computeStraightFor(dtime);
			break;
		}
		
		// All YAW/DIR is computed from roll
		dir -= roll * dtime/30; // the bigger, the faster turn based on roll
		
		Matrix.setIdentityM(translate, 0); 
		Matrix.translateM(translate, 0, x, y, z);
		Matrix.multiplyMM(transf, 0, translate, 0, rotate, 0);
		
		// Computing new transformation matrix
		Matrix.setRotateM(rotate, 0, -dir, 0, 1, 0);
		Matrix.setRotateM(tempM2, 0, roll, 0, 0, 1);
		Matrix.multiplyMM(tempM, 0, rotate, 0, tempM2, 0);
		Matrix.setRotateM(tempM2, 0, -pitch, 1, 0, 0);
		Matrix.multiplyMM(rotate, 0, tempM, 0, tempM2, 0);
		Matrix.multiplyMM(transf, 0, translate, 0, rotate, 0);
		
		/* Position */
		// Matrix for desired speed
		Matrix.scaleM(tempM, 0, transf, 0, dtime, dtime, dtime);
		
		Matrix.multiplyMV(speed, 0, tempM, 0, direction, 0);
		
		// transf was built from the position before this step, so the drawn matrix trails the new
		// x, y, z by one tick.
		x += speed[0];
		y += speed[1];
		z += speed[2];
	}
	
	@Override
	public void setMovement(float[] locrot, float dtime) {
		x = locrot[0];
		y = locrot[1];
		z = locrot[2];
		float rotx = locrot[3];
		float roty = locrot[4];
		float rotz = locrot[5];
		
		dir = roty;
		roll = rotz;
		pitch = rotx;
		
		Matrix.setIdentityM(translate, 0); 
		Matrix.translateM(translate, 0, x, y, z);
		Matrix.setRotateM(rotate, 0, -dir, 0, 1, 0);
		Matrix.setRotateM(tempM2, 0, roll, 0, 0, 1);
		Matrix.multiplyMM(tempM, 0, rotate, 0, tempM2, 0);
		Matrix.setRotateM(tempM2, 0, -pitch, 1, 0, 0);
		Matrix.multiplyMM(rotate, 0, tempM, 0, tempM2, 0);
		Matrix.multiplyMM(transf, 0, translate, 0, rotate, 0);
	}

	/**
	 * Called inside the aircraft's pushed matrix, so the offset is in model space. Depth writes
	 * are off so the blended disc does not hide what is drawn after it. With dtime 1, prop_rot
	 * changes by 20 degrees per frame.
	 */
	public void drawPropeller(GL11 gl, float dtime, Camera camera) {
		gl.glPushMatrix();
		gl.glTranslatef(0, 0.01f, -0.128f);
		gl.glRotatef(prop_rot, 0, 0, 1);
		
		gl.glDepthMask(false);
		
		prop_rot -= 20 * dtime;

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, propeller_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, propeller.size, GL10.GL_UNSIGNED_SHORT, propeller.offset);
		
		gl.glDisable(GL10.GL_BLEND);
		gl.glDepthMask(true);
		
		gl.glPopMatrix();
	}
	
	@Override
	public void drawObject(GL11 gl, float dtime, Camera camera) {
		
		// The model, propeller and flashes share this pushed transform; the particles are drawn
		// after the pop, in world coordinates.
		gl.glPushMatrix();
		gl.glMultMatrixf(transf, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, object.size, GL10.GL_UNSIGNED_SHORT, object.offset);
		
		drawPropeller(gl, dtime, camera);
		
		// Drawing bullets
		if (firing) {
			// The flashes use additive blending.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			gl.glEnable(GL10.GL_BLEND);
			gl.glDepthMask(false);
			
			for (int i=0; i<3; i++) {
				gl.glPushMatrix();
				// Each flash sits further forward as its phase grows and fades with it: at phase 5
				// it is at z -3 with alpha 0.4.
				gl.glTranslatef(0, 0, -bullet_t[i]/2 - 0.5f);
				gl.glScalef(0.5f, 0.5f, 0.1f);
				gl.glColor4f(1, 1, 1, 0.8f * (1-(bullet_t[i]/10)));
				gl.glDrawElements(GL10.GL_TRIANGLES, bullet.size, GL10.GL_UNSIGNED_SHORT, bullet.offset);
				
				bullet_t[i] += dtime;
				
				if (bullet_t[i] > 10)
					bullet_t[i] = 0;
				
				gl.glPopMatrix();
			}
			
			// Restores the default color, blend function, depth mask and depth test before the
			// world-space effects.
			gl.glDisable(GL10.GL_BLEND);
			gl.glDepthMask(true);
			gl.glColor4f(1,1,1,1);
			
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
		}
		gl.glPopMatrix();
		
		// Burning shows both smoke and flames. The damaged branch runs only when the aircraft is
		// not burning, but the impact effect can run alongside either one.
		if (burning) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			// A puff spawns only on the frame where smoke_t was reset to 0, so about one puff per
			// 1.5 time units. The first frame spawns one because smoke_t starts at 0.
			if (smoke_t == 0) {
				// The offsets read rand1 up to index rand1_i + 2 while rand1_i wraps modulo 20, so
				// rand1 needs at least 22 entries.
				smoke_x[smoke_count] = x + Utils.rand1[Utils.rand1_i];
				smoke_y[smoke_count] = y + Utils.rand1[Utils.rand1_i+1];
				smoke_z[smoke_count] = z + Utils.rand1[Utils.rand1_i+2];
				Utils.rand1_i = (Utils.rand1_i+1)%20;
				smoke_count++;
				if (smoke_count >= smoke_nb) {
					smoke_count = 0;
					burning_first = false;
				}
			}
			smoke_t += dtime;
			if (smoke_t > 1.5f)
				smoke_t = 0;
			// The slot at smoke_count is the oldest, with alpha 0, and the newest has alpha 0.9.
			// With smoke_count 3, slot 2 gets (2-3+10)/10 = 0.9 and slot 3 gets 0.
			for (int i = 0; i<smoke_nb; i++) {
				float alpha;
				if (i < smoke_count)
					alpha = (i-smoke_count+smoke_nb) / (float)smoke_nb;
				else
					alpha = (i-smoke_count) / (float)smoke_nb;
				gl.glColor4f(1,1,1,0.7f * alpha);
				gl.glPushMatrix();
				gl.glTranslatef(smoke_x[i], smoke_y[i], smoke_z[i]);
				gl.glMultMatrixf(camera.rotationI, 0);
				// Older puffs grow: alpha 0 gives size 4, and alpha 0.9 gives 1.75.
				float s = 4 - 2.5f * alpha;
				if (burning_first)
					s += 1.2f;
				gl.glScalef(s, s, s);
				gl.glDrawElements(GL10.GL_TRIANGLES, smoke.size, GL10.GL_UNSIGNED_SHORT, smoke.offset);
				gl.glPopMatrix();
			}
			
			// Flames switch to additive blending and use the same age-to-alpha ring as the smoke,
			// with five slots.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			if (flame_t == 0) {
				flame_x[flame_count] = x + Utils.rand1[Utils.rand1_i];
				flame_y[flame_count] = y + Utils.rand1[Utils.rand1_i+1];
				flame_z[flame_count] = z + Utils.rand1[Utils.rand1_i+2];
				Utils.rand1_i = (Utils.rand1_i+1)%20;
				flame_count++;
				if (flame_count >= flame_nb) {
					flame_count = 0;
				}
			}
			flame_t += dtime;
			if (flame_t > 1.5f)
				flame_t = 0;
			for (int i = 0; i<flame_nb; i++) {
				float alpha;
				if (i < flame_count)
					alpha = (i-flame_count+flame_nb) / (float)flame_nb;
				else
					alpha = (i-flame_count) / (float)flame_nb;
				gl.glColor4f(1,1,1,0.7f * alpha);
				gl.glPushMatrix();
				gl.glTranslatef(flame_x[i], flame_y[i], flame_z[i]);
				gl.glMultMatrixf(camera.rotationI, 0);
				// Unlike smoke, flames shrink with age: the newest is 1.3 and the oldest is 0.5,
				// plus 1.2 while burning_first is set.
				float s = 0.5f + 1 * alpha;
				if (burning_first)
					s += 1.2f;
				gl.glScalef(s, s, s);
				gl.glDrawElements(GL10.GL_TRIANGLES, impact.size, GL10.GL_UNSIGNED_SHORT, impact.offset);
				gl.glPopMatrix();
			}
			
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1, 1, 1, 1);
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
		}
		else if (damaged) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			if (smoke_t == 0) {
				smoke_x[smoke_count] = x + Utils.rand1[Utils.rand1_i];
				smoke_y[smoke_count] = y + Utils.rand1[Utils.rand1_i+1];
				smoke_z[smoke_count] = z + Utils.rand1[Utils.rand1_i+2];
				Utils.rand1_i = (Utils.rand1_i+1)%20;
				smoke_count++;
				if (smoke_count >= smoke_nb) {
					smoke_count = 0;
				}
			}
			smoke_t += dtime;
			if (smoke_t > 1.5f)
				smoke_t = 0;
			for (int i = 0; i<smoke_nb; i++) {
				float alpha;
				if (i < smoke_count)
					alpha = (i-smoke_count+smoke_nb) / (float)smoke_nb;
				else
					alpha = (i-smoke_count) / (float)smoke_nb;
				gl.glColor4f(1,1,1,0.7f * alpha);
				gl.glPushMatrix();
				gl.glTranslatef(smoke_x[i], smoke_y[i], smoke_z[i]);
				gl.glMultMatrixf(camera.rotationI, 0);
				float s = 4 - 2.5f * alpha;
				gl.glScalef(s, s, s);
				gl.glDrawElements(GL10.GL_TRIANGLES, smoke_small.size, GL10.GL_UNSIGNED_SHORT, smoke_small.offset);
				gl.glPopMatrix();
			}

			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1, 1, 1, 1);
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
		}
		
		// The impact effect spawns every 0.5 time units. After the ring first wraps, impacted_end
		// parks new slots out of view, and after the second wrap impacted clears, so one impact
		// lasts two passes of the ten slots. When damaged smoke is also shown, both blocks advance
		// the same smoke_t and smoke_count in one frame.
		if (impacted) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			if (smoke_t == 0) {
				if (!impacted_end) {
					smoke_x[smoke_count] = x + Utils.rand1[Utils.rand1_i];
					smoke_y[smoke_count] = y + Utils.rand1[Utils.rand1_i+1];
					smoke_z[smoke_count] = z + Utils.rand1[Utils.rand1_i+2];
					Utils.rand1_i = (Utils.rand1_i+1)%20;
				}
				else {
					smoke_z[smoke_count] = -100000;
				}
				smoke_count++;
				if (smoke_count >= smoke_nb) {
					smoke_count = 0;
					if (impacted_end)
						impacted = false;
					impacted_end = true;
				}
			}
			smoke_t += dtime;
			if (smoke_t > 0.5f)
				smoke_t = 0;
			for (int i = 0; i<smoke_nb; i++) {
				float alpha;
				if (i < smoke_count)
					alpha = (i-smoke_count+smoke_nb) / (float)smoke_nb;
				else
					alpha = (i-smoke_count) / (float)smoke_nb;
				// Impact particles use full alpha rather than 0.7 times alpha.
				gl.glColor4f(1,1,1,alpha);
				gl.glPushMatrix();
				gl.glTranslatef(smoke_x[i], smoke_y[i], smoke_z[i]);
				gl.glMultMatrixf(camera.rotationI, 0);
				float s = 4 - 2.5f * alpha;
				gl.glScalef(s, s, s);
				gl.glDrawElements(GL10.GL_TRIANGLES, smoke_small.size, GL10.GL_UNSIGNED_SHORT, smoke_small.offset);
				gl.glPopMatrix();
			}
			
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			if (flame_t == 0) {
				flame_x[flame_count] = x + Utils.rand1[Utils.rand1_i];
				flame_y[flame_count] = y + Utils.rand1[Utils.rand1_i+1];
				flame_z[flame_count] = z + Utils.rand1[Utils.rand1_i+2];
				Utils.rand1_i = (Utils.rand1_i+1)%20;
				flame_count++;
				if (flame_count >= flame_nb) {
					flame_count = 0;
				}
			}
			flame_t += dtime;
			if (flame_t > 1.5f)
				flame_t = 0;
			for (int i = 0; i<flame_nb; i++) {
				float alpha;
				if (i < flame_count)
					alpha = (i-flame_count+flame_nb) / (float)flame_nb;
				else
					alpha = (i-flame_count) / (float)flame_nb;
				gl.glColor4f(1,1,1,alpha);
				gl.glPushMatrix();
				gl.glTranslatef(flame_x[i], flame_y[i], flame_z[i]);
				gl.glMultMatrixf(camera.rotationI, 0);
				float s = 0.5f + 1 * alpha;
				gl.glScalef(s, s, s);
				gl.glDrawElements(GL10.GL_TRIANGLES, impact_small.size, GL10.GL_UNSIGNED_SHORT, impact_small.offset);
				gl.glPopMatrix();
			}
			
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1, 1, 1, 1);
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
		}
	}
}
