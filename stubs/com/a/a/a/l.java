/* Stand-in for the billing helper's setup-finished listener. */
package com.a.a.a;

public interface l {
	void a(n result);
}
