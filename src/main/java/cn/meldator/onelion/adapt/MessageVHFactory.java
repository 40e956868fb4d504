/*
 * Maps a chat message's type to the view holder class that renders it, through one shared
 * instance. It can also list every holder class this mapping can return.
 */
package cn.meldator.onelion.adapt;

import errors.UnsupportedTypeException;

import cn.meldator.onelion.bean.IMMessage;
import cn.meldator.onelion.bean.QuestionType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 消息模板类型
 */
public final class MessageVHFactory {

    /**
     * Private, so INSTANCE is the only instance.
     */
    private MessageVHFactory() {

    }

    @NotNull
    public static final MessageVHFactory INSTANCE = new MessageVHFactory();

    @NotNull
    public final List<Class<? extends MsgBaseVHolder>> getAllViewHolders() {
        ArrayList holders = new ArrayList();
        holders.add(MsgBaseThumbVH.class);
        holders.add(MessageTipsVH.class);
        holders.add(MessageTextVH.class);
        holders.add(MessageAudioVH.class);
        return holders;
    }

    @NotNull
    public final Class<? extends MsgBaseVHolder> getViewHolderByType(@Nullable IMMessage message) {
        QuestionType msgType = message != null ? message.getMsgType() : null;
        if (msgType != null) {
            switch (msgType) {
                case TEXT:
                    return MessageTextVH.class;
                case AUDIO:
                    return MessageAudioVH.class;
                case VIDEO:
                case IMAGE:
                    return MsgBaseThumbVH.class;
                case TIPS:
                    return MessageTipsVH.class;
                default:
                    throw new UnsupportedTypeException();
            }
        }
        return MessageTextVH.class;
    }
}
