/*
 * Holds every game sound in one shared SoundPool behind a lazily created singleton. One-shot
 * sounds play once per call. Looping sounds keep one stream that is started once and afterward
 * only paused, resumed or changed in volume. Every play and stop does nothing while
 * PacificActivity.sound is false.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundServer
{
	// singleton
	private static SoundServer instance = null;
	public static void init(Context context)
	{
		if (instance == null)
			instance = new SoundServer(context);
	}
	public static SoundServer getSoundServer()
	{
		// Falls back to the activity's context, so callers need not call init first.
		if (instance == null)
			init(PacificActivity.me);
		return instance;
	}
	public void release()
	{
		explosion1.release();
		explosion2.release();
		explosion3.release();
		burning.release();
		// The pool is released and the singleton cleared, so the next getSoundServer builds a new
		// one and reloads the sounds.
		sp.release();
		sp = null;
		instance = null;
	}

	// sound pool
	private SoundPool sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

	// sounds
	SoundRepeating engine;
	SoundRepeating guns;
	SoundRepeating target_impact;
	SoundTimed impact;
	Sound explosion1;
	Sound explosion2;
	Sound explosion3;
	Sound whistle;
	Sound burning;
	
	// constructor
	public SoundServer(Context context)
	{
		engine = new SoundRepeating(context, R.raw.prop);
		guns = new SoundRepeating(context, R.raw.guns);
		target_impact = new SoundRepeating(context, R.raw.impact);
		// 1000000000 ns: stop is ignored until one second after the last play.
		impact = new SoundTimed(context, R.raw.impact2, 1000000000);
		explosion1 = new Sound(context, R.raw.explosion1);
		explosion2 = new Sound(context, R.raw.explosion2);
		explosion3 = new Sound(context, R.raw.explosion3);
		whistle = new Sound(context, R.raw.whistle);
		burning = new Sound(context, R.raw.burning);
	}

	public void startEngine(float volume)
	{
		// A high priority keeps the engine loop from being dropped when the pool is full.
		engine.play(volume, 100000);
	}
	public void engine(float rate)
	{
		engine.setRate(rate);
	}
	public void stopEngine()
	{
		engine.stop();
	}
	public void startGuns()
	{
		guns.play(1.0f, 10000);
	}
	public void stopGuns()
	{
		guns.stop();
	}
	public void startImpact()
	{
		impact.play(1.0f, 1);
	}
	public void stopImpact()
	{
		impact.stop();
	}
	public void startTargetImpact(float distance)
	{
		// Volume falls linearly to 0 at distance 20; at distance 5 it is 0.75.
		float volume = (20-distance)/20;
		target_impact.play(volume, 1);
	}
	public void stopTargetImpact()
	{
		target_impact.stop();
	}
	public void makeExplosion(float distance)
	{
		// At distance 10 the volume is 0.8; beyond 50 nothing plays.
		float volume = (50-distance)/50;
		if (volume < 0) return;
		float rand = (float)Math.random();
		// One of three explosion clips is picked at random, with chances of 30%, 30% and 40%.
		if (rand < 0.3f)
			explosion1.play(volume);
		else if (rand < 0.6f)
			explosion2.play(volume);
		else
			explosion3.play(volume);
	}
	public void makeBurning(float distance)
	{
		float volume = (50-distance)/50;
		if (volume < 0) return;
		burning.play(volume);
	}
	public void makeWhistle()
	{
		whistle.play(1);
	}

	// Sound class
	private class Sound
	{
		private int sound_id = -1;

		public Sound(Context context, int resource)
		{
			// sp.load runs when the Sound is built, so every SoundServer constructor call loads
			// all the clips.
			sound_id = sp.load(context, resource, 1);
		}
		public void play(float volume)
		{
			if (PacificActivity.sound)
				sp.play(sound_id, volume, volume, 1, 0, 1);
		}
		public void release()
		{
			if (!PacificActivity.sound)
				return;
		}
	};
	
	// Repeating Sound class
	private class SoundRepeating
	{
		private int sound_id = -1;
		private int stream_id = -1;
		private boolean playing = false;

		public SoundRepeating(Context context, int resource)
		{
			sound_id = sp.load(context, resource, 1);
		}
		public void play(float volume, int priority)
		{
			if (PacificActivity.sound)
			{
				// The first play opens an endless loop (loop -1) and keeps its stream id. Later
				// calls only change the volume, or resume the stream if it was paused.
				if (stream_id == -1)
				{
					stream_id = sp.play(sound_id, volume, volume, priority, -1, 1);
				}
				else if (playing)
				{
					sp.setVolume(stream_id, volume, volume);
				}
				else
					sp.resume(stream_id);
				playing = true;
			}
		}
		public void stop()
		{
			if (PacificActivity.sound)
			{
				if (stream_id != -1)
					sp.pause(stream_id);
				playing = false;
			}
		}
		public void setRate(float rate)
		{
			if (PacificActivity.sound)
				sp.setRate(stream_id, rate);			
		}
	};

	// Timed Sound class
	private class SoundTimed
	{
		private int sound_id = -1;
		private int stream_id = -1;
		private boolean playing = false;
		private long last_played = -1;
		private long duration;

		public SoundTimed(Context context, int resource, long duration)
		{
			sound_id = sp.load(context, resource, 1);
			this.duration = duration;
		}
		public void play(float volume, int priority)
		{
			if (PacificActivity.sound)
			{
				if (stream_id == -1)
				{
					stream_id = sp.play(sound_id, volume, volume, priority, -1, 1);
				}
				else if (playing)
				{
					sp.setVolume(stream_id, volume, volume);
				}
				else
					sp.resume(stream_id);
				playing = true;
				// Each play restarts the minimum-duration window used by stop.
				last_played = System.nanoTime();
			}
		}
		public void stop()
		{
			if (PacificActivity.sound && playing)
			{
				// Stop requests made within duration of the last play are ignored, so the loop
				// runs at least that long.
				if (System.nanoTime() < last_played+duration)
					return;
				
				if (stream_id != -1)
					sp.pause(stream_id);
				playing = false;
			}
		}
	};

}
