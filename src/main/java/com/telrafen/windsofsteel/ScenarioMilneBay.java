package com.telrafen.windsofsteel;

public class ScenarioMilneBay {

    /**
     * The three scn_bb entries have second and fourth values of 0 and third values between 53.27
     * and 55.42.
     */
    public final static float[] scn_bb1 = new float[] {  40.267128f, 0.0f, 55.41189f, 0f};
    public final static float[] scn_bb2 = new float[] {  55.44068f, 0.0f, 53.266933f, 0f};
    public final static float[] scn_bb3 = new float[] {  24.447666f, 0.0f, 54.652f, 0f};
    
    /**
     * Each pair shares its fourth value: 178.24335 for the scn_aa entries and 22.421457 for the
     * scn_pillbox entries below.
     */
    public final static float[] scn_aa1 = new float[] {  40.070198f, 0.06816326f, 20.952557f, 178.24335f};
    public final static float[] scn_aa2 = new float[] {  41.025124f, 0.07007481f, 20.922073f, 178.24335f};

    public final static float[] scn_pillbox1 = new float[] {  37.863533f, 0.16929053f, 20.594542f, 22.421457f};
    public final static float[] scn_pillbox2 = new float[] {  43.301895f, 0.054868117f, 20.068663f, 22.421457f};

    /**
     * scn_player, scn_wing1 and scn_zero1 share the second value 3.2296276.
     */
    public final static float[] scn_player = new float[] {  69.43101f, 3.2296276f, 33.99299f, 139.98624f};
    public final static float[] scn_wing1 = new float[] {  66.205536f, 3.2296276f, 35.90438f, 139.98624f};

    public final static float[] scn_zero1 = new float[] { 19.504852f, 3.2296276f, 47.57955f, -64.216896f};

    /**
     * From scn_tank1 to scn_tank9 the first value rises each time, from 33.803234 to 47.30044, and
     * the fourth value never falls, going from -31.219547 to 31.77665. The second value is
     * 0.0013607492 up to tank6 and edges up to 0.0013608998 by tank9.
     */
    public final static float[] scn_tank1 = new float[] { 33.803234f, 0.0013607492f, 24.095041f, -31.219547f};
    public final static float[] scn_tank2 = new float[] { 35.06535f, 0.0013607492f, 25.253218f, -26.253723f};
    public final static float[] scn_tank3 = new float[] { 36.609585f, 0.0013607492f, 26.411394f, -26.253723f};
    public final static float[] scn_tank4 = new float[] { 38.064728f, 0.0013607492f, 27.035027f, -3.2692833f};
    public final static float[] scn_tank5 = new float[] { 39.831688f, 0.0013607492f, 27.346844f, -3.2692833f};
    public final static float[] scn_tank6 = new float[] { 41.747135f, 0.0013607492f, 27.19836f, 6.6209726f};
    public final static float[] scn_tank7 = new float[] { 43.766518f, 0.001360804f, 26.010487f, 21.268372f};
    public final static float[] scn_tank8 = new float[] { 45.652267f, 0.0013608551f, 25.015644f, 21.268372f};
    public final static float[] scn_tank9 = new float[] { 47.30044f, 0.0013608998f, 23.812922f, 31.77665f};

    /**
     * Each scn_barge entry and its _001 variant keep the same fourth value, but the third value
     * moves from about 51 to 54 down to about 25 to 28, near the tanks' third values. For barge1,
     * 53.394585 becomes 25.165993 and the first value 21.94577 becomes 32.968456. Every barge
     * entry has a second value near -0.004866.
     */
    public final static float[] scn_barge1 = new float[] { 21.94577f, -0.0048655896f, 53.394585f, 53.23118f};
    public final static float[] scn_barge1_001 = new float[] { 32.968456f, -0.004865471f, 25.165993f, 53.23118f};

    public final static float[] scn_barge2 = new float[] { 24.916237f, -0.004865659f, 53.11826f, 62.72587f};
    public final static float[] scn_barge2_001 = new float[] { 34.58165f, -0.0048655546f, 26.247791f, 62.72587f};


    public final static float[] scn_barge3 = new float[] { 27.334057f, -0.0048657153f, 53.04918f, 60.365807f};
    public final static float[] scn_barge3_001 = new float[] { 36.117496f, -0.0048657493f, 27.441475f, 60.365807f};

    /**
     * scn_barge4 to scn_barge6 and their variants share the fourth value 89.99999. Across the
     * barges the fourth value is not ordered, because barge3's 60.365807 is below barge2's
     * 62.72587.
     */
    public final static float[] scn_barge4 = new float[] { 37.90339f, -0.0048659616f, 53.947227f, 89.99999f};
    public final static float[] scn_barge4_001 = new float[] { 38.06214f, -0.0048659956f, 28.056458f, 89.99999f};

    public final static float[] scn_barge5 = new float[] { 40.735695f, -0.0048660277f, 52.9801f, 89.99999f};
    public final static float[] scn_barge5_001 = new float[] { 39.835545f, -0.0048660617f, 28.336006f, 89.99999f};

    public final static float[] scn_barge6 = new float[] { 43.29168f, -0.0048660873f, 53.947227f, 89.99999f};
    public final static float[] scn_barge6_001 = new float[] { 41.835938f, -0.0048661213f, 28.226284f, 89.99999f};

    public final static float[] scn_barge7 = new float[] { 52.4794f, -0.0048663015f, 51.529404f, 109.176605f};
    public final static float[] scn_barge7_001 = new float[] { 44.21541f, -0.0048665153f, 27.060661f, 109.176605f};

    public final static float[] scn_barge8 = new float[] { 55.173546f, -0.0048663644f, 51.253082f, 113.68242f};
    public final static float[] scn_barge8_001 = new float[] { 46.13423f, -0.004866588f, 25.918747f, 113.68242f};

    public final static float[] scn_barge9 = new float[] { 57.660446f, -0.0048664226f, 51.598488f, 114.09513f};
    public final static float[] scn_barge9_001 = new float[] { 47.801937f, -0.0048666485f, 24.814747f, 114.09513f};


}
