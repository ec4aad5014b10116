/*
 * A SimpleShip that is drawn turned about the vertical axis and moves toward its waypoint at a
 * quarter of the base speed, scaled by s.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class SimpleShipBarge extends SimpleShip
{
	private float rotate = 0;
	private float s = 1;

	public SimpleShipBarge(Object object, int texture)
	{
		this(object, texture, 1);
	}
	public SimpleShipBarge(Object object, int texture, float s)
	{
		super(object, texture);
		this.s = s;
	}

	// set the start position and rotation
	public void initTransf(float[] transf)
	{
		super.initTransf(transf);
		// The fourth entry of the start transform is the heading in degrees, used by drawObject.
		rotate = transf[3];
	}
	
	public void setWaypoint(float[] transf)
	{
		super.setWaypoint(transf);

		// Overwrites the speed set by the superclass. With s = 1 and a waypoint 2 units away,
		// speed is 1/600, so the trip takes 600 time units.
		speed = s*0.25f/(75*Matrix.length(wx, wy, wz));
	}

	// drawing
	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glPushMatrix();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTranslatef(x, y, z);
		gl.glRotatef(rotate, 0, 1, 0);
		gl.glDrawElements(GL10.GL_TRIANGLES, object.size, GL10.GL_UNSIGNED_SHORT, object.offset);
		gl.glPopMatrix();
	}
}
