/*
 * Tests of damage and scoring on objects of a SceneTraining subclass that is never loaded. Its
 * makeExplosion only counts, in explosions_asked, a field written by the shared scene and by the
 * scene built in one test. The score is read through static Game calls, so each scoring test
 * resets it before hitting.
 */
package com.telrafen.windsofsteel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL11;

@RunWith(RobolectricTestRunner.class)
public class DamageTest {
	
	private int explosions_asked = 0;
	
	/** A scene that is not loaded and counts the explosions asked of it. */
	private final SceneMap scene = new SceneTraining() {
		@Override
		public void makeExplosion(float x, float y, float z) {
			explosions_asked++;
		}
	};
	
	@Test
	public void aFiredRocketExplodesOnceOnTheGround() {
		// Dropped from height 1 with a downward speed, the rocket is drawn for 30 frames. A single
		// explosion means that reaching the ground must not trigger again on later frames.
		BombRocket rocket = new BombRocket(scene, new Object(), new Object(), 0);
		rocket.attachTo(new MountPoint() {
			public void getMountPointPosition(int id, float[] position, float[] direction) {
				position[1] = 1;
			}
			public void getMountPointSpeed(float[] speed) {
				speed[1] = -0.1f;
			}
			public void loadMountPoint(GL11 gl, int count) {
			}
		}, 0);
		rocket.drop();
		GL11 gl = GLStandIn.create();
		for (int frame = 0; frame < 30; frame++) rocket.draw(gl, 1, null);
		assertEquals(1, explosions_asked);
	}
	
	@Test
	public void onlyTheRocketThatHitsExplodes() {
		final float[] exploded_at = new float[2];
		SceneMap scene = new SceneTraining() {
			@Override
			public boolean checkRocketTarget(BombRocket rocket, int i) {
				return rocket.pos[i][0] == 1;
			}
			@Override
			public void makeExplosion(float x, float y, float z) {
				exploded_at[explosions_asked++] = x;
			}
		};
		BombRocket rocket = new BombRocket(scene, new Object(), new Object(), 0);
		// Each call of getMountPointPosition moves the next rocket one unit along x, so the two
		// drops start at x 0 and x 1. checkRocketTarget accepts only the second of them. The array
		// has room for two explosions, so a wrong extra one fails on the count.
		rocket.attachTo(new MountPoint() {
			private int fired = 0;
			public void getMountPointPosition(int id, float[] position, float[] direction) {
				position[0] = fired++;
				position[1] = 1;
			}
			public void getMountPointSpeed(float[] speed) {
			}
			public void loadMountPoint(GL11 gl, int count) {
			}
		}, 0);
		rocket.drop();
		rocket.drop();
		GL11 gl = GLStandIn.create();
		for (int frame = 0; frame < 3; frame++) rocket.draw(gl, 1, null);
		assertEquals(1, explosions_asked);
		assertEquals(1, exploded_at[0], 0);
		assertTrue(rocket.dropped_rocket[0]);
	}
	
	@Test
	public void aTargetScoresOnceForEachDestructionAndComesBackWhole() {
		Destroyable target = new Destroyable(scene, new Object(), 0, new Object(), 0, 0.4f);
		// After 60 damage destroys the target, a further hit must not score again. After respawn,
		// a hit of 1 leaves it unburnt, so respawn restored its life, and the single explosion is
		// the destroying one.
		target.respawn();
		Game.resetScore();
		target.hit(60, true);
		int score = Game.getScore();
		assertTrue(target.burning);
		target.hit(1, true);
		assertEquals(score, Game.getScore());
		
		target.respawn();
		target.hit(1, true);
		assertFalse(target.burning);
		assertEquals(1, explosions_asked);
	}
	
	@Test
	public void onlyTheHitThatSinksAShipOrDestroysAVehicleOrAnAircraftScores() {
		new Device();
		Ship ship = new Destroyer(new Object(), 0, new Object(), new Object(), 0, 1, 1);
		Vehicle tank = new Vehicle(scene, new Object(), new Object(), 0, new Object(), 0);
		Aircraft zero = new Aircraft(scene, new Object(), 0, new Object(), new Object(), new Object(), new Object(),
				new Object(), 0, 0.05f);
		Game.resetScore();
		// The first round of hits must total 900: four on the ship, one of 0 on the tank, and 100
		// then 1 on the aircraft. The second round, on objects already down, must add nothing.
		for (int i = 0; i < 4; i++) ship.hit(1, true);
		tank.hit(0, true);
		zero.hit(100, true);
		zero.hit(1, true);
		int score = Game.getScore();
		assertEquals(900, score);
		ship.hit(1, true);
		tank.hit(0, true);
		zero.hit(1, true);
		assertEquals(score, Game.getScore());
	}
	
	@Test
	public void anAirfieldHitAsATargetFallsAfterAbout72Hits() {
		SceneryAirfield airfield = new SceneryAirfield(new Object(), 2);
		airfield.respawn();
		Targetable target = airfield;
		// 71 hits of 1 leave life above zero, and the 72nd takes it to exactly 0.
		for (int i = 0; i < 71; i++) target.hit(1, false);
		assertTrue(airfield.life > 0);
		target.hit(1, false);
		assertEquals(0, airfield.life, 0);
	}
}
