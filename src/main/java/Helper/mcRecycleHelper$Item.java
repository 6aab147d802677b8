/*
 * Lists the four recyclable item kinds, each tied to a bin image, a view script, a quest key and a
 * display size. Their string ID and drop chance are not stored here but read from GameConfig lists
 * indexed by the constant's declaration position. The order of the constants therefore has to
 * match the order of those config lists.
 */
package Helper;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import app.data.GameConfig;

import org.cocos2d.types.CGSize;

public enum mcRecycleHelper$Item {
	Paper(PRImageRes.MENU.RECYCLING.RECYCLEING_BIN_PAPER, PRScriptRes.VIEW_RECYCLE_PAPER, "recycle_paper", UIConfig.getRecyclePaperSize()),
	Can(PRImageRes.MENU.RECYCLING.RECYCLEING_BIN_CAN, PRScriptRes.VIEW_RECYCLE_CAN, "recycle_can", UIConfig.getRecycleCanSize()),
	Plastic(PRImageRes.MENU.RECYCLING.RECYCLEING_BIN_PLASTIC, PRScriptRes.VIEW_RECYCLE_PLASTIC, "recycle_plastic", UIConfig.getRecyclePlasticSize()),
	Glass(PRImageRes.MENU.RECYCLING.RECYCLEING_BIN_GLASS, PRScriptRes.VIEW_RECYCLE_GLASS, "recycle_glass", UIConfig.getRecycleGlassSize());

	/**
	 * Matches against the config IDs, not the quest strings; an unknown or null id returns Can.
	 */
	public static final mcRecycleHelper$Item get(String id)
	{
		for (mcRecycleHelper$Item item : values())
			if (item.getID().equals(id))
			{
				return item;
			}
		return Can;
	}

	JCCImageData image;
	String quest;

	private JCCScriptData script;

	private CGSize size;

	/**
	 * Width of this item's band in mcRecycleHelper.getRandomDropID, which tests it against a roll
	 * from getRandomInt(100).
	 */
	public final int getChance()
	{
		return ((Integer)GameConfig.getInstance().recycleDropProbability.get(ordinal())).intValue();
	}

	public final String getID() {
		return (String)GameConfig.getInstance().recycleTypes.get(ordinal());
	}

	public final JCCImageData getImage() {
		return image;
	}

	public final String getQuest() {
		return quest;
	}

	public final JCCScriptData getScript() {
		return script;
	}

	public final CGSize size() {
		return size;
	}

	private mcRecycleHelper$Item(JCCImageData image, JCCScriptData script, String quest, CGSize s)
	{
		this.image = image;
		this.script = script;
		this.quest = quest;
		size = s;
	}
}
