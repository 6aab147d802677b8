/*
 * Connects the game session to the kakao SDK object: attachActivity creates it once for an
 * activity and, when tokens already exist, asks for the local user. Login, logout, unregister,
 * payment info, friend refresh and local-user requests are wrapped in Runnable tasks handed to
 * PRActivity.handler, and those tasks reach the SDK through the static instance set by the
 * constructor. attachActivity must run before checkLogin, onLogin or markStarted, which
 * dereference instance.kakao. titleForStatus and getErrorText turn status codes into popup titles
 * and texts.
 */
package app.platform;

import android.app.Activity;
import android.content.Intent;

import com.dalsalix.pucca.PRScriptRes;
import com.kakao.api.Kakao;
import com.kakao.example.android.common.KakaoManager;
import com.valsaro.restaurantforkakao.PRActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import util.mcDebug;

public final class KakaoPlatform extends GameSession implements PRScriptRes {
    /**
     * Set by the constructor to the newest object; callbacks and tasks read created, kakao and
     * activity through it.
     */
    static KakaoPlatform instance;
    static boolean initialized2 = false;
    private boolean created;
    Kakao kakao;
    /**
     * While true, checkLogin treats the player as logged out even when tokens exist.
     */
    boolean loginBlocked = false;
    String pendingMessage = "";

    public KakaoPlatform() {
        instance = this;
        enabled = false;
    }

    /**
     * Codes in the first group get the common popup title and the second group the error title;
     * any other code is logged and yields an empty string.
     */
    protected static String titleForStatus(Integer statusCode) {
        String title = "";
        switch (statusCode.intValue()) {
            case -9798:
            case -32:
            case -31:
            case -17:
            case -16:
            case -11:
            case -10:
            case 0:
                return COMMON_POPUP_TITLE5.buildSingle();
            case -1000:
            case -500:
            case -451:
            case -400:
            case -200:
            case -100:
            case -30:
            case -15:
            case -14:
            case -13:
            case -12:
            case 8:
            case 10:
                return KAKAO_ERROR_TITLE.buildSingle();
            default:
                mcDebug.Error("mcKakaoHelper", "Undefined kakao status : " + statusCode.toString());
                return title;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before attachActivity has set up the instance are ignored.
        if (!(instance == null || !instance.created || instance.kakao == null || instance.activity == null)) {
            instance.kakao.onActivityResult(requestCode, resultCode, data, instance.activity, new LoginHandler(this, instance.activity));
        }
    }

    @Override
    public final void attachActivity(Activity activity) {
        // Only the first call acts; later activities are not stored.
        if (!instance.created) {
            instance.created = true;
            instance.activity = activity;
            instance.kakao = KakaoManager.getKakao(activity);
            // Saved tokens switch on auto login and fetch the local user without the push flag.
            if (instance.kakao.hasTokens()) {
                mcDebug.Error("PlatCall", "create auto true");
                GameSession.autoLogin = true;
                instance.onLoginStateChanged(false);
                return;
            }
            mcDebug.Error("PlatCall", "create auto false");
            GameSession.autoLogin = false;
        }
    }

    @Override
    public final void onLoginStateChanged(boolean isPush) {
        PRActivity.handler(new LocalUserTask(this, isPush));
    }

    @Override
    public final boolean checkLogin() {
        // With tokens and no block the player counts as logged in; otherwise a login task is
        // queued and false is returned before it finishes.
        if (instance.kakao.hasTokens() && !loginBlocked) {
            loggedIn = true;
            return true;
        }
        loggedIn = false;
        PRActivity.handler(new LoginTask(this));
        return false;
    }

    @Override
    public final boolean onPurchase(float p, String payload) {
        PRActivity.handler(new PaymentInfoTask(this, p, payload));
        return true;
    }

    @Override
    public final boolean onLogin(String friends, String imgUrl) {
        // Two entries, one for android and one for ios, each with an empty executeurl, go with the
        // message.
        ArrayList<Map<String, String>> executeUrl = new ArrayList();
        Map<String, String> params = new HashMap();
        params.put("os", "android");
        params.put("executeurl", "");
        executeUrl.add(params);
        params = new HashMap();
        params.put("os", "ios");
        params.put("executeurl", "");
        executeUrl.add(params);
        // Returns true at once; InviteHandler receives the outcome.
        instance.kakao.sendMessage(instance.activity, new InviteHandler(this, instance.activity, friends), friends, false, imgUrl, executeUrl);
        return true;
    }

    @Override
    protected final String getErrorText(Integer error) {
        String text = "";
        switch (error.intValue()) {
            case -9798:
                return KAKAO_ERROR_SERVER.buildSingle();
            case -1000:
                return KAKAO_ERROR_UNVALID1.buildSingle();
            case -500:
                return KAKAO_ERROR_CHECK_MESSAGE.buildSingle();
            case -400:
                return KAKAO_ERROR_UNVALID2.buildSingle();
            case -200:
                return KAKAO_ERROR_PUSH_TOKEN.buildSingle();
            case -32:
                return VIEW_FRIENDS_TALK_INVITE_LIMIT.buildSingle();
            case -31:
                return VIEW_FRIENDS_TALK_INVITE_USED.buildSingle();
            case -30:
                return VIEW_FRIENDS_TALK_INVITE_USED.buildSingle();
            case -17:
                return VIEW_FRIENDS_TALK_INVITE_BLOCK.buildSingle();
            case -16:
                return VIEW_FRIENDS_TALK_INVITE_BLOCK.buildSingle();
            case -15:
                return KAKAO_ERROR_CHATTING_ROOM.buildSingle();
            case -13:
                return KAKAO_ERROR_USER.buildSingle();
            case -12:
                return KAKAO_ERROR_PARAMETER.buildSingle();
            case -11:
                return KAKAO_ERROR_UNREGISTER.buildSingle();
            case -10:
                return KAKAO_ERROR_ACCOUNT_INFO.buildSingle();
            case 8:
                return VIEW_GUEST_LOGIN_TEXT2.buildSingle();
            case 10:
                return KAKAO_ERROR_ACCOUNT.buildSingle();
            default:
                return text;
        }
    }

    @Override
    public final boolean isOnline() {
        // Signs in as guest locally and reports success without any network call, so it always
        // returns true.
        KakaoUserSession.getInstance().loginAsGuest();
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.GUEST_LOGIN_SUCCESS, null, null, null);
        return true;
    }

    @Override
    public final boolean requestLogout() {
        // super.requestLogout() runs first, then the logout request goes to PRActivity.handler.
        super.requestLogout();
        PRActivity.handler(new LogoutTask(this));
        return true;
    }

    @Override
    public final boolean unregisterStart() {
        // Base bookkeeping runs first, then the unregister request is queued.
        super.unregisterStart();
        PRActivity.handler(new UnregisterTask(this));
        return true;
    }

    @Override
    public final void onResume() {
        // Each resume queues a friend list refresh.
        PRActivity.handler(new FriendsTask(this));
    }

    @Override
    public final void markStarted() {
        super.markStarted();
        // With tokens the local user is fetched with the push flag; without them authorization is
        // started.
        if (instance.kakao.hasTokens()) {
            onLoginStateChanged(true);
        } else {
            instance.kakao.authorize(new LogoutHandler(this, instance.activity));
        }
    }
}
