package com.valsaro.restaurantforkakao;

import static com.valsaro.restaurantforkakao.PlayDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import GameScene.GameScene;

import Helper.mcCmDataHelper;


import android.app.AlertDialog;

import app.data.PlatformData;
import app.remote.RemoteResourceDownloader;


import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.DataLoader;

/**
 * The start through the launcher and the stand-in server, as a player meets it:
 * logo, title, sign-in or guest, resource check, loading, the game scene, the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartTest
{
	private static final String SIGN_IN = "\"Sign in\"";
	private static final String START = "ui/Start/start_open_bt.png";
	private static final String POPUP_BUTTON = "ui/Popup/Common/popup_btn_middle.png";
	private static final String DAILY_REWARD = "ui/Popup/Dailyreward/dailyreward_cell.png";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * As a new process on a new device: no platform, account or scene left by an earlier test in
	 * this JVM, and the storage card in.
	 */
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

	/** Waits until the running scene is of the class named, at most the given seconds. */
	private static void waitForScene(String name, double seconds) throws Exception
	{
		for (double t = 0; t < seconds && !scene().endsWith(name); t += 0.5)
			waitFor(0.5);
		assertTrue("running scene " + scene() + ", not " + name, scene().endsWith(name));
	}

	/** The message of the Android dialog showing, else null. */
	private static String dialog()
	{
		AlertDialog dialog = showingDialog();
		return dialog != null ? String.valueOf(shadowOf(dialog).getMessage()) : null;
	}

	/** The launcher's onCreate runs to its end and the director runs the logo scene. */
	@Test
	public void launcherRunsLogoScene() throws Exception
	{
		assertSame(start(null), PRActivity.getInstance());
		waitFor(0.1);
		assertEquals("MineNix.MineNix", scene());
		waitFor(2);
		assertNotNull(find("ui/Intro/platform.png"));
	}

	/**
	 * The logo gives way to the title; sign-in leads through loading to the game scene with the
	 * default restaurant, its HUD and the first daily reward; back opens the exit dialog. A second
	 * start signs in by itself and finds the saved game.
	 */
	@Test
	public void signInPlaysAndSecondStartFindsSave() throws Exception
	{
		start(null);
		waitForScene("KakaoTitleScene", 15);
		shown("\"Play as guest\"", 2);
		tapOn(SIGN_IN, 2);
		tapOn(START, 150);
		waitForScene("GameScene", 5);
		waitFor(1);
		String game = tree();
		for (String shown : new String[] { "output/St_01.png", "output/Do_01.png", "output/Co_01.png", "output/Ta_01.png", "ui/HUD/icon_gold.png", "\"Quests\"", DAILY_REWARD })
			assertTrue(shown + " not in the game scene", game.contains(shown));
		int gold = mcCmDataHelper.gold();
		assertEquals(1100, gold);

		controller.get().onBackPressed();
		waitFor(0.5);
		assertNotNull("no exit dialog", dialog());

		showingDialog().dismiss();
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(KakaoActivity.class).setup();
		waitForScene("KakaoTitleScene", 15);
		tapOn(START, 150);
		waitForScene("GameScene", 5);
		waitFor(1);
		assertEquals(gold, mcCmDataHelper.gold());
		assertFalse("daily reward twice a day", tree().contains(DAILY_REWARD));
	}

	@Test
	public void guestPlays() throws Exception
	{
		start(null);
		waitForScene("KakaoTitleScene", 15);
		tapOn("ui/Menu/Setting/btn_off.png", 2);
		tapOn("\"Play as guest\"", 1);
		tapOn(POPUP_BUTTON, 1);
		tapOn(START, 150);
		waitForScene("GameScene", 5);
		assertTrue(PlatformData.getInstance().isGuest());
		assertTrue(tree().contains("output/St_01.png"));
	}

	@Test
	public void servedResourceRevisionDownloads() throws Exception
	{
		File served = new File(folder.newFolder("remote"), "_Number.plist");
		Files.copy(new File("src/main/assets/output/_Number.plist").toPath(), served.toPath());
		start(served.getParentFile());
		waitForScene("KakaoTitleScene", 15);
		tapOn(SIGN_IN, 2);
		waitForScene("DraroRel", 10);
		tapOn(POPUP_BUTTON, 2);
		shown("\"The game restarts after the download.\"", 150);
		assertTrue(new File(DataLoader.GetSDCardGamePath() + "output/_Number.plist").isFile());
		assertEquals(served.lastModified() / 1000, RemoteResourceDownloader.getSavedRevision());
	}

	@Test
	public void failedGamePropertyShowsNetworkError() throws Exception
	{
		// no server runs
		controller = Robolectric.buildActivity(KakaoActivity.class).setup();
		for (double t = 0; t < 15 && dialog() == null; t += 0.5)
			waitFor(0.5);
		assertNotNull("no network error popup", dialog());
	}
}
