/*
 * A screen that adds nothing to what AppCompatActivity already provides.
 */
package ir.welvitia;

import androidx.appcompat.app.AppCompatActivity;

public class EditChannelActivity extends AppCompatActivity {
}
