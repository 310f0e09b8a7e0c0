/*
 * Checks the add-admin screen's permission rows and its save answers under Robolectric. Tapping
 * row linear6 must turn on switch1 only, and a saved answer must finish the screen. An error
 * answer must hide the loader, show the message as a toast and leave the screen open. Answers are
 * given straight to the activity's listener field rather than going over the network.
 */
package ir.welvitia;

import static ir.welvitia.TestSupport.createUntilBlankColour;
import static ir.welvitia.TestSupport.get;
import static ir.welvitia.TestSupport.respond;
import static ir.welvitia.TestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Switch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddChannelAdminActivityTest {

	@Test
	public void permissionRowTurnsItsSwitchOnAndTheSavedAnswerClosesTheScreen() throws Exception {
		AddChannelAdminActivity activity = createUntilBlankColour(AddChannelAdminActivity.class, new Intent());
		Switch first = activity.findViewById(R.id.switch1);
		assertFalse(first.isChecked());
		activity.findViewById(R.id.linear6).performClick();
		assertTrue(first.isChecked());
		// The second switch stays off, so the row affects only its own switch.
		assertFalse(((Switch) activity.findViewById(R.id.switch2)).isChecked());
		respond(activity, "_network_request_listener", "", "{}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedSaveClosesTheLoaderAndSaysWhy() throws Exception {
		AddChannelAdminActivity activity = createUntilBlankColour(AddChannelAdminActivity.class, new Intent());
		// A loader owned by the test is put in the coreprog field, so its dismissal can be
		// checked.
		ProgressDialog loader = new ProgressDialog(activity);
		loader.show();
		set(activity, "coreprog", loader);
		// The listener is read from its field and called directly with the message "timeout".
		RequestNetwork.RequestListener listener = get(activity, "_network_request_listener");
		listener.onErrorResponse("", "timeout");
		assertFalse(loader.isShowing());
		assertEquals("timeout", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
