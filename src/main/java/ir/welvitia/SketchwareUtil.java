/*
 * Static helpers that show a short toast, check for an active connected network, convert dp to
 * pixels with the screen's density, and pick random whole numbers.
 */
package ir.welvitia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.Toast;
import java.util.Random;

public class SketchwareUtil {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no active network, the answer is false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static float getDip(Context context, int input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, input, context.getResources().getDisplayMetrics());
	}

	/** A whole number from min to max, both included. */
	public static int getRandom(int min, int max) {
		// Example: min 1 and max 3 give nextInt(3), which is 0 to 2, shifted to 1 to 3.
		return new Random().nextInt(max - min + 1) + min;
	}
}
