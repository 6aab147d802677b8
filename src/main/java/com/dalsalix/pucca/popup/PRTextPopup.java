/*
 * Shows long text in a vertically scrolling area above a single command button, inside a modal
 * GOOD-style popup. The content size is reduced by side margins, a top band and the button band,
 * and the text is laid out to that width. The scroll's view size follows the laid-out text.
 * Afterwards the background and content layer are scaled by the caller's scale.
 */
package com.dalsalix.pucca.popup;

import android.graphics.Paint;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.JCCScroll;
import com.dalsalix.cocos2d.JCCText;
import com.dalsalix.cocos2d.JCCTextTexture2D;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRTextPopup extends JCCPopup {

    public final static float BUTTON_HEIGHT = 80.0f * PRConsts.UI_SCALE;
    private JCCText label;
    private JCCScroll scroll;

    public PRTextPopup(String title, String text, Object receiver, String receiverAction, float fontSize, float scale) {

        super(JCCPopupConfig.Style.GOOD, title, true);

        // Uses the accept text for the button; the other constructor takes the button text from
        // the caller.
        this.build(title, text, receiver, receiverAction, fontSize, scale, PRScriptRes.BUTTON_ACCEPT.buildSingle());
    }

    public PRTextPopup(String title, String text, Object receiver, String receiverAction, float fontSize, float scale, String btn) {

        super(JCCPopupConfig.Style.GOOD, title, true);

        this.build(title, text, receiver, receiverAction, fontSize, scale, btn);
    }

    private void build(String title, String text, Object receiver, String receiverAction, float fontSize, float scale, String btn) {
        
        CGSize contentSize = this.getContentLayer().getContentSize();
        
        // 좌우 / 상하 여백
        final float hGap = 20 * PRConsts.UI_SCALE;
        final float vGap = 20 * PRConsts.UI_SCALE;
        final float topGap = 96 * PRConsts.UI_SCALE;

        contentSize.width -= (hGap * 2);
        contentSize.height -= (vGap * 2); // 상하 여백
        contentSize.height -= topGap;
        // Example with UI_SCALE 1 and a 400-unit-tall content layer: 400 - 40 - 96 - 80 = 184
        // units are left for the scroll area.
        contentSize.height -= BUTTON_HEIGHT; // 버튼높이

        // text label
        label = JCCText.build(text, CGSize.make(contentSize.width, contentSize.height), Paint.Align.LEFT, "", fontSize, JCCTextTexture2D.STYLE_BOLD);
        label.setColor(ccColor3B.ccBLACK);
        label.setAnchorPoint(JCCConsts.LEFT_BOTTOM);

        this.scroll = new JCCScroll(contentSize, JCCConsts.Orientation.VERTICAL);
        // Places the scroll 20 units from the left and above the bottom margin plus the button
        // band.
        this.scroll.setPosition(hGap, vGap + BUTTON_HEIGHT);
        this.getContentLayer().addChild(this.scroll);
        
        this.scroll.addViewtContent(this.label);
        // The view size is the text label's laid-out size, so the scroll range grows with the
        // text.
        this.scroll.setViewSize(this.label.getContentSize());
        
        // set button
        this.setCommand(btn, receiver, receiverAction);

        // 팝업 크기 설정
        this.getBackground().setScale(PRConsts.UI_SCALE * scale);
        // The background gets UI_SCALE × scale but the content layer only scale, while
        // calContentPosition gets the combined factor.
        this.getContentLayer().setScale(scale);
        this.getContentLayer().setPosition(this.calContentPosition(PRConsts.UI_SCALE * scale));
    }
}
