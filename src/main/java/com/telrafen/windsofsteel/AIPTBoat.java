package com.telrafen.windsofsteel;

/**
* AIPTBoat
*
* This is the AI for the PT-boat. It is responsible for
* getting the boat under enemy control to turn towards its target point.
**/
public class AIPTBoat extends AI {

	//! Step constants
	private static final int STEP_GET_AWAY  = 0;
	private static final int STEP_FACING    = 1;
	private static final int STEP_DIVE      = 2;

	//! Current step
	private int step = STEP_GET_AWAY;
	
	//! Last distance to the target.
	private float last_dist = 1E09F;

    /**
     * Target point on the water plane. The y passed to target() is ignored.
     */
    private float tx, tz;
    
    public void target(float x, float y, float z){
        tx = x;
        tz = z;
    }
	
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
	* move straight until it is far enough from the target.
	* @param dtime			time in seconds since last step
	**/
	public void getAway(float dtime){
		// Level out
		if (aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0, 1.0f);
			
			// How far are we now?
			float distx = aircraft.x - tx;
			float distz = aircraft.z - tz;
			// Squared distance, so 50 means about 7.1 units before turning back toward the point.
			if (  distx*distx+distz*distz > 50 ){
				step = STEP_FACING;
			}
		}
		
	}

	public void facing(float dtime){
		float track_angle_roll =
			(float)Math.atan2(tz - aircraft.z,
			                  tx - aircraft.x)
			-(float)Math.atan2(aircraft.speed[2],aircraft.speed[0]);
		if(track_angle_roll < 0)
			track_angle_roll += 2*Math.PI;
		if(track_angle_roll > 2*Math.PI)
			track_angle_roll -= 2*Math.PI;
			
		track_angle_roll = (track_angle_roll < Math.PI) ? -track_angle_roll*180.0f
		    : ((float)Math.PI*2 - track_angle_roll)*180.0f;
		
		// Boats clamp the bank to 30 rather than the 60 used by aircraft, and roll at rate 1
		// rather than 3.
		if(track_angle_roll >= 30.0f)
			track_angle_roll = 30.0f;
		else if(track_angle_roll < -30.0f)
			track_angle_roll = -30.0f;
		
		float distx = aircraft.x - tx;
		float distz = aircraft.z - tz;
		// Within about 6.3 units, level out and begin the run past the point.
		if (  distx*distx+distz*distz < 40 ){
			aircraft.rollTo(0, 1.0f);
			step = STEP_DIVE;
			last_dist = 1E09F;
		} else if(Math.abs(track_angle_roll - aircraft.roll) > 5.0f) {
			aircraft.rollTo(track_angle_roll, 1.0f);
		}
	}

	public void dive(float dtime){
		// Level out
		if (aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0, 1.0f);
			// How far are we now?
			float distx = aircraft.x - tx;
			float distz = aircraft.z - tz;
			float dist = distx*distx+distz*distz;
			// Leave the run at about 4.5 units, or once the distance starts rising, which means
			// the point has been passed.
			if (  dist < 20 || dist > last_dist ){
				aircraft.rollTo(0, 1.0f);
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
