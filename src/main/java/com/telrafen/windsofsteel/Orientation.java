/*
 * Turns accelerometer and magnetometer readings into two tilt controls, pitch and head, each
 * clamped and scaled to the range -1 to 1. onResume registers a fresh listener for both sensors
 * and records which axis remap to use, and onPause unregisters it. Every accelerometer event
 * rebuilds the rotation matrix from the latest magnetic reading and averages the last three
 * orientation results. All state is static, so getPitch and getHead can be polled from anywhere
 * and return the last computed values.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Orientation implements SensorEventListener {
	
	private static float[] gravity = new float[3];
	private static float[] geomagnetic = new float[3];

	private static float[] R = new float[9];
	private float[] RR = new float[9];
	
	private static final float pi = 3.1415927F;
	/**
	 * This is a ring of the last three getOrientation results, indexed by count.
	 */
	private static float[][] hpr = new float[3][3];
	private static int count = 0;
	
	private static float pitch;
	private static final float pitch_min = -1.3089969F; // -75 degrees
	private static final float pitch_max = -0.2617994F; // -15 degrees
	/**
	 * Each range is the 60-degree width between the matching min and max.
	 */
	private static final float pitch_range = 1.0471976F;
	
	private static float head;
	private static final float head_min = -0.5235988F; // -30 degrees
	private static final float head_max = 0.5235988F; // 30 degrees
	private static final float head_range = 1.0471976F; 
	
	private static int orientation = 0;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			gravity[0] = event.values[0];
			gravity[1] = event.values[1];
			gravity[2] = event.values[2];
			SensorManager.getRotationMatrix(R, null, gravity, geomagnetic);
			
			if (orientation == 0) {
				// orientation 0 remaps the axes to -Y and X; any other value keeps the device
				// axes.
				SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, RR);
			}
			else {
				SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Y, RR);
			}
			
			// average over the last three readings
			SensorManager.getOrientation(RR, hpr[count]);
			count++;
			if (count > 2)
				count = 0;
			// getOrientation fills azimuth, pitch, roll, so pitch here is the averaged roll and
			// head is the averaged pitch. Until three readings have arrived, the empty slots count
			// as zero.
			pitch = (hpr[0][2] + hpr[1][2] + hpr[2][2]) / 3;
			head = (hpr[0][1] + hpr[1][1] + hpr[2][1]) / 3;
			if (pitch < pitch_min)
			{
				pitch = pitch_min;
			}
			else if( pitch > pitch_max)
			{
				pitch  = pitch_max;
			}			
			if (head < head_min)
			{
				head = head_min;
			}
			else if (head > head_max)
			{
				head = head_max;
			}
			// normalize to [-1, 1]
			pitch = ((pitch - pitch_min) / pitch_range) * 2 - 1;
			head = ((head - head_min) / head_range) * 2 - 1;
		} else {
			geomagnetic[0] = event.values[0];
			geomagnetic[1] = event.values[1];
			geomagnetic[2] = event.values[2];	
        }
	}	
	
	private static Orientation listener = null;
	
	public static void onResume(Context context, int orientation_game) {
		listener = new Orientation();
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	    
	    Sensor sensor_ori_acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    sm.registerListener(listener, sensor_ori_acc, SensorManager.SENSOR_DELAY_GAME);
	    Sensor sensor_ori_mag = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	    sm.registerListener(listener, sensor_ori_mag, SensorManager.SENSOR_DELAY_GAME);
	    
	    orientation = orientation_game;
	}
	
	public static void onPause(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	    
	    sm.unregisterListener(listener);
	    listener = null;
	}
	
	public static float getPitch() {
		return pitch;
	}
	
	public static float getHead() {
		return head;
	}
}
