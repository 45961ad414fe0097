/*
 * Stand-in for the Facebook SDK's session state.
 */
package com.facebook;

public enum SessionState {
	/**
	 * The SDK has more states, such as OPENING.
	 */
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
