// Stand-in for Glide's RequestManager: starts a request for a path or a Uri.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {
	private final Context context;

	RequestManager(Context context) {
		this.context = context;
	}

	public RequestBuilder load(String path) {
		return new RequestBuilder(context, path == null ? null : Uri.parse(path));
	}

	public RequestBuilder load(Uri uri) {
		return new RequestBuilder(context, uri);
	}
}
