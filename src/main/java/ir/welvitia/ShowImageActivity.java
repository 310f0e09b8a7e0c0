/*
 * Shows one image passed in the launching intent in a zoomable view, with its description, user
 * name, formatted time and a size label, and lets the user download it. onCreate binds the views
 * and click handlers in initialize, then initializeLogic styles the window, loads the image with
 * Glide, fills the text through _time_ and picks a size unit from a value held in
 * SharedPreferences. Tapping the reply bar posts a notification and passes the image URL to
 * _Download_form. That method enqueues a DownloadManager request and registers a receiver that
 * moves the finished file. The close icon finishes the activity.
 */
package ir.welvitia;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ShowImageActivity extends AppCompatActivity {

	/**
	 * Used once, to delay the PhotoViewAttacher refresh by 500 ms.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Holds the size after dividing it into the chosen unit band, e.g. 5242880 / 1048576 = 5.0.
	 */
	private double SIZE = 0;
	/**
	 * Refilled on every reply tap with a value from SketchwareUtil.getRandom(11111, 99999).
	 */
	private String randomNumber = "";
	/**
	 * Raw time text from the intent, split apart later by _time_.
	 */
	private String timeString = "";
	private String outputTimeString = "";
	
	private Intent intent = new Intent();
	private LinearLayout linear13;
	private RelativeLayout linear2;
	private LinearLayout linear14;
	private LinearLayout linear4;
	private LinearLayout linear15;
	private LinearLayout linear9;
	private LinearLayout linear3;
	private LinearLayout linear_menu;
	private LinearLayout linear_reply;
	private LinearLayout linear6;
	private ImageView imageview4;
	private ImageView imageview3;
	private ImageView imageview6;
	private LinearLayout linear16;
	private PhotoView zoomImageView1;
	private TextView textview1;
	private TextView description;
	private LinearLayout linear12;
	private LinearLayout linear_share;
	private TextView username;
	private TextView time;
	private ImageView imageview5;
	
	/**
	 * Private preferences store whose stored size value drives the size label.
	 */
	private SharedPreferences save;
	private TimerTask t;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// setContentView must run before initialize, because findViewById returns null for views
		// that are not yet inflated; initializeLogic comes last because it uses the fields bound
		// there.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.show_image);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear2 = (RelativeLayout) findViewById(R.id.linear2);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		linear_reply = (LinearLayout) findViewById(R.id.linear_reply);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		zoomImageView1 = (PhotoView) findViewById(R.id.zoomImageView1);
		textview1 = (TextView) findViewById(R.id.textview1);
		description = (TextView) findViewById(R.id.description);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear_share = (LinearLayout) findViewById(R.id.linear_share);
		username = (TextView) findViewById(R.id.username);
		time = (TextView) findViewById(R.id.time);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		// Opened with MODE_PRIVATE, so only this app can read the file.
		save = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		
		linear_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				randomNumber = String.valueOf(SketchwareUtil.getRandom(11111, 99999));
				// From API 33, posting notifications needs a runtime grant; the request is
				// asynchronous, so the code below runs without waiting for the user's answer.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (checkSelfPermission(StringFogImpl.decrypt("")) == PackageManager.PERMISSION_DENIED) {
						requestPermissions(new String[]{StringFogImpl.decrypt("")}, 1);
					}
				}
				final String CHANNEL_ID = StringFogImpl.decrypt("");
				final CharSequence name = StringFogImpl.decrypt("");
				// Tapping the notification opens MainActivity; CLEAR_TOP with SINGLE_TOP reuses an
				// instance already in the task instead of stacking a new one.
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// FLAG_IMMUTABLE is required for PendingIntents from API 31; UPDATE_CURRENT
				// refreshes any existing PendingIntent with request code 0.
				PendingIntent pending_intent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationManager notificationManager = (NotificationManager) getSystemService(StringFogImpl.decrypt(""));
				// Channels exist only from API 26; calling this again with the same ID on later
				// taps does not add a second channel.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT); 
					 notificationManager.createNotificationChannel(notificationChannel); } Notification.Builder builder;
				               // The builder needs the channel ID on API 26 and up; older versions
				               // use the constructor that takes only a context.
				               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					               builder = new Notification.Builder(ShowImageActivity.this, CHANNEL_ID);
					} else {
					builder = new Notification.Builder(ShowImageActivity.this); 
				}
				builder.setContentTitle(StringFogImpl.decrypt("")).setContentText(StringFogImpl.decrypt("")).setSmallIcon(R.drawable.logo2).setAutoCancel(true).setContentIntent(pending_intent);
				// The fixed ID 1001 makes each tap replace the earlier notification instead of
				// adding another.
				notificationManager.notify(1001, builder.build());
				 // The image URL comes from the intent; the path and file name passed with it are
				 // fixed strings.
				 _Download_form(getIntent().getStringExtra(StringFogImpl.decrypt("")), StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
			}
		});
		
		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		try {
			// INVISIBLE hides the share row but keeps its space in the layout, unlike GONE.
			linear_share.setVisibility(View.INVISIBLE);
			GradientDrawable cc = new GradientDrawable();
			// Density is truncated to an int, e.g. 2.75 becomes 2, so the corner radius is 20 px.
			int d = (int) getApplicationContext().getResources().getDisplayMetrics().density;
			cc.setColor(0xffe9d8a6);
			cc.setCornerRadius(10*d);
			linear16.setBackground(cc);
			
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFF000000);
			window.setNavigationBarColor(Color.parseColor(StringFogImpl.decrypt("").replace(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""))));
			
			// RoundedCorners takes pixels, so this 4 px radius does not scale with density.
			Glide.with(getApplicationContext()).load(getIntent().getStringExtra(StringFogImpl.decrypt(""))).placeholder(R.drawable.load_image).transform(new RoundedCorners(4)).into(zoomImageView1);
			// Both branches fill the same fields; only this branch also sets a transition name on
			// the image view.
			if (getIntent().getStringExtra(StringFogImpl.decrypt("")).equals("")) {
				zoomImageView1.setTransitionName(StringFogImpl.decrypt(""));
				description.setText(getIntent().getStringExtra(StringFogImpl.decrypt("")));
				username.setText(getIntent().getStringExtra(StringFogImpl.decrypt("")));
				time.setText(getIntent().getStringExtra(StringFogImpl.decrypt("")));
				timeString = getIntent().getStringExtra(StringFogImpl.decrypt(""));
				 // Overwrites the time text set just above with the reformatted version.
				 _time_();
			}
			else {
				description.setText(getIntent().getStringExtra(StringFogImpl.decrypt("")));
				username.setText(getIntent().getStringExtra(StringFogImpl.decrypt("")));
				time.setText(getIntent().getStringExtra(StringFogImpl.decrypt("")));
				timeString = getIntent().getStringExtra(StringFogImpl.decrypt(""));
				 _time_();
			}
			 _RippleEffects(StringFogImpl.decrypt(""), linear_reply);
			 _RippleEffects(StringFogImpl.decrypt(""), linear_menu);
			 _RippleEffects(StringFogImpl.decrypt(""), linear_share);
			// Alpha 0x99 (153 of 255) gives a roughly 60 percent black overlay behind these bars.
			linear3.setBackgroundColor(0x99000000);
			linear4.setBackgroundColor(0x99000000);
			linear9.setBackgroundColor(0x99000000);
			// TimerTask runs on the timer's background thread, so the view work is posted to the
			// UI thread, the only thread allowed to touch views.
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new PhotoViewAttacher(zoomImageView1).update();
						}
					});
				}
			};
			_timer.schedule(t, 500);
			// Bands are 1024, 1048576 (1024²) and 1073741824 (1024³). A stored value below 1024 is
			// shown as its raw string plus a suffix. A blank stored value makes parseDouble throw,
			// and the catch below then leaves the label unset.
			if (1024 > Double.parseDouble(save.getString(StringFogImpl.decrypt(""), ""))) {
					textview1.setText(save.getString(StringFogImpl.decrypt(""),"").concat(StringFogImpl.decrypt("")));
			}
			else {
				if (Double.parseDouble(save.getString(StringFogImpl.decrypt(""), "")) >= 1024 && Double.parseDouble(save.getString(StringFogImpl.decrypt(""), "")) < 1048576) {
					// This band divides a number read from the intent, not the stored preference,
					// e.g. 2048 gives 2.0.
					SIZE = Double.parseDouble(getIntent().getStringExtra(StringFogImpl.decrypt(""))) / 1024;
					textview1.setText(new DecimalFormat(StringFogImpl.decrypt("")).format(SIZE).concat(StringFogImpl.decrypt("")));
				}
				else {
					if (Double.parseDouble(save.getString(StringFogImpl.decrypt(""), "")) >= 1048576 && Double.parseDouble(save.getString(StringFogImpl.decrypt(""), "")) < 1073741824) {
						SIZE = Double.parseDouble(save.getString(StringFogImpl.decrypt(""), "")) / 1048576;
						textview1.setText(new DecimalFormat(StringFogImpl.decrypt("")).format(SIZE).concat(StringFogImpl.decrypt("")));
					}
					else {
						// Reached at 1024³ and above, e.g. 3221225472 / 1073741824 = 3.0.
						SIZE = Double.parseDouble(save.getString(StringFogImpl.decrypt(""), "")) / 1073741824;
						textview1.setText(new DecimalFormat(StringFogImpl.decrypt("")).format(SIZE).concat(StringFogImpl.decrypt("")));
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * A single empty state set matches every view state, so the ripple colour is the same in all
	 * states. With no content or mask layer, the ripple is unbounded. Color.parseColor throws on a
	 * malformed colour string.
	 */
	public void _RippleEffects (final String _k, final View _v) {
		int[][]states = new int[][] {new int[] {}};
		int[] colors = new int[] {Color.parseColor(_k)};
		ColorStateList RS = new ColorStateList(states, colors);
		_v.setBackground(new RippleDrawable(RS, null, null));
	}
	
	
	public void _Download_form(final String _url, final String _path, final String _name) {
		// All three paths are built by plain concatenation, so the separators must come from these
		// prefixes.
		final String destinationPath = StringFogImpl.decrypt("").concat(_path);
		final String sourcePath = StringFogImpl.decrypt("").concat(_name);
		final String destinationFilePath = destinationPath.concat(StringFogImpl.decrypt("")).concat(_name);
		// DownloadManager writes to the public Downloads directory under the given name; the file
		// is moved once the download finishes.
		final File outputFile = new File(Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_DOWNLOADS)),_name);
		File tmp_dir = new File(destinationPath);
		// mkdirs also creates missing parent directories; its result is not checked.
		if (!tmp_dir.exists()) {
			tmp_dir.mkdirs();
		}
		// The system shows a notification while the file downloads and after it completes; either
		// Wi-Fi or mobile data may be used.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(_url)).setTitle(StringFogImpl.decrypt("")).setDescription(StringFogImpl.decrypt("")).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE).setDestinationUri(Uri.fromFile(outputFile));
		// The returned ID is kept so the completion receiver can ignore broadcasts for other
		// downloads.
		final long downloadId = ((DownloadManager)getSystemService(StringFogImpl.decrypt(""))).enqueue(request);
		Toast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), Toast.LENGTH_LONG).show();
		BroadcastReceiver onComplete = new BroadcastReceiver() {
			public void onReceive(Context ctxt, Intent intent) {
				// Falls back to -1 when the broadcast carries no ID.
				long id = intent.getLongExtra(StringFogImpl.decrypt(""), -1);
				if (id == downloadId) {
					// The receiver unregisters only when its own ID arrives; every call to this
					// method registers a separate receiver.
					unregisterReceiver(this);
					try {
						FileUtil.moveFile(sourcePath, destinationFilePath);
						outputFile.delete();
						Toast.makeText(getApplicationContext(), StringFogImpl.decrypt("").concat(destinationPath.concat(StringFogImpl.decrypt(""))), Toast.LENGTH_LONG).show();
					} catch (Exception e) { Toast.makeText(getApplicationContext(), StringFogImpl.decrypt("").concat(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		registerReceiver(onComplete, new IntentFilter(StringFogImpl.decrypt("")), RECEIVER_NOT_EXPORTED);
	}
	
	
	public void _time_() {
				// Needs at least four pieces. The fourth piece is split again into hour and
				// minute, and anything after the minute is dropped. Too few pieces throw
				// ArrayIndexOutOfBoundsException, which the caller's catch absorbs.
				String[] parts = timeString.split(StringFogImpl.decrypt(""));
				String yyyy = parts[0];
				String MM = parts[1];
				String dd = parts[2];
				String[] minutePart = parts[3].split(StringFogImpl.decrypt(""));
				String HH = minutePart[0];
				String mm = minutePart[1];
				StringBuilder sb = new StringBuilder();
				sb.append(yyyy);
				sb.append(StringFogImpl.decrypt(""));
				sb.append(MM);
				sb.append(StringFogImpl.decrypt(""));
				sb.append(dd);
				// The output order is year, month, day, a space, hour, minute, e.g. pieces A, B, C
				// and D=H+M become "A?B?C H?M", where each ? is the separator appended there.
				sb.append(" ");
				sb.append(HH);
				sb.append(StringFogImpl.decrypt(""));
				sb.append(mm);
				String formatted = sb.toString();
				time.setText(formatted);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Coordinates are relative to the window, not to the screen.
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
		// Both ends are inclusive: (1, 3) gives nextInt(3), which is 0 to 2, plus 1, so 1 to 3. If
		// _max is below _min, the bound is 0 or less, and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// Returns null when the list's choice mode is none. Entries can hold false for unchecked
		// rows, which is why each value is tested.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels, e.g. 10 at density 2.0 gives 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
