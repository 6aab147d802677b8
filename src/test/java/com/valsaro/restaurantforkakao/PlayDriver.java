package com.valsaro.restaurantforkakao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valsaro.stub.server.GameServer;

import JaldeRa.JaldeRa;
import app.data.PlatformData;
import app.platform.ServiceLocator;
import com.kakao.example.android.common.KakaoManager;

/**
 * The play driver: the host's part under Robolectric. Starts the stand-in game server, builds the
 * launcher activity in landscape and reads commands from standard input: tap X Y, drag X1 Y1 X2 Y2
 * (view coordinates), type TEXT, wait SECONDS, back, home, resume, dialog [ok|cancel], scene, tree, quit. The
 * system property play.resources names the folder the server serves. The tests start the game the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PlayDriver
{
	public static GameServer server;
	public static ActivityController<KakaoActivity> controller;

	public static void main(String[] args)
	{
		for (Failure f : new JUnitCore().run(PlayDriver.class).getFailures())
			System.out.println(f.getTrace());
		System.exit(0);
	}

	private static String setting(String name, String type)
	{
		Resources r = RuntimeEnvironment.getApplication().getResources();
		return r.getString(r.getIdentifier(name, type, RuntimeEnvironment.getApplication().getPackageName()));
	}

	/**
	 * As a new process on a new device: no platform, account or scene left by an earlier test in
	 * this JVM, and the storage card in.
	 */
	public static void resetProcess() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ServiceLocator.setAuthPlatform(null);
		ServiceLocator.setPlatform(null);
		JaldeRa.instance = null;
		GameScene.GameScene.instance = null;
		PlatformData.getInstance().reset();
		Field kakao = KakaoManager.class.getDeclaredField("kakao");
		kakao.setAccessible(true);
		kakao.set(null, null);
		Field news = GameScene.GameScene.class.getDeclaredField("newsShown");
		news.setAccessible(true);
		news.set(null, false);
	}

	/** Starts the server on the launcher's port (remote resources from folder, may be null) and the activity. */
	public static KakaoActivity start(File resources) throws Exception
	{
		Resources r = RuntimeEnvironment.getApplication().getResources();
		int port = r.getInteger(r.getIdentifier("server_port", "integer", RuntimeEnvironment.getApplication().getPackageName()));
		System.setProperty("adlatte.sdk.key.1", setting("ad_sdk_key", "string"));
		server = new GameServer(port, setting("server_crypto_key", "string"), resources);
		server.start();
		// the device's storage card, where the game keeps its files, and its phone id
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
		controller = Robolectric.buildActivity(KakaoActivity.class).setup();
		return controller.get();
	}

	public static void stop()
	{
		if (controller != null)
			controller.pause().stop().destroy();
		if (server != null)
			server.stop();
		controller = null;
		server = null;
	}

	/** Advances game time by seconds on the main Looper, giving background threads (network, loading) real time too. */
	public static void waitFor(double seconds) throws InterruptedException
	{
		for (long t = 0; t < seconds * 1000; t += 33) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			Thread.sleep(3);
		}
	}

	private static void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		View view = CCDirector.sharedDirector().getOpenGLView();
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public static void tap(float x, float y) throws InterruptedException
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitFor(0.1);
		touch(MotionEvent.ACTION_UP, x, y);
		waitFor(0.2);
	}

	public static void drag(float x1, float y1, float x2, float y2) throws InterruptedException
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			waitFor(0.033);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitFor(0.2);
	}

	public static String scene()
	{
		return CCDirector.sharedDirector().getRunningScene() == null ? "none" : CCDirector.sharedDirector().getRunningScene().getClass().getName();
	}

	private static Object field(Object o, String name)
	{
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}

	/** A label's text or a sprite's image name, else null. */
	public static String describe(CCNode node)
	{
		Object text = field(node, "text");
		if (text instanceof CharSequence)
			return "\"" + text + "\"";
		if (!(node instanceof CCSprite) || ((CCSprite) node).getTexture() == null)
			return null;
		CCTexture2D tex = ((CCSprite) node).getTexture();
		Object loader = field(tex, "loader");
		Object path = loader == null ? null : field(loader, "val$path");
		if (path != null)
			return path.toString();
		Object cache = field(CCTextureCache.sharedTextureCache(), "textures");
		if (cache instanceof Map)
			for (Object e : ((Map<?, ?>) cache).entrySet())
				if (((Map.Entry<?, ?>) e).getValue() == tex)
					return ((Map.Entry<?, ?>) e).getKey().toString();
		return null;
	}

	/** The node's bounding box in view coordinates: left, top, right, bottom. */
	public static float[] screenBox(CCNode node)
	{
		CGSize s = node.getContentSize();
		CGSize win = CCDirector.sharedDirector().winSize();
		View view = CCDirector.sharedDirector().getOpenGLView();
		float sx = view.getWidth() > 0 ? view.getWidth() / win.width : 1, sy = view.getHeight() > 0 ? view.getHeight() / win.height : 1;
		float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (float[] c : new float[][] { { 0, 0 }, { s.width, 0 }, { 0, s.height }, { s.width, s.height } }) {
			CGPoint p = node.convertToWorldSpace(c[0], c[1]);
			float x = p.x * sx, y = (win.height - p.y) * sy;
			box[0] = Math.min(box[0], x); box[1] = Math.min(box[1], y);
			box[2] = Math.max(box[2], x); box[3] = Math.max(box[3], y);
		}
		return box;
	}

	public static void tree(CCNode node, String indent, StringBuilder out)
	{
		float[] b = screenBox(node);
		String what = describe(node);
		out.append(String.format("%s%s tag=%d visible=%b box=(%.0f,%.0f,%.0f,%.0f)%s%n", indent, node.getClass().getSimpleName(),
				node.getTag(), node.getVisible(), b[0], b[1], b[2], b[3], what == null ? "" : " " + what));
		for (CCNode child : node.getChildren())
			tree(child, indent + "  ", out);
	}

	public static String tree()
	{
		StringBuilder out = new StringBuilder();
		if (CCDirector.sharedDirector().getRunningScene() != null)
			tree(CCDirector.sharedDirector().getRunningScene(), "", out);
		return out.toString();
	}

	/** The first visible node under node showing this text (quoted) or image, else null. */
	public static CCNode find(CCNode node, String what)
	{
		if (node == null || !node.getVisible())
			return null;
		if (what.equals(describe(node)))
			return node;
		for (CCNode child : node.getChildren()) {
			CCNode found = find(child, what);
			if (found != null)
				return found;
		}
		return null;
	}

	public static CCNode find(String what)
	{
		return find(CCDirector.sharedDirector().getRunningScene(), what);
	}

	/** Waits until the text (quoted) or image shows, at most the given seconds. */
	public static CCNode shown(String what, double seconds) throws Exception
	{
		for (double t = 0; t < seconds && find(what) == null; t += 0.25)
			waitFor(0.25);
		CCNode node = find(what);
		assertNotNull(what + " not shown in\n" + tree(), node);
		return node;
	}

	/** Taps the node's middle. */
	public static void tapOn(CCNode node) throws InterruptedException
	{
		float[] box = screenBox(node);
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
	}

	/** Waits until the text or image shows and its popup has opened, then taps its middle. */
	public static void tapOn(String what, double seconds) throws Exception
	{
		CCNode node = shown(what, seconds);
		waitFor(0.5);
		tapOn(node);
	}

	/** Pauses and stops the activity as the home key does and prints the services this started, with their extras. */
	public static void home() throws InterruptedException
	{
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		controller.pause().stop();
		waitFor(0.2);
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			System.out.println("service " + i.getComponent().getClassName());
			Bundle extras = i.getExtras();
			if (extras != null)
				for (String key : extras.keySet()) {
					Object v = extras.get(key);
					System.out.println("  " + key + " " + (v instanceof long[] ? Arrays.toString((long[]) v) : v instanceof Object[] ? Arrays.toString((Object[]) v) : v));
				}
		}
	}

	/** The game's text field showing under view (the last one the game added), else null. */
	private static EditText textField(View view)
	{
		EditText found = view instanceof EditText && view.isShown() ? (EditText) view : null;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText child = textField(((ViewGroup) view).getChildAt(i));
				found = child != null ? child : found;
			}
		return found;
	}

	/** Sets the text of the game's text field showing, as a keyboard would; its TextWatcher copies it to its label. */
	public static void type(String text) throws InterruptedException
	{
		EditText field = textField(controller.get().getWindow().getDecorView());
		if (field == null) {
			System.out.println("no text field");
			return;
		}
		field.setText(text);
		waitFor(0.2);
	}

	/** The Android dialog showing, else null. */
	public static AlertDialog showingDialog()
	{
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Prints the Android dialog showing: title, message, buttons; else "no dialog". */
	public static void dialog()
	{
		AlertDialog d = showingDialog();
		if (d == null) {
			System.out.println("no dialog");
			return;
		}
		System.out.println("title \"" + shadowOf(d).getTitle() + "\"");
		System.out.println("message \"" + shadowOf(d).getMessage() + "\"");
		if (d.getButton(AlertDialog.BUTTON_POSITIVE).getText().length() > 0)
			System.out.println("ok \"" + d.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "\"");
		if (d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().length() > 0)
			System.out.println("cancel \"" + d.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "\"");
	}

	/** Presses the showing dialog's positive or negative button. */
	public static void dialog(int button) throws InterruptedException
	{
		AlertDialog d = showingDialog();
		if (d == null) {
			System.out.println("no dialog");
			return;
		}
		d.getButton(button).performClick();
		waitFor(0.2);
	}

	@Test
	public void play() throws Exception
	{
		String resources = System.getProperty("play.resources");
		start(resources == null ? null : new File(resources));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		try {
			while ((line = in.readLine()) != null) {
				String[] w = line.trim().split("\\s+");
				switch (w[0]) {
				case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "drag": drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
				case "type": type(line.replaceFirst("^\\s*type ?", "")); break;
				case "wait": waitFor(Double.parseDouble(w[1])); break;
				case "back": controller.get().onBackPressed(); waitFor(0.2); break;
				case "home": home(); break;
				case "resume": controller.restart().resume(); waitFor(0.2); break;
				case "dialog":
					if (w.length == 1)
						dialog();
					else
						dialog(w[1].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
					break;
				case "scene": System.out.println(scene()); break;
				case "tree": System.out.print(tree()); break;
				case "quit": return;
				case "": break;
				default: System.out.println("commands: tap X Y | drag X1 Y1 X2 Y2 | type TEXT | wait SECONDS | back | home | resume | dialog [ok|cancel] | scene | tree | quit");
				}
				System.out.flush();
			}
		} finally {
			stop();
		}
	}
}
