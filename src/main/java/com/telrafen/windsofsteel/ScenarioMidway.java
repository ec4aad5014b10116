package com.telrafen.windsofsteel;

public class ScenarioMidway {
    /**
     * scn_player and both scn_wing entries share the second value 3.3891597 and the fourth value
     * 43.889668. That fourth value is 177.179618 more than the -133.28995 shared by all six
     * scn_zero entries.
     */
    public final static float[] scn_player = new float[] { 38.605328f, 3.3891597f, 8.153594f, 43.889668f};
    public final static float[] scn_wing1 = new float[] { 48.688114f, 3.3891597f, 13.303101f, 43.889668f};
    public final static float[] scn_wing2 = new float[] { 32.37363f, 3.3891597f, 0.75006366f, 43.889668f};

    public final static float[] scn_zero1 = new float[] { 10.151384f, 2.4127266f, -23.557137f, -133.28995f};
    public final static float[] scn_zero2 = new float[] {  8.041683f, 2.4127266f, -16.251318f, -133.28995f};
    public final static float[] scn_zero3 = new float[] {  1.4781666f, 2.4127266f, -20.666065f, -133.28995f};
    public final static float[] scn_zero4 = new float[] { -7.742011f, 2.4127266f, -20.861408f, -133.28995f};
    public final static float[] scn_zero5 = new float[] { -8.796862f, 2.4127266f, -12.930492f, -133.28995f};
    public final static float[] scn_zero6 = new float[] { -3.3272648f, 2.4127266f, -7.695307f, -133.28995f};

    
    /**
     * Every scn_bb and scn_dd entry, and scn_zuikaku, has second and fourth values of 0.
     */
    public final static float[] scn_bb1 = new float[] { 8.617662f, 0.0f, -8.388645f, 0f };
    public final static float[] scn_bb2 = new float[] { -8.38865f, 0.0f, -24.907557f, 0f };

    public final static float[] scn_dd1 = new float[] { -17.323421f, 0.0f, -14.622141f, 0f };
    public final static float[] scn_dd2= new float[] { -5.0560923f, 0.0f,  -3.8287687f, 0f };
    public final static float[] scn_dd3 = new float[] {  13.987928f, 0.0f, -19.760445f, 0f };

    public final static float[] scn_zuikaku = new float[] { -0.47513804f, 0.0f, -15.679555f, 0f };
}
