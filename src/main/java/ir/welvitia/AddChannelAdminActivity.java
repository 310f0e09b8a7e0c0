/*
 * Lets the user set seven toggles and send them as one network request, together with three values
 * read from the app's shared preferences. initialize binds the views and wires the click handlers,
 * and initializeLogic styles the screen, resets the seven toggle strings and shows the stored name
 * and profile image. Each row click flips one string field and its matching Switch, so the
 * strings, not the switches, are what gets sent. A press on imageview2 checks for a VPN, shows the
 * loading dialog, builds the parameter map and starts the request. The listener then closes the
 * screen on success or shows the error text on failure.
 */
package ir.welvitia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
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
import com.sdsmdg.tastytoast.TastyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AddChannelAdminActivity extends AppCompatActivity {
	
	/**
	 * The seven switchN_string fields hold each toggle's current value as text: initializeLogic
	 * sets their starting value, the row handlers rewrite them, and the send handler copies them
	 * into the request map.
	 */
	private String switch1_string = "";
	private String switch2_string = "";
	private String switch3_string = "";
	private String switch4_string = "";
	/**
	 * Profile image URI string read from preferences; it is only set and used in initializeLogic.
	 */
	private String img = "";
	private String switch5_string = "";
	private String switch6_string = "";
	private String switch7_string = "";
	
	/**
	 * Replaced with a fresh HashMap on every send, so parameters from an earlier attempt never
	 * carry over.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	
	private LinearLayout toolbar;
	private LinearLayout linear2;
	private ImageView imageview2;
	private TextView textview1;
	private ImageView imageview1;
	private LinearLayout linear3;
	private LinearLayout linear5;
	private TextView remove_admin;
	private LinearLayout linear4;
	private CircleImageView profile;
	private LinearLayout bg_name;
	private TextView name;
	private TextView textview2;
	private TextView mokh_name;
	private TextView textview4;
	private LinearLayout linear6;
	private LinearLayout none1;
	private LinearLayout linear8;
	private LinearLayout none3;
	private LinearLayout linear10;
	private LinearLayout none4;
	private LinearLayout linear12;
	private LinearLayout none5;
	private LinearLayout linear14;
	private LinearLayout none6;
	private LinearLayout linear16;
	private LinearLayout none7;
	private LinearLayout linear18;
	private Switch switch1;
	private TextView textview5;
	private Switch switch2;
	private TextView textview6;
	private Switch switch3;
	private TextView textview7;
	private Switch switch4;
	private TextView textview8;
	private Switch switch5;
	private TextView textview9;
	private Switch switch6;
	private TextView textview10;
	private Switch switch7;
	private TextView textview11;
	
	/**
	 * Preferences that supply the three request values and the displayed name and image.
	 */
	private SharedPreferences data;
	private RequestNetwork network;
	/**
	 * Assigned at the end of initialize and read by the send handler only when it is clicked, so
	 * it is set before it can be used.
	 */
	private RequestNetwork.RequestListener _network_request_listener;
	/**
	 * Created on the first show and then reused; the false path of _telegramLoaderDialog only
	 * dismisses it.
	 */
	private ProgressDialog coreprog;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// setContentView must run before initialize because findViewById needs the inflated
		// layout, and initialize must run before initializeLogic because the latter uses the bound
		// fields.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.add_channel_admin);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		remove_admin = (TextView) findViewById(R.id.remove_admin);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		profile = (CircleImageView) findViewById(R.id.profile);
		bg_name = (LinearLayout) findViewById(R.id.bg_name);
		name = (TextView) findViewById(R.id.name);
		textview2 = (TextView) findViewById(R.id.textview2);
		mokh_name = (TextView) findViewById(R.id.mokh_name);
		textview4 = (TextView) findViewById(R.id.textview4);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		none1 = (LinearLayout) findViewById(R.id.none1);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		none3 = (LinearLayout) findViewById(R.id.none3);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		none4 = (LinearLayout) findViewById(R.id.none4);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		none5 = (LinearLayout) findViewById(R.id.none5);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		none6 = (LinearLayout) findViewById(R.id.none6);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		none7 = (LinearLayout) findViewById(R.id.none7);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		switch1 = (Switch) findViewById(R.id.switch1);
		textview5 = (TextView) findViewById(R.id.textview5);
		switch2 = (Switch) findViewById(R.id.switch2);
		textview6 = (TextView) findViewById(R.id.textview6);
		switch3 = (Switch) findViewById(R.id.switch3);
		textview7 = (TextView) findViewById(R.id.textview7);
		switch4 = (Switch) findViewById(R.id.switch4);
		textview8 = (TextView) findViewById(R.id.textview8);
		switch5 = (Switch) findViewById(R.id.switch5);
		textview9 = (TextView) findViewById(R.id.textview9);
		switch6 = (Switch) findViewById(R.id.switch6);
		textview10 = (TextView) findViewById(R.id.textview10);
		switch7 = (Switch) findViewById(R.id.switch7);
		textview11 = (TextView) findViewById(R.id.textview11);
		data = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		network = new RequestNetwork(this);
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					// If the service lookup returns null, the click does nothing: no dialog and no
					// request.
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(StringFogImpl.decrypt(""));
					if (connectivityManager != null) {
						Network[] allNetworks = connectivityManager.getAllNetworks();
						// Refuse to continue while a VPN is active
						for (Network network : allNetworks) {
							// getNetworkCapabilities can return null for a network that is no
							// longer known, hence the null check before hasTransport.
							NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
							if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
								TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
								// finishAffinity closes this activity and the ones below it in the
								// same task, so an active VPN ends the whole flow; the return
								// stops the request from being sent.
								finishAffinity();
								return;
							}
						}
						// The dialog is shown before the request starts, and both listener
						// callbacks hide it again.
						_telegramLoaderDialog(true);
						map = new HashMap<>();
						// The first three entries come from preferences and fall back to an empty
						// string when a key is missing.
						map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
						map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
						map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
						// switch2_string is put before switch1_string, but in a HashMap only the
						// keys decide which value goes where, so the order of puts has no effect.
						map.put(StringFogImpl.decrypt(""), switch2_string);
						map.put(StringFogImpl.decrypt(""), switch1_string);
						map.put(StringFogImpl.decrypt(""), switch3_string);
						map.put(StringFogImpl.decrypt(""), switch4_string);
						map.put(StringFogImpl.decrypt(""), switch5_string);
						map.put(StringFogImpl.decrypt(""), switch6_string);
						map.put(StringFogImpl.decrypt(""), switch7_string);
						// Params must be set before startRequestNetwork so that the request
						// carries them.
						network.setParams(map, RequestNetworkController.REQUEST_PARAM);
						network.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _network_request_listener);
					}
				}
			}
		});
		
		// Closes the screen without sending anything.
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// All seven row handlers follow one pattern: if the string equals the compared constant,
		// it is replaced and the switch is checked; any other value takes the else branch and
		// unchecks the switch. The switch only mirrors the string.
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (switch1_string.equals(StringFogImpl.decrypt(""))) {
					switch1_string = StringFogImpl.decrypt("");
					switch1.setChecked(true);
				}
				else {
					switch1_string = StringFogImpl.decrypt("");
					switch1.setChecked(false);
				}
			}
		});
		
		// Same toggle as the linear6 row, for switch2 and switch2_string.
		linear8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (switch2_string.equals(StringFogImpl.decrypt(""))) {
					switch2_string = StringFogImpl.decrypt("");
					switch2.setChecked(true);
				}
				else {
					switch2_string = StringFogImpl.decrypt("");
					switch2.setChecked(false);
				}
			}
		});
		
		linear10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (switch3_string.equals(StringFogImpl.decrypt(""))) {
					switch3_string = StringFogImpl.decrypt("");
					switch3.setChecked(true);
				}
				else {
					switch3_string = StringFogImpl.decrypt("");
					switch3.setChecked(false);
				}
			}
		});
		
		// Same toggle pattern, for switch4; the rows for switch5 to switch7 below repeat it.
		linear12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (switch4_string.equals(StringFogImpl.decrypt(""))) {
					switch4_string = StringFogImpl.decrypt("");
					switch4.setChecked(true);
				}
				else {
					switch4_string = StringFogImpl.decrypt("");
					switch4.setChecked(false);
				}
			}
		});
		
		linear14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (switch5_string.equals(StringFogImpl.decrypt(""))) {
					switch5_string = StringFogImpl.decrypt("");
					switch5.setChecked(true);
				}
				else {
					switch5_string = StringFogImpl.decrypt("");
					switch5.setChecked(false);
				}
			}
		});
		
		linear16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (switch6_string.equals(StringFogImpl.decrypt(""))) {
					switch6_string = StringFogImpl.decrypt("");
					switch6.setChecked(true);
				}
				else {
					switch6_string = StringFogImpl.decrypt("");
					switch6.setChecked(false);
				}
			}
		});
		
		linear18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (switch7_string.equals(StringFogImpl.decrypt(""))) {
					switch7_string = StringFogImpl.decrypt("");
					switch7.setChecked(true);
				}
				else {
					switch7_string = StringFogImpl.decrypt("");
					switch7.setChecked(false);
				}
			}
		});
		
		// onResponse ignores the response content: any success hides the dialog, shows a message
		// and finishes. onErrorResponse shows the message text it receives and keeps the screen
		// open, so the user can press send again.
		_network_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				_telegramLoaderDialog(false);
				SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
				finish();
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				_telegramLoaderDialog(false);
				SketchwareUtil.showMessage(getApplicationContext(), _param2);
			}
		};
	}
	
	private void initializeLogic() {
		Window w = getWindow();
		// Clearing the translucent flag and adding the system-bar-background flag are both needed
		// for setStatusBarColor to take effect.
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(0xFF438A6A);
		toolbar.setElevation(3);
		linear5.setElevation(2);
		linear3.setElevation(2);
		remove_admin.setElevation(2);
		final android.graphics.drawable.GradientDrawable bgNameDrawable = new android.graphics.drawable.GradientDrawable();
		// The density is truncated to an int, so a density of 1.5 becomes 1; a radius of 360 times
		// that is still large enough to round the background fully.
		int density=(int)getApplicationContext().getResources().getDisplayMetrics().density;
		bgNameDrawable.setColor(0xFF4CAF50);
		bgNameDrawable.setCornerRadius(360*density);
		bg_name.setBackground(bgNameDrawable);
		// Only switches 1 to 4 are made non-clickable and non-focusable, but all seven get a touch
		// listener that returns true below, which consumes every touch before the Switch sees it.
		switch1.setClickable(false);
		switch1.setFocusable(false);
		switch2.setClickable(false);
		switch2.setFocusable(false);
		switch3.setClickable(false);
		switch3.setFocusable(false);
		switch4.setClickable(false);
		switch4.setFocusable(false);
		// Switches are toggled only through their rows
		switch1.setOnTouchListener((view, motionEvent) -> true);
		switch2.setOnTouchListener((view, motionEvent) -> true);
		switch3.setOnTouchListener((view, motionEvent) -> true);
		switch4.setOnTouchListener((view, motionEvent) -> true);
		switch5.setOnTouchListener((view, motionEvent) -> true);
		switch6.setOnTouchListener((view, motionEvent) -> true);
		switch7.setOnTouchListener((view, motionEvent) -> true);
		// Gives all seven strings a known starting value, which the first row click compares
		// against.
		switch1_string = StringFogImpl.decrypt("");
		switch2_string = StringFogImpl.decrypt("");
		switch3_string = StringFogImpl.decrypt("");
		switch4_string = StringFogImpl.decrypt("");
		switch5_string = StringFogImpl.decrypt("");
		switch6_string = StringFogImpl.decrypt("");
		switch7_string = StringFogImpl.decrypt("");
		// _RippleEffects passes the string to Color.parseColor, which throws
		// IllegalArgumentException on an unparseable colour.
		_RippleEffects(StringFogImpl.decrypt(""), imageview1);
		_RippleEffects(StringFogImpl.decrypt(""), imageview2);
		bg_name.setVisibility(View.GONE);
		profile.setVisibility(View.VISIBLE);
		name.setText(data.getString(StringFogImpl.decrypt(""), ""));
		// If the stored value equals the constant, the placeholder drawable is shown directly;
		// otherwise Glide loads the URI and shows the same placeholder while it loads.
		if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
			profile.setImageResource(R.drawable.load_image);
		}
		else {
			img = data.getString(StringFogImpl.decrypt(""), "");
			Glide.with(getApplicationContext()).load(Uri.parse(img)).placeholder(R.drawable.load_image).into(profile);
		}
	}
	
	/**
	 * Builds a two-state tint list: the state without pressed uses _c1 and the pressed state uses
	 * _c2. Both strings go through parseColor, so a malformed value throws.
	 */
	public void _ICC(final ImageView _icon, final String _c1, final String _c2) {
		android.content.res.ColorStateList csl = new android.content.res.ColorStateList(
				new int[][] { new int[] { -android.R.attr.state_pressed }, new int[] { android.R.attr.state_pressed } },
				new int[] { android.graphics.Color.parseColor(_c1), android.graphics.Color.parseColor(_c2) }
		);
		_icon.setImageTintList(csl);
	}
	
	/**
	 * The ripple has no content and no mask, and setBackground replaces whatever background the
	 * view had before.
	 */
	public void _RippleEffects(final String _color, final View _view) {
		android.content.res.ColorStateList click = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{android.graphics.Color.parseColor(_color)});
		android.graphics.drawable.RippleDrawable ripdr = new  android.graphics.drawable.RippleDrawable(click,null,null);
		_view.setBackground(ripdr);
	}
	
	
	public void _telegramLoaderDialog(final boolean _show) {
		if (_show) {
			// requestWindowFeature has to be called before any content is added, which is why it
			// runs in the creation block ahead of the first show.
			if (coreprog == null) {
				coreprog = new ProgressDialog(AddChannelAdminActivity.this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			coreprog.show();
			// Each show resets the content view, so the loading layout is inflated fresh and the
			// single RadialProgressView added below never piles up across repeated shows.
			coreprog.setContentView(R.layout.loading);
			LinearLayout linear2 = (LinearLayout) coreprog.findViewById(R.id.linear2);
			LinearLayout background = (LinearLayout) coreprog.findViewById(R.id.background);
			LinearLayout layout_progress = (LinearLayout) coreprog.findViewById(R.id.layout_progress);
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor(StringFogImpl.decrypt("")));
			// The radius of 45 is in raw pixels and is not scaled by density.
			gd.setCornerRadius(45);
			gd.setStroke(0, 0xffffffff);
			linear2.setBackground(gd);
			RadialProgressView bar = new RadialProgressView(AddChannelAdminActivity.this);
			layout_progress.addView(bar);
		}
		else {
			// Hiding before the dialog was ever created is a no-op.
			if (coreprog != null) {
				coreprog.dismiss();
			}
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to the window, not the screen.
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
		Random random = new Random();
		// Both bounds are inclusive: with min 3 and max 5, nextInt(3) gives 0 to 2, and adding 3
		// gives 3 to 5. If max is less than min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can hold false entries for positions that were unchecked, so only
			// true values are collected, each key converted to a double.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the current metrics, for example 16 at density 2 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// The width comes from the current display metrics, so it changes with orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
