/*
 * Runs each Callable on a new thread of its own; an Exception it throws is logged there and never
 * reaches the caller.
 */
package com.evtelin.connect.core;

import com.evtelin.connect.util.ConnectLogUtil;

public class AsyncExecutor {

    public interface Callable {
        void call();
    }

    public static void executeAsync(@Async Callable callable) {
        new Thread(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                ConnectLogUtil.output(e, "method execution exception");
            }
        }).start();
    }

}
