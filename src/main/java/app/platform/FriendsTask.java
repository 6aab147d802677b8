/*
 * Runnable that starts the friends request on the shared KakaoPlatform instance, with a
 * FriendsHandler built from the stored owner and the instance's activity.
 */
package app.platform;

import util.mcDebug;

final class FriendsTask implements Runnable {
    final KakaoPlatform owner;

    FriendsTask(KakaoPlatform kakaoPlatform) {
        owner = kakaoPlatform;
    }

    @Override
    public final void run() {
        mcDebug.Error("PlatCall", "getFriends");
        KakaoPlatform kakaoPlatform = KakaoPlatform.instance;
        kakaoPlatform.kakao.friends(new FriendsHandler(owner, KakaoPlatform.instance.activity));
    }
}
