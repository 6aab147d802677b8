package app.platform;

/**
 * Static slots filled by a PlatformInstaller. Both return null until initialize() has run.
 */
public final class PlatformHolder {
    private static AuthPlatformBase authPlatform;
    private static FriendsCallback platform;

    static {
        platform = null;
        authPlatform = null;
    }

    public static AuthPlatformBase getAuthPlatform() {
        return authPlatform;
    }

    public static void setPlatform(FriendsCallback n_platform) {
        platform = n_platform;
    }

    public static void setAuthPlatform(AuthPlatformBase a) {
        authPlatform = a;
    }

    public static FriendsCallback getPlatform() {
        return platform;
    }
}
