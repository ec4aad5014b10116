package com.telrafen.windsofsteel;

/**
 * Keeps the aircraft paced with aircraft.target while it loops around a fixed ground point set by
 * target. It flies level away until the squared horizontal distance passes 50, turns toward the
 * point until under 40, then flies through until under 20 or until the distance grows. Rolls use
 * rate 1 and a ±30 degree limit, gentler than the attack AIs. run needs a non-null
 * aircraft.target.
 */
public class AIChaseMe extends AI {

	private static final int STEP_GET_AWAY=0;
	private static final int STEP_FACING  =1;
	private static final int STEP_DIVE    =2;
	private int step=STEP_GET_AWAY;
	
	private float tx,tz; 
	private float last_dist;

	public AIChaseMe() {
		this.last_dist =1000000000;
	}
	
	public void target(float x, float y, float z) {
		// Only x and z are kept; the loop is flat and ignores height.
		tx=x;tz=z;
	}

	@Override
	public void start() {
		this.last_dist =1000000000;
		step=STEP_GET_AWAY;
	}
	
	public void getAway(float dtime) {
		if(aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0,1);
			
			float dist_x = aircraft.x - tx, dist_z = aircraft.z - tz;
			if(dist_x*dist_x + dist_z*dist_z>50)
				step = STEP_FACING;
		}
	}
	
	public void facing(float dtime) {
		/* Compute the roll */
		float track_angle_roll = (float)Math.atan2(tz-aircraft.z, tx-aircraft.x) - (float)Math.atan2(aircraft.speed[2],aircraft.speed[0]);
		if(track_angle_roll<0)
			track_angle_roll+=Math.PI*2;
		if(track_angle_roll>Math.PI*2)
			track_angle_roll-=Math.PI*2;
		float track_roll;
		if(track_angle_roll<Math.PI)
			track_roll=-180*track_angle_roll;
		else
			track_roll=180*((float)Math.PI*2-track_angle_roll);
		
		if(track_roll>30)
			track_roll=30;
		else if(track_roll<-30)
			track_roll=-30;
		
		float dist_x = aircraft.x - tx, dist_z = aircraft.z - tz;
		// Once the point is within √40 horizontally, level out and start the fly-through.
		if(dist_x*dist_x + dist_z*dist_z<40) {
			aircraft.rollTo(0,1);
			step=STEP_DIVE;
			last_dist=1000000000;
			
		} else if(Math.abs(track_roll - aircraft.roll)>5)
			aircraft.rollTo(track_roll,1);
	}
	
	public void dive(float dtime) {
		if(aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0,1);
			
			float dist_x = aircraft.x - tx, dist_z = aircraft.z - tz;
			
			float dist2 = dist_x*dist_x + dist_z*dist_z;
			
			if(dist2<20 || dist2>last_dist) {
				// got to close, or passed our by
				aircraft.rollTo(0,3);
				step=STEP_GET_AWAY;
			}			
			last_dist=dist2;
		}		
	}
	
	@Override
	public void run(float dtime) {
		
		/* Modules the speed to keep the plane close to the target */
		float dist_x = aircraft.x - aircraft.target.targetX(), dist_z = aircraft.z - aircraft.target.targetZ();
		// More than √1.2 (about 1.1) units away horizontally the aircraft slows to 0.01, and
		// closer in it speeds up to 0.022. direction[2] then carries the new speed along -z.
		if(dist_x*dist_x + dist_z*dist_z>1.2f)
			aircraft.v = 0.01f;
		else
			aircraft.v = 0.022f;
		aircraft.direction[2] = -1f * aircraft.v;

		// Below height 0.5 the speed is still updated, but steering is skipped.
		if(aircraft.y<0.5f)
			return;
		switch(step) {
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
