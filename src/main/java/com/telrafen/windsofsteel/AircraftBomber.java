/*
 * A bomber aircraft that carries three anti-aircraft guns and draws four blended propellers. Each
 * movement step first lets the parent move the aircraft, then places the guns at fixed offsets
 * from the new position. Only the first gun computes a firing vector, and the other two copy it.
 * While the aircraft is not destroyed, the three guns are moved and drawn, and their drawing is
 * wrapped in one batch opened and closed through the first gun.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class AircraftBomber extends Aircraft{
	private AAGun aa1, aa2, aa3;
	/**
	 * Scratch array reused every step to hand the aircraft position to the guns; its fourth slot
	 * is never written here.
	 */
	float[] trans = new float[4];
	
	public AircraftBomber(SceneMap scene, Object object, int texture, Object bullet, Object impact, Object impact_small, Object smoke, Object smoke_small, int fire_texture, float v){
		// The trailing 5.f selects a parent constructor that takes one more argument than the one
		// AircraftTransport calls.
		super(scene, object, texture, bullet, impact, impact_small, smoke, smoke_small, fire_texture, v, 5.f);
		aa1 = new AAGun(bullet, fire_texture, 1.f);
		aa2 = new AAGun(bullet, fire_texture, 1.f);
		aa3 = new AAGun(bullet, fire_texture, 1.f);
	}
	
	/**
	 * Empty override, so asking this aircraft to evade has no effect.
	 */
	public void setAIEvade(){ }
	
	public void respawn(){
		super.respawn();
		// Runs after super.respawn() so that 200 is the life left in place.
		setLife(200.f);
	}
	
	public void target(Targetable t){
		aa1.target(t);
		aa2.target(t);
		aa3.target(t);
	}
	
	public void computeObjectMovement(float dtime){
		super.computeObjectMovement(dtime);
		// Copied after the parent has moved the aircraft, so the guns follow this frame's position
		// rather than the previous one.
		trans[0] = x;
		trans[1] = y;
		trans[2] = z;
		// A destroyed bomber's guns are neither moved nor aimed here, nor drawn in drawObject.
		if(!destroyed){
			aa1.initTransf(trans, 0.f, 0.096f, -0.351f);
			aa2.initTransf(trans, 0.f, 0.096f, 0.370f);
			aa3.initTransf(trans, 0.f, -0.088f, -0.333f);
			// aa1 must compute its vector before aa2 and aa3 copy it, so all three guns fire in
			// the same direction.
			aa1.computeFiringVector();
			aa1.computeObjectMovement(dtime);
			aa2.copyFiringVector(aa1);
			aa2.computeObjectMovement(dtime);
			aa3.copyFiringVector(aa1);
			aa3.computeObjectMovement(dtime);
		}
	}
	
	public void drawPropeller(GL11 gl, float dtime, Camera camera){
		// Depth writes stay off while the translucent blades are drawn so they do not hide what is
		// drawn after them; the end of this method restores them.
		gl.glDepthMask(false);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	
		gl.glBindTexture(GL10.GL_TEXTURE_2D, propeller_texture);
		gl.glPushMatrix();
			gl.glTranslatef(0.223f, -0.020f, -0.247f);
			gl.glRotatef(prop_rot, 0.f, 0.f, 1.f);
			// prop_rot drops after each blade, so the four blades sit at slightly different angles
			// and it falls by 80*dtime per call; with dtime 0.05 that is 4 degrees.
			prop_rot -= dtime * 20.f;
			gl.glScalef(1.2f, 1.2f, 1.2f);
			gl.glDrawElements(GL10.GL_TRIANGLES, propeller.size, GL10.GL_UNSIGNED_SHORT, propeller.offset);
		gl.glPopMatrix();
		gl.glPushMatrix();
			gl.glTranslatef(-0.223f, -0.020f, -0.247f);
			gl.glRotatef(prop_rot, 0.f, 0.f, 1.f);
			prop_rot -= dtime * 20.f;
			gl.glScalef(1.2f, 1.2f, 1.2f);
			gl.glDrawElements(GL10.GL_TRIANGLES, propeller.size, GL10.GL_UNSIGNED_SHORT, propeller.offset);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
			gl.glTranslatef(0.495f, 0.023f, -0.215f);
			gl.glRotatef(prop_rot, 0.f, 0.f, 1.f);
			prop_rot -= dtime * 20.f;
			gl.glScalef(1.2f, 1.2f, 1.2f);
			gl.glDrawElements(GL10.GL_TRIANGLES, propeller.size, GL10.GL_UNSIGNED_SHORT, propeller.offset);
		gl.glPopMatrix();
		gl.glPushMatrix();
			gl.glTranslatef(-0.495f, 0.023f, -0.215f);
			gl.glRotatef(prop_rot, 0.f, 0.f, 1.f);
			prop_rot -= dtime * 20.f;
			gl.glScalef(1.2f, 1.2f, 1.2f);
			gl.glDrawElements(GL10.GL_TRIANGLES, propeller.size, GL10.GL_UNSIGNED_SHORT, propeller.offset);
		gl.glPopMatrix();
		
		gl.glDisable(GL10.GL_BLEND);
		gl.glDepthMask(true);
	}
	
	public void drawObject(GL11 gl, float dtime, Camera camera){
		super.drawObject(gl, dtime, camera);
		if(!destroyed){
			// Begin and end are called once, on aa1, around all three draws, so aa2 and aa3 draw
			// inside the state aa1 sets up.
			aa1.beginDrawBatch(gl);
			
			aa1.drawObject(gl, dtime, camera);
			aa2.drawObject(gl, dtime, camera);
			aa3.drawObject(gl, dtime, camera);
			
			aa1.endDrawBatch(gl);
		}
	}
}
