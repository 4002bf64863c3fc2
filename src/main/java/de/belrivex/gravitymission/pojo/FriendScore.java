package de.belrivex.gravitymission.pojo;

/**
 * A friend's score, as the game services hand it to GravityMission.setFriendScores.
 */
public class FriendScore {
}
