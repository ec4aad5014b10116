/*
 * Draws a touchable textured quad with a centred label that can slide sideways. slideIn(off)
 * starts an offset that shrinks to 0 at 40 units per time unit. slideOut(off, wait) counts the
 * wait down, then moves the offset to off and fires trigger_end once. Touches are ignored while
 * either slide value is set, and this includes after a slide-out ends, until slideIn resets it.
 */
package com.telrafen.windsofsteel;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

public class Button extends Programmable {
	
	private int size = 0;
	private int height = 0;
	private int d_slidein = 0;
	private int d_slideout = 0;
	private int d_slideout_max = 0;
	private int d_slideout_wait = 0;
	
	private Text text;
	private int x, y, w, h;
	private Object object;
	private int texture;
	private float sw, sh;
	private String label;
	private boolean slide_out_triggered;
	
	public Button(String label, int x, int y, int w, int h, float sw, float sh, Text text, Object object, int texture) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.object = object;
		this.texture = texture;
		// The label height is measured once, at text scale 0.8.
		this.height = text.getHeight(0.8f);
		this.sw = sw;
		this.sh = sh;
		setText(label);
	}
	
	public void setText(String label) {
		this.label = label; 
		if (label != null) size = text.getLength(label, 0.8f);
		else size = 0;
	}
	
	public void slideIn(int off) {
		d_slidein = off;
		d_slideout = 0;
		d_slideout_max = 0;
		d_slideout_wait = 0;
	}

	public void slideOut(int off, int wait) {
		d_slidein = 0;
		d_slideout = 0;
		d_slideout_max = off;
		d_slideout_wait = wait;
		slide_out_triggered = false;
	}
	
	public boolean onTouch(int action, float ex, float ey) {
		if (action == MotionEvent.ACTION_DOWN) {
			if (d_slidein != 0 || d_slideout_max != 0) return false;
			// Hit test against a box of size sw*w by sh*h centred on (x, y).
			if (ex > x - sw * w / 2.0f && ex < x + sw * w / 2.0f
					&& ey > y - sh * h / 2.0f && ey < y + sh * h / 2.0f) {
				trigger_trigger();
				return true;
			}
		}
		return false;
	}

	public void draw(GL11 gl, float dtime) {
		
		if (d_slidein > 0) {
			// The compound assignment truncates to int, so a dtime of 1 moves the button 40 units.
			d_slidein -= dtime * 40;
		}
		if (d_slidein < 0) d_slidein = 0;
		
		if (d_slideout_wait > 0) d_slideout_wait -= dtime * 40;
		else {
			if (d_slideout_max != 0) d_slideout -= dtime * 40;
			// For off=-200 and dtime=1 the offset goes 0, -40, ..., -200, then -240, which is
			// clamped to -200 and fires trigger_end.
			if (d_slideout < d_slideout_max) {
				d_slideout = d_slideout_max;
				if (!slide_out_triggered) {
					trigger_end();
					slide_out_triggered = true;
				}
			}
		}
		
		if (object != null) {
			gl.glPushMatrix();
			
			gl.glTranslatef(x + d_slidein + d_slideout, y, 0);
			gl.glScalef(sw, sh, 1);
			
			gl.glBindTexture (GL11.GL_TEXTURE_2D, texture);
			gl.glColor4f(1, 1, 1, 0.8f);
			gl.glDrawElements (GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
			gl.glColor4f(1, 1, 1, 1);
			
			// The label is centred by shifting it back half its measured width and height, inside
			// the scaled frame.
			if (label != null) text.draw(gl, label, -size/2, -height/2, 0.8f);
	
			gl.glPopMatrix();
		}
	}
	
	
}
