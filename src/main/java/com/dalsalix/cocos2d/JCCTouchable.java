/*
 * Touch-phase handlers; returning true consumes the event and stops JCCTouchNode's dispatch.
 */
package com.dalsalix.cocos2d;

import android.view.MotionEvent;

/**
 * 可处理触屏事件接口
 */
public abstract interface JCCTouchable
{
    boolean onTouchBegan(MotionEvent event);

    boolean onTouchCancelled(MotionEvent event);

    boolean onTouchEnded(MotionEvent event);

    boolean onTouchMoved(MotionEvent event);
}
