/*
 * Draws a Vehicle with source-alpha blending so its model can be translucent, then switches
 * blending off so later draws are not blended.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public class VehicleTorpedo extends Vehicle {
	public VehicleTorpedo(SceneMap map, Object obj, Object obj_b, int tex, Object shell, int fire_texture) {
		super(map, obj, obj_b, tex, shell, fire_texture);
	}

	@Override
	public void drawObject(GL11 gl, float dtime, Camera cam) {
		gl.glEnable(GL11.GL_BLEND);
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		super.drawObject(gl, dtime, cam);

		gl.glDisable(GL11.GL_BLEND);
	}
}
