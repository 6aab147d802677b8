/*
 * Runnable queued by unregisterStart that sends the SDK unregister with an UnregisterHandler.
 */
package app.platform;

final class UnregisterTask implements Runnable {
    final KakaoPlatform platform;

    UnregisterTask(KakaoPlatform kakaoPlatform) {
        platform = kakaoPlatform;
    }

    @Override
    public final void run() {
        KakaoPlatform.instance.kakao.unregister(new UnregisterHandler(platform, KakaoPlatform.instance.activity));
    }
}
