// Stand-in for androidx.appcompat's AppCompatActivity (Google's Maven repository is not reachable): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
