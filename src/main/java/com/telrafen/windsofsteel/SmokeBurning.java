/*
 * Runs a fixed ring of smoke particles above a burning ship. start resets them, each update moves
 * them upward and drifts them sideways, and new puffs are released at the ground in turn,
 * overwriting the oldest slot. Puffs grow and fade as they rise, and draw skips all work until
 * start has run.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class SmokeBurning
{
	private boolean enable = false;
	private int smoke_nb = 10;
	private int smoke_count = 0;
	private float smoke_t;
	private float smoke_x[];
	private float smoke_y[];
	private float smoke_z[];
	private float size = 1;
	private Object smoke;

	public SmokeBurning(Object smoke, int n, float size)
	{
		smoke_nb = n;
		smoke_x = new float[smoke_nb];
		smoke_y = new float[smoke_nb];
		smoke_z = new float[smoke_nb];
		this.size = size;
		this.smoke = smoke;
	}
	public void start()
	{
		enable = true;
		smoke_count = 0;
		for (int i = 0; i < smoke_nb; i++)
		{
			smoke_x[i] = 0;
			// Particles that have not been released yet are placed far below the scene.
			smoke_y[i] = -99999;
			smoke_z[i] = 0;
		}
		// Starting above 1 makes the first update release a puff at once.
		smoke_t = 2;
	}
	public void computeObjectMovement(float dtime)
	{
		for (int i = 0; i < smoke_nb; i++)
		{
			smoke_y[i] += dtime/30*size;
			// Sideways drift grows with height, so higher puffs spread faster along X and Z.
			smoke_x[i] += smoke_y[i]*dtime/120;
			smoke_z[i] += smoke_y[i]*dtime/120;

			// This runs inside the per-particle loop, so each frame adds smoke_nb × dtime / 120.
			smoke_t += dtime/120;
			if (smoke_t > 1)
			{
				smoke_t = 0;
				smoke_x[smoke_count] = Utils.rand0[Utils.rand0_i]/4f;
				smoke_y[smoke_count] = 0;
				smoke_z[smoke_count] = Utils.rand0[Utils.rand0_i+1]/4f;
				
				smoke_count++;
				Utils.rand0_i++;

				// Cycles the shared random-table index through 0 to 20, and the slot index through
				// the particle ring.
				if (Utils.rand0_i > 20) Utils.rand0_i = 0;
				if (smoke_count  >= smoke_nb) smoke_count = 0;
			}
		}
	}
	public void draw(GL11 gl, Camera camera)
	{
		if (!enable) return;

		for (int i = 0; i < smoke_nb; i++)
		{
			gl.glPushMatrix();
			gl.glTranslatef(smoke_x[i], 0.2f+smoke_y[i], smoke_z[i]);
			gl.glMultMatrixf(camera.rotationI, 0);
			// Opacity falls with height and also fades in below height 1. With size 1: at y = 0, a
			// = 0; at y = 0.5, a = 1 - 0.125 - 0.5 = 0.375.
			float a = 1-smoke_y[i]/4/size;
			if (smoke_y[i] < 1f) a -= 1f-smoke_y[i];
			gl.glColor4f(1, 1, 1, a);
			// Scale grows with height: at y = 2 and size 1, s = 24 + 8 = 32.
			float s = 24+smoke_y[i]*4*size;
			gl.glScalef(s, s, s);
			gl.glDrawElements(GL10.GL_TRIANGLES, smoke.size, GL10.GL_UNSIGNED_SHORT, smoke.offset);
			gl.glPopMatrix();
		}
	}
}
