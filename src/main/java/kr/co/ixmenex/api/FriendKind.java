package kr.co.ixmenex.api;

/**
 * Switches of the ad client: debugMode marks debug requests and logEnabled logs the encryption
 * steps. Both are off.
 */
final class FriendKind {
    static boolean debugMode = false;
    static boolean logEnabled = false;

    private FriendKind() {
    }
}
