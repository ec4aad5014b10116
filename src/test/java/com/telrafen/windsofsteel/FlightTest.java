package com.telrafen.windsofsteel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightTest {
	
	private int hits = 0;
	
	/** An aircraft of a scene that is not loaded, flown by the given AI from the origin. */
	private Aircraft aircraft(AI ai) {
		Aircraft aircraft = new Aircraft(new SceneTraining(), new Object(), 0, new Object(), new Object(), new Object(),
				new Object(), new Object(), 0, 0.05f);
		aircraft.loadAIDefault(ai);
		return aircraft;
	}
	
	/** A target at x, 0, z that any shot hits, counting its hits. */
	private Targetable target(final float x, final float z) {
		return new Targetable() {
			public float targetX() { return x; }
			public float targetY() { return 0; }
			public float targetZ() { return z; }
			public float getImprevisibility() { return -1; }
			public void hit(float f, boolean player) { hits++; }
		};
	}
	
	@Test
	public void aTransportBanksAsMuchTowardAWaypointOnEitherSide() {
		float[] rolls = new float[2];
		float[] sides = { 0.1f, -0.1f };
		for (int i = 0; i < 2; i++) {
			AITransport ai = new AITransport();
			Aircraft aircraft = aircraft(ai);
			ai.setWaypoint1(new float[] { 10, 0, sides[i] });
			ai.run(1);
			// Capped at 1000 steps, so a roll that never ends fails the assert instead of hanging
			// the test.
			for (int step = 0; step < 1000 && aircraft.state == Aircraft.STATE_ROLLING; step++)
				aircraft.computeRoll(0.1f);
			rolls[i] = aircraft.roll;
		}
		// A waypoint 0.1 to one side gives a roll of -1.8, and the mirrored waypoint gives the
		// opposite roll.
		assertEquals(-1.8f, rolls[0], 0.01f);
		assertEquals(-rolls[0], rolls[1], 0.01f);
	}
	
	@Test
	public void airSuperiorityHitsATargetJustToEitherSide() {
		// 0.05 to either side of a target 5 ahead; both runs must hit, one hit each.
		for (float z : new float[] { 0.05f, -0.05f }) {
			AI ai = new AIAirSuperiority();
			aircraft(ai).target(target(5, z));
			ai.run(1);
		}
		assertEquals(2, hits);
	}
	
	@Test
	public void aDiveBomberDivesOnEveryPassAtTheRateItAsks() {
		AIDiveBomb ai = new AIDiveBomb();
		Aircraft aircraft = aircraft(ai);
		aircraft.target(target(0, 0));
		aircraft.y = 5;
		aircraft.pitch = 30;
		// Away, facing, a dive that ends close by; away, facing, and the second dive's first frame.
		for (float x : new float[] { 10, 6, 4, 10, 6, 5.5f }) {
			aircraft.x = x;
			// Each run starts from STATE_IDLE, so the AI chooses a new manoeuvre every time.
			aircraft.state = Aircraft.STATE_IDLE;
			ai.run(1);
		}
		aircraft.pitch = 0;
		aircraft.state = Aircraft.STATE_IDLE;
		ai.run(1);
		assertEquals(Aircraft.STATE_PITCHING, aircraft.state);
		aircraft.computePitch(1);
		// From pitch 0, one computePitch with dtime 1 must reach 3 on this second pass.
		assertEquals(3, aircraft.pitch, 0.001f);
	}
}
