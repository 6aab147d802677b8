/*
 * Drives a gem purchase through the item shop on a started game and checks what the billing helper
 * reports. Billing is set up and a callback is registered before the shop opens, so the tap's
 * result lands in the results list. The test then expects exactly one not-purchased code and an
 * unchanged gem count.
 */
package Helper;

import static org.junit.Assert.*;

import android.app.Activity;

import app.data.ThirdPartyKeys;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.pucca.layer.PRItemShopLayer;
import com.dalsalix.pucca.layer.cell.PRItemShopCellView;
import com.valsaro.restaurantforkakao.PlayDriver;
import com.valsaro.restaurantforkakao.StartedGame;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class mcPayHelperTest
{
	@Rule
	public StartedGame game = new StartedGame();

	@Test
	public void buyingGemsInTheShopEndsNotPurchasedWithGemsUnchanged() throws Exception
	{
		// billing set up and listened to as GameScene does it
		Activity activity = CCDirector.sharedDirector().getActivity();
		mcPayHelper.StartSetup(activity, activity.getApplicationContext(), ThirdPartyKeys.getIabKey());
		final List<Integer> results = new ArrayList<Integer>();
		mcPayHelper.addCallback(new mcPayHelper.Callback() {
			public void onPayResult(int resultCode)
			{
				results.add(resultCode);
			}
		});
		// The gem count is read before the shop opens, so it is the base the last check compares
		// against.
		int gems = mcCmDataHelper.getInstance().getGem();
		game.scene.addMenu(new PRItemShopLayer(UIConfig.getItemShopGemPage(), null));
		PlayDriver.waitFor(0.2);
		// The inner all call picks the first shop cell on the gem page, and the outer call picks
		// the first button inside that cell.
		StartedGame.tap(StartedGame.all(StartedGame.all(game.scene, PRItemShopCellView.class).get(0), JCCButton.class).get(0));
		// Comparing whole lists also fails if the callback reports twice or not at all.
		assertEquals(List.of(mcPayHelper.RESULT_NOT_PURCHASED), results);
		assertEquals(gems, mcCmDataHelper.getInstance().getGem());
	}
}
