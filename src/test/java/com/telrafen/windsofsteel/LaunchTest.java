/*
 * Launches the activity through Device and checks, by frames and taps, the menu music and the
 * corrupted-resource path. It also checks the options and best scores that onPause writes to the
 * preferences and onCreate reads back. These fields are static and outlive an activity, so a test
 * clears one before the new Device to prove it came back from the preferences.
 */
package com.telrafen.windsofsteel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	
	@Test
	public void launchLoadsTheMainMenuWithItsMusic() {
		Device device = new Device();
		device.frames(2);
		assertTrue(device.scene() instanceof SceneMenu);
		assertNotNull(PacificActivity.intro);
		assertTrue(PacificActivity.intro.isPlaying());
	}
	
	@Test
	public void theLevelChosenInOptionsIsThereAgainInANewActivity() {
		Device device = new Device();
		device.frames(20);
		device.tap(400, Menu.THIRD);
		device.frames(40);
		device.tap(400, Menu.TOP);
		device.frames(40);
		assertEquals(1, PacificActivity.level);
		
		device.controller.pause().stop().destroy();
		PacificActivity.level = 0;
		new Device();
		assertEquals(1, PacificActivity.level);
	}
	
	@Test
	public void aBestScoreStoredByAMissionOpensTheCampaignOnTheNextMission() {
		// The score and the victory are changed inside onGL, on the GL thread where the scene
		// runs. addScore with these arguments must give mission 1 a best score of 100, which then
		// makes the next campaign open on page 2.
		Device device = new Device();
		device.frames(1);
		Menu.play(device, Menu.TOP, 1);
		final SceneMap mission = (SceneMap) device.scene();
		assertTrue(mission instanceof SceneTraining);
		device.onGL(new Runnable() {
			@Override
			public void run() {
				Game.addScore(0, 0, 1, 0, 0, true);
				mission.loadVictory();
			}
		});
		device.frames(Menu.FADE_OUT);
		device.tap(400, Menu.END_BUTTONS);
		device.frames(3);
		assertTrue(device.scene() instanceof SceneMenu);
		assertEquals(100, PacificActivity.best_score[0]);
		
		device.controller.pause().stop().destroy();
		PacificActivity.best_score[0] = 0;
		Device next = new Device();
		next.frames(20);
		next.tap(400, Menu.TOP);
		next.frames(40);
		assertEquals(2, PacificActivity.show_mission);
	}
	
	@Test
	public void anUnreadableRawResourceShowsCorruptedActivity() {
		final Device device = new Device();
		device.onGL(new Runnable() {
			@Override
			public void run() {
				// R.raw.intro is music that AABB can't read, so the load reaches showCorrupted,
				// which starts CorruptedActivity and finishes the activity.
				new AABB().load(device.activity, R.raw.intro);
			}
		});
		Intent shown = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(CorruptedActivity.class.getName(), shown.getComponent().getClassName());
		assertTrue(device.activity.isFinishing());
	}
}
