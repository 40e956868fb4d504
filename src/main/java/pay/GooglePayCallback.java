/*
 * Callbacks for a payment outcome: success, cancellation, or failure with a message.
 */
package pay;

public interface GooglePayCallback {
    void onGooglePaySuccess();

    void onGooglePayCancel();

    void onGooglePayFailure(String str);
}
