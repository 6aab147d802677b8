package Helper;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageHashData;

import app.data.QuestCategory;

import org.cocos2d.nodes.CCSprite;

/**
 * Quest progress of the loaded save. Each quest id keeps Value, Step and Pending in the save's
 * "Quest" map (see mcCmDataHelper). A quest whose value reaches the goal of its current step in
 * app.data.QuestData turns pending until its reward is taken.
 */
public class mcQuestHelper
{
	/**
	 * Quest ids moved by the named counters; the same ids key the quest icons in PRImageHashData.
	 */
	private static final String DECO_STAR		= "deco_star";
	private static final String SELL_STAR		= "sell_star";
	private static final String INVITE_FRIENDS	= "invite_friends";
	private static final String ORDER_COMPLETE	= "order_complete";

	/**
	 * Adds delta to the quest's value. The change is kept in memory; callers save.
	 */
	public static void changeValue(String id, int delta)
	{
		mcCmDataHelper.getInstance().changeQuestValue(id, delta, false, null);
	}

	/**
	 * Moves only the quest counter, not the deco star itself (mcCmDataHelper.changeDecoStar does
	 * both).
	 */
	public static void changeDecoStar(int delta)
	{
		changeValue(DECO_STAR, delta);
	}

	public static void changeSellStar(int delta)
	{
		changeValue(SELL_STAR, delta);
	}

	public static void changeInviteFriend(int delta)
	{
		changeValue(INVITE_FRIENDS, delta);
	}

	public static void changeOrderComplete(int delta)
	{
		changeValue(ORDER_COMPLETE, delta);
	}

	public static int getValue(String id)
	{
		return mcCmDataHelper.getInstance().getQuestValue(id);
	}

	/**
	 * Number of rewards already taken, which indexes the quest's goal and reward lists.
	 */
	public static int getStep(String id)
	{
		return mcCmDataHelper.getInstance().getQuestStep(id);
	}

	public static boolean isPending(String id)
	{
		return mcCmDataHelper.getInstance().isQuestPending(id);
	}

	public static boolean existPending()
	{
		return mcCmDataHelper.getInstance().existQuestPending();
	}

	public static boolean existPendingByCategory(QuestCategory category)
	{
		return mcCmDataHelper.getInstance().existQuestPendingByCategory(category);
	}

	/**
	 * Moves a pending quest to its next step. The reward itself is paid by the caller
	 * (PRQuestCellView.onQuestRewardConfirm) before this runs, from the step shown to the player;
	 * a quest that is not pending is left alone, so the step, and the reward, move once per goal.
	 */
	public static boolean applyReward(String id)
	{
		return mcCmDataHelper.getInstance().rewardQuest(id);
	}

	/**
	 * A recipe quest shows the dish of that recipe; other quests the icon kept for their id in
	 * PRImageHashData. Null when there is no image for it.
	 */
	public static CCSprite getQuestIcon(String id, QuestCategory category)
	{
		if (category == QuestCategory.RECIPE)
		{
			String key = mcRecipeHelper.getCompleteImageKey(id);
			return (key == null) ? null : JCCImageData.output(key).buildSprite();
		}

		return PRImageHashData.getInstance().getQuestImage(id).buildSprite();
	}
}
