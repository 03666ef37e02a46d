/*
 * Robolectric tests of the play screen, where the character is composed from one image per slot
 * into iv_layer_0. They cover the default look, switching between make-up and dress-up with its
 * zoom, menus built from the asset folders, choosing and clearing items, and reset. They also
 * cover the stored sound flag, the finish hand-off with its result, and releasing images on back.
 * The helpers click a title, a sub tab and a detail entry by child index, so each test follows the
 * menus' child order.
 */
package com.selnelix.game.dressup.schoolfashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressUp_PlayTest {
	/**
	 * Colours expected at fixed points of the skin, the two hairs, the first top and the first
	 * bottom.
	 */
	static final int SKIN = 0xFFFFCC80, HAIR_1 = 0xFF5D4037, HAIR_2 = 0xFFFBC02D, TOP_1 = 0xFF3949AB, BOTTOM_1 = 0xFF00897B;

	ActivityController<DressUp_Play> controller;
	DressUp_Play play;

	@Before
	public void setUp() {
		Launch.registerMusic(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(DressUp_Play.class).setup();
		play = controller.get();
		// Lets main-looper work that falls due within half a second run before any test starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** A pixel of the composed character (the 180x280 figure, bg excluded). */
	static int pixel(Activity activity, int x, int y) {
		// Assumes the layer holds a BitmapDrawable; the coordinates are in the figure's own
		// pixels.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_layer_0)).getDrawable()).getBitmap().getPixel(x, y);
	}

	/**
	 * Each title slot is a FrameLayout whose first child is clicked and whose second child is the
	 * selection mark.
	 */
	void title(int i) {
		((FrameLayout) play.ll_title.getChildAt(i)).getChildAt(0).performClick();
	}

	/**
	 * Opens sub tab sub, then clicks entry i of the detail row that is then shown.
	 */
	void item(int sub, int i) {
		play.ll_sub.getChildAt(sub).performClick();
		play.ll_detail.getChildAt(i).performClick();
	}

	/** The scale that fl_layer's zoom animation ends at. */
	float zoom() {
		Animation zoom = play.fl_layer.getAnimation();
		Transformation end = new Transformation();
		float[] values = new float[9];
		// Sizes the animation as a 180 by 280 view inside a parent of the same size.
		zoom.initialize(180, 280, 180, 280);
		// The first call at time 0 fixes the start time; a time far past any duration then yields
		// the end matrix, for example a scale of 1.5 after switching back to make-up.
		zoom.getTransformation(0, end);
		zoom.getTransformation(10000, end);
		end.getMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	boolean marked(int title) {
		return ((FrameLayout) play.ll_title.getChildAt(title)).getChildAt(1).getVisibility() == View.VISIBLE;
	}

	@Test
	public void opensWithDefaultCharacterMusicAndMakeUpMenu() {
		assertEquals(SKIN, pixel(play, 90, 150));
		assertEquals(HAIR_1, pixel(play, 90, 17));
		assertNotNull(play.iv_main.getBackground());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(play.mMediaPlayer).getState());

		assertEquals(4, play.ll_title.getChildCount());
		assertTrue(marked(0));
		assertFalse(marked(1));
		assertEquals(1, play.ll_sub.getChildCount());
		assertEquals(2, play.ll_detail.getChildCount());
		assertEquals("body_1_1", play.detailList.get(0).get(0).getName());
		assertTrue(play.ll_detail.getChildAt(0).isSelected());
	}

	/**
	 * The first click shows dress-up with six titles and zooms to scale 1; the second click
	 * returns to four make-up titles at scale 1.5.
	 */
	@Test
	public void stateSwitchesBetweenMakeUpAndDressUpWithZoom() {
		play.iv_state.performClick();
		assertEquals(6, play.ll_title.getChildCount());
		assertEquals(1.0f, zoom(), 0.01f);
		assertEquals("top", play.detailList.get(0).get(1).getKey());

		play.iv_state.performClick();
		assertEquals(1.5f, zoom(), 0.01f);
		assertEquals(4, play.ll_title.getChildCount());
		assertEquals("body", play.detailList.get(0).get(0).getKey());
	}

	/**
	 * In dress-up, each sub list begins with a none entry whose name is empty and whose key is the
	 * sub's own, which shifts the items by one, so socks_2_2 sits at index 2; bg has no such
	 * entry.
	 */
	@Test
	public void subsAndItemsAreScannedFromAssetsWithKeysAndNoneEntry() {
		play.iv_state.performClick();
		title(2); // socks
		assertEquals(2, play.ll_sub.getChildCount());
		assertEquals("socks2", play.detailList.get(1).get(0).getKey());
		assertEquals("", play.detailList.get(1).get(0).getName());
		assertEquals("socks_2_2", play.detailList.get(1).get(2).getName());
		assertTrue(play.ll_detail.getChildAt(0).isSelected());

		title(4); // acc
		assertTrue(marked(4));
		assertEquals(3, play.ll_sub.getChildCount());
		assertEquals("acc3", play.detailList.get(2).get(1).getKey());

		title(5); // bg has no "none" entry
		assertEquals(1, play.ll_sub.getChildCount());
		assertEquals(2, play.detailList.get(0).size());
	}

	/** Decoding runs out of memory for every image whose bytes are tooLarge's, as for a picture too large for the heap. */
	@Implements(Drawable.class)
	public static class ShadowOutOfMemory {
		static byte[] tooLarge;
		/**
		 * Counts the throws across calls: the first 99 matching decodes raise OutOfMemoryError and
		 * the hundredth fails the test, so a screen that retries the same picture endlessly is
		 * caught.
		 */
		static int failures;

		@Implementation
		protected static Drawable createFromStream(InputStream is, String srcName) throws Exception {
			// Reading all the bytes uses up the stream, so the real decoder gets a fresh stream
			// over the same bytes.
			byte[] bytes = is.readAllBytes();
			if (Arrays.equals(bytes, tooLarge))
				throw ++failures < 100 ? new OutOfMemoryError() : new AssertionError("the same picture is decoded again and again");
			return Reflector.reflector(DrawableReflector.class).createFromStream(new ByteArrayInputStream(bytes), srcName);
		}
	}

	@ForType(Drawable.class)
	interface DrawableReflector {
		@Static @Direct
		Drawable createFromStream(InputStream is, String srcName);
	}

	/**
	 * In make-up the hair sub has two items and no none entry, so losing hair_1_1 leaves only
	 * hair_1_2.
	 */
	@Test
	@Config(shadows = ShadowOutOfMemory.class)
	public void aThumbnailTooLargeToDecodeIsLeftOutOfItsMenu() throws Exception {
		ShadowOutOfMemory.tooLarge = play.getAssets().open("item_s/hair_1_1.png").readAllBytes();
		title(2); // hair
		assertEquals(1, play.detailList.get(0).size());
		assertEquals("hair_1_2", play.detailList.get(0).get(0).getName());
	}

	/**
	 * Top and bottom both cover y 152, and top is drawn there; choosing none stores an empty name,
	 * clears bitmaps[7] and shows the skin again.
	 */
	@Test
	public void itemReplacesItsLayerAndNoneClearsIt() {
		title(2); // hair
		item(0, 1);
		assertEquals("hair_1_2", play.CurrentChar.get("hair"));
		assertEquals(HAIR_2, pixel(play, 90, 17));
		assertTrue(play.ll_detail.getChildAt(1).isSelected());

		play.iv_state.performClick();
		item(0, 1); // top_1_1
		title(1);
		item(0, 1); // bottom_1_1, an earlier layer than top where they overlap
		assertEquals(TOP_1, pixel(play, 90, 100));
		assertEquals(TOP_1, pixel(play, 90, 152));
		assertEquals(BOTTOM_1, pixel(play, 90, 180));

		title(0);
		item(0, 0); // none
		assertEquals("", play.CurrentChar.get("top"));
		assertNull(play.bitmaps[7]);
		assertEquals(SKIN, pixel(play, 90, 100));
	}

	/**
	 * Reset also returns to make-up, state 0, with four titles.
	 */
	@Test
	public void resetRestoresDefaultCharacterAndMakeUpMenu() {
		title(2);
		item(0, 1);
		play.iv_state.performClick();
		play.findViewById(R.id.iv_play_reset).performClick();
		assertEquals("hair_1_1", play.CurrentChar.get("hair"));
		assertEquals(HAIR_1, pixel(play, 90, 17));
		assertEquals(0, play.f_state);
		assertEquals(4, play.ll_title.getChildCount());
	}

	/**
	 * The flag is stored in preferences, so a second screen starts silent until its sound button
	 * is pressed.
	 */
	@Test
	public void soundFlagFlipsMusicAndIconAndOutlivesTheScreen() {
		play.findViewById(R.id.iv_play_sound).performClick();
		assertFalse(play.settings_prefs.getBoolean("SOUND", true));
		assertNull(play.mMediaPlayer);
		assertEquals(R.drawable.btn_sound_off_selector, shadowOf(play.iv_sound.getDrawable()).getCreatedFromResId());

		DressUp_Play again = Robolectric.buildActivity(DressUp_Play.class).setup().get();
		assertNull(again.mMediaPlayer);
		again.findViewById(R.id.iv_play_sound).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(again.mMediaPlayer).getState());
		assertEquals(R.drawable.btn_sound_on_selector, shadowOf(again.iv_sound.getDrawable()).getCreatedFromResId());
	}

	/**
	 * All 13 slots are sent, empty ones as "", with request code 1144; a cancelled result keeps
	 * the character, while a result of 1144 restores the defaults.
	 */
	@Test
	public void finishSendsAllSlotsAndOnlyResult1144Resets() throws Exception {
		title(2);
		item(0, 1);
		play.findViewById(R.id.iv_play_finish).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(play).getNextStartedActivityForResult();
		assertEquals(1144, sent.requestCode);
		assertEquals(DressUp_Finish.class.getName(), sent.intent.getComponent().getClassName());
		JSONObject json = new JSONObject(sent.intent.getStringExtra("data"));
		assertEquals(13, json.length());
		assertEquals("hair_1_2", json.getString("hair"));
		assertEquals("", json.getString("acc3"));

		shadowOf(play).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
		assertEquals("hair_1_2", play.CurrentChar.get("hair"));
		shadowOf(play).receiveResult(sent.intent, 1144, null);
		assertEquals("hair_1_1", play.CurrentChar.get("hair"));
		assertEquals(HAIR_1, pixel(play, 90, 17));
	}

	@Test
	public void backClosesTheScreenAndFreesItsImages() {
		assertTrue(play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(play.isFinishing());
		// The images are checked only after destroy has run.
		controller.pause().stop().destroy();
		assertNull(play.iv_main.getDrawable());
	}
}
