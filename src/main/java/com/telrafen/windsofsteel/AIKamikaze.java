package com.telrafen.windsofsteel;

/**
* AIKamikaze
*
* Plane that flies toward its target and crashes.
**/
public class AIKamikaze extends AI {

	//! Step constants
	private static final int STEP_FACING    = 1;
	private static final int STEP_DIVE      = 2;

	//! Current step
	private int step = STEP_FACING;

	/**
	* Set the aircraft into flight mode.
	**/
	@Override
	public void start(){
		step = STEP_FACING;
		// Nose down from the start so the aircraft loses height while it turns onto the target.
		aircraft.pitch = -20;
	}
		
	public void facing(float dtime){
		float track_angle_roll =
			(float)Math.atan2(aircraft.target.targetZ() - aircraft.z,
							  aircraft.target.targetX() - aircraft.x)
			-(float)Math.atan2(aircraft.speed[2],aircraft.speed[0]);
		if(track_angle_roll < 0)
			track_angle_roll += 2*Math.PI;
		if(track_angle_roll > 2*Math.PI)
			track_angle_roll -= 2*Math.PI;
		
		// Same side test as the other AIs: the sign of the roll follows which half-turn the target
		// lies in.
		track_angle_roll = (track_angle_roll < Math.PI) ? -track_angle_roll*180.0f
			: ((float)Math.PI*2 - track_angle_roll)*180.0f;
		
		if(track_angle_roll >= 60.0f)
			track_angle_roll = 60.0f;
		else if(track_angle_roll < -60.0f)
			track_angle_roll = -60.0f;
		
		float distx = aircraft.x - aircraft.target.targetX();
		float distz = aircraft.z - aircraft.target.targetZ();
		// Squared distance under 1 means within one unit of the target in the horizontal plane;
		// only then does it crash.
		if (  distx*distx+distz*distz < 1 ){
			aircraft.rollTo(0, 3.0f);
			step = STEP_DIVE;
		} else if(Math.abs(track_angle_roll - aircraft.roll) > 5.0f) {
			aircraft.rollTo(track_angle_roll, 3.0f);
		}
	}

	/**
	 * Fires the trigger, disables the aircraft and then destroys it, all in one frame, so this step
	 * runs once in effect and destroy listeners no longer count it as alive.
	 */
	public void dive(float dtime){
		aircraft.trigger_trigger();
		aircraft.disable();
		aircraft.trigger_destroy();
	}

	@Override
	public void run(float dtime){		
		switch(step){
			case STEP_FACING:
				facing(dtime);
				break;
			case STEP_DIVE:
				dive(dtime);
				break;
		}
	}
}
