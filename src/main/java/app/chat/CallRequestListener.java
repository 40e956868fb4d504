package app.chat;

import cn.meldator.onelion.bean.IMMessage;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface CallRequestListener {
    void requestCall(IMMessage iMMessage);
}
