package GameScene;

import static com.valsaro.restaurantforkakao.PlayDriver.*;
import static org.junit.Assert.*;

import Helper.mcActorHelper;
import Helper.mcCmDataHelper;
import Helper.mcPayHelper;
import Helper.mcRecycleHelper;
import Helper.mcStoveHelper;
import Helper.mcTakeOutHelper;

import Actor.Chef;
import Object.Stove;



import app.data.DocFileLoader;
import app.data.GameConfig;
import app.data.PriceType;
import app.data.PurchaseHistory;
import app.data.SaveManager;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.pucca.popup.PRCheatPopup;
import com.dalsalix.pucca.layer.cell.PRHireCellView;
import com.dalsalix.pucca.popup.effectpopup.PREffectPopup;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.widget.PRUIButton;
import com.valsaro.restaurantforkakao.Constant;
import com.valsaro.restaurantforkakao.KakaoActivity;
import com.valsaro.restaurantforkakao.StartedGame;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import lanvaVan.mcRSDataHelper;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.parser.JsonParser;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From a new player's first start: the tutorial to its end, saved; the
 * debug cheat popup with the level-up popup and the super-black gate; a tampered save that puts
 * the player behind the gate until the server clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SaveProgressJobsTest
{
	private static final String START = "ui/Start/start_open_bt.png";
	private static final String NEXT = "ui/Tutorial/next_btn.png";
	private static final String BLOCKED = " is blocked\"";
	private static final String POPUP_BUTTON = "ui/Popup/Common/popup_btn_middle.png";

	/** As a new process on a new device (see StartTest). */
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

	private static void tapOn(CCNode node) throws Exception
	{
		float[] box = screenBox(node);
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
		waitFor(1);
	}

	private static <T> T popup(Class<T> type)
	{
		java.util.List<T> found = StartedGame.all(CCDirector.sharedDirector().getRunningScene(), type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Signs in on the title (first start) or is signed in already, and enters the game. */
	private static void enterGame(boolean signIn) throws Exception
	{
		for (double t = 0; t < 15 && !scene().endsWith("KakaoTitleScene"); t += 0.5)
			waitFor(0.5);
		if (signIn)
			tapOn(shown("\"Sign in\"", 2));
		tapOn(shown(START, 150));
		waitFor(1);
		assertEquals("GameScene.GameScene", scene());
	}

	/** A cheat popup button, as its tap calls it. */
	private static void press(String label) throws Exception
	{
		for (JCCButton b : StartedGame.all(CCDirector.sharedDirector().getRunningScene(), JCCButton.class))
			if (b.getText() != null && ("\"" + label + "\"").equals(describe(b.getText()))) {
				b.getSelector().action();
				waitFor(0.5);
				return;
			}
		fail("no button " + label);
	}

	/** The stand-in server's record of the signed-in player. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> serverUser() throws Exception
	{
		Field users = server.getClass().getDeclaredField("users");
		users.setAccessible(true);
		return ((Map<String, Map<String, Object>>) users.get(server)).get(ApiClient.getUdid());
	}

	/** The daily reward's button starts the tutorial; each step to its end, by the player's taps. */
	private static void playTutorial() throws Exception
	{
		tapOn(shown("\"Take\"", 2));
		assertTrue(PRTutorailUtil.hasTutorail());
		shown("ui/Tutorial/pucca_smile.png", 3);
		for (int i = 0; i < 80 && PRTutorailUtil.hasTutorail(); i++) {
			String step = PRTutorailUtil.getID();
			CCNode next = find(NEXT), button = find(POPUP_BUTTON), buy = find("ui/Menu/Common/menu_buy_btn.png");
			if (next != null || button != null || buy != null)
				tapOn(next != null ? next : button != null ? button : buy);
			else if (step.startsWith("stove") || step.startsWith("flashcook"))
				tapOn(find("output/St_01.png"));
			else
				waitFor(1);
			if ("stove_click_01".equals(step) && step.equals(PRTutorailUtil.getID()) && find(NEXT) == null) {
				// this step waits for the player's tap on the stove, whatever the time
				waitFor(3);
				assertEquals(step, PRTutorailUtil.getID());
				assertNotNull(find("ui/Tutorial/arrow_down.png"));
			}
		}
		assertFalse("tutorial stuck at " + PRTutorailUtil.getID(), PRTutorailUtil.hasTutorail());
	}

	/**
	 * The new player starts from the bundled default
	 * save, plays the tutorial to its end (saved), then the cheat popup levels up (level-up popup)
	 * and toggles the super-black gate, which blocks the HUD's menus until it is toggled off.
	 */
	@Test
	public void newPlayerTutorialCheatPopupLevelUpAndGate() throws Exception
	{
		start(null);
		enterGame(true);
		assertEquals("basic_start", DocFileLoader.loadInternalFile("save").get("Tutorial"));
		playTutorial();
		assertEquals("order_start", PRTutorailUtil.getID());
		assertEquals("order_start", DocFileLoader.loadInternalFile("save").get("Tutorial"));

		// the debug build's button calls onTestClick (debug_mode is off here: no such button)
		GameScene.instance.getSelfHud().onTestClick(null);
		waitFor(1);
		assertNotNull(popup(PRCheatPopup.class));
		int gold = mcCmDataHelper.gold();
		press("+Gold");
		assertTrue(mcCmDataHelper.gold() >= gold + 10); // guests may pay meanwhile
		press("Next Level");
		assertEquals(2, mcCmDataHelper.level());
		press("UP-UserData");
		waitFor(2);
		HashMap uploaded = (HashMap) JsonParser.parse(new String((byte[]) serverUser().get("data"), "utf-8"));
		assertEquals(2, uploaded.get("Level"));
		press("Toggle SB");
		assertTrue(mcCmDataHelper.getInstance().isSuperBlackUser());
		press("Visit");
		waitFor(2);
		assertNotNull("no level-up popup", popup(PREffectPopup.class));
		press("Quests");
		assertTrue("menu open behind the gate", tree().contains(BLOCKED));
	}

	/**
	 * A franchise file whose ids no longer match the save's is refused; the player is
	 * put behind the gate (popup, state on the server) until the server's black data clears it.
	 */
	@Test
	public void tamperedSaveGatesThePlayerUntilTheServerClearsIt() throws Exception
	{
		start(null);
		enterGame(true);
		controller.pause().stop().destroy();
		HashMap franchise = DocFileLoader.loadInternalFile("franchise_0");
		franchise.put("UUID1", 1L);
		franchise.put("UUID2", 2L);
		assertTrue(DocFileLoader.saveEmdFile(franchise, "franchise_0"));

		controller = Robolectric.buildActivity(KakaoActivity.class).setup();
		enterGame(false);
		waitFor(3);
		assertTrue(mcCmDataHelper.getInstance().isSuperBlackUser());
		assertTrue("no gate popup", tree().contains(BLOCKED));
		for (int i = 0; i < 20 && !Integer.valueOf(2).equals(serverUser().get("black")); i++)
			waitFor(0.5);
		assertEquals(2, serverUser().get("black"));

		serverUser().put("black", 3);
		mcRSDataHelper.getInstance().refresh();
		for (int i = 0; i < 40 && !Integer.valueOf(0).equals(serverUser().get("black")); i++)
			waitFor(0.5);
		assertFalse(mcCmDataHelper.getInstance().isSuperBlackUser());
		assertEquals(0, serverUser().get("black"));
	}

	/**
	 * With its save files gone the game starts from the bundled defaults and
	 * uploads it on its timer; sell stars raise the star level (HUD badge); gems up to the cap
	 * put the player behind the gate and tell the server.
	 */
	@Test
	public void missingSaveFallsBackToDefaultsAndTheGemCapGates() throws Exception
	{
		start(null);
		enterGame(true);
		int gold = mcCmDataHelper.gold();
		GameScene.instance.getSelfHud().onTestClick(null);
		waitFor(1);
		press("+Gold");
		assertTrue(SaveManager.getInstance().saveNow());
		assertNotNull(DocFileLoader.findInternalFile("save"));
		controller.pause().stop().destroy();
		for (String name : new String[] { "save", "save_" })
			for (File f; (f = DocFileLoader.findInternalFile(name)) != null; )
				assertTrue(f.delete());

		controller = Robolectric.buildActivity(KakaoActivity.class).setup();
		enterGame(false);
		assertEquals(gold, mcCmDataHelper.gold());
		assertFalse(mcCmDataHelper.getInstance().isSuperBlackUser());
		// the timed upload (every autoSaveInterval / 2 s) sends the save to the server again
		serverUser().remove("data");
		for (int i = 0; i < 64 && serverUser().get("data") == null; i++)
			waitFor(0.5);
		assertNotNull("no timed upload", serverUser().get("data"));

		// sell stars up to the next star level change the HUD's badge
		int stars = mcCmDataHelper.starLevel();
		GameScene.instance.getSelfHud().onTestClick(null);
		waitFor(1);
		for (int i = 0; i < 30 && mcCmDataHelper.starLevel() == stars; i++)
			press("+SellStar");
		waitFor(1);
		assertTrue(mcCmDataHelper.starLevel() > stars);
		assertTrue(tree().contains("icon_star" + mcCmDataHelper.starLevel() + ".png"));

		mcCmDataHelper.getInstance().changeGem(GameConfig.getInstance().maxGemCount - mcCmDataHelper.gem(), true, null, null);
		waitFor(2);
		assertTrue(mcCmDataHelper.getInstance().isSuperBlackUser());
		assertTrue("no gate popup", tree().contains(BLOCKED));
		for (int i = 0; i < 20 && !Integer.valueOf(2).equals(serverUser().get("black")); i++)
			waitFor(0.5);
		assertEquals(2, serverUser().get("black"));
		assertEquals("CHECK_DATA", serverUser().get("black_desc"));
	}

	/** A finger on the tile of a restaurant object (where Basic.checkTouch looks), until something opens. */
	private static void tapObject(CCNode object) throws Exception
	{
		float h = Constant.SIZE_TILE_H();
		CGPoint p = object.convertToWorldSpace(0, (h + 8) / 2 + h * 0.7f);
		CGSize win = CCDirector.sharedDirector().winSize();
		android.view.View view = CCDirector.sharedDirector().getOpenGLView();
		for (int i = 0; i < 6 && !GameScene.instance.hasPopup() && !GameScene.instance.hasMenu(); i++) {
			tap(p.x * view.getWidth() / win.width, (win.height - p.y) * view.getHeight() / win.height);
			waitFor(0.5);
		}
	}

	/** Taps the HUD button with this label. */
	private static void hud(String label) throws Exception
	{
		for (PRUIButton button : StartedGame.all(CCDirector.sharedDirector().getRunningScene(), PRUIButton.class))
			if (find(button, "\"" + label + "\"") != null) {
				tapOn(StartedGame.all(button, org.cocos2d.nodes.CCSprite.class).get(0));
				return;
			}
		fail("no HUD button " + label);
	}

	/** The shop's gem entry bought, as its button does, from a store made to pay (test only). */
	private static void buyGems() throws Exception
	{
		mcPayHelper.LaunchPurchaseFlow("gem_1");
		waitFor(1);
	}

	/**
	 * A player past the tutorial cooks pancakes; the dish carried to the counter raises the
	 * stove's mastery a step (step-up popup, the stove's stepped look). At level 2 with the gold,
	 * a chef hired in the HUD's Hire menu is welcomed by the new-crew popup and joins the kitchen.
	 * The timed backup upload. The purchase reaching the day's limit gates the player
	 * (popup, HUD menus blocked); cleared by the server, the one reaching the total does again.
	 */
	@Test
	public void masteryCrewPopupsBackupAndPurchaseLimits() throws Exception
	{
		start(null);
		for (double t = 0; t < 15 && !scene().endsWith("KakaoTitleScene"); t += 0.5)
			waitFor(0.5);
		tapOn(shown("\"Sign in\"", 2));
		shown(START, 150);
		mcCmDataHelper.getInstance().updateCurrentTutorial("basic_end", false);
		mcTakeOutHelper.endTutorail();
		mcRecycleHelper.endTutorail();
		PRTutorailUtil.reset();
		PRTutorailUtil.install();
		tapOn(shown(START, 1));
		tapOn(shown("\"Take\"", 5));
		waitFor(1);

		// the stove has cooked just short of its first mastery step (an hour)
		Stove stove = StartedGame.all(CCDirector.sharedDirector().getRunningScene(), Stove.class).get(0);
		mcStoveHelper.changeStoveValue(stove.strObjectName, 3599);
		assertEquals(0, mcStoveHelper.getStoveStep(stove.strObjectName));
		tapObject(stove);
		tapOn(shown("ui/Menu/Common/menu_buy_btn.png", 2));
		for (int i = 0; i < 60 && stove.nState != Stove.STATE_COOK; i++)
			waitFor(0.5);
		tapObject(stove);
		tapOn(shown(POPUP_BUTTON, 2));
		tapOn(shown("ui/Menu/Common/menu_buy_btn.png", 2));
		tapObject(stove);
		shown("\"Mastery step up!\"", 20);
		assertEquals(1, mcStoveHelper.getStoveStep(stove.strObjectName));
		assertNotNull("stove not stepped up", find("output/" + stove.strObjectName + "_s1.png"));

		// level 2 and the chef's 2000 gold, then Hire -> the chef's price
		for (int i = 0; i < 4; i++) {
			GameScene.instance.destoryAllPopup();
			waitFor(1);
		}
		mcCmDataHelper.getInstance().changeExp(20, false, "test");
		mcCmDataHelper.getInstance().changePrice(PriceType.GOLD, 2000, false, null, null);
		for (int i = 0; i < 4; i++) {
			GameScene.instance.destoryAllPopup();
			waitFor(1);
		}
		int gold = mcCmDataHelper.gold();
		int chefs = StartedGame.all(CCDirector.sharedDirector().getRunningScene(), Chef.class).size();
		tapOn(shown("ui/HUD/menu_right_on.png", 1));
		hud("Hire");
		for (PRHireCellView cell : StartedGame.all(CCDirector.sharedDirector().getRunningScene(), PRHireCellView.class))
			if ("chef_b".equals(cell.getID()))
				tapOn(find(cell, "\"2000\""));
		shown("\"Welcome to the team!\"", 5);
		assertNotNull(find("ui/Popup/NewCrew/up_03.png"));
		assertTrue(mcActorHelper.isBoughtActor("chef_b"));
		assertTrue(mcCmDataHelper.gold() < gold - 1900); // guests may pay meanwhile
		assertEquals(chefs + 1, StartedGame.all(CCDirector.sharedDirector().getRunningScene(), Chef.class).size());

		// the timed backup (every 2 x autoSaveInterval s) sends the save, versioned by EXP
		for (int k = 0; k < 260 && serverUser().get("auto_backup") == null; k++)
			waitFor(0.5);
		assertNotNull("no timed backup", serverUser().get("auto_backup"));
		assertEquals(mcCmDataHelper.exp(), ((Map) serverUser().get("auto_backup")).get("data_version"));

		// purchases are counted per local day and in all, in the history file; the purchase
		// that reaches the day's limit, and later the one reaching the total, gate the player
		GameScene.instance.destoryAllPopup();
		SettingsShopJobsTest.payingStore();
		int gems = mcCmDataHelper.gem();
		buyGems();
		assertEquals(gems + 10, mcCmDataHelper.gem());
		HashMap<String, Object> counts = DocFileLoader.loadInternalFile("history");
		String day = null;
		for (String key : counts.keySet())
			if (key.matches("\\d{4}-\\d\\d-\\d\\d"))
				day = key;
		assertEquals(1, counts.get(day));
		assertEquals(1, counts.get("total"));
		PurchaseHistory.getInstance().getData().put(day, GameConfig.getInstance().purchaseDayLimit - 2);
		buyGems();
		assertFalse(mcCmDataHelper.getInstance().isSuperBlackUser());
		buyGems();
		assertTrue(mcCmDataHelper.getInstance().isSuperBlackUser());
		assertEquals(GameConfig.getInstance().purchaseDayLimit, DocFileLoader.loadInternalFile("history").get(day));
		assertTrue("no gate popup", tree().contains(BLOCKED));
		GameScene.instance.destoryAllPopup();
		waitFor(0.5);
		hud("Quests");
		assertTrue("menu open behind the gate", tree().contains(BLOCKED) && !GameScene.instance.hasMenu());

		serverUser().put("black", 3);
		mcRSDataHelper.getInstance().refresh();
		for (int i = 0; i < 40 && mcCmDataHelper.getInstance().isSuperBlackUser(); i++)
			waitFor(0.5);
		assertFalse(mcCmDataHelper.getInstance().isSuperBlackUser());
		PurchaseHistory.getInstance().getData().put(day, 1);
		PurchaseHistory.getInstance().getData().put("total", GameConfig.getInstance().purchaseTotalLimit - 1);
		buyGems();
		assertTrue(mcCmDataHelper.getInstance().isSuperBlackUser());
	}
}
