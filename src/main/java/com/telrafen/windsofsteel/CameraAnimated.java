/*
 * Places the camera from supplied location and rotation values, and computeMovement does nothing,
 * so only setLocRot changes its state. setLocRot builds the rotation from rx, then rz, then ry. It
 * builds rotationI from the negated angles in the same order and gets direction by rotating a
 * forward vector. While the player's shake_t is non-negative, loadRotationMatrix adds a jitter.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL11;

public class CameraAnimated extends Camera {

	private float rx, ry, rz;
	private Player player;
	
	private float[] rotation = new float[16];
	private float[] tempM = new float[16];
	private float[] tempM2 = new float[16];
	/**
	 * Forward vector (0,0,-1); w=0 makes multiplyMV ignore any translation.
	 */
	private float[] unit = {
			0,0,-1,0
	};
	
	public CameraAnimated (Player player) {
		this.player = player;
	}
	
	public void setLocRot (float[] locrot) {
		
		x = locrot[0];
		y = locrot[1];
		z = locrot[2];
		rx = locrot[3];
		ry = locrot[4];
		rz = locrot[5];
		
		// Multiplying by the identity leaves rotation equal to the X rotation alone.
		Matrix.setIdentityM(tempM, 0);
		Matrix.setRotateM(tempM2, 0, rx, 1, 0, 0);
		Matrix.multiplyMM(rotation, 0, tempM, 0, tempM2, 0);
		
		Matrix.setRotateM(tempM, 0, rz, 0, 0, 1);
		Matrix.multiplyMM(tempM2, 0, rotation, 0, tempM, 0);
		Matrix.setRotateM(tempM, 0, ry, 0, 1, 0);
		Matrix.multiplyMM(rotation, 0, tempM2, 0, tempM, 0);
		
		// transformation is the rotation followed by moving the world by -position; the load
		// methods here do not use it.
		Matrix.translateM(transformation, 0, rotation, 0, -x, -y, -z);

		Matrix.setIdentityM(tempM, 0);
		Matrix.setRotateM(tempM2, 0, -rx, 1, 0, 0);
		Matrix.multiplyMM(rotationI, 0, tempM, 0, tempM2, 0);
		
		Matrix.setRotateM(tempM, 0, -rz, 0, 0, 1);
		Matrix.multiplyMM(tempM2, 0, rotationI, 0, tempM, 0);
		Matrix.setRotateM(tempM, 0, -ry, 0, 1, 0);
		Matrix.multiplyMM(rotationI, 0, tempM2, 0, tempM, 0);

		Matrix.multiplyMV(direction, 0, rotationI, 0, unit, 0);
	}
	
	@Override
	public void computeMovement(float dtime) {
				
	}

	@Override
	public void loadRotationMatrix(GL11 gl) {
    	gl.glLoadMatrixf(rotation, 0);
    	// The jitter is 3*rand0[count] degrees about an axis made of three entries of Utils.rand0
    	// from index Player.count, so count+2 must stay inside that array.
    	if (player.shake_t >= 0) gl.glRotatef(Utils.rand0[Player.count] * 3, Utils.rand0[Player.count], Utils.rand0[Player.count+1], Utils.rand0[Player.count+2]);

	}
	
	@Override
	public void loadTranslationMatrix(GL11 gl) {
    	gl.glTranslatef(-x, -y, -z);
	}


}
