/*
 * Holds the start data of the amphibious assault as float arrays. Every shared entry is the very
 * array of ScenarioMilneBay, not a copy, so changing an element in one class shows in the other.
 * Only the five fighters have arrays of their own.
 */
package com.telrafen.windsofsteel;

/**
 * The amphibious assault plays on the Milne Bay map: every entry that ScenarioMilneBay also has is
 * that same array. The fighters come in from the west, high over the bay; 4 and 5 place the
 * bombers.
 */
public class ScenarioAmphibious
{
    public final static float[] scn_player = ScenarioMilneBay.scn_player;
    
    public final static float[] scn_bb1 = ScenarioMilneBay.scn_bb1;
    public final static float[] scn_bb2 = ScenarioMilneBay.scn_bb2;
    
    public final static float[] scn_aa1 = ScenarioMilneBay.scn_aa1;
    public final static float[] scn_aa2 = ScenarioMilneBay.scn_aa2;
    
    public final static float[] scn_pillbox1 = ScenarioMilneBay.scn_pillbox1;
    public final static float[] scn_pillbox2 = ScenarioMilneBay.scn_pillbox2;
    
    public final static float[] scn_tank4 = ScenarioMilneBay.scn_tank4;
    public final static float[] scn_tank5 = ScenarioMilneBay.scn_tank5;
    public final static float[] scn_tank6 = ScenarioMilneBay.scn_tank6;
    
    public final static float[] scn_barge4 = ScenarioMilneBay.scn_barge4;
    public final static float[] scn_barge4_001 = ScenarioMilneBay.scn_barge4_001;
    public final static float[] scn_barge5 = ScenarioMilneBay.scn_barge5;
    public final static float[] scn_barge5_001 = ScenarioMilneBay.scn_barge5_001;
    public final static float[] scn_barge6 = ScenarioMilneBay.scn_barge6;
    public final static float[] scn_barge6_001 = ScenarioMilneBay.scn_barge6_001;
    
    /**
     * Fighter 2 is about 2.7 less on x and 3.4 less on z than fighter 1, and fighter 3 is about
     * 2.6 more and 3.3 more, so the three lie on a line. All three share the same fourth value; 4
     * and 5 share -60 and a second value of 4.2, above the others' 3.0 to 3.4.
     */
    public final static float[] scn_fighter1 = new float[] { 19.504852f, 3.2296276f, 47.57955f, -64.216896f};
    public final static float[] scn_fighter2 = new float[] { 16.8f, 3.4f, 44.2f, -64.216896f};
    public final static float[] scn_fighter3 = new float[] { 22.1f, 3.0f, 50.9f, -64.216896f};
    public final static float[] scn_fighter4 = new float[] { 14.5f, 4.2f, 39.8f, -60.0f};
    public final static float[] scn_fighter5 = new float[] { 12.2f, 4.2f, 43.1f, -60.0f};
}
