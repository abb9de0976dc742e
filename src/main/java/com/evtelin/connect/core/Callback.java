/*
 * Only ok must be implemented. error and warn default to logging the status and message through
 * ConnectLogUtil.
 */
package com.evtelin.connect.core;

import com.evtelin.connect.util.ConnectLogUtil;

/**
 * 异步回调，在主线程执行
 */
public interface Callback<T> {

    /**
     * 执行成功
     */
    void ok(T t);

    /**
     * 执行异常
     */
    default void error(Integer status, String msg) {
        ConnectLogUtil.output("callback error [%s] %s", status, msg);
    }

    /**
     * 执行警告(业务失败)
     */
    default void warn(Integer status, String msg) {
        ConnectLogUtil.output("callback warning [%s] %s", status, msg);
    }

}
