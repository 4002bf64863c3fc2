/*
 * Ship stats: name, image, weight, size, shields, fuel, price.
 */
package de.belrivex.gravitymission.pojo;

public class Ship {
	public String name, image;
	public int weight,	width, 	  height;
	public int shields, fuel;
	public int price;
}
