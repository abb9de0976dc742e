/*
 * Routes calls to a backend: static maps pair each ServeEnum value, AD and WZ, with its product
 * and app-user service, and getServeEnum picks the key from the AppParam held in LocalCache.
 */
package com.evtelin.connect.core;

import com.evtelin.connect.cache.LocalCache;
import com.evtelin.connect.cache.data.param.AppParam;
import com.evtelin.connect.enums.ServeEnum;
import com.evtelin.connect.service.ConnectAppUserService;
import com.evtelin.connect.service.ConnectProductService;
import com.evtelin.connect.service.impl.ad.AdConnectAppUserServiceImpl;
import com.evtelin.connect.service.impl.ad.AdConnectProductServiceImpl;
import com.evtelin.connect.service.impl.wz.WzConnectAppUserServiceImpl;
import com.evtelin.connect.service.impl.wz.WzConnectProductServiceImpl;
import com.evtelin.connect.util.ConnectLogUtil;

import java.util.HashMap;
import java.util.Map;

public class ConnectInitHandle {

    protected static final Map<ServeEnum, ConnectProductService> serveProductHandle = new HashMap<>();
    protected static final Map<ServeEnum, ConnectAppUserService> serveAppUserHandle = new HashMap<>();

    static {
        // Filled once when the class loads, before any subclass static method can use the maps; a
        // ServeEnum with no entry would make get return null.
        serveProductHandle.put(ServeEnum.AD, new AdConnectProductServiceImpl());
        serveProductHandle.put(ServeEnum.WZ, new WzConnectProductServiceImpl());

        serveAppUserHandle.put(ServeEnum.AD, new AdConnectAppUserServiceImpl());
        serveAppUserHandle.put(ServeEnum.WZ, new WzConnectAppUserServiceImpl());
    }

    protected static ServeEnum getServeEnum() {
        AppParam appParam = LocalCache.getBean(AppParam.class);
        // Without AppParam no backend can be chosen, so this logs and throws instead of returning
        // null.
        if (appParam == null) {
            String exceptionMsg = "lose params [AppParam.class]";
            ConnectLogUtil.output(exceptionMsg);
            throw new RuntimeException(exceptionMsg);
        }
        return appParam.getServeEnum();
    }

}
