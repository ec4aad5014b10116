/*
 * Draws text as textured glyph meshes that share one font texture, and measures text with the same
 * spacing. load fills the glyph tables and the texture name, so it has to run before any draw
 * call. Each draw pushes the matrix, moves to x,y and scales by fw. It then draws each character's
 * mesh and translates right by that glyph's advance width plus one unit. getLength adds up those
 * same steps without drawing. Characters other than space, A-Z, a-z, 0-9 and ':' are skipped and
 * take no room.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class Text
{
	
	/**
	 * Advance widths for 'A'..'Z', indexed by char minus 'A'; they must stay in the same order as
	 * upper[].
	 */
	private static final int letters_sizes[] = {19, 19, 18, 19, 17, 16, 20, 19, 7, 14, 19, 16, 22, 19, 20, 17, 20, 19, 18, 17, 19, 19, 25, 18, 18, 15};
	/**
	 * Advance widths for 'a'..'z', indexed by char minus 'a'; they must stay in the same order as
	 * lower[].
	 */
	private static final int lletters_sizes[] = {15, 16, 14, 16, 15, 9, 16, 16, 7, 9, 15, 7, 24, 16, 16, 16, 16, 12, 14, 9, 16, 15, 21, 15, 15, 13};
	/**
	 * Advance widths for '0'..'9', indexed by char minus '0', in the same order as digits[].
	 */
	private static final int numbers_sizes[] = {14, 15, 15, 15, 14, 14, 15, 14, 14, 15};
	/**
	 * Line height in glyph units, before scaling by fw.
	 */
	private static final int height = 27;
	
	/**
	 * Loaded glyph meshes; draw passes each entry's size and offset to glDrawElements as the index
	 * count and start.
	 */
	private Object letters[] = new Object[26];
	private Object lletters[] = new Object[26];
	private Object numbers[] = new Object[10];
	private Object twopoints;
	
	/**
	 * Texture name from Scene.loadTexture, bound by every draw call.
	 */
	private int fonts_texture;
	
    private int upper[] = { R.raw.a_obj,
            R.raw.b_obj,
            R.raw.c_obj,
            R.raw.d_obj,
            R.raw.e_obj,
            R.raw.f_obj,
            R.raw.g_obj,
            R.raw.h_obj,
            R.raw.i_obj,
            R.raw.j_obj,
            R.raw.k_obj,
            R.raw.l_obj,
            R.raw.m_obj,
            R.raw.n_obj,
            R.raw.o_obj,
            R.raw.p_obj,
            R.raw.q_obj,
            R.raw.r_obj,
            R.raw.s_obj,
            R.raw.t_obj,
            R.raw.u_obj,
            R.raw.v_obj,
            R.raw.w_obj,
            R.raw.x_obj,
            R.raw.y_obj,
            R.raw.z_obj};
	
	 private int lower[] = { R.raw.la_obj,
	            R.raw.lb_obj,
	            R.raw.lc_obj,
	            R.raw.ld_obj,
	            R.raw.le_obj,
	            R.raw.lf_obj,
	            R.raw.lg_obj,
	            R.raw.lh_obj,
	            R.raw.li_obj,
	            R.raw.lj_obj,
	            R.raw.lk_obj,
	            R.raw.ll_obj,
	            R.raw.lm_obj,
	            R.raw.ln_obj,
	            R.raw.lo_obj,
	            R.raw.lp_obj,
	            R.raw.lq_obj,
	            R.raw.lr_obj,
	            R.raw.ls_obj,
	            R.raw.lt_obj,
	            R.raw.lu_obj,
	            R.raw.lv_obj,
	            R.raw.lw_obj,
	            R.raw.lx_obj,
	            R.raw.ly_obj,
	            R.raw.lz_obj};
	 
	 private int digits[] = { R.raw.d0_obj,
	            R.raw.d1_obj,
	            R.raw.d2_obj,
	            R.raw.d3_obj,
	            R.raw.d4_obj,
	            R.raw.d5_obj,
	            R.raw.d6_obj,
	            R.raw.d7_obj,
	            R.raw.d8_obj,
	            R.raw.d9_obj};
	
	
	/**
	 * Each loop reads resource i into slot i, so upper, lower and digits need at least as many
	 * entries as letters, lletters and numbers.
	 */
	public void load(Context context, Scene scene, GL11 gl)
	{
		
		 for (int i=0 ; i<letters.length ; i++)
		 {
			letters[i] = scene.loadObject(context, upper[i]);
		 }
		 
		 for (int i=0 ; i<lletters.length ; i++)
		 {
			lletters[i] = scene.loadObject(context, lower[i]);
		 }
		 
		 for (int i=0 ; i<numbers.length ; i++)
		 {
			numbers[i] = scene.loadObject(context, digits[i]);
		 }
		 
		 twopoints = scene.loadObject(context, R.raw.twopoints_obj);
		 
			fonts_texture = scene.loadTexture(context, gl, R.drawable.fonts);
	
	}
	
	public void draw(GL11 gl, String text, int x, int y, float fw)
	{
		gl.glBindTexture(GL11.GL_TEXTURE_2D, fonts_texture);
		
		gl.glPushMatrix();
		// x and y are applied before the scale, so they are in unscaled units while glyph advances
		// are multiplied by fw.
		gl.glTranslatef(x, y, 0);

		 gl.glScalef(fw, fw, fw);
		 for (int i=0 ; i<text.length() ; i++)
		 {
			char l = text.charAt(i);

			// A space draws nothing and advances a fixed 15 units; ':' uses the same step.
			if (l == ' ')
				gl.glTranslatef(15, 0, 0);
			else if (l >= 'A' && l <= 'Z')
			{
				int pos = l - 'A';
				gl.glDrawElements(GL11.GL_TRIANGLES, letters[pos].size, GL11.GL_UNSIGNED_SHORT, letters[pos].offset);
				// The extra unit is the gap between glyphs; getLength adds the same amount so
				// measured and drawn widths match.
				gl.glTranslatef(letters_sizes[pos]+1, 0,0);
			}
			else if (l >= 'a' && l <= 'z')
			{
				int pos = l - 'a';
				gl.glDrawElements(GL11.GL_TRIANGLES, lletters[pos].size, GL11.GL_UNSIGNED_SHORT, lletters[pos].offset);
				gl.glTranslatef(lletters_sizes[pos]+1, 0,0);
			}
			else if (l >= '0' && l <= '9')
			{
				int pos = l - '0';
				gl.glDrawElements(GL11.GL_TRIANGLES, numbers[pos].size, GL11.GL_UNSIGNED_SHORT, numbers[pos].offset);
				gl.glTranslatef(numbers_sizes[pos]+1, 0,0);
			}
			else if (l == ':')
			{
				gl.glDrawElements(GL11.GL_TRIANGLES, twopoints.size, GL11.GL_UNSIGNED_SHORT, twopoints.offset);
				gl.glTranslatef(15, 0,0);
			}
		 }
		 // Restores the matrix so the per-glyph translations do not leak into the caller's
		 // transform.
		 gl.glPopMatrix();
	}
	
	public void drawRed(GL11 gl, String text, int x, int y, float fw)
	{
		// Afterwards the color is set to opaque white rather than to whatever it was before the
		// call.
		gl.glColor4f(1, 0, 0, 1);
		draw(gl, text, x, y, fw);
		gl.glColor4f(1, 1, 1, 1);
	}
	
	/**
	 * Each value v becomes the char '0'+v, so any value outside 0..9 lands outside the digit range
	 * and is skipped without advancing.
	 */
	public void draw(GL11 gl, int times[], int x, int y, float fw)
	{
		gl.glBindTexture(GL11.GL_TEXTURE_2D, fonts_texture);

		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);

		 gl.glScalef(fw, fw, fw);
		 for (int i=0 ; i<times.length ; i++)
		 {
			char l = (char)(times[i]+'0');

			if (l >= '0' && l <= '9')
			{
				int pos = l - '0';
				gl.glDrawElements(GL11.GL_TRIANGLES, numbers[pos].size, GL11.GL_UNSIGNED_SHORT, numbers[pos].offset);
				gl.glTranslatef(numbers_sizes[pos]+1, 0,0);
			}
		 }
		 gl.glPopMatrix();
	}
	
	public void draw(GL11 gl, int times[], int x, int y)
	{
		draw(gl, times, x, y, 1.0f);
	}
	
	/**
	 * Mirrors draw's spacing, then scales once and truncates; for example "Ab" at fw 0.5 gives
	 * (19+1)+(16+1)=37 units, and 37*0.5=18.5 becomes 18.
	 */
	public int getLength(String text, float fw)
	{
		int l = 0;
		
		for (int i=0 ; i<text.length() ; i++)
		{
			char letter = text.charAt(i);

			if (letter == ' ')
				l += 15;
			else if (letter >= 'A' && letter <= 'Z')
			{
				int pos = letter - 'A';
				l = l + letters_sizes[pos]+1;
			}
			else if (letter >= 'a' && letter <= 'z')
			{
				int pos = letter - 'a';
				l = l + lletters_sizes[pos]+1;
			}
			else if (letter >= '0' && letter <= '9')
			{
				int pos = letter - '0';
				l = l + numbers_sizes[pos]+1;
			}
			else if (letter == ':')
			{
				l = l + 15;
			}

			 
		 }
		
		return (int)(l*fw);
	}
	
	public int getLength(String text)
	{
		return getLength(text, 1.0f);
	}
	
	public int getHeight(float fw)
	{
		// Truncates toward zero, so fw 0.5 gives 13 from 27*0.5=13.5.
		return (int)(height * fw);
	}
	
	public int getHeight()
	{
		return getHeight(1.0f);
	}
	
	
}
