/*
 * Gathers image paths from a folder tree, orders them newest first, and formats sizes and
 * thumbnails for display. getArchives walks the folders depth first and appends to the caller's
 * list each file whose extension the platform maps to an image MIME type. sortListPathsByDate then
 * reorders that same list in place by modification time.
 */
package ir.welvitia;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class GalleryUtil {
	/** Adds the path of every image file under the folder, its sub-folders included, to the list. */
	public static void getArchives(String folder, ArrayList<String> list, Context context) {
		File[] files = new File(folder).listFiles();
		// listFiles gives null for a path that is not a readable folder, which ends this branch
		// quietly.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				getArchives(file.getAbsolutePath(), list, context);
			} else if (isImage(file.getName())) {
				list.add(file.getAbsolutePath());
			}
		}
	}

	private static boolean isImage(String name) {
		// The name is URL-encoded before its extension is parsed, and lower-cased so that an
		// upper-case extension maps the same way.
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(name)).toLowerCase(Locale.ROOT);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		return type != null && type.startsWith("image/");
	}

	public static void copyListStringTo(ArrayList<String> from, ArrayList<String> to) {
		to.addAll(from);
	}

	/** Newest first. */
	public static void sortListPathsByDate(ArrayList<String> paths) {
		// Comparing b to a reverses the order, so a file modified at 2000 ms sorts before one
		// modified at 1000 ms.
		Collections.sort(paths, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
	}

	public static String getDirOfFile(String path) {
		return new File(path).getParent();
	}

	public static void glideThumb(Context context, ImageView view, String path) {
		Glide.with(context).load(Uri.fromFile(new File(path))).placeholder(R.drawable.transparent).into(view);
	}

	public static String convertBytes(double bytes) {
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		int unit = 0;
		// Example: 1536 is divided once to 1.5 with unit KB, giving "1.5 KB". The loop stops at
		// TB, so larger values stay in TB.
		while (bytes >= 1024 && unit < units.length - 1) {
			bytes /= 1024;
			unit++;
		}
		// Plain bytes print with no decimals, since they were never divided.
		return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", bytes, units[unit]);
	}
}
