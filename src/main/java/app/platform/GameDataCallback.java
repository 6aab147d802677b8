/*
 * Turns the reply to the game-data request started by GameSession.loadGameData into platform
 * events. Failure sends only the failure event. Success lets the base class process the download
 * first, then sends game-data success followed by finish-login.
 */
package app.platform;

import ObriVex.GetGameData;

import valsaro.AndroidNetwork.HttpDownloader;

final class GameDataCallback extends GetGameData {
    final GameSession owner;

    GameDataCallback(GameSession session) {
        this.owner = session;
    }

    @Override
    public final void Fail(HttpDownloader downloader) {
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GAE_GAME_DATA_FAIL, null, null, null);
    }

    @Override
    public final void Success(HttpDownloader downloader) {
        super.Success(downloader);
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GAE_GAME_DATA_SUCCESS, null, null, null);
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.FINISH_LOGIN, null, null, null);
    }
}
