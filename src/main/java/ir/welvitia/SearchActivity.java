/*
 * Runs a search screen: the user types a query, presses the keyboard's search action, and the text
 * is sent as request parameters through RequestNetwork together with a value read from private
 * SharedPreferences. The response body is parsed as a JSON array of string-keyed maps into
 * listmap, which Listview1Adapter renders as rows with an avatar or initial, a colored name badge,
 * an online dot and a tick. Tapping a row copies eight of its fields into the same preferences and
 * then opens ChatActivity. Setup runs in order: views and listeners are bound first, then a VPN
 * check runs, and the search field is enabled only if no VPN transport is found.
 */
package ir.welvitia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.github.megatronking.stringfog.xor.StringFogImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdsmdg.tastytoast.TastyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SearchActivity extends AppCompatActivity {
	private ImageView close;
	private EditText edittext1;
	private ProgressBar progressbar1;
	private TextView textview1;
	/**
	 * Rebuilt from scratch on every search, so parameters from an earlier query never carry over.
	 */
	private HashMap<String, Object> search_map = new HashMap<>();
	private String img2 = "";
	/**
	 * Replaced by each successful response; the adapter reads its rows from this field, which
	 * holds the same list it was given.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Private preferences that supply one value sent with every search and receive the selected
	 * row's fields on click.
	 */
	private SharedPreferences data;
	private RequestNetwork search;
	private RequestNetwork.RequestListener _search_request_listener;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private ListView listview1;
	/**
	 * A single Intent reused for every row click; only its target class is set before each launch.
	 */
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.search);
		// initialize must run before initializeLogic, because the logic dereferences the views and
		// preferences bound there.
		initialize(_savedInstanceState);
		initializeLogic();
	}

	
	
	private void initialize(Bundle savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		close = (ImageView) findViewById(R.id.close);
		listview1 = (ListView) findViewById(R.id.listview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		progressbar1 = (ProgressBar) findViewById(R.id.progressbar1);
		data = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		search = new RequestNetwork(this);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});

		// Both callbacks hide the progress bar, so the spinner shown when a search starts is
		// always cleared, whether the request succeeds, fails or returns a body that cannot be
		// parsed.
		_search_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try{
					// Gson throws on a body that is not a JSON array of objects; the catch below
					// then shows the raw body as a message.
					listmap = new Gson().fromJson(_param2, new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
					listview1.setAdapter(new Listview1Adapter(listmap));
					((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
					// Detects an empty result by re-serializing the parsed list and comparing it
					// with a fixed string; a match shows textview1 in place of the list.
					if (new Gson().toJson(listmap).equals(StringFogImpl.decrypt(""))) {
						progressbar1.setVisibility(View.GONE);
						textview1.setVisibility(View.VISIBLE);
						listview1.setVisibility(View.GONE);
					}
					else {
						progressbar1.setVisibility(View.GONE);
						textview1.setVisibility(View.GONE);
						listview1.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
					 progressbar1.setVisibility(View.GONE);
					 SketchwareUtil.showMessage(getApplicationContext(), _param2);
				}
			}

			@Override
			public void onErrorResponse(String _param1, String _param2) {
				progressbar1.setVisibility(View.GONE);
				SketchwareUtil.showMessage(getApplicationContext(), _param2);
			}
		};
	}

	private void initializeLogic() {
		// All the setup below sits inside this null check, so if no ConnectivityManager is
		// returned, the search field never gets its listener.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(StringFogImpl.decrypt(""));
		if (connectivityManager != null) {
			// Refuse to run while a VPN connection is active
			for (Network network : connectivityManager.getAllNetworks()) {
				NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
				if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
					TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
					// finishAffinity closes every activity in this task, not just this screen; the
					// return skips the UI setup that follows.
					finishAffinity();
					return;
				}
			}
			View decorView = getWindow().getDecorView();
			// ORing in the flag keeps any system UI flags already set while switching the status
			// bar to dark icons.
			int uiOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(uiOptions);
			linear1.setElevation(3);
			// Results, empty text and spinner all start hidden; a search reveals the spinner, and
			// the response chooses between list and empty text.
			progressbar1.setVisibility(View.GONE);
			textview1.setVisibility(View.GONE);
			listview1.setVisibility(View.GONE);
			edittext1.requestFocus();
			
			edittext1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
					// Only the IME search action is handled and consumed; returning false for
					// other actions leaves their default handling in place.
					if(actionId == EditorInfo.IME_ACTION_SEARCH) {
						// When offline, nothing visible happens, but the action is still consumed.
						if (SketchwareUtil.isConnected(getApplicationContext())) {
							progressbar1.setVisibility(View.VISIBLE);
							textview1.setVisibility(View.GONE);
							listview1.setVisibility(View.GONE);
							search_map = new HashMap<>();
							search_map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
							search_map.put(StringFogImpl.decrypt(""), edittext1.getText().toString());
							// REQUEST_PARAM tells RequestNetwork how to attach search_map to the
							// request.
							search.setParams(search_map, RequestNetworkController.REQUEST_PARAM);
							search.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _search_request_listener);
						}
						return true;
					}
					return false;
				}
			});
		}
	}
	
	
	/**
	 * Turns each parsed map into one row; the click handler depends on the row's position matching
	 * its index in listmap.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// The position doubles as the stable id, since rows carry no id of their own.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Reuses a recycled row when one is given, which is why every visibility and
			// background below is set on every call rather than only once.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.search_message, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout none1 = (LinearLayout) _view.findViewById(R.id.none1);
			final LinearLayout linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
			final CardView cardview1 = (CardView) _view.findViewById(R.id.cardview1);
			final CardView cardview2 = (CardView) _view.findViewById(R.id.cardview2);
			final LinearLayout linear6 = (LinearLayout) _view.findViewById(R.id.linear6);
			final LinearLayout linear7 = (LinearLayout) _view.findViewById(R.id.linear7);
			final ImageView blue_tick = (ImageView) _view.findViewById(R.id.blue_tick);
			final TextView titleMs = (TextView) _view.findViewById(R.id.titleMs);
			final TextView lastMs = (TextView) _view.findViewById(R.id.lastMs);
			final LinearLayout bg_profile = (LinearLayout) _view.findViewById(R.id.bg_profile);
			final LinearLayout bg_online = (LinearLayout) _view.findViewById(R.id.bg_online);
			final CircleImageView circleimageview1 = (CircleImageView) _view.findViewById(R.id.circleimageview1);
			final LinearLayout on_line = (LinearLayout) _view.findViewById(R.id.on_line);
			final LinearLayout profile_bg2 = (LinearLayout) _view.findViewById(R.id.profile_bg2);
			final LinearLayout online_bg2 = (LinearLayout) _view.findViewById(R.id.online_bg2);
			final LinearLayout bg_name = (LinearLayout) _view.findViewById(R.id.bg_name);
			final TextView mokh_name = (TextView) _view.findViewById(R.id.mokh_name);
			final LinearLayout on_line2 = (LinearLayout) _view.findViewById(R.id.on_line2);
			
			// Density is truncated to an int, e.g. 2.75 becomes 2, so radii and strokes scale in
			// whole steps. A radius of 360 times density turns any small view into a pill or
			// circle.
			GradientDrawable nameBg = new GradientDrawable(); 	int density = (int) getApplicationContext().getResources().getDisplayMetrics().density;
				// The plain pink background is set first, so a row matching none of the five cases
				// below keeps it instead of a stale gradient from a recycled view.
				nameBg.setColor(0xffe91e63); nameBg.setCornerRadius(density * 360); bg_name.setBackground(nameBg);
			cardview1.setCardBackgroundColor(0x00000000);
			cardview2.setCardBackgroundColor(0x00000000);
			
			GradientDrawable onlineBg = new GradientDrawable();
				onlineBg.setColor(0xff00c853); onlineBg.setCornerRadius(density * 360); onlineBg.setStroke(density * 4, 0xFFFFFFFF); on_line.setBackground(onlineBg);
			
			GradientDrawable online2Bg = new GradientDrawable();
				online2Bg.setColor(0xff00c853); online2Bg.setCornerRadius(density * 360); online2Bg.setStroke(density * 4, 0xFFFFFFFF); on_line2.setBackground(online2Bg);
			
			// Chooses one of five two-color gradients by comparing a field of the row with fixed
			// strings; the first match wins, and the directions alternate between top-to-bottom
			// and bottom-to-top.
			if (listmap.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
				int[] colors = new int[]{ 0xffe76564, 0xffe04848 };
					GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
					gradient.setCornerRadius(density * 360); bg_name.setBackground(gradient);
			}
			else {
				if (listmap.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
					int[] colors = new int[]{ 0xff4bbb43, 0xff86cc5c };
						GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
						gradient.setCornerRadius(density * 360); bg_name.setBackground(gradient);
				}
				else {
					if (listmap.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
						int[] colors = new int[]{ 0xfff784a5, 0xffdd5e7c };
							GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
							gradient.setCornerRadius(density * 360); bg_name.setBackground(gradient);
					}
					else {
						if (listmap.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
							int[] colors = new int[]{ 0xff4491d7, 0xff55a6f0 };
								GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
								gradient.setCornerRadius(density * 360); bg_name.setBackground(gradient);
						}
						else {
							if (listmap.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
								int[] colors = new int[]{ 0xffa78af4, 0xff7165e1 };
									GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
									gradient.setCornerRadius(density * 360); bg_name.setBackground(gradient);
							}
						}
					}
				}
			}
			// One field decides between an initial badge (cardview2) and an image avatar
			// (cardview1), and exactly one of the two is made visible.
			if (listmap.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
				cardview1.setVisibility(View.GONE);
				cardview2.setVisibility(View.VISIBLE);
				// The "%.1s" format keeps only the first character, e.g. "Abc" becomes "A"; an
				// empty value gives an empty badge.
				mokh_name.setText(String.format("%.1s", listmap.get(_position).get(StringFogImpl.decrypt("")).toString()));
			}
			else {
				cardview1.setVisibility(View.VISIBLE);
				cardview2.setVisibility(View.GONE);
				img2 = listmap.get(_position).get(StringFogImpl.decrypt("")).toString();
				// Glide shows the placeholder drawable while the URL loads into the circular view.
				Glide.with(getApplicationContext()).load(Uri.parse(img2)).placeholder(R.drawable.load_image).into(circleimageview1);
			}
			titleMs.setText(listmap.get(_position).get(StringFogImpl.decrypt("")).toString());
			// Both online dots are shown or hidden together, since only one avatar card is visible
			// at a time.
			if (listmap.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
				on_line.setVisibility(View.VISIBLE);
				on_line2.setVisibility(View.VISIBLE);
			}
			else {
				on_line.setVisibility(View.GONE);
				on_line2.setVisibility(View.GONE);
			}
			// The last-message line is a fixed prefix joined to the row's value.
			lastMs.setText(StringFogImpl.decrypt("").concat(listmap.get(_position).get(StringFogImpl.decrypt("")).toString()));
			if (listmap.get(_position).get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
				blue_tick.setVisibility(View.VISIBLE);
			}
			else {
				blue_tick.setVisibility(View.GONE);
			}
			
			// A new listener is attached on every bind, so a recycled view always acts on its
			// current position, which the final parameter captures.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Each commit writes synchronously, so all eight values are stored before
					// ChatActivity starts and can read them.
					data.edit().putString(StringFogImpl.decrypt(""), listmap.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), listmap.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), listmap.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), listmap.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), listmap.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), listmap.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), listmap.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), listmap.get(_position).get(StringFogImpl.decrypt("")).toString()).commit();
					intent.setClass(getApplicationContext(), ChatActivity.class);
					startActivity(intent);
				}
			});
			
			return _view;
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window
		// rather than the screen.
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
		// Both bounds are inclusive, e.g. 1 and 6 give nextInt(6) + 1, which is 1 to 6. If _max is
		// below _min, the bound is not positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		// Only positions whose stored flag is true are returned, each widened to a double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels, e.g. 16 dp at density 2 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Reports the current display metrics, so the value follows rotation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
