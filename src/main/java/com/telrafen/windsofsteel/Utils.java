/*
 * Static helpers shared across the game: tables of precomputed random floats, geometric hit tests,
 * and control of the device vibrator. init fills every table and fetches the vibrator, so it has
 * to run before any vibrate call, because vibrator is assigned nowhere else. The intersection
 * tests depend only on their arguments. rayGroundIntersection also writes its result into the
 * caller's array.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.opengl.Matrix;
import android.os.Vibrator;

public class Utils
{
	
	public static void init(Context context)
	{
		// Math.random is in [0,1), so 1 - 2*random lies in (-1,1]. The later tables scale or shift
		// this range: rand1 falls in (-0.0125,0.0125], rand7 in [1,8) and rand10 in (0.1,0.7].
		for (int i=0 ; i<rand0.length ; i++)
			rand0[i] = 1.0f - (float)Math.random()*2;
		for (int i=0 ; i<rand1.length ; i++)
			rand1[i] = (1.0f - (float)Math.random()*2)/80.0f;
		for (int i=0 ; i<rand2.length ; i++)
			rand2[i] = (1.0f - (float)Math.random()*2)/300.0f;
		for (int i=0 ; i<rand3.length ; i++)
			rand3[i] = (1.0f - (float)Math.random()*2)*2.0f/300.0f;
		for (int i=0 ; i<rand4.length ; i++)
			rand4[i] = (1.0f - (float)Math.random()*2)*4.0f/300.0f;
		for (int i=0 ; i<rand5.length ; i++)
			rand5[i] = 2 - 4*(float)Math.random();
		rand5[0] = 0;
		for (int i=0 ; i<rand6.length ; i++)
			rand6[i] = 4 - 8*(float)Math.random();
		for (int i=0 ; i<rand7.length ; i++)
			rand7[i] = 1.0f + 7*(float)Math.random();
		for (int i=0 ; i<rand8.length ; i++)
			rand8[i] = (float)Math.random();
		for (int i=0 ; i<rand9.length ; i++)
			rand9[i] = 0.0f + 0.4f*(1.0f-(float)Math.random()*2);
		for (int i=0 ; i<rand10.length ; i++)
			rand10[i] = 0.4f + 0.3f*(1.0f-(float)Math.random()*2);
		for (int i=0 ; i<rand11.length ; i++)
			rand11[i] = 0.3f + 0.4f*(1.0f-(float)Math.random()*2);
				
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		
	}

	/**
	 * s is the projection of origin-to-center onto the direction, and l2 - s*s is the squared
	 * distance from the center to the ray's line, which holds when d has unit length. Example:
	 * origin 0,0,0, d (0,0,1), center (1,0,5), r 2 gives s 5, l2 26 and m2 1, under r2 4, so the
	 * result is true.
	 */
	static public boolean raySphereIntersection(float ox, float oy, float oz, float dx, float dy, float dz, float cx, float cy, float cz, float r)
	{
		float lx = cx - ox;
		float ly = cy - oy;
		float lz = cz - oz;
		float s = lx*dx + ly*dy + lz*dz;
		float l2 = lx*lx + ly*ly + lz*lz;
		float r2 = r*r;
				
		// A sphere behind the origin still counts as hit when the origin lies inside it.
		if (s < 0 && l2 > r*r)
		{
			return false;
		}
		float m2 = l2 - s*s;
		
		if (m2 > r2)
		{
			return false;
		}	

		return true;
	}
	
	public static void  rayGroundIntersection(float h, float sx, float sy, float sz, float dx, float dy, float dz, float p[])
	{
		// Solves sy + t*dy = h for t, so a dy of zero gives infinite or NaN coordinates; p needs
		// at least three slots.
		float t = (h - sy)/dy;
		
		p[0] = sx + t*dx;
		p[1] = sy + t*dy;
		p[2] = sz + t*dz;
	}
	
	public static boolean sphereAABIntersection(float cx, float cy, float cz, float r, float axmin, float axmax, float aymin, float aymax, float azmin, float azmax)
	{
		// Clamps the center to the box axis by axis and sums the squared gaps, giving the squared
		// distance to the nearest box point; touching at exactly r counts as a hit.
		float dist_squared = 0;

		if (cx < axmin)
			dist_squared += (cx - axmin) * (cx - axmin);
		else if (cx > axmax)
			dist_squared += (cx - axmax) * (cx - axmax);

		if (cy < aymin)
			dist_squared += (cy - aymin) * (cy - aymin);
		else if (cy > aymax)
			dist_squared += (cy - aymax) * (cy - aymax);

		if (cz < azmin)
			dist_squared += (cz - azmin) * (cz - azmin);
		else if (cz > azmax)
			dist_squared += (cz - azmax) * (cz - azmax);

		if (dist_squared > r*r)
			return false;

		return true;
	}

	/**
	 * Bounds are inclusive, so a point on a face is inside.
	 */
	public static boolean pointAABIntersection(float cx, float cy, float cz, float axmin, float axmax, float aymin, float aymax, float azmin, float azmax)
	{
		if (cx < axmin) return false;
		if (cx > axmax) return false;
		if (cy < aymin) return false;
		if (cy > aymax) return false;
		if (cz < azmin) return false;
		if (cz > azmax) return false;
		return true;
	}

	public static boolean pointSphereIntersection(float p [], float sx, float sy, float sz, float r)
	{
		float dist = Matrix.length(p[0] - sx, p[1] - sy, p[2] - sz);
		
		// The comparison is strict, so a point exactly on the surface is outside.
		return (dist < r);
	}
	
	public static boolean pointSphereIntersection(float px, float py, float pz, float sx, float sy, float sz, float r)
	{
		float dist = Matrix.length(px - sx, py - sy, pz - sz);
		
		return (dist < r);
	}
	
	public static final float rand0[] = new float[23];
	public static int rand0_i = 0;
	public static final int rand0_nb = 20;
	
	public static final float rand1[] = new float[23];
	public static int rand1_i = 0;
	public static final int rand1_nb = 20;
	
	public static final float rand2[] = new float[13];
	public static int rand2_i = 0;
	public static final int rand2_nb = 10;
	
	public static final float rand3[] = new float[13];
	public static int rand3_i = 0;
	public static final int rand3_nb = 10;
	
	public static final float rand4[] = new float[13];
	public static int rand4_i = 0;
	public static final int rand4_nb = 10;
	
	public static final float rand5[] = new float[23];
	public static int rand5_i = 0;
	public static final int rand5_nb = 20;
	
	public static final float rand6[] = new float[23];
	public static int rand6_i = 0;
	public static final int rand6_nb = 20;
	
	public static final float rand7[] = new float[23];
	public static int rand7_i = 0;
	public static final int rand7_nb = 20;
	
	public static final float rand8[] = new float[23];
	public static int rand8_i = 0;
	public static final int rand8_nb = 20;
	
	public static final float rand9[] = new float[23];
	public static int rand9_i = 0;
	public static final int rand9_nb = 20;
	
	public static final float rand10[] = new float[23];
	public static int rand10_i = 0;
	public static final int rand10_nb = 20;
	
	public static final float rand11[] = new float[23];
	public static int rand11_i = 0;
	public static final int rand11_nb = 20;
	
	private static boolean vibrating = false;
	
	private static Vibrator vibrator;
	
	
	/**
	 * Alternating off and on durations in milliseconds, in the form Vibrator.vibrate(long[], int)
	 * reads them.
	 */
	static private final long pattern [] = {40, 10, 30, 10, 20, 10, 40, 10};
	
	static public void vibrate()
	{
		if (PacificActivity.vibration && ! vibrating)
		{
			// Repeat index 0 loops the pattern until stopVibrate cancels it, and the flag keeps
			// later calls from restarting it.
			vibrator.vibrate(pattern, 0);
			vibrating = true;
		}
	}
	
	
	static public void vibrateMore()
	{
		
		// A single 300 ms pulse, skipped while the looping pattern runs; it does not set the flag.
		if (PacificActivity.vibration && ! vibrating)
			vibrator.vibrate(300);
	}
	
	static public void stopVibrate()
	{
		vibrator.cancel();
		vibrating = false;
	}
}
