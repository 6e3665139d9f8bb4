/* Stand-in for the billing helper's result: a response code and a message. */
package com.a.a.a;

public class n {

	public static final int OK = 0;
	public static final int USER_CANCELED = 1;

	private final int response;
	private final String message;

	public n(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/** Success. */
	public boolean b() {
		return response == OK;
	}

	/** Failure. */
	public boolean c() {
		return !b();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
