/*
 * A stationary destructible object with position and yaw and 50 life. When damage drives life
 * below zero, it asks the scene for an explosion, disables itself, credits score to the player if
 * the player caused it, and fires trigger_destroy. score[2] = 1 is worth 100 points in
 * Game.getScore.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Explodable extends Renderable
{
	
	private float dir = 0;
	/**
	 * Holds only the yaw rotation, because drawObject applies the translation separately.
	 */
	private float[] transf = new float[16];
	private float[] tempM = new float[16];
	private float[] tempM2 = new float[16];
	
	private int[] score = new int[5];
	private float life;

	private SceneMap scene;
	private Object object;
	private int texture;
	
	protected float radius;
	
	public Explodable(SceneMap scene, Object object, int texture, float radius)
	{
			super(0.5f);
		
		score[2] = 1;
		life = 50;
		
		this.scene = scene;
		this.object = object;
		this.texture = texture;
		this.radius = radius;
	}
	
	/**
	 * tempM is the identity, so the product is just the rotation of dir degrees about the Y axis.
	 */
	public void initMatrices()
	{
		Matrix.setIdentityM(tempM, 0);
		Matrix.setRotateM(tempM2, 0, dir, 0, 1, 0);
		Matrix.multiplyMM(transf, 0, tempM, 0, tempM2, 0);
	}
	
	/**
	 * transf is read as x, y, z, yaw. Only the first four entries are used.
	 */
	public void initTransf(float[] transf)
	{
		x = transf[0];
		y = transf[1];
		z = transf[2];
		dir = transf[3];
		
		initMatrices();
	}
	
	public boolean hasHit(Player player)
	{
		// The player's aim ray must pass within 0.2 of the object's centre, and pov_angle must be
		// above 0.95.
		if (pov_angle > 0.95f && Utils.raySphereIntersection(player.x, player.y, player.z, player.world_direction[0], player.world_direction[1], player.world_direction[2],
															 x, y, z, 0.2f))
		{
			return true;
		}
		return false;
	}
	
	
	public void respawn()
	{
		enable = true;
	}
	
	public void disable()
	{
		enable = false;
	}
	
	public float getImprevisibility()
	{
		return 0;
	}
	
	public void hit(float damage, boolean player)
	{
		life -= damage;
		// The test is strictly below zero. Two hits of 25 leave life at 0 without destroying it,
		// and a third hit is needed.
		if (life < 0)
		{
			scene.makeExplosion(x, y, z);
			life = 0;
			enable = false;
			
			Game.addScore(this.score, player);
			
			trigger_destroy();
		}
	}
	
	public void computeObjectMovement(float dtime)
	{
	}

	public void setMovement(float[] locrot, float dtime)
	{
		x = locrot[0];
		y = locrot[1];
		z = locrot[2];
		// locrot entries 0 to 2 give the position, and entry 4, negated, gives the yaw. Entry 3 is
		// ignored.
		dir = -locrot[4];
		
		initMatrices();
	}


	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		// Translating first and then applying the rotation turns the mesh about its own origin.
		gl.glMultMatrixf(transf, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glDrawElements(GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
		gl.glPopMatrix();
	}

}
