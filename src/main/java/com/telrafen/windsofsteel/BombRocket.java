/*
 * Fires a salvo of three rockets from a mount point and flies, explodes and draws them. Each
 * drop() call launches the next rocket: it copies the mount point's position, orientation and
 * speed into that rocket's slot. Once the third rocket is away, draw() counts age up, and past 300
 * it calls reattach(), which puts all three back on the mount. On each frame draw() moves every
 * rocket in flight, tests it for an explosion and draws it next to its mirrored twin.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public class BombRocket extends Bomb {
	
	
	/**
	 * Slot of the next rocket to fire, from 0 to 3; slots below it have been launched.
	 */
	protected int rocket = 0;
	protected float age = 0;

	/**
	 * Per-slot flight flags, each indexed by the same slot number as pos, speed and orientation.
	 */
	protected boolean[] dropped_rocket = new boolean[3];
	protected float[][] pos = {{0,0,0,1},{0,0,0,1},{0,0,0,1}};
	protected float[][] speed = {{0,0,0,1},{0,0,0,1},{0,0,0,1}};
	protected float[][] orientation = {{0,0},{0,0},{0,0}};
	
	private Object flame;
	
	public BombRocket(SceneMap scene, Object obj, Object flame, int texture) {
		super(scene, obj, texture);
		this.flame = flame;
	}

	@Override
	public void drop() {
		if (!dropped) {
			mount_point.getMountPointPosition(num, pos[rocket], orientation[rocket]);
			mount_point.getMountPointSpeed(speed[rocket]);
			// Adds an upward kick and then doubles the speed, so a mount speed of (0.1, 0, 0.05)
			// becomes (0.2, 0.04, 0.1).
			speed[rocket][1] += 0.02f;
			speed[rocket][0] *= 2.0f;
			speed[rocket][1] *= 2.0f;
			speed[rocket][2] *= 2.0f;
			dropped_rocket[rocket] = true;
			// Only the third launch sets the inherited dropped flag, and that flag blocks further
			// drops until reattach().
			if (rocket == 2) dropped = true;
			age = 0;
			rocket++;
		}
	}
	
	@Override
	public void reattach() {
		dropped = false;
		for (int i = 0; i < 3; i++) dropped_rocket[i] = false;
		rocket = 0;
		age = 0;
	}
	
	@Override
	public void draw(GL11 gl, float dtime, Player player) {
		if (!enable) return;
		
		// The reload timer runs only after all three are fired, and reattach() also brings back to
		// the mount any rocket still flying.
		if (rocket >= 3) age += dtime;
		
		if (age > 300) reattach();
	
		for(int i = 0; i < 3; i++) {
			
			if (dropped_rocket[i]) {
				// A rocket in flight explodes when it drops below y = 0 or when the scene reports
				// a target hit, and that ends its flight.
				if (pos[i][1] < 0 || scene.checkRocketTarget(this, i)) {
					scene.makeExplosion(pos[i][0], pos[i][1], pos[i][2]);
					dropped_rocket[i] = false;
				}
			}
			// A rocket that was fired and has exploded is not drawn until the reload.
			if (i < rocket && !dropped_rocket[i]) continue;
			
			gl.glPushMatrix();
			
			gl.glBindTexture (GL11.GL_TEXTURE_2D, texture);

			// Rockets not yet in flight are drawn in the mount point's frame; a flying rocket is
			// drawn at its position from before this frame's step.
			if (!dropped_rocket[i])  {
				mount_point.loadMountPoint (gl, num);
			} else {
				gl.glTranslatef(pos[i][0], pos[i][1], pos[i][2]);
				gl.glRotatef(orientation[i][1], 0, 1, 0);
				gl.glRotatef(orientation[i][0], 1, 0, 0);
				
				pos[i][0] += speed[i][0] * dtime;
				pos[i][1] += speed[i][1] * dtime;
				pos[i][2] += speed[i][2] * dtime;
			}
			
			gl.glTranslatef(0.00f, -0.01f, 0);
			
			// Each slot draws two copies of the model, at +(i+1)*0.04 and then, after moving back
			// by twice that, at -(i+1)*0.04; for i=0 that is +0.04 and -0.04.
			gl.glTranslatef((i+1) * 0.04f, 0f, 0f);
			gl.glDrawElements (GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
			
			if (dropped_rocket[i]) {
				// The flame is drawn additively with no depth test, and the normal blend function,
				// colour, blend and depth states are then restored.
				gl.glEnable (GL11.GL_BLEND);
				gl.glDisable (GL11.GL_DEPTH_TEST);
				gl.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE);
				gl.glDrawElements (GL11.GL_TRIANGLES, flame.size, GL11.GL_UNSIGNED_SHORT, flame.offset);
				gl.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4f(1,1,1,1);
				gl.glDisable (GL11.GL_BLEND);
				gl.glEnable (GL11.GL_DEPTH_TEST);
			}
			
			gl.glTranslatef(-(i+1) * 0.08f, 0f, 0f);
			gl.glDrawElements (GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
			
			if (dropped_rocket[i]) {
				gl.glEnable (GL11.GL_BLEND);
				gl.glDisable (GL11.GL_DEPTH_TEST);
				gl.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE);
				gl.glDrawElements (GL11.GL_TRIANGLES, flame.size, GL11.GL_UNSIGNED_SHORT, flame.offset);
				gl.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4f(1,1,1,1);
				gl.glDisable (GL11.GL_BLEND);
				gl.glEnable (GL11.GL_DEPTH_TEST);
			}
			
			gl.glPopMatrix();
		}
	}
	

}
