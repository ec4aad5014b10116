package com.telrafen.windsofsteel;

public class ScenarioPearlHarbor {

    /**
     * scn_player and scn_wingman share the fourth value -36.37683, while the other wingmen vary
     * between -36.98216 and -41.222206. Second values in this group stay between 1.575713 and
     * 2.2020795.
     */
    public final static float[] scn_player    = new float[] {  -10.166952f,  1.775801f, 23.9273f, -36.37683f };
    public final static float[] scn_wingman   = new float[] {  -6.267277f,  2.1295931f, 23.089674f, -36.37683f };
    public final static float[] scn_wingman2  = new float[] { -12.819837f,   1.575713f, 27.706465f, -38.254543f };
    public final static float[] scn_wingman3  = new float[] { -15.866964f,   1.775801f, 27.35887f, -41.222206f };
    public final static float[] scn_wingman4  = new float[] { -15.111222f,   2.2020795f, 26.011417f, -36.98216f };
    public final static float[] scn_wingman5  = new float[] { -13.81893f,   1.7758007f, 26.544294f, -36.98216f };

    /**
     * Both scn_fighter entries use the fourth value -36.98216, as scn_wingman4 and scn_wingman5
     * do, and the second value 1.7758008, which is within 1e-7 of scn_wingman5's.
     */
    public final static float[] scn_fighter1  = new float[] { -0.36380398f,  1.7758008f, -8.291622f, -36.98216f };
    public final static float[] scn_fighter2  = new float[] {  1.1636149f,   1.7758008f, -7.156968f, -36.98216f };


    /**
     * Unlike scn_dd2 and scn_dd3 below, whose fourth value is 0, the scn_bb entries have non-zero
     * fourth values of 24.996943 and 89.99694.
     */
    public final static float[] scn_bb1       = new float[] { -11.794472f,   0.0f, -3.6248746f, 24.996943f };
    public final static float[] scn_bb2       = new float[] {  3.8189127f,   0.0f, -17.49699f, 89.99694f };



    /**
     * Second values of the scn_aa entries run from -0.0011257934 to 0.09177073, so not all of them
     * are at or above 0.
     */
    public final static float[] scn_aa1       = new float[] {  2.3288648f, -0.0011257934f,  5.1158547f, 0f};
    public final static float[] scn_aa2       = new float[] { -3.4713516f,  0.06333023f,  -10.216059f, 0f};
    public final static float[] scn_aa3       = new float[] {  5.1719913f,  0.09177073f,  -21.413359f, 0f};


    /**
     * The scn_sc entries have second values from -1.4427974 in sc7 to 0.63446224 in sc9. Their
     * fourth values run from -54.31826 to 53.945217, and sc2's is exactly 0.
     */
    public final static float[] scn_sc1       = new float[] {  2.7065923f,  0.16365549f,  -19.141401f, 0.84818286f};
    public final static float[] scn_sc2       = new float[] {  10.136431f,  0.1801705f,   -6.952861f, 0f};
    public final static float[] scn_sc3       = new float[] { -9.162471f,  0.11979647f,   -7.9298687f, 38.338352f};
    public final static float[] scn_sc4       = new float[] { -3.7334256f,  0.08199373f,   2.3559284f, 53.56515f};
    public final static float[] scn_sc5       = new float[] {  1.7839267f, -0.044375148f, -0.2412386f, 52.978252f};
    public final static float[] scn_sc6       = new float[] {  1.9718406f,  0.013006657f,   9.5083f, 12.624326f};
    public final static float[] scn_sc7       = new float[] {  1.3247204f, -1.4427974f,     9.9537325f, 53.945217f};
    public final static float[] scn_sc8       = new float[] { -13.008406f,  0.07353619f,  -12.657506f, -0.9068115f};
    public final static float[] scn_sc9       = new float[] { -6.056758f,   0.63446224f,   -17.412537f, -54.31826f};



    /**
     * scn_air1's fourth value of -124.81238 is far from the 51.769062 to 55.82983 of scn_air2 to
     * scn_air5. Those four also share a second value near 0.0437.
     */
    public final static float[] scn_air1      = new float[] { -0.72154903f,   0.029916108f,  9.478465f, -124.81238f };
    public final static float[] scn_air2      = new float[] {  4.605893f,    0.043714896f,  6.9382124f, 52.81726f};


    public final static float[] scn_air3      = new float[] {  2.5259438f,   0.043714896f, 9.457054f, 55.82983f};
    public final static float[] scn_air4      = new float[] {  2.9598842f,   0.04371497f, 8.762749f, 51.769062f};
    public final static float[] scn_air5       = new float[] {  3.2218764f,  0.04371497f, 9.885572f, 51.769062f};

    /**
     * Three destroyers at anchor on the harbour's water, clear of the buildings.
     */
    public final static float[] scn_dd1       = new float[] {  -1.0f,   0.0f, -14.0f, 0f };
    /**
     * The scn_dd entries are the only ones in this class whose values are all whole numbers, and
     * their second and fourth values are 0.
     */
    public final static float[] scn_dd2       = new float[] {   9.0f,   0.0f, -20.0f, 0f };
    public final static float[] scn_dd3       = new float[] { -17.0f,   0.0f,  -8.0f, 0f };

}
