/*
 * Wraps the sprite built from one recycle item's image in a node. getBG exposes that sprite so the
 * pane can measure each bin's height.
 */
package com.dalsalix.pucca.layer;

import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Item;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

@SuppressWarnings("unused")
class PRMenuRecyclePaneBin extends CCNode {
	private mcRecycleHelper$Item cell;
	private CCSprite bg;
	
	public PRMenuRecyclePaneBin(mcRecycleHelper$Item cell) {
		this.cell = cell;
		
		bg = cell.getImage().buildSprite();
		
		addChild(bg);
	}
	
	public CCSprite getBG() {
		return bg;
	}
}
