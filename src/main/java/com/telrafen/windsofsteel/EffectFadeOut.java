/*
 * Fades the screen out to black. After start, nothing is drawn until wait_t has built up to 100
 * time units. Then a full-screen black quad's alpha rises from 0 to 1 over the duration, and when
 * that is done the effect disables itself and fires trigger_destroy.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class EffectFadeOut extends Effect
{
	private boolean enable;
	private float duration;
	private float running;
	private float wait_t;
	private Object background;
	private float fw, fh;
	
	public EffectFadeOut(Object background, float fw, float fh)
	{
		enable = true;
		duration = 1;
		running = 1;
		wait_t = 0;
		this.background = background;
		this.fw = fw;
		this.fh = fh;
	}
	
	public void start(float duration)
	{
		this.duration = duration;
		this.running = 0;
		// Restarting also restarts the 100-unit delay before any darkening shows.
		this.wait_t = 0;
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
			// While waiting, running does not advance, so the fade always starts from alpha 0
			// after the delay.
			if (wait_t <100)
			{
				wait_t += dtime;
			}
			else
			{
				float a = running / duration;
				// The clamp keeps the screen fully black on the frame after running passes
				// duration, which is the frame that fires destroy.
				if (a > 1) a = 1;
				gl.glDisable(GL10.GL_TEXTURE_2D);
				gl.glColor4f(0, 0, 0, a);
				gl.glPushMatrix();
				gl.glScalef(fw, fh, 1);
				gl.glDrawElements(GL11.GL_TRIANGLES, background.size, GL11.GL_UNSIGNED_SHORT, background.offset);
				gl.glPopMatrix();
				gl.glColor4f(1, 1, 1, 1);
				gl.glEnable(GL10.GL_TEXTURE_2D);
		
				if (running > duration)
				{
					enable = false;
					trigger_destroy();
				}
				
				running += dtime;
			}
		}
	}
}
