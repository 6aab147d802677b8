/*
 * Draws one recycle-bin entry for a single recyclable item. It shows the item's image as a
 * backdrop, the item's name above centre and the player's dish count for that item below, all read
 * once at construction.
 */
package com.dalsalix.pucca.layer;

import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Item;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

class PRRecycleLayer$Bin extends CCNode {
	private CCSprite bg;
	private LabelSprite name;
	private LabelSprite count;
	private mcRecycleHelper$Item cell;

	public PRRecycleLayer$Bin(mcRecycleHelper$Item cell) {
		this.cell = cell;
		this.bg = cell.getImage().buildSprite();
		addChild(this.bg);

		this.name = JCCConsts.createLabel(cell.getScript().buildSingle(), 24.0F);
		this.name.setPosition(24.0F, 27.0F);
		this.name.setColor(ccColor3B.ccc3(76, 64, 59));
		addChild(this.name);

		// The count is a snapshot taken here; nothing in this node updates it later.
		this.count = JCCConsts.createLabel(String.valueOf(mcRecycleHelper.getDishes(cell.getID())), 32.0F);
		this.count.setPosition(24.0F, -19.0F);
		this.count.setColor(ccColor3B.ccc3(0, 120, 254));
		addChild(this.count);
	}
}
