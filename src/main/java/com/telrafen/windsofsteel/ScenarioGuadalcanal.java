/*
 * Declares only public static final float arrays of four values each, with no methods or other
 * state. Related fields share values: seven scn_tank groups with r1, r2, s1 and s2 variants, three
 * scn_val entries with two respawn variants each, and two scn_zero entries with one respawn each.
 * Final fixes each field's reference, not its elements, so a write to an element is seen by every
 * reader.
 */
package com.telrafen.windsofsteel;

public class ScenarioGuadalcanal {

    /**
     * The three scn_dd entries and scn_hiei have second and fourth values of 0, while the scn_zero
     * and scn_val entries have second values above 3.
     */
    public final static float[] scn_dd1_r1 = new float[] { 69.95431f, 0.0f, 265.63168f, 0f};
    public final static float[] scn_dd2_r1 = new float[] { 75.62055f, 0.0f, 258.92337f, 0f};
    public final static float[] scn_dd3_r1 = new float[] { 86.8879f, 0.0f, 263.90576f, 0f};

    public final static float[] scn_hiei_r1 = new float[] { 79.348564f, 0.0f, 262.2033f, 0};

    /**
     * In each scn_tank group, s1 repeats the second and fourth values of r1 and s2 repeats those
     * of r2, so only the first and third values move. The fourth values of r1 and r2 differ by
     * about 85.144 in every group. For tank1, 43.088364 - (-42.055855) = 85.144219, and for tank3,
     * 66.665276 - (-18.478945) = 85.144221.
     */
    public final static float[] scn_tank1_r1 = new float[] { 114.537254f, 0.017780555f, 294.08124f, 43.088364f};
    public final static float[] scn_tank1_r2 = new float[] { 105.6097f, 0.017780555f, 292.1832f, -42.055855f};
    public final static float[] scn_tank1_s1 = new float[] { 120.72523f, 0.017780555f, 298.10663f, 43.088364f};
    public final static float[] scn_tank1_s2 = new float[] {  99.27643f, 0.017780555f, 302.62186f, -42.055855f};

    public final static float[] scn_tank2_r1 = new float[] { 116.12677f, 0.017780501f, 292.64066f, 60.060516f};
    public final static float[] scn_tank2_r2 = new float[] { 107.179665f, 0.017780501f, 293.64508f, -25.083712f};
    public final static float[] scn_tank2_s1 = new float[] { 123.04275f, 0.017780501f, 295.35995f, 60.060516f};
    public final static float[] scn_tank2_s2 = new float[] { 102.20941f, 0.017780501f, 304.69858f, -25.083712f};

    public final static float[] scn_tank3_r1 = new float[] { 116.77874f, 0.0f, 292.32205f, 66.665276f};
    public final static float[] scn_tank3_r2 = new float[] { 107.552315f, 0.0f, 294.26773f, -18.478945f};
    public final static float[] scn_tank3_s1 = new float[] { 123.81267f, 0.0f, 294.60156f, 66.665276f};
    public final static float[] scn_tank3_s2 = new float[] { 103.03026f, 0.0f, 305.40152f, -18.478945f};

    public final static float[] scn_tank4_r1 = new float[] { 115.53561f, 0.017780572f, 294.06638f, 50.37559f};
    public final static float[] scn_tank4_r2 = new float[] { 105.70902f, 0.017780572f, 293.17673f, -34.76864f};
    public final static float[] scn_tank4_s1 = new float[] { 122.10899f, 0.01778057f, 297.85626f, 50.37559f};
    public final static float[] scn_tank4_s2 = new float[] {  99.64303f, 0.01778057f, 303.97946f, -34.76864f};

    public final static float[] scn_tank5_r1 = new float[] { 116.035f, 0.017780561f, 293.6293f, 56.38217f};
    public final static float[] scn_tank5_r2 = new float[] { 106.1868f, 0.017780561f, 293.63733f, -28.762047f};
    public final static float[] scn_tank5_s1 = new float[] { 122.82251f, 0.017780561f, 296.79822f, 56.38217f};
    public final static float[] scn_tank5_s2 = new float[] { 100.75767f, 0.017780561f, 304.60086f, -28.762047f};

    public final static float[] scn_tank6_r1 = new float[] { 117.057045f, 0.0f, 292.95035f, 58.49437f};
    public final static float[] scn_tank6_r2 = new float[] { 106.94983f, 0.0f, 294.59824f, -26.649853f};
    public final static float[] scn_tank6_s1 = new float[] { 123.97302f, 0.0f, 295.66965f, 58.49437f};
    public final static float[] scn_tank6_s2 = new float[] { 101.979576f, 0.0f, 305.65173f, -26.649853f};

    public final static float[] scn_tank7_r1 = new float[] { 115.35706f, 0.0f, 294.94174f, 46.127266f};
    public final static float[] scn_tank7_r2 = new float[] { 104.821686f, 0.0f, 293.0729f, -39.016956f};
    public final static float[] scn_tank7_s1 = new float[] { 121.54504f, 0.0f, 298.96713f, 46.127266f};
    public final static float[] scn_tank7_s2 = new float[] {  98.4884f, 0.0f, 303.51157f, -39.016956f};

    /**
     * Both scn_zero r2 entries share the fourth value 64.12503 and differ in the second value,
     * 3.7101393 against 3.6238132.
     */
    public final static float[] scn_zero1_r2 = new float[] { 123.9157f, 3.7101393f, 297.85175f, 64.12503f};
    public final static float[] scn_zero2_r2 = new float[] { 125.66774f, 3.6238132f, 296.96045f, 64.12503f};

    /**
     * The three scn_val r2 entries share the second value 4.7204876 and the fourth value
     * -89.99999, so they differ only in the first and third values.
     */
    public final static float[] scn_val1_r2 = new float[] { 67.250114f, 4.7204876f, 288.61008f, -89.99999f};
    public final static float[] scn_val2_r2 = new float[] { 73.339165f, 4.7204876f, 289.3872f, -89.99999f};
    public final static float[] scn_val3_r2 = new float[] { 61.20591f, 4.7204876f, 290.391f, -89.99999f};

    /**
     * The two scn_airfield entries match in their first, third and fourth values and differ only
     * in the second, -0.00044091046 against 0.017698485.
     */
    public final static float[] scn_airfield1 = new float[] { 108.9498f, -0.00044091046f, 289.5821f, 89.99999f};
    public final static float[] scn_airfield2 = new float[] { 108.9498f,  0.017698485f, 289.5821f, 89.99999f};

    /**
     * All five scn_target entries share the second value 0.018286582 and a fourth value of 0.
     * Their first values fall from 110.93169 to 107.3678.
     */
    public final static float[] scn_target1 = new float[] { 110.93169f, 0.018286582f, 289.15964f, 0f};
    public final static float[] scn_target2 = new float[] { 109.83938f, 0.018286582f, 289.77985f, 0f};
    public final static float[] scn_target3 = new float[] { 109.07106f, 0.018286582f, 289.40033f, 0f};
    public final static float[] scn_target4 = new float[] { 107.87692f, 0.018286582f, 289.79837f, 0f};
    public final static float[] scn_target5 = new float[] { 107.3678f, 0.018286582f, 289.24295f, 0f};



    /**
     * scn_player and scn_player2 differ only in the second value, 0.05869006 against 4.0205.
     */
    public final static float[] scn_player = new float[] { 110.54009f, 0.05869006f, 289.58878f, 89.99999f};
    public final static float[] scn_player2 = new float[] { 110.54009f, 4.0205f, 289.58878f, 89.99999f};
    public final static float[] scn_player3 = new float[] { 81.21472f, 1.8659067f, 291.08582f, 59.49312f};

    public final static float[] scn_player4 = new float[] { 107.39191f, 3.4215188f, 284.51212f, -129.07307f};


    /**
     * Each respawn entry copies its scn_val r2 entry except for the first value. That value is
     * about 57.099 higher for respawn1 and about 27.571 higher for respawn2. For val1, 67.250114 +
     * 57.099016 = 124.34913 and 67.250114 + 27.571122 = 94.821236.
     */
    public final static float[] scn_val1_respawn1 = new float[] { 124.34913f, 4.7204876f, 288.61008f, -89.99999f};
    public final static float[] scn_val1_respawn2 = new float[] { 94.821236f,  4.7204876f, 288.61008f, -89.99999f};
    public final static float[] scn_val2_respawn1 = new float[] { 130.43817f, 4.7204876f, 289.3872f, -89.99999f};
    public final static float[] scn_val2_respawn2 = new float[] { 100.91028f, 4.7204876f, 289.3872f, -89.99999f};
    public final static float[] scn_val3_respawn1 = new float[] { 118.30492f, 4.7204876f, 290.391f, -89.99999f};
    public final static float[] scn_val3_respawn2 = new float[] { 88.77702f, 4.7204876f, 290.391f, -89.99999f};

    /**
     * Each zero respawn is about 1.466 lower in the second value than its r2 entry, since
     * 3.7101393 - 2.244212 = 1.4659273 for zero1. It uses a fourth value of -90.00000 instead of
     * 64.12503, and its first value drops by a different amount for each entry, 6.78718 for zero1
     * and 9.31048 for zero2.
     */
    public final static float[] scn_zero1_respawn1 = new float[] { 117.12852f, 2.244212f, 288.96817f, -90.00000f};
    public final static float[] scn_zero2_respawn1 = new float[] { 116.35726f, 2.157886f, 289.8129f, -90.00000f};

}
