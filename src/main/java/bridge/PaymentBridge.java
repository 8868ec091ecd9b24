package bridge;

/**
 * The {@code PlayRingPayment} JS object. This build offers no payment method to the page, so the
 * object carries none.
 */
public final class PaymentBridge {
}
