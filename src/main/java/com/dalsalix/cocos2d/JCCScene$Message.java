/*
 * Builds a short-lived banner node from a queued message record. It holds an optional icon sprite
 * beside a bold, stroked white label, set out as one row centred on the node. Each child fades in
 * over one second, holds for the record's delay, fades out over one second, and then calls destory
 * to take the banner down.
 */
package com.dalsalix.cocos2d;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.pucca.PRConsts;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class JCCScene$Message extends CCNode{
	
	public JCCScene$Message(JCCScene$MessageData data){
		// Places the banner at the horizontal centre of the window and three quarters of the way
		// up it.
		setPosition(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_SIZE.height*0.75f);
		CCSprite iconView=null;
		float contentSizeWidth=0;
		if(data.icon!=null){
			iconView=data.icon.buildSprite(CGPoint.zero(), PRConsts.UI_SCALE);
			iconView.setOpacity(0);
			addChild(iconView);
			// The icon is built at UI_SCALE, so its width is scaled to match when it is added to
			// the row width.
			contentSizeWidth+=iconView.getContentSize().width*PRConsts.UI_SCALE;
		}
		LabelSprite messageView=LabelSprite.createLabel(data.message, Paint.Align.CENTER, "", data.size, LabelTexture.flagBold|LabelTexture.flagStroke);
		messageView.setColor(ccColor3B.ccWHITE);
		messageView.setOpacity(0);
		addChild(messageView);
		contentSizeWidth+=messageView.getContentSize().width;
		if(iconView!=null){
			// Puts the icon's centre half an icon-width in from the row's left edge; for a 40-wide
			// icon and a 160-wide label the row is 200 wide, so the icon sits at -(100-20) = -80.
			iconView.setPosition(0-(contentSizeWidth/2-(iconView.getContentSize().width*PRConsts.UI_SCALE/2)), 0);
			iconView.runAction(CCSequence.actions(CCFadeTo.action(1.0f, 255), CCDelayTime.action(data.delay), CCFadeTo.action(1.0f, 0), CCCallFunc.action(this,"destory")));
		}
		// Puts the label's right edge at the row's right edge; in the same example it sits at
		// 100-80 = 20 and spans -60 to 100.
		messageView.setPosition(contentSizeWidth/2-(messageView.getContentSize().width/2), 0);
		// Each child's whole sequence lasts 2 + delay seconds before destory is called.
		messageView.runAction(CCSequence.actions(CCFadeTo.action(1.0f, 255), CCDelayTime.action(data.delay), CCFadeTo.action(1.0f, 0), CCCallFunc.action(this,"destory")));
	}
	
	public void destory(){
		removeAllChildren(true);
		removeSelf();
	}
	
}
