package app.platform;

/**
 * Static slots filled by a Platform. Both return null until initialize() has run.
 */
public final class ServiceLocator {
    private static GameSession authPlatform;
    private static FriendStore platform;

    static {
        platform = null;
        authPlatform = null;
    }

    public static GameSession getAuthPlatform() {
        return authPlatform;
    }

    public static void setPlatform(FriendStore n_platform) {
        platform = n_platform;
    }

    public static void setAuthPlatform(GameSession a) {
        authPlatform = a;
    }

    public static FriendStore getPlatform() {
        return platform;
    }
}
