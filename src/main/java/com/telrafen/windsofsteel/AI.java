package com.telrafen.windsofsteel;

/**
 * Base for aircraft behaviours. setAircraft attaches the aircraft, start resets state, and run is
 * called every frame with the time step.
 */
public abstract class AI {
	
	public static interface Trigger {
		public void trigger();
	}

	protected Aircraft aircraft=null;
	
	public void setAircraft(Aircraft aircraft) { 
		this.aircraft=aircraft;
	}
	
	public abstract void start();
	
	/* The AI itself */
	public abstract void run(float dtime);

}
