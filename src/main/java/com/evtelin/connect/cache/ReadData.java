/*
 * Read helpers over LocalCache for subclasses: they fetch the base and app parameters, account and
 * attribution data, and lists of cloud and ad-code entries that count as expired 30 seconds after
 * they were cached.
 */
package com.evtelin.connect.cache;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.evtelin.connect.cache.data.business.AccountInfoData;
import com.evtelin.connect.cache.data.business.AttributionData;
import com.evtelin.connect.cache.data.business.ProductAdCodeData;
import com.evtelin.connect.cache.data.business.ProductCloudData;
import com.evtelin.connect.cache.data.param.AppParam;
import com.evtelin.connect.cache.data.param.BaseParam;
import com.evtelin.connect.util.ConnectDateUtil;
import com.evtelin.connect.util.ConnectJsonUtil;
import com.evtelin.connect.util.ConnectLogUtil;

import java.util.List;

public class ReadData {

    /**
     * Handler bound to the main thread's Looper, shared by subclasses.
     */
    protected static Handler handler = new Handler(Looper.getMainLooper());

    // region GetData

    protected static BaseParam getBaseParam() {
        BaseParam baseParam = LocalCache.getBean(BaseParam.class);
        // A missing parameter is only logged; callers receive null and must check for it.
        if (baseParam == null) {
            ConnectLogUtil.output("lose params [baseParam]");
        }
        return baseParam;
    }

    protected static AppParam getProductParam() {
        AppParam productParam = LocalCache.getBean(AppParam.class);
        if (productParam == null) {
            ConnectLogUtil.output("lose params [AppParam.class]");
        }
        return productParam;
    }

    protected static AccountInfoData getAccountInfo() {
        return LocalCache.getBean(AccountInfoData.class);
    }

    protected static AttributionData getAttributionInfo() {
        return LocalCache.getBean(AttributionData.class);
    }

    protected static List<ProductCloudData> getProductClouds() {
        List<ProductCloudData> cacheData = LocalCache.getListBean(ProductCloudData.class);
        if (cacheData != null && !cacheData.isEmpty()) {
            // Round-trips the cached list through JSON with Gson to rebuild it as a typed
            // List<ProductCloudData>.
            List<ProductCloudData> result = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(cacheData), new TypeToken<List<ProductCloudData>>() {
            }.getType());
            // Freshness of the whole list is judged by its first element: with insideCacheTime
            // 1000000, a read at 1030000 ms still returns the list, and a read at 1030001 returns
            // null.
            Long insideCacheTime = result.get(0).getInsideCacheTime();
            if (ConnectDateUtil.getCurrTimeToTimeMillis() > insideCacheTime + 1000 * 30) {
                return null;
            }
            return result;
        }
        return null;
    }

    protected static List<ProductAdCodeData> getAdCodes() {
        List<ProductAdCodeData> cacheData = LocalCache.getListBean(ProductAdCodeData.class);
        if (cacheData != null && !cacheData.isEmpty()) {
            // Same JSON round trip and 30000 ms rule as getProductClouds, applied to ad codes; an
            // empty list is treated like a miss.
            List<ProductAdCodeData> result = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(cacheData), new TypeToken<List<ProductAdCodeData>>() {
            }.getType());
            Long insideCacheTime = result.get(0).getInsideCacheTime();
            if (ConnectDateUtil.getCurrTimeToTimeMillis() > insideCacheTime + 1000 * 30) {
                return null;
            }
            return result;
        }
        return null;
    }

    // endregion

}
