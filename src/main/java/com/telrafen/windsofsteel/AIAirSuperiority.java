package com.telrafen.windsofsteel;

/**
 * Pursuit and strafing behaviour. Without a target it rolls in a steady circle. With one, it sets
 * pitch and roll toward the target and fires when the heading error is small and the target is
 * close. The toward flag alternates approach and fly-past: it turns false below a squared distance
 * of 30 and true again above 70.
 */
public class AIAirSuperiority extends AI {

	private boolean toward=true;
	
	public AIAirSuperiority() {
	}
	
	@Override
	public void start() {
		// nothing
	}
	
	@Override
	public void run(float dtime) {
		if(aircraft.target==null)
			aircraft.rollTo(10,3);
		else {
			// fly to the target
			if(aircraft.state == Aircraft.STATE_IDLE || toward) {
				float distx = aircraft.x - aircraft.target.targetX();
				float disty = aircraft.y - aircraft.target.targetY();
				float distz = aircraft.z - aircraft.target.targetZ();
				
				float dist2 = distx*distx + disty*disty + distz*distz;
				
				/* Compute the pitch */
				// dist2 is squared, so sqrt gives true distance as the atan2 base.
				float track_angle_pitch = (float)Math.atan2(aircraft.target.targetY()-aircraft.y, Math.sqrt(dist2));
				// Pitch is set directly in degrees, with its sign reversed from the elevation
				// angle.
				aircraft.pitch = -track_angle_pitch*180/(float)Math.PI;
				
				/* Compute the roll */
				float track_angle_roll = (float)Math.atan2(aircraft.target.targetZ()-aircraft.z, aircraft.target.targetX()-aircraft.x) - (float)Math.atan2(aircraft.speed[2],aircraft.speed[0]);
				if(!toward)
					track_angle_roll += Math.PI;
				// Wraps the heading error into (-π,π], so its sign picks the shorter turn side.
				if(track_angle_roll<-Math.PI)
					track_angle_roll+=Math.PI*2;
				if(track_angle_roll>Math.PI)
					track_angle_roll-=Math.PI*2;
				float track_roll;
				if(track_angle_roll<Math.PI)
					track_roll=-180*track_angle_roll;
				else
					track_roll=180*track_angle_roll;
				
				if(track_roll>60)
					track_roll=60;
				else if(track_roll<-60)
					track_roll=-60;				
				
				// Fires within ±0.4 rad at squared distance under 80. It only scores a hit within
				// ±0.1 rad, and then only when the shared rand8 value beats the target's
				// imprevisibility.
				if(toward && track_angle_roll<0.4f && track_angle_roll>-0.4f && dist2<80) {
					/* AI shoot */
					aircraft.fire(true);
					if(track_angle_roll<0.1f && 
							track_angle_roll>-0.1f) {
						if(Utils.rand8[Utils.rand8_i] > aircraft.target.getImprevisibility())
							aircraft.target.hit(dtime,false);
						Utils.rand8_i++;
						if(Utils.rand8_i>20)
							Utils.rand8_i=0;
					}
				} else if(!toward || track_angle_roll>0.3f || track_angle_roll<-0.3f)
					aircraft.fire(false);
				
				if(dist2<30)
					toward=false;
				if(dist2>70)
					toward=true;
				aircraft.rollTo(track_roll, 3);
			}
		}
	}
}
