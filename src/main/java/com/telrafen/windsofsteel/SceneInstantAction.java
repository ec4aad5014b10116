package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

/**
 * Base for quick-play scenes: the player's aircraft is chosen by an index fixed at construction,
 * and the same index drives the mesh, texture and inertia switches below.
 */
public abstract class SceneInstantAction extends SceneMap {

	/**
	 * Index 0..11; any other value matches no case, so the player object and texture stay unset
	 * and inertia stays 1.0.
	 */
	protected int aircraft_id=0;
	
	protected Object player_object;
	protected int    player_texture;
	protected Aircraft instant_player;
	
	public SceneInstantAction(int aircraft)
	{
		//Choix de l'appareil
		aircraft_id=aircraft;
	}
	
	@Override
	public void loadBgColor()
	{
		// Fog and background share one color so distant geometry fades into the sky without a
		// visible seam.
		fog_red=  113.0f;
		fog_green=141.0f;
		fog_blue= 183.0f;
		
		bg_red=  113.0f;
		bg_green=141.0f;
		bg_blue= 183.0f;
		
		// Fog ramps from 90 to 250 scene units; past 250 geometry takes the fog color fully.
		fog_start= 90.0f;
		fog_end= 250.0f;
	}
	
	/*
	 * PREPARATION DES OBJETS
	 */
	
	public void loadPlayerObject(Context context)
	{
		//Choix de l'appareil
		switch(aircraft_id)
		{
		// Case numbers must match those in loadPlayerTexture and initPlayer, or the player flies
		// one aircraft's mesh with another's texture or handling.
		case 0:  player_object= loadObject(context,R.raw.spruce_obj);      break; //GRÜMMAN FM SPRUCE
		case 1:  player_object= loadObject(context,R.raw.val_obj);         break; //AICHI VAL
		case 2:  player_object= loadObject(context,R.raw.oscar_obj);       break; //NAKAJIMA OSCAR
		case 3:  player_object= loadObject(context,R.raw.jake_obj);        break; //NAKAJIMA JAKE
		case 4:  player_object= loadObject(context,R.raw.zero_obj);        break; //MITSUBISHI ZERO
		case 5:  player_object= loadObject(context,R.raw.kate_obj);        break; //NAKAJIMA KATE
		case 6:  player_object= loadObject(context,R.raw.avenger_obj);     break; //GRUMMAN AVENGER
		case 7:  player_object= loadObject(context,R.raw.warhawk_obj);     break; //CURTIS WARHAWK
		case 8:  player_object= loadObject(context,R.raw.dauntless_obj);   break; //DOUGLAS DAUTLESS
		case 9:  player_object= loadObject(context,R.raw.wildcat_obj);     break; //GRUMMAN WILDCAT
		case 10: player_object= loadObject(context,R.raw.corsair_obj);     break; //VOUGHT CORSAIR
		case 11: player_object= loadObject(context,R.raw.mustang_obj);     break; //NORTH AMERICAN MUSTANG
		}
	}
	
	/*
	 * PREPARATION DES TEXTURES
	 */
	
	public void loadPlayerTexture(Context context, GL11 gl)
	{
		//Choix de l'appareil
		switch(aircraft_id)
		{
		case 0:  player_texture= loadTexture(context,gl,R.drawable.spruce);   break; //GRÜMMAN FM SPRUCE
		case 1:  player_texture= loadTexture(context,gl,R.drawable.val);      break; //AICHI VAL
		case 2:  player_texture= loadTexture(context,gl,R.drawable.oscar);    break; //NAKAJIMA OSCAR
		case 3:  player_texture= loadTexture(context,gl,R.drawable.jake);     break; //NAKAJIMA JAKE
		case 4:  player_texture= loadTexture(context,gl,R.drawable.zero);     break; //MITSUBISHI ZERO
		case 5:  player_texture= loadTexture(context,gl,R.drawable.kate);     break; //NAKAJIMA KATE
		case 6:  player_texture= loadTexture(context,gl,R.drawable.avenger);  break; //GRUMMAN AVENGER
		case 7:  player_texture= loadTexture(context,gl,R.drawable.warhawk);  break; //CURTIS WARHAWK
		case 8:  player_texture= loadTexture(context,gl,R.drawable.dauntless);break; //DOUGHLAS DAUTLESS
		case 9:  player_texture= loadTexture(context,gl,R.drawable.wildcat);  break; //GRUMMAN WILDCAT
		case 10: player_texture= loadTexture(context,gl,R.drawable.corsair);  break; //VOUGHT CORSAIR
		case 11: player_texture= loadTexture(context,gl,R.drawable.mustang);  break; //NORTH AMERICAN MUSTANG
		}
	}
	
/*
 * INITIALISATION DEL'ACTEUR
 */
	
	public void initPlayer()
	{
		//Choix de l'appareil
		float inertie=1.0f;
		// Values below 1.0 (Mustang 0.7, Corsair 0.8, Zero 0.9) and above it (Spruce 1.5) scale
		// the player's handling relative to the 1.0 default.
		switch(aircraft_id)
		{
		case 0:  inertie= 1.5f; break; //GRÜMMAN FM SPRUCE
		case 1:  inertie= 1.2f; break; //AICHI VAL
		case 2:  inertie= 1.2f; break; //NAKAJIMA OSCAR
		case 3:  inertie= 1.2f; break; //NAKAJIMA JAKE
		case 4:  inertie= 0.9f; break; //MITSUBISHI ZERO
		case 5:  inertie= 1.0f; break; //NAKAJIMA KATE
		case 6:  inertie= 1.1f; break; //GRUMMAN AVENGER
		case 7:  inertie= 1.0f; break; //CURTIS WARHAWK
		case 8:  inertie= 1.0f; break; //DOUGLAS DAUTLESS
		case 9:  inertie= 1.0f; break; //GRUMMAN WILDCAT
		case 10: inertie= 0.8f; break; //VOUGHT CORSAIR
		case 11: inertie= 0.7f; break; //NORTH AMERICAN MUSTANG
		}
		
		//Initialisation de l'acteur joué
		player.init(player_object,player_texture,0.05f, inertie, false);
	}
	
	/**
	 * Quick-play scenes have no follow-up mission, so finishing returns to the menu.
	 */
	@Override
	public void loadNextMission()
	{
		load(new SceneMenu());
	}

}
