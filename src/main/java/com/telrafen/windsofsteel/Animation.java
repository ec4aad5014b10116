/*
 * Loads a keyframed animation from a raw resource and plays it. Data slot 0 drives the optional
 * camera, slots 1 to count_obj place the renderables, and each trigger fires trigger_trigger once
 * its date has passed. load must run before setRenderable and start. start resets time and
 * triggers, play moves the camera, and draw moves and draws the objects, fires due triggers and
 * advances time, calling trigger_end once the last frame is passed.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL11;

public class Animation extends Programmable{
	private static final int TYPE_STATIC = 0;
	private static final int TYPE_LOCROT = 1;

	private int frame_nb, count_obj, count_trig;
	private AnimationData[] data;
	private Renderable[] renderable;
	private Trigger[] trigger;
	
	public boolean playing;
	
	private CameraAnimated camera;
	private float[] locrot;
	private float time;
	
	/**
	 * Every loaded position and trigger gets decx added to x and decy subtracted from z.
	 */
	private float decx, decy;
	
	/**
	 * Position of the trigger that fired most recently, written just before trigger_trigger runs
	 * so its handler can read it.
	 */
	protected float tx, ty, tz;
	
	public Animation(float x, float y){
		playing = false;
		camera = null;
		locrot = new float[]{0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
		time = 0.f;
		decx = x;
		decy = y;
	}
	
	public Animation(){
		this(0.f, 0.f);
	}

	public void load(Context c, int id){
		try{
			InputStream is = c.getResources().openRawResource(id);
			DataInputStream d = new DataInputStream(is);

			// Layout: three shorts (frames, objects, triggers), then count_obj+1 records each led
			// by a type short, then count_trig trigger records.
			frame_nb = d.readShort();
			count_obj = d.readShort();
			count_trig = d.readShort();
			// One extra slot because data[0] belongs to the camera, not to a renderable.
			data = new AnimationData[count_obj + 1];
			renderable = new Renderable[count_obj];
			trigger = new Trigger[count_trig];
			
			for(int i = 0; i < count_obj + 1; i++){
				// A type code other than 0 or 1 reads no values and leaves data[i] null.
				switch(d.readShort()){
					case TYPE_STATIC: {
						AnimationDataStatic ads = new AnimationDataStatic();
						float x = d.readFloat() + decx;
						float y = d.readFloat();
						float z = d.readFloat() - decy;
						float rx = d.readFloat();
						float ry = d.readFloat();
						float rz = d.readFloat();
						ads.set(x, y, z, rx, ry, rz);
						data[i] = ads;
						break;
					}
					case TYPE_LOCROT: {
						// Holds frame_nb keyframes of six floats each, read in frame order.
						AnimationDataLocRot adlr = new AnimationDataLocRot(frame_nb);
						for(int j = 0; j < frame_nb; j++){
							float x = d.readFloat() + decx;
							float y = d.readFloat();
							float z = d.readFloat() - decy;
							float rx = d.readFloat();
							float ry = d.readFloat();
							float rz = d.readFloat();
							adlr.set(j, x, y, z, rx, ry, rz);
							data[i] = adlr;
						}
						break;
					}
				}
			}
			
			
			for(int i = 0; i < count_trig; i++){
				// trigger type, not used
				d.readShort();
				float date = d.readFloat();
				float x = d.readFloat() + decx;
				float y = d.readFloat();
				float z = d.readFloat() - decy;
				
				trigger[i] = new Trigger();
				trigger[i].triggered = false;
				trigger[i].date = date;
				trigger[i].x = x;
				trigger[i].y = y;
				trigger[i].z = z;
			}
			
			d.close();
			is.close();
		}
		catch(IOException e){
			PacificActivity.showCorrupted();
		}
	}
	
	public void setRenderable(int num, Renderable r){
		renderable[num] = r;
	}
	
	public void setCamera(CameraAnimated camera){
		this.camera = camera;
	}
	
	public void start(){
		Utils.stopVibrate();
		playing = true;
		time = 0.f;
		for(int i = 0; i < trigger.length; i++){
			trigger[i].triggered = false;
		}
	}
	
	public void stop(){
		playing = false;
		trigger_reset();
	}

	/**
	 * Only the camera moves here; dtime is unused and time advances in draw.
	 */
	public void play(float dtime){
		if(camera != null){
			data[0].getLocRot(time, locrot);
			camera.setLocRot(locrot);
		}
	}
	
	public void draw(GL11 gl, float dtime){
		for(int i = 0; i < renderable.length; i++){
			Renderable r = renderable[i];
			// Renderable i reads data[i + 1] because slot 0 is the camera's.
			data[i + 1].getLocRot(time, locrot);

			r.setMovement(locrot, dtime);
			r.drawObject(gl, dtime, camera);
		}
		for(int i = 0; i < trigger.length; i++){
			Trigger t = trigger[i];
			
			// The strict comparison and the triggered flag make each trigger fire at most once
			// between starts.
			if(!t.triggered && time > t.date){
				tx = t.x;
				ty = t.y;
				tz = t.z;
				
				t.triggered = true;
				trigger_trigger();
			}
		}
		// Time counts in frames, one frame per 1.2 units of dtime; with frame_nb 60 the animation
		// ends once dtime has summed past 72.
		time += dtime / 1.2f;
		if(time > frame_nb){
			playing = false;
			trigger_end();
		}
	}
	
	private abstract class AnimationData{
		public abstract void getLocRot(float time, float[] locrot);
	}
	
	private class Trigger{
		boolean triggered;
		float date;
		float x, y, z;
	}
	
	private class AnimationDataLocRot extends AnimationData{
		public float[] x, y, z;
		public float[] rx, ry, rz;
		
		public AnimationDataLocRot(int size){
			x = new float[size];
			y = new float[size];
			z = new float[size];
			rx = new float[size];
			ry = new float[size];
			rz = new float[size];
		}
		
		public void set(int pos, float x, float y, float z, float rx, float ry, float rz){
			this.x[pos] = x;
			this.y[pos] = y;
			this.z[pos] = z;
			this.rx[pos] = rx;
			this.ry[pos] = ry;
			this.rz[pos] = rz;
		}
		
		public void getLocRot(float time, float[] locrot){
			// Blends the two keyframes around time, and needs at least two keyframes. For example,
			// time 2.25 gives t=2 and r=0.25, so x = 0.75*x[2] + 0.25*x[3].
			int t = (int)time;
			float r = time - t;
			if(t < 0){
				t = 0;
			}
			else if(t >= x.length - 1){
				t = x.length - 2;
			}
			locrot[0] = x[t] * (1.f - r) + x[t + 1] * r;
			locrot[1] = y[t] * (1.f - r) + y[t + 1] * r;
			locrot[2] = z[t] * (1.f - r) + z[t + 1] * r;
			
			locrot[3] = rx[t] * (1.f - r) + rx[t + 1] * r;
			locrot[4] = ry[t] * (1.f - r) + ry[t + 1] * r;
			locrot[5] = rz[t] * (1.f - r) + rz[t + 1] * r;
		}
	}
	
	private class AnimationDataStatic extends AnimationData{
		public float x, y, z;
		public float rx, ry, rz;
		
		public void set(float x, float y, float z, float rx, float ry, float rz){
			this.x = x;
			this.y = y;
			this.z = z;
			this.rx = rx;
			this.ry = ry;
			this.rz = rz;
		}

		/**
		 * Ignores time and returns the same pose for every frame.
		 */
		public void getLocRot(float time, float[] locrot){
			locrot[0] = x;
			locrot[1] = y;
			locrot[2] = z;
			
			locrot[3] = rx;
			locrot[4] = ry;
			locrot[5] = rz;
		}
	}
}
