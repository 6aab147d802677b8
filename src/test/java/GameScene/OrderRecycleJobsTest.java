package GameScene;

import static com.valsaro.restaurantforkakao.PlayDriver.*;
import static org.junit.Assert.*;

import Helper.mcCmDataHelper;
import Helper.mcRecycleHelper;
import Helper.mcTakeOutHelper;
import Helper.mcTimeHelper;

import GameScene.recycle.RecycleSprite;



import app.data.RecyclingData;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.util.JCCMath;
import com.dalsalix.pucca.layer.PRRecycleLayer$Cell;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;

import util.mcTimer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import com.valsaro.restaurantforkakao.StartedGame;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Takeout orders and recycling from the game's start: the HUD's Orders button and the
 * recycling bin, their panes and popups, as the player taps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class OrderRecycleJobsTest
{
	private static final String ORDERS = "ui/HUD/icon_delivery.png";
	private static final String NEXT = "\"Next\"";
	private static final String OK = "\"OK\"";
	private static final String PACK = "\"Pack\"";

	/** As a new process: no platform, account, scene or tutorial state left by an earlier test. */
	@Before
	public void newProcess() throws Exception
	{
		resetProcess();
		PRTutorailUtil.reset();
	}

	@After
	public void tearDown()
	{
		stop();
	}

	/** Waits until the text or image shows (popups open in a moment), then taps its middle. */
	private static void tapOn(String what) throws Exception
	{
		tapOn(what, 5);
	}

	private static void tapOn(String what, double seconds) throws Exception
	{
		CCNode node = shown(what, seconds);
		waitFor(0.5);
		float[] box = screenBox(node);
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
		waitFor(0.5);
	}

	/**
	 * Signs in, takes the daily reward and ends the basic tutorial at its last step, as
	 * the player's Start there does; the HUD takes touches again once its effect has faded.
	 */
	private static void enterGame() throws Exception
	{
		start(null);
		signIn();
	}

	private static void signIn() throws Exception
	{
		tapOn("\"Sign in\"", 20);
		tapOn("ui/Start/start_open_bt.png", 150);
		tapOn("\"Take\"");
		PRTutorailUtil.setID("popup12");
		tapOn(NEXT);
		waitFor(6);
	}

	/** Level 1 to 2 with the EXP the restaurant earns, and the level-up popup closed. */
	private static void levelUp() throws Exception
	{
		mcCmDataHelper.getInstance().changeExp(20, true, "");
		assertEquals(2, mcCmDataHelper.level());
		// the level-up effect closes with a tap anywhere; the list of new items follows
		waitFor(2);
		if (find("\"Level up!\"") == null)
			tap(235, 200);
		shown("\"Level up!\"", 5);
		tapOn("ui/Popup/Common/icon_close_popup.png");
	}

	@Test
	public void recyclingPickUpAndBoxes() throws Exception
	{
		enterGame();
		// below their levels orders and recycling stay locked
		tapOn("ui/HUD/icon_delivery_2.png");
		shown("\"Orders open at a higher level.\"", 5);
		tapOn(OK);
		assertNull(mcTakeOutHelper.takeOutData().get("Type"));
		// the bin sits under the HUD's right bar until the player drags the restaurant up
		drag(235, 180, 235, 100);
		tapBin();
		shown("\"Recycling opens at level 2\"", 5);
		tapOn("ui/Menu/Recycling/icon_close_02.png");

		// a drop picked up in the restaurant counts one item
		RecycleSprite drop = StartedGame.all(GameScene.instance.getGameLayer(), RecycleSprite.class).get(0);
		String item = drop.getID();
		int items = mcRecycleHelper.getDishes(item);
		float[] box = screenBox(drop.getSprite(0));
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);

		assertEquals(items + 1, mcRecycleHelper.getDishes(item));

		// at level 2 the bin starts the recycling tutorial: its popups, a tap on the bin, the boxes
		levelUp();
		tapBin();
		for (int i = 0; i < 5; i++)
			tapOn(NEXT);
		tapBin();
		for (int i = 0; i < 4; i++)
			tapOn(NEXT);
		assertTrue(mcRecycleHelper.isEndTutorail());

		// not enough items for the first box: the shortfall is offered for gems
		assertTrue(mcRecycleHelper.calBoxGem("Box1") > 0);
		// the second box's shortfall counts its plastic as well as its glass, half a gem an item
		int glass = 4 - mcRecycleHelper.getDishes("Glass"), plastic = 4 - mcRecycleHelper.getDishes("Plastic");
		assertEquals(Math.round(Math.max(0, glass) * 0.5 + 0.49) + Math.round(Math.max(0, plastic) * 0.5 + 0.49), mcRecycleHelper.calBoxGem("Box2"));
		int gem = mcCmDataHelper.gem(), boxGem = mcRecycleHelper.calBoxGem("Box1");
		int cans = mcRecycleHelper.getDishes("Can"), papers = mcRecycleHelper.getDishes("Paper");
		waitFor(0.5);
		// the first box's Open, as its button calls it
		Field id = PRRecycleLayer$Cell.class.getDeclaredField("id");
		id.setAccessible(true);
		for (PRRecycleLayer$Cell cell : StartedGame.all(CCDirector.sharedDirector().getRunningScene(), PRRecycleLayer$Cell.class))
			if ("Box1".equals(id.get(cell)))
				cell.onBuyClick(null);
		tapOn("ui/Popup/Common/popup_btn_middle.png");
		// the bin works three seconds, then shows the box; a tap on it charges the gems and opens it
		waitFor(4);
		Field reward = GameScene.instance.getGameLayer().getRecycleButton().getClass().getDeclaredField("rewardButton");
		reward.setAccessible(true);
		StartedGame.tap((JCCButton) reward.get(GameScene.instance.getGameLayer().getRecycleButton()));
		waitFor(1);
		assertEquals(gem - boxGem, mcCmDataHelper.gem());
		assertNull(reward.get(GameScene.instance.getGameLayer().getRecycleButton()));
		// the items held go too, and the reward shows in a popup
		assertEquals(Math.max(0, cans - 3), mcRecycleHelper.getDishes("Can"));
		assertEquals(Math.max(0, papers - 3), mcRecycleHelper.getDishes("Paper"));
		assertTrue(GameScene.instance.hasPopup());

		// the box's reward is drawn by its weights (40, 40, 20 for the first box)
		ArrayList weights = (ArrayList) RecyclingData.getItem("Box1").get("rewardprobability-intarr");
		int[] drawn = new int[weights.size()];
		for (int i = 0; i < 2000; i++)
			drawn[JCCMath.getRandomIndex(weights)]++;
		for (int i = 0; i < drawn.length; i++)
			assertEquals((Integer) weights.get(i) * 20, drawn[i], 100);
	}

	@Test
	public void pickUpAtFriendsCreditedHome() throws Exception
	{
		// Mina and Joon have played: one friend's drops are drawn for the player when the game starts
		start(null);
		signIn();
		String id = mcRecycleHelper.canFriendRecycle("1000002") ? "1000002" : "1000003";
		String name = id.equals("1000002") ? "Mina" : "Joon";
		assertTrue(mcRecycleHelper.canFriendRecycle(id));
		int left = mcRecycleHelper.getFriendRecycledDropID("kakao_" + id).size();

		// the HUD's left menu, then its friends button (the menu's copy of the icon, on screen)
		tapOn("ui/HUD/icon_friend.png");
		for (CCNode icon : StartedGame.all(CCDirector.sharedDirector().getRunningScene(), CCNode.class)) {
			float[] box = screenBox(icon);
			if ("ui/HUD/icon_friend.png".equals(describe(icon)) && box[0] > 0 && box[3] < 272)
				tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
		}
		waitFor(2);
		tapOn("\"My friends\"");
		float[] row = screenBox(shown("\"" + name + "\"", 5));
		tap(400, (row[1] + row[3]) / 2);
		shown("\"" + name + "'s restaurant\"", 5);
		waitFor(1);

		// a drop picked up at the friend's counts only once the player is home
		RecycleSprite drop = StartedGame.all(GameScene.instance.getGameLayer(), RecycleSprite.class).get(0);
		String item = drop.getID();
		int items = mcRecycleHelper.getDishes(item);
		float[] box = screenBox(drop.getSprite(0));
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
		assertEquals(items, mcRecycleHelper.getDishes(item));
		tapOn("ui/Menu/Move/icon_edit_home.png");
		waitFor(3);
		assertEquals(items + 1, mcRecycleHelper.getDishes(item));
		assertEquals(left - 1, mcRecycleHelper.getFriendRecycledDropID("kakao_" + id).size());
	}

	private static void tapBin() throws Exception
	{
		StartedGame.tap(GameScene.instance.getGameLayer().getRecycleButton());
		waitFor(0.5);
	}

	@Test
	public void ordersPackCompleteCoolAndFlash() throws Exception
	{
		enterGame();
		levelUp();
		tapOn(ORDERS);
		// the first-time tutorial pane: its steps, one popup each, then the orders themselves
		for (int i = 0; i < 9; i++)
			tapOn(NEXT);
		assertTrue(mcTakeOutHelper.isEndTutorail());
		int gold = mcCmDataHelper.gold(), gem = mcCmDataHelper.gem(), likes = mcCmDataHelper.getInstance().getSellStar();
		// no dishes on the counters: the popup packs all five of the first order for gems
		tapOn("output/R_100_kr1_3.png");
		tapOn(PACK);
		tapOn("\"Pack now\"");
		assertEquals(gem - 2, mcCmDataHelper.gem());
		assertEquals(gold + 50 * 4 * 5 / 100, mcCmDataHelper.gold());
		assertEquals(likes + 5 * 2, mcCmDataHelper.getInstance().getSellStar());
		tapOn(OK);
		// the other orders and the friends' gift order likewise; the gift earns the bonus
		for (String order : new String[] { "output/R_100_kr1_3.png", "output/R_101_3.png", "output/R_101_3.png", "output/gift_recipe1_3.png" }) {
			tapOn(order);
			tapOn(PACK);
			tapOn("\"Pack now\"");
			tapOn(OK);
		}
		assertEquals(gem - 10, mcCmDataHelper.gem());
		assertTrue(mcTakeOutHelper.isCompleted() && mcTakeOutHelper.hasBonus());
		int exp = mcCmDataHelper.getInstance().getExp();
		likes = mcCmDataHelper.getInstance().getSellStar();
		tapOn("ui/Menu/Order/order_btn_complete.png");
		// rewards with the 10 % bonus; then the cool time until the next set
		assertEquals(exp + 10 + 1, mcCmDataHelper.getInstance().getExp());
		assertEquals(likes + 2, mcCmDataHelper.getInstance().getSellStar());
		tapOn(OK);
		assertEquals(1, mcTakeOutHelper.type(mcTakeOutHelper.takeOutData()));
		shown("\"Next orders in\"", 5);

		// the next set at once for gems
		tapOn("ui/Menu/Common/menu_buy_btn.png");
		tapOn("\"Now\"");
		assertEquals(gem - 10 - 5, mcCmDataHelper.gem());
		assertEquals(2, mcTakeOutHelper.type(mcTakeOutHelper.takeOutData()));

		// handing in an unfilled set cancels it for nothing: the cool time again
		exp = mcCmDataHelper.getInstance().getExp();
		tapOn("ui/Menu/Order/order_btn_complete_off_1.png");
		tapOn("\"Give up\"");
		assertEquals(1, mcTakeOutHelper.type(mcTakeOutHelper.takeOutData()));
		assertEquals(exp, mcCmDataHelper.getInstance().getExp());
		shown("\"Next orders in\"", 5);

		// the cool time over, the HUD's check as the Orders button opens brings the next set
		mcTimer.getInstance().setServerTime(mcTimeHelper.getCurrentTime() + mcTakeOutHelper.getCoolTime() + 1000);
		mcTakeOutHelper.getInstance().onTakeOutMenu();
		assertEquals(2, mcTakeOutHelper.type(mcTakeOutHelper.takeOutData()));
	}
}
