package com.dalsalix.cocos2d;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.JCCConsts.Orientation;

import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Viewport of a fixed size (the content size) over a view of viewSize that scrolls along one
 * axis. The view position is kept as an offset: a view child at p shows at p - offset in the
 * viewport. A drag moves the view, and on release it keeps going and slows down (autoscroll).
 * Touches on the view's content inside the viewport go on to the view's children until a drag
 * starts; elsewhere they go on to what lies under the scroll.
 */
public class JCCScroll extends JCCTouchNode
{
	public interface ScrollUpdateCallback {
		public void onScrollUpdate(JCCScroll scroll);
	}

	/** A touch has to move this far along the axis before it counts as a drag. */
	public static final float DRAG_START = 10f;
	/** Share of the autoscroll speed left after one second. */
	public static final float DECELERATION = 0.05f;
	/** Autoscroll stops below this speed, in units per second. */
	public static final float MIN_SPEED = 20f;

	private Orientation orientation;
	private JCCLayer view;
	private CGSize viewSize;
	private CGPoint offset = CGPoint.zero();
	private ScrollUpdateCallback callback;

	private boolean tracking = false;
	private boolean dragging = false;
	private float touchStart;
	private float touchLast;
	private long touchTime;
	private float speed;

	public JCCScroll(CGSize viewport, Orientation orientation) {
		this.orientation = orientation;
		setContentSize(viewport);

		view = new JCCLayer();
		addChild(view);
		setViewSize(viewport);
	}

	public void addViewContent(CCNode node, int z, int tag) {
		view.addChild(node, z, tag);
	}

	/**
	 * Same as addViewContent with the child's own z and tag; the callers spell it this way.
	 */
	public void addViewtContent(CCNode node) {
		view.addChild(node);
	}

	/**
	 * Keeps the offset inside the view: from 0 to viewSize - viewport along the axis. A vertical
	 * view shorter than the viewport sits at the top, so its offset is negative.
	 */
	private void clampOffset() {
		CGSize port = getContentSize();
		if(orientation == Orientation.HORIZONTAL) {
			float max = Math.max(0, viewSize.width - port.width);
			offset.x = Math.min(Math.max(0, offset.x), max);
			offset.y = 0;
		} else {
			float max = viewSize.height - port.height;
			offset.y = Math.min(Math.max(Math.min(0, max), offset.y), max);
			offset.x = 0;
		}
	}

	public void clearView() {
		view.removeAllChildren(true);
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public List getViewChildren() {
		return view.getChildren();
	}

	public CGPoint getViewPosition() {
		return CGPoint.make(offset.x, offset.y);
	}

	/**
	 * Same as getViewPosition; the callers spell it this way.
	 */
	public CGPoint getViewPotision() {
		return getViewPosition();
	}

	public CGSize getViewSize() {
		return CGSize.make(viewSize.width, viewSize.height);
	}

	private boolean isInViewport(MotionEvent event) {
		CGPoint p = convertTouchToNodeSpace(event);
		CGSize port = getContentSize();
		return p.x >= 0 && p.y >= 0 && p.x <= port.width && p.y <= port.height;
	}

	private boolean isOnContent(MotionEvent event) {
		if(view.getChildren() == null)
			return false;
		CGPoint p = view.convertTouchToNodeSpace(event);
		for(CCNode child : view.getChildren())
			if(child.getVisible() && CGRect.containsPoint(child.getBoundingBox(), p))
				return true;
		return false;
	}

	private float touchAxis(MotionEvent event) {
		CGPoint p = convertTouchToNodeSpace(event);
		return orientation == Orientation.HORIZONTAL ? p.x : p.y;
	}

	/**
	 * Moves the view by delta along the axis, in viewport units: a positive delta moves the
	 * content right or up, so the offset goes down. Returns false when the view was already at
	 * the end.
	 */
	private boolean moveBy(float delta) {
		CGPoint before = getViewPosition();
		if(orientation == Orientation.HORIZONTAL)
			offset.x -= delta;
		else
			offset.y -= delta;
		clampOffset();
		applyOffset();
		return before.x != offset.x || before.y != offset.y;
	}

	private void applyOffset() {
		view.setPosition(-offset.x, -offset.y);
		if(callback != null)
			callback.onScrollUpdate(this);
	}

	/**
	 * Scheduled while the view keeps moving after a release.
	 */
	public void onAutoscroll(float dt) {
		if(!moveBy(speed * dt)) {
			resetAutoscroll();
			return;
		}
		speed *= (float) Math.pow(DECELERATION, dt);
		if(Math.abs(speed) < MIN_SPEED)
			resetAutoscroll();
	}

	@Override
	public boolean onTouchBegan(MotionEvent event) {
		if(!isTouchable() || event.getPointerCount() > 1 || !isInViewport(event) || !isOnContent(event))
			return false;

		resetAutoscroll();
		tracking = true;
		dragging = false;
		touchStart = touchLast = touchAxis(event);
		touchTime = event.getEventTime();

		onChildrenTouchBegan(event);
		return true;
	}

	@Override
	public boolean onTouchCancelled(MotionEvent event) {
		if(!tracking)
			return false;
		tracking = false;
		dragging = false;
		onChildrenTouchCancelled(event);
		return true;
	}

	@Override
	public boolean onTouchEnded(MotionEvent event) {
		if(!tracking)
			return false;
		tracking = false;

		if(dragging) {
			dragging = false;
			if(Math.abs(speed) >= MIN_SPEED)
				schedule("onAutoscroll");
		} else {
			onChildrenTouchEnded(event);
		}
		return true;
	}

	@Override
	public boolean onTouchMoved(MotionEvent event) {
		if(!tracking)
			return false;

		float p = touchAxis(event);
		if(!dragging && Math.abs(p - touchStart) > DRAG_START) {
			// From here on the touch scrolls; the children lose their press.
			dragging = true;
			onChildrenTouchCancelled(event);
		}

		if(dragging) {
			float delta = p - touchLast;
			long time = event.getEventTime();
			float dt = Math.max(1f / 60f, (time - touchTime) / 1000f);
			speed = delta / dt;
			touchTime = time;
			moveBy(delta);
		} else {
			onChildrenTouchMoved(event);
		}
		touchLast = p;
		return true;
	}

	/**
	 * Refreshes the layers in the view, keeping the position.
	 */
	public void refreshViewport(Object data) {
		view.refreshChildren(data);
	}

	public void resetAutoscroll() {
		speed = 0;
		unschedule("onAutoscroll");
	}

	public void setScrollUpdateCallback(ScrollUpdateCallback callback) {
		this.callback = callback;
	}

	public void setViewPosition(CGPoint position) {
		offset.x = position.x;
		offset.y = position.y;
		clampOffset();
		applyOffset();
	}

	public void setViewportVisible(boolean visible) {
		view.setVisible(visible);
	}

	/**
	 * Also moves the view back to its start: the left end, or the top for a vertical view.
	 */
	public void setViewSize(CGSize size) {
		viewSize = CGSize.make(size.width, size.height);
		view.setContentSize(viewSize);
		if(orientation == Orientation.HORIZONTAL)
			offset.x = 0;
		else
			offset.y = viewSize.height - getContentSize().height;
		clampOffset();
		applyOffset();
	}
}
