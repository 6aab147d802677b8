/*
 * Carries a key and value from GameSession.logEvent, queued through PRActivity.handler, and when
 * run passes them to the auth platform's onLogin.
 */
package app.platform;

final class PendingKeyUpdate implements Runnable {
    final GameSession owner;
    private final String key;
    private final String value;

    PendingKeyUpdate(GameSession session, String key, String value) {
        this.owner = session;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        ServiceLocator.getAuthPlatform().onLogin(this.key, this.value);
    }
}
