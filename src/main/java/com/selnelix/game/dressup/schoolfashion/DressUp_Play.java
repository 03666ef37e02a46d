/*
 * Runs the dress-up screen, where a character is built from 13 stacked image layers and shown in
 * one composed picture. A three-level menu picks the clothes: MakeTitleMenu builds the category
 * row, SelectTitle builds the groups for that category, and SelectSub builds the thumbnail row,
 * with each level rebuilding the ones below it. The current outfit is kept in CurrentChar as slot
 * key to item name. The matching layer drawables are kept in bitmaps, placed by bitmapidx_hash,
 * and DrawImages turns them into one picture. Finish sends the outfit as JSON to DressUp_Finish,
 * and a matching result resets the character.
 */
package com.selnelix.game.dressup.schoolfashion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DressUp_Play extends Activity {

	ImageView iv_main;
	ImageView iv_sound;
	FrameLayout fl_layer;
	LinearLayout ll_title, ll_sub, ll_detail;
	HorizontalScrollView hsv_detail;
	ImageView iv_state;

	MediaPlayer mMediaPlayer;
	AudioManager audioManager;
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;

	/**
	 * One drawable per layer, indexed through bitmapidx_hash; index 0 is the background and 1 to
	 * 12 are stacked in index order, so a higher index is drawn on top.
	 */
	Drawable bitmaps[] = new Drawable[13];
	ArrayList<ArrayList<DetailItem>> detailList;

	/**
	 * Slot key to item name; an item name is the asset file name without ".png".
	 */
	HashMap<String, String> DefaultChar = new HashMap<String, String>();
	HashMap<String, String> CurrentChar = new HashMap<String, String>();
	HashMap<String, Integer> bitmapidx_hash = new HashMap<String, Integer>();

	/**
	 * All 13 slot keys; each must have an entry in bitmapidx_hash and in CurrentChar, and all are
	 * written to the JSON sent on finish.
	 */
	String fulllist[] = new String[]{"body","eye","hair","hair_acc","top","bottom","socks1","socks2","bag","acc1","acc2","acc3","bg"};
	String makeuplist[] = new String[]{"body","eye","hair","hair_acc"};
	/**
	 * Category prefixes for dress-up; MakeSubMenu turns a category with several groups into
	 * numbered keys such as "socks1" or "acc2", which match slots in fulllist.
	 */
	String dressuplist[] = new String[]{"top","bottom","socks","bag","acc","bg"};
	
	/**
	 * f_title indexes makeuplist or dressuplist, depending on f_state; f_sub indexes detailList.
	 */
	int f_state = 0;//0. makeup 1. dressup
	int f_title = 0;
	int f_sub = 0;
	int f_detail = 0;
	
	int detailWidth = 0;
	
	Toast	mToast;
	//광고
	AdViewUtil ad;

	/**
	 * Builds the menus half a second after onCreate posts the message, with the zoom animation.
	 */
	Handler starthandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MakeTitleMenu(true);
		}
	};
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	         
		setContentView(R.layout.layout_activity_play);
		
		settings_prefs = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
		editor = settings_prefs.edit();
		
		//광고
		initAdView();
		ad.ShowFullAD_Admob(this, this, false, true, -1);
		
		initWidget();
		initToast();
		initCharacter();
      		
		starthandler.sendMessageDelayed(new Message(), 500);
	}
	   
	void initWidget()
	{
		fl_layer = (FrameLayout)findViewById(R.id.fl_layer);
		ll_title = (LinearLayout)findViewById(R.id.ll_title);
		ll_sub = (LinearLayout)findViewById(R.id.ll_sub);
		ll_detail = (LinearLayout)findViewById(R.id.ll_detail);
		hsv_detail = (HorizontalScrollView)findViewById(R.id.hsv_detail);
		iv_state = (ImageView)findViewById(R.id.iv_state);
		iv_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between 0 and 1 and restarts the menus at the first category.
				f_state++; f_state = f_state%2;
				f_title = 0;
				f_sub = 0;
				MakeTitleMenu(true);
			}
		});
		iv_main = (ImageView)findViewById(R.id.iv_layer_0);
		iv_sound = (ImageView)findViewById(R.id.iv_play_sound);
		
		SetSoundBtn();
	}

	public void onClickMenu(View v) {
		Intent intent;
		switch (v.getId()) {
		// Zooms only when leaving dress-up mode, since makeup mode is already zoomed in; then
		// resets the outfit and mode.
		case R.id.iv_play_reset:{
			boolean anim = true;
			if(f_state == 0)
				anim = false;
			f_state = 0;
			f_state = f_state%2;
			f_title = 0;
			f_sub = 0;
			initCharacter();
			MakeTitleMenu(anim);
			//광고
			ad.ShowFullAD_Admob(this, this, false, true, -1);
			break;
		}case R.id.iv_play_finish:{
			// Serializes every slot of the current outfit; the same request code 1144 is checked
			// in onActivityResult.
			JSONObject json = new JSONObject();
			for(int i=0;i<fulllist.length;i++)
			{
				try {
					json.put(fulllist[i], CurrentChar.get(fulllist[i]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			intent = new Intent(this, DressUp_Finish.class);
			intent.putExtra("data", json.toString());
			startActivityForResult(intent, 1144);
			break;
		}case R.id.iv_play_sound:{
			// Flips the stored SOUND flag (default true), then SetSoundBtn starts or stops the
			// music to match.
			editor.putBoolean("SOUND", settings_prefs.getBoolean("SOUND", true)?false:true);
			editor.commit();
			SetSoundBtn();

			break;
		}
		}
	}
	   
	void SetSoundBtn()
	{
		boolean bSound = settings_prefs.getBoolean("SOUND", true);
		if(bSound)
		{
			PlayMusic();
			iv_sound.setImageResource(R.drawable.btn_sound_on_selector);
		}
		else
		{
			releaseMusic();
			iv_sound.setImageResource(R.drawable.btn_sound_off_selector);
		}
	}
	   
	public void PlayMusic() {
			
		// Any existing player is released first, so only one looping player exists at a time.
		if(settings_prefs.getBoolean("SOUND", true))
		{
			if(mMediaPlayer!=null)
			{
				mMediaPlayer.release();
				mMediaPlayer = null;
			}


			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setLooping(true);

			int resource = R.raw.bgm_play_001;
			Uri contentURI = Uri.parse("android.resource://" + getPackageName() + "/" + resource);

			try {
				mMediaPlayer.setDataSource(this, contentURI);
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
	 * Music stops while the screen is paused and is rebuilt on resume when SOUND is on.
	 */
	@Override
	protected void onPause() {
		releaseMusic();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		PlayMusic();
		super.onResume();
	}
	   
	public void releaseMusic() {
		if(mMediaPlayer!=null)
		{
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 1144 from the finish screen resets the outfit; the zoom rule
		// matches the reset button.
		if(requestCode == 1144 && resultCode == 1144)
		{
			boolean anim = true;
			if(f_state == 0)
				anim = false;
			f_state = 0;
			f_state = f_state%2;
			f_title = 0;
			f_sub = 0;
			initCharacter();
			MakeTitleMenu(anim);
			//광고
			ad.ShowFullAD_Admob(this, this, false, true, -1);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resets both maps to the starting outfit and reloads every full-size layer from
	 * item/<name>.png, then redraws.
	 */
	void initCharacter()
	{
		DefaultChar.put("acc1", "");
		DefaultChar.put("acc2", "");
		DefaultChar.put("acc3", "");
		DefaultChar.put("bag", "");
		DefaultChar.put("hair_acc", "");
		DefaultChar.put("socks1", "");
		DefaultChar.put("socks2", "");

		DefaultChar.put("hair", "hair_1_1");
		DefaultChar.put("body", "body_1_1");
		DefaultChar.put("eye", "eye_1_1");
		DefaultChar.put("top", "");
		DefaultChar.put("bottom", "");
		DefaultChar.put("bg", "bg_1_1");

		CurrentChar.put("acc1", "");
		CurrentChar.put("acc2", "");
		CurrentChar.put("acc3", "");
		CurrentChar.put("bag", "");
		CurrentChar.put("hair_acc", "");
		CurrentChar.put("socks1", "");
		CurrentChar.put("socks2", "");

		CurrentChar.put("hair", "hair_1_1");
		CurrentChar.put("body", "body_1_1");
		CurrentChar.put("eye", "eye_1_1");
		CurrentChar.put("top", "");
		CurrentChar.put("bottom", "");
		CurrentChar.put("bg", "bg_1_1");
	
		// Layer order for the slots: for example, top is 7 and bottom is 6, so the top is drawn
		// over the bottom.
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
		
		for(int i=0;i<fulllist.length;i++)
		{
			AssetManager am = getResources().getAssets(); 
			try {
				InputStream is = am.open("item/"+CurrentChar.get(fulllist[i])+".png");
				Drawable image = Drawable.createFromStream(is, null);
				is.close();
				// A layer whose file can't be opened is cleared to null, so DrawImages skips it;
				// on OutOfMemoryError the slot keeps its old drawable.
				bitmaps[bitmapidx_hash.get(fulllist[i])] = image;
			}catch(OutOfMemoryError e){}
			catch (IOException e) {
				e.printStackTrace();
				bitmaps[bitmapidx_hash.get(fulllist[i])] = null;
			}
		}

		DrawImages();
	}

	void Zoomin()
	{
		fl_layer.startAnimation(AnimationUtils.loadAnimation(DressUp_Play.this, R.anim.scalein));
	}
	
	void Zoomout()
	{
		fl_layer.startAnimation(AnimationUtils.loadAnimation(DressUp_Play.this, R.anim.scaleout));
	}
	
	/**
	 * Rebuilds the category row for the current mode, restarts the mode's frame animation, and,
	 * when animable, zooms in for makeup or out for dress-up.
	 */
	void MakeTitleMenu(boolean animable)
	{
		ll_title.removeAllViews();
		
		String curlist[] = null;
		if(f_state == 0){
			iv_state.setBackgroundResource(R.drawable.anim_makeup_title);
			AnimationDrawable anim = (AnimationDrawable)iv_state.getBackground();  
			anim.start();
			curlist = makeuplist;
			if(animable)
				Zoomin();
		}
		else{
			iv_state.setBackgroundResource(R.drawable.anim_dressup_title);
			AnimationDrawable anim = (AnimationDrawable)iv_state.getBackground();  
			anim.start();
			curlist = dressuplist;
			if(animable)
				Zoomout();
		}
		
		for(int i=0;i<curlist.length;i++)
		{
			// Each entry is a frame with the icon as child 0 and a hidden selection marker as
			// child 1; SelectTitle depends on that child order.
			FrameLayout fl = new FrameLayout(this);
			
			final ImageView iv = new ImageView(DressUp_Play.this);
			iv.setBackgroundResource(R.drawable.btn_title_selector);
			iv.setImageResource(DressUp_Play.this.getResources().getIdentifier("icon_"+curlist[i], "drawable", DressUp_Play.this.getPackageName()));
			iv.setScaleType(ScaleType.CENTER_INSIDE);

			iv.setClickable(true);
			ImageView iv_select = new ImageView(this);
			
			fl.addView(iv);
			fl.addView(iv_select);
			
			iv_select.setBackgroundResource(R.drawable.btn_menu_right_selected);
			iv_select.setVisibility(View.GONE);
			
			ll_title.addView(fl);
			
			final int sel = i;
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					f_title = sel;
					SelectTitle(f_title);
				}
			});
			
		    // Once the frame is added to the LinearLayout, its layout params are LinearLayout
		    // ones, so the cast and the margins only work after addView.
		    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)fl.getLayoutParams();
			param.leftMargin = 10;
			param.rightMargin = 10;
			param.bottomMargin = 5;
		}

		SelectTitle(f_title);
	}
	
	/**
	 * Shows the marker only on the chosen category, then rebuilds the groups for it.
	 */
	void SelectTitle(int select)
	{
		for(int i=0;i<ll_title.getChildCount();i++)
		{
			ImageView iv_select = (ImageView)((FrameLayout)ll_title.getChildAt(i)).getChildAt(1);
			if(i==select)
			{
				iv_select.setVisibility(View.VISIBLE);
			}
			else
			{
				iv_select.setVisibility(View.GONE);
			}
		}

		MakeSubMenu();
	}
	
	/**
	 * Loads the thumbnails item_s/<title>_<group>_<n>.png into one list per group, gives each item
	 * its slot key, builds one button per group and selects the first.
	 */
	void MakeSubMenu()
	{
		f_sub = 0;
		ll_sub.removeAllViews();

		String title = null;
		if(f_state == 0)
			title = makeuplist[f_title];
		else
			title = dressuplist[f_title];

		detailList = new ArrayList<ArrayList<DetailItem>>();
		ArrayList<DetailItem> detailItem = new ArrayList<DetailItem>();

		// Reads n = 1, 2, … until a file is missing, which closes the group, then moves on to the
		// next group. A group that is missing at n = 1 ends the scan. For example, with hair_1_1
		// and hair_1_2 present and hair_1_3 missing, reading moves to group 2. If hair_2_1 is
		// missing, reading stops with one group.
		boolean b_reading = true;
		int sub = 1;
		int detail = 1;
		//아래 filename에 맞게 읽어서 생성한다. detailList(subs[(details{}),{}])
		while(b_reading)
		{
			AssetManager am = getResources().getAssets(); 
			try {
				String fileName = title+"_"+sub+"_"+detail;
				InputStream is = am.open("item_s/"+fileName+".png");
				Drawable image = Drawable.createFromStream(is, null);
				is.close();
				
				DetailItem item = new DetailItem();
				item.setDrawable(image);
				item.setName(fileName);
				detailItem.add(item);
				detail++;
			}catch(OutOfMemoryError e){
				// A thumbnail too large to decode is left out, and reading goes on with the next.
				detail++;
			}catch (IOException e) {
				if(detailItem.size() > 0)
				{
					// Every category except body, eye, hair and bg gets a "none" item at position
					// 0 with an empty name.
					if(!title.equals(makeuplist[0]) && !title.equals(makeuplist[1]) && !title.equals(makeuplist[2]) && !title.equals(dressuplist[5]))//body, eye, hair, bg 제외하고 없음 항목 하나추가
					{
						DetailItem remove = new DetailItem();
						remove.setName("");
						try {
							InputStream is = am.open("item_s/null.png");
							Drawable nullimage = Drawable.createFromStream(is, null);
							is.close();
							remove.setDrawable(nullimage);
							detailItem.add(0, remove);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					
					detailList.add(detailItem);
					detailItem = new ArrayList<DetailItem>();
				}
				
				if(detail == 1)
				{
					b_reading = false;
				}
				else
				{
					sub++;
					detail = 1;
				}

				e.printStackTrace();
			}
		}
		//key설정.
		for(int i=0;i<detailList.size();i++)
		{
			for(int j=0;j<detailList.get(i).size();j++)
			{
				if(detailList.size() == 1)//하나일때는 이름만 넣는다. 아니면 1,2,3붙여서넣는다.
					detailList.get(i).get(j).setKey(title);
				else
					detailList.get(i).get(j).setKey(title+(i+1));
			}
		}
		for(int i=0;i<detailList.size();i++)
		{
			ImageView iv = new ImageView(DressUp_Play.this);
			iv.setBackgroundResource(R.drawable.btn_sub_selector);
			iv.setScaleType(ScaleType.CENTER_INSIDE);
			// Group icons follow the same rule: icon_<title> for a single group, icon_<title>_<n>
			// otherwise.
			if(detailList.size() == 1)
				iv.setImageResource(DressUp_Play.this.getResources().getIdentifier("icon_"+title, "drawable", DressUp_Play.this.getPackageName()));
			else
				iv.setImageResource(DressUp_Play.this.getResources().getIdentifier("icon_"+title+"_"+(i+1), "drawable", DressUp_Play.this.getPackageName()));
			ll_sub.addView(iv);
			
		    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)iv.getLayoutParams();
			param.rightMargin = 5;
			
			final int sel = i;
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					f_sub = sel;
					SelectSub(f_sub);
				}
			});
		}

		SelectSub(f_sub);
	}
	
	/**
	 * Marks the chosen group button as selected, then rebuilds its thumbnail row.
	 */
	void SelectSub(int select)
	{
		for(int i=0;i<ll_sub.getChildCount();i++)
		{
			ImageView iv = (ImageView)ll_sub.getChildAt(i);
			if(i==select)
			{
				iv.setSelected(true);
			}
			else
			{
				iv.setSelected(false);
			}
		}
		
		MakeDetailMenu();
	}
	
	/**
	 * Requires detailList to have a group at f_sub; the thumbnail row is rebuilt from it and
	 * scrolled back to the start.
	 */
	void MakeDetailMenu()
	{
		ll_detail.removeAllViews();
		
		for(int i=0;i<detailList.get(f_sub).size();i++)
		{
			final ImageView iv = new ImageView(DressUp_Play.this);
			iv.setBackgroundResource(R.drawable.btn_detail_selector);
			iv.setScaleType(ScaleType.FIT_CENTER);
			iv.setImageDrawable(detailList.get(f_sub).get(i).getDrawable());
			ll_detail.addView(iv);
			
		    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)iv.getLayoutParams();
			param.rightMargin = 5;
			final int sel = i;
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Loads the full-size image for the tapped item into the layer for its key,
					// records the choice and redraws. If the image can't be opened, the layer is
					// cleared but the choice is still recorded. On OutOfMemoryError nothing is
					// recorded, though the redraw still runs.
					AssetManager am = getResources().getAssets(); 
					try {
						InputStream is = am.open("item/"+detailList.get(f_sub).get(sel).getName()+".png");
						Drawable image = Drawable.createFromStream(is, null);
						is.close();
						bitmaps[bitmapidx_hash.get(detailList.get(f_sub).get(sel).getKey())] = image;
						CurrentChar.put(detailList.get(f_sub).get(sel).getKey(), detailList.get(f_sub).get(sel).getName());
						SelectDetail();
					}catch(OutOfMemoryError e){
					}catch (IOException e) {
						bitmaps[bitmapidx_hash.get(detailList.get(f_sub).get(sel).getKey())] = null;
						CurrentChar.put(detailList.get(f_sub).get(sel).getKey(), detailList.get(f_sub).get(sel).getName());
						SelectDetail();
					}
					
					DrawImages();
				}
			});
		}
		
		hsv_detail.scrollTo(0, 0);
		SelectDetail();
	}
	
	/**
	 * Selects each thumbnail whose name equals the item worn in its key's slot. It returns the x
	 * offset of the last match: its index times (first child width + 5), only when detailWidth is
	 * nonzero, else 0.
	 */
	int SelectDetail()
	{
		int movex = 0;
		for(int i=0;i<ll_detail.getChildCount();i++)
		{
			if(detailList.get(f_sub).get(i).getName().equals(CurrentChar.get(detailList.get(f_sub).get(i).getKey())))
			{
				ll_detail.getChildAt(i).setSelected(true);
				if(detailWidth != 0)
					movex = (ll_detail.getChildAt(0).getWidth()+5)*i;
			}
			else
			{
				ll_detail.getChildAt(i).setSelected(false);
			}

		}
		return movex;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  switch (keyCode) {
	  case KeyEvent.KEYCODE_BACK: {
		  finish();
		  return true;
		  }
		}
	  return false;
	}
	
	/**
	 * Requires bitmaps[1] to be a non-null BitmapDrawable. It copies the body as a mutable
	 * ARGB_8888 base, draws layers 1 to 12 over it at the origin, and sets the result as the image
	 * over the background layer 0.
	 */
	void DrawImages()
	{
		Bitmap temp = Bitmap.createBitmap(((BitmapDrawable)bitmaps[1]).getBitmap());
		Bitmap bitmap = temp.copy(Bitmap.Config.ARGB_8888, true);
		
		Canvas canvas = new Canvas(bitmap);
		for(int i=1;i<bitmaps.length;i++)
		{
			if(bitmaps[i] != null)
				canvas.drawBitmap(((BitmapDrawable)bitmaps[i]).getBitmap(), 0, 0, null);
		}
		
		canvas.setBitmap(bitmap);

		iv_main.setBackgroundDrawable(bitmaps[0]);
		iv_main.setImageBitmap(bitmap);
	}

	private void initAdView() {
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner), DressUp_Play.this, DressUp_Play.this);
	}
	
	/**
	 * Releases the ad view when the screen is destroyed.
	 */
	private void DestroyAdView() { ad.DestroyAdView(); }

    @Override
    protected void onDestroy() {
       super.onDestroy();

       //광고
       DestroyAdView();
       
       //메모리 해제
       ViewUnbindHelper.unbindReferences(this, R.id.fl_layer);
    }

	/**
	 * One Toast is reused, so a new message replaces the text of the one showing.
	 */
	void initToast() {
		mToast = Toast.makeText(DressUp_Play.this, "", Toast.LENGTH_LONG);
	}
	void showToast(String message) {
		mToast.setText(message);
		mToast.show();
	}
}
