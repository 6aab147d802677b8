/*
 * Runs one cooking station as a state machine. A tap in SELECT opens the recipe menu, and the
 * chosen recipe is charged and queued as a FoodItem in FoodStackManager under this node's tag. The
 * owning chef is then sent to cook, and updateTime, scheduled every 0.1 s, moves COOK to COOK_HALF
 * to COOK_DONE by elapsed seconds. A tap on finished food reserves a counter and sends the chef to
 * carry it there. setState is the hub: it hides every overlay child, applies the state's side
 * effects, then re-shows the finger, star, food frame and steam for the new state. The persisted
 * FoodItem lets setFoodStack rebuild the state after a reload. Edit mode freezes timing and touch,
 * and leaving it re-derives the state through checkEndEdit.
 */
package Object;

import Actor.Chef;
import Actor.FindPath;
import Actor.PRBonusSprite;

import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcCameraHelper;
import Helper.mcCmDataHelper;
import Helper.mcFrDataHelper;
import Helper.mcGameModeHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcImageHelper;
import Helper.mcRecipeHelper;
import Helper.mcStoveHelper;
import Helper.mcTimeHelper;

import android.view.MotionEvent;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.page.PRRecipePage;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.tutorial.PRTutorailArrow;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.util.PRPrice;
import com.valsaro.restaurantforkakao.Constant;

import app.data.RecipeData;
import app.data.StoveCounterData;
import app.data.FoodItem;
import app.data.FoodStackManager;
import app.data.AnimationSpriteCache;
import app.data.SoundManager;
import app.data.SaveManager;
import app.data.HappyHourManager;
import app.data.ActorCategory;
import app.data.PriceType;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

import util.Stringutil;
import util.mcDebug;

public class Stove extends Basic implements mcGameUpdateEvent.iGameUpdate,FoodObject {

	/**
	 * Length of the bonus-star window after cooking ends, in the same seconds as nTotalCookTime,
	 * read from the recipe's sell start time; calcHappyTime subtracts it.
	 */
	public long nDecayGourmetTimeBK = 0;
	
	/**
	 * Set to ten times nDecayGourmetTimeBK wherever that is loaded, in startCook and setFoodStack.
	 */
	public long nDecayGourmetTime = 0;

	/**
	 * Millisecond timestamp when cooking began; the STATE_COOK branch of setState stamps the
	 * FoodItem only while this is 0.
	 */
	public long nStartCookTime = 0;

	/**
	 * Cook duration in seconds with the stove's advantage applied; more than half of it elapsed
	 * means COOK_HALF, more than all of it means COOK_DONE.
	 */
	public long nTotalCookTime = 0;

	/**
	 * Whole seconds since nStartCookTime, recomputed by updateTime and checkEndEdit.
	 */
	public long nCurrentCookTime = 0;

	public long nCurrentDecayTime = 0;

	/**
	 * Star count from the recipe, paid out by changeSellStar and shown by showBonusAction when the
	 * bonus is collected.
	 */
	public int nGourmet;

	public static final float nGainGourmetTimeDelay = 10.f;

	/**
	 * True while finished food still carries the collectable star; setHappyValue keeps the
	 * FoodItem's happy flag equal to it.
	 */
	public boolean bGainGourmet = false;

	/**
	 * Holds one of the STATE_ constants; the constructor ends by setting STATE_SELECT.
	 */
	public int nState = -1;

	public boolean bDecayEnable = false;

	public int nFoodFlash;

	/**
	 * Dish count with the stove's advantage applied; the PREPARE branch of setState passes it to
	 * FoodStackManager.addItem.
	 */
	public int nFoodNum;

	/**
	 * Result of the last searchCounter call from checkCounter: a counter's node tag, -1 for no
	 * free counter, or -2 for no reachable one.
	 */
	int counterTag = -1;

	/**
	 * Position of the counter most recently reserved by searchCounter or isMovableCounter.
	 */
	public CGPoint posCounter = CGPoint.zero();

	/**
	 * States reached by the code below: a tap moves SELECT to MENULIST, onClickAction returns it
	 * to SELECT, and a recipe choice leads to PREPARE and then CHEF_WAIT_COOK. COOK, COOK_HALF and
	 * COOK_DONE follow elapsed time, a tap on finished food gives CHEF_WAIT_COUNTER, and GO_SELECT
	 * returns to SELECT after 2 s.
	 */
	public static final int STATE_SELECT = 0;

	public static final int STATE_MENULIST = 1;

	public static final int STATE_PREPARE = 2;

	public static final int STATE_CHEF_WAIT_COOK = 3;

	public static final int STATE_COOK = 4;

	public static final int STATE_COOK_HALF = 5;

	public static final int STATE_COOK_DONE = 6;

	public static final int STATE_CHEF_WAIT_COUNTER = 7;

	public static final int STATE_GO_SELECT = 8;

	public static final int STATE_HAPPY = 9;

	public static final int STATE_CHEF_WAIT_CLEAN = 10;

	public static final int STATE_CLEAN = 11;

	public static final int STATE_INVALID = -1;

	/**
	 * Child tags looked up with getChildByTag; TAG_FOOD and TAG_LAYER share the value 1, which the
	 * constructor gives to the food sprite.
	 */
	public static final int TAG_STOVE = 0;

	public static final int TAG_FOOD = 1;

	public static final int TAG_LAYER = 1;

	public static final int TAG_FINGER = 2;

	public static final int TAG_STEAM = 3;

	public static final int TAG_GOURMET = 5;

	public static final int TAG_BONUS = 6;

	public static final int TAG_TUTORAIL = 7;

	/**
	 * Draw order of the children from bottom to top: stove, food, steam, finger, star, tutorial
	 * arrow.
	 */
	public static final int Z_STOVE = 0;

	public static final int Z_FOOD = 1;

	public static final int Z_STEAM = 2;

	public static final int Z_TUTORAIL = 5;

	public static final int Z_GOURMET = 4;

	public static final int Z_FINGER = 3;

	public static final int Z_FLY = 2;

	/**
	 * Seconds between updateTime calls; also the frame delay of the steam animation.
	 */
	public static final float TIME_INTERVAL = 0.1f;

	public static final int BONUS_EXP = 0;
	
	public static final int BONUS_GOURMET = 1;
	
	public static final int BONUS_GOLD = 2;
	
	/**
	 * While true, updateTime returns at once, so no cook state advances and the food handler is
	 * not dispatched.
	 */
	private boolean isEditMode;

	public String strFoodName;

	/**
	 * Frame keys of the current recipe; showFood reads indexes 0, 1, 2, 3 and 6, so the list must
	 * hold at least seven keys once a cooking state is displayed.
	 */
	ArrayList imageKeys = null;

	String spriteFileName = null;

	/**
	 * Registers for game update events, which onExit detaches, and builds the children: stove
	 * sprite, hidden finger, star, and an empty hidden food sprite that showFood later fills.
	 */
	public Stove(GameLayer gameLayer, int posX, int posY, String szName, String szDir, int nTag) {
		super(gameLayer, posX, posY, szName, szDir, nTag);

		mcGameUpdateEvent.getInstance().AttachToSubject(this);
		// Encodes the tile as posX * 100 + 2000 + posY; for example, tile (3, 5) gives 2305.
		gameLayer.objectList.addStove(posX * 100 + 2000 + posY);

		setIsTouchEnabled(true);
		updateArrayFileName();

		ArrayList arrayFileName = getArrayFileName();
		CCSprite pObjSprite = gameLayer.getObjSprite(posX, posY, arrayFileName.get(0) + ".png", szDir);

		spriteFileName = arrayFileName.get(0) + ".png";

		pObjSprite.setAnchorPoint(0.5f, 0.0f);
		addChild(pObjSprite, Z_STOVE, TAG_STOVE);

		CCSprite fingerSprite = mcImageHelper.getSprite(mcImageHelper.INGAME.TOUCH_FINGER, true);
		fingerSprite.setAnchorPoint(0.5f, 0.0f);
		fingerSprite.setPosition(Constant.SIZE_TILE_W() / 8, (Constant.SIZE_TILE_H() * UIConfig.getFingerRatio()));
		fingerSprite.setVisible(false);
		addChild(fingerSprite, Z_FINGER, TAG_FINGER);

		CCSprite starSprite = mcImageHelper.getSprite(mcImageHelper.INGAME.CUSTOMER_STAR, true);
		starSprite.setAnchorPoint(0.5f, 0.0f);
		starSprite.setPosition(0, (Constant.SIZE_TILE_H() * UIConfig.getGourmetRatio()));
		addChild(starSprite, Z_GOURMET, TAG_GOURMET);

		// food
		CCSprite food = new CCSprite();
		food.setVisible(false);
		addChild(food, Z_FOOD, TAG_FOOD);

		// Drives the cook timer for as long as the node is scheduled.
		schedule("updateTime", TIME_INTERVAL);

		setDirectionSimple(strDirection);
		updateSprite();

		// Must come after every child is added, because setState hides and re-shows children by
		// tag and showTouchFinger reads the stove sprite's height.
		setState(STATE_SELECT);
	}

	/**
	 * Loads the frame list for this stove's step-up image key from AnimationSpriteCache and stores
	 * it as the object's file name list.
	 */
	@Override
	protected ArrayList updateArrayFileName() {

		String strImageName = mcStoveHelper.getStepUpImageKey(strObjectName);

		ArrayList imageList = AnimationSpriteCache.getInstance().getImageList(strImageName);
		setArrayFileName(imageList);

		return imageList;
	}

	/**
	 * Reacts only to a master step-up of the STOVE type whose name matches this stove, ignoring
	 * case, by reloading the frame list and sprite. The && makes the param1 cast run only after
	 * the event type matches.
	 */
	@Override
	public void UpdateData(mcGameUpdateEvent.eGameUpdate type, Object param1, Object param2, Object param3) {
		if (type == mcGameUpdateEvent.eGameUpdate.EVENT_MASTER_STEPUP && (mcFrDataHelper.eType)param1 == mcFrDataHelper.eType.STOVE) {
			if (strObjectName.equalsIgnoreCase((String)param2)) {
				updateArrayFileName();
				updateSprite();
			}
		}
	}

	/**
	 * Stops the previous looping action before starting a new one, so repeated showTouchGourmet
	 * calls never stack actions. Each cycle fades out while rising 10 points over 0.5 s, then
	 * plays the reverse.
	 */
	private void RunGourmentAction(CCSprite pSprite) {

		if (pSprite != null) {
			if (mGourmentAction != null) {
				pSprite.stopAction(mGourmentAction);
				mGourmentAction = null;
			}

			CCSpawn pAction = CCSpawn.actions(CCFadeOut.action(0.5f), CCMoveBy.action(0.5f, CGPoint.ccp(0, 10)));
			CCRepeatForever pForever = CCRepeatForever.action(CCSequence.actions(pAction, pAction.reverse()));

			pSprite.runAction(pForever);
			mGourmentAction = pForever;
		}
	}

	public void updateGourmetTime(float dt) {

	}

	/**
	 * Ignores the touch when a tutorial does not allow this object, or when a popup, menu or HUD
	 * covers it. Returns true only when the camera did not report a click, such as after a drag;
	 * any click returns false whether or not it hit this stove.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		if (PRTutorailUtil.hasTutorail()) {
			if (!PRTutorailUtil.checkActiveObject(this)) return false;
		}
		
		// for popup
		if (GameScene.instance.hasPopup() || GameScene.instance.hasMenu()) return false;
		// for hud
		if (GameScene.instance.getSelfHud() != null && GameScene.instance.getSelfHud().isInside(event)) return false;

		if (mcCameraHelper.getInstance().isClick()) {

			if (checkTouch(event, getTouchSP())) {

				GameScene.instance.getSelfHud().hideToptip();

				// When getOwner returns -1, no enabled chef owns this stove, so the tap only plays
				// the sound and the stove stays in SELECT.
				if (nState == STATE_SELECT && getOwner() == -1) {

					SoundManager.getInstance().playEffect2("menu");
	
					return false;
				}

				if (nState == STATE_SELECT) {
					setState(STATE_MENULIST);

					SoundManager.getInstance().playEffect2("menu");

					runTouchAction();

				} else if (nState == STATE_PREPARE) {

					// The chef is sent to cook only when the tutorial's onStoveClick returns
					// false.
					boolean success = PRTutorailUtil.onStoveClick(this);

					if (!success) setState(STATE_CHEF_WAIT_COOK);

					SoundManager.getInstance().playEffect2("menu");

				} else if (nState == STATE_COOK || nState == STATE_COOK_HALF) {

					SoundManager.getInstance().playEffect2("menu");

					PRPopupManager.showFoodInfoPopup(this);

					PRTutorailUtil.onStoveClick(this);

					String sound = RecipeData.getSound(RecipeData.getInstance().getDoc(strFoodName));
					SoundManager.getInstance().playEffect2(sound);

				}

				else if (nState == STATE_COOK_DONE) {

					// With the inherited enable flag off, the popup says there are no counters at
					// all, or else that the way is stuck.
					if (enable == false) {
						
						String title = null;
						String msg = null;
						
						if (gameLayer.objectList.getCounterCount() <= 0) {
							title = PRScriptRes.COMMON_SHORT_COUNTER_TITLE.buildSingle();
							msg = PRScriptRes.POPUP_NO_COUNTER.buildSingle();
						}
						else {
							title = PRScriptRes.COMMON_POPUP_TITLE3.buildSingle();
							msg = PRScriptRes.POPUP_STUCK_WAY.buildSingle();
						}
						
						PRPopupManager.showSimplePopup(JCCPopupConfig.Style.MIDDLE, title, msg, PRScriptRes.BUTTON_ACCEPT.buildSingle(), null, null);
					} else {
						
						SoundManager.getInstance().playEffect2("menu");
						
						// checkCounter has already reserved a counter and given it the food, so
						// the chef is sent only after that succeeds.
						if (checkCounter()) {

							PRTutorailUtil.onStoveClick(this);
							
							// Collecting pays nGourmet stars, floats the reward over the stove,
							// and clears the bonus on both the stove and its FoodItem.
							if (bGainGourmet) {
								
								mcCmDataHelper.getInstance().changeSellStar(nGourmet, false, null, false);
								
								showBonusAction();
								
								setHappyValue(false);
								
								FoodItem item = getFoodInfo();
								
								if (item != null) {
									item.setHappy(false);
								}
								
							}
							setState(STATE_CHEF_WAIT_COUNTER);
							bDecayEnable = false;
						}
					}
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Called when edit mode ends; it recomputes elapsed time and re-enters the current state so
	 * the visuals come back. Each call advances at most one step: with a total of 60 s and 70 s
	 * elapsed, a COOK stove only reaches COOK_HALF here and reaches COOK_DONE on the next
	 * updateTime. Chef-waiting states were already rolled back by setEdit(true), and GO_SELECT is
	 * left alone while its delayed return is pending.
	 */
	private void checkEndEdit() {

		nCurrentCookTime = (mcTimeHelper.getCurrentTime() - nStartCookTime) / 1000;

		switch (nState) {
		case STATE_GO_SELECT:
			
			break;
		case STATE_PREPARE:
			
			setState(STATE_PREPARE);
			break;
			
		case STATE_COOK:

			if (nCurrentCookTime > (nTotalCookTime / 2))
				setState(STATE_COOK_HALF);
			else
				setState(STATE_COOK);

			break;
		case STATE_COOK_HALF:

			if (nCurrentCookTime > nTotalCookTime) {
				setHappyValue(true);

				setState(STATE_COOK_DONE);
			}
			else
				setState(STATE_COOK_HALF);

			break;

		case STATE_COOK_DONE:

			setState(STATE_COOK_DONE);

			break;

		}
	}

	/**
	 * The FoodItem can be missing before PREPARE queues it; in that case only the stove's flag
	 * changes.
	 */
	private void setHappyValue(boolean value) {
		bGainGourmet = value;

		FoodItem item = getFoodInfo();

		if (item != null) {
			item.setHappy(value);
		}
	}

	/**
	 * Maps the searchCounter codes to popups: -1 shows the lacking-counter popup, -2 the stuck-way
	 * popup. Any other value is a counter's node tag, which then receives this food.
	 */
	public boolean checkCounter() {

		counterTag = searchCounter();

		if (counterTag == -1) {
			PRPopupManager.showLackingCounterPopup();
			return false;
		}
		else if (counterTag == -2) {
			PRPopupManager.showSimplePopup(JCCPopupConfig.Style.MIDDLE, PRScriptRes.COMMON_POPUP_TITLE3.buildSingle(), PRScriptRes.POPUP_STUCK_WAY.buildSingle(), PRScriptRes.BUTTON_ACCEPT.buildSingle(), null, null);
			return false;
		}

		Counter counter = (Counter)gameLayer.getChildByTag(counterTag);
		counter.setFood(strFoodName);

		return true;
	}

	/**
	 * Each call hides every overlay first and refreshes them last, so setState(nState) re-applies
	 * the current visuals; resetState relies on this.
	 */
	public void setState(int state) {
		hideAll();

		nState = state;

		switch (state) {
		case STATE_CHEF_WAIT_COOK:
			gameLayer.getChef(getOwner()).setGoCook(CGPoint.ccp(X, Y));
			break;

		case STATE_PREPARE: {

			FoodItem item = getFoodInfo();
			// When no FoodItem exists yet for this tag, it queues one, saves, and recurses into
			// CHEF_WAIT_COOK. The outer refresh below then runs again with nState already
			// CHEF_WAIT_COOK. When a reloaded item exists, the stove stays in PREPARE.
			if ( item == null ) {

				FoodStackManager.getInstance().addItem(strFoodName, strObjectName, nFoodNum, X, Y, 2);
				SaveManager.getInstance().saveNow();

				setState(STATE_CHEF_WAIT_COOK);
			}
			break;
			}

		case STATE_COOK: {
			// Stamps the start time only while nStartCookTime is 0, so re-entering COOK later, for
			// example from checkEndEdit, keeps the original start. A FoodItem must exist at this
			// point.
			if (nStartCookTime == 0) {
				FoodItem foodItem = getFoodInfo();
				foodItem.setStartTime(mcTimeHelper.getCurrentTime());
				foodItem.setState(3);
				nStartCookTime = foodItem.getStartTime();

				SaveManager.getInstance().saveNow();
			}

			if (PRTutorailUtil.hasTutorail()) showTutorailArrow();
			
			bDecayEnable = false;
			break;
			}

		case STATE_COOK_HALF: { 
			FoodItem foodItem = getFoodInfo();
			if (foodItem != null) {
				foodItem.setState(3);
			}
			// Arms the finish sound so it plays once, on the next COOK_DONE in local mode;
			// reloading straight into COOK_DONE leaves it unarmed and silent.
			needPlaySound = true;
			break;
			}
		case STATE_COOK_DONE: {

			if (mcGameModeHelper.localMode()) {
				
				if (needPlaySound) {
					SoundManager.getInstance().playEffect2("finish");
					needPlaySound = false;
				}
				
				FoodItem foodItem = getFoodInfo();
				if (foodItem != null) {
					foodItem.setState(4);
				}
			}
			break;
			}

		case STATE_CHEF_WAIT_COUNTER:
			gameLayer.getChef(getOwner()).setGoPickup(CGPoint.ccp(X, Y));
			break;

		case STATE_GO_SELECT:
			// The stove shows as dimmed for 2 s, then setGoSelect returns it to SELECT.
			CCAction pAction = CCSequence.actions(CCDelayTime.action(2.0f), CCCallFunc.action(this, "setGoSelect"));
			runAction(pAction);
			break;

		case STATE_CHEF_WAIT_CLEAN:
			gameLayer.getChef(getOwner()).setGoClean(CGPoint.ccp(X, Y));
			break;

		}

		// These run after the switch so they see the final nState, including any value set by a
		// nested setState call.
		setOpacity();

		showTouchFinger();
		showTouchGourmet();

		showFood();
		showSteam();

		PRTutorailUtil.onStoveUpdate(this);
	}

	public void setGoSelect()
	{
		setState(STATE_SELECT);
	}

	/**
	 * Dims the stove and food to 128 of 255 while waiting on the chef or on the delayed return,
	 * and restores full opacity otherwise.
	 */
	public void setOpacity() {
		CCSprite stoveSprite = (CCSprite)getChildByTag(TAG_STOVE);
		CCSprite foodSprite = (CCSprite)getChildByTag(TAG_FOOD);

		if (nState == STATE_CHEF_WAIT_COOK || nState == STATE_CHEF_WAIT_COUNTER || nState == STATE_GO_SELECT || nState == STATE_CHEF_WAIT_CLEAN) {
			if (stoveSprite != null) stoveSprite.setOpacity(128);
			if (foodSprite != null) foodSprite.setOpacity(128);
		}
		else {
			if (stoveSprite != null) stoveSprite.setOpacity(255);
			if (foodSprite != null) foodSprite.setOpacity(255);
		}
	}

	/**
	 * The steam sprite is built on the first cooking state and only toggled after that; if
	 * building fails to add it, the method returns quietly.
	 */
	public void showSteam() {
		CCSprite steamSprite = (CCSprite)getChildByTag(TAG_STEAM);

		if (nState == STATE_COOK || nState == STATE_COOK_HALF) {
			if (steamSprite == null) {
				addSteamAnimation();

				steamSprite = (CCSprite)getChildByTag(TAG_STEAM);
				if ( steamSprite == null ) return ;
			}
			steamSprite.setVisible(true);
		} else {
			if (steamSprite != null) steamSprite.setVisible(false);
		}
	}

	public void showTouchFinger() {
		if (PRTutorailUtil.hasTutorail()) return;

		// Shows the finger only in SELECT, PREPARE or COOK_DONE, outside edit (edit state -1),
		// outside tutorials, and not while the bonus star is pending, since the star is shown then
		// instead.
		if ((nState != STATE_SELECT && nState != STATE_PREPARE && nState != STATE_COOK_DONE) || gameLayer.getEditState() != -1 || bGainGourmet) return;

		CCSprite stoveSprite = (CCSprite) getChildByTag(TAG_STOVE);
		float height = stoveSprite.getContentSizeRef().height;

		CCSprite fingerSprite = (CCSprite) getChildByTag(TAG_FINGER);

		if (fingerSprite != null) {
			fingerSprite.setPosition(0, (height * UIConfig.getFingerRatio()));
			fingerSprite.setAnchorPoint(0, 0);
			fingerSprite.setVisible(true);

			// Starts a new endless action each call; setState's hideAll stops the old one first,
			// so the actions do not pile up.
			CCSpawn pAction = CCSpawn.actions(CCFadeOut.action(0.5f), CCMoveBy.action(0.5f, CGPoint.ccp(0, 10)));
			CCRepeatForever pForever = CCRepeatForever.action(CCSequence.actions(pAction, pAction.reverse()));

			fingerSprite.runAction(pForever);
		}
	}

	public void hideTouchFinger() {
		CCSprite fingerSprite = (CCSprite) getChildByTag(TAG_FINGER);

		if (fingerSprite != null) {
			fingerSprite.setVisible(false);
			fingerSprite.stopAllActions();
		}
	}
	/**
	 * Set by HideByForce during editing; while true, showTouchGourmet still restarts the star's
	 * action but leaves the star invisible.
	 */
	private boolean mForceHide = false;

	public void showTouchGourmet() {

		// The star appears only on finished food whose bonus is still pending.
		if (nState != STATE_COOK_DONE || !bGainGourmet) return;

		CCSprite gourmetSprite = (CCSprite) getChildByTag(TAG_GOURMET);
		if (gourmetSprite != null) {
			gourmetSprite.setPosition(0, Constant.SIZE_TILE_H() * UIConfig.getGourmetRatio());
			gourmetSprite.setScale(1.2f);
			gourmetSprite.setVisible(true);
			RunGourmentAction(gourmetSprite);

			if (mForceHide) {
				gourmetSprite.setVisible(false);
			}
		}
	}

	public void hideTouchGourmet() {
		CCSprite gourmetSprite = (CCSprite) getChildByTag(TAG_GOURMET);

		if (gourmetSprite != null) {
			gourmetSprite.setVisible(false);
			gourmetSprite.stopAllActions();
		}
	}

	/**
	 * Sets the flag even when no star is showing, so a later showTouchGourmet stays hidden until
	 * ShowByForce clears it.
	 */
	public void HideByForce()
	{
		mForceHide = true;

		if (nState != STATE_COOK_DONE || !bGainGourmet) return;

		CCSprite gourmetSprite = (CCSprite) getChildByTag(TAG_GOURMET);

		if (gourmetSprite != null) {
			gourmetSprite.setVisible(false);
		}
	}

	public void ShowByForce() {
		mForceHide = false;
		showTouchGourmet();
	}

	private CCAction mGourmentAction = null;

	/**
	 * Uses the recipe's steam animation name when one is given, otherwise "stove_steam". Frames
	 * are named with the suffix 1-hd through 5-hd; for example, frame three is "stove_steam3-hd".
	 * The first frame is also the starting image of the looping sprite.
	 */
	public void addSteamAnimation() {

		String strName = null;

		CCAnimation pAni = CCAnimation.animation("stove_steam", TIME_INTERVAL);

		if (!Stringutil.IsNullOrEmpty(strFoodName)) strName = RecipeData.getSteamAnimation(RecipeData.getInstance().getDoc(strFoodName));
		if (Stringutil.IsNullOrEmpty(strName)) strName = "stove_steam";

		for (int i = 0; i < 5; i++) {
			String filename = String.format("%s%d-hd", strName, i + 1);
			CCSprite pSprite = mcImageHelper.getSprite(mcImageHelper.eImgFolder.UI_Object_StoveSteam, filename, true);
			pAni.addFrame(CCSpriteFrame.frame(pSprite.getTexture(), pSprite.getTextureRect(), CGPoint.zero()));
		}

		CCSprite pSteamSprite = mcImageHelper.getSprite(mcImageHelper.eImgFolder.UI_Object_StoveSteam, String.format("%s1-hd", strName), true);

		pSteamSprite.runAction(CCRepeatForever.action(CCAnimate.action(pAni)));

		// Sets the steam below the stove's base by the tile height times the stream ratio.
		pSteamSprite.setPosition(0, -Constant.SIZE_TILE_H() * UIConfig.getStreamRatio());
		pSteamSprite.setAnchorPoint(0.5f, 0);
		addChild(pSteamSprite, Z_STEAM, TAG_STEAM);
	}

	/**
	 * Maps the state to an image key: PREPARE and CHEF_WAIT_COOK use index 0, COOK uses 1,
	 * COOK_HALF uses 2, COOK_DONE and CHEF_WAIT_COUNTER use 3, and CHEF_WAIT_CLEAN and CLEAN use
	 * 6. Unlisted states such as HAPPY leave the key null and return with the sprite still hidden
	 * by hideAll.
	 */
	public void showFood() {
		if (imageKeys == null || imageKeys.size() <= 0 ) return;

		CCSprite food = (CCSprite) getChildByTag(TAG_FOOD);
		if (food == null) return ;

		if (nState == STATE_INVALID || nState == STATE_SELECT || nState == STATE_MENULIST || nState == STATE_GO_SELECT) {
			food.setVisible(false);
			return;
		}

		String key = null;

		if (nState == STATE_PREPARE || nState == STATE_CHEF_WAIT_COOK) {
			key = (String) imageKeys.get(0);
		} else if (nState == STATE_COOK) {
			key = (String) imageKeys.get(1);
		} else if (nState == STATE_COOK_HALF) {
			key = (String) imageKeys.get(2);
		} else if (nState == STATE_COOK_DONE || nState == STATE_CHEF_WAIT_COUNTER) {
			key = (String) imageKeys.get(3);
		} else if (nState == STATE_CHEF_WAIT_CLEAN || nState == STATE_CLEAN) {
			key = (String) imageKeys.get(6);
		}

		if (Stringutil.IsNullOrEmpty(key)) return;

		CCSpriteFrame spriteFrame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(key);
		if (spriteFrame != null) {
			food.setDisplayFrame(spriteFrame);
			food.setAnchorPoint(0.5f, 0.f);
			food.setPosition(0, calcFoodHeight(food.getTextureRect().size));

			food.setVisible(true);
		}
	}

	/**
	 * Recomputes the advantaged cook time and applies it only when shorter. For example, a total
	 * of 120 with a new value of 100 gives a reduction of -20 and a total of 100; a new value of
	 * 130 changes nothing.
	 */
	public void onMaster() {
		
		if (!Stringutil.IsNullOrEmpty(strFoodName)) {
		
			HashMap recipeDoc = RecipeData.getInstance().getDoc(strFoodName);

			if (recipeDoc != null) {
				
				long newTime = mcStoveHelper.getRecipeTimeByAdvantage(strObjectName, recipeDoc);
				
				long reduceTime = newTime - nTotalCookTime;
				
				if (reduceTime < 0) nTotalCookTime += reduceTime;
			}
		}
	}

	
	/**
	 * Only an idle stove with no dish in progress can go to the inventory.
	 */
	@Override
	public boolean isInventoryable() { 
		return nState == STATE_SELECT;
	}

	/**
	 * Removes the stacked item before resetting to SELECT; the food name is cleared only after
	 * setState, so the refresh still sees the old name.
	 */
	@Override
	public void discardFood() {

		FoodStackManager.getInstance().removeItem( getTag() );

		bGainGourmet = false;
		setState(STATE_SELECT);
		strFoodName = null;
	}
	
	@Override
	public void onSell() {
		FoodStackManager.getInstance().removeItem( getTag() );
	}
	
	/**
	 * Marks the bonus, has FoodStackManager reset the item's start time, then rebuilds the stove's
	 * fields and state from that item through setFoodStack.
	 */
	@Override
	public void flashFood() {

		setHappyValue(true);

		FoodStackManager.getInstance().resetStartTime( getTag() );
		setFoodStack(getFoodInfo());
	}

	@Override
	public void storageFood() {
		
	}

	/**
	 * Rebuilds every recipe-derived field from a persisted FoodItem and picks the state from
	 * elapsed time. During a paused tutorial cook, the start is pinned 1 s in the past.
	 */
	public void setFoodStack(FoodItem item) {

		if (item == null) return;

		if (PRTutorailUtil.hasTutorail() && PRTutorailUtil.isPauseCook()) {
			item.setStartTime(mcTimeHelper.getCurrentTime() - 1000);
		}

		bDecayEnable = item.isDone();

		long startTime = item.getStartTime();
		nStartCookTime = startTime;

		strFoodName = item.getName();

		HashMap recipeDoc = RecipeData.getInstance().getDoc(strFoodName);

		imageKeys = mcRecipeHelper.getImageKeys(recipeDoc);

		gameLayer.loadTexturesFromFoodName(strFoodName);

		nDecayGourmetTimeBK = RecipeData.getSellStartTime(recipeDoc);
		nDecayGourmetTime = nDecayGourmetTimeBK * 10;

		nTotalCookTime = mcStoveHelper.getRecipeTimeByAdvantage(strObjectName, recipeDoc);

		HashMap doc = RecipeData.getInstance().getDoc(strFoodName);

		nFoodNum = mcStoveHelper.getDishesByAdvantage(strObjectName, doc);
		nFoodFlash = RecipeData.getFlashCook(recipeDoc);
		nGourmet = RecipeData.getSellStar(recipeDoc);

		// A start time of 0 makes the elapsed value the whole current time in seconds, so the
		// first test fails and the next branch picks PREPARE. For example, with a total of 60 and
		// a start 40 s ago, 40 is not below 30 but is below 60, which gives COOK_HALF.
		if (((mcTimeHelper.getCurrentTime() - startTime) / 1000) < (nTotalCookTime / 2)) { // COOK

			setState(STATE_COOK);

		} else if (startTime == 0) {
			setState(STATE_PREPARE);
			nCurrentCookTime = 0;
		} else if (((mcTimeHelper.getCurrentTime() - startTime) / 1000) < nTotalCookTime) { // COOK_HALF
			setState(STATE_COOK_HALF);
		} else {

			// On the first discovery that the dish is done, the bonus is granted only while
			// calcHappyTime is negative, that is, still inside the window. A dish that was already
			// done restores its saved happy flag.
			if (!item.isDone()) {
				mcDebug.Warning("Stove", "Cook done! - First");
				if (calcHappyTime() < 0) setHappyValue(true);

			} else {
				mcDebug.Warning("Stove", "Cook done! - Already");

				bGainGourmet = item.isHappy();
			}

			// For a dish that was already done, GameScene.instance.starbackground is true during
			// the call and false right after it.
			setState(STATE_COOK_DONE);

			if (!item.isDone()) {
				setState(STATE_COOK_DONE);
			} else {
				GameScene.instance.starbackground = true;

				setState(STATE_COOK_DONE);

				GameScene.instance.starbackground = false;
			}
		}

	}

	/**
	 * Seconds since the bonus window closed, negative while it is still open. For example, a start
	 * 100 s ago, a total of 60 and a window of 30 give 10, so the window has expired.
	 */
	private long calcHappyTime() {
		return ((mcTimeHelper.getCurrentTime() - nStartCookTime) / 1000) - nTotalCookTime - nDecayGourmetTimeBK;
	}

	/**
	 * Changes nState without setState, so no overlays, chef orders or tutorial updates happen.
	 */
	public void rewaitCounter() {
		nState = STATE_COOK_DONE;
	}

	public void hideAll() {
		hideTouchGourmet();
		hideTouchFinger();
		hideSteam();
		hideFood();
	}

	public void hideFood() {
		CCSprite food = (CCSprite)getChildByTag(TAG_FOOD);

		if ( food != null ) food.setVisible(false);
	}

	public void hideSteam() {
		CCSprite pSteam = (CCSprite)getChildByTag(TAG_STEAM);

		if ( pSteam != null ) pSteam.setVisible(false);
	}

	/**
	 * Appends onClickAction after the base class's touch animation.
	 */
	@Override
	protected CCFiniteTimeAction onCreateTouchAction() {
		return CCSequence.actions(super.onCreateTouchAction(), 
				CCCallFunc.action(this, "onClickAction"));
	}

	/**
	 * Runs onClickAction directly, skipping the base touch animation.
	 */
	@Override
	public void runTouchAction() {
		runAction(CCCallFunc.action(this, "onClickAction"));
	}

	/**
	 * Opens the menu and returns to SELECT at once; the choice then arrives through
	 * Stove$SelectFoodHandler, which calls startCook.
	 */
	public void onClickAction() {
		switch (nState) {
		case STATE_MENULIST:
			openFoodMenu();
			setState(STATE_SELECT);

			break;
		}
	}

	/**
	 * Detaches the update listener that the constructor attached.
	 */
	@Override
	public void onExit() {
		super.onExit();
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}

	/**
	 * Timing uses wall-clock seconds, so time that passes between ticks still counts. The half
	 * test uses integer division: with a total of 61, the threshold is 30, so 31 s elapsed moves
	 * to COOK_HALF.
	 */
	public void updateTime(float dt) {
		
		if ( isEditMode ) return ;
		
		if (nState == STATE_COOK || nState == STATE_COOK_HALF || nState == STATE_COOK_DONE) {
			switch (nState) {
			case STATE_COOK: {
				nCurrentCookTime = (mcTimeHelper.getCurrentTime() - nStartCookTime) / 1000;

				if (nCurrentCookTime > nTotalCookTime / 2)  {
					setState( STATE_COOK_HALF);
				}
			}
			break;
			case STATE_COOK_HALF: {

				// During a paused tutorial cook, the start is kept 1 s in the past on every tick,
				// so elapsed time stays at 1 and COOK_HALF never finishes until the pause lifts.
				if (PRTutorailUtil.hasTutorail() && PRTutorailUtil.isPauseCook()) {
					nStartCookTime = mcTimeHelper.getCurrentTime() - 1000;
					FoodItem item = getFoodInfo();
					item.setStartTime(nStartCookTime);
				}

				nCurrentCookTime = (mcTimeHelper.getCurrentTime() - nStartCookTime) / 1000;

				if (nCurrentCookTime > nTotalCookTime) {
					setHappyValue(true);
					setState(STATE_COOK_DONE);
				}
			}
			break;
			case STATE_COOK_DONE: {

				// Once the bonus window has closed, the pending star is dropped and the current
				// state is re-applied to remove it.
				long t = calcHappyTime() ;

				if (t > 0 && bGainGourmet) {

					setHappyValue(false);

					// Stays true only through resetState's setState call; resetState clears it
					// right after.
					GameScene.instance.aftershowstar = true;
					resetState();
				}
			}
			break;
			}

		}

		// Runs on every tick that is not in edit mode, whatever the state.
		foodHandler.dispatch();
	}

	/**
	 * Re-applies the current state's visuals, then clears the three GameScene after-flags.
	 */
	public void resetState()
	{
		setState(nState);

		GameScene.instance.afteredit = false;
		GameScene.instance.afterrecover = false;
		GameScene.instance.aftershowstar = false;
	}

	/**
	 * Reads the recipe into the stove's fields, deducts the recipe's price, and enters PREPARE,
	 * which queues the FoodItem and sends the chef.
	 */
	public void startCook(HashMap recipeDoc) {
		strFoodName = RecipeData.getLoadedId(recipeDoc);

		gameLayer.loadTexturesFromFoodName(strFoodName);

		imageKeys = mcRecipeHelper.getImageKeys(recipeDoc);

		HashMap newRecipeDoc = RecipeData.getInstance().getDoc(strFoodName);

		nFoodNum = mcStoveHelper.getDishesByAdvantage(strObjectName, newRecipeDoc);
		nFoodFlash = RecipeData.getFlashCook(recipeDoc);

		nCurrentCookTime = 0;
		nCurrentDecayTime = 0;
		nStartCookTime = System.currentTimeMillis();

		nGourmet = RecipeData.getSellStar(recipeDoc);

		nDecayGourmetTimeBK = RecipeData.getSellStartTime(recipeDoc);
		nDecayGourmetTime = nDecayGourmetTimeBK * 10;

		nTotalCookTime = mcStoveHelper.getRecipeTimeByAdvantage(strObjectName, recipeDoc);

		PRPrice cost = new PRPrice(RecipeData.getItemType(recipeDoc), RecipeData.getPrice(recipeDoc));
		// Charges the price by passing its negated value in its own currency type.
		mcCmDataHelper.getInstance().changePrice(cost.getType(), -cost.getValue(), true, null, null);

		setState(STATE_PREPARE);
	}

	/**
	 * Expects a FoodItem already queued under this node's tag; it stamps the item's start time,
	 * saves, and notifies the tutorial.
	 */
	public void stateCookStart() {
		FoodItem foodItem = getFoodInfo();
		foodItem.setStartTime(mcTimeHelper.getCurrentTime());
		foodItem.setState(3);
		nStartCookTime = foodItem.getStartTime();

		SaveManager.getInstance().saveNow();

		PRTutorailUtil.startCook(this);
	}

	/**
	 * The tutorial may take over the menu; otherwise the recipe page for this stove opens with a
	 * handler bound to this stove.
	 */
	public void openFoodMenu() {
		if (!PRTutorailUtil.onStoveMenu(this)) {
			PRMenuLayer menu = new PRMenuLayer(PRRecipePage.RECIPE(strObjectName), new Stove$SelectFoodHandler(this));
			JCCConsts.getCurrentScene().addMenu(menu);
		}
	}

	/**
	 * Returns a counter's node tag, -1 when no counter is empty, unreserved and enabled, or -2
	 * when such counters exist but none has a path. A successful pass leaves the counter reserved
	 * and posCounter set.
	 */
	public int searchCounter() {

		// 1. 같은 메뉴 카운터
		for (int i = 0; i < gameLayer.objectList.getCounterCount(); i++) {
			Counter pCounter = gameLayer.objectList.getCounter(i);
			
			// Asks the chef for a standing tile next to the counter; an x of -1 means there is
			// none, and the counter is skipped.
			CGPoint pos = gameLayer.getChef(getOwner()).setPosAroundObject(pCounter.getPos(), getPos());
			
			if (pos.x == -1) continue;

			if (pCounter.foodId != null && pCounter.foodId.equals(strFoodName) && isMovableCounter(pCounter, pos)) {
				return pCounter.getTag();
			}
		}

		// 2. 빈 카운터
		for (int i = 0; i < gameLayer.objectList.getCounterCount(); i++) {
			Counter pCounter = gameLayer.objectList.getCounter(i);
			
			CGPoint pos = gameLayer.getChef(getOwner()).setPosAroundObject(pCounter.getPos(), getPos());
			
			if (pos.x == -1) continue;
			
			if (pCounter.isFood() || pCounter.bReserve) continue;
			
			if ( pCounter.enable ) {
				if (isMovableCounter(pCounter, pos)) {
					return pCounter.getTag();
				}
			}
			
		}

		// 3. 빈 카운터 중 경로가 가장 짧은 곳
		ArrayList arCounterTag = new ArrayList();
		for (int i = 0; i < gameLayer.objectList.getCounterCount(); i++) {
			Counter pCounter = gameLayer.objectList.getCounter(i);

			if (pCounter.isFood() || pCounter.bReserve) continue;

			if ( pCounter.enable ) arCounterTag.add(gameLayer.objectList.getCounterTag(i));
		}

		if (arCounterTag.size() == 0) {
			return -1;
		} else if (arCounterTag.size() > 0) {

			FindPath pPath = FindPath.Instance();

			int tag = -1;
			// Zero means "not set yet", so the first reachable counter always wins at first; after
			// that, only a strictly shorter path replaces it.
			int nMinDist = 0;

			for (int i = 0; i < arCounterTag.size(); i++) {

				Counter pCounter = (Counter) gameLayer.getChildByTag((Integer) arCounterTag.get(i));
				CGPoint pos = gameLayer.getChef(getOwner()).setPosAroundObject(pCounter.getPos(), getPos());
				
				if (pos.x == -1) continue;

				// The counter's tile is unblocked only for the path search and re-blocked right
				// after, so the path can end on it; the two calls must stay paired.
				pPath.setStateUnblockChair((int) pCounter.getPos().x, (int) pCounter.getPos().y);
				ArrayList path = pPath.findPath(pos, pCounter.getPos(), true);
				pPath.setStateblockChair((int) pCounter.getPos().x, (int) pCounter.getPos().y);

				if (path.size() > 0) {
					if (nMinDist == 0 || nMinDist > path.size()) {
						nMinDist = path.size();
						tag = pCounter.getTag();
						posCounter = pCounter.getPos();
					}
				}

			}

			if (tag != -1) {
				Counter pCounter = (Counter) gameLayer.getChildByTag(tag);
				// Reserving the winner makes other stoves' passes 2 and 3 skip it.
				pCounter.bReserve = true;
				return tag;
			}
			else {
				return -2;
			}
		}
		return -2;
	}

	/**
	 * Uses the same unblock, search and re-block pairing. A found path reserves the counter and
	 * records its position as a side effect, so callers must commit to that counter.
	 */
	private boolean isMovableCounter(Counter pCounter, CGPoint pPos) {

		FindPath pPath = FindPath.Instance();

		pPath.setStateUnblockChair((int) pCounter.getPos().x, (int) pCounter.getPos().y);
		ArrayList arPath = pPath.findPath(pPos, pCounter.getPos(), true);
		pPath.setStateblockChair((int) pCounter.getPos().x, (int) pCounter.getPos().y);

		if (arPath.size() > 0) {
			pCounter.bReserve = true;

			posCounter = pCounter.getPos();

			return true;
		}

		return false;
	}

	/**
	 * Looks up the queued dish by this node's tag, which is how the stove and FoodStackManager
	 * stay linked.
	 */
	@Override
	public FoodItem getFoodInfo() {
		return FoodStackManager.getInstance().getItem(getTag());
	}

	public int getNoofOwner() {
		return StoveCounterData.getInstance().getOwnerChefId(strObjectName);
	}

	/**
	 * Returns the owner index from StoveCounterData only when it lies inside HappyHourManager's
	 * enabled chef list and a chef in GameLayer.arrayChef has that name, ignoring case. For
	 * example, owner 2 with two enabled chefs gives -1.
	 */
	public int getOwner() {
		int nOwnerNum = StoveCounterData.getInstance().getOwnerChefId(strObjectName);

		ArrayList enableChef = HappyHourManager.getInstance().getActorList(ActorCategory.CHEF);
		if (enableChef != null && enableChef.size() > 0 && nOwnerNum < enableChef.size()) {
			for (Chef c : GameLayer.arrayChef) {
				if (c.getchefName().equalsIgnoreCase((String)enableChef.get(nOwnerNum))) {
					return nOwnerNum;
				}
			}
			return -1;
		}

		return -1;
	}

	public void startEditMode() {
		isEditMode = true;
	}

	private boolean needPlaySound = false;
	
	public void endEditMode() {
		isEditMode = false;
	}
	
	// Tutorail

	@Override
	public void cleanAnimation() {
		// Puts the stove in edit mode, which freezes its timer and touch.
		setEdit(true);
	}

	@Override
	public void hideTutorailArrow() {
		CCNode arrowNode = getChildByTag(Stove.TAG_TUTORAIL);
		if (arrowNode != null) {
			arrowNode.removeAllChildren(true);
			arrowNode.removeSelf();
		}
	}
	
	@Override
	public void resumeObject() {
		setEdit(false);		
	}
	
	@Override
	public void showTutorailArrow() {
		// Adds the arrow only once; hideTutorailArrow removes it.
		if (Stove.this.getChildByTag(Stove.TAG_TUTORAIL) == null) {
			
			PRTutorailArrow arrow = new PRTutorailArrow(PRTutorailArrow.Style.DOWN);
			
			arrow.setPosition(0, Constant.SIZE_TILE_H() * 1.5f);
			
			Stove.this.addChild(arrow, Stove.Z_TUTORAIL,Stove.TAG_TUTORAIL);
		}
	}

	/**
	 * Shows the same bobbing finger as showTouchFinger but without the tutorial check, so it can
	 * run as the tutorial ends.
	 */
	public void endTutorail() {
		if (nState == Stove.STATE_SELECT || nState == Stove.STATE_PREPARE || nState == Stove.STATE_COOK_DONE) {

			if (gameLayer.getEditState() != -1 || bGainGourmet) return;

			float height = ((CCSprite)this.getChildByTag(Stove.TAG_STOVE)).getContentSizeRef().height;

			CCSprite fingerSprite = (CCSprite)this.getChildByTag(Stove.TAG_FINGER);
			if (fingerSprite != null) {
				fingerSprite.setPosition(0, (height * UIConfig.getFingerRatio()));
				fingerSprite.setAnchorPoint(0, 0);
				fingerSprite.setVisible(true);

				CCSpawn pAction = CCSpawn.actions(CCFadeOut.action(0.5f), CCMoveBy.action(0.5f, CGPoint.ccp(0, 10)));
				CCRepeatForever pForever = CCRepeatForever.action(CCSequence.actions(pAction, pAction.reverse()));

				fingerSprite.runAction(pForever);
			}

		}
	}

	public void endCook() {
		
		if (PRTutorailUtil.hasTutorail()) PRTutorailUtil.endCook(this);
	}

	/**
	 * Flips the sprite children for "down" or "left" and unflips them otherwise; the finger, steam
	 * and star keep their orientation, and children that are not sprites are skipped.
	 */
	@Override
	public void setDirectionSimple(String dir) {
		
		strDirection = dir;
		boolean f = dir.equals("down") || dir.equals("left");
		
		if ( this.children_ != null ) {
			for (Object obj : this.children_) {
				
				if ( ! (obj instanceof CCSprite) ) continue;
				
				CCNode node = (CCNode)obj;
				
				if ( node.getTag() == TAG_FINGER || node.getTag() == TAG_STEAM || node.getTag() == TAG_GOURMET ) continue ;
				
				((CCSprite)node).setFlipX(f);
			}
		}
	}

	/**
	 * Reports one second more than the stored cook time.
	 */
	@Override
	public long getInfoCookTime() {
		return nTotalCookTime + 1;
	}
	
	public float getCookTimeReward(String foodId) {
		mcStoveHelper.getRecipeTimeByAdvantage(strObjectName, foodId);
		
		return 0.f;
	}
	
	@Override
	public int getFoodNumber() {
		return this.nFoodNum;
	}
	
	/**
	 * Entering edit hides the finger, force-hides the star, and rolls chef-waiting states back so
	 * no chef trip stays pending. Leaving edit re-derives the state, restores the star, and
	 * restarts the finger.
	 */
	public void setEdit(boolean flag) {
		this.isEditMode = flag;
		
		setIsTouchEnabled(!flag);
		
		if (flag) {
			hideTouchFinger();
			HideByForce();
			
			// PREPARE here has a FoodItem already, so the recursive branch in setState does not
			// run and the chef is not sent again until the next tap.
			if (this.nState == STATE_CHEF_WAIT_COOK) setState(STATE_PREPARE);
			else if (this.nState == STATE_CHEF_WAIT_COUNTER) setState(STATE_COOK_DONE);
		}
		else {

			checkEndEdit();
			ShowByForce();
			// Hiding first stops the finger's old endless action, so showTouchFinger does not add
			// a second one.
			hideTouchFinger();
			showTouchFinger();
		}
	}
	
	@Override
	public String getFoodID() {
		return strFoodName;
	}
	
	@Override
	public FoodObject.FoodObjectHandler getFoodHandler() {
		return foodHandler;
	}
	
	/**
	 * Dispatched on every non-edit tick of updateTime.
	 */
	private FoodObject.FoodObjectHandler foodHandler = new FoodObject.FoodObjectHandler();
	
	/**
	 * Floats a star reward equal to nGourmet.
	 */
	public void showBonusAction() {
		PRPrice reward = new PRPrice(PriceType.STAR, nGourmet);
		showBonus(reward);
	}
	
	/**
	 * Attaches the floating reward to the stove sprite at the middle of its top edge; without that
	 * sprite nothing is shown.
	 */
	public void showBonus(PRPrice... rewardPrices) {
		CCNode stoveNode = getChildByTag(TAG_STOVE);
		
		if (stoveNode != null) {
			PRBonusSprite bonusSprite = new PRBonusSprite(CGPoint.make(stoveNode.getContentSize().width / 2, stoveNode.getContentSize().height), rewardPrices);
			stoveNode.addChild(bonusSprite, TAG_BONUS, TAG_BONUS);
		}

	}
	
}
