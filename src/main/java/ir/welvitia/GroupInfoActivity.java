/*
 * Shows a group's profile screen, filled from the app's private SharedPreferences, and keeps a
 * grid of the group's members updated from the network. onCreate binds views and click handlers in
 * initialize, then initializeLogic closes the whole app if any network uses a VPN transport.
 * Otherwise it styles the header, fills name, bio, username and avatar from stored values, and
 * shows loading rows in the grid. Half a second later a one-shot task either requests the member
 * list or shows a cached copy, then starts a request that repeats every 2.5 seconds. Every
 * response goes to one shared listener, which caches the list as JSON and rebinds the grid only
 * when it changed. The list_tyle field, read by Gridview1Adapter at draw time, decides whether
 * each cell shows a member or a grey skeleton, and onDestroy cancels the single Timer that runs
 * both tasks.
 */
package ir.welvitia;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.github.megatronking.stringfog.xor.StringFogImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdsmdg.tastytoast.TastyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GroupInfoActivity extends AppCompatActivity {
	
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout messages;
	private TextView textview3;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private LinearLayout none1;
	private LinearLayout linear17;
	private LinearLayout linear20;
	private GridView gridview1;
	private LinearLayout linear7;
	private LinearLayout linear4;
	private ImageView imageview1;
	private ImageView edit_group;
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
	 * Runs timer2 once and then the repeating task on one background thread; after cancel() in
	 * onDestroy no task on it runs again and nothing more can be scheduled on it.
	 */
	private Timer _timer = new Timer();
	private ProgressDialog progress;
	/**
	 * Created on first use by _telegramLoaderDialog and reused for every later show and hide.
	 */
	private ProgressDialog coreprog;
	private String img1 = "";
	
	private HashMap<String, Object> mute_user_map = new HashMap<>();
	private HashMap<String, Object> response = new HashMap<>();
	private HashMap<String, Object> unmute_user_map = new HashMap<>();
	/**
	 * Serves as the request parameters before each request and is then replaced by the parsed
	 * response body in onResponse.
	 */
	private HashMap<String, Object> map1 = new HashMap<>();
	/**
	 * Read by Gridview1Adapter.getView every time a cell is drawn, so it must be set before the
	 * adapter that should use it is attached.
	 */
	private String list_tyle = "";
	private String profile_address = "";
	/**
	 * Latest member list, taken from a network response or from the cached JSON; offline_listm
	 * below holds the 25 loading rows.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> offline_listm = new ArrayList<>();
	
	/**
	 * One Intent is reused for every launch, so extras put on it for ShowImageActivity are still
	 * present when it later starts EditGroupActivity or UserInfoActivity.
	 */
	private Intent intent = new Intent();
	private SharedPreferences data;
	private RequestNetwork request;
	/**
	 * Shared by the first request and the repeating one, so both go through the same parsing and
	 * caching path.
	 */
	private RequestNetwork.RequestListener _request_request_listener;
	private TimerTask timer;
	private TimerTask timer2;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.group_info);
		// initialize must run first because initializeLogic uses the views, the data preferences
		// and the request object that it assigns.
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
		gridview1 = findViewById(R.id.gridview1);
		linear7 = findViewById(R.id.linear7);
		linear4 = findViewById(R.id.linear4);
		imageview1 = findViewById(R.id.imageview1);
		edit_group = findViewById(R.id.edit_group);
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
		// Holds the current group's fields, the cached member lists and the values handed over to
		// other screens.
		data = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		request = new RequestNetwork(this);
		
		// Tapping the messages area closes this screen, just as imageview2 does.
		messages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
				finish();
			}
		});
		
		linear14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The service name passed in must be the clipboard service for the cast to
				// ClipboardManager to succeed.
				ClipboardManager cb = (ClipboardManager)getSystemService(StringFogImpl.decrypt(""));
				// The copied text is a fixed prefix followed by a stored preference value, not the
				// text shown on screen.
				ClipData clipData = ClipData.newPlainText(StringFogImpl.decrypt(""), StringFogImpl.decrypt("").concat(data.getString(StringFogImpl.decrypt(""), "")));
				cb.setPrimaryClip(clipData);
				SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
			}
		});
		
		edit_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The edit button is hidden unless the stored value checked in initializeLogic
				// matches.
				intent.setClass(getApplicationContext(), EditGroupActivity.class);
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
				intent.setClass(getApplicationContext(), ShowImageActivity.class);
				intent.putExtra(StringFogImpl.decrypt(""), img1);
				intent.putExtra(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				intent.putExtra(StringFogImpl.decrypt(""), "");
				intent.putExtra(StringFogImpl.decrypt(""), "");
				intent.putExtra(StringFogImpl.decrypt(""), "");
				// This transition name and the one given to makeSceneTransitionAnimation have to
				// agree for the image screen to animate from the avatar.
				profile.setTransitionName(StringFogImpl.decrypt(""));
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(GroupInfoActivity.this, profile, StringFogImpl.decrypt("").concat(""));
				startActivity(intent, options.toBundle());
			}
		});
		
		linear15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ClipboardManager cb = (ClipboardManager)getSystemService(StringFogImpl.decrypt(""));
				// Copies the username exactly as displayed, including the prefix added in
				// initializeLogic.
				ClipData clipData = ClipData.newPlainText(StringFogImpl.decrypt(""), username.getText().toString());
				cb.setPrimaryClip(clipData);
				SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
			}
		});
		
		_request_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				
				try {
					
					// Cancelling the repeating task stops polling once a response arrives here;
					// the empty catch covers the case where timer is still null.
					timer.cancel();
					
				}catch(Exception e){}
				// Parsing into an untyped map makes Gson build nested JSON objects as its own map
				// class and numbers as Double.
				map1 = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
				
				// Only a response whose status field equals the expected value is used; any other
				// response leaves the grid as it is.
				if ((map1.get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
					
					list_tyle = StringFogImpl.decrypt("");
					
					// The nested list is written back to JSON and parsed with an explicit list
					// type so each row becomes a real HashMap the adapter can read.
					listmap = new Gson().fromJson(new Gson().toJson((ArrayList<HashMap<String, Object>>) (map1.get(StringFogImpl.decrypt("")))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					
					// Only store and redraw when the member list changed
					if(!(data.getString((data.getString(StringFogImpl.decrypt(""), "")).concat(StringFogImpl.decrypt("").concat(StringFogImpl.decrypt(""))), "")).equals(new Gson().toJson(listmap))) { 
						
						// The cache key is a stored preference value plus two fixed suffixes, so
						// the cached list depends on that stored value; commit writes before the
						// grid is rebound.
						data.edit().putString((data.getString(StringFogImpl.decrypt(""), "")).concat(StringFogImpl.decrypt("").concat(StringFogImpl.decrypt(""))), new Gson().toJson(listmap)).commit();
						
						// Rebinding only when the JSON differs keeps the grid from being rebuilt
						// on every 2.5 second poll.
						gridview1.setAdapter(new Gridview1Adapter(listmap));
						gridview1.setVisibility(View.VISIBLE);
					}
					
					
				}
				
				}
			
			// Failed requests are ignored; the grid keeps whatever it already shows and the next
			// tick tries again.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
				}
		};
	}
	
	private void initializeLogic() {
		
		// If the connectivity service is unavailable the method returns at once, leaving the
		// header unstyled and no member list loaded.
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(StringFogImpl.decrypt(""));
		if (connectivityManager == null) {
			return;
		}
		
		boolean isConnectedToVpn = false;
		
		// Look for an active VPN transport
		Network[] networks = connectivityManager.getAllNetworks();
		for (Network n : networks) {
			// Capabilities can be null for a network that has just gone away, so that case is
			// skipped rather than counted as a VPN.
			NetworkCapabilities netCaps = connectivityManager.getNetworkCapabilities(n);
			if ((netCaps != null) && (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
				
				isConnectedToVpn = true;
				break;
			}}
		
		if (isConnectedToVpn) {
			
			TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
			
			// finishAffinity closes this activity and every activity below it in the same task,
			// not just this screen.
			finishAffinity();
		} else {
				
			
			
			GradientDrawable sd = new GradientDrawable();
			// Density is cut to an int, so a density of 2.75 becomes 2 and the radius is 720 px,
			// far larger than the view, which makes a pill or circle shape.
			int density = (int) getApplicationContext().getResources().getDisplayMetrics().density;
			sd.setColor(0xffe91e63);
			sd.setCornerRadius(360*density);
			bg_name.setBackground(sd);
			
			Window window = this.getWindow();
			// Translucent status must be cleared and system bar drawing enabled, or
			// setStatusBarColor has no visible effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xff438a6a);
			
			// Puts a ripple over a rounded background with a 350 px radius and a stroke of width
			// 0.
			_rippleRoundStroke(messages, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 350, 0, StringFogImpl.decrypt(""));
			linear3.setElevation(SketchwareUtil.getDip(getApplicationContext(), 2));
			messages.setElevation(SketchwareUtil.getDip(getApplicationContext(), 2));
			linear20.setElevation(2);
			_ICC(msg_img, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
			_ICC(imageview1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
			_ICC(imageview2, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
			_RippleEffects(StringFogImpl.decrypt(""), imageview2);
			_RippleEffects(StringFogImpl.decrypt(""), edit_group);
			// Hidden first so that only a matching stored value in the next check shows it.
			edit_group.setVisibility(View.GONE);
			textview2.setText(data.getString(StringFogImpl.decrypt(""), "").concat(StringFogImpl.decrypt("")));
			if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
				edit_group.setVisibility(View.VISIBLE);
			}
			// When a picture value is stored the avatar image is shown; otherwise the letter badge
			// gets one of five gradients chosen by a stored color value, and with no match it
			// keeps the solid pink set above.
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
					int[] colors = {0xffe76564 , 0xffe04848};
					GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
					d.setCornerRadius(360*density);
					bg_name.setBackground(d);
				}
				else {
					if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
						int[] colors = {0xff4bbb43 , 0xff86cc5c};
						GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
						d.setCornerRadius(360*density);
						bg_name.setBackground(d);
					}
					else {
						if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
							int[] colors = {0xfff784a5 , 0xffdd5e7c};
							GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
							d.setCornerRadius(360*density);
							bg_name.setBackground(d);
						}
						else {
							if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
								int[] colors = {0xff4491d7 , 0xff55a6f0};
								GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
								d.setCornerRadius(360*density);
								bg_name.setBackground(d);
							}
							else {
								if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
									int[] colors = {0xffa78af4 , 0xff7165e1};
									GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
									d.setCornerRadius(360*density);
									bg_name.setBackground(d);
								}
							}
						}
					}
				}
			}
			
			
			// The format %.1s keeps at most the first character, so a stored name of Group gives G
			// and an empty name gives an empty badge.
			mokh_name.setText(String.format("%.1s", data.getString(StringFogImpl.decrypt(""), "")));
			username.setText(StringFogImpl.decrypt("").concat(data.getString(StringFogImpl.decrypt(""), "")));
			// img1 is also what the avatar click passes to ShowImageActivity, so it must be set
			// before that click can happen.
			img1 = data.getString(StringFogImpl.decrypt(""), "");
			// Glide shows load_image until the avatar URI has loaded into profile.
			Glide.with(getApplicationContext()).load(Uri.parse(img1)).placeholder(R.drawable.load_image).into(profile);
			mokh_name.setText(String.format("%.1s", data.getString(StringFogImpl.decrypt(""), "")));
			name.setText(data.getString(StringFogImpl.decrypt(""), ""));
			bio.setText(data.getString(StringFogImpl.decrypt(""), ""));
			if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
				blue_tick.setVisibility(View.VISIBLE);
			}
			else {
				blue_tick.setVisibility(View.GONE);
			}
			// The switch is checked for every stored value except the one compared here.
			if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
				switch1.setChecked(false);
			}
			else {
				switch1.setChecked(true);
			}
			
			list_tyle = StringFogImpl.decrypt("");
			// Placeholder items shown until the member list is loaded
			for (int _repeat48 = 0; _repeat48 < 25; _repeat48++) {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_listm.add(_item);
			}
			gridview1.setAdapter(new Gridview1Adapter(offline_listm));
			
			// The body is posted to the UI thread because it touches views and the adapter, and
			// Timer tasks run on the timer's own thread.
			timer2 = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							// An empty cache entry means a request is made, but only when
							// connected; with a cached entry the stored list is shown at once
							// without waiting for the network.
							if((data.getString((data.getString(StringFogImpl.decrypt(""), "")).concat(StringFogImpl.decrypt("").concat(StringFogImpl.decrypt(""))), "")).equals("")) {
								
								if (SketchwareUtil.isConnected(getApplicationContext())) {
									
									map1 = new HashMap<>();
									map1.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
									map1.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
									// map1 holds two stored preference values that are sent as
									// request parameters.
									request.setParams(map1, RequestNetworkController.REQUEST_PARAM);
									request.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt("").concat(""), StringFogImpl.decrypt(""), _request_request_listener);
								}
								
								} else {
								
								list_tyle = StringFogImpl.decrypt("");
								
								// The cached JSON is parsed back into typed rows before being
								// bound.
								listmap = new Gson().fromJson(data.getString((data.getString(StringFogImpl.decrypt(""), "")).concat(StringFogImpl.decrypt("").concat(StringFogImpl.decrypt(""))), ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
								
								// When the re-serialised list equals the compared string the grid
								// is hidden, otherwise it is shown with the cached rows.
								if (new Gson().toJson(listmap).equals(StringFogImpl.decrypt(""))) {
									
									gridview1.setVisibility(View.GONE);
									
								} else {
									
									gridview1.setVisibility(View.VISIBLE);
									gridview1.setAdapter(new Gridview1Adapter(listmap));
									
								}
								
								
							}
							
							// Periodic refresh of the member list
							timer = new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											
											if(SketchwareUtil.isConnected(getApplicationContext())) {
												
												map1 = new HashMap<>();
												map1.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
												map1.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
												request.setParams(map1, RequestNetworkController.REQUEST_PARAM);
												request.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt("").concat(""), StringFogImpl.decrypt(""), _request_request_listener);
												
											}
											
										}
									});
								}
							};
							// With fixed-rate scheduling the first repeat runs 2500 ms later,
							// about 3 seconds after the screen opens, and a delayed run is
							// followed by quick catch-up runs.
							_timer.scheduleAtFixedRate(timer, 2500, 2500);
							
							
						}
					});
				}
			};
			_timer.schedule(timer2, 500);
			
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer drops both tasks, so no new requests are made once the screen is
		// destroyed.
		_timer.cancel();
	}
	
	/**
	 * Shows a non-cancelable loading dialog when called with true and dismisses it when called
	 * with false; requestWindowFeature is only called at creation because it must run before the
	 * dialog is first shown.
	 */
	public void _telegramLoaderDialog(final boolean _visibility) {
		final int _layoutRadius = 45;
		if (_visibility) {
			if (coreprog == null) {
				coreprog = new ProgressDialog(this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			
			coreprog.show();
			// setContentView inflates the loading layout afresh on every show, so the
			// RadialProgressView below is always added to an empty layout.
			coreprog.setContentView(R.layout.loading);
			LinearLayout linear2 = (LinearLayout) coreprog.findViewById(R.id.linear2);
			LinearLayout background = (LinearLayout) coreprog.findViewById(R.id.background);
			LinearLayout layoutProgress = (LinearLayout) coreprog.findViewById(R.id.layout_progress);
			GradientDrawable SHAPE = new GradientDrawable();
			SHAPE.setColor(Color.parseColor(StringFogImpl.decrypt("")));
			SHAPE.setCornerRadius(_layoutRadius);
			SHAPE.setStroke(0, Color.WHITE);
			linear2.setBackground(SHAPE);
			layoutProgress.addView(new RadialProgressView(this));
		}
		else {
			if (coreprog != null) {
				coreprog.dismiss();
			}
		}
	}
	
	public void _ICC(final ImageView _imageview, final String _primaryC, final String _secondC) {
		// The first state matches whenever the image is not pressed and the second when it is, so
		// _primaryC is the normal tint and _secondC the pressed tint; Color.parseColor throws
		// IllegalArgumentException for strings it cannot parse.
		ColorStateList csl = new ColorStateList(new int[][]{{-android.R.attr.state_pressed},{android.R.attr.state_pressed}},
		new int[]{(Color.parseColor(_primaryC)),(Color.parseColor(_secondC))});
		_imageview.setImageTintList(csl);
	}
	
	public void _RippleEffects(final String _color, final View _viewx) {
		// An empty state set matches every state, giving a single ripple color.
		int[][] states = new int[][]{
			new int[]{}
		};
		int[] colors = new int[]{Color.parseColor(_color)};
		ColorStateList cl = new ColorStateList(states, colors);
		// With no content and no mask the ripple is unbounded and may draw past the view's edges.
		RippleDrawable rp = new RippleDrawable(cl, null, null);
		_viewx.setBackground(rp);
	}
	
	
	/**
	 * Builds a rounded, stroked background in the _focus color that shows a ripple in the _pressed
	 * color, clipped to that shape.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// The stroke color string is a fixed prefix plus _strokeColor with one fixed substring
		// removed, and the result must still parse as a color.
		GG.setStroke((int)_stroke, Color.parseColor(StringFogImpl.decrypt("")+_strokeColor.replace(StringFogImpl.decrypt(""), "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	public void _Click_Effect(final View _view, final String _colorPressed) {
		// setClickable is needed so a view without a click listener still shows the pressed
		// ripple.
		_view.setBackground(Drawables.getSelectableDrawableFor(Color.parseColor(_colorPressed)));
		_view.setClickable(true);
	}
	
	
	/**
	 * An inner class, so it reads the activity's list_tyle, data and intent directly; it keeps the
	 * list it is given rather than a copy.
	 */
	public class Gridview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// Positions serve as ids, so ids are not stable when the list changes.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.member_view, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout shimmer = (LinearLayout) _view.findViewById(R.id.shimmer);
			final ImageView menu3 = (ImageView) _view.findViewById(R.id.menu3);
			final LinearLayout linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
			final LinearLayout bg_name = (LinearLayout) _view.findViewById(R.id.bg_name);
			final CardView cardview1 = (CardView) _view.findViewById(R.id.cardview1);
			final LinearLayout linear6 = (LinearLayout) _view.findViewById(R.id.linear6);
			final TextView lastMs = (TextView) _view.findViewById(R.id.lastMs);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView titleMs = (TextView) _view.findViewById(R.id.titleMs);
			final ImageView imageview2 = (ImageView) _view.findViewById(R.id.imageview2);
			final LinearLayout bg_profile = (LinearLayout) _view.findViewById(R.id.bg_profile);
			final LinearLayout bg_online = (LinearLayout) _view.findViewById(R.id.bg_online);
			final CircleImageView circleimageview1 = (CircleImageView) _view.findViewById(R.id.circleimageview1);
			final LinearLayout on_line = (LinearLayout) _view.findViewById(R.id.on_line);
			final LinearLayout linear12 = (LinearLayout) _view.findViewById(R.id.linear12);
			final LinearLayout linear_9 = (LinearLayout) _view.findViewById(R.id.linear_9);
			final LinearLayout linear_10 = (LinearLayout) _view.findViewById(R.id.linear_10);
			final LinearLayout linear_12 = (LinearLayout) _view.findViewById(R.id.linear_12);
			
			
			// The card is fully transparent so the rounded background of linear1 shows through,
			// and the menu icon is never shown here.
			cardview1.setCardBackgroundColor(0x00000000);
			menu3.setVisibility(View.GONE);
			
			if (list_tyle.equals(StringFogImpl.decrypt(""))) {
				
				
				
				GradientDrawable sd = new GradientDrawable();
				// With an int density of 3 the online dot gets a 1080 px radius and a 12 px white
				// ring.
				int density = (int) getApplicationContext().getResources().getDisplayMetrics().density;
				sd.setColor(0xff00c853);
				sd.setCornerRadius(360*density);
				sd.setStroke(4*density, 0xffffffff);
				on_line.setBackground(sd);
				// An anonymous subclass adds getIns, which sets radius and color and returns
				// itself, so the shape can be built inline; here a white background with 20 px
				// corners.
				android.graphics.drawable.GradientDrawable primary_shape = new android.graphics.drawable.GradientDrawable() {
					public android.graphics.drawable.GradientDrawable getIns(int _round, int _color) {
						this.setCornerRadius(_round);
						this.setColor(_color);
						return this;
					}
				}.getIns(20,0xffffffff);
				
				linear1.setBackground(primary_shape);
				
				
				
				_RippleEffects(StringFogImpl.decrypt(""), menu3);
				
				linear1.setVisibility(View.VISIBLE);
				shimmer.setVisibility(View.GONE);
				// The letter badge and online dot are hidden first, and the status check below
				// turns the dot back on only for a matching member.
				bg_name.setVisibility(View.GONE);
				on_line.setVisibility(View.GONE);
				
				// A member whose picture field equals the compared value gets the default image;
				// any other value is loaded as a URI by Glide.
				if (_data.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
					
					circleimageview1.setImageResource(R.drawable.load_image);
					
				} else {
					
					profile_address = _data.get(_position).get(StringFogImpl.decrypt("")).toString();
					Glide.with(getApplicationContext()).load(Uri.parse(profile_address)).placeholder(R.drawable.load_image).into(circleimageview1);
				}
				
				
				// The status text is set in both cases, and the green dot is shown only in the
				// first.
				if (_data.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
					
					lastMs.setText(StringFogImpl.decrypt(""));
					on_line.setVisibility(View.VISIBLE);
					
				} else {
					
					lastMs.setText(StringFogImpl.decrypt(""));
					
					on_line.setVisibility(View.GONE);
				}
				
				// The small icon beside the name is shown only when the member's field matches.
				if (_data.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
					
					imageview1.setVisibility(View.VISIBLE);
					
				} else {
					
					imageview1.setVisibility(View.GONE);
				}
				
				
				titleMs.setText(_data.get(_position).get(StringFogImpl.decrypt("")).toString());
				
				
				
			} else {
				
				// Skeleton mode hides the real row and shows three grey bars with 150 px corners
				// in its place.
				linear1.setVisibility(View.GONE);
				shimmer.setVisibility(View.VISIBLE);
				
				linear_9.setBackground(new android.graphics.drawable.GradientDrawable() {
					public android.graphics.drawable.GradientDrawable getIns(int _round, int _color) {
						this.setCornerRadius(_round);
						this.setColor(_color);
						return this;
					}
				}.getIns(150,0xffe0e0e0));
				
				linear_10.setBackground(new android.graphics.drawable.GradientDrawable() {
					public android.graphics.drawable.GradientDrawable getIns(int _round, int _color) {
						this.setCornerRadius(_round);
						this.setColor(_color);
						return this;
					}
				}.getIns(150,0xffe0e0e0));
				
				linear_12.setBackground(new android.graphics.drawable.GradientDrawable() {
					public android.graphics.drawable.GradientDrawable getIns(int _round, int _color) {
						this.setCornerRadius(_round);
						this.setColor(_color);
						return this;
					}
				}.getIns(150,0xffe0e0e0));
			}
			
			// The listener is set in both modes, but in skeleton mode linear1 is hidden, so only
			// real member rows can be tapped.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Copies the tapped member's fields and several fixed values into preferences
					// for UserInfoActivity to read; each commit finishes writing before the next
					// starts.
					data.edit().putString(StringFogImpl.decrypt(""), _data.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), _data.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), _data.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), _data.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
					data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
					data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
					data.edit().putString(StringFogImpl.decrypt(""), _data.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), _data.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
					intent.setClass(getApplicationContext(), UserInfoActivity.class);
					bg_profile.setTransitionName(StringFogImpl.decrypt(""));
					// bg_profile is the shared element, so its transition name must match the name
					// passed here.
					ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(GroupInfoActivity.this, bg_profile, StringFogImpl.decrypt("").concat(""));
					startActivity(intent, options.toBundle());
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Builds a pressed-state ripple drawable for a given color with square corners; the lighten
	 * and darken helpers below work on single colors.
	 */
	public static class Drawables {
		
		public static Drawable getSelectableDrawableFor(@ColorInt int color) {
			ColorStateList rippleColor = ColorStateList.valueOf(color);
			
			// The content layer is a solid color parsed from a fixed string, and the shape from
			// getRippleColor is the mask that limits where the ripple draws.
			Drawable disabledDrawable = new ColorDrawable(Color.parseColor(StringFogImpl.decrypt("")));
			
			Drawable rippleDrawable = getRippleColor(color);
			
			return new RippleDrawable(rippleColor, disabledDrawable, rippleDrawable);
		}
		
		private static Drawable getRippleColor(@ColorInt int color) {
			// Eight radii, an x and a y for each corner, all zero, give a plain rectangle.
			float[] outerRadius = new float[8];
			Arrays.fill(outerRadius, 0);
			
			RoundRectShape r = new RoundRectShape(outerRadius, null, null);
			ShapeDrawable shapeDrawable = new ShapeDrawable(r);
			shapeDrawable.getPaint().setColor(color);
			return shapeDrawable;
		}
		
		private static int lightenOrDarken(final int color, final double fraction) {
			
			// Lightens when canLighten allows it and darkens otherwise; alpha is kept in both
			// cases.
			return canLighten(color, fraction) ? lighten(color, fraction) : darken(color, fraction);
		}
		private static int lighten(final int color, final double fraction) {
			
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = lightenColor(red, fraction);
			green = lightenColor(green, fraction);
			blue = lightenColor(blue, fraction);
			final int alpha = Color.alpha(color);
			
			return Color.argb(alpha, red, green, blue);
		}
		
		private static int darken(final int color, final double fraction) {
			
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = darkenColor(red, fraction);
			green = darkenColor(green, fraction);
			blue = darkenColor(blue, fraction);
			final int alpha = Color.alpha(color);
			
			return Color.argb(alpha, red, green, blue);
		}
		
		private static boolean canLighten(final int color, final double fraction) {
			
			final int red = Color.red(color);
			final int green = Color.green(color);
			final int blue = Color.blue(color);
			return canLightenComponent(red, fraction) && canLightenComponent(green, fraction) && canLightenComponent(blue, fraction);
		}
		
		private static boolean canLightenComponent(final int colorComponent, final double fraction) {
			
			final int red = Color.red(colorComponent);
			final int green = Color.green(colorComponent);
			final int blue = Color.blue(colorComponent);
			return red + (red * fraction) < 255 && green + (green * fraction) < 255 && blue + (blue * fraction) < 255;
		}
		
		private static int darkenColor(final int color, final double fraction) {
			
			// Scales a channel down and clamps at 0, so 200 with 0.5 gives 100 and 0 stays 0.
			return (int)Math.max(color - (color * fraction), 0);
		}
		
		private static int lightenColor(final int color, final double fraction) {
			
			// Scales a channel up and clamps at 255, so 200 with 0.5 gives 300, which is cut to
			// 255.
			return (int)Math.min(color + (color * fraction), 255);
		}
		
		
		
	}
	
	/**
	 * Matches Drawables except that the ripple mask has rounded corners.
	 */
	public static class CircleDrawables {
		
		public static Drawable getSelectableDrawableFor(@ColorInt int color) {
			ColorStateList rippleColor = ColorStateList.valueOf(color);
			
			Drawable disabledDrawable = new ColorDrawable(Color.parseColor(StringFogImpl.decrypt("")));
			
			Drawable rippleDrawable = getRippleColor(color);
			
			return new RippleDrawable(rippleColor, disabledDrawable, rippleDrawable);
		}
		
		private static Drawable getRippleColor(@ColorInt int color) {
			// RoundRectShape needs at least eight radii, one x and y per corner, and every value
			// here is 80 px.
			float[] outerRadius = new float[360/2];
			Arrays.fill(outerRadius, 80);
			
			RoundRectShape r = new RoundRectShape(outerRadius, null, null);
			ShapeDrawable shapeDrawable = new ShapeDrawable(r);
			shapeDrawable.getPaint().setColor(color);
			return shapeDrawable;
		}
		
		private static int lightenOrDarken(final int color, final double fraction) {
			
			return canLighten(color, fraction) ? lighten(color, fraction) : darken(color, fraction);
		}
		private static int lighten(final int color, final double fraction) {
			
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = lightenColor(red, fraction);
			green = lightenColor(green, fraction);
			blue = lightenColor(blue, fraction);
			final int alpha = Color.alpha(color);
			
			return Color.argb(alpha, red, green, blue);
		}
		
		private static int darken(final int color, final double fraction) {
			
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = darkenColor(red, fraction);
			green = darkenColor(green, fraction);
			blue = darkenColor(blue, fraction);
			final int alpha = Color.alpha(color);
			
			return Color.argb(alpha, red, green, blue);
		}
		
		private static boolean canLighten(final int color, final double fraction) {
			
			final int red = Color.red(color);
			final int green = Color.green(color);
			final int blue = Color.blue(color);
			return canLightenComponent(red, fraction) && canLightenComponent(green, fraction) && canLightenComponent(blue, fraction);
		}
		
		private static boolean canLightenComponent(final int colorComponent, final double fraction) {
			
			final int red = Color.red(colorComponent);
			final int green = Color.green(colorComponent);
			final int blue = Color.blue(colorComponent);
			return red + (red * fraction) < 255 && green + (green * fraction) < 255 && blue + (blue * fraction) < 255;
		}
		
		private static int darkenColor(final int color, final double fraction) {
			
			return (int)Math.max(color - (color * fraction), 0);
		}
		
		private static int lightenColor(final int color, final double fraction) {
			
			return (int)Math.min(color + (color * fraction), 255);
		}
		
		
		
	}
	
	public void drawableclass() {
	}
	
	
	@Deprecated
	public int getLocationX(final View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	
	@Deprecated
	public int getLocationY(final View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	
	@Deprecated
	public int getRandom(final int _min, final int _max) {
		Random random = new Random();
		// Both ends are inclusive: min 3 and max 5 gives nextInt(3), a value from 0 to 2, plus 3,
		// so 3 to 5; a max below min throws IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(final ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// Positions stored with a false value are skipped, so only currently checked items are
			// returned, each as a double.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	
	@Deprecated
	public float getDip(final int _input){
		// Converts dp to pixels with the screen density, so 16 at density 2 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width and height are reported in raw pixels for the current orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels ;
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows the text in a short toast using the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
}
