/*
 * Player settings and progress with starting defaults: volumes, account fields, currency, lives,
 * owned ships and timestamps.
 */
package de.belrivex.gravitymission.pojo;

public class MBSettings {
	public int highestLevel;
	public float musicVolume = 0.5f, soundVolume = 0.5f;
	public String username, password;
	
	public boolean signedin;
	
	public long lastLive = 0;
	
	public int plombium = 0;
	public int lives = 5;	
	public String fbId = "";
	public long adFree = 0;
	public String ownedShips = "";
	public long waitingMission = 0;
}
