/*
 * Exercises the main screen's toolbar buttons, its network answer handlers, the chat list adapter,
 * the deep-link check, the update dialog and AESCrypt. Each test starts a fresh activity through
 * start, which drains the intents started during creation. The test then feeds canned JSON answers
 * to named listener fields with respond. It checks which screen opens, what the preferences file
 * named by the empty string holds, and whether the activity finishes.
 */
package ir.welvitia;

import static ir.welvitia.TestSupport.next;
import static ir.welvitia.TestSupport.respond;
import static ir.welvitia.TestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Each call removes one started intent, so the empty loop runs until none are left, and
		// later checks see only the intents the test causes.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the permission request that onCreate starts
		}
		return activity;
	}

	@Test
	public void toolbarButtonsOpenSettingsSearchAndNewMessage() throws Exception {
		MainActivity activity = start(new Intent());
		activity.findViewById(R.id.imageview3).performClick();
		assertEquals(SearchActivity.class, next(activity));
		activity.findViewById(R.id._fab).performClick();
		assertEquals(NewMessageActivity.class, next(activity));
		activity.findViewById(R.id.imageview26).performClick();
		assertEquals(SettingsActivity.class, next(activity));
		// Opening settings also finishes the main screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chatListAnswerThatEndsTheSessionClearsDataAndOpensSendScreen() throws Exception {
		MainActivity activity = start(new Intent());
		// A token is stored first so that the test can see it removed.
		activity.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
		// An answer whose only entry sits under the empty key must end the session.
		respond(activity, "_get_messages_request_listener", "", "{\"\":\"\"}");
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendActivity.class.getName(), sent.getComponent().getClassName());
		// Masking the flags with FLAG_ACTIVITY_CLEAR_TASK gives a nonzero result only when that
		// flag is set.
		assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertFalse(activity.getSharedPreferences("", Context.MODE_PRIVATE).contains("token"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chatListItemIsBoundToItsRow() throws Exception {
		MainActivity activity = start(new Intent());
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		HashMap<String, Object> item = new HashMap<>();
		item.put("", "");
		list.add(item);
		set(activity, "listmap", list);
		RecyclerView recycler = activity.findViewById(R.id.recyclerview1);
		recycler.setAdapter(activity.new Recyclerview1Adapter(list));
		View row = ((ViewGroup) recycler).getChildAt(0);
		// Once the row is bound, its button must be visible.
		assertEquals(View.VISIBLE, row.findViewById(R.id.button).getVisibility());
	}

	@Test
	public void refreshAnswerThatIsNoObjectIsSkipped() throws Exception {
		MainActivity activity = start(new Intent());
		// Neither the empty string nor an HTML page is a JSON object, and neither one may finish
		// the screen.
		respond(activity, "_refresh_messages_request_listener", "", "");
		respond(activity, "_refresh_messages_request_listener", "", "<html>");
		assertFalse(activity.isFinishing());
	}

	@Test
	public void chatKeyThatCannotBeUsedReportsTheErrorInsteadOfCrashing() {
		MainActivity activity = start(new Intent());
		// encryptText must report its failure as a toast naming NoSuchAlgorithmException, while
		// decrypt lets a GeneralSecurityException reach its caller.
		activity.encryptText("hello", "password");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("NoSuchAlgorithmException"));
		assertThrows(java.security.GeneralSecurityException.class, () -> MainActivity.AESCrypt.decrypt("password", "AAAA"));
	}

	@Test
	public void deepLinkOpensSendScreenWhenSignedInStateDiffers() {
		Context context = RuntimeEnvironment.getApplication();
		// The value 1 is stored under the empty key before the screen starts, so onCreate already
		// sees it.
		context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", "1").commit();
		MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/u/name")));
		// _deepLink is called once more directly, after start has drained the intents started
		// during creation.
		activity._deepLink();
		assertEquals(SendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void foundUserGroupAndChannelAnswersOpenTheirScreens() throws Exception {
		MainActivity activity = start(new Intent());
		// An answer with a name under the empty key opens a chat.
		respond(activity, "_found_user_request_listener", "", "{\"\":\"name\"}");
		assertEquals(ChatActivity.class, next(activity));
		// With the tag "channel", an object answer opens the channel screen.
		respond(activity, "_found_group_request_listener", "channel", "{\"\":{}}");
		assertEquals(ChannelActivity.class, next(activity));
		// An empty object opens nothing.
		respond(activity, "_found_user_request_listener", "", "{}");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void joiningAGroupOpensIt() throws Exception {
		MainActivity activity = start(new Intent());
		respond(activity, "_join_group_request_listener", "", "{}");
		assertEquals(GroupActivity.class, next(activity));
	}

	@Test
	public void updateDialogShowsOnlyForANewerVersion() throws Exception {
		MainActivity activity = start(new Intent());
		// The answer 0.5 leaves no dialog, while 2.0 shows the update dialog.
		respond(activity, "_get_image_main_request_listener", "", "{\"\":\"0.5\"}");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		respond(activity, "_get_image_main_request_listener", "", "{\"\":\"2.0\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.l5).performClick();
		// The started intent's data is the same "2.0" string parsed as a Uri, so the answer's
		// value becomes the link that the button opens.
		assertEquals(Uri.parse("2.0"), shadowOf(activity).getNextStartedActivity().getData());
	}
}
