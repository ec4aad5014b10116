/*
 * Draws the heads-up display in screen space and turns touches on two corner zones into player
 * actions. load fetches every HUD mesh and one texture from the Scene; each mesh is an offset and
 * element count drawn with glDrawElements. Each frame, draw renders the score, an optional timer
 * or transport counters, the weapon crosshair, a marker or edge arrow for the target, touch
 * buttons, a progress bar and a life bar, scaling every position from a 480 by 320 layout by fw
 * and fh. The gun flag and alt_mode pick the weapon graphics, and draw needs load and setPlayer to
 * have run first.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.opengl.GLU;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Hud extends Programmable {
	
	private Player player;
	
	/**
	 * draw renders nothing while this is false; on() and both setMode methods set it.
	 */
	protected boolean is_on = false;
	
	protected Object hud_bt_fire;
	protected Object hud_bt_bomb, hud_bt_left, hud_bt_up;
	private Object hud_aircraft_foe, hud_guns, hud_dir, hud_reticle, hud_bomb, hud_photo, hud_life;
	private Object hud_icon_airfield, hud_icon_bunker, hud_icon_ship, hud_progress;
	protected Object hud_icon_aircraft, hud_icon_tank;
	private Object hud_bt_guns, hud_bt_photo, hud_bt_right;
	protected Object hud_star;
	
	private Targetable target;
	
	/**
	 * When true the primary guns are selected; when false the weapon in alt_mode is active, and
	 * click flips it.
	 */
	private boolean gun = true;
	protected static final int MODE_GUNS =1;
	protected static final int MODE_BOMB =2;
	protected static final int MODE_PHOTO =4;
	protected static final int MODE_ROCKET =5;
	protected int alt_mode = MODE_BOMB;
	
	/**
	 * Holds one PROGRESS_ constant. OFF hides the bar, and TIMER and TRANSPORT show counters
	 * instead of a bar.
	 */
	private int progress_bar = 0;
	/**
	 * In the bar modes this is the bar's width factor, but in timer mode computeTimer uses it as
	 * the countdown to the next tick.
	 */
	private float progress = 1;
	private float progress_changed_t = 0;
	protected static final int PROGRESS_OFF = 0;
	protected static final int PROGRESS_AIRCRAFT= 1;
	protected static final int PROGRESS_TANK = 2;
	protected static final int PROGRESS_SHIP = 3;
	protected static final int PROGRESS_BUNKER = 4;
	protected static final int PROGRESS_AIRFIELD = 5;
	protected static final int PROGRESS_TIMER = 6;
	protected static final int PROGRESS_TRANSPORT = 7;
	
	/**
	 * Counters are int arrays passed straight to text.draw. counter_sec holds the tens and units
	 * digits of the seconds, since computeTimer wraps them at 5 and 9.
	 */
	private int[] counter_hour = new int[] {1};
	private int[] counter_min = new int[] {1};
	private int[] counter_sec = new int[2];
	
	private float[] reticle = new float[] {0, 0, 0};
	
	private int width = 480;
	private int height = 320;
	private float fw;
	private float fh;
		
	/**
	 * True when the guns are selected or the alternate weapon is itself guns, matching the
	 * crosshair and button that draw shows.
	 */
	public boolean isGunMode()
	{
		return (gun) || alt_mode == MODE_GUNS;
	}
	
	public void setPlayer(Player p){ player = p; }
	
	public Hud (int w, int h)
	{
		super();
		width = w;
		height = h;
		// The scale factors come from the 480 by 320 layout, so an 800 by 480 screen gives fw of
		// about 1.67 and fh of 1.5.
		fw = (float) width / 480;
		fh = (float) height / 320;		
	}
	
	protected int hud_texture;
	
	public void load(Context context, Scene scene, GL11 gl)
	{							
		hud_guns = scene.loadObject(context, R.raw.hud_guns_obj);
		hud_dir = scene.loadObject(context, R.raw.hud_dir_obj);								
		hud_aircraft_foe = scene.loadObject(context, R.raw.hud_aircraft_foe_obj);
		hud_bomb = scene.loadObject(context, R.raw.hud_bomb_obj);		
		hud_photo = scene.loadObject(context, R.raw.hud_photo_obj);
		hud_reticle = scene.loadObject(context, R.raw.hud_reticle_obj);
						
		hud_bt_guns = scene.loadObject(context, R.raw.hud_bt_guns_obj);
		hud_bt_bomb = scene.loadObject(context, R.raw.hud_bt_bomb_obj);
		hud_bt_photo = scene.loadObject(context, R.raw.hud_bt_photo_obj);
		hud_bt_right = scene.loadObject(context, R.raw.hud_bt_right_obj);
		hud_bt_left = scene.loadObject(context, R.raw.hud_bt_left_obj);
		hud_bt_up = scene.loadObject(context, R.raw.hud_bt_up_obj);
		hud_bt_fire = scene.loadObject(context, R.raw.hud_bt_fire_obj);
		
		hud_icon_aircraft = scene.loadObject(context, R.raw.hud_icon_aircraft_obj);
		hud_icon_tank = scene.loadObject(context, R.raw.hud_icon_tank_obj);
		hud_icon_ship = scene.loadObject(context, R.raw.hud_icon_ship_obj);
		hud_icon_bunker = scene.loadObject(context, R.raw.hud_icon_bunker_obj);
		hud_icon_airfield = scene.loadObject(context, R.raw.hud_icon_airfield_obj);
		hud_progress = scene.loadObject(context, R.raw.hud_progress_obj);
		
		hud_star = scene.loadObject(context, R.raw.hud_star_obj);
		hud_life = scene.loadObject(context, R.raw.hud_life_obj);
		
		hud_texture = scene.loadTexture(context, gl, R.drawable.hud);		
	}
	
	public void computeReticle(float water_elevation, Player player)
	{
		// In bomb mode or gun mode, this follows the aircraft heading, with its vertical component
		// lowered by 0.02, down to ground or water level. It stores the point in reticle for
		// drawBombReticle.
		if (alt_mode == MODE_BOMB || gun == true)
		{
			Utils.rayGroundIntersection(water_elevation, player.x, player.y, player.z,
					player.aircraft_direction[0], player.aircraft_direction[1] - 0.02f, player.aircraft_direction[2],
					reticle);
		}
	}
	  
	public void drawBombReticle(GL11 gl)
	{														
		if (alt_mode == MODE_BOMB && gun == false)
		{														
			gl.glBindTexture(GL10.GL_TEXTURE_2D, hud_texture);	
			
			// Depth testing is turned off so terrain never hides the reticle; depth and blend are
			// reset afterwards for the rest of the scene.
			gl.glDisable(GL10.GL_DEPTH_TEST);				
			gl.glEnable(GL10.GL_BLEND);
						
			gl.glPushMatrix();
			gl.glTranslatef(reticle[0], reticle[1], reticle[2]);
			
			gl.glDrawElements(GL11.GL_TRIANGLES, hud_reticle.size, GL11.GL_UNSIGNED_SHORT, hud_reticle.offset);
			
			gl.glPopMatrix();
			
			gl.glEnable(GL10.GL_DEPTH_TEST);						
			gl.glDisable(GL11.GL_BLEND);
		}
	}
	
	public void target(Targetable t)
	{
		target = t;		
	}
	
	public void on()
	{
		is_on = true;		
	}
	
	public void off()
	{
		is_on = false;
	}
	
	public void initMode(int mode)
	{	
		alt_mode = mode;
	}
	
	public void setModeGun()
	{
		gun = true;
		on();		
	}
	
	public void setModeAlt()
	{
		gun = false;
		on();		
	}
		
	/**
	 * A press in the scaled 96-unit square at x near 0 and y near height calls the player method
	 * that matches the roll or pitch already in progress. A press in the matching square at x near
	 * width swaps between guns and the alternate weapon. On a 960 by 640 screen, the first zone is
	 * x < 192 and y > 448.
	 */
	public void click(float xx, float yy)
	{
		if (player != null)
		{
			if (xx < fw*96 && yy > height - fh*96)
			{
				if (player.is_rolling_right) {
					player.rollRight();
				}
				else if (player.is_rolling_left) {
					player.rollLeft();
				}
				else if (player.is_pitching_up) {
					player.loopUp();
				}
			}
			else if (xx > width - fw*96 && yy > height - fh*96)
			{
				gun = !gun; 
			}
		}
	}
	
	public void setProgressBar(int mode)
	{
		progress_bar = mode;
	}
	
	public void progress(float p)
	{
		progress = p;
		// This restarts the elapsed count that draw advances in progress_changed_t.
		progress_changed_t = 0;
	}
	
	public void setCounter(int hour, int min, int sec1, int sec2)
	{		
		counter_hour[0] = hour;
		counter_min[0] = min;
		counter_sec[0] = sec1;
		counter_sec[1] = sec2;
	}
		
	/**
	 * Each time progress drops below 0, it is reloaded with 35 and one second comes off the
	 * display. For example, 1:00 becomes 0:59: units 0 wraps to 9, tens 0 wraps to 5, and minutes
	 * drop to 0. When minutes would go below 0, the display stays 0:00 and trigger_trigger fires,
	 * which repeats on every later tick while the timer is drawn.
	 */
	public void computeTimer(float dtime)
	{
		progress-=dtime;
		
		if (progress < 0)
		{
			progress = 35;
			
			counter_sec[1]--;
			if (counter_sec[1] < 0)
			{
				counter_sec[1] = 9;
				counter_sec[0]--;
				if (counter_sec[0] < 0)
				{
					counter_sec[0] = 5;
					counter_min[0]--;
					if (counter_min[0] < 0)
					{
						counter_min[0] = 0;
						counter_sec[0] = 0;
						counter_sec[1] = 0;
						
						trigger_trigger();						
					}
				}
			}
		}				
	}
	
	// opengl projection
	protected float[] proj = new float[16];
	/**
	 * gluProject reads proj as the projection matrix and view as the viewport, so they must hold
	 * current values before draw.
	 */
	protected int[] view = new int[4];
	protected float[] win = new float[3];
		
	public void draw(GL11 gl, Camera camera, Scene scene, float dtime, Text text)
	{		
		if (is_on)
		{
			gl.glPushMatrix();
			
			// global hud information
			text.draw(gl, Game.mission_display_score,
					(int)(35*fw), (int)(5*fh), fw);
			
			if (progress_bar == PROGRESS_TIMER) {
				text.draw(gl, counter_min, width + (int)(-61*fw), (int)(5*fh), fw);
				text.draw(gl, ":", width + (int)(-47*fw), (int)(5*fh), fw);
				text.draw(gl, counter_sec, width + (int)(-33*fw), (int)(5*fh), fw);
			
				// The countdown advances only here, so it runs only while the HUD is on and the
				// timer is selected.
				computeTimer(dtime);
			}
			else if (progress_bar == PROGRESS_TRANSPORT)
			{
				text.draw(gl, counter_min, width + (int)(-38*fw), (int)(7*fh), fw);
				text.draw(gl, counter_hour, width + (int)(-138*fw), (int)(7*fh), fw);
				
				gl.glBindTexture(GL10.GL_TEXTURE_2D, hud_texture);
				
				gl.glLoadIdentity();
				gl.glTranslatef(width - 68*fw, 25*fh, 0);
				gl.glScalef(fw, fh, 1);			
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_icon_aircraft.size, GL11.GL_UNSIGNED_SHORT, hud_icon_aircraft.offset);
				gl.glLoadIdentity();
				gl.glTranslatef(width - 168*fw, 25*fh, 0);
				gl.glScalef(fw, fh, 1);
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_icon_tank.size, GL11.GL_UNSIGNED_SHORT, hud_icon_tank.offset);
			}
			
			gl.glLoadIdentity();
			gl.glTranslatef(5*fw, 7*fh, 0);
			gl.glScalef(fw, fh, 1);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, hud_texture);
			gl.glDrawElements(GL11.GL_TRIANGLES, hud_star.size, GL11.GL_UNSIGNED_SHORT, hud_star.offset);
			
			gl.glPopMatrix();
			
			// --------------------------
			// main screen interface
			gl.glPushMatrix();
			
			// center screen interface
			gl.glLoadIdentity();
			// The crosshair is drawn at the screen center and follows the same weapon choice as
			// isGunMode.
			gl.glTranslatef(width/2 + 1, height/2 + 1, 0);
			gl.glScalef(fw, fh, 1);
			
			if (gun || alt_mode == MODE_GUNS) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_guns.size, GL11.GL_UNSIGNED_SHORT, hud_guns.offset);
			}
			else if (alt_mode == MODE_BOMB || alt_mode == MODE_ROCKET) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_bomb.size, GL11.GL_UNSIGNED_SHORT, hud_bomb.offset);
			}
			else if (alt_mode == MODE_PHOTO) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_photo.size, GL11.GL_UNSIGNED_SHORT, hud_photo.offset);
			}
			
			if (target != null && camera != null)
			{
				// The target is projected to window coordinates, using camera.transformation as
				// the modelview matrix.
				GLU.gluProject(target.targetX(), target.targetY(), target.targetZ(), 
						camera.transformation, 0, proj, 0, view, 0, win, 0);
				
				gl.glLoadIdentity();
				
				float xx = win[0];
				// Window y is flipped to match the HUD's coordinate layout.
				float yy = height - win[1];
				float zz = win[2];
				
				// An off-screen target gets an arrow 25 scaled units from the center, pointing
				// toward it. zz above 1 is treated as behind the camera, so the arrow moves to the
				// opposite side and turns 180 degrees. For example, a target off to the right with
				// dy = 0 gives a = 0 and an arrow at cx + 25*fw.
				if (xx < 0 || xx > width || yy < 0 || yy > height || zz > 1)
				{
					float cx = (float)(width/2);
					float cy = (float)(height/2);
					
					float dx = xx - cx;
					float dy = yy - cy;
					
					float length = Matrix.length(dx, dy, 0);
					
					float distance = 25;
					// atan2 gives radians, which are converted to degrees for glRotatef.
					float a = 180 * (float) Math.atan2(dy, dx) / 3.1415927f;
					if (zz > 1)
					{
						distance = -25;
						a += 180;
					}
					
					xx = cx + fw * dx * distance / length;
					yy = cy + fh * dy * distance / length;
															
					gl.glTranslatef(xx, yy, 0);
					gl.glRotatef(a, 0, 0, 1);
					gl.glScalef(fw, fh, 1);
								
					gl.glDrawElements(GL11.GL_TRIANGLES, hud_dir.size, GL11.GL_UNSIGNED_SHORT, hud_dir.offset);
				}
				else
				{					
					gl.glTranslatef(xx, yy, 0);
					gl.glScalef(fw, fh, 1);
								
					gl.glDrawElements(GL11.GL_TRIANGLES, hud_aircraft_foe.size, GL11.GL_UNSIGNED_SHORT, hud_aircraft_foe.offset);
				}
			}
			
			// Additive blending is used for the buttons and bars, and it is switched back to
			// standard alpha blending before the final pop.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);			
			
			// touch interface icons
			gl.glLoadIdentity();
			gl.glTranslatef(32*fw, height - 32*fh, 0);
			gl.glScalef(fw, fh, 1);
						
			// The left button shows whichever maneuver is in progress, which is the one click acts
			// on.
			if (player.is_rolling_right) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_bt_right.size, GL11.GL_UNSIGNED_SHORT, hud_bt_right.offset);
			}
			else if (player.is_rolling_left) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_bt_left.size, GL11.GL_UNSIGNED_SHORT, hud_bt_left.offset);
			}
			else if (player.is_pitching_up) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_bt_up.size, GL11.GL_UNSIGNED_SHORT, hud_bt_up.offset);
			}
			
			gl.glLoadIdentity();
			// The fire button side follows PacificActivity.fire_button_right, and the life bar
			// below goes on the opposite side.
			if (PacificActivity.fire_button_right)
				gl.glTranslatef(width - 40*fw, height/2, 0);
			else
				gl.glTranslatef(40*fw, height/2, 0);
			gl.glScalef(fw, fh, 1);
			gl.glDrawElements(GL11.GL_TRIANGLES, hud_bt_fire.size, GL11.GL_UNSIGNED_SHORT, hud_bt_fire.offset);
			
			gl.glLoadIdentity();
			gl.glTranslatef(width - 32*fw, height - 32*fh, 0);
			gl.glScalef(fw, fh, 1);
						
			if (gun || alt_mode == MODE_GUNS) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_bt_guns.size, GL11.GL_UNSIGNED_SHORT, hud_bt_guns.offset);
			}						
			else if (alt_mode == MODE_BOMB || alt_mode == MODE_ROCKET) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_bt_bomb.size, GL11.GL_UNSIGNED_SHORT, hud_bt_bomb.offset);
			}
			else if (alt_mode == MODE_PHOTO) {
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_bt_photo.size, GL11.GL_UNSIGNED_SHORT, hud_bt_photo.offset);
			}
			
			// right progress bar
			if (progress_bar != PROGRESS_OFF && progress_bar != PROGRESS_TIMER && progress_bar != PROGRESS_TRANSPORT)
			{
				gl.glLoadIdentity();
				gl.glTranslatef(width - 33*fw, 25*fh, 0);
				gl.glScalef(fw, fh, 1);
				// progress_changed_t counts dtime since the last progress() call, and stops
				// growing once it reaches 100.
				if (progress_changed_t < 100)
					progress_changed_t += dtime;
				
				switch (progress_bar) {
				case PROGRESS_AIRCRAFT:
					gl.glDrawElements(GL11.GL_TRIANGLES, hud_icon_aircraft.size, GL11.GL_UNSIGNED_SHORT, hud_icon_aircraft.offset);
					break;
				case PROGRESS_TANK:
					gl.glDrawElements(GL11.GL_TRIANGLES, hud_icon_tank.size, GL11.GL_UNSIGNED_SHORT, hud_icon_tank.offset);
					break;
				case PROGRESS_SHIP:
					gl.glDrawElements(GL11.GL_TRIANGLES, hud_icon_ship.size, GL11.GL_UNSIGNED_SHORT, hud_icon_ship.offset);
					break;
				case PROGRESS_BUNKER:
					gl.glDrawElements(GL11.GL_TRIANGLES, hud_icon_bunker.size, GL11.GL_UNSIGNED_SHORT, hud_icon_bunker.offset);
					break;
				case PROGRESS_AIRFIELD:
					gl.glDrawElements(GL11.GL_TRIANGLES, hud_icon_airfield.size, GL11.GL_UNSIGNED_SHORT, hud_icon_airfield.offset);
					break;
				}				
				
				gl.glLoadIdentity();
				gl.glTranslatef(width - 62*fw, 25*fh, 0);
				
				// Scaling by progress before fw sets the fill: progress 0.5 draws the bar at half
				// width, measured from the mesh origin.
				gl.glScalef(progress, 1, 1);
				gl.glScalef(fw, fh, 1);
				gl.glDrawElements(GL11.GL_TRIANGLES, hud_progress.size, GL11.GL_UNSIGNED_SHORT, hud_progress.offset);
				
				gl.glColor4f(1, 1, 1, 1);
			}
			
			gl.glLoadIdentity();
			if (PacificActivity.fire_button_right)
				gl.glTranslatef(15*fw, height/2 - 16*fh, 0);
			else
				gl.glTranslatef(width - 15*fw, height/2 - 8*fh, 0);
			// Life scales the bar height, so life 50 draws it at half height.
			gl.glScalef(1, player.life / 100f, 1);
			gl.glScalef(fw, fh, 1);
			gl.glDrawElements(GL11.GL_TRIANGLES, hud_life.size, GL11.GL_UNSIGNED_SHORT, hud_life.offset);
			
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			gl.glPopMatrix();
		}
	}	
}
