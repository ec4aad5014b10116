/*
 * A bomb rides a MountPoint slot until drop() copies that slot's position, orientation and speed.
 * Each draw then moves it in a straight line by speed*dtime. When it falls below y = 0 or
 * scene.checkBombTarget reports a hit, the bomb makes an explosion, goes back on its slot, and
 * stays hidden for a wait.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public class Bomb
{
	protected boolean enable = true;
	
	protected float[] pos = { 0, 0, 0, 1};
	protected float[] speed = { 0, 0, 0, 1 };
	protected float[] orientation = { 0, 0 };
	protected MountPoint mount_point = null;
	protected int num;
	public boolean dropped = false;
	protected Object object;
	protected int texture;
	/**
	 * Starts above 100 so the first draw skips the wait; reattach sets it to 0, which hides the
	 * bomb for 100 units of dtime.
	 */
	protected float wait_t = 2000.0f;
	protected SceneMap scene;
	protected boolean active = true;
	
	public Bomb(SceneMap scene, Object object, int texture)
	{
		this.object = object;
		this.texture = texture;
		this.scene = scene;
	}

	public void attachTo(MountPoint mp, int num)
	{
		this.num = num;
		this.mount_point = mp;
		dropped = false;
	}

	public void reattach()
	{
		attachTo(mount_point, num);
		wait_t = 0;
	}
	
	public void drop()
	{
		if (!dropped)
		{
			mount_point.getMountPointPosition(num, pos, orientation);
			mount_point.getMountPointSpeed(speed);
			dropped = true;
		}
	}

	public void draw(GL11 gl, float dtime, Player camera)
	{
		if (enable)
		{
	    	if (wait_t < 100)
	    	{
	    		wait_t += dtime;
	    	}
	    	else
	    	{
				// Tested before the move below, so it uses the position drawn in the previous
				// frame.
				if (dropped && (pos[1] < 0 || scene.checkBombTarget(this)))
				{
					scene.makeExplosion(pos[0], pos[1], pos[2]);
					reattach();
				}
				
				gl.glPushMatrix();

				gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		
				if (!dropped)
					mount_point.loadMountPoint(gl, num);
				else
				{
					// The bomb is drawn before pos advances, so the drawn position trails the
					// simulated one by one frame.
					gl.glTranslatef(pos[0], pos[1], pos[2]);
					gl.glRotatef(orientation[1], 0, 1, 0);
					gl.glRotatef(orientation[0], 1, 0, 0);
		
					pos[0] += speed[0] * dtime;
					pos[1] += speed[1] * dtime;
					pos[2] += speed[2] * dtime;
				}
		
				gl.glDrawElements(GL11.GL_TRIANGLES, object.size, GL11.GL_UNSIGNED_SHORT, object.offset);
				gl.glPopMatrix();
	    	}
		}
	}
}
