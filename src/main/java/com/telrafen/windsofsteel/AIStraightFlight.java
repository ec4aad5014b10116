package com.telrafen.windsofsteel;

/**
 * AIStraightFlight
 *
 * Fly straight forever
 **/
public class AIStraightFlight extends AI {
	
	/** Set the aircraft into flight mode. **/
	@Override
	public void start(){}
	
	/**
	* Fly straight.
	* @param dtime			time in seconds since last step
	**/
	@Override
	public void run(float dtime){}
}
