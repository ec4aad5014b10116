/*
 * A ship variant that adds a burning-smoke effect and three anti-aircraft guns. Every gun gets the
 * toughness passed to the constructor, and initTransfAAGuns later places the guns at fixed offsets
 * within one shared transform.
 */
package com.telrafen.windsofsteel;

public class Destroyer extends Ship
{
	
	private float toughness = 1.0f;

	public Destroyer(Object obj, int texture, Object impact_small, Object smoke_small, int fire_texture, float intersect_radius, float toughness)
	{
		super(obj, texture, impact_small, fire_texture, intersect_radius);
		smoke_burning = new SmokeBurning(smoke_small, 5, 0.5f);
		// This must be assigned before loadAAGuns runs, because loadAAGuns passes toughness to
		// each gun it creates.
		this.toughness = toughness;
		loadAAGuns(impact_small, fire_texture);
	}


	public void loadAAGuns(Object impact_small, int fire_texture)
	{
		aa = new AAGun[3];
		aa[0] = new AAGun(impact_small, fire_texture, toughness);
		aa[1] = new AAGun(impact_small, fire_texture, toughness);
		aa[2] = new AAGun(impact_small, fire_texture, toughness);
	}

	/**
	 * This needs loadAAGuns to have filled aa first. The three guns differ only in their first two
	 * offsets, and the third offset is 0 for all of them.
	 */
	public void initTransfAAGuns(float[] transf)
	{
		aa[0].initTransf(transf, 1.03f, 0.166f, 0);
		aa[1].initTransf(transf, -0.067f, 0.126f, 0);
		aa[2].initTransf(transf, -1.254f, 0.126f, 0);
	}


}
