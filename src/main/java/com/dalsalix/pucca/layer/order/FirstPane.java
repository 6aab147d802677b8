/*
 * Tutorial version of the takeout order pane, active only when PRTutorailUtil reports an order
 * step. It dims the screen with a translucent mask and builds hidden copies of the time display,
 * the first cell, the first gift and the button on a layer above the mask. As the tutorial ID
 * moves from "popup16" to "popup20", showTutorail reveals one copy at a time and points an arrow
 * at it. Between onEnter and onExit the pane is a tutorial callback, so each ID change adds that
 * step's popup and advances the display. The countdown is stopped for the whole tutorial and
 * restarted at "order_end".
 */
package com.dalsalix.pucca.layer.order;

import GameScene.GameScene;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PROrderLayer;
import com.dalsalix.pucca.tutorial.PRTutorailArrow;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.widget.PRTimeLabel;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class FirstPane extends TackoutPane implements PRTutorailUtil.Callback {
    private JCCLayer         layer;
    /**
     * Black at alpha 160 of 255, sized to the window. It is added before layer, so the tutorial
     * copies draw above it.
     */
    private CCColorLayer     mask;
    /**
     * At most one arrow exists at a time, because showArrow removes the previous one before adding
     * a new one.
     */
    private PRTutorailArrow  arrow;

    private CCNode           timeNode;
    private CCNode           buttonNode;
    private CCNode           cellNode;
    private CCNode           giftNode;

    /**
     * Popup for the current tutorial ID, replaced on every change. It is null when getPopup
     * returns none.
     */
    private JCCLayer popup;


    public FirstPane(PROrderLayer orderLayer) {
        super(orderLayer);
        // Without an order tutorial none of the tutorial nodes are built, so layer, mask and the
        // copies stay null.
        if (PRTutorailUtil.hasOrder()) {

            popup = PRTutorailUtil.getPopup(PRTutorailUtil
                    .getID());
            if (popup != null) {
                GameScene.instance.addPopup(popup);
            }



            mask = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 160), JCCConsts.WIN_SIZE.width, JCCConsts.WIN_SIZE.height);
            addChild(mask);

            layer = new JCCLayer();
            addChild(layer);

            timeNode = createTimeNode();
            timeNode.setVisible(false);
            layer.addChild(timeNode);

            // Only index 0 is copied, and each copy is placed at the position the pane reports for
            // that cell or gift.
            cellNode = getCellView(0).createNode();
            cellNode.setVisible(false);
            cellNode.setPosition(getCellPosition(0));
            layer.addChild(cellNode);
            giftNode = getGiftView(0).createNode();
            giftNode.setVisible(false);
            giftNode.setPosition(getGiftPosition(0));
            layer.addChild(giftNode);

            buttonNode = createButtonNode();
            buttonNode.setVisible(false);
            layer.addChild(buttonNode);

            // Shows the step that is current at construction, since the callback only reports
            // later changes.
            showTutorail(PRTutorailUtil.getID());

            // Keeps the remaining time from ticking while the tutorial runs. The "order_end" step
            // schedules it again.
            stopUpdateTime();
        }
    }

    public CCNode createTimeNode() {
        CCNode timeLayer = CCNode.node();
        CCSprite spr;
        spr = PRImageRes.MENU.ORDER.ORDER_TIME_BG.buildSprite(CGPoint
                .zero(), PRConsts.UI_SCALE);
        timeLayer.addChild(spr);

        spr = PRImageRes.MENU.ORDER.ORDER_TIME.buildSprite(CGPoint.make(
                -132 * PRConsts.UI_SCALE, 6 * PRConsts.UI_SCALE),
                PRConsts.UI_SCALE);
        timeLayer.addChild(spr);

        // Same spot as the real time display: 320 scaled units right of the window center, at a
        // height of 434 scaled units.
        timeLayer.setPosition(CGPoint.make(JCCConsts.WIN_CENTER.x + 320
                * PRConsts.UI_SCALE, 434 * PRConsts.UI_SCALE));
        // Tutorial-only label; the pane's own time label is left untouched
        PRTimeLabel label = new PRTimeLabel(calTime(), ccColor3B.ccWHITE,
                20 * PRConsts.UI_SCALE, 3) {
            @Override
            public String buildScript(long time, int length) {
                // Wraps the formatted remaining time in the limited-time script text.
                return VIEW_RECIPEINVENTORY_LIMITEDTIME
                        .buildSingle(super.buildScript(time, length));
            }
        };
        label.setAnchorPoint(JCCConsts.CENTER);
        label.setPosition(8 * PRConsts.UI_SCALE, -2 * PRConsts.UI_SCALE);
        timeLayer.addChild(label);
        return timeLayer;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Registering here and removing in onExit limits tutorial callbacks to while the pane is
        // in the scene.
        PRTutorailUtil.addCallback(this);
    }

    @Override
    public void onExit() {
        super.onExit();
        PRTutorailUtil.removeCallback(this);
    }

    @Override
    public boolean onTouchBegan(MotionEvent event) {
        // While any popup is shown, the touch is reported as handled and never reaches the
        // superclass, so the pane underneath ignores it. The three handlers below follow the same
        // rule.
        return GameScene.instance.hasPopup() ? true : super
                .onTouchBegan(event);
    }

    @Override
    public boolean onTouchCancelled(MotionEvent event) {
        return GameScene.instance.hasPopup() ? true : super
                .onTouchCancelled(event);
    }

    @Override
    public boolean onTouchEnded(MotionEvent event) {
        return GameScene.instance.hasPopup() ? true : super
                .onTouchEnded(event);
    }

    @Override
    public boolean onTouchMoved(MotionEvent event) {
        return GameScene.instance.hasPopup() ? true : super
                .onTouchMoved(event);
    }

    @Override
    public void onTutorailChanged(String before, String after) {
        // Only the reference changes here; the previous step's popup is not removed by this
        // method.
        popup = PRTutorailUtil.getPopup(PRTutorailUtil
                .getID());
        if (popup != null) {
            GameScene.instance.addPopup(popup);
        }
        showTutorail(PRTutorailUtil.getID());
    }

    public void showArrow(PRTutorailArrow.Style style, float x, float y) {
        if (arrow != null) {
            // The old arrow and its children are taken out of the scene first, so arrows never
            // pile up across steps.
            arrow.removeAllChildren(true);
            arrow.removeSelf();
            arrow = null;
        }
        arrow = new PRTutorailArrow(style);
        arrow.setPosition(x, y);
        arrow.setScale(PRConsts.UI_SCALE);
        layer.addChild(arrow);
    }

    public void showTutorail(String tutorailID) {
        // Each step hides the previous step's copy and shows the next one. For "popup16" with
        // UI_SCALE 1, the arrow sits 148 units left of the time display and points right.
        if (tutorailID.equals("popup16")) {
            timeNode.setVisible(true);
            CGPoint pos = timeNode.getPosition();
            showArrow(PRTutorailArrow.Style.RIGHT, pos.x - 148
                    * PRConsts.UI_SCALE, pos.y);

            // Moves the popup down 48 scaled units so it does not cover the highlighted time
            // display.
            CGPoint p = popup.getPosition();
            p.y -= PRConsts.UI_SCALE * 48;
            popup.setPosition(p);
        } else if (tutorailID.equals("popup17")) {
            timeNode.setVisible(false);
            cellNode.setVisible(true);
            CGPoint pos = cellNode.getPosition();
            showArrow(PRTutorailArrow.Style.LEFT, pos.x + PRConsts.UI_SCALE
                    * 64, pos.y);
            // This step moves the popup further down, 96 scaled units.
            CGPoint p = popup.getPosition();
            p.y -= PRConsts.UI_SCALE * 96;
            popup.setPosition(p);
        } else if (tutorailID.equals("popup18")) {
            cellNode.setVisible(false);
            giftNode.setVisible(true);
            CGPoint pos = giftNode.getPosition();
            showArrow(PRTutorailArrow.Style.LEFT, pos.x + PRConsts.UI_SCALE
                    * 64, pos.y);
        } else if (tutorailID.equals("popup19")) {
            giftNode.setVisible(false);
            buttonNode.setVisible(true);
            // The arrow is placed from button's position, not from the buttonNode copy's.
            CGPoint pos = button.getPosition();
            showArrow(PRTutorailArrow.Style.RIGHT, pos.x - 120
                    * PRConsts.UI_SCALE, pos.y);
        } else if (tutorailID.equals("popup20")) {
            buttonNode.setVisible(false);
            // The arrow is only hidden, so it stays a child of layer.
            if (arrow != null) {
                arrow.setVisible(false);
            }
        } else if (tutorailID.equals("order_end")) {
            // Removing the mask brightens the screen, but the tutorial layer and its nodes are
            // left in place.
            mask.removeAllChildren(true);
            mask.removeSelf();
            startUpdateTime();
        }
    }


}
