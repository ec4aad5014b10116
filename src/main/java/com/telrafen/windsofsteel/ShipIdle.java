/*
 * A warship with no AA guns. Its gun hooks are empty, and its update only advances the fire smoke
 * and the sinking. The smoke texture is passed as the ship's fire texture.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public class ShipIdle extends Ship
{
	public ShipIdle(Object ship, int ship_texture, float r, Object smoke_small, int smoke_texture, int count, float size)
	{
		super(ship, ship_texture, null, smoke_texture, r);
		smoke_burning = new SmokeBurning(smoke_small, count, size);
	}
	
	public void initTransfAAGuns(float[] transf)
	{
	}

	public void loadAAGuns(Object bullet, int fire_texture)
	{
	}

	public void drawAAGuns(GL11 gl, float dtime, Camera camera)
	{
	}

	// calculate current matrix transformation
	public void computeObjectMovement(float dtime)
	{
		// update burning smoke if any
		if (burning)
		{
			if (smoke_burning != null)
				smoke_burning.computeObjectMovement(dtime);
		}

		if (sunk)
		{
			y -= dtime/800;
			if (pitch < 5) pitch += dtime/20;
			initMatrices();
			// Disabled at y < -1.5 instead of the base class's -3, so it disappears after a
			// shorter descent.
			if (y < -1.5f) enable = false;
		}
	}
}
