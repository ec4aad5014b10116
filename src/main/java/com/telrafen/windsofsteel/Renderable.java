package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL11;

/**
 * A world object that moves, is culled against the camera and draws itself. Within min_distance
 * of the camera it counts as visible whatever the view angle.
 */
public abstract class Renderable extends Programmable implements Targetable {
	
	/**
	 * Cosine of the widest angle from the view direction at which an object is still drawn.
	 */
	private static final float visible_angle = 0.5f;
	
	public float x, y, z;
	public boolean enable = false;
	public boolean visible = false;
	/** Distance from the camera, in world units. */
	public float distance = 0;
	/** Cosine between the camera's view direction and the direction to the object. */
	public float pov_angle = 0;
	
	private float min_distance;
	
	public Renderable(float min_distance) {
		this.min_distance = min_distance;
	}
	
	public float targetX() {
		return x;
	}
	
	public float targetY() {
		return y;
	}
	
	public float targetZ() {
		return z;
	}
	
	public void computeMovement(float dtime) {
		// A disabled object neither moves nor draws, though computeVisibility still updates its
		// distance and angle.
		if (enable) computeObjectMovement(dtime);
	}
	
	public void computeVisibility(float dtime, Camera camera) {
		float dx = x - camera.x;
		float dy = y - camera.y;
		float dz = z - camera.z;
		distance = Matrix.length(dx, dy, dz);
		float dl = Matrix.length(camera.direction[0], camera.direction[1], camera.direction[2]);
		if (distance > 0 && dl > 0)
			pov_angle = (dx*camera.direction[0] + dy*camera.direction[1] + dz*camera.direction[2]) / (distance * dl);
		else
			pov_angle = 1;
		// 0.5 is the cosine of 60 degrees, so beyond min_distance only objects within 60 degrees
		// of the view direction are drawn.
		visible = distance < min_distance || pov_angle > visible_angle;
	}
	
	public void draw(GL11 gl, float dtime, Camera camera) {
		if (enable && visible) drawObject(gl, dtime, camera);
	}
	
	public abstract void computeObjectMovement(float dtime);
	
	public abstract void setMovement(float[] locrot, float dtime);
	
	public abstract void drawObject(GL11 gl, float dtime, Camera camera);
}
