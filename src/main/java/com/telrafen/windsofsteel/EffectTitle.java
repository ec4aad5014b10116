/*
 * Shows up to three text lines and an optional icon over an optional black background, all under
 * one alpha envelope over the duration. In normal mode, alpha stays at 1 until three quarters of
 * the duration and then falls to 0. trigger_trigger fires once, when that fall begins. In fade-out
 * mode, alpha rises from 0 to 1 instead. Both modes end with trigger_destroy followed by
 * trigger_end.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class EffectTitle extends Effect
{
	private boolean enable;
	private float duration;
	private float running;
	private boolean show_bg;
	private boolean fadeout;
	private Object icon = null;
	private int icon_texture;

	
	private Text text;
	
	private String title1;
	private int x1, y1;
	private String title2;
	private int x2, y2;
	private String title3;
	private int x3, y3;
	
	private int x4, y4;

	private Object background;
	
	/**
	 * This makes trigger_trigger fire at most once per start. Every start overload resets it.
	 */
	private boolean triggered = false;
	
	private float fw, fh;
	
	public EffectTitle(Text text, Object background, float fw, float fh)
	{
		enable = true;
		duration = 1;
		running = 1;
		show_bg = false;
		fadeout = false;
		icon = null;
		this.text = text;
		this.background = background;
		this.fw = fw;
		this.fh = fh;
	}
	
	/**
	 * Positions are cast to int, so 10.7 becomes 10. Any icon from an earlier start is cleared.
	 */
	public void start(boolean fadein, float duration, String title1, float x1, float y1, String title2, float x2, float y2, String title3, float x3, float y3, boolean show_bg)
	{
		this.duration = duration;
		this.running = 0;
		this.enable = true;
		this.title1 = title1;
		this.title2 = title2;
		this.title3 = title3;
		this.show_bg = show_bg;
		this.x1 = (int)x1;
		this.y1 = (int)y1;
		this.x2 = (int)x2;
		this.y2 = (int)y2;
		this.x3 = (int)x3;
		this.y3 = (int)y3;
		
		triggered = false;
		fadeout = false;
		icon = null;
	}
	
	/**
	 * Like the other start, but it also shows the given icon at (x4, y4).
	 */
	public void start(boolean fadein, float duration, String title1, float x1, float y1, String title2, float x2, float y2, String title3, float x3, float y3, Object icon, int icon_texture, float x4, float y4, boolean show_bg)
	{
		this.duration = duration;
		this.running = 0;
		this.enable = true;
		this.title1 = title1;
		this.title2 = title2;
		this.title3 = title3;
		this.show_bg = show_bg;
		this.x1 = (int)x1;
		this.y1 = (int)y1;
		this.x2 = (int)x2;
		this.y2 = (int)y2;
		this.x3 = (int)x3;
		this.y3 = (int)y3;
		this.x4 = (int)x4;
		this.y4 = (int)y4;
		
		triggered = false;
		fadeout = false;
		this.icon = icon;
		this.icon_texture = icon_texture;
	}
	
	/**
	 * Disables the effect without firing any trigger.
	 */
	public void stop()
	{
		enable = false;
		duration = 1;
		running = 1;
	}
	
	/**
	 * Goes through the icon-less start, so any icon is cleared, and then switches to the
	 * rising-alpha mode.
	 */
	public void startFadeOut(boolean fadein, float duration, String title1, float x1, float y1, String title2, float x2, float y2, String title3, float x3, float y3, boolean show_bg)
	{
		start(fadein, duration, title1, x1, y1, title2, x2, y2, title3, x3, y3, show_bg);
		this.fadeout = true;
	}
	
	public void render(GL11 gl, float dtime)
	{
		if (enable)
		{
			float a;
			if (fadeout)
			{
				a = running / duration;
				if (a < 0) a = 0;
				if (a > 1) a = 1;
			}
			else
			{
				// This stays at or above 1 until running reaches 0.75 × duration. For example,
				// with duration 8, running 6 gives 1, running 7 gives 0.5 and running 8 gives 0.
				// The first frame that is not clamped down from above 1 fires the trigger.
				a = 4 - (running*4) / duration;
				if (a < 0) a = 0;
				if (a > 1)
					a = 1;
				else
				{
					if (!triggered)
					{
						trigger_trigger();
						triggered = true;
					}
				}
			}
			
			if (show_bg)
			{
				gl.glDisable(GL10.GL_TEXTURE_2D);
				gl.glColor4f(0, 0, 0, a);
				gl.glPushMatrix();
				gl.glScalef(fw, fh, 1);
				gl.glDrawElements(GL11.GL_TRIANGLES, background.size, GL11.GL_UNSIGNED_SHORT, background.offset);
				gl.glPopMatrix();
				gl.glEnable(GL10.GL_TEXTURE_2D);
			}
			
			// Only text and icon get this extra ramp-in over the first 30% of the duration,
			// because the background has already been drawn. For example, with duration 10 and
			// running 1.5, the alpha is halved.
			if (running < duration*0.3f)
				a = running * a / (duration*0.3f);
			gl.glColor4f(1, 1, 1, a);
			
			if (title1 != null)
				text.draw(gl, title1, x1, y1, fw);
			if (title2 != null)
				text.draw(gl, title2, x2, y2, fw);
			if (title3 != null)
				text.draw(gl, title3, x3, y3, fw);

			if (icon != null)
			{
				gl.glPushMatrix();
				// Loading identity inside the push places the icon at absolute (x4, y4) whatever
				// the current modelview is. The later pop restores it.
				gl.glLoadIdentity();
				gl.glTranslatef(x4, y4, 0);
				gl.glScalef(fw, fh, 1);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, icon_texture);
				gl.glDrawElements(GL11.GL_TRIANGLES, icon.size, GL11.GL_UNSIGNED_SHORT, icon.offset);
				gl.glPopMatrix();
			}
			
			gl.glColor4f(1, 1, 1, 1);
	
			// Here running advances before the end test, so the final drawn frame is the one whose
			// step carries running past duration.
			running += dtime;
			if (running > duration)
			{
				enable = false;
				trigger_destroy();
				trigger_end();
			}
		}
	}
	
	
}
