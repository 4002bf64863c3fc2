/*
 * Asteroid subtype that Emitter creates for laser and bomb projectiles.
 */
package de.belrivex.gravitymission.pojo;

public class Laser extends Asteroid {

}
