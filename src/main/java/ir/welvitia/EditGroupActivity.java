/*
 * A screen whose behavior comes entirely from AppCompatActivity, with no members.
 */
package ir.welvitia;

import androidx.appcompat.app.AppCompatActivity;

public class EditGroupActivity extends AppCompatActivity {
}
