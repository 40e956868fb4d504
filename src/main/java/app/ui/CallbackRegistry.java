/*
 * Process-wide registry that fans a message and key out to every registered listener except the
 * one that sent it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry {

    public static CallbackRegistry getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance() call, which creates the single
     * registry lazily.
     */
    private static abstract class Holder {
        static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    private final List<ToCallBackListener> listeners = new ArrayList<>();

    private CallbackRegistry( ) {}

    /**
     * Null is ignored; the same listener added twice is kept twice and is notified twice.
     */
    public void register( ToCallBackListener listener   ) {
        if ( listener != null ) {
            listeners.add( listener );
        }
    }

    /**
     * Listeners are compared with equals(), so every listener equal to source is skipped;
     * listeners must not register or unregister from inside onToCallBack while this loop runs, or
     * the list iterator fails.
     */
    public void notifyOthers(ToCallBackListener source, String message,String key) {
        for ( ToCallBackListener listener : listeners ) {
            if ( !listener.equals( source ) ) {
                listener.onToCallBack( message,key);
            }
        }
    }

    /**
     * Removes only the first matching entry, so a listener registered twice needs two calls.
     */
    public void unregister( ToCallBackListener listener   ) {
        if ( listener != null ) {
            listeners.remove( listener);
        }
    }
}
