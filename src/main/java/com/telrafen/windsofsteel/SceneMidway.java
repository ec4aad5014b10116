/*
 * Defines one mission scene on top of SceneMap. It loads the meshes, textures, sky and boundaries,
 * then builds a carrier, two battleships, three destroyers, five enemy aircraft and two escorts,
 * and runs them through per-frame movement, visibility, collision and drawing overrides. Control
 * starts in loadScenario, which ends by calling loadIntro. loadIntro chains three camera
 * animations through trigger and end listeners and finishes in loadMission1, which skip also calls
 * directly. loadMission1 places the aircraft, aims every ship at the player, and installs
 * listeners that move the HUD target from ship to ship and respawn enemy fighters while the
 * carrier floats. Victory comes from that target listener once no listed ship remains, or from
 * torpedoImpact once all six ships are sunk.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class SceneMidway extends SceneMap {
    /**
     * Number of anti-aircraft smoke puffs drawn around each of the three gun ships. It sizes all
     * twelve aa arrays below and bounds the puff loops in loadScenario and drawObjects.
     */
    private static final int aa_nb = 5;

    // Textures
    private int g00_texture;
    /**
     * Bound for both the open water mesh and the water edge mesh in drawGround, while g00_texture
     * covers the island.
     */
    private int gw_texture;
    private int avenger_texture;
    private int zero_texture;
    private int wildcat_texture;
    /**
     * One texture shared by the carrier, both battleships and all three destroyers.
     */
    private int ship_texture;

    // Objects
    private Object avenger_object;
    private Object wildcat_object;
    private Object zero_object;
    private Object zuikaku_object;
    private Object dd_object;
    private Object bb_object;
    /**
     * Ground meshes, drawn by drawGround in the order water, island, edge.
     */
    private Object waterEdgeObject, islandObject, waterObject;
    /**
     * Four puff meshes; drawObjects picks one per puff index with i % 4.
     */
    private Object smoke_aa1, smoke_aa2, smoke_aa3, smoke_aa4;

    // Scenery
    private Carrier zuikaku;
    private BattleShip bb1, bb2;
    private Destroyer dd1, dd2, dd3;

    // Objects
    private Aircraft zero1, zero2, zero3, zero4, zero5;
    /**
     * Escort aircraft set to follow the player; unlike the zeros, checkAirTarget never tests them.
     */
    private Aircraft wing1, wing2;
    /**
     * Renderables that serve only as actors in the second and third intro animations.
     */
    private Vehicle torpedo;
    private VehicleTorpedo wave;
    /**
     * Carrier puffs: a world position plus a phase from 0 to 1 that drives each puff's offset,
     * growth and fade. The positions are set once in loadScenario.
     */
    private float aa_x[] = new float[aa_nb], aa_y[] = new float[aa_nb], aa_z[] = new float[aa_nb], aa_a[] = new float[aa_nb];
    /**
     * Same layout for the puffs around bb1.
     */
    private float aa1_x[] = new float[aa_nb], aa1_y[] = new float[aa_nb], aa1_z[] = new float[aa_nb], aa1_a[] = new float[aa_nb];
    /**
     * Same layout for the puffs around bb2.
     */
    private float aa2_x[] = new float[aa_nb], aa2_y[] = new float[aa_nb], aa2_z[] = new float[aa_nb], aa2_a[] = new float[aa_nb];
    /**
     * Intro sequence, played in order 1, 2, 3 by the chained listeners in loadIntro.
     */
    private Animation anim_intro1 = new Animation(), anim_intro2 = new Animation(), anim_intro3 = new Animation();

    /**
     * Sets the inherited show_torpedo flag before any loading happens.
     */
    public SceneMidway() {
        show_torpedo = true;
    }

    /**
     * Deletes the six textures that loadTextures created, each through its stored handle.
     */
    @Override
    public void unloadTextures(GL11 gl) {
        deleteTexture(gl, g00_texture);
        deleteTexture(gl, gw_texture);
        deleteTexture(gl, avenger_texture);
        deleteTexture(gl, zero_texture);
        deleteTexture(gl, wildcat_texture);
        deleteTexture(gl, ship_texture);
    }

    /**
     * Fog and background get identical values, so geometry fading into fog meets a background of
     * the same color. The fog spans distances from 120 to 250.
     */
    @Override
    public void loadBgColor() {
        fog_red = 218.0f;
        fog_green = 218.0f;
        fog_blue = 210.0f;
        bg_red = 218.0f;
        bg_green = 218.0f;
        bg_blue = 210.0f;

        fog_start = 120.0f;
        fog_end = 250.0f;
    }

    /**
     * Each mesh is kept as a handle whose size and offset are later passed to glDrawElements, as
     * drawGround and drawObjects show.
     */
    @Override
    public void loadObjects(Context context) {
        avenger_object = loadObject(context, R.raw.avenger_obj);
        wildcat_object = loadObject(context, R.raw.wildcat_obj);
        zero_object = loadObject(context, R.raw.zero_obj);
        zuikaku_object = loadObject(context, R.raw.zuikaku_obj);
        dd_object = loadObject(context, R.raw.destroyer_jap_obj);
        bb_object = loadObject(context, R.raw.hiei_obj);

        waterEdgeObject = loadObject(context, R.raw.midway00_obj);
        islandObject = loadObject(context, R.raw.midwaym_obj);
        waterObject = loadObject(context, R.raw.midwayw_obj);

        smoke_aa1 = loadObject(context, R.raw.smoke_aa1_obj);
        smoke_aa2 = loadObject(context, R.raw.smoke_aa2_obj);
        smoke_aa3 = loadObject(context, R.raw.smoke_aa3_obj);
        smoke_aa4 = loadObject(context, R.raw.smoke_aa4_obj);
    }

    /**
     * loadScenario passes these handles into the player, ship and aircraft constructors, so they
     * must be filled first; an int field read earlier would still hold 0.
     */
    @Override
    public void loadTextures(Context context, GL11 gl) {
        g00_texture = loadTexture(context, gl, R.drawable.midway00);
        gw_texture = loadTexture(context, gl, R.drawable.watertile3);
        avenger_texture = loadTexture(context, gl, R.drawable.avenger);
        wildcat_texture = loadTexture(context, gl, R.drawable.wildcat);
        zero_texture = loadTexture(context, gl, R.drawable.zero);
        ship_texture = loadTexture(context, gl, R.drawable.yorktown);
    }

    /**
     * Stores the three sky textures in the inherited skylat1, skylat2 and skytop fields.
     */
    @Override
    public void loadSky(Context context, GL11 gl) {
        skylat1_texture = loadTexture(context, gl, R.drawable.sky10lat1);
        skylat2_texture = loadTexture(context, gl, R.drawable.sky10lat2);
        skytop_texture = loadTexture(context, gl, R.drawable.sky10top);
    }

    /**
     * Moves on by handing a fresh SceneMilneBay to the base load method.
     */
    @Override
    public void loadNextMission() {
        load(new SceneMilneBay());
    }

    /**
     * A new SceneMidway rebuilds every field, including freshly randomized puff positions, rather
     * than resetting this instance.
     */
    @Override
    public void restart() {
        load(new SceneMidway());
    }

    /**
     * Jumps past the rest of the intro straight to loadMission1, which clears show_skip and
     * switches to the player camera.
     */
    @Override
    public void skip() {
        loadMission1();
    }

    @Override
    public void loadBoundaries(Context context, AABB boundaries) {
        boundaries.load(context, R.raw.midway_aabb);
    }

    /**
     * Order matters here. Ships are placed and respawned before the puff loop, because the puffs
     * are scattered around each ship's targetX/Y/Z. All aircraft must exist before the intro
     * animations take them as renderables. zero1 and zero2 chase the player with AIAirSuperiority,
     * while zero3 to zero5 follow the carrier. The aircraft are only created here; loadMission1
     * gives them transforms and respawns them.
     */
    @Override
    public int loadScenario(Context context) {
        // The player uses the same avenger mesh and texture as wing2.
        player.init(avenger_object, avenger_texture, 0.05f, 1.1f, false);
        player.initTransf(ScenarioMidway.scn_player);

        // Each ship goes through the same four steps: construct, load its collision box, set its
        // transform from the scenario data, then respawn.
        zuikaku = new Carrier(zuikaku_object, ship_texture, bullets_object, smoke_small, fire_texture, 7.0f, 1f);
        zuikaku.loadAABB(context, R.raw.zuikaku_aabb);
        zuikaku.initTransf(ScenarioMidway.scn_zuikaku);
        zuikaku.respawn();

        bb1 = new BattleShip(bb_object, ship_texture, bullets_object, shell_object, white_smoke, smoke_small, fire_texture, 4.0f, 1.0f);
        bb1.loadAABB(context, R.raw.hiei_aabb);
        bb1.initTransf(ScenarioMidway.scn_bb1);
        bb1.respawn();

        bb2 = new BattleShip(bb_object, ship_texture, bullets_object, shell_object, white_smoke, smoke_small, fire_texture, 4.0f, 1.0f);
        bb2.loadAABB(context, R.raw.hiei_aabb);
        bb2.initTransf(ScenarioMidway.scn_bb2);
        bb2.respawn();

        dd1 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 2.0f, 1f);
        dd1.loadAABB(context, R.raw.destroyer_aabb);
        dd1.initTransf(ScenarioMidway.scn_dd1);
        dd1.respawn();

        dd2 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 2.0f, 1f);
        dd2.loadAABB(context, R.raw.destroyer_aabb);
        dd2.initTransf(ScenarioMidway.scn_dd2);
        dd2.respawn();

        dd3 = new Destroyer(dd_object, ship_texture, bullets_object, smoke_small, fire_texture, 2.0f, 1f);
        dd3.loadAABB(context, R.raw.destroyer_aabb);
        dd3.initTransf(ScenarioMidway.scn_dd3);
        dd3.respawn();

        // The escorts and zero3 to zero5 all use AIFollow; what each one follows is set by
        // target().
        wing1 = new Aircraft(this, wildcat_object, wildcat_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
        wing1.loadAIDefault(new AIFollow());
        wing1.target(player);

        wing2 = new Aircraft(this, avenger_object, avenger_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
        wing2.loadAIDefault(new AIFollow());
        wing2.target(player);

        // The torpedo and its wave appear only in intro animations 2 and 3.
        torpedo = new Vehicle(this, bomb_object, bomb_object, fire_texture, null, fire_texture);
        wave = new VehicleTorpedo(this, torpedo_wave_object, torpedo_wave_object, fire_texture, null, fire_texture);

        zero1 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
        zero1.loadAIDefault(new AIAirSuperiority());
        zero1.target(player);

        zero2 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
        zero2.loadAIDefault(new AIAirSuperiority());
        zero2.target(player);

        zero3 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
        zero3.loadAIDefault(new AIFollow());
        zero3.target(zuikaku);

        zero4 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
        zero4.loadAIDefault(new AIFollow());
        zero4.target(zuikaku);

        zero5 = new Aircraft(this, zero_object, zero_texture, bullet_object, impact, impact_small, smoke, smoke_small, fire_texture, 0.05f);
        zero5.loadAIDefault(new AIFollow());
        zero5.target(zuikaku);

        // For each puff, x and z land in (target - 5, target + 5] and y in [target + 1, target +
        // 6). For example, a random value of 0.25 on x gives targetX + 2.5. The random start phase
        // keeps the five puffs from growing and fading in step.
        for (int i = 0; i < aa_nb; i++) {
            aa_x[i] = zuikaku.targetX() + 5.0f - (10.0f * (float) Math.random());
            aa_y[i] = zuikaku.targetY() + 1.0f + (5.0f * (float) Math.random());
            aa_z[i] = zuikaku.targetZ() + 5.0f - (10.0f * (float) Math.random());
            aa_a[i] = (float) Math.random();

            aa1_x[i] = bb1.targetX() + 5.0f - (10.0f * (float) Math.random());
            aa1_y[i] = bb1.targetY() + 1.0f + (5.0f * (float) Math.random());
            aa1_z[i] = bb1.targetZ() + 5.0f - (10.0f * (float) Math.random());
            aa1_a[i] = (float) Math.random();

            aa2_x[i] = bb2.targetX() + 5.0f - (10.0f * (float) Math.random());
            aa2_y[i] = bb2.targetY() + 1.0f + (5.0f * (float) Math.random());
            aa2_z[i] = bb2.targetZ() + 5.0f - (10.0f * (float) Math.random());
            aa2_a[i] = (float) Math.random();
        }

        // All four renderable slots of the first animation are bound to zero1.
        anim_intro1.load(context, R.raw.midway_anim_intro_anm);
        anim_intro1.setCamera(camera_animated);
        anim_intro1.setRenderable(0, zero1);
        anim_intro1.setRenderable(1, zero1);
        anim_intro1.setRenderable(2, zero1);
        anim_intro1.setRenderable(3, zero1);

        // Slots 0 and 1 carry wing2 and slots 2 and 3 carry the torpedo; the third animation swaps
        // the torpedo for its wave.
        anim_intro2.load(context, R.raw.midway_anim_intro2_anm);
        anim_intro2.setCamera(camera_animated);
        anim_intro2.setRenderable(0, wing2);
        anim_intro2.setRenderable(1, wing2);
        anim_intro2.setRenderable(2, torpedo);
        anim_intro2.setRenderable(3, torpedo);

        anim_intro3.load(context, R.raw.midway_anim_intro3_anm);
        anim_intro3.setCamera(camera_animated);
        anim_intro3.setRenderable(0, wing2);
        anim_intro3.setRenderable(1, wing2);
        anim_intro3.setRenderable(2, wave);
        anim_intro3.setRenderable(3, wave);

        // The HUD starts in bomb mode; loadMission1 later switches it with setModeAlt.
        hud.initMode(Hud.MODE_BOMB);

        loadIntro();

        return 6;
    }

    /**
     * Hides the player and HUD and shows the animated camera. It then chains the whole intro
     * through listeners, so each stage starts the next and the last one calls loadMission1.
     */
    public void loadIntro() {
        anim = anim_intro1;
        camera = camera_animated;
        show_player = false;
        hud.off();

        effect = effect_title;
        effect_title.start(true, 200, "MIDWAY", width / 2 - fw * text.getLength("MIDWAY") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 30,
                "June 4th 1942", width / 2 - fw * text.getLength("June 4th 1942") / 2, height / 2 - fh * text.getHeight() / 2 + fh * 30,
                null, 0, 0, true);
        // Nothing moves until the title effect fires its trigger; only then does the first
        // animation start and the skip option appear.
        effect.setOnTriggerListener(new OnTriggerListener() {
            @Override
            public void onTrigger(Programmable p) {
                anim.start();
                // The engine level changes per stage: 0.1 here, 0.5 for intro 2, 0.3 for intro 3
                // and 0.5 again in loadMission1.
                SoundServer.getSoundServer().startEngine(0.1f);
                show_skip = true;

                // End listeners nest one level deeper at each stage, so the shared anim field
                // points at intro 1, then 2, then 3 as each one finishes.
                anim.setOnEndListener(new OnEndListener() {
                    @Override
                    public void onEnd(Programmable p) {
                        anim = anim_intro2;
                        anim.start();
                        SoundServer.getSoundServer().startEngine(0.5f);

                        anim.setOnEndListener(new OnEndListener() {
                            @Override
                            public void onEnd(Programmable p) {
                                anim = anim_intro3;
                                anim.setOnEndListener(new OnEndListener() {
                                    @Override
                                    public void onEnd(Programmable p) {
                                        // Reaching the end of intro 3 starts gameplay exactly as
                                        // skip does.
                                        loadMission1();
                                    }
                                });
                                anim.setOnTriggerListener(new OnTriggerListener() {
                                    @Override
                                    public void onTrigger(Programmable p) {
                                        // The explosion is placed at the first three values of
                                        // scn_dd3, the same data that positioned dd3 in
                                        // loadScenario.
                                        makeExplosion(ScenarioMidway.scn_dd3[0], ScenarioMidway.scn_dd3[1], ScenarioMidway.scn_dd3[2]);
                                    }
                                });
                                anim.start();
                                SoundServer.getSoundServer().startEngine(0.3f);
                            }
                        });

                        // Partway through intro 2, the title effect is reset and reused for a
                        // one-line message; trigger_reset lets the same effect start again.
                        anim.setOnTriggerListener(new OnTriggerListener() {
                            @Override
                            public void onTrigger(Programmable p) {
                                effect = effect_title;
                                effect.trigger_reset();
                                effect_title.start(true, 100, "Torpedo Away",
                                    width / 2 - fw * text.getLength("Torpedo Away") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 30,
                                    null, 0, 0, null, 0, 0, false);
                                SoundServer.getSoundServer().makeWhistle();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reached from skip or from the end of the intro. Puts all seven aircraft back at their
     * scenario transforms, hands control to the player camera, shows the objective text and turns
     * every ship against the player.
     */
    public void loadMission1() {
        show_skip = false;
        zero1.initTransf(ScenarioMidway.scn_zero1);
        zero1.respawn();

        zero2.initTransf(ScenarioMidway.scn_zero2);
        zero2.respawn();

        zero3.initTransf(ScenarioMidway.scn_zero3);
        zero3.respawn();

        zero4.initTransf(ScenarioMidway.scn_zero4);
        zero4.respawn();

        zero5.initTransf(ScenarioMidway.scn_zero5);
        zero5.respawn();

        wing1.initTransf(ScenarioMidway.scn_wing1);
        wing1.respawn();

        wing2.initTransf(ScenarioMidway.scn_wing2);
        wing2.respawn();

        show_player = true;
        camera = camera_player;

        effect = effect_title;
        effect.trigger_reset();
        // Three lines are centred horizontally and placed at 60 * fh above the centre, at the
        // centre, and 60 * fh below it.
        effect_title.start(true, 200, "PRIMARY OBJECTIVE", width / 2 - fw * text.getLength("PRIMARY OBJECTIVE") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 60,
                "Destroy the Carrier", width / 2 - fw * text.getLength("Destroy the Carrier") / 2, height / 2 - fh * text.getHeight() / 2,
                "Task Force", width / 2 - fw * text.getLength("Task Force") / 2, height / 2 - fh * text.getHeight() / 2 + fh * 60,
                false);

        // The carrier is placed and respawned a second time here; the other ships keep the state
        // they got in loadScenario.
        zuikaku.initTransf(ScenarioMidway.scn_zuikaku);
        zuikaku.respawn();
        zuikaku.target(player);

        bb1.target(player);
        bb2.target(player);
        dd1.target(player);
        dd2.target(player);
        dd3.target(player);
        hud.setModeAlt();
        // The HUD starts on bb1, which comes first in the order used by the listener below.
        hud.target(bb1);

        // Shared by all six ships. Whenever one is destroyed, it points the HUD at the first ship
        // still enabled and not sunk, in the order bb1, bb2, dd1, dd2, dd3, carrier. For example,
        // with bb1 and bb2 sunk the HUD moves to dd1. With none left, it clears the target and
        // calls loadVictory.
        OnDestroyListener on_target_destroyed = new OnDestroyListener() {
            @Override
            public void onDestroy(Programmable p) {
                if (bb1.enable && !bb1.sunk)
                    hud.target(bb1);
                else if (bb2.enable && !bb2.sunk)
                    hud.target(bb2);
                else if (dd1.enable && !dd1.sunk)
                    hud.target(dd1);
                else if (dd2.enable && !dd2.sunk)
                    hud.target(dd2);
                else if (dd3.enable && !dd3.sunk)
                    hud.target(dd3);
                else if (zuikaku.enable && !zuikaku.sunk)
                    hud.target(zuikaku);
                else {
                    hud.target(null);
                    loadVictory();
                }
            }
        };

        bb1.setOnDestroyListener(on_target_destroyed);
        bb2.setOnDestroyListener(on_target_destroyed);
        dd1.setOnDestroyListener(on_target_destroyed);
        dd2.setOnDestroyListener(on_target_destroyed);
        dd3.setOnDestroyListener(on_target_destroyed);
        zuikaku.setOnDestroyListener(on_target_destroyed);

        // While the carrier is enabled and not sunk, each end event from a zero respawns the first
        // disabled zero, checked from zero1 to zero5, and only one per call. With zero2 and zero4
        // both disabled, only zero2 returns. Once the carrier is gone, nothing respawns.
        OnEndListener on_aircraft_destroyed = new OnEndListener() {
            @Override
            public void onEnd(Programmable p) {
                if (zuikaku.enable && !zuikaku.sunk) {
                    if (!zero1.enable) {
                        zero1.initTransf(ScenarioMidway.scn_zero1);
                        zero1.respawn();
                    } else if (!zero2.enable) {
                        zero2.initTransf(ScenarioMidway.scn_zero2);
                        zero2.respawn();
                    } else if (!zero3.enable) {
                        zero3.initTransf(ScenarioMidway.scn_zero3);
                        zero3.respawn();
                    } else if (!zero4.enable) {
                        zero4.initTransf(ScenarioMidway.scn_zero4);
                        zero4.respawn();
                    } else if (!zero5.enable) {
                        zero5.initTransf(ScenarioMidway.scn_zero5);
                        zero5.respawn();
                    }
                }
            }
        };

        zero1.setOnEndListener(on_aircraft_destroyed);
        zero2.setOnEndListener(on_aircraft_destroyed);
        zero3.setOnEndListener(on_aircraft_destroyed);
        zero4.setOnEndListener(on_aircraft_destroyed);
        zero5.setOnEndListener(on_aircraft_destroyed);

        SoundServer.getSoundServer().startEngine(0.5f);
    }

    /**
     * Shows a one-line message 60 * fh above the centre, unless the fade-out effect is running; in
     * that case the fade is left in place.
     */
    @Override
    public void torpedoDud() {
        if (effect != effect_fadeout) {
            effect = effect_title;
            effect.trigger_reset();
            effect_title.start(true, 100, "Dud Torpedo : Too Close",
                    width / 2 - fw * text.getLength("Dud Torpedo : Too Close") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 60,
                    null, 0, 0, null, 0, 0, false);
        }
    }

    /**
     * Same pattern as torpedoDud, with a different line of text.
     */
    @Override
    public void torpedoMiss() {
        if (effect != effect_fadeout) {
            effect = effect_title;
            effect.trigger_reset();
            effect_title.start(true, 100, "Torpedo Misses",
                width / 2 - fw * text.getLength("Torpedo Misses") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 60,
                null, 0, 0, null, 0, 0, false);
        }
    }

    /**
     * Besides the message, checks whether all six ships are sunk and, if so, calls loadVictory.
     * While the fade-out runs, neither the message nor the check happens.
     */
    @Override
    public void torpedoImpact() {
        if (effect != effect_fadeout) {
            effect = effect_title;
            effect.trigger_reset();
            effect_title.start(true, 100, "Torpedo Impact",
                width / 2 - fw * text.getLength("Torpedo Impact") / 2, height / 2 - fh * text.getHeight() / 2 - fh * 60,
                null, 0, 0, null, 0, 0, false);

            if (zuikaku.sunk && bb1.sunk && bb2.sunk && dd1.sunk && dd2.sunk && dd3.sunk)
                loadVictory();
        }
    }

    /**
     * Returns true if the point lies inside any ship's box. The cheap radius-4 sphere around the
     * ship's position is tested first, and && skips the box test for points outside it. Ships are
     * checked in a fixed order and the first match returns.
     */
    @Override
    public boolean checkCollision(float x, float y, float z) {
        if (Utils.pointSphereIntersection(x, y, z, zuikaku.x, zuikaku.y, zuikaku.z, 4.0f) && zuikaku.aabb.pointIntersection(x, y, z))
            return true;

        if (Utils.pointSphereIntersection(x, y, z, bb1.x, bb1.y, bb1.z, 4.0f) && bb1.aabb.pointIntersection(x, y, z))
            return true;
        if (Utils.pointSphereIntersection(x, y, z, bb2.x, bb2.y, bb2.z, 4.0f) && bb2.aabb.pointIntersection(x, y, z))
            return true;

        if (Utils.pointSphereIntersection(x, y, z, dd1.x, dd1.y, dd1.z, 4.0f) && dd1.aabb.pointIntersection(x, y, z))
            return true;
        if (Utils.pointSphereIntersection(x, y, z, dd2.x, dd2.y, dd2.z, 4.0f) && dd2.aabb.pointIntersection(x, y, z))
            return true;
        if (Utils.pointSphereIntersection(x, y, z, dd3.x, dd3.y, dd3.z, 4.0f) && dd3.aabb.pointIntersection(x, y, z))
            return true;
        return false;
    }

    /**
     * Tests the five zeros in order and picks the first enabled one whose hasHit(player) is true.
     * That zero takes hit(dtime, true) and its distance is returned. A return of -1 means no zero
     * matched, and at most one zero is hit per call.
     */
    @Override
    public float checkAirTarget(float dtime) {
        if (zero1.enable && zero1.hasHit(player)) {
            zero1.hit(dtime, true);
            return zero1.distance;
        } else if (zero2.enable && zero2.hasHit(player)) {
            zero2.hit(dtime, true);
            return zero2.distance;
        } else if (zero3.enable && zero3.hasHit(player)) {
            zero3.hit(dtime, true);
            return zero3.distance;
        } else if (zero4.enable && zero4.hasHit(player)) {
            zero4.hit(dtime, true);
            return zero4.distance;
        } else if (zero5.enable && zero5.hasHit(player)) {
            zero5.hit(dtime, true);
            return zero5.distance;
        } else
            return -1.0f;
    }

    /**
     * Finds the first enabled ship whose box contains the bomb position, in the order carrier,
     * bb1, bb2, dd1, dd2, dd3. Damage is applied only when the bomb is active: one hit for the
     * carrier, two per battleship and four per destroyer. True is returned for any contained
     * point, active or not; false only when no ship contains it.
     */
    @Override
    public boolean checkBombTarget(Bomb bomb) {
        if (zuikaku.enable && zuikaku.aabb.pointIntersection(bomb.pos)) {
            if (bomb.active)
                zuikaku.hit(200000.0f, true);
            return true;
        } else if (bb1.enable && bb1.aabb.pointIntersection(bomb.pos)) {
            if (bomb.active) {
                bb1.hit(200000.0f, true);
                bb1.hit(200000.0f, true);
            }
            return true;
        } else if (bb2.enable && bb2.aabb.pointIntersection(bomb.pos)) {
            if (bomb.active) {
                bb2.hit(200000.0f, true);
                bb2.hit(200000.0f, true);
            }
            return true;
        } else if (dd1.enable && dd1.aabb.pointIntersection(bomb.pos)) {
            if (bomb.active) {
                dd1.hit(200000.0f, true);
                dd1.hit(200000.0f, true);
                dd1.hit(200000.0f, true);
                dd1.hit(200000.0f, true);
            }
            return true;
        } else if (dd2.enable && dd2.aabb.pointIntersection(bomb.pos)) {
            if (bomb.active) {
                dd2.hit(200000.0f, true);
                dd2.hit(200000.0f, true);
                dd2.hit(200000.0f, true);
                dd2.hit(200000.0f, true);
            }
            return true;
        } else if (dd3.enable && dd3.aabb.pointIntersection(bomb.pos)) {
            if (bomb.active) {
                dd3.hit(200000.0f, true);
                dd3.hit(200000.0f, true);
                dd3.hit(200000.0f, true);
                dd3.hit(200000.0f, true);
            }
            return true;
        } else
            return false;
    }

    /**
     * Returns height 0 for every x and z, so the ground is treated as flat.
     */
    @Override
    public float findHeight(float x, float z) {
        return 0.0f;
    }

    /**
     * Within each frame, all aircraft move before any ship.
     */
    @Override
    public void computeObjectsMovements(float dtime) {
        zero1.computeMovement(dtime);
        zero2.computeMovement(dtime);
        zero3.computeMovement(dtime);
        zero4.computeMovement(dtime);
        zero5.computeMovement(dtime);
        wing1.computeMovement(dtime);
        wing2.computeMovement(dtime);

        zuikaku.computeMovement(dtime);
        bb1.computeMovement(dtime);
        bb2.computeMovement(dtime);
        dd1.computeMovement(dtime);
        dd2.computeMovement(dtime);
        dd3.computeMovement(dtime);
    }

    /**
     * Handles aircraft only; the ships get their visibility in computeSceneriesVisibilites.
     */
    @Override
    public void computeObjectsVisibilities(float dtime, Camera camera) {
        zero1.computeVisibility(dtime, camera);
        zero2.computeVisibility(dtime, camera);
        zero3.computeVisibility(dtime, camera);
        zero4.computeVisibility(dtime, camera);
        zero5.computeVisibility(dtime, camera);
        wing1.computeVisibility(dtime, camera);
        wing2.computeVisibility(dtime, camera);
    }

    /**
     * Covers the same six ships that drawScenery draws.
     */
    @Override
    public void computeSceneriesVisibilites(float dtime, Camera camera) {
        zuikaku.computeVisibility(dtime, camera);
        bb1.computeVisibility(dtime, camera);
        bb2.computeVisibility(dtime, camera);
        dd1.computeVisibility(dtime, camera);
        dd2.computeVisibility(dtime, camera);
        dd3.computeVisibility(dtime, camera);
    }

    /**
     * Water and island are drawn with fog enabled; fog is then turned off for the water edge mesh,
     * which reuses the water texture.
     */
    @Override
    public void drawGround(GL11 gl) {
        gl.glEnable(GL11.GL_FOG);
        gl.glBindTexture(GL11.GL_TEXTURE_2D, gw_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES, waterObject.size, GL11.GL_UNSIGNED_SHORT, waterObject.offset);
        gl.glBindTexture(GL11.GL_TEXTURE_2D, g00_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES, islandObject.size, GL11.GL_UNSIGNED_SHORT, islandObject.offset);
        gl.glDisable(GL11.GL_FOG);
        gl.glBindTexture(GL11.GL_TEXTURE_2D, gw_texture);
        gl.glDrawElements(GL11.GL_TRIANGLES, waterEdgeObject.size, GL11.GL_UNSIGNED_SHORT, waterEdgeObject.offset);

    }

    @Override
    public void drawScenery(GL11 gl, float dtime, Camera camera) {
        zuikaku.draw(gl, dtime, camera);
        bb1.draw(gl, dtime, camera);
        bb2.draw(gl, dtime, camera);
        dd1.draw(gl, dtime, camera);
        dd2.draw(gl, dtime, camera);
        dd3.draw(gl, dtime, camera);
    }

    /**
     * Puffs are drawn first with blending on and depth testing off. State is then restored before
     * the aircraft and the ships' AA guns draw normally.
     */
    @Override
    public void drawObjects(GL11 gl, float dtime, Camera camera) {
        gl.glEnable(GL11.GL_BLEND);
        gl.glDisable(GL11.GL_DEPTH_TEST);
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // A ship's puffs are drawn and advanced only while it is enabled and not sunk; afterwards
        // they are neither drawn nor advanced.
        for (int i = 0; i < aa_nb; i++) {
            if (zuikaku.enable && !zuikaku.sunk) {
                gl.glPushMatrix();
                // The phase shifts the puff by up to 0.5 along z.
                gl.glTranslatef(aa_x[i], aa_y[i], aa_z[i] + (aa_a[i] / 2));

                // Applied after the translation, the camera's rotationI matrix turns the puff in
                // place around its own position.
                gl.glMultMatrixf(camera.rotationI, 0);
                // Phase 0 gives size 2 and alpha 1; phase 1 gives size 5 and alpha 0, so each puff
                // grows while it fades out.
                float s = 2.0f + 3.0f * aa_a[i];
                gl.glScalef(s, s, s);

                float a = 1.0f - aa_a[i];
                gl.glColor4f(1.0f, 1.0f, 1.0f, a);

                gl.glBindTexture(GL11.GL_TEXTURE_2D, fire_texture);
                // i % 4 picks one of four meshes; with five puffs, puffs 0 and 4 both use
                // smoke_aa1.
                switch (i % 4) {
                    case 0:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa1.size, GL11.GL_UNSIGNED_SHORT, smoke_aa1.offset);
                        break;
                    case 1:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa2.size, GL11.GL_UNSIGNED_SHORT, smoke_aa2.offset);
                        break;
                    case 2:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa3.size, GL11.GL_UNSIGNED_SHORT, smoke_aa3.offset);
                        break;
                    case 3:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa4.size, GL11.GL_UNSIGNED_SHORT, smoke_aa4.offset);
                }

                gl.glPopMatrix();

                // The phase advances by dtime / 90 each frame and wraps to 0 once past 1. With
                // dtime 20 it goes 0.22, 0.44, 0.67, 0.89, 1.11 and resets on the fifth frame.
                aa_a[i] += dtime / 90.0f;

                if (aa_a[i] > 1.0f)
                    aa_a[i] = 0.0f;
            }

            // Same puff logic for bb1, using the aa1 arrays.
            if (bb1.enable && !bb1.sunk) {
                gl.glPushMatrix();
                gl.glTranslatef(aa1_x[i], aa1_y[i], aa1_z[i] + (aa1_a[i] / 2));

                gl.glMultMatrixf(camera.rotationI, 0);
                float s = 2.0f + 3.0f * aa1_a[i];
                gl.glScalef(s, s, s);

                float a = 1.0f - aa1_a[i];
                gl.glColor4f(1.0f, 1.0f, 1.0f, a);

                gl.glBindTexture(GL11.GL_TEXTURE_2D, fire_texture);
                switch (i % 4) {
                    case 0:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa1.size, GL11.GL_UNSIGNED_SHORT, smoke_aa1.offset);
                        break;
                    case 1:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa2.size, GL11.GL_UNSIGNED_SHORT, smoke_aa2.offset);
                        break;
                    case 2:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa3.size, GL11.GL_UNSIGNED_SHORT, smoke_aa3.offset);
                        break;
                    case 3:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa4.size, GL11.GL_UNSIGNED_SHORT, smoke_aa4.offset);
                }

                gl.glPopMatrix();

                aa1_a[i] += dtime / 90.0f;

                if (aa1_a[i] > 1.0f)
                    aa1_a[i] = 0.0f;
            }

            // Same puff logic for bb2, using the aa2 arrays.
            if (bb2.enable && !bb2.sunk) {
                gl.glPushMatrix();
                gl.glTranslatef(aa2_x[i], aa2_y[i], aa2_z[i] + (aa2_a[i] / 2));

                gl.glMultMatrixf(camera.rotationI, 0);
                float s = 2.0f + 3.0f * aa2_a[i];
                gl.glScalef(s, s, s);

                float a = 1.0f - aa2_a[i];
                gl.glColor4f(1.0f, 1.0f, 1.0f, a);

                gl.glBindTexture(GL11.GL_TEXTURE_2D, fire_texture);
                switch (i % 4) {
                    case 0:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa1.size, GL11.GL_UNSIGNED_SHORT, smoke_aa1.offset);
                        break;
                    case 1:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa2.size, GL11.GL_UNSIGNED_SHORT, smoke_aa2.offset);
                        break;
                    case 2:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa3.size, GL11.GL_UNSIGNED_SHORT, smoke_aa3.offset);
                        break;
                    case 3:
                        gl.glDrawElements(GL11.GL_TRIANGLES, smoke_aa4.size, GL11.GL_UNSIGNED_SHORT, smoke_aa4.offset);
                }

                gl.glPopMatrix();

                aa2_a[i] += dtime / 90.0f;

                if (aa2_a[i] > 1.0f)
                    aa2_a[i] = 0.0f;
            }
        }

        // glColor4f keeps its last value, so it is set back to opaque white before any other model
        // draws.
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glDisable(GL11.GL_BLEND);
        gl.glEnable(GL11.GL_DEPTH_TEST);

        zero1.draw(gl, dtime, camera);
        zero2.draw(gl, dtime, camera);
        zero3.draw(gl, dtime, camera);
        zero4.draw(gl, dtime, camera);
        zero5.draw(gl, dtime, camera);
        wing1.draw(gl, dtime, camera);
        wing2.draw(gl, dtime, camera);

        // Each ship's AA guns draw after all aircraft, with depth testing back on.
        zuikaku.drawAAGuns(gl, dtime, camera);
        bb1.drawAAGuns(gl, dtime, camera);
        bb2.drawAAGuns(gl, dtime, camera);
        dd1.drawAAGuns(gl, dtime, camera);
        dd2.drawAAGuns(gl, dtime, camera);
        dd3.drawAAGuns(gl, dtime, camera);
    }
}
