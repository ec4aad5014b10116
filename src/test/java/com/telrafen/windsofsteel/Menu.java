package com.telrafen.windsofsteel;

/**
 * Screen positions of the menu's buttons on the device's 800x480 surface, and the way to a
 * mission through them.
 */
class Menu {
	/**
	 * Heights of the main and options buttons tapped at x 400, 75 apart.
	 */
	static final int TOP = 157, SECOND = 232, THIRD = 307, BOTTOM = 382;
	static final int PREV_X = 46, NEXT_X = 754, PAGE_Y = 240;
	static final int PLAY_X = 400, EXIT_X = 750, AIRCRAFT_X = 40, ROW_Y = 435;
	static final int END_BUTTONS = 428, RESTART_X = 133, NEXT_MISSION_X = 667;
	/** Frames from a victory or defeat until its screen shows: the fade-out waits 100, runs 100. */
	static final int FADE_OUT = 215;
	
	/**
	 * From the main menu, opens CAMPAIGN (TOP) or INSTANT ACTION (SECOND), walks to the given page
	 * and plays it, and waits until the mission has loaded.
	 */
	static void play(Device device, int menu_button, int page) {
		device.frames(20);
		device.tap(400, menu_button);
		device.frames(40);
		// Starts from the page the menu opened on, which depends on the best scores, and taps Next
		// or Prev for the difference.
		int first = menu_button == TOP ? PacificActivity.show_mission : PacificActivity.show_instant;
		for (int i = first; i < page; i++) {
			device.tap(NEXT_X, PAGE_Y);
			device.frames(1);
		}
		for (int i = first; i > page; i--) {
			device.tap(PREV_X, PAGE_Y);
			device.frames(1);
		}
		device.tap(PLAY_X, ROW_Y);
		device.frames(3);
	}
	
	/**
	 * Skips the mission's intro as soon as the skip corner shows, and waits for its first stage.
	 */
	static void skipIntro(Device device, SceneMap mission) {
		// At most 400 frames; the intro is over once the player's camera is on and the HUD shows,
		// and 10, 470 is the skip corner.
		for (int i = 0; i < 400 && !(mission.camera == mission.camera_player && mission.hud.is_on); i++) {
			if (mission.show_skip) device.tap(10, 470);
			device.frames(1);
		}
	}
	
	/** From the main menu, plays the page's mission and skips its intro. */
	static SceneMap firstStage(Device device, int menu_button, int page) {
		device.frames(1);
		play(device, menu_button, page);
		SceneMap mission = (SceneMap) device.scene();
		skipIntro(device, mission);
		return mission;
	}
	
	/** Borneo up to its PT-boat stage. */
	static SceneBorneo borneoPtBoats(Device device) {
		final SceneBorneo mission = (SceneBorneo) firstStage(device, TOP, 4);
		device.onGL(new Runnable() {
			@Override
			public void run() {
				mission.loadMission2();
			}
		});
		device.frames(10);
		return mission;
	}
	
	/** Shoots the player down, waits for the defeat screen and taps its EXIT. */
	static void defeatAndExit(Device device, final SceneMap mission) {
		device.onGL(new Runnable() {
			@Override
			public void run() {
				mission.player.hit(10000, false);
			}
		});
		device.frames(FADE_OUT);
		// On the defeat screen the exit button is tapped at NEXT_MISSION_X.
		device.tap(NEXT_MISSION_X, END_BUTTONS);
		device.frames(3);
	}
	
	/** A private field of a scene, such as one of its aircraft. */
	@SuppressWarnings("unchecked")
	static <T> T field(SceneMap scene, String name) {
		try {
			// getDeclaredField searches only the scene's own class, so a field inherited from a
			// superclass is not found.
			java.lang.reflect.Field field = scene.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(scene);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
