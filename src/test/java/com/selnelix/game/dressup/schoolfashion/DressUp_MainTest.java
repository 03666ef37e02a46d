/*
 * Robolectric tests of the title screen: its looping title music, how pausing and resuming handle
 * the player, the banner ad that appears only with a network, the network check itself, the start
 * button, and the exit popup that the back key opens. setNetwork switches the shadow connectivity
 * state. pressBack drains the main looper so the popup is showing before it is read.
 */
package com.selnelix.game.dressup.schoolfashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DressUp_MainTest {
	Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Registers the music resources with Robolectric's MediaPlayer so the screen's player can
		// start.
		Launch.registerMusic(app);
	}

	/**
	 * Sets both the mobile and the wifi entry on each call, so a test states the whole network
	 * picture; before any call the shadow reports a connection.
	 */
	static void setNetwork(Context context, boolean mobile, boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
		boolean[] up = {mobile, wifi};
		for (int i = 0; i < 2; i++)
			shadowOf(cm).setNetworkInfo(types[i], ShadowNetworkInfo.newInstance(
					up[i] ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, types[i], 0, true,
					up[i] ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	Dialog pressBack(DressUp_Main main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs the posted work so the popup is showing when it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void launchPlaysLoopingTitleMusicThatStopsOnPauseAndResumes() {
		ActivityController<DressUp_Main> controller = Robolectric.buildActivity(DressUp_Main.class).setup();
		DressUp_Main main = controller.get();
		assertTrue(main.findViewById(R.id.ll_banner) instanceof LinearLayout);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(main.mMediaPlayer).getState());
		assertTrue(main.mMediaPlayer.isLooping());
		assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.bgm_start)),
				shadowOf(main.mMediaPlayer).getDataSource());

		// Pausing releases the player and clears the field; resuming creates and starts a new one.
		controller.pause();
		assertNull(main.mMediaPlayer);
		controller.resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(main.mMediaPlayer).getState());
	}

	@Test
	public void bannerOnlyWhenNetworkIsUp() {
		LinearLayout banner = Robolectric.buildActivity(DressUp_Main.class).setup().get().findViewById(R.id.ll_banner);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// A screen built with both networks down adds no banner child.
		setNetwork(app, false, false);
		banner = Robolectric.buildActivity(DressUp_Main.class).setup().get().findViewById(R.id.ll_banner);
		assertEquals(0, banner.getChildCount());
	}

	/**
	 * Any one connected type counts, and none connected gives false.
	 */
	@Test
	public void isNetworkStatTellsAnyConnectionFromNone() {
		AdViewUtil ad = new AdViewUtil(app);
		assertTrue(ad.isNetworkStat(app));
		setNetwork(app, false, true);
		assertTrue(ad.isNetworkStat(app));
		setNetwork(app, false, false);
		assertFalse(ad.isNetworkStat(app));
	}

	@Test
	public void startOpensDressUp() {
		DressUp_Main main = Robolectric.buildActivity(DressUp_Main.class).setup().get();
		// The start button is reached as the banner's next sibling, so this test depends on the
		// layout's child order.
		View start = ((ViewGroup) main.findViewById(R.id.ll_banner).getParent()).getChildAt(1);
		start.performClick();
		assertEquals(DressUp_Play.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensOneExitPopupWhoseOkFinishes() {
		DressUp_Main main = Robolectric.buildActivity(DressUp_Main.class).setup().get();
		Dialog first = pressBack(main);
		LinearLayout medium = first.findViewById(R.id.ll_mediumview);
		assertTrue(medium.getChildAt(0) instanceof AdView);
		assertTrue(first.isShowing());

		// A second back press hides the first popup and shows a new one without finishing the
		// screen.
		Dialog second = pressBack(main);
		assertNotSame(first, second);
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		assertFalse(main.isFinishing());

		second.findViewById(R.id.btn_popup_ok).performClick();
		assertTrue(main.isFinishing());
		assertFalse(second.isShowing());
	}

	@Test
	public void offlinePopupShowsPlaceholderAndCancelOnlyCloses() {
		setNetwork(app, false, false);
		DressUp_Main main = Robolectric.buildActivity(DressUp_Main.class).setup().get();
		Dialog popup = pressBack(main);
		LinearLayout medium = popup.findViewById(R.id.ll_mediumview);
		// Offline, the ad slot holds a view with the bg_ad background instead of an ad.
		assertEquals(R.drawable.bg_ad, shadowOf(medium.getChildAt(0).getBackground()).getCreatedFromResId());

		popup.findViewById(R.id.btn_popup_cancel).performClick();
		assertFalse(popup.isShowing());
		assertFalse(main.isFinishing());
	}
}
