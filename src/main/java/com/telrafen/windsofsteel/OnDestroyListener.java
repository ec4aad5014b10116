/*
 * Callback that receives the Programmable sending a destroy notification.
 */
package com.telrafen.windsofsteel;

public interface OnDestroyListener {
	
	public void onDestroy(Programmable sender);	
}
