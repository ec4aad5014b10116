/*
 * A transport aircraft that adds only its own propeller drawing to the parent's behaviour. The two
 * blades sit at mirrored x offsets of ±0.136 and are drawn blended, with depth writes off until
 * both are done.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class AircraftTransport extends Aircraft{
	public AircraftTransport(SceneMap scene, Object object, int texture, Object bullet, Object impact, Object impact_small, Object smoke, Object smoke_small, int fire_texture, float v){
		super(scene, object, texture, bullet, impact, impact_small, smoke, smoke_small, fire_texture, v);
	}
	
	public void drawPropeller(GL11 gl, float dtime, Camera camera){
		gl.glDepthMask(false);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	
		gl.glBindTexture(GL10.GL_TEXTURE_2D, propeller_texture);
		gl.glPushMatrix();
			gl.glTranslatef(0.136f, 0.f, -0.198f);
			gl.glRotatef(prop_rot, 0.f, 0.f, 1.f);
			// prop_rot drops after each blade, so it falls by 40*dtime per call; with dtime 0.05
			// that is 2 degrees.
			prop_rot -= dtime * 20.f;
			gl.glDrawElements(GL10.GL_TRIANGLES, propeller.size, GL10.GL_UNSIGNED_SHORT, propeller.offset);
		gl.glPopMatrix();
		gl.glPushMatrix();
			gl.glTranslatef(-0.136f, 0.f, -0.198f);
			gl.glRotatef(prop_rot, 0.f, 0.f, 1.f);
			prop_rot -= dtime * 20.f;
			gl.glDrawElements(GL10.GL_TRIANGLES, propeller.size, GL10.GL_UNSIGNED_SHORT, propeller.offset);
		gl.glPopMatrix();
		
		gl.glDisable(GL10.GL_BLEND);
		gl.glDepthMask(true);
	}
}
