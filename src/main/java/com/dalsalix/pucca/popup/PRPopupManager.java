/*
 * Static helpers that build the game's popups and hand them to the current scene, plus Android
 * system dialogs for errors that stop the game. Most methods fill a popup config with a title, a
 * black message at one of two scaled text sizes, and command buttons that each pair a label with a
 * receiver and a selector key, then build it and route it through showPopup, or showDelayPopup for
 * the scene's delayed queue. The system-dialog methods hide the loading view, pause the director,
 * post the dialog through PRActivity.handler, and on OK exit through exitApplication or restart
 * the app. The class keeps no state of its own and only reads singletons.
 */
package com.dalsalix.pucca.popup;

import static com.dalsalix.cocos2d.JCCConsts.CENTER;
import static com.dalsalix.cocos2d.JCCConsts.LEFT_BOTTOM;
import static com.dalsalix.cocos2d.JCCConsts.WIN_SIZE;
import static com.dalsalix.cocos2d.JCCConsts.getCurrentScene;
import static com.dalsalix.pucca.PRConsts.UI_SCALE;

import Helper.mcCmDataHelper;
import Helper.mcFrDataHelper;
import Helper.mcFrMapHelper;
import Helper.mcSystemMessageHelper;

import Object.FoodObject;

import android.content.DialogInterface;
import android.graphics.Paint.Align;

import app.data.GameConfig;
import app.data.LevelManager;
import app.data.PriceType;
import app.label.LabelSprite;
import app.platform.GameSession;
import app.platform.KakaoUserSession;
import app.platform.ServiceLocator;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCConsts.Orientation;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.JCCPopup.CancelCallback;
import com.dalsalix.cocos2d.JCCScroll;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.config.PRAchievementPopupConfig;
import com.dalsalix.pucca.config.PRLackingPopupConfig;
import com.dalsalix.pucca.config.PRPopupConfig;
import com.dalsalix.pucca.config.PRPricePopupConfig;
import com.dalsalix.pucca.config.PRSellPopupConfig;
import com.dalsalix.pucca.config.PRSimulationPopupConfig;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.util.PRWebView;
import com.valsaro.restaurantforkakao.PRActivity;

import java.util.ArrayList;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;
import util.mcDebug;

import widgets.LoadingViewWidget;

/**
 * All members are static, so callers use the class directly and no instance is ever needed.
 */
public class PRPopupManager {
	/**
	 * Both sizes follow the UI scale; with UI_SCALE at 1.5 the normal size is 36 and the middle
	 * size is 30.
	 */
	public static final float POPUP_TEXT_SIZE = 24 * UI_SCALE;
	public static final float POPUP_TEXT_SIZE_MIDDLE = 20 * UI_SCALE;
	/**
	 * Does nothing when exit is false, so a dialog opened with exit false only closes. Sounds are
	 * released and the engine purged before the director ends, and System.exit comes last because
	 * nothing after it would run.
	 */
	static public final void exitApplication(boolean exit){
		if(exit) {
			SoundEngine.sharedEngine().realesAllEffects();
			SoundEngine.sharedEngine().realesAllSounds();
			SoundEngine.purgeSharedEngine();
			CCDirector.sharedDirector().end();
			System.exit(0);
		}
	}
	/**
	 * Only builds the popup and never shows it, so the caller decides when and how it is added to
	 * a scene.
	 */
	static public final JCCPopup getSimulationPopup(int gold, int gem) {
		PRSimulationPopupConfig config = new PRSimulationPopupConfig(gold, gem);
		config.message(ccColor3B.ccBLACK, POPUP_TEXT_SIZE, PRScriptRes.POPUP_SIMULATION_TEXT.buildSingle());
		JCCPopup p = config.build();
		return p;
	}
	
	static public final JCCPopup showAchievementPopup(String title, PRPrice price, int exp,
			CCTexture2D texture, Object o, String key) {
		JCCPopup p = new PRAchievementPopupConfig(title, price, exp, texture, o, key).build();
		showPopup(p);
		return p;
	}
	
	/**
	 * Goes through the scene's delayed queue instead of being added straight away like most popups
	 * here.
	 */
	static public final JCCPopup showBuyGoldPopup(String method) {
		PRBuyGoldPopup p = new PRBuyGoldPopup(method);
		showDelayPopup(p);
		return p;
	}
	
	static public final void showCheatPopup(String id) {
		JCCPopup p = PRActivity.getInstance().getDebugPopup(id);
		showPopup(p);
	}
	
	@SuppressWarnings("unused")
	static public void showDebugErrorPopup(final boolean exit) {
		LoadingViewWidget.getInstance().hide();
		CCDirector.sharedDirector().pause();
		PRActivity.handler(new Runnable() {
			@Override
			public void run() {
				mcSystemMessageHelper.getInstance().showDialog(
						PRActivity.getInstance(), "debugmodeerror", 0,
						mcSystemMessageHelper.eDialogButtonType.USE_ONLY_OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PRPopupManager.exitApplication(exit);
							}
						});
			}
		});
	}
	
	/**
	 * With no current scene the popup is dropped without notice, although callers still get the
	 * built object back.
	 */
	static public final void showDelayPopup(JCCPopup p) {
		if (getCurrentScene() != null) {
			getCurrentScene().addDelayPopup(p);
		}
	}
	
	/**
	 * Like showSellPopup but with a caller-given title and text; the accept button fires key on
	 * target.
	 */
	static public final JCCPopup showEventPopup(Style style, PRPrice price, String title, String text, Object target, String key) {
		PRSellPopupConfig config = new PRSellPopupConfig(style, price);
		config.title(title);
		config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), target, key);
		JCCPopup p = config.build();
		showPopup(p);
		return p;
	}
	
	static public final JCCPopup showExtraCounterPopup() {
		PRExtraCounterPopup p = new PRExtraCounterPopup();
		showDelayPopup(p);
		return p;
	}
	
	static public final JCCPopup showFlashHirePopup(PRPrice price, JCCSelector selector) {
		PRFlashHirePopup p = new PRFlashHirePopup(price, selector);
		showPopup(p);
		return p;
	}
	
	static public final JCCPopup showFoodInfoPopup(FoodObject food) {
		PRFoodInfoPopup popup = new PRFoodInfoPopup(food);
		showPopup(popup);
		return popup;
	}
	
	static public final JCCPopup showGiftRecipePopup(String foodName, JCCSelector selector) {
		PRGiftRecipePopup p = new PRGiftRecipePopup(foodName, selector);
		showPopup(p);
		return p;
	}
	
	static public final void showGuestPopup() {
		JCCPopup p = new PRGuestLoginPopup();
		showPopup(p);
	}
	
	static public final JCCPopup showInduceExtraCounterPopup() {
		PRInduceExtraCounterPopup p = new PRInduceExtraCounterPopup();
		showDelayPopup(p);
		return p;
	}
	
	static public final void showInvalidUuidPopup() {
		// Both flags false give no accept button and no close option, so the player cannot dismiss
		// this popup.
		showOptionPopup(PRScriptRes.COMMON_POPUP_TITLE3.buildSingle(), PRScriptRes.SUPER_BLACK_USER_MESSAGE.buildSingle(String.valueOf(KakaoUserSession.getInstance().getUdid())), false, false);
	}
	
	static public void showLackingCounterPopup() {
		// Counts may come from three helpers: the level's base limit, purchased extra counters,
		// and counters placed on the map.
		int maxCounter = LevelManager.getInstance().getMaxCounter(mcCmDataHelper.level());
		int extraCounter = mcFrDataHelper.getInstance().getExtraCounterValue();
		// The offer to buy another counter appears only when the placed count has reached the full
		// limit and more purchase steps remain. For example, base 5, extra 1 and placed 6 with
		// three gem prices shows the offer, but with extra 3 and three prices the plain popup is
		// shown.
		if (mcFrMapHelper.getInstance().calcCounterCount() >= maxCounter + extraCounter && extraCounter < GameConfig.getInstance().addCounterGem.size()) {
			PRPopupManager.showInduceExtraCounterPopup();
		} else {
			showSimplePopup(Style.MIDDLE, PRScriptRes.COMMON_SHORT_COUNTER_TITLE.buildSingle(), 
				PRScriptRes.COMMON_SHORT_COUNTER_TEXT.buildSingle(), PRScriptRes.BUTTON_ACCEPT.buildSingle(), null, null);
		}
	}
	
	static public final JCCPopup showLackingPricePopup(PRPrice price) {
		return showLackingPricePopup(price, null);
	}
		
	/**
	 * A null price shows nothing and returns null. Any price type other than GOLD or GEM still
	 * builds a popup, but with null title and text.
	 */
	static public final JCCPopup showLackingPricePopup(PRPrice price, JCCSelector selector) {
		JCCPopup p = null;
		if (price != null) {
			String title = null;
			String text = null;
			if (price.getType() == PriceType.GOLD) {
				title = PRScriptRes.COMMON_SHORT_GOLD_TITLE.buildSingle();
				text = PRScriptRes.COMMON_SHORT_GOLD_TEXT.buildSingle();
			}
			else if (price.getType() == PriceType.GEM) {
				title = PRScriptRes.COMMON_SHORT_GEM_TITLE.buildSingle();
				text = PRScriptRes.COMMON_SHORT_GEM_TEXT.buildSingle();
			}
			PRLackingPopupConfig config = new PRLackingPopupConfig(Style.MIDDLE, title, price, PRScriptRes.COMMON_SHORT_BUYBUTTON.buildSingle(), selector);
			config.message(ccColor3B.ccBLACK, POPUP_TEXT_SIZE_MIDDLE, text);
			p = config.build();
			showPopup(p);
		}
		return p;
	}
	
	/**
	 * Only the first element is used, so an empty list throws IndexOutOfBoundsException, and any
	 * other element type fails the cast.
	 */
	static public final JCCPopup showLackingPricePopup(ArrayList priceList) {
		return showLackingPricePopup((PRPrice) priceList.get(0));
	}
	
	static public final JCCPopup showMiddlePopup(String title, String text, boolean hasAcceptButton) {
		PRPopupConfig config = new PRPopupConfig(Style.MIDDLE, title);
		config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		if (hasAcceptButton) {
			config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), null, null);
		}
		JCCPopup p = config.build();
		showPopup(p);
		return p;
	}
	
	static public final void showNeedUpdateGamePopup(Object receiver, String command) {
		String title = PRScriptRes.COMMON_VCHECK_TITLE.buildSingle();
		String text = PRScriptRes.COMMON_VCHECK_TEXT.buildSingle();
		String button = PRScriptRes.COMMON_VCHECK_DOWNLOAD.buildSingle();
		PRPopupConfig config = new PRPopupConfig(Style.MIDDLE, title);
		config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		config.command(button, receiver, command);
		JCCPopup popup = config.build();
		// Dismissing the update popup quits the game
		popup.setCancelCallback(new CancelCallback() {
			@Override
			public void onPopupCanceled(final JCCPopup popup) {
				System.exit(-1);
			}
		});
		showPopup(popup);
	}
	

	static public final JCCPopup showNetworkErrorPopup(boolean closeable) {
		// One flag drives both the accept button and the close option, so a non-closeable error
		// leaves the player with no way to dismiss it.
		return showOptionPopup(PRScriptRes.COMMON_POPUP_TITLE3.buildSingle(), PRScriptRes.POPUP_NETWRORK_ERROR.buildSingle(), closeable, closeable);
	}
	
	static public void showNetworkErrorSystemPopup(final boolean exit, String info) {
		mcDebug.Error("showNetworkErrorSystemPopup", info);
		// The dialog appears only while the game session is not initialized; once it is, the error
		// is only logged.
		if (GameSession.isInitialized() == false) {
			LoadingViewWidget.getInstance().hide();
			CCDirector.sharedDirector().pause();
			PRActivity.handler(new Runnable() {
				@Override
				public void run() {
					mcSystemMessageHelper.getInstance().showDialog(
							PRActivity.getInstance(), "networkerror", 0,
							mcSystemMessageHelper.eDialogButtonType.USE_ONLY_OK,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									PRPopupManager.exitApplication(exit);
								}
							});
				}
			});
		}
	}
	
	static public void showNetworkErrorSystemPopupRestart(final String info) {
		mcDebug.Error("showNetworkErrorSystemPopup", info);
		if (GameSession.isInitialized() == false) {
			LoadingViewWidget.getInstance().hide();
			CCDirector.sharedDirector().pause();
			PRActivity.handler(new Runnable() {
				@Override
				public void run() {
					mcSystemMessageHelper.getInstance().showDialog(
							PRActivity.getInstance(), "networkerror", 0,
							mcSystemMessageHelper.eDialogButtonType.USE_ONLY_OK,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Same flow as showNetworkErrorSystemPopup, except OK always
									// restarts the app instead of possibly exiting.
									PRActivity.getInstance().restartApp();
								}
							});
				}
			});
		}
	}
	
	static public final JCCPopup showOptionPopup(Style style, String title, String text, Object receiver, String[]... params) {
		PRPopupConfig config = new PRPopupConfig(style, title);
		// MIDDLE popups use the smaller text size; all other styles use the normal size.
		if (style != Style.MIDDLE) config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		else config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE_MIDDLE);
		// Only an explicit null array gives the default accept button. Calling with no varargs
		// passes an empty array, so no button is added. Each array must hold a label at index 0
		// and a selector key at index 1, or the loop throws.
		if (params == null) config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), receiver, null);
		else {
			for (String[] tmp : params) {
				config.command(tmp[0], receiver, tmp[1]);
			}
		}
		JCCPopup popup = config.build();
		showPopup(popup);
		return popup;
	}
	
	static public final JCCPopup showOptionPopup(String title, String text) {
		// Defaults to an accept button and a close option.
		return showOptionPopup(title, text, true);
	}
	
	static public final JCCPopup showOptionPopup(String title, String text, Object receiver, String[]... params) {
		PRPopupConfig config = new PRPopupConfig(Style.GOOD, title);
		config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		if (params == null) config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), receiver, null);
		else {
			for (String[] tmp : params) {
				config.command(tmp[0], receiver, tmp[1]);
			}
		}
		JCCPopup popup = config.build();
		showPopup(popup);
		return popup;
	}

	static public final JCCPopup showOptionPopup(String title, String text, boolean hasAcceptButton) {
		// The button flag is passed as true, so the accept button is always present and
		// hasAcceptButton actually sets only whether the popup can be closed.
		return showOptionPopup(title, text, true, hasAcceptButton);
	}

	static public final JCCPopup showOptionPopup(String title, String text, boolean has2B, boolean has3B) {
		PRPopupConfig config = new PRPopupConfig(Style.GOOD, title);
		config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		// The accept button has no receiver or command.
		if (has2B) config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), null, null);
		config.closeable(has3B);
		JCCPopup popup = config.build();
		showPopup(popup);
		return popup;
	}
	
	static public void showPlatformErrorSystemPopup(final boolean exit, String info) {
		if (GameSession.isInitialized() == false) {
			final String message = ServiceLocator.getAuthPlatform().getErrorMessage();
			// With no platform message, the generic network error dialog is shown instead, with
			// the caller's info prefixed for the log.
			if (Stringutil.IsNullOrEmpty(message)) {
				showNetworkErrorSystemPopup(exit, "showPlatformErrorSystemPopup " + info);
			} else {
				LoadingViewWidget.getInstance().hide();
				CCDirector.sharedDirector().pause();
				PRActivity.handler(new Runnable() {
					@Override
					public void run() {
						// Receives the platform's own message string rather than a fixed name like
						// the other system dialogs.
						mcSystemMessageHelper.getInstance().showDialog2(
								PRActivity.getInstance(), message, 0,
								mcSystemMessageHelper.eDialogButtonType.USE_ONLY_OK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										PRPopupManager.exitApplication(exit);
									}
								});
					}
				});
			}
		}
	}
		
	/**
	 * The current scene is looked up twice; if there is none, the popup is silently dropped.
	 */
	static public final void showPopup(JCCPopup p) {
		if (getCurrentScene() != null) {
			getCurrentScene().addPopup(p);
		}
	}
	
	static public final JCCPopup showPricePopup(String text, String price, Object receiver, String key, PRPrice type) {
		// This overload also passes the price type to the config. The next one omits it, and the
		// third sets its own button label.
		PRPricePopupConfig config = new PRPricePopupConfig(text, type);
		config.price(price);
		config.command(receiver, key);
		JCCPopup p = config.build();
		showPopup(p);
		return p;
	}
	
	static public final JCCPopup showPricePopup(String text, String price, Object receiver, String key) {
		PRPricePopupConfig config = new PRPricePopupConfig(text);
		config.price(price);
		config.command(receiver, key);
		JCCPopup p = config.build();
		showPopup(p);
		return p;
	}
	
	static public final JCCPopup showPricePopup(String title, String price, String button, Object receiver, String key) {
		PRPricePopupConfig config = new PRPricePopupConfig(title);
		config.price(price);
		config.command(button, receiver, key);
		JCCPopup p = config.build();
		showPopup(p);
		return p;
	}
	
	static public final PRReconfirmPopup showReconfirmPopup(String title, String text, String buy, String parameter, String extra, PRPrice price, JCCSelector selector) {
		PRReconfirmPopup p = new PRReconfirmPopup(title, text, buy, parameter, extra, price, selector);
		showPopup(p);
		return p;
	}
	
	static public final JCCPopup showReviewPopup() {
		PRReviewPopup p = new PRReviewPopup();
		showPopup(p);
		return p;
	}
	
	static public final void showScrollPopup(Style style, String title, String text, Object receiver, String command, float fontSize) {
		JCCPopup popup = new JCCPopup(style, title, true);
		JCCLayer contentLayer = popup.getContentLayer();
		CGSize contentSize = contentLayer.getContentSize();
		// The scroll loses 32 width and 96 height from the content area and sits at (16,16), which
		// leaves a 16-unit margin on each side. A 600 by 500 content area gives a 568 by 404
		// scroll.
		contentSize.width -= 32;
		contentSize.height -= 96;
		JCCScroll scroll = new JCCScroll(contentSize, Orientation.VERTICAL);
		scroll.setPosition(16, 16);
		contentLayer.addChild(scroll);
		// The label box is 90% of the scroll width and 64% of its height, which is 511.2 by 258.56
		// for the example above.
		LabelSprite text2 = JCCConsts.createLabel(
				text,
				CGSize.make(contentSize.width * 0.9f, contentSize.height * 0.64f),
				Align.CENTER, fontSize);
		text2.setAnchorPoint(CENTER);
		text2.setColor(ccColor3B.ccBLACK);
		// The label is centered horizontally on the scroll and set at 36% of its height; in the
		// example it lands at x 300, y 161.44.
		text2.setPosition(scroll.getPosition().x + scroll.getContentSize().width * 0.5f, scroll.getPosition().y + scroll.getContentSize().height * 0.36f);
		scroll.addViewtContent(text2);
		// The scrollable range follows the rendered text texture, so long text scrolls while short
		// text stays fixed.
		scroll.setViewSize(CGSize.make(text2.getLabelTexture().getWidth(), text2.getLabelTexture().getHeight()));
		showPopup(popup);
	}
	
	static public final JCCPopup showSellPopup(Style style, PRPrice price, Object target, String key) {
		PRSellPopupConfig config = new PRSellPopupConfig(style, price);
		config.message(PRScriptRes.VIEW_INVENTORY_SELL_TEXT.buildSingle(), ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), target, key);
		JCCPopup p = config.build();
		showPopup(p);
		return p;
	}
	
	static public final JCCPopup showSellPopup(PRPrice price, Object target, String key) {
		PRSellPopupConfig config = new PRSellPopupConfig(price);
		config.message(PRScriptRes.VIEW_INVENTORY_SELL_TEXT.buildSingle(), ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), target, key);
		JCCPopup p = config.build();
		showPopup(p);
		return p;
	}
	
	static public final JCCPopup showSimplePopup(Style style, String title, String text, String button, Object receiver, String command) {
		PRPopupConfig config = new PRPopupConfig(style, title);
		// The button is added before the message, unlike most builders here. Font size follows the
		// same MIDDLE rule as showOptionPopup.
		config.command(button, receiver, command);
		if (style != Style.MIDDLE) config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE);
		else config.message(text, ccColor3B.ccBLACK, POPUP_TEXT_SIZE_MIDDLE);
		JCCPopup popup = config.build();
		showPopup(popup);
		return popup;
	}
	
	static public final boolean showSuperBlackUserPopup() {
		// Returns true when the popup was shown so callers can stop their flow. This variant has
		// no accept button but can be closed.
		if (mcCmDataHelper.getInstance().isSuperBlackUser()) {
			showOptionPopup(PRScriptRes.COMMON_POPUP_TITLE3.buildSingle(), PRScriptRes.SUPER_BLACK_USER_MESSAGE.buildSingle(String.valueOf(KakaoUserSession.getInstance().getUdid())), false, true);
			return true;
		}
		return false;
	}
	
	static public final void showTextPopup(String title, String text, Object receiver, String command, float x, float y, String method) {
		JCCPopup p = new PRTextPopup(title, text, receiver, command, x, y, method);
		showPopup(p);
	}
	
	static public final void showWebPopup(String title, String url) {
		JCCPopup p = new PRWebPopup(url, title);
		showPopup(p);
	}
	
	
	static public final void testScrollPopup() {
		JCCPopup popup = new JCCPopup(Style.GOOD, "title", true);
		JCCLayer contentLayer = popup.getContentLayer();
		CGSize contentSize = contentLayer.getContentSize();
		// Uses the same margins as showScrollPopup, but the label is left-bottom anchored, 1000
		// high and drawn at size 48.
		contentSize.width -= 32;
		contentSize.height -= 96;
		JCCScroll scroll = new JCCScroll(contentSize, Orientation.VERTICAL);
		scroll.setPosition(16, 16);
		contentLayer.addChild(scroll);
		LabelSprite text = JCCConsts.createLabel("daslg joiaehrio tghreiow gh o哦i而是提供i 一天我儿童 歌热呕 吐官 方我 额 哦艾 如 oidsy ahfiuasdgf uis ataai  aoifrt ysriu yt ui eawtg asf saiudf hiou wetu 我 他压死 人啊 发稍等哈绯 闻呀toi 外丫头i 饿啊hi ", CGSize.make(contentSize.width,1000), Align.LEFT, 48);
		text.setAnchorPoint(LEFT_BOTTOM);
		text.setColor(ccColor3B.ccBLACK);
		scroll.addViewtContent(text);
		scroll.setViewSize(CGSize.make(text.getLabelTexture().getWidth(), text.getLabelTexture().getHeight()));
		showPopup(popup);
	}
	
	static public final void testWebView() {
		JCCPopup popup = new JCCPopup(Style.GOOD, "title", true);
		JCCLayer contentLayer = popup.getContentLayer();
		CGSize contentSize = contentLayer.getContentSize();
		contentSize.width -= 32;
		contentSize.height -= 96;
		// The layer's bottom-left corner in world space is turned into an offset measured from the
		// top of the window, as the view placement expects. With a window height of 720, a world y
		// of 100 and a height of 404, the result is 216, then shifted 20 right and 20 up.
		CGPoint p = contentLayer.convertToWorldSpace(0, 0);
		p.y = WIN_SIZE.height - p.y - contentSize.height;
		p.x += 20;
		p.y -= 20;
		popup.addChild(new PRWebView("www.sample.example", p.x, p.y, contentSize.width, contentSize.height));
		showPopup(popup);
	}
}
