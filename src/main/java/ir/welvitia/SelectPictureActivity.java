/*
 * Shows files gathered by GalleryUtil as a grid of folders. Tapping a folder lists that folder's
 * files, and tapping a file either toggles it in a running selection or hands its path to another
 * screen through shared preferences. onCreate checks permissions, then initializeLogic starts a
 * background task: _showFolders fills allFiles and viewListMap, and onPostExecute attaches a fresh
 * Gridview1Adapter. Opening a folder runs _loadFilesOfDir over the same allFiles, so it never
 * rescans the device. The adapter reads viewListMap and the foldersSystem flag to choose between
 * folder cards and file thumbnails, and _setMod switches the header views between its modes.
 */
package ir.welvitia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SelectPictureActivity extends AppCompatActivity {
   private Timer _timer=new Timer();
   /**
    * True while the grid shows folders (set by _showFolders) and false after _loadFilesOfDir. The
    * adapter and onBackPressed branch on it.
    */
   private boolean foldersSystem=false;
   private HashMap<String,Object> mapStringCache=new HashMap<>();
   /**
    * Running byte total. Both _loadFilesOfDir and every folder cell bound by the adapter reset and
    * refill it, so it holds whichever sum was computed last.
    */
   private double bytesCache=0;
   /**
    * Path of the last tapped grid row. _setMod uses its last segment as the folder title, so it
    * must be set before that mode is applied.
    */
   private String cacheString="";
   private String cacheBindFile="";
   /**
    * Empty while the folder list is shown, otherwise the open folder's path. The header title is
    * rebuilt from it after a selection is cleared.
    */
   private String currentFolder="";
   /**
    * Backing list for the grid. The adapter holds this same list, so the background tasks clear
    * and refill it only after the adapter has been detached.
    */
   private ArrayList<HashMap<String,Object>> viewListMap=new ArrayList<>();
   /**
    * Every collected file, sorted by date in _showFolders. Folder contents and per-folder totals
    * are derived from it later.
    */
   private ArrayList<String> allFiles=new ArrayList<>();
   /**
    * Distinct parent directories already given a row, so each folder appears once.
    */
   private ArrayList<String> foldersCache=new ArrayList<>();
   private ArrayList<String> videosCache=new ArrayList<>();
   private ArrayList<String> imagesCache=new ArrayList<>();
   /**
    * Paths chosen for sharing. The contains check before each add keeps each path in it at most
    * once.
    */
   private ArrayList<String> selectedPaths=new ArrayList<>();
   /**
    * Reused for every screen this activity starts. Only its target class changes, and no extras
    * are added.
    */
   private Intent i=new Intent();
   private TimerTask tm;
   
   private LinearLayout screen;
   private LinearLayout header;
   private GridView gridview1;
   private LinearLayout h1;
   private LinearLayout h2;
   private LinearLayout linear1;
   private ImageView imageview2;
   private ImageView app_icon;
   private TextView textview1;
   private ImageView img_cancel;
   private LinearLayout linear2;
   private ImageView img_share;
   private ImageView img_options;
   private TextView txt_current_folder;
   private TextView selected_items_count;
   
   private ProgressDialog dl;
   private AlertDialog.Builder dialog;
   private SharedPreferences data;
   
   @Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.select_picture);
		initialize(_savedInstanceState);
		// Work starts at once only if neither permission is denied. Otherwise the request below
		// uses code 1000 and initializeLogic runs from the result callback.
		if (ContextCompat.checkSelfPermission(this, StringFogImpl.decrypt("")) != PackageManager.PERMISSION_DENIED
				&& ContextCompat.checkSelfPermission(this, StringFogImpl.decrypt("")) != PackageManager.PERMISSION_DENIED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[]{StringFogImpl.decrypt(""), StringFogImpl.decrypt("")}, 1000);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		// For request 1000, initializeLogic runs without _grantResults being read.
		switch (_requestCode) {
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	private void initialize(Bundle _savedInstanceState) {
		screen = (LinearLayout) findViewById(R.id.screen);
		header = (LinearLayout) findViewById(R.id.header);
		gridview1 = (GridView) findViewById(R.id.gridview1);
		h1 = (LinearLayout) findViewById(R.id.h1);
		h2 = (LinearLayout) findViewById(R.id.h2);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		app_icon = (ImageView) findViewById(R.id.app_icon);
		textview1 = (TextView) findViewById(R.id.textview1);
		img_cancel = (ImageView) findViewById(R.id.img_cancel);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		img_share = (ImageView) findViewById(R.id.img_share);
		img_options = (ImageView) findViewById(R.id.img_options);
		txt_current_folder = (TextView) findViewById(R.id.txt_current_folder);
		selected_items_count = (TextView) findViewById(R.id.selected_items_count);
		dialog = new AlertDialog.Builder(this);
		// The picked path is written here before the next screen starts, rather than sent as an
		// intent extra.
		data = getSharedPreferences((StringFogImpl.decrypt("")), Activity.MODE_PRIVATE);
		
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				// The tapped row's path goes into cacheString. Directories open in the background
				// task below, and anything else goes to the selection or pick branch.
				cacheString = viewListMap.get(_position).get((StringFogImpl.decrypt(""))).toString();
				if (FileUtil.isDirectory(cacheString)) {
					// onPreExecute runs on the UI thread. It switches the header, sets three
					// columns, detaches the adapter and shows a spinner that cannot be dismissed.
					// doInBackground then filters allFiles, and onPostExecute attaches a new
					// adapter and closes the spinner.
					class LoadFolderTask extends AsyncTask<Void, Void, Void> {
						@Override
						protected void onPreExecute() {
							try {
								_setMod((StringFogImpl.decrypt("")));
								gridview1.setNumColumns(3);
								// Detaching the adapter first keeps the grid from reading
								// viewListMap while the worker thread clears and refills it.
								gridview1.setAdapter(null);
								dl = new ProgressDialog(SelectPictureActivity.this);
								dl.setMessage((StringFogImpl.decrypt("")));
								dl.setCancelable(false);
								dl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								dl.show();
							} catch (Exception e) {
								SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
							}
							
						}
						
						@Override
						protected Void doInBackground(Void... _params) {
							try {
								_loadFilesOfDir(cacheString);
							} catch (Exception e) {
								// doInBackground runs off the UI thread, so the error message is
								// posted back with runOnUiThread.
								runOnUiThread(() -> SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt(""))));
							}
							return null;
						}
						
						@Override
						protected void onPostExecute(Void _result) {
							try {
								gridview1.setAdapter(new Gridview1Adapter(viewListMap));
								((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
								dl.dismiss();
							} catch (Exception e) {
								SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
							}
						}
					}
					
					new LoadFolderTask().execute();
				}
				else {
					try {
						// While a selection exists, a tap toggles the path. indexOf returns the
						// single copy, because duplicates are never added.
						if (selectedPaths.size() > 0) {
							if (selectedPaths.contains(viewListMap.get(_position).get((StringFogImpl.decrypt(""))).toString())) {
								selectedPaths.remove(selectedPaths.indexOf(viewListMap.get(_position).get((StringFogImpl.decrypt(""))).toString()));
							}
							else {
								selectedPaths.add(viewListMap.get(_position).get((StringFogImpl.decrypt(""))).toString());
							}
							selected_items_count.setText(String.valueOf(selectedPaths.size()));
							((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
							// After every toggle, the header shows the selection view with the new
							// count.
							h1.setVisibility(View.GONE);
							h2.setVisibility(View.VISIBLE);
							_setMod((StringFogImpl.decrypt("")));
						}
						else {
							// With no selection, only a regular file that fails the suffix check
							// goes on to another screen.
							if (FileUtil.isFile(cacheString)) {
								if (!cacheString.endsWith(StringFogImpl.decrypt(""))) {
									// If the stored flag matches, it is rewritten, the path is
									// saved, the chat screen opens and this one finishes.
									// Otherwise the path is saved and the crop screen opens on
									// top. commit() writes synchronously, so the value is stored
									// before startActivity.
									if (data.getString((StringFogImpl.decrypt("")), "").equals((StringFogImpl.decrypt("")))) {
										data.edit().putString((StringFogImpl.decrypt("")), (StringFogImpl.decrypt(""))).commit();
										data.edit().putString((StringFogImpl.decrypt("")), cacheString).commit();
										i.setClass(getApplicationContext(), ChatActivity.class);
										startActivity(i);
										finish();
									}
									else {
										data.edit().putString((StringFogImpl.decrypt("")), cacheString).commit();
										i.setClass(getApplicationContext(), CropImageActivity.class);
										startActivity(i);
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_projectInfo();
			}
		});
		
		// With a selection, this clears it and restores the folder title. Without one, it reloads
		// the two-column folder list.
		img_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (selectedPaths.size() > 0) {
					_setMod((StringFogImpl.decrypt("")));
					selectedPaths.clear();
					((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
					// getLastPathSegment gives the folder name, e.g.
					// "/storage/emulated/0/DCIM/Camera" gives "Camera".
					txt_current_folder.setText(Uri.parse(currentFolder).getLastPathSegment());
				}
				else {
					class ShowFoldersTask extends AsyncTask<Void, Void, Void> {
						@Override
						protected void onPreExecute() {
							try {
								_setMod((StringFogImpl.decrypt("")));
								gridview1.setNumColumns(2);
								gridview1.setAdapter(null);
								dl = new ProgressDialog(SelectPictureActivity.this);
								dl.setMessage((StringFogImpl.decrypt("")));
								dl.setCancelable(false);
								dl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								dl.show();
							} catch (Exception e) {
								SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
							}
							
						}
						
						@Override
						protected Void doInBackground(Void... _params) {
							try {
								_showFolders();
							} catch (Exception e) {
								runOnUiThread(() -> SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt(""))));
							}
							return null;
						}
						
						@Override
						protected void onPostExecute(Void _result) {
							try {
								gridview1.setAdapter(new Gridview1Adapter(viewListMap));
								((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
								dl.dismiss();
							} catch (Exception e) {
								SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
							}
						}
					}
					
					new ShowFoldersTask().execute();
				}
			}
		});
		
		img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ArrayList<Uri> uris = new ArrayList<>();
				for(int _repeat17 = 0; _repeat17 < selectedPaths.size(); _repeat17++) {
					String path = selectedPaths.get(_repeat17);
					uris.add(Uri.fromFile(new File(path)));
				}
				Intent share = new Intent();
				share.setAction(StringFogImpl.decrypt(""));
				share.putParcelableArrayListExtra(StringFogImpl.decrypt(""), uris);
				share.setType(StringFogImpl.decrypt(""));
				startActivity(Intent.createChooser(share, StringFogImpl.decrypt("")));
			}
		});
		
		img_options.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
			}
		});
	}
	
	private void initializeLogic() {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB once the replace has run.
		window.setNavigationBarColor(Color.parseColor((StringFogImpl.decrypt("")).replace((StringFogImpl.decrypt("")),(StringFogImpl.decrypt("")))));
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				// StrictMode method looked up and invoked by name
				Method m = StrictMode.class.getMethod((StringFogImpl.decrypt("")));
				m.invoke(null);
			} catch (Exception e) {
				showMessage(e.toString());
			}
		}
		// Gives the cancel icon separate normal and pressed tint colours.
		_ICC(img_cancel, (StringFogImpl.decrypt("")), (StringFogImpl.decrypt("")));
		_DESIGN();
		window.setStatusBarColor(Color.BLACK);
		// This is the first load: the same detach, background fill and reattach sequence as the
		// other folder-list tasks, with two columns.
		class ShowFoldersTask extends AsyncTask<Void, Void, Void> {
			@Override
			protected void onPreExecute() {
				try {
					_setMod((StringFogImpl.decrypt("")));
					gridview1.setNumColumns(2);
					gridview1.setAdapter(null);
					dl = new ProgressDialog(SelectPictureActivity.this);
					dl.setMessage((StringFogImpl.decrypt("")));
					dl.setCancelable(false);
					dl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dl.show();
				} catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
				}
				
			}
			
			@Override
			protected Void doInBackground(Void... _params) {
				try {
					_showFolders();
				} catch (Exception e) {
					runOnUiThread(() -> SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt(""))));
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void _result) {
				try {
					gridview1.setAdapter(new Gridview1Adapter(viewListMap));
					((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
					dl.dismiss();
				} catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
				}
			}
		}
		new ShowFoldersTask().execute();
	}
	public void _initSlideActivity() {
	}
	
	/**
	 * With no gaps and stretched columns, cells split the grid width evenly.
	 */
	public void _DESIGN() {
		gridview1.setVerticalSpacing(0);
		gridview1.setHorizontalSpacing(0);
		gridview1.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	}
	
	/**
	 * Runs on a worker thread. It resets every list, collects files, copies them into allFiles and
	 * sorts them by date. It then adds one row per distinct parent directory, and the first file
	 * met for that directory becomes the row's thumbnail source. For example, sorted [/a/x.jpg,
	 * /b/y.jpg, /a/z.jpg] gives rows /a→x.jpg and /b→y.jpg.
	 */
	public void _showFolders() {
		currentFolder = "";
		foldersSystem = true;
		viewListMap.clear();
		allFiles.clear();
		foldersCache.clear();
		videosCache.clear();
		imagesCache.clear();
		GalleryUtil.getArchives((StringFogImpl.decrypt("")), imagesCache, getApplicationContext());
		GalleryUtil.copyListStringTo(imagesCache, allFiles);
		GalleryUtil.sortListPathsByDate(allFiles);
		// foldersCache.contains is a linear search, so this loop costs files × folders
		// comparisons.
		for(int _repeat81 = 0; _repeat81 < allFiles.size(); _repeat81++) {
			String Dir = GalleryUtil.getDirOfFile(allFiles.get(_repeat81));
			if (!foldersCache.contains(Dir)) {
				foldersCache.add(Dir);
				// A fresh map per row is needed. Reusing one map would make every row show the
				// last folder.
				mapStringCache = new HashMap<>();
				mapStringCache.put((StringFogImpl.decrypt("")), Dir);
				mapStringCache.put((StringFogImpl.decrypt("")), allFiles.get(_repeat81));
				viewListMap.add(mapStringCache);
			}
		}
	}
	
	
	/**
	 * Depends on allFiles from the last _showFolders call. Matching uses exact parent-directory
	 * equality, so files in subfolders are not listed. For example, path /a matches /a/x.jpg but
	 * not /a/b/y.jpg. bytesCache sums the lengths of the matched files.
	 */
	public void _loadFilesOfDir(final String _path) {
		currentFolder = _path;
		bytesCache = 0;
		foldersSystem = false;
		viewListMap.clear();
		for(int _repeat20 = 0; _repeat20 < allFiles.size(); _repeat20++) {
			if (GalleryUtil.getDirOfFile(allFiles.get(_repeat20)).equals(_path)) {
				HashMap<String, Object> fileMap = new HashMap<>();
				fileMap.put((StringFogImpl.decrypt("")), allFiles.get(_repeat20));
				viewListMap.add(fileMap);
				bytesCache += FileUtil.getFileLength(allFiles.get(_repeat20));
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	@Override
	public void onBackPressed() {
		if (selectedPaths.size() > 0) {
			selectedPaths.clear();
			((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
			_setMod((StringFogImpl.decrypt("")));
			txt_current_folder.setText(Uri.parse(currentFolder).getLastPathSegment());
		}
		else {
			if (foldersSystem) {
				finish();
			}
			else {
				class ShowFoldersTask extends AsyncTask<Void, Void, Void> {
					@Override
					protected void onPreExecute() {
						try {
							_setMod((StringFogImpl.decrypt("")));
							gridview1.setNumColumns(2);
							gridview1.setAdapter(null);
							dl = new ProgressDialog(SelectPictureActivity.this);
							dl.setMessage((StringFogImpl.decrypt("")));
							dl.setCancelable(false);
							dl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							dl.show();
						} catch (Exception e) {
							SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
						}
						
					}
					
					@Override
					protected Void doInBackground(Void... _params) {
						try {
							_showFolders();
						} catch (Exception e) {
							runOnUiThread(() -> SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt(""))));
						}
						return null;
					}
					
					@Override
					protected void onPostExecute(Void _result) {
						try {
							gridview1.setAdapter(new Gridview1Adapter(viewListMap));
							((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
							dl.dismiss();
						} catch (Exception e) {
							SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
						}
					}
				}
				
				new ShowFoldersTask().execute();
			}
		}
	}
	
	
	/**
	 * The builder is shared, so every call sets the title, icon and message again. create() then
	 * makes a new dialog each time.
	 */
	public void _projectInfo() {
		dialog.setTitle((StringFogImpl.decrypt("")));
		dialog.setIcon(R.drawable.app_icon_0);
		dialog.setMessage((StringFogImpl.decrypt("")));
		dialog.create().show();
	}
	
	
	/**
	 * Three separate equality checks against stored mode names. A name matching none leaves every
	 * view unchanged. The first mode only swaps h1 and h2, leaving h2's children as the last mode
	 * set them.
	 */
	public void _setMod(final String _mod) {
		if (_mod.equals((StringFogImpl.decrypt("")))) {
			h1.setVisibility(View.VISIBLE);
			h2.setVisibility(View.GONE);
		}
		if (_mod.equals((StringFogImpl.decrypt("")))) {
			h1.setVisibility(View.GONE);
			h2.setVisibility(View.VISIBLE);
			txt_current_folder.setVisibility(View.VISIBLE);
			selected_items_count.setVisibility(View.GONE);
			img_share.setVisibility(View.GONE);
			img_options.setVisibility(View.GONE);
			txt_current_folder.setText(Uri.parse(cacheString).getLastPathSegment());
			img_cancel.setImageResource(R.drawable.default_image);
		}
		if (_mod.equals((StringFogImpl.decrypt("")))) {
			h1.setVisibility(View.GONE);
			h2.setVisibility(View.VISIBLE);
			txt_current_folder.setVisibility(View.GONE);
			selected_items_count.setVisibility(View.VISIBLE);
			img_share.setVisibility(View.VISIBLE);
			img_options.setVisibility(View.VISIBLE);
			img_cancel.setImageResource(R.drawable.aaa_13);
		}
	}
	
	
	/**
	 * Holds the caller's list itself, not a copy, so later changes to viewListMap appear after
	 * notifyDataSetChanged.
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
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.grid_custom, null);
			}
			
			final LinearLayout content = (LinearLayout) _view.findViewById(R.id.content);
			final LinearLayout c_folder = (LinearLayout) _view.findViewById(R.id.c_folder);
			final CardView c_item = (CardView) _view.findViewById(R.id.c_item);
			final CardView pretty_image = (CardView) _view.findViewById(R.id.pretty_image);
			final LinearLayout linear7 = (LinearLayout) _view.findViewById(R.id.linear7);
			final LinearLayout info_line = (LinearLayout) _view.findViewById(R.id.info_line);
			final ImageView thumb_folder = (ImageView) _view.findViewById(R.id.thumb_folder);
			final LinearLayout bg_folder = (LinearLayout) _view.findViewById(R.id.bg_folder);
			final TextView name = (TextView) _view.findViewById(R.id.name);
			final TextView info = (TextView) _view.findViewById(R.id.info);
			final LinearLayout linear8 = (LinearLayout) _view.findViewById(R.id.linear8);
			final ImageView thumb_img = (ImageView) _view.findViewById(R.id.thumb_img);
			final LinearLayout bg_item = (LinearLayout) _view.findViewById(R.id.bg_item);
			final ImageView static_img_play = (ImageView) _view.findViewById(R.id.static_img_play);
			
			_ICC(static_img_play, (StringFogImpl.decrypt("")), (StringFogImpl.decrypt("")));
			info_line.setBackgroundColor(0xa1000000);
			// The overlay is hidden on every bind, so a recycled cell carries no earlier state.
			bg_item.setVisibility(View.INVISIBLE);
			
			final String path = _data.get(_position).get((StringFogImpl.decrypt(""))).toString();
			if (foldersSystem) {
				try {
					name.setText(Uri.parse(path).getLastPathSegment());
					GalleryUtil.glideThumb(getApplicationContext(), thumb_folder, _data.get(_position).get((StringFogImpl.decrypt(""))).toString());
					// Each folder cell scans all of allFiles to count its files and sum their
					// sizes, so one bind costs time proportional to the total file count.
					bytesCache = 0;
					double filesCount = 0;
					for(int _repeat26 = 0; _repeat26 < allFiles.size(); _repeat26++) {
						if (GalleryUtil.getDirOfFile(allFiles.get(_repeat26)).equals(_data.get(_position).get((StringFogImpl.decrypt(""))).toString())) {
							bytesCache += FileUtil.getFileLength(allFiles.get(_repeat26));
							filesCount++;
						}
					}
					// The count is cast to long so 12.0 prints as "12". For example, 12 files of
					// 3,500,000 bytes give "12", then the separator, then convertBytes(3500000.0).
					info.setText(String.valueOf((long)(filesCount)).concat((StringFogImpl.decrypt(""))).concat(GalleryUtil.convertBytes(bytesCache)));
				} catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
				}
				
			}
			else {
				try {
					c_folder.setVisibility(View.GONE);
					c_item.setVisibility(View.VISIBLE);
					static_img_play.setVisibility(View.GONE);
					String src = _data.get(_position).get((StringFogImpl.decrypt(""))).toString();
					
										Glide.with(getApplicationContext())
												.load(Uri.fromFile(new File(src)))
												.placeholder(R.drawable.transparent)
												.into(thumb_img);


								} catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), (StringFogImpl.decrypt("")));
				}
			}
			
			return _view;
		}
	}
	
	
	
	/**
	 * The negated state_pressed row comes first and matches any non-pressed state, and the second
	 * row matches pressed. Both colour strings go through Color.parseColor.
	 */
	public void _ICC (final ImageView _image, final String _cback, final String _cpress) {
				ColorStateList colorStateNotPressed = new ColorStateList(
		            new int[][] {
		                new int[] {-android.R.attr.state_pressed},
		                new int[] {android.R.attr.state_pressed}
		            },
		            new int[] {
		                  Color.parseColor(_cback),
		                Color.parseColor(_cpress)
		            }
		    );
		
		_image.setImageTintList(colorStateNotPressed); 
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
		return random.nextInt(_max - _min + 1) + _min;
	}
	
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
	
	@Deprecated
	public float getDip(int _input){
		// Scales by display density, e.g. 16 at density 2.0 gives 32.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	@Deprecated
	public int getDisplayWidthPixels(){
		// Reads the current display metrics, so the value follows the present orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
