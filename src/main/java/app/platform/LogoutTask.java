/*
 * Runnable queued by requestLogout that sends the SDK logout with a LogoutHandler for the platform
 * and activity.
 */
package app.platform;

final class LogoutTask implements Runnable {
    final KakaoPlatform platform;

    LogoutTask(KakaoPlatform kakaoPlatform) {
        platform = kakaoPlatform;
    }

    @Override
    public final void run() {
        KakaoPlatform.instance.kakao.logout(new LogoutHandler(platform, KakaoPlatform.instance.activity));
    }
}
