/* Stand-in for the billing helper's purchase-finished listener. */
package com.a.a.a;

public interface k {
	void a(n result, p purchase);
}
