/*
 * Fades the screen in from black. After start, render draws a full-screen black quad whose alpha
 * falls linearly from 1 to 0 over the given duration, then disables itself and fires
 * trigger_destroy.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class EffectFadeIn extends Effect
{
	private boolean enable;
	private float duration;
	private float running;
	
	private Object background;
	
	private float fw, fh;
	
	public EffectFadeIn(Object background, float fw, float fh)
	{
		// Before start is called, running equals duration, so the quad is drawn at alpha 0 and the
		// effect ends on the next frame.
		enable = true;
		duration = 1;
		running = 1;
		this.background = background;
		this.fw = fw;
		this.fh = fh;
	}
	
	public void start(float duration)
	{
		this.duration = duration;
		this.running = 0;
		this.enable = true;
	}
	
	public void stop()
	{
		enable = false;
		duration = 1;
		running = 1;
	}
	
	public void render(GL11 gl, float dtime)
	{
		if (enable)
		{
			// Example: with duration 2 and running 1, a is 0.5. Once running passes duration, a
			// goes negative and is clamped to 0.
			float a = 1 - running / duration;
			if (a < 0) a = 0;
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glColor4f(0, 0, 0, a);
			gl.glPushMatrix();
			gl.glScalef(fw, fh, 1);
			gl.glDrawElements(GL11.GL_TRIANGLES, background.size, GL11.GL_UNSIGNED_SHORT, background.offset);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
			gl.glEnable(GL10.GL_TEXTURE_2D);
	
			// The end test runs before running advances. With duration 2 and dtime 1, frames draw
			// at running 0, 1, 2 and 3, and destroy fires on the frame at running 3, which draws
			// alpha 0.
			if (running > duration)
			{
				enable = false;
				trigger_destroy();
			}
			
			running += dtime;
		}
	}
}
