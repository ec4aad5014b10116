/*
 * Scenery that loses 0.014 life per hit, so about 72 hits from full life destroy it.
 */
package com.telrafen.windsofsteel;

public class SceneryAirfield extends Scenery
{
	public SceneryAirfield(Object object, float radius)
	{
		super(object, radius);
	}
	
	public void hit(float dtime, boolean gun)
	{
		if (enable)
		{
			life -= 0.014f;
			trigger_trigger();
			if (life < 0.0f)
			{
				life = 0.0f;
				trigger_destroy();
			}
		}
	}
}
