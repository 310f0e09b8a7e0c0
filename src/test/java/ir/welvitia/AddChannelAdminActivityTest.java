package ir.welvitia;

import static ir.welvitia.TestSupport.createUntilBlankColour;
import static ir.welvitia.TestSupport.respond;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddChannelAdminActivityTest {

	@Test
	public void permissionRowTurnsItsSwitchOnAndTheSavedAnswerClosesTheScreen() throws Exception {
		AddChannelAdminActivity activity = createUntilBlankColour(AddChannelAdminActivity.class, new Intent());
		Switch first = activity.findViewById(R.id.switch1);
		assertFalse(first.isChecked());
		activity.findViewById(R.id.linear6).performClick();
		assertTrue(first.isChecked());
		assertFalse(((Switch) activity.findViewById(R.id.switch2)).isChecked());
		respond(activity, "_network_request_listener", "", "{}");
		assertTrue(activity.isFinishing());
	}
}
