/*
 * Stand-in for Facebook's Graph API, in this process. On an open session that holds
 * publish_actions, a POST to me/photos with an image in "source" stores the photo with its
 * "message", and a POST to me/feed with a "message" stores that status; each is logged under the
 * tag "GraphEndpoint" and answered with its new id. Anything else answers an error.
 */
package com.facebook;

import android.util.Log;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class GraphEndpoint {
	private static long lastId = 1000;

	static synchronized Response handle(Request request) {
		boolean photo = "me/photos".equals(request.graphPath);
		if (request.httpMethod != HttpMethod.POST || !(photo || "me/feed".equals(request.graphPath)))
			return new Response(null, new FacebookRequestError("Unsupported request: " + request.httpMethod + " " + request.graphPath));
		if (!request.session.isOpened() || !request.session.getPermissions().contains("publish_actions"))
			return new Response(null, new FacebookRequestError("The session does not hold publish_actions"));
		String message = request.parameters.getString("message");
		byte[] source = request.parameters.getByteArray("source");
		if (photo && (source == null || source.length == 0))
			return new Response(null, new FacebookRequestError("No image in source"));
		if (!photo && (message == null || message.isEmpty()))
			return new Response(null, new FacebookRequestError("No message"));
		String id = String.valueOf(++lastId);
		if (photo)
			Log.i("GraphEndpoint", "stored photo " + id + " (" + source.length + " bytes) message=" + message);
		else
			Log.i("GraphEndpoint", "stored status " + id + " message=" + message);
		try {
			return new Response(new GraphObject(new JSONObject().put("id", id)), null);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
