/*
 * Builds one level-up item cell: a left-centre-anchored background, the item's sprite shrunk to
 * fit a box, and its name shrunk to fit a width. onInstall draws the sprite first, then the label.
 * ID and name are resolved through ObjectData from the data map.
 */
package com.dalsalix.pucca.layer.cell;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;

import app.data.ObjectData;

import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRLevelUpItemCell extends PRCellView {
	/**
	 * Used to centre children horizontally and to place the label near the cell's bottom.
	 */
	private CGSize CELL_SIZE = CGSize.make(140 * PRConsts.UI_SCALE, 188 * PRConsts.UI_SCALE);
	private float FONT_SIZE = 16 * PRConsts.UI_SCALE;

	public PRLevelUpItemCell(HashMap data) {
		super(null, data);
	}

	@Override
	protected CCSprite onCreateBackground() {
		CCSprite back = PRImageRes.POPUP.LEVELUPMASTERUP.UP_ITEM_CELL.buildSprite();
		back.setScale(PRConsts.UI_SCALE);
		back.setAnchorPoint(JCCConsts.LEFT_CENTER);
		return back;
	}
	
	public void onCreateItemPreview() {		
		// The item sprite is placed at half the cell width and y=10.
		CCSprite Item = JCCConsts.getOutputSprite(ObjectData.getNameOfEntry(getData()), CGPoint.ccp(CELL_SIZE.width/2, 10), 1);

		CGSize bound = CGSize.make(140 * PRConsts.UI_SCALE, 100 * PRConsts.UI_SCALE);
		CGPoint scaleAtBound = JCCConsts.calculateScaleAtSize(Item.getContentSize(), bound);
		// Taking the smaller axis factor keeps the aspect ratio, and 0.9 leaves a margin. Factors
		// of (0.5, 1.0) give 0.45.
		float scale = Math.min(scaleAtBound.x, scaleAtBound.y) * 0.9f;
		
		Item.setScale(scale);
		addChild(Item);	
	}
	
	public void onCreateLabel() {
		String name = getName();
		LabelSprite itemname = JCCConsts.createLabelNormal(name, Paint.Align.CENTER, FONT_SIZE, LabelTexture.flagNone);
		itemname.setColor(ccColor3B.ccBLACK);
		// y sits 25 units above the bottom edge, measured from the cell's vertical centre.
		itemname.setPosition(CELL_SIZE.width/2, -CELL_SIZE.height/2 + 25*PRConsts.UI_SCALE);
		
		// The scale is worked out against a 130-unit width.
		float maxscaleText = JCCConsts.calculateLabelScale(itemname, 130 * PRConsts.UI_SCALE);
		itemname.setScale(maxscaleText);
		addChild(itemname);	
	}
	
	@Override
	protected void onInstall() {
		onCreateItemPreview();
		onCreateLabel();		
	}
	
	@Override
	public String getID() {
		return ObjectData.getInstance().getId(getData());
	}

	@Override
	public String getName() {
		return ObjectData.getInstance().getName(getID());
	}
}
