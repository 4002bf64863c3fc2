/*
 * Gravity source position, size, radius, strength and image, plus its attached physics body.
 */
package de.belrivex.gravitymission.pojo;

import com.badlogic.gdx.physics.box2d.Body;

public class Planet {
	public int x,	  y;		 
	public int width, height;
	public int radius;
	public float strength;
	public String image;
	private Body userData;
	public void setUserData(Body obj) {
		this.userData = obj;
	}
	public Body getUserData(){
		return this.userData;
	}
}
