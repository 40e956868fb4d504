/*
 * Commands emitted by a sharing strategy's flow to start or stop upstream sharing; the third
 * command also clears the replay cache.
 */
package flow.core;

public enum SharingCommand {

    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
