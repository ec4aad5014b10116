package com.telrafen.windsofsteel;

/**
 * Two random-direction hard rolls split by straight legs, then back to the default AI.
 */
public class AIEvade extends AI {

	private int step=0;
	
	public AIEvade() {
	}
	
	@Override
	public void start() {
		step=0;	
	}
	
	@Override
	public void run(float dtime) {
		aircraft.fire(false);
		aircraft.pitchTo(0,3);

		if(aircraft.state == Aircraft.STATE_IDLE) {
			// Rolls opposite to the current bank, 40 to 60 degrees, so each turn reverses.
			if(step==0 || step==2) {
				if(aircraft.roll>0)
					aircraft.rollTo(-40-(float)Math.random()*20, 3);
				else
					aircraft.rollTo(40+(float)Math.random()*20, 3);
			} else if(step==1 || step==3)
				aircraft.straightFor(30+(float)Math.random()*20);
			else
				aircraft.setAIDefault();
					
			// Steps advance only when the aircraft reports STATE_IDLE, after the last manoeuvre ends.
			step++;
		}
	}
}
