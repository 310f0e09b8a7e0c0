// Stand-in for sdsmdg's TastyToast: shows a plain Toast (the type's animated icon is left out).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
	public static final int LENGTH_LONG = 1;
	public static final int SUCCESS = 1;
	public static final int ERROR = 3;

	public static Toast makeText(Context context, String msg, int length, int type) {
		Toast toast = Toast.makeText(context, msg, length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}
}
