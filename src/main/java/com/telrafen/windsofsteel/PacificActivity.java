package com.telrafen.windsofsteel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The launcher activity: keeps the settings and best scores, hosts the full-screen GL view (the
 * manifest's theme has no title bar) and hands the user's input to the current scene on the GL
 * thread.
 */
public class PacificActivity extends Activity {
	
	/**
	 * The last created activity; showCorrupted and startIntro reach their context through it.
	 */
	public static PacificActivity me = null;
	
	/** Missions 0..11, instant action 12..15; 0 means no score yet. */
	public static int[] best_score = new int[16];
	/** 0 rookie, 1 normal, 2 ace. */
	public static int level = 0;
	public static boolean sound = true;
	public static boolean vibration = true;
	public static boolean fire_button_right = true;
	
	public static int show_mission = 0;
	public static int show_instant = 0;
	public static int show_instant_aircraft = 0;
	
	static MediaPlayer intro = null;
	private static boolean corrupted = false;
	
	private GLSurfaceView view;
	private Renderer renderer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		// These statics outlive an activity, so each new instance clears the corrupted flag and
		// the menu pages instead of keeping the last instance's values.
		corrupted = false;
		show_mission = 0;
		show_instant = 0;
		show_instant_aircraft = 0;
		
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		// Keys are best_score0 to best_score15, the same keys onPause writes, so a change to the
		// names or the count must be made in both places.
		for (int i = 0; i < best_score.length; i++)
			best_score[i] = prefs.getInt("best_score" + i, 0);
		level = prefs.getInt("level", 0);
		sound = prefs.getBoolean("sound", true);
		vibration = prefs.getBoolean("vibration", true);
		fire_button_right = prefs.getBoolean("fire_button_right", true);
		
		Utils.init(this);
		SoundServer.init(this);
		
		view = new GLSurfaceView(this);
		renderer = new Renderer(this);
		view.setRenderer(renderer);
		setContentView(view);
	}
	
	/**
	 * Runs the input on the GL thread, and only once the current scene has loaded.
	 */
	private void send(final int action, final float x, final float y, final int keyCode) {
		view.queueEvent(new Runnable() {
			@Override
			public void run() {
				// Input that arrives before the first load, or while a new surface reloads the
				// scene, is dropped, not kept for later.
				if (!renderer.loaded) return;
				if (keyCode == KeyEvent.KEYCODE_MENU) renderer.scene.menu();
				else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) renderer.scene.fire(action == KeyEvent.ACTION_DOWN);
				else renderer.scene.onTouch(action, x, y);
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Moves are never forwarded; the scene gets only the other touch actions.
		if (event.getAction() != MotionEvent.ACTION_MOVE) send(event.getAction(), event.getX(), event.getY(), KeyEvent.KEYCODE_UNKNOWN);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// Key repeats are swallowed, so holding the key gives one press; both keys return true
			// even on a repeat.
			if (event.getRepeatCount() == 0) send(KeyEvent.ACTION_DOWN, 0, 0, keyCode);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only DPAD_CENTER sends its release; the menu key acts on its press alone.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			send(KeyEvent.ACTION_UP, 0, 0, keyCode);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
		Orientation.onResume(this, getWindowManager().getDefaultDisplay().getRotation());
		// The static synchronized methods create and release intro under this same class lock, so
		// it is read under that lock here.
		synchronized (PacificActivity.class) {
			if (intro != null) intro.start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Orientation.onPause(this);
		Utils.stopVibrate();
		SoundServer sounds = SoundServer.getSoundServer();
		sounds.stopEngine();
		sounds.stopGuns();
		sounds.stopImpact();
		sounds.stopTargetImpact();
		synchronized (PacificActivity.class) {
			if (intro != null) intro.pause();
		}
		// The GL view pauses after the sounds stop; the settings are saved last, and commit writes
		// them before onPause returns.
		view.onPause();
		
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		for (int i = 0; i < best_score.length; i++)
			editor.putInt("best_score" + i, best_score[i]);
		editor.putInt("level", level);
		editor.putBoolean("sound", sound);
		editor.putBoolean("vibration", vibration);
		editor.putBoolean("fire_button_right", fire_button_right);
		editor.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundServer.getSoundServer().release();
		stopIntro();
	}
	
	/**
	 * Called on the GL thread when a raw resource can't be read: shows CorruptedActivity once and
	 * ends the game.
	 */
	public static void showCorrupted() {
		// Later calls return at once, so many failing reads start CorruptedActivity only once.
		if (corrupted) return;
		corrupted = true;
		final PacificActivity activity = me;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(new Intent(activity, CorruptedActivity.class));
				activity.finish();
			}
		});
	}
	
	/**
	 * Plays the intro music in a loop while sound is on; a second call leaves it playing.
	 */
	public static synchronized void startIntro() {
		if (!sound || me == null) return;
		if (intro == null) {
			intro = MediaPlayer.create(me, R.raw.intro);
			// With no player made, the intro stays off and the next call tries to create it again.
			if (intro == null) return;
			intro.setLooping(true);
		}
		if (!intro.isPlaying()) intro.start();
	}
	
	public static synchronized void stopIntro() {
		if (intro != null) {
			intro.stop();
			intro.release();
			intro = null;
		}
	}
}
