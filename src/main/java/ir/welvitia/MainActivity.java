/*
 * Main screen of a messaging client that lists the user's conversations and keeps that list
 * current by polling a server. Server payloads are decrypted with AESCrypt using a key kept in
 * SharedPreferences, cached there as JSON and shown in recyclerview1, while recyclerview2 shows
 * placeholder rows until the first response arrives. onCreate calls initialize to bind views and
 * define every request listener, and initializeLogic runs once the permission step passes.
 * initializeLogic stops if any network uses a VPN transport; otherwise it starts a version
 * request, loads the cached list and schedules task t to poll messages and profile info every 2.5
 * s. The first messages response that changes the list starts a separate refresh task in timer,
 * and the info listener cancels t. Row taps, intent extras and deep links copy the chosen
 * conversation's fields into preferences before opening the chat, channel or group screen.
 */
package ir.welvitia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aghajari.emojiview.view.AXEmojiTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.megatronking.stringfog.xor.StringFogImpl;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdsmdg.tastytoast.TastyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests, listeners and scratch maps are all fields so that the anonymous callbacks built in
 * initialize can read and replace them. _savedInstanceState is never read, so a recreated activity
 * repeats the whole start-up sequence.
 */
public class MainActivity extends AppCompatActivity {
	
	/**
	 * One java.util.Timer runs both polling tasks, t and timer. Its tasks run on the Timer's own
	 * background thread, which is why each task body posts its work back with runOnUiThread before
	 * touching views or requests.
	 */
	private Timer _timer = new Timer();
	
	private FloatingActionButton _fab;
	private LinearLayout toolbar;
	private LinearLayout bg;
	private LinearLayout none_bottom;
	private ImageView imageview26;
	private TextView textview1;
	private ImageView imageview2;
	private ImageView imageview3;
	private RecyclerView recyclerview1;
	private RecyclerView recyclerview2;
	private TextView no_messages;
	
	/**
	 * Main preferences file: it holds the decryption key, the cached conversation JSON and the
	 * fields of whichever conversation is about to be opened. Other screens are expected to read
	 * those values back.
	 */
	private SharedPreferences data;
	/**
	 * Each endpoint gets its own RequestNetwork instance, and each instance is started with its
	 * matching listener field. That keeps responses from different requests from being confused
	 * when several are in flight.
	 */
	private RequestNetwork get_messages;
	private RequestNetwork refresh_messages;
	private RequestNetwork found_user;
	private RequestNetwork clear_history_net;
	private RequestNetwork found_group;
	private RequestNetwork join_group;
	private RequestNetwork get_info;
	private RequestNetwork get_image_main;
	private AlertDialog.Builder Di;
	private RequestNetwork found_uer;
	/**
	 * Second preferences file. In the shown code only the found_uer listener writes to it.
	 */
	private SharedPreferences data1;
	
	/**
	 * Refresh polling task. It stays null until a messages response changes the list, so every
	 * timer.cancel() call sits in a try/catch that swallows the NullPointerException raised before
	 * then.
	 */
	private TimerTask timer;
	/**
	 * Parameter map for messages requests. It is replaced with a new HashMap before every request
	 * rather than cleared.
	 */
	private HashMap<String, Object> getMSG = new HashMap<>();
	/**
	 * Last parsed messages or refresh response. The get_messages and refresh_messages listeners
	 * both overwrite it.
	 */
	private HashMap<String, Object> response_1 = new HashMap<>();
	private HashMap<String, Object> getINFO = new HashMap<>();
	/**
	 * Last parsed info response. It first holds the outer envelope and is then replaced by the
	 * decrypted inner object.
	 */
	private HashMap<String, Object> response_2 = new HashMap<>();
	/**
	 * Start-up polling task scheduled in initializeLogic. The get_info listener cancels it.
	 */
	private TimerTask t;
	private String profile_address = "";
	/**
	 * Serves two roles: request parameters for user and group lookups, and then, once parsed, the
	 * lookup response that the listeners read fields from.
	 */
	private HashMap<String, Object> found_user_map = new HashMap<>();
	private AlertDialog d_custom;
	private HashMap<String, Object> clear_history = new HashMap<>();
	/**
	 * Row map taken from the adapter's _data when a channel or group row is tapped. Its nested
	 * object is converted and stored as JSON.
	 */
	private HashMap<String, Object> mm = new HashMap<>();
	private HashMap<String, Object> dialmap = new HashMap<>();
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Results of encryptText and decryptCode are written here because those methods return void. A
	 * failed call leaves the previous value unchanged.
	 */
	private String cryptedOutput;
	private String decryptedOutput;
	/**
	 * URL of the avatar most recently bound by Recyclerview1Adapter. It is overwritten on every
	 * bind that loads an image.
	 */
	private String img2 = "";
	/**
	 * Decrypted JSON of the last messages payload. It is compared with the serialized listmap so
	 * that an unchanged payload causes no re-parse, cache write or re-render.
	 */
	private String mystr = "";
	private HashMap<String, Object> Map_Image = new HashMap<>();
	/**
	 * versionName of the installed package, filled by the get_image_main listener and parsed as a
	 * double for the update check.
	 */
	private String Versian = "";
	/**
	 * Loader dialog, created on the first show request and reused by later show and hide calls.
	 */
	private ProgressDialog coreprog;
	
	/**
	 * Current conversation rows, each a map of fields. Recyclerview1Adapter reads rows from this
	 * field by position.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Placeholder rows for recyclerview2. Recyclerview2Adapter reads only the list's size, so the
	 * content of each entry does not affect what is drawn.
	 */
	private ArrayList<HashMap<String, Object>> offline_list = new ArrayList<>();
	
	/**
	 * A single Intent is reused for every navigation, so class, action, data, component and flags
	 * from one use carry over to the next. Each launch sets the parts it needs on top of what is
	 * already there.
	 */
	private Intent intent = new Intent();
	private Intent btt = new Intent();
	/**
	 * Separate Intent used only by the update dialog to open the download target.
	 */
	private Intent i = new Intent();
	
	private RequestNetwork.RequestListener _get_messages_request_listener;
	private RequestNetwork.RequestListener _refresh_messages_request_listener;
	private RequestNetwork.RequestListener _found_user_request_listener;
	private RequestNetwork.RequestListener _clear_history_net_request_listener;
	private RequestNetwork.RequestListener _found_group_request_listener;
	private RequestNetwork.RequestListener _join_group_request_listener;
	private RequestNetwork.RequestListener _get_info_request_listener;
	private RequestNetwork.RequestListener _get_image_main_request_listener;
	private RequestNetwork.RequestListener _found_uer_request_listener;
	private ProgressDialog pg;
	
	/**
	 * initialize must run before initializeLogic, because initializeLogic uses the bound views and
	 * the listener fields. When the permission is denied, the rest of start-up waits for
	 * onRequestPermissionsResult with request code 1000.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		// The permission name comes from a fixed string. Only PERMISSION_DENIED defers start-up;
		// the granted case continues immediately.
		if (ContextCompat.checkSelfPermission(this, StringFogImpl.decrypt("")) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{StringFogImpl.decrypt("")}, 1000);
			} else {
			initializeLogic();
		}
	}
	
	/**
	 * For request code 1000, initializeLogic runs whether or not the user granted the permission,
	 * because _grantResults is not inspected. Other request codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		switch (_requestCode) {
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Binds views, opens both preferences files, creates one RequestNetwork per endpoint and
	 * defines all listeners. No request is started here, so the listeners exist before onStart or
	 * initializeLogic sends anything.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_fab = (FloatingActionButton) findViewById(R.id._fab);
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		bg = (LinearLayout) findViewById(R.id.bg);
		none_bottom = (LinearLayout) findViewById(R.id.none_bottom);
		imageview26 = (ImageView) findViewById(R.id.imageview26);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
		recyclerview2 = (RecyclerView) findViewById(R.id.recyclerview2);
		no_messages = (TextView) findViewById(R.id.no_messages);
		data = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		get_messages = new RequestNetwork(this);
		refresh_messages = new RequestNetwork(this);
		found_user = new RequestNetwork(this);
		clear_history_net = new RequestNetwork(this);
		found_group = new RequestNetwork(this);
		join_group = new RequestNetwork(this);
		get_info = new RequestNetwork(this);
		get_image_main = new RequestNetwork(this);
		Di = new AlertDialog.Builder(this);
		found_uer = new RequestNetwork(this);
		data1 = getSharedPreferences(StringFogImpl.decrypt(""), Activity.MODE_PRIVATE);
		
		// The settings button stops the refresh task and then finishes this activity, so back from
		// settings does not return here. The search and new-message buttons keep this screen on
		// the back stack.
		imageview26.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					try {
						timer.cancel();
						} catch (Exception e) {
						
					}
					intent.setClass(getApplicationContext(), SettingsActivity.class);
					startActivity(intent);
					finish();
				}
			});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					try {
						timer.cancel();
						} catch (Exception e) {
						
					}
					intent.setClass(getApplicationContext(), SearchActivity.class);
					startActivity(intent);
				}
			});
		
		_fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					try {
						timer.cancel();
						} catch (Exception e) {
						
					}
					intent.setClass(getApplicationContext(), NewMessageActivity.class);
					startActivity(intent);
				}
			});
		
		// Handles the first messages response and every later one sent by t, onStart or the
		// clear-history flow. It switches from the placeholder list to the real one, then branches
		// on a status field. Two status values log the user out. A third decrypts the payload and,
		// when the decrypted content differs from the current list, updates the list, cache and
		// view and restarts the refresh task.
		_get_messages_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					// Visibility flips to the real list before the body is parsed, so even a
					// response without the status key hides the placeholders and textview1.
					recyclerview1.setVisibility(View.VISIBLE);
					recyclerview2.setVisibility(View.GONE);
					no_messages.setVisibility(View.GONE);
					textview1.setVisibility(View.GONE);
					imageview2.setVisibility(View.VISIBLE);
					// Gson maps a JSON object into HashMap values of String, Double, List or
					// nested map. A numeric status of 1 therefore prints as "1.0", and every check
					// below compares toString() text.
					response_1 = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
					if (response_1.containsKey(StringFogImpl.decrypt(""))) {
						if (response_1.get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
							try {
								timer.cancel();
								} catch (Exception e) {
								
							}
							// Logout path one: shows a message, clears all of data with a
							// synchronous commit so that SendActivity reads empty preferences, and
							// restarts in a fresh task. FLAG_ACTIVITY_CLEAR_TASK together with
							// finishAffinity removes this screen and the rest of the back stack.
							SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
							data.edit().clear().commit();
							intent.setClass(getApplicationContext(), SendActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finishAffinity();
							} else {
							// Logout path two does the same work without showing a message first.
							if (response_1.get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
								try {
									timer.cancel();
									} catch (Exception e) {
									
								}
								data.edit().clear().commit();
								intent.setClass(getApplicationContext(), SendActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
								finishAffinity();
								} else {
								if (response_1.get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
									try {
										// The stored key and the response's cipher text go to
										// AESCrypt.decrypt. If that throws, a toast appears and
										// mystr keeps the previous payload, so the comparison
										// below works on stale text.
										mystr = AESCrypt.decrypt(data.getString(StringFogImpl.decrypt(""), ""), response_1.get(StringFogImpl.decrypt("")).toString());
										} catch (GeneralSecurityException e) {
										showMessage(StringFogImpl.decrypt("").concat(e.toString()));
									}
									// Compares against the serialized listmap rather than against
									// the cache. When the payload matches what is already shown,
									// the whole update, including the refresh-timer restart, is
									// skipped.
									if (!mystr.equals(new Gson().toJson(listmap))) {
										listmap = new Gson().fromJson(mystr, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
										// The cache is rewritten and the list redrawn only when
										// the stored JSON differs. A payload that differs from
										// listmap but equals the cache replaces listmap without
										// redrawing.
										if (!data.getString(StringFogImpl.decrypt(""), "").equals(new Gson().toJson(listmap))) {
											data.edit().putString(StringFogImpl.decrypt(""), new Gson().toJson(listmap)).commit();
											// The serialized list is compared with a fixed string
											// to choose between the "no messages" label and the
											// list itself.
											if (new Gson().toJson(listmap).equals(StringFogImpl.decrypt(""))) {
												no_messages.setVisibility(View.VISIBLE);
												recyclerview1.setVisibility(View.GONE);
												} else {
												no_messages.setVisibility(View.GONE);
												recyclerview1.setVisibility(View.VISIBLE);
												// A new adapter built on the new listmap is attached
												// on each change, so the adapter's _data and the
												// listmap field refer to the same list again.
												recyclerview1.setAdapter(new Recyclerview1Adapter(listmap));
												recyclerview1.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
												recyclerview1.getAdapter().notifyDataSetChanged();
											}
										}
										// The previous refresh task is cancelled before a new one
										// is created, so this listener leaves at most one refresh
										// task scheduled. A cancelled TimerTask cannot be
										// scheduled again, hence the new instance.
										try {
											timer.cancel();
											} catch (Exception e) {
											
										}
										timer = new TimerTask() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
														@Override
														public void run() {
															// A tick is skipped when SketchwareUtil reports no
															// connection. The task stays scheduled and tries
															// again 2.5 s later.
															if (SketchwareUtil.isConnected(getApplicationContext())) {
																getMSG = new HashMap<>();
																getMSG.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
																refresh_messages.setParams(getMSG, RequestNetworkController.REQUEST_PARAM);
																refresh_messages.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _refresh_messages_request_listener);
															}
														}
													});
											}
										};
										// First run after 2500 ms, then every 2500 ms. Because the
										// rate is fixed, runs delayed by a busy Timer thread are
										// executed back to back afterwards to catch up.
										_timer.scheduleAtFixedRate(timer, 2500, 2500);
									}
								}
							}
						}
					}
					} catch (Exception e) {
					// Any exception in this handler, such as a missing field or a Gson type
					// mismatch, is shown as a toast of its text.
					showMessage(e.toString());
				}
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Handles ticks of the refresh task. It follows the same status logic as the get_messages
		// listener with two differences: logout removes three specific keys and returns to
		// SendActivity with a plain finish, and the task is not restarted. Every exception is
		// swallowed silently.
		_refresh_messages_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
				response_1 = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
				if (response_1.containsKey(StringFogImpl.decrypt(""))) {
					if (response_1.get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
						try {
							timer.cancel();
							} catch (Exception e) {
							
						}
						SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
						data.edit().remove(StringFogImpl.decrypt("")).commit();
						data.edit().remove(StringFogImpl.decrypt("")).commit();
						data.edit().remove(StringFogImpl.decrypt("")).commit();
						intent.setClass(getApplicationContext(), SendActivity.class);
						startActivity(intent);
						finish();
						} else {
						if (response_1.get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
							try {
								// The payload is decrypted once here, to compare it with the
								// current list.
								mystr = AESCrypt.decrypt(data.getString(StringFogImpl.decrypt(""), ""), response_1.get(StringFogImpl.decrypt("")).toString());
								} catch (GeneralSecurityException e) {
								showMessage(StringFogImpl.decrypt("").concat(e.toString()));
							}
							if (!mystr.equals(new Gson().toJson(listmap))) {
								try {
									// The payload is decrypted a second time, and this result is
									// what gets parsed. If only this call fails, listmap is left
									// unchanged and the toast shows the error.
									listmap = new Gson().fromJson(AESCrypt.decrypt(data.getString(StringFogImpl.decrypt(""), ""), response_1.get(StringFogImpl.decrypt("")).toString()), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
									} catch (GeneralSecurityException e) {
									showMessage(StringFogImpl.decrypt("").concat(e.toString()));
								}
								if (!data.getString(StringFogImpl.decrypt(""), "").equals(new Gson().toJson(listmap))) {
									data.edit().putString(StringFogImpl.decrypt(""), new Gson().toJson(listmap)).commit();
									if (new Gson().toJson(listmap).equals(StringFogImpl.decrypt(""))) {
										no_messages.setVisibility(View.VISIBLE);
										recyclerview1.setVisibility(View.GONE);
										} else {
										no_messages.setVisibility(View.GONE);
										recyclerview1.setVisibility(View.VISIBLE);
										recyclerview1.setAdapter(new Recyclerview1Adapter(listmap));
										recyclerview1.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
										recyclerview1.getAdapter().notifyDataSetChanged();
									}
								}
							}
						}
					}
				}
				} catch (Exception e) {
					
				}
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Receives a user lookup started by the intent extra or by _deepLink. It hides the loader
		// and, when the response holds the expected key, copies nine response fields into data and
		// opens ChatActivity. Otherwise it shows a message.
		_found_user_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				_telegramLoaderDialog(false);
				found_user_map = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
				if (found_user_map.containsKey(StringFogImpl.decrypt(""))) {
					// The refresh task is cancelled before leaving, so polling does not continue
					// behind the chat screen.
					try {
						timer.cancel();
						} catch (Exception e) {
						
					}
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
					intent.setClass(getApplicationContext(), ChatActivity.class);
					startActivity(intent);
					} else {
					SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
				}
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// The response body is ignored. After a history clear the list is fetched again through
		// get_messages, whose listener redraws the list and restarts the refresh task if the
		// content changed.
		_clear_history_net_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				getMSG = new HashMap<>();
				getMSG.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
				get_messages.setParams(getMSG, RequestNetworkController.REQUEST_PARAM);
				get_messages.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _get_messages_request_listener);
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Receives group and channel lookups. It branches on _param1 to treat the result as a
		// group or a channel. For a group it checks a membership field: members go straight to
		// GroupActivity, while non-members get a bottom sheet offering to join.
		_found_group_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				_telegramLoaderDialog(false);
				found_user_map = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
				// _param1 is compared with a fixed string. A match selects the group handling, and
				// every other value selects the channel branch further down.
				if (_param1.equals(StringFogImpl.decrypt(""))) {
					if (found_user_map.containsKey(StringFogImpl.decrypt(""))) {
						if (found_user_map.get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
							try {
								timer.cancel();
								} catch (Exception e) {
								
							}
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							// This key receives a fixed value rather than a response field, which
							// marks the kind of conversation being opened.
							data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
							// The nested object parsed by Gson is serialized and parsed again as a
							// HashMap, then stored as JSON. The stored text is what later screens
							// read back.
							dialmap = new Gson().fromJson(new Gson().toJson(found_user_map.get(StringFogImpl.decrypt(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
							data.edit().putString(StringFogImpl.decrypt(""), new Gson().toJson(dialmap)).commit();
							intent.setClass(getApplicationContext(), GroupActivity.class);
							startActivity(intent);
							} else {
							// The join sheet is inflated on every non-member response. Its window
							// background is made transparent so the rounded corners set on
							// linear1800 show through.
							BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MainActivity. this);
							View bottomSheetView = getLayoutInflater().inflate(R.layout.joing, null);
							bottomSheetDialog.setContentView(bottomSheetView);
							bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
							LinearLayout linear1800 = (LinearLayout) bottomSheetView.findViewById(R.id.linear1800);
							// This local textview1 shadows the activity's textview1 field for the
							// rest of this block.
							TextView textview1 = (TextView) bottomSheetView.findViewById(R.id.textview1);
							TextView join_text = (TextView) bottomSheetView.findViewById(R.id.join_text);
							ImageView cancel_text = (ImageView) bottomSheetView.findViewById(R.id.cancel_text);
							ImageView image = (ImageView) bottomSheetView.findViewById(R.id.image);
							LinearLayout corner_5 = (LinearLayout) bottomSheetView.findViewById(R.id.corner_5);
							LinearLayout corner_6 = (LinearLayout) bottomSheetView.findViewById(R.id.corner_6);
							LinearLayout click_gallery = (LinearLayout) bottomSheetView.findViewById(R.id.click_gallery);
							LinearLayout click_camera = (LinearLayout) bottomSheetView.findViewById(R.id.click_camera);
							LinearLayout click_file = (LinearLayout) bottomSheetView.findViewById(R.id.click_file);
							LinearLayout click_contacts = (LinearLayout) bottomSheetView.findViewById(R.id.click_contacts);
							LinearLayout click_map = (LinearLayout) bottomSheetView.findViewById(R.id.click_map);
							LinearLayout click_music = (LinearLayout) bottomSheetView.findViewById(R.id.click_music);
							LinearLayout none45 = (LinearLayout) bottomSheetView.findViewById(R.id.none45);
							android.graphics.drawable.GradientDrawable Bshape = new android.graphics.drawable.GradientDrawable();
							// Screen density is truncated to an int, so a density of 2.75 gives dp
							// = 2 and a corner radius of 50 px instead of about 69.
							int dp = (int)getApplicationContext().getResources().getDisplayMetrics().density;
							Bshape.setColor(0xFFFFFFFF);
							// The radii array holds x,y pairs in the order top-left, top-right,
							// bottom-right, bottom-left, so only the top two corners are rounded.
							Bshape.setCornerRadii(new float[] { 25 * dp, 25 * dp, 25 * dp, 25 * dp, 0, 0, 0, 0 });
							linear1800.setBackground(Bshape);
							_rippleRoundStroke(join_text, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 25, 0, StringFogImpl.decrypt(""));
							_RippleEffects(StringFogImpl.decrypt(""), cancel_text);
							// The group image loads with a placeholder, and RoundedCorners(300)
							// trims it with a 300 px corner radius.
							Glide.with(getApplicationContext()).load(found_user_map.get(StringFogImpl.decrypt("")).toString()).placeholder(R.drawable.load_image).transform(new RoundedCorners(300)).into(image);
							textview1.setText(found_user_map.get(StringFogImpl.decrypt("")).toString());
							// Joining stores the group's fields first, then sends the join
							// request. That request's listener opens GroupActivity, and the loader
							// stays up until then. Any exception, such as a missing field, shows a
							// message, and the sheet is dismissed in both cases.
							join_text.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View _view) {
										try {
											_telegramLoaderDialog(true);
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
											dialmap = new Gson().fromJson(new Gson().toJson(found_user_map.get(StringFogImpl.decrypt(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
											data.edit().putString(StringFogImpl.decrypt(""), new Gson().toJson(dialmap)).commit();
											map = new HashMap<>();
											map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
											map.put(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString());
											// The third join parameter is a fixed value, not a
											// field from the lookup response.
											map.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
											join_group.setParams(map, RequestNetworkController.REQUEST_PARAM);
											join_group.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _join_group_request_listener);
										} catch (Exception e) {
											SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
										}
										bottomSheetDialog.dismiss();
									}
								});
							cancel_text.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View _view) {
										bottomSheetDialog.dismiss();
									}
								});
							bottomSheetDialog.setCancelable(true);
							bottomSheetDialog.show();
						}
						} else {
						SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
					}
					} else {
					// Channel branch: if the expected key is present, it stores the channel's
					// fields and nested object as in the group case and opens ChannelActivity.
					// Otherwise it shows a message.
					if (found_user_map.containsKey(StringFogImpl.decrypt(""))) {
						try {
							timer.cancel();
							} catch (Exception e) {
							
						}
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						dialmap = new Gson().fromJson(new Gson().toJson(found_user_map.get(StringFogImpl.decrypt(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
						data.edit().putString(StringFogImpl.decrypt(""), new Gson().toJson(dialmap)).commit();
						intent.setClass(getApplicationContext(), ChannelActivity.class);
						startActivity(intent);
						} else {
						SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
					}
				}
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// The join response content is not checked. Any reply cancels the refresh task, hides the
		// loader and opens GroupActivity using the fields stored before the request was sent.
		_join_group_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					timer.cancel();
					} catch (Exception e) {
					
				}
				_telegramLoaderDialog(false);
				intent.setClass(getApplicationContext(), GroupActivity.class);
				startActivity(intent);
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Handles the info request sent by t. When the status matches, it decrypts the inner
		// object and stores six profile fields. Once a response is processed without an exception,
		// t is cancelled, so info is fetched until the first such response.
		_get_info_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					response_2 = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
					if (response_2.get(StringFogImpl.decrypt("")).toString().equals(StringFogImpl.decrypt(""))) {
						try {
							// If decryption fails, response_2 still holds the outer envelope, and
							// the field reads below are made on that envelope instead.
							response_2 = new Gson().fromJson(AESCrypt.decrypt(data.getString(StringFogImpl.decrypt(""), ""), response_2.get(StringFogImpl.decrypt("")).toString()), new TypeToken<HashMap<String, Object>>(){}.getType());
							} catch (GeneralSecurityException e) {
							showMessage(StringFogImpl.decrypt("").concat(e.toString()));
						}
						data.edit().putString(StringFogImpl.decrypt(""), response_2.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), response_2.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), response_2.get(StringFogImpl.decrypt("")).toString()).commit();
						// replaceFirst treats its first argument as a regular expression and
						// removes only the first match. A fixed prefix is then concatenated in
						// front of the result.
						data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("").concat(response_2.get(StringFogImpl.decrypt("")).toString().replaceFirst(StringFogImpl.decrypt(""), ""))).commit();
						data.edit().putString(StringFogImpl.decrypt(""), response_2.get(StringFogImpl.decrypt("")).toString()).commit();
						data.edit().putString(StringFogImpl.decrypt(""), response_2.get(StringFogImpl.decrypt("")).toString()).commit();
					}
					// Cancelling t also ends the start-up message polling. From then on, messages
					// arrive through the refresh task, onStart and the clear-history flow.
					t.cancel();
					} catch (Exception e) {
					
				}
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Handles the version request started first in initializeLogic. It loads an image URL from
		// the response into imageview2, then compares the remote version with the installed
		// versionName and shows an update dialog when the remote version is larger.
		_get_image_main_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				Map_Image = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
				Glide.with(getApplicationContext()).load(Uri.parse(Map_Image.get(StringFogImpl.decrypt("")).toString())).into(imageview2);
				try {
					PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					// If the package lookup fails, Versian stays empty, and the parseDouble on it
					// below throws NumberFormatException.
					Versian = pinfo.versionName;
					} catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
				}
				// Both versions are compared as doubles, so "1.10" parses as 1.1 and is not
				// greater than "1.9". A value such as "1.2.3" makes parseDouble throw.
				if (Double.parseDouble(Map_Image.get(StringFogImpl.decrypt("")).toString()) > Double.parseDouble(Versian)) {
					// The local d_custom shadows the field of the same name. The dialog's text
					// comes from two response fields.
					final AlertDialog d_custom = new AlertDialog.Builder(MainActivity. this).create();
					View inflate = getLayoutInflater().inflate(R.layout.update, null);
					d_custom.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					d_custom.setView(inflate);
					final LinearLayout l1 = (LinearLayout) inflate.findViewById(R.id.l1);
					final LinearLayout l2 = (LinearLayout) inflate.findViewById(R.id.l2);
					final LinearLayout l3 = (LinearLayout) inflate.findViewById(R.id.l3);
					final LinearLayout l4 = (LinearLayout) inflate.findViewById(R.id.l4);
					final LinearLayout l5 = (LinearLayout) inflate.findViewById(R.id.l5);
					final TextView title = (TextView) inflate.findViewById(R.id.title);
					final TextView t1 = (TextView) inflate.findViewById(R.id.t1);
					final TextView about = (TextView) inflate.findViewById(R.id.about);
					final ImageView i1 = (ImageView) inflate.findViewById(R.id.i1);
					title.setText(Map_Image.get(StringFogImpl.decrypt("")).toString());
					about.setText(Map_Image.get(StringFogImpl.decrypt("")).toString());
					android.graphics.drawable.GradientDrawable Bshape = new android.graphics.drawable.GradientDrawable();
					int dp = (int)getApplicationContext().getResources().getDisplayMetrics().density;
					// The six-stop gradient runs from top-right to bottom-left. It is wrapped in a
					// RippleDrawable below, so l5 shows press feedback.
					Bshape.setColors(new int[] {0xFF263238,0xFF455A64,0xFF607D8B,0xFF90A4AE,0xFF546E7A,0xFF263238});
					Bshape.setOrientation(GradientDrawable.Orientation.TR_BL);
					Bshape.setCornerRadius(20 * dp);
					// A ColorStateList with one empty state set matches every state, so the ripple
					// uses that single colour.
					android.content.res.ColorStateList csl8 = new android.content.res.ColorStateList(new int[][] {{}}, new int[] {(0xFF263238)});
					l5.setBackground(new android.graphics.drawable.RippleDrawable(csl8, Bshape, null));
					l5.setClickable(true);
					android.graphics.drawable.GradientDrawable Bshape2 = new android.graphics.drawable.GradientDrawable();
					Bshape2.setColors(new int[] {0xFFF44336,0xFFFFAB91,0xFFFFAB91,0xFFF44336});
					Bshape2.setOrientation(GradientDrawable.Orientation.BL_TR);
					Bshape2.setCornerRadius(20 * dp);
					l4.setBackground(Bshape2);
					android.graphics.drawable.GradientDrawable Bshape3 = new android.graphics.drawable.GradientDrawable();
					Bshape3.setColors(new int[] {0xFF2196F3,0xFFBBDEFB,0xFFBBDEFB,0xFF2196F3});
					Bshape3.setOrientation(GradientDrawable.Orientation.TR_BL);
					Bshape3.setCornerRadius(20 * dp);
					l3.setBackground(Bshape3);
					android.graphics.drawable.GradientDrawable Bshape4 = new android.graphics.drawable.GradientDrawable();
					Bshape4.setColors(new int[] {0xFF004D40,0xFF00897B,0xFF26A69A});
					Bshape4.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
					// The top corners get a raw radius of 10 px and the bottom corners 10 dp,
					// using the truncated density.
					Bshape4.setCornerRadii(new float[] { 10, 10, 10, 10, 10 * dp, 10 * dp, 10 * dp, 10 * dp });
					l2.setBackground(Bshape4);
					l5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								// Opens the response URL with a fixed action through the separate
								// Intent i. If no installed app handles it, startActivity throws
								// ActivityNotFoundException.
								i.setAction(StringFogImpl.decrypt(""));
								i.setData(Uri.parse(Map_Image.get(StringFogImpl.decrypt("")).toString()));
								startActivity(i);
							}
						});
					l1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								
							}
						});
					d_custom.setCancelable(true);
					d_custom.show();
				}
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Same flow as the found_user listener, except that the nine fields go into data1 and any
		// exception is swallowed inside the try.
		_found_uer_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					_telegramLoaderDialog(false);
					found_user_map = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
					if (found_user_map.containsKey(StringFogImpl.decrypt(""))) {
						try {
							timer.cancel();
							} catch (Exception e) {
							
						}
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						data1.edit().putString(StringFogImpl.decrypt(""), found_user_map.get(StringFogImpl.decrypt("")).toString()).commit();
						intent.setClass(getApplicationContext(), ChatActivity.class);
						startActivity(intent);
						} else {
						SketchwareUtil.showMessage(getApplicationContext(), StringFogImpl.decrypt(""));
					}
					} catch (Exception e) {
					
				}
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
	}
	
	/**
	 * Start-up logic that runs after the permission step. It checks for a VPN, styles the window
	 * and controls, shows placeholders, loads the cached list, handles a deep link, schedules t
	 * and finally acts on an intent extra. Any exception ends up as a toast of its text.
	 */
	private void initializeLogic() {
		try {
			// The service name comes from a fixed string, and the result is cast to
			// ConnectivityManager. A null manager returns early, which leaves the screen on its
			// placeholders without any polling.
			ConnectivityManager cm = (ConnectivityManager)getSystemService(StringFogImpl.decrypt(""));
			if (cm != null) {
				Network[] networks = cm.getAllNetworks();
				for (Network network : networks) {
					NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
					// Every network is checked. The first one with a VPN transport shows an error
					// toast and closes all of this task's activities, and the return keeps any
					// request from starting.
					if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
						TastyToast.makeText(getApplicationContext(), StringFogImpl.decrypt(""), TastyToast.LENGTH_LONG, TastyToast.ERROR);
						finishAffinity();
						return;
					}
				}
				} else {
				return;
			}
			// The version and image request goes out before the UI is styled. Its listener may
			// open the update dialog at any point afterwards.
			get_image_main.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _get_image_main_request_listener);
			getWindow().setStatusBarColor(Color.parseColor(StringFogImpl.decrypt("")));
			getWindow().setNavigationBarColor(Color.parseColor(StringFogImpl.decrypt("")));
			// setSystemUiVisibility replaces all earlier UI visibility flags with just the
			// light-navigation-bar flag.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
			toolbar.setElevation(3);
			_RippleEffects(StringFogImpl.decrypt(""), imageview26);
			_RippleEffects(StringFogImpl.decrypt(""), imageview3);
			_ICC(imageview26, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
			_ICC(imageview3, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
			_removeScollBar(recyclerview1);
			_removeScollBar(recyclerview2);
			_fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(StringFogImpl.decrypt(""))));
			_fab.setColorFilter(Color.parseColor(StringFogImpl.decrypt("")));
			_fab.setCompatElevation(1);
			_fab.setRippleColor(Color.parseColor(StringFogImpl.decrypt("")));
			// Initial state: the placeholder list and textview1 are shown, and the real list, the
			// "no messages" label and imageview2 are hidden until the cache or a response changes
			// them.
			recyclerview1.setVisibility(View.GONE);
			recyclerview2.setVisibility(View.VISIBLE);
			no_messages.setVisibility(View.GONE);
			textview1.setVisibility(View.VISIBLE);
			imageview2.setVisibility(View.GONE);
			{
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
				} {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				offline_list.add(_item);
			}
			recyclerview2.setAdapter(new Recyclerview2Adapter(offline_list));
			recyclerview2.setLayoutManager(new LinearLayoutManager(MainActivity. this));
			// Hides the FAB with a slide-down animation while the first visible position
			// increases, and shows it again with a slide-up when it decreases. For example,
			// scrolling from position 0 to 3 hides it, and scrolling back to 1 shows it.
			recyclerview1.addOnScrollListener(new RecyclerView.OnScrollListener() {
					// Starts at 0, and each onScrolled call updates it, so every comparison is
					// made against the previous scroll event.
					private int mLastFirstVisibleItem;
					@Override
					public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
					}
					@Override
					public void onScrolled(@NonNull RecyclerView mRvList, int dx, int dy) {
						super.onScrolled(mRvList, dx, dy);
						// The cast relies on recyclerview1 having a LinearLayoutManager, which is
						// set further down in this method and each time a new adapter is attached.
						final int firstVisibleItem = ((LinearLayoutManager)mRvList.getLayoutManager()).findFirstVisibleItemPosition();
						if (mLastFirstVisibleItem < firstVisibleItem) {
							if (_fab.getVisibility() == View.VISIBLE) {
								Animation slideDownAnimation = AnimationUtils.loadAnimation(MainActivity. this, R.anim.slide_down);
								_fab.startAnimation(slideDownAnimation);
								_fab.setVisibility(View.GONE);
							}
						}
						if (mLastFirstVisibleItem > firstVisibleItem) {
							if (_fab.getVisibility() != View.VISIBLE) {
								Animation slideUpAnimation = AnimationUtils.loadAnimation(MainActivity. this, R.anim.slide_up);
								_fab.startAnimation(slideUpAnimation);
								_fab.setVisibility(View.VISIBLE);
							}
						}
						mLastFirstVisibleItem = firstVisibleItem;
					}
				});
			// A non-empty cache is shown at once, so the user sees the last known list before the
			// network responds. The placeholders are hidden in that case.
			if (!data.getString(StringFogImpl.decrypt(""), "").equals("")) {
				listmap = new Gson().fromJson(data.getString(StringFogImpl.decrypt(""), ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				recyclerview2.setVisibility(View.GONE);
				if (new Gson().toJson(listmap).equals(StringFogImpl.decrypt(""))) {
					no_messages.setVisibility(View.VISIBLE);
					recyclerview1.setVisibility(View.GONE);
					} else {
					no_messages.setVisibility(View.GONE);
					recyclerview1.setVisibility(View.VISIBLE);
				}
			}
			// An adapter is attached even when listmap is still the initial empty list, so
			// recyclerview1 is never without one.
			recyclerview1.setAdapter(new Recyclerview1Adapter(listmap));
			recyclerview1.setLayoutManager(new LinearLayoutManager(MainActivity. this));
			// A deep link is handled before polling is scheduled. _deepLink may finish this
			// activity or open a lookup request.
			_deepLink();
			// Each tick, while a connection exists, sends both a messages request and an info
			// request, with the key read fresh from data.
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (SketchwareUtil.isConnected(getApplicationContext())) {
									getMSG = new HashMap<>();
									getMSG.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
									get_messages.setParams(getMSG, RequestNetworkController.REQUEST_PARAM);
									get_messages.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _get_messages_request_listener);
									getINFO = new HashMap<>();
									getINFO.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
									get_info.setParams(getINFO, RequestNetworkController.REQUEST_PARAM);
									get_info.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _get_info_request_listener);
								}
							}
						});
				}
			};
			// Polling starts 2500 ms after this point and repeats every 2500 ms until the info
			// listener cancels t.
			_timer.scheduleAtFixedRate(t, 2500, 2500);
			// An intent extra selects a lookup. Two values send a found_group request and any
			// other value sends found_user, each with the stored key and a second extra. The
			// loader shown here is hidden by the lookup listener.
			if (getIntent().hasExtra(StringFogImpl.decrypt(""))) {
				_telegramLoaderDialog(true);
				if (getIntent().getStringExtra(StringFogImpl.decrypt("")).equals(StringFogImpl.decrypt(""))) {
					found_user_map = new HashMap<>();
					found_user_map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
					found_user_map.put(StringFogImpl.decrypt(""), getIntent().getStringExtra(StringFogImpl.decrypt("")));
					found_group.setParams(found_user_map, RequestNetworkController.REQUEST_PARAM);
					found_group.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), _found_group_request_listener);
					} else {
					if (getIntent().getStringExtra(StringFogImpl.decrypt("")).equals(StringFogImpl.decrypt(""))) {
						found_user_map = new HashMap<>();
						found_user_map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
						found_user_map.put(StringFogImpl.decrypt(""), getIntent().getStringExtra(StringFogImpl.decrypt("")));
						found_group.setParams(found_user_map, RequestNetworkController.REQUEST_PARAM);
						found_group.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), _found_group_request_listener);
						} else {
						found_user_map = new HashMap<>();
						found_user_map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
						found_user_map.put(StringFogImpl.decrypt(""), getIntent().getStringExtra(StringFogImpl.decrypt("")));
						found_user.setParams(found_user_map, RequestNetworkController.REQUEST_PARAM);
						found_user.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), _found_user_request_listener);
					}
				}
			}
			} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.toString());
		}
	}
	
	/**
	 * Adapter for conversation rows. getItemCount uses _data, while binding reads fields from the
	 * activity's listmap. The two agree while the adapter was built from the current listmap,
	 * which every redraw in the listeners ensures.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public Recyclerview1Adapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// The row is inflated without a parent, so the layout's own root parameters are
			// dropped. Full-width, wrap-content parameters are therefore set by hand.
			View _v = _inflater.inflate(R.layout.messages, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout none1 = (LinearLayout) _view.findViewById(R.id.none1);
			final LinearLayout time_and_unreadsline = (LinearLayout) _view.findViewById(R.id.time_and_unreadsline);
			final ImageView seen_ic = (ImageView) _view.findViewById(R.id.seen_ic);
			final TextView button = (TextView) _view.findViewById(R.id.button);
			final LinearLayout linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
			final CardView cardview1 = (CardView) _view.findViewById(R.id.cardview1);
			final CardView cardview2 = (CardView) _view.findViewById(R.id.cardview2);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			final LinearLayout unread_linear = (LinearLayout) _view.findViewById(R.id.unread_linear);
			final TextView unreads_number = (TextView) _view.findViewById(R.id.unreads_number);
			final LinearLayout linear6 = (LinearLayout) _view.findViewById(R.id.linear6);
			final LinearLayout linear7 = (LinearLayout) _view.findViewById(R.id.linear7);
			final ImageView mute1 = (ImageView) _view.findViewById(R.id.mute1);
			final ImageView blue_tick = (ImageView) _view.findViewById(R.id.blue_tick);
			final AXEmojiTextView titleMs = (AXEmojiTextView) _view.findViewById(R.id.titleMs);
			final AXEmojiTextView lastMs = (AXEmojiTextView) _view.findViewById(R.id.lastMs);
			final TextView textview3 = (TextView) _view.findViewById(R.id.textview3);
			final LinearLayout bg_profile = (LinearLayout) _view.findViewById(R.id.bg_profile);
			final LinearLayout bg_online = (LinearLayout) _view.findViewById(R.id.bg_online);
			final CircleImageView circleimageview1 = (CircleImageView) _view.findViewById(R.id.circleimageview1);
			final LinearLayout on_line = (LinearLayout) _view.findViewById(R.id.on_line);
			final LinearLayout profile_bg2 = (LinearLayout) _view.findViewById(R.id.profile_bg2);
			final LinearLayout online_bg2 = (LinearLayout) _view.findViewById(R.id.online_bg2);
			final LinearLayout bg_name = (LinearLayout) _view.findViewById(R.id.bg_name);
			final TextView mokh_name = (TextView) _view.findViewById(R.id.mokh_name);
			final LinearLayout on_line2 = (LinearLayout) _view.findViewById(R.id.on_line2);
			
			try {
				android.graphics.drawable.GradientDrawable Bshape = new android.graphics.drawable.GradientDrawable();
				// Density truncated to an int, as elsewhere. A radius of 360 * dp is larger than
				// half of any small view, and GradientDrawable clamps it, giving a pill or circle
				// shape.
				int dp = (int)getApplicationContext().getResources().getDisplayMetrics().density;
				Bshape.setColor(0xFFE91E63);
				Bshape.setCornerRadius(360 * dp);
				bg_name.setBackground(Bshape);
				// Anonymous GradientDrawable subclass whose getIns sets the radius and colour and
				// returns itself, so the drawable can be built in one expression.
				unread_linear.setBackground(new GradientDrawable() {
						public GradientDrawable getIns(int _round, int _color) {
							setCornerRadius(_round);
							setColor(_color);
							return this;
						}
					}.getIns(300, 0xFF64DD17));
				button.setBackground(new GradientDrawable() {
						public GradientDrawable getIns(int _round, int _color) {
							setCornerRadius(_round);
							setColor(_color);
							return this;
						}
					}.getIns(300, 0xFF1DE9B6));
				_ICC(seen_ic, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				_ICC(mute1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
				cardview1.setCardBackgroundColor(Color.TRANSPARENT);
				cardview2.setCardBackgroundColor(Color.TRANSPARENT);
				android.graphics.drawable.GradientDrawable Bshape2 = new android.graphics.drawable.GradientDrawable();
				Bshape2.setColor(0xFF00C853);
				Bshape2.setCornerRadius(360 * dp);
				Bshape2.setStroke(4*dp,0xFFFFFFFF);
				on_line.setBackground(Bshape2);
				android.graphics.drawable.GradientDrawable Bshape3 = new android.graphics.drawable.GradientDrawable();
				Bshape3.setColor(0xFF00C853);
				Bshape3.setCornerRadius(360 * dp);
				Bshape3.setStroke(4*dp,0xFFFFFFFF);
				on_line2.setBackground(Bshape3);
				// A chain of checks on one field chooses one of five two-colour gradients for the
				// letter avatar. A row matching none of them keeps the solid pink shape set above.
				if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
					android.graphics.drawable.GradientDrawable Bshape4 = new android.graphics.drawable.GradientDrawable();
					Bshape4.setColors(new int[] {0xFFE76564,0xFFE04848});
					Bshape4.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
					Bshape4.setCornerRadius(360 * dp);
					bg_name.setBackground(Bshape4);
					} else {
					if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
						android.graphics.drawable.GradientDrawable Bshape5 = new android.graphics.drawable.GradientDrawable();
						Bshape5.setColors(new int[] {0xFF4BBB43,0xFF86CC5C});
						Bshape5.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
						Bshape5.setCornerRadius(360 * dp);
						bg_name.setBackground(Bshape5);
						} else {
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							android.graphics.drawable.GradientDrawable Bshape6 = new android.graphics.drawable.GradientDrawable();
							Bshape6.setColors(new int[] {0xFFF784A5,0xFFDD5E7C});
							Bshape6.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
							Bshape6.setCornerRadius(360 * dp);
							bg_name.setBackground(Bshape6);
							} else {
							if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
								android.graphics.drawable.GradientDrawable Bshape7 = new android.graphics.drawable.GradientDrawable();
								Bshape7.setColors(new int[] {0xFF4491D7,0xFF55A6F0});
								Bshape7.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
								Bshape7.setCornerRadius(360 * dp);
								bg_name.setBackground(Bshape7);
								} else {
								if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
									android.graphics.drawable.GradientDrawable Bshape8 = new android.graphics.drawable.GradientDrawable();
									Bshape8.setColors(new int[] {0xFFA78AF4,0xFF7165E1});
									Bshape8.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
									Bshape8.setCornerRadius(360 * dp);
									bg_name.setBackground(Bshape8);
								}
							}
						}
					}
				}
				// Rows whose type field matches this value are drawn as an entry with a button and
				// no time, unread count, ticks or online dots. Tapping one opens a URI taken from
				// the row.
				if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
					textview3.setVisibility(View.GONE);
					linear1.setBackgroundColor(0xFFF5F5F5);
					blue_tick.setVisibility(View.GONE);
					button.setVisibility(View.VISIBLE);
					time_and_unreadsline.setVisibility(View.GONE);
					on_line2.setVisibility(View.GONE);
					on_line.setVisibility(View.GONE);
					seen_ic.setVisibility(View.GONE);
					mute1.setVisibility(View.GONE);
					// Depending on a row field, either the letter avatar in cardview2 or the image
					// avatar in cardview1 is shown. The image loads through Glide with a
					// placeholder.
					if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
						cardview1.setVisibility(View.GONE);
						cardview2.setVisibility(View.VISIBLE);
						} else {
						img2 = (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString();
						Glide.with(getApplicationContext()).load(Uri.parse(img2)).placeholder(R.drawable.load_image).into(circleimageview1);
						cardview2.setVisibility(View.GONE);
						cardview1.setVisibility(View.VISIBLE);
					}
					titleMs.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
					lastMs.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
					button.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
					// "%.1s" limits the string to its first character, so "Alpha" becomes "A" for
					// the letter avatar.
					mokh_name.setText(String.format("%.1s", (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()));
					linear1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								try {
									timer.cancel();
									} catch (Exception e) {
									
								}
								// The click opens the row's URI with an implicit intent.
								// setComponent(null) clears any class left on the shared intent by
								// an earlier navigation, so the system resolves the action and
								// data instead.
								intent.setAction(StringFogImpl.decrypt(""));
								intent.setData(Uri.parse((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()));
								intent.setComponent(null);
								startActivity(intent);
							}
						});
					} else {
					// Normal conversation rows get a white background, a ripple, the time line and
					// the title and time text.
					linear1.setBackgroundColor(0xFFFFFFFF);
					button.setVisibility(View.GONE);
					time_and_unreadsline.setVisibility(View.VISIBLE);
					_rippleRoundStroke(linear1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 0, 0, StringFogImpl.decrypt(""));
					titleMs.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
					textview2.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
					// One value of this field enables the full detail view: unread badge, mute
					// icon, avatar, last message, online dots and ticks. Any other value shows a
					// reduced row with those indicators hidden.
					if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
						// A matching unread value hides the badge with INVISIBLE rather than GONE,
						// so the row's layout does not shift.
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							unread_linear.setVisibility(View.INVISIBLE);
							} else {
							unreads_number.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
							unread_linear.setVisibility(View.VISIBLE);
						}
						// mute1 is set here and again further down from a second check. The later
						// assignment decides what is shown.
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							mute1.setVisibility(View.VISIBLE);
							} else {
							mute1.setVisibility(View.GONE);
						}
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							cardview1.setVisibility(View.GONE);
							cardview2.setVisibility(View.VISIBLE);
							mokh_name.setText(String.format("%.1s", (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()));
							} else {
							cardview1.setVisibility(View.VISIBLE);
							cardview2.setVisibility(View.GONE);
							img2 = (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString();
							Glide.with(getApplicationContext()).load(Uri.parse(img2)).placeholder(R.drawable.load_image).into(circleimageview1);
						}
						// The last-message text and colour are set only when the row has this key.
						// A matching value draws it in blue and any other value in grey.
						if ((listmap.get(_position)).containsKey(StringFogImpl.decrypt(""))) {
							if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
								lastMs.setTextColor(0xFF42A5F5);
								lastMs.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
								textview3.setVisibility(View.GONE);
								} else {
								textview3.setVisibility(View.GONE);
								lastMs.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
								lastMs.setTextColor(0xFF757575);
							}
						}
						// Both online dots, one over each avatar variant, follow the same field,
						// so the dot appears whichever avatar is visible.
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							on_line.setVisibility(View.VISIBLE);
							on_line2.setVisibility(View.VISIBLE);
							} else {
							on_line.setVisibility(View.GONE);
							on_line2.setVisibility(View.GONE);
						}
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							mute1.setVisibility(View.VISIBLE);
							} else {
							mute1.setVisibility(View.GONE);
						}
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							blue_tick.setVisibility(View.VISIBLE);
							} else {
							blue_tick.setVisibility(View.GONE);
						}
						// When the row passes the first check, the second picks the double-check
						// icon or the single-check icon, and seen_ic is shown together with
						// textview3. Otherwise both are hidden.
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
								seen_ic.setImageResource(R.drawable.ic_done_all_black);
								} else {
								seen_ic.setImageResource(R.drawable.ic_check_black);
							}
							seen_ic.setVisibility(View.VISIBLE);
							textview3.setVisibility(View.VISIBLE);
							} else {
							seen_ic.setVisibility(View.GONE);
							textview3.setVisibility(View.GONE);
						}
						} else {
						mute1.setVisibility(View.GONE);
						on_line.setVisibility(View.GONE);
						on_line2.setVisibility(View.GONE);
						unread_linear.setVisibility(View.INVISIBLE);
						// INVISIBLE keeps the space of the seen icon and the badge in the reduced
						// row, so the text columns line up with the full rows.
						seen_ic.setVisibility(View.INVISIBLE);
						lastMs.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
						textview2.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
						textview3.setVisibility(View.GONE);
						titleMs.setText((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString());
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							cardview1.setVisibility(View.GONE);
							cardview2.setVisibility(View.VISIBLE);
							mokh_name.setText(String.format("%.1s", (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()));
							} else {
							cardview1.setVisibility(View.VISIBLE);
							cardview2.setVisibility(View.GONE);
							img2 = (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString();
							Glide.with(getApplicationContext()).load(Uri.parse(img2)).placeholder(R.drawable.load_image).into(circleimageview1);
						}
						if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
							blue_tick.setVisibility(View.VISIBLE);
							} else {
							blue_tick.setVisibility(View.GONE);
						}
					}
					// Tap dispatch by row type: a URI row opens its link, and chat, channel and
					// group rows copy their fields into data and open their screen. Each path
					// cancels the refresh task first. This activity is not finished, so coming
					// back runs onStart, which fetches messages again.
					linear1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
									try {
										timer.cancel();
										} catch (Exception e) {
										
									}
									// Same implicit-URI opening as for the special rows, clearing
									// the component left on the shared intent.
									intent.setAction(StringFogImpl.decrypt(""));
									intent.setData(Uri.parse((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()));
									intent.setComponent(null);
									startActivity(intent);
									} else {
									if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
										try {
											timer.cancel();
											} catch (Exception e) {
											
										}
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
										// Besides the row fields, a fixed value is written under a
										// fixed key before opening the chat, marking the type of
										// conversation for the next screen.
										data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
										intent.setClass(getApplicationContext(), ChatActivity.class);
										startActivity(intent);
										} else {
										if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
											try {
												timer.cancel();
												} catch (Exception e) {
												
											}
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
											// The nested object is read through _data, while the
											// other fields come from listmap. Both refer to the
											// same list while this adapter is current.
											mm = _data.get(_position);
											dialmap = new Gson().fromJson(new Gson().toJson(mm.get(StringFogImpl.decrypt(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
											data.edit().putString(StringFogImpl.decrypt(""), new Gson().toJson(dialmap)).commit();
											data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
											intent.setClass(getApplicationContext(), ChannelActivity.class);
											startActivity(intent);
											} else {
											if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
												try {
													timer.cancel();
													} catch (Exception e) {
													
												}
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												data.edit().putString(StringFogImpl.decrypt(""), (listmap.get(_position).get(StringFogImpl.decrypt(""))).toString()).commit();
												mm = _data.get(_position);
												dialmap = new Gson().fromJson(new Gson().toJson(mm.get(StringFogImpl.decrypt(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
												data.edit().putString(StringFogImpl.decrypt(""), new Gson().toJson(dialmap)).commit();
												data.edit().putString(StringFogImpl.decrypt(""), StringFogImpl.decrypt("")).commit();
												intent.setClass(getApplicationContext(), GroupActivity.class);
												startActivity(intent);
											}
										}
									}
								}
							}
						});
					// Long press opens a sheet for the row type: chat rows get _ChatBottomSheet,
					// channel rows _ChannelBottomSheet, and any other type _GroupBottomSheet.
					// Returning true consumes the event, so the click listener does not also fire.
					linear1.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View _view) {
								if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
									_ChatBottomSheet(_data, _position);
									} else {
									if ((listmap.get(_position).get(StringFogImpl.decrypt(""))).toString().equals(StringFogImpl.decrypt(""))) {
										_ChannelBottomSheet(_data, _position);
										} else {
										_GroupBottomSheet(_data, _position);
									}
								}
								return true;
							}
						});
				}
				} catch (Exception e) {
				
			}
			
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
	/**
	 * Adapter for the placeholder list shown before real data arrives. Each row inflates a
	 * skeleton layout and rounds three grey blocks, and the bound list's content is not read.
	 */
	public class Recyclerview2Adapter extends RecyclerView.Adapter<Recyclerview2Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public Recyclerview2Adapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.shimmer, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout shimmer = (LinearLayout) _view.findViewById(R.id.shimmer);
			final LinearLayout linear12 = (LinearLayout) _view.findViewById(R.id.linear12);
			final LinearLayout linear_9 = (LinearLayout) _view.findViewById(R.id.linear_9);
			final LinearLayout linear_10 = (LinearLayout) _view.findViewById(R.id.linear_10);
			final LinearLayout linear_12 = (LinearLayout) _view.findViewById(R.id.linear_12);
			
			// 150 is a raw pixel radius, not scaled by density, so the blocks look rounder on
			// low-density screens.
			linear_9.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int _round, int _color) {
						setCornerRadius(_round);
						setColor(_color);
						return this;
					}
				}.getIns(150, 0xFFF5F5F5));
			linear_10.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int _round, int _color) {
						setCornerRadius(_round);
						setColor(_color);
						return this;
					}
				}.getIns(150, 0xFFF5F5F5));
			linear_12.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int _round, int _color) {
						setCornerRadius(_round);
						setColor(_color);
						return this;
					}
				}.getIns(150, 0xFFF5F5F5));
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
	/**
	 * On every start with a connection, messages are fetched at once instead of waiting for the
	 * first polling tick. The listener exists by now because initialize ran in onCreate, even if
	 * initializeLogic is still waiting for the permission result.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		if (SketchwareUtil.isConnected(getApplicationContext())) {
			getMSG = new HashMap<>();
			getMSG.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
			get_messages.setParams(getMSG, RequestNetworkController.REQUEST_PARAM);
			get_messages.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _get_messages_request_listener);
		}
	}
	/**
	 * Pausing stops the refresh task but leaves t running. The try/catch covers the case where
	 * timer has not been created yet.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		try {
			timer.cancel();
			} catch (Exception e) {
			
		}
	}
	/**
	 * onStop follows onPause, so this cancel usually finds the task already cancelled.
	 * TimerTask.cancel then just returns false.
	 */
	@Override
	public void onStop() {
		super.onStop();
		
		try {
			timer.cancel();
			} catch (Exception e) {
			
		}
	}
	public void _library() {}
	public void drawableclass() {}
	/**
	 * Uses the square-mask ripple from Drawables. setClickable makes the view take touches, so the
	 * ripple shows even when no click listener is set.
	 */
	public void _Click_Effect(final View _view, final String _color) {
		_view.setBackground(Drawables.getSelectableDrawableFor(Color.parseColor(_color)));
		_view.setClickable(true);
		
	}
	
	
	/**
	 * Tints the image by press state. The first entry matches when the view is not pressed, and
	 * the second when it is. ColorStateList takes the first matching entry, so the negated state
	 * must come first. Color.parseColor throws IllegalArgumentException on a malformed colour.
	 */
	public void _ICC(final ImageView _imageview, final String _PassiveColor, final String _ActiveColor) {
		int[][] states = new int[][] {
			new int[] { -android.R.attr.state_pressed},
			new int[] { android.R.attr.state_pressed}
		};
		
		int[] colors = new int[] {
			Color.parseColor(_PassiveColor),
			Color.parseColor(_ActiveColor)
		};
		
		android.content.res.ColorStateList colorStateList = new android.content.res.ColorStateList(states, colors);
		_imageview.setImageTintList(colorStateList);
	}
	
	
	/**
	 * Wrapper that stores the Base64 cipher text in cryptedOutput. On failure it shows a toast and
	 * keeps the old value.
	 */
	public void encryptText(String message, String passkey) {
		try {
			cryptedOutput = AESCrypt.encrypt(passkey, message);
		} catch (GeneralSecurityException e) {
			showMessage(StringFogImpl.decrypt("").concat(e.toString()));
		}
	}
	
	
	/**
	 * Wrapper that stores the plain text in decryptedOutput, with the same failure behaviour as
	 * encryptText.
	 */
	public void decryptCode(String message, String passkey) {
		try {
			decryptedOutput = AESCrypt.decrypt(passkey, message);
		} catch (GeneralSecurityException e) {
			showMessage(StringFogImpl.decrypt("").concat(e.toString()));
		}
	}
	
	/**
	 * Symmetric encryption helper. The key is the hash of the password's bytes, every call uses
	 * the same IV, and output is Base64 without line breaks. String methods wrap the byte methods,
	 * so both sides agree on key derivation and IV without sending them along.
	 */
	public static final class AESCrypt {

		private static final String TAG = StringFogImpl.decrypt("");
		/**
		 * Cipher transformation string read once when the class loads. Both encrypt and decrypt
		 * use it, so the two directions stay matched.
		 */
		private static final String AES_MODE = StringFogImpl.decrypt("");
		private static final String CHARSET = StringFogImpl.decrypt("");
		private static final String HASH_ALGORITHM = StringFogImpl.decrypt("");
		/**
		 * Sixteen bytes, the AES block size that IvParameterSpec needs for modes that use an IV.
		 * The array is never written after creation, so every call shares it.
		 */
		private static final byte[] ivBytes = new byte[16];

		// SET TO FALSE TO DISABLE LOGGING
		public static boolean DEBUG_LOG_ENABLED = false;

		/**
		 * Hashes the password bytes in CHARSET and uses the full digest as the key. Cipher.init
		 * accepts it only if the digest is 16, 24 or 32 bytes long, so HASH_ALGORITHM must produce
		 * one of those lengths.
		 */
		private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = password.getBytes(CHARSET);
			digest.update(bytes, 0, bytes.length);
			final byte key[] = digest.digest();
			log(StringFogImpl.decrypt(""), key);
			final SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringFogImpl.decrypt(""));
			return secretKeySpec;
		}

		/**
		 * Derives the key, encrypts the message bytes and Base64-encodes them with NO_WRAP so the
		 * result has no newlines. UnsupportedEncodingException is wrapped in
		 * GeneralSecurityException, so callers only catch one exception type.
		 */
		public static String encrypt(final String password, final String message) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(password);

				log(StringFogImpl.decrypt(""), message);
				final byte[] cipherText = encrypt(key, ivBytes, message.getBytes(CHARSET));
				final String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
				log(StringFogImpl.decrypt(""), encoded);
				return encoded;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
					Log.e(TAG, StringFogImpl.decrypt(""), e);
				throw new GeneralSecurityException(e);
			}
		}

		/**
		 * A new Cipher is created on each call, so concurrent callers never share one. Cipher
		 * objects keep state between init and doFinal.
		 */
		public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			final byte[] cipherText = cipher.doFinal(message);
			log(StringFogImpl.decrypt(""), cipherText);

			return cipherText;
		}

		/**
		 * Reverses encrypt: Base64-decode, decrypt, then build the string in CHARSET. Malformed
		 * Base64 makes Base64.decode throw IllegalArgumentException, which is not a
		 * GeneralSecurityException and passes straight to the caller.
		 */
		public static String decrypt(final String password, final String base64EncodedCipherText) throws GeneralSecurityException {
			try {

				final SecretKeySpec key = generateKey(password);
				log(StringFogImpl.decrypt(""), base64EncodedCipherText);
				final byte[] decodedCipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
				log(StringFogImpl.decrypt(""), decodedCipherText);
				final byte[] decryptedBytes = decrypt(key, ivBytes, decodedCipherText);
				log(StringFogImpl.decrypt(""), decryptedBytes);
				final String message = new String(decryptedBytes, CHARSET);
				log(StringFogImpl.decrypt(""), message);
				return message;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
					Log.e(TAG, StringFogImpl.decrypt(""), e);
				throw new GeneralSecurityException(e);
			}
		}

		/**
		 * doFinal throws a GeneralSecurityException subtype when the padding or the key does not
		 * match the cipher text. The listeners catch that and show it as a toast.
		 */
		public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] decodedCipherText) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
			final byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
			log(StringFogImpl.decrypt(""), decryptedBytes);
			return decryptedBytes;
		}

		/**
		 * The debug message is built only when DEBUG_LOG_ENABLED is true, so the hex conversion
		 * costs nothing otherwise.
		 */
		private static void log(final String what, final byte[] bytes) {
			if (DEBUG_LOG_ENABLED)
				Log.d(TAG, what + StringFogImpl.decrypt("") + bytes.length + StringFogImpl.decrypt("") + bytesToHex(bytes) + StringFogImpl.decrypt(""));
		}

		private static void log(final String what, final String value) {
			if (DEBUG_LOG_ENABLED)
				Log.d(TAG, what + StringFogImpl.decrypt("") + value.length() + StringFogImpl.decrypt("") + value + StringFogImpl.decrypt(""));
		}

		/**
		 * Two hex characters per byte. The & 0xFF removes sign extension, so byte -1 becomes 255
		 * and yields "FF", and 0x1A yields "1A". Without the mask, -1 >>> 4 would be a huge index.
		 */
		private static String bytesToHex(final byte[] bytes) {
			final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			final char[] hexChars = new char[bytes.length * 2];
			int v;
			for (int j = 0; j < bytes.length; j++) {
				v = bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}

		/**
		 * Private constructor: the class holds only static methods and is not instantiated.
		 */
		private AESCrypt() {
		}
	}
	
	
	/**
	 * Builds a RippleDrawable whose content is a ColorDrawable from a fixed colour string and
	 * whose mask is a rounded rectangle. The ripple takes the given colour.
	 */
	public static class CircleDrawables {
		public static Drawable getSelectableDrawableFor(int color) {
			ColorStateList pressedColor = ColorStateList.valueOf(color);
			ColorDrawable defaultColor = new ColorDrawable(Color.parseColor(StringFogImpl.decrypt("")));
			Drawable rippleColor = getRippleColor(color);
			return new RippleDrawable(pressedColor, defaultColor, rippleColor);
		}
		
		private static Drawable getRippleColor(int color) {
			// RoundRectShape reads only the first eight values, one x,y pair per corner, so each
			// corner gets a radius of 80 px.
			float[] outerRadii = new float[180];
			Arrays.fill(outerRadii, 80);
			RoundRectShape r = new RoundRectShape(outerRadii, null, null);
			ShapeDrawable shapeDrawable = new ShapeDrawable(r);
			shapeDrawable.getPaint().setColor(color);
			return shapeDrawable;
		}
		
		private static int lightenOrDarken(int color, double fraction) {
			if (canLighten(color, fraction)) {
				return lighten(color, fraction);
			}
			return darken(color, fraction);
		}
		
		private static int lighten(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = lightenColor(red, fraction);
			green = lightenColor(green, fraction);
			blue = lightenColor(blue, fraction);
			int alpha = Color.alpha(color);
			return Color.argb(alpha, red, green, blue);
		}
		
		private static int darken(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = darkenColor(red, fraction);
			green = darkenColor(green, fraction);
			blue = darkenColor(blue, fraction);
			int alpha = Color.alpha(color);
			return Color.argb(alpha, red, green, blue);
		}
		
		private static boolean canLighten(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			return canLightenComponent(red, fraction) && canLightenComponent(green, fraction) && canLightenComponent(blue, fraction);
		}
		
		private static boolean canLightenComponent(int colorComponent, double fraction) {
			int red = Color.red(colorComponent);
			int green = Color.green(colorComponent);
			int blue = Color.blue(colorComponent);
			return red + (red * fraction) < 255 && green + (green * fraction) < 255 && blue + (blue * fraction) < 255;
		}
		
		/**
		 * Scales a 0–255 component down, clamping at 0. For 200 with fraction 0.2 the result is
		 * 160.
		 */
		private static int darkenColor(int color, double fraction) {
			return (int) Math.max(color - (color * fraction), 0);
		}
		
		/**
		 * Scales a component up, clamping at 255. For 200 with fraction 0.3, 260 is clamped to
		 * 255.
		 */
		private static int lightenColor(int color, double fraction) {
			return (int) Math.min(color + (color * fraction), 255);
		}
	}
	
	
	/**
	 * Same ripple construction as CircleDrawables, but the mask has all radii 0, so the ripple
	 * fills a plain rectangle.
	 */
	public static class Drawables {
		public static Drawable getSelectableDrawableFor(int color) {
			ColorStateList pressedColor = ColorStateList.valueOf(color);
			ColorDrawable defaultColor = new ColorDrawable(Color.parseColor(StringFogImpl.decrypt("")));
			Drawable rippleColor = getRippleColor(color);
			return new RippleDrawable(pressedColor, defaultColor, rippleColor);
		}
		
		private static Drawable getRippleColor(int color) {
			float[] outerRadii = new float[8];
			Arrays.fill(outerRadii, 0);
			RoundRectShape r = new RoundRectShape(outerRadii, null, null);
			ShapeDrawable shapeDrawable = new ShapeDrawable(r);
			shapeDrawable.getPaint().setColor(color);
			return shapeDrawable;
		}
		
		private static int lightenOrDarken(int color, double fraction) {
			if (canLighten(color, fraction)) {
				return lighten(color, fraction);
			}
			return darken(color, fraction);
		}
		
		private static int lighten(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = lightenColor(red, fraction);
			green = lightenColor(green, fraction);
			blue = lightenColor(blue, fraction);
			int alpha = Color.alpha(color);
			return Color.argb(alpha, red, green, blue);
		}
		
		private static int darken(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = darkenColor(red, fraction);
			green = darkenColor(green, fraction);
			blue = darkenColor(blue, fraction);
			int alpha = Color.alpha(color);
			return Color.argb(alpha, red, green, blue);
		}
		
		private static boolean canLighten(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			return canLightenComponent(red, fraction) && canLightenComponent(green, fraction) && canLightenComponent(blue, fraction);
		}
		
		private static boolean canLightenComponent(int colorComponent, double fraction) {
			int red = Color.red(colorComponent);
			int green = Color.green(colorComponent);
			int blue = Color.blue(colorComponent);
			return red + (red * fraction) < 255 && green + (green * fraction) < 255 && blue + (blue * fraction) < 255;
		}
		
		private static int darkenColor(int color, double fraction) {
			return (int) Math.max(color - (color * fraction), 0);
		}
		
		private static int lightenColor(int color, double fraction) {
			return (int) Math.min(color + (color * fraction), 255);
		}
	}
	
	
	/**
	 * Hides both scrollbars. The view still scrolls.
	 */
	public void _removeScollBar(View _view) {
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
	}
	
	
	/**
	 * A RippleDrawable with neither content nor mask draws an unbounded ripple that can spread
	 * past the view's bounds. It suits the borderless toolbar icons.
	 */
	public void _RippleEffects(final String _color, final View _view) {
		int[][] states = new int[][] {
			new int[] {}
		};
		
		int[] colors = new int[] {
			Color.parseColor(_color)
		};
		
		android.content.res.ColorStateList colorStateList = new android.content.res.ColorStateList(states, colors);
		android.graphics.drawable.RippleDrawable rd = new android.graphics.drawable.RippleDrawable(colorStateList, null, null);
		_view.setBackground(rd);
	}
	
	
	/**
	 * Shows or hides a full-screen loader. The dialog is created once, non-cancellable, and its
	 * title feature and transparent window are set before any content exists. On each show the
	 * loading layout is set again and one RadialProgressView is added.
	 */
	public void _telegramLoaderDialog(boolean _show) {
		if (_show) {
			if (coreprog == null) {
				coreprog = new ProgressDialog(this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			// show() comes before setContentView, so the loading layout replaces the dialog's
			// default content. Because the layout is inflated fresh on each show, the progress
			// view added below does not pile up across calls.
			coreprog.show();
			coreprog.setContentView(R.layout.loading);
			
			final LinearLayout linear2 = (LinearLayout) coreprog.findViewById(R.id.linear2);
			final LinearLayout background = (LinearLayout) coreprog.findViewById(R.id.background);
			final LinearLayout layout_progress = (LinearLayout) coreprog.findViewById(R.id.layout_progress);
			
			android.graphics.drawable.GradientDrawable Bshape = new android.graphics.drawable.GradientDrawable();
			Bshape.setColor(Color.parseColor(StringFogImpl.decrypt("")));
			Bshape.setCornerRadius(45);
			Bshape.setStroke(0, 0xFFFFFFFF);
			linear2.setBackground(Bshape);
			
			RadialProgressView rpv = new RadialProgressView(MainActivity. this);
			layout_progress.addView(rpv);
			} else {
			// Hiding before any show is a no-op, since coreprog is still null.
			if (coreprog != null) {
				coreprog.dismiss();
			}
		}
	}
	
	
	/**
	 * Sets a rounded fill with a stroke, wrapped in a ripple of the pressed colour. The stroke
	 * width is truncated, so 5.5 becomes 5 px. The stroke colour is a fixed prefix joined to
	 * _strokeclr after a fixed substring is removed.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor(StringFogImpl.decrypt("").concat(_strokeclr.replace(StringFogImpl.decrypt(""), ""))));
		android.content.res.ColorStateList csl = new android.content.res.ColorStateList(new int[][] {new int[] {}}, new int[] {Color.parseColor(_pressed)});
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(csl, GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Long-press sheet for chat rows with two actions. Each action closes the sheet and opens a
	 * confirmation dialog, and confirming sends a clear_history request for the row. _position
	 * arrives as a double and is cast back to int when the row is read.
	 */
	public void _ChatBottomSheet(final ArrayList<HashMap<String, Object>> _data, final double _position) {
		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MainActivity. this);
		View bottomSheetView = getLayoutInflater().inflate(R.layout.menu2, null);
		bottomSheetDialog.setContentView(bottomSheetView);
		if (bottomSheetDialog.getWindow() != null) { // Check if the window is not null
			bottomSheetDialog.getWindow().setDimAmount(0.5f); // 0.5 = 50% dim
		}
		
		// The sheet's container is made transparent so the white top-rounded linearbg gives the
		// visible shape.
		bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		LinearLayout linearbg = (LinearLayout) bottomSheetView.findViewById(R.id.linearbg);
		LinearLayout ll1 = (LinearLayout) bottomSheetView.findViewById(R.id.ll1);
		LinearLayout ll2 = (LinearLayout) bottomSheetView.findViewById(R.id.ll2);
		ImageView img1 = (ImageView) bottomSheetView.findViewById(R.id.img1);
		ImageView img2 = (ImageView) bottomSheetView.findViewById(R.id.img2);
		android.graphics.drawable.GradientDrawable Bshape = new android.graphics.drawable.GradientDrawable();
		int dp = (int)getApplicationContext().getResources().getDisplayMetrics().density;
		Bshape.setColor(0xFFFFFFFF);
		Bshape.setCornerRadii(new float[] { 25 * dp, 25 * dp, 25 * dp, 25 * dp, 0, 0, 0, 0 });
		linearbg.setBackground(Bshape);
		_ICC(img1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_ICC(img2, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""));
		_rippleRoundStroke(ll1, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 10, 0, StringFogImpl.decrypt(""));
		_rippleRoundStroke(ll2, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 10, 0, StringFogImpl.decrypt(""));
		// The first action: the dialog's title and text come from fixed strings, and the yes and
		// no buttons get rounded ripples with a 5 px stroke.
		ll1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					bottomSheetDialog.dismiss();
					AlertDialog d_custom = new AlertDialog.Builder(MainActivity. this).create();
					View inflate = getLayoutInflater().inflate(R.layout.dtyi, null);
					d_custom.setView(inflate);
					TextView yes = (TextView) inflate.findViewById(R.id.yes);
					TextView no = (TextView) inflate.findViewById(R.id.no);
					LinearLayout linear = (LinearLayout) inflate.findViewById(R.id.linear);
					TextView title = (TextView) inflate.findViewById(R.id.title);
					TextView text = (TextView) inflate.findViewById(R.id.text);
					linear.setBackground(new GradientDrawable() {
							public GradientDrawable getIns(int _round, int _color) {
								setCornerRadius(_round);
								setColor(_color);
								return this;
							}
						}.getIns(40, 0xFFFFFFFF));
					linear.setElevation(10);
					_rippleRoundStroke(yes, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 22, 5.5, StringFogImpl.decrypt(""));
					_rippleRoundStroke(no, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 22, 5.5, StringFogImpl.decrypt(""));
					title.setText(StringFogImpl.decrypt(""));
					text.setText(StringFogImpl.decrypt(""));
					// Make the dialog cancelable
					d_custom.setCancelable(true);
					d_custom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					yes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								d_custom.dismiss();
								clear_history = new HashMap<>();
								clear_history.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
								// The row is read from listmap when "yes" is tapped, using the
								// position captured when the sheet was opened.
								clear_history.put(StringFogImpl.decrypt(""), (listmap.get((int)_position).get(StringFogImpl.decrypt(""))).toString());
								clear_history_net.setParams(clear_history, RequestNetworkController.REQUEST_PARAM);
								clear_history_net.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _clear_history_net_request_listener);
							}
						});
					no.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								d_custom.dismiss();
							}
						});
					d_custom.show();
				}
			});
		// The second action builds the same confirmation dialog and, on "yes", sends the same
		// clear_history request. Its listener reloads the list through get_messages.
		ll2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					bottomSheetDialog.dismiss();
					AlertDialog d_custom = new AlertDialog.Builder(MainActivity. this).create();
					View inflate = getLayoutInflater().inflate(R.layout.dtyi, null);
					d_custom.setView(inflate);
					TextView yes = (TextView) inflate.findViewById(R.id.yes);
					TextView no = (TextView) inflate.findViewById(R.id.no);
					LinearLayout linear = (LinearLayout) inflate.findViewById(R.id.linear);
					TextView title = (TextView) inflate.findViewById(R.id.title);
					TextView text = (TextView) inflate.findViewById(R.id.text);
					linear.setBackground(new GradientDrawable() {
							public GradientDrawable getIns(int _round, int _color) {
								setCornerRadius(_round);
								setColor(_color);
								return this;
							}
						}.getIns(40, 0xFFFFFFFF));
					linear.setElevation(10);
					_rippleRoundStroke(yes, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 22, 5.5, StringFogImpl.decrypt(""));
					_rippleRoundStroke(no, StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), 22, 5.5, StringFogImpl.decrypt(""));
					title.setText(StringFogImpl.decrypt(""));
					text.setText(StringFogImpl.decrypt(""));
					// Make the dialog cancelable
					d_custom.setCancelable(true);
					d_custom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					yes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								d_custom.dismiss();
								clear_history = new HashMap<>();
								clear_history.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
								clear_history.put(StringFogImpl.decrypt(""), (listmap.get((int)_position).get(StringFogImpl.decrypt(""))).toString());
								clear_history_net.setParams(clear_history, RequestNetworkController.REQUEST_PARAM);
								clear_history_net.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _clear_history_net_request_listener);
							}
						});
					no.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								d_custom.dismiss();
							}
						});
					d_custom.show();
				}
			});
		// Set the bottom sheet dialog to be cancelable
		bottomSheetDialog.setCancelable(true);
		bottomSheetDialog.show();
	}
	
	
	/**
	 * Fills the view with _color, strokes it with _shadow_color and raises it by 8 px. Each corner
	 * value fills both radii of one pair in the array, with fractions dropped by the int cast.
	 */
	public void _SX_CornerRadius_4(final View _view, final String _color, final String _shadow_color, final double _border_size, final double _topleft, final double _topright, final double _bottomleft, final double _bottomright) {
		android.graphics.drawable.GradientDrawable Bshape = new android.graphics.drawable.GradientDrawable();
		Bshape.setColor(Color.parseColor(_color));
		Bshape.setStroke((int) _border_size, Color.parseColor(_shadow_color));
		Bshape.setCornerRadii(new float[] {
			(int)_topleft, (int)_topleft, (int)_topright, (int)_topright, (int)_bottomleft, (int)_bottomleft, (int)_bottomright, (int)_bottomright});
		_view.setBackground(Bshape);
		_view.setElevation(8);
	}
	
	
	/**
	 * Keeps the view's current colour but rounds its corners. It requires the current background
	 * to be a ColorDrawable: another type throws ClassCastException and no background throws
	 * NullPointerException.
	 */
	public void _Round(final View _view, final double _num) {
		android.graphics.drawable.GradientDrawable Bshape = new android.graphics.drawable.GradientDrawable();
		Bshape.setColor(((android.graphics.drawable.ColorDrawable)_view.getBackground()).getColor());
		Bshape.setCornerRadius((int)_num);
		_view.setBackground(Bshape);
	}
	
	
	/**
	 * Handles a link that launched the activity. A launch without data makes getDataString()
	 * return null, and the resulting exception is swallowed, so plain launches pass through. If a
	 * stored value matches a fixed string and the link contains a fixed marker, its last path
	 * segment is looked up as a user; "a/b/name" yields "name". Otherwise the user goes to
	 * SendActivity and this screen finishes.
	 */
	public void _deepLink() {
		try {
			if (!getIntent().getDataString().isEmpty()) {
				if (data.getString(StringFogImpl.decrypt(""), "").equals(StringFogImpl.decrypt(""))) {
					if (getIntent().getDataString().contains(StringFogImpl.decrypt(""))) {
						// Without a connection the link is dropped with no message and no retry.
						if (SketchwareUtil.isConnected(getApplicationContext())) {
							_telegramLoaderDialog(true);
							found_user_map = new HashMap<>();
							found_user_map.put(StringFogImpl.decrypt(""), data.getString(StringFogImpl.decrypt(""), ""));
							found_user_map.put(StringFogImpl.decrypt(""), Uri.parse(getIntent().getDataString()).getLastPathSegment());
							found_user.setParams(found_user_map, RequestNetworkController.REQUEST_PARAM);
							found_user.startRequestNetwork(StringFogImpl.decrypt(""), StringFogImpl.decrypt(""), "", _found_user_request_listener);
						}
					}
					} else {
					intent.setClass(getApplicationContext(), SendActivity.class);
					startActivity(intent);
					finish();
				}
			}
			} catch (Exception e) {
			
		}
	}
	
	
	public void _Open_Ad(final String _ad) {
	}
	
	
	public void _GroupBottomSheet(final ArrayList<HashMap<String, Object>> _data, final double _position) {
		
	}
	
	
	public void _ChannelBottomSheet(final ArrayList<HashMap<String, Object>> _data, final double _position) {
		
	}
	/**
	 * Short toast shown from the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * getLocationInWindow gives coordinates relative to the window, not the screen. Index 0 holds
	 * x.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	/**
	 * Same as getLocationX, returning index 1, the y coordinate.
	 */
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both bounds are inclusive: min 3 and max 5 give nextInt(3) + 3, one of 3, 4 or 5. max < min
	 * makes nextInt throw IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects checked positions as doubles. The SparseBooleanArray can hold false entries for
	 * items that were unchecked, hence the valueAt filter. getCheckedItemPositions returns null
	 * when the list has no choice mode.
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
	 * Converts dip to pixels with the display density. 16 dip at density 2.0 is 32.0 px.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Width in pixels of the current display metrics, which follows the current orientation.
	 */
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Height in pixels of the current display metrics, which follows the current orientation.
	 */
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	
}
