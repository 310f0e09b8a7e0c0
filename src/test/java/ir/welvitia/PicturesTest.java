/*
 * Tests the picture picker, the gallery helpers, the crop screen and the image viewer on real PNG
 * files written into a temporary folder. Fields such as allFiles, viewListMap, bytesCache,
 * save_path and _timer are read or replaced through TestSupport helpers. idleUntil is given the
 * condition each step waits on, such as a loaded image, a filled grid or a finished screen.
 */
package ir.welvitia;

import static ir.welvitia.TestSupport.createUntilBlankColour;
import static ir.welvitia.TestSupport.createdUntilBlankColour;
import static ir.welvitia.TestSupport.get;
import static ir.welvitia.TestSupport.idleUntil;
import static ir.welvitia.TestSupport.next;
import static ir.welvitia.TestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.TextView;
import com.theartofdev.edmodo.cropper.CropImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Writes a blank ARGB PNG of the given pixel size at the path under the temporary folder,
	 * creating its folders first.
	 */
	private File picture(String path, int width, int height) throws Exception {
		File file = new File(storage.getRoot(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void openingAFolderListsItsPictures() throws Exception {
		File a = picture("Camera/a.png", 4, 4);
		File b = picture("Camera/b.png", 8, 8);
		File other = picture("Screenshots/c.png", 4, 4);
		// Only create() runs, so the test can fill the fields before clicking.
		SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).create().get();
		set(activity, "allFiles", new ArrayList<>(Arrays.asList(a.getPath(), other.getPath(), b.getPath())));
		HashMap<String, Object> folder = new HashMap<>();
		folder.put("", a.getParent());
		ArrayList<HashMap<String, Object>> folders = get(activity, "viewListMap");
		folders.add(folder);
		GridView grid = activity.findViewById(R.id.gridview1);
		// The click goes directly through the grid's listener at position 0, with no view and an
		// id of 0.
		grid.getOnItemClickListener().onItemClick(grid, null, 0, 0);
		idleUntil(() -> grid.getAdapter() != null);
		// Two entries remain, because the Screenshots picture is left out.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(a.getPath(), ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get(""));
		// bytesCache must hold the sum of the two Camera files' sizes.
		assertEquals((double) (a.length() + b.length()), (double) get(activity, "bytesCache"), 0);
		assertEquals("Camera", ((TextView) activity.findViewById(R.id.txt_current_folder)).getText().toString());
		// Back clears the grid's adapter, and the test then waits until the grid has an adapter
		// again.
		activity.onBackPressed();
		assertNull(grid.getAdapter());
		idleUntil(() -> grid.getAdapter() != null);
	}

	@Test
	public void galleryFindsPicturesInSubfoldersNewestFirst() throws Exception {
		File old = picture("a/old.jpg", 2, 2);
		File recent = picture("a/b/new.png", 2, 2);
		// The text file in the tree must not be picked up. old.jpg gets a modification time of
		// 1,000,000 ms after the epoch, which is older than new.png, written just before.
		Files.write(new File(storage.getRoot(), "a/notes.txt").toPath(), new byte[] {1});
		old.setLastModified(1_000_000L);
		ArrayList<String> found = new ArrayList<>();
		GalleryUtil.getArchives(storage.getRoot().getPath(), found, RuntimeEnvironment.getApplication());
		GalleryUtil.sortListPathsByDate(found);
		assertEquals(Arrays.asList(recent.getAbsolutePath(), old.getAbsolutePath()), found);
		// 1536 bytes divided once by 1024 gives 1.5, printed as "1.5 KB".
		assertEquals("1.5 KB", GalleryUtil.convertBytes(1536));
	}

	@Test
	public void cropRotatesCropsAndSavesThePicture() throws Exception {
		// The picture is 100 by 40, wider than tall, so each quarter turn shows in the drawable's
		// width.
		File source = picture("photo.png", 100, 40);
		Context context = RuntimeEnvironment.getApplication();
		// The crop screen reads the source path from the preference under the empty key.
		context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", source.getPath()).commit();
		CropImageActivity activity = createUntilBlankColour(CropImageActivity.class, new Intent());
		CropImageView view = activity.findViewById(R.id.cropImageView);
		idleUntil(() -> view.getDrawable() != null);
		activity.findViewById(R.id.imageview1).performClick();
		// After one 90-degree turn the drawable is 40 wide, and imageview2 then turns it back by
		// 90 degrees.
		assertEquals(90, view.getRotatedDegrees());
		assertEquals(40, view.getDrawable().getIntrinsicWidth());
		activity.findViewById(R.id.imageview2).performClick();
		assertEquals(0, view.getRotatedDegrees());
		activity.findViewById(R.id.imageview1).performClick();
		activity.findViewById(R.id.imageview1).performClick();
		// Two more quarter turns give 180 degrees and the original width of 100.
		assertEquals(180, view.getRotatedDegrees());
		assertEquals(100, view.getDrawable().getIntrinsicWidth());
		// textview1 saves the crop, and the loader dialog must be gone once the screen finishes.
		activity.findViewById(R.id.textview1).performClick();
		idleUntil(activity::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Bitmap saved = BitmapFactory.decodeFile(get(activity, "save_path"));
		// The file written at save_path must be 40 by 40 pixels.
		assertEquals(40, saved.getWidth());
		assertEquals(40, saved.getHeight());
	}

	@Test
	public void closedScreensStopTheirTimers() throws Exception {
		// Each screen is created and then destroyed, and its _timer field is read afterwards.
		for (Class<? extends Activity> type : Arrays.asList(CropImageActivity.class, SelectPictureActivity.class, GroupInfoActivity.class)) {
			Timer timer = get(createdUntilBlankColour(type, new Intent()).destroy().get(), "_timer");
			// java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
			// timer, so this shows that destroying the screen cancelled it.
			assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0));
		}
	}

	@Test
	public void cancellingTheCropForgetsThePictureAndGoesHome() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The stored path points at a file that does not exist, so cancelling is tested with no
		// picture loaded.
		context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", "/missing.png").commit();
		CropImageActivity activity = createUntilBlankColour(CropImageActivity.class, new Intent());
		activity.findViewById(R.id.textview2).performClick();
		assertEquals(MainActivity.class, next(activity));
		// The stored path is replaced by the empty string rather than removed.
		assertEquals("", context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showImageCloses() {
		// The viewer gets an extra under the empty key, and imageview6 must then close it.
		ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, new Intent().putExtra("", "")).setup().get();
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.imageview6).performClick();
		assertTrue(activity.isFinishing());
	}
}
