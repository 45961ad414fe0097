/*
 * Stand-in for Facebook's Graph API, in this process: a POST to me/photos with an image in
 * "source", on an open session that holds publish_actions, stores the photo with its "message"
 * (logged under the tag "GraphEndpoint") and answers the new photo's id; anything else answers an
 * error.
 */
package com.facebook;

import android.util.Log;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class GraphEndpoint {
	private static long lastPhotoId = 1000;

	static synchronized Response handle(Request request) {
		if (request.httpMethod != HttpMethod.POST || !"me/photos".equals(request.graphPath))
			return new Response(null, new FacebookRequestError("Unsupported request: " + request.httpMethod + " " + request.graphPath));
		if (!request.session.isOpened() || !request.session.getPermissions().contains("publish_actions"))
			return new Response(null, new FacebookRequestError("The session does not hold publish_actions"));
		byte[] source = request.parameters.getByteArray("source");
		if (source == null || source.length == 0)
			return new Response(null, new FacebookRequestError("No image in source"));
		String id = String.valueOf(++lastPhotoId);
		Log.i("GraphEndpoint", "stored photo " + id + " (" + source.length + " bytes) message=" + request.parameters.getString("message"));
		try {
			return new Response(new GraphObject(new JSONObject().put("id", id)), null);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
