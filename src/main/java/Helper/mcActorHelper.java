/*
 * Static helpers for staff actors: buying and tracking them, storing their screen positions, and
 * turning their mastery step into gameplay bonuses. Step and value come from mcFrDataHelper's
 * ACTOR upgrade records. Step n reads MasteryData's state at index n-1, and that state's wait time
 * is used as a percentage advantage. Cook and clean times use the step-1 advantage, happiness and
 * walk time use step 2, and experience and tips use step 3; each applies only once the actor's
 * current step reaches that level. The instance side serves catalog lists with owned actors first.
 */
package Helper;

import Helper.mcFrDataHelper.eType;

import com.dalsalix.cocos2d.util.JCCMath;
import com.dalsalix.pucca.util.PRState;

import app.data.ActorCatalog;
import app.data.ActorState;
import app.data.EarnType;
import app.data.GameConfig;
import app.data.MasteryData;
import app.data.RecipeData;
import app.data.StoveCounterData;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGPoint;

import util.Common;
import util.Stringutil;

public class mcActorHelper implements JmcMasterHelper {

	private static mcActorHelper _instance = null;

	/**
	 * The purchase is recorded on the map first, and the upgrade record is added only if that
	 * succeeds, so a failed map add leaves the upgrade data untouched.
	 */
	public static boolean addActor(String id) {
		if (!mcFrMapHelper.getInstance().addBoughtActor(id))
			return false;
		return mcFrDataHelper.getInstance().addUpgradeObject(eType.ACTOR, id);
	}

	public static boolean addActorPosition(String id, CGPoint pos) {
		boolean ret = false;
		if (!Stringutil.IsNullOrEmpty(id)) {
			// Stores the position as text such as {120,45}, truncating each coordinate toward
			// zero, so 120.7 becomes 120. A null or empty id stores nothing and returns false.
			String strPos = String.format("{%d,%d}", (int) pos.x, (int) pos.y);
			ret = mcFrDataHelper.getInstance().addActorPosition(id, strPos);
		}

		return ret;

	}

	public static boolean canBuy(String id) {
		return false;
	}

	public static boolean changeActorValue(String id, int value) {
		return mcFrDataHelper.getInstance().updateUpgradeObject(eType.ACTOR,
				id, value);
	}

	public static boolean changeStaffValue(String id, int value) {
		return mcFrDataHelper.getInstance().updateUpgradeObject(eType.ACTOR,
				id, value);
	}

	public static boolean changeValueByStove(String id, int value) {
		// Looks up the actor that owns the stove via StoveCounterData and updates that actor's
		// value, not the stove's.
		String actorID = StoveCounterData.getInstance().getOwner(id);
		return mcFrDataHelper.getInstance().updateUpgradeObject(eType.ACTOR,
				actorID, value);
	}

	public static boolean containActor(String id) {
		HashMap data = mcFrDataHelper.getInstance().getUpgradeObjects(
				eType.ACTOR);
		// An actor counts as owned only if the ACTOR upgrade map exists and has its id as a key.
		if (data == null)
			return false;

		return data.containsKey(id);
	}

	public static int currentActorAdvantage(String id) {
		return getActorAdvantage(id);
	}

	public static boolean flashMaster(String id) {
		return mcFrDataHelper.getInstance()
				.flashMaster(eType.ACTOR, id);
	}

	public static int getActorAdvantage(String id) {
		int step = getActorStep(id);
		return getActorAdvantage(id, step);
	}

	public static int getActorAdvantage(String id, int step) {
		int value = 0;

		// Steps start at 1 while MasteryData is indexed from 0. Step 0 or a missing state gives an
		// advantage of 0.
		if (step > 0) {
			ActorState state = MasteryData.getInstance().getStep(id, step - 1);
			if (state != null) {
				value = state.getWaitTime();
			}
		}

		return value;
	}

	public static int getActorCurrentValue(String id) {
		return mcFrDataHelper.getInstance().getValueUpgradeObject(
				eType.ACTOR, id);
	}

	public static CGPoint getActorPosition(String id) {
		String v = mcFrDataHelper.getInstance().getActorPosition(id);

		return Stringutil.IsNullOrEmpty(v) ? null : Common.makePoint(v);
	}

	public static EarnType getActorRewardType(String id) {
		int step = getActorStep(id);
		return getActorRewardType(id, step);
	}

	public static EarnType getActorRewardType(String id, int step) {
		// Returns NONE for step 0 or below, or when no mastery state exists; otherwise it returns
		// the dish type of the state at index step-1.
		if (step <= 0) {
			return EarnType.NONE;
		}

		ActorState state = MasteryData.getInstance().getStep(id, step - 1);

		if (state == null) {
			return EarnType.NONE;
		} else {
			return state.getDishType();
		}
	}

	public static int getActorStep(String id) {
		return mcFrDataHelper.getInstance().getStepUpgradeObject(
				eType.ACTOR, id);
	}

	/**
	 * Needs step 3 and adds step 3's advantage as a percent of the recipe exp. 10% of 25 is 2.5,
	 * rounded to 3. 10% of 5 is 0.5, which is raised to 1.
	 */
	public static int getBonusByAdvantage(String actor, HashMap recipe) {
		int ret = RecipeData.getEarningExp(recipe);
		int step = getActorStep(actor);

		if (step > 2)
		{
			float bonus = (float) getActorAdvantage(actor, 3) * ret / 100.0f;
			// 不足1时至少加1，否则加上取整后的值
			ret += Math.round(bonus < 1 ? 1.0f : bonus);
		}

		return ret;
	}

	public static float getCleanTimeByAdvantage(String actor) {
		float ret = GameConfig.getInstance().staffWorkAniDuration;
		int step = getActorStep(actor);

		if (step > 0)
		{
			// Uses the step-1 advantage even at higher steps. For example, a 2.0 duration with
			// advantage 25 becomes 2.0 - 0.5 = 1.5.
			int value = getActorAdvantage(actor, 1);
			float offset = (ret * (float) value / 100.0f);
			ret -= offset;
		}

		return ret;
	}

	public static long getCookTimeByAdvantage(String id) {
		// Works in milliseconds. A 1.5 s duration gives 1500, and a 20 percent advantage subtracts
		// 300, giving 1200; the float product is truncated before it is subtracted.
		float temp = GameConfig.getInstance().chefWorkAniDuration * 1000;
		long ret = Float.valueOf(temp).longValue();
		int step = getActorStep(id);

		if (step > 0)
		{
			int value = getActorAdvantage(id, 1);
			long offset = (long) ((ret * (float) value / 100.0f));
			ret -= offset;
		}

		return ret;
	}

	public static int getHappyByAdvantage(String actor, int value) {
		int ret = value;
		int step = getActorStep(actor);

		if (step > 1)
		{
			int v = getActorAdvantage(actor, 2);
			// Scales the value up by the percentage and truncates to int: advantage 20 on 50 gives
			// 120/100 * 50 = 60.
			ret = (int) ((100.0f + v) / 100.0f * value);
		}

		return ret;
	}

	public static mcActorHelper getInstance() {
		// Creates the single instance lazily on the first call.
		if (_instance == null) {
			_instance = new mcActorHelper();
		}

		return _instance;
	}

	public static int getStaffTipByAdvantage(String id) {
		int ret = 0;
		int step = getActorStep(id);

		if (step > 2) {
			ret = getActorAdvantage(id, 3);
		}

		return ret;
	}

	public static float getStaffWalkTimeByAdvantage(String actor, float value) {
		float ret = value;
		int step = getActorStep(actor);

		if (step > 1)
		{
			int v = getActorAdvantage(actor, 2);
			// Reduces the walk time by the percentage; for example, 4.0 with advantage 25 becomes
			// 3.0.
			ret = (value - (value * (float) v / 100.0f));
		}

		return ret;
	}

	public static String getStepUpImageKey(String id) {
		return getStepUpImageKey(id, getActorStep(id));
	}

	public static String getStepUpImageKey(String id, int upid) {
		String ret = null;

		// Returns null for a step of 0 or below, an empty id, or a missing state; otherwise it
		// returns the name of the state at index upid-1.
		if (upid > 0 && Stringutil.IsNullOrEmpty(id) == false) {
			ActorState state = MasteryData.getInstance()
					.getStep(id, upid - 1);
			if (state != null) {
				ret = state.getName();
			}
		}

		return ret;
	}

	public static final PRState getUnlockState(String id) {
		int max = JCCMath.getRandomInt(100000);
		int current = JCCMath.getRandomInt(max);

		return new PRState(current, max);
	}

	public static boolean isBoughtActor(String id) {
		return mcFrMapHelper.getInstance().isBoughtActor(id);
	}

	public static boolean isLock(String id) {
		String type = ActorCatalog.getUnlockType(id);
		int value = ActorCatalog.getUnlockValue(id);

		return mcUnlockHelper.isLock(type, value);
	}

	private mcActorHelper() {
	}

	@Override
	public void finalize() {

	}

	@Override
	public ArrayList getDataList(final String ca) {
		// Splits the category into owned and unowned actors, then refills the list that
		// ActorCatalog returned, in place, with owned actors first. Each group keeps its catalog
		// order.
		ArrayList list = ActorCatalog.getActorsByCategory(ca);
		ArrayList unlocks = new ArrayList();
		ArrayList locks = new ArrayList();

		for (HashMap item : (ArrayList<HashMap>) list) {
			String id = ActorCatalog.getActorId(item);

			if (isValid(id)) {
				unlocks.add(item);
			} else {
				locks.add(item);
			}
		}

		list.clear();

		for (HashMap item : (ArrayList<HashMap>) unlocks) {
			list.add(item);

		}

		for (HashMap item : (ArrayList<HashMap>) locks) {
			list.add(item);

		}

		return list;
	}

	@Override
	public String getID(HashMap obj) {
		return (String) obj.get("ID");
	}

	@Override
	public String getName(String id) {
		return ActorCatalog.getActorName(id);
	}

	@Override
	public String getPreviewFile(HashMap obj) {
		// The preview file name is the actor's ID entry itself.
		return getID(obj);
	}

	public boolean isMasterLockedObject(String obj) {
		return false;
	}

	@Override
	public boolean isValid(String id) {
		return containActor(id);
	}

}
