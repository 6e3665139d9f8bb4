/* Stand-in for the billing helper's inventory-ready listener. */
package com.a.a.a;

public interface m {
	void a(n result, o inventory);
}
