/*
 * Turns a drawable resource id into a GL texture name.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public interface TextureLoader
{
	public int loadTexture(Context context, GL10 gl, int resource_id);
}
