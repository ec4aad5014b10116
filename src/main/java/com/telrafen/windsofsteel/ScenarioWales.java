/*
 * Holds a single constant four-float placement array for the player.
 */
package com.telrafen.windsofsteel;

public class ScenarioWales {
	// Object position
	public static final float[] scn_player = { 2.230331f, 4.4971104f, -1.0734406f, 0.0f };
}
