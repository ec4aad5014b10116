package com.telrafen.windsofsteel;

/**
 * When the aircraft has a target, control goes to an inner AIAirSuperiority. Otherwise the
 * aircraft ceases fire and loops around target_follow. It flies level away until the squared
 * horizontal distance passes 80, then turns toward it until under 40, then flies through until
 * under 20 or the distance starts to grow, and starts over. follow must be set before run is
 * called without a target.
 */
public class AIAttackOrFollow extends AI {

	private static final int STEP_GET_AWAY=0;
	private static final int STEP_FACING  =1;
	private static final int STEP_DIVE    =2;
	private int step=STEP_GET_AWAY;
	
	/* Used while the aircraft has a target */
	private AIAirSuperiority ai_attack;
	
	private Targetable target_follow;
	
	private float last_dist;

	public AIAttackOrFollow() {
		this.ai_attack = new AIAirSuperiority();
		// This large sentinel makes the first dive sample always smaller, so a pass cannot end on
		// its first idle frame.
		this.last_dist =1000000000;
	}
	
	@Override
	public void setAircraft(Aircraft aircraft) {
		super.setAircraft(aircraft);
		// The inner attack AI must steer the same aircraft.
		ai_attack.setAircraft(aircraft);
	}

	@Override
	public void start() {
		this.last_dist =1000000000;
		step=STEP_GET_AWAY;
		ai_attack.start();
	}
	
	public void follow(Targetable target) {
		this.target_follow=target;
	}
	
	public void getAway(float dtime) {
		// Acts only while the aircraft reports STATE_IDLE, so a roll in progress is not
		// interrupted.
		if(aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0,3);
			
			float dist_x = aircraft.x - target_follow.targetX(),
				  dist_z = aircraft.z - target_follow.targetZ();
			if(dist_x*dist_x + dist_z*dist_z>80)
				step = STEP_FACING;
		}
	}
	
	public void facing(float dtime) {
		/* Compute the roll */
		float track_angle_roll = (float)Math.atan2(target_follow.targetZ()-aircraft.z, target_follow.targetX()-aircraft.x) - (float)Math.atan2(aircraft.speed[2],aircraft.speed[0]);
		// Wraps the heading error into [0,2π]. Errors below π roll one way and larger ones roll
		// the other, mirrored: 0.1 rad gives -18 degrees and 2π-0.1 gives +18.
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
		
		float dist_x = aircraft.x - target_follow.targetX(),
			  dist_z = aircraft.z - target_follow.targetZ();
		if(dist_x*dist_x + dist_z*dist_z<40) {
			aircraft.rollTo(0,3);
			step=STEP_DIVE;
			last_dist=1000000000;
			
		} else if(Math.abs(track_roll - aircraft.roll)>5)
			aircraft.rollTo(track_roll,3);
	}
	
	public void dive(float dtime) {
		if(aircraft.state == Aircraft.STATE_IDLE) {
			aircraft.rollTo(0,3);
			
			float dist_x = aircraft.x - target_follow.targetX(),
			  dist_z = aircraft.z - target_follow.targetZ();
			
			float dist2 = dist_x*dist_x + dist_z*dist_z;
			
			// A rising squared distance means the closest point of the pass has gone by.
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
		if(aircraft.target!=null)
			ai_attack.run(dtime);
		else {
			aircraft.fire(false);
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
}
