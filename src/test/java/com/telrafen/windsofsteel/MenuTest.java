/*
 * Drives the real menus by tapping Menu's screen positions and stepping frames, then checks the
 * static fields of PacificActivity that the menus set. started gives a new activity 20 frames
 * before its first tap.
 */
package com.telrafen.windsofsteel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	
	private Device started() {
		Device device = new Device();
		device.frames(20);
		return device;
	}
	
	/** Taps a button of the main or options menu and waits for the buttons to come back. */
	private void choose(Device device, int button) {
		device.tap(400, button);
		device.frames(40);
	}
	
	@Test
	public void campaignOpensTheFirstMissionWithoutABestScore() {
		Device device = started();
		// Missions 1 to 3 have best scores, so campaign opens on page 4, the first mission without
		// one.
		PacificActivity.best_score[0] = 120;
		PacificActivity.best_score[1] = 80;
		PacificActivity.best_score[2] = 50;
		choose(device, Menu.TOP);
		assertEquals(4, PacificActivity.show_mission);
	}
	
	@Test
	public void campaignPagesWalkFromOneToTwelveAndStopAtTheEnds() {
		Device device = started();
		choose(device, Menu.TOP);
		assertEquals(1, PacificActivity.show_mission);
		device.tap(Menu.PREV_X, Menu.PAGE_Y);
		device.frames(1);
		assertEquals(1, PacificActivity.show_mission);
		// Each step sets a best score and then taps NEXT. From 12 on, the page stays at 12, and
		// min keeps the index within the campaign's slots 0..11. PREV from 12 then gives 11.
		for (int page = 2; page <= 13; page++) {
			PacificActivity.best_score[Math.min(page, 12) - 1] = page * 10;
			device.tap(Menu.NEXT_X, Menu.PAGE_Y);
			device.frames(1);
			assertEquals(Math.min(page, 12), PacificActivity.show_mission);
		}
		device.tap(Menu.PREV_X, Menu.PAGE_Y);
		device.frames(1);
		assertEquals(11, PacificActivity.show_mission);
	}
	
	@Test
	public void exitReturnsToTheMainMenu() {
		Device device = started();
		choose(device, Menu.TOP);
		device.tap(Menu.EXIT_X, Menu.ROW_Y);
		device.frames(20);
		assertEquals(0, PacificActivity.show_mission);
		choose(device, Menu.SECOND);
		assertEquals(1, PacificActivity.show_instant);
	}
	
	@Test
	public void instantActionWalksItsPagesAndPassesTheAircraftToTheScene() {
		Device device = started();
		choose(device, Menu.SECOND);
		// Instant action has four pages and stops at 4. The aircraft button cycles through 12
		// choices, so tap 12 wraps to 0 and tap 13 gives 1, which page 4's bombing scene receives
		// as aircraft_id.
		for (int page = 2; page <= 5; page++) {
			device.tap(Menu.NEXT_X, Menu.PAGE_Y);
			device.frames(1);
			assertEquals(Math.min(page, 4), PacificActivity.show_instant);
		}
		for (int i = 1; i <= 13; i++) {
			device.tap(Menu.AIRCRAFT_X, Menu.ROW_Y);
			device.frames(1);
			assertEquals(i % 12, PacificActivity.show_instant_aircraft);
		}
		device.tap(Menu.PLAY_X, Menu.ROW_Y);
		device.frames(3);
		assertTrue(device.scene() instanceof SceneInstantBombing);
		assertEquals(1, ((SceneInstantAction) device.scene()).aircraft_id);
	}
	
	@Test
	public void optionsCycleLevelSoundAndFireControlThenGoBack() {
		Device device = started();
		choose(device, Menu.THIRD);
		for (int level : new int[] { 1, 2, 0 }) {
			choose(device, Menu.TOP);
			assertEquals(level, PacificActivity.level);
		}
		// Starting with sound and vibration both on, each tap steps the pair through the four
		// states. With sound off the intro player is released and null; with sound on it plays.
		boolean[][] states = { { false, true }, { true, false }, { false, false }, { true, true } };
		for (boolean[] state : states) {
			choose(device, Menu.SECOND);
			assertEquals(state[0], PacificActivity.sound);
			assertEquals(state[1], PacificActivity.vibration);
			if (state[0]) assertTrue(PacificActivity.intro.isPlaying());
			else assertNull(PacificActivity.intro);
		}
		choose(device, Menu.THIRD);
		assertFalse(PacificActivity.fire_button_right);
		choose(device, Menu.THIRD);
		assertTrue(PacificActivity.fire_button_right);
		choose(device, Menu.BOTTOM);
		choose(device, Menu.TOP);
		assertEquals(1, PacificActivity.show_mission);
	}
	
	@Test
	public void moreAppsOpensTheMarketSearchAndFinishes() {
		Device device = started();
		choose(device, Menu.BOTTOM);
		Intent market = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
		assertTrue(device.activity.isFinishing());
	}
	
	@Test
	public void moreAppsWithoutAStoreBringsTheMainMenuBack() {
		// checkActivities makes Robolectric's startActivity throw when no activity resolves the
		// intent, as on a device without a store. The activity must then stay open, and the main
		// menu must answer taps again.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Device device = started();
		choose(device, Menu.BOTTOM);
		assertFalse(device.activity.isFinishing());
		choose(device, Menu.TOP);
		assertEquals(1, PacificActivity.show_mission);
	}
}
