/*
 * Shows a user's profile screen using only values read from a private SharedPreferences file, and
 * wires the taps that open a chat, close the screen, open the photo full-size or copy the
 * username. onCreate inflates the layout, then initialize binds every view and attaches the click
 * listeners, then initializeLogic styles the views and fills them from the preferences. initialize
 * must run first, because it assigns the data preferences and view fields that initializeLogic
 * reads. The fields img1 and intent are shared between the two methods and the listeners, so the
 * photo listener sends whatever initializeLogic last stored. The trailing helpers build tint lists
 * and ripple backgrounds, or convert and measure values.
 */
package ir.welvitia;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class UserInfoActivity extends AppCompatActivity {
	
	/**
	 * Holds the stored image location set by initializeLogic; the profile listener sends it to
	 * ShowImageActivity, so a tap before initializeLogic runs would send the empty initial value.
	 */
	private String img1 = "";
	
	private HashMap<String, Object> mute_user_map = new HashMap<>();
	private HashMap<String, Object> response = new HashMap<>();
	private HashMap<String, Object> unmute_user_map = new HashMap<>();
	
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout messages;
	private TextView textview3;
	private LinearLayout linear11;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private LinearLayout none1;
	private LinearLayout linear17;
	private LinearLayout linear20;
	private TextView textview12;
	private LinearLayout linear7;
	private LinearLayout linear4;
	private ImageView imageview1;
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
	private TextView number;
	private TextView textview5;
	private TextView bio;
	private TextView textview7;
	private ImageView imageview4;
	private LinearLayout linear15;
	private TextView username;
	private TextView textview9;
	private Switch switch1;
	private LinearLayout none2;
	private LinearLayout linear18;
	private TextView textview10;
	private TextView textview11;
	
	private ProgressDialog progress;
	/**
	 * One Intent is reused by both launching listeners. setClass swaps the target each time, but
	 * extras added by the profile listener stay on the object for any later launch.
	 */
	private Intent intent = new Intent();
	private SharedPreferences data;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.user_info);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		messages = findViewById(R.id.messages);
		textview3 = findViewById(R.id.textview3);
		linear11 = findViewById(R.id.linear11);
		linear13 = findViewById(R.id.linear13);
		linear14 = findViewById(R.id.linear14);
		none1 = findViewById(R.id.none1);
		linear17 = findViewById(R.id.linear17);
		linear20 = findViewById(R.id.linear20);
		textview12 = findViewById(R.id.textview12);
		linear7 = findViewById(R.id.linear7);
		linear4 = findViewById(R.id.linear4);
		imageview1 = findViewById(R.id.imageview1);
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
		number = findViewById(R.id.number);
		textview5 = findViewById(R.id.textview5);
		bio = findViewById(R.id.bio);
		textview7 = findViewById(R.id.textview7);
		imageview4 = findViewById(R.id.imageview4);
		linear15 = findViewById(R.id.linear15);
		username = findViewById(R.id.username);
		textview9 = findViewById(R.id.textview9);
		switch1 = findViewById(R.id.switch1);
		none2 = findViewById(R.id.none2);
		linear18 = findViewById(R.id.linear18);
		textview10 = findViewById(R.id.textview10);
		textview11 = findViewById(R.id.textview11);
		// MODE_PRIVATE limits this preferences file to the app's own user id; every later read
		// uses a decrypted key with an empty-string default for a missing entry.
		data = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		
		messages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens ChatActivity when the stored value equals the decrypted constant; in both
				// inner branches of the else the screen just closes with finish().
				if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
					intent.setClass(getApplicationContext(), ChatActivity.class);
					startActivity(intent);
				}
				else {
					if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
						finish();
					}
					else {
						finish();
					}
				}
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
				// Passes img1 and fixed extras under decrypted keys. The transition name is set on
				// profile before makeSceneTransitionAnimation builds the options bundle, so the
				// shared-element animation links profile to the matching view in
				// ShowImageActivity.
				intent.setClass(getApplicationContext(), ShowImageActivity.class);
				intent.putExtra(StringFogImpl.decrypt(""), img1);
				intent.putExtra(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				intent.putExtra(StringFogImpl.decrypt(""), "");
				intent.putExtra(StringFogImpl.decrypt(""), "");
				intent.putExtra(StringFogImpl.decrypt(""), "");
				profile.setTransitionName(StringFogImpl.decrypt(""));
				startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(UserInfoActivity.this, profile, StringFogImpl.decrypt("")).toBundle());
			}
		});
		
		// Copies username's current text, including the prefix initializeLogic prepends, to the
		// primary clip, then shows a message through SketchwareUtil.
		linear15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				((android.content.ClipboardManager) 
				getSystemService(StringFogImpl.decrypt(""))).setPrimaryClip(android.content.ClipData.newPlainText(StringFogImpl.decrypt(""), username.getText().toString()));
				SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
			}
		});
	}
	
	private void initializeLogic() {
		// setStatusBarColor only takes effect once the translucent-status flag is cleared and the
		// window draws its own system-bar backgrounds, so these three calls keep this order.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(0xFF438A6A);
		GradientDrawable bgshape2 = new GradientDrawable();
		// Density is truncated to int: 2.75 becomes 2 and 0.75 becomes 0, which gives a radius of
		// 0. Any larger radius is clamped by GradientDrawable to half the shorter side, giving a
		// pill or circle.
		final int density = (int)getApplicationContext().getResources().getDisplayMetrics().density;
		bgshape2.setColor(0xFFE91E63);
		bgshape2.setCornerRadius(360 * density);
		bg_name.setBackground(bgshape2);
		// Stroke width 0 draws no border, but the stroke colour string is still parsed, so it must
		// be a valid colour.
		_rippleRoundStroke(messages, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 350, 0, StringFogImpl.decrypt(""));
		linear3.setElevation(SketchwareUtil.getDip(getApplicationContext(), 2));
		messages.setElevation(SketchwareUtil.getDip(getApplicationContext(), 2));
		// This elevation is 2 raw pixels, while the two calls above convert 2 dp to pixels first.
		linear20.setElevation(2);
		_ICC(msg_img, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_ICC(imageview1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_ICC(imageview2, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_RippleEffects(StringFogImpl.decrypt(""), imageview2);
		// When the stored value differs from the constant, the photo is shown. Otherwise the round
		// initial badge is shown, and its gradient comes from the first of up to five constant
		// matches; if none match, the flat pink shape set above stays.
		linear11.setVisibility(View.GONE);
		if (!data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
			profile.setVisibility(View.VISIBLE);
			bg_name.setVisibility(View.GONE);
			profile.setTransitionName(StringFogImpl.decrypt(""));
		}
		else {
			profile.setVisibility(View.GONE);
			bg_name.setVisibility(View.VISIBLE);
			bg_name.setTransitionName(StringFogImpl.decrypt(""));
			if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
				int[] Gradiant = new int[]{0xFFE76564,0xFFE04848};
				GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, Gradiant);
				gradientDrawable.setCornerRadius(360 * density);
				bg_name.setBackground(gradientDrawable);
			}
			else {
				if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
					int[] Gradiant = new int[]{0xFF4BBB43,0xFF86CC5C};
					GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, Gradiant);
					gradientDrawable.setCornerRadius(360 * density);
					bg_name.setBackground(gradientDrawable);
				}
				else {
					if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
						int[] Gradiant = new int[]{0xFFF784A5,0xFFDD5E7C};
						GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, Gradiant);
						gradientDrawable.setCornerRadius(360 * density);
						bg_name.setBackground(gradientDrawable);
					}
					else {
						if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
							int[] Gradiant = new int[]{0xFF4491D7,0xFF55A6F0};
							GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, Gradiant);
							gradientDrawable.setCornerRadius(360 * density);
							bg_name.setBackground(gradientDrawable);
						}
						else {
							if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
								int[] Gradiant = new int[]{0xFFA78AF4,0xFF7165E1};
								GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, Gradiant);
								gradientDrawable.setCornerRadius(360 * density);
								bg_name.setBackground(gradientDrawable);
							}
						}
					}
				}
			}
		}
		// The "%.1s" precision keeps only the first character of the stored string, so "Sara"
		// becomes "S" and an empty value stays empty.
		mokh_name.setText(String.format("%.1s", data.getString(StringFogImpl.decrypt(""), "")));
		username.setText(StringFogImpl.decrypt("").concat(data.getString(StringFogImpl.decrypt(""), "")));
		img1 = data.getString(StringFogImpl.decrypt(""), "");
		// Glide loads img1 parsed as a Uri and shows load_image until it finishes. With the
		// application context the request is not bound to this activity's lifecycle.
		Glide.with(getApplicationContext()).load(Uri.parse(img1)).placeholder(R.drawable.load_image).into(profile);
		mokh_name.setText(String.format("%.1s", data.getString(StringFogImpl.decrypt(""), "")));
		name.setText(data.getString(StringFogImpl.decrypt(""), ""));
		bio.setText(data.getString(StringFogImpl.decrypt(""), ""));
		// The tick appears only on an exact match with the decrypted constant.
		if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
			blue_tick.setVisibility(View.VISIBLE);
		}
		else {
			blue_tick.setVisibility(View.GONE);
		}
		// The switch is unchecked on a match and checked for any other value, including the empty
		// default of a missing key.
		if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
			switch1.setChecked(false);
		}
		else {
			switch1.setChecked(true);
		}
	}
	
	
	/**
	 * The first state spec is "not pressed" and the second is "pressed", and the first matching
	 * spec wins. Color.parseColor throws IllegalArgumentException for strings that are not forms
	 * such as #RRGGBB or #AARRGGBB.
	 */
	public void _ICC(final ImageView _img, final String _color1, final String _color2) {
		ColorStateList colorStateList = new ColorStateList(
			new int[][]{
			new int[]{-android.R.attr.state_pressed},
			new int[]{android.R.attr.state_pressed}
		},
		new int[]{
			Color.parseColor(_color1),
			Color.parseColor(_color2)
		}
		);
		
		_img.setImageTintList(colorStateList);
	}
	
	
	public void _RippleEffects(final String _color1, final View _view) {
		// An empty state spec matches every state, so the single colour is used whatever the
		// view's state.
		int[][] c = new int[][]{new int[]{}};
		int[] colors = new int[]{Color.parseColor(_color1)};
		android.content.res.ColorStateList color = new android.content.res.ColorStateList(c, colors);
		// With neither content nor mask, RippleDrawable draws an unbounded ripple and replaces the
		// view's whole background.
		android.graphics.drawable.RippleDrawable rippleDrawable = new android.graphics.drawable.RippleDrawable(color, null, null);
		_view.setBackground(rippleDrawable);
	}	
	
	
	/**
	 * The fill colour and radius (in raw pixels) form the content layer. The stroke width is
	 * truncated to int, and its colour is a decrypted prefix joined to _strokeColor after a
	 * decrypted substring is removed. With no mask, the ripple is clipped to that rounded content.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke,
		Color.parseColor(StringFogImpl.decrypt("") + _strokeColor
		            .replace(StringFogImpl.decrypt(""),
		                    "")));
		android.content.res.ColorStateList RE = new android.content.res.ColorStateList(
		new int[][]{new int[]{}},
		new int[]{Color.parseColor(_pressed)}
		);
		android.graphics.drawable.RippleDrawable SB = new android.graphics.drawable.RippleDrawable(RE, GG, null);
		_view.setBackground(SB);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity staying
		// alive.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills x at index 0 and y at index 1, relative to the window rather
		// than the screen.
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
		// The bound _max - _min + 1 makes both ends inclusive: min 3 and max 5 give nextInt(3)
		// plus 3, which is 3 to 5. _max below _min makes the bound non-positive, so nextInt
		// throws.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions whose value is false, so only true entries are kept,
		// returned as doubles in ascending key order.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the current display metrics, so 2 dp at density 3 gives 6.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Returns the current display metrics' width in pixels, read fresh on each call.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
