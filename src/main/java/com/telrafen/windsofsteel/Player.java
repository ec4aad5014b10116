/*
 * Simulates and draws the player's aircraft. computeMovement runs once per frame: it reads tilt
 * from Orientation, clamps it, applies the takeoff ramp and any scripted roll or loop, checks for
 * terrain hits, and builds rotationI (flight orientation) and aircraft_transf (render transform).
 * draw, startFire and the mount-point methods all read those matrices, so computeMovement must run
 * before them each frame. hit lowers life at a rate set by the level and switches on smoke, and
 * takeoff holds the plane still until startFire clears stopped. The static count and the Utils
 * random tables are shared by every instance.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Player extends Programmable implements MountPoint, Targetable {
	
	/**
	 * Shared by all instances, this indexes Utils.rand4, rand2 and rand3 at count+1 and count+2,
	 * and it wraps to 0 once it passes 10, so those tables need at least 13 entries.
	 */
	public static int count=0;
	static final int smoke_nb=4;
	
	
	private Object object;
	private int object_texture;
	private int sound_counter=0;

	/**
	 * Divides both the tilt input and the maneuver rates, so higher values give a
	 * slower-responding plane.
	 */
	private float inertie=1.8f;
	
	public float x=0f;
	public float y=0f;
	public float z=0f;
	public float dir=0f;
	public float pitch=0f; 
	public float roll=0f;
	public float prev_roll=0f;
	public float droll=0f;
	
	public float[] rotationI = new float[16];
	
	protected float[] speed = new float[4];
	/**
	 * Local-frame velocity with only z set; speed is stored negated, so forward is -z.
	 */
	protected float[] direction = {0f,0f,1f,0f};
	public float[] world_direction = {0f,0f,0f,0f};
	public float[] aircraft_transf = new float[16]; // transformation applied to objet (fully oriented)
	
	protected float[] tempM = new float[16];
	protected float[] tempM2 = new float[16];
	protected float[] tempM3 = new float[16];
	
	/**
	 * Per-slot tracer timers; draw moves a slot back to the plane once its timer passes 5.
	 */
	private float bullet_t[] = {0f,6f, 12f, 18f,24f};
	float bullet_pos[][] = new float[5][4];
	float bullet_rotation[][] = new float[5][16];
	float bullet_direction[][] = new float[5][4];
	float aircraft_pos[] = new float[4];
	float tempV[] = new float[4];
	float origin[] = {0f,0f,0f,0f};
	float aircraft_direction[] = {0f,0f,0f,0f};
	
	protected float shake_t=-1;
	protected float life=100f;
	
	float smoke_t=0f;
	int smoke_count=0; 
	/**
	 * Ring buffer of smoke puff positions; smoke_count is the next slot to overwrite.
	 */
	float smoke_x[] = new float[smoke_nb];
	float smoke_y[] = new float[smoke_nb];
	float smoke_z[] = new float[smoke_nb];
	long smoke_a[] = new long[smoke_nb];
	
	protected boolean damaged=false;
	protected float damage=0f;
	
	/**
	 * Aircraft-local offsets with w=1, so multiplyMV with aircraft_transf applies the translation
	 * as well as the rotation.
	 */
	private float mount_point1[] = {-0.08f,-0.02f,-0.01f,1f};
	private float mount_point2[] = {0.08f,-0.02f,-0.01f,1f};
	private Bomb bomb1=null, bomb2=null;
	
	private boolean takeoff_mode=true;
	private boolean floatplane_mode=false;
	private float takeoff_t=0f;
	private boolean stopped=true;
	
	/**
	 * Sign of the floatplane rocking direction; it flips when aoi passes ±2.
	 */
	private int aoi_flip=1;
	private float aoi=0f;
	
	private Hud hud=null;
	
	private float dir_temp[] = {0f,0f,-1f,0f};
	
	public boolean disable = false;
	public boolean rolling_left=false;
	public boolean rolling_right=false;
	private float add_roll = 0f;
	public boolean pitching_up=false;  
	protected float add_pitch = 0f;
	
	public boolean is_rolling_right=false;
	public boolean is_rolling_left=false;
	public boolean is_pitching_up=false;
	
	private float prop_rot=0f;
	
	private Object flame;
	private Object bullet;
	private int fire_texture;
	private Object smoke_small;
	private Object impact_small;
	private Object white_smoke;
	
	private Object propeller;
	private int propeller_texture;
	
	/**
	 * Measured in dtime units; takeoff_t runs from 0 to this value.
	 */
	private static final float takeoff_duration = 150f;
	
	public void setFloatPlane() {
		floatplane_mode=true;
	}
	
	public Player (	Object bullet, Object flame, 
			Object smoke_small, Object impact_small,
			Object white_smoke,
			int fire_texture, Object propeller, int propeller_texture, Hud hud) {
		this.flame=flame;
		this.bullet=bullet;
		this.fire_texture=fire_texture;
		this.smoke_small=smoke_small;
		this.impact_small=impact_small;
		this.white_smoke=white_smoke;
		this.propeller=propeller;
		this.propeller_texture=propeller_texture;
		this.hud=hud;
		
		x=0f; y=0f; z=0f;
		
	}
	
	public float imprevisibility;
	
	
	public void setSpeed(float sp) {
		direction[2] = -1f*sp;
	}
	
	/**
	 * Must be called before draw, because draw dereferences object; positive speed means forward
	 * motion.
	 */
	public void init(Object model, int texture, float speed, float inertie_, boolean takeoffmode) {
		inertie=inertie_;
		object = model;
		object_texture = texture;
		direction[2] = -1f*speed;
		takeoff_mode = takeoffmode;
	}
	
	public void disableTakeOffMode() {
		takeoff_mode=false;
		floatplane_mode=false;
	}
	
	
	@Override
	public float targetX() {
		return x;
	}
	
	@Override
	public float targetY() {
		return y;
	}

	@Override
	public float targetZ() {
		return z;
	}
	
	

	
	/**
	 * Unlike repair, this also restarts takeoff and clears disable; position and heading are left
	 * unchanged.
	 */
	public void respawn() {
		shake_t=-1;
		life = 100f;
		smoke_t = 0f;
		damaged = false;
		damage = 0f;
		takeoff_mode = true;
		takeoff_t = 0f;
		stopped = true;
		disable = false;
	}
	
	public void repair() {
		shake_t=-1;
		life = 100f;
		smoke_t = 0f;
		damaged = false;
		damage = 0f;
	}
	
	public void attachBombs(Bomb bomb1, Bomb bomb2) {
		// Resets the first mount point because attachRocket and attachTorpedo move it to the
		// centreline.
		mount_point1[0] = -0.08f;
		mount_point1[1] = -0.02f;
		mount_point1[2] = -0.01f;
		mount_point1[3] = 1f;
		
		this.bomb1 = bomb1;
		this.bomb2 = bomb2;
	}
	
	public void attachRocket(BombRocket rocket) {
		mount_point1[0] = 0f;
		mount_point1[1] = -0.02f;
		mount_point1[2] = -0.01f;
		mount_point1[3] = 1f;
		
		bomb1 = rocket;
	}
	
	public void attachTorpedo(BombTorpedo torpedo) {
		mount_point1[0] = 0f;
		mount_point1[1] = -0.02f;
		mount_point1[2] = -0.01f;
		mount_point1[3] = 1f;
		
		bomb1 = torpedo;
	}
	
	public void shake() {
		shake_t=0f;
		Utils.vibrate();
	}
	
	public void shakeMore() {
		shake_t=0f;
		Utils.vibrateMore();
	}

	@Override
	public void hit(float dtime, boolean player) {
		if (life>0) {
			shake();
			SoundServer.getSoundServer().startImpact();
		}
		if (PacificActivity.level==0) {
			life-=dtime/16f;
		} else if (PacificActivity.level==1) {
			life-=dtime/4f;
		} else {
			life-=dtime;
		}
		if (life<75f) {
			damaged=true;
			damage=1.2f - (life/100f);
			if (damage>1f) damage=1f;
		}
		
		if (life<0) { 
			life=0;
			trigger_destroy();
		}	
	}

	@Override
	public float getImprevisibility() {
		return imprevisibility;
	}

	public void moveTo(float x_, float y_, float z_) {
		x=x_;
		y=y_;
		z=z_;
	}

	public void rotateTo(float dir_) {
		dir=dir_;
	}

	/**
	 * Expects transf laid out as x, y, z, heading; the heading is negated to match the sign used
	 * in the rotation.
	 */
	public void initTransf(float[] transf) {
		x=transf[0];
		y=transf[1];
		z=transf[2];
		dir=-transf[3];
	}
	
	
	public void rollLeft() {
		// Only one scripted maneuver may run at a time; a request made during another is dropped.
		if (rolling_left || rolling_right || pitching_up) return;
		rolling_left = true;
	}

	public void rollRight() {
		if (rolling_left || rolling_right || pitching_up) return;
		rolling_right = true;
	}

	public void loopUp() {
		if (rolling_left || rolling_right || pitching_up) return;
		pitching_up = true;
	}

	
	public void computeMovement(float dtime, boolean firing, SceneMap world) {
		if (dtime<0) return;
		if (disable) return;
		// Tilt is scaled by 40 and divided by 1+inertie/2; with the default 1.8, the divisor is
		// 1.9.
		pitch = Orientation.getPitch()*40f / (1+(inertie/2)); 
		roll = Orientation.getHead()*40f / (1+(inertie/2));
		
		// The maneuver flags are derived before clamping, so they reflect the raw input.
		if (roll<-10f) is_rolling_right = true;
		else is_rolling_right = false;
		if  (roll>10f) is_rolling_left = true;
		else is_rolling_left = false;
		if (pitch < -10f) is_pitching_up = true;
		else is_pitching_up = false;

		if (pitch<-36f) pitch =-36f;
		else if (pitch>36f) pitch=36f;
		if (roll<-36f) roll =-36f;
		else if (roll>36f) roll=36f;
		
		float rate=1f;
		// The engine pitch follows the nose: pitch 36 gives a rate of 1.2 and -36 gives 0.8. The
		// sound is only updated every tenth call.
		if (pitch !=0) rate=1f+(pitch*0.005555557f); 
		sound_counter++;
		if (sound_counter%10==0) {
			SoundServer.getSoundServer().engine(rate);
		}
		// A dead plane ignores input and keeps a fixed attitude.
		if (life==0.0f) {
			pitch=20f;
			roll = 5f;
		}
		
		// Hitting the terrain or an obstacle sets disable, so later calls return at once and draw
		// renders nothing.
		world.oldheight = world.findHeight(x, z);
		if (y<world.oldheight || world.checkCollision(x, y, z)) {
			SoundServer.getSoundServer().stopEngine();
			disable = true;
			world.makeExplosion(x, y, z, true);
			trigger_destroy();
			life = 0f;
			shakeMore();
			damaged = true;
			damage =1f;
		}
		
		if (takeoff_mode) {
			// controls are locked for the first three quarters of the takeoff, then fade in
			if (takeoff_t < (takeoff_duration-(takeoff_duration/4f))) {
				pitch=0f;
				roll = 0f;
			} else {
				// 112.5 is three quarters of 150, so control fades in linearly; at takeoff_t
				// 131.25 the input is halved.
				pitch *= (takeoff_t-112.5f)/(takeoff_duration/4f);
				roll *= (takeoff_t-112.5f)/(takeoff_duration/4f);
			}
		
			// Positive pitch is discarded during takeoff, so the plane cannot push its nose into
			// the ground.
			if (pitch >0) pitch=0f;
		}
		
		if (dtime!=0) {
			// Rate of change of roll, skipped when dtime is zero to avoid dividing by zero.
			droll=(roll-prev_roll)/dtime;
			prev_roll=roll;
		}
		// With no roll change and roll 20, this gives 1. A zero result is replaced by 1, and any
		// scripted maneuver adds 10000.
		imprevisibility = Math.abs(droll) + Math.abs(roll/20f) ;
		if (imprevisibility==0) imprevisibility=1f;
		if (rolling_left || rolling_right || pitching_up) imprevisibility+=10000;
		// Heading turns in proportion to bank, so a level plane flies straight.
		dir -= roll*dtime / 6f;
		
		
		float tx, ty, tz; 
		// Position advances by the velocity computed in the previous call, since speed is only
		// refreshed further down. Outside the boundaries a live plane stays put, while a dead one
		// keeps moving.
		tx = x+speed[0];
		ty = y+speed[1];
		tz = z+speed[2];
		if ((life<=0)||world.isInBoundaries(tx, ty, tz)) {
			x = tx;
			y = ty; 
			z = tz;
		}
		
		
	
		if (rolling_left) {
			// The roll ends after 180 accumulated degrees; the render transform doubles roll, so
			// it looks like a full turn.
			add_roll += 3f*dtime/inertie;
			if (add_roll > 180f) {
				add_roll = 0;
				rolling_left = false;
			}
		}
		else if (rolling_right) {
			add_roll -= 3f*dtime/inertie;
			if (add_roll < -180f) {
				add_roll = 0;
				rolling_right = false;
			}
		}
		else if (pitching_up) {
			// The loop ends after 360 accumulated degrees of pitch.
			add_pitch -= 3.5f*dtime/inertie;
			if (add_pitch < -360f) {
				add_pitch = 0;
				pitching_up = false;
			}
		}
		
		
		// rotationI is yaw × roll × pitch; changing this order changes the flight path.
		Matrix.setRotateM(tempM, 0, -dir, 0f, 1f, 0f);
		Matrix.setRotateM(tempM2, 0, roll+add_roll, 0f, 0f, 1f);
		Matrix.multiplyMM(tempM3, 0, tempM, 0, tempM2, 0);
		Matrix.setRotateM(tempM, 0, -pitch-add_pitch, 1f, 0f, 0f);
		Matrix.multiplyMM(rotationI, 0, tempM3, 0, tempM, 0);
		
		// During takeoff the velocity is scaled by takeoff_t/150, so the plane accelerates from
		// rest; at takeoff_t 75 it moves at half speed.
		Matrix.multiplyMV(aircraft_direction, 0, rotationI, 0, direction, 0);
		float dt = dtime;
		if (takeoff_mode) {
			dt *= (takeoff_t / takeoff_duration);
		}
		speed[0] = aircraft_direction[0]*dt;
		speed[1] = aircraft_direction[1]*dt;
		speed[2] = aircraft_direction[2]*dt;
		
		
		// Vibration stops 30 dtime units after shake or shakeMore.
		if (shake_t>=0) {
			shake_t+=dtime;
			if (shake_t>30f) { 
				shake_t=-1;
				Utils.stopVibrate();
			}
		}
		
		// Reset on every call, since multiplyMV only writes its output; world_direction becomes
		// the world-space forward vector.
		dir_temp[0]=0f;
		dir_temp[1]=0f;
		dir_temp[2]=-1f;
		dir_temp[3]=0f;
		Matrix.multiplyMV(world_direction, 0, rotationI, 0, dir_temp, 0);
		
		// Render transform: translate, then jitter, yaw, doubled roll, and pitch plus aoi. The
		// visible bank is exaggerated compared with rotationI.
		Matrix.setIdentityM(tempM, 0);
		Matrix.translateM(tempM, 0, x, y, z);
		
		if (shake_t>=0) {
			Matrix.translateM(tempM, 0, Utils.rand4[count], Utils.rand4[count+1], 0f);
			count++;
			if (count>10) count=0;
		} 
		// The guns add their own jitter, drawn from rand2 with the same shared counter.
		if (firing && (!takeoff_mode) && hud.isGunMode()) {
			Matrix.translateM(tempM, 0, Utils.rand2[count], Utils.rand2[count+1], 0f);
			count++;
			if (count>10) count=0;
		}
		Matrix.setRotateM(tempM2, 0, -dir, 0f, 1f, 0f);
		Matrix.multiplyMM(tempM3, 0, tempM, 0, tempM2, 0);
		Matrix.setRotateM(tempM2, 0, (roll+add_roll)*2f, 0f, 0f, 1f);
		Matrix.multiplyMM(tempM, 0, tempM3, 0, tempM2, 0);
		if (takeoff_mode) {
			if (!floatplane_mode) {
				// The nose-up angle is 20·(1−t/150) capped at 10, so it stays at 10 until t=75,
				// then falls to 0 at t=150; at t=112.5 it is 5.
				aoi = 20f - (20f*takeoff_t/takeoff_duration);
				if (aoi>10) aoi =10f;
			} else {
				// floatplanes rock back and forth on the water
				if (aoi_flip>0) {
					// The step shrinks as |aoi| grows, which eases the rocking near its limits.
					aoi+=dtime/6f/(Math.abs(aoi)+1f);
				} else if (aoi_flip<0) {
					aoi-=dtime/6f/(Math.abs(aoi)+1f);
				}
				if (aoi>2f) {
					aoi_flip=-1;
				} else if (aoi<-2f) {
					aoi_flip=1;
				}
			}
		} else {
			aoi=0f;
		}
		Matrix.setRotateM(tempM2, 0, -pitch-add_pitch+aoi, 1f, 0f, 0f);
		Matrix.multiplyMM(aircraft_transf, 0, tempM, 0, tempM2, 0);
		
		
		
		// The takeoff clock only runs once startFire has cleared stopped; at 150 it ends takeoff
		// for good.
		if (takeoff_mode && (!stopped)) {
			takeoff_t+=dtime;
			if (takeoff_t>takeoff_duration) { takeoff_mode=false; takeoff_t = takeoff_duration; }
		}
		
	}

	// start all weapons
	public void startFire() {
		// The first fire press also starts the takeoff roll. At most one bomb drops per call,
		// bomb1 before bomb2, and each needs wait_t above 100.
		stopped = false;
		if ((!takeoff_mode) 
			&& ((hud.alt_mode == Hud.MODE_BOMB) || (hud.alt_mode == Hud.MODE_ROCKET)) 
			&& (!hud.isGunMode())) {
			if ((bomb1 !=null) && (!bomb1.dropped) && (bomb1.wait_t>100f)) {
				bomb1.drop();
				SoundServer.getSoundServer().makeWhistle();
			} else if ((bomb2 !=null) && (!bomb2.dropped) && (bomb2.wait_t>100f)) {
				bomb2.drop();
				SoundServer.getSoundServer().makeWhistle();
			}
		}
		if ((!takeoff_mode) && ( hud.isGunMode() )) SoundServer.getSoundServer().startGuns();
	}
	
	// stop all weapons
	public void stopFire() {
		// A value above 5 makes the next firing draw respawn these tracers at the plane.
		for (int i=0;i<3;i++) { bullet_t[i]=10f; }
		SoundServer.getSoundServer().stopGuns();
		SoundServer.getSoundServer().stopTargetImpact();
	}
	
	
	@Override
	public void loadMountPoint(GL11 gl, int num) {
		switch(num) {
		case 0:
			gl.glMultMatrixf(aircraft_transf, 0);
			gl.glTranslatef(mount_point1[0], mount_point1[1], mount_point1[2]);
			break;
		case 1:
			gl.glMultMatrixf(aircraft_transf, 0);
			gl.glTranslatef(mount_point2[0], mount_point2[1], mount_point2[2]);
			break;
		}
	}
	
	@Override 
	public void getMountPointPosition(int num, float[] pos, float[] orientation) {
		switch (num) {
		case 0:
			Matrix.multiplyMV(pos, 0, aircraft_transf, 0, mount_point1, 0);
			break;
		case 1:
			Matrix.multiplyMV(pos, 0, aircraft_transf, 0, mount_point2, 0);
		}
		orientation[0] = -pitch;
		orientation[1] = -dir;
	}
	
	@Override
	public void getMountPointSpeed(float[] sp) {
		// Returns the unscaled direction vector rather than the per-frame speed; y is lowered by
		// 0.02.
		sp[0] = aircraft_direction[0];
		sp[1] = aircraft_direction[1]-0.02f;
		sp[2] = aircraft_direction[2];
	}
	

	
	
	
	/**
	 * Draws using the aircraft_transf from the last computeMovement. The nested push keeps the
	 * propeller's spin off the fuselage.
	 */
	public void draw(GL11 gl, float dtime, boolean firing, Camera cam) {
		if (disable) return;
		SoundServer.getSoundServer().stopImpact();
		gl.glPushMatrix();
		gl.glMultMatrixf(aircraft_transf, 0);
		
		gl.glPushMatrix();
		gl.glTranslatef(0f, 0.01f, -0.128f);
		gl.glRotatef(prop_rot, 0f, 0f, 1f);
		prop_rot-=20f*dtime;
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, propeller_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, propeller.size, GL10.GL_UNSIGNED_SHORT, propeller.offset);
		gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, object_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, object.size, GL10.GL_UNSIGNED_SHORT, object.offset);
		gl.glPopMatrix();
		
		if (firing && (!takeoff_mode) && hud.isGunMode()) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture); 
			// The flame is drawn only on even counts, which makes it flicker.
			if (count % 2==0) {
				gl.glPushMatrix();
				gl.glMultMatrixf(aircraft_transf, 0);
				gl.glDrawElements(GL10.GL_TRIANGLES, flame.size, GL10.GL_UNSIGNED_SHORT, flame.offset);
				gl.glPopMatrix();
			}
			// Each slot keeps a snapshot of the position and orientation from its spawn. scaleM by
			// 1 copies rotationI. The tracer then flies ahead by bullet_t/2 plus 2 units, with
			// rand3 jitter.
			for (int i=0;i<3;i++) {
				bullet_t[i]+=dtime;
				if (bullet_t[i]>5f) {
					bullet_pos[i][0] = x;
					bullet_pos[i][1] = y;
					bullet_pos[i][2] = z;
					Matrix.scaleM(bullet_rotation[i], 0, rotationI, 0, 1f, 1f, 1f);
					bullet_t[i] = 0f;
				}
				
				gl.glPushMatrix();
				gl.glTranslatef(bullet_pos[i][0], bullet_pos[i][1], bullet_pos[i][2]);
				gl.glMultMatrixf(bullet_rotation[i], 0);
				gl.glTranslatef(0f,0f,-bullet_t[i]/2f);
				gl.glTranslatef(0f,0f,-2f);
				gl.glTranslatef(Utils.rand3[count], Utils.rand3[count+1], Utils.rand3[count+2]);
				
				gl.glDrawElements(GL10.GL_TRIANGLES, bullet.size, GL10.GL_UNSIGNED_SHORT, bullet.offset);
				gl.glPopMatrix();
			}
			gl.glDisable(GL10.GL_BLEND);
		}

		// A new puff is recorded each time smoke_t wraps to 0, roughly every 1.5 units. Puffs face
		// the camera through cam.rotationI and fade with damage; below 25 life an additive flame
		// is layered on top. Depth testing is turned off and then restored.
		if (damaged) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			if (smoke_t==0f) {
				smoke_x[smoke_count]=x+Utils.rand1[Utils.rand1_i];
				smoke_y[smoke_count]=y+Utils.rand1[Utils.rand1_i+1];
				smoke_z[smoke_count]=z+Utils.rand1[Utils.rand1_i+2];
				// rand1_i wraps at 20 and reads up to index 21, so rand1 needs 22 entries.
				Utils.rand1_i = (Utils.rand1_i +1)%20;
				smoke_count++;
				if (smoke_count>=smoke_nb) smoke_count=0;
			}
			smoke_t+=dtime;
			if (smoke_t>1.5f) smoke_t=0f;
			for (int i=0;i<smoke_nb;i++) {
				
				gl.glColor4f(1f, 1f, 1f, damage);
				gl.glPushMatrix();
				
				gl.glTranslatef(smoke_x[i], smoke_y[i], smoke_z[i]);
				gl.glMultMatrixf(cam.rotationI, 0);
				gl.glScalef(2f, 2f, 2f);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glDrawElements(GL10.GL_TRIANGLES, smoke_small.size, GL10.GL_UNSIGNED_SHORT, smoke_small.offset);
				if (life<25f) {
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					gl.glColor4f(1f, 1f, 1f, 0.5f);
					gl.glDrawElements(GL10.GL_TRIANGLES, impact_small.size, GL10.GL_UNSIGNED_SHORT, impact_small.offset);
				}
				gl.glPopMatrix();
				
			}
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1f, 1f, 1f,1f);
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			}
		
		// The floatplane spray shares the puff buffer and smoke_t with damage smoke; when both are
		// active, smoke_t advances twice per frame.
		if (takeoff_mode && floatplane_mode && (!stopped)) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			if (smoke_t==0f) {
				smoke_x[smoke_count]=x+Utils.rand1[Utils.rand1_i];
				smoke_y[smoke_count]=y+Utils.rand1[Utils.rand1_i+1];
				smoke_z[smoke_count]=z+Utils.rand1[Utils.rand1_i+2];
				Utils.rand1_i = (Utils.rand1_i +1)%20;
				smoke_count++;
				if (smoke_count>=smoke_nb) smoke_count=0;
			}
			smoke_t+=dtime;
			if (smoke_t>1.5f) smoke_t=0f;
			for (int i=0;i<smoke_nb;i++) {
			
				gl.glColor4f(1f, 1f, 1f, 0.5f);
				
				gl.glPushMatrix();
				
				gl.glTranslatef(smoke_x[i]-0.07f, smoke_y[i]-0.08f, smoke_z[i]);
				gl.glMultMatrixf(cam.rotationI, 0);
				gl.glScalef(0.4f, 0.4f, 0.4f);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glDrawElements(GL10.GL_TRIANGLES, white_smoke.size, GL10.GL_UNSIGNED_SHORT, white_smoke.offset);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				
				gl.glTranslatef(smoke_x[i]+0.07f, smoke_y[i]-0.08f, smoke_z[i]);
				gl.glMultMatrixf(cam.rotationI, 0);
				gl.glScalef(0.3f, 0.3f, 0.3f);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glDrawElements(GL10.GL_TRIANGLES, white_smoke.size, GL10.GL_UNSIGNED_SHORT, white_smoke.offset);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				
				gl.glTranslatef(smoke_x[i]+0.07f, smoke_y[i]-0.08f, smoke_z[i]+0.07f);
				gl.glMultMatrixf(cam.rotationI, 0);
				gl.glScalef(0.2f, 0.3f, 0.2f);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glDrawElements(GL10.GL_TRIANGLES, white_smoke.size, GL10.GL_UNSIGNED_SHORT, white_smoke.offset);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				
				gl.glTranslatef(smoke_x[i]-0.07f, smoke_y[i]-0.08f, smoke_z[i]+0.07f);
				gl.glMultMatrixf(cam.rotationI, 0);
				gl.glScalef(0.2f, 0.3f, 0.2f);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glDrawElements(GL10.GL_TRIANGLES, white_smoke.size, GL10.GL_UNSIGNED_SHORT, white_smoke.offset);
				gl.glPopMatrix();
				
				
				
			}
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1f, 1f, 1f,1f);
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			}
		
		
	}
}
