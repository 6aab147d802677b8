package app.data;

import app.platform.FriendStore;
import app.platform.ServiceLocator;

/**
 * Brings the friends' gift state back in line after PendingGiftStore has replayed queued gifts:
 * the friend store's sent flags and the day's gift count are synced with the shared gift-sent list.
 */
public final class CrewState {
    private static CrewState instance = null;

    public static CrewState getInstance() {
        if (instance == null) {
            instance = new CrewState();
        }
        return instance;
    }

    /**
     * Does nothing while no friend store is installed.
     */
    public final void refresh() {
        FriendStore platform = ServiceLocator.getPlatform();
        if (platform != null) {
            platform.updateGiftCount();
        }
    }
}
