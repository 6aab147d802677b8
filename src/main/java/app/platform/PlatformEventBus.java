/*
 * Lazily created singleton that passes platform events to registered listeners in registration
 * order. Handlers in this package call dispatchEvent with an event code, the result text and the
 * two status codes.
 */
package app.platform;

import java.util.ArrayList;

public final class PlatformEventBus {
    private static PlatformEventBus instance = null;
    /**
     * Holds each listener at most once, because addListener checks contains before adding.
     */
    private ArrayList listeners;

    private PlatformEventBus() {
        listeners = new ArrayList();
    }

    public static PlatformEventBus getInstance() {
        if (instance == null)
            instance = new PlatformEventBus();
        return instance;
    }

    public final void dispatchEvent(PlatformEvent event, Object result, Object httpStatus, Object kakaoStatus) {
        // size() is read again on every pass, so a listener added during a dispatch is also called
        // in that dispatch.
        for (int i = 0; i < listeners.size(); i++) {
            PlatformListener listener = (PlatformListener) listeners.get(i);
            if (listener != null)
                listener.onPlatformEvent(event, result, httpStatus, kakaoStatus);
        }
    }

    public final void addListener(PlatformListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public final void removeListener(PlatformListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }
}
