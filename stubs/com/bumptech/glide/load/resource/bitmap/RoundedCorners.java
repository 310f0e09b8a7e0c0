// Stand-in for Glide's RoundedCorners transformation: the corner radius in pixels.
package com.bumptech.glide.load.resource.bitmap;

public class RoundedCorners {
	public final int radius;

	public RoundedCorners(int radius) {
		this.radius = radius;
	}
}
