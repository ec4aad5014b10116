/*
 * Callback that receives the Programmable sending an end notification.
 */
package com.telrafen.windsofsteel;

public interface OnEndListener {
	
	public void onEnd(Programmable sender);
}
