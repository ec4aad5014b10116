/*
 * Callback that receives the Programmable sending a trigger notification.
 */
package com.telrafen.windsofsteel;

public interface OnTriggerListener {
	
	public void onTrigger(Programmable sender);
}
