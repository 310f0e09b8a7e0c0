/*
 * Tests UploadVoiceActivity's Base64 reading of a picked file, its handling of a pick result, and
 * the screen it opens for each upload answer. A temporary file stands in for storage, and the
 * answers are handed straight to its private listener.
 */
package ir.welvitia;

import static ir.welvitia.TestSupport.next;
import static ir.welvitia.TestSupport.respond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadVoiceActivityTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void pickedFileIsSentAndAFailedSendIsReported() throws Exception {
		File voice = storage.newFile("voice.ogg");
		Files.write(voice.toPath(), new byte[] {1, 2, 3});
		UploadVoiceActivity activity = Robolectric.buildActivity(UploadVoiceActivity.class).setup().get();
		// The bytes 1, 2, 3 split into the 6-bit groups 000000 010000 001000 000011, which are 0,
		// 16, 8, 3, giving A, Q, I, D with no padding.
		assertEquals("AQID", activity.readFileBase64(Uri.fromFile(voice)));
		// 101 is taken as the activity's pick request code; the assertion below expects exactly
		// one toast once the result is handled.
		activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(voice)));
		TestSupport.idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void sentAnswerOpensTheConversationItWasSentFrom() throws Exception {
		UploadVoiceActivity activity = Robolectric.buildActivity(UploadVoiceActivity.class).setup().get();
		// next consumes each started intent in turn. A blank value is checked to open
		// ChatActivity, and the value channel to open ChannelActivity.
		respond(activity, "_requestUpload_request_listener", "", "{\"\":\"\"}");
		assertEquals(ChatActivity.class, next(activity));
		respond(activity, "_requestUpload_request_listener", "", "{\"\":\"channel\"}");
		assertEquals(ChannelActivity.class, next(activity));
		// Checked only after the second answer, so it shows finishing on the channel branch.
		assertTrue(activity.isFinishing());
	}
}
