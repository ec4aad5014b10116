/*
 * Moves a ship in a straight line from a start point to one waypoint and fires a trigger when it
 * arrives. A single hit destroys it. disp is the fraction of the path covered, from 0 to 1, and
 * the position is recomputed from the start point and the offset to the waypoint.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class SimpleShip extends Renderable
{
	protected float sx = 0;
	protected float sy = 0;
	protected float sz = 0;
	
	protected float wx = 0;
	protected float wy = 0;
	protected float wz = 0;

	/**
	 * Fraction of the path to the waypoint covered so far, from 0 to 1.
	 */
	float disp = 0;
	/**
	 * Increase in disp per unit of time, set by setWaypoint.
	 */
	float speed = 1f;

	// score for destroying this ship
	private int scores[] = new int[5];
	{
		scores[2] = 6;
		scores[3] = 5;
	}

	// boxes
	protected float radius = 0.462f;

	// graphics
	protected Object object;
	protected int texture;

	// constructor
	public SimpleShip(Object object, int texture)
	{
		super(0.5f);
		
		this.object = object;
		this.texture = texture;
	}

	// set the start position
	public void initTransf(float[] transf)
	{
		// The start point is kept separately so respawn can return the ship to it.
		sx = transf[0];
		sy = transf[1];
		sz = transf[2];
		
		x = sx;
		y = sy;
		z = sz;
	}
	
	public void setWaypoint(float[] transf)
	{
		// The offset is measured from the current position. After initTransf that is the start
		// point, which update() uses as its base.
		wx = transf[0]-x;
		wy = transf[1]-y;
		wz = transf[2]-z;
		
		// Makes the trip take 75 × distance time units: a waypoint 2 units away gives speed 1/150,
		// so disp reaches 1 after 150. A zero distance makes speed infinite, and the first update
		// arrives at once.
		speed = 1f/(75*Matrix.length(wx, wy, wz));
	}

	// enable again
	public void respawn()
	{
		enable = true;
		x = sx;
		y = sy;
		z = sz;
		disp = 0;
	}

	// damages
	public void hit(float power, boolean player)
	{
		// Unlike Ship, there is no life pool: any hit sinks the ship and scores.
		sink();
		Game.addScore(scores, player);
	}
	public float getImprevisibility()
	{
		return 0;
	}
	public void sink()
	{
		enable = false;
		trigger_destroy();
		trigger_end();
	}

	// move toward the waypoint
	public void computeObjectMovement(float dtime)
	{
		if (disp < 1)
		{
			disp += speed*dtime;
			// Clamped to 1 so the ship stops exactly on the waypoint and trigger_trigger fires
			// once. Later updates skip the block.
			if (disp > 1.0f)
			{
				disp = 1f;
				trigger_trigger();
			}
			x = sx+wx*disp;
			y = sy+wy*disp;
			z = sz+wz*disp;
		}
	}
	
	// set position
	public void setMovement(float locrot[], float dtime)
	{
		x = locrot[0];
		y = locrot[1];
		z = locrot[2];
		// Moving the ship also moves its start point. disp is not reset.
		sx = x;
		sy = y;
		sz = z;
	}

	// drawing
	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glPushMatrix();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTranslatef(x, y, z);
		gl.glDrawElements(GL10.GL_TRIANGLES, object.size, GL10.GL_UNSIGNED_SHORT, object.offset);
		gl.glPopMatrix();
	}
}
