/*
 * Every client starts with this listener, which ignores all results until setListener replaces it.
 */
package kr.co.ixmenex.api;

final class DefaultListener implements ResultListener {
    final AdlatteClient client;

    DefaultListener(AdlatteClient client) {
        this.client = client;
    }

    @Override
    public final void onResult(boolean success, Integer statusCode, String message) {
    }
}
