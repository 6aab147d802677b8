/*
 * Stacks three style images into a horizontally centered menu background: the center rises from
 * the style's y, the bottom hangs below it and the top sits above the band. Hiding the bottom
 * drops the center to the screen edge.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class PRMenuBackground extends CCNode {

    private float centetY;
    private CCSprite center;
    private CCSprite bottom;
    private CCSprite top;

    public PRMenuBackground(PRMenuBackground$Style style) {
        centetY = style.y;

        float s = Math.max(PRConsts.UI_SCALE, PRConsts.BG_SCALE);

        center = style.center.buildSprite();
        center.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
        center.setPosition(JCCConsts.WIN_CENTER.x, style.y);
        center.setScale(s);
        addChild(center);

        bottom = style.bottom.buildSprite();
        bottom.setAnchorPoint(JCCConsts.CENTER_TOP);
        // If y exceeds the scaled image height, the top edge drops to that height so the image
        // rests on the screen bottom.
        float bottomY = Math.min(style.y, bottom.getContentSize().height * s);
        bottom.setPosition(JCCConsts.WIN_CENTER.x, bottomY);
        bottom.setScale(s);
        addChild(bottom);

        top = style.top.buildSprite();
        top.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
        // Ensures the top image reaches past the window top; e.g. window height 720 and scaled
        // height 200 give at least 521.
        float topY = Math.max(style.y + style.height, JCCConsts.WIN_SIZE.height - top.getContentSize().height * s + 1);
        top.setPosition(JCCConsts.WIN_CENTER.x, topY);
        top.setScale(s);
        addChild(top);
    }

    public void hideBottom() {
        bottom.setVisible(false);
        center.setPosition(JCCConsts.WIN_CENTER.x, 0);
    }

    public void showBottom() {
        bottom.setVisible(true);
        center.setPosition(JCCConsts.WIN_CENTER.x, centetY);
    }
}
