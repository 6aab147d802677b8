/*
 * Base full-screen order pane. It draws a stretched background, a bottom strip, a remaining-time
 * display and a tip on contentLayer, then refreshes the time once a second. Remaining time is
 * getTotalTime minus the time elapsed since startTime (read from takeout data), clamped at zero.
 * In this class getTotalTime returns 0 and onTimeOver does nothing, so both are meant to be
 * overridden. open slides the pane up from below the screen and close slides it back down, with
 * touch disabled during each slide.
 */
package com.dalsalix.pucca.layer.order;

import Helper.mcTakeOutHelper;
import Helper.mcTimeHelper;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PROrderLayer;
import com.dalsalix.pucca.widget.PRTimeLabel;

import java.util.HashMap;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PROrderPane extends JCCLayer implements PRImageRes, PRScriptRes {
    protected JCCLayer        contentLayer;
    protected LabelSprite     tip;
    private PROrderLayer      parentLayer;

    protected PRTimeLabel     timeLabel;
    protected CCNode          timeContent;
    protected long            startTime;

    protected LabelSprite       text;

    public PROrderPane(PROrderLayer orderLayer) {
        parentLayer = orderLayer;

        addChild(contentLayer = new JCCLayer());

        // Top-left anchor for the background, at y = 528 scaled units, taken from getBackY.
        CGPoint LT = CGPoint.make(0, getBackY());

        CCSprite spr;
        spr = MENU.COMMON.COMMON_BACKGROUND.buildSprite();


        // Horizontal scale that stretches the background across the window. For example, a
        // 1280-wide window and a 641-wide sprite give 1280 / 640 = 2.0, so the drawn width is
        // about 1282.
        float scaleX = JCCConsts.WIN_SIZE.width / (spr.getContentSize().width - 1);

        spr.setAnchorPoint(JCCConsts.LEFT_TOP);
        spr.setScaleX(scaleX);
        spr.setScaleY(PRConsts.UI_SCALE);
        spr.setPosition(LT);
        contentLayer.addChild(spr);

        spr = MENU.COMMON.COMMON_BOTTOM.buildSprite();
        spr.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
        // The bottom strip reuses the same horizontal scale and is anchored at the origin.
        spr.setScaleX(scaleX);
        spr.setScaleY(PRConsts.UI_SCALE);
        contentLayer.addChild(spr);


        float x = JCCConsts.WIN_CENTER.x;
        x += 320 * PRConsts.UI_SCALE;

        contentLayer.addChild(timeContent = CCNode.node());
        timeContent.setPosition(x, 434 * PRConsts.UI_SCALE);
        // 남은시간 표시
        HashMap map = mcTakeOutHelper.takeOutData();

        spr = PRImageRes.MENU.ORDER.ORDER_TIME_BG.buildSprite(CGPoint
                .zero(), PRConsts.UI_SCALE);
        timeContent.addChild(spr);

        spr = PRImageRes.MENU.ORDER.ORDER_TIME.buildSprite(CGPoint.make(
                -132 * PRConsts.UI_SCALE, 6 * PRConsts.UI_SCALE),
                PRConsts.UI_SCALE);
        timeContent.addChild(spr);

        // startTime must be set before the label is built, because calTime below reads it.
        startTime = mcTakeOutHelper.startTime(map);
        timeLabel = new PRTimeLabel(calTime(), ccColor3B.ccWHITE,
                20 * PRConsts.UI_SCALE, 3) {
            @Override
            public String buildScript(long time, int length) {
                return VIEW_RECIPEINVENTORY_LIMITEDTIME
                        .buildSingle(super.buildScript(time, length));
            }
        };
        timeLabel.setPosition(8 * PRConsts.UI_SCALE, -2 * PRConsts.UI_SCALE);
        timeLabel.setAnchorPoint(JCCConsts.CENTER);
        timeContent.addChild(timeLabel);

        tip = JCCConsts.createLabel(VIEW_ORDER_TIP, 22 * PRConsts.UI_SCALE);
        tip.setPosition(JCCConsts.WIN_CENTER.x, 20 * PRConsts.UI_SCALE);
        contentLayer.addChild(tip);

        // Begins the once-per-second onUpdateTime calls.
        startUpdateTime();
    }

    public long calTime() {
        // For example, a total of 600 with 250 elapsed gives 350. With 700 elapsed the result is
        // 0, not -100.
        return Math.max(0, getTotalTime()
                - (mcTimeHelper.getCurrentTime() - startTime));
    }

    public void close() {
        disableTouch();
        // After the 0.1 s slide off the bottom of the screen, CCCallFunc calls the method named
        // "destory" on this pane, so that name must match a method on it.
        runAction(CCSequence.actions(CCMoveTo.action(0.1f, CGPoint.make(0,
                -JCCConsts.WIN_SIZE.height)), CCCallFunc
                .action(this, "destory")));
    }


    public float getBackY() {
        return 528 * PRConsts.UI_SCALE;
    }

    public PROrderLayer getParentLayer() {
        return parentLayer;
    }

    public long getTotalTime() {
        return 0;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // refresh is called with null each time the pane enters the scene.
        refresh(null);
    }

    public void onTimeOver() {
    }

    public void onUpdateTime(float dt) {
        long time = calTime();
        if (timeLabel != null) {
            timeLabel.setTime(time);
        }
        // Once time reaches zero, onTimeOver is called on every tick, not just once.
        if (time <= 0) {
            onTimeOver();
        }
    }

    public void open() {
        enableVisible();
        // Touch stays off until the slide from below the screen finishes and CCCallFunc calls
        // enableTouch.
        disableTouch();
        setPosition(0, -JCCConsts.WIN_SIZE.height);
        runAction(CCSequence.actions(
                CCMoveTo.action(0.1f, CGPoint.make(0, 0)),
                CCCallFunc.action(this, "enableTouch")));
    }

    public void startUpdateTime() {
        // Scheduled by the method name "onUpdateTime", so renaming that method stops the
        // countdown.
        schedule("onUpdateTime", 1.0f);
    }

    public void stopUpdateTime() {
        unschedule("onUpdateTime");
    }

}
