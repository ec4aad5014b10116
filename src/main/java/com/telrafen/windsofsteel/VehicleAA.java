/*
 * Moves a ground vehicle in a straight line from a start point to one waypoint, carrying an
 * anti-aircraft gun that aims and fires only while the vehicle is not burning. After initTransf
 * sets position, heading and waypoint, computeObjectMovement advances an interpolation factor each
 * frame and runs the burn timer. drawObject draws the hull or burned model, and drawAAGuns moves
 * the gun onto the vehicle before drawing it.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL11;

public class VehicleAA extends Renderable {
	protected float sx = 0, sy = 0, sz = 0;
	protected float rx = 0, ry = 0, rz = 0;
	protected float dx = 0, dy = 0, dz = 0;
	protected float wx = 0, wy = 0, wz = 0;
	float disp = 0, speed = 1.0f;

	protected float radius = 0.3f;

	private float dir = 0.0f;

	/**
	 * transf holds only the heading rotation; drawObject applies the translation separately with
	 * glTranslatef.
	 */
	private float transf[] = new float[16], tempM[] = new float[16], tempM2[] = new float[16];

	private int score[] = {0, 0, 1, 0, 0};

	protected boolean burning = false;
	private float burn_t = 0.0f;

	private Object object, object_burned;
	private int texture;

	private AAGun aa;

	public VehicleAA(Object obj, Object obj_b, int tex, Object bullet, int fire_texture) {
		super(0.5f);
		object = obj;
		object_burned = obj_b;
		texture = tex;
		aa = new AAGun(bullet, fire_texture, 1.0f);
	}
	
	public void target(Targetable target) {
		aa.target(target);
	}

	public void initMatrices() {
		Matrix.setIdentityM(tempM, 0);
		// The rotation is about the Y axis by dir degrees, so multiplying by the identity leaves
		// transf equal to that rotation.
		Matrix.setRotateM(tempM2, 0, dir, 0, 1, 0);
		Matrix.multiplyMM(transf, 0, tempM, 0, tempM2, 0);
	}

	public void initTransf(float[] loc) {
		rx = loc[0];
		ry = loc[1];
		rz = loc[2];
		dir = loc[3];

		x = rx;
		y = ry;
		z = rz;

		// setWaypoint takes its start from x, y, z, so the position must be set first.
		setWaypoint(loc);
		initMatrices();
		
		aa.initTransf(loc, 0.0f, 0.0f, 0.0f);
	}

	public void setWaypoint(float[] loc) {
		sx = x;
		sy = y;
		sz = z;
		dx = loc[0];
		dy = loc[1];
		dz = loc[2];

		wx = dx - sx;
		wy = dy - sy;
		wz = dz - sz;

		// disp grows by speed*dtime, so arrival takes 75 times the distance in dtime units; a
		// 4-unit path takes 300.
		speed = 1.0f/(75*Matrix.length(wx, wy, wz));
		disp = 0.0f;
	}

	public void respawn() {
		enable = true;
		burning = false;

		x = rx;
		y = ry;
		z = rz;
		sx = x;
		sy = y;
		sz = z;
		// The path is rebuilt from the spawn point to the last stored destination.
		wx = dx - x;
		wy = dy - y;
		wz = dz - z;

		speed = 1.0f/(75*Matrix.length(wx, wy, wz));
		disp = 0.0f;
	}
	
	public void disable() {
		enable = false;
	}
	
	@Override
	public float getImprevisibility() {
		return 0.0f;
	}

	@Override
	public void hit(float dtime, boolean player) {
		// Only the hit that destroys it scores.
		if (burning) return;
		burn();
		Game.addScore(score, player);
	}

	public void burn() {
		if (!burning) {
			burning = true;
			burn_t = 0.0f;
			trigger_destroy();
		}
	}

	@Override
	public void computeObjectMovement(float dtime) {
		// go to dest
		if(!burning && (disp < 1.0f)) {
			disp += speed*dtime;
			// Clamping keeps the vehicle from overshooting, and trigger_trigger fires only once
			// because disp is no longer below 1 afterwards.
			if (disp > 1.0f) {
				disp = 1.0f;
				trigger_trigger();
			}

			x = sx+wx*disp;
			y = sy+wy*disp;
			z = sz+wz*disp;
		}

		// burn
		if (burning) {
			burn_t += dtime;
			// The wreck stays drawn for 1000 dtime units of burning before it is disabled.
			if (burn_t > 1000.0f) {
				enable = false;
				trigger_end();
			}
		} else {
			aa.computeFiringVector();
			aa.computeObjectMovement(dtime);
		}
	}


	@Override
	public void setMovement(float[] loc, float dtime) {
		rx = loc[0];
		ry = loc[1];
		rz = loc[2];
		// The heading comes from loc[4] negated, not loc[3] as in initTransf, and the waypoint and
		// disp are left unchanged.
		dir = -loc[4];

		x = rx;
		y = ry;
		z = rz;
		sx = x;
		sy = y;
		sz = z;

		initMatrices();
	}
	
	@Override
	public void drawObject(GL11 gl, float dtime, Camera cam) {
		gl.glPushMatrix();
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		gl.glTranslatef(x, y, z);

		gl.glMultMatrixf(transf, 0);
		
		if (burning)
			gl.glDrawElements(GL11.GL_TRIANGLES, object_burned.size, GL11.GL_UNSIGNED_SHORT, object_burned.offset);
		else
			gl.glDrawElements(GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
		gl.glPopMatrix();
	}

	public void drawAAGuns(GL11 gl, float dtime, Camera cam) {		
		if (enable && !burning) {
			// The gun follows the vehicle only at draw time, so its position lags until the next
			// draw.
			aa.moveTo(x, y, z);
			aa.beginDrawBatch(gl);
			aa.drawObject(gl, dtime, cam);
			aa.endDrawBatch(gl);
		}
	}
}
