/*
 * Finds the launcher through the package manager's MAIN/LAUNCHER resolution rather than naming a
 * class. It then starts that activity, answers each requested permission as denied, and runs the
 * posted work. Finally it draws the window under native graphics into a fixed-size bitmap saved as
 * a PNG.
 */
package ir.welvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The start: launches the manifest's launcher activity, answers its permission request and draws target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherOpensMainScreen() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("ir.welvitia");
		// Robolectric's package manager is filled from the app manifest. Null here means no
		// activity of the package declares the launcher category.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertNotNull(info);
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		// The request's fields are read on the next line, so the launcher must have asked for a
		// permission during setup.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		int[] results = new int[request.requestedPermissions.length];
		// Denying every permission yields the screen a user sees without granting access.
		java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		// Runs whatever the result handler posted to the main looper before the window is drawn.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		// An exact measure and layout of 1080x1920 fix the picture's size, whatever the emulated
		// display is.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path resolved against the working directory; FileOutputStream throws if the
		// target folder does not exist.
		File png = new File("target/main.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Checked last so the picture is still saved when the launcher turns out to be another
		// class.
		assertEquals(MainActivity.class, activity.getClass());
	}
}
