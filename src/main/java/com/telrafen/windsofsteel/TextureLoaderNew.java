/*
 * Generates a texture name and sets linear filtering and edge clamping on it. It then decodes the
 * resource bitmap at its stored pixel size, uploads it as mipmap level 0 and returns the name.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class TextureLoaderNew implements TextureLoader
{
	public int loadTexture(Context context, GL10 gl, int picture)
	{
		int textId[] = new int[1];
        gl.glGenTextures(1, textId, 0);
                
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Turning off density scaling keeps the decoded bitmap at its file's pixel size instead of
        // resizing it for the screen density.
        opt.inScaled = false;
        opt.inDensity = 0;
        opt.inScreenDensity = 0;
        opt.inTargetDensity = 0;
        
		int texture = textId[0];

    	 // The parameters below apply to whichever texture is bound, so binding must come first.
    	 gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    	 gl.glTexParameterf(GL11.GL_TEXTURE_2D,  GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
         gl.glTexParameterf(GL11.GL_TEXTURE_2D,  GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
         gl.glTexParameterf(GL11.GL_TEXTURE_2D,  GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
         gl.glTexParameterf(GL11.GL_TEXTURE_2D,  GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
         gl.glTexEnvf(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
         
         Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), picture, opt);
         Log.d("WindsOfSteel", "Bitmap:"+ bmp.getWidth() + " " + bmp.getHeight() + " " + bmp.getDensity());
         GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bmp, 0);
         // texImage2D has already copied the pixels into GL, so the Java bitmap can be freed.
         bmp.recycle();
         
         return texture;
	}
}
