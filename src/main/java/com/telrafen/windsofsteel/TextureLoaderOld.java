/*
 * Creates one GL texture from a drawable resource and returns its name. The texture is generated
 * and bound, its sampling is set, then the decoded bitmap is uploaded as level 0.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Fallback loader for systems where TextureLoaderNew can't be built: the bitmap is decoded with
 * the default options, without the density settings.
 */
public class TextureLoaderOld implements TextureLoader
{
	public int loadTexture(Context context, GL10 gl, int picture)
	{
		int textId[] = new int[1];
		gl.glGenTextures(1, textId, 0);
		int texture = textId[0];
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		// Linear minification uses no mipmaps, which matters because only level 0 is ever
		// uploaded. Clamping keeps edge texels from blending with the opposite side.
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
		gl.glTexEnvf(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), picture);
		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bmp, 0);
		// texImage2D has already copied the pixels into GL, so the bitmap's memory can be freed at
		// once.
		bmp.recycle();
		
		return texture;
	}
}
