package com.telrafen.windsofsteel;

/**
 * AITransport
 * This is the AI for a para transport aircraft. It is responsible for
 * getting the aircraft under AI control to fly into combat dropping paras
 **/
public class AITransport extends AI {
	
	//! Step constants
	private static final int STEP_WAIT      = 0;
	private static final int STEP_FACING    = 1;
	private static final int STEP_DIVE      = 2;
	
	//! Current step
	private int step = STEP_FACING;
	
	//! Current waypoint being used.
	private float[] wpt;
	
	//! Routing
	private float[] wpt1 = { 0, 0, 0 };
	private float[] wpt2 = { 0, 0, 0 };
	
	//! Wait time
	private float wait_t = 0;
	
	//! Paratroop catalogue
	private Para[] para = new Para[6];
	private int para_i;
	
	/**
	 * Copies the values and makes waypoint 1 the active target, so it should be set before flight
	 * starts.
	 */
	public void setWaypoint1(float[] w){
		wpt1[0] = w[0];
		wpt1[1] = w[1];
		wpt1[2] = w[2];
		wpt = wpt1;
	}
	public void setWaypoint2(float[] w){
		wpt2[0] = w[0];
		wpt2[1] = w[1];
		wpt2[2] = w[2];
	}
	
	/**
	 * Fills all six slots. waiting() reads them in order through para_i.
	 */
	public void setParas(Para para1, Para para2, Para para3, Para para4, Para para5,
						 Para para6){
		para[0] = para1;
		para[1] = para2;
		para[2] = para3;
		para[3] = para4;
		para[4] = para5;
		para[5] = para6;
	} 
	/**
	* Set the aircraft into flight mode.
	**/
	@Override
	public void start(){
		step = STEP_FACING;
		wait_t = 0;
		para_i = 0;
		wpt = wpt1;
	}
	
	/**
	* Make the aircraft point towards the current waypoint.
	* @param dtime			time in seconds since last step
	**/	
	public void facing(float dtime){
		float track_angle_roll =
			(float)Math.atan2(wpt[2] - aircraft.z,
							  wpt[0] - aircraft.x)
			-(float)Math.atan2(aircraft.speed[2],aircraft.speed[0]);
		if(track_angle_roll < 0)
			track_angle_roll += 2*Math.PI;
		if(track_angle_roll > 2*Math.PI)
			track_angle_roll -= 2*Math.PI;
			
		track_angle_roll = (track_angle_roll < Math.PI) ? -track_angle_roll*180.0f
			: ((float)Math.PI*2 - track_angle_roll)*180.0f;
		
		if(track_angle_roll >= 60.0f)
			track_angle_roll = 60.0f;
		else if(track_angle_roll < -60.0f)
			track_angle_roll = -60.0f;
		
		float distx = aircraft.x - wpt[0];
		float distz = aircraft.z - wpt[2];
		// Squared distance under 10, about 3.2 units from the waypoint, counts as arrival.
		if (  distx*distx+distz*distz < 10 ){
			aircraft.rollTo(0, 0.5f);
			step = STEP_DIVE;
		}else{
        	// Roll rate follows the size of the error, clamped between 0.5 and 3, so small
        	// corrections are gentle.
        	aircraft.rollTo(track_angle_roll, Math.max(Math.min(Math.abs(track_angle_roll), 3.0f),0.5f));
		}
	}
	
	/**
	* Level out at the waypoint: at the first one start the drop,
	* at the second one end the flight.
	**/	
	public void dive(float dtime){
		if (aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0, 0.5f);
			// Reference comparison: it tells which waypoint is active, not whether the coordinates
			// are equal.
			if(wpt == wpt1) {
				aircraft.trigger_trigger();
				// Next waypoint
				wpt = wpt2;
				step = STEP_WAIT;
			}else{
				// End of flight
				aircraft.disable();
				// start() resets the step, wait timer, para index and waypoint, so the transport
				// can fly the route again once re-enabled.
				aircraft.trigger_end();
				step = STEP_FACING;
				wpt = wpt1;
				start();
			}
		}
	}
	
	/**
	* Loiter above the dropzone.
	**/	
	public void waiting(float dtime){
		aircraft.rollTo(0, 0.5f);
		wait_t += dtime;
		// One para is respawned at the aircraft's position every 30 seconds.
		if(wait_t > 30){
			para[para_i].respawn(aircraft.x,aircraft.y,aircraft.z);
			para_i++;
			// After the last drop, head for waypoint 2, which dive() set as the active one before
			// the wait began.
			if(para_i >= para.length){
				step = STEP_FACING;
				para_i = 0;
			}
			wait_t = 0;
		}
	}
	
	/**
	* Run the current step.
	* @param dtime			time in seconds since last step
	**/
	@Override
	public void run(float dtime){		
		switch(step){
			case STEP_WAIT:
				waiting(dtime);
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
