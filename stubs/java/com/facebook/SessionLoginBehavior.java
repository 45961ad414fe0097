/*
 * Stand-in for the Facebook SDK's login behaviour; the stand-in login screen shows it.
 */
package com.facebook;

public enum SessionLoginBehavior {
	/**
	 * The SDK also has other behaviours, such as SUPPRESS_SSO.
	 */
	SSO_WITH_FALLBACK
}
