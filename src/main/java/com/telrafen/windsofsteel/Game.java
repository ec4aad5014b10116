/*
 * Keeps the mission score as five decimal digits, most significant first, plus a separate display
 * copy that counts up toward it. addScore credits points only when the player caused them. compute
 * moves the display one step of 10 points per call, and resetScore zeroes both copies.
 */
package com.telrafen.windsofsteel;

public class Game
{
	public static int[] mission_score = new int[5];
	public static int[] mission_display_score = new int[5];
	
	public static int getScore()
	{
		// Example: digits {0, 1, 2, 3, 4} give 1234.
		return mission_score[0]*10000 + mission_score[1]*1000 + mission_score[2]*100 + mission_score[3]*10 + mission_score[4];
	}
	
	public static void resetScore()
	{
		for (int i=0; i<5; ++i)
		{
			mission_score[i] = 0;
			mission_display_score[i] = 0;
		}
	}
	
	public static void addScore(int p1, int p2, int p3, int p4, int p5, boolean player)
	{
		if (player)
		{
			// Digits are added from least significant to most, each taking at most one carry. With
			// inputs of 0 to 9 per digit, digits 1 to 4 stay in 0 to 9 while digit 0 is unbounded.
			// Example: 95 + 17 gives 5 + 7 = 12 → 2, carry; then 9 + 1 + 1 = 11 → 1, carry; result
			// 112.
			mission_score[4] += p5;
			if (mission_score[4] > 9)
			{
				mission_score[4] -= 10;
				++mission_score[3];
			}
			mission_score[3] += p4;
			if (mission_score[3] > 9)
			{
				mission_score[3] -= 10;
				++mission_score[2];
			}
			mission_score[2] += p3;
			if (mission_score[2] > 9)
			{
				mission_score[2] -= 10;
				++mission_score[1];
			}
			mission_score[1] += p2;
			if (mission_score[1] > 9)
			{
				mission_score[1] -= 10;
				++mission_score[0];
			}
			mission_score[0] += p1;
		}
	}
	
	public static void addScore(int[] s, boolean player)
	{
		if (player)
			addScore(s[0], s[1], s[2], s[3], s[4], player);
	}

	public static void compute()
	{
		// Units are ignored here, and the display only ever increases, by 10 per call with
		// cascading carries. With a score of 130 and a display of 0, the two match after 13 calls.
		if (mission_score[3] != mission_display_score[3]
		 || mission_score[2] != mission_display_score[2]
		 || mission_score[1] != mission_display_score[1]
		 || mission_score[0] != mission_display_score[0])
		{
			mission_display_score[3]++;
			if (mission_display_score[3] > 9)
			{
				mission_display_score[3] = 0;
				mission_display_score[2]++;
				if (mission_display_score[2] > 9)
				{
					mission_display_score[2] = 0;
					mission_display_score[1]++;
					if (mission_display_score[1] > 9)
					{
						mission_display_score[1] = 0;
						mission_display_score[0]++;
					}
				}
			}
		}
	}
}
