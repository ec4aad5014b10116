/*
 * Follows a Targetable from a set distance and angles. Each computeMovement copies the target's
 * position and builds the view matrix from pitch, roll, dir and dist with a small screen offset.
 * It then advances those four values by their rates times dtime, so the camera drifts around the
 * target. The one-argument setTarget changes only the target and keeps the current angles and
 * rates.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL11;

public class CameraFlying extends Camera {

	private float roll, pitch, dir, dist;
	private float droll, dpitch, ddir, ddist;
	private Targetable target;
	
	private float[] tempM = new float[16];
	private float[] tempM2 = new float[16];
	
	public CameraFlying (Targetable target, float roll, float pitch, float dir, float dist,
			float droll, float dpitch, float ddir, float ddist) {
		
		setTarget (target, roll, pitch, dir, dist, droll, dpitch, ddir, ddist);
	}
	
	public void setTarget (Targetable target, float roll, float pitch, float dir, float dist,
			float droll, float dpitch, float ddir, float ddist) {
		
		this.target = target;
		this.roll = roll;
		this.pitch = pitch;
		this.dir = dir;
		this.dist = dist;
		this.droll = droll;
		this.dpitch = dpitch;
		this.ddir = ddir;
		this.ddist = ddist;
		
	}
	
	public void setTarget (Targetable target) {
		
		this.target = target;
		
	}
	
	@Override
	public void computeMovement(float dtime) {
		
		x = target.targetX();
		y = target.targetY();
		z = target.targetZ();
				
		Matrix.setIdentityM(tempM, 0);
		
		// The offset follows roll and pitch; for roll 24 and pitch 0 it is (0.1, -0.1, -dist).
		Matrix.translateM(tempM, 0, roll/240f, -0.1f+pitch/240f, -dist);

		Matrix.setRotateM(tempM2, 0, pitch, 1, 0, 0);
		Matrix.multiplyMM(transformation, 0, tempM, 0, tempM2, 0);
		Matrix.setRotateM(tempM, 0, -roll, 0, 0, 1);
		Matrix.multiplyMM(tempM2, 0, transformation, 0, tempM, 0);
		
		Matrix.setRotateM(tempM, 0, dir, 0, 1, 0);
		Matrix.multiplyMM(transformation, 0, tempM2, 0, tempM, 0);

		// rotationI combines -pitch about X, roll about Z and -dir about Y.
		Matrix.setRotateM(rotationI, 0, -pitch, 1, 0, 0);
		Matrix.setRotateM(tempM, 0, roll, 0, 0, 1);
		Matrix.multiplyMM(tempM2, 0, rotationI, 0, tempM, 0);
		Matrix.setRotateM(tempM, 0, -dir, 0, 1, 0);
		Matrix.multiplyMM(rotationI, 0, tempM2, 0, tempM, 0);	

		// The rates are applied after the matrices are built, so a change shows on the next frame;
		// with ddir 0.1 and dtime 10, dir grows by 1 degree.
		roll += droll * dtime;
		pitch += dpitch * dtime;
		dir += ddir * dtime;
		dist += ddist * dtime;
		
	}

	@Override
	public void loadRotationMatrix(GL11 gl) {
    	// transformation already holds the distance and offset; loadTranslationMatrix then moves
    	// the world to put the target at its origin.
    	gl.glLoadMatrixf(transformation, 0);
	}

	@Override
	public void loadTranslationMatrix(GL11 gl) {
    	gl.glTranslatef(-x, -y, -z);
	}

}
