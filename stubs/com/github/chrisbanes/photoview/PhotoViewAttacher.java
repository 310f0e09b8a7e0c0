// Stand-in for chrisbanes' PhotoViewAttacher: update() fits the picture to the view again.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
	private final ImageView imageView;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
	}

	public void update() {
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.invalidate();
	}
}
