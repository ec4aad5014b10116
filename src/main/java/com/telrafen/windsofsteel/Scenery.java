/*
 * A static, targetable object placed at a point, with a life value that hits wear down until it is
 * destroyed. It never moves, and it draws its mesh translated to its position without any
 * rotation.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public class Scenery  extends Renderable implements Targetable
{
	private Object object;
	
	public float life = 1.0f;
	
	public Scenery(Object object, float radius)
	{
		super(radius);
		this.object = object;
	}
	
	public void initTransf(float[] transf)
	{
		x = transf[0];
		y = transf[1];
		z = transf[2];
	}
	
	public float targetX()
	{
		return x;
	}
	
	public float targetY()
	{
		return y;
	}
	
	public float targetZ()
	{
		return z;
	}
	
	public float getImprevisibility()
	{
		return 0;
	}
	
	public void hit(float dtime, boolean gun)
	{
		if (enable)
		{
			// Starting from full life 1.0, it takes about 400 hits to fall below zero.
			life -= 0.0025f;
			trigger_trigger();
			if (life < 0.0f)
			{
				life = 0.0f;
				trigger_destroy();
			}
		}
	}
	
	public void respawn()
	{
		enable = true;
		life = 1.0f;
	}
	
	public void computeObjectMovement(float dtime)
	{
	}

	public void setMovement(float[] locrot, float dtime)
	{
	}

	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glDrawElements(GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
    	gl.glPopMatrix();
	}

}
