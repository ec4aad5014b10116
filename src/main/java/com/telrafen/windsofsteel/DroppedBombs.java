/*
 * Drops a stick of fifteen bombs along a bomber's track. Every 15 time units, the next bomb is
 * placed at the target's current Y and Z. All bombs sink by dtime/30 per step, and the whole
 * object disables itself once the last bomb has fallen below -10. Call setBomber once, then call
 * respawn before each run.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public class DroppedBombs extends Renderable
{
	
	private Targetable target;
	private float wait_t, wait_i_t;
	
	private float x;
	/**
	 * Bombs not yet dropped stay parked at 1000000 on both axes, as respawn leaves them.
	 */
	private float[] y = new float[15];
	private float[] z = new float[15];
	private int bombIndex;
	
	private Object object;
	private int texture;
	
	public DroppedBombs(Object object, int texture)
	{
		super(5);
		this.object = object;
		this.texture = texture;
	}
	
	public void setBomber(Targetable target, float wait_t)
	{
		this.target = target;
		this.wait_t = wait_t;
		this.wait_i_t = wait_t;
	}
	
	/**
	 * Parks all fifteen bombs far out and restarts the drop timer from the delay given to
	 * setBomber.
	 */
	public void respawn(float x, float y, float z)
	{
		wait_t = wait_i_t;
		bombIndex = 0;
		this.x = x;
		for (int i=0;i<15;i++)
		{
			this.y[i] = 1000000;
			this.z[i] = 1000000;
		}
		enable = true;
	}
	
	public void computeVisibility(float dtime, Camera camera)
	{
		if (enable) visible = true;
	}
	
	public void computeObjectMovement(float dtime)
	{
		wait_t += dtime;
		// The timer resets after every drop. A starting wait of 15 or more releases the first bomb
		// on the next step, and after that bombs follow every time the timer passes 15 again.
		if (wait_t > 15 && bombIndex < 15)
		{
			z[bombIndex] = target.targetZ();
			y[bombIndex] = target.targetY();
			++bombIndex;
			wait_t = 0;
		}
		
		// Parked bombs sink as well, but from 1000000 they stay far away.
		for (int i=0; i<15; ++i)
			y[i] -= dtime / 30;
		
		// Index 14 is dropped last, so once it falls below -10 the run is over. Until index 14 is
		// dropped, its y stays close to 1000000 and this cannot be true.
		if (y[14] < -10)
			enable = false;
	}

	public void setMovement(float[] locrot, float dtime)
	{
	}


	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		for (int i=0;i<15;i++)
		{
			gl.glPushMatrix();
			gl.glTranslatef(x, y[i], z[i]);
			gl.glDrawElements(GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
			gl.glPopMatrix();
		}
	}


	public float getImprevisibility()
	{
		return 0;
	}
	public void hit(float score, boolean player)
	{
		
	}
}
