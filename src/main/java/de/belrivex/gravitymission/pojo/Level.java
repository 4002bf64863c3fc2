/*
 * Level record holding id, group, number, highscore and the raw level JSON. The parsed LevelSetup
 * is built from that JSON on the first getSetup call and cached.
 */
package de.belrivex.gravitymission.pojo;

public class Level {
	private String id;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getGrp() {
		return grp;
	}

	public void setGrp(String grp) {
		this.grp = grp;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	protected String json, grp;
	protected int number;
	protected LevelSetup setup;
	
	protected int highscore = 0;
	
	public LevelSetup getSetup() {
		// Built only once: calling setJson after this does not rebuild setup.
		if (setup == null)
			setup = new LevelSetup(json);
		return setup;
	}

	public int getHighscore() {
		return highscore;
	}

	public void setHighscore(int highscore) {
		this.highscore = highscore;
	}
}
