/*
 * Shows one takeout order in a bordered panel: its name, recipe and stove images, its gold and
 * star rewards, and how much matching food the counters hold against the amount ordered. setRecipe
 * binds an order view, finds the counters holding that recipe's food and subscribes to their food
 * handlers. onFoodObjectUpdate then refreshes the count and passes the event to registered
 * FoodCallback listeners. onTackoutClick packs at once when enough food is on hand, otherwise it
 * opens a TackoutPopup. pack pays the rewards, charges gems for any shortfall, takes stock off the
 * counters, clears the order and saves; onExit drops the counter subscriptions.
 */
package com.dalsalix.pucca.layer.order;

import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcImageHelper;
import Helper.mcPurchaseHelper;

import Object.Counter;
import Object.FoodObject;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.cell.PROrderCellView;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.widget.PRPriceLabel;

import app.data.FoodStackManager;
import app.data.GameConfig;
import app.data.PriceType;
import app.data.RecipeData;
import app.data.SaveManager;
import app.data.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class TackoutBorder extends JCCLayer implements FoodObject.Callback, PRImageRes, PRScriptRes
{
	private PRPriceLabel goldLabel;
	private PRPriceLabel likeLabel;
	private JCCButton  button;
	private TackoutPane parent;
	private LabelSprite nameLabel;
	private CCSprite recipe;
	private CCSprite stove;
	private LabelSprite numLeft;
	private LabelSprite numRight;
	private PROrderCellView view;
	/**
	 * Counters holding the bound recipe's food, filled by setRecipe; this border is registered
	 * with each one's food handler while the order is bound.
	 */
	private ArrayList counter;
	/**
	 * Created lazily by addCallback, so it stays null until the first listener arrives.
	 */
	private ArrayList callbacks;
	/**
	 * Holds the order details; it is hidden together with the button while no order is bound, so
	 * only the background shows.
	 */
	private CCNode content;
	
	/**
	 * Reward totals for the bound order, computed in setRecipe; both are still zero when the
	 * constructor builds the price labels.
	 */
	private int goldReward;
	private int likeReward;
	
	/**
	 * Builds an empty frame: the labels start with placeholder text, and the content and button
	 * stay hidden until setRecipe supplies an order. Each child's tag equals its z-order.
	 */
	public TackoutBorder(TackoutPane parent)
	{
		super();
		
		this.parent = parent;
		
		CCSprite bg = PRImageRes.MENU.ORDER.ORDER_BORDER.buildSprite();
		bg.setScale(PRConsts.UI_SCALE);
		this.addChild(bg);
		
		content = CCNode.node();
		this.addChild(content);
		
		goldLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, PriceType.GOLD, goldReward);
		goldLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		goldLabel.setPosition(12f*PRConsts.UI_SCALE, 56f*PRConsts.UI_SCALE);
		goldLabel.setScale(PRConsts.UI_SCALE);
		goldLabel.setNumberColor(ccColor3B.ccc3(190, 147,  13));
		content.addChild(goldLabel, 10, 10);
		
		likeLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, PriceType.STAR, likeReward);
		likeLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		likeLabel.setPosition(12f*PRConsts.UI_SCALE, 8f*PRConsts.UI_SCALE);
		likeLabel.setScale(PRConsts.UI_SCALE);
		likeLabel.setNumberColor(ccColor3B.ccc3( 6, 135, 234));
		content.addChild(likeLabel, 20, 20);
		
		// The handler is passed by name, so it must keep matching onTackoutClick.
		button = PRImageRes.MENU.ORDER.ORDER_BTN_TACKOUT.buildButton(this, "onTackoutClick");
		button.setPosition(0, -76f*PRConsts.UI_SCALE);
		button.setScale(PRConsts.UI_SCALE);
		this.addChild(button, 30, 30);
		button.setScript(VIEW_ORDER_PACK, ccColor3B.ccWHITE, 24, CGPoint.zero());
		
		nameLabel = JCCConsts.createLabel(" ", 24*PRConsts.UI_SCALE);
		nameLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		nameLabel.setPosition(-130f*PRConsts.UI_SCALE, 86f*PRConsts.UI_SCALE);
		nameLabel.setColor(ccColor3B.ccBLACK);
		nameLabel.setScale(JCCConsts.calculateLabelScale(nameLabel, 210f*PRConsts.UI_SCALE));
		content.addChild(nameLabel, 40, 40);
		
		// numLeft and numRight share one point, anchored right and left, so the count and "/total"
		// meet there and read as one string.
		numLeft = JCCConsts.createLabel(" ", 18*PRConsts.UI_SCALE);
		numLeft.setPosition(PRConsts.UI_SCALE * -80f, PRConsts.UI_SCALE * -24f);
		numLeft.setAnchorPoint(JCCConsts.RIGHT_CENTER);
		numLeft.setColor(ccColor3B.ccRED);
		content.addChild(numLeft, 50, 50);
		
		numRight = JCCConsts.createLabel(" ", 18*PRConsts.UI_SCALE);
		numRight.setPosition(PRConsts.UI_SCALE * -80f, PRConsts.UI_SCALE * -24f);
		numRight.setAnchorPoint(JCCConsts.LEFT_CENTER);
		numRight.setColor(ccColor3B.ccBLACK);
		content.addChild(numRight, 60, 60);
		
		content.setVisible(false);
		button.setVisible(false);
	}
	/**
	 * Duplicates are not filtered, so a listener added twice is notified twice per update.
	 */
	public void addCallback(TackoutBorder$FoodCallback callback)
	{
		if(callbacks == null)
			callbacks = new ArrayList();
		
		callbacks.add(callback);
	}
	
	public Counter getCounter(int i)
	{
		return(Counter)counter.get(i);
	}
	
	/**
	 * Sums the food on every counter found for the bound recipe; counter must be non-null.
	 */
	public int getFoodNumber()
	{
		int foodNum = 0;
		for(Iterator it = counter.iterator(); it.hasNext();)
		{
			Counter c = (Counter)it.next();
			foodNum += c.getFoodNum();
		}
		
		return foodNum;
	}
	
	/**
	 * Unsubscribes from the counters so they stop calling back into a layer that has left the
	 * scene.
	 */
	@Override
	public void onExit()
	{
		super.onExit();
		
		if(counter != null)
		for(Iterator it = counter.iterator(); it.hasNext();)
		{
			Counter c = (Counter)it.next();
			c.getFoodHandler().remove(this);
		}
	}
	
	@Override
	public void onFoodObjectUpdate()
	{
		if(view == null || counter == null)
			return;
		
		int count = getFoodNumber();
		int max = view.getNumber();
		
		// The shown count is capped at the ordered amount: with 7 on hand for 5 ordered it shows 5
		// in black, while 3 on hand shows 3 in red.
		count = Math.min(count, max);
		
		numLeft.setString(String.valueOf(count));
		
		if(count >= max)
			numLeft.setColor(ccColor3B.ccBLACK);
		else
			numLeft.setColor(ccColor3B.ccRED);
		
		if(callbacks != null)
		for(Iterator it = callbacks.iterator(); it.hasNext();)
		{
			TackoutBorder$FoodCallback callback = (TackoutBorder$FoodCallback)it.next();
			callback.onFoodUpdate();
		}
	}
	
	/**
	 * Packs straight away when the counters cover the order; otherwise a popup gets the recipe id
	 * and amount and is added to the parent pane's layer.
	 */
	public void onTackoutClick(Object sender)
	{
		if(view == null)
			return;
		
		String docID = view.getRecipeID();
		
		int take = getFoodNumber();
		int number = view.getNumber();
		
		if(take >= number)
		{
			pack(null);
			
			SoundManager.getInstance().playEffect2("congratulation");
		}
		else
		{
			TackoutPopup popup = new TackoutPopup(this, docID, number);
			parent.getParentLayer().addChild(popup);
		}
	}
	
	public void pack(Object o)
	{
		// view.pack() gates everything below; when it returns false, nothing is charged, paid or
		// removed.
		if(!view.pack())
			return;
		
		String docID = view.getRecipeID();
		
		int take = getFoodNumber();
		int number = view.getNumber();
		
		{
			// Missing food is bought with gems
			int flashTakeout = number - take;
			
			// Example: with 5 ordered and 3 on hand, 2 are missing, and RecipeData prices those 2
			// out of 5; the price is deducted as a negative gem change.
			if(flashTakeout > 0)
			{
				int price = RecipeData.getInstance().getFlashTakeoutCount(docID, flashTakeout, number);
				mcCmDataHelper.getInstance().changePrice(PriceType.GEM, -price, true, mcPurchaseHelper.eCategory.FLASHTAKEOUT_BUY.get(), docID);
			}
		}
		
		int packNumber = view.getNumber();
		// takeOutGold is a percentage applied after multiplying: earning 20, 5 packed and 50 give
		// 20*5 = 100, then 50*100/100 = 50. The integer division comes last, so small products are
		// truncated once.
		int gold = GameConfig.getInstance().takeOutGold * (RecipeData.getInstance().getEarningGoldById(docID) * packNumber) / 100;
		int starLike = packNumber * GameConfig.getInstance().takeOutSellStar;
		
		mcCmDataHelper.getInstance().changeGold(gold, true, "", "");
		mcCmDataHelper.getInstance().changeSellStar(starLike, true, "", false);
		
		// The stock removed is capped at the order size even when more food is on hand.
		int count = Math.min(take, number);
		
		// Each counter's tag keys its stock in FoodStackManager, and its food amount is read
		// before the refresh. For example, with count 5 and a first counter holding 3, that stock
		// drops by 5 and count becomes 2. With a next counter holding 4, its stock drops by 2,
		// count becomes -2 and the loop stops.
		if(counter != null)
		for(Iterator it = counter.iterator(); it.hasNext();)
		{
			Counter c = (Counter)it.next();
			int take2 = c.getTag();
			int number2 = c.getFoodNum();
			
			FoodStackManager.getInstance().addRemain(take2, -count);
			
			c.refreshFood();
			count -= number2;
			if(count > 0)
				continue;
			else
				break;
		}
		
		// Clears the bound order and hides the details, then asks the pane to rebuild its list.
		setRecipe(null);
		parent.refresh(null);
		
		PRPopupManager.showOptionPopup(VIEW_ORDER_POPUPTITLE_EACH.buildSingle(), VIEW_ORDER_POPUPTEXT_EACH.buildSingle());
		
		// Saves the gem, gold, star and stock changes right away.
		SaveManager.getInstance().saveNow();
	}
	
	public void removeCallback(TackoutBorder$FoodCallback callback)
	{
		if(callbacks != null)
			callbacks.remove(callback);
	}
	
	/**
	 * A null view hides the details and returns early. Otherwise the border moves its
	 * subscriptions to the new recipe's counters and redraws every field.
	 */
	public void setRecipe(PROrderCellView view)
	{
		this.view = view;
		
		if(view == null)
		{
			content.setVisible(false);
			button.setVisible(false);
			
			return;
		}
		else
		{
			content.setVisible(true);
			button.setVisible(true);
		}
		
		// Leaves the previous order's counters before the list is replaced, so they no longer
		// notify this border.
		if(counter != null)
		for(Iterator it = counter.iterator(); it.hasNext();)
		{
			Counter c = (Counter)it.next();
			c.getFoodHandler().remove(this);
		}
		
		String docID = view.getRecipeID();
		
		// The call without arguments runs before the recipe-specific one, whose result becomes the
		// new counter list.
		GameScene.instance.getGameLayer().getObjectList().fliterCounterAtFood();
		counter = GameScene.instance.getGameLayer().getObjectList().fliterCounterAtFood(docID);
		if(counter != null)
		for(Iterator it = counter.iterator(); it.hasNext();)
		{
			Counter c = (Counter)it.next();
			c.getFoodHandler().add(this);
		}
		
		int c = getFoodNumber();
		int max = this.view.getNumber();
		c = Math.min(c, max);
		
		String stoveImage = null;
		// Orders where isFriend is true get no stove image, so stove stays null after the cleanup
		// below.
		if(!view.isFriend())
		{
			stoveImage = mcImageHelper.getObjectImageKey(
				RecipeData.getLoadedStove(
					RecipeData.getInstance().getDoc(docID)));
		}
		
		int takeOutGold = GameConfig.getInstance().takeOutGold;
		// Uses the same formula pack uses, so the labels show what packing will pay.
		goldReward = RecipeData.getInstance().getEarningGoldById(docID) * max * takeOutGold / 100;
		goldLabel.setPrice(goldReward);
		likeReward = GameConfig.getInstance().takeOutSellStar * max;
		likeLabel.setPrice(likeReward);
		
		nameLabel.setString(view.getName());
		nameLabel.setScale(JCCConsts.calculateLabelScale(nameLabel, 210f*PRConsts.UI_SCALE));
		numRight.setString("/" + view.getNumber());
		numLeft.setString(String.valueOf(c));
		if(c >= max)
			numLeft.setColor(ccColor3B.ccBLACK);
		else
			numLeft.setColor(ccColor3B.ccRED);
		
		// The old sprites are removed before new ones are built, so switching orders does not
		// stack images.
		if(recipe != null)
		{
			recipe.removeAllChildren(true);
			recipe.removeSelf();
			recipe = null;
		}
		if(stove != null)
		{
			stove.removeAllChildren(true);
			stove.removeSelf();
			stove = null;
		}
		
		CGPoint pos = CGPoint.make(-72f*PRConsts.UI_SCALE, -8f*PRConsts.UI_SCALE);
		
		recipe = view.getRecipeImage().buildSprite();
		CGPoint scale = JCCConsts.calculateScaleAtSize(recipe.getContentSize(), CGSize.make(96f*PRConsts.UI_SCALE, 96f*PRConsts.UI_SCALE));
		// Taking the smaller of the two axis scales keeps the image's aspect ratio inside the
		// 96-unit square.
		recipe.setScale(Math.min(scale.x, scale.y));
		recipe.setPosition(pos);
		recipe.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
		content.addChild(recipe, 0, 0);
		
		// The stove sits 8 units lower and 40 units right of the recipe image, in UI-scaled units.
		pos.y -= 8f*PRConsts.UI_SCALE;
		pos.x += 40f*PRConsts.UI_SCALE;
		if(stoveImage != null)
		{
			stove = JCCConsts.getOutputSprite(stoveImage);
			scale = JCCConsts.calculateScaleAtSize(stove.getContentSize(), CGSize.make(48f*PRConsts.UI_SCALE, 48f*PRConsts.UI_SCALE));
			stove.setScale(Math.min(scale.x, scale.y));
			stove.setPosition(pos);
			stove.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
			content.addChild(stove, 1, 1);
		}
	}
}
