/*
 * Builds a full-screen modal popup layer with a translucent black backdrop, a scaled background
 * frame, a title, a message, a close button and a confirm button. A subclass must call
 * initScalePopup, which sets the style and scale and then builds the parts in a fixed order. The
 * background comes first, since every later part is laid out from its size; the content layer
 * comes next, since every label and button is added to it. The confirm button runs the caller's
 * selector. The close button hides the layer, which animates the background's scale and then calls
 * destory through onClosed.
 */
package com.dalsalix.pucca.popup;

import android.graphics.Paint;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

import util.Stringutil;

public class PRScalePopup extends JCCLayer implements PRScriptRes {

    private CCSprite background;
    private JCCButton closeButton;
    private JCCButton confirmButton;
    private JCCLayer contentLayer;
    private LabelSprite titleLabel;
    private JCCPopupConfig.Style style;

    /**
     * Scale applied to both the background and the content layer, so children of the content layer
     * are placed in the background's unscaled size units. It holds 0.6 only until initScalePopup
     * replaces it.
     */
    private float SCALE = 0.6f;

    private void initBackground() {

        // add background
        background = style.getBackgroundPath().buildSprite();
        background.setScale(SCALE);
        background.setAnchorPoint(JCCConsts.CENTER);
        background.setPosition(JCCConsts.WIN_CENTER);
        // Z order 2 puts the frame above the backdrop at 0 and below the content layer at 3.
        addChild(background, 2);
    }

    private void initCloseButton() {

        // close Button
        closeButton = PRImageRes.POPUP.COMMON.ICON_CLOSE_SMALL.buildButton(this, "onCloseClick");
        closeButton.setAnchorPoint(JCCConsts.LEFT_BOTTOM);

        CGSize backgroundSize = background.getContentSize();
        // A left-bottom anchor at the background's width and height puts the close icon just past
        // its top-right corner.
        closeButton.setPosition(backgroundSize.width, backgroundSize.height);
        closeButton.setScale(1.2f);
        contentLayer.addChild(closeButton);
    }

    private void initConfirmButton(String confirm, JCCSelector selector) {

        if (Stringutil.IsNullOrEmpty(confirm)) {
            confirm = "OK";
        }

        // The caller's selector is the button's only action, so what happens on confirm is decided
        // by the caller.
        confirmButton = PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE.buildButton(selector);
        confirmButton.setScale(1.6f);
        confirmButton.setAnchorPoint(JCCConsts.LEFT_BOTTOM);

        CGSize backgroundSize = background.getContentSize();
        confirmButton.setPosition(backgroundSize.width * 0.55f, backgroundSize.height * 0.25f);
        confirmButton.setText(confirm, 28 * PRConsts.UI_SCALE);
        contentLayer.addChild(confirmButton);
    }

    private void initContentLayer() {

        contentLayer = new JCCLayer();
        contentLayer.setScale(SCALE);
        addChild(contentLayer, 3);
    }

    private void initMessages(String messages) {

        if (Stringutil.IsNullOrEmpty(messages)) {
            messages = "message";
        }

        CGSize backgroundSize = background.getContentSize();
        // The text box is 60% of the background height. Example with a 500-unit-tall background:
        // the box is 300 tall, and its bottom sits at 0.55 × 300 = 165, one third of the full
        // height.
        backgroundSize.height *= 0.6f;

        LabelSprite descLabel = JCCConsts.createLabel(messages, backgroundSize, Paint.Align.CENTER, style.getTitleFont() * PRConsts.UI_SCALE);

        descLabel.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
        descLabel.setPosition(backgroundSize.width * 0.05f, backgroundSize.height * 0.55f);
        descLabel.setColor(ccColor3B.ccBLACK);
        contentLayer.addChild(descLabel);
    }

    private void initTitle(String title) {

        if (Stringutil.IsNullOrEmpty(title)) {
            title = "title";
        }

        CGSize backgroundSize = background.getContentSize();
        titleLabel = JCCConsts.createLabel(title, backgroundSize, Paint.Align.CENTER, style.getTitleFont() * PRConsts.UI_SCALE);
        titleLabel.setAnchorPoint(JCCConsts.CENTER);
        // Centred at 55% of the background width and 2% above its top edge.
        titleLabel.setPosition(backgroundSize.width * 0.55f, backgroundSize.height * 1.02f);
        titleLabel.setColor(ccColor3B.ccWHITE);
        contentLayer.addChild(titleLabel);
    }

    protected void initScalePopup(String title, String messages, String confirm, JCCSelector selector, float scale) {

        style = JCCPopupConfig.Style.GOOD;
        setAnchorPoint(JCCConsts.LEFT_BOTTOM);
        setPosition(0, 0);
        setContentSize(JCCConsts.WIN_SIZE);
        setModal(true);

        // Alpha 96 of 255 dims the screen behind the popup.
        addChild(CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 96)), 0);

        // Must be set before initBackground, which applies it.
        SCALE = scale;

        this.initBackground();
        this.initContentLayer();
        this.initTitle(title);
        this.initCloseButton();
        this.initMessages(messages);
        this.initConfirmButton(confirm, selector);

    }

    public void onCloseClick(Object sender) {

        hide();
    }

    public void onClosed() {

        destory();
    }

    protected CCFiniteTimeAction onCreateCloseAction() {

        // Two 0.1 s scale steps to SCALE × 1.1 × UI_SCALE; with SCALE 0.6 and UI_SCALE 1 that is
        // 0.66. CCCallFunc then calls onClosed by name, so renaming that method breaks the call.
        return CCSequence.actions(CCScaleTo.action(0.1f, SCALE * 1.1f * PRConsts.UI_SCALE), CCScaleTo.action(0.1f, SCALE * 1.1f * PRConsts.UI_SCALE),
                CCCallFunc.action(this, "onClosed"));
    }

    @Override
    protected void onHide() {

        // Touch is turned off and the content hidden first, so nothing can be tapped while the
        // background animates. The background is reset to UI_SCALE so the close action starts from
        // that size.
        setIsTouchEnabled(false);
        contentLayer.setVisible(false);

        background.setScale(1.0f * PRConsts.UI_SCALE);
        background.runAction(onCreateCloseAction());
    }

    public void onSecessionClick(Object sender) {

        hide();
    }
}
