/*
 * A Ship with a burning-smoke effect and three AA guns placed at fixed offsets along the hull.
 */
package com.telrafen.windsofsteel;

public class Carrier extends Ship {

	private float toughness;
	
	public Carrier(Object hull, int texture, Object bullet, Object smoke, int fire, float radius, float toughness) {
		super(hull, texture, bullet, fire, radius);
		smoke_burning = new SmokeBurning(smoke, 5, 0.5f);
		this.toughness = toughness;
		// Called after toughness is assigned, so each gun is built with the carrier's toughness.
		loadAAGuns(bullet, fire);
	}
	
	@Override
	public void loadAAGuns (Object bullet, int fire_texture) {
		aa = new AAGun[3];
		aa[0] = new AAGun(bullet, fire_texture, toughness);
		aa[1] = new AAGun(bullet, fire_texture, toughness);
		aa[2] = new AAGun(bullet, fire_texture, toughness);
	}
	
	@Override
	public void initTransfAAGuns(float[] grot) {
		// The offsets are applied relative to the ship rotation in grot.
		aa[0].initTransf(grot, 1.03f, 0.166f, 0);
		aa[1].initTransf(grot, -0.067f, 0.126f, 0);
		aa[2].initTransf(grot, -1.254f, 0.126f, 0);
	}
	
}
