/*
 * Displays a channel's profile using values read from a private SharedPreferences store: name,
 * bio, username, a verification mark, a switch state, and either an avatar image or a one-letter
 * badge on a gradient background. onCreate inflates the layout, and initialize binds the views,
 * opens the preferences and attaches click listeners. initializeLogic then checks the networks and
 * closes the task if any network uses VPN transport; otherwise it styles the views and fills them
 * from the preferences. The avatar URI it stores in img1 is later read by the profile click
 * listener, and one shared Intent field serves both launch listeners.
 */
package ir.welvitia;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.megatronking.stringfog.xor.StringFogImpl;
import com.sdsmdg.tastytoast.TastyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ChannelInfoActivity extends AppCompatActivity {
	
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout messages;
	private TextView textview3;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private LinearLayout none1;
	private LinearLayout linear17;
	private LinearLayout linear20;
	private TextView textview12;
	private LinearLayout linear7;
	private LinearLayout linear4;
	private ImageView imageview1;
	private ImageView edit_channel;
	private LinearLayout linear8;
	private ImageView imageview2;
	private LinearLayout linear5;
	private CircleImageView profile;
	private LinearLayout bg_name;
	private LinearLayout linear6;
	private TextView textview2;
	private ImageView blue_tick;
	private TextView name;
	private TextView mokh_name;
	private ImageView msg_img;
	private TextView bio;
	private LinearLayout linear15;
	private TextView username;
	private TextView textview9;
	private Switch switch1;
	private LinearLayout none2;
	private LinearLayout linear18;
	private TextView textview10;
	private TextView textview11;
	
	/**
	 * Avatar URI string, set in initializeLogic from the preferences and passed to the image
	 * viewer when the profile picture is tapped; stays empty until then.
	 */
	private String img1 = "";
	private HashMap<String, Object> mute_user_map = new HashMap<>();
	private HashMap<String, Object> response = new HashMap<>();
	private HashMap<String, Object> unmute_user_map = new HashMap<>();
	private String profile_address = "";
	private ArrayList<HashMap<String, Object>> offline_listm = new ArrayList<>();
	
	private ProgressDialog progress;
	/**
	 * A single Intent instance shared by the edit and profile click listeners; each one resets its
	 * target class with setClass before launching.
	 */
	private Intent intent = new Intent();
	/**
	 * Private preference store opened in initialize; initializeLogic and every display value below
	 * read from it, so it must be assigned first.
	 */
	private SharedPreferences data;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// The layout must be inflated before initialize runs, or findViewById returns null for
		// every view; initialize must run before initializeLogic, which uses both the views and
		// the preference store.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.channel_info);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		messages = findViewById(R.id.messages);
		textview3 = findViewById(R.id.textview3);
		linear13 = findViewById(R.id.linear13);
		linear14 = findViewById(R.id.linear14);
		none1 = findViewById(R.id.none1);
		linear17 = findViewById(R.id.linear17);
		linear20 = findViewById(R.id.linear20);
		textview12 = findViewById(R.id.textview12);
		linear7 = findViewById(R.id.linear7);
		linear4 = findViewById(R.id.linear4);
		imageview1 = findViewById(R.id.imageview1);
		edit_channel = findViewById(R.id.edit_channel);
		linear8 = findViewById(R.id.linear8);
		imageview2 = findViewById(R.id.imageview2);
		linear5 = findViewById(R.id.linear5);
		profile = findViewById(R.id.profile);
		bg_name = findViewById(R.id.bg_name);
		linear6 = findViewById(R.id.linear6);
		textview2 = findViewById(R.id.textview2);
		blue_tick = findViewById(R.id.blue_tick);
		name = findViewById(R.id.name);
		mokh_name = findViewById(R.id.mokh_name);
		msg_img = findViewById(R.id.msg_img);
		bio = findViewById(R.id.bio);
		linear15 = findViewById(R.id.linear15);
		username = findViewById(R.id.username);
		textview9 = findViewById(R.id.textview9);
		switch1 = findViewById(R.id.switch1);
		none2 = findViewById(R.id.none2);
		linear18 = findViewById(R.id.linear18);
		textview10 = findViewById(R.id.textview10);
		textview11 = findViewById(R.id.textview11);
		data = getSharedPreferences(StringFogImpl.decrypt(""), MODE_PRIVATE);
		
		// Both the messages row and imageview2 simply close this screen and return to the previous
		// activity.
		messages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		edit_channel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens the channel editor; this button is hidden unless the check in
				// initializeLogic makes it visible.
				intent.setClass(getApplicationContext(), EditChannelActivity.class);
				startActivity(intent);
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Passes the avatar URI plus fixed extras to the image viewer, then launches it
				// with a shared-element transition from the profile view. The name given to
				// makeSceneTransitionAnimation must match a transition name in the launched layout
				// for the animation to run.
				intent.setClass(getApplicationContext(), ShowImageActivity.class);
				intent.putExtra(StringFogImpl.decrypt(""), img1);
				intent.putExtra(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				intent.putExtra(StringFogImpl.decrypt(""), "");
				intent.putExtra(StringFogImpl.decrypt(""), "");
				intent.putExtra(StringFogImpl.decrypt(""), "");
				profile.setTransitionName(StringFogImpl.decrypt(""));
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ChannelInfoActivity.this, profile, StringFogImpl.decrypt(""));
				startActivity(intent, options.toBundle());
			}
		});
		
		linear15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(StringFogImpl.decrypt(""));
				// Copies the username label's whole visible text, including the prefix
				// concatenated onto it in initializeLogic, as a plain-text clip, then shows a
				// confirmation message.
				ClipData clip = ClipData.newPlainText(StringFogImpl.decrypt(""), username.getText().toString());
				clipboard.setPrimaryClip(clip);
				SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
			}
		});
	}
	
	private void initializeLogic() {
		ConnectivityManager cm =
			(ConnectivityManager)getSystemService(StringFogImpl.decrypt(""));
		// When the ConnectivityManager is null the method returns early, and none of the styling
		// or text filling below runs.
		if (cm != null) {
			// leave the app when a VPN connection is active
			for (Network network : cm.getAllNetworks()) {
				// Each network is checked separately; a null capabilities object is skipped rather
				// than treated as VPN. On the first VPN match, finishAffinity closes this activity
				// and those below it in the task, and return stops further setup.
				NetworkCapabilities caps = cm.getNetworkCapabilities(network);
				if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
					TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
					finishAffinity();
					return;
				}
			}
		}
		else {
			return;
		}
		// setStatusBarColor only takes effect when translucent status is cleared and system bar
		// backgrounds are drawn, so the two flag changes must come first.
		Window window = getWindow();

		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// finally change the color
		window.setStatusBarColor(0xFF438A6A);
		GradientDrawable bgNameDrawable = new GradientDrawable();
		// Density is truncated to an int before use, so 2.75 becomes 2 and the corner radius is 2
		// * 360 = 720 px.
		int density = (int) getApplicationContext().getResources().getDisplayMetrics().density;
		// Solid pink pill background for the letter badge; the gradient chain below replaces it
		// only when one of its comparisons matches.
		bgNameDrawable.setColor(0xFFE91E63);
		bgNameDrawable.setCornerRadius(density * 360);
		bg_name.setBackground(bgNameDrawable);
		// Stroke width 0 means no visible outline; the radius 350 is in pixels.
		_rippleRoundStroke(messages, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 350, 0, StringFogImpl.decrypt(""));
		linear3.setElevation(SketchwareUtil.getDip(getApplicationContext(), 2));
		messages.setElevation(SketchwareUtil.getDip(getApplicationContext(), 2));
		// The 2 here is raw pixels, while the two calls above convert 2 dp through getDip.
		linear20.setElevation(2);
		_ICC(msg_img, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_ICC(imageview1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_ICC(imageview2, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_RippleEffects(StringFogImpl.decrypt(""), imageview2);
		_RippleEffects(StringFogImpl.decrypt(""), edit_channel);
		
		// The edit button starts hidden and is shown only when the stored value matches the
		// constant in the check below.
		edit_channel.setVisibility(View.GONE);
		textview2.setText(data.getString(StringFogImpl.decrypt(""), "").concat(StringFogImpl.decrypt("")));
		if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
			edit_channel.setVisibility(View.VISIBLE);
		}
		// On a match, the avatar is replaced by the letter badge, which takes the transition name.
		// Then each nested level compares a stored value with another constant, and the first
		// match sets a two-colour gradient with the same rounding. If none matches, the solid pink
		// background set earlier stays.
		if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
			profile.setVisibility(View.GONE);
			bg_name.setVisibility(View.VISIBLE);
			bg_name.setTransitionName(StringFogImpl.decrypt(""));
			if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
				final int radius = (int) getApplicationContext().getResources().getDisplayMetrics().density * 360;
				//get the gradient direction
				GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
				//get the start color
				int startColor = 0xFFE76564;
				//get the end color
				int endColor = 0xFFE04848;
				//the color array for the gradient color
				int[] colorArray = new int[]{startColor, endColor};
				//create a new gradient color
				GradientDrawable gd = new GradientDrawable(gradientOrientation, colorArray);
				gd.setCornerRadius(radius);
				bg_name.setBackground(gd);
			}
			else {
				if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
					final int radius = (int) getApplicationContext().getResources().getDisplayMetrics().density * 360;
					//get the gradient direction
					GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
					//get the start color
					int startColor = 0xFF4BBB43;
					//get the end color
					int endColor = 0xFF86CC5C;
					//the color array for the gradient color
					int[] colorArray = new int[]{startColor, endColor};
					//create a new gradient color
					GradientDrawable gd = new GradientDrawable(gradientOrientation, colorArray);
					gd.setCornerRadius(radius);
					bg_name.setBackground(gd);
				}
				else {
					if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
						final int radius = (int) getApplicationContext().getResources().getDisplayMetrics().density * 360;
						//get the gradient direction
						GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
						//get the start color
						int startColor = 0xFFF784A5;
						//get the end color
						int endColor = 0xFFDD5E7C;
						//the color array for the gradient color
						int[] colorArray = new int[]{startColor, endColor};
						//create a new gradient color
						GradientDrawable gd = new GradientDrawable(gradientOrientation, colorArray);
						gd.setCornerRadius(radius);
						bg_name.setBackground(gd);
					}
					else {
						if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
							final int radius = (int) getApplicationContext().getResources().getDisplayMetrics().density * 360;
							//get the gradient direction
							GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
							//get the start color
							int startColor = 0xFF4491D7;
							//get the end color
							int endColor = 0xFF55A6F0;
							//the color array for the gradient color
							int[] colorArray = new int[]{startColor, endColor};
							//create a new gradient color
							GradientDrawable gd = new GradientDrawable(gradientOrientation, colorArray);
							gd.setCornerRadius(radius);
							bg_name.setBackground(gd);
						}
						else {
							if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
								final int radius = (int) getApplicationContext().getResources().getDisplayMetrics().density * 360;
								//get the gradient direction
								GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
								//get the start color
								int startColor = 0xFFA78AF4;
								//get the end color
								int endColor = 0xFF7165E1;
								//the color array for the gradient color
								int[] colorArray = new int[]{startColor, endColor};
								//create a new gradient color
								GradientDrawable gd = new GradientDrawable(gradientOrientation, colorArray);
								gd.setCornerRadius(radius);
								bg_name.setBackground(gd);
							}
						}
					}
				}
			}
		}
		else {
			// Otherwise the avatar image is shown and carries the transition name instead of the
			// badge.
			profile.setVisibility(View.VISIBLE);
			bg_name.setVisibility(View.GONE);
			profile.setTransitionName(StringFogImpl.decrypt(""));
		}
		// The format "%.1s" truncates the stored string to its first character, so "Alpha" gives
		// "A"; an empty or missing value gives an empty badge.
		mokh_name.setText(String.format("%.1s", data.getString(StringFogImpl.decrypt(""), "")));
		username.setText(StringFogImpl.decrypt("").concat(data.getString(StringFogImpl.decrypt(""), "")));
		img1 = data.getString(StringFogImpl.decrypt(""), "");
		// Glide loads the stored URI into the profile view and shows the load_image placeholder
		// until the image arrives; this also runs when the profile view is hidden.
		Glide.with(getApplicationContext())
				.load(Uri.parse(img1))
				.placeholder(R.drawable.load_image)
				.into(profile);
		mokh_name.setText(String.format("%.1s", data.getString(StringFogImpl.decrypt(""), "")));
		name.setText(data.getString(StringFogImpl.decrypt(""), ""));
		bio.setText(data.getString(StringFogImpl.decrypt(""), ""));
		// A missing key yields the default empty string, which goes through the same comparison;
		// the tick shows only on an exact match.
		if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
			blue_tick.setVisibility(View.VISIBLE);
		}
		else {
			blue_tick.setVisibility(View.GONE);
		}
		// The switch is unchecked only on an exact match and checked in every other case,
		// including a missing key.
		if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
			switch1.setChecked(false);
		}
		else {
			switch1.setChecked(true);
		}
	}
	
	/**
	 * Builds a two-state tint: the first spec matches any state without pressed and gets _color1,
	 * the second matches pressed and gets _color2. Color.parseColor throws
	 * IllegalArgumentException for a string it cannot parse.
	 */
	public void _ICC (final ImageView _image, final String _color1, final String _color2) {
		int[][] states = new int[][] {
						new int[] { -android.R.attr.state_pressed },
						new int[] { android.R.attr.state_pressed }
				};
				
				
				int[] colors = new int[] {
						Color.parseColor(_color1),
						Color.parseColor(_color2)
				};
				
				
				ColorStateList myList = new ColorStateList(states, colors);
				
				_image.setImageTintList(myList);
	}
	
	
	public void _RippleEffects (final String _color, final View _view) {
		// An empty state spec matches every state, so the ripple always uses _color. With no
		// content and no mask, the ripple is not clipped to the view's bounds, and any earlier
		// background is replaced.
		ColorStateList clrb = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_color)});
		RippleDrawable ripdrb = new RippleDrawable(clrb, null, null);
		_view.setBackground(ripdrb);
	}
	
	
	/**
	 * Rounded fill of _focus with a stroke, wrapped in a ripple of _pressed that uses the fill
	 * shape as its content. The stroke colour string is rebuilt by removing one fragment from
	 * _strokeclr and adding a prefix before it is parsed.
	 */
	public void _rippleRoundStroke (final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		GradientDrawable GG = new GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float) _round);
		GG.setStroke((int) _stroke, Color.parseColor(StringFogImpl.decrypt("") + _strokeclr.replace(StringFogImpl.decrypt(""), "")));
		RippleDrawable RE = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Returns a value in the inclusive range [_min, _max]: with 3 and 5, nextInt(3) yields 0
		// to 2, shifted to 3 to 5. If _max is less than _min, the bound is zero or negative and
		// nextInt throws IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		// The sparse array can hold positions whose value is false, so only entries marked true
		// are kept, each key converted to a double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the current display density; 2 dp at density 3.0 gives 6.0
		// px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Reports the display metrics of this activity's resources, which can change after
		// rotation, so callers should not cache the value.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
