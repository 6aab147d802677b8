/*
 * Routes touch events down a node tree. Each event goes first to the node's onSelf hook and, if
 * that hook does not consume it, to the children that implement JCCTouchable, starting from the
 * end of children_ and stopping at the first that returns true. A node that is disabled or
 * invisible returns false at once, so its whole subtree is skipped. All four touch phases follow
 * this same route, and subclasses override the onSelf hooks to take part.
 */
package com.dalsalix.cocos2d;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

/**
 * 可以响应触屏事件的基类节点
 */
public class JCCTouchNode extends CCNode implements JCCTouchable
{
    /**
     * Defaults to true; isTouchable combines it with visibility.
     */
    private boolean touchEnabled = true;

    public boolean isTouchEnabled()
    {
        return this.touchEnabled;
    }

    /**
     * 判断当前节点能否接受touch事件<br>
     * 判断条件为：{this.touchEnabled == true && this.visible_ == true}
     */
    public boolean isTouchable()
    {
        // visible_ is the CCNode visibility flag, so hiding a node also stops it from taking
        // touches.
        return this.touchEnabled && this.visible_;
    }

    /**
     * 从最后添加的子节点开始依次调用JCCTouchable子节点的onTouchBegan()，某个子节点返回true时停止并返回true。
     */
    protected boolean onChildrenTouchBegan(MotionEvent event)
    {
        if (this.children_ != null)
        {
            // toArray copies the children into a new array, so handlers that add or remove
            // children during dispatch do not change this loop.
            Object[] childs = this.children_.toArray();
            // Walking from the end means later entries in children_ get the event first.
            for (int i = childs.length - 1; i >= 0; i--)
            {
                // Children that do not implement JCCTouchable are skipped; each touchable child
                // applies its own isTouchable check.
                if ((JCCTouchable.class.isInstance(childs[i]))
                        && (((JCCTouchable) childs[i]).onTouchBegan(event)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从最后添加的子节点开始依次调用JCCTouchable子节点的onTouchCancelled()，某个子节点返回true时停止并返回true。
     */
    protected boolean onChildrenTouchCancelled(MotionEvent event)
    {
        if (this.children_ != null)
        {
            Object[] childs = this.children_.toArray();
            for (int i = childs.length - 1; i >= 0; i--)
            {
                if ((JCCTouchable.class.isInstance(childs[i]))
                        && (((JCCTouchable) childs[i]).onTouchCancelled(event)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从最后添加的子节点开始依次调用JCCTouchable子节点的onTouchEnded()，某个子节点返回true时停止并返回true。
     */
    protected boolean onChildrenTouchEnded(MotionEvent event)
    {
        if (this.children_ != null)
        {
            Object[] childs = this.children_.toArray();
            for (int i = childs.length - 1; i >= 0; i--)
            {
                if ((JCCTouchable.class.isInstance(childs[i]))
                        && (((JCCTouchable) childs[i]).onTouchEnded(event)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从最后添加的子节点开始依次调用JCCTouchable子节点的onTouchMoved()，某个子节点返回true时停止并返回true。
     */
    protected boolean onChildrenTouchMoved(MotionEvent event)
    {
        if (this.children_ != null)
        {
            Object[] childs = this.children_.toArray();
            for (int i = childs.length - 1; i >= 0; i--)
            {
                if ((JCCTouchable.class.isInstance(childs[i]))
                        && (((JCCTouchable) childs[i]).onTouchMoved(event)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 在子类中重写当前方法，处理节点本身的touch事件。该方法先于子节点被调用，返回true时事件不再分发给子节点。
     */
    protected boolean onSelfTouchBegan(MotionEvent event)
    {
        return false;
    }

    /**
     * The default returns false, so the event passes on to the children.
     */
    protected boolean onSelfTouchCancelled(MotionEvent event)
    {
        return false;
    }

    /**
     * The default returns false, leaving ended events to the children.
     */
    protected boolean onSelfTouchEnded(MotionEvent event)
    {
        return false;
    }

    /**
     * The default returns false, leaving move events to the children.
     */
    protected boolean onSelfTouchMoved(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onTouchBegan(MotionEvent event)
    {
        // If this node is disabled or invisible, its subtree is skipped as well.
        if (!isTouchable())
        {
            return false;
        }

        if (onSelfTouchBegan(event))
        {
            return true;
        }

        // The result is true if some child consumed the event; it is false if there are no
        // children or none consumed it.
        return onChildrenTouchBegan(event);
    }

    @Override
    public boolean onTouchCancelled(MotionEvent event)
    {
        if (!isTouchable())
        {
            return false;
        }

        if (onSelfTouchCancelled(event))
        {
            return true;
        }

        return onChildrenTouchCancelled(event);
    }

    @Override
    public boolean onTouchEnded(MotionEvent event)
    {
        if (!isTouchable())
        {
            return false;
        }

        if (onSelfTouchEnded(event))
        {
            return true;
        }

        return onChildrenTouchEnded(event);
    }

    @Override
    public boolean onTouchMoved(MotionEvent event)
    {
        if (!isTouchable())
        {
            return false;
        }

        if (onSelfTouchMoved(event))
        {
            return true;
        }

        return onChildrenTouchMoved(event);
    }

    public void setTouchEnabled(boolean enabled)
    {
        this.touchEnabled = enabled;
    }
}
