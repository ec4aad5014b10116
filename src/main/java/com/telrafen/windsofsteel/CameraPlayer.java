/*
 * Chases the player: each frame it copies the player's position and builds a rotation from pitch
 * plus add_pitch, roll and dir, set 0.6 behind. It copies the player's rotationI instead of
 * computing one, and uses it to get the view direction. It adds the same shake jitter as the
 * animated camera.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL11;

public class CameraPlayer extends Camera {

	private Player player;
	
	private float[] unit = {
			0f,0f,-1f,0f
		};
		
		private float[] rotation = new float[16];
		private float[] tempM = new float[16];
		private float[] tempM2 = new float[16];
	
	public CameraPlayer (Player player) {
		this.player = player;
	}
	
	@Override
	public void computeMovement(float dtime) {
		
		x = player.x;
		y = player.y;
		z = player.z;
				
		Matrix.setIdentityM(tempM, 0);
		
		// The offset follows roll and pitch; a roll of 24 shifts it 0.1 in x.
		Matrix.translateM(tempM, 0, player.roll/240f, -0.1f+player.pitch/240f, -0.6f);

		Matrix.setRotateM(tempM2, 0, player.pitch+player.add_pitch, 1, 0, 0);
		Matrix.multiplyMM(rotation, 0, tempM, 0, tempM2, 0);
		Matrix.setRotateM(tempM, 0, -player.roll, 0, 0, 1);
		Matrix.multiplyMM(tempM2, 0, rotation, 0, tempM, 0);
		
		Matrix.setRotateM(tempM, 0, player.dir, 0, 1, 0);
		Matrix.multiplyMM(rotation, 0, tempM2, 0, tempM, 0);
		
		Matrix.translateM(transformation, 0, rotation, 0, -x, -y, -z);
		
		// The copy keeps this camera's direction matched to the player's own orientation.
		System.arraycopy(player.rotationI, 0, rotationI, 0, rotationI.length);
		Matrix.multiplyMV(direction, 0, rotationI, 0, unit, 0);
		
	}

	@Override
	public void loadRotationMatrix(GL11 gl) {
    	gl.glLoadMatrixf(rotation, 0);
    	if (player.shake_t >= 0) gl.glRotatef(Utils.rand0[Player.count] * 3, Utils.rand0[Player.count], Utils.rand0[Player.count+1], Utils.rand0[Player.count+2]);
	}

	@Override
	public void loadTranslationMatrix(GL11 gl) {
    	gl.glTranslatef(-x, -y, -z);
	}

}
