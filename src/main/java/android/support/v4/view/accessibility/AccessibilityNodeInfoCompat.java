/*
 * Wraps a platform accessibility node held as an untyped Object and forwards each setter to one
 * implementation, chosen once when the class loads from the running SDK level. Callers never touch
 * version-specific types.
 */
package android.support.v4.view.accessibility;

import android.os.Build;

public final class AccessibilityNodeInfoCompat {
	private static AccessibilityNodeInfoImpl IMPL;
	private final Object mInfo;

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			IMPL = new AccessibilityNodeInfoImplApi16();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			IMPL = new AccessibilityNodeInfoImplApi14();
		} else {
			IMPL = new AccessibilityNodeInfoImplBase();
		}
	}

	public AccessibilityNodeInfoCompat(Object info) {
		mInfo = info;
	}

	public final Object getInfo() {
		return mInfo;
	}

	public final void addAction(int action) {
		IMPL.addAction(mInfo, action);
	}

	public final void setClassName(CharSequence className) {
		IMPL.setClassName(mInfo, className);
	}

	public final void setScrollable(boolean scrollable) {
		IMPL.setScrollable(mInfo, scrollable);
	}

	/**
	 * Two wrappers are equal when they wrap equal nodes or both wrap null; hashCode agrees by
	 * hashing the same node, or 0 for null.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AccessibilityNodeInfoCompat other = (AccessibilityNodeInfoCompat) obj;
		if (mInfo == null) {
			if (other.mInfo != null)
				return false;
		} else if (!mInfo.equals(other.mInfo))
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		return mInfo == null ? 0 : mInfo.hashCode();
	}
}
