/*
 * A large explosion. Ten fire sprites fly out along velocities taken from shared random tables,
 * then a smoke phase fades in and out, and the object disables itself when the smoke finishes. A
 * sound plays once, on the first visibility pass after init, scaled by distance, or at distance 0
 * when force was set. Call init before enabling.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Explosion extends Renderable
{
	
	protected static final int part_nb = 10;
	protected static final int smoke_nb = 10;
	protected float part_t;
	protected float smoke_t;
	protected float[] tempM = new float[16];
	protected float[] tempV = new float[4];

	protected float[] part_x = new float[part_nb];
	protected float[] part_y = new float[part_nb];
	protected float[] part_z = new float[part_nb];
	protected float[] part_vx = new float[part_nb];
	protected float[] part_vy = new float[part_nb];
	protected float[] part_vz = new float[part_nb];
	
	protected float[] smoke_x = new float[smoke_nb];
	protected float[] smoke_y = new float[smoke_nb];
	protected float[] smoke_z = new float[smoke_nb];
	protected float[] smoke_vx = new float[smoke_nb];
	protected float[] smoke_vy = new float[smoke_nb];
	protected float[] smoke_vz = new float[smoke_nb];
	
	/**
	 * This is false from init until the explosion sound has played, so each init plays it exactly
	 * once.
	 */
	private boolean sound_ok = true;
	private boolean sound_force = false;
	
	private Object impact_small;
	private Object smoke_small;
	private int fire_texture;
	
	public Explosion(Object impact_small, Object smoke_small, int fire_texture)
	{
		super(2.0f);
		this.impact_small = impact_small;
		this.smoke_small = smoke_small;
		this.fire_texture = fire_texture;
		enable = false;
	}
	
	public void hit(float score, boolean player)
	{
		
	}
	
	public float getImprevisibility()
	{
		return 0;
	}
	
	public void init(float x, float y, float z, boolean force)
	{
		sound_ok = false;
		// With force set, the sound is played at distance 0 regardless.
		distance = 0;
		
		sound_force = force;
		
		this.x = x;
		this.y = y;
		this.z = z;
		part_t = 0;
		for (int i = 0; i<part_nb; ++i)
		{
			part_x[i] = x;
			part_y[i] = y;
			part_z[i] = z;
			// vx reads rand9 at rand9_i and vz reads it at rand9_i + 1. Since the index wraps at
			// 20, rand9 must hold at least 21 values. The shared indices keep moving, so
			// consecutive explosions get different directions.
			part_vx[i] = Utils.rand9[Utils.rand9_i];
			part_vy[i] = Utils.rand10[Utils.rand10_i];
			part_vz[i] = Utils.rand9[Utils.rand9_i+1];
			
			++Utils.rand9_i;
			if (Utils.rand9_i >= 20) Utils.rand9_i = 0;
			++Utils.rand10_i;
			if (Utils.rand10_i >= 20) Utils.rand10_i = 0;
		}
		
		smoke_t = 0;
		for (int i = 0; i<smoke_nb; ++i)
		{
			smoke_x[i] = x;
			smoke_y[i] = y;
			smoke_z[i] = z;
			smoke_vx[i] = Utils.rand9[Utils.rand9_i];
			// Smoke velocities come from rand10 through a separate index, rand11_i, so they do not
			// follow the fire's sequence.
			smoke_vy[i] = Utils.rand10[Utils.rand11_i];
			smoke_vz[i] = Utils.rand9[Utils.rand9_i+1];
			
			++Utils.rand9_i;
			if (Utils.rand9_i >= 20) Utils.rand9_i = 0;
			++Utils.rand11_i;
			if (Utils.rand11_i >= 20) Utils.rand11_i = 0;
		}
		
		enable = true;
	}
	
	public void computeObjectMovement(float dtime)
	{
		// With dtime 1, part_t passes 0.5 after 16 steps. Smoke then grows by 1/60 per step, and
		// the explosion disables itself about 61 steps after that.
		part_t += dtime / 30;
		if (part_t > 0.5f)
		{
			smoke_t += dtime / 60;
			if (smoke_t > 1)
				enable = false;
		}
	}
	
	public void computeVisibility(float dtime, Camera camera)
	{
		// The base visibility pass runs first. The sound is then played once with the current
		// distance.
		super.computeVisibility(dtime, camera);
		if (!sound_ok)
		{
			if (sound_force) distance = 0;
			SoundServer.getSoundServer().makeExplosion(distance);
			sound_ok = true;
		}
	}

	public void setMovement(float[] locrot, float dtime)
	{
	}


	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glEnable(GL10.GL_BLEND);
		// Depth testing is off so that overlapping sprites all show. Both blend and depth states
		// are put back at the end.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
		if (part_t > 0.5f)
		{
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			float a;
			// Smoke alpha rises 0→1 over smoke_t 0 to 0.5 and falls back to 0 at 1. For example,
			// smoke_t 0.75 gives 0.5.
			if (smoke_t < 0.5)
				a = smoke_t*2;
			else
				a = 1 - (smoke_t - 0.5f)*2;
			gl.glColor4f(1, 1, 1, a);
			for (int i=0; i<smoke_nb; ++i)
			{
				gl.glPushMatrix();
				// Each smoke sprite starts from the fire particle's trajectory. It gains a lift of
				// part_t/5 and a z drift that grows with smoke_t and with the particle's starting
				// height.
				float wind = smoke_t * part_y[i] / 3;
				gl.glTranslatef(part_x[i] + part_vx[i]*part_t, part_y[i] + part_vy[i]*part_t + part_t/5, part_z[i] + part_vz[i]*part_t + wind);
				gl.glMultMatrixf(camera.rotationI, 0);
				// Sprite size grows from 8 at part_t 0 to 16 at part_t 1.
				float s = 8 + 8*part_t;
				gl.glScalef(s, s, s);
				gl.glDrawElements(GL11.GL_TRIANGLES, smoke_small.size, GL11.GL_UNSIGNED_SHORT, smoke_small.offset);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
				gl.glPopMatrix();
			}
		}
		
		if (part_t <= 1.0f)
		{
			// Additive blending makes overlapping fire sprites brighten one another. Fire is drawn
			// until part_t passes 1, so it overlaps the early smoke.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			float a = 1-part_t;
			gl.glColor4f(1, 1, 1, a);
			for (int i=0; i<part_nb; ++i)
			{
				gl.glPushMatrix();
				gl.glTranslatef(part_x[i] + part_vx[i]*part_t, part_y[i] + part_vy[i]*part_t, part_z[i] + part_vz[i]*part_t);
				gl.glMultMatrixf(camera.rotationI, 0);
				float s = 8 + 8*part_t;
				gl.glScalef(s, s, s);
				gl.glDrawElements(GL11.GL_TRIANGLES, impact_small.size, GL11.GL_UNSIGNED_SHORT, impact_small.offset);
				gl.glPopMatrix();
			}
		}
		

		// Restores the default blend, colour, blend-off and depth-test state for whatever is drawn
		// next.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1, 1, 1, 1);
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}
}
