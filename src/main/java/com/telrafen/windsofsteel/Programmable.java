package com.telrafen.windsofsteel;

/**
 * Base for everything a scene scripts through listeners: one listener of each kind, each
 * replacing the last; a trigger calls the current listener at once, and none when it is null.
 */
public class Programmable {
	
	private OnTriggerListener on_trigger = null;
	private OnEndListener on_end = null;
	private OnDestroyListener on_destroy = null;
	
	public void setOnTriggerListener(OnTriggerListener listener) {
		on_trigger = listener;
	}
	
	public void setOnEndListener(OnEndListener listener) {
		on_end = listener;
	}
	
	public void setOnDestroyListener(OnDestroyListener listener) {
		on_destroy = listener;
	}
	
	public void trigger_trigger() {
		// A listener may set a new listener or call trigger_reset during its call; the change
		// applies from the next trigger.
		if (on_trigger != null) on_trigger.onTrigger(this);
	}
	
	public void trigger_end() {
		if (on_end != null) on_end.onEnd(this);
	}
	
	public void trigger_destroy() {
		if (on_destroy != null) on_destroy.onDestroy(this);
	}
	
	/**
	 * Detaches all three listeners.
	 */
	public void trigger_reset() {
		on_trigger = null;
		on_end = null;
		on_destroy = null;
	}
}
