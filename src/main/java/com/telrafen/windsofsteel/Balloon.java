/*
 * Simulates and draws one balloon. Each frame, computeObjectMovement advances a small state
 * machine (idle, rolling, pitching, straight) that eases roll or pitch toward a target. It then
 * rebuilds the transform from position, dir, roll and pitch, and moves the position along the
 * rotated local forward vector. setMovement instead copies position and rotation straight from an
 * array. hit and impact start the damage effects: ring buffers of smoke and flame sprites that
 * drawObject animates with dtime. drawObject also draws three muzzle-flash quads while firing.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL11;

public class Balloon extends Renderable
{
	/**
	 * Values of state; computeObjectMovement runs only the handler that matches, and a finished
	 * roll or pitch sets state back to STATE_IDLE.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_ROLLING = 1;
	public static final int STATE_PITCHING = 2;
	public static final int STATE_STRAIGHT = 3;
	public int state = STATE_IDLE;
	
	protected float height;
	/**
	 * Angles in degrees, as Matrix.setRotateM expects.
	 */
	protected float dir = 0;
	protected float pitch = 0;
	protected float roll = 0;
	protected float rolling = 0;
	
	protected float[] translate = new float[16];
	protected float[] rotate = new float[16];
	protected float[] transf = new float[16];
	protected float[] speed = new float[4];
	/**
	 * Local forward is -Z with w = 0, so multiplyMV ignores the translation column; the
	 * constructor scales it to -v.
	 */
	protected float[] direction = {0, 0, -1, 0};
	protected float[] tempM = new float[16];
	protected float[] tempM2 = new float[16];
	protected float angle = 0;
	protected float[] tempV = new float[4];
	protected Targetable target;

	
	/**
	 * Three staggered phases that each cycle from 0 to 10, so the flash quads stay spread along
	 * the gun line.
	 */
	private float[] bullet_t = {0f, 3f, 6f};

	float flame_t = 0;
	int flame_count = 0;
	/**
	 * Ring of flame sprites; flame_count is the next slot to overwrite and flame_t times the
	 * spawns.
	 */
	static final int flame_nb = 5;
	float[] flame_x = new float[flame_nb];
	float[] flame_y = new float[flame_nb];
	float[] flame_z = new float[flame_nb];
	long[] flame_a = new long[flame_nb];
	
	float smoke_t = 0;
	int smoke_count = 0;
	static final int smoke_nb = 10;
	float[] smoke_x = new float[smoke_nb];
	float[] smoke_y = new float[smoke_nb];
	float[] smoke_z = new float[smoke_nb];
	long[] smoke_a = new long[smoke_nb];
	
	protected boolean burning = false;
	private boolean impacted = false;
	private boolean impacted_end = false;
	private boolean firing = false;
	private float burn_t = 0;
	/**
	 * Hit points, restored to 30 by respawn.
	 */
	private float life = 30;

	protected boolean destroyed = false;

	private float roll_target = 0;
	private float roll_speed = 0;
	private int roll_lastsign = 0;
	private boolean roll_reached = true;

	private float pitch_target = 0;
	private float pitch_speed = 0;
	private int pitch_lastsign = 0;
	private boolean pitch_reached = true;
	
	private float straightfor_count = 0;
	private float straightfor_duration = 0;
	
	public SceneMap scene;
	private Object object;
	private int texture;
	private Object bullet;
	private Object impact_small;
	private Object smoke_small;
	private int fire_texture;
	/**
	 * Passed unchanged to Game.addScore when the balloon is destroyed.
	 */
	private int[] score = {0, 0, 1, 5, 0};

	protected float v;
	protected float radius = 0.4f;

	public Balloon(SceneMap scene, Object object, int texture, Object bullet, Object impact, Object impact_small, Object smoke, Object smoke_small, int fire_texture, float v)
	{
		super(1.5f);
		this.scene = scene;
		this.object = object;
		this.texture = texture;
		this.bullet = bullet;
		this.impact_small = impact_small;
		this.smoke_small = smoke_small;
		this.fire_texture = fire_texture;
		this.v = v;
		// The forward vector has length v, so the balloon covers v world units per unit of dtime.
		direction[2] = -1 * v;
		
		x = 0;
		y = 0;
		z = 0;
	}

	public void target(Targetable targetable)
	{
		this.target = targetable;
	}

	// sync functions

	public void initMatrices()
	{
		// Builds transf = T(x,y,z) * Ry(-dir) * Rz(roll) * Rx(-pitch), so pitch is applied first
		// in the local frame, then roll, then heading; changing the multiply order changes how the
		// model banks.
		Matrix.setIdentityM(translate, 0);
		Matrix.translateM(translate, 0, x, y, z);
		Matrix.setRotateM(rotate, 0, -dir, 0, 1, 0);
		Matrix.setRotateM(tempM2, 0, roll, 0, 0, 1);
		Matrix.multiplyMM(tempM, 0, rotate, 0, tempM2, 0);
		Matrix.setRotateM(tempM2, 0, -pitch, 1, 0, 0);
		Matrix.multiplyMM(rotate, 0, tempM, 0, tempM2, 0);
		Matrix.multiplyMM(transf, 0, translate, 0, rotate, 0);
	}
	
	public void initTransf(float[] args)
	{
		// args is: x, y, z, dir
		this.x = args[0];
		this.y = args[1];
		this.z = args[2];
		this.dir = args[3];
		initMatrices();
	}

	
	/**
	 * Resets the flags, life and state, but keeps position, orientation and the effect timers.
	 */
	public void respawn()
	{
		this.enable = true;
		this.destroyed = false;
		this.burning = false;
		this.impacted = false;
		this.firing = false;
		life = 30;
		this.state = STATE_IDLE;
	}

	public void disable()
	{
		this.enable = false;
	}

	public void burn()
	{
		// The guard makes the burning sound start once per burn; burn_t restarts the 60-unit
		// countdown in drawObject.
		if (!burning)
		{
			SoundServer.getSoundServer().makeBurning(distance);
			burning = true;
			burn_t = 0;
		}
	}
	
	public void impact()
	{
		// Moves every existing sprite far below, so sprites from an earlier impact stay out of
		// view until their slots are refilled.
		if (!impacted)
		{
			impacted = true;
			impacted_end = false;
			for (int i=0; i<flame_nb; i++)
				flame_z[i] = -10000000.0f;
			for (int i=0; i<smoke_nb; i++)
				smoke_z[i] = -10000000.0f;
		}
	}
	
	
	public void fire(boolean fire)
	{
		this.firing = fire;
	}
	
	public void rollTo(float tr, float sp)
	{
		// Gaps under one degree snap at once, without entering STATE_ROLLING; for example, roll 0
		// with tr 0.5 just sets roll to 0.5.
		if (Math.abs(tr - roll) < 1)
			roll = tr;
		else
		{
			roll_target = tr;
			roll_speed = sp;
			roll_reached = false;
			state = STATE_ROLLING;
			// roll_target was just set to tr, so the difference is zero and roll_lastsign starts
			// at 0; the first computeRoll step therefore cannot end the move.
			if ((tr - roll_target) > 0)
				roll_lastsign = 1;
			else if ((tr - roll_target) < 0)
				roll_lastsign = -1;
			else
				roll_lastsign = 0;
		}
	}
	
	/**
	 * Steps roll by roll_speed*dtime toward the target and records which side it came from. The
	 * move ends when the side flips, and roll then snaps to the target. Trace with target 10,
	 * speed 4 and dtime 1: roll goes 4, 8, 12, and the next call sees the overshoot and sets roll
	 * to 10.
	 */
	public void computeRoll(float dtime)
	{
		if (!roll_reached)
		{
			if ((this.roll - this.roll_target) > 0)
			{
				this.roll -= (this.roll_speed * dtime);
				if (this.roll_lastsign == -1)
				{
					roll_reached = true;
					state = STATE_IDLE;
					roll = roll_target;
				}
				this.roll_lastsign = 1;
			}
			else
			{		
				// Also taken when roll equals the target exactly.
				this.roll += (this.roll_speed * dtime);
				if (this.roll_lastsign == 1)
				{
					roll_reached = true;
					state = STATE_IDLE;
					roll = roll_target;
				}
				this.roll_lastsign = -1;
			}
		}
	}
	
	public void pitchTo(float tr, float sp)
	{
		if (Math.abs(pitch - tr) < 1)
			pitch = tr;
		else
		{
			pitch_target = tr;
			// The sp argument is not used; pitch always moves one degree per unit of dtime.
			pitch_speed = 1;
			pitch_reached = false;
			state = STATE_PITCHING;
			if ((tr - pitch_target) > 0)
				pitch_lastsign = 1;
			else if ((tr - pitch_target) < 0)
				pitch_lastsign = -1;
			else
				pitch_lastsign = 0;
		}
	}

	/**
	 * Same overshoot-and-snap scheme as computeRoll, applied to pitch.
	 */
	public void computePitch(float dtime)
	{
		if (!pitch_reached)
		{
			if ((this.pitch - this.pitch_target) > 0)
			{
				this.pitch -= (this.pitch_speed * dtime);
				if (this.pitch_lastsign == -1)
				{
					pitch_reached = true;
					state = STATE_IDLE;
					pitch = pitch_target;
				}
				this.pitch_lastsign = 1;
			}
			else
			{		
				this.pitch += (this.pitch_speed * dtime);
				if (this.pitch_lastsign == 1)
				{
					pitch_reached = true;
					state = STATE_IDLE;
					pitch = pitch_target;
				}
				this.pitch_lastsign = -1;
			}
		}
	}

	/**
	 * Holds STATE_STRAIGHT until the summed dtime passes the duration; no steering happens during
	 * that time.
	 */
	public void straightFor(float seconds)
	{
		straightfor_count = 0;
		straightfor_duration = seconds;
		state = STATE_STRAIGHT;
	}
	
	public void computeStraightFor(float dtime)
	{
		straightfor_count += dtime;
		if (straightfor_count > straightfor_duration)
			state = STATE_IDLE;
	}
	
	// equations of movement
	
	@Override
	public float getImprevisibility()
	{
		return 0;
	}
	
	@Override
	public void hit(float attack, boolean player)
	{
		// Life is checked before the attack is subtracted, so the hit that brings life to zero
		// does not destroy the balloon; the next one does. With life 30 and attack 10, the fourth
		// hit destroys it.
		if (life <= 0)
		{
			this.destroyed = true;
			this.enable = false;
			trigger_destroy();
			burn();
			Game.addScore(score, player);
		}
		// Every hit, including the destroying one, restarts the impact effects and lowers life.
		impact();
		life -= attack;
	}

	public boolean hasHit(Player player)
	{
		// Needs pov_angle above 0.95, then casts a ray from the player along world_direction
		// against a sphere of radius 0.2 at the balloon centre.
		if (pov_angle > 0.95f)
			if (Utils.raySphereIntersection(player.x, player.y, player.z, player.world_direction[0], player.world_direction[1], player.world_direction[2], x, y, z, 0.2f))
				return true;
			
		return false;
	}

	@Override
	public void computeObjectMovement(float dtime)
	{
		switch (state)
		{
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

		// Banking turns the heading; a roll of 30 degrees with dtime 1 lowers dir by one degree.
		dir -= roll * dtime / 30.0f;

		Matrix.setIdentityM(translate, 0);
		Matrix.translateM(translate, 0, x, y, z);
		Matrix.multiplyMM(transf, 0, translate, 0, rotate, 0);
		// Same composition as initMatrices, using the dir updated above.
		Matrix.setRotateM(rotate, 0, -dir, 0, 1, 0);
		Matrix.setRotateM(tempM2, 0, roll, 0, 0, 1);
		Matrix.multiplyMM(tempM, 0, rotate, 0, tempM2, 0);
		Matrix.setRotateM(tempM2, 0, -pitch, 1, 0, 0);
		Matrix.multiplyMM(rotate, 0, tempM, 0, tempM2, 0);
		Matrix.multiplyMM(transf, 0, translate, 0, rotate, 0);

		// move along the local direction, scaled by the elapsed time
		Matrix.scaleM(tempM, 0, transf, 0, dtime, dtime, dtime);
		// scaleM scales only the rotation columns, and w = 0 drops the translation, so speed =
		// rotated forward vector * v * dtime.
		Matrix.multiplyMV(speed, 0, tempM, 0, direction, 0);
		x += speed[0];
		y += speed[1];
		z += speed[2];
	}
	
	@Override
	public void setMovement(float[] locrot, float dtime)
	{
		// locrot order is x, y, z, then rotations about X (pitch), Y (dir) and Z (roll); dtime is
		// not used, and the position is not advanced.
		this.x = locrot[0];
		this.y = locrot[1];
		this.z = locrot[2];
		float rx = locrot[3];
		float ry = locrot[4];
		float rz = locrot[5];
		dir = ry;
		roll = rz;
		pitch = rx;


		Matrix.setIdentityM(translate, 0);
		Matrix.translateM(translate, 0, x, y, z);
		Matrix.setRotateM(rotate, 0, -dir, 0, 1, 0);
		Matrix.setRotateM(tempM2, 0, roll, 0, 0, 1);
		Matrix.multiplyMM(tempM, 0, rotate, 0, tempM2, 0);
		Matrix.setRotateM(tempM2, 0, -pitch, 1, 0, 0);
		Matrix.multiplyMM(rotate, 0, tempM, 0, tempM2, 0);
		Matrix.multiplyMM(transf, 0, translate, 0, rotate, 0);
		
	}

	// draw functions

	@Override
	public void drawObject(GL11 gl, float dtime, Camera player)
	{
		gl.glPushMatrix();
		
		gl.glMultMatrixf(transf, 0);
		
		// The hull is hidden once burning; only the effects remain.
		if (!burning)
		{
			gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);		
		}

		if (firing)
		{
			// Additive blending with depth writes off, so the flash quads brighten what lies
			// behind them without hiding it.
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE); 
			gl.glBindTexture(GL11.GL_TEXTURE_2D, fire_texture);

			gl.glEnable(GL11.GL_BLEND);
			gl.glDepthMask(false); 

			for (int i=0; i<3; i++)
			{			
				gl.glPushMatrix();
				// A quad at phase t sits at z = -t/2 - 0.5 and fades from 0.8 to 0; at t = 5 it is
				// at z -3 with alpha 0.4.
				gl.glTranslatef(0.0f, 0.0f, -bullet_t[i] / 2.0f - 0.5f);
				gl.glScalef(0.5f, 0.5f, 0.1f);			
				gl.glColor4f(1, 1, 1, 0.8f * (1.f - bullet_t[i]/10.0f));	
				
				gl.glDrawElements(GL11.GL_TRIANGLES, bullet.size, GL11.GL_UNSIGNED_SHORT, bullet.offset);

				// The phases advance inside drawing, so they only move while the balloon is drawn
				// and firing.
				bullet_t[i] += dtime;
				if (bullet_t[i] > 10)
					bullet_t[i] = 0;
				
				gl.glPopMatrix();
			}
			gl.glDisable(GL11.GL_BLEND);
			gl.glDepthMask(true);
			gl.glColor4f(1, 1, 1, 1);
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA); 
			gl.glDisable(GL11.GL_BLEND);
			gl.glEnable(GL11.GL_DEPTH_TEST);
		}
		
		gl.glPopMatrix();
		
		if (burning)
		{		
			burn_t += dtime;
			// After 60 units of burning time, the balloon stops being enabled.
			if (burn_t > 60)
			{
				this.enable = false;
			}
		}

		if (impacted)
		{
			gl.glEnable(GL11.GL_BLEND);
			gl.glDisable(GL11.GL_DEPTH_TEST);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, fire_texture);
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// A smoke puff spawns each time smoke_t wraps (every 0.5 units). The first pass fills
			// all 10 slots with jittered positions. The second pass, with impacted_end set, pushes
			// the slots away one by one, and its wrap ends the effect.
			if (smoke_t == 0)
			{
				if (!impacted_end)
				{
					smoke_x[smoke_count] = x + Utils.rand1[Utils.rand1_i];
					smoke_y[smoke_count] = y + Utils.rand1[Utils.rand1_i+1];
					smoke_z[smoke_count] = z + Utils.rand1[Utils.rand1_i+2];
					// The shared Utils offset index advances so that successive sprites get
					// different jitter.
					Utils.rand1_i = (Utils.rand1_i + 1) % 20;
				}
				else
				{
					smoke_z[smoke_count] = -100000.0f;
				}
				
				smoke_count++;
				if (smoke_count >= smoke_nb)
				{
					smoke_count = 0;
					if (impacted_end)
						impacted = false;
					impacted_end = true;
				}
			}

			smoke_t += dtime;
			if (smoke_t > 0.5f)
				smoke_t = 0;

			for (int i=0; i<smoke_nb; i++)
			{
				float alpha = 1;
				// Alpha ranks slots by age: the next slot to overwrite gets 0, and the newest gets
				// 0.9. With smoke_count 3, slot 3 is 0, slot 2 is 0.9 and slot 0 is 0.7.
				if (i < smoke_count)
					alpha = (i - smoke_count + smoke_nb) / (float) smoke_nb;
				else
					alpha = (i - smoke_count) / (float) smoke_nb;
					
				gl.glColor4f(1, 1, 1, alpha);
				
				gl.glPushMatrix();
				gl.glTranslatef(smoke_x[i], smoke_y[i], smoke_z[i]);
				// player.rotationI is applied after the translation, so each sprite takes the
				// orientation that matrix gives rather than the balloon's.
				gl.glMultMatrixf(player.rotationI, 0);
				// Puffs grow as they fade: alpha 0.9 gives scale 1.75, alpha 0 gives 4.
				float scaling = 4.0f - ((4.0f - 1.5f) * alpha);
				gl.glScalef(scaling, scaling, scaling);
				gl.glDrawElements(GL11.GL_TRIANGLES, smoke_small.size, GL11.GL_UNSIGNED_SHORT, smoke_small.offset);
				gl.glPopMatrix();
			}

			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

			// Flames spawn every 1.5 units into 5 slots and keep cycling for as long as impacted
			// is set.
			if (flame_t == 0)
			{
				flame_x[flame_count] = x + Utils.rand1[Utils.rand1_i];
				flame_y[flame_count] = y + Utils.rand1[Utils.rand1_i+1];
				flame_z[flame_count] = z + Utils.rand1[Utils.rand1_i+2];
				Utils.rand1_i = (Utils.rand1_i + 1) % 20;
				
				flame_count++;
				if (flame_count >= flame_nb)
				{
					flame_count = 0;
				}
			}

			flame_t += dtime;
			if (flame_t > 1.5f)
				flame_t = 0;

			for (int i=0; i<flame_nb; i++)
			{
				float alpha = 1;
				if (i < flame_count)
					alpha = (i - flame_count + flame_nb) / (float) flame_nb;
				else
					alpha = (i - flame_count) / (float) flame_nb;
					
				gl.glColor4f(1, 1, 1, alpha);
				
				gl.glPushMatrix();
				gl.glTranslatef(flame_x[i], flame_y[i], flame_z[i]);
				gl.glMultMatrixf(player.rotationI, 0);
				float scaling = 0.5f + 1 * alpha;
				gl.glScalef(scaling, scaling, scaling);
				gl.glDrawElements(GL11.GL_TRIANGLES, impact_small.size, GL11.GL_UNSIGNED_SHORT, impact_small.offset);
				gl.glPopMatrix();

			}

			// Restores the default blend, colour and depth test for later draws.
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1, 1, 1, 1);
			gl.glDisable(GL11.GL_BLEND);
			gl.glEnable(GL11.GL_DEPTH_TEST);
		}
	}
}
