package android.support.v4.view.accessibility;

/**
 * API 16 handles these calls as API 14 does.
 */
class AccessibilityNodeInfoImplApi16 extends AccessibilityNodeInfoImplApi14 {
}
