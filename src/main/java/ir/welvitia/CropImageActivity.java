/*
 * Lets the user crop a stored picture inside a fixed square, oval-framed window, rotate it in
 * 90-degree steps and save the crop as a PNG, or clear a stored preference value and go back to
 * MainActivity. onCreate binds the views and click handlers in initialize, then initializeLogic
 * configures the cropper, loads the image whose path is read from SharedPreferences and styles the
 * buttons. Saving passes data in order through shared fields: a background task writes the crop as
 * Base64 JPEG text into image_string. A timer task on the UI thread then decodes it into
 * decodedImage, builds save_path and calls _save, which creates parent folders and writes the file
 * before the activity finishes.
 */
package ir.welvitia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.megatronking.stringfog.xor.StringFogImpl;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CropImageActivity extends AppCompatActivity {
	
	/**
	 * Runs the delayed save step; onDestroy cancels it, which also drops a save still waiting to
	 * run.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear_main;
	private LinearLayout linear2;
	private CropImageView cropImageView;
	private TextView textview1;
	private LinearLayout linear3;
	private TextView textview2;
	private ImageView imageview2;
	private ImageView imageview1;
	
	private String path = "";
	/**
	 * Running rotation total, changed by -90 or +90 per tap with no wrap, so three left taps give
	 * -270; the cropper keeps its own rotation state.
	 */
	private double num_degree = 0;
	/**
	 * Written by the background thread in doInBackground and read later on the UI thread by the
	 * timer task.
	 */
	private String image_string = "";
	private String action = "";
	private String type = "";
	private String save_path = "";
	private String image_string1 = "";
	private Bitmap decodedImage;
	
	private Intent intent = new Intent();
	/**
	 * Captured once when the activity object is built, so the millisecond stamp in the file name
	 * is that moment, not the moment of saving.
	 */
	private Calendar cal = Calendar.getInstance();
	private SharedPreferences data;
	private AsyncTask send_image;
	private Uri uri;
	private ProgressDialog pd;
	private TimerTask timer;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.crop_image);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear_main = findViewById(R.id.linear_main);
		linear2 = findViewById(R.id.linear2);
		cropImageView = findViewById(R.id.cropImageView);
		textview1 = findViewById(R.id.textview1);
		linear3 = findViewById(R.id.linear3);
		textview2 = findViewById(R.id.textview2);
		imageview2 = findViewById(R.id.imageview2);
		imageview1 = findViewById(R.id.imageview1);
		// The same private store supplies the image path in initializeLogic and is written by the
		// textview2 handler.
		data = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		
		textview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				class send_image extends AsyncTask<Void, Void, Void> {
					@Override
					protected void onPreExecute() {
					}
					
					@Override
					protected Void doInBackground(Void... _params) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Quality 24 of 100 makes the JPEG lossy, and that loss stays in the PNG
						// written later.
						cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 24, baos);
						byte[] b = baos.toByteArray();
						image_string = Base64.encodeToString(b, Base64.DEFAULT);
						return null;
					}
					
					@Override
					protected void onPostExecute(Void _result) {
						
						// A Timer thread may not touch views or dialogs, so the work is posted
						// back with runOnUiThread.
						timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										image_string1 = image_string;
										byte[] decodedString = Base64.decode(image_string1, Base64.DEFAULT);
										// decodeByteArray returns null when the bytes cannot be
										// decoded; SaveBitmap then fails inside its try and shows
										// the exception as a toast.
										decodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
										save_path = FileUtil.getExternalStorageDir().concat(StringFogImpl.decrypt("").concat(StringFogImpl.decrypt("").concat(StringFogImpl.decrypt("").concat(String.valueOf(cal.getTimeInMillis()).concat(StringFogImpl.decrypt(""))))));
										pd = new ProgressDialog(CropImageActivity.this);
										pd.setMessage(StringFogImpl.decrypt(""));
										pd.setCancelable(false);
										pd.setCanceledOnTouchOutside(false);
										pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										pd.show();
										_save(save_path);
										// Dismissed as soon as the synchronous _save call returns
										// on this same thread.
										pd.dismiss();
										finish();
									}
								});
							}
						};
						_timer.schedule(timer, 10);
					}
				}
				
				new send_image().execute();
			}
		});
		
		textview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// commit writes synchronously, so the empty value is stored before MainActivity
				// starts.
				data.edit().putString(StringFogImpl.decrypt(""), "").commit();
				intent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				num_degree = num_degree - 90d;
				cropImageView.rotateImage(-90);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				num_degree = num_degree + 90d;
				cropImageView.rotateImage(90);
			}
		});
	}
	
	private void initializeLogic() {
		_initSlideActivity();
		// A fixed 1:1 ratio keeps the crop window square, so with the oval shape set below the
		// frame is a circle.
		cropImageView.setAspectRatio(1, 1);
		cropImageView.setFixedAspectRatio(true);
		
		
		cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
		cropImageView.setCropShape(CropImageView.CropShape.OVAL);
		cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
		cropImageView.setAutoZoomEnabled(true);
		cropImageView.setShowProgressBar(true);
		cropImageView.setCropRect(new Rect(0, 0, 800, 500));
		
		
		path = data.getString(StringFogImpl.decrypt(""), "");
		// The image loads asynchronously; the crop button reads whatever the cropper holds when it
		// is tapped.
		cropImageView.setImageUriAsync(Uri.fromFile(new File(path)));
		linear2.setElevation(22);
		_rippleRoundStroke(textview1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 25, 0, StringFogImpl.decrypt(""));
		_rippleRoundStroke(textview2, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 25, 3, StringFogImpl.decrypt(""));
		_ICC(imageview2, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_ICC(imageview1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_RippleEffects(StringFogImpl.decrypt(""), imageview2);
		_RippleEffects(StringFogImpl.decrypt(""), imageview1);
	}
	
	@Override
	public void onBackPressed() {
		// Leaves without saving and without touching the stored preference, unlike the textview2
		// handler.
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	
	/**
	 * Fill colour _focus, corner radius _round and a stroke _stroke pixels wide (truncated to
	 * int); the stroke colour is a prefix joined to _strokeClr with one substring removed.
	 * Color.parseColor throws IllegalArgumentException on an unparsable string.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeClr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke, Color.parseColor(StringFogImpl.decrypt("")+_strokeClr.replace(StringFogImpl.decrypt(""), "")));
		// A single empty state set matches every state, so the ripple always uses _pressed; with
		// no mask the ripple is clipped to the drawable GG.
		android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ (Color.parseColor(_pressed))});
		android.graphics.drawable.RippleDrawable ripdr = new android.graphics.drawable.RippleDrawable(RE, GG ,null);
		_view.setBackground(ripdr);
	}
	
	
	public void _ICC(final ImageView _image, final String _clr1, final String _clr2) {
		// ColorStateList picks the first matching entry; the not-pressed and pressed entries
		// exclude each other, e.g. holding the icon down gives _clr2.
		int[][] states2 = {{-android.R.attr.state_pressed}, {android.R.attr.state_pressed}};
		int[]colors2 = {Color.parseColor(_clr1), Color.parseColor(_clr2)};
		android.content.res.ColorStateList stateList3 = new android.content.res.ColorStateList(states2, colors2);
		_image.setImageTintList(stateList3);
	}
	
	
	/**
	 * decodedImage must already be set, as the timer task does just before calling this.
	 */
	public void _save(final String _path) {
		
		
		SaveBitmap(decodedImage, _path);
		
		
	}
	
	
	/**
	 * Compress quality is ignored for PNG, which is lossless. Write errors, including a null
	 * bitmap, are shown as a toast; errors on close are dropped.
	 */
	private void SaveBitmap(Bitmap bit, String path) {
		createNewFile(path);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(new File(path));
			bit.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
		} catch (Exception e) {
			showMessage(e.toString());
		} finally {
			try {
				if (null != fileOutputStream) {
					fileOutputStream.close();
				}
			}catch (Exception e){
			}
		}
	}
	
	
	/**
	 * Creates only the parent folders, not the file itself. For example, "/a/b/c.png" gives
	 * makeDir("/a/b"), while a path with no separator, or one whose only separator is at index 0,
	 * creates nothing.
	 */
	private void createNewFile(String path) {
		int lastSlash = path.lastIndexOf(File.separator);
		if(lastSlash > 0) {
			String dirPath = path.substring(0, lastSlash);
			makeDir(dirPath);
		}
	}
	
	
	public void _initSlideActivity() {
	}
	
	
	private void makeDir(String dirPath) {
		if(!isExistFile(dirPath)) {
			File dir = new File(dirPath);
			// The result of mkdirs is ignored; a failure shows up when SaveBitmap opens the
			// stream.
			dir.mkdirs();
		}
	}
	
	
	public static boolean isExistFile(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}
	
	
	/**
	 * With neither a content nor a mask layer the ripple is unbounded and draws beyond the view's
	 * edges; it replaces the whole background.
	 */
	public void _RippleEffects(final String _hex, final View _view) {
		int[][] states = {{}};
		int[] colors = {Color.parseColor(_hex)};
		
		android.content.res.ColorStateList colorStateList = new android.content.res.ColorStateList(states, colors);
		
		android.graphics.drawable.RippleDrawable rippleDrawable = new android.graphics.drawable.RippleDrawable(colorStateList, null, null);
		
		_view.setBackground(rippleDrawable);
	}
	
	
	public void _extra() {
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Coordinates are relative to the window, not the screen.
	 */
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
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The array can hold entries whose value is false, so only positions still checked are
		// added.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using screen density; 16 at density 2.0 gives 32.0.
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
