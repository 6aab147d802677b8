/*
 * Runnable queued by checkLogin that starts the SDK login for the stored activity, with a
 * LoginHandler bound to the platform that created it.
 */
package app.platform;

import util.mcDebug;

final class LoginTask implements Runnable {
    final KakaoPlatform platform;

    LoginTask(KakaoPlatform kakaoPlatform) {
        platform = kakaoPlatform;
    }

    @Override
    public final void run() {
        mcDebug.Error("PlatCall", "login start");
        KakaoPlatform.instance.kakao.login(KakaoPlatform.instance.activity, new LoginHandler(platform, KakaoPlatform.instance.activity));
    }
}
