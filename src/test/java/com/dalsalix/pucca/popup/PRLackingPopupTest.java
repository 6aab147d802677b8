/*
 * Checks the lacking-currency popup for 5 gems. After the popup has opened, tapping its first
 * button must close it and leave an item shop as the first menu child, showing the gem page. The
 * 0.2 s waits give the opening and closing sequences time to end before the tap and the checks.
 */
package com.dalsalix.pucca.popup;

import static org.junit.Assert.*;

import app.data.PriceType;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.pucca.layer.PRItemShopLayer;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.util.PRPrice;
import com.valsaro.restaurantforkakao.PlayDriver;
import com.valsaro.restaurantforkakao.StartedGame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PRLackingPopupTest
{
	@Rule
	public StartedGame game = new StartedGame();

	@Test
	public void buttonClosesThePopupAndOpensTheItemShopOnTheLackingCurrency() throws Exception
	{
		JCCPopup popup = PRPopupManager.showLackingPricePopup(new PRPrice(PriceType.GEM, 5));
		PlayDriver.waitFor(0.2);
		StartedGame.tap(popup.getCommand(0));
		PlayDriver.waitFor(0.2);
		assertFalse(game.scene.hasPopup());
		PRItemShopLayer shop = (PRItemShopLayer) game.scene.getMenuChildren().get(0);
		// assertSame compares the page object itself, so the shop must show the very page instance
		// that UIConfig hands out.
		assertSame(UIConfig.getItemShopGemPage(), ((PRMenuViewPane) shop.getCurrentPane()).getCurrentPage());
	}
}
