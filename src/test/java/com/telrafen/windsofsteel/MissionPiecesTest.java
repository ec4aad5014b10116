/*
 * Tests single pieces of mission logic on a simulated 800x480 device: the training manoeuvres, a
 * para's fall, a transport's drop, the Borneo PT-boat victory and crashes into scenery. Changes to
 * a scene are made inside Device.onGL, which queues them on the GL thread and blocks until they
 * have run, so they land between two frames. Frames are then drawn and the end-screen buttons
 * tapped. Every wait is counted in frames, each one game time unit.
 */
package com.telrafen.windsofsteel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionPiecesTest {
	
	@Test
	public void trainingMovesOnAfterABarrelRollAndAfterALoop() {
		Device device = new Device();
		// Page 1 of the TOP menu is training, so the cast matches.
		final SceneTraining mission = (SceneTraining) Menu.firstStage(device, Menu.TOP, 1);
		// Any assertion or exception thrown inside an onGL task is caught on the GL thread and
		// rethrown by onGL as an IllegalStateException, so it still fails the test.
		device.onGL(new Runnable() {
			@Override
			public void run() {
				mission.loadMission2();
			}
		});
		device.frames(10);
		assertSame(mission.camera_player, mission.camera);
		
		// barrel roll: bank and tap the manoeuvre corner
		Animation loop = Menu.field(mission, "anim_loop");
		// Pitch -45 is level in Device.tilt's range, and head -30 is the full bank one way; the
		// two frames let the readings take effect before the tap.
		device.tilt(-45, -30);
		device.frames(2);
		device.tap(20, 470);
		// Polls for at most 400 frames, so a stage that never advances fails at the assertion
		// instead of hanging.
		for (int i = 0; i < 400 && mission.anim != loop; i++) device.frames(1);
		assertSame(loop, mission.anim);
		
		// loop: pull up and tap the manoeuvre corner
		Animation fire = Menu.field(mission, "anim_fire");
		device.frames(10);
		// Pitch -75 is the far end of the range, with the nose fully up, and head 0 leaves the
		// wings level.
		device.tilt(-75, 0);
		device.frames(2);
		device.tap(20, 470);
		for (int i = 0; i < 500 && mission.anim != fire; i++) device.frames(1);
		assertSame(fire, mission.anim);
	}
	
	@Test
	public void aDroppedParaComesDownAndStopsOnTheGround() {
		Para para = new Para(new Object(), 1);
		para.respawn(4, 3, 5);
		// 400 steps of one time unit each; the checks expect y to end at exactly 0 while x and z
		// keep 4 and 5.
		for (int i = 0; i < 400; i++) para.computeMovement(1);
		assertEquals(0, para.y, 0);
		assertEquals(4, para.x, 0);
		assertEquals(5, para.z, 0);
	}
	
	@Test
	public void aTransportDropsAllSixParas() {
		Para[] paras = new Para[6];
		for (int i = 0; i < 6; i++) paras[i] = new Para(new Object(), 1);
		AITransport ai = new AITransport();
		ai.setWaypoint1(new float[] { 0, 3, 0 });
		ai.setWaypoint2(new float[] { 100, 3, 0 });
		ai.setParas(paras[0], paras[1], paras[2], paras[3], paras[4], paras[5]);
		Aircraft transport = new AircraftTransport(new SceneCorregidor2(), null, 0, null, null, null, null, null, 0, 0.04f);
		// Matches the height of 3 given to both waypoints.
		transport.y = 3;
		transport.loadAIDefault(ai);
		// Runs 6*31+3 = 189 steps; after them all six paras must be enabled.
		for (int i = 0; i < 6 * 31 + 3; i++) ai.run(1);
		for (Para para : paras) assertTrue(para.enable);
	}
	
	@Test
	public void destroyingBorneosPtBoatsBringsTheVictory() {
		Device device = new Device();
		final SceneBorneo mission = Menu.borneoPtBoats(device);
		device.onGL(new Runnable() {
			@Override
			public void run() {
				for (String name : new String[] { "ptb1", "ptb2", "ptb3", "ptb4" }) {
					PTBoat boat = Menu.field(mission, name);
					// Checks each boat is active in this stage before it is destroyed.
					assertTrue(boat.enable);
					boat.hit(100, true);
					boat.hit(100, true);
				}
			}
		});
		// Waits out the fade so the end buttons are showing when the tap comes.
		device.frames(Menu.FADE_OUT);
		device.tap(Menu.NEXT_MISSION_X, Menu.END_BUTTONS);
		device.frames(3);
		// Coral is page 5, the one after Borneo's page 4.
		assertTrue(device.scene() instanceof SceneCoral);
	}
	
	/** Puts the player in the named object, and checks the crash ends in the defeat screen. */
	private void crashInto(int page, String object) {
		Device device = new Device();
		final SceneMap mission = Menu.firstStage(device, Menu.TOP, page);
		final Renderable target = Menu.field(mission, object);
		device.onGL(new Runnable() {
			@Override
			public void run() {
				// The position is copied on the GL thread, so the player sits inside the object
				// when the next frame is drawn.
				mission.player.x = target.x;
				mission.player.y = target.y;
				mission.player.z = target.z;
			}
		});
		device.frames(Menu.FADE_OUT);
		device.tap(Menu.NEXT_MISSION_X, Menu.END_BUTTONS);
		device.frames(3);
		assertTrue(device.scene() instanceof SceneMenu);
	}
	
	@Test
	public void flyingIntoAnOilRigABomberOrAHarbourBuildingCrashes() {
		// Pages 4, 12 and 2 are Borneo, Tokyo and Pearl Harbor.
		crashInto(4, "oil1");
		crashInto(12, "b29_2");
		crashInto(2, "sc1");
	}
}
