package com.telrafen.windsofsteel;

/**
 * Flies dive-bombing passes at aircraft.target. It climbs away until more than 3 units above the
 * target and beyond a squared horizontal distance of 80. It then turns toward the target until
 * under 40 and dives while higher than target + 0.3. A pass ends under 20 or when the distance
 * grows. Ending a pass sets wait_t to 0, and run then counts it up and drops the bomb once it
 * passes 50. Below height 0.5 the aircraft pulls up and skips steering.
 */
public class AIDiveBomb extends AI {

	private static final int STEP_GET_AWAY=0;
	private static final int STEP_FACING  =1;
	private static final int STEP_DIVE    =2;
	private int step=STEP_GET_AWAY;
	
	private float last_dist;

	public AIDiveBomb() {
		this.last_dist =1000000000;
	}
	
	@Override
	public void start() {
		this.last_dist =1000000000;
		step=STEP_GET_AWAY;
	}
	
	public void getAway(float dtime) {
		if(aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0,3);
			// Negative pitch climbs here, the same sign run uses to pull up near the ground.
			if(aircraft.y<aircraft.target.targetY()+3)
				aircraft.pitchTo(-10,3);
			else
				aircraft.pitchTo(0,3);
			
			float dist_x = aircraft.x - aircraft.target.targetX(), dist_z = aircraft.z - aircraft.target.targetZ();
			if(dist_x*dist_x + dist_z*dist_z>80)
				step = STEP_FACING;
		}
	}
	
	public void facing(float dtime) {
		/* Compute the roll */
		float track_angle_roll = (float)Math.atan2(aircraft.target.targetZ()-aircraft.z, aircraft.target.targetX()-aircraft.x) - (float)Math.atan2(aircraft.speed[2],aircraft.speed[0]);
		if(track_angle_roll<0)
			track_angle_roll+=Math.PI*2;
		if(track_angle_roll>Math.PI*2)
			track_angle_roll-=Math.PI*2;
		float track_roll;
		if(track_angle_roll<Math.PI)
			track_roll=-180*track_angle_roll;
		else
			track_roll=180*((float)Math.PI*2-track_angle_roll);
		
		if(track_roll>60)
			track_roll=60;
		else if(track_roll<-60)
			track_roll=-60;
		
		float dist_x = aircraft.x - aircraft.target.targetX(), dist_z = aircraft.z - aircraft.target.targetZ();
		if(dist_x*dist_x + dist_z*dist_z<40) {
			aircraft.rollTo(0,3);
			step=STEP_DIVE;
			// Each pass measures its own approach.
			last_dist=1000000000;
			
		} else if(Math.abs(track_roll - aircraft.roll)>5)
			aircraft.rollTo(track_roll,3);
	}
	
	public void dive(float dtime) {
		if(aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0,3);
			float dist_x = aircraft.x - aircraft.target.targetX(), dist_z = aircraft.z - aircraft.target.targetZ();
			
			float dist2 = dist_x*dist_x + dist_z*dist_z;

			// Pitching to 30 noses the aircraft down while it is higher than target + 0.3.
			if(aircraft.y>aircraft.target.targetY() + 0.3f)
				aircraft.pitchTo(30,3);
			else
				aircraft.pitchTo(0,3);
			
			if(dist2<20 || dist2>last_dist) {
				// got to close, or passed our by
				aircraft.rollTo(0,3);
				step=STEP_GET_AWAY;
				// Restarting the timer arms one bomb for the pass that just ended.
				wait_t=0;
			}			
			last_dist=dist2;
		}		
	}

	/**
	 * Starting at 200 keeps run from dropping a bomb before the first pass has ended.
	 */
	private float wait_t=200; /* wait in this pitch position, before dropping the bumb */
	@Override
	public void run(float dtime) {
		
		if(wait_t<50) {
			wait_t+=dtime;
			// This fires once per pass: after wait_t goes past 50, the outer check stops the
			// counting.
			if(wait_t>50) {
				if(aircraft.target!=null) {
					aircraft.scene.makeExplosion(aircraft.target.targetX(), aircraft.target.targetY(), aircraft.target.targetZ());					
					aircraft.target.hit(dtime,false);
				}
			}
		}
		
		if(aircraft.y<0.5f) {
			aircraft.pitchTo(-10,3);
			return;
		}
			
		// Without a target the aircraft just circles; the step methods read target and run only
		// when one is set.
		if(aircraft.target==null)
			aircraft.rollTo(20,3);
		else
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
