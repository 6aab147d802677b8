/*
 * Builds the whole popup in its constructor: a black message near the top, scaled to fit between
 * the margins, and below it a horizontal JCCScroll. Each list entry becomes a cell centred in its
 * own step.
 */
package com.dalsalix.pucca.popup;

import android.graphics.Paint;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.JCCScroll;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.cell.PRLevelUpItemCell;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Level-up popup listing the items the new level unlocks, one PRLevelUpItemCell per entry in a
 * row that scrolls sideways.
 */
public class PRItemListViewPopup extends JCCPopup implements PRScriptRes {

	/** Cell width plus a gap; the cells are 140 by 188 at scale 1. */
	public static final float CELL_STEP = 150 * PRConsts.UI_SCALE;
	public static final float SCROLL_HEIGHT = 200 * PRConsts.UI_SCALE;
	public static final float MARGIN = 40 * PRConsts.UI_SCALE;

	public PRItemListViewPopup(ArrayList<HashMap<String, String>> list) {
		super(Style.LEVELUP_LIST, POPUP_LEVELUP_TITLE.buildSingle(), true);

		JCCLayer content = getContentLayer();
		CGSize contentSize = content.getContentSize();

		LabelSprite message = JCCConsts.createLabel(POPUP_NEW_ITEM_SCRIPT.buildSingle(), Paint.Align.CENTER,
				PRPopupManager.POPUP_TEXT_SIZE_MIDDLE, 0);
		message.setColor(ccColor3B.ccBLACK);
		message.setPosition(contentSize.width / 2, contentSize.height - 100 * PRConsts.UI_SCALE);
		message.setScale(JCCConsts.calculateLabelScale(message, contentSize.width - 2 * MARGIN));
		content.addChild(message);

		JCCScroll scroll = new JCCScroll(CGSize.make(contentSize.width - 2 * MARGIN, SCROLL_HEIGHT), JCCConsts.Orientation.HORIZONTAL);
		scroll.setPosition(MARGIN, 60 * PRConsts.UI_SCALE);
		content.addChild(scroll);
		// The view is one CELL_STEP per entry, so 5 entries make it 750 wide at scale 1. A view no
		// wider than the viewport clamps to offset 0 and cannot scroll.
		scroll.setViewSize(CGSize.make(CELL_STEP * list.size(), SCROLL_HEIGHT));

		// A cell's origin is the middle of its left edge.
		for (int i = 0; i < list.size(); i++) {
			PRLevelUpItemCell cell = new PRLevelUpItemCell(list.get(i));
			// The added half gap, (150 - 140) / 2 = 5 at scale 1, places cell i at 150 * i + 5,
			// which leaves 5 free on each side. The y value puts the cell's left-edge origin at
			// the scroll's middle height.
			cell.setPosition(CGPoint.make(CELL_STEP * i + (CELL_STEP - 140 * PRConsts.UI_SCALE) / 2, SCROLL_HEIGHT / 2));
			scroll.addViewtContent(cell);
		}
	}
}
