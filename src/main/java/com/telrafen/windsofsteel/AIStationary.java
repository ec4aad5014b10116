package com.telrafen.windsofsteel;

/**
* AIStationary
*
* Aircraft that dont move
**/
public class AIStationary extends AI {

	/**
	* Stop the aircraft and cease fire.
	**/
	@Override
	public void start(){
		// Zeroing speed also leaves the heading undefined for any AI that reads it with atan2.
		a.speed[0] = 0;
		a.speed[1] = 0;
		a.speed[2] = 0;
		a.roll = 0;
		a.pitch = 0;
		a.fire(false);
	}
	
	/**
	* Stay in place.
	* @param dtime			time in seconds since last step
	**/
	@Override
	public void run(float dtime){
	// Do nothing
	}
}
