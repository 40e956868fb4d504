package app.chat;

/**
 * A failure carries a numeric code and a message; success carries the raw result string.
 */
public interface CallListener {
    void failCall(final int code, final String error);
    void requestCall(final String requestResult);
}
