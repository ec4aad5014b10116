/*
 * A stationary target the player can shoot. Its position and heading come from initTransf or
 * setMovement, and hit() wears down its life. When life runs out, burn() sets off an explosion and
 * the destroy trigger, and the burned model and texture are drawn from then on. After 1000 units
 * of burning, computeObjectMovement disables it and fires trigger_end. respawn() sets it back to
 * enabled, unburned and at full life.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL11;

public class Destroyable extends Renderable {

	private float dir = 0;
	private float[] transf = new float[16];
	private float[] tempM = new float[16];
	private float[] tempM2 = new float[16];
	protected float radius;
	private SceneMap scene;
	private Object object, object_burned;
	private int texture, texture_burned;
	/**
	 * Score values passed to Game.addScore when this target is destroyed.
	 */
	private int[] score = {0, 0, 1, 0, 0};
	
	protected boolean burning = false;
	private float burn_t = 0;
	private float life = 50;

	public Destroyable(SceneMap scene, Object object, int texture, Object object_burned, int texture_burned, float radius) {
		super(0.5f);
		this.scene = scene;
		this.object = object;
		this.object_burned = object_burned;
		this.texture = texture;
		this.texture_burned = texture_burned;
		this.radius = radius;
	}
	
	public void initMatrices () {
		Matrix.setIdentityM(tempM, 0);
		Matrix.setRotateM(tempM2, 0, dir, 0, 1, 0);
		Matrix.multiplyMM(transf, 0, tempM, 0, tempM2, 0);
	}
	
	public void initTransf (float[] transf) {
		x = transf[0]; y = transf[1]; z = transf[2];
		dir = transf[3];
		initMatrices();
	}
	
	public boolean hasHit (Player player) {
		// Needs pov_angle above 0.95 and a ray from the player's position along world_direction
		// that meets a sphere of fixed radius 0.2 around the target.
		return pov_angle > 0.95f && Utils.raySphereIntersection(player.x, player.y, player.z, player.world_direction[0],
				player.world_direction[1], player.world_direction[2], x, y, z, 0.2f);
	}
	
	public void respawn() {
		enable = true;
		burning = false;
		life = 50;
	}
	
	public void disable() {
		enable = false;
	}
	
	@Override
	public float getImprevisibility() {
		return 0f;
	}

	@Override
	public void hit(float dtime, boolean player) {
		// Damage grows with time under fire: 50 units of continued hitting destroy the target, and
		// only that hit scores.
		life -= dtime;
		if (life < 0 && !burning) {
			life = 0;
			burn();
			Game.addScore(score, player);
		}
	}
	
	public void burn() {
		// The guard makes the explosion and the destroy trigger happen only once for each burn.
		if (!burning) {
			burning = true;
			scene.makeExplosion(x, y, z);
			burn_t = 0;
			trigger_destroy();
		}
	}

	@Override
	public void computeObjectMovement(float dtime) {
		if (burning) {
			burn_t += dtime;
			if (burn_t > 1000) {
				enable = false;
				trigger_end();
			}
		}
	}

	@Override
	public void setMovement(float[] locrot, float dtime) {
		
		x = locrot[0];
		y = locrot[1];
		z = locrot[2];
		// The heading is the negated locrot[4], while initTransf takes transf[3] unchanged.
		dir = -locrot[4];
		initMatrices();
	}

	@Override
	public void drawObject(GL11 gl, float dtime, Camera camera) {
		
		gl.glPushMatrix();
		
		gl.glTranslatef(x, y, z);
		// transf holds only the Y rotation, and it is applied after the translation so the model
		// turns about its own position.
		gl.glMultMatrixf(transf, 0);
		
		if (burning) {
			gl.glBindTexture (GL11.GL_TEXTURE_2D, texture_burned);
			gl.glDrawElements (GL11.GL_TRIANGLES, object_burned.size, GL11.GL_UNSIGNED_SHORT, object_burned.offset);
		} else {
			gl.glBindTexture (GL11.GL_TEXTURE_2D, texture);
			gl.glDrawElements (GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
		}
		gl.glPopMatrix();
		
	}
	
}
