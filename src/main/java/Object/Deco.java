/*
 * Represents a decoration object on the game layer that draws either one animated child or one to
 * three static sprites, flipped by direction. While earnMode is 2, it can show a pulsing caution
 * sprite above itself. A tap on that caution hides it and floats a coin with a "+bonus" label
 * upward. Touches are tracked in three steps: began records the start point, moved cancels the tap
 * after a 10-pixel drag, and ended checks that the tap landed on this object's block. StartEarn
 * and StopEarn gate whether the caution may be seen, and action re-registers the periodic
 * UpdateEarn callback.
 */
package Object;

import GameScene.AnimationObject;
import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcCameraHelper;
import Helper.mcGameModeHelper;
import Helper.mcGameModeHelper.GameMode;
import Helper.mcImageHelper;
import Helper.mcImageHelper.INGAME;

import android.view.MotionEvent;

import app.data.ObjectData;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Deco extends Basic 
{
	public static final int DECO_NONE = -1;
	public static final int DECO_CAMERA = 0;
	public static final int DECO_PREVENTDECAY = 1;
	public static final int DECO_MONEY = 2;
	public static final int DECO_MUSIC = 3;

	/**
	 * These child tags are only unique among this node's direct children, and several share
	 * numbers with the TAG_FOOD group. TAG_DOWN_BONUS (4) stays clear of the deco tags 0 to 3,
	 * while TAG_DOWN_SCORE is looked up on the coin node rather than on this one.
	 */
	public static final int TAG_DECO = 0;
	public static final int TAG_DECO_BACK = 1;
	public static final int TAG_DECO_CAUTION = 2;
	public static final int TAG_DECO_ANIM = 3;
	public static final int TAG_FOOD = 0;
	public static final int TAG_LAYER = 1;
	public static final int TAG_HAPPY = 2;
	public static final int TAG_UP_BONUS = 3;
	public static final int TAG_DOWN_BONUS = 4;
	public static final int TAG_UP_SCORE = 5;
	public static final int TAG_DOWN_SCORE = 6;

	public static final int BONUS_EXP = 0;
	public static final int BONUS_GOURMET = 1;
	public static final int BONUS_GOLD = 2;
	
	public static  int shot_x = 0;
	public  static int shot_y = 0;
	/**
	 * Holds the most recently constructed Deco, because each constructor call overwrites it.
	 */
	public static Deco deme = null;
	public static boolean isCameraTouch = false;
		
	final int keyPrimary = 78452;
	final int keySecondary = 78453;
	final int keyTertiary = 78454;
	
	Boolean touchActive = false;
	int earnMode = DECO_NONE;
	int bonusValue = 0;
	String extraText = null;
	boolean cautionShown = false;
	/**
	 * Set by StopEarn and cleared by StartEarn; while it is set, showCaution still positions and
	 * animates the caution but leaves it invisible.
	 */
	private boolean mForceHideEarn = false;
	private AnimationObject anim;
	private CCAction mShowAction = null;
	CGPoint originPos;

	/**
	 * Starts an endless pulse on the sprite: fade out while rising 10 points over 0.5 s, then the
	 * reverse. Any previous pulse is stopped first so two repeating actions never stack on the
	 * same sprite.
	 */
	private void SetShowAction(CCSprite spr)
	{
		if(mShowAction != null){
			spr.stopAction(mShowAction);
			mShowAction = null;
		}		
		CCSpawn actions = CCSpawn.actions(CCFadeOut.action(0.5f), CCMoveBy.action(0.5f, CGPoint.ccp(0, 10)));
		mShowAction = CCRepeatForever.action(CCSequence.actions(actions, actions.reverse()));
		spr.runAction(mShowAction);
	}

	// níhle nastavuju co je vlastne deco
	public Deco(GameLayer gameLayer, int x, int y, String strObjectName,
			String strDirection, int iGroupType) 
	{
		super(gameLayer, x, y, strObjectName, strDirection, iGroupType);
		this.deme = this;
		
		// An animated object gets one AnimationObject child at tag 3. Offsetting it up by half its
		// maximum height with a centred anchor puts its bottom edge at the node origin.
		if(ObjectData.isAnimated(strObjectName))
		{
			anim = new AnimationObject(strObjectName);
			anim.setSpriteAnchor(0.5f, 0.5f);
			anim.setPosition(0, anim.getSpriteMaxSize().height / 2);
			
			addChild(anim, TAG_DECO_ANIM, TAG_DECO_ANIM);
		}
		else
		{
			ArrayList<String> ar = getArrayFileName();

			// For "up" or "left" with more than one file name, the second file becomes the main
			// TAG_DECO sprite and a third, if present, goes under TAG_DECO_BACK. Otherwise only
			// the first file is used.
			if (needShowOtherFrame() == true &&
				ar.size() > 1 && 
				(strDirection.equals("up") || 
						strDirection.equals("left"))) 
			{
				CCSprite sprBack = gameLayer.getObjSprite(X, Y, ar.get(1)+".png",
						strDirection);
				addChild(sprBack, TAG_DECO, TAG_DECO);

				if (ar.size() > 2) 
				{
					CCSprite sprBack2 = gameLayer.getObjSprite(X, Y, ar.get(2)+".png",
							strDirection);
					addChild(sprBack2, TAG_DECO_BACK, TAG_DECO_BACK);
				}
			} 
			else 
			{
				CCSprite deco = gameLayer.getObjSprite(X, Y,ar.get(0)+".png",strDirection);
				deco.setTag(TAG_DECO);
				
				addChild(deco, TAG_DECO, TAG_DECO);
			}			
		}
		
		// Flipping runs after all children exist so that every sprite just added is flipped.
		// originPos records the position once construction is complete.
		setDirectionSimple(strDirection);
		updateSprite();
		
		setIsTouchEnabled(true);
		originPos = getPos();
	}
	
	/**
	 * Enters shot mode: switches the game mode first, then disables edit-layer touches while
	 * keeping game-layer touches on. showTouch undoes this in the reverse order.
	 */
	public static void setTouch() 
	{
		GameScene.instance.ChangeGameMode(GameMode.eShotMode);
		GameScene.instance.setTouchGameLayer(false);
		GameScene.instance.getEditLayer().setIsTouchEnabled(false);
		GameScene.instance.getGameLayer().setIsTouchEnabled(true);	
	}
	
	public static void showTouch() 
	{
		GameScene.instance.setTouchGameLayer(true);
		GameScene.instance.getEditLayer().setIsTouchEnabled(true);
		GameScene.instance.getGameLayer().setIsTouchEnabled(true);
		GameScene.instance.ChangeGameMode(GameMode.eGameMode);
	}

	// nastavuju startPos
	CGPoint touchStart = new CGPoint();

	public void StartEarn() 
	{
		mForceHideEarn = false;
		// Only money mode (2) with a caution already showing restarts its visibility and pulse.
		if (earnMode == 2 && cautionShown == true) {
			CCSprite spr = (CCSprite) getChildByTag(TAG_DECO_CAUTION);
			spr.setVisible(true);
			SetShowAction(spr);
		}
	}

	public void StopEarn() 
	{
		mForceHideEarn = true;
		if (earnMode == 2 && cautionShown == true) {
			CCSprite scrCaution = (CCSprite) getChildByTag(TAG_DECO_CAUTION);
			scrCaution.setVisible(false);
			cautionShown = false;
		}
	}

	/**
	 * Unscheduling before scheduling keeps UpdateEarn registered once, however many times action
	 * is called.
	 */
	public void action() 
	{
		if(earnMode == 2)
		{
			unschedule("UpdateEarn");
			schedule("UpdateEarn");
		} 
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		if(GameScene.instance.hasPopup() || GameScene.instance.hasMenu()) return false;
		if(GameScene.instance.getSelfHud() != null && GameScene.instance.getSelfHud().isInside(event) == true) return false;
		// A tap is only armed when the edit state is -1. ccTouchesMoved may later disarm it, and
		// ccTouchesEnded requires it.
		if (gameLayer.getEditState() == -1)
		{
			touchActive = true;
			touchStart.set(event.getX(), event.getY());
		}
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		if(GameScene.instance.hasPopup() || GameScene.instance.hasMenu()) return false;
		if(GameScene.instance.getSelfHud() != null && GameScene.instance.getSelfHud().isInside(event) == true) return false;
		// A gesture the camera helper does not count as a click is reported as handled without
		// resolving the tap.
		if(mcCameraHelper.getInstance().isClick() == false) return true;
		if (touchActive == false) return false;
		if(GameScene.instance.isEditMode() == true || mcGameModeHelper.playMode() == false) return false;
		
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		// The touch is converted to GL coordinates and shifted 30 points down before the block
		// lookup. The bonus fires only if the hit block's index equals this node's tag and a
		// caution is showing.
		int _indexA = gameLayer.checkBlock(p.x, p.y - 30);
		if (_indexA != -1 && 
			_indexA == getTag() && 
			earnMode != -1 &&
			cautionShown == true) 
		{
			endShowCaution();
			showBonus(bonusValue);
		} 
		touchActive = false;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) 
	{
		boolean isTouchMove = false;
		int MAX_MOVE = 10;
		// A drag of 10 or more pixels on either axis, for example from (100,100) to (100,111),
		// turns the gesture into a move and cancels the pending tap.
		if (Math.abs(touchStart.x - event.getX()) >= MAX_MOVE || Math.abs(touchStart.y - event.getY()) >= MAX_MOVE) 
			isTouchMove = true;
		
		if (isTouchMove == true && touchActive == true) 
			touchActive = false;
		
		return false;
	}

	public void hideCaution() 
	{
		if (earnMode != 2)
			return;

		cautionShown = false;
		// Expects a child tagged TAG_DECO_CAUTION to exist whenever earnMode is 2, because the
		// cast result is used without a null check.
		CCSprite scrCaution = (CCSprite) getChildByTag(TAG_DECO_CAUTION);
		scrCaution.stopAllActions();
		scrCaution.setVisible(false);
	}

	/**
	 * Called through CCCallFunc one second after showBonus starts. It hides the coin and its label
	 * so they can be reused on the next bonus.
	 */
	public void endShowBonus() 
	{
		CCSprite scr = (CCSprite) getChildByTag(TAG_DOWN_BONUS);
		if(scr != null){
			CCNode scrScore = scr.getChildByTag(TAG_DOWN_SCORE);
			if(scrScore != null)
				scrScore.setVisible(false);
			scr.setVisible(false);
		}
	}

	public void endShowCaution() 
	{
		hideCaution();
	}

	public void showCaution() 
	{
		if(earnMode != 2)	return; // jenom penize

		cautionShown = true;
		CCSprite scrCaution = (CCSprite) getChildByTag(TAG_DECO_CAUTION);

		// The caution sits at the top edge of the main TAG_DECO sprite, so that child must exist.
		CGSize sz = getChildByTag(TAG_DECO).getContentSize();

		scrCaution.setPosition(0, sz.height);
		scrCaution.setVisible(true);
		SetShowAction(scrCaution);
		if(mForceHideEarn == true){
			scrCaution.setVisible(false);
		}
	}

	public void showBonus(int bonus) 
	{
		// The coin node and its label are created on the first bonus and then reused. On reuse,
		// visibility and full opacity are restored because the previous run faded them out.
		CCNode up = getChildByTag(TAG_DOWN_BONUS);

		if (up == null) 
		{
			CCNode.node();
			up = mcImageHelper.getSprite(INGAME.CUSTOMER_COIN, true);
			up.setAnchorPoint(0.5f, 0);

			addChild(up, TAG_DOWN_BONUS, TAG_DOWN_BONUS);
		} 
		else 
		{
			up.setVisible(true);
			((CCSprite) up).setOpacity(255);
		}
		up.setScale(0.5f);

		CGSize sz = getChildByTag(TAG_DECO).getContentSize();
		up.setPosition(0, sz.height + 10);

		CCLabelAtlas scrBonus = (CCLabelAtlas) up.getChildByTag(TAG_DOWN_SCORE);

		if (scrBonus == null) 
		{
			// The label is built with the "+" and the amount, for example "+25". It is placed at
			// the coin's right edge and vertically centred on it, measured at the coin's unscaled
			// content size.
			scrBonus = CCLabelAtlas.label("+" + bonus, INGAME.NUMBERS, 35, 40,'+');
			up.addChild(scrBonus, TAG_DOWN_SCORE, TAG_DOWN_SCORE);
		} 
		else
		{
			scrBonus.setVisible(true);
			scrBonus.setOpacity(255);
		}
		sz = up.getContentSize();
		scrBonus.setPosition(sz.width, sz.height / 2 - scrBonus.getHeight() / 2);
		
		// Over one second the coin rises 50 points and fades out while the label fades separately.
		// A parallel one-second delay on this node then triggers endShowBonus.
		CCAction action = CCSpawn.actions(CCMoveBy.action(1, CGPoint.ccp(0,50)), CCFadeOut.action(1));
		up.runAction(action);
		action = CCFadeOut.action(1);
		scrBonus.runAction(action);
		action = CCSequence.actions(CCDelayTime.action(1), CCCallFunc.action(this, "endShowBonus"));
		runAction(action);
	}

	public void showTime() 
	{

	}
	
	@Override
	public void setColor(ccColor3B color)
	{
		// hm, je pravda ze mam animace. Tak jen jednu menim
		if(ObjectData.isAnimated(strObjectName))
		{
			if(anim != null) anim.setSpriteColor(color);
		}
		else
		{	
			super.setColor(color);
		}
	}
	
	@Override
	public void setAlpha(int alpha)
	{
		// hm, je pravda ze mam animace. Tak jen jednu menim
		if(ObjectData.isAnimated(strObjectName))
		{
			if(anim != null) anim.setAlpha(alpha);
		}
		else
		{	
			super.setAlpha(alpha);
		}
	}
	
	@Override
	public void setDirectionSimple(String strDirection)
	{
		this.strDirection = strDirection;
		
		// tady pouziju trochu jinou metodu - jelikoz mam animace, musim je trochu jinak resit
		boolean flip = 
				strDirection.equals("down") || 
				strDirection.equals("left");
		
		if(ObjectData.isAnimated(strObjectName))
		{
			if(anim != null) anim.setSpriteFlipX(flip);
		}
		else if(children_ != null)
		{
			for (Object obj : children_) 
			{
				if (obj instanceof CCSprite) 
				{
					((CCSprite) obj).setFlipX(flip);
				}
			}
		}
	}

	@Override
	public void updateSprite() 
	{
		// hm, je pravda ze mam animace. Tak jen jednu menim
		if(ObjectData.isAnimated(strObjectName) == false)
			super.updateSprite();
	}
}
