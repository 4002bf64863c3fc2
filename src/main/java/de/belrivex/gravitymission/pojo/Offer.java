package de.belrivex.gravitymission.pojo;

/**
 * A store product: its sku and the price text shown on its buy button.
 */
public class Offer {
	private final String sku;
	private final String price;

	public Offer(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}
}
