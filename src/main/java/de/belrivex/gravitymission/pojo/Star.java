/*
 * Position of one star read from level JSON.
 */
package de.belrivex.gravitymission.pojo;

public class Star {
	public int x, y;
}
