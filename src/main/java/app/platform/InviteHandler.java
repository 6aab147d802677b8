/*
 * Handles the reply to an invite message sent to one friend. On success it saves true for the
 * friend id through GameSession.saveSetting, may grant pending invite rewards and shows a success
 * message. On failure it saves false for the same id. It opens a popup only for a fixed set of
 * Kakao statuses and logs the rest.
 */
package app.platform;

import GameScene.GameScene;

import android.content.Context;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.config.PRPopupConfig;
import com.kakao.api.KakaoResponseHandler;

import app.data.InviteEventDocs;

import org.cocos2d.types.ccColor3B;
import org.json.JSONObject;

import util.mcDebug;

public final class InviteHandler extends KakaoResponseHandler {
    final KakaoPlatform owner;
    /**
     * Id of the friend the invite went to; both callbacks use it as the settings key, so the saved
     * flag records this invite's outcome.
     */
    private String friendId = null;

    public InviteHandler(KakaoPlatform plat, Context context, String friendId) {
        super(context);
        owner = plat;
        this.friendId = friendId;
    }

    @Override
    public final void onComplete(int result_code, int err_code, JSONObject result) {
        owner.hideProgress();
        mcDebug.Log("Platform", "Succeed kakao send message!");
        ServiceLocator.getAuthPlatform();
        GameSession.saveSetting(friendId, true);
        // Pending rewards are granted only when syncCompleteFlag returns false, so a completed
        // sync skips them.
        if (!InviteEventDocs.syncCompleteFlag())
            InviteEventDocs.grantPendingRewards();
        String s = JCCScriptData.build("VIEW_INVITE_EVENT_SUCCESS").buildSingle();
        // Text size scales with the UI, e.g. a UI_SCALE of 2 gives 30 × 2 = 60.
        GameScene.instance.showMessage(s, 30F * PRConsts.UI_SCALE, 3F);
    }

    @Override
    public final void onError(int httpStatus, int kakaoStatus, JSONObject result) {
        // true for statuses that are shown to the user in a popup
        boolean flag;
        switch (kakaoStatus) {
            case -9798:
            case -451:
            case -32:
            case -31:
            case -17:
            case -16:
            case -11:
            case 8:
                flag = true;
                break;
            case -1000:
            case -500:
            case -400:
            case -200:
            case -100:
            case -30:
            case -15:
            case -14:
            case -13:
            case -12:
            case -10:
            case 0:
            case 10:
                flag = false;
                break;
            // Statuses in neither list are logged as undefined and handled like the silent group,
            // so an unknown code never opens a popup.
            default:
                mcDebug.Error("mcKakaoHelper", "Undefined kakao status : " + kakaoStatus);
                flag = false;
                break;
        }
        // Title and text are looked up for every status, because the silent branch logs them as
        // well.
        String str = KakaoPlatform.titleForStatus(Integer.valueOf(kakaoStatus));
        String errormessage = owner.getErrorText(Integer.valueOf(kakaoStatus));
        if (flag) {
            PRPopupConfig config = new PRPopupConfig(JCCPopupConfig.Style.MIDDLE, str);
            // Popup text size is 26 scaled by UI_SCALE, e.g. 52 at a scale of 2.
            config.message(errormessage, ccColor3B.ccBLACK, 26F * PRConsts.UI_SCALE);
            config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), null, null);
            JCCConsts.getCurrentScene().addDelayPopup(config);
        } else {
            mcDebug.Error("mcKakaoHelper", (new StringBuilder()).append(str).append(" : ").append(errormessage).toString());
        }
        mcDebug.Error("Platform", (new StringBuilder()).append("httpStatus: ").append(httpStatus).append(", kakaoStatus: ").append(kakaoStatus).append(", result: ").append(result).toString());
        ServiceLocator.getAuthPlatform();
        // The false flag is saved after the popup or log, whatever the status was.
        GameSession.saveSetting(friendId, false);
    }
}
