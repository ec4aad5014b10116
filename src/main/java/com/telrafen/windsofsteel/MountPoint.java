/*
 * Lets an object report mount-point positions and directions and its speed, and load mount points.
 */
package com.telrafen.windsofsteel;

import javax.microedition.khronos.opengles.GL11;

public interface MountPoint {
	
	public void getMountPointPosition(int mountPointId, float[] local_position, float[] local_direction);
	
	public void getMountPointSpeed(float[] speed);
	
	public void loadMountPoint(GL11 gl, int count);
}
