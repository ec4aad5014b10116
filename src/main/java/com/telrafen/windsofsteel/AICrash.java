package com.telrafen.windsofsteel;

/**
 * When started, spawns an explosion at the aircraft, disables the aircraft and fires its end
 * trigger; run does nothing afterwards.
 */
public class AICrash extends AI {

	@Override
	public void start() {
		aircraft.scene.makeExplosion(aircraft.x, aircraft.y, aircraft.z);
		aircraft.enable=false; // disable
		aircraft.trigger_end();
	}
	
	@Override
	public void run(float dtime) {
	}
}
