package app.chat;

/**
 * Same requestCall signature as CallListener, but with no failure callback.
 */
public interface CallRequestCallback {
    void requestCall(String requestResult);
}
