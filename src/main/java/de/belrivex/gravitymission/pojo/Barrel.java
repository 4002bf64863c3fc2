/*
 * Asteroid subtype whose kind is preset to "barrel" on construction.
 */
package de.belrivex.gravitymission.pojo;

public class Barrel extends Asteroid {
	public Barrel () {
		super();
		kind = "barrel";
	}
}
