/*
 * Shows a short burst of five smoke puffs from a fired shell. init places the burst and gives each
 * puff a random velocity around a heading, and start enables it and resets its clock. Each update
 * advances a shared timer from 0 to 1 over 30 time units; draw moves every puff along its velocity
 * by that timer while it grows and fades out.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class SmokeShell
{
	private boolean enable = false;
	private static final int part_nb = 5;
	private float[] part_vx = new float[part_nb];
	private float[] part_vy = new float[part_nb];
	private float[] part_vz = new float[part_nb];
	private float part_x = 0;
	private float part_y = 0;
	private float part_z = 0;
	/**
	 * Life of the burst from 0 to 1; it drives position, size and opacity together.
	 */
	protected float part_t = 0;
	
	// temp vectors
	private float[] tempV = new float[4];
	private float[] tempV2 = new float[4];
	private float[] tempM = new float[16];

	private Object white_smoke;
	
	public SmokeShell(Object white_smoke)
	{
		this.white_smoke = white_smoke;
	}
	
	public void start()
	{
		part_t = 0;
		enable = true;
	}
	
	public void init(float dir, float x, float y, float z)
	{
		part_x = x;
		part_y = y;
		part_z = z;

		part_t = 0;
		
		Matrix.setIdentityM(tempM, 0);
		// dir is a rotation in degrees about the vertical axis, applied to every puff's velocity.
		Matrix.rotateM(tempM, 0, dir, 0, 1, 0);
		
		// compute particles
		for (int i = 0; i < part_nb; i++)
		{
			// Each velocity is (1, 0.2, 0) with each component jittered by up to ±0.3, so puffs
			// spread mostly forward and slightly up.
			tempV2[0] = 1+0.3f*(1-2*(float)Math.random());
			tempV2[1] = 0.2f+0.3f*(1-2*(float)Math.random());
			tempV2[2] = 0+0.3f*(1-2*(float)Math.random());
			// w = 0 so the matrix only rotates the vector.
			tempV2[3] = 0;
			Matrix.multiplyMV(tempV, 0, tempM, 0, tempV2, 0);
			part_vx[i] = tempV[0];
			part_vy[i] = tempV[1];
			part_vz[i] = tempV[2];
		}
	}
	
	public void computeObjectMovement(float dtime)
	{
		// Expires after 30 time units in total. part_t also resets to 0 when that happens.
		part_t += dtime/30;
		if (part_t > 1)
		{
			enable = false;
			part_t = 0;
		}
	}
	
	public void draw(GL11 gl, Camera camera)
	{
		if (!enable) return;
		
		gl.glPushMatrix();
		gl.glTranslatef(part_x, part_y, part_z);
		for (int i = 0; i < part_nb; i++)
		{
			gl.glPushMatrix();
			gl.glTranslatef(part_vx[i]*part_t, part_vy[i]*part_t, part_vz[i]*part_t);
			// camera.rotationI is applied after the puff's offset, so the quad's orientation
			// follows the camera.
			gl.glMultMatrixf(camera.rotationI, 0);
			// Puffs double in size over their life, from 2 to 4, while alpha drops from 1 to 0.
			float s = 2+part_t*2;
			gl.glScalef(s, s, s);
			float a = 1.0f-part_t;
			gl.glColor4f(1.0f, 1.0f, 1.0f, a);
			gl.glDrawElements(GL10.GL_TRIANGLES, this.white_smoke.size, GL10.GL_UNSIGNED_SHORT, this.white_smoke.offset);
			gl.glPopMatrix();
		}
		gl.glPopMatrix();
	}
}
