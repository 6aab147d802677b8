/*
 * Keeps a stack of finished food on a counter cell, mirroring the FoodItem that FoodStackManager
 * holds under this node's tag. foodNum counts the plates present. reservableNum counts plates not
 * yet claimed through reserveCounter. Changes are announced through foodHandler.dispatch. The food
 * sprite and a dishcover animation are children; a stored stack shows the cover and hides the
 * food. Touching a counter with food opens a food info popup in local mode.
 */
package Object;

import GameScene.AnimationObject;
import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcCameraHelper;
import Helper.mcFrDataHelper;
import Helper.mcGameModeHelper;
import Helper.mcRecipeHelper;

import android.view.MotionEvent;

import app.data.FoodItem;
import app.data.FoodStackManager;
import app.data.GameConfig;
import app.data.RecipeData;
import app.data.SoundManager;

import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

import util.Stringutil;
import util.mcDebug;

public class Counter extends Basic implements FoodObject {

/**
 * TAG_STORAGE doubles as the dishcover's z, so the cover draws above the food sprite, which is
 * added at z TAG_FOOD.
 */
public static final int TAG_COUNTER = 0;	
public static final int TAG_FOOD = 1;
public static final int TAG_STORAGE = 2;

	boolean hasFood;
	String foodId;
	public boolean bReserve = false;
	
	/**
	 * Both counts rise together in addFood and addFoodAtChef. pickupFood lowers only foodNum, and
	 * reserveCounter lowers only reservableNum.
	 */
	int foodNum = 0;
	int reservableNum = 0;

	ArrayList pendingList = new ArrayList();
	
	private FoodObjectHandler foodHandler = new FoodObjectHandler();

	public Counter(GameLayer layer, int x, int y, String objName, String dire, int _tag) {
		super(layer, x, y, objName, dire, _tag);
		
		setIsTouchEnabled(true);
		// Registers the counter under its cell tag x*100+2000+y; e.g. cell (3,5) gives 2305.
		gameLayer.objectList.addCounter(x*100+2000+y);
		
		ArrayList arrayFileName = getArrayFileName();

		CCSprite sp = gameLayer.getObjSprite(X, Y, (String)arrayFileName.get(0) + ".png", dire);
		addChild(sp, 0, TAG_COUNTER);
		setDirectionSimple(strDirection);
		updateSprite();
	}
	
	@Override
	public void onSell() {
		// Drops only the stack record keyed by this node's tag; the sprites are not cleared here.
		FoodStackManager.getInstance().removeItem(getTag());
	}
	
	/**
	 * Creates the dishcover on first show, then gives the food sprite the opposite visibility.
	 * Exceptions, such as a failed cast of a TAG_STORAGE child, are printed and swallowed.
	 */
	public void showDishcover(final boolean show) {
		try {
			AnimationObject dishcover = (AnimationObject)getChildByTag(TAG_STORAGE);
			if(show){
				if(dishcover == null){
					dishcover = new AnimationObject("dishcover");
					dishcover.setPosition(0, calcFoodHeight(null));
					this.addChild(dishcover,TAG_STORAGE,TAG_STORAGE);
				}
				dishcover.setVisible(show);
			}
			else{
				if(dishcover != null){
					dishcover.setVisible(show);
				}
			}
			
			CCSprite sprite = (CCSprite)getChildByTag(TAG_FOOD);
			if(sprite != null){
				sprite.setVisible(!show);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ignores a null or empty item. Both counts are zeroed before addFood so they equal the item's
	 * remain; e.g. 2 old plates and a remain of 5 end at 5, not 7.
	 */
	public void setFoodStack(final FoodItem foodItem) {
		if(foodItem != null && foodItem.getRemain() > 0){
			gameLayer.loadTexturesFromFoodName(foodItem.getName());
				setFood(foodItem.getName());
				foodNum = 0;
				reservableNum = 0;
				addFood(foodItem.getRemain(), foodItem.isStorage());
		}
	}

	/**
	 * Creates a five-plate stack for the recipe at this cell and shows it. Returns false for an
	 * empty id or a recipe with no data.
	 */
	public boolean addGiftRecipeFood(String id){
		boolean bResult = false;
		if(!Stringutil.IsNullOrEmpty(id)){
			HashMap doc = RecipeData.getInstance().getDoc(id);
			if(doc != null){
				FoodItem foodItem = FoodStackManager.getInstance().addItem(id, RecipeData.getLoadedStove(doc), RecipeData.getDishes(doc), X, Y, 5);
				setFoodStack(foodItem);
				bResult = true;
			}
		}
		return bResult;
	}
	
	/**
	 * Only acts once the food sprite exists. A recipe without an image key falls back to the
	 * default food. A stored stack is hidden again so only the cover shows.
	 */
	public void showFood() {
		
		if(this.getChildByTag(TAG_FOOD) != null){
			CCSprite sprite = (CCSprite)getChildByTag(TAG_FOOD);
			
			String showKey = mcRecipeHelper.getCompleteImageKey(foodId);
			if (Stringutil.IsNullOrEmpty(showKey)) {
				mcDebug.Error(null, String.format("Food image key nul! - %s", showKey + "  " + foodId));
				showKey = mcRecipeHelper.getCompleteImageKey(GameConfig.getInstance().defaultFood);
				sprite.setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(showKey));
				sprite.setAnchorPoint(0.5f, 0);
				sprite.setPosition(0, calcFoodHeight(sprite.getTextureRect().size));
				sprite.setVisible(true);
				
				FoodItem foodItem = FoodStackManager.getInstance().getItem(getTag());
				if(foodItem != null){
					if(foodItem.isStorage()){
						sprite.setVisible(false);
					}
				}
			} else {
				sprite.setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(showKey));
				sprite.setAnchorPoint(0.5f, 0);
				sprite.setPosition(0, calcFoodHeight(sprite.getTextureRect().size));
				sprite.setVisible(true);
				
				FoodItem foodItem = FoodStackManager.getInstance().getItem(getTag());
				if(foodItem != null){
					if(foodItem.isStorage()){
						sprite.setVisible(false);
					}
				}
			}
		}
	}

	/**
	 * Same as addFood but leaves the dishcover as it is. The food sprite is created empty on first
	 * use and filled by showFood.
	 */
	public void addFoodAtChef(int num) {
		foodNum += num;
		reservableNum += num;
		
		if(getChildByTag(TAG_FOOD) == null){
			gameLayer.loadTexturesFromFoodName(foodId);
			this.addChild(new CCSprite(), TAG_FOOD, TAG_FOOD);
			
			showFood();
		}
		
		foodHandler.dispatch();
	}
	
	public void pickupFood() {
		foodNum--;

		// Writes the lowered count back so the stack record matches the counter.
		FoodStackManager.getInstance().setRemain(getTag(), foodNum);
		
		foodHandler.dispatch();
		// At zero the cover is hidden, but the food sprite stays until initFood or refreshFood
		// runs.
		if(foodNum <= 0){
			showDishcover(false);
		}
	}

	public void addFood(int num, boolean isStorage) {
		foodNum += num;
		reservableNum += num;
		
		if(getChildByTag(TAG_FOOD) == null){
			gameLayer.loadTexturesFromFoodName(foodId);
			this.addChild(new CCSprite(), TAG_FOOD, TAG_FOOD);
			
			showFood();
		}
		
		showDishcover(isStorage);
		
		foodHandler.dispatch();
	}

	
	@Override
	public int getFoodNumber() {
		return foodNum;
	}
	
	@Override
	public String getFoodID() {
		return foodId;
	}
	
	public void reserveCounter() {
		// Claims a plate without removing it; isAvailableFood then needs reservableNum above zero.
		reservableNum--;
	}

	public void setFood(String fid) {
		hasFood = true;
		foodId = fid;
	}
	
	/**
	 * Resyncs from FoodStackManager. With no record the counter is cleared. Otherwise name and
	 * remain are copied, and reservableNum is reset to the full remain.
	 */
	public void refreshFood() {
		FoodItem foodItem = FoodStackManager.getInstance().getItem(getTag());
		if(foodItem == null){
			initFood();
			showDishcover(false);
		}
		else{
			foodId = foodItem.getName();
			foodNum = foodItem.getRemain();
			reservableNum = foodItem.getRemain();
			foodHandler.dispatch();
			showDishcover(foodItem.isStorage());
		}
	}
	
	/**
	 * Clears all food state and removes the food sprite before notifying listeners.
	 */
	public void initFood() {
		hasFood = false;
		foodId = null;
		foodNum = 0;
		reservableNum = 0;
		
		removeChildByTag(TAG_FOOD, true);
		foodHandler.dispatch();
		showDishcover(false);
	}

	public boolean isFood() {
		// isInventoryable uses this, so a counter still holding plates cannot go to inventory.
		return hasFood && foodNum > 0;
	}
	
	public int getFoodNum() {
		return foodNum;
	}
	
	@Override
	public FoodItem getFoodInfo() {
		// Returns null for an empty counter even when a stack record still exists.
		if (foodId == null || foodNum <= 0) {
			return null;
		}
		return FoodStackManager.getInstance().getItem(getTag());
	}
	
	@Override
	public long getInfoCookTime() {
		if (foodId == null || foodNum <= 0) {
			return 0;
		}
		return 0;
	}
	
	@Override
	public FoodObjectHandler getFoodHandler() {
		return foodHandler;
	}

	/**
	 * With exceptFromFP true, stored (covered) stacks also count as unavailable.
	 */
	public boolean isAvailableFood(boolean exceptFromFP) {
		FoodItem foodItem = FoodStackManager.getInstance().getItem(getTag());
		if(exceptFromFP){
			return foodItem != null && !foodItem.isStorage() && hasFood && reservableNum > 0;
		}
		else{			
			return foodItem != null && hasFood && reservableNum > 0;
		}
	}
	
	@Override
	public boolean isInventoryable() {
		return !isFood();
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (PRTutorailUtil.hasTutorail() == false) {
			// Acts only with no tutorial, popup or menu open and the touch outside the HUD.
			if (GameScene.instance.hasPopup() == false && GameScene.instance.hasMenu() == false && (GameScene.instance.getSelfHud() == null || GameScene.instance.getSelfHud().isInside(event) == false)) {
				if (mcCameraHelper.getInstance().isClick() == false) {
					// True is returned only when the camera reports the touch was not a click,
					// such as a drag; every other path returns false.
					return true;
				}
				
				if(checkTouch(event, getTouchSP()) == false){
					return false;
				}
				
				if(hasFood && foodNum > 0){
					if(mcGameModeHelper.localMode()){
						GameScene.instance.getSelfHud().hideToptip();
						SoundManager.getInstance().playEffect2("menu");
						PRPopupManager.showFoodInfoPopup(this);
					}
				}
				return false;
			}
		}
		return false;
	}
	
	@Override
	public void storageFood() {
		FoodItem foodItem = FoodStackManager.getInstance().getItem(getTag());
		if(foodItem != null){
			mcDebug.Error("storageFood", "storageFood");
			// Toggles the storage flag, saves all data, then shows or hides the cover to match.
			foodItem.setStorage(!foodItem.isStorage());
			mcFrDataHelper.getInstance().saveAll();
			this.showDishcover(foodItem.isStorage());
		}
	}

	
	@Override
	public void cleanAnimation() {
		bReserve = false;
	}

	/**
	 * 음식 버림
	 */
	@Override
	public void discardFood() {
		// The record is removed first, so initFood leaves the display and the record both empty.
		FoodStackManager.getInstance().removeItem(getTag());
		initFood();
	}
	
	/**
	 * 음식 숨기기
	 */
	public void hideFood() {
		// Hides the food without touching the counts; showFood or showDishcover(false) shows it
		// again.
		if (getChildByTag(TAG_FOOD) != null) getChildByTag(TAG_FOOD).setVisible(false);
	}
	
	@Override
	public void flashFood() {
	}
	
}
