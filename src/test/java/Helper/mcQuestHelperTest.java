/*
 * Walks one quest from progress to a paid reward. Deco-star changes raise the quest's count until
 * it reaches its goal and turns pending. The quest menu's reward button and the popup's accept
 * then pay the quest and move it on one step. The gold read first is the base for both payout
 * checks. The last tap checks that a quest that is no longer pending opens no popup and pays
 * nothing more.
 */
package Helper;

import static org.junit.Assert.*;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.cell.PRQuestCellView;
import com.dalsalix.pucca.layer.page.PRQuestPage;
import com.valsaro.restaurantforkakao.PlayDriver;
import com.valsaro.restaurantforkakao.StartedGame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class mcQuestHelperTest
{
	@Rule
	public StartedGame game = new StartedGame();

	/** The save's Quest map against the shipped _Quests: "deco_star" has goals 5, 20, 60, the first paying 100 gold. */
	@Test
	public void questReachingItsGoalTurnsPendingAndItsRewardIsPaidOnce() throws Exception
	{
		int gold = mcCmDataHelper.getInstance().getGold();
		// Four stays under the first goal of 5; adding one more below reaches it.
		mcQuestHelper.changeDecoStar(4);
		assertFalse(mcQuestHelper.isPending("deco_star"));
		mcQuestHelper.changeDecoStar(1);
		assertTrue(mcQuestHelper.isPending("deco_star"));

		// the quest menu as the HUD opens it: the quest's reward button, then the popup's accept
		game.scene.addMenu(new PRMenuLayer(PRQuestPage.MAIN, (PRMenuCellCallback) null));
		PlayDriver.waitFor(0.2);
		JCCButton reward = null;
		for (PRQuestCellView cell : StartedGame.all(game.scene, PRQuestCellView.class))
			if (cell.getID().equals("deco_star"))
				reward = StartedGame.all(cell, JCCButton.class).get(0);
		StartedGame.tap(reward);
		// The popup's first command is its accept, and tapping it is what pays the 100 gold.
		StartedGame.tap(((JCCPopup) game.scene.getPopupChildren().get(0)).getCommand(0));
		assertEquals(gold + 100, mcCmDataHelper.getInstance().getGold());
		assertEquals(1, mcQuestHelper.getStep("deco_star"));
		assertFalse(mcQuestHelper.isPending("deco_star"));

		// The same cell's button, tapped again after payment, must neither open a popup nor pay
		// again.
		StartedGame.tap(reward);
		assertFalse(game.scene.hasPopup());
		assertEquals(gold + 100, mcCmDataHelper.getInstance().getGold());
	}
}
