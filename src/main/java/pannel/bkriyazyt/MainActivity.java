package pannel.bkriyazyt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer() {
		@Override
		public void schedule(TimerTask _task, long _delay) {
			// a step already queued when the screen closed finds the timer cancelled: it schedules nothing more
			if (!isDestroyed()) {
				super.schedule(_task, _delay);
			}
		}
	};
	
	private LinearLayout linear1;
	private LinearLayout linear3;
	private ScrollView vscroll1;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private Switch switch1;
	private Switch switch2;
	private Switch switch3;
	private Switch switch4;
	private TextView textview2;
	private Switch switch5;
	private Switch switch6;
	private LinearLayout linear6;
	private Switch switch7;
	private TextView textview3;
	private Switch switch8;
	private Switch switch9;
	private Switch switch10;
	private TextView textview1;
	private TextView textview4;
	private SeekBar seekbar1;
	private CheckBox checkbox1;
	private CheckBox checkbox2;
	private CheckBox checkbox3;
	
	private Intent i = new Intent();
	private SharedPreferences sp;
	private int NEW_FOLDER_REQUEST_CODE;
	private DocumentFile mfile;
	private Uri muri;
	private Uri uri2;
	private DocumentFile mfile1;
	private Uri parenturi;
	private Uri desturi;
	private DocumentFile parentfile;
	private MediaPlayer music;
	private TimerTask bkriyaz;
	private ProgressDialog prog;
	private Intent video = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		switch1 = (Switch) findViewById(R.id.switch1);
		switch2 = (Switch) findViewById(R.id.switch2);
		switch3 = (Switch) findViewById(R.id.switch3);
		switch4 = (Switch) findViewById(R.id.switch4);
		textview2 = (TextView) findViewById(R.id.textview2);
		switch5 = (Switch) findViewById(R.id.switch5);
		switch6 = (Switch) findViewById(R.id.switch6);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		switch7 = (Switch) findViewById(R.id.switch7);
		textview3 = (TextView) findViewById(R.id.textview3);
		switch8 = (Switch) findViewById(R.id.switch8);
		switch9 = (Switch) findViewById(R.id.switch9);
		switch10 = (Switch) findViewById(R.id.switch10);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview4 = (TextView) findViewById(R.id.textview4);
		seekbar1 = (SeekBar) findViewById(R.id.seekbar1);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
		checkbox3 = (CheckBox) findViewById(R.id.checkbox3);
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		
		switch1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_LoadingProgressBar(true, "Loading...");
				bkriyaz = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI", "").concat("com.dts.freefireth%2Ffiles%2Fcontentcache%2FCompulsory%2Fandroid%2Fgameassetbundles%2Fconfig%2F"));
								_unzipAssets("1.zip", muri);
								muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI", "").concat("com.dts.freefiremax%2Ffiles%2Fcontentcache%2FCompulsory%2Fandroid%2Fgameassetbundles%2Fconfig%2F"));
								_unzipAssets("1.zip", muri);
								bkriyaz = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												_LoadingProgressBar(false, "");
											}
										});
									}
								};
								_timer.schedule(bkriyaz, 4000);
							}
						});
					}
				};
				_timer.schedule(bkriyaz, 1000);
			}
		});
		
		switch2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_LoadingProgressBar(true, "Loading...");
				bkriyaz = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI", "").concat("com.dts.freefireth%2Ffiles%2Fcontentcache%2FCompulsory%2Fandroid%2Fgameassetbundles%2Fconfig%2F"));
								_unzipAssets("2.zip", muri);
								muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI", "").concat("com.dts.freefiremax%2Ffiles%2Fcontentcache%2FCompulsory%2Fandroid%2Fgameassetbundles%2Fconfig%2F"));
								_unzipAssets("2.zip", muri);
								bkriyaz = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												_LoadingProgressBar(false, "");
											}
										});
									}
								};
								_timer.schedule(bkriyaz, 4000);
							}
						});
					}
				};
				_timer.schedule(bkriyaz, 1000);
			}
		});
		
		switch3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_LoadingProgressBar(true, "Loading...");
				bkriyaz = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI", "").concat("com.dts.freefireth%2Ffiles%2Fcontentcache%2FCompulsory%2Fandroid%2Fgameassetbundles%2Fconfig%2F"));
								_unzipAssets("3.zip", muri);
								muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI", "").concat("com.dts.freefiremax%2Ffiles%2Fcontentcache%2FCompulsory%2Fandroid%2Fgameassetbundles%2Fconfig%2F"));
								_unzipAssets("3.zip", muri);
								bkriyaz = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												_LoadingProgressBar(false, "");
											}
										});
									}
								};
								_timer.schedule(bkriyaz, 4000);
							}
						});
					}
				};
				_timer.schedule(bkriyaz, 1000);
			}
		});
		
		switch6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
			    linear6.setVisibility(_param2 ? View.VISIBLE : View.GONE);
			}
		});
		
		checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				if (checkbox1.isChecked()) {
					checkbox2.setChecked(false);
					checkbox3.setChecked(false);
				}
			}
		});
		
		checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				if (checkbox2.isChecked()) {
					checkbox1.setChecked(false);
					checkbox3.setChecked(false);
				}
			}
		});
		
		checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				if (checkbox3.isChecked()) {
					checkbox2.setChecked(false);
					checkbox1.setChecked(false);
				}
			}
		});
	}
	
	private void initializeLogic() {
		try{
			muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI", ""));
			mfile = DocumentFile.fromTreeUri
			(this, muri);
			if (!mfile.canRead() || !mfile.canWrite()) {
				_askPermission(linear1);
			}
			else {
				parenturi = Uri.parse(sp.getString("FOLDER_URI", ""));
			}
		}catch(Exception e) {
			_askPermission(linear1);
		}
		music = MediaPlayer.create(getApplicationContext(),R.raw.raj);
		music.setLooping(true);
		music.start();
		bkriyaz = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GradientDrawable GG = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
								Color.parseColor("#ffffff"), Color.parseColor("#ffffff")
								});  GG.setCornerRadii(new float[] {
								0,0,0,0,0,0,0,0 });
						GG.setStroke(5,
						Color.parseColor("#FF0000"));
						linear3.setElevation(5);
						linear3.setBackground(GG);
						bkriyaz = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										GradientDrawable GG = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
												Color.parseColor("#ffffff"), Color.parseColor("#ffffff")
												});  GG.setCornerRadii(new float[] {
												0,0,0,0,0,0,0,0 });
										GG.setStroke(5,
										Color.parseColor("#00FF00"));
										linear3.setElevation(5);
										linear3.setBackground(GG);
									}
								});
							}
						};
						_timer.schedule(bkriyaz, 100);
						GradientDrawable GG2 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								Color.parseColor("#FF00FF"), Color.parseColor("#00FFFF")
								});  GG2.setCornerRadii(new float[] {
								0,0,0,0,0,0,0,0 });
						GG2.setStroke(0,
						Color.parseColor("#000000"));
						linear3.setElevation(5);
						linear3.setBackground(GG2);
						bkriyaz = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										GradientDrawable GG = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
												Color.parseColor("#FF00FF"), Color.parseColor("#00FFFF")
												});  GG.setCornerRadii(new float[] {
												0,0,0,0,0,0,0,0 });
										GG.setStroke(0,
										Color.parseColor("#000000"));
										linear3.setElevation(5);
										linear3.setBackground(GG);
									}
								});
							}
						};
						_timer.schedule(bkriyaz, 200);
					}
				});
			}
		};
		_timer.scheduleAtFixedRate(bkriyaz, 0, 300);
		// density is truncated to a whole number before scaling
		final int density = (int) getApplicationContext().getResources().getDisplayMetrics().density;
		final int cornerRadiusPx = density * 20;
		final int strokeWidthPx = density * 0;
		GradientDrawable gd = new GradientDrawable(
		GradientDrawable.Orientation.TOP_BOTTOM, 
		new int[] {Color.WHITE, Color.WHITE});
		gd.setCornerRadius(cornerRadiusPx);
		gd.setStroke(strokeWidthPx, Color.WHITE);
		linear4.setElevation(density * 10);
		RippleDrawable rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}},
		new int[]{Color.BLUE}), gd, null);
		linear4.setBackground(rd);
		linear4.setClickable(true);
		
		final int density1 = (int) getApplicationContext().getResources().getDisplayMetrics().density;
		final int cornerRadiusPx1 = density1 * 20;
		final int strokeWidthPx1 = density1 * 0;
		GradientDrawable gd1 = new GradientDrawable(
		GradientDrawable.Orientation.TOP_BOTTOM, 
		new int[] {Color.WHITE, Color.WHITE});
		gd1.setCornerRadius(cornerRadiusPx1);
		gd1.setStroke(strokeWidthPx1, Color.WHITE);
		linear6.setElevation(density1 * 5);
		RippleDrawable rd1 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}},
		new int[]{Color.BLUE}), gd1, null);
		linear6.setBackground(rd1);
		linear6.setClickable(true);
		bkriyaz = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font7.ttf"), Typeface.BOLD);
						
						bkriyaz = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/title.ttf"), Typeface.BOLD);
									}
								});
							}
						};
						_timer.schedule(bkriyaz, 100);
						bkriyaz = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/play.ttf"), Typeface.BOLD);
									}
								});
							}
						};
						_timer.schedule(bkriyaz, 200);
					}
				});
			}
		};
		_timer.scheduleAtFixedRate(bkriyaz, 0, 300);
		bkriyaz = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						textview1.setTextColor(Color.RED);
						bkriyaz = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										textview1.setTextColor(Color.BLUE);
									}
								});
							}
						};
						_timer.schedule(bkriyaz, 300);
						bkriyaz = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										textview1.setTextColor(Color.BLACK);
									}
								});
							}
						};
						_timer.schedule(bkriyaz, 600);
					}
				});
			}
		};
		_timer.scheduleAtFixedRate(bkriyaz, 0, 900);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/title.ttf"), Typeface.BOLD);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/title.ttf"), Typeface.BOLD);
		textview4.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/title.ttf"), Typeface.BOLD);
		linear6.setVisibility(View.GONE);
		video.setAction(Intent.ACTION_VIEW);
		video.setData(Uri.parse("https://video.example/watch"));
		startActivity(video);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			
			default:
			if(_resultCode == Activity.RESULT_OK) {
				if(_data != null){
					muri = _data.getData();
					final String path = Uri.decode(muri.toString());
					if (path.endsWith(":")) {
						SketchwareUtil.showMessage(getApplicationContext(), "can't use root folder please choose another");
						_askPermission(linear1);
					} else {

						final int takeFlags = i.getFlags() & (
								
								Intent.FLAG_GRANT_READ_URI_PERMISSION
								
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
								);
						getContentResolver().takePersistableUriPermission(muri, takeFlags);
						sp.edit().putString("FOLDER_URI", muri.toString()).commit();
						mfile = DocumentFile.fromTreeUri
						(this, muri);
						// a temporary file reveals the document URI prefix of the chosen folder
						mfile1 = mfile.createFile("*/*", "test.file");
						uri2 = mfile1.getUri();
						sp.edit().putString("DIRECT_FOLDER_URI", uri2.toString().substring(0, uri2.toString().length()-9) ).commit();
						try {
							DocumentsContract.deleteDocument(getApplicationContext().getContentResolver(), uri2);
						} catch (FileNotFoundException e) {
						}
						parenturi = Uri.parse(sp.getString("FOLDER_URI", ""));
					}
				}
			}
			else {
				SketchwareUtil.showMessage(getApplicationContext(), "please give me permission");
				finishAffinity();
			}
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		_timer.cancel();
		music.release();
	}
	
	public void _askPermission(final View _view) {
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
				);
		i.setAction(Intent.ACTION_OPEN_DOCUMENT_TREE);
		muri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid/document/primary%3AAndroid%2Fdata");
		i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, muri);
		startActivityForResult(i, NEW_FOLDER_REQUEST_CODE);
	}
	
	
	public void _extra() {
	}
	
	/* DOCUMENT FILE PROVIDER */
	Boolean unzip(Uri zipFile, DocumentFile location) {
		try {
			DocumentFile zFile0 = null;
			DocumentFile zFile1 = null;
			DocumentFile zFile2 = null;
			DocumentFile zFolder = null;
			InputStream mif = getContentResolver().openInputStream(zipFile);
			BufferedInputStream bstream = new BufferedInputStream(mif);
			ZipInputStream zin = new ZipInputStream(bstream);
			try {
				ZipEntry ze = null;
				while ((ze = zin.getNextEntry()) != null) {
					try {
						String zFilePath = ze.getName().replace("\\", File.separator).replace("/", File.separator);
						
					if (zFilePath.lastIndexOf(File.separator) >= 0) {
					String [] zFilePathArr = zFilePath.split(File.separator);
					if (zFilePathArr.length == 1) {
						if (zFile0 == null) {
							zFile0 = location;
						}
						zFolder = zFile0;
					}
					else {
						if (zFilePathArr.length == 2) {
							if (zFile1 == null || !zFilePathArr[0].equals(zFile1.getName())) {
								zFile1 = DocumentFile.fromTreeUri(MainActivity.this, Uri.parse(location.getUri().toString().concat(Uri.encode("/").concat(zFilePathArr[0]))));
								if (!zFile1.exists()) {
									zFile1 = location.createDirectory(zFilePathArr[0]);
								}
								zFile2 = null;
							}
							zFolder = zFile1;
							zFilePath = zFilePathArr[1];
							zFile0 = location;
						}
						else {
							if (zFilePathArr.length == 3) {
								if (zFile1 == null || !zFilePathArr[0].equals(zFile1.getName())) {
									zFile1 = DocumentFile.fromTreeUri(MainActivity.this, Uri.parse(location.getUri().toString().concat(Uri.encode("/").concat(zFilePathArr[0]))));
									if (!zFile1.exists()) {
										zFile1 = location.createDirectory(zFilePathArr[0]);
									}
									zFile2 = null;
								}
								if (zFile2 == null || !zFilePathArr[1].equals(zFile2.getName())) {
									zFile2 = DocumentFile.fromTreeUri(MainActivity.this, Uri.parse(zFile1.getUri().toString().concat(Uri.encode("/").concat(zFilePathArr[1]))));
									if (!zFile2.exists()) {
										zFile2 = zFile1.createDirectory(zFilePathArr[1]);
									}
									
								}
								zFolder = zFile2;
								zFilePath = zFilePathArr[2];
								zFile0 = location;
							}
							else {
								zFolder = location;
							}
						}
					}
				}
				else {
					zFolder = location;
				}
						
						if (!ze.isDirectory()) {
							DocumentFile file = DocumentFile.fromSingleUri(MainActivity.this, Uri.parse(zFolder.getUri().toString().concat(Uri.encode("/").concat(zFilePath))));
							if (!file.exists()) {
								file = zFolder.createFile("*/*", zFilePath);
							}
							
							OutputStream fOut = getContentResolver().openOutputStream(file.getUri(), "wt");
							BufferedOutputStream bufout = new BufferedOutputStream(fOut);
							byte[] buffer = new byte[10000];
							int len;
							try {
								while ((len = zin.read(buffer, 0, 10000)) > 0) {
									bufout.write(buffer, 0, len);
								}
							} finally {
								bufout.close();
							}
						}
					} catch(IOException e) {
						SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
						
						return false;
					}
				}
				
				mif.close();
				bstream.close();
				zin.close();
			} catch (IOException e) {
				SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
				
				return false;
			} finally {
				zin.close();
			}
		} catch(Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
			
			return false;
		}
		return true;
	}
	
	
	Boolean unzipAssets(String zipFile, DocumentFile location) {
		try  {
			DocumentFile zFile0 = null;
			DocumentFile zFile1 = null;
			DocumentFile zFile2 = null;
			DocumentFile zFolder = null;
			InputStream mif = getAssets().open(zipFile);
			BufferedInputStream bstream = new BufferedInputStream(mif);
			ZipInputStream zin = new ZipInputStream(bstream);
			try {
				ZipEntry ze = null;
				while ((ze = zin.getNextEntry()) != null) {
					try {
						String zFilePath = ze.getName().replace("\\", File.separator).replace("/", File.separator);
						
					if (zFilePath.lastIndexOf(File.separator) >= 0) {
					String [] zFilePathArr = zFilePath.split(File.separator);
					if (zFilePathArr.length == 1) {
						if (zFile0 == null) {
							zFile0 = location;
						}
						zFolder = zFile0;
					}
					else {
						if (zFilePathArr.length == 2) {
							if (zFile1 == null || !zFilePathArr[0].equals(zFile1.getName())) {
								zFile1 = DocumentFile.fromTreeUri(MainActivity.this, Uri.parse(location.getUri().toString().concat(Uri.encode("/").concat(zFilePathArr[0]))));
								if (!zFile1.exists()) {
									zFile1 = location.createDirectory(zFilePathArr[0]);
								}
								zFile2 = null;
							}
							zFolder = zFile1;
							zFilePath = zFilePathArr[1];
							zFile0 = location;
						}
						else {
							if (zFilePathArr.length == 3) {
								if (zFile1 == null || !zFilePathArr[0].equals(zFile1.getName())) {
									zFile1 = DocumentFile.fromTreeUri(MainActivity.this, Uri.parse(location.getUri().toString().concat(Uri.encode("/").concat(zFilePathArr[0]))));
									if (!zFile1.exists()) {
										zFile1 = location.createDirectory(zFilePathArr[0]);
									}
									zFile2 = null;
								}
								if (zFile2 == null || !zFilePathArr[1].equals(zFile2.getName())) {
									zFile2 = DocumentFile.fromTreeUri(MainActivity.this, Uri.parse(zFile1.getUri().toString().concat(Uri.encode("/").concat(zFilePathArr[1]))));
									if (!zFile2.exists()) {
										zFile2 = zFile1.createDirectory(zFilePathArr[1]);
									}
									
								}
								zFolder = zFile2;
								zFilePath = zFilePathArr[2];
								zFile0 = location;
							}
							else {
								zFolder = location;
							}
						}
					}
				}
				else {
					zFolder = location;
				}
						
						if (!ze.isDirectory()) {
							DocumentFile file = DocumentFile.fromSingleUri(MainActivity.this, Uri.parse(zFolder.getUri().toString().concat(Uri.encode("/").concat(zFilePath))));
							if (!file.exists()) {
								file = zFolder.createFile("*/*", zFilePath);
							}
							
							OutputStream fOut = getContentResolver().openOutputStream(file.getUri(), "wt");
							BufferedOutputStream bufout = new BufferedOutputStream(fOut);
							byte[] buffer = new byte[10000];
							int len;
							try {
								while ((len = zin.read(buffer, 0, 10000)) > 0) {
									bufout.write(buffer, 0, len);
								}
							} finally {
								bufout.close();
							}
						}
					} catch(IOException e) {
						SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
						
						return false;
					}
				}
				
				mif.close();
				bstream.close();
				zin.close();
			} catch (IOException e) {
				SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
				
				return false;
			} finally {
				zin.close();
			}
		} catch(Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
			
			return false;
		}
		return true;
	}
	
	
	
	public boolean copyFileFromAssets2(String assetFileName, Uri destinationUri) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		try {
			ContentResolver resolver = getApplicationContext().getContentResolver();
			inputStream = getAssets().open(assetFileName);
			outputStream = resolver.openOutputStream(destinationUri);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	public void _unzipAssets(String _filename, final Uri _path) {
		mfile = DocumentFile.fromTreeUri
		(this, _path);
		unzipAssets(_filename, mfile);
	}
	
	
	public void _CopyAsset(String _assetname, Uri _destinationpath, final String _filename) {
		try {
			muri = Uri.parse(_destinationpath.toString().concat(_filename));
			mfile = DocumentFile.fromTreeUri
			(this, muri);
			if (mfile.exists()) {
				try {
					DocumentsContract.deleteDocument(getApplicationContext().getContentResolver(), muri);
				} catch (FileNotFoundException e) {
				}
			}
			parentfile = DocumentFile.fromTreeUri
			(this, _destinationpath);
			mfile = parentfile.createFile("*/*", _filename);
			desturi = mfile.getUri();
			copyFileFromAssets2(_assetname, desturi);
		} catch(Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
		}
	}
	
	
	public void _Delete(Uri _uri) {
		try {
			DocumentsContract.deleteDocument(getApplicationContext().getContentResolver(), _uri);
		} catch (FileNotFoundException e) {
		} catch(Exception e) {
		}
	}
	
	
	public void _LoadingProgressBar(final boolean _visible, final String _message) {
		if (_visible) {
			if (prog == null) {
				prog = new ProgressDialog(this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			prog.setMessage(_message);
			prog.show();
		}
		else {
			if (prog != null) {
				prog.dismiss();
			}
		}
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
