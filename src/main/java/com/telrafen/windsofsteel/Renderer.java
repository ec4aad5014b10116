package com.telrafen.windsofsteel;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Drives the current scene on the GL thread: loads it once the surface size is known, renders
 * one frame per onDrawFrame and switches scenes on request.
 */
public class Renderer implements GLSurfaceView.Renderer {
	
	private static Renderer instance = null;
	
	public static Renderer getRenderer() {
		return instance;
	}
	
	private Context context;
	private GL11 gl;
	private int width, height;
	
	Scene scene = new SceneMenu();
	/** Set once the current scene has been loaded on the current surface. */
	boolean loaded = false;
	/** Time of the last frame, or -1 when the next frame is the first after a load. */
	private long last_time = -1;
	
	public Renderer(Context context) {
		this.context = context;
		instance = this;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new surface has lost the textures and buffers, so the scene is loaded again.
		loaded = false;
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.gl = (GL11) gl;
		this.width = width;
		this.height = height;
		// A size change on the same surface keeps the loaded scene; only a new surface loads it
		// again.
		if (!loaded) {
			scene.load(context, this.gl, width, height);
			loaded = true;
			last_time = -1;
		}
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// Until the first load, frames draw nothing.
		if (!loaded) return;
		long time = System.nanoTime();
		// delta is the frame time in units of 1/30 s, negative on the first frame after a load.
		float delta = last_time < 0 ? -1.0f : (time - last_time) * 30.0f / 1000000000.0f;
		last_time = time;
		scene.render(this.gl, delta, time);
	}
	
	public void loadScene(Scene next) {
		// Uses the GL and size from the last onSurfaceChanged; the old scene unloads before the
		// next loads, and the -1 keeps the load time out of the next delta.
		scene.unload(gl);
		scene = next;
		scene.load(context, gl, width, height);
		last_time = -1;
	}
}
