package com.telrafen.windsofsteel;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Starts the game on the device stand-in and replays the inputs of the system property "inputs",
 * separated by commas: tap X Y, menu, fire (press and release the fire key), tilt PITCH HEAD,
 * wait N (frames). It prints each scene as it loads and, at the end, the score, best scores and
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRunner {
	
	private Scene shown = null;
	
	private void frames(Device device, int n) {
		for (int i = 0; i < n; i++) {
			device.frames(1);
			if (device.scene() != shown) {
				shown = device.scene();
				System.out.println("scene: " + shown.getClass().getSimpleName());
			}
		}
	}
	
	@Test
	public void run() {
		Device device = new Device();
		frames(device, 1);
		for (String input : System.getProperty("inputs", "").split(",")) {
			String[] word = input.trim().split("\\s+");
			switch (word[0]) {
			case "tap": device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
			case "menu": device.menu(); break;
			case "fire":
				device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
				frames(device, 1);
				device.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
				break;
			case "tilt": device.tilt(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
			case "wait": frames(device, Integer.parseInt(word[1])); break;
			case "": break;
			default: throw new IllegalArgumentException("unknown input: " + input);
			}
			frames(device, 1);
		}
		System.out.println("score: " + Game.getScore());
		System.out.println("best scores: " + Arrays.toString(PacificActivity.best_score));
		System.out.println("level: " + PacificActivity.level + ", sound: " + PacificActivity.sound
				+ ", vibration: " + PacificActivity.vibration + ", fire right: " + PacificActivity.fire_button_right);
	}
}
