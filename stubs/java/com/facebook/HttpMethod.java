/*
 * Stand-in for the Facebook SDK's HTTP method of a Graph request.
 */
package com.facebook;

public enum HttpMethod {
	/**
	 * Only POST here, while the Facebook SDK's HttpMethod also has GET and DELETE.
	 */
	POST
}
