/*
 * Draws the oil rig as two meshes that share one position: a fixed base and an upper part raised
 * above it. The upper part rocks about the X axis and swings back and forth between -10 and +10
 * degrees.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class SceneryOilRig extends Scenery
{
	private int dir = 1;
	private float rot = 0;

	private Object oil1;
	private Object oil2;

	public SceneryOilRig(Object oil1, Object oil2, float r)
	{
		super(oil1, r);
		this.oil1 = oil1;
		this.oil2 = oil2;
		// Random starting tilt between 0 and 10 degrees, so rigs placed side by side rock out of
		// step.
		rot = (float)Math.random()*10;
	}

	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glDrawElements(GL10.GL_TRIANGLES, oil2.size, GL10.GL_UNSIGNED_SHORT, oil2.offset);
		gl.glTranslatef(0, 0.853f, 0);
		gl.glRotatef(rot, 1, 0, 0);
		gl.glDrawElements(GL10.GL_TRIANGLES, oil1.size, GL10.GL_UNSIGNED_SHORT, oil1.offset);
		gl.glPopMatrix();

		// At 1 degree per 3 time units the tilt crosses the full 20 degree range in 60 units;
		// clamping and flipping dir keeps it inside ±10.
		rot += dir*dtime/3.0;
		if (rot > 10)
		{
			dir = -1;
			rot = 10;
		}
		else if (rot < -10)
		{
			dir = 1;
			rot = -10;
		}
	}
}
