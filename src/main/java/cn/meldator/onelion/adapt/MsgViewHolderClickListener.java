/*
 * Callbacks for tapping, long-pressing or choosing resend on a chat message; each may receive a
 * null message.
 */
package cn.meldator.onelion.adapt;

import cn.meldator.onelion.bean.IMMessage;

import org.jetbrains.annotations.Nullable;

public interface MsgViewHolderClickListener {
    void onItemClick(@Nullable IMMessage message);

    void onResendMsgClick(@Nullable IMMessage message);

    void onItemLongClick(@Nullable IMMessage message);
}
