/*
 * Supplies the stove tab of the master menu: it lists the item helper's data under ObjectData's
 * category name at index 2, uses the STOVE settings, and previews each entry as a document image
 * capped at the menu cell image size.
 */
package com.dalsalix.pucca.layer.page;

import Helper.mcItemHelper;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.config.PRObjectConfig;
import com.dalsalix.pucca.widget.PRDocsPreview;
import com.dalsalix.pucca.widget.PRPreview;

import app.data.ObjectData;

public final class PRMasterPage$ObjectPage extends PRMasterPage {

	protected PRMasterPage$ObjectPage(PRPaneButton button) {
		super(button, PRObjectConfig.STOVE, mcItemHelper.getInstance(),
				ObjectData.getInstance().getCategoryName(2));
	}

	@Override
	public final PRPreview onCreatePreview(String resId) {
		return new PRDocsPreview(resId, PRConsts.MenuData.CELL_IMAGE_MAX_SIZE);
	}
}
