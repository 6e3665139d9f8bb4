/* Stand-in for the billing helper's SKU details: the SKU and its price. */
package com.a.a.a;

public class r {

	private final String sku;
	private final String price;

	r(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String b() {
		return price;
	}

	@Override
	public String toString() {
		return sku + " at " + price;
	}
}
