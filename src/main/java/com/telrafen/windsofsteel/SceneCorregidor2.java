/*
 * Runs a three-stage air mission over a terrain map: escorting paratrooper transports, a rocket
 * attack on ground anti-aircraft positions, and the defence of a battleship against burning
 * kamikaze aircraft. loadScenario builds every unit (most of them disabled), wires the event
 * listeners and calls loadIntro. From there, cutscene end listeners and unit events chain
 * loadIntro, loadMission1, loadIntro2, loadMission2, loadIntro3 and loadMission3, and loadVictory
 * or loadDefeat ends the run. The per-frame hooks move, cull and draw the same fixed set of fields
 * and test the player's gunfire and rockets against them. The listeners share the transport
 * counters, and the zero aircraft are reused across missions, so each loader re-places, re-targets
 * and re-arms them before use.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class SceneCorregidor2 extends SceneMap
{    
    /* Textures */
    private int g00_texture;
    private int g10_texture;
    private int g20_texture;
    private int g30_texture;
    private int g01_texture;
    private int g11_texture;
    private int g21_texture;
    private int g31_texture;
    /**
     * Bound for both the gm and the gw meshes in drawGround. The eight tile textures above pair
     * one-to-one with the eight tile meshes g00 to g31.
     */
    private int gm_texture;
    private int corsair_texture;
    private int zero_texture;
    private int skytrain_texture;
    private int scenery_texture;
    private int ship_texture;
    /* Objects */
    private Object corsair_object;
    /**
     * Shared by all six zero aircraft. Each Aircraft gets the same mesh and texture handles, so
     * nothing here is per-aircraft.
     */
    private Object zero_object;
    private Object skytrain_object;
    private Object para_object;
    private Object pillbox_object;
    private Object pillbox_burned_object;
    private Object tank_object;
    private Object tank_burned_object;
    private Object cannon_object;
    private Object cannon_burned_object;
    private Object bb_object;
    private Object dd_object;
    /**
     * Drawn first in drawGround, with fog on and depth writes off. gw follows with fog off.
     */
    private Object gm;
    private Object gw;
    /**
     * The eight terrain tile meshes. Each is drawn with its own texture after gm and gw, with
     * depth writes back on.
     */
    private Object g00;
    private Object g10;
    private Object g20;
    private Object g30;
    private Object g01;
    private Object g11;
    private Object g21;
    private Object g31;
    /* Animations */
    private Animation anim_intro1;
    private Animation anim_intro2;
    private Animation anim_intro3;
    private Animation anim_intro4;
    /* Events */
    private OnTriggerListener on_skytrain_dropped;
    /**
     * Each listener is built once in loadScenario and attached to several units by the mission
     * loaders. The bodies therefore test the scene's named fields rather than the Programmable
     * they receive, and they read and write this scene's counters directly.
     */
    private OnDestroyListener on_skytrain_destroyed;
    private OnDestroyListener on_zero_destroyed;
    private OnEndListener on_skytrain_ended;
    private OnEndListener on_zero_ended;
    private OnDestroyListener on_target_destroyed;
    private OnTriggerListener on_kamikaze_explode;
    private OnDestroyListener on_kamikaze_destroyed;
    /* Height map */
    private HeightMap heightmap;
    /* Mission 1 */
    private int skytrain_count=9;
    /**
     * Paratrooper drops reported by the transports' trigger events. The seventh drop, the first
     * value above 6, calls loadIntro2. loadMission1 resets it to 0.
     */
    private int skytrain_dropped=0;
    /**
     * Transport spawns used so far, capped at 9 by on_skytrain_ended. loadMission1 sets it to 3
     * for its three initial respawns, which leaves six refills.
     */
    private int skytrain_respawn=0;
    /**
     * Each transport gets its own AITransport in loadScenario, with two waypoints and six of the
     * Para fields below as its load.
     */
    private Aircraft skytrain1;
    /**
     * Eighteen paras, six per transport (para1 to para6, para7 to para12, para13 to para18). Every
     * one is moved, culled and drawn each frame by the compute and draw hooks.
     */
    private Para para1;
    private Para para2;
    private Para para3;
    private Para para4;
    private Para para5;
    private Para para6;
    private Aircraft skytrain2;
    private Para para7;
    private Para para8;
    private Para para9;
    private Para para10;
    private Para para11;
    private Para para12;
    private Aircraft skytrain3;
    private Para para13;
    private Para para14;
    private Para para15;
    private Para para16;
    private Para para17;
    private Para para18;
    /**
     * Friendly escort with AIFollow aimed at the player. loadScenario enables it, and each mission
     * re-places and respawns it.
     */
    private Aircraft wing1;
    /**
     * zero1 to zero3 serve in two roles. In mission 1 they are air-superiority fighters: zero1
     * attacks a transport and the other two attack the player. In mission 3, loadMission3 swaps
     * their default AI for AIKamikaze.
     */
    private Aircraft zero1;
    private Aircraft zero2;
    private Aircraft zero3;
    /* Mission 2 */
    private VehicleAA cannon1;
    /**
     * The seven cannons are the main mission 2 targets. loadMission2 aims them at tanks. Their
     * destruction feeds on_target_destroyed, and checkRocketTarget tests them.
     */
    private VehicleAA cannon2;
    private VehicleAA cannon3;
    private VehicleAA cannon4;
    private VehicleAA cannon5;
    private VehicleAA cannon6;
    private VehicleAA cannon7;
    /**
     * Tanks have no destroy listener. They are not counted by on_target_destroyed, not tested in
     * checkRocketTarget, and have no drawAAGuns call in drawObjects.
     */
    private Vehicle tank1;
    private Vehicle tank2;
    private Vehicle tank3;
    private Vehicle tank4;
    private Vehicle tank5;
    private Vehicle tank6;
    /**
     * Pillboxes are respawned in loadScenario and stay enabled until loadIntro3 disables them. In
     * mission 2 they target the player, and both the target scan and the rocket check include
     * them.
     */
    private VehicleAA pillbox1;
    private VehicleAA pillbox2;
    private VehicleAA pillbox3;
    /**
     * Two battleships and two destroyers. bb2 is the ship the kamikazes target in mission 3, and
     * its destruction there calls loadDefeat.
     */
    private BattleShip bb1;
    private BattleShip bb2;
    private Destroyer dd1;
    private Destroyer dd2;
    /* Mission 3 */
    private Aircraft zero4;
    /**
     * zero4 to zero6 get no position and no AI until loadMission3 sets both before respawning
     * them. Until then they stay disabled.
     */
    private Aircraft zero5;
    private Aircraft zero6;
    
    /**
     * Builds only the state that needs neither a Context nor GL: the four animation players, which
     * all take the same constructor values, and the empty height map that loadObjects fills later.
     * Animation content comes from the resources loaded in loadScenario.
     */
    public SceneCorregidor2()
    {
        this.anim_intro1=new Animation(60.0f,-30.0f);
        this.anim_intro2=new Animation(60.0f,-30.0f);
        this.anim_intro3=new Animation(60.0f,-30.0f);
        this.anim_intro4=new Animation(60.0f,-30.0f);
        this.show_rocket=true;
        /* Height Map */
        this.heightmap=new HeightMap();
    }
    
    /**
     * Deletes the fourteen handles that loadTextures stored. The sky textures from loadSky are not
     * among them. GL texture names belong to the context that created them, so this needs that
     * same context.
     */
    public void unloadTextures(GL11 gl)
    {
        this.deleteTexture(gl,g00_texture);
        this.deleteTexture(gl,g10_texture);
        this.deleteTexture(gl,g20_texture);
        this.deleteTexture(gl,g30_texture);
        this.deleteTexture(gl,g01_texture);
        this.deleteTexture(gl,g11_texture);
        this.deleteTexture(gl,g21_texture);
        this.deleteTexture(gl,g31_texture);
        this.deleteTexture(gl,gm_texture);
        this.deleteTexture(gl,corsair_texture);
        this.deleteTexture(gl,zero_texture);
        this.deleteTexture(gl,skytrain_texture);
        this.deleteTexture(gl,scenery_texture);
        this.deleteTexture(gl,ship_texture);
    }
    
    /**
     * Fog and background get identical colour values, so terrain fading into fog meets the clear
     * colour without a visible edge. The fade is bounded by fog_start 280 and fog_end 400.
     */
    public void loadBgColor()
    {
        this.fog_red=99.0f;
        this.fog_green=98.0f;
        this.fog_blue=94.0f;
        this.bg_red=99.0f;
        this.bg_green=98.0f;
        this.bg_blue=94.0f;
        this.fog_start=280.0f;
        this.fog_end=400.0f;
    }

    /**
     * Loads every mesh this scene draws or hands to units, plus the height map that findHeight
     * queries. loadScenario passes these fields to the unit constructors, so they need to be
     * loaded before it runs.
     */
    public void loadObjects(Context context)
    {
        this.corsair_object=this.loadObject(context,R.raw.corsair_obj);
        this.zero_object=this.loadObject(context,R.raw.zero_obj);
        this.skytrain_object=this.loadObject(context,R.raw.skytrain_obj);
        this.para_object=this.loadObject(context,R.raw.para_obj);
        this.pillbox_object=this.loadObject(context,R.raw.pillbox_obj);
        this.pillbox_burned_object=this.loadObject(context,R.raw.pillbox_burned_obj);
        this.tank_object=this.loadObject(context,R.raw.tank_obj);
        this.tank_burned_object=this.loadObject(context,R.raw.tank_burned_obj);
        this.cannon_object=this.loadObject(context,R.raw.cannon_obj);
        this.cannon_burned_object=this.loadObject(context,R.raw.cannon_burned_obj);
        this.bb_object=this.loadObject(context,R.raw.battleship_us_obj);
        this.dd_object=this.loadObject(context,R.raw.destroyer_us_obj);
        this.g00=this.loadObject(context,R.raw.corregidor00_obj);
        this.g10=this.loadObject(context,R.raw.corregidor10_obj);
        this.g20=this.loadObject(context,R.raw.corregidor20_obj);
        this.g30=this.loadObject(context,R.raw.corregidor30_obj);
        this.g01=this.loadObject(context,R.raw.corregidor01_obj);
        this.g11=this.loadObject(context,R.raw.corregidor11_obj);
        this.g21=this.loadObject(context,R.raw.corregidor21_obj);
        this.g31=this.loadObject(context,R.raw.corregidor31_obj);
        this.gm=this.loadObject(context,R.raw.corregidorm_obj);
        this.gw=this.loadObject(context,R.raw.corregidorw_obj);
        this.heightmap.load(context,R.raw.corregidor_hgm,32,88);
    }
    
    /**
     * Stores each GL handle in its field. drawGround binds the terrain textures directly, and
     * loadScenario passes the aircraft, scenery and ship textures to the units.
     */
    public void loadTextures(Context context, GL11 gl)
    {
        this.g00_texture=this.loadTexture(context,gl,R.drawable.corregidor00);
        this.g10_texture=this.loadTexture(context,gl,R.drawable.corregidor10);
        this.g20_texture=this.loadTexture(context,gl,R.drawable.corregidor20);
        this.g30_texture=this.loadTexture(context,gl,R.drawable.corregidor30);
        this.g01_texture=this.loadTexture(context,gl,R.drawable.corregidor01);
        this.g11_texture=this.loadTexture(context,gl,R.drawable.corregidor11);
        this.g21_texture=this.loadTexture(context,gl,R.drawable.corregidor21);
        this.g31_texture=this.loadTexture(context,gl,R.drawable.corregidor31);
        this.gm_texture=this.loadTexture(context,gl,R.drawable.corregidorm);
        this.corsair_texture=this.loadTexture(context,gl,R.drawable.corsair);
        this.zero_texture=this.loadTexture(context,gl,R.drawable.zero);
        this.skytrain_texture=this.loadTexture(context,gl,R.drawable.skytrain);
        this.scenery_texture=this.loadTexture(context,gl,R.drawable.corregidor_scenery2);
        this.ship_texture=this.loadTexture(context,gl,R.drawable.yorktown);
    }

    /**
     * Fills the three sky texture fields that the base scene reads.
     */
    public void loadSky(Context context, GL11 gl)
    {
        this.skylat1_texture=this.loadTexture(context,gl,R.drawable.sky6lat1);
        this.skylat2_texture=this.loadTexture(context,gl,R.drawable.sky6lat2);
        this.skytop_texture=this.loadTexture(context,gl,R.drawable.sky6top);
    }

    /**
     * Hands over to a new SceneTokyo through the base class load method.
     */
    public void loadNextMission()
    {
        this.load(new SceneTokyo());
    }

    /**
     * Restarts by loading a fresh instance, so every counter, listener and unit is rebuilt by
     * construction rather than reset in place.
     */
    public void restart()
    {
        this.load(new SceneCorregidor2());
    }
    
    /**
     * Jumps from the intro straight to mission 1. loadMission1 clears show_skip, which the intro's
     * title trigger had set.
     */
    public void skip()
    {
        this.loadMission1();
    }
    
    public void loadBoundaries(Context context,AABB boundaries)
    {
        boundaries.load(context,R.raw.corregidor1_aabb);
    }
    
    /**
     * Creates, in this order: the player, the tanks, cannons, pillboxes, paras, the transports
     * with their AI, the wingman, the zeros, the ships, the HUD mode, the listeners and the
     * cutscene animations. It ends by starting the intro and returns 10 to its caller. Most units
     * are left disabled for a later loader to respawn.
     */
    public int loadScenario(Context context)
    {
        /* Player corsair */
        this.player.init(this.corsair_object,corsair_texture,0.05f,0.8f,false);
        // Start pose for the intro and mission 1. loadMission2 and loadMission3 move the player to
        // their own poses.
        this.player.initTransf(ScenarioCorregidor2.scn_player);
        /* Tanks */
        this.tank1=new Vehicle(this,this.tank_object,this.tank_burned_object,scenery_texture,shell_object,fire_texture);
        this.tank1.initTransf(ScenarioCorregidor2.scn_tank1);
        this.tank1.target(skytrain1,ScenarioCorregidor2.scn_pillbox1);
        // Every tank is placed and then disabled here. loadIntro2 and loadMission2 respawn them.
        this.tank1.disable();
        this.tank2=new Vehicle(this,this.tank_object,this.tank_burned_object,scenery_texture,shell_object,fire_texture);
        this.tank2.initTransf(ScenarioCorregidor2.scn_tank2);
        this.tank2.target(skytrain1,ScenarioCorregidor2.scn_pillbox1);
        this.tank2.disable();
        this.tank3=new Vehicle(this,this.tank_object,this.tank_burned_object,scenery_texture,shell_object,fire_texture);
        this.tank3.initTransf(ScenarioCorregidor2.scn_tank3);
        this.tank3.target(skytrain1,ScenarioCorregidor2.scn_pillbox2);
        this.tank3.disable();
        this.tank4=new Vehicle(this,this.tank_object,this.tank_burned_object,scenery_texture,shell_object,fire_texture);
        this.tank4.initTransf(ScenarioCorregidor2.scn_tank4);
        this.tank4.target(skytrain1,ScenarioCorregidor2.scn_pillbox2);
        this.tank4.disable();
        this.tank5=new Vehicle(this,this.tank_object,this.tank_burned_object,scenery_texture,shell_object,fire_texture);
        this.tank5.initTransf(ScenarioCorregidor2.scn_tank5);
        this.tank5.target(skytrain1,ScenarioCorregidor2.scn_pillbox3);
        this.tank5.disable();
        this.tank6=new Vehicle(this,this.tank_object,this.tank_burned_object,scenery_texture,shell_object,fire_texture);
        this.tank6.initTransf(ScenarioCorregidor2.scn_tank6);
        this.tank6.target(skytrain1,ScenarioCorregidor2.scn_pillbox3);
        this.tank6.disable();
        /* Cannons */
        this.cannon1=new VehicleAA(this.cannon_object,this.cannon_burned_object,scenery_texture,bullets_object,fire_texture);
        this.cannon1.initTransf(ScenarioCorregidor2.scn_cannon1);
        // Cannons start without a target. loadMission2 aims each one at a tank.
        this.cannon1.target(null);
        this.cannon1.disable();
        this.cannon2=new VehicleAA(this.cannon_object,this.cannon_burned_object,scenery_texture,bullets_object,fire_texture);
        this.cannon2.initTransf(ScenarioCorregidor2.scn_cannon2);
        this.cannon2.target(null);
        this.cannon2.disable();
        this.cannon3=new VehicleAA(this.cannon_object,this.cannon_burned_object,scenery_texture,bullets_object,fire_texture);
        this.cannon3.initTransf(ScenarioCorregidor2.scn_cannon3);
        this.cannon3.target(null);
        this.cannon3.disable();
        this.cannon4=new VehicleAA(this.cannon_object,this.cannon_burned_object,scenery_texture,bullets_object,fire_texture);
        this.cannon4.initTransf(ScenarioCorregidor2.scn_cannon4);
        this.cannon4.target(null);
        this.cannon4.disable();
        this.cannon5=new VehicleAA(this.cannon_object,this.cannon_burned_object,scenery_texture,bullets_object,fire_texture);
        this.cannon5.initTransf(ScenarioCorregidor2.scn_cannon5);
        this.cannon5.target(null);
        this.cannon5.disable();
        this.cannon6=new VehicleAA(this.cannon_object,this.cannon_burned_object,scenery_texture,bullets_object,fire_texture);
        this.cannon6.initTransf(ScenarioCorregidor2.scn_cannon6);
        this.cannon6.target(null);
        this.cannon6.disable();        
        this.cannon7=new VehicleAA(this.cannon_object,this.cannon_burned_object,scenery_texture,bullets_object,fire_texture);
        this.cannon7.initTransf(ScenarioCorregidor2.scn_cannon7);
        this.cannon7.target(null);
        this.cannon7.disable();
        /* Pillbox */
        this.pillbox1=new VehicleAA(this.pillbox_object,this.pillbox_burned_object,scenery_texture,bullets_object,fire_texture);
        this.pillbox1.initTransf(ScenarioCorregidor2.scn_pillbox1);
        // Unlike the tanks and cannons, the pillboxes are enabled immediately.
        this.pillbox1.respawn();
        this.pillbox2=new VehicleAA(this.pillbox_object,this.pillbox_burned_object,scenery_texture,bullets_object,fire_texture);
        this.pillbox2.initTransf(ScenarioCorregidor2.scn_pillbox2);
        this.pillbox2.respawn();
        this.pillbox3=new VehicleAA(this.pillbox_object,this.pillbox_burned_object,scenery_texture,bullets_object,fire_texture);
        this.pillbox3.initTransf(ScenarioCorregidor2.scn_pillbox3);
        this.pillbox3.respawn();
        /* Paras */
        this.para1=new Para(this.para_object,scenery_texture);
        this.para2=new Para(this.para_object,scenery_texture);
        this.para3=new Para(this.para_object,scenery_texture);
        this.para4=new Para(this.para_object,scenery_texture);
        this.para5=new Para(this.para_object,scenery_texture);
        this.para6=new Para(this.para_object,scenery_texture);
        this.para7=new Para(this.para_object,scenery_texture);
        this.para8=new Para(this.para_object,scenery_texture);
        this.para9=new Para(this.para_object,scenery_texture);
        this.para10=new Para(this.para_object,scenery_texture);
        this.para11=new Para(this.para_object,scenery_texture);
        this.para12=new Para(this.para_object,scenery_texture);
        this.para13=new Para(this.para_object,scenery_texture);
        this.para14=new Para(this.para_object,scenery_texture);
        this.para15=new Para(this.para_object,scenery_texture);
        this.para16=new Para(this.para_object,scenery_texture);
        this.para17=new Para(this.para_object,scenery_texture);
        this.para18=new Para(this.para_object,scenery_texture);
        /* Skytrains */
        this.skytrain1=new AircraftTransport(this,
                                             this.skytrain_object,
                                             this.skytrain_texture,
                                             this.bullet_object,
                                             this.impact,
                                             this.impact_small,
                                             this.smoke,
                                             this.smoke_small,
                                             this.fire_texture,
                                             0.04f);
        // This pose is the spawn point that loadMission1 and on_skytrain_ended restore before
        // every respawn of this transport.
        this.skytrain1.initTransf(ScenarioCorregidor2.scn_skytrain1);
        AITransport skytrain1_ai=new AITransport();
        skytrain1_ai.setWaypoint1(ScenarioCorregidor2.scn_skytrain1_001);
        skytrain1_ai.setWaypoint2(ScenarioCorregidor2.scn_skytrain1_002);
        // These six paras are set once. When the transport is respawned, the same Para objects
        // serve its next drop.
        skytrain1_ai.setParas(para1,para2,para3,para4,para5,para6);
        this.skytrain1.loadAIDefault(skytrain1_ai);
        this.skytrain1.loadAIEvade(new AIEvadeSlow());
        this.skytrain1.target(this.player);
        // The transports stay disabled through the intro cutscenes. loadMission1 respawns all
        // three.
        this.skytrain1.disable();
        this.skytrain2=new AircraftTransport(this,
                                             this.skytrain_object,
                                             this.skytrain_texture,
                                             this.bullet_object,
                                             this.impact,
                                             this.impact_small,
                                             this.smoke,
                                             this.smoke_small,
                                             this.fire_texture,
                                             0.04f);
        this.skytrain2.initTransf(ScenarioCorregidor2.scn_skytrain2);
        AITransport skytrain2_ai=new AITransport();
        skytrain2_ai.setWaypoint1(ScenarioCorregidor2.scn_skytrain2_001);
        skytrain2_ai.setWaypoint2(ScenarioCorregidor2.scn_skytrain2_002);
        skytrain2_ai.setParas(para7,para8,para9,para10,para11,para12);
        this.skytrain2.loadAIDefault(skytrain2_ai);
        this.skytrain2.loadAIEvade(new AIEvadeSlow());
        this.skytrain2.target(this.player);
        this.skytrain2.disable();
        this.skytrain3=new AircraftTransport(this,
                                             this.skytrain_object,
                                             this.skytrain_texture,
                                             this.bullet_object,
                                             this.impact,
                                             this.impact_small,
                                             this.smoke,
                                             this.smoke_small,
                                             this.fire_texture,
                                             0.04f);
        this.skytrain3.initTransf(ScenarioCorregidor2.scn_skytrain3);
        AITransport skytrain3_ai=new AITransport();
        skytrain3_ai.setParas(para13,para14,para15,para16,para17,para18);
        skytrain3_ai.setWaypoint1(ScenarioCorregidor2.scn_skytrain3_001);
        skytrain3_ai.setWaypoint2(ScenarioCorregidor2.scn_skytrain3_002);
        this.skytrain3.loadAIDefault(skytrain3_ai);
        this.skytrain3.loadAIEvade(new AIEvadeSlow());
        this.skytrain3.target(this.player);
        this.skytrain3.disable();
        /* Others */
        this.wing1=new Aircraft(this,
                                this.corsair_object,
                                this.corsair_texture,
                                this.bullet_object,
                                this.impact,
                                this.impact_small,
                                this.smoke,
                                this.smoke_small,
                                this.fire_texture,
                                0.05f);
        this.wing1.initTransf(ScenarioCorregidor2.scn_wing1);
        // The wingman is enabled here, before any mission, because anim_intro3 renders it in slots
        // 0 and 1.
        this.wing1.loadAIDefault(new AIFollow());
        this.wing1.target(this.player);
        this.wing1.respawn();
        this.zero1=new Aircraft(this,
                                this.zero_object,
                                this.zero_texture,
                                this.bullet_object,
                                this.impact,
                                this.impact_small,
                                this.smoke,
                                this.smoke_small,
                                this.fire_texture,
                                0.045f);
        this.zero1.initTransf(ScenarioCorregidor2.scn_zero1);
        this.zero1.loadAIDefault(new AIAirSuperiority());
        // Only zero1 starts aimed at a transport. on_skytrain_destroyed and on_skytrain_ended
        // later move it to whichever transport is live or has just returned.
        this.zero1.target(this.skytrain1);
        this.zero1.disable();
        this.zero2=new Aircraft(this,
                                this.zero_object,
                                this.zero_texture,
                                this.bullet_object,
                                this.impact,this.impact_small,
                                this.smoke,
                                this.smoke_small,
                                this.fire_texture,
                                0.05f);
        this.zero2.initTransf(ScenarioCorregidor2.scn_zero2);
        this.zero2.loadAIDefault(new AIAirSuperiority());
        this.zero2.target(this.player);
        this.zero2.disable();
        this.zero3=new Aircraft(this,
                                this.zero_object,
                                this.zero_texture,
                                this.bullet_object,
                                this.impact,this.impact_small,
                                this.smoke,
                                this.smoke_small,
                                this.fire_texture,
                                0.05f);
        this.zero3.initTransf(ScenarioCorregidor2.scn_zero3);
        this.zero3.loadAIDefault(new AIAirSuperiority());
        this.zero3.target(this.player);
        this.zero3.disable();
        this.zero4=new Aircraft(this,
                                this.zero_object,
                                this.zero_texture,
                                this.bullet_object,
                                this.impact,this.impact_small,
                                this.smoke,
                                this.smoke_small,
                                this.fire_texture,
                                0.05f);
        // No initTransf here, so zero4 has no pose until loadMission3 sets one. The same holds for
        // zero5 and zero6.
        this.zero4.disable();
        this.zero5=new Aircraft(this,
                                this.zero_object,
                                this.zero_texture,
                                this.bullet_object,
                                this.impact,this.impact_small,
                                this.smoke,
                                this.smoke_small,
                                this.fire_texture,
                                0.05f);
        this.zero5.disable();
        this.zero6=new Aircraft(this,
                                this.zero_object,
                                this.zero_texture,
                                this.bullet_object,
                                this.impact,this.impact_small,
                                this.smoke,
                                this.smoke_small,
                                this.fire_texture,
                                0.05f);
        this.zero6.disable();
        this.bb1=new BattleShip(this.bb_object,
                                this.ship_texture,
                                this.bullets_object,
                                this.shell_object,
                                this.white_smoke,
                                this.smoke_small,
                                this.fire_texture,
                                4.0f,
                                0.05f);
        // Ships are placed but disabled here. loadIntro2 is the first to respawn them.
        this.bb1.initTransf(ScenarioCorregidor2.scn_bb1);
        this.bb1.disable();
        this.bb2=new BattleShip(this.bb_object,
                                this.ship_texture,
                                this.bullets_object,
                                this.shell_object,
                                this.white_smoke,
                                this.smoke_small,
                                this.fire_texture,
                                4.0f,
                                0.05f);
        this.bb2.initTransf(ScenarioCorregidor2.scn_bb2);
        this.bb2.disable();
        this.dd1=new Destroyer(this.dd_object,
                               this.ship_texture,
                               this.bullets_object,
                               this.smoke_small,
                               this.fire_texture,
                               2.0f,
                               0.05f);
        this.dd1.initTransf(ScenarioCorregidor2.scn_dd1);
        this.dd1.disable();
        this.dd2=new Destroyer(this.dd_object,
                               this.ship_texture,
                               this.bullets_object,
                               this.smoke_small,
                               this.fire_texture,
                               2.0f,
                               0.05f);
        this.dd2.initTransf(ScenarioCorregidor2.scn_dd2);
        this.dd2.disable();        
        /* HUD */
        this.hud.initMode(Hud.MODE_ROCKET);
        /* Events */
        this.on_skytrain_dropped=new OnTriggerListener()
                                 {
                                     // Raised by a transport's trigger event. It counts the drop,
                                     // refreshes the HUD counter and shows a title for 150.
                                     public void onTrigger(Programmable p)
                                     {
                                         skytrain_dropped++;
                                         // The HUD counter shows drops first and surviving
                                         // transports second, the same layout as the other
                                         // setCounter calls.
                                         hud.setCounter(skytrain_dropped,skytrain_count,0,0);
                                         // effect_title is the object that loadIntro gave an
                                         // OnTriggerListener to start the intro animation. Every
                                         // later reuse calls trigger_reset on it first.
                                         effect=effect_title;
                                         effect.trigger_reset();
                                         // The x value centres the text. For a width of 800, fw of
                                         // 10 and a text length of 20, x = 400 - 100 = 300. The y
                                         // value puts the line fh*60 above the vertical centre.
                                         effect_title.start(true,
                                                            150.0f,
                                                            "Paratroopers dropped",
                                                            width/2-(fw*text.getLength("Paratroopers dropped")/2.0f),
                                                            height/2-(fh*text.getHeight()/2.0f)-(fh*60.0f),
                                                            null,
                                                            0.0f,
                                                            0.0f,
                                                            null,
                                                            0.0f,
                                                            0.0f,
                                                            false);
                                         // The seventh drop ends mission 1. loadIntro2 calls
                                         // effect.stop(), so the title just started is cut short.
                                         if(skytrain_dropped>6)loadIntro2();
                                     }
                                 };
        this.on_skytrain_destroyed=new OnDestroyListener()
                                   {
                                       public void onDestroy(Programmable p)
                                       {
                                           // The count drops before the test, so the third
                                           // destroyed transport gives 6 and calls loadDefeat. The
                                           // listener still goes on to update the HUD and show the
                                           // title after that call.
                                           skytrain_count--;
                                           if(skytrain_count<=6)loadDefeat("Airborne assault repelled",player);
                                           hud.setCounter(skytrain_dropped,skytrain_count,0,0);
                                           effect=effect_title;
                                           effect.trigger_reset();
                                           effect_title.start(true,
                                                              150.0f,
                                                              "Transport Destroyed",
                                                              width/2-(fw*text.getLength("Transport Destroyed")/2.0f),
                                                              height/2-(fh*text.getHeight()/2.0f)-(fh*60.0f),
                                                              null,
                                                              0.0f,
                                                              0.0f,
                                                              null,
                                                              0.0f,
                                                              0.0f,
                                                              false);
                                           // zero1 is retargeted to the first transport that is
                                           // enabled and not destroyed, checked in order 1, 2, 3.
                                           // With none left, it gets a null target and its fire is
                                           // turned off.
                                           if(skytrain1.enable==true && skytrain1.destroyed==false)zero1.target(skytrain1);
                                           else if(skytrain2.enable==true && skytrain2.destroyed==false)zero1.target(skytrain2);
                                           else if(skytrain3.enable==true && skytrain3.destroyed==false)zero1.target(skytrain3);
                                           else
                                           {
                                               zero1.target(null);
                                               zero1.fire(false);
                                           }
                                       }     
                                   };
        this.on_zero_destroyed=new OnDestroyListener()
                               {
                                   // Points the HUD marker at the first zero among 1 to 3 that is
                                   // enabled and not destroyed, or at nothing once all three are
                                   // down.
                                   public void onDestroy(Programmable p)
                                   {
                                       if(zero1.enable==true && zero1.destroyed==false)hud.target(zero1);
                                       else if(zero2.enable==true && zero2.destroyed==false)hud.target(zero2);
                                       else if(zero3.enable==true && zero3.destroyed==false)hud.target(zero3);
                                       else hud.target(null);
                                   }
                               };
        this.on_skytrain_ended=new OnEndListener()
                               {
                                   public void onEnd(Programmable p)
                                   {
                                       // Runs when a transport's run ends, and once directly from
                                       // loadMission1. While fewer than 9 spawns are used, each
                                       // disabled transport is re-placed, respawned and restarted,
                                       // in order 3, 2, 1, and the cap is checked again before
                                       // each. Example: with skytrain_respawn at 8 and all three
                                       // disabled, only skytrain3 returns, and the count reaches
                                       // 9.
                                       if(skytrain_respawn<9)
                                       {
                                        if(skytrain3.enable==false)
                                        {
                                            skytrain3.initTransf(ScenarioCorregidor2.scn_skytrain3);
                                            skytrain3.respawn();
                                            skytrain3.ai.start();
                                            zero1.target(skytrain3);
                                            // zero1 is retargeted at each transport that returns.
                                            // When several return in one call, it ends on the last
                                            // one handled, which is skytrain1.
                                            skytrain_respawn++;
                                        }
                                        if(skytrain2.enable==false && skytrain_respawn<9)
                                        {
                                            skytrain2.initTransf(ScenarioCorregidor2.scn_skytrain2);
                                            skytrain2.respawn();
                                            skytrain2.ai.start();
                                            zero1.target(skytrain2);
                                            skytrain_respawn++;
                                        }
                                        if(skytrain1.enable==false && skytrain_respawn<9)
                                        {
                                            skytrain1.initTransf(ScenarioCorregidor2.scn_skytrain1);
                                            skytrain1.respawn();
                                            skytrain1.ai.start();
                                            zero1.target(skytrain1);
                                            skytrain_respawn++;
                                        }
                                       }
                                   }
                               };
        this.on_zero_ended=new OnEndListener()
                           {
                               public void onEnd(Programmable p)
                               {
                                   // A new wave is scheduled only when all three zeros are
                                   // disabled. The delay of 3000 runs on the shared timer, whose
                                   // trigger loadIntro2, loadMission2 and loadMission3 reset.
                                   if(zero1.enable==false && zero2.enable==false && zero3.enable==false)
                                   {
                                       timer.start(3000,
                                                   new OnTriggerListener()
                                                   {
                                                       public void onTrigger(Programmable p)
                                                       {
                                                           effect=effect_title;
                                                           effect.trigger_reset();
                                                           effect_title.start(true,
                                                                              150.0f,
                                                                              "Zeros Incomings", 
                                                                              width/2-(fw*text.getLength("Zeros Incomings")/2.0f),
                                                                              height/2-(fh*text.getHeight()/2.0f)-(fh*60.0f),
                                                                              null,
                                                                              0.0f,
                                                                              0.0f,
                                                                              null,
                                                                              0.0f,
                                                                              0.0f,
                                                                              false);
                                                           // The wave reappears at the zeros' mission 1 start
                                                           // poses. Their targets are not touched, so zero1
                                                           // keeps whichever transport it was last given.
                                                           zero1.initTransf(ScenarioCorregidor2.scn_zero1);
                                                           zero2.initTransf(ScenarioCorregidor2.scn_zero2);
                                                           zero3.initTransf(ScenarioCorregidor2.scn_zero3);
                                                           zero1.respawn();
                                                           zero2.respawn();
                                                           zero3.respawn();
                                                           hud.target(zero1);
                                                       }
                                                   });
                                   }
                               }
                           };
        this.on_target_destroyed=new OnDestroyListener()
                                 {
                                     // Moves the HUD marker to the first cannon, then pillbox,
                                     // that is enabled and not burning. This order matches
                                     // loadMission2, which marks cannon1 first. When none is left,
                                     // loadIntro3 starts the next stage.
                                     public void onDestroy(Programmable p)
                                     {
                                         if(cannon1.enable==true && cannon1.burning==false)hud.target(cannon1);
                                         else if(cannon2.enable==true && cannon2.burning==false)hud.target(cannon2);
                                         else if(cannon3.enable==true && cannon3.burning==false)hud.target(cannon3);
                                         else if(cannon4.enable==true && cannon4.burning==false)hud.target(cannon4);
                                         else if(cannon5.enable==true && cannon5.burning==false)hud.target(cannon5);
                                         else if(cannon6.enable==true && cannon6.burning==false)hud.target(cannon6);
                                         else if(cannon7.enable==true && cannon7.burning==false)hud.target(cannon7);
                                         else if(pillbox1.enable==true && pillbox1.burning==false)hud.target(pillbox1);
                                         else if(pillbox2.enable==true && pillbox2.burning==false)hud.target(pillbox2);
                                         else if(pillbox3.enable==true && pillbox3.burning==false)hud.target(pillbox3);
                                         else loadIntro3();
                                     }
                                 };
        this.on_kamikaze_explode=new OnTriggerListener()
                                 {
                                     public void onTrigger(Programmable p)
                                     {                                                             
                                         // The cast holds for every unit this listener is attached
                                         // to, since loadMission3 sets it only on zero1 to zero6,
                                         // which are Aircraft.
                                         Aircraft kamikaze=(Aircraft)p;
                                         makeExplosion(kamikaze.x,kamikaze.y,kamikaze.z);
                                         // bb2 gets the same hit(0.0f,false) call that
                                         // loadMission3 makes twice at its start.
                                         bb2.hit(0.0f,false);
                                     }
                                 };
        this.on_kamikaze_destroyed=new OnDestroyListener()
                                   {
                                       public void onDestroy(Programmable p)
                                       {
                                           // Scans all six zeros in order and marks the first one
                                           // that is enabled and not destroyed. Once none remain,
                                           // the HUD marker is cleared and loadVictory is called.
                                           if(zero1.enable==true && zero1.destroyed==false)hud.target(zero1);
                                           else if(zero2.enable==true && zero2.destroyed==false)hud.target(zero2);
                                           else if(zero3.enable==true && zero3.destroyed==false)hud.target(zero3);
                                           else if(zero4.enable==true && zero4.destroyed==false)hud.target(zero4);
                                           else if(zero5.enable==true && zero5.destroyed==false)hud.target(zero5);
                                           else if(zero6.enable==true && zero6.destroyed==false)hud.target(zero6);
                                           else {hud.target(null);loadVictory();}
                                       }
                                   };
        /* Animations */
        this.anim_intro1.load(context,R.raw.corregidor2_anim_intro_anm);
        this.anim_intro1.setCamera(this.camera_animated);
        // Slots 0 and 1 of the first cutscene both render skytrain1. One object can fill several
        // slots.
        this.anim_intro1.setRenderable(0,this.skytrain1);
        this.anim_intro1.setRenderable(1,this.skytrain1);
        this.anim_intro2.load(context,R.raw.corregidor2_anim_intro2_anm);
        this.anim_intro2.setCamera(this.camera_animated);
        this.anim_intro2.setRenderable(0,this.skytrain1);
        this.anim_intro2.setRenderable(1,this.skytrain1);
        // Slots 2 to 6 all reuse para1 for every parachutist in the second cutscene.
        this.anim_intro2.setRenderable(2,this.para1);
        this.anim_intro2.setRenderable(3,this.para1);
        this.anim_intro2.setRenderable(4,this.para1);
        this.anim_intro2.setRenderable(5,this.para1);
        this.anim_intro2.setRenderable(6,this.para1);
        this.anim_intro3.load(context,R.raw.corregidor2_anim_intro3_anm);
        this.anim_intro3.setCamera(this.camera_animated);
        this.anim_intro3.setRenderable(0,this.wing1);
        this.anim_intro3.setRenderable(1,this.wing1);
        this.anim_intro4.load(context,R.raw.corregidor2_anim_intro4_anm);
        this.anim_intro4.setCamera(this.camera_animated);
        // The last cutscene renders zero1, which loadIntro3 sets burning before starting it.
        this.anim_intro4.setRenderable(0,this.zero1);
        // The intro starts last, after every unit, listener and animation that its chain refers to
        // exists.
        this.loadIntro();
        return 10;
    }
    
    /**
     * Shows the opening title with the animated camera, with the player hidden and the HUD off.
     * When the title's trigger fires, anim_intro1 plays. Its end listener starts anim_intro2, and
     * that animation's end listener calls loadMission1.
     */
    public void loadIntro()
    {
        /* Intro 1 */
        this.anim=this.anim_intro1;
        this.camera=camera_animated;
        this.show_player=false;
        this.hud.off();
        this.effect=this.effect_title;
        // The two text lines sit fh*30 above and below the vertical centre. Each is centred
        // horizontally the same way as the other titles.
        this.effect_title.start(true,
                                200.0f,
                                "RETURN TO CORREGIDOR",
                                width/2-(fw*text.getLength("RETURN TO CORREGIDOR")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f)-(fh*30.0f),
                                "May 5th 1942",
                                width/2-(fw*text.getLength("May 5th 1942")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f)+(fh*30.0f),
                                null,
                                0.0f,
                                0.0f,
                                true);
        this.effect.setOnTriggerListener(new OnTriggerListener()
                                         {
                                             public void onTrigger(Programmable p)
                                             {                                                  
                                                 anim.start();                                                     
                                                 // startEngine receives 0.7 here, 0.3 for the second
                                                 // cutscene, 0.2 and 0.3 for the later ones, and 0.5
                                                 // in mission 1.
                                                 SoundServer.getSoundServer().startEngine(0.7f);
                                                 // Skip is offered only once the first animation is
                                                 // running. loadMission1 turns it off again.
                                                 show_skip=true;
                                                 anim.setOnEndListener(new OnEndListener()
                                                                       {
                                                                           public void onEnd(Programmable p)
                                                                           {
                                                                               // The scene field anim is reassigned so the rest of
                                                                               // the scene follows anim_intro2 from here on.
                                                                               anim=anim_intro2;
                                                                               anim.start();
                                                                               SoundServer.getSoundServer().startEngine(0.3f);
                                                                               anim.setOnEndListener(new OnEndListener()
                                                                                                     {
                                                                                                         public void onEnd(Programmable p)
                                                                                                         {
                                                                                                             loadMission1();
                                                                                                         }
                                                                                                     });
                                                                           }
                                                                       });
                                             }        
                                         });
    }
    
    /**
     * Bridges mission 1 and mission 2. It stops the current title, repairs the player and clears
     * pending triggers on the mission 1 aircraft and the shared timer. It then respawns the ships
     * and ground forces that anim_intro3 shows, and the end of that animation calls loadMission2.
     */
    public void loadIntro2()
    {
        /* Intro 2 */
        this.anim=this.anim_intro3;
        this.camera=camera_animated;
        this.show_player=false;
        this.effect.stop();
        this.hud.off();
        // The repair happens here, so the player enters mission 2 undamaged whatever mission 1 did
        // to it.
        this.player.repair();
        /* Reset pending triggers and events */
        this.zero1.trigger_reset();
        this.zero2.trigger_reset();
        this.zero3.trigger_reset();
        this.skytrain1.trigger_reset();
        this.skytrain2.trigger_reset();
        this.skytrain3.trigger_reset();
        this.timer.trigger_reset();
        /* Ships */
        this.bb1.respawn();
        this.bb2.respawn();
        this.dd1.respawn();
        this.dd2.respawn();
        /* Tanks */
        this.tank1.respawn();
        this.tank2.respawn();
        this.tank3.respawn();
        this.tank4.respawn();
        this.tank5.respawn();
        this.tank6.respawn();
        /* Cannons */
        this.cannon1.respawn();
        this.cannon2.respawn();
        this.cannon3.respawn();
        this.cannon4.respawn();
        this.cannon5.respawn();
        this.cannon6.respawn();
        this.cannon7.respawn();
        /* Pillbox */
        this.pillbox1.respawn();
        this.pillbox2.respawn();
        this.pillbox3.respawn();
        /* Continue... */
        this.anim.start();
        SoundServer.getSoundServer().startEngine(0.2f);
        // The end listener is attached to anim_intro3 right after it starts, so finishing the
        // cutscene is the only path into mission 2.
        this.anim.setOnEndListener(new OnEndListener()
                                   {
                                       public void onEnd(Programmable p)
                                       {
                                           loadMission2();
                                       }
                                    });
    }
    
    /**
     * Bridges mission 2 and mission 3. It hides the player, sets zero1 burning for the cutscene,
     * re-enables the ships and disables every tank, cannon and pillbox. The animation's trigger
     * explodes at bb2 and removes zero1, and its end calls loadMission3.
     */
    public void loadIntro3()
    {
        /* Intro 3 */
        this.anim=this.anim_intro4;
        this.camera=camera_animated;
        this.show_player=false;
        this.effect.stop();
        this.hud.off();
        /* Zero 1 */
        this.zero1.burn();
        /* Ships */
        this.bb1.respawn();
        this.bb2.respawn();
        this.dd1.respawn();
        this.dd2.respawn();
        /* Land ennemies */
        this.tank1.disable();
        this.tank2.disable();
        this.tank3.disable();
        this.tank4.disable();
        this.tank5.disable();
        this.tank6.disable();
        this.cannon1.disable();
        this.cannon2.disable();
        this.cannon3.disable();
        this.cannon4.disable();
        this.cannon5.disable();
        this.cannon6.disable();
        this.cannon7.disable();
        this.pillbox1.disable();
        this.pillbox2.disable();
        this.pillbox3.disable();
        /* Continue... */
        this.anim.start();
        SoundServer.getSoundServer().startEngine(0.3f);
        this.anim.setOnEndListener(new OnEndListener()
                                   {
                                       public void onEnd(Programmable p)
                                       {
                                           loadMission3();
                                       }
                                    });
        // This trigger listener on anim_intro4 is the cutscene's impact moment, drawn at bb2's
        // current position.
        this.anim.setOnTriggerListener(new OnTriggerListener()
                                       {
                                           public void onTrigger(Programmable p)
                                           {
                                               makeExplosion(bb2.x,bb2.y,bb2.z);
                                               // zero1 leaves the scene at the explosion.
                                               // loadMission3 respawns it as a kamikaze.
                                               zero1.disable();
                                           }
                                       });
    }
    
    /**
     * Starts the escort. It shows the objective title, switches to the player camera and gun HUD,
     * and places and enables all three transports and the wingman. The zeros are placed but held
     * disabled until a timer of 8000 brings them in. It then wires the transport and zero
     * listeners and resets the counters.
     */
    public void loadMission1()
    {
        /* Mission 1 */
        this.show_skip=false;
        this.effect=this.effect_title;
        // Resetting before the restart keeps the trigger listener from loadIntro, which is still
        // attached to this title object, from being left pending.
        this.effect.trigger_reset();
        this.effect_title.start(true,
                                200.0f,
                                "PRIMARY OBJECTIVE",
                                width/2-(fw*text.getLength("PRIMARY OBJECTIVE")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f)-(fh*60.0f),
                                "Escort the Paratrooper",
                                width/2-(fw*text.getLength("Escort the Paratrooper")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f),
                                "Transports",
                                width/2-(fw*text.getLength("Transports")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f)+(fh*60.0f),
                                false);
        this.show_player=true;
        this.camera=this.camera_player;
        this.hud.setModeGun();
        /* Initialize positions */
        this.skytrain1.initTransf(ScenarioCorregidor2.scn_skytrain1);
        this.skytrain2.initTransf(ScenarioCorregidor2.scn_skytrain2);
        this.skytrain3.initTransf(ScenarioCorregidor2.scn_skytrain3);
        /* Enable transports */
        this.skytrain1.respawn();
        this.skytrain2.respawn();
        this.skytrain3.respawn();
        // The three respawns above use three of the nine spawns that on_skytrain_ended allows.
        this.skytrain_respawn=3;
        /* Enable wingman */
        this.wing1.initTransf(ScenarioCorregidor2.scn_wing1);
        this.wing1.respawn();
        /* Enable zeros */
        this.zero1.initTransf(ScenarioCorregidor2.scn_zero1);
        this.zero2.initTransf(ScenarioCorregidor2.scn_zero2);
        this.zero3.initTransf(ScenarioCorregidor2.scn_zero3);
        // The zeros are placed now but enabled only by the timer below, which gives the player a
        // delay of 8000 before the first wave.
        this.zero1.disable();
        this.zero2.disable();
        this.zero3.disable();
        this.timer.start(8000,
                         new OnTriggerListener()
                         {
                            public void onTrigger(Programmable p)
                            {
                                effect_title.start(true,
                                                   200.0f,
                                                   "Zeros Incomings",
                                                   width/2-(fw*text.getLength("Zeros Incomings")/2.0f),
                                                   height/2-(fh*text.getHeight()/2.0f)-(fh*60.0f),
                                                   null,
                                                   0.0f,
                                                   0.0f,
                                                   null,
                                                   0.0f,
                                                   0.0f,
                                                   false);
                                // The first wave enters at the poses set above. on_zero_ended
                                // sends a new wave each time all three are gone again.
                                zero1.respawn();
                                zero2.respawn();
                                zero3.respawn();
                                hud.target(zero1);
                            }
                         });
        /* Events */
        this.skytrain1.setOnDestroyListener(this.on_skytrain_destroyed);
        this.skytrain2.setOnDestroyListener(this.on_skytrain_destroyed);
        this.skytrain3.setOnDestroyListener(this.on_skytrain_destroyed);
        this.zero1.setOnDestroyListener(this.on_zero_destroyed);
        this.zero2.setOnDestroyListener(this.on_zero_destroyed);
        this.zero3.setOnDestroyListener(this.on_zero_destroyed);
        this.zero1.setOnEndListener(this.on_zero_ended);
        this.zero2.setOnEndListener(this.on_zero_ended);
        this.zero3.setOnEndListener(this.on_zero_ended);
        // zero1 attacks the first transport. zero2 and zero3 keep the player target set in
        // loadScenario.
        this.zero1.target(this.skytrain1);
        // The HUD marker stays empty until the timer brings the zeros in and marks zero1.
        this.hud.target(null);
        // One end listener and one trigger listener serve all three transports, so their bodies
        // check each transport by field rather than the one passed in.
        this.skytrain1.setOnEndListener(this.on_skytrain_ended);
        this.skytrain2.setOnEndListener(this.on_skytrain_ended);
        this.skytrain3.setOnEndListener(this.on_skytrain_ended);
        this.skytrain1.setOnTriggerListener(this.on_skytrain_dropped);
        this.skytrain2.setOnTriggerListener(this.on_skytrain_dropped);
        this.skytrain3.setOnTriggerListener(this.on_skytrain_dropped);
        // Runs the refill check once right away, with a null argument. It respawns any transport
        // that is still disabled and counts that respawn against the cap of 9.
        this.on_skytrain_ended.onEnd(null);
        // Counters are reset here, after the direct onEnd call, which changes only
        // skytrain_respawn.
        this.skytrain_count=9;
        this.skytrain_dropped=0;
        hud.setCounter(skytrain_dropped,skytrain_count,0,0);
        // Sets the progress bar to the same PROGRESS_TRANSPORT that marks the drop goal.
        hud.setProgressBar(Hud.PROGRESS_TRANSPORT);
        SoundServer.getSoundServer().startEngine(0.5f);
    }

    /**
     * Starts the close air support stage. It moves the player and wingman to their mission 2
     * poses, disables the zeros and transports, and re-enables the ships and ground forces. It
     * aims the pillboxes at the player and the cannons at the tanks, then marks cannon1. From then
     * on, on_target_destroyed walks the remaining targets and calls loadIntro3 after the last one.
     */
    public void loadMission2()
    {
        /* Mission 2 */
        this.effect=this.effect_title;
        // The title reset comes first for the same reason as in loadMission1: the intro's trigger
        // listener still sits on effect_title.
        this.effect.trigger_reset();
        this.effect_title.start(true,
                                200.0f,
                                "OBJECTIVE UPDATE",
                                width/2-(fw*text.getLength("OBJECTIVE UPDATE")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f)-(fh*60.0f),
                                "Close Air Support",
                                width/2-(fw*text.getLength("Close Air Support")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f),
                                "The US Assault",
                                width/2-(fw*text.getLength("The US Assault")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f)+(fh*60.0f),
                                false);
        // Clears the shared timer's trigger, so a zero wave still pending from mission 1 is not
        // left to spawn into this stage.
        this.timer.trigger_reset();
        /* Corsair */
        this.player.initTransf(ScenarioCorregidor2.scn_player2);
        /* Wingman */
        this.wing1.initTransf(ScenarioCorregidor2.scn_wing1_001);
        this.wing1.respawn();
        /* Enemy aircrafts */
        this.zero1.disable();
        this.zero2.disable();
        this.zero3.disable();
        /* Transports */
        this.skytrain1.disable();
        this.skytrain2.disable();
        this.skytrain3.disable();
        /* Ships */
        this.bb1.respawn();
        this.bb2.respawn();
        this.dd1.respawn();
        this.dd2.respawn();
        /* Static AAs */
        this.pillbox1.target(this.player);
        this.pillbox2.target(this.player);
        this.pillbox3.target(this.player);
        /* Dynamic AAs */
        this.cannon1.target(this.tank1);
        // The cannons are split over three tanks: cannon1 and cannon2 on tank1, cannon3 to cannon5
        // on tank3, and cannon6 and cannon7 on tank6.
        this.cannon2.target(this.tank1);
        this.cannon3.target(this.tank3);
        this.cannon4.target(this.tank3);
        this.cannon5.target(this.tank3);
        this.cannon6.target(this.tank6);
        this.cannon7.target(this.tank6);
        /* Tanks */
        this.tank1.respawn();
        this.tank2.respawn();
        this.tank3.respawn();
        this.tank4.respawn();
        this.tank5.respawn();
        this.tank6.respawn();
        /* Cannons */
        this.cannon1.respawn();
        this.cannon2.respawn();
        this.cannon3.respawn();
        this.cannon4.respawn();
        this.cannon5.respawn();
        this.cannon6.respawn();
        this.cannon7.respawn();
        /* Static AAs */
        this.pillbox1.respawn();
        this.pillbox2.respawn();
        this.pillbox3.respawn();
        /* Continue... */
        this.show_player=true;
        // The animated camera from loadIntro2 is replaced, so play resumes behind the player.
        this.camera=this.camera_player;
        // The transport progress bar from mission 1 is switched off for this stage and the next.
        this.hud.setProgressBar(Hud.PROGRESS_OFF);
        // cannon1 is marked first because it heads the scan order in on_target_destroyed.
        this.hud.target(this.cannon1);
        // Alt mode is used only in this stage. Missions 1 and 3 use gun mode.
        this.hud.setModeAlt();
        /* Events */
        this.pillbox1.setOnDestroyListener(this.on_target_destroyed);
        // All ten anti-aircraft targets share one destroy listener. Its ordered scan decides what
        // is marked next and when the stage ends.
        this.pillbox2.setOnDestroyListener(this.on_target_destroyed);
        this.pillbox3.setOnDestroyListener(this.on_target_destroyed);
        this.cannon1.setOnDestroyListener(this.on_target_destroyed);
        this.cannon2.setOnDestroyListener(this.on_target_destroyed);
        this.cannon3.setOnDestroyListener(this.on_target_destroyed);
        this.cannon4.setOnDestroyListener(this.on_target_destroyed);
        this.cannon5.setOnDestroyListener(this.on_target_destroyed);
        this.cannon6.setOnDestroyListener(this.on_target_destroyed);
        this.cannon7.setOnDestroyListener(this.on_target_destroyed);
    }
    
    /**
     * Defence of bb2. The six zeros become burning kamikazes aimed at bb2, each with a near-zero
     * life, the explode listener and the destroyed listener. Losing bb2 calls loadDefeat, and
     * destroying all six zeros calls loadVictory through on_kamikaze_destroyed.
     */
    public void loadMission3()
    {
        /* Mission 3 */
        this.effect=this.effect_title;
        this.effect.trigger_reset();
        this.effect_title.start(true,
                                200.0f,
                                "OBJECTIVE UPDATE",
                                width/2-(fw*text.getLength("OBJECTIVE UPDATE")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f)-(fh*60.0f),
                                "Stop the Kamikaze",
                                width/2-(fw*text.getLength("Stop the Kamikaze")/2.0f),
                                height/2-(fh*text.getHeight()/2.0f),
                                null,
                                0.0f,
                                0.0f,
                                false);
        // The player is shown again, and the camera leaves the animated view from loadIntro3.
        this.show_player=true;
        this.camera=this.camera_player;
        this.player.initTransf(ScenarioCorregidor2.scn_player3);
        /* Wingman */
        this.wing1.initTransf(ScenarioCorregidor2.scn_wing1_001);
        this.wing1.respawn();
        /* Events vars */
        this.timer.trigger_reset();
        // This listener is created anew each time mission 3 loads. Earlier stages never attach a
        // destroy listener to bb2.
        this.bb2.setOnDestroyListener(new OnDestroyListener()
                                      {
                                          public void onDestroy(Programmable p)
                                          {
                                              loadDefeat("BattleShip destroyed",bb2);
                                          }
                                      });
        /* Kamikazes */
        this.zero1.loadAIDefault(new AIKamikaze());
        // loadAIDefault replaces zero1's mission 1 air-superiority AI with kamikaze behaviour. The
        // same seven steps repeat for zero2 to zero6 with their own poses.
        this.zero1.initTransf(ScenarioCorregidor2.scn_kam1);
        // Each kamikaze is aimed at bb2, the same ship whose destruction is the defeat condition
        // above.
        this.zero1.target(this.bb2);
        this.zero1.respawn();
        // burn follows respawn, so each kamikaze appears already on fire.
        this.zero1.burn();
        // The explode listener hits bb2 on contact. The destroyed listener advances the HUD marker
        // and detects victory.
        this.zero1.setOnTriggerListener(this.on_kamikaze_explode);
        this.zero1.setOnDestroyListener(this.on_kamikaze_destroyed);
        // A life of 0.00000001 means that any positive damage passed through hit in checkAirTarget
        // exceeds what is left.
        this.zero1.setLife(0.00000001f);
        this.zero2.loadAIDefault(new AIKamikaze());
        this.zero2.initTransf(ScenarioCorregidor2.scn_kam2);
        this.zero2.target(this.bb2);
        this.zero2.respawn();
        this.zero2.burn();
        this.zero2.setOnTriggerListener(this.on_kamikaze_explode);
        this.zero2.setOnDestroyListener(this.on_kamikaze_destroyed);
        this.zero2.setLife(0.00000001f);
        this.zero3.loadAIDefault(new AIKamikaze());
        this.zero3.initTransf(ScenarioCorregidor2.scn_kam3);
        this.zero3.target(this.bb2);
        this.zero3.respawn();
        this.zero3.burn();
        this.zero3.setOnTriggerListener(this.on_kamikaze_explode);
        this.zero3.setOnDestroyListener(this.on_kamikaze_destroyed);
        this.zero3.setLife(0.00000001f);
        this.zero4.loadAIDefault(new AIKamikaze());
        this.zero4.initTransf(ScenarioCorregidor2.scn_kam4);
        this.zero4.target(this.bb2);
        this.zero4.respawn();
        this.zero4.burn();
        this.zero4.setOnTriggerListener(this.on_kamikaze_explode);
        this.zero4.setOnDestroyListener(this.on_kamikaze_destroyed);
        this.zero4.setLife(0.00000001f);
        this.zero5.loadAIDefault(new AIKamikaze());
        this.zero5.initTransf(ScenarioCorregidor2.scn_kam5);
        this.zero5.target(this.bb2);
        this.zero5.respawn();
        this.zero5.burn();
        this.zero5.setOnTriggerListener(this.on_kamikaze_explode);
        this.zero5.setOnDestroyListener(this.on_kamikaze_destroyed);
        this.zero5.setLife(0.00000001f);
        this.zero6.loadAIDefault(new AIKamikaze());
        this.zero6.initTransf(ScenarioCorregidor2.scn_kam6);
        this.zero6.target(this.bb2);
        this.zero6.respawn();
        this.zero6.burn();
        this.zero6.setOnTriggerListener(this.on_kamikaze_explode);
        this.zero6.setOnDestroyListener(this.on_kamikaze_destroyed);
        this.zero6.setLife(0.00000001f);
        /* Respawn */
        this.bb1.respawn();
        this.bb2.respawn();
        this.dd1.respawn();
        this.dd2.respawn();
        // Two zero-value hits on bb2 right after its respawn. This is the same call each kamikaze
        // explosion makes.
        this.bb2.hit(0.0f,false);
        this.bb2.hit(0.0f,false);
        // zero1 is marked first, matching the start of the scan in on_kamikaze_destroyed.
        this.hud.target(this.zero1);
        // The gun mode returns after mission 2's alt mode, since the threats here are aircraft
        // again.
        this.hud.setModeGun();
        this.hud.setProgressBar(Hud.PROGRESS_OFF);
    }

    /**
     * This scene reports no collision for any position.
     */
    public boolean checkCollision(float pos_x,float pos_y,float pos_z)
    {
        return false;
    }
    
    /**
     * Tests the player's fire against the zeros, in order 1 to 6. Only the first enabled zero that
     * hasHit reports is damaged, and its distance is returned, so one call hits at most one zero.
     * Transports and the wingman are never tested, so the player's fire cannot damage them through
     * this path.
     */
    public float checkAirTarget(float time)
    {
        float ret;
        if(this.zero1.enable==true && this.zero1.hasHit(player))
        {
            // The frame time is passed as the damage argument, so damage grows with the length of
            // the frame.
            this.zero1.hit(time,true);
            ret=this.zero1.distance;
        }
        else if(this.zero2.enable==true && this.zero2.hasHit(player))
        {
            this.zero2.hit(time,true);
            ret=this.zero2.distance;
        }
        else if(this.zero3.enable==true && this.zero3.hasHit(player))
        {
            this.zero3.hit(time,true);
            ret=this.zero3.distance;
        }
        else if(this.zero4.enable==true && this.zero4.hasHit(player))
        {
            this.zero4.hit(time,true);
            ret=this.zero4.distance;
        }
        else if(this.zero5.enable==true && this.zero5.hasHit(player))
        {
            this.zero5.hit(time,true);
            ret=this.zero5.distance;
        }
        else if(this.zero6.enable==true && this.zero6.hasHit(player))
        {
            this.zero6.hit(time,true);
            ret=this.zero6.distance;
        }
        else
        {      
            // -1 tells the caller that no zero was hit.
            ret=-1.0f;
        }
        return ret;
    }

    /**
     * Bombs hit nothing in this scene. Only the rocket path in checkRocketTarget damages ground
     * targets.
     */
    public boolean checkBombTarget(Bomb bomb)
    {
        return false;
    }

    /**
     * Returns true when rocket i falls inside an enabled pillbox or cannon sphere.
     */
    public boolean checkRocketTarget(BombRocket bomb, int i)
    {
        boolean ret=false;
        // Only pos[i] is tested, so the rocket that explodes is the one that hit. The first hit
        // stops the loop, so one rocket damages at most one target.
        for(int l=0;l<3;l++)
        {
           if(l != i) continue;
           // Pillboxes are tested before cannons, and each hit applies a fixed 200000. Tanks are
           // never tested. If i is not 0, 1 or 2, the loop skips every index and the method
           // returns false.
           if(this.pillbox1.enable==true && Utils.pointSphereIntersection(bomb.pos[l],pillbox1.x,pillbox1.y,pillbox1.z,pillbox1.radius))
           {
               pillbox1.hit(200000.0f,true);
               ret=true;
               break;
           }
           else if(this.pillbox2.enable==true && Utils.pointSphereIntersection(bomb.pos[l],pillbox2.x,pillbox2.y,pillbox2.z,pillbox2.radius))
           {
               pillbox2.hit(200000.0f,true);
               ret=true;
               break;
           }
           else if(this.pillbox3.enable==true && Utils.pointSphereIntersection(bomb.pos[l],pillbox3.x,pillbox3.y,pillbox3.z,pillbox3.radius))
           {
               pillbox3.hit(200000.0f,true);
               ret=true;
               break;
           }
           else if(this.cannon1.enable==true && Utils.pointSphereIntersection(bomb.pos[l],cannon1.x,cannon1.y,cannon1.z,cannon1.radius))
           {
               cannon1.hit(200000.0f,true);
               ret=true;
               break;
           }
           else if(this.cannon2.enable==true && Utils.pointSphereIntersection(bomb.pos[l],cannon2.x,cannon2.y,cannon2.z,cannon2.radius))
           {
               cannon2.hit(200000.0f,true);
               ret=true;
               break;
           }
           else if(this.cannon3.enable==true && Utils.pointSphereIntersection(bomb.pos[l],cannon3.x,cannon3.y,cannon3.z,cannon3.radius))
           {
               cannon3.hit(200000.0f,true);
               ret=true;
               break;
           }
           else if(this.cannon4.enable==true && Utils.pointSphereIntersection(bomb.pos[l],cannon4.x,cannon4.y,cannon4.z,cannon4.radius))
           {
               cannon4.hit(200000.0f,true);
               ret=true;
               break;
           }
           else if(this.cannon5.enable==true && Utils.pointSphereIntersection(bomb.pos[l],cannon5.x,cannon5.y,cannon5.z,cannon5.radius))
           {
               cannon5.hit(200000.0f,true);
               ret=true;
               break;
           }
           else if(this.cannon6.enable==true && Utils.pointSphereIntersection(bomb.pos[l],cannon6.x,cannon6.y,cannon6.z,cannon6.radius))
           {
               cannon6.hit(200000.0f,true);
               ret=true;
               break;
           }
            else if(this.cannon7.enable==true && Utils.pointSphereIntersection(bomb.pos[l],cannon7.x,cannon7.y,cannon7.z,cannon7.radius))
           {
               cannon7.hit(200000.0f,true);
               ret=true;
               break;
           }
        }
        return ret;
    }

    /**
     * Terrain height comes straight from the height map loaded in loadObjects.
     */
    public float findHeight(float x,float z)
    {
        return this.heightmap.findHeight(x,z);
    }

    /**
     * Calls computeMovement on every unit each frame, enabled or not. How a disabled unit behaves
     * is up to its own method. The order only decides which unit moves first within a frame.
     */
    public void computeObjectsMovements(float time)
    {
        this.skytrain1.computeMovement(time);
        this.skytrain2.computeMovement(time);
        this.skytrain3.computeMovement(time);
        this.wing1.computeMovement(time);
        this.zero1.computeMovement(time);
        this.zero2.computeMovement(time);
        this.zero3.computeMovement(time);
        this.zero4.computeMovement(time);
        this.zero5.computeMovement(time);
        this.zero6.computeMovement(time);
        this.pillbox1.computeMovement(time);
        this.pillbox2.computeMovement(time);
        this.pillbox3.computeMovement(time);
        this.tank1.computeMovement(time);
        this.tank2.computeMovement(time);
        this.tank3.computeMovement(time);
        this.tank4.computeMovement(time);
        this.tank5.computeMovement(time);
        this.tank6.computeMovement(time);
        this.cannon1.computeMovement(time);        
        this.cannon2.computeMovement(time);
        this.cannon3.computeMovement(time);
        this.cannon4.computeMovement(time);
        this.cannon5.computeMovement(time);
        this.cannon6.computeMovement(time);
        this.cannon7.computeMovement(time);
        // All eighteen paras are moved every frame, including those whose transport has not
        // dropped them.
        this.para1.computeMovement(time);
        this.para2.computeMovement(time);
        this.para3.computeMovement(time);
        this.para4.computeMovement(time);
        this.para5.computeMovement(time);
        this.para6.computeMovement(time);
        this.para7.computeMovement(time);
        this.para8.computeMovement(time);
        this.para9.computeMovement(time);
        this.para10.computeMovement(time);
        this.para11.computeMovement(time);
        this.para12.computeMovement(time);
        this.para13.computeMovement(time);
        this.para14.computeMovement(time);
        this.para15.computeMovement(time);
        this.para16.computeMovement(time);
        this.para17.computeMovement(time);
        this.para18.computeMovement(time);
        // Ships come last, after the ground units and paras.
        this.bb1.computeMovement(time);
        this.bb2.computeMovement(time);
        this.dd1.computeMovement(time);
        this.dd2.computeMovement(time);
    }

    /**
     * Aircraft and paras are culled here. Ground units and ships are culled in
     * computeSceneriesVisibilites.
     */
    public void computeObjectsVisibilities(float time,Camera camera)
    {
        this.skytrain1.computeVisibility(time,camera);
        this.skytrain2.computeVisibility(time,camera);
        this.skytrain3.computeVisibility(time,camera);
        this.wing1.computeVisibility(time,camera);
        this.zero1.computeVisibility(time,camera);
        this.zero2.computeVisibility(time,camera);
        this.zero3.computeVisibility(time,camera);
        this.zero4.computeVisibility(time,camera);
        this.zero5.computeVisibility(time,camera);
        this.zero6.computeVisibility(time,camera);
        this.para1.computeVisibility(time,camera);
        this.para2.computeVisibility(time,camera);
        this.para3.computeVisibility(time,camera);
        this.para4.computeVisibility(time,camera);
        this.para5.computeVisibility(time,camera);
        this.para6.computeVisibility(time,camera);
        this.para7.computeVisibility(time,camera);
        this.para8.computeVisibility(time,camera);
        this.para9.computeVisibility(time,camera);
        this.para10.computeVisibility(time,camera);
        this.para11.computeVisibility(time,camera);
        this.para12.computeVisibility(time,camera);
        this.para13.computeVisibility(time,camera);
        this.para14.computeVisibility(time,camera);
        this.para15.computeVisibility(time,camera);
        this.para16.computeVisibility(time,camera);
        this.para17.computeVisibility(time,camera);
        this.para18.computeVisibility(time,camera);
    }

    /**
     * Culls the pillboxes, tanks, cannons and ships. drawScenery and drawObjects use the results
     * for the same set of units.
     */
    public void computeSceneriesVisibilites(float time,Camera camera)
    {
        this.pillbox1.computeVisibility(time,camera);
        this.pillbox2.computeVisibility(time,camera);
        this.pillbox3.computeVisibility(time,camera);
        this.tank1.computeVisibility(time,camera);
        this.tank2.computeVisibility(time,camera);
        this.tank3.computeVisibility(time,camera);
        this.tank4.computeVisibility(time,camera);
        this.tank5.computeVisibility(time,camera);
        this.tank6.computeVisibility(time,camera);
        this.cannon1.computeVisibility(time,camera);
        this.cannon2.computeVisibility(time,camera);
        this.cannon3.computeVisibility(time,camera);
        this.cannon4.computeVisibility(time,camera);
        this.cannon5.computeVisibility(time,camera);
        this.cannon6.computeVisibility(time,camera);
        this.cannon7.computeVisibility(time,camera);
        this.bb1.computeVisibility(time,camera);
        this.bb2.computeVisibility(time,camera);
        this.dd1.computeVisibility(time,camera);
        this.dd2.computeVisibility(time,camera);
    }

    /**
     * Draws the terrain in two passes. The surrounding meshes gm and gw go first without writing
     * depth, then the eight tiles with depth writes on. Each draw uses the size and offset of the
     * mesh loaded in loadObjects.
     */
    public void drawGround(GL11 gl)
    {
        /* Draw the surroundings without writing depth */
        gl.glDepthMask(false);
        // Fog is enabled only for the gm draw and turned off again before gw.
        gl.glEnable(GL11.GL_FOG);
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.gm_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.gm.size,GL11.GL_UNSIGNED_SHORT,this.gm.offset);
        gl.glDisable(GL11.GL_FOG);
        // gw is drawn with the gm texture bound. This bind repeats the one made above.
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.gm_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.gw.size,GL11.GL_UNSIGNED_SHORT,this.gw.offset);
        // Depth writes return before the tiles, so the tiles occlude later geometry, while gm and
        // gw never hide what is drawn after them.
        gl.glDepthMask(true);
        /* Draw the ground item by item */
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.g00_texture);
        // Each tile binds its own texture right before its draw call, so the bind and draw pairs
        // must stay together when tiles are added or reordered.
        gl.glDrawElements(GL11.GL_TRIANGLES,this.g00.size,GL11.GL_UNSIGNED_SHORT,this.g00.offset);
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.g10_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.g10.size,GL11.GL_UNSIGNED_SHORT,this.g10.offset);
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.g20_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.g20.size,GL11.GL_UNSIGNED_SHORT,this.g20.offset);
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.g30_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.g30.size,GL11.GL_UNSIGNED_SHORT,this.g30.offset);
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.g01_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.g01.size,GL11.GL_UNSIGNED_SHORT,this.g01.offset);
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.g11_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.g11.size,GL11.GL_UNSIGNED_SHORT,this.g11.offset);
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.g21_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.g21.size,GL11.GL_UNSIGNED_SHORT,this.g21.offset);
        gl.glBindTexture(GL11.GL_TEXTURE_2D,this.g31_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES,this.g31.size,GL11.GL_UNSIGNED_SHORT,this.g31.offset);
    }

    /**
     * Draws the bodies of the ground units and ships. Their anti-aircraft guns are drawn later, in
     * drawObjects.
     */
    public void drawScenery(GL11 gl,float time,Camera camera)
    {
        this.pillbox1.draw(gl,time,camera);
        this.pillbox2.draw(gl,time,camera);
        this.pillbox3.draw(gl,time,camera);
        this.tank1.draw(gl,time,camera);        
        this.tank2.draw(gl,time,camera);  
        this.tank3.draw(gl,time,camera);  
        this.tank4.draw(gl,time,camera);  
        this.tank5.draw(gl,time,camera);  
        this.tank6.draw(gl,time,camera);  
        this.cannon1.draw(gl,time,camera);
        this.cannon2.draw(gl,time,camera);
        this.cannon3.draw(gl,time,camera);
        this.cannon4.draw(gl,time,camera);
        this.cannon5.draw(gl,time,camera);
        this.cannon6.draw(gl,time,camera);
        this.cannon7.draw(gl,time,camera);
        this.bb1.draw(gl,time,camera);
        this.bb2.draw(gl,time,camera);
        this.dd1.draw(gl,time,camera);
        this.dd2.draw(gl,time,camera);
    }

    public void drawObjects(GL11 gl,float time,Camera camera)
    {        
        // Aircraft come first, then the pillbox and cannon guns.
        this.skytrain1.draw(gl,time,camera);
        this.skytrain2.draw(gl,time,camera);
        this.skytrain3.draw(gl,time,camera);
        this.wing1.draw(gl,time,camera);
        this.zero1.draw(gl,time,camera);
        this.zero2.draw(gl,time,camera);
        this.zero3.draw(gl,time,camera);
        this.zero4.draw(gl,time,camera);
        this.zero5.draw(gl,time,camera);
        this.zero6.draw(gl,time,camera);
        // Only pillboxes, cannons and ships have AA guns drawn. The tanks have no such call.
        this.pillbox1.drawAAGuns(gl,time,camera);
        this.pillbox2.drawAAGuns(gl,time,camera);
        this.pillbox3.drawAAGuns(gl,time,camera);
        this.cannon1.drawAAGuns(gl,time,camera);
        this.cannon2.drawAAGuns(gl,time,camera);
        this.cannon3.drawAAGuns(gl,time,camera);
        this.cannon4.drawAAGuns(gl,time,camera);
        this.cannon5.drawAAGuns(gl,time,camera);
        this.cannon6.drawAAGuns(gl,time,camera);
        this.cannon7.drawAAGuns(gl,time,camera);        
        /* Parachutists */
        this.para1.draw(gl,time,camera);
        // The paras are drawn after the aircraft and ground guns and before the ship guns.
        this.para2.draw(gl,time,camera);
        this.para3.draw(gl,time,camera);
        this.para4.draw(gl,time,camera);
        this.para5.draw(gl,time,camera);
        this.para6.draw(gl,time,camera);
        this.para7.draw(gl,time,camera);
        this.para8.draw(gl,time,camera);
        this.para9.draw(gl,time,camera);
        this.para10.draw(gl,time,camera);
        this.para11.draw(gl,time,camera);
        this.para12.draw(gl,time,camera);
        this.para13.draw(gl,time,camera);
        this.para14.draw(gl,time,camera);
        this.para15.draw(gl,time,camera);
        this.para16.draw(gl,time,camera);
        this.para17.draw(gl,time,camera);
        this.para18.draw(gl,time,camera);
        // Ship AA guns are drawn last, after the paras, even though the ship bodies were drawn in
        // drawScenery.
        this.bb1.drawAAGuns(gl,time,camera);
        this.bb2.drawAAGuns(gl,time,camera);
        this.dd1.drawAAGuns(gl,time,camera);
        this.dd2.drawAAGuns(gl,time,camera);
    }
}
