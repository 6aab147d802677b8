/*
 * A menu cell for buying a map expansion. Its ID and title are read from the expansion data when
 * the data is attached. It is locked until the player has enough deco stars. A buy click goes
 * through only for the first expansion larger than the current map, and only if the price can be
 * paid. The cell draws a generic expansion icon and a row of reward price labels.
 */
package com.dalsalix.pucca.layer.cell;

import Helper.mcCmDataHelper;
import Helper.mcFrMapHelper;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRPriceLabel;

import app.data.ExpansionDocs;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

public class PRExpandCellView extends PRMenuCellView {
	private String _expandId;
	private String _expandTitle;

	public PRExpandCellView(PRMenuViewPane menu, HashMap data) {
		super(menu, data);
	}

	@Override
	public String getID() {
		return _expandId;
	}

	@Override
	public String getImageKey() {
		return null;
	}

	@Override
	public String getName() {
		return _expandTitle;
	}

	@Override
	public boolean hasStepStar() {
		return false;
	}

	@Override
	public boolean isLocked() {
		// The lock is lifted once the player's deco star count reaches the expansion's limit.
		return mcCmDataHelper.decoStar() < ExpansionDocs.getInstance().getDecoStarLimit(_expandId);
	}

	@Override
	protected void onAttachData(HashMap data) {
		super.onAttachData(data);
		_expandId = ExpansionDocs.getInstance().getId(data);
		// The title is height by width, so data with height 3 and width 4 gives "3X4".
		_expandTitle = String.format("%dX%d", ExpansionDocs.getHeight(data), ExpansionDocs.getWidth(data));
	}

	@Override
	public void onBuyButtonClick(Object sender) {
		// These are the expansions larger than the current map. If there are none, the click does
		// nothing.
		ArrayList largeDocs = ExpansionDocs.getDocsLargerThan(mcFrMapHelper.getInstance().getWidth(),
				mcFrMapHelper.getInstance().getHeight());
		if (largeDocs.size() > 0) {
			// Only the first larger expansion may be bought, so clicking any other expansion shows
			// a warning popup instead.
			if (ExpansionDocs.getInstance().getId((HashMap) largeDocs.get(0)).compareTo(getID()) == 0) {
				// If the price can be paid, the purchase is handed to the menu, but only when the
				// menu is a PRMenuScrollPane. Otherwise a popup reports the missing price.
				if (getPrice().canBuySecurity(getData(), true)) {
					if (PRMenuScrollPane.class.isInstance(getMenu()))
						((PRMenuScrollPane) getMenu()).dispatchMenuCellBuyClicked(this);
				} else
					PRPopupManager.showLackingPricePopup(getPrice());
			} else {
				String title = PRScriptRes.COMMON_POPUP_TITLE5.buildSingle();
				String message = PRScriptRes.VIEW_EXPAND_WARN.buildSingle();
				String okTitle = PRScriptRes.BUTTON_ACCEPT.buildSingle();
				PRPopupManager.showSimplePopup(Style.MIDDLE, title, message, okTitle, null, null);
			}
		}
	}

	@Override
	protected void onCreateBuyReward() {
		if (getUsePage().getConfig() != null && hasBuyReward()) {
			PRPrice[] rewards = getUsePage().getConfig().getBuyReward(getData());
			if (rewards != null) {
				int count = rewards.length;
				// The labels are spread over the cell width minus a 10-unit margin on each side,
				// each centered in its own slot. For example, a width of 220 with two rewards
				// gives a gap of 100 and centers at x 60 and 160. An empty array gives an infinite
				// gap, but then no labels are made.
				float gap = (CELL_SIZE.width - 20f) / (float) count;
				float y = CELL_REWARD_CENTER_Y;
				float x = gap / 2f + 10f;
				for (int i = 0; i < count; i++) {
					// priceLabel is reassigned on each pass, so afterwards it refers only to the
					// last reward label.
					priceLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, rewards[i].getType(), rewards[i].getValue());
					priceLabel.setPosition(x, y);
					priceLabel.setAnchorPoint(JCCConsts.CENTER);
					priceLabel.setScale(PRConsts.UI_SCALE);
					x += gap;
					addChild(priceLabel);
				}
			}
		}
	}

	@Override
	protected void onCreatePreview() {
		// The common cell back and the expansion icon share CELL_IMAGE_POSITION. The back is added
		// first so the icon draws over it.
		CCSprite background = PRImageRes.MENU.COMMON.MENU_CELL_BACK.buildSprite();
		background.setScale(PRConsts.UI_SCALE);
		background.setPosition(CELL_IMAGE_POSITION);
		addChild(background);
		CCSprite image = PRImageRes.MENU.EXPANE.MENU_ICON_EXPAND.buildSprite();
		image.setPosition(CELL_IMAGE_POSITION);
		image.setScale(PRConsts.UI_SCALE);
		addChild(image);
	}

	@Override
	protected void onCreateUnlockInfo() {
		String text = PRScriptRes.COMMON_DECOSTAR_UNLOCK.buildSingle(String.valueOf(ExpansionDocs.getInstance()
				.getDecoStarLimit(_expandId)));
		// The unlock text is added to the lock node only when the script yields non-empty text.
		if (!Stringutil.IsNullOrEmpty(text)) {
			LabelSprite unlockInfo = JCCConsts.createLabel(text, CELL_UNLOCK_INFO_EXPAND_POSITION, JCCConsts.CENTER,
					ccColor3B.ccWHITE, CELL_UNLOCK_FONT);
			getLockNode().addChild(unlockInfo);
		}
	}
}
