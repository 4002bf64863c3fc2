/*
 * Holds a moving object's spawn data (kind, position, rotation, size, starting force) and its
 * attached physics body.
 */
package de.belrivex.gravitymission.pojo;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class Asteroid {
	public String kind = "";
	private Body userObject;
	public float x,	  y;		
	public float rotation;
	public int width, 	  height;
	public Vector2 force;
	public void setUserObject(Body obj) {
		this.userObject = obj;
	}
	public Body getUserObject() {
		return this.userObject;
	}
}
