/*
 * Shows a simple popup before each test, with this test object as the button's target and onAccept
 * as its action, and counts the accepts. One test checks that a tap made while the popup is still
 * opening is ignored and that a second tap reaches onAccept. The other test checks that hide keeps
 * the popup in the scene until its closing sequence has run.
 */
package com.dalsalix.cocos2d;

import static org.junit.Assert.*;

import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.valsaro.restaurantforkakao.PlayDriver;
import com.valsaro.restaurantforkakao.StartedGame;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A popup's button taken by a touch from the view, and the action sequences that open and close the popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class JCCPopupTest
{
	@Rule
	public StartedGame game = new StartedGame();
	private JCCPopup popup;
	private int accepted;

	/**
	 * This method is reached by its name, "onAccept", which showPopup passes together with this
	 * object.
	 */
	public void onAccept(Object sender)
	{
		accepted++;
	}

	@Before
	public void showPopup()
	{
		popup = PRPopupManager.showSimplePopup(Style.MIDDLE, "title", "text", "OK", this, "onAccept");
	}

	@Test
	public void tapReachesTheButtonsTargetOnlyOnceTheOpenSequenceHasEnded() throws Exception
	{
		// This first tap comes with no wait after the popup is shown, so the opening sequence is
		// still running.
		StartedGame.tap(popup.getCommand(0));
		assertEquals(0, accepted);
		StartedGame.tap(popup.getCommand(0));
		assertEquals(1, accepted);
	}

	@Test
	public void popupLeavesTheSceneOnlyWhenItsCloseSequenceEnds() throws Exception
	{
		PlayDriver.waitFor(0.2);
		popup.hide();
		// At 0.05 s into closing the popup must still be in the scene, and after 0.2 s more it
		// must be gone.
		PlayDriver.waitFor(0.05);
		assertTrue(game.scene.hasPopup());
		PlayDriver.waitFor(0.2);
		assertFalse(game.scene.hasPopup());
	}
}
