/*
 * A recyclable map item that grows in and becomes touchable only after its entry animation. On
 * pickup it reports itself once, shows a fading "+1" label and rises away before removing itself.
 * out shrinks it and removes it without reporting anything.
 */
package GameScene.recycle;

import GameScene.AnimationObject;

import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Item;

import android.view.MotionEvent;

import app.data.SoundManager;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.widget.PRNumberLabel;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class RecycleSprite extends AnimationObject {
	private boolean vaild;
	private CGSize size;
	private PRNumberLabel number;
	private boolean pickuped;
	public RecycleSprite(String id) {
		super(id);
		size = mcRecycleHelper$Item.get(id).size();
		// The content size is 20% larger than the item size, so 50x40 becomes 60x48.
		setContentSize(size.width * 1.2f, size.height * 1.2f);
	}
	public void destory() {
		removeAllChildren(true);
		removeSelf();
	}
	/**
	 * vaild stays false until ok runs at the end of the 0.6 s scale sequence.
	 */
	public void in() {
		setScale(0.1f);
		// 掉落的時候，不應該有任何碰撞與作用
		runAction(CCSequence.actions(CCScaleTo.action(0.5f, 1.2f), CCScaleTo.action(0.1f, 1.0f), CCCallFunc.action(this, "ok")));
	}
	public boolean isInside(MotionEvent event) {
		if (!vaild) {
			return false;
		}
		CGPoint p = convertTouchToNodeSpace(event);
		// Tests a 4x4 rectangle centred horizontally on the touch point against the node anchored
		// at its bottom centre.
		return JCCConsts.isInside(this, CGRect.make(p.x - 2, p.y, 4, 4), CGPoint.make(0.5f, 0));
	}
	public void ok() {
		vaild = true;
	}
	public void out() {
		// vaild is cleared first so touches fail during the shrink before destory runs.
		vaild = false;
		runAction(CCSequence.actions(CCScaleTo.action(0.1f, 1.2f), CCScaleTo.action(0.5f, 0.1f), CCCallFunc.action(this, "destory")));
	}
	public void pickup() {
		// The pickuped guard makes repeat calls do nothing, so mcRecycleHelper.pickup runs at most
		// once per sprite.
		if (pickuped) {
			return;
		}
		SoundManager.getInstance().playEffect2("recycle_drop");
		reset();
		number = new PRNumberLabel(PRNumberLabel.Style.RECYCLE, "+1", JCCConsts.CENTER_BOTTOM);
		number.setPosition(0, size.height + 32);
		addChild(number);
		number.runAction(CCFadeOut.action(2.0f));
		pickuped = true;
		mcRecycleHelper.pickup(getID());
		getSprite(0).stopAllActions();
		getSprite(0).runAction(CCFadeOut.action(2.0f));
		runAction(CCSequence.actions(CCMoveBy.action(2.0f, CGPoint.make(0, 200)), CCCallFunc.action(this, "destory")));
	}
}
