package com.valsaro.restaurantforkakao;

import static com.valsaro.restaurantforkakao.PlayDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import GameScene.GameScene;

import Notification.ZNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import com.dalsalix.pucca.popup.PRWebPopup;
import com.dalsalix.pucca.layer.cell.PRSettingCellView;
import com.dalsalix.pucca.hud.PRSelfHUD;
import com.dalsalix.pucca.layer.PRMenuSettingPane;
import com.dalsalix.pucca.layer.page.PRSettingPage;
import com.dalsalix.pucca.widget.PRSwitchButton;
import com.google.android.gcm.GCMRegistrar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import valsaro.AndroidNetwork.AndroidNetworkActivity;

/**
 * From the start: local pushes armed on pause and shown in the background,
 * the push token through the push registration and the server, the camera and gallery photo, the
 * web popups and browser links, and the test activity and notification helper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PushPhotoWebJobsTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void newProcess() throws Exception
	{
		resetProcess();
	}

	@After
	public void tearDown()
	{
		stop();
	}

	/** Signs in from the title and enters the game scene. */
	private static void startGame() throws Exception
	{
		start(null);
		enterGame();
	}

	private static void enterGame() throws Exception
	{
		tapOn("\"Sign in\"", 20);
		tapOn("ui/Start/start_open_bt.png", 150);
		waitFor(1);
		assertTrue(scene(), scene().endsWith("GameScene"));
	}

	/** The web page shown last over the game, waiting for it at most the given seconds. */
	private static WebView webPage(double seconds) throws Exception
	{
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		for (double t = 0; t <= seconds; t += 0.5) {
			View last = content.getChildAt(content.getChildCount() - 1);
			if (last.getVisibility() == View.VISIBLE && last.findViewById(100) instanceof WebView)
				return last.findViewById(100);
			waitFor(0.5);
		}
		fail("no web page over the game");
		return null;
	}

	/**
	 * The device's media provider as far as a camera intent needs it (Robolectric has none): scanning
	 * the output file answers a content uri for it.
	 */
	public static class MediaScanner extends ContentProvider
	{
		@Override
		public Bundle call(String method, String file, Bundle extras)
		{
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/**
	 * Opens the settings on the page as the HUD's profile button and the page's tab do (the day's
	 * gift popup stays in front of them) and answers the row with the id.
	 */
	private static PRSettingCellView settingsRow(PRSettingPage page, String id) throws Exception
	{
		CCNode scene = CCDirector.sharedDirector().getRunningScene();
		if (StartedGame.all(scene, PRMenuSettingPane.class).isEmpty())
			StartedGame.all(scene, PRSelfHUD.class).get(0).onProfileClick(null);
		waitFor(0.5);
		StartedGame.all(scene, PRMenuSettingPane.class).get(0).changeTab(page);
		waitFor(0.5);
		for (PRSettingCellView row : StartedGame.all(scene, PRSettingCellView.class))
			if (row.getID().equals(id))
				return row;
		fail("no settings row " + id + " in\n" + tree());
		return null;
	}

	/** The device token the stand-in server keeps for any user, else null. */
	private static Object serverToken() throws Exception
	{
		Field users = server.getClass().getDeclaredField("users");
		users.setAccessible(true);
		synchronized (server) {
			for (Object user : ((Map<?, ?>) users.get(server)).values())
				if (((Map<?, ?>) user).get("device_token") != null)
					return ((Map<?, ?>) user).get("device_token");
		}
		return null;
	}

	private List<Notification> notifications()
	{
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Runs the local push service as the system runs a started service, with the intent it was started with. */
	private void runPushService()
	{
		Intent started = null;
		for (Intent i : shadowOf(app).getAllStartedServices())
			if (i.getComponent() != null && i.getComponent().getClassName().equals(KakaoLocalPushService.class.getName()))
				started = i;
		assertNotNull("the local push service was not started", started);
		shadowOf(app).clearStartedServices();
		Robolectric.buildService(KakaoLocalPushService.class, started).create().startCommand(0, 1);
	}

	private String pushData()
	{
		return app.getSharedPreferences(PRLocalPushService.PUSH_LOCAL_SAVE, 0).getString(PRLocalPushService.PUSH_DATA, "");
	}

	/**
	 * The registration id reaches the server 20 s after login; the friend-gift alert
	 * switched off takes it off the server. On pause the 72-hour reminder is armed, re-armed after a
	 * reboot, and shown while the game is in the background; back in front it is cleared and shows
	 * nothing.
	 */
	@Test
	public void pushTokenAndLocalPushes() throws Exception
	{
		startGame();
		String id = GCMRegistrar.getRegistrationId(app);
		assertFalse("not registered for push", id.isEmpty());
		for (int i = 0; i < 60 && serverToken() == null; i++)
			Thread.sleep(500);
		assertEquals(id, serverToken());

		PRSettingCellView friendGift = settingsRow(PRSettingPage.PUSH, "noticeFriendGift");
		friendGift.onSwitchStateChanged(StartedGame.all(friendGift, PRSwitchButton.class).get(0));
		for (int i = 0; i < 20 && serverToken() != null; i++)
			waitFor(0.25);
		assertNull("token still on the server", serverToken());

		controller.pause();
		runPushService();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		long at = alarms.getScheduledAlarms().get(0).getTriggerAtMs();
		assertTrue(at > System.currentTimeMillis() + 71 * 3600 * 1000L);
		assertTrue(pushData().endsWith(";Your guests miss you!;"));

		// a reboot loses the alarms; the receiver restarts the service, which arms them again
		ShadowAlarmManager.reset();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		waitFor(0.1);
		runPushService();
		assertEquals(at, alarms.peekNextScheduledAlarm().getTriggerAtMs());

		alarms.getNextScheduledAlarm().operation.send();
		waitFor(0.1);
		assertEquals(1, notifications().size());
		assertEquals("Your guests miss you!", notifications().get(0).tickerText);
		assertEquals("", pushData());

		// back in front: pushes cleared and the service stopped; an alarm left over shows nothing
		controller.pause();
		runPushService();
		controller.resume();
		waitFor(0.1);
		assertEquals("", pushData());
		assertEquals(KakaoLocalPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		alarms.getNextScheduledAlarm().operation.send();
		waitFor(0.1);
		assertEquals(1, notifications().size());
	}

	/**
	 * The title's terms link and the help page's FAQ open web popups over the game,
	 * the forum link the browser; a gallery or camera photo comes back cropped, a cancelled pick or
	 * capture leaves none; the notification helper posts; the network test activity shows its layout.
	 */
	@Test
	public void webPhotoAndOtherComponents() throws Exception
	{
		start(null);
		tapOn("\"Read the terms\"", 20);
		shown("\"Terms\"", 2);
		assertEquals("http://127.0.0.1:18480/terms", shadowOf(webPage(3)).getLastLoadedUrl());
		tapOn(StartedGame.all(CCDirector.sharedDirector().getRunningScene(), PRWebPopup.class).get(0).getCloseButton());
		enterGame();
		settingsRow(PRSettingPage.CUSTOMER_SERVICE, "community").onClickCafe(null);
		Intent browse = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(Uri.parse("http://127.0.0.1:18480/forum"), browse.getData());
		settingsRow(PRSettingPage.CUSTOMER_SERVICE, "customerservice").onClickFAQ(null);
		shown("\"FAQ\"", 2);
		assertEquals("http://127.0.0.1:18480/faq", shadowOf(webPage(3)).getLastLoadedUrl());

		takingPhoto.takePhotoGallery();
		Activity gallery = Robolectric.buildActivity(MyGetPhotoGallery.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());
		Bitmap face = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		shadowOf(gallery).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		assertTrue(gallery.isFinishing());
		assertTrue(takingPhoto.g_havePic);
		assertTrue(takingPhoto.photo.sameAs(face));

		// a cancelled pick: no new photo
		takingPhoto.g_havePic = false;
		takingPhoto.takePhotoGallery();
		gallery = Robolectric.buildActivity(MyGetPhotoGallery.class, shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(gallery.isFinishing());
		assertFalse(takingPhoto.g_havePic);

		// the camera writes the full image to a file, which is then cropped; a cancelled capture: no photo
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		takingPhoto.photo = null;
		takingPhoto.takePhoto();
		Activity camera = Robolectric.buildActivity(MyCameraActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		crop = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertTrue(crop.getData().toString(), crop.getData().getPath().endsWith("/_Temp/Test.jpg"));
		shadowOf(camera).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		assertTrue(camera.isFinishing());
		assertTrue(takingPhoto.g_havePic);
		assertTrue(takingPhoto.photo.sameAs(face));
		takingPhoto.g_havePic = false;
		takingPhoto.takePhoto();
		camera = Robolectric.buildActivity(MyCameraActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(camera.isFinishing());
		assertFalse(takingPhoto.g_havePic);

		ZNotification.Notification("Kitchen", "Soup is ready");
		assertEquals("Soup is ready", notifications().get(notifications().size() - 1).tickerText);

		Activity network = Robolectric.buildActivity(AndroidNetworkActivity.class).setup().get();
		assertNotNull(((ViewGroup) network.findViewById(android.R.id.content)).getChildAt(0));
	}
}
