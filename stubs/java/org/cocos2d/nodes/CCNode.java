// Stand-in for the cocos2d-android engine: the scene-graph node with its timers and running actions.
package org.cocos2d.nodes;

import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	/** Guards every node's timers and actions and the set of nodes that have any. */
	private static final Object LOCK = new Object();
	private static final LinkedHashSet<CCNode> active = new LinkedHashSet<CCNode>();
	private static final Object UPDATE = new Object();

	/** Children by z ascending; equal z keeps insertion order. */
	protected List<CCNode> children_ = new ArrayList<CCNode>();
	/**
	 * Only stored in this stub: visit draws nothing, so hiding a node changes nothing here, unlike
	 * the engine, where an invisible node and its children are not drawn.
	 */
	protected boolean visible_ = true;
	protected boolean isRunning_;
	/** False for layers and scenes: the position is then the bottom-left corner whatever the anchor. */
	protected boolean isRelativeAnchorPoint_ = true;

	private CCNode parent;
	private int zOrder;
	private int tag = -1;
	private Object userData;
	private final CGPoint position = CGPoint.zero();
	private final CGPoint anchorPoint = CGPoint.zero();
	private final CGSize contentSize = CGSize.zero();
	/**
	 * Scale and rotation feed only toParent, fromParent and getBoundingBox in this stub, since
	 * nothing is rendered; the engine also draws the node scaled and turned by them.
	 */
	private float scaleX = 1, scaleY = 1, rotation;

	private boolean paused = true;
	private final LinkedHashMap<Object, Timer> timers = new LinkedHashMap<Object, Timer>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();

	private static final class Timer {
		final Object key;
		final Method method;
		float interval, elapsed;

		Timer(Object key, Method method, float interval) {
			this.key = key;
			this.method = method;
			this.interval = interval;
		}
	}

	public CCNode() {
	}

	public static CCNode node() {
		return new CCNode();
	}

	// ---- tree

	public CCNode addChild(CCNode child) {
		return addChild(child, child.zOrder, child.tag);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag);
	}

	public CCNode addChild(CCNode child, int z, int tag) {
		if (child.parent != null)
			child.parent.removeChild(child, false);
		child.tag = tag;
		insertChild(child, z);
		child.parent = this;
		if (isRunning_)
			child.onEnter();
		return this;
	}

	private void insertChild(CCNode child, int z) {
		child.zOrder = z;
		int i = children_.size();
		while (i > 0 && children_.get(i - 1).zOrder > z)
			i--;
		children_.add(i, child);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || child.parent != this)
			return;
		if (isRunning_)
			child.onExit();
		if (cleanup)
			child.cleanup();
		children_.remove(child);
		child.parent = null;
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		removeChild(getChildByTag(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode c : children_.toArray(new CCNode[0]))
			removeChild(c, cleanup);
	}

	public CCNode getParent() {
		return parent;
	}

	public void removeSelf() {
		removeFromParentAndCleanup(true);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	/** Stops the actions and timers of this node and of all below it. */
	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode c : children_.toArray(new CCNode[0]))
			c.cleanup();
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode c : children_)
			if (c.tag == tag)
				return c;
		return null;
	}

	public List<CCNode> getChildren() {
		return children_;
	}

	public void reorderChild(CCNode child, int z) {
		if (children_.remove(child))
			insertChild(child, z);
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object data) {
		userData = data;
	}

	// ---- geometry

	public void setPosition(CGPoint p) {
		position.set(p);
	}

	public void setPosition(float x, float y) {
		setPosition(CGPoint.make(x, y));
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setAnchorPoint(CGPoint p) {
		anchorPoint.set(p);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint.set(x, y);
	}

	public CGPoint getAnchorPoint() {
		return CGPoint.make(anchorPoint.x, anchorPoint.y);
	}

	public void setContentSize(CGSize s) {
		setContentSize(s.width, s.height);
	}

	public void setContentSize(float w, float h) {
		contentSize.width = w;
		contentSize.height = h;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public CGSize getContentSizeRef() {
		return contentSize;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	/** Degrees, clockwise. */
	public void setRotation(float deg) {
		rotation = deg;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible_ = v;
	}

	public boolean getVisible() {
		return visible_;
	}

	/** Draws nothing: there is no renderer. */
	public void visit(GL10 gl) {
	}

	// ---- coordinate conversion

	/** Maps a point of this node's space into its parent's space, in place. */
	private void toParent(CGPoint p) {
		float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
		double r = Math.toRadians(-rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		float lx = scaleX * (p.x - ax), ly = scaleY * (p.y - ay);
		float bx = position.x + (isRelativeAnchorPoint_ ? 0 : ax);
		float by = position.y + (isRelativeAnchorPoint_ ? 0 : ay);
		p.set(bx + c * lx - s * ly, by + s * lx + c * ly);
	}

	/** Inverse of toParent, in place. */
	private void fromParent(CGPoint p) {
		float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
		double r = Math.toRadians(-rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		float qx = p.x - position.x - (isRelativeAnchorPoint_ ? 0 : ax);
		float qy = p.y - position.y - (isRelativeAnchorPoint_ ? 0 : ay);
		p.set((c * qx + s * qy) / scaleX + ax, (-s * qx + c * qy) / scaleY + ay);
	}

	public CGPoint convertToWorldSpace(float x, float y) {
		CGPoint p = CGPoint.make(x, y);
		for (CCNode n = this; n != null; n = n.parent)
			n.toParent(p);
		return p;
	}

	public CGPoint convertToNodeSpace(CGPoint world) {
		CGPoint p = CGPoint.zero();
		convertToNodeSpace(world.x, world.y, p);
		return p;
	}

	public void convertToNodeSpace(float x, float y, CGPoint out) {
		ArrayList<CCNode> chain = new ArrayList<CCNode>();
		for (CCNode n = this; n != null; n = n.parent)
			chain.add(n);
		out.set(x, y);
		for (int i = chain.size() - 1; i >= 0; i--)
			chain.get(i).fromParent(out);
	}

	/** World point with a top-left origin, as Android views use. */
	public CGPoint convertToWindowSpace(CGPoint p) {
		CGPoint w = convertToWorldSpace(p.x, p.y);
		w.y = CCDirector.sharedDirector().winSize().height - w.y;
		return w;
	}

	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		return convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())));
	}

	/** The box of (0,0,w,h) in the parent's space. */
	public CGRect getBoundingBox() {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		CGPoint p = CGPoint.zero();
		for (int i = 0; i < 4; i++) {
			p.set((i & 1) * contentSize.width, (i >> 1) * contentSize.height);
			toParent(p);
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	// ---- lifecycle

	public void onEnter() {
		for (CCNode c : children_.toArray(new CCNode[0]))
			c.onEnter();
		resumeSchedulerAndActions();
		isRunning_ = true;
	}

	public void onEnterTransitionDidFinish() {
		for (CCNode c : children_.toArray(new CCNode[0]))
			c.onEnterTransitionDidFinish();
	}

	public void onExit() {
		pauseSchedulerAndActions();
		isRunning_ = false;
		for (CCNode c : children_.toArray(new CCNode[0]))
			c.onExit();
	}

	// ---- actions

	public CCAction runAction(CCAction action) {
		synchronized (LOCK) {
			actions.add(action);
			active.add(this);
		}
		action.startWithTarget(this);
		return action;
	}

	public void stopAllActions() {
		CCAction[] all;
		synchronized (LOCK) {
			all = actions.toArray(new CCAction[0]);
			actions.clear();
			updateActive();
		}
		for (CCAction a : all)
			a.stop();
	}

	public void stopAction(CCAction action) {
		boolean removed;
		synchronized (LOCK) {
			removed = actions.remove(action);
			updateActive();
		}
		if (removed)
			action.stop();
	}

	// ---- scheduler

	public void update(float dt) {
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** Calls the public method selector(float dt) every interval seconds (every frame for 0). */
	public void schedule(String selector, float interval) {
		Method m;
		try {
			m = getClass().getMethod(selector, float.class);
			m.setAccessible(true);
		} catch (NoSuchMethodException e) {
			Log.e("cocos2d", "schedule: no method " + getClass().getName() + "." + selector + "(float)");
			return;
		}
		addTimer(selector, m, interval);
	}

	public void unschedule(String selector) {
		removeTimer(selector);
	}

	public void schedule(UpdateCallback callback) {
		addTimer(callback, null, 0);
	}

	public void unschedule(UpdateCallback callback) {
		removeTimer(callback);
	}

	public void scheduleUpdate() {
		addTimer(UPDATE, null, 0);
	}

	public void unscheduleUpdate() {
		removeTimer(UPDATE);
	}

	public void unscheduleAllSelectors() {
		synchronized (LOCK) {
			timers.clear();
			updateActive();
		}
	}

	public void pauseSchedulerAndActions() {
		synchronized (LOCK) {
			paused = true;
		}
	}

	public void resumeSchedulerAndActions() {
		synchronized (LOCK) {
			paused = false;
		}
	}

	private void addTimer(Object key, Method m, float interval) {
		synchronized (LOCK) {
			Timer t = timers.get(key);
			if (t != null)
				t.interval = interval;
			else
				timers.put(key, new Timer(key, m, interval));
			active.add(this);
		}
	}

	private void removeTimer(Object key) {
		synchronized (LOCK) {
			timers.remove(key);
			updateActive();
		}
	}

	private void updateActive() {
		if (timers.isEmpty() && actions.isEmpty())
			active.remove(this);
	}

	/** One frame of every node's timers and actions; called by the director's loop. */
	static void tickAll(float dt) {
		CCNode[] nodes;
		synchronized (LOCK) {
			nodes = active.toArray(new CCNode[0]);
		}
		for (CCNode n : nodes)
			n.tick(dt);
	}

	private void tick(float dt) {
		Timer[] ts;
		CCAction[] as;
		synchronized (LOCK) {
			if (paused)
				return;
			ts = timers.values().toArray(new Timer[0]);
			as = actions.toArray(new CCAction[0]);
		}
		for (Timer t : ts) {
			float elapsed;
			synchronized (LOCK) {
				if (paused || timers.get(t.key) != t)
					continue;
				t.elapsed += dt;
				if (t.elapsed < t.interval)
					continue;
				elapsed = t.elapsed;
				t.elapsed = 0;
			}
			fire(t, elapsed);
		}
		for (CCAction a : as) {
			synchronized (LOCK) {
				if (paused || !actions.contains(a))
					continue;
			}
			a.step(dt);
			if (a.isDone())
				stopAction(a);
		}
	}

	private void fire(Timer t, float dt) {
		if (t.key == UPDATE) {
			update(dt);
		} else if (t.key instanceof UpdateCallback) {
			((UpdateCallback) t.key).update(dt);
		} else {
			try {
				t.method.invoke(this, dt);
			} catch (InvocationTargetException e) {
				Log.e("cocos2d", "scheduled " + t.key + " failed", e.getCause());
			} catch (IllegalAccessException e) {
				Log.e("cocos2d", "scheduled " + t.key + " failed", e);
			}
		}
	}
}
