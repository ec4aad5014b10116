/*
 * A vehicle that slides in a straight line from its start point to a waypoint and periodically
 * shoots at an assigned target while firing. When hit, it switches to its burned mesh and disables
 * itself after a burn period. computeObjectMovement advances movement, burning and firing on each
 * update. It raises trigger_trigger on arrival, trigger_destroy when burning starts and
 * trigger_end when burning finishes; drawObject reads the same state.
 */
package com.telrafen.windsofsteel;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Vehicle extends Renderable
{
	/**
	 * s is the leg's start, r the rest position that respawn returns to, d the waypoint and w the
	 * vector from s to d.
	 */
	protected float sx=0, sy=0, sz=0;
	protected float rx=0, ry=0, rz=0;
	protected float dx=0, dy=0, dz=0;
	protected float wx=0, wy=0, wz=0;
	
	/**
	 * disp is the fraction of the leg covered, from 0 to 1, and speed the fraction gained per unit
	 * of t.
	 */
	float disp=0;
	float speed=1;
	
	protected float radius = 0.3f;
	
	
	private Targetable target;
	private float target_x, target_y, target_z;
	
	private float dir=0;
	private float transf[] = new float[16];
	private float tempM[] = new float[16];
	private float tempM2[] = new float[16];

	protected boolean burning = false;
	
	protected float part_t = 0;
	
	private boolean firing = false;	
	private float burn_t = 0;
	

	private SceneMap scene;
	private Object object;
	private Object object_burned;
	private int texture;
	private int fire_texture;
	private Object shell;
	
	public Vehicle(SceneMap scene, Object object, Object object_burned, int texture, Object shell, int fire_texture)
	{
		super(0.5f);
		this.scene = scene;
		this.object = object;
		this.object_burned = object_burned;
		this.texture = texture;
		this.fire_texture = fire_texture;
		this.shell = shell;
		part_t = 5*(float)Math.random();
	}
	
	public void target(Targetable target, float [] impact)
	{
		this.target = target;
		this.target_x = impact[0];
		this.target_y = impact[1];
		this.target_z = impact[2];
	}
	
	public void initMatrices()
	{
		Matrix.setIdentityM(tempM, 0);
		// Rotation about the Y axis by dir degrees; the product with the identity leaves it
		// unchanged.
		Matrix.setRotateM(tempM2, 0, dir, 0, 1, 0);
		Matrix.multiplyMM(transf, 0, tempM, 0, tempM2, 0);		
	}
	
	public void initTransf(float locrot[])
	{
		rx = locrot[0];
		ry = locrot[1];
		rz = locrot[2];
		dir = locrot[3];
		
		x = rx;
		y = ry;
		z = rz;
		
		// locrot also serves as the waypoint, so the vehicle starts with a zero-length leg at its
		// rest position.
		setWaypoint(locrot);
		initMatrices();
	}
	
	public void setWaypoint(float loc[])
	{
		firing = false;
		
		sx = x;
		sy = y;
		sz = z;
		dx = loc[0];
		dy = loc[1];
		dz = loc[2];
		wx = dx - sx;
		wy = dy - sy;
		wz = dz - sz;
		// Scaled so the leg takes 75 time units per unit of distance: a waypoint 3 units away
		// gives speed 1/225, so disp reaches 1 once t totals 225.
		speed = 1.0f/(75.0f * Matrix.length(wx, wy, wz));
		disp = 0;
		
	}
	
	public void respawn()
	{
		enable = true;
		burning = false;
		x = rx;
		y = ry;
		z = rz;
		sx = x;
		sy = y;
		sz = z;
		// Keeps the old waypoint and recomputes the leg from the rest position.
		wx = dx - x;
		wy = dy - y;
		wz = dz - z;
		speed = 1.0f/(75.0f * Matrix.length(wx, wy, wz));
		disp = 0;
		
		firing = false;
	}
	
	public void disable()
	{
		enable = false;
	}
	
	public void fire(boolean fire)
	{
		firing = fire;
	}
	
	public float getImprevisibility()
	{
		return 0;
	}	
	
	/**
	 * Passed to Game.addScore when the vehicle is destroyed.
	 */
	private int score[] = {0,0,1,0,0};
	
	public void hit(float t, boolean player)
	{
		// Only the hit that destroys it scores.
		if (burning) return;
		burn();
		Game.addScore(score, player);
	}
	
	public void burn()
	{
		if (!burning)
		{
			burning = true;
			burn_t = 0;
			this.trigger_destroy();
		}
	}
	
	@Override
	public void computeObjectMovement(float t)
	{
		if ( !burning && disp < 1.0f)
		{
			disp += speed * t;
			if (disp > 1.0f)
			{
				disp = 1.0f;
				this.trigger_trigger();
			}
			x = sx + wx * disp;
			y = sy + wy * disp;
			z = sz + wz * disp;
		}
		
		if (burning)
		{
			burn_t += t;
			if (burn_t > 1000)
			{
				enable = false;
				this.trigger_end();
			}
		}
		
		if (!burning && firing)
 		{
			part_t += t/30.0f;
			// part_t gains t/30, so a shot lands every 300 time units; each vehicle starts at a
			// random phase in [0,5).
			if (part_t > 10.0f)
			{
	 			if (!burning && target !=null)
	 			{
	 				scene.makeExplosion(target_x, target_y, target_z);
	 				target.hit(t, false);
	 			}
	 			part_t = 0;
 			}
		}
	}
	
	public void setMovement(float movement[], float t)
	{
		rx = movement[0];
		ry = movement[1];
		rz = movement[2];
		dir = -movement[4];
				
		x = rx;
		y = ry;
		z = rz;
		sx = x;
		sy = y;
		sz = z;
		
		initMatrices();
	}
	
	@Override 
	public void drawObject(GL11 gl, float t, Camera cam)
	{
		
		gl.glPushMatrix();
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		gl.glTranslatef(x, y, z);
   
		gl.glMultMatrixf(transf, 0);
		if (burning)
		{
			gl.glDrawElements(GL11.GL_TRIANGLES, object_burned.size, GL11.GL_UNSIGNED_SHORT, object_burned.offset);
		}
		else
		{
			gl.glDrawElements(GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
		}
				
		// The flash shows only while part_t is below 1, the first 30 time units after each shot.
		// Its opacity rises to 1 at part_t 0.5 and falls back to 0, so 0.25 and 0.75 both give
		// 0.5.
		if (firing && ! burning && part_t < 1.0f)
		{
			float op;
			if (part_t < 0.5)
				op = part_t * 2.0f;
			else
				op = 1.0f - (part_t-0.5f)*2.0f;
				
			gl.glColor4f(1, 1, 1, op);
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			// Additive blending with depth testing off makes the flash brighten what lies behind
			// it without being hidden; the state is set back after the draw.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

    	 	gl.glBindTexture(GL11.GL_TEXTURE_2D, fire_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, shell.size, GL11.GL_UNSIGNED_SHORT, shell.offset);
		
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glColor4f(1, 1, 1, 1);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		gl.glPopMatrix();
	}
}
