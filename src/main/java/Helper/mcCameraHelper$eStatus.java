/*
 * Gesture states the camera helper records for the current touch.
 */
package Helper;

public enum mcCameraHelper$eStatus {
	NONE,
    CLICK,
    MOVING,
    ZOOMING,
    MAX
}
