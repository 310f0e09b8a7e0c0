/*
 * Drives SearchActivity under Robolectric by handing server bodies straight to its private request
 * listener through TestSupport.respond, so no network is involved. The first test checks that a
 * JSON array fills the list, that a row click starts ChatActivity, and that a second answer
 * rebuilds the rows. The second checks that a body that is not an array becomes a toast, and that
 * the close view finishes the activity.
 */
package ir.welvitia;

import static ir.welvitia.TestSupport.next;
import static ir.welvitia.TestSupport.respond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void resultsAreListedAndAResultOpensItsChat() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The blank key matches the app's hidden field names, which StringFogImpl hands back blank
		// and unchanged.
		respond(activity, "_search_request_listener", "", "[{\"\":\"Sara\"}]");
		ListView list = activity.findViewById(R.id.listview1);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Builds row 0 straight from the adapter, so no layout pass is needed to read its views.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sara", ((TextView) row.findViewById(R.id.titleMs)).getText().toString());
		row.findViewById(R.id.linear1).performClick();
		assertEquals(ChatActivity.class, next(activity));
		// A second answer replaces the data; row 0 is built again to check that a blank value
		// gives a blank mokh_name.
		respond(activity, "_search_request_listener", "", "[{\"\":\"\"}]");
		row = list.getAdapter().getView(0, null, list);
		assertEquals("", ((TextView) row.findViewById(R.id.mokh_name)).getText().toString());
	}

	@Test
	public void answerThatIsNoListIsShownAsAMessage() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Plain text cannot be read as a JSON array, so the body itself is what the toast shows.
		respond(activity, "_search_request_listener", "", "not found");
		assertEquals("not found", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.close).performClick();
		assertTrue(activity.isFinishing());
	}
}
