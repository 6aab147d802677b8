/*
 * Builds the base heads-up layer. On init it adds four edge layers, parked off-screen with touch
 * disabled, then hands each of four left and four right slot positions to overridable hooks where
 * subclasses place buttons. The open methods slide an edge layer to the origin over ICON_MOVE_TIME
 * and enable its touch only once the move ends. The close methods disable touch at once and slide
 * the layer back out. The border fields stay null until onInit runs, so open and close calls must
 * come after it.
 */
package com.dalsalix.pucca.hud;

import GameScene.GameScene;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.types.CGPoint;

public class PRBaseHUD extends JCCLayer implements PRConsts.HudData, PRImageRes, PRScriptRes {
	public static final float LEFT_BUTTON_X = BUTTON_STEP;
	/**
	 * The right button column sits BUTTON_STEP plus a further 12 scaled units in from the right
	 * edge, so it is not a mirror of LEFT_BUTTON_X.
	 */
	public static final float RIGHT_BUTTON_X = JCCConsts.WIN_SIZE.width
			- BUTTON_STEP - 12 * PRConsts.UI_SCALE;
	public static final CGPoint LEFT_BORDER_OPEN = CGPoint.make(0, 0);
	/**
	 * Each closed offset pushes its edge layer 160 scaled units beyond its side of the screen,
	 * while the open position is the layer's untranslated origin.
	 */
	public static final CGPoint LEFT_BORDER_CLOSE = CGPoint.make(-160
			* PRConsts.UI_SCALE, 0);
	public static final CGPoint RIGHT_BORDER_OPEN = CGPoint.make(0, 0);
	public static final CGPoint RIGHT_BORDER_CLOSE = CGPoint.make(160
			* PRConsts.UI_SCALE, 0);
	public static final CGPoint TOP_BORDER_OPEN = CGPoint.make(0, 0);
	public static final CGPoint TOP_BORDER_CLOSE = CGPoint.make(0,
			160 * PRConsts.UI_SCALE);
	public static final CGPoint BOTTOM_BORDER_OPEN = CGPoint.make(0, 0);
	public static final CGPoint BOTTOM_BORDER_CLOSE = CGPoint.make(0,
			-160 * PRConsts.UI_SCALE);
	public static final float TOPTIP_Y = TOP_Y - 24 * PRConsts.UI_SCALE;
	public static final float LEFT_TOP_Y = JCCConsts.WIN_SIZE.height
			- UIConfig.getHudLeftY() * PRConsts.UI_SCALE;
	public static final float RIGHT_TOP_Y = JCCConsts.WIN_SIZE.height
			- UIConfig.getHudRightY() * PRConsts.UI_SCALE;
	/**
	 * Four slots descend from LEFT_TOP_Y in equal steps; with UI_SCALE 1 and a left step of 50
	 * they sit at LEFT_TOP_Y, LEFT_TOP_Y - 50, LEFT_TOP_Y - 100 and LEFT_TOP_Y - 150. The array
	 * length sets how many times onCreateLeftButton is called.
	 */
	private static final CGPoint[] LEFT_SLOT = {
			CGPoint.make(LEFT_BUTTON_X, LEFT_TOP_Y),
			CGPoint.make(
					LEFT_BUTTON_X,
					(LEFT_TOP_Y - UIConfig.getHudLeftStep() * PRConsts.UI_SCALE)),
			CGPoint.make(
					LEFT_BUTTON_X,
					(LEFT_TOP_Y - UIConfig.getHudLeftStep() * PRConsts.UI_SCALE * 2)),
			CGPoint.make(
					LEFT_BUTTON_X,
					(LEFT_TOP_Y - UIConfig.getHudLeftStep() * PRConsts.UI_SCALE * 3)) };
	private static final CGPoint[] RIGHT_SLOT = {
			CGPoint.make(RIGHT_BUTTON_X, RIGHT_TOP_Y),
			CGPoint.make(
					RIGHT_BUTTON_X,
					(RIGHT_TOP_Y - UIConfig.getHudRightStep() * PRConsts.UI_SCALE)),
			CGPoint.make(
					RIGHT_BUTTON_X,
					(RIGHT_TOP_Y - UIConfig.getHudRightStep() * PRConsts.UI_SCALE * 2)),
			CGPoint.make(
					RIGHT_BUTTON_X,
					(RIGHT_TOP_Y - UIConfig.getHudRightStep() * PRConsts.UI_SCALE * 3)) };
	public static final float ICON_MOVE_TIME = 0.1f;
	private JCCButton recycleButton;
	private JCCLayer leftBorder;
	private JCCLayer rightBorder;
	private JCCLayer topBorder;
	private JCCLayer bottomBorder;
	private GameScene scene;

	public PRBaseHUD(GameScene scene) {
		this.scene = scene;
	}

	/**
	 * Each layer starts at its closed offset with touch off, so nothing on it can be tapped until
	 * the matching open method finishes.
	 */
	private void onInitBorder() {
		// left
		addChild(leftBorder = new JCCLayer());
		leftBorder.disableTouch();
		leftBorder.setPosition(LEFT_BORDER_CLOSE);
		// right
		addChild(rightBorder = new JCCLayer());
		rightBorder.setPosition(RIGHT_BORDER_CLOSE);
		rightBorder.disableTouch();
		// top
		addChild(topBorder = new JCCLayer());
		topBorder.setPosition(TOP_BORDER_CLOSE);
		topBorder.disableTouch();
		// bottom
		addChild(bottomBorder = new JCCLayer());
		bottomBorder.setPosition(BOTTOM_BORDER_CLOSE);
		bottomBorder.disableTouch();
	}

	private void onInitButton() {
		int i;
		for (i = 0; i < LEFT_SLOT.length; i++) {
			onCreateLeftButton(i, LEFT_SLOT[i]);
		}
		for (i = 0; i < RIGHT_SLOT.length; i++) {
			onCreateRightButton(i, RIGHT_SLOT[i]);
		}
	}

	public void closeAllBorder() {
		closeBottomBorder();
		closeLeftBorder();
		closeRightBorder();
		closeTopBorder();
	}

	/**
	 * Touch is disabled before the move starts, so the layer cannot take taps while it slides
	 * away.
	 */
	public void closeBottomBorder() {
		bottomBorder.disableTouch();
		bottomBorder.runAction(CCMoveTo.action(ICON_MOVE_TIME,
				BOTTOM_BORDER_CLOSE));
	}

	public void closeLeftBorder() {
		leftBorder.disableTouch();
		leftBorder.runAction(CCMoveTo
				.action(ICON_MOVE_TIME, LEFT_BORDER_CLOSE));
	}

	public void closeRightBorder() {
		rightBorder.disableTouch();
		rightBorder.runAction(CCMoveTo.action(ICON_MOVE_TIME,
				RIGHT_BORDER_CLOSE));
	}

	public void closeTopBorder() {
		topBorder.disableTouch();
		topBorder
				.runAction(CCMoveTo.action(ICON_MOVE_TIME, TOP_BORDER_CLOSE));
	}

	public JCCLayer getBottomBorder() {
		return bottomBorder;
	}

	public JCCLayer getLeftBorder() {
		return leftBorder;
	}

	public JCCLayer getRightBorder() {
		return rightBorder;
	}

	public GameScene getScene() {
		return scene;
	}

	public JCCLayer getTopBorder() {
		return topBorder;
	}

	/**
	 * This empty hook is called once per left slot, with the slot's index and position, during
	 * onInit; subclasses override it to place buttons.
	 */
	protected void onCreateLeftButton(int index, CGPoint position) {
	}

	protected void onCreateRightButton(int index, CGPoint position) {
	}

	@Override
	protected void onInit() {
		super.onInit();
		setVisible(true);
		setIsTouchEnabled(true);
		onInitBorder();
		onInitButton();
	}

	public void openAllBorder() {
		openBottomBorder();
		openLeftBorder();
		openRightBorder();
		openTopBorder();
	}

	public void openBottomBorder() {
		// The sequence runs enableTouch only after the move completes. CCCallFunc finds that
		// method by its name string, so renaming it on JCCLayer would break this without a compile
		// error.
		bottomBorder.runAction(CCSequence.actions(CCMoveTo.action(
				ICON_MOVE_TIME, BOTTOM_BORDER_OPEN), CCCallFunc.action(
				bottomBorder, "enableTouch")));
	}

	public void openLeftBorder() {
		leftBorder.runAction(CCSequence.actions(
				CCMoveTo.action(ICON_MOVE_TIME, LEFT_BORDER_OPEN),
				CCCallFunc.action(leftBorder, "enableTouch")));
	}

	public void openRightBorder() {
		rightBorder.runAction(CCSequence.actions(
				CCMoveTo.action(ICON_MOVE_TIME, RIGHT_BORDER_OPEN),
				CCCallFunc.action(rightBorder, "enableTouch")));
	}

	public void openTopBorder() {
		topBorder.runAction(CCSequence.actions(
				CCMoveTo.action(ICON_MOVE_TIME, TOP_BORDER_OPEN),
				CCCallFunc.action(topBorder, "enableTouch")));
	}
}
