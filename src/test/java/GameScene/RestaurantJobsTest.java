package GameScene;

import static com.valsaro.restaurantforkakao.PlayDriver.*;
import static org.junit.Assert.*;

import Helper.mcCmDataHelper;
import Helper.mcCollectionHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcQuestHelper;
import Helper.mcRecycleHelper;
import Helper.mcTakeOutHelper;
import Helper.mcTimeHelper;

import Actor.Customer;
import Actor.Pet;

import Object.Counter;
import Object.Stove;


import com.dalsalix.pucca.popup.PRFoodInfoPopup;
import com.dalsalix.pucca.popup.PRLackingPopup;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.valsaro.restaurantforkakao.Constant;
import com.valsaro.restaurantforkakao.StartedGame;

import app.data.DocFileLoader;
import app.data.FoodItem;
import app.data.PriceType;
import app.data.SoundManager;

import util.mcTimer;



import android.view.View;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The restaurant at work, from the program's start: a player past the tutorial
 * cooks at the stove, uses the food info popup, and the restaurant serves its guests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RestaurantJobsTest
{
	private static final String BUY = "ui/Menu/Common/menu_buy_btn.png";
	private static final String FEVER = "ui/Objects/actor_icons/actor_fever-hd.png";
	private static final String FEEDING = "\"Feed your pet to start happy hour.\"";
	private static final String ANGRY = "ui/Objects/actor_icons/actor_angry-hd.png";
	private static final String YELLOW = "ui/Popup/Common/popup_btn_middle.png";
	private static final String COLLECTION = "ui/Objects/actor_icons/actor_collection-hd.png";

	/** As a new process on a new device (as StartTest): no platform, account or scene left by an earlier test. */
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

	private static CCNode root()
	{
		return CCDirector.sharedDirector().getRunningScene();
	}

	/**
	 * A finger on the tile of a restaurant object (where Basic.checkTouch looks), again while
	 * nothing came of it: a recycle drop lying there takes a tap first.
	 */
	private static void tapObject(CCNode object, BooleanSupplier done) throws Exception
	{
		float h = Constant.SIZE_TILE_H();
		CGPoint p = object.convertToWorldSpace(0, (h + 8) / 2 + h * 0.7f);
		CGSize win = CCDirector.sharedDirector().winSize();
		View view = CCDirector.sharedDirector().getOpenGLView();
		for (int i = 0; i < 6 && !done.getAsBoolean(); i++) {
			tap(p.x * view.getWidth() / win.width, (win.height - p.y) * view.getHeight() / win.height);
			waitFor(0.5);
		}
		assertTrue("nothing came of a tap on " + object, done.getAsBoolean());
	}

	private static boolean popupOrMenu()
	{
		return GameScene.instance.hasPopup() || GameScene.instance.hasMenu();
	}

	private static <T> T only(Class<T> type)
	{
		return StartedGame.all(root(), type).get(0);
	}

	/**
	 * Starts as a player who has played the tutorials, signs in, enters the restaurant and takes
	 * the daily gift.
	 */
	private static void enterRestaurant() throws Exception
	{
		start(null);
		tapOn("\"Sign in\"", 20);
		shown("ui/Start/start_open_bt.png", 150);
		mcCmDataHelper.getInstance().updateCurrentTutorial("basic_end", false);
		mcTakeOutHelper.endTutorail();
		mcRecycleHelper.endTutorail();
		PRTutorailUtil.reset();
		PRTutorailUtil.install();
		tapOn("ui/Start/start_open_bt.png", 1);
		for (int i = 0; i < 10 && !scene().endsWith("GameScene"); i++)
			waitFor(0.5);
		tapOn("\"Take\"", 3);
		waitFor(2);
		assertFalse(GameScene.instance.hasPopup());
	}

	private static void waitForState(Stove stove, int state, double seconds) throws Exception
	{
		for (double t = 0; t < seconds && stove.nState != state; t += 0.5)
			waitFor(0.5);
		assertEquals(state, stove.nState);
	}

	/**
	 * The stove's recipe menu, pay for pancakes, the chef cooks, finish now for a gem,
	 * the dishes go to a counter with the fresh-food star and the counter's sell confirmation;
	 * guests come, eat and pay.
	 */
	@Test
	public void cookFinishNowServeGuests() throws Exception
	{
		enterRestaurant();
		Stove stove = only(Stove.class);
		int gold = mcCmDataHelper.gold(), gem = mcCmDataHelper.gem(), stars = mcCmDataHelper.sellStar();

		tapObject(stove, RestaurantJobsTest::popupOrMenu);
		tapOn(BUY, 2);
		assertEquals(gold - 10, mcCmDataHelper.gold());
		assertEquals("R_100_kr1", stove.strFoodName);
		waitForState(stove, Stove.STATE_COOK, 30);

		tapObject(stove, RestaurantJobsTest::popupOrMenu);
		shown("\"Pancakes\"", 2);
		assertTrue(GameScene.instance.hasPopup());
		tapOn(YELLOW, 2);
		tapOn(BUY, 2);
		waitFor(1);
		assertEquals(Stove.STATE_COOK_DONE, stove.nState);
		assertTrue(gem > mcCmDataHelper.gem());

		tapObject(stove, () -> stove.nState != Stove.STATE_COOK_DONE);
		assertEquals(stars + 1, mcCmDataHelper.sellStar());
		int served = 0;
		for (Counter counter : StartedGame.all(root(), Counter.class))
			if ("R_100_kr1".equals(counter.getFoodID()))
				served++;
		assertEquals(1, served);

		// the sell confirmation's price follows the dishes left as a guest takes one
		mcCmDataHelper.getInstance().changePrice(PriceType.GEM, 100, false, null, null);
		for (Counter counter : StartedGame.all(root(), Counter.class))
			if ("R_100_kr1".equals(counter.getFoodID())) {
				for (double t = 0; t < 10 && !counter.isFood(); t += 0.5)
					waitFor(0.5); // the chef carries the dishes over
				tapObject(counter, RestaurantJobsTest::popupOrMenu);
				tapOn(YELLOW, 2);
				counter.reserveCounter();
				counter.pickupFood();
				String price = " now for " + FoodItem.calcServings("R_100_kr1", counter.getFoodNumber()) + " gems";
				assertTrue(tree(), tree().contains(price));
				only(PRFoodInfoPopup.class).hide();
			}

		// guests come through the door, eat and pay
		int paid = mcCmDataHelper.gold();
		for (double t = 0; t < 120 && mcCmDataHelper.gold() == paid; t += 1)
			waitFor(1);
		assertTrue("no guest paid", mcCmDataHelper.gold() > paid);

		// the counter's popup: flash-serve with too few gems opens the lacking popup
		mcCmDataHelper.getInstance().changePrice(PriceType.GEM, -mcCmDataHelper.gem(), false, null, null);
		for (Counter counter : StartedGame.all(root(), Counter.class))
			if (counter.isFood())
				tapObject(counter, RestaurantJobsTest::popupOrMenu);
		shown("\"Pancakes\"", 2);
		tapOn(YELLOW, 2);
		waitFor(1);
		assertFalse(StartedGame.all(root(), PRLackingPopup.class).isEmpty());
	}

	/**
	 * The rules the jobs rest on: a guest left waiting with nothing served leaves angry; the
	 * recipe menu with too little gold opens the lacking popup and buys nothing; cooked dishes
	 * with every counter taken stay on the stove.
	 */
	@Test
	public void waitingGoldCounterRules() throws Exception
	{
		enterRestaurant();
		Stove stove = only(Stove.class);
		for (Counter counter : StartedGame.all(root(), Counter.class))
			assertFalse(counter.isFood());

		int gold = mcCmDataHelper.gold();
		mcCmDataHelper.getInstance().changePrice(PriceType.GOLD, -gold, false, null, null);
		tapObject(stove, RestaurantJobsTest::popupOrMenu);
		tapOn(BUY, 2);
		waitFor(0.5);
		assertEquals(1, StartedGame.all(root(), PRLackingPopup.class).size());
		assertEquals(0, mcCmDataHelper.gold());
		assertNull(stove.strFoodName);

		StartedGame.all(root(), PRLackingPopup.class).get(0).hide();
		waitFor(0.5);
		mcCmDataHelper.getInstance().changePrice(PriceType.GOLD, gold, false, null, null);
		tapOn(BUY, 2);
		assertEquals(gold - 10, mcCmDataHelper.gold());
		waitForState(stove, Stove.STATE_COOK, 30);

		// nothing served yet: a seated guest gives up after 25 s, walks to the door (the path only
		// a guest who sat takes) and shows the angry icon
		Field state = Actor.Actor.class.getDeclaredField("state");
		state.setAccessible(true);
		boolean angry = false;
		for (double t = 0; t < 90 && !angry; t += 0.25) {
			waitFor(0.25);
			boolean leaving = false;
			for (Customer guest : StartedGame.all(root(), Customer.class))
				leaving |= state.getInt(guest) == Customer.STATE_GO_DOOR;
			angry = leaving && find(root(), ANGRY) != null;
		}
		assertTrue("no guest left waiting got angry", angry);

		stove.flashFood();
		assertEquals(Stove.STATE_COOK_DONE, stove.nState);

		// every counter holds other dishes (as from the inventory): the stove keeps its dishes
		for (Counter counter : StartedGame.all(root(), Counter.class))
			assertTrue(counter.addGiftRecipeFood("R_101"));
		tapObject(stove, RestaurantJobsTest::popupOrMenu);
		assertTrue(GameScene.instance.hasPopup());
		assertEquals(Stove.STATE_COOK_DONE, stove.nState);
		for (Counter counter : StartedGame.all(root(), Counter.class))
			assertEquals("R_101", counter.getFoodID());

		// back from a pause the counters' stacks are set again: no more dishes to reserve than held
		controller.pause();
		waitFor(0.5);
		controller.resume();
		waitFor(3);
		for (Counter counter : StartedGame.all(root(), Counter.class)) {
			for (int i = counter.getFoodNum(); i > 0; i--)
				counter.reserveCounter();
			assertFalse(counter.isAvailableFood(false));
		}
	}

	/** The pet's fever icon, the feeding popup, the fever starts and ends. */
	@Test
	public void petFever() throws Exception
	{
		enterRestaurant();
		Pet pet = only(Pet.class);
		// the pet walks about: tap its icon where it is now
		shown(FEVER, 5);
		for (int i = 0; i < 5 && find(root(), FEEDING) == null; i++) {
			CCNode icon = find(root(), FEVER);
			if (icon == null) {
				waitFor(1);
				continue;
			}
			tapOn(icon);
			waitFor(0.5);
		}
		shown(FEEDING, 1);
		// the pet's sound (no sound file of its own) is stopped as a chef's finished cook does
		SoundManager.getInstance().stopCurrentEffect();
		int feeding = mcQuestHelper.getValue("pet_feeding");
		tapOn("\"Feed\"", 1);
		waitFor(1);
		assertEquals(pet.getStrActorName(), GameScene.FEVER_ID);
		assertTrue(GameScene.FEVER_TIME > mcTimeHelper.getCurrentTime());
		assertEquals(feeding + 1, mcQuestHelper.getValue("pet_feeding"));
		assertNull("fever icon still shown", find(root(), FEVER));
		ArrayList<eGameUpdate> events = new ArrayList<eGameUpdate>();
		mcGameUpdateEvent.iGameUpdate listener = (event, data, data2, data3) -> events.add(event);
		mcGameUpdateEvent.getInstance().AttachToSubject(listener);
		// the game clock keeps up with the device's clock when its ticks come late
		long before = mcTimeHelper.getCurrentTime();
		waitFor(30);
		Thread.sleep(300); // the game's timer thread ticks every 100 ms of real time
		assertTrue(mcTimeHelper.getCurrentTime() - before >= 30000);
		// the fever over, its end is told after its start
		for (double t = 0; t < 60 && mcTimeHelper.getCurrentTime() < GameScene.FEVER_TIME + 1000; t += 1)
			waitFor(1);
		mcGameUpdateEvent.getInstance().DetachToSubject(listener);
		assertTrue(events.toString(), events.lastIndexOf(eGameUpdate.FEVER_END) > events.lastIndexOf(eGameUpdate.FEVER_START));
	}

	/** The special guests' collection counts, summed. */
	private static int collected()
	{
		int sum = 0;
		for (int i = 1; i <= 15; i++)
			sum += mcCollectionHelper.getInstance().getSpecialGuestCollectionCount(String.format("collection%02d", i));
		return sum;
	}

	/**
	 * The default background's special guest comes when the clock, moved on as a server
	 * time answer moves it, passes its time; a tap on its collection icon adds to the count; the
	 * guest leaves; the Quests menu's collection cell pays its reward once.
	 */
	@Test
	public void specialGuestCollection() throws Exception
	{
		enterRestaurant();
		mcTimer.getInstance().setServerTime(mcTimeHelper.getCurrentTime() + 181 * 1000);
		Customer guest = null;
		for (double t = 0; t < 10 && guest == null; t += 0.5) {
			waitFor(0.5);
			for (Customer customer : StartedGame.all(root(), Customer.class))
				if (customer.bSpecialGuest)
					guest = customer;
		}
		assertNotNull("no special guest came", guest);

		int count = collected();
		for (double t = 0; t < 60 && collected() == count; t += 0.5) {
			CCNode icon = find(root(), COLLECTION);
			if (icon != null)
				tapOn(icon);
			waitFor(0.5);
		}
		assertEquals(count + 1, collected());

		// the guest goes on and leaves the restaurant
		for (double t = 0; t < 120 && GameScene.instance.getGameLayer().arrayCustomer.contains(guest); t += 0.5)
			waitFor(0.5);
		assertFalse("the special guest did not leave", GameScene.instance.getGameLayer().arrayCustomer.contains(guest));

		// set-up: the other pieces of collection 1 (500 gold), as more guests would bring them
		for (int i = 1; i <= 3; i++) {
			String type = "collection0" + i;
			int has = mcCollectionHelper.getInstance().getSpecialGuestCollectionCount(type);
			mcCollectionHelper.getInstance().setSpecialGuestCollectionCount(type, Math.max(has, 1));
		}
		// a tap on the HUD first closes its star info, if a tap on the guest's icon opened it
		for (int i = 0; i < 3 && find(root(), "\"Collection\"") == null; i++) {
			tapOn("ui/HUD/icon_quest.png", 2);
			waitFor(1);
		}
		tapOn("\"Collection\"", 2);
		int gold = mcCmDataHelper.gold();
		tapOn("ui/Menu/Quest/quest_collection_bt_1.png", 2);
		tapOn("\"OK\"", 2);
		waitFor(1);
		// (guests may pay meanwhile)
		assertTrue(mcCmDataHelper.gold() >= gold + 500);
		assertTrue((Integer) ((Map) DocFileLoader.loadInternalFile("save").get("Base")).get("Gold") >= gold + 500);
		assertEquals(0, mcCollectionHelper.getInstance().getSpecialGuestCollectionCount("collection01"));
		// the pieces are spent: the button, now grey, pays nothing again
		gold = mcCmDataHelper.gold();
		tapOn("ui/Menu/Quest/quest_collection_bt_2.png", 2);
		waitFor(1);
		assertFalse(GameScene.instance.hasPopup());
		assertTrue(mcCmDataHelper.gold() < gold + 500);
	}
}
