/*
 * Models a torpedo that falls like its parent Bomb after drop(), then runs along the surface once
 * it goes below y = 0. In the water it is drawn only as a trail of fading, growing wave rings, not
 * as its model. It arms after 105 time units in the water. A target hit then reports an impact and
 * an explosion, while an earlier hit reports a dud, and 700 units without a hit report a miss.
 * Each of these outcomes reattaches the torpedo and resets the wake timer.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public class BombTorpedo extends Bomb {

	private Object wave;
	private float age = 0;
	
	private boolean in_water;
	
	/**
	 * Five wake slots form a ring buffer; an x of 100000000 puts a slot far away from play.
	 */
	private static final int part_nb = 5;
	private float[] part_x = new float[part_nb];
	private float[] part_z = new float[part_nb];
	private float[] part_a = new float[part_nb];
	private int part_count = 0;
	private float part_t = 0;
	
	public BombTorpedo(SceneMap scene, Object obj, Object wave, int texture) {
		super(scene, obj, texture);
		this.wave = wave;	
		for (int i = 0; i < part_nb; i++) part_x[i] = 100000000;
	}
	
	@Override
	public void drop() {
		age = 0;
		in_water = false;
		super.drop();
	}
	
	@Override
	public void draw(GL11 gl, float dtime, Player player) {
		if (!enable) return;
		// Nothing is drawn until the inherited wait_t passes 100; this code never resets it.
		if (wait_t < 100) wait_t += dtime;
		else {

			// Set on every frame spent below y = 0; the wake slots are moved away.
			if (dropped && pos[1] < 0) {
				in_water = true;
				for (int i = 0; i < part_nb; i++) part_x[i] = 100000000; 
			}
		
			gl.glPushMatrix();
			
			gl.glBindTexture (GL11.GL_TEXTURE_2D, texture);
			
			if (!dropped) {
				mount_point.loadMountPoint (gl, num);
			} else {
				if (in_water) {
					
					// The torpedo is armed only when age is over 105.
					if (age > 105) active = true;
					else active = false;
					
					if (scene.checkBombTarget(this)) {
						if (active) {
							scene.torpedoImpact();
							scene.makeExplosion(pos[0], pos[1], pos[2]);
						}else {
							scene.torpedoDud();
						}
						in_water = false;
						reattach();
						part_t = 0;
					}
					// In the water it moves at half its speed in x and z, held at y = 0.
					pos[0] += speed[0] * dtime * 0.5f;
					pos[1] = 0;
					pos[2] += speed[2] * dtime * 0.5f;
					age += dtime;
					if (age > 700) {
						scene.torpedoMiss();
						in_water = false;
						reattach();
						part_t = 0;
					}
				} else {
					gl.glTranslatef(pos[0], pos[1], pos[2]);
					gl.glRotatef(orientation[1], 0, 1, 0);
					if (!in_water) gl.glRotatef(orientation[0], 1, 0, 0);
					
					pos[0] += speed[0] * dtime;
					pos[1] += speed[1] * dtime;
					pos[2] += speed[2] * dtime;
				}
			}
			
			if (in_water) {
				
				// wake trail: a ring of fading, growing waves behind the torpedo
				part_t += dtime;
				// A new wake slot starts every 20 time units; part_count wraps from 4 back to 0,
				// and the newest slot follows the torpedo.
				if (part_t > 20) {
					part_t = 0;
					part_count++;
					if (part_count >= part_nb) part_count = 0;
					part_a[part_count] = 0;
				}
				part_x[part_count] = pos[0]; 
				part_z[part_count] = pos[2];
				for (int i = 0; i < part_nb; i++) {
					// A ring's age rises by dtime/100 up to 1, giving alpha 1-a and scale 1+1.5a;
					// for a=0.4 that is alpha 0.6 and scale 1.6, and at a=1 the ring is invisible
					// at scale 2.5.
					part_a[i] += dtime/100.0f;
					if (part_a[i] > 1) part_a[i] = 1;
					
					gl.glPushMatrix();
	
					gl.glTranslatef(part_x[i], 0, part_z[i]);
					gl.glRotatef(orientation[1], 0, 1, 0);
					
					gl.glDisable (GL11.GL_DEPTH_TEST);
					gl.glEnable (GL11.GL_BLEND);
					gl.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
					float col = 1f-part_a[i];
					gl.glColor4f(1,1,1,col);
					col = 1f+1.5f*part_a[i];
					gl.glScalef(col, col, col);
					
					gl.glDrawElements (GL11.GL_TRIANGLES, wave.size, GL11.GL_UNSIGNED_SHORT, wave.offset);
					
					gl.glColor4f(1,1,1,1);
					gl.glDisable (GL11.GL_BLEND);
					gl.glEnable (GL11.GL_DEPTH_TEST);
					
					gl.glPopMatrix();
				}
			} else {
				// The model is drawn only while the torpedo is out of the water.
				gl.glDrawElements (GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
			}
			gl.glPopMatrix();
		}
	}

}
