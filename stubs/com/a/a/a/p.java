/* Stand-in for the billing helper's purchase: its SKU and developer payload. */
package com.a.a.a;

public class p {

	private final String sku;
	private final String payload;

	public p(String sku, String payload) {
		this.sku = sku;
		this.payload = payload;
	}

	public String b() {
		return sku;
	}

	public String c() {
		return payload;
	}

	@Override
	public String toString() {
		return "Purchase " + sku;
	}
}
