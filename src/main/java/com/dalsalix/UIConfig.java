/*
 * Holds the UI layout and tuning values (positions, sizes, ratios, scales, colours, label style)
 * and the factories for HUD, cell-view and page objects. Callers read everything through static
 * getters, and each getter forwards to the same-named instance method on one shared object. A
 * subclass that overrides those instance methods and is passed to install changes the values for
 * every later call. Until install runs, the defaults defined in this class are used.
 */
package com.dalsalix;

import Actor.Actor;

import GameScene.GameScene;

import Helper.JmcObjectHelper;

import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.hud.PRFriendHUD;
import com.dalsalix.pucca.hud.PRSelfHUD;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.cell.PRHireCellView;
import com.dalsalix.pucca.layer.cell.PRMenuCellView;
import com.dalsalix.pucca.layer.cell.PRObjectCellView;
import com.dalsalix.pucca.layer.page.PRFriendPage;
import com.dalsalix.pucca.layer.page.PRItemShopPage;
import com.dalsalix.pucca.layer.page.PRSettingPage;

import java.util.HashMap;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class UIConfig {

	/**
	 * Created during class initialization, so the static getters work even if install is never
	 * called.
	 */
	private static UIConfig instance = new UIConfig();
	
	/**
	 * Replaces the shared object for all later getter calls. Values or objects already handed out
	 * are not updated. Passing null makes every later getter throw NullPointerException, because
	 * each one dereferences instance.
	 */
	public static final void install(UIConfig obj) {
		instance = obj;
	}
	
	/**
	 * Each static getter reads instance at call time, so which install happened last decides the
	 * result. The protected factory methods are reachable from outside the class hierarchy only
	 * through these getters.
	 */
	public static final float getActorHappy(Actor actor) {return instance.actorHappy(actor);}
	public static final CGPoint getActorIconPosition() {return instance.actorIconPosition();}
	/**
	 * The default builds a fresh PRObjectCellView on each call, passing the pane, map and helper
	 * straight through.
	 */
	public static final PRMenuCellView getBackgroundCellView(PRMenuViewPane main, HashMap map, JmcObjectHelper helper) {return instance.backgroundCellView(main, map, helper);}
	public static final float getFingerRatio() {return instance.fingerRatio();}
	/**
	 * getFoodRatioFore reads foodRatioFore (15 by default), and getFoorRatioBack reads
	 * foodRatioBack (5 by default).
	 */
	public static final float getFoodRatioFore() {return instance.foodRatioFore();}
	public static final float getFoorRatioBack() {return instance.foodRatioBack();}
	public static final int getFriendFaceY() {return instance.friendFaceY();}
	public static final PRFriendHUD getFriendHUD(GameScene scene) {return instance.friendHUD(scene);}
	public static final PRFriendPage getFriendMainPage() {return instance.friendMainPage();}
	public static final float getGourmetRatio() {return instance.gourmetRatio();}
	public static final int getGuestAngryY() {return instance.guestAngryY();}
	public static final PRMenuCellView getHairCellView(PRMenuViewPane main, HashMap map) {return instance.hairCellView(main, map);}
	public static final float getHudButtonScale() {return instance.hudButtonScale();}
	public static final float getHudLeftStep() {return instance.hudLeftStep();}
	public static final float getHudLeftY() {return instance.hudLeftY();}
	public static final float getHudQuest() {return instance.hudQuest();}
	public static final float getHudRightStep() {return instance.hudRightStep();}
	public static final float getHudRightY() {return instance.hudRightY();}
	public static final PRFriendPage getInviteMainPage() {return instance.inviteMainPage();}
	public static final PRItemShopPage getItemShopGemPage() {return instance.itemShopGemPage();}
	public static final PRItemShopPage getItemShopGoldPage() {return instance.itemShopGoldPage();}
	public static final JCCImageData getLogo() {return instance.logo();}
	public static final float getMainGroupAlertX() {return instance.mainGroupAlertX();}
	public static final float getMainGroupAlertY() {return instance.mainGroupAlertY();}
	public static final ccColor3B getMainGroupColor() {return instance.mainGroupColor();}
	public static final CGSize getMainGroupStep() {return instance.mainGroupStep();}
	public static final int getMainGroupStyle() {return instance.mainGroupStyle();}
	public static final float getMainGroupTextY() {return instance.mainGroupTextY();}
	public static final float getMainGroupY() {return instance.mainGroupY();}
	public static final float getPopupActorPosition(String key) {return instance.popupActorPosition(key);}
	public static final float getPopupActorRatio(String key) {return instance.popupActorRatio(key);}
	public static final CGPoint getPopupGiftHelpPos() {return instance.popupGiftHelpPos();}
	public static final float getPopupGiftNamePos() {return instance.popupGiftNamePos();}
	public static final CGSize getRecycleCanSize() {return instance.recycleCanSize();}
	public static final CGSize getRecycleGlassSize() {return instance.recycleGlassSize();}
	public static final int getRecycleIconY() {return instance.recycleIconY();}
	public static final CGSize getRecyclePaperSize() {return instance.recyclePaperSize();}
	public static final CGSize getRecyclePlasticSize() {return instance.recyclePlasticSize();}
	public static final CGPoint getRecycleRewardY() {return instance.recycleRewardY();}
	public static final PRSelfHUD getSelfHUD(GameScene scene) {return instance.selfHUD(scene);}
	public static final PRSettingPage getSettingPage() {return instance.settingPage();}
	public static final float getShandowAnimRatio() {return instance.shandowAnimRatio();}
	public static final float getShandowRatio() {return instance.shandowRatio();}
	public static final float getStateBarMaster() {return instance.stateBarMaster();}
	public static final float getStateBarQuest() {return instance.stateBarQuest();}
	public static final float getStreamRatio() {return instance.streamRatio();}


	/**
	 * Default implementations follow; a subclass overrides only the ones it needs. The actor
	 * argument is ignored here, so every actor gets 0.8 unless an override uses it.
	 */
	public float actorHappy(Actor actor) {return 0.8f;}
	public CGPoint actorIconPosition() {return CGPoint.make(50, 130);}
	protected PRMenuCellView backgroundCellView(PRMenuViewPane main, HashMap data, JmcObjectHelper helper) {return new PRObjectCellView(main, data, helper);}
	public float fingerRatio() {return 0.75f;}
	public float foodRatioBack() {return 5.0f;}
	public float foodRatioFore() {return 15.0f;}
	/**
	 * Returns a new PRHireCellView per call; unlike backgroundCellView, no helper is passed.
	 */
	protected PRMenuCellView hairCellView(PRMenuViewPane main, HashMap data) {return new PRHireCellView(main, data);}
	public int friendFaceY() {return 40;}
	protected PRFriendHUD friendHUD(GameScene scene) {return new PRFriendHUD(scene);}
	/**
	 * Both friendMainPage and inviteMainPage return PRFriendPage.MAIN by default, so the two
	 * getters give the same page unless a subclass separates them.
	 */
	protected PRFriendPage friendMainPage() {return PRFriendPage.MAIN;}
	public float gourmetRatio() {return 1.6f;}
	public int guestAngryY() {return 0;}
	public float hudButtonScale() {return 1.0f;}
	/**
	 * The left and right HUD columns share a step of 100 and differ only in their starting y
	 * values (180 versus 140).
	 */
	public float hudLeftStep() {return 100;}
	public float hudLeftY() {return 180;}
	public float hudQuest() {return -30;}
	public float hudRightStep() {return 100;}
	public float hudRightY() {return 140;}
	protected PRFriendPage inviteMainPage() {return PRFriendPage.MAIN;}
	protected PRItemShopPage itemShopGemPage() {return PRItemShopPage.GEM;}
	protected PRItemShopPage itemShopGoldPage() {return PRItemShopPage.GOLD;}
	public JCCImageData logo() {return PRImageRes.INTRO.INTRO;}
	public float mainGroupAlertX() {return -100;}
	public float mainGroupAlertY() {return -20;}
	public ccColor3B mainGroupColor() {return ccColor3B.ccWHITE;}
	/**
	 * The width and height steps are equal in size but opposite in sign (48 and -48); callers
	 * receive the signs exactly as returned.
	 */
	public CGSize mainGroupStep() {return CGSize.make(48, -48);}
	/**
	 * Bitwise OR merges the bold and stroke flags into one style int, so the label gets both.
	 */
	public int mainGroupStyle() {return (LabelTexture.flagBold | LabelTexture.flagStroke);}
	public float mainGroupTextY() {return -92;}
	/**
	 * Computed on each call from the current WIN_CENTER and UI_SCALE rather than fixed at class
	 * load. For example, with a centre y of 240 and a UI_SCALE of 2, the result is 240 - 96 = 144.
	 */
	public float mainGroupY() {return JCCConsts.WIN_CENTER.y - 48*PRConsts.UI_SCALE;}
	/**
	 * The name is ignored by default, so every popup actor gets offset 20 and, below, ratio 1.0;
	 * overrides can vary these per key.
	 */
	public float popupActorPosition(String name) {return 20;}
	public float popupActorRatio(String name) {return 1.0f;}
	public CGPoint popupGiftHelpPos() {return CGPoint.make(-34, 75);}
	public float popupGiftNamePos() {return -73;}
	/**
	 * Each recycle bin type gets its own width and height. The can is 64x128, and the other three
	 * are 180 tall with widths 152, 148 and 84.
	 */
	public CGSize recycleCanSize() {return CGSize.make(64, 128);}
	public CGSize recycleGlassSize() {return CGSize.make(152, 180);}
	public int recycleIconY() {return 200;}
	public CGSize recyclePaperSize() {return CGSize.make(148, 180);}
	public CGSize recyclePlasticSize() {return CGSize.make(84, 180);}
	/**
	 * Despite the name, this returns a full point with both x (-180) and y (-110).
	 */
	public CGPoint recycleRewardY() {return CGPoint.make(-180, -110);}
	/**
	 * A new PRSelfHUD is created on each call for the given scene, mirroring friendHUD.
	 */
	protected PRSelfHUD selfHUD(GameScene scene) {return new PRSelfHUD(scene);}
	protected PRSettingPage settingPage() {return PRSettingPage.MAIN;}
	/**
	 * The animation ratio (0.1) and the static ratio (10.0) are separate values; changing one does
	 * not affect the other.
	 */
	public float shandowAnimRatio() {return 0.1f;}
	public float shandowRatio() {return 10.0f;}
	/**
	 * The master and quest state bars both default to 12 and can be overridden independently.
	 */
	public float stateBarMaster() {return 12;}
	public float stateBarQuest() {return 12;}
	public float streamRatio() {return 0.25f;}
	
}
