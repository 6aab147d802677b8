/*
 * Receives the result of the server login request. Failure hides the loading view and dispatches
 * GAE_LOGIN_FAIL; success registers the session, reloads the platform and RS data, then, unless
 * skipGameDataCheck is set, runs the game data helper on the response and dispatches events for
 * its result. Paths that continue end with the auth platform's onResume, which queues a friend
 * refresh.
 */
package app.platform;

import ObriVex.mcSvrGameDataHelper;

import lanvaVan.mcRSDataHelper;

import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;

import util.mcDebug;

import widgets.LoadingViewWidget;

public final class LoginResultHandler implements RequestListener {
    @Override
    public final void PostDataHandle(HttpDownloader hd) {
    }

    @Override
    public final void Fail(HttpDownloader hd) {
        mcDebug.Error("updateExtra", "Fail");
        LoadingViewWidget.getInstance().hide(this, "Fail");
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GAE_LOGIN_FAIL, null, null, null);
    }

    @Override
    public final void Success(HttpDownloader hd) {
        // Registration comes first so the reloads below see the new identity in PlatformData.
        KakaoUserSession.getInstance().register();
        ServiceLocator.getPlatform().reload();
        mcRSDataHelper.getInstance().reload();
        // With the check skipped, control goes straight to onResume.
        if (!GameSession.skipGameDataCheck) {
            mcSvrGameDataHelper svr = new mcSvrGameDataHelper();
            // FAIL and unlisted results return without onResume; the other three cases fall
            // through to it.
            switch (svr.execute(hd)) {
                case FAIL:
                    mcDebug.Error("updateExtra", "FAIL");
                    PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GAE_LOGIN_FAIL, null, null, null);
                    return;
                case SUCCESS:
                    mcDebug.Error("updateExtra", "SUCCESS");
                    PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GAE_LOGIN_SUCCESS, null, null, null);
                    PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.FINISH_LOGIN, null, null, null);
                    break;
                case SYSTEM_UPDATE:
                    mcDebug.Error("updateExtra", "SYSTEM_UPDATE");
                    GameSession.onSystemUpdate();
                    PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.NEED_UPDATE_GAME, null, null, null);
                    break;
                case GET_GAMEDATA:
                    mcDebug.Error("updateExtra", "GET_GAMEDATA");
                    PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GAE_LOGIN_SUCCESS, null, null, null);
                    // Game data is requested after GAE_LOGIN_SUCCESS is dispatched, and onResume
                    // still runs.
                    ServiceLocator.getAuthPlatform().requestGameData();
                    break;
                default:
                    return;
            }
        }
        ServiceLocator.getAuthPlatform().onResume();
    }
}
