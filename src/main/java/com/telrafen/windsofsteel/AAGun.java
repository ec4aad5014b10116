/*
 * Models an anti-aircraft gun whose shot is drawn as a tracer sliding along the barrel.
 * computeFiringVector aims at the target with a simple lead. computeObjectMovement moves the
 * tracer and, on each wrap, picks new aim jitter and may damage the target. drawObject renders
 * only while the target is within 15 units. Calls to drawObject go between beginDrawBatch and
 * endDrawBatch, which switch to additive blending without depth testing and then restore the usual
 * state.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class AAGun extends Renderable {

	private Targetable target;
	private Object bullet;
	private float barrelOffset=0;
	private int texture;
	
	private float r_azimut=0, r_elevation=0;
	
	private float toughness=1;
	
	public AAGun(Object bullet, int texture, float toughness) {
		super(0.2f);
		this.toughness=toughness;
		visible=true;
		this.bullet=bullet;
		this.texture=texture;
		// Starts each gun at a random point in (-15,0] of its firing cycle.
		barrelOffset = (float)Math.random()*-15;
	}

	public void initTransf(float[] transf, float gx, float gy, float gz) {
		x = transf[0] + gx;
		y = transf[1] + gy;
		z = transf[2] + gz;		
	}
	
	public void moveTo(float x, float y, float z) {
		this.x=x;
		this.y=y;
		this.z=z;
	}
	
	@Override
	public void hit(float dtime, boolean player) {
		// Any hit disables the gun, whatever the damage.
		enable=false;
	}

	@Override
	public void setMovement(float[] locrot, float dtime) {
	}
	
	public void target(Targetable t) {
		target=t;
	}
	
	private float oldx,oldy,oldz;
	private float dist;
	private float elevation, azimut;
	public void computeFiringVector() {
		if(target!=null) {
			// 2*target - x - old equals (target - x) + (target - old), which aims ahead by one
			// frame of target motion: with x=0, old=9 and target=10, the aim point is 11.
			float vx = target.targetX()*2-x - oldx;
			float vy = target.targetY()*2-y - oldy;
			float vz = target.targetZ()*2-z - oldz;
			
			oldx=target.targetX();
			oldy=target.targetY();
			oldz=target.targetZ();
			
			dist=Matrix.length(vx,vy,vz);
			// Out of range, the previous angles are kept, and the stored dist also stops firing
			// and drawing.
			if(dist>15)
				return;
			
			// Converts to degrees, turns 180 degrees to match the model's facing, and adds the
			// jitter picked at the last shot.
			azimut = (float) Math.atan2(vx, vz)*180/(float)Math.PI-180 + r_azimut;
			elevation   = (float) Math.atan2(vy, Matrix.length(vx,vz,0))*180/(float)Math.PI + r_elevation;		
		}
	}

	public void copyFiringVector(AAGun aa) {
		this.azimut = aa.azimut;
		this.elevation = aa.elevation;
		this.dist = aa.dist;
	}
	
	public void beginDrawBatch(GL11 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		// GL_ONE as the destination factor makes the tracer additive, and turning depth off keeps
		// it visible through geometry.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL11.GL_DEPTH_TEST);
	}
	
	public void endDrawBatch(GL11 gl) {
		// Restores ordinary alpha blending for the rest of the frame.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL11.GL_DEPTH_TEST);		
	}
	
	@Override
	public void computeObjectMovement(float dtime) {
		if(target == null)
			return;
		if(dist>15)
			return;
		
		// The tracer moves one unit per 6 dtime, so a full 15-unit cycle takes about 90 dtime.
		barrelOffset -= dtime/6;
		if(barrelOffset<-15) {
			barrelOffset=0; // fire
			
			r_azimut =  Utils.rand0[Utils.rand0_i];
			// The shared index wraps after 21.
			r_elevation =  Utils.rand0[Utils.rand0_i+1];
			Utils.rand0_i++;
			if(Utils.rand0_i>20)
				Utils.rand0_i=0;
			
			// The hit chance is about 1 - (imprevisibility + dist/15): at imprevisibility 0 and
			// dist 7.5 it is 50%. Damage scales with dtime and toughness.
			if(Math.random() > target.getImprevisibility() +dist/15)
				target.hit(3*dtime*toughness,false);
		}
	}
	
	@Override
	public void drawObject(GL11 gl, float dtime, Camera cam) {
		if(target == null)
			return;
		if(dist>15)
			return;

		gl.glPushMatrix();
			gl.glTranslatef(x, y, z);
			gl.glRotatef(azimut, 0, 1, 0);
			gl.glRotatef(elevation,1,0,0);
			
			// Translating after the rotations moves the tracer along the aimed barrel axis.
			gl.glTranslatef(0, 0, barrelOffset);
			gl.glDrawElements(GL10.GL_TRIANGLES, bullet.size, 
				GL10.GL_UNSIGNED_SHORT, bullet.offset);
		gl.glPopMatrix();
	}

	@Override
	public float getImprevisibility() {
		// A gun is stationary, so it reports no imprevisibility to shooters.
		return 0;
	}
}
