/*
 * Implemented by objects that guns aim at and damage.
 */
package com.telrafen.windsofsteel;

public interface Targetable
{
	public float targetX();
	public float targetY();
	public float targetZ();
	public float getImprevisibility();
	public void hit(float f, boolean player);
}
