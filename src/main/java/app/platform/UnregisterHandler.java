/*
 * Handles the reply to unregistering the user. On success it hides the progress indicator,
 * dispatches UNREGISTER_SUCCESS, removes the user through GameSession and clears initialized2. On
 * failure it calls the owner's unregister with false and then dispatches UNREGISTER_FAIL.
 */
package app.platform;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONObject;

import util.mcDebug;

public final class UnregisterHandler extends KakaoResponseHandler {
    final KakaoPlatform owner;

    public UnregisterHandler(KakaoPlatform plat, Context context) {
        super(context);
        owner = plat;
    }

    @Override
    protected final void onComplete(int result_code, int err_code, JSONObject result) {
        owner.hideProgress();
        mcDebug.Log("Platform", "un-register complete");
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.UNREGISTER_SUCCESS,
                result.toString(), result_code, err_code);
        ServiceLocator.getAuthPlatform();
        GameSession.removeUser();
        // initialized2 ends up false here, as after a failed logout, while a successful logout
        // sets it to true.
        KakaoPlatform.initialized2 = false;
    }

    @Override
    protected final void onError(int result_code, int err_code, JSONObject result) {
        mcDebug.Error("Platform", "un-register error");
        owner.unregister(false);
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.UNREGISTER_FAIL,
                result.toString(), result_code, err_code);
    }
}
