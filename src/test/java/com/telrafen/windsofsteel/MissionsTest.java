/*
 * Plays the twelve TOP-page missions and the four SECOND-page modes through one routine, play.
 * play checks the first stage's opening state and then its input: the fire key, a touch fire with
 * a moving finger, the tilt bank, the roll corner and movement. Two more tests use play to reach a
 * mission and then check the pause menu and the defeat flow. play is the only place that sets the
 * device field, so every test has to call it first.
 */
package com.telrafen.windsofsteel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each mission and mode, chosen on the menu, played past its intro into its first stage.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionsTest {
	
	/**
	 * Set by play and read by the later tests.
	 */
	private Device device;
	
	/**
	 * Chooses the page on the menu, skips the intro as soon as the skip corner shows, and checks
	 * that the first stage flies: the fire key and the fire zone fire, a held finger that moves still fires, tilt banks and the HUD's
	 * manoeuvre corner rolls, and the aircraft moves.
	 */
	private SceneMap play(int menu_button, int page, Class<? extends SceneMap> type) {
		device = new Device();
		SceneMap mission = Menu.firstStage(device, menu_button, page);
		assertTrue(type.isInstance(mission));
		// The intro animation has stopped and the player's camera is active, so play starts from a
		// stage that can be flown.
		assertFalse(mission.anim.playing);
		assertSame(mission.camera_player, mission.camera);
		assertTrue(mission.show_player);
		
		// fired follows the key: it is true one frame after ACTION_DOWN and false again one frame
		// after ACTION_UP.
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		device.frames(1);
		assertTrue(mission.fired);
		device.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		device.frames(1);
		assertFalse(mission.fired);
		
		// (780, 240) is the right edge at mid-height of the 800x480 screen; the one-pixel move
		// checks that a drag keeps the fire going.
		device.press(780, 240);
		device.move(781, 240);
		device.frames(1);
		assertTrue(mission.fired);
		device.release(781, 240);
		device.frames(1);
		assertFalse(mission.fired);
		
		// Pitch -45 is level and head 30 is the full bank; two frames let the readings apply.
		device.tilt(-45, 30);
		device.frames(2);
		assertTrue(mission.player.is_rolling_left);
		// (20, 470) is the bottom-left corner of the screen.
		device.tap(20, 470);
		device.frames(1);
		assertTrue(mission.player.rolling_left);
		
		// Either coordinate changing passes, so flight along a single axis still counts.
		float x = mission.player.x, z = mission.player.z;
		device.frames(10);
		assertTrue(x != mission.player.x || z != mission.player.z);
		return mission;
	}
	
	@Test public void training() { play(Menu.TOP, 1, SceneTraining.class); }
	@Test public void pearlHarbor() { play(Menu.TOP, 2, ScenePearlHarbor.class); }
	@Test public void burma() { play(Menu.TOP, 3, SceneBurma.class); }
	@Test public void borneo() { play(Menu.TOP, 4, SceneBorneo.class); }
	@Test public void coral() { play(Menu.TOP, 5, SceneCoral.class); }
	@Test public void corregidor1() { play(Menu.TOP, 6, SceneCorregidor1.class); }
	@Test public void midway() { play(Menu.TOP, 7, SceneMidway.class); }
	@Test public void milneBay() { play(Menu.TOP, 8, SceneMilneBay.class); }
	@Test public void guadalcanal() { play(Menu.TOP, 9, SceneGuadalcanal.class); }
	@Test public void tarawa() { play(Menu.TOP, 10, SceneTarawa.class); }
	@Test public void corregidor2() { play(Menu.TOP, 11, SceneCorregidor2.class); }
	@Test public void tokyo() { play(Menu.TOP, 12, SceneTokyo.class); }
	@Test public void dogFight() { play(Menu.SECOND, 1, SceneInstantDogFight.class); }
	@Test public void navalBattle() { play(Menu.SECOND, 2, SceneInstantNavalBattle.class); }
	@Test public void amphibious() { play(Menu.SECOND, 3, SceneInstantAmphibious.class); }
	@Test public void bombing() { play(Menu.SECOND, 4, SceneInstantBombing.class); }
	
	@Test
	public void theMenuKeyPausesWithResumeAndEndMission() {
		SceneMap mission = play(Menu.TOP, 1, SceneTraining.class);
		device.menu();
		// After 25 frames the pause screen is up; five more frames with x unchanged show the game
		// is stopped.
		device.frames(25);
		float x = mission.player.x;
		device.frames(5);
		assertTrue(x == mission.player.x);
		// The upper-centre button resumes, and x moves again.
		device.tap(400, 120);
		device.frames(5);
		assertTrue(x != mission.player.x);
		device.menu();
		device.frames(25);
		// The lower-centre button ends the mission and goes back to the menu.
		device.tap(400, 360);
		device.frames(3);
		assertTrue(device.scene() instanceof SceneMenu);
	}
	
	@Test
	public void aDefeatShowsTheDefeatScreenAndExitReturnsToTheMenu() {
		SceneMap mission = play(Menu.TOP, 3, SceneBurma.class);
		Menu.defeatAndExit(device, mission);
		assertTrue(device.scene() instanceof SceneMenu);
	}
}
