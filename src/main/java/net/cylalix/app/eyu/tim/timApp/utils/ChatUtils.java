package net.cylalix.app.eyu.tim.timApp.utils;

/**
 * Chat helpers.
 */
public class ChatUtils {

    /** Hands one result back to the caller. */
    public interface CallBack<T> {
        void doNext(T t);
    }
}
