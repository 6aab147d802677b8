/*
 * A recycling-list cell with fixed id and name strings, no install work, and a box-list background
 * placed at a fixed point scaled by UI_SCALE.
 */
package com.dalsalix.pucca.layer.cell;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PRMenuViewPane;

import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PRRecycleCellVuew extends PRCellView{ 
	public PRRecycleCellVuew(PRMenuViewPane pane, HashMap data) {
		super(pane, data); 
	}
	public String getID(){
		return "id";
	}
	public String getName(){
		return "name";
	}
	
	
	/**
	 * The body is empty and does not call super, so nothing from the superclass's install step
	 * runs for this cell.
	 */
	protected void onInstall(){
	}
	
	protected CCSprite onCreateBackground(){
		CCSprite bg = PRImageRes.MENU.RECYCLING.BOX_LIST_BG.buildSprite(CGPoint.make(145 *PRConsts.UI_SCALE, 230 * PRConsts.UI_SCALE),PRConsts.UI_SCALE);
		return bg;
	}
}
