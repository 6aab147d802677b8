/*
 * Sets the uuid prefix name first, so every KakaoUuidUtil call made afterwards returns prefixed
 * ids instead of null.
 */
package app.platform;

/**
 * Wires the platform objects into ServiceLocator.
 */
public final class KakaoPlatformInstaller extends Platform {
    @Override
    public final boolean initialize() {
        KakaoUuidUtil.platformName = "kakao";
        ServiceLocator.setAuthPlatform(new KakaoPlatform());
        ServiceLocator.setPlatform(new FriendsStore());
        return true;
    }
}
