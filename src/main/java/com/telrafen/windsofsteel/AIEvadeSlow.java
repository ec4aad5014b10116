package com.telrafen.windsofsteel;

/**
 * Each time the aircraft reports STATE_IDLE, the AI issues a hard roll to the side opposite its
 * current roll, 40 to 60 degrees at rate 1, then straight flight for 30 to 50. After two rounds of
 * each it restores the default AI. Every frame it also ceases fire and levels the pitch.
 */
public class AIEvadeSlow extends AI {

	private int step=0;
	
	public AIEvadeSlow() {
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
			if(step==0 || step==2) {
				if(aircraft.roll>0)
					aircraft.rollTo(-40-(float)Math.random()*20, 1);
				else
					aircraft.rollTo(40+(float)Math.random()*20, 1);
			} else if(step==1 || step==3)
				aircraft.straightFor(30+(float)Math.random()*20);
			else
				aircraft.setAIDefault();
					
			step++;
		}
	}
}
