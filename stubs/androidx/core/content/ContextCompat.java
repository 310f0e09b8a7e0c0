// Stand-in for androidx.core's ContextCompat: only the permission check that the app calls.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
