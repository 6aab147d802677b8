/*
 * On API 14 and later, casts the untyped node to the platform AccessibilityNodeInfo and calls its
 * matching method; an argument of any other type throws ClassCastException.
 */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeInfoImplApi14 extends AccessibilityNodeInfoImplBase {
	@Override
	public final void addAction(Object object, int action) {
		((AccessibilityNodeInfo) object).addAction(action);
	}

	@Override
	public final void setClassName(Object object, CharSequence className) {
		((AccessibilityNodeInfo) object).setClassName(className);
	}

	@Override
	public final void setScrollable(Object object, boolean scrollable) {
		((AccessibilityNodeInfo) object).setScrollable(scrollable);
	}
}
