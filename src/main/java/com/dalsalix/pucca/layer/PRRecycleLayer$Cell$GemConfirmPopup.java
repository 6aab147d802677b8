/*
 * Gem-payment confirmation shown when a recycle box cannot be bought outright; completing it hands
 * a GEM price back to the owning cell, which then starts recycling.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.popup.PRGemPricePopup;
import com.dalsalix.pucca.util.PRPrice;

import app.data.PriceType;

class PRRecycleLayer$Cell$GemConfirmPopup extends PRGemPricePopup {
	final PRRecycleLayer$Cell cell;
	private final boolean isTicketBox;
	private final int gem;

	PRRecycleLayer$Cell$GemConfirmPopup(PRRecycleLayer$Cell cell, final String name, final int price, final String message,
			final boolean isTicketBox, final int gem) {
		// Passes zero gold, so the popup carries only the gem price.
		super(name, 0, price, message);
		this.cell = cell;
		this.isTicketBox = isTicketBox;
		this.gem = gem;
	}

	@Override
	public JCCScriptData getButtonText() {
		return PRRecycleLayer.VIEW_RECYCLE_BTN;
	}

	@Override
	public String getMessage(String name, int gold, int gem) {
		// The gem parameter shadows the field, so the text uses whatever count the base popup
		// passes in, and name and gold are ignored.
		return isTicketBox ? PRRecycleLayer.VIEW_RECYCLE_SHORT_TICKET.buildSingle(String.valueOf(gem))
				: PRRecycleLayer.VIEW_RECYCLE_SHORT_ITEM.buildSingle(String.valueOf(gem));
	}

	@Override
	public void onCompleted() {
		cell.ok(new PRPrice(PriceType.GEM, gem));
	}
}
