/*
 * Runnable that asks the shared KakaoPlatform instance for the local user. It passes a
 * LocalUserHandler that carries the owner and the relogin flag, so the reply takes the matching
 * success path.
 */
package app.platform;

import util.mcDebug;

final class LocalUserTask implements Runnable {
    final KakaoPlatform owner;
    private final boolean isRelogin;

    LocalUserTask(KakaoPlatform kakaoPlatform, boolean isRelogin) {
        this.owner = kakaoPlatform;
        this.isRelogin = isRelogin;
    }

    @Override
    public final void run() {
        mcDebug.Error("PlatCall", "getUser");
        KakaoPlatform kakaoPlatform = KakaoPlatform.instance;
        kakaoPlatform.kakao.localUser(new LocalUserHandler(this.owner, KakaoPlatform.instance.activity, this.isRelogin));
    }
}
