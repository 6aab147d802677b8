/*
 * Builds the chef and staff hire-list pages, whose actor previews carry a flag that is set when
 * the actor is not yet bought and its unlock type falls in the INVITE category.
 */
package com.dalsalix.pucca.layer.page;

import Helper.mcActorHelper;
import Helper.mcUnlockHelper;

import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.config.PRConfig;
import com.dalsalix.pucca.widget.PRActorPreview;
import com.dalsalix.pucca.widget.PRPreview;

import app.data.ActorCatalog;

import util.Stringutil;

public final class PRMasterPage$ActorPage extends PRMasterPage {

	protected PRMasterPage$ActorPage(PRPaneButton button, PRConfig config, String catagory) {
		super(button, config, mcActorHelper.getInstance(), catagory);
	}

	private boolean isBought(String actorId) {
		return mcActorHelper.isBoughtActor(actorId);
	}

	/**
	 * A null or empty unlock type counts as not special, so getCategory is never called with it.
	 */
	private boolean isSpecial(String actorId) {
		String type = ActorCatalog.getUnlockType(actorId);
		return !Stringutil.IsNullOrEmpty(type)
				&& mcUnlockHelper.eUnlockType.getCategory(type).compareTo(
						mcUnlockHelper.eUnlockType.INVITE) == 0;
	}

	@Override
	public final PRPreview onCreatePreview(String resId) {
		// The flag is set only when both checks hold; the last argument is always false here.
		return new PRActorPreview(resId, !isBought(resId) && isSpecial(resId), false);
	}
	
}
