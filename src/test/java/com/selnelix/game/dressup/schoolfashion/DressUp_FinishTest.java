/*
 * Robolectric tests of the finish screen, opened with a JSON "data" extra shaped like the one the
 * play screen sends. They check that slots missing from that extra take defaults, and that saving
 * asks for storage and then writes a scanned JPEG of the layers. They also check that sharing goes
 * through the FileProvider, and how the store, retry, back and app-specific share buttons behave.
 * setUp builds a fresh, resumed activity for each test, and tests that write files grant the
 * storage permissions before the click that needs them.
 */
package com.selnelix.game.dressup.schoolfashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give bitmaps real pixels, which the colour checks below read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressUp_FinishTest {
	static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Colours the tests expect at fixed points of the top, the second hair and the skin.
	 */
	static final int TOP_1 = 0xFF3949AB, HAIR_2 = 0xFFFBC02D, SKIN = 0xFFFFCC80;

	Application app;
	DressUp_Finish finish;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Each test has its own storage folders, but FileProvider's static cache outlives a test.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		// The field is private and static, so it is opened here and read with a null receiver.
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		// As DressUp_Play sends it, less the slots that are left out here.
		Intent intent = new Intent(app, DressUp_Finish.class).putExtra("data", "{\"hair\":\"hair_1_2\",\"top\":\"top_1_1\",\"bag\":\"\"}");
		// setup() runs the create, start and resume steps, so the layers are drawn before any test
		// reads them.
		finish = Robolectric.buildActivity(DressUp_Finish.class, intent).setup().get();
	}

	void click(int id) {
		finish.findViewById(id).performClick();
	}

	/**
	 * Compares red, green and blue each within 11 either way and ignores alpha, since JPEG
	 * compression shifts colours slightly; the failure message shows the actual colour in hex.
	 */
	static void assertColor(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 12 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
	}

	/**
	 * Hair comes from the extra, while body and bg, which the extra lacks, fall back to body_1_1
	 * and bg_1_1; the pixels are read from the composed figure, as in the play screen's tests.
	 */
	@Test
	public void opensTheSentCharacterWithDefaultsForMissingSlots() {
		assertEquals("hair_1_2", finish.CurrentChar.get("hair"));
		assertEquals("body_1_1", finish.CurrentChar.get("body"));
		assertEquals("bg_1_1", finish.CurrentChar.get("bg"));
		assertEquals(TOP_1, DressUp_PlayTest.pixel(finish, 90, 100));
		assertEquals(HAIR_2, DressUp_PlayTest.pixel(finish, 90, 17));
		assertEquals(SKIN, DressUp_PlayTest.pixel(finish, 90, 200));
	}

	/**
	 * The first click, made without the permission, only requests both storage permissions and
	 * creates no folder; after the grant, the same click writes one file into the folder named
	 * after the app.
	 */
	@Test
	public void saveAsksForStorageFirstThenWritesAScannedJpegOfTheLayers() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
		click(R.id.iv_finish_menu1);
		assertArrayEquals(STORAGE, shadowOf(finish).getLastRequestedPermission().requestedPermissions);
		assertFalse(folder.exists());

		shadowOf(app).grantPermissions(STORAGE);
		click(R.id.iv_finish_menu1);
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("School Fashion_\\d{8}_\\d{6}\\.jpeg"));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
		assertEquals("Saved to School Fashion/" + saved[0].getName() + ".", ShadowToast.getTextOfLatestToast());

		byte[] bytes = Files.readAllBytes(saved[0].toPath());
		Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// The saved picture is as wide as the layer frame and, unlike the figure bitmap, includes
		// the background, so a corner pixel shows bg_1_1.
		assertEquals(finish.fl_layer.getWidth(), jpeg.getWidth());
		assertColor(TOP_1, jpeg.getPixel(90, 100));
		assertColor(0xFFFFF3E0, jpeg.getPixel(10, 10)); // bg_1_1 behind the figure
	}

	/**
	 * A plain file put where a folder is needed makes creating that folder fail, and both save and
	 * share must then end quietly.
	 */
	@Test
	public void saveAndShareIntoAFolderThatCannotBeMadeSayNothingSavedAndSendNothing() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).createNewFile());
		click(R.id.iv_finish_menu1);
		assertNull(ShadowToast.getLatestToast());

		File pictures = finish.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Replaces the app's external Pictures folder, where sharing writes, with a plain file.
		assertTrue(pictures.delete() && pictures.createNewFile());
		click(R.id.iv_finish_menu2);
		assertNull(shadowOf(finish).getNextStartedActivity());
	}

	/**
	 * Sharing needs the permission; the stream URI names the provider authority, and its last
	 * segment is the file name inside the external Pictures folder.
	 */
	@Test
	public void shareSendsThePictureThroughTheFileProvider() {
		shadowOf(app).grantPermissions(STORAGE);
		click(R.id.iv_finish_menu2);
		Intent sent = shadowOf(finish).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/*", sent.getType());
		Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
		File file = new File(finish.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
		assertTrue(file.length() > 0);
	}

	@Test
	public void marketOpensTheAppsPage() {
		click(R.id.iv_finish_menu3);
		Intent sent = shadowOf(finish).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), sent.getDataString());
	}

	/**
	 * checkActivities(true) makes starting an unresolvable intent fail, so the click must survive
	 * having no store app; with the check off, the call from the application context still starts
	 * the page.
	 */
	@Test
	public void marketWithNoStoreAppOrFromTheAppContextDoesNotCrash() {
		shadowOf(app).checkActivities(true);
		click(R.id.iv_finish_menu3);
		assertNull(shadowOf(finish).getNextStartedActivity());

		shadowOf(app).checkActivities(false);
		Share.market(app);
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void retryReturns1144AndBackReturnsNothing() throws Exception {
		click(R.id.iv_finish_menu4);
		assertTrue(finish.isFinishing());
		assertEquals(1144, shadowOf(finish).getResultCode());

		// The first activity is finishing, so setUp builds a fresh one for the back key.
		setUp();
		// The back key is consumed and closes the screen with no result set.
		assertTrue(finish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(finish.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(finish).getResultCode());
	}

	/**
	 * While no activity resolves an image/jpeg send, nothing is started; once one is registered,
	 * the intent names that activity's class directly and carries the picture stream.
	 */
	@Test
	public void facebookGetsThePictureOnlyWhenInstalled() {
		shadowOf(app).grantPermissions(STORAGE);
		click(R.id.iv_finish_menu5);
		assertNull(shadowOf(finish).getNextStartedActivity());

		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.name = "com.facebook.composer.ShareActivity";
		facebook.activityInfo.applicationInfo = new ApplicationInfo();
		facebook.activityInfo.applicationInfo.packageName = facebook.activityInfo.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), facebook);
		click(R.id.iv_finish_menu5);
		Intent sent = shadowOf(finish).getNextStartedActivity();
		assertEquals("com.facebook.composer.ShareActivity", sent.getComponent().getClassName());
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deniedPermissionShowsTheToast() {
		// The two calls differ only in the second result: all grants show nothing, and a denial
		// shows the toast.
		finish.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertNull(ShadowToast.getLatestToast());
		finish.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		assertEquals("권한 요청에 동의 해주셔야 이용 가능합니다. 설정에서 권한 허용 하시기 바랍니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareTextCarriesTheAppNameAndMarketLink() {
		// The sent text starts with the app name in brackets and ends with the store link on its
		// own line.
		Share.share(app);
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("[School Fashion]"));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://market.android.com/details?id=" + app.getPackageName()));
	}
}
