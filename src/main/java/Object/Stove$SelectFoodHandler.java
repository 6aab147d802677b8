/*
 * Handles the recipe picked from a stove's food menu. If the stove's owning chef can reach the
 * stove's tile, cooking starts with the chosen cell's data; otherwise a "no way" popup appears.
 * The click always counts as handled.
 */
package Object;

import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.popup.PRPopupManager;

import org.cocos2d.types.CGPoint;

public class Stove$SelectFoodHandler implements PRMenuCellCallback {

	private Stove stove;

	public Stove$SelectFoodHandler(Stove stove) {
		this.stove = stove;
	}

	@Override
	public boolean onMenuCellBuyClicked(PRCellView mcv) {

		boolean ableToGo = stove.gameLayer.getChef(stove.getOwner()).isAbleToGo(CGPoint.ccp(stove.X, stove.Y));

		if (!ableToGo) {
			PRPopupManager.showSimplePopup(JCCPopupConfig.Style.MIDDLE, 
					PRScriptRes.COMMON_POPUP_TITLE3.buildSingle(), 
					PRScriptRes.POPUP_CHEF_NOWAY.buildSingle(), 
					PRScriptRes.BUTTON_ACCEPT.buildSingle(), 
					null, null);
		} else {

			this.stove.startCook(mcv.getData());
		}

		// Runs on both branches, so the menu closes even when the chef cannot reach the stove.
		mcv.getMenu().getParentLayer().destory();

		return true;
	}

}
