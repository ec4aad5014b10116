/*
 * Base for screen effects: subclasses must implement stop, and render draws nothing unless
 * overridden.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public abstract class Effect extends Programmable
{
	public abstract void stop();
	public void render(GL11 gl, float dtime)
	{
		
	}
}
