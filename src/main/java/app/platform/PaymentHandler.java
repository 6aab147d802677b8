/*
 * Handles the reply to sending payment information. On success it hides the progress indicator,
 * then forwards SEND_PAYMENT_SUCCESS or SEND_PAYMENT_FAIL with the result JSON and both status
 * codes to every listener on the event bus.
 */
package app.platform;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONObject;

import util.mcDebug;

public final class PaymentHandler extends KakaoResponseHandler {
    final KakaoPlatform owner;

    public PaymentHandler(KakaoPlatform plat, Context context) {
        super(context);
        owner = plat;
    }

    @Override
    protected final void onComplete(int result_code, int err_code, JSONObject result) {
        owner.hideProgress();
        mcDebug.Warning("Platform", "Success payment information.");
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.SEND_PAYMENT_SUCCESS,
                result.toString(), result_code, err_code);
    }

    @Override
    protected final void onError(int result_code, int err_code, JSONObject result) {
        // The error path does not hide the progress indicator; it only logs and dispatches.
        mcDebug.Error("Platform", "Fail payment information.");
        PlatformEventBus.getInstance().dispatchEvent(PlatformEvent.SEND_PAYMENT_FAIL,
                result.toString(), result_code, err_code);
    }
}
