/*
 * Lets the user pick or record an audio clip and uploads it as Base64 text, then opens another
 * screen based on the server's reply. onCreate binds views and builds the click and network
 * listeners in initialize, then initializeLogic checks for a VPN and styles the header and button.
 * Tapping linear4 launches an activity for a result. onActivityResult passes the returned Uri to
 * uploadFileBase64, which reads the bytes and sends them through requestUpload. The response
 * listener then stores a value in the save preferences and picks ChatActivity, GroupActivity or
 * ChannelActivity.
 */
package ir.welvitia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.megatronking.stringfog.xor.StringFogImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class UploadVoiceActivity extends AppCompatActivity {
	
	/**
	 * Upload parameters. Replaced with a fresh map on each upload, so earlier keys never carry
	 * over.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Server response parsed from JSON. Gson gives numbers as Double, so a reply value of 5
	 * becomes "5.0" when turned into a string.
	 */
	private HashMap<String, Object> Map_Requesrs = new HashMap<>();
	/**
	 * Holds the timestamped path formed on each tap. Only the path string is built; no file is
	 * created.
	 */
	private String recPath = "";
	
	private LinearLayout linear2;
	private LinearLayout linear_asli;
	private LinearLayout linear3;
	private ImageView imageview1;
	private LinearLayout linear4;
	private TextView textview1;
	/**
	 * Dismissed in onResponse only when not null; nothing in this class assigns it.
	 */
	private ProgressDialog p;
	private RequestNetwork requestUpload;
	/**
	 * One Intent reused for every navigation; only its target class is changed before each start.
	 */
	private Intent in = new Intent();
	private android.content.SharedPreferences save;
	
	private RequestNetwork.RequestListener _requestUpload_request_listener;
	/**
	 * Builds the layout first, because initialize looks up views that setContentView must have
	 * inflated.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.upload_voice);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Binds the views, opens a private preferences store and wires the tap handler and upload
	 * listener. It must run before initializeLogic, which styles linear_asli and linear4.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear2 = findViewById(R.id.linear2);
		linear_asli = findViewById(R.id.linear_asli);
		linear3 = findViewById(R.id.linear3);
		imageview1 = findViewById(R.id.imageview1);
		linear4 = findViewById(R.id.linear4);
		textview1 = findViewById(R.id.textview1);
		requestUpload = new RequestNetwork(this);
		save = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		linear4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) getSystemService(StringFogImpl.decrypt(""));
				if (connectivityManager != null) {
					// Refuse to continue while a VPN is active
					android.net.Network[] allNetworks = connectivityManager.getAllNetworks();
					for (android.net.Network network : allNetworks) {
						android.net.NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
						if (capabilities != null) {
							if (capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)) {
								TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
								// Unlike the check in initializeLogic, this one also deletes a
								// stored preference entry. finishAffinity then closes every
								// activity in this task, not just this screen.
								save.edit().remove(StringFogImpl.decrypt("")).commit();
								finishAffinity();
								return;
							}
						}
					}
					// Only one permission is checked, but two are requested under code 100. The
					// tap returns without launching, so the picker starts only on a tap made once
					// the permission is granted.
					if (checkSelfPermission(StringFogImpl.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
						
						requestPermissions(new String[] {StringFogImpl.decrypt(""), StringFogImpl.decrypt("")}, 100);
						return;
						
					}
					Intent intent = new Intent(StringFogImpl.decrypt(""));
					
					// mkdirs creates any missing parent folders in the public Music directory.
					java.io.File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// Uses the current milliseconds in the name, so two taps a millisecond or more
					// apart give different paths.
					java.io.File file = new java.io.File(dir, StringFogImpl.decrypt("") +
																												System.currentTimeMillis() + StringFogImpl.decrypt(""));
					recPath = file.getAbsolutePath();
					
					startActivityForResult(intent, 101);
				}
			}
		});
		
		// Callback for requestUpload. _param2 carries the response body that is parsed as JSON.
		_requestUpload_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					if (p != null) {
						p.dismiss();
					}
					// If the body is not a JSON object, or is the literal null, the exception is
					// caught below and an error toast is shown.
					Map_Requesrs = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
					if (Map_Requesrs.containsKey(StringFogImpl.decrypt(""))) {
						TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
						// A missing value makes toString throw, which also ends in the catch.
						// commit writes the value synchronously before navigation starts.
						save.edit().putString(StringFogImpl.decrypt(""),
						                      Map_Requesrs.get(StringFogImpl.decrypt("")).toString()).commit();
						// Compares a stored preference string against two constants. The first
						// match opens ChatActivity, the second GroupActivity, and any other value,
						// empty included, opens ChannelActivity. Each branch finishes this screen.
						if (save.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
							in.setClass(getApplicationContext(), ChatActivity.class);
							startActivity(in);
							finish();
						} else {
							if (save.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
								in.setClass(getApplicationContext(), GroupActivity.class);
								startActivity(in);
								finish();
							} else {
								in.setClass(getApplicationContext(), ChannelActivity.class);
								startActivity(in);
								finish();
							}
						}
					} else {
						TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
					}
				} catch (Exception e) {
					TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Network failures only show a toast; the user stays here and can tap again.
				TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
			}
		};
	}
	
	/**
	 * Runs the same VPN check as the tap handler but keeps preferences intact. The styling below
	 * is applied only when the connectivity service exists and no VPN is found.
	 */
	private void initializeLogic() {
		android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) getSystemService(StringFogImpl.decrypt(""));
		if (connectivityManager != null) {
			// Refuse to continue while a VPN is active
			android.net.Network[] allNetworks = connectivityManager.getAllNetworks();
			for (android.net.Network network : allNetworks) {
				android.net.NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
				if (capabilities != null) {
					if (capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)) {
						TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
						finishAffinity();
						return;
					}
				}
			}
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(0xff4caf50);
			// The cast truncates the density, so 2.75 becomes 2 and every size below is scaled by
			// 2.
			int density = (int)getApplicationContext().getResources().getDisplayMetrics().density;
			int colors[] = {0xff4caf50, 0xff66bb6a, 0xff81c784, 0xffa5d6a7};
			// The array holds x and y radius pairs in the order top-left, top-right, bottom-right,
			// bottom-left. Only the two bottom corners are rounded, at 440 px when density is 2.
			GradientDrawable headerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);headerBackground.setCornerRadii(new float[] {0,0,0,0,220*density,220*density,220*density,220*density});
			linear_asli.setElevation(12*density);
			linear_asli.setBackground(headerBackground);
			GradientDrawable buttonBackground = new GradientDrawable();
			buttonBackground.setColor(0xff1b5e20);
			buttonBackground.setCornerRadius(10*density);
			linear4.setBackground(buttonBackground);
		}
	}
	
	/**
	 * The request code is not checked, so any OK result that carries a Uri starts an upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			android.net.Uri uri = data.getData();
			// Some pickers return their result only as clip data; the first item is used.
			if (uri == null && data.getClipData() != null) {
				uri = data.getClipData().getItemAt(0).getUri();
			}
			if (uri != null) {
				uploadFileBase64(uri);
			}
		}
	}
	/**
	 * An empty Base64 string, from a read error, a null stream or a zero-byte file, stops the
	 * upload before any request is sent.
	 */
	public void uploadFileBase64(android.net.Uri _u) {
		String _value = readFileBase64(_u);
		if (_value.isEmpty()) {
			return;
		}
		String _ext = "";
		
		String _path = getRealPathFromUri(_u);
		if (_path != null) {
			// For "/a/b/clip.m4a" this gives "m4a". A name with no dot, or one whose only dot is
			// at index 0, leaves the extension empty.
			int _i = _path.lastIndexOf('.');
			if (_i > 0) {
				_ext = _path.substring(_i + 1);
			}
		}
		
		map = new HashMap<>();
		map.put(StringFogImpl.decrypt(""), _value);
		map.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt("") + _ext);
		
		// Sends the map as request parameters. The reply arrives asynchronously in
		// _requestUpload_request_listener.
		requestUpload.setParams(map, RequestNetworkController.REQUEST_PARAM);
		
		requestUpload.startRequestNetwork(StringFogImpl.decrypt(""),
		                                  StringFogImpl.decrypt(""), "",
		                                  _requestUpload_request_listener);
	}
	
	/**
	 * Copies the stream into memory in 1024-byte chunks, so the whole file is held at once.
	 * try-with-resources closes the stream on every path.
	 */
	public String readFileBase64(android.net.Uri _uri) {
		String _base64 = "";
		
		try (java.io.InputStream is = getContentResolver().openInputStream(_uri)) {
			if (is != null) {
				
				java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
				
				byte[] buffer = new byte[1024];
				int read;
				
				while ((read = is.read(buffer)) != -1) {
					bos.write(buffer, 0, read);
				}
				
				byte[] bytes = bos.toByteArray();
				
				// NO_WRAP leaves out line breaks, so the result is one continuous string.
				_base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
			}
			
		} catch (java.io.FileNotFoundException e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
		} catch (java.io.IOException e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
		}
		
		return _base64;
	}
	
	/**
	 * Same chunked copy as readFileBase64, but it leaves the stream open for the caller to close.
	 */
	private byte[] readBytes(java.io.InputStream inputStream) throws java.io.IOException {
		java.io.ByteArrayOutputStream byteBuffer = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}
	public void _upload() {
		
		
	}
	public void devzeus() {
		
	}
	/**
	 * For the first scheme it reads a column from the first query row, closing the cursor whether
	 * or not a row exists. The second scheme returns only the last path segment, not a full path.
	 */
	public String getRealPathFromUri(android.net.Uri _uri) {
		if (_uri.getScheme().equals(StringFogImpl.decrypt(""))) {
			
			android.database.Cursor cursor =
			getContentResolver().query(_uri, null, null, null, null);
			
			if (cursor != null && cursor.moveToFirst()) {
				
				int idx = cursor.getColumnIndex(StringFogImpl.decrypt(""));
				
				String path = cursor.getString(idx);
				
				cursor.close();
				
				return path;
			}
			if (cursor != null) {
				cursor.close();
			}
			
		} else if (_uri.getScheme().equals(StringFogImpl.decrypt(""))) {
			
			return _uri.getLastPathSegment();
			
		}
		
		// Reached for other schemes or an empty query, so callers get an empty string rather than
		// null.
		return "";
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
		Random random = new Random();
		// The range includes both ends: min 1 and max 6 give nextInt(6)+1, which is 1 to 6. If max
		// is below min the bound is not positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Returns only positions whose flag is true, as doubles, for example positions 0 and 3 give
	 * [0.0, 3.0].
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the display metrics; 10 at density 2 gives 20.0.
	 */
	@Deprecated
	public float getDip(int _input){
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
