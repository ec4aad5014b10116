/*
 * An effect that does nothing: stop and the inherited render are both empty.
 */
package com.telrafen.windsofsteel;

public class EffectDummy extends Effect
{
	
	public EffectDummy()
	{
	}

	public void stop()
	{
	}
	
}
