package GameScene;

import static com.valsaro.restaurantforkakao.PlayDriver.*;
import static org.junit.Assert.*;

import Helper.mcCmDataHelper;
import Helper.mcGameModeHelper;



import app.data.GameConfig;
import app.platform.ServiceLocator;

import com.dalsalix.pucca.tutorial.PRTutorailUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.InflaterInputStream;

import lanvaVan.mcRSDataHelper;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.DataLoader;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.parser.JsonParser;

/**
 * From the start, as the player meets them: the friends menu and a visit (a gift
 * recipe sent there, then home), the ranking, invites and the invite event, the server's gifts and
 * black flag, and a restore by backup code. The sign-in stand-in's friends are Joon and Mina (who
 * play), Sora, Hyun (who takes no messages) and Dara; the stand-in server holds Joon's and Mina's
 * public data and games from its start, and what a test puts there the way the client sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class FriendJobsTest
{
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

	/** The last (topmost) visible node on screen showing this text (quoted) or image, else null. */
	private static CCNode find(CCNode node, String what)
	{
		if (node == null || !node.getVisible())
			return null;
		CCNode found = what.equals(describe(node)) && onScreen(node) ? node : null;
		for (CCNode child : node.getChildren()) {
			CCNode inner = find(child, what);
			if (inner != null)
				found = inner;
		}
		return found;
	}

	/** The node's middle is on the screen. */
	private static boolean onScreen(CCNode node)
	{
		float[] b = screenBox(node);
		android.view.View view = CCDirector.sharedDirector().getOpenGLView();
		float x = (b[0] + b[2]) / 2, y = (b[1] + b[3]) / 2;
		return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
	}

	private static CCNode shown(String what, double seconds) throws Exception
	{
		CCNode node = null;
		for (double t = 0; t <= seconds && (node = find(CCDirector.sharedDirector().getRunningScene(), what)) == null; t += 0.5)
			waitFor(0.5);
		assertNotNull(what + " not shown in\n" + tree(), node);
		return node;
	}

	private static void tapOn(String what, double seconds) throws Exception
	{
		CCNode node = shown(what, seconds);
		waitFor(0.5);
		float[] box = screenBox(node);
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
	}

	/** Signs in and plays, past the first day's reward, as a player who has done the tutorial. */
	private static void play() throws Exception
	{
		start(null);
		tapOn("\"Sign in\"", 20);
		tapOn("ui/Start/start_open_bt.png", 150);
		for (double t = 0; t < 5 && !scene().endsWith("GameScene"); t += 0.5)
			waitFor(0.5);
		assertTrue(scene(), scene().endsWith("GameScene"));
		waitFor(1);
		mcCmDataHelper.getInstance().updateCurrentTutorial("order_start", true);
		PRTutorailUtil.install();
		tapOn("\"Take\"", 2);
		waitFor(1);
	}

	/** A request to the stand-in server in the client's form (a "k=v;" body); the reply parsed. */
	private static Object call(String path, Object... kv) throws Exception
	{
		HashMap<String, Object> uploaded = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			uploaded.put((String) kv[i], kv[i + 1]);
		HttpURLConnection c = (HttpURLConnection) new URL(ApiClient.getServerUrl(path)).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("uploaded=" + JsonParser.serialize(uploaded) + ";").getBytes("UTF-8"));
		return JsonParser.parse(new String(new InflaterInputStream(c.getInputStream()).readAllBytes(), "UTF-8"));
	}

	/** A friend's gift to the player, as the friend's client sends it. */
	private static void giftFromJoon(int num, Object value) throws Exception
	{
		call("/gift/send_gift", "udid", "kakao_1000003", "sender_name", "Joon", "receiver", ApiClient.getUdid(), "num", num, "data",
				DataLoader.writeEncrytedObject(value));
	}

	/** The support desk's path, as a plain HTTP client calls it: the code it answers, else null. */
	private static String desk(String udid) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(ApiClient.getServerUrl("/support/backup_code")).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("udid=" + udid).getBytes("UTF-8"));
		return c.getResponseCode() == 200 ? new String(c.getInputStream().readAllBytes(), "UTF-8").trim() : null;
	}

	/** The player leaves the game and comes back to it. */
	private static void comeBack() throws Exception
	{
		controller.pause();
		waitFor(0.5);
		controller.resume();
		waitFor(3);
	}

	/** The news, shown once the tutorial is done when the player comes back, closed. */
	private static void closeNews() throws Exception
	{
		shown("ui/Popup/News/news_list.png", 3);
		tapOn("ui/Popup/Common/icon_close_popup.png", 1);
		waitFor(0.5);
	}

	/** The HUD's left menu, then its button (friends or ranking). */
	private static void leftMenu(String icon) throws Exception
	{
		tapOn("ui/HUD/icon_friend.png", 2);
		waitFor(0.5);
		tapOn(icon, 2);
		waitFor(2);
	}

	/** Taps the button on the row showing the name. */
	private static void tapRow(String name) throws Exception
	{
		float[] row = screenBox(shown("\"" + name + "\"", 2));
		tap(400, (row[1] + row[3]) / 2);
		waitFor(3);
	}

	@Test
	public void visitFriendSendGiftAndComeHome() throws Exception
	{
		play();
		// Mina has played: the server holds her game and her public data from its start
		leftMenu("ui/HUD/icon_friend.png");
		tapOn("\"My friends\"", 1);
		shown("\"Joon\"", 2);
		tapRow("Mina");
		shown("\"Mina's restaurant\"", 3);
		tapOn("ui/Menu/Friend/friend_present_btn.png", 1);
		tapOn("\"Send gift\"", 2);
		shown("\"Gift sent!\"", 3);
		ArrayList gifts = (ArrayList) call("/gift/get_gift", "udid", "kakao_1000002");
		assertEquals(1, gifts.size());
		assertEquals(0, ((HashMap) gifts.get(0)).get("num"));
		assertEquals("Player", ((HashMap) gifts.get(0)).get("sender_name"));
		assertNotNull("gift button still on", find(CCDirector.sharedDirector().getRunningScene(), "ui/Menu/Friend/friend_present_btn_deact.png"));

		tapOn("ui/Menu/Move/icon_edit_home.png", 1);
		waitFor(3);
		assertTrue(mcGameModeHelper.localMode());
		assertNull(find(CCDirector.sharedDirector().getRunningScene(), "\"Mina's restaurant\""));
		assertEquals(1, mcCmDataHelper.getInstance().getSentGiftDayCount());
		closeNews();

		// the day's gifts used up: no gift at the next visit
		mcCmDataHelper.getInstance().setFriendsGiftCount(GameConfig.getInstance().limitedGiftCount, true);
		ServiceLocator.getPlatform().findFriend("1000002").put("sent_gift", false);
		leftMenu("ui/HUD/icon_friend.png");
		tapOn("\"My friends\"", 1);
		tapRow("Mina");
		shown("\"Mina's restaurant\"", 3);
		assertNull(find(CCDirector.sharedDirector().getRunningScene(), "ui/Menu/Friend/friend_present_btn.png"));
	}

	@Test
	public void rankingInvitesAndInviteEvent() throws Exception
	{
		play();
		// Mina plays nearby: the server holds her public data and her location
		call("/user/update_user", "udid", "kakao_1000002", "name", "Mina", "rank_index", 7, "data", "{\"Level\":4,\"Exp\":50,\"Star\":7}".getBytes("UTF-8"));
		call("/user/update_user_location", "udid", "kakao_1000002", "lat", "37.5", "lon", "127.0");
		leftMenu("ui/HUD/icon_ranking.png");
		for (String name : new String[] { "Mina", "Player", "Joon" })
			shown("\"" + name + "\"", 1);
		tapOn("\"Nearby\"", 1);
		waitFor(2);
		shown("\"Mina\"", 2);
		assertNull(find(CCDirector.sharedDirector().getRunningScene(), "\"Joon\""));
		// back to Friends and to Nearby again: the players are still listed
		tapOn("\"Friends\"", 1);
		shown("\"Joon\"", 2);
		tapOn("\"Nearby\"", 1);
		waitFor(2);
		shown("\"Mina\"", 2);
		tapOn("ui/Menu/Common/icon_close.png", 1);
		waitFor(1);

		int gold = mcCmDataHelper.gold();
		leftMenu("ui/HUD/icon_friend.png");
		tapOn("\"Invite\"", 1);
		waitFor(1);
		tapRow("Sora");
		shown("\"Send an invite?\"", 2);
		tapOn("\"OK\"", 1);
		waitFor(3);
		// the first invite completes the invite event's first step: 300 gold
		assertEquals(1, mcCmDataHelper.getInstance().getInviteDayCount());
		assertEquals(gold + 300, mcCmDataHelper.gold());
		// a friend who takes no messages: the button does nothing
		tapRow("Hyun");
		assertNull(find(CCDirector.sharedDirector().getRunningScene(), "\"Send an invite?\""));
		// the day's invites used up
		mcCmDataHelper.getInstance().changeFriendsInviteCount(GameConfig.getInstance().limitedInviteCount, false, null);
		tapRow("Dara");
		shown("\"No invites left today.\"", 2);
	}

	@Test
	public void serverGiftsBlackFlagAndBackupCode() throws Exception
	{
		play();
		int gold = mcCmDataHelper.gold();
		giftFromJoon(1, 100);
		comeBack();
		closeNews();
		HashMap events = mcRSDataHelper.getInstance().getEventData();
		assertEquals(1, events.size());
		assertEquals(100, ((HashMap) events.values().iterator().next()).get("value"));
		assertEquals(0, ((ArrayList) call("/gift/get_gift", "udid", ApiClient.getUdid())).size());

		// the black flag turns the HUD's menus off, and back on
		call("/user/set_black_data", "udid", ApiClient.getUdid(), "black", 2);
		comeBack();
		leftMenu("ui/HUD/icon_friend.png");
		shown("\"1000001 is blocked\"", 1);
		assertNull(find(CCDirector.sharedDirector().getRunningScene(), "\"My friends\""));
		tapOn("ui/Popup/Common/icon_close_popup.png", 1);
		call("/user/set_black_data", "udid", ApiClient.getUdid(), "black", 3);
		comeBack();
		leftMenu("ui/HUD/icon_friend.png");
		shown("\"My friends\"", 2);
		tapOn("ui/Menu/Common/icon_close.png", 1);

		// an unknown code: the server has no data for it
		giftFromJoon(6, "no-such-code");
		comeBack();
		tapOn("\"OK\"", 2);
		shown("\"Could not reach the server.\"", 3);
		tapOn("\"OK\"", 1);

		// the support desk sends the player a code for the backup (none for an unknown user); the
		// player spends gold after it
		assertNull(desk("kakao_nobody"));
		String code = desk(ApiClient.getUdid());
		int backupGold = mcCmDataHelper.gold();
		mcCmDataHelper.getInstance().changeGold(-500, true, null, null);
		comeBack();
		// the restore saves and ends the program: its System.exit is caught here
		final boolean[] exited = { false };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				exited[0] = true;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			tapOn("\"OK\"", 2);
			waitFor(3);
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue("no exit after the restore", exited[0]);
		assertEquals(backupGold, mcCmDataHelper.gold());
		assertFalse("code still active", ((HashMap) call("/backup/get_backup", "code", code)).containsKey("data"));
	}
}
