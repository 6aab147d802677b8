/*
 * Handles the reply to the friends request. On success it hides the owner's progress indicator and
 * passes the result JSON to the platform from ServiceLocator for isValidFriend; on failure it only
 * logs.
 */
package app.platform;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONObject;

import util.mcDebug;

public final class FriendsHandler extends KakaoResponseHandler {
    final KakaoPlatform owner;

    public FriendsHandler(KakaoPlatform plat, Context context) {
        super(context);
        owner = plat;
    }

    @Override
    protected final void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
        owner.hideProgress();
        mcDebug.Error("PlatCall", "Complete kakao frends");
        mcDebug.Warning("Platform", "Complete kakao frends");
        // The located platform can be null, in which case the friend result is dropped with a
        // warning and nothing is checked.
        FriendStore plat = ServiceLocator.getPlatform();
        if (plat != null) {
            plat.isValidFriend(result);
        } else {
            mcDebug.Warning("Platform", "Platform instance is null!");
        }
    }

    @Override
    protected final void onError(int httpStatus, int kakaoStatus, JSONObject result) {
        mcDebug.Error("Platform", "Fail kakao getting friends!");
    }
}
