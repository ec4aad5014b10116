/*
 * Runs the game's front-end scene: a main menu, an options menu, mission briefing screens,
 * instant-action screens and a loading screen that hands off to the next game scene. load() builds
 * the GL state, meshes, textures and buttons. render() picks one screen each frame from
 * PacificActivity.show_mission, PacificActivity.show_instant and to_load, and onTouch() routes
 * taps with the same priority. Menu changes are two-step: a tap slides the buttons out and clears
 * their triggers, and the chosen action runs from buttonBottom's end listener. Choosing play only
 * records the scene; render() shows the loading screen for one frame and starts the load on the
 * next.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.microedition.khronos.opengles.GL11;

/**
 * Uses loadObject, loadTexture, createBuffers, deleteBuffers, init and release from Scene; the
 * meshes and GL buffers those set up are what every draw call here indexes into.
 */
public class SceneMenu extends Scene
{
	/**
	 * Texture names from loadTexture: main_menu is drawn behind the main menu, controls is bound
	 * for the buttons and picture frame, and hud for the loading stars and the aircraft icon.
	 */
	private int main_menu, controls, hud;
	/**
	 * Textures laid on the preview meshes; which one is bound depends on the selected mission,
	 * instant mode or aircraft.
	 */
	private int render1, render2, render3, render4;
	private int render5, render6, render7;
	/**
	 * Meshes from loadObject; each draw passes size as the index count and offset as the index
	 * offset to glDrawElements.
	 */
	private Object background, button, button3, button4, button5, button6;
	private Object pic1, pic2, pic3, pic4, picb;
	private Object hud_star, hud_aircraft;
	
	/**
	 * Buttons for the briefing and instant-action screens; caircraft is only touched or drawn over
	 * in instant-action mode.
	 */
	private Button caircraft, cprev, cplay, cnext, cexit;
	
	private Text text = new Text();
	
	/**
	 * The same four buttons serve the main menu and the options menu; only their text and trigger
	 * listeners are swapped.
	 */
	private Button buttonTop, buttonSecond, buttonThird, buttonBottom;
	
	private int width, height;
	/**
	 * Scale factors from the 480x320 layout to the real surface, e.g. 800x480 gives fw 1.667 and
	 * fh 1.5.
	 */
	private float fw, fh;
	
	/**
	 * Scene chosen by play; while non-null, render draws only the loading screen and onTouch
	 * ignores input.
	 */
	private Scene to_load = null;
	/**
	 * False on the first loading frame and true afterwards, so the scene load starts one frame
	 * after the message is first drawn.
	 */
	private boolean show_loading = false;
	/**
	 * Starts true so touches that arrive before load() has built the buttons are ignored.
	 */
	private boolean loading = true;
	
	@Override
	public void onTouch(int state, float x, float y)
	{
		// Touches are dropped while this scene is still being built, because the buttons may not
		// exist yet.
		if (loading == true)
			return;
		
		// are we loading a scene ?
		if (to_load != null)
			return;
		
		// are we showing missions stats ?
		if (PacificActivity.show_mission != 0 || PacificActivity.show_instant != 0)
		{
			// Stats-screen buttons are checked first; the first one that handles the touch ends
			// the search.
			if (cprev.onTouch(state, x, y) == true)
				return;
			if (cplay.onTouch(state, x, y) == true)
				return;
			if (cnext.onTouch(state, x, y) == true)
				return;
			if (cexit.onTouch(state, x, y) == true)
				return;
			
			// instant action
			if (PacificActivity.show_instant != 0)
			{
				// aircraft change
				if (caircraft.onTouch(state, x, y) == true)
					return;
			}
			// Returning here keeps the hidden main-menu buttons from reacting while a briefing or
			// instant-action screen is shown.
			return;
		}
		
		// main menu buttons
		if (buttonTop.onTouch(state, x, y) == true)
			return;
		// Main-menu buttons are tried in order from top to bottom, stopping at the first that
		// handles the touch.
		if (buttonSecond.onTouch(state, x, y) == true)
			return;
		if (buttonThird.onTouch(state, x, y) == true)
			return;
		if (buttonBottom.onTouch(state, x, y) == true)
			return;
	}

	@Override
	public void fire(boolean state)
	{
		// not used
	}
	
	/**
	 * Sets the labels, slides the buttons in and installs one trigger per button. Each trigger
	 * only starts the slide-out; the real action is attached to buttonBottom's end listener, so it
	 * runs after that button's slide-out animation ends and not at the moment of the tap.
	 */
	public void loadMenuMain()
	{
		buttonTop.setText("CAMPAIGN");
		buttonSecond.setText("INSTANT ACTION");
		buttonThird.setText("OPTIONS");
		buttonBottom.setText("MORE APPS");
		
		slideInButtons();
		
		// on trigger
		buttonTop.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				// slideOutButtons also clears every trigger listener, so repeated taps during the
				// animation start nothing more.
				slideOutButtons();
				
				// Replaces any earlier end listener on buttonBottom, so only the action chosen
				// last runs when the slide-out ends.
				buttonBottom.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable button)
					{
						// what mission is unlock first ?
						PacificActivity.show_mission = 12;
						
						// Opens the briefing on the first mission whose best score is still 0; if
						// all twelve have a score it stays at 12. Example: best_score[0]=500 and
						// best_score[1]=0 give show_mission 2.
						if (PacificActivity.best_score[0] == 0) { PacificActivity.show_mission = 1; }
						else if (PacificActivity.best_score[1] == 0) { PacificActivity.show_mission = 2; }
						else if (PacificActivity.best_score[2] == 0) { PacificActivity.show_mission = 3; }
						else if (PacificActivity.best_score[3] == 0) { PacificActivity.show_mission = 4; }
						else if (PacificActivity.best_score[4] == 0) { PacificActivity.show_mission = 5; }
						else if (PacificActivity.best_score[5] == 0) { PacificActivity.show_mission = 6; }
						else if (PacificActivity.best_score[6] == 0) { PacificActivity.show_mission = 7; }
						else if (PacificActivity.best_score[7] == 0) { PacificActivity.show_mission = 8; }
						else if (PacificActivity.best_score[8] == 0) { PacificActivity.show_mission = 9; }
						else if (PacificActivity.best_score[9] == 0) { PacificActivity.show_mission = 10; }
						else if (PacificActivity.best_score[10] == 0) { PacificActivity.show_mission = 11; }
						else if (PacificActivity.best_score[11] == 0) { PacificActivity.show_mission = 12; }
					}
				});
			}
		});
		
		buttonSecond.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				slideOutButtons();
				
				// Setting show_instant to 1 makes render and onTouch switch to the instant-action
				// screen on the dogfight mode.
				buttonBottom.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable button)
					{
						// show instant action menu
						PacificActivity.show_instant = 1;
					}
				});
			}
		});
		
		buttonThird.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				slideOutButtons();
				
				buttonBottom.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable button)
					{
						loadMenuOptions();
					}
				});
			}
		});
		
		buttonBottom.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				slideOutButtons();
				
				buttonBottom.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable button)
					{
						// call to market to display all our products
						try
						{
							// The store is opened through a market URI; a Throwable from parsing
							// or starting the activity falls to the catch below.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=\"Sample Games Studio\""));
							PacificActivity.me.startActivity(intent);
							// After the store is opened, the activity is finished. If it cannot
							// be launched, the main menu comes back.
							PacificActivity.me.finish();
						}
						catch (Throwable e)
						{
							// Reinstalls the main menu so the buttons, which have already slid
							// out, come back.
							loadMenuMain();
						}
					}
				});
			}
		});
	}
	
	/**
	 * The labels show the current setting and each tap changes it and rebuilds this menu, so a
	 * label always reflects the value just set.
	 */
	public void loadMenuOptions()
	{
		if (PacificActivity.level == 0) buttonTop.setText("LEVEL: ROOKIE");
		else if (PacificActivity.level == 1) buttonTop.setText("LEVEL: NORMAL");
		else buttonTop.setText("LEVEL: ACE");
		
		if (PacificActivity.sound == true && PacificActivity.vibration == true) buttonSecond.setText("SND:ON VIBR:ON");
		else if (PacificActivity.sound == true && PacificActivity.vibration == false) buttonSecond.setText("SND:ON VIBR:OFF");
		else if (PacificActivity.sound == false && PacificActivity.vibration == true) buttonSecond.setText("SND:OFF VIBR:ON");
		else buttonSecond.setText("SND:OFF VIBR:OFF");
		
		if (PacificActivity.fire_button_right == true) buttonThird.setText("FIRE CTRL: RIGHT");
		else buttonThird.setText("FIRE CTRL: LEFT");
		
		buttonBottom.setText("BACK");
		
		slideInButtons();
		
		buttonTop.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				slideOutButtons();
				
				buttonBottom.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable button)
					{
						// Level cycles 0 to 1 to 2 and back to 0; any value above 2 also wraps to
						// 0.
						PacificActivity.level++;
						if (PacificActivity.level > 2) PacificActivity.level = 0;
						
						loadMenuOptions();
					}
				});
			}
		});
		
		buttonSecond.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				slideOutButtons();
				
				buttonBottom.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable button)
					{
						// Cycles through four states: on/on, then off/on, then on/off, then
						// off/off, then on/on again.
						if (PacificActivity.sound == true && PacificActivity.vibration == true) { PacificActivity.sound = false; PacificActivity.vibration = true; }
						else if (PacificActivity.sound == false && PacificActivity.vibration == true) { PacificActivity.sound = true; PacificActivity.vibration = false; }
						else if (PacificActivity.sound == true && PacificActivity.vibration == false)  { PacificActivity.sound = false; PacificActivity.vibration = false; }
						else { PacificActivity.sound = true; PacificActivity.vibration = true; }
						
						// The intro music follows the new sound flag at once, without waiting for
						// a restart.
						if (PacificActivity.sound == false) PacificActivity.stopIntro();
						else PacificActivity.startIntro();
						
						loadMenuOptions();
					}
				});
			}
		});
		
		buttonThird.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				slideOutButtons();
				
				buttonBottom.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable button)
					{
						// Flips the fire control side; the rebuilt menu then shows RIGHT or LEFT.
						PacificActivity.fire_button_right = !PacificActivity.fire_button_right;
						loadMenuOptions();
					}
				});
			}
		});
		
		buttonBottom.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				slideOutButtons();
				
				buttonBottom.setOnEndListener(new OnEndListener()
				{
					@Override
					public void onEnd(Programmable button)
					{
						// BACK simply rebuilds the main menu with its own labels and triggers.
						loadMenuMain();
					}
				});
			}
		});
	}
	
	/**
	 * Clearing both show flags sends render and onTouch back to the main-menu branch before the
	 * buttons are rebuilt.
	 */
	@Override
	public void menu()
	{
		PacificActivity.show_mission = 0;
		PacificActivity.show_instant = 0;
		
		loadMenuMain();
	}
	
	/**
	 * Each button gets the same x value and an offset that grows by 40 from top to bottom, paired
	 * with the values in slideInButtons.
	 */
	public void slideOutButtons()
	{
		buttonTop.slideOut(-128 - width/2, 0);
		buttonSecond.slideOut(-128 - width/2, 1*40);
		buttonThird.slideOut(-128 - width/2, 2*40);
		buttonBottom.slideOut(-128 - width/2, 3*40);
		
		// With no trigger listener, taps on buttons that are sliding out start no second action;
		// the next loadMenu call installs new ones.
		buttonTop.setOnTriggerListener(null);
		buttonSecond.setOnTriggerListener(null);
		buttonThird.setOnTriggerListener(null);
		buttonBottom.setOnTriggerListener(null);
	}
	
	/**
	 * The argument grows by 40 per button from top to bottom, so each button gets a different
	 * value.
	 */
	public void slideInButtons()
	{
		buttonTop.slideIn(width/2+128);
		buttonSecond.slideIn(width/2+128 + 40);
		buttonThird.slideIn(width/2+128 + 2*40);
		buttonBottom.slideIn(width/2+128 + 3*40);
	}
	
	/**
	 * Only records the scene; the actual switch happens later in render, through the two-frame
	 * loading screen.
	 */
	public void load(Scene scn)
	{
		to_load = scn;
		show_loading = false;
	}

	@Override
	public void load(Context context, GL11 gl11, int w, int h)
	{
		// Touches are blocked until the final line of this method clears the flag.
		loading = true;
		
		// save width & height
		width = w;
		height = h;
		// Layout values below are written for a 480x320 screen and multiplied by these factors.
		fw = (float) width / 480.0f;
		fh = (float) height / 320.0f;
		
		init(10000, 10000);
		
		// set viewport
		gl11.glViewport(0, 0, w, h);
		
		// enable texture, tex coord and vertex
		gl11.glEnable(GL11.GL_TEXTURE_2D);
		gl11.glTexEnvx(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		gl11.glActiveTexture(GL11.GL_TEXTURE0);
		gl11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		
		// culling, shading and depth
		gl11.glEnable(GL11.GL_TEXTURE_2D);
		gl11.glEnable(GL11.GL_CULL_FACE);
		gl11.glFrontFace(GL11.GL_CCW);
		gl11.glCullFace(GL11.GL_BACK);
		gl11.glShadeModel(GL11.GL_SMOOTH);
		// With no depth test, overlap is decided by draw order alone, so later draws in render
		// cover earlier ones.
		gl11.glDisable(GL11.GL_DEPTH_TEST);
		
		// load background object
		background = loadObject(context, R.raw.background_obj);
		// Meshes are loaded before createBuffers, so their data is in place when the GL buffers
		// are built.
		button = loadObject(context, R.raw.ctrl_button_obj);
		button3 = loadObject(context, R.raw.ctrl_button3_obj);
		button4 = loadObject(context, R.raw.ctrl_button4_obj);
		button5 = loadObject(context, R.raw.ctrl_button5_obj);
		button6 = loadObject(context, R.raw.ctrl_button6_obj);
		
		hud_star = loadObject(context, R.raw.hud_star_obj);
		hud_aircraft = loadObject(context, R.raw.hud_icon_aircraft_obj);
		
		pic1 = loadObject(context, R.raw.ctrl_pic1_obj);
		pic2 = loadObject(context, R.raw.ctrl_pic2_obj);
		pic3 = loadObject(context, R.raw.ctrl_pic3_obj);
		pic4 = loadObject(context, R.raw.ctrl_pic4_obj);
		picb = loadObject(context, R.raw.ctrl_picb_obj);
		
		// create font
		text.load(context, this, gl11);
		
		// create our buffers
		createBuffers(gl11);
		
		// load background texture
		main_menu = loadTexture(context, gl11, R.drawable.main_menu);
		
		// load controls texture
		controls = loadTexture(context, gl11, R.drawable.controls);
		
		// hud textures
		hud = loadTexture(context, gl11, R.drawable.hud);
		
		render1 = loadTexture(context, gl11, R.drawable.render1);
		render2 = loadTexture(context, gl11, R.drawable.render2);
		render3 = loadTexture(context, gl11, R.drawable.render3);
		render4 = loadTexture(context, gl11, R.drawable.render4);
		render5 = loadTexture(context, gl11, R.drawable.render5);
		render6 = loadTexture(context, gl11, R.drawable.render6);
		render7 = loadTexture(context, gl11, R.drawable.render7);
		
		// create main menu buttons
		float sep =  25.0f * fh;
		
		// Buttons sit in a column centred at 0.5625 of the height, two sep apart. At 320 pixels
		// high: sep 25, centre 180, so y is 105, 155, 205 and 255.
		buttonTop = new Button("", width/2, (int)(0.5625f * height - 3.0f * sep), 256, 40, fw, fh, text, button, controls);
		buttonSecond = new Button("", width/2, (int)(0.5625f * height - sep), 256, 40, fw, fh, text, button, controls);
		buttonThird = new Button("", width/2, (int)(0.5625f * height + sep), 256, 40, fw, fh, text, button, controls);
		buttonBottom = new Button("", width/2, (int)(0.5625f * height + 3.0f * sep), 256, 40, fw, fh, text, button, controls);
		
		// create stats menu buttons
		cprev = new Button(null, (int)(fw * 28), height/2, 56, 86, fw, fh, text, button4, controls);
		// Prev and next sit at mid-height 28 reference pixels in from each edge; play is bottom
		// centre and exit bottom right, 30 reference pixels from the edges.
		cplay = new Button(null, width / 2, height - (int)((30.0f) * fh), 120, 40, fw, fh, text, button5, controls);
		
		cnext = new Button(null, width - (int)((28.0f) * fw), height/2, 56, 86, fw, fh, text, button3, controls);
		cexit = new Button(null, width - (int)((30.0f) * fw), height - (int)((30.0f) * fh), 120, 40, fw, fh, text, button6, controls);
		
		// instant action aircraft button
		caircraft = new Button(null, 40, height - (int)((30.0f) * fh), 90, 50, fw, fh, text, null, 0);
		
		// buttons functions
		cnext.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				// The same next button serves both screens: it steps the mission up to 12 at most,
				// or the instant mode up to 4 at most.
				if (PacificActivity.show_mission != 0)
				{
					PacificActivity.show_mission++;
					if (PacificActivity.show_mission >= 12) PacificActivity.show_mission = 12;
				}
				else
				{
					PacificActivity.show_instant++;
					if (PacificActivity.show_instant >= 4) PacificActivity.show_instant = 4;
				}
			}
		});
		
		cplay.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				// Maps the shown mission 1 to 12, or else the instant mode 1 to 4 with the chosen
				// aircraft, to a new scene. Other values match no case and start nothing.
				if (PacificActivity.show_mission != 0)
				{
					switch (PacificActivity.show_mission)
					{
					case 1:
							load(new SceneTraining());
							break;
					case 2:
							load(new ScenePearlHarbor());
							break;
					case 3:
							load(new SceneBurma());
							break;
					case 4:
							load(new SceneBorneo());
							break;
					case 5:
							load(new SceneCoral());
							break;			
					case 6:
							load(new SceneCorregidor1());
							break;
					case 7:
							load(new SceneMidway());
							break;
					case 8:
							load(new SceneMilneBay());
							break;				
					case 9: 
							load(new SceneGuadalcanal());
							break;
					case 10:
							load(new SceneTarawa());
							break;
					case 11:
							load(new SceneCorregidor2());
							break;
					case 12:
							load(new SceneTokyo());
							break;				
					}
				}
				else
				{
					// instant action
					switch (PacificActivity.show_instant)
					{
					case 1:
							load(new SceneInstantDogFight(PacificActivity.show_instant_aircraft));
							break;
					case 2:
							load(new SceneInstantNavalBattle(PacificActivity.show_instant_aircraft));
							break;
					case 3:
							load(new SceneInstantAmphibious(PacificActivity.show_instant_aircraft));
							break;
					case 4:
							load(new SceneInstantBombing(PacificActivity.show_instant_aircraft));
							break;
					}
				}
			}
		});
		
		cprev.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				// Steps back with a floor of 1, so prev can never reach 0, which would close the
				// screen.
				if (PacificActivity.show_mission != 0)
				{
					PacificActivity.show_mission--;
					if (PacificActivity.show_mission <= 1) PacificActivity.show_mission = 1;
				}
				else
				{
					PacificActivity.show_instant--;
					if (PacificActivity.show_instant <= 1) PacificActivity.show_instant = 1;
				}
			}
		});
		
		cexit.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				// Clearing both flags before loadMenuMain makes the next frame draw the main menu
				// again.
				PacificActivity.show_mission = 0;
				PacificActivity.show_instant = 0;
				loadMenuMain();
			}
		});
		
		caircraft.setOnTriggerListener(new OnTriggerListener()
		{
			@Override
			public void onTrigger(Programmable button)
			{
				// Aircraft index cycles 0 to 11 and wraps to 0, matching the twelve cases in the
				// instant-action render switch.
				PacificActivity.show_instant_aircraft++;
				if (PacificActivity.show_instant_aircraft >= 12) PacificActivity.show_instant_aircraft = 0;
			}
		});

		// Installs the main-menu labels and triggers now that all four buttons exist.
		loadMenuMain();
		
		// at this point start vbo on buffer content
		// set vertex buffer
		gl11.glVertexPointer(3, GL11.GL_FLOAT, 20, 0);
		gl11.glTexCoordPointer(2, GL11.GL_FLOAT, 20, 12);

		// enable vbo
		gl11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
		gl11.glDisable(GL11.GL_LIGHTING);
		
		// alpha blending
		gl11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl11.glEnable(GL11.GL_BLEND);
		
		// orthographic mode
		gl11.glMatrixMode(GL11.GL_PROJECTION);
		gl11.glLoadIdentity();
		// Top-left origin with y growing downward, so values such as height - 30*fh place items
		// near the bottom edge.
		gl11.glOrthof(0.0f, w, h, 0.0f, -1.0f, 1.0f);
		gl11.glMatrixMode(GL11.GL_MODELVIEW);
		gl11.glLoadIdentity();
				
		gl11.glClearColor(0, 0, 0, 1);
		
		// Clears any scene request left from an earlier use, so the menu opens directly.
		to_load = null;
		show_loading = false;
		
		// let's go
		PacificActivity.startIntro();
		// Cleared last, once all buttons and listeners exist, which opens onTouch.
		loading = false;
	}

	@Override
	public void unload(GL11 gl11)
	{
		// Frees the GL buffers and two textures, stops the intro music, then calls release.
		deleteBuffers(gl11);
		deleteTexture(gl11, main_menu);
		deleteTexture(gl11, controls);
		
		PacificActivity.stopIntro();
		
		release();
	}

	@Override
	public void render(GL11 gl11, float interpolation, long time)
	{
		// Clears before the interpolation check, so even a skipped frame leaves an empty screen
		// rather than stale content.
		gl11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		
		// A negative interpolation draws nothing beyond the clear.
		if (interpolation < 0.0f) return;
		
		Renderer renderer;
		
		gl11.glLoadIdentity();
		
		// loading new scene ?
		if (to_load != null)
		{
			// Centres the message horizontally by taking half of its scaled length away from the
			// screen middle.
			int x = (int)((float)(width/2) - text.getLength("Please wait: Loading")*fw/2);
			int y = (height/2);
			
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, hud);
			
			// Three stars 40*fw apart, the first 40*fw left of centre and 30*fh below the middle;
			// each is scaled inside push and pop so the scale does not add to the next translate.
			gl11.glTranslatef(-12.0f*fw, -12.0f*fh, 0.0f);
			
			gl11.glTranslatef((float)(width/2), (float)(int)(y+30.0f*fh), 0.0f);
			gl11.glTranslatef(-40.0f*fw, 0.0f, 0.0f);
			gl11.glPushMatrix();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glDrawElements(GL11.GL_TRIANGLES, hud_star.size, GL11.GL_UNSIGNED_SHORT, hud_star.offset);
			gl11.glPopMatrix();
			gl11.glTranslatef(40.0f*fw, 0.0f, 0.0f);
			gl11.glPushMatrix();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glDrawElements(GL11.GL_TRIANGLES, hud_star.size, GL11.GL_UNSIGNED_SHORT, hud_star.offset);
			gl11.glPopMatrix();
			gl11.glTranslatef(40.0f*fw, 0.0f, 0.0f);
			gl11.glPushMatrix();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glDrawElements(GL11.GL_TRIANGLES, hud_star.size, GL11.GL_UNSIGNED_SHORT, hud_star.offset);
			gl11.glPopMatrix();
			
			gl11.glLoadIdentity();

			text.draw(gl11, "Please wait: Loading", x, (int)(y-30.0f*fh), fw);
			
			// load on the second frame, once the loading screen has been shown
			if (show_loading == true)
			{
				renderer = Renderer.getRenderer();
				renderer.loadScene(to_load);
			}
			
			// Set after the check, so the first frame with a pending scene only draws this screen
			// and the next frame reaches loadScene. The return keeps the menu from being drawn as
			// well.
			show_loading = true;
			return;
		}
		
		// stats menu
		if (PacificActivity.show_mission != 0)
		{
			// hey !!! select background picture !
			Object selected = pic1;
			int selected_envmap = render1;
			int selected_aircraftmap = render4;
			
			gl11.glLoadIdentity();
			
			// select info
			String score;
			
			// Each case draws the title and picks the preview mesh and textures, starting from
			// pic1, render1 and render4; missions 1 to 4, 5 to 8 and 9 to 12 share a texture pair.
			switch (PacificActivity.show_mission)
			{
			case 1:
					text.draw(gl11, "TRAINING IN MANCHUKUO", width/2 - text.getLength("TRAINING IN MANCHUKUO", fw)/2, (int)(10*fh), fw);
					break;
			case 2:
					text.draw(gl11, "PEARL HARBOR", width/2 - text.getLength("PEARL HARBOR", fw)/2, (int)(10*fh), fw);
					selected = pic2;
					break;
			case 3:
					text.draw(gl11, "BURMA ROAD", width/2 - text.getLength("BURMA ROAD", fw)/2, (int)(10*fh), fw);
					selected = pic3;
					break;
			case 4:
					text.draw(gl11, "RECON OVER BORNEO", width/2 - text.getLength("RECON OVER BORNEO", fw)/2, (int)(10*fh), fw);
					selected = pic4;
					break;
			case 5:
					text.draw(gl11, "CORAL SEA", width/2 - text.getLength("CORAL SEA", fw)/2, (int)(10*fh), fw);
					selected_envmap = render2;
					selected_aircraftmap = render5;
					break;
			case 6:
					text.draw(gl11, "BATTLE OF CORREGIDOR", width/2 - text.getLength("BATTLE OF CORREGIDOR", fw)/2, (int)(10*fh), fw);
					selected = pic2;
					selected_envmap = render2;
					selected_aircraftmap = render5;
					break;
			case 7:
					text.draw(gl11, "MIDWAY", width/2 - text.getLength("MIDWAY", fw)/2, (int)(10*fh), fw);
					selected = pic3;
					selected_envmap = render2;
					selected_aircraftmap = render5;
					break;
			case 8:
					text.draw(gl11, "BATTLE OF MILNE BAY", width/2 - text.getLength("BATTLE OF MILNE BAY", fw)/2, (int)(10*fh), fw);
					selected = pic4;
					selected_envmap = render2;
					selected_aircraftmap = render5;
					break;
			case 9:
					text.draw(gl11, "GUADALCANAL", width/2 - text.getLength("GUADALCANAL", fw)/2, (int)(10*fh), fw);
					selected_envmap = render3;
					selected_aircraftmap = render6;
					break;
			case 10:
					text.draw(gl11, "TARAWA ATTOL", width/2 - text.getLength("TARAWA ATTOL", fw)/2, (int)(10*fh), fw);
					selected = pic2;
					selected_envmap = render3;
					selected_aircraftmap = render6;
					break;
			case 11:
					text.draw(gl11, "RETURN TO CORREGIDOR", width/2 - text.getLength("RETURN TO CORREGIDOR", fw)/2, (int)(10*fh), fw);
					selected = pic3;
					selected_envmap = render3;
					selected_aircraftmap = render6;
					break;
			case 12:
					text.draw(gl11, "TOKYO", width/2 - text.getLength("TOKYO", fw)/2, (int)(10*fh), fw);
					selected = pic4;
					selected_envmap = render3;
					selected_aircraftmap = render6;
					break;
			}
			
			// draw best score
			if (PacificActivity.show_mission >= 1 && PacificActivity.show_mission <= 12)
			{
				try
				{
					// Missions are 1-based and scores 0-based: mission 3 reads best_score[2]. Any
					// Throwable here skips the score line and the rest of the screen still draws.
					score = Integer.toString(PacificActivity.best_score[PacificActivity.show_mission - 1]);
					text.draw(gl11, "best score: " + score, width/2 - text.getLength("best score: " + score, 0.5f*fw)/2, (int)(40*fh), 0.5f*fw);
				}
				catch (Throwable e)
				{
				}
			}
			
			// Large preview in the middle of the 480x320 layout, doubled in size, using the
			// selected mesh with the aircraft texture.
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, selected_aircraftmap);
			
			gl11.glLoadIdentity();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glTranslatef(240.0f, 160.0f, 0.0f);
			gl11.glScalef(2.0f, 2.0f, 2.0f);
			gl11.glDrawElements(GL11.GL_TRIANGLES, selected.size, GL11.GL_UNSIGNED_SHORT, selected.offset);
			
			// draw picture frame, half transparent
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, controls);
			gl11.glLoadIdentity();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glTranslatef(334.0f, 162.0f, 0.0f);
			gl11.glRotatef(25.0f, 0.0f, 0.0f, 1.0f);
			// Half alpha makes the frame translucent through the blending set up in load.
			gl11.glColor4f(1.0f, 1.0f, 1.0f, 0.5f);
			gl11.glDrawElements(GL11.GL_TRIANGLES, picb.size, GL11.GL_UNSIGNED_SHORT, picb.offset);
			// Opaque white is restored so the draws after this are not half transparent.
			gl11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			
			// draw general picture
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, selected_envmap);
			gl11.glLoadIdentity();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glTranslatef(340.0f, 160.0f, 0.0f);
			gl11.glRotatef(25.0f, 0.0f, 0.0f, 1.0f);
			// Uses the same 25 degree tilt as the frame, 6 units to the right and 2 up, so the
			// picture sits inside it.
			gl11.glDrawElements(GL11.GL_TRIANGLES, selected.size, GL11.GL_UNSIGNED_SHORT, selected.offset);
			
			// Identity so buttons draw in screen pixels; prev is hidden on mission 1 and next on
			// 12, the same limits the listeners clamp to.
			gl11.glLoadIdentity();

			// draw buttons
			if (PacificActivity.show_mission != 1)
				cprev.draw(gl11, interpolation);
			
			cplay.draw(gl11, interpolation);
			
			if (PacificActivity.show_mission != 12)
				cnext.draw(gl11, interpolation);
			
			cexit.draw(gl11, interpolation);
		}
		else if (PacificActivity.show_instant != 0)
		{
			// hey !!! select background picture !
			Object selected = pic1;
			Object selected_aircraft = pic1;
			int selected_envmap = render7;
			int selected_aircraftmap = render1;
			
			// Aircraft index k picks the mesh pic1 to pic4 from k mod 4 and the texture render1 to
			// render3 from k divided by 4; e.g. k=6 gives pic3 with render2.
			gl11.glLoadIdentity();
			
			// select aircraft picture
			switch (PacificActivity.show_instant_aircraft)
			{
				case 0:
					selected_aircraft = pic1;
					selected_aircraftmap = render1;
					break;
				case 1:
					selected_aircraft = pic2;
					selected_aircraftmap = render1;
					break;
				case 2:
					selected_aircraft = pic3;
					selected_aircraftmap = render1;
					break;
				case 3:
					selected_aircraft = pic4;
					selected_aircraftmap = render1;
					break;
				case 4:
					selected_aircraft = pic1;
					selected_aircraftmap = render2;
					break;
				case 5:
					selected_aircraft = pic2;
					selected_aircraftmap = render2;
					break;
				case 6:
					selected_aircraft = pic3;
					selected_aircraftmap = render2;
					break;
				case 7:
					selected_aircraft = pic4;
					selected_aircraftmap = render2;
					break;
				case 8:
					selected_aircraft = pic1;
					selected_aircraftmap = render3;
					break;
				case 9:
					selected_aircraft = pic2;
					selected_aircraftmap = render3;
					break;
				case 10:
					selected_aircraft = pic3;
					selected_aircraftmap = render3;
					break;
				case 11:
					selected_aircraft = pic4;
					selected_aircraftmap = render3;
					break;
			}
			
			// select info
			switch (PacificActivity.show_instant)
			{
			case 1:
					// Each instant mode picks its own title and background mesh, pic1 to pic4;
					// render7 is bound for all of them.
					text.draw(gl11, "DOGFIGHT", width/2 - text.getLength("DOGFIGHT", fw)/2, (int)(10*fh), fw);
					selected = pic1;
					break;
			case 2:
					text.draw(gl11, "NAVAL BATTLE", width/2 - text.getLength("NAVAL BATTLE", fw)/2, (int)(10*fh), fw);
					selected = pic2;
					break;
			case 3:
					text.draw(gl11, "AMPHIBIOUS ASSAULT", width/2 - text.getLength("AMPHIBIOUS ASSAULT", fw)/2, (int)(10*fh), fw);
					selected = pic3;
					break;
			case 4:
					text.draw(gl11, "BOMBING RUN", width/2 - text.getLength("BOMBING RUN", fw)/2, (int)(10*fh), fw);
					selected = pic4;
					break;
			}

			// draw best score
			String score = Integer.toString(PacificActivity.best_score[PacificActivity.show_instant + 12 - 1]);
			// Instant-mode scores follow the twelve mission scores: modes 1 to 4 read
			// best_score[12] to best_score[15].
			text.draw(gl11, "best score: " + score, width/2 - text.getLength("best score: " + score, 0.5f*fw)/2, (int)(40*fh), 0.5f*fw);
			
			// draw general picture
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, selected_envmap);
			gl11.glLoadIdentity();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glTranslatef(240.0f, 160.0f, 0.0f);
			gl11.glScalef(2.0f, 2.0f, 2.0f);
			// Large background, doubled in size, with the mesh chosen by the mode.
			gl11.glDrawElements(GL11.GL_TRIANGLES, selected.size, GL11.GL_UNSIGNED_SHORT, selected.offset);
			
			// draw picture frame, half transparent
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, controls);
			gl11.glLoadIdentity();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glTranslatef(334.0f, 162.0f, 0.0f);
			gl11.glRotatef(25.0f, 0.0f, 0.0f, 1.0f);
			gl11.glColor4f(1.0f, 1.0f, 1.0f, 0.5f);
			gl11.glDrawElements(GL11.GL_TRIANGLES, picb.size, GL11.GL_UNSIGNED_SHORT, picb.offset);
			gl11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			
			// draw aircraft in selection (little)
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, selected_aircraftmap);
			gl11.glLoadIdentity();
			gl11.glScalef(fw, fh, 1.0f);
			gl11.glTranslatef(340.0f, 160.0f, 0.0f);
			// The aircraft preview uses the frame's tilt and place, so the chosen aircraft appears
			// inside it.
			gl11.glRotatef(25.0f, 0.0f, 0.0f, 1.0f);
			gl11.glDrawElements(GL11.GL_TRIANGLES, selected_aircraft.size, GL11.GL_UNSIGNED_SHORT, selected_aircraft.offset);
			
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, hud);
			gl11.glLoadIdentity();
			// The aircraft icon is drawn near the bottom left, close to where the caircraft touch
			// area was placed in load.
			gl11.glTranslatef(40.0f*fw, height - 35.0f*fh, 0.0f);
			gl11.glScalef(1.5f*fw, 1.5f*fh, 1.5f);
			gl11.glDrawElements(GL11.GL_TRIANGLES, hud_aircraft.size, GL11.GL_UNSIGNED_SHORT, hud_aircraft.offset);
			
			gl11.glLoadIdentity();
			
			// draw button
			if (PacificActivity.show_instant != 1)
				cprev.draw(gl11, interpolation);
			
			cplay.draw(gl11, interpolation);
			
			if (PacificActivity.show_instant != 4)
				cnext.draw(gl11, interpolation);
			
			cexit.draw(gl11, interpolation);
		}
		else
		{
			// Same factors as fw and fh, so the background mesh built for 480x320 fills the
			// surface.
			gl11.glScalef((float)width/480.0f, (float)height/320.0f, 1.0f);
		
			gl11.glBindTexture(GL11.GL_TEXTURE_2D, main_menu);
			gl11.glDrawElements(GL11.GL_TRIANGLES, background.size, GL11.GL_UNSIGNED_SHORT, background.offset);
			
			// back to modelview
			gl11.glLoadIdentity();

			// Drawn after the identity reset so the buttons are not affected by the background
			// scale.
			buttonTop.draw(gl11, interpolation);
			buttonSecond.draw(gl11, interpolation);
			buttonThird.draw(gl11, interpolation);
			buttonBottom.draw(gl11, interpolation);
		}
	}
}
