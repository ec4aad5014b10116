/*
 * Checks the victory-screen buttons, a Corregidor 2 victory won by kills and a ram, and a defeat
 * in Borneo's PT-boat stage. win forces a victory on the GL thread and waits out the fade. current
 * reads the renderer's live scene, so each check sees whichever scene the last button loaded.
 */
package com.telrafen.windsofsteel;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlipsTest {
	
	private Device device;
	
	private SceneMap win(final SceneMap mission) {
		device.onGL(new Runnable() {
			@Override
			public void run() {
				// Runs on the GL thread through onGL, so the victory starts between frames.
				mission.loadVictory();
			}
		});
		device.frames(Menu.FADE_OUT);
		return mission;
	}
	
	private SceneMap current() {
		// The cast throws ClassCastException once the menu is showing, which is why the last check
		// reads device.scene() directly.
		return (SceneMap) device.scene();
	}
	
	@Test
	public void eachVictoryButtonDoesItsJobAt800x480() {
		device = new Device();
		device.frames(1);
		Menu.play(device, Menu.TOP, 1);
		SceneMap first = win(current());
		device.tap(Menu.RESTART_X, Menu.END_BUTTONS);
		device.frames(3);
		assertTrue(current() instanceof SceneTraining);
		// Restart must build a new scene, not reuse the finished one.
		assertNotSame(first, current());
		
		win(current());
		device.tap(Menu.NEXT_MISSION_X, Menu.END_BUTTONS);
		device.frames(3);
		assertTrue(current() instanceof ScenePearlHarbor);
		
		win(current());
		// x 400 is the centre button, which leads to the menu.
		device.tap(400, Menu.END_BUTTONS);
		device.frames(3);
		assertTrue(device.scene() instanceof SceneMenu);
	}
	
	@Test
	public void destroyingOrLosingEveryKamikazeWinsCorregidor2() {
		device = new Device();
		// Page 11 of the TOP menu is Corregidor 2.
		final SceneCorregidor2 mission = (SceneCorregidor2) Menu.firstStage(device, Menu.TOP, 11);
		device.onGL(new Runnable() {
			@Override
			public void run() {
				mission.loadMission3();
				for (String name : new String[] { "zero1", "zero2", "zero3", "zero4", "zero5" }) {
					Aircraft zero = Menu.field(mission, name);
					// Each of the first five zeros takes two hits of damage 1.
					zero.hit(1, true);
					zero.hit(1, true);
				}
				// The last one reaches its battleship and rams it.
				Aircraft zero6 = Menu.field(mission, "zero6");
				Ship bb2 = Menu.field(mission, "bb2");
				// Only x and z are copied; the zero keeps its own height.
				zero6.x = bb2.x;
				zero6.z = bb2.z;
			}
		});
		// Five frames for the ram to register, then the fade before the end buttons.
		device.frames(5 + Menu.FADE_OUT);
		device.tap(Menu.NEXT_MISSION_X, Menu.END_BUTTONS);
		device.frames(3);
		assertTrue(device.scene() instanceof SceneTokyo);
	}
	
	@Test
	public void aCrashInBorneosPtBoatStageShowsTheDefeatScreen() {
		device = new Device();
		Menu.defeatAndExit(device, Menu.borneoPtBoats(device));
		assertTrue(device.scene() instanceof SceneMenu);
	}
}
