/*
 * Checks recipe locking by player level with the shipped tables. A level-1 recipe is open from the
 * start, and a level-2 recipe stays locked until 20 exp is added, which is exactly the level-2
 * threshold.
 */
package Helper;

import static org.junit.Assert.*;

import com.valsaro.restaurantforkakao.StartedGame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class mcRecipeHelperTest
{
	@Rule
	public StartedGame game = new StartedGame();

	/** The shipped _Recipes: R_100_kr1 from level 1, R_101 from level 2; _Levels: level 2 at 20 exp. */
	@Test
	public void recipeIsLockedUntilThePlayerReachesItsLevel()
	{
		assertFalse(mcRecipeHelper.isLock("R_100_kr1"));
		assertTrue(mcRecipeHelper.isLock("R_101"));
		mcCmDataHelper.getInstance().changeExp(20, false, null);
		assertFalse(mcRecipeHelper.isLock("R_101"));
	}
}
