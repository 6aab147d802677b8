/*
 * Handles the login reply. On success it hides the progress indicator, dispatches LOGIN_SUCCESS
 * with the result JSON and both codes, clears the owner's loginBlocked flag and reports the state
 * change. On failure it only logs and dispatches LOGIN_FAIL, leaving progress and flags as they
 * are.
 */
package app.platform;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONObject;

import util.mcDebug;

public final class LoginHandler extends KakaoResponseHandler {
    final KakaoPlatform owner;

    public LoginHandler(KakaoPlatform plat, Context context) {
        super(context);
        owner = plat;
    }

    @Override
    protected final void onComplete(int result_code, int err_code, JSONObject result) {
        mcDebug.Error("PlatCall", "login onComplete");
        owner.hideProgress();
        mcDebug.Log("Platform", "login complete");
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.LOGIN_SUCCESS,
                result.toString(), result_code, err_code);
        // Clearing loginBlocked undoes the block that a local user request sets when it gets
        // status -13.
        owner.loginBlocked = false;
        owner.onLoginStateChanged(false);
    }

    @Override
    protected final void onError(int result_code, int err_code, JSONObject result) {
        mcDebug.Error("PlatCall", "login onError " + result_code + " " + err_code);
        mcDebug.Error("Platform", "login error " + result_code + " " + err_code);
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.LOGIN_FAIL, result.toString(),
                result_code, err_code);
    }
}
