package com.telrafen.windsofsteel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device: starts PacificActivity under Robolectric, hands its Renderer the GL
 * stand-in and an 800x480 landscape surface on the GL thread, draws frames at 30 a second and
 * feeds the activity touches, keys and tilt readings as the device would. Its sounds play without
 * being heard.
 */
public class Device {
	
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	private static final long FRAME_NANOS = 1000000000L / 30;
	
	public final ActivityController<PacificActivity> controller;
	public final PacificActivity activity;
	public final Renderer renderer;
	private final GLSurfaceView view;
	private final GL11 gl = GLStandIn.create();
	private final SensorManager sensor_manager;
	private final ShadowSensorManager sensors;
	private long next_frame = 0;
	private Throwable failure = null;
	
	public Device() {
		SensorManager sm = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		sensor_manager = sm;
		sensors = shadowOf(sm);
		if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
			sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		}
		// The device plays any sound: each one lasts a second and is ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		controller = Robolectric.buildActivity(PacificActivity.class).create().start().resume().visible();
		activity = controller.get();
		view = (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		renderer = Renderer.getRenderer();
		onGL(new Runnable() {
			@Override
			public void run() {
				renderer.onSurfaceCreated(gl, null);
				renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
			}
		});
	}
	
	/**
	 * Runs the task on the GL thread after every input queued before it, and waits for it.
	 */
	public void onGL(final Runnable task) {
		final CountDownLatch done = new CountDownLatch(1);
		view.queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (Throwable t) {
					failure = t;
				} finally {
					done.countDown();
				}
			}
		});
		try {
			if (!done.await(120, TimeUnit.SECONDS)) throw new IllegalStateException("GL thread stalled");
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (failure != null) throw new IllegalStateException("GL thread failed", failure);
	}
	
	/**
	 * Draws n frames, paced at 30 a second so that each frame is one unit of game time.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long wait = next_frame - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1000000, (int) (wait % 1000000));
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			next_frame = System.nanoTime() + FRAME_NANOS;
			onGL(new Runnable() {
				@Override
				public void run() {
					renderer.onDrawFrame(gl);
				}
			});
		}
	}
	
	public Scene scene() {
		return renderer.scene;
	}
	
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event gets a new down time, unlike a real gesture, where a move or lift keeps the
		// down time of its press.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}
	
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
	
	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}
	
	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}
	
	public void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}
	
	public void key(int action, int code) {
		activity.dispatchKeyEvent(new KeyEvent(action, code));
	}
	
	public void menu() {
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
	}
	
	/**
	 * Holds the device at the given angles, in degrees, as the sensors report them: pitch is the
	 * tilt toward the player (Orientation reads -75 to -15, -45 level), head the bank (-30 to 30).
	 * The landscape screen's remapped axes are undone so that Orientation reads these angles back.
	 */
	public void tilt(float pitch, float head) {
		double p = Math.toRadians(pitch), h = Math.toRadians(head);
		float ux = (float) (-Math.cos(h) * Math.sin(p));
		float uy = (float) (-Math.sin(h));
		float uz = (float) (Math.cos(h) * Math.cos(p));
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		float[] gravity = rotation == 0 ? new float[] { -uy, ux, uz } : new float[] { ux, uy, uz };
		for (int i = 0; i < 3; i++) {
			// The magnetic reading is fixed whatever the tilt, unlike a real device's, which turns
			// with the device.
			sensors.sendSensorEventToListeners(reading(Sensor.TYPE_MAGNETIC_FIELD, 5f, 30f, -30f));
			sensors.sendSensorEventToListeners(reading(Sensor.TYPE_ACCELEROMETER,
					gravity[0] * 9.81f, gravity[1] * 9.81f, gravity[2] * 9.81f));
		}
	}
	
	private SensorEvent reading(int type, float x, float y, float z) {
		return SensorEventBuilder.newBuilder(sensor_manager.getDefaultSensor(type), new float[] { x, y, z }).build();
	}
}
