/*
 * Stand-in for the Facebook SDK's Graph request: executeAndWait runs it against the stand-in Graph
 * endpoint in this process (GraphEndpoint) and hands the response to the callback. Like a real
 * connection, it is refused on the main thread (Android's NetworkOnMainThreadException).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

public class Request {
	final Session session;
	final String graphPath;
	final Bundle parameters;
	final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Response executeAndWait(Request request) {
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new NetworkOnMainThreadException();
		Response response = GraphEndpoint.handle(request);
		if (request.callback != null)
			request.callback.onCompleted(response);
		return response;
	}

	public interface Callback {
		void onCompleted(Response response);
	}
}
