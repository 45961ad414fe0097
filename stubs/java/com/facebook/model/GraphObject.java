/*
 * Stand-in for the Facebook SDK's graph object: it wraps the JSON that the Graph endpoint answers.
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * In the SDK, GraphObject is an interface made through its Factory.
 */
public class GraphObject {
	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
