/*
 * Connects the layer to the cocos2d touch dispatcher. The layer registers itself as a delegate on
 * enter and removes itself on exit, and each dispatcher callback is forwarded to the layer's own
 * onTouch handler only while touchEnabled is true.
 */
package com.dalsalix.cocos2d;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

/**
 * 具有触屏功能的JCCLayer实现
 */
public class JCCTouchLayer extends JCCLayer implements CCTouchDelegateProtocol
{
    /**
     * When false, each callback returns false without calling any handler.
     */
    private boolean touchEnabled = true;

    @Override
    public boolean ccTouchesBegan(MotionEvent event)
    {
        if (!this.touchEnabled)
        {
            return false;
        }
        return this.onTouchBegan(event);
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event)
    {
        if (!this.touchEnabled)
        {
            return false;
        }
        return this.onTouchCancelled(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event)
    {
        if (!this.touchEnabled)
        {
            return false;
        }
        return this.onTouchEnded(event);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event)
    {
        if (!this.touchEnabled)
        {
            return false;
        }
        return this.onTouchMoved(event);
    }

    @Override
    public void onEnter()
    {
        super.onEnter();
        // Registration comes after super.onEnter(), so callbacks start only once the layer has
        // entered.
        CCTouchDispatcher.sharedDispatcher().addDelegate(this, 2000);
    }

    @Override
    public void onExit()
    {
        super.onExit();
        // Without this removal, the dispatcher would keep its reference and keep calling the layer
        // after it leaves the scene.
        CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
    }

    public void setTouchEnabled(boolean enabled)
    {
        this.touchEnabled = enabled;
    }
}
