package com.telrafen.windsofsteel;

public class ScenarioTarawa {

    public final static float[] scn_player = new float[] { 36.118767f, 0.6181376f, 55.643055f, -89.99999f};
    /**
     * scn_enterprise, scn_bb1 and scn_dd2 have second values on the order of 1e-8, such as
     * -3.374742e-08, rather than the exact 0.0f of scn_dd1. An exact equality test against zero
     * therefore tells them apart.
     */
    public final static float[] scn_enterprise = new float[] { 39.0617f, -3.374742e-08f, 55.66134f, 0.0f };
    public final static float[] scn_bb1 = new float[] { 50.895424f, -1.0174666e-08f, 54.006157f, 0f };

    public final static float[] scn_dd1 = new float[] { 31.284344f, 0.0f, 51.670143f, 0f };
    public final static float[] scn_dd2 = new float[] { 27.266651f, -1.9904586e-08f, 58.772854f, 0f };



    public final static float[] scn_wing1 = new float[] { 46.344475f, 1.9609662f, 55.502335f, 89.99999f};


    /**
     * scn_cannon1 and scn_cannon4 share the fourth value 126.54962. The other cannons use
     * 124.18707, 138.26271 and 143.58813.
     */
    public final static float[] scn_cannon1 = new float[] {  35.034866f,0.43266836f, 26.596481f, 126.54962f};
    public final static float[] scn_cannon2 = new float[] {  35.097893f,0.051959023f, 28.032412f, 124.18707f};
    public final static float[] scn_cannon3 = new float[] {  53.29544f,-0.035574585f, 32.832058f, 138.26271f};
    public final static float[] scn_cannon4 = new float[] {  40.66216f,0.44219023f, 29.259151f, 126.54962f};
    public final static float[] scn_cannon5 = new float[] {  46.032852f,0.09174684f, 32.02804f, 143.58813f};


    /**
     * All eleven scn_aacannon entries share the fourth value 175.29858, and their second values
     * run from -0.01404503 to 0.68891585.
     */
    public final static float[] scn_aacannon1 = new float[] {31.211391f,0.1324515f,24.66707f,175.29858f};
    public final static float[] scn_aacannon2 = new float[] {33.15635f,0.10211019f,26.780111f,175.29858f}; 
    public final static float[] scn_aacannon3 = new float[] {34.886185f,0.29442388f, 29.0591f, 175.29858f}; 
    public final static float[] scn_aacannon4 = new float[] { 38.644558f,0.27150497f, 29.393177f, 175.29858f};
    public final static float[] scn_aacannon5 = new float[] { 39.27967f,-0.01404503f, 26.189999f, 175.29858f};
    public final static float[] scn_aacannon6 = new float[] { 42.72485f,0.47244406f,28.215345f,175.29858f};
    public final static float[] scn_aacannon7 = new float[] { 42.940956f,0.68891585f, 30.952694f, 175.29858f};
    public final static float[] scn_aacannon8 = new float[] { 47.471886f,0.20811743f,30.702135f,175.29858f};
    public final static float[] scn_aacannon9 = new float[] { 47.59898f,0.0062520504f, 33.225876f, 175.29858f};
    public final static float[] scn_aacannon10 = new float[] { 43.92637f,0.4787405f,32.839287f,175.29858f};
    public final static float[] scn_aacannon11 = new float[] { 40.5628f,0.30853778f,31.535046f,175.29858f};

    /**
     * The tanks share the second value -0.036809232, except scn_tank4, which has -0.074338526.
     */
    public final static float[] scn_tank1 = new float[] { 37.964165f,-0.036809232f,33.445213f,-16.39591f};
    public final static float[] scn_tank2 = new float[] { 39.584797f,-0.036809232f,35.678917f,-13.590295f};
    public final static float[] scn_tank3 = new float[] { 42.589844f,-0.036809232f,35.18463f,-12.654237f};
    public final static float[] scn_tank4 = new float[] { 39.23511f,-0.074338526f,34.262253f,-16.39591f};
    public final static float[] scn_tank5 = new float[] { 41.24627f,-0.036809232f,34.49469f,-12.654237f};

    /**
     * The three scn_barge entries share the fourth value 76.59013, and each lies near the tank
     * with the same number. For example, barge1 is about 0.2 lower in the first value and about
     * 0.85 higher in the third than tank1: 37.76378 against 37.964165, and 34.296703 against
     * 33.445213.
     */
    public final static float[] scn_barge1 = new float[] { 37.76378f,-0.0048659276f,34.296703f,76.59013f};
    public final static float[] scn_barge2 = new float[] { 39.376698f,-0.0048659313f,36.545055f,76.59013f};
    public final static float[] scn_barge3 = new float[] { 42.44175f,-0.004865939f,36.025337f,76.59013f};


    /**
     * Bombers and fighters share the second value 4.3016615 and the fourth value 140. Within each
     * pair, the second entry sits at the same offset from the first. For example, bomber2 minus
     * bomber1 gives (85.51483 - 78.57137, 15.812269 - 19.41985) = (6.94346, -3.607581), which
     * matches fighter1 to fighter2 and fighter3 to fighter4.
     */
    public final static float[] scn_bomber1 = new float[] { 78.57137f,4.3016615f,19.41985f,140f};
    public final static float[] scn_bomber2 = new float[] { 85.51483f,4.3016615f,15.812269f,140f};
    public final static float[] scn_fighter1 = new float[] { 58.98517f,4.3016615f,23.835653f,140f};
    public final static float[] scn_fighter2 = new float[] { 65.92863f,4.3016615f,20.228073f,140f};
    public final static float[] scn_fighter3 = new float[] { 43.26374f,4.3016615f,17.035511f,140f};
    public final static float[] scn_fighter4 = new float[] { 50.207195f, 4.3016615f,13.427931f, 140f};
}
