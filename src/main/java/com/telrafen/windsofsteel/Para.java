package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A paratrooper: dropped by a transport, it comes down slowly and stays where it lands.
 */
public class Para extends Renderable {
	
	/**
	 * Height lost per time unit; from 3 units up the fall takes about 10 seconds.
	 */
	private static final float fall_speed = 0.01f;
	
	private Object object;
	private int texture;
	private float dir = 0;
	
	public Para(Object object, int texture) {
		super(0.5f);
		this.object = object;
		this.texture = texture;
	}
	
	public void respawn(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		enable = true;
	}
	
	@Override
	public float getImprevisibility() {
		return 0;
	}
	
	@Override
	public void hit(float f, boolean player) {
	}
	
	@Override
	public void computeObjectMovement(float dtime) {
		// The ground is at height 0.
		if (y > 0) {
			// With dtime 10 from height 3 it comes down to 2.9, as CoreTest checks; the clamp
			// keeps a long frame from taking it below 0.
			y -= fall_speed * dtime;
			if (y < 0) y = 0;
		}
	}
	
	@Override
	public void setMovement(float[] locrot, float dtime) {
		x = locrot[0];
		y = locrot[1];
		z = locrot[2];
		// locrot[3] is not read; index 4 is the turn about y, which drawObject applies with its
		// sign flipped.
		dir = locrot[4];
	}
	
	@Override
	public void drawObject(GL11 gl, float dtime, Camera camera) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glRotatef(-dir, 0, 1, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glDrawElements(GL10.GL_TRIANGLES, object.size, GL10.GL_UNSIGNED_SHORT, object.offset);
		gl.glPopMatrix();
	}
}
