/*
 * Base for view cameras: computeMovement updates position and matrices, and loadRotationMatrix
 * must run before loadTranslationMatrix, since the subclasses replace the matrix in the first and
 * only multiply it in the second.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public abstract class Camera {

	protected float x, y, z;
	protected float[] direction = new float[4];
	protected float[] transformation = new float[16];
	protected float[] rotationI = new float[16];
	
	public abstract void computeMovement (float dtime);
	
	public abstract void loadRotationMatrix (GL11 gl);
	
	public abstract void loadTranslationMatrix (GL11 gl);
	
}
