/*
 * Clicks buttons on the user, group and channel info screens and checks, through TestSupport.next,
 * which screen each one starts, or checks that the click finishes the current screen.
 */
package ir.welvitia;

import static ir.welvitia.TestSupport.createUntilBlankColour;
import static ir.welvitia.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	@Test
	public void userInfoOpensTheChatAndThePicture() throws Exception {
		// The user screen is built with createUntilBlankColour, while the two other screens use a
		// plain Robolectric setup.
		UserInfoActivity activity = createUntilBlankColour(UserInfoActivity.class, new Intent());
		// On the user screen, the messages button opens a chat.
		activity.findViewById(R.id.messages).performClick();
		assertEquals(ChatActivity.class, next(activity));
		activity.findViewById(R.id.profile).performClick();
		assertEquals(ShowImageActivity.class, next(activity));
	}

	@Test
	public void groupInfoOpensEditingAndThePictureAndCloses() throws Exception {
		GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class).setup().get();
		activity.findViewById(R.id.edit_group).performClick();
		assertEquals(EditGroupActivity.class, next(activity));
		activity.findViewById(R.id.profile).performClick();
		assertEquals(ShowImageActivity.class, next(activity));
		// On the group screen, the messages button closes the screen instead of opening a chat.
		closes(activity, R.id.messages);
	}

	@Test
	public void channelInfoOpensEditingAndThePictureAndCloses() throws Exception {
		ChannelInfoActivity activity = Robolectric.buildActivity(ChannelInfoActivity.class).setup().get();
		activity.findViewById(R.id.edit_channel).performClick();
		assertEquals(EditChannelActivity.class, next(activity));
		activity.findViewById(R.id.profile).performClick();
		assertEquals(ShowImageActivity.class, next(activity));
		// The channel screen closes from imageview2.
		closes(activity, R.id.imageview2);
	}

	/**
	 * isFinishing becomes true once finish has been called, so it shows that the click closed the
	 * screen.
	 */
	private static void closes(Activity activity, int button) {
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
	}
}
