/*
 * Activity that only shows the corrupted layout.
 */
package com.telrafen.windsofsteel;

import android.app.Activity;
import android.os.Bundle;

public class CorruptedActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.corrupted);
	}
}
