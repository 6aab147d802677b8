/*
 * A menu page owned by a PRMenuLayer that slides vertically between one window height below the
 * screen and the origin in 0.1 seconds. Touch stays disabled during each slide and is re-enabled
 * by a trailing callback on opening. Closing either hides the page or destroys it, and destruction
 * reports back to the parent layer.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.types.CGPoint;

public class PRBaseMenuPane extends JCCLayer implements PRImageRes,
		PRScriptRes {

	/** 页面在屏幕下方的隐藏位置 */
	private static final CGPoint RIGHT_SRC = CGPoint.make(0,
			-JCCConsts.WIN_SIZE.height);
	/**
	 * Both the left and right paths end at the origin.
	 */
	private static final CGPoint RIGHT_DEST = CGPoint.make(0, 0);
	/**
	 * Both start positions lie one window height below the screen.
	 */
	private static final CGPoint LEFT_SRC = CGPoint.make(0,
			-JCCConsts.WIN_SIZE.height);
	private static final CGPoint LEFT_DEST = CGPoint.make(0, 0);

	private PRMenuLayer parentLayer;

	public PRBaseMenuPane(PRMenuLayer layer) {
		parentLayer = layer;
	}

	public void close() {
		// Touch is blocked before any closing slide starts.
		disableTouch();
	}

	/** 移出后隐藏 */
	public void closeToLeft() {
		close();
		// The page is only hidden afterwards, so it can be opened again.
		runAction(CCSequence
				.actions(CCMoveTo.action(0.1f, LEFT_SRC), CCCallFunc.action(
						this, "disableVisible")));
	}

	/** 移出后销毁 */
	public void closeToRight() {
		close();
		// The callback is resolved by method name, so destory must keep its name.
		runAction(CCSequence.actions(CCMoveTo.action(0.1f, RIGHT_SRC),
				CCCallFunc.action(this, "destory")));
	}

	@Override
	public void destory() {
		super.destory();
		// The parent is told only after the node's own teardown.
		getParentLayer().onPageDestoryed(this);
	}

	public PRMenuLayer getParentLayer() {
		return parentLayer;
	}

	/** @return 页面标题 */
	public String getTitle() {
		// Default title; subclasses supply their own.
		return " ";
	}

	/** 是否显示底部 */
	public boolean isShowBottom() {
		return true;
	}

	public void open() {
		// Touch stays off until the opening slide's callback.
		disableTouch();
		enableVisible();
	}

	public void openFormLeft() {
		open();
		// The page jumps to the start point before the move, so it always slides the full window
		// height.
		setPosition(LEFT_SRC);
		runAction(CCSequence.actions(CCMoveTo.action(0.1f, LEFT_DEST),
				CCCallFunc.action(this, "enableTouch")));
	}

	public void openFormRight() {
		open();
		setPosition(RIGHT_SRC);
		runAction(CCSequence.actions(CCMoveTo.action(0.1f, RIGHT_DEST),
				CCCallFunc.action(this, "enableTouch")));
	}

}
