/*
 * Follows the unlock state of stove St_02 across a level-up. At the start the state is 1 of 2, not
 * complete, and the stove is locked. Adding 20 exp, the level-2 threshold, must complete the state
 * and unlock the stove.
 */
package com.dalsalix.pucca.util;

import static org.junit.Assert.*;

import Helper.mcCmDataHelper;
import Helper.mcStoveHelper;

import com.valsaro.restaurantforkakao.StartedGame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PRStateTest
{
	@Rule
	public StartedGame game = new StartedGame();

	/** The shipped stove St_02 unlocks at level 2; _Levels: level 2 at 20 exp. */
	@Test
	public void unlockStateOfAnObjectCompletesWhenThePlayerReachesItsLevel()
	{
		// The current of 1 and max of 2 match a player at level 1 and the stove's unlock level of
		// 2.
		PRState state = mcStoveHelper.getInstance().getUnlockState("St_02");
		assertEquals(1, state.getCurrent());
		assertEquals(2, state.getMax());
		assertFalse(state.isComplete());
		assertTrue(mcStoveHelper.getInstance().isLockedObject("St_02"));
		mcCmDataHelper.getInstance().changeExp(20, false, null);
		assertTrue(mcStoveHelper.getInstance().getUnlockState("St_02").isComplete());
		assertFalse(mcStoveHelper.getInstance().isLockedObject("St_02"));
	}
}
