// Stand-in for Glide's RequestBuilder: shows the placeholder, then decodes a local file or a
// content Uri into the ImageView, with rounded corners when asked. Nothing is fetched from a network.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import java.io.InputStream;

public class RequestBuilder {
	private final Context context;
	private final Uri uri;
	private int placeholder;
	private RoundedCorners corners;

	RequestBuilder(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}

	public RequestBuilder placeholder(int resourceId) {
		placeholder = resourceId;
		return this;
	}

	public RequestBuilder transform(RoundedCorners corners) {
		this.corners = corners;
		return this;
	}

	/**
	 * Decodes on the calling thread before returning, where Glide loads asynchronously.
	 */
	public void into(ImageView view) {
		if (placeholder != 0) {
			view.setImageResource(placeholder);
		}
		Bitmap bitmap = decode();
		if (bitmap != null) {
			view.setImageBitmap(corners == null ? bitmap : round(bitmap, corners.radius));
		}
	}

	private Bitmap decode() {
		// An http or any other scheme gives no bitmap here, so only the placeholder stays, while
		// Glide would fetch it.
		if (uri == null || uri.getScheme() != null && !uri.getScheme().equals("file") && !uri.getScheme().equals("content")) {
			return null;
		}
		if (uri.getScheme() == null || uri.getScheme().equals("file")) {
			return BitmapFactory.decodeFile(uri.getPath());
		}
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap round(Bitmap source, int radius) {
		Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return out;
	}
}
