// Stand-in for the cocos2d-android engine: hands touches to targeted delegates, then to every standard delegate, by priority.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;

import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher shared = new CCTouchDispatcher();

	private static final class Handler {
		final CCTouchDelegateProtocol delegate;
		final int priority;
		final boolean swallows;
		/** Pointer ids this targeted delegate claimed by answering true to Began. */
		final HashSet<Integer> claimed = new HashSet<Integer>();

		Handler(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
			this.delegate = delegate;
			this.priority = priority;
			this.swallows = swallows;
		}
	}

	private final ArrayList<Handler> targeted = new ArrayList<Handler>();
	private final ArrayList<Handler> standard = new ArrayList<Handler>();

	public static CCTouchDispatcher sharedDispatcher() {
		return shared;
	}

	public synchronized void addDelegate(CCTouchDelegateProtocol d, int priority) {
		insert(standard, new Handler(d, priority, false));
	}

	public synchronized void addTargetedDelegate(CCTouchDelegateProtocol d, int priority, boolean swallows) {
		insert(targeted, new Handler(d, priority, swallows));
	}

	private void insert(ArrayList<Handler> list, Handler h) {
		for (Handler o : list)
			if (o.delegate == h.delegate)
				return;
		int i = list.size();
		while (i > 0 && list.get(i - 1).priority > h.priority)
			i--;
		list.add(i, h);
	}

	/** Either kind; an unknown delegate is ignored. */
	public synchronized void removeDelegate(CCTouchDelegateProtocol d) {
		targeted.removeIf(h -> h.delegate == d);
		standard.removeIf(h -> h.delegate == d);
	}

	public synchronized void removeAllDelegates() {
		targeted.clear();
		standard.clear();
	}

	/** Called by the director's loop with each touch from the view. */
	public void dispatch(MotionEvent e) {
		Handler[] ts, ss;
		synchronized (this) {
			ts = targeted.toArray(new Handler[0]);
			ss = standard.toArray(new Handler[0]);
		}
		int action = e.getActionMasked();
		int pointer = e.getPointerId(e.getActionIndex());
		boolean swallowed = false;
		for (Handler h : ts) {
			boolean claimed;
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				claimed = h.delegate.ccTouchesBegan(e);
				if (claimed)
					h.claimed.add(pointer);
				break;
			case MotionEvent.ACTION_MOVE:
				claimed = !h.claimed.isEmpty();
				if (claimed)
					h.delegate.ccTouchesMoved(e);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				claimed = h.claimed.remove(pointer);
				if (claimed)
					h.delegate.ccTouchesEnded(e);
				break;
			case MotionEvent.ACTION_CANCEL:
				claimed = !h.claimed.isEmpty();
				h.claimed.clear();
				if (claimed)
					h.delegate.ccTouchesCancelled(e);
				break;
			default:
				claimed = false;
			}
			if (claimed && h.swallows) {
				swallowed = true;
				break;
			}
		}
		if (swallowed)
			return;
		for (Handler h : ss) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				h.delegate.ccTouchesBegan(e);
				break;
			case MotionEvent.ACTION_MOVE:
				h.delegate.ccTouchesMoved(e);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				h.delegate.ccTouchesEnded(e);
				break;
			case MotionEvent.ACTION_CANCEL:
				h.delegate.ccTouchesCancelled(e);
				break;
			}
		}
	}
}
