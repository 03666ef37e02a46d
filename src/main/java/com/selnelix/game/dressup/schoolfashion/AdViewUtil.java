/*
 * Runs the AdMob ads for one activity: a banner, a medium-rectangle ad, a full-screen
 * interstitial, and an exit dialog. initAdView must run first. It builds the single AdRequest that
 * every later load reuses, and it stores the activity that the dialog's OK button finishes. Each
 * ad path is guarded by bADflag and by a connectivity check in isNetworkStat. The interstitial
 * field is cleared whenever its ad ends, so the next ShowFullAD_Admob call builds a fresh one.
 */
package com.selnelix.game.dressup.schoolfashion;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdViewUtil {
	
	/**
	 * Compile-time switch. When false, no ads are created, though FinishPopup still shows its
	 * dialog with the placeholder image.
	 */
	static final boolean bADflag = true;

	final String str_admob_banner = "YOUR_ADMOB_BANNER_UNIT_ID";
	final String str_admob_medium = "YOUR_ADMOB_MEDIUM_UNIT_ID";
	final String str_admob_full = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	
	boolean f_Test = true;
	AdView admob = null;
	AdView admob_medium = null;
	InterstitialAd admob_full = null;
	
	/**
	 * ShowFullAD_Admob does nothing unless this is true, even when a network is connected.
	 */
	boolean b_showFullAd = false;
	
	Activity activity;
	
	/**
	 * Built once in initAdView and reused for the banner, medium and interstitial loads; it is
	 * left unset when initAdView finds no network.
	 */
	AdRequest adRequest;
	
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;

	/**
	 * Static, so each new instance replaces it for every instance. FinishPopup uses it for the
	 * network check and the placeholder image.
	 */
	public static Context mctx;
	
	public AdViewUtil(Context context) {
		mctx = context;
	}
	
	AdViewUtil() {
		
	}
	/**
	 * The interstitial has no destroy call here, so only its reference is dropped; that also makes
	 * the next ShowFullAD_Admob create a new one.
	 */
	public void DestroyAdView() {
		if (admob != null) {
			admob.destroy();
		}
		if (admob_medium != null) {
			admob_medium.destroy();
		}
		if (admob_full != null) {
			admob_full = null;
		}
				
    }
		
	public void initAdView(View ll_banner, Context context, Activity UI) {
		activity = UI;
		if (bADflag){

			// Offline, nothing past this point runs: no preferences, no request and no banner.
			if (isNetworkStat (context)){
				settings_prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
				editor = settings_prefs.edit();
				
				AdRequest.Builder builder = new AdRequest.Builder();
				// Each id in TestDevice is registered so those devices are served test ads.
				for (int i = 0 ; i < TestDevice.length ; ++i) {
					builder.addTestDevice(TestDevice[i]);
				}
				adRequest = builder.build();				

				if (ll_banner != null) {
					 // Load Admob ad.
					initAdmob(ll_banner, context);
				}
			}
		}
	}
	String [] TestDevice = { "YOUR_TEST_DEVICE_ID" };
	
	/**
	 * ll_banner must be a LinearLayout because of the cast; the view is attached before the unit
	 * id, size and load are set.
	 */
	public void initAdmob (View ll_banner, Context context) {
		admob = new AdView(context);
		((LinearLayout)ll_banner).addView(admob);
		
		admob.setAdUnitId(str_admob_banner);
  		admob.setAdSize(AdSize.BANNER);
		admob.loadAd(adRequest);		

		admob.setAdListener(new AdListener()
		{
		  @Override
		   public void onAdLoaded() {
		    	Log.d("ads", "Load Admob Banner");
		        super.onAdLoaded();
		   }
		   @Override
		   public void onAdFailedToLoad(int errorCode) {
		        super.onAdFailedToLoad(errorCode);
		   }

		});
		
	}
	
	public View GetMediumView() {
		return admob_medium;
	}
	
	/**
	 * Finish makes the activity close when the ad closes, fails or leaves the app. ignore decides
	 * whether an existing interstitial is reloaded. AutoBackTime is a delay in milliseconds, and
	 * only values above zero trigger the automatic back key.
	 */
	void ShowFullAD_Admob (final Context context, final Activity activity, final boolean Finish, boolean ignore, final int AutoBackTime) {
		if (bADflag){
			
			if (isNetworkStat (context) && b_showFullAd) {

				
				// For an existing interstitial, its listener from the first call stays attached,
				// so it still uses that call's Finish, activity and AutoBackTime.
				if (admob_full != null) {
					if(ignore) {
						admob_full.loadAd(adRequest);
					} 
				} else {
					admob_full = new InterstitialAd(context);
					admob_full.setAdUnitId(str_admob_full);
				
					admob_full.setAdListener(new AdListener() {
						@Override
						public void onAdFailedToLoad(int errorCode) {
							// Cleared so that the next call builds a new interstitial instead of
							// reloading this one.
							admob_full = null;
							if (Finish) {
								activity.finish();
							}
							super.onAdFailedToLoad(errorCode);
						}
						@Override
						public void onAdLoaded() {
							// The ad is shown as soon as it finishes loading, not at a later
							// moment.
							if (admob_full.isLoaded()) {
								admob_full.show();
								if(AutoBackTime > 0) {
									// Close the ad automatically by sending a back key after the delay
									Thread thread = new Thread (new Runnable() {
										public void run()
										{
											try{Thread.sleep(AutoBackTime);}catch (InterruptedException e) {e.printStackTrace();}
											if(admob_full != null) {
												Instrumentation m_Instrumentation = new Instrumentation();
												m_Instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
											}
											
										}
									});
									thread.start();
								}
							}
							
							super.onAdLoaded();
						}
						@Override
						public void onAdOpened() {
							
							
							super.onAdOpened();
						}
						
						@Override
						public void onAdClosed() {
							admob_full = null;
							if (Finish) {
								activity.finish();
							}
							
							super.onAdClosed();
						}
						
						@Override
						public void onAdLeftApplication() {
							admob_full = null;
							if (Finish) {
								activity.finish();
							}
							
							super.onAdLeftApplication();
						}
					});
					admob_full.loadAd(adRequest);
				}
			}
		}
	}
	/**
	 * The network check uses the static mctx, not the context argument, while the views and dialog
	 * are built with context.
	 */
	void FinishPopup(Context context) {
			
		if(bADflag && isNetworkStat (mctx))	{
			admob_medium = new AdView(context);
			admob_medium.setAdUnitId(str_admob_medium);
   			admob_medium.setAdSize(AdSize.MEDIUM_RECTANGLE);
			admob_medium.loadAd(adRequest);		
			admob_medium.setAdListener(new AdListener()
			{
			   @Override
			   public void onAdFailedToLoad(int errorCode) {
			        Log.d ("tests" , "medium fail : " + errorCode);
			        super.onAdFailedToLoad(errorCode);
			   }
			  @Override
			   public void onAdLoaded() {
			    	Log.d ("tests" , "medium success : ");
			        super.onAdLoaded();
			   }

			});
			// Gives the medium view the placeholder drawable as its background while the ad loads.
			admob_medium.setBackgroundResource(R.drawable.bg_ad);
		}
		
		// Dismisses any dialog from an earlier call so that only one is open.
		if(dialogDetail != null && dialogDetail.isShowing())
			dialogDetail.dismiss();
		dialogDetail = new Dialog(context, R.style.Theme_Translucent);

		LayoutInflater inflaterPopup = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View v = inflaterPopup.inflate(R.layout.layout_popup_finish, null);
		// An empty click listener makes the popup body consume taps.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		dialogDetail.setCancelable(true);
		dialogDetail.setContentView(v);
		
		final LinearLayout ll_medium = (LinearLayout)v.findViewById(R.id.ll_mediumview);
		
		// When this call is offline, admob_medium still holds the view from an earlier call if one
		// exists; only a null field falls back to the placeholder image.
		if(GetMediumView() != null) {
			ll_medium.addView(GetMediumView());
		}
		else {
			ImageView iv = new ImageView(mctx);
			iv.setBackgroundResource(R.drawable.bg_ad);
			ll_medium.addView(iv);
		}
			
		
		
		
		Button btn_ok = (Button)v.findViewById(R.id.btn_popup_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the activity stored by initAdView, which need not be the context the
				// dialog was built with.
				activity.finish();
				dialogDetail.dismiss();
			}
		});
		
		Button btn_cancel = (Button)v.findViewById(R.id.btn_popup_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDetail.dismiss();
			}
		});
		
		dialogDetail.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Detaches the medium view on dismiss, because Android rejects adding a view that
				// still has a parent into the next dialog's layout.
				ll_medium.removeAllViews();
			}
		});
		dialogDetail.show();		
	}
	
	Dialog dialogDetail;
		
	/**
	 * Returns true if a mobile, Wi-Fi or WiMAX network is connected. Mobile and WiMAX info may be
	 * null and are checked; Wi-Fi info is used without a null check.
	 */
	boolean  isNetworkStat (Context context) {
		
		boolean b_ret = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);   
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo wimax = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		boolean b_wimax = false;
		if(wimax != null) b_wimax = wimax.isConnected();
		if(mobile != null) {
			if(mobile.isConnected() || wifi.isConnected() || b_wimax)
				b_ret = true;
		}
		else {
			if (wifi.isConnected() || b_wimax )
				b_ret = true;
		}

		return b_ret;
	}
	
	
	
}
