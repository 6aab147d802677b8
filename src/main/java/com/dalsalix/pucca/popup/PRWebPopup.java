/*
 * Shows a web page in a native PRWebView overlay inside a modal GOOD-style popup. The view is
 * sized from the content layer minus 20-unit margins and a button band. It is added to the content
 * layer only once the popup has opened. Hiding closes the view, then the popup, then the soft
 * keyboard.
 */
package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.util.PRWebView;
import com.valsaro.restaurantforkakao.PRActivity;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRWebPopup extends JCCPopup
{

    public final static float BUTTON_HEIGHT = 80.0f * PRConsts.UI_SCALE;
    private PRWebView web;

    public PRWebPopup(String title, String url)
    {

        super(JCCPopupConfig.Style.GOOD, title, true);

        // compute size
        JCCLayer content = this.getContentLayer();
        CGSize contentSize = content.getContentSize();

        final float hGap = 20 * PRConsts.UI_SCALE;
        final float vGap = 20 * PRConsts.UI_SCALE;

        contentSize.width -= (hGap * 2);
        contentSize.height -= (vGap * 2);

        CGPoint point = content.convertToWindowSpace(CGPoint.make(hGap, vGap));
        // The point is the window position of the inset corner, moved down by the inset height and
        // back up by the button band. This matches the view height of inset height minus
        // BUTTON_HEIGHT.
        point.y -= contentSize.height;
        point.y += BUTTON_HEIGHT;

        this.web = new PRWebView(url, point.x, point.y, contentSize.width, contentSize.height - BUTTON_HEIGHT);
    }

    @Override
    public void hide()
    {
        // The web view is hidden before the base hide runs.
        this.web.hide();
        super.hide();
        PRActivity.hideInputMethod();
    }

    @Override
    public void onOpend()
    {
        super.onOpend();
        this.getContentLayer().addChild(this.web);
    }
}
