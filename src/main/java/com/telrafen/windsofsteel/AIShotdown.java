package com.telrafen.windsofsteel;

/**
* AIShotdown
*
* A shotdown plane
**/
public class AIShotdown extends AI {

	/**
	* Set the aircraft into flight mode.
	**/
	@Override
	public void start(){
	// Do nothing
	}
	
	/**
	* Make the aircraft go into a long loping dive.
	* @param dtime			time in seconds since last step
	**/
	@Override
	public void run(float dtime){
        // Pitch rises by dtime/20 per step until it reaches 60, giving a slow steepening dive.
        if(aircraft.pitch < 60){
			aircraft.pitch += dtime/20;
		}

		// Bank is only held inside the range -30 to 30; a smaller roll is left as it is.
		if(aircraft.roll > 30){
			aircraft.rollTo(30, 3);
		}else if(aircraft.roll < -30){
			aircraft.rollTo(-30, 3);
		}
		
		float height = aircraft.scene.findHeight(aircraft.x, aircraft.z);
		// Crash when the aircraft is within 0.3 of the terrain height below it.
		if(aircraft.y - 0.3f < height){
			aircraft.setAICrash();
		}
	}
}
