/*
 * Callback for each event the PlatformEventBus dispatches, with its result and both status codes.
 */
package app.platform;

public interface PlatformListener {
    void onPlatformEvent(PlatformEvent event, Object result, Object httpStatus, Object kakaoStatus);
}
