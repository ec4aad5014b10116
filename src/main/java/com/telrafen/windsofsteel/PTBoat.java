/*
 * Draws a boat's wake where Aircraft would draw a propeller: the mesh held in white_smoke is drawn
 * with fire_texture, blended and shifted 0.3 along z. The matrix push and pop keep that shift from
 * reaching anything drawn after it.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A PT boat: an Aircraft's hull that runs on the water, with a white wake where an aircraft has
 * its propeller.
 */
public class PTBoat extends Aircraft {
	
	private Object white_smoke;
	private int fire_texture;
	
	public PTBoat(SceneMap scene, Object object, int texture, Object bullet, Object impact, Object impact_small,
			Object smoke, Object smoke_small, Object white_smoke, int fire_texture, float v) {
		super(scene, object, texture, bullet, impact, impact_small, smoke, smoke_small, fire_texture, v);
		this.white_smoke = white_smoke;
		this.fire_texture = fire_texture;
	}
	
	@Override
	public void drawPropeller(GL11 gl, float dtime, Camera camera) {
		gl.glPushMatrix();
		gl.glTranslatef(0, 0, 0.3f);
		// Depth writes are off so the see-through wake does not hide what is drawn behind it
		// later. Blending is turned off and depth writes back on before the pop, so later opaque
		// draws behave as before.
		gl.glDepthMask(false);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, white_smoke.size, GL10.GL_UNSIGNED_SHORT, white_smoke.offset);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDepthMask(true);
		gl.glPopMatrix();
	}
}
