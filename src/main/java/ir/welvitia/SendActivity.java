/*
 * A screen whose behavior all comes from AppCompatActivity, adding nothing.
 */
package ir.welvitia;

import androidx.appcompat.app.AppCompatActivity;

public class SendActivity extends AppCompatActivity {
}
