package de.belrivex.gravitymission.pojo;

/**
 * The best score of one level; level holds the level id.
 */
public class Highscore {
	private String level;
	private long score;
	private long timestamp;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
