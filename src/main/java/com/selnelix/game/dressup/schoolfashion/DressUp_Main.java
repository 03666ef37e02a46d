/*
 * Title screen. It shows a banner ad and loops background music while the activity is in the
 * foreground, when the "SOUND" preference is true, which is the default. The start button opens
 * DressUp_Play. The back key opens AdViewUtil's exit dialog instead of closing the screen
 * directly.
 */
package com.selnelix.game.dressup.schoolfashion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

public class DressUp_Main extends Activity {
	
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;

	AdViewUtil ad;
	
	MediaPlayer mMediaPlayer;
	AudioManager audioManager;
	
	Toast mToast;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_main);
		settings_prefs = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
		editor = settings_prefs.edit();
		
		initAdView();
		initToast();
	}
	/**
	 * Any previous player is released before a new one is built, so repeated resumes hold only one
	 * player. If setDataSource or prepare throws, the error is logged and start is still called.
	 */
	public void PlayMusic() {

		if (settings_prefs.getBoolean("SOUND", true)) {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setLooping(true);

	    	int id = R.raw.bgm_start;
			Uri mediaPath = Uri.parse("android.resource://" + getPackageName() + "/" + id);

			try {
				
				
				 mMediaPlayer.setDataSource(this, mediaPath);
				 mMediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mMediaPlayer.start();
		}
		
	}
	
	/**
	 * Paired with onResume: the player is released here and recreated there, so the music restarts
	 * from the beginning each time.
	 */
	@Override
	protected void onPause() {
		releaseMusic();
		super.onPause();
	}
	@Override
	protected void onResume() {
		PlayMusic ();
		super.onResume();
	}
	public void releaseMusic () {
		if(mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	
	/**
	 * Back is consumed; the activity closes only through the exit dialog's OK button.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ret = true;
			ad.FinishPopup(DressUp_Main.this);
			break; 
		}
		
    	return ret;
    }
	public void onClickStart (View v) {
		
		Intent intent = new Intent(this, DressUp_Play.class);
		startActivity(intent);
	}
	private void initAdView() {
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
	}
	void initToast() {
		mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
	}
	
	void showToast(String msg) {
		mToast.setText(msg);
		mToast.show();
	}
}
