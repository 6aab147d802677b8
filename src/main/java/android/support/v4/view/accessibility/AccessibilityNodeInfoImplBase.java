package android.support.v4.view.accessibility;

/**
 * Below API 14 the platform has no node info to change, so every call does nothing.
 */
class AccessibilityNodeInfoImplBase implements AccessibilityNodeInfoImpl {
	@Override
	public void addAction(Object info, int action) {
	}

	@Override
	public void setClassName(Object info, CharSequence className) {
	}

	@Override
	public void setScrollable(Object info, boolean scrollable) {
	}
}
