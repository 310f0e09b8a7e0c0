// Stand-in for ArthurHub's Android-Image-Cropper CropImageView: an ImageView holding a bitmap that it
// loads from a Uri off the UI thread, rotates, and crops to its crop window (kept at the fixed aspect
// ratio when one is set). No touch handles are drawn.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.io.InputStream;

public class CropImageView extends ImageView {
	/**
	 * Each enum holds only one constant; the library's have more, such as OFF and ON for
	 * guidelines and RECTANGLE for the crop shape.
	 */
	public enum Guidelines { ON_TOUCH }

	public enum CropShape { OVAL }

	public enum ScaleType { FIT_CENTER }

	private Bitmap bitmap;
	private Rect cropRect;
	private int aspectX = 1;
	private int aspectY = 1;
	private boolean fixedAspectRatio;
	private int rotatedDegrees;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		aspectX = aspectRatioX;
		aspectY = aspectRatioY;
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
	}

	/**
	 * Ignores its argument, as do setCropShape, setAutoZoomEnabled and setShowProgressBar. The
	 * library draws guidelines and an oval window, zooms, and shows progress.
	 */
	public void setGuidelines(Guidelines guidelines) {
	}

	public void setCropShape(CropShape shape) {
	}

	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
	}

	public void setAutoZoomEnabled(boolean enabled) {
	}

	public void setShowProgressBar(boolean show) {
	}

	public void setCropRect(Rect rect) {
		cropRect = new Rect(rect);
	}

	public int getRotatedDegrees() {
		return rotatedDegrees;
	}

	public void setImageUriAsync(final Uri uri) {
		new Thread(() -> {
			Bitmap loaded = null;
			try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
				loaded = BitmapFactory.decodeStream(in);
			} catch (Exception ignored) {
			}
			final Bitmap result = loaded;
			post(() -> {
				bitmap = result;
				setImageBitmap(result);
			});
		}).start();
	}

	public void rotateImage(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
		setImageBitmap(bitmap);
	}

	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		Rect rect = cropRect == null ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()) : new Rect(cropRect);
		if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
			rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		int width = rect.width();
		int height = rect.height();
		if (fixedAspectRatio) {
			width = Math.min(width, height * aspectX / aspectY);
			height = width * aspectY / aspectX;
		}
		return Bitmap.createBitmap(bitmap, rect.left + (rect.width() - width) / 2, rect.top + (rect.height() - height) / 2, width, height);
	}
}
