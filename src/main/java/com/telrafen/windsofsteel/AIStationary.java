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
		aircraft.speed[0] = 0;
		aircraft.speed[1] = 0;
		aircraft.speed[2] = 0;
		aircraft.roll = 0;
		aircraft.pitch = 0;
		aircraft.fire(false);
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
