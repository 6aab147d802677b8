/*
 * A recycling box placed on the game map. It routes touches to a tutorial step, a timed reward
 * cycle and a recycle menu. updateSprite decides which visuals show from tutorial state, game mode
 * and player level, and it runs again on each level-up event while the button is attached between
 * onEnter and onExit. start stores a reward and its price, plays the reward animation and
 * schedules end three seconds later, and end adds a gift button. The next onClick buys the gift
 * and clears the reward. Touches go first to the helper icon, then to the gift button, then to the
 * box itself.
 */
package GameScene.recycle;

import GameScene.AnimationObject;
import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcCameraHelper;
import Helper.mcCmDataHelper;
import Helper.mcFrMapHelper;
import Helper.mcGameModeHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcRecycleHelper;

import android.view.MotionEvent;

import app.data.AnimationSpriteCache;
import app.data.RecyclingData;
import app.data.SoundManager;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PRRecycleLayer;
import com.dalsalix.pucca.tutorial.PRTutorailArrow;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.util.PRPrice;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class RecycleButton extends JCCButton implements mcGameUpdateEvent.iGameUpdate {
	protected GameScene scene;
	protected AnimationObject smog;
	protected AnimationObject animCommon;
	protected AnimationObject animAction;
	protected String rewardID;
	protected PRPrice price;
	protected JCCButton rewardButton;
	protected JCCButton bruceButton;
	protected boolean bruceClicked;
	protected PRTutorailArrow arrow;
	/**
	 * Half the tallest frame height of animCommon; bottom-anchored animations are placed at y =
	 * -ph, so a tallest frame of 80 gives ph = 40 and a base at -40.
	 */
	protected float ph;
	public RecycleButton(GameScene scene) {
		// Frame 1 of the "recyclingbox" image list is the normal sprite, and frame 0 becomes the
		// unselected sprite below.
		super(getSprite(1), null);
		getContent().addChild(animCommon = getAnim());
		animCommon.setSpriteAnchor(0.5f, 0);
		animCommon.setVisible(false);
		ph = animCommon.getSpriteMaxSize().height / 2;
		animCommon.setPosition(0, -ph);
		getBack().setVisible(false);
		setUnselectSprite(getSprite(0));
		setEnabledSprite(getSprite(1));
		setSelect(false);
		setAnimationsEnable(false);
		setCheckTouchMove(true);
		this.scene = scene;
		setSelector(new JCCSelector(this, this, "onClick"));
		refresn();
		// Shrinks the content size to 60% in each dimension, so for example 100x80 becomes 60x48.
		CGSize cs = getContentSize();
		cs.width = (float) (cs.width * 0.6);
		cs.height = (float) (cs.height * 0.6);
		setContentSize(cs);
		// 幫用戶點一下的animate
		bruceButton = PRImageRes.MENU.RECYCLING.ICON_BRUCE.buildButton(this, "onClick");
		bruceButton.setPosition(0, UIConfig.getRecycleIconY());
		addChild(bruceButton);
		// Must come after bruceButton is created, because updateSprite dereferences it.
		updateSprite();
		// Pulses the helper icon between scale 0.75 and 1.0 at 0.5 s each way, a one-second cycle
		// that repeats until the node stops.
		CCRepeatForever act = CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.5f, 0.75f), CCScaleTo.action(0.5f, 1.0f)));
		bruceButton.runAction(act);
	}
	/**
	 * type indexes the frame-name list for the "recyclingbox" key; an index past the list end
	 * makes ArrayList.get throw.
	 */
	public static final CCSprite getSprite(int type) {
		String key = AnimationSpriteCache.getInstance().getKey("recyclingbox");
		ArrayList<String> anim = AnimationSpriteCache.getInstance().getImageList(key);
		return CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(anim.get(type)));
	}
	public static final AnimationObject getAnim() {
		return new AnimationObject("recyclingbox2");
	}
	@Override
	public void UpdateData(eGameUpdate dataType, Object data, Object posx, Object posy) {
		// Only level-up events are handled, since the open level gates the helper icon; other
		// event types are ignored.
		switch (dataType) {
		case EVENT_LEVELUP:
			updateSprite();
			break;
		}
	}
	/**
	 * Runs from the CCCallFunc that start schedules. It re-enables clicks and adds the gift button
	 * only when a reward is pending and no gift button exists yet, so a repeated call adds no
	 * duplicate.
	 */
	public void end() {
		SoundManager.getInstance().playEffect2("recycle_box");
		enableClick();
		if (rewardID != null && rewardButton == null) {
			String name = RecyclingData.getGiftBoxName(rewardID);
			AnimationObject animReward = new AnimationObject(name);
			animReward.setSpriteAnchor(0.5f, 0.5f);
			// The gift button's selector is this onClick, where the pending-reward branch collects
			// it.
			rewardButton = new JCCButton(animReward.getSprite(0), this, "onClick");
			rewardButton.getBack().setVisible(false);
			rewardButton.addChild(animReward);
			rewardButton.setPosition(UIConfig.getRecycleRewardY());
			addChild(rewardButton);
		}
	}
	public void endTutorail() {
		if (arrow != null) {
			arrow.removeAllChildren(true);
			arrow.removeSelf();
			arrow = null;
		}
		bruceButton.setVisible(false);
	}
	@Override
	public boolean isInside(MotionEvent event) {
		boolean ret = super.isInside(event);
		return ret;
	}
	@Override
	public boolean isTouchable(MotionEvent event) {
		if (scene.getSelfHud() != null && GameScene.instance.getSelfHud().isInside(event)) {
			return false;
		}
		if (scene.hasPopup()) {
			return false;
		}
		if (scene.hasMenu()) {
			return false;
		}
		if (scene.isEditMode()) {
			return false;
		}
		if (PRTutorailUtil.hasTutorail()) {
			return false;
		}
		return super.isTouchable(event);
	}
	/**
	 * Below the open level, or with neither a recycle tutorial nor a gift waiting, the click falls
	 * through and opens the recycle menu.
	 */
	public void onClick(Object object) {
		if (mcCmDataHelper.level() >= mcRecycleHelper.getRecycleOpenLevel()) {
			if (PRTutorailUtil.hasRecycle()) {
				// On the first tutorial click the tutorial starts and the helper icon hides. On
				// the next click the box hides everything, disables clicks and plays smog, and
				// onSmogEnd then finishes the step.
				if (PRTutorailUtil.isRecycleClick()) {
					if (arrow != null) {
						arrow.setVisible(false);
						arrow.removeAllChildren(true);
						arrow.removeSelf();
						arrow = null;
					}
					updateSprite();
					getBack().setVisible(false);
					animCommon.setVisible(false);
					bruceButton.setVisible(false);
					disableClick();
					showSmog();
				} else {
					PRTutorailUtil.startRecycle();
					bruceButton.setVisible(false);
					bruceClicked = true;
				}
				SoundManager.getInstance().playEffect2("menu");
				return;
			}
			if (rewardID != null && rewardButton != null) {
				if (animAction != null) {
					animAction.desotry();
					animAction = null;
				}
				animCommon.setVisible(true);
				// The box is bought before the price is charged. Both happen before the reward
				// fields are cleared and saveAll persists the result.
				mcRecycleHelper.doBuyBox(rewardID);
				rewardButton.removeAllChildren(true);
				rewardButton.removeSelf();
				rewardButton = null;
				if (price != null) {
					price.buy(true, "Recycling_buy", rewardID);
				}
				rewardID = null;
				price = null;
				mcCmDataHelper.getInstance().saveAll();
				return;
			}
		}
		SoundManager.getInstance().playEffect2("menu");
		scene.addMenu(new PRRecycleLayer());
	}
	@Override
	public void onEnter() {
		super.onEnter();
		// The button is subscribed only while it is in the scene, so after onExit it receives no
		// level-up callbacks.
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
	}
	@Override
	public void onExit() {
		super.onExit();
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}
	@Override
	public void onPressed() {
		super.onPressed();
		setSelect(true);
	}
	@Override
	public void onReleased() {
		super.onReleased();
		setSelect(false);
	}
	public void onReward(Object object) {
	}
	/**
	 * Called from the smog's onAnimationStop. It records the tutorial click, restores the visuals
	 * and re-enables clicks that onClick disabled.
	 */
	public void onSmogEnd() {
		PRTutorailUtil.onRecycleClick();
		updateSprite();
		animCommon.setVisible(true);
		enableClick();
	}
	@Override
	public boolean onTouchBegan(MotionEvent event) {
		if (!isTouchable(event)) {
			return false;
		}
		if (bruceButton != null && bruceButton.onTouchBegan(event)) {
			return true;
		}
		if (rewardButton != null) {
			return rewardButton.onTouchBegan(event);
		}
		return super.onTouchBegan(event);
	}
	@Override
	public boolean onTouchEnded(MotionEvent event) {
		if (!isTouchable(event)) {
			return false;
		}
		// not a click (e.g. camera drag): consume the touch without acting
		if (!mcCameraHelper.getInstance().isClick()) {
			return true;
		}
		if (bruceButton != null && bruceButton.onTouchEnded(event)) {
			return true;
		}
		if (rewardButton != null) {
			return rewardButton.onTouchEnded(event);
		}
		return super.onTouchEnded(event);
	}
	@Override
	public boolean onTouchMoved(MotionEvent event) {
		if (!isTouchable(event)) {
			return false;
		}
		if (bruceButton != null && bruceButton.onTouchMoved(event)) {
			return true;
		}
		if (rewardButton != null) {
			return rewardButton.onTouchMoved(event);
		}
		return super.onTouchMoved(event);
	}
	@Override
	public void playSound() {
	}
	/**
	 * Places the box at the tile three columns past the map width, on row 4, then shifts it 32
	 * right and 32 down; a width of 20 gives tile (23, 4).
	 */
	public void refresn() {
		CGPoint p = GameLayer.GetGamePos(mcFrMapHelper.getInstance().getWidth() + 3, 4);
		p.x += 32;
		p.y -= 32;
		setPosition(p);
	}
	/**
	 * The arrow takes the helper icon's y position, so the icon is hidden to avoid overlap.
	 */
	public void showArrow() {
		arrow = new PRTutorailArrow(PRTutorailArrow.Style.DOWN);
		arrow.setPosition(0, UIConfig.getRecycleIconY());
		addChild(arrow);
		bruceButton.setVisible(false);
	}
	public void showReward() {
	}
	/**
	 * Creates the smog only while the field is null. When the animation stops, the smog removes
	 * itself and calls onSmogEnd.
	 */
	public void showSmog() {
		if (smog == null) {
			smog = new AnimationObject("recyclingbox_smog", 1) {
				@Override
				public void onAnimationStop() {
					removeAllChildren(true);
					removeSelf();
					onSmogEnd();
				}
			};
			smog.setSpriteAnchor(0.5f, 0.5f);
			addChild(smog);
		}
	}
	/**
	 * Clicks stay disabled until end runs three seconds later. Any running reward animation is
	 * destroyed first, so only one exists at a time, and the new one sits at the same base as
	 * animCommon.
	 */
	public void start(String rewardID, PRPrice price) {
		SoundManager.getInstance().playEffect2("recycle_input");
		disableClick();
		this.rewardID = rewardID;
		this.price = price;
		animCommon.setVisible(false);
		if (animAction != null) {
			animAction.desotry();
			animAction = null;
		}
		animAction = new AnimationObject("recycling_reward", -1);
		animAction.setSpriteAnchor(0.5f, 0);
		animAction.setPosition(0, -ph);
		getContent().addChild(animAction);
		runAction(CCSequence.actions(CCDelayTime.action(3.0f), CCCallFunc.action(this, "end")));
	}
	/**
	 * The new-box tutorial flag shows the animation instead of the back sprite. The helper icon
	 * shows only in local mode, before the recycle tutorial ends, at or above the open level, and
	 * until it has been clicked.
	 */
	public void updateSprite() {
		if (PRTutorailUtil.isNewRecycleBox()) {
			animCommon.setVisible(true);
			getBack().setVisible(false);
		} else {
			animCommon.setVisible(false);
			getBack().setVisible(true);
		}
		bruceButton.setVisible(false);
		if (mcGameModeHelper.localMode()) {
			if (!mcRecycleHelper.isEndTutorail() && mcCmDataHelper.level() >= mcRecycleHelper.getRecycleOpenLevel()) {
				bruceButton.setVisible(!bruceClicked);
			}
		}
	}
}
