/*
 * Shows the finished outfit and offers ways to keep or share it. It reads a JSON outfit from the
 * intent extra "data" and loads one asset image per slot. It stacks these into iv_main, with the
 * background set as the view's background. The menu can save a JPEG snapshot of fl_layer, share it
 * through a FileProvider URI or straight to a Facebook activity, open the market, or return to the
 * caller with result 1144 for a retry. Saving and sharing first pass checkPermissions; when it has
 * to request access, that tap does nothing and the user taps again after granting.
 */
package com.selnelix.game.dressup.schoolfashion;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DressUp_Finish extends Activity {
	
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;

	AdViewUtil ad;
	
	Toast mToast;
	
	/**
	 * Layer slots indexed through bitmapidx_hash. Slot 0 is the background; slots 1 to 12 are
	 * drawn in index order, so a higher slot covers a lower one, for example bag at 11 over top at
	 * 7.
	 */
	Drawable bitmaps[] = new Drawable[13];
	//hashmap for Current Character
	HashMap<String, String> CurrentChar = new HashMap<String , String>();
	//hashmap for BitmapDrawabels	
	HashMap<String , Integer> bitmapidx_hash = new HashMap<String , Integer>();
	
	
	
	/**
	 * Each key serves as a JSON key, a CurrentChar key and a bitmapidx_hash key, so all three must
	 * use the same 13 names.
	 */
	String [] fulllist = {"body" , "eye" , "hair" , "hair_acc" , "top" , "bottom" , "socks1" , "socks2" , "bag" , "acc1" , "acc2" , "acc3" , "bg" };

	String [] makeuplist = {"body" , "eye" , "hair" , "hair_acc"};
	String [] dressuplist = {"top" , "bottom" , "socks" , "bag" , "acc" , "bg"};
	
	FrameLayout fl_layer;
	ImageView iv_main;
	
	
	/**
	 * Request code that onRequestPermissionsResult matches against.
	 */
	private final static int MULTIPLE_PERMISSIONS = 101;
	private String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_finish);
		
		settings_prefs = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
		editor = settings_prefs.edit();
		
		initAdView();
		// The interstitial does not finish this activity, an existing one is reloaded, and -1
		// disables the automatic back key.
		ad.ShowFullAD_Admob(this, this, false, true, -1);
		
		// Must run before initCharacter, because DrawImages writes into iv_main.
		initWidget();
		
		initToast();
		
		initCharacter();
		
	}
	
	void initWidget() {
		fl_layer = (FrameLayout)findViewById(R.id.fl_layer);
		iv_main = (ImageView)findViewById(R.id.iv_layer_0);
		
	}
	
public void onClickMenu(View v) {
	File result;
	Uri uri; 
	Intent sendIntent;
	String path;
	switch(v.getId()) {
	case R.id.iv_finish_menu1 : // Save phone
	{
		if (checkPermissions()) {
			String path2 = Environment.getExternalStorageDirectory().toString();
			File file = new File (path2+ "/"+getString(R.string.app_name));
			if (!(file.exists())) { // 폴더 없으면 생성
				file.mkdir();
				new MediaScanner (this, file);
			}
			// The toast shows only the folder name and file name, for example the app folder
			// followed by the app name, an underscore, the timestamp and ".jpeg".
			File saveFile = MakeBitmap(file.getPath());
			if (saveFile == null) break;
			File savedir = new File(saveFile.getParent());
			showToast(getString(R.string.str_save1)+savedir.getName() + "/" + saveFile.getName() + getString(R.string.str_save2));
		}
		
	}break;
	case R.id.iv_finish_menu2 : // Share
	{
		if (checkPermissions()) {
			// Shared images go to the app-specific pictures directory. They are exposed through a
			// content URI whose authority is the package name plus ".fileprovider".
			path 				= getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
			result 				= MakeBitmap(path);
			if (result == null) break;
			
			uri 				= FileProvider.getUriForFile(this, getPackageName()+".fileprovider" , result);
			sendIntent 			= new Intent(android.content.Intent.ACTION_SEND);
	
			sendIntent.setType("image/*"); 		
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri); 
			sendIntent.putExtra(Intent.EXTRA_TEXT,"Enjoy DressUp"); 
			startActivity(sendIntent); 
		}
		
	}break;
	case R.id.iv_finish_menu3 : // Market
	{
		Share.market(this);
	}break;
	case R.id.iv_finish_menu4 : // retry
	{
		// The caller can tell a retry (1144) from a back-key exit, which calls finish without
		// setResult and so leaves the default RESULT_CANCELED.
		setResult(1144);
		finish();
		
	}break;
	case R.id.iv_finish_menu5 : // Facebook
	{
		if (checkPermissions()) {
			path 				= getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
			result 				= MakeBitmap(path);
			if (result == null) break;
				
			uri 				= FileProvider.getUriForFile(this, getPackageName()+".fileprovider" , result);
			sendIntent 			= new Intent(android.content.Intent.ACTION_SEND);
	
			sendIntent.setType("image/jpeg"); 		
				
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri); 
				
			// Targets the first resolving activity whose class name contains "facebook"; if none
			// matches, nothing is started.
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
				
			for (ResolveInfo app : activityList) {
				if ((app.activityInfo.name).contains("facebook")) {
					ActivityInfo activity = app.activityInfo;
					ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
					sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					sendIntent.setComponent(name);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "타이틀");
					sendIntent.putExtra(Intent.EXTRA_TEXT, "메세지 혹은 URL");
					startActivity(sendIntent);
					break;
				}
			}
		}
		
	}break;
	
	}
}

/**
 * Collects every permission not yet granted and requests them in one dialog. It returns true only
 * when both are already granted.
 */
private boolean checkPermissions() {
	//Arraylist 선언
	List<String> permissionList = new ArrayList<>();
	for (String pm : permissions) {
		int result = ContextCompat.checkSelfPermission(this, pm);
		if (result != PackageManager.PERMISSION_GRANTED) {
			//권한이 없으면 이 부분이 실행됨, 즉 permissions 문자열이 들어갈때
			permissionList.add(pm); //permissionList 에 값을 추가 시켜줌 (permissionList 는 문자열 배열)
		}
	}
	if (!permissionList.isEmpty()) { //비어있지 않다면
		ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), MULTIPLE_PERMISSIONS);
		return false;
	}
	return true;
}


/**
 * Any denied permission, or an empty result from a cancelled dialog, shows a toast; the save or
 * share action is not retried.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	switch (requestCode) {
		case MULTIPLE_PERMISSIONS: { //request코드 이면 아래 실행
			if (grantResults.length > 0){
				for (int i=0; i<permissions.length; i++){
					if (permissions[i].equals(this.permissions[0])){
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
							showNoPermissionToast();
						}
					}
					else if (permissions[i].equals(this.permissions[1])){
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
							showNoPermissionToast();
						}
					}
					else if (permissions[i].equals(this.permissions[2])){
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
							showNoPermissionToast();
						}
					}
				}
			}
			else {
				showNoPermissionToast();
			}
		}
		
		return;
	}
}
private void showNoPermissionToast() {
	Toast.makeText(this, "권한 요청에 동의 해주셔야 이용 가능합니다. 설정에서 권한 허용 하시기 바랍니다.", Toast.LENGTH_SHORT).show();
}

/**
 * Snapshots fl_layer through its drawing cache. The file is named app name + "_" + timestamp in
 * yyyyMMdd_hhmmss form + ".jpeg", and the returned File uses the same path; it is null when the
 * file cannot be written.
 */
File  MakeBitmap (String path) {
	
	// The cache must be enabled and built before getDrawingCache returns a snapshot of the current
	// layers.
	fl_layer.setDrawingCacheEnabled(true);
	fl_layer.buildDrawingCache ();
	Bitmap bitmap = fl_layer.getDrawingCache();

		FileOutputStream fos;
		String time = "";
		try {
			Calendar cala = Calendar.getInstance();
		        // "hh" is a 12-hour field with no AM/PM marker, so 20:15:07 formats as 081507, the
		        // same as 08:15:07.
		        time = (String) DateFormat.format("yyyyMMdd_hhmmss", cala);
		  	
			fos = new FileOutputStream(path + "/" + getString(R.string.app_name) +"_" +time +".jpeg");
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);        
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Rebuilt with the same time string, so it names the file that was just written.
		File file = new File(path + "/" + getString(R.string.app_name) +"_" +time + ".jpeg");
		new MediaScanner (this, file);		
		return file;		
}

/**
 * Defaults are set first and then overwritten from the JSON. A missing key keeps its default, and
 * an unparseable extra keeps every default.
 */
void initCharacter () {

	CurrentChar.put("acc1" , "");
	CurrentChar.put("acc2" , "");
	CurrentChar.put("acc3" , "");
	CurrentChar.put("bag" , "");
	CurrentChar.put("hair_acc" , "");
	CurrentChar.put("socks1" , "");
	CurrentChar.put("socks2" , "");
	CurrentChar.put("hair" , "hair_1_1");
	CurrentChar.put("body" , "body_1_1");
	CurrentChar.put("eye" , "eye_1_1");
	CurrentChar.put("top" , "");
	CurrentChar.put("bottom" , "");
	CurrentChar.put("bg" , "bg_1_1");

	try {
		JSONObject json = new JSONObject(getIntent().getStringExtra("data"));
		for (int i = 0 ; i < fulllist.length ; ++i) {
			try {
				CurrentChar.put(fulllist[i], json.getString(fulllist[i]));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	
	// Maps each slot name to its index in bitmaps, and through that to its drawing order.
	bitmapidx_hash.put("acc1", 10);
	bitmapidx_hash.put("acc2", 9);
	bitmapidx_hash.put("acc3", 8);
	bitmapidx_hash.put("bag", 11);
	bitmapidx_hash.put("hair_acc", 12);
	bitmapidx_hash.put("socks1", 4);
	bitmapidx_hash.put("socks2", 5);
	
	bitmapidx_hash.put("hair", 3);
	bitmapidx_hash.put("body", 1);
	bitmapidx_hash.put("eye", 2);
	bitmapidx_hash.put("top", 7);
	bitmapidx_hash.put("bottom", 6);
	
	bitmapidx_hash.put("bg", 0);
	
	try {
		JSONObject json = new JSONObject(getIntent().getStringExtra("data"));
		for (int i = 0 ; i < fulllist.length ; ++i) {
			try {
				CurrentChar.put(fulllist[i], json.getString(fulllist[i]));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	
	
	// An empty item name opens "item/.png", which fails with IOException and leaves that layer
	// null, so it is skipped. An OutOfMemoryError leaves the slot as it was.
	for (int i = 0 ; i < fulllist.length ; ++i) {
		AssetManager am = this.getResources().getAssets();
		try {
			
			InputStream is = am.open("item/" + CurrentChar.get(fulllist[i]) + ".png");
			Drawable image = Drawable.createFromStream(is, null);
			is.close();

			bitmaps[bitmapidx_hash.get(fulllist[i])] = image;

		} catch (OutOfMemoryError e) {
			
		} catch (IOException e) {
			e. printStackTrace();
			bitmaps[bitmapidx_hash.get(fulllist[i])] = null;
			
		} 
	}
	
	DrawImages();
}
/**
 * Copies the body layer (slot 1) into a mutable ARGB_8888 bitmap and draws slots 1 to 12 at the
 * origin over it. The canvas takes the body's size, and slot 1 must be a loaded BitmapDrawable.
 */
void DrawImages () {
	Bitmap temp;
	temp = Bitmap.createBitmap (((BitmapDrawable)bitmaps[1]).getBitmap());
	Bitmap bitmap = temp.copy(Bitmap.Config.ARGB_8888, true);
	Canvas canvas = new Canvas(bitmap);
	for (int i = 1 ; i < bitmaps.length ; ++i)
		if(bitmaps[i] != null)
			canvas.drawBitmap(((BitmapDrawable)bitmaps[i]).getBitmap(), 0, 0 , null);
				
	canvas.setBitmap(bitmap);
	// The background goes on the view background, so it shows behind the composed image and is not
	// part of it.
	iv_main.setBackgroundDrawable (bitmaps[0]);
	iv_main.setImageBitmap(bitmap);
     
	
	

}
	/**
	 * Back finishes without setting a result, so the caller sees RESULT_CANCELED rather than 1144.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ret = true;
			finish();
			break; 
		}
		
		return ret;
	}

	
	private void initAdView() {
		// The application context is stored in the static AdViewUtil.mctx, while this activity is
		// the one the ad code finishes.
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner), this, this);
	}
	private void DestroyAdView() {
		ad.DestroyAdView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		DestroyAdView();
		
		ViewUnbindHelper.unbindReferences(this, R.id.fl_layer);
	}
	
	/**
	 * A single Toast is reused, so a new message replaces the visible text instead of queuing a
	 * second toast.
	 */
	void initToast() {
		mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
	}
	
	void showToast(String msg) {
		mToast.setText(msg);
		mToast.show();
	}
}
