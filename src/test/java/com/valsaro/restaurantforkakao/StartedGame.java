package com.valsaro.restaurantforkakao;

import GameScene.GameScene;
import JaldeRa.JaldeRa;

import android.os.Environment;

import app.data.PreloadManager;
import app.platform.ServiceLocator;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCScene;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the tests of game code start from, as a rule: the launcher activity under Robolectric with
 * its files on the test's own external storage, the docs and the default save loaded as the start
 * loads them (MineNix, JaldeRa), and an empty JCCScene running; the activity ends after the test.
 * No game server runs.
 */
public final class StartedGame extends ExternalResource
{
	public JCCScene scene;
	private ActivityController<KakaoActivity> activity;

	@Override
	protected void before() throws Throwable
	{
		// as in a new process, whatever an earlier test left: no platform yet (MineNix.Title
		// creates it), no title or game scene
		ServiceLocator.setAuthPlatform(null);
		ServiceLocator.setPlatform(null);
		JaldeRa.instance = null;
		GameScene.instance = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(KakaoActivity.class).setup();
		PreloadManager.loadPreData();
		PreloadManager.initManagers();
		scene = new JCCScene() {};
		CCDirector.sharedDirector().runWithScene(scene);
		PlayDriver.waitFor(0.1);
	}

	@Override
	protected void after()
	{
		activity.pause().stop().destroy();
	}

	/** Every node of the type under node, depth first. */
	public static <T> List<T> all(CCNode node, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (CCNode child : node.getChildren())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			found.addAll(all(child, type));
		}
		return found;
	}

	/** A finger down and up on the centre of the button's image on screen. */
	public static void tap(JCCButton button) throws InterruptedException
	{
		PlayDriver.tapOn(all(button, CCSprite.class).get(0));
	}
}
