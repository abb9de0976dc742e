package com.evtelin.connect.core;

public class ExecuteTrace {

    /**
     * 模块初始化是否完成
     */
    public static boolean fusionInitStatus = false;

    /**
     * 信号 - 执行 <code>startEvent</code> 上一次时间
     */
    public static Long fusionStartEventLastTime = null;

}
