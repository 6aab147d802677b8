/*
 * Runnable that sends one payment record, a price and an info string, through the shared
 * KakaoPlatform instance with the store name "google". The reply goes to a PaymentHandler for the
 * stored owner.
 */
package app.platform;

final class PaymentInfoTask implements Runnable {
    final KakaoPlatform owner;
    private final String info;
    private final float price;

    PaymentInfoTask(KakaoPlatform kakaoPlatform, float price, String info) {
        this.owner = kakaoPlatform;
        this.price = price;
        this.info = info;
    }

    @Override
    public final void run() {
        KakaoPlatform kakaoPlatform = KakaoPlatform.instance;
        kakaoPlatform.kakao.sendPaymentInfo(new PaymentHandler(this.owner, KakaoPlatform.instance.activity), "google", this.price, this.info);
    }
}
