/*
 * A screen with only AppCompatActivity behavior; the network tests use it as host.
 */
package ir.welvitia;

import androidx.appcompat.app.AppCompatActivity;

public class ChatActivity extends AppCompatActivity {
}
