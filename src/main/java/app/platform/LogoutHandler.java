/*
 * Handles the logout reply. It dispatches LOGOUT_SUCCESS or LOGOUT_FAIL to the event bus and
 * mirrors the outcome in the owner's logged-out state and the static initialized2 flag.
 */
package app.platform;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONObject;

import util.mcDebug;

public final class LogoutHandler extends KakaoResponseHandler {
    final KakaoPlatform owner;

    public LogoutHandler(KakaoPlatform kakaoPlatform, Context context) {
        super(context);
        owner = kakaoPlatform;
    }

    @Override
    protected final void onComplete(int result_code, int err_code, JSONObject result) {
        owner.hideProgress();
        mcDebug.Log("Platform", "logout complete");
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.LOGOUT_SUCCESS,
                result.toString(), result_code, err_code);
        // On success both values are set to true; on error both are set to false. The error path
        // changes state before it dispatches and leaves the progress indicator showing.
        owner.setLoggedOut(true);
        KakaoPlatform.initialized2 = true;
    }

    @Override
    protected final void onError(int result_code, int err_code, JSONObject result) {
        mcDebug.Error("Platform", "logout error  " + result_code + "  " + err_code);
        owner.setLoggedOut(false);
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.LOGOUT_FAIL, result.toString(),
                result_code, err_code);
        KakaoPlatform.initialized2 = false;
    }
}
