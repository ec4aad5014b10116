/*
 * A short fire-only burst with no sound. Ten sprites fly out along random velocities and fade
 * while growing. They are drawn additively without depth testing, and the object disables itself
 * in drawObject once part_t passes 1.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class ExplosionSmall extends Renderable
{
	
	protected static final int part_nb = 10;
	protected float part_t;
	protected float[] tempM = new float[16];
	protected float[] tempV = new float[4];

	protected float[] part_x = new float[part_nb];
	protected float[] part_y = new float[part_nb];
	protected float[] part_z = new float[part_nb];
	protected float[] part_vx = new float[part_nb];
	protected float[] part_vy = new float[part_nb];
	protected float[] part_vz = new float[part_nb];
	

	private Object impact_small;
	private int fire_texture;
	
	/**
	 * smoke_small is accepted but not kept.
	 */
	public ExplosionSmall(Object impact_small, Object smoke_small, int fire_texture)
	{
		super(2.0f);
		this.impact_small = impact_small;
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
	
	public void init(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		part_t = 0;
		for (int i = 0; i<part_nb; ++i)
		{
			part_x[i] = x;
			part_y[i] = y;
			part_z[i] = z;
			// Math.random is in [0, 1), so each x and z velocity lies in (-0.04, 0.04] and each y
			// velocity in (-0.03, 0.03].
			part_vx[i] = 0 + (1 - (float)Math.random()*2)*0.04f;
			part_vy[i] = 0 + (1 - (float)Math.random()*2)*0.03f;
			part_vz[i] = 0 + (1 - (float)Math.random()*2)*0.04f;
		}
		
		enable = true;
	}

	public void computeObjectMovement(float dtime)
	{
		// With dtime 1, part_t passes 1 after 31 steps.
		part_t += dtime / 30;
	}

	public void setMovement(float[] locrot, float dtime)
	{
	}


	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
		if (part_t <= 1.0f)
		{
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
			float a = 1-part_t;
			gl.glColor4f(1, 1, 1, a);
			for (int i=0; i<part_nb; ++i)
			{
				gl.glPushMatrix();
				gl.glTranslatef(part_x[i] + part_vx[i]*part_t, part_y[i] + part_vy[i]*part_t, part_z[i] + part_vz[i]*part_t);
				gl.glMultMatrixf(camera.rotationI, 0);
				// Sprites grow from 2 to 4 as part_t goes from 0 to 1, while alpha falls from 1 to
				// 0.
				float s = 2 + 2*part_t;
				gl.glScalef(s, s, s);
				gl.glDrawElements(GL11.GL_TRIANGLES, impact_small.size, GL11.GL_UNSIGNED_SHORT, impact_small.offset);
				gl.glPopMatrix();
			}
		}
		else
			enable = false;
		

		// Restores the default blend, colour, blend-off and depth-test state for whatever is drawn
		// next.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1, 1, 1, 1);
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}
}
