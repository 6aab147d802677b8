/*
 * Receives the server's reply to GameSession.removeUser and reports it to the auth platform's
 * unregister. Success passes true. Failure passes false and also dispatches a removal-failure
 * event. Post-data handling does nothing.
 */
package app.platform;

import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;

public final class RemoveUserCallback implements RequestListener {
    @Override
    public final void Fail(HttpDownloader httpdownloader) {
        // unregister(false) hides the loading view and clears DocFileLoader.saveDisabled.
        ServiceLocator.getAuthPlatform().unregister(false);
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GAE_REMOVE_USER_FAIL, null, null, null);
    }

    @Override
    public final void PostDataHandle(HttpDownloader httpdownloader) {
    }

    @Override
    public final void Success(HttpDownloader httpdownloader) {
        ServiceLocator.getAuthPlatform().unregister(true);
    }
}
