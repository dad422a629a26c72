/*
 * Holds one high-score entry: its rank, its score and the number of nights reached.
 */
package com.calmelia.basedefensefree.UI;

public class Highscore {

	public int rank;
	public int score;
	public int nightCount;

	public Highscore(int rank, int score, int nightCount) {
		this.rank = rank;
		this.score = score;
		this.nightCount = nightCount;
	}
}
