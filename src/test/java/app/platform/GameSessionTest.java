/*
 * Runs the login-finish and unregister flows against a local game server. The server is built from
 * the app's configured port and key before each test and stopped after it, and Platform.create is
 * called once the server has started. The server's answers come on another thread, so both tests
 * poll for up to about five seconds (50 tries of 100 ms) before asserting.
 */
package app.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Helper.mcCmDataHelper;

import android.content.res.Resources;
import android.os.Looper;

import app.data.DocFileLoader;
import app.data.PriceType;

import com.valsaro.restaurantforkakao.KakaoTitleScene;
import com.valsaro.restaurantforkakao.PlayDriver;
import com.valsaro.restaurantforkakao.StartedGame;
import com.valsaro.stub.server.GameServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The platform's login-finish and unregister paths against the stand-in game server, from where the
 * sign-in platform hands over to them. The server's answers arrive on the download's own thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameSessionTest
{
	@Rule
	public StartedGame game = new StartedGame();
	private GameServer server;

	@Before
	public void startServerAndPlatform() throws Exception
	{
		Resources r = RuntimeEnvironment.getApplication().getResources();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		server = new GameServer(r.getInteger(r.getIdentifier("server_port", "integer", pkg)), r.getString(r.getIdentifier("server_crypto_key", "string", pkg)), null);
		server.start();
		Platform.create();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void finishedGuestLoginIsAnsweredByTheServerWithLoginSuccess() throws Exception
	{
		// The list is synchronized because events are added on the thread where the server's
		// answers arrive while this thread polls it.
		final List<PlatformEvent> events = Collections.synchronizedList(new ArrayList<PlatformEvent>());
		PlatformEventBus.getInstance().addListener(new PlatformListener() {
			public void onPlatformEvent(PlatformEvent event, Object result, Object status, Object error)
			{
				events.add(event);
			}
		});
		ServiceLocator.getAuthPlatform().loginAsGuest();
		GameSession.finishLogin();
		// Polls until the finish event arrives or the 50 tries run out.
		for (int i = 0; i < 50 && !events.contains(PlatformEvent.FINISH_LOGIN); i++)
			Thread.sleep(100);
		// Expects guest login, then the server login, then the finish event; an extra event or a
		// different order fails the comparison.
		assertEquals(List.of(PlatformEvent.GUEST_LOGIN_SUCCESS, PlatformEvent.GAE_LOGIN_SUCCESS, PlatformEvent.FINISH_LOGIN), events);
		// the login goes on to the friend list on the main Looper, which needs the sign-in: not run here
		shadowOf(Looper.getMainLooper().getQueue()).reset();
	}

	@Test
	public void unregisterKeepsSavesOffUntilTheServerRemovedTheUserThenStartsAfresh() throws Exception
	{
		int gold = mcCmDataHelper.getInstance().getGold();
		// Adds 500 gold, so finding the original amount afterwards shows the player data was
		// replaced and not kept.
		mcCmDataHelper.getInstance().changePrice(PriceType.GOLD, 500, true, null, null);
		ServiceLocator.getAuthPlatform().requestUnregister();
		// Saving is already off right after the request, before the server has answered.
		assertTrue(DocFileLoader.saveDisabled);
		GameSession.removeUser();
		// Polls until the server's removal of the user turns saving back on, or the 50 tries run
		// out.
		for (int i = 0; i < 50 && DocFileLoader.saveDisabled; i++)
			Thread.sleep(100);
		assertFalse(DocFileLoader.saveDisabled);
		assertEquals(gold, mcCmDataHelper.getInstance().getGold());
		// Gives the game 1.5 s of main-Looper time to move to the title scene.
		PlayDriver.waitFor(1.5);
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof KakaoTitleScene);
	}
}
