/*
 * Robolectric tests for Timer, listener reset, and the enable and visibility gates of Renderable,
 * with Para as the concrete object. The one counter, calls, is bumped both by the count listener
 * and by every method of the proxy GL. JUnit makes a new instance per test, so it starts at zero
 * each time.
 */
package com.telrafen.windsofsteel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
	
	private int calls = 0;
	
	private final OnTriggerListener count = new OnTriggerListener() {
		@Override
		public void onTrigger(Programmable sender) {
			calls++;
		}
	};
	
	/** A GL that counts the calls made to it. */
	private GL11 countingGL() {
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				new InvocationHandler() {
					@Override
					public java.lang.Object invoke(java.lang.Object proxy, Method method, java.lang.Object[] args) {
						calls++;
						return null;
					}
				});
	}
	
	@Test
	public void aTimerCallsItsListenerOnceAfterItsDelay() throws Exception {
		// Before the delay of 50 nothing fires; after sleeping 60, the first check fires and the
		// second must not fire again.
		Timer timer = new Timer();
		timer.start(50, count);
		timer.check(System.nanoTime());
		assertEquals(0, calls);
		Thread.sleep(60);
		timer.check(System.nanoTime());
		timer.check(System.nanoTime());
		assertEquals(1, calls);
	}
	
	@Test
	public void aTimerCallsNothingAfterTriggerReset() throws Exception {
		Timer timer = new Timer();
		timer.start(10, count);
		timer.trigger_reset();
		Thread.sleep(20);
		timer.check(System.nanoTime());
		assertEquals(0, calls);
	}
	
	@Test
	public void aRenderableThatIsNotEnabledNeitherMovesNorDraws() {
		// Not yet respawned, so enable is false: neither movement nor draw runs, even with visible
		// forced true. After a respawn at height 3, ten time units at 0.01 bring y to 2.9, and the
		// draw reaches GL.
		Para para = new Para(new Object(), 1);
		para.y = 3;
		para.visible = true;
		para.computeMovement(10);
		para.draw(countingGL(), 10, null);
		assertEquals(3, para.y, 0);
		assertEquals(0, calls);
		
		para.respawn(0, 3, 0);
		para.computeMovement(10);
		para.draw(countingGL(), 10, null);
		assertEquals(2.9f, para.y, 0.0001f);
		assertEquals(true, calls > 0);
	}
	
	@Test
	public void computeVisibilityGivesTheDistanceAndTheCosineToTheCamera() {
		// Taking the all-zero camera at the origin and looking down -z: (3,0,-4) is 5 away with
		// cosine 4/5 = 0.8, above 0.5. (4,0,3) has cosine -3/5. (0,0,0.3) lies within Para's 0.5.
		Camera camera = new CameraFlying(null, 0, 0, 0, 0, 0, 0, 0, 0);
		camera.direction[2] = -1;
		Para near_behind = new Para(new Object(), 1);
		near_behind.respawn(0, 0, 0.3f);
		Para far_ahead = new Para(new Object(), 1);
		far_ahead.respawn(3, 0, -4);
		Para far_aside = new Para(new Object(), 1);
		far_aside.respawn(4, 0, 3);
		
		far_ahead.computeVisibility(1, camera);
		assertEquals(5, far_ahead.distance, 0.0001f);
		assertEquals(0.8f, far_ahead.pov_angle, 0.0001f);
		assertEquals(true, far_ahead.visible);
		
		far_aside.computeVisibility(1, camera);
		assertEquals(-0.6f, far_aside.pov_angle, 0.0001f);
		assertEquals(false, far_aside.visible);
		
		// Within its size an object is visible whatever the angle.
		near_behind.computeVisibility(1, camera);
		assertEquals(true, near_behind.visible);
	}
}
