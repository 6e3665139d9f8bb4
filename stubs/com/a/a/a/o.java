/* Stand-in for the billing helper's inventory: SKU details and owned purchases by SKU. */
package com.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class o {

	final Map<String, r> details = new HashMap<String, r>();
	final Map<String, p> purchases = new HashMap<String, p>();

	public r a(String sku) {
		return details.get(sku);
	}

	public p b(String sku) {
		return purchases.get(sku);
	}
}
