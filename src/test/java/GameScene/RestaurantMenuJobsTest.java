package GameScene;

import static com.valsaro.restaurantforkakao.PlayDriver.*;
import static org.junit.Assert.*;

import Helper.mcActorHelper;
import Helper.mcCmDataHelper;
import Helper.mcQuestHelper;

import lanvaVan.mcRSDataHelper;
import lanvaVan.mcRSDataSender;


import app.data.DocFileLoader;

import valsaro.AndroidNetwork.ApiClient;


import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRExpandCellView;
import com.dalsalix.pucca.layer.cell.PRHireCellView;
import com.dalsalix.pucca.layer.cell.PRInventoryCellView;
import com.dalsalix.pucca.layer.cell.PRMasterCellView;
import com.dalsalix.pucca.layer.cell.PRObjectCellView;
import com.valsaro.restaurantforkakao.StartedGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the HUD of the started game: quests, mastery, hiring, the object shop,
 * edit mode, expansion and the inventory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RestaurantMenuJobsTest
{
	/** As a new process: no platform, account or scene left by an earlier test in this JVM. */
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

	/** Visible nodes showing this text or image, or the button they sit on. */
	private static void all(CCNode node, CCNode button, String what, List<CCNode> found)
	{
		if (!node.getVisible())
			return;
		if (node instanceof JCCButton)
			button = StartedGame.all(node, CCSprite.class).get(0);
		if (what.equals(describe(node)))
			found.add(button == null ? node : button);
		for (CCNode child : node.getChildren())
			all(child, button, what, found);
	}

	/** The last visible node on screen showing this text (quoted) or image, else null. */
	private static CCNode find(CCNode root, String what)
	{
		List<CCNode> found = new ArrayList<CCNode>();
		all(root, null, what, found);
		for (int i = found.size() - 1; i >= 0; i--) {
			float[] b = screenBox(found.get(i));
			float x = (b[0] + b[2]) / 2, y = (b[1] + b[3]) / 2;
			if (x > 0 && y > 0 && x < CCDirector.sharedDirector().getOpenGLView().getWidth() && y < CCDirector.sharedDirector().getOpenGLView().getHeight())
				return found.get(i);
		}
		return null;
	}

	private static CCNode find(String what)
	{
		return find(CCDirector.sharedDirector().getRunningScene(), what);
	}

	private static void shown(String what) throws Exception
	{
		for (double t = 0; t < 2 && find(what) == null; t += 0.5)
			waitFor(0.5);
		assertNotNull(what + " not shown in\n" + tree(), find(what));
	}

	/** Waits until the text or image shows on screen, then taps its middle. */
	private static void tapOn(CCNode root, String what, double seconds) throws Exception
	{
		for (double t = 0; t < seconds && find(root, what) == null; t += 0.5)
			waitFor(0.5);
		CCNode node = find(root, what);
		assertNotNull(what + " not shown in\n" + tree(), node);
		waitFor(0.5);
		float[] box = screenBox(node);
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
		waitFor(0.5);
	}

	private static void tapOn(String what, double seconds) throws Exception
	{
		tapOn(CCDirector.sharedDirector().getRunningScene(), what, seconds);
	}

	private static void tapOn(String what) throws Exception
	{
		tapOn("\"" + what + "\"", 2);
	}

	/** Starts the launcher, signs in and enters the game scene; the daily reward popup is closed. */
	private static GameScene play() throws Exception
	{
		start(null);
		for (double t = 0; t < 15 && !scene().endsWith("KakaoTitleScene"); t += 0.5)
			waitFor(0.5);
		tapOn("\"Sign in\"", 2);
		tapOn("ui/Start/start_open_bt.png", 150);
		waitFor(2);
		GameScene.instance.destoryAllPopup();
		waitFor(0.5);
		return GameScene.instance;
	}

	/** Closes the popups, also those that open one after another. */
	private static void closePopups(GameScene game) throws Exception
	{
		for (int i = 0; i < 4; i++) {
			waitFor(1);
			game.destoryAllPopup();
		}
	}

	/** The middle of the map's tile x, y on screen. */
	private static float[] tile(GameScene game, int x, int y)
	{
		CGPoint p = game.getGameLayer().convertToWorldSpace(game.getEditLayer().getGuidX(x, y), game.getEditLayer().getGuidY(x, y));
		CGSize win = CCDirector.sharedDirector().winSize();
		android.view.View view = CCDirector.sharedDirector().getOpenGLView();
		return new float[] { p.x * view.getWidth() / win.width, (win.height - p.y) * view.getHeight() / win.height };
	}


	/** Taps a button of the HUD's right group, opening the group first if it is closed. */
	private static void hud(String label) throws Exception
	{
		if (find("\"" + label + "\"") == null || find("\"Move\"") == null)
			tapOn("ui/HUD/menu_right_on.png", 1);
		tapOn(label);
	}

	/** A point on screen where a tap in edit mode picks the object standing on tile x, y. */
	private static float[] object(GameScene game, int x, int y)
	{
		android.view.View view = CCDirector.sharedDirector().getOpenGLView();
		for (int sy = 0; sy < view.getHeight(); sy += 2)
			for (int sx = 0; sx < view.getWidth(); sx += 2) {
				CGPoint gl = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(sx, sy));
				if (game.getGameLayer().checkBlock(gl.x, gl.y) == 2000 + x * 100 + y)
					return new float[] { sx, sy };
			}
		fail("no object on " + x + "," + y);
		return null;
	}

	/** Drags the plant of the edit mode's add panel onto tile 2,6 and taps beside it to set it down. */
	private static void place(GameScene game) throws Exception
	{
		place(game, "output/De_01.png", 2, 6);
	}

	/** Drags the item of the edit mode's add panel onto tile x, y and taps beside it to set it down. */
	private static void place(GameScene game, String item, int x, int y) throws Exception
	{
		float[] add = screenBox(find(item));
		float[] to = tile(game, x, y - 1);
		drag((add[0] + add[2]) / 2, (add[1] + add[3]) / 2, to[0], to[1]);
		float[] off = tile(game, 1, 3);
		tap(off[0], off[1]);
	}

	/** The cell of the given id in the open menu. */
	private static <T extends PRCellView> T cell(Class<T> type, String id)
	{
		for (T cell : StartedGame.all(CCDirector.sharedDirector().getRunningScene(), type))
			if (id.equals(cell.getID()))
				return cell;
		fail("no " + type.getSimpleName() + " " + id + " in\n" + tree());
		return null;
	}

	/** The saved file's section as written on the storage card (save, franchise_0). */
	private static Object saved(String file, String section)
	{
		return DocFileLoader.loadInternalFile(file).get(section);
	}

	/**
	 * At level 3 the chef for 2000 gold is short of gold; the dog, lacking its
	 * tickets, is adopted for gems and saved; stove mastery is then short of gems while a chef's
	 * step is bought and shown.
	 */
	@Test
	public void hireAndMastery() throws Exception
	{
		GameScene game = play();
		mcCmDataHelper.getInstance().changeExp(60, false, "test");
		closePopups(game);
		hud("Hire");
		tapOn(cell(PRHireCellView.class, "chef_b"), "\"2000\"", 1);
		assertNotNull(find("\"Not enough gold\""));
		assertEquals(1100, mcCmDataHelper.gold());
		game.destoryAllPopup();

		tapOn("Pets");
		tapOn(cell(PRHireCellView.class, "pet_b"), "ui/Menu/Common/menu_buy_btn.png", 1);
		tapOn("Adopt");
		assertTrue(mcActorHelper.isBoughtActor("pet_b"));
		assertEquals(4, mcCmDataHelper.gem());
		assertEquals(4, ((Map) saved("save", "Base")).get("Gem"));
		assertTrue(saved("franchise_0", "Save").toString().contains("pet_b={"));
		closePopups(game);

		tapOn("Mastery");
		tapOn(cell(PRMasterCellView.class, "St_01"), "\"Master now\"", 1);
		assertNotNull(find("\"Not enough gems\""));
		game.destoryAllPopup();
		tapOn("Chefs");
		tapOn(cell(PRMasterCellView.class, "chef_a"), "\"Train now\"", 1);
		tapOn("Master");
		assertEquals(1, mcCmDataHelper.gem());
		assertEquals(1, mcActorHelper.getActorStep("chef_a"));
		shown("\"Mastery step up!\"");
	}

	/**
	 * Instant hire: the staff locked by invites is unlocked for gems and hired for its gem
	 * price. The extra stove slot: a second stove fills the stove slots, the extra slot is short
	 * of gems, then bought.
	 * A plant bought in the shop can't be set on a tile taken by another
	 * plant; it is dragged onto a free tile and paid on placement; in edit mode it is turned,
	 * then goes into storage and another plant is sold; from storage the plant is placed again
	 * for nothing; the deco quest counts the deco points.
	 */
	@Test
	public void decoShopEditAndStorage() throws Exception
	{
		GameScene game = play();
		hud("Hire");
		mcCmDataHelper.getInstance().changeGem(40 - mcCmDataHelper.gem(), false, "test", null);
		tapOn("Staff");
		tapOn(cell(PRHireCellView.class, "staff_c"), "\"Unlock\"", 1);
		tapOn("Unlock");
		assertTrue(mcActorHelper.isBoughtActor("staff_c"));
		assertEquals(0, mcCmDataHelper.gem());
		assertEquals(0, ((Map) saved("save", "Base")).get("Gem"));
		closePopups(game);
		game.destoryAllMenu();

		hud("Deco");
		tapOn("Stoves");
		tapOn(cell(PRObjectCellView.class, "St_01"), "ui/Menu/Common/menu_buy_btn.png", 1);
		place(game, "output/St_01.png", 7, 3);
		assertEquals(1000, mcCmDataHelper.gold());
		tapOn("Back");
		waitFor(1);
		tapOn(cell(PRObjectCellView.class, "St_01"), "\"10\"", 1);
		assertNotNull(find("\"Not enough gems\""));
		game.destoryAllPopup();
		mcCmDataHelper.getInstance().changeGem(10, false, "test", null);
		tapOn(cell(PRObjectCellView.class, "St_01"), "\"10\"", 1);
		tapOn("Buy slot");
		assertEquals(0, mcCmDataHelper.gem());
		assertTrue(saved("franchise_0", "Save").toString().contains("AddStove={St_01=1}"));
		game.destoryAllMenu();

		hud("Deco");
		tapOn("Deco");
		tapOn(cell(PRObjectCellView.class, "De_01"), "ui/Menu/Common/menu_buy_btn.png", 1);
		place(game, "output/De_01.png", 7, 7);
		assertEquals(1000, mcCmDataHelper.gold());
		place(game);
		assertEquals(940, mcCmDataHelper.gold());
		assertEquals(3, mcCmDataHelper.decoStar());
		assertTrue(saved("franchise_0", "Map").toString().contains("2,6=r,De_01"));
		tapOn("Back");
		waitFor(1);
		tapOn("ui/Menu/Common/icon_close.png", 1);

		hud("Move");
		float[] plant = object(game, 2, 6);
		tap(plant[0], plant[1]);
		tapOn("ui/Menu/Move/icon_edit_rotate.png", 1);
		float[] off = tile(game, 1, 3);
		tap(off[0], off[1]);
		assertTrue(saved("franchise_0", "Map").toString().contains("2,6=d,De_01"));
		tap(plant[0], plant[1]);
		tapOn("Storage");
		assertTrue(saved("franchise_0", "Save").toString().contains("Object={De_01=1}"));
		plant = object(game, 7, 7);
		tap(plant[0], plant[1]);
		tapOn("Sell");
		tapOn("OK");
		assertEquals(952, mcCmDataHelper.gold());
		String map = saved("franchise_0", "Map").toString();
		assertFalse(map.contains("7,7=r,De_01") || map.contains("2,6=r,De_01"));
		tapOn("Home");
		waitFor(1);

		hud("Storage");
		tapOn("Items");
		tapOn(cell(PRInventoryCellView.class, "De_01"), "ui/Menu/Inventory/inventory_btn1.png", 1);
		place(game);
		assertEquals(952, mcCmDataHelper.gold());
		assertTrue(saved("franchise_0", "Map").toString().contains("2,6=r,De_01"));
		assertTrue(saved("franchise_0", "Save").toString().contains("Object={}"));
		tapOn("Back");
		waitFor(1);
		game.destoryAllMenu();

		tapOn("Quests");
		shown("\"3/5\"");
	}

	/**
	 * Expansions and backgrounds: the first expansion is paid and widens the saved map, the next
	 * wants more deco points; at level 2 the beach background is bought for gems, then used; its
	 * deco points reach the deco quest's goal, whose reward is taken from the Quests menu;
	 * an extra counter slot is bought for gems; a gold gift and a gift recipe sent through the
	 * server are taken from storage, the recipe served on a free counter for EXP.
	 */
	@Test
	public void expansionAndBackground() throws Exception
	{
		play();
		hud("Expand");
		tapOn(cell(PRExpandCellView.class, "2"), "\"1500\"", 1);
		assertEquals(1100, mcCmDataHelper.gold());
		tapOn(cell(PRExpandCellView.class, "1"), "\"500\"", 1);
		assertEquals(600, mcCmDataHelper.gold());
		assertEquals(600, ((Map) saved("save", "Base")).get("Gold"));
		assertTrue(saved("franchise_0", "Map").toString().contains("width=9, height=9"));
		GameScene game = GameScene.instance;
		game.destoryAllMenu();
		mcCmDataHelper.getInstance().changeExp(20, false, "test");
		closePopups(game);
		hud("Deco");
		tapOn("Backgrounds");
		tapOn(cell(PRObjectCellView.class, "BG_02"), "ui/Menu/Common/menu_buy_btn.png", 1);
		tapOn("OK");
		tapOn(cell(PRObjectCellView.class, "BG_02"), "\"Use\"", 1);
		waitFor(1);
		assertEquals(10, mcCmDataHelper.gem());
		assertEquals(5, mcCmDataHelper.decoStar());
		assertEquals("BG_02", saved("franchise_0", "BgMapId"));
		assertTrue(tree().contains("output/bg02_tiles.png"));

		game.destoryAllMenu();
		hud("Deco");
		tapOn("Counters");
		tapOn("ui/Menu/Common/counter_add_btn.png", 1);
		tapOn("Add");
		assertEquals(5, mcCmDataHelper.gem());
		assertTrue(saved("franchise_0", "Save").toString().contains("AddCounter=1"));
		game.destoryAllMenu();

		tapOn("Quests");
		tapOn("ui/Menu/Quest/quest_reward_btn.png", 1);
		tapOn("OK");
		assertEquals(700, mcCmDataHelper.gold());
		assertEquals(700, ((Map) saved("save", "Base")).get("Gold"));
		assertEquals(1, mcQuestHelper.getStep("deco_star"));

		new mcRSDataSender(ApiClient.getUdid()).sendGold(50);
		new mcRSDataSender(ApiClient.getUdid()).sendRecipe("R_100_kr1");
		waitFor(2);
		mcRSDataHelper.getInstance().refresh();
		waitFor(2);
		game.destoryAllMenu();
		hud("Storage");
		tapOn("Gifts");
		tapOn("OK");
		tapOn("OK");
		assertEquals(750, mcCmDataHelper.gold());
		tapOn("Food");
		int exp = mcCmDataHelper.exp();
		tapOn("Serve");
		assertTrue(mcCmDataHelper.exp() > exp);
		assertTrue(mcRSDataHelper.getInstance().getRecipes().isEmpty());
	}
}
