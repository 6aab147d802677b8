/*
 * Handles the reply to the local user request. On success it stores the user id, nickname and
 * profile image URL in the KakaoUserSession singleton and sets the owner's pendingMessage from the
 * id. A relogin then resumes the owner, while a first login shows a welcome toast, dispatches
 * GETUSER_SUCCESS and finishes login. On failure it records the status on the owner and dispatches
 * GETUSER_FAIL, or NOT_REGISTERED_USER after wiping local data when the status is -13.
 */
package app.platform;

import Helper.mcSystemMessageHelper;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import app.data.DocFileLoader;
import app.data.GameConfig;

import org.json.JSONObject;

import util.mcDebug;

public final class LocalUserHandler extends KakaoResponseHandler {
    final KakaoPlatform owner;
    /**
     * Selects the success path: true resumes the owner without the welcome toast or the success
     * event.
     */
    private boolean isRelogin;

    public LocalUserHandler(KakaoPlatform plat, Context context, boolean relogin) {
        super(context);
        this.isRelogin = false;
        owner = plat;
        isRelogin = relogin;
    }

    @Override
    protected final void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
        owner.hideProgress();
        mcDebug.Log("PlatCall", "localUser complete");
        // For a user_id of 123 this sets pendingMessage to "kakao_123".
        owner.pendingMessage = "kakao_" + result.optString("user_id");
        KakaoUserSession.getInstance().setUdid(result.optString("user_id"));
        KakaoUserSession.getInstance().setNickname(result.optString("nickname"));
        KakaoUserSession.getInstance().setImageUrl(result.optString("profile_image_url"));
        if (isRelogin) {
            owner.onResume();
        } else {
            String nickname = KakaoUserSession.getInstance().getNickname();
            // A null session nickname falls back to the configured default profile name before the
            // welcome toast is shown.
            if (nickname == null) {
                nickname = GameConfig.getInstance().defaultProfileName;
            }
            mcSystemMessageHelper.getInstance().showToast(owner.activity,
                    "welcome", nickname);
            PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GETUSER_SUCCESS, result.toString(),
                    httpStatus, kakaoStatus);
            KakaoPlatform.finishLogin();
        }
    }

    @Override
    protected final void onError(int httpStatus, int kakaoStatus, JSONObject result) {
        PlatformEvent eventCode = PlatformEvent.GETUSER_FAIL;
        owner.setError(kakaoStatus);
        // -13: the user is not registered, so local game data is wiped
        if (kakaoStatus == -13) {
            owner.loginBlocked = true;
            // Saving is turned off only while clearGameFiles runs and turned back on right after.
            DocFileLoader.saveDisabled = true;
            DocFileLoader.clearGameFiles(false);
            DocFileLoader.saveDisabled = false;
            owner.resetSession();
            eventCode = PlatformEvent.NOT_REGISTERED_USER;
        }
        mcDebug.Error("Platform", String.format("localUser error %d-%d", httpStatus, kakaoStatus));
        PlatformEventBus.getInstance().dispatchEvent(eventCode, result.toString(),
                httpStatus, kakaoStatus);
    }
}
