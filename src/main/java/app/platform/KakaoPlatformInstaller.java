package app.platform;

/**
 * Wires the platform objects into PlatformHolder.
 */
public final class KakaoPlatformInstaller extends PlatformInstaller {
    @Override
    public final boolean initialize() {
        // Set first because the KakaoUuidUtil helpers return null while platformName is null or
        // empty.
        KakaoUuidUtil.platformName = "kakao";
        PlatformHolder.setAuthPlatform(new KakaoPlatform());
        PlatformHolder.setPlatform(new FriendsStore());
        return true;
    }
}
