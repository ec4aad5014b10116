/*
 * Holds one scenario's data as named four-element float arrays in public static fields, with no
 * methods or instance state.
 */
package com.telrafen.windsofsteel;

public class ScenarioBurma
{

	/**
	 * player, wing and wing2 share -53.702076 as fourth value, while player2 uses -90.0.
	 */
	public final static float[] scn_player = { 3.6448748f, 1.5793622f, -1.309055f, -53.702076f }; 
	public final static float[] scn_player2 = { -8.621443f, 1.5793611f, -6.178047f, -90.0f }; 
	/**
	 * tiger1 and tiger2 share the fourth value 89.99999.
	 */
	public final static float[] scn_tiger1 = { 1.402483f, 1.5793616f, -6.116963f, 89.99999f }; 
	public final static float[] scn_tiger2 = { 2.2983775f, 1.5793617f, -7.05358f, 89.99999f }; 
	/**
	 * Each truck numbered 1 to 5 has a _w1 and a _w2 array; all ten share the fourth value
	 * 116.76255, every _w1 holds -0.08352352 as second value and every _w2 holds 0.2799963.
	 */
	public final static float[] scn_truck1_w1 = { 14.489196f, -0.08352352f, -7.039957f, 116.76255f }; 
	public final static float[] scn_truck1_w2 = { -1.6493406f, 0.2799963f, 1.0779955f, 116.76255f }; 
	public final static float[] scn_truck2_w1 = { 15.024708f, -0.08352352f, -7.330997f, 116.76255f }; 
	public final static float[] scn_truck2_w2 = { -1.2092048f, 0.2799963f, 0.8491249f, 116.76255f }; 
	public final static float[] scn_truck3_w1 = { 15.525296f, -0.08352352f, -7.610395f, 116.76255f }; 
	public final static float[] scn_truck3_w2 = { -0.8130826f, 0.2799963f, 0.6378597f, 116.76255f }; 
	public final static float[] scn_truck4_w1 = { 16.037527f, -0.08352352f, -7.901435f, 116.76255f }; 
	public final static float[] scn_truck4_w2 = { -0.36414406f, 0.2799963f, 0.3825809f, 116.76255f }; 
	public final static float[] scn_truck5_w1 = { 16.5614f, -0.08352352f, -8.169191f, 116.76255f }; 
	public final static float[] scn_truck5_w2 = { 0.07599178f, 0.2799963f, 0.15371026f, 116.76255f }; 
	public final static float[] scn_wing = { 2.440906f, 1.5793616f, -1.6985748f, -53.702076f }; 
	public final static float[] scn_wing2 = { -2.4989076f, 1.5793611f, -6.3019857f, -53.702076f };
	
	

}
