package com.telrafen.windsofsteel;

/**
 * The training mission's player: it fires its trigger when a barrel roll ends and its end when a
 * loop ends, so that the mission's stages can wait for them.
 */
public class PlayerTrainer extends Player {
	
	public PlayerTrainer(Object bullet, Object flame, 
			Object smoke_small, Object impact_small,
			Object white_smoke,
			int fire_texture, Object propeller, int propeller_texture, Hud hud) {
		super(bullet, flame, smoke_small, impact_small, white_smoke, fire_texture, propeller, propeller_texture, hud);
	}
	
	@Override
	public void computeMovement(float dtime, boolean firing, SceneMap world) {
		// The states are read before the move, so the listener fires only in the frame where a
		// roll or loop ends, not in every later frame.
		boolean was_rolling = rolling_left || rolling_right;
		boolean was_looping = pitching_up;
		
		super.computeMovement(dtime, firing, world);
		
		if (was_rolling && !rolling_left && !rolling_right) trigger_trigger();
		if (was_looping && !pitching_up) trigger_end();
	}
}
