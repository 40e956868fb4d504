/*
 * Callback that receives a message and key from CallbackRegistry broadcasts.
 */
package app.ui;

public interface ToCallBackListener {
     void onToCallBack(String message, String key);
}
