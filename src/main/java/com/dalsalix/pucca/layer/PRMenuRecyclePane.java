/*
 * Builds the recycling pane: a background sprite with a column of bins drawn over it, one for each
 * mcRecycleHelper$Item value, in declared order. Each bin is measured after scaling, and the whole
 * column is shifted so it is centred near a fixed point on the background.
 */
package com.dalsalix.pucca.layer;

import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Item;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.page.PRCellPage;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRMenuRecyclePane extends PRMenuScrollPane {
	private CCSprite binBackground;
	
	public PRMenuRecyclePane(PRMenuLayer parent, PRCellPage system) {
		super(Style.RECYCLE, parent, system);
		
		CGPoint p;
		
		p = CGPoint.make(0, 48*PRConsts.UI_SCALE);
		binBackground = PRImageRes.MENU.RECYCLING.RECYCLEING_BIN_BG.buildSprite(p, PRConsts.UI_SCALE);
		binBackground.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
		addChild(binBackground);
		
		CCNode allCellNode = CCNode.node();
		mcRecycleHelper$Item[] allCell = mcRecycleHelper$Item.values();
		
		// bins are stacked downwards from the top of the node
		float posY = 0;
		float totalHeight = 0;
		
		for(int i=0; i<allCell.length; i++) {
			PRMenuRecyclePaneBin bin = new PRMenuRecyclePaneBin(allCell[i]);
			
			bin.setPosition(0, posY);
			bin.setScale(PRConsts.UI_SCALE);
			
			CGSize binSize = bin.getBG().getContentSize();
			totalHeight += binSize.height*PRConsts.UI_SCALE;
			// Each bin goes one scaled height below the one before. For example, three bins 60
			// high at scale 1 sit at y 0, -60 and -120, and totalHeight is 180.
			posY -= binSize.height*PRConsts.UI_SCALE;
			allCellNode.addChild(bin);
		}
		
		// Adding half the total height, 90 in the example, moves the column up so its middle sits
		// near p.y + 258 * UI_SCALE.
		allCellNode.setPosition(p.x + 140*PRConsts.UI_SCALE, p.y + 258.f*PRConsts.UI_SCALE + totalHeight/2);
		addChild(allCellNode);
	}
}
