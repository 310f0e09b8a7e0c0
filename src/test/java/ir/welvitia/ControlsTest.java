/*
 * Builds each listed screen and dialog layout, lays it out 720 pixels wide, and asserts that each
 * listed control has a nonzero size, ends within the root's height and shows something. Screens
 * get an exact height of 1280 pixels. Dialog layouts are inflated on their own and measured with
 * no height limit, so they take their natural height.
 */
package ir.welvitia;

import static ir.welvitia.TestSupport.createUntilBlankColour;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every control that the code listens on has a size and shows a word or a shape, so that it can be found and pressed. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	@Test
	public void everyScreenAndDialogShowsItsControls() {
		// Each call names a screen class, then the ids of those of its controls that must be
		// visible and inside the screen.
		screen(MainActivity.class, R.id.imageview26, R.id.imageview3);
		screen(SearchActivity.class, R.id.close);
		screen(UserInfoActivity.class, R.id.imageview2, R.id.messages, R.id.linear15, R.id.profile);
		screen(GroupInfoActivity.class, R.id.edit_group, R.id.imageview2, R.id.messages, R.id.linear14, R.id.linear15, R.id.profile);
		screen(ChannelInfoActivity.class, R.id.edit_channel, R.id.imageview2, R.id.messages, R.id.linear15, R.id.profile);
		screen(AddChannelAdminActivity.class, R.id.imageview1, R.id.imageview2, R.id.linear6, R.id.linear8, R.id.linear10, R.id.linear12, R.id.linear14, R.id.linear16, R.id.linear18);
		screen(SelectPictureActivity.class, R.id.imageview2, R.id.img_cancel, R.id.img_options, R.id.img_share);
		screen(CropImageActivity.class, R.id.imageview1, R.id.imageview2, R.id.textview1, R.id.textview2);
		screen(ShowImageActivity.class, R.id.imageview6, R.id.linear_reply);
		screen(UploadVoiceActivity.class, R.id.linear4);
		dialog(R.layout.update, R.id.l5);
		dialog(R.layout.dtyi, R.id.yes, R.id.no);
		dialog(R.layout.joing, R.id.join_text, R.id.cancel_text);
		dialog(R.layout.menu2, R.id.ll1, R.id.ll2);
	}

	private void screen(Class<? extends Activity> type, int... controls) {
		// Every screen gets the same intent, carrying an extra under the empty key, and is checked
		// through its window's decor view.
		check(createUntilBlankColour(type, new Intent().putExtra("", "")).getWindow().getDecorView(), 1280, controls);
	}

	private void dialog(int layout, int... controls) {
		// A height of 0 passed to check means the layout is measured with no height limit.
		check(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null), 0, controls);
	}

	private void check(View root, int height, int... controls) {
		// Measuring and laying out by hand gives every view real bounds; before this step, widths
		// and heights read as zero.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, height == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, root.getMeasuredHeight());
		for (int id : controls) {
			View control = root.findViewById(id);
			String name = root.getResources().getResourceEntryName(id);
			// Adding each ancestor's top, up to the root, gives the control's bottom edge in root
			// coordinates. For example, a 48-pixel control at top 20 inside a row at top 1200 ends
			// at 1268, within 1280.
			int bottom = control.getHeight();
			for (View v = control; v != root; v = (View) v.getParent()) {
				bottom += v.getTop();
			}
			// The resource entry name labels a failure with the control's id.
			assertTrue(name, control.getWidth() > 0 && control.getHeight() > 0 && bottom <= root.getHeight());
			assertTrue(name, shows(control));
		}
	}

	/**
	 * A view shows something only if it is visible with a nonzero size and is an image view with a
	 * drawable, a text view with text, or a group with at least one child that itself shows
	 * something; any other view counts as showing nothing.
	 */
	private boolean shows(View view) {
		// This check repeats at every level, so a hidden or zero-sized child inside a visible
		// group does not count.
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		if (view instanceof ImageView) {
			return ((ImageView) view).getDrawable() != null;
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().length() > 0;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
