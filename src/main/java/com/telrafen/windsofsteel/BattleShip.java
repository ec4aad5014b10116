/*
 * A Ship with six anti-aircraft guns and a four-stack gun-smoke salvo. After fire(), each movement
 * update advances the four SmokeShell emitters and a phase counter, part_t, and restarts all four
 * when part_t passes a threshold. drawObject draws the hull and, while burning, the burning smoke.
 * During the first unit of each salvo it also draws a fading shell flash and the four smokes in
 * ship-local space.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public class BattleShip extends Ship
{
	/**
	 * Starting at 100 means the first update after fire() passes the threshold, so a salvo begins
	 * at once.
	 */
	protected float part_t = 100;
	private Object shell;
	private boolean firing = false;
	private SmokeShell smoke1, smoke2, smoke3, smoke4;
	private float toughness;

	public BattleShip(Object object, int texture, Object bullet, Object shell, Object white_smoke, Object smoke_small, int fire_texture, float radius, float armor)
	{
		super(object, texture, bullet, fire_texture, radius);
		this.shell = shell;
		
		smoke1 = new SmokeShell(white_smoke);
		smoke2 = new SmokeShell(white_smoke);
		smoke3 = new SmokeShell(white_smoke);
		smoke4 = new SmokeShell(white_smoke);
		
		smoke1.init(-55.0f, 2.342f, 0.342f, 0.511f);
		smoke2.init(-55.0f, 1.941f, 0.438f, 0.511f);
		smoke3.init(-55.0f, -0.384f, 0.342f, 0.511f);
		smoke4.init(-55.0f, -1.713f, 0.233f, 0.511f);

		this.smoke_burning = new SmokeBurning(smoke_small, 10, 1f);
		
		this.toughness = armor;
		loadAAGuns(bullet, fire_texture);
	}

	public void fire()
	{
		firing = true;
	}
	
	// loaders
	
	@Override
	public void loadAAGuns(Object fire_model, int fire_texture)
	{
		// All six guns share the bullet model and fire texture and take this ship's armor as
		// toughness; this runs from the constructor after toughness is set.
		this.aa = new AAGun[6];
		aa[0] = new AAGun(fire_model, fire_texture, this.toughness);
		aa[1] = new AAGun(fire_model, fire_texture, this.toughness);
		aa[2] = new AAGun(fire_model, fire_texture, this.toughness);
		aa[3] = new AAGun(fire_model, fire_texture, this.toughness);
		aa[4] = new AAGun(fire_model, fire_texture, this.toughness);
		aa[5] = new AAGun(fire_model, fire_texture, this.toughness);
	}

	@Override
	public void initTransfAAGuns(float[] parentM)
	{
		// Needs aa filled by loadAAGuns; each gun is placed from the parent matrix with its own
		// fixed triple.
		aa[0].initTransf(parentM, 2.754f, 0.279f, 0.092f);
		aa[1].initTransf(parentM, 2.755f, 0.279f, -0.121f);
		aa[2].initTransf(parentM, 1.885f, 0.279f, 0.296f);
		aa[3].initTransf(parentM, 1.888f, 0.279f, -0.294f);
		aa[4].initTransf(parentM, -0.288f, 0.279f, 0.375f);
		aa[5].initTransf(parentM, -0.296f, 0.279f, -0.401f);
		
	}

	// methods 
	
	@Override
	public void computeObjectMovement(float dtime)
	{
		super.computeObjectMovement(dtime);

		if (!sunk)
		{
			if (firing)
			{
				smoke1.computeObjectMovement(dtime);
				smoke2.computeObjectMovement(dtime);
				smoke3.computeObjectMovement(dtime);
				smoke4.computeObjectMovement(dtime);
				// part_t grows by dtime/30, so with dtime 1 a salvo restarts every 150 units.
				part_t += dtime / 30.0f;
				if (part_t > 5)
				{
					part_t = 0;
					smoke1.start();
					smoke2.start();
					smoke3.start();
					smoke4.start();
				}
			}
		}
	}

	@Override
	public void setMovement(float[] locrot, float dtime)
	{
		super.setMovement(locrot, dtime);
		if (!sunk)
		{
			if (firing)
			{
				smoke1.computeObjectMovement(dtime);
				smoke2.computeObjectMovement(dtime);
				smoke3.computeObjectMovement(dtime);
				smoke4.computeObjectMovement(dtime);
				part_t += dtime / 30.0f;
				// This path restarts at 10 instead of 5, so its salvos come half as often.
				if (part_t > 10)
				{
					part_t = 0;
					smoke1.start();
					smoke2.start();
					smoke3.start();
					smoke4.start();
				}
			}
		}
	}

	@Override
	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glPushMatrix();
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		// The burning smoke and the shell effects below are drawn under this transform.
		gl.glMultMatrixf(transf, 0);
		gl.glDrawElements(GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);	
		
		if (burning)
		{
			gl.glEnable(GL11.GL_BLEND);
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, fire_texture);
			gl.glDisable(GL11.GL_DEPTH_TEST);
			
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			
			smoke_burning.draw(gl, camera);	

			gl.glColor4f(1, 1, 1, 1);
			gl.glDisable(GL11.GL_BLEND);
			gl.glEnable(GL11.GL_DEPTH_TEST);
		}
		
		if (firing)
		{
			if (!sunk)
			{
				// The flash shows while part_t < 1; alpha rises over the first half and falls over
				// the second, so both 0.25 and 0.75 give 0.5.
				if (part_t < 1)
				{
					float alpha = 0;
					
					if (part_t < .5)
						alpha = (0 + part_t*2);
					else
						alpha = (1 - (part_t-0.5f)*2);
					
					gl.glColor4f(1, 1, 1, alpha);
				
					gl.glEnable(GL11.GL_BLEND);
					gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
					gl.glBindTexture(GL11.GL_TEXTURE_2D, fire_texture);
					gl.glDrawElements(GL11.GL_TRIANGLES, shell.size, GL11.GL_UNSIGNED_SHORT, shell.offset);
					
					gl.glDisable(GL11.GL_DEPTH_TEST);
					gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
					smoke1.draw(gl, camera);
					smoke2.draw(gl, camera);
					smoke3.draw(gl, camera);
					smoke4.draw(gl, camera);

					gl.glColor4f(1, 1, 1, 1);
					gl.glDisable(GL11.GL_BLEND);
					gl.glEnable(GL11.GL_DEPTH_TEST);
				}
			}
		}
		
		gl.glPopMatrix();
	}
}
