package com.telrafen.windsofsteel;

/**
* AIFollow
* This is the AI for a following aircraft. It is responsible for
* getting the aircraft under enemy control to turn towards a specific
* target.
**/
public class AIFollow extends AI {

	//! Step constants
	private static final int STEP_GET_AWAY  = 0;
	private static final int STEP_FACING    = 1;
	private static final int STEP_DIVE      = 2;

	//! Current step
	private int step = STEP_GET_AWAY;
	
	//! Last distance to the target.
	private float last_dist = 1E09F;
	
	/**
	* Set the aircraft into flight mode.
	**/
	@Override
	public void start(){
		last_dist = 1E09F;
		step = STEP_GET_AWAY;
	}
	
	/**
	* Make the aircraft go away. Instructs the aircraft to 
	* fly level until it is far enough from the target.
	* @param dtime			time in seconds since last step
	**/
	public void getAway(float dtime){
		// Level the wings
		if (aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0, 3.0f);
			
			// How far are we now?
			float distx = aircraft.x - aircraft.target.targetX();
			float distz = aircraft.z - aircraft.target.targetZ();
			// Squared distance, so 80 means about 8.9 units from the target. Until then the wings
			// stay level and no turn starts.
			if (  distx*distx+distz*distz > 80 ){
				step = STEP_FACING;
			}
		}
		
	}

	public void facing(float dtime){
		float track_angle_roll =
			(float)Math.atan2(aircraft.target.targetZ() - aircraft.z,
			                  aircraft.target.targetX() - aircraft.x)
			-(float)Math.atan2(aircraft.speed[2],aircraft.speed[0]);
		// Wrap the heading difference into the range 0 to 2*PI so the half-turn test below can
		// pick a side.
		if(track_angle_roll < 0)
			track_angle_roll += 2*Math.PI;
		if(track_angle_roll > 2*Math.PI)
			track_angle_roll -= 2*Math.PI;
			
		// Below PI the target lies on one side of the flight path and the roll is negated;
		// otherwise it is kept positive, so the sign picks the turn direction.
		track_angle_roll = (track_angle_roll < Math.PI) ? -track_angle_roll*180.0f
		    : ((float)Math.PI*2 - track_angle_roll)*180.0f;
		
		// Clamp so the commanded bank never goes past 60 either way.
		if(track_angle_roll >= 60.0f)
			track_angle_roll = 60.0f;
		else if(track_angle_roll < -60.0f)
			track_angle_roll = -60.0f;
		
		float distx = aircraft.x - aircraft.target.targetX();
		float distz = aircraft.z - aircraft.target.targetZ();
		// Squared distance under 40, about 6.3 units: stop banking and start the pass over the
		// target.
		if (  distx*distx+distz*distz < 40 ){
			aircraft.rollTo(0, 3.0f);
			step = STEP_DIVE;
		} else if(Math.abs(track_angle_roll - aircraft.roll) > 5.0f) {
			aircraft.rollTo(track_angle_roll, 3.0f);
		}
	}

	public void dive(float dtime){
		// Level the wings
		if (aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0, 3.0f);
			// How far are we now?
			float distx = aircraft.x - aircraft.target.targetX();
			float distz = aircraft.z - aircraft.target.targetZ();
			float dist = distx*distx+distz*distz;
			// End the pass once within about 4.5 units, or as soon as the distance starts growing
			// again. This is why start() resets last_dist to a large value.
			if (  dist < 20 || dist > last_dist ){
				aircraft.rollTo(0, 3.0f);
				step = STEP_GET_AWAY;
			}
			last_dist = dist;
		}
		
	}

	@Override
	public void run(float dtime){		
		switch(step){
			case STEP_GET_AWAY:
				getAway(dtime);
				break;
			case STEP_FACING:
				facing(dtime);
				break;
			case STEP_DIVE:
				dive(dtime);
				break;
		}
	}

}
