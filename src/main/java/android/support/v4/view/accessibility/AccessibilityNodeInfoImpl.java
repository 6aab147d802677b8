package android.support.v4.view.accessibility;

/**
 * The calls AccessibilityNodeInfoCompat forwards, one implementation per platform level.
 */
interface AccessibilityNodeInfoImpl {
	void addAction(Object info, int action);

	void setClassName(Object info, CharSequence className);

	void setScrollable(Object info, boolean scrollable);
}
