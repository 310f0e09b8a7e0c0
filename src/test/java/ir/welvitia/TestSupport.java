package ir.welvitia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Reads and writes the activities' private fields, hands their listeners a server's answer, waits for background work. */
final class TestSupport {
	private TestSupport() {
	}

	/** Creates the activity as far as its onCreate goes before a blank hidden colour stops it, then shows it. */
	static <T extends Activity> T createUntilBlankColour(Class<T> type, Intent intent) {
		return createdUntilBlankColour(type, intent).start().resume().visible().get();
	}

	/** Creates the activity as far as its onCreate goes before a blank hidden colour stops it. */
	static <T extends Activity> ActivityController<T> createdUntilBlankColour(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		try {
			controller.create();
		} catch (StringIndexOutOfBoundsException blankColour) {
			// Color.parseColor("") of a hidden string
		}
		return controller;
	}

	static Class<?> next(Activity activity) throws ClassNotFoundException {
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object target, String name) throws Exception {
		return (T) field(target, name).get(target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws NoSuchFieldException {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Hands the body to the activity's listener as RequestNetwork would, on the UI thread. */
	static void respond(Object activity, String listener, String tag, String body) throws Exception {
		RequestNetwork.RequestListener l = get(activity, listener);
		l.onResponse(tag, body, new HashMap<>());
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work that other threads post to it. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
