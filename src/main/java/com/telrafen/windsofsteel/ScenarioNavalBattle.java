package com.telrafen.windsofsteel;

public class ScenarioNavalBattle {
    public final static float[] scn_dd1 = new float[] {  9.455481f, 0.0f, 18.43503f, 0f };
    public final static float[] scn_bb1 = new float[] { -0.78792787f, 0.0f, 17.723232f, 0f  };

    public final static float[] scn_dd2 = new float[] { -6.4748993f, 0.0f, 13.605713f, 0f };

    /**
     * The _2 variants of scn_dd1, scn_bb1 and scn_dd2 keep second and fourth values of 0 but have
     * negative third values, from -4.3 to -7.4. The originals have third values between 13.6 and
     * 18.5.
     */
    public final static float[] scn_dd1_2  = new float[] { -5.1684012f, 0.0f, -6.0969286f, 0f};
    public final static float[] scn_bb1_2  = new float[] {  4.0914702f, 0.0f,  -4.312509f, 0f};

    public final static float[] scn_dd2_2  = new float[] {  11.062487f, 0.0f, -7.4079194f, 0f};



    /**
     * All three scn_fighter and all three scn_bomber entries share the second value 2.4072416 and
     * the fourth value 85.00003. That fourth value is 175.00002 more than scn_player's -89.99999.
     */
    public final static float[] scn_fighter1 = new float[] { 30.972506f, 2.4072416f, 1.6551142f, 85.00003f };
    public final static float[] scn_fighter2 = new float[] { 31.782242f, 2.4072416f, 4.087984f, 85.00003f };
    public final static float[] scn_fighter3 = new float[] { 30.596645f, 2.4072416f, 6.1158433f, 85.00003f };

    public final static float[] scn_bomber1 = new float[] { 41.46637f, 2.4072416f, 0.758306f, 85.00003f  };
    public final static float[] scn_bomber2= new float[] { 30.499111f, 2.4072416f, 7.5311055f, 85.00003f };
    public final static float[] scn_bomber3 = new float[] { 35.8453f, 2.4072416f, 4.209349f, 85.00003f};

    public final static float[] scn_player = new float[] { -10.527019f, 2.9465947f, 4.3598366f, -89.99999f };
}
