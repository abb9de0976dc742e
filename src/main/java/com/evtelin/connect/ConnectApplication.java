/*
 * Configures the SDK through a fluent builder: starter stores the Application, starts time sync
 * and returns an instance whose methods each write shared state and return this. Loading the class
 * first stores production base URLs in LocalCache. isDev and isPre replace that BaseParam, and
 * each setApp call replaces the AppParam, so the last call wins. The private mode methods set the
 * attribution way. enableFuseAuto also initialises the conversion SDK and sets
 * ExecuteTrace.fusionInitStatus, which ConnectAppUser.attributionAccurate checks.
 */
package com.evtelin.connect;

import android.app.Application;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.evtelin.connect.cache.LocalApplication;
import com.evtelin.connect.cache.LocalCache;
import com.evtelin.connect.cache.LocalContext;
import com.evtelin.connect.cache.data.param.AppParam;
import com.evtelin.connect.cache.data.param.BaseParam;
import com.evtelin.connect.core.ExecuteTrace;
import com.evtelin.connect.core.TimeSyncExecutor;
import com.evtelin.connect.enums.AttributionParamWayEnum;
import com.evtelin.connect.enums.ConnectEnvEnum;
import com.evtelin.connect.enums.ServeEnum;
import com.evtelin.connect.register.AttributionAccurateBeforeRegister;
import com.evtelin.connect.util.GenerateSecretUtil;

import java.util.function.Supplier;

public class ConnectApplication {

    /**
     * 初始化静态设置
     */
    static {
        // Runs once at class initialisation, so production URLs are the default until isDev or
        // isPre overwrites the bean.
        BaseParam baseParam = new BaseParam();
        baseParam.setApiAdBaseUrl(ConnectEnvEnum.PROD.getUrlAd());
        baseParam.setApiWzBaseUrl(ConnectEnvEnum.PROD.getUrlWz());
        LocalCache.setBean(BaseParam.class, baseParam);
    }

    /**
     * Private, so instances come only from starter.
     */
    private ConnectApplication() {
    }

    /**
     * 开启模式 - 聚合模式
     */
    private ConnectApplication enableFuse() {
        AttributionAccurateBeforeRegister.attributionWayEnum = AttributionParamWayEnum.FUSE;
        return this;
    }

    /**
     * 开启模式 - 聚合模式 初始化转化SDK
     */
    private ConnectApplication enableFuseAuto() {
        AttributionAccurateBeforeRegister.attributionWayEnum = AttributionParamWayEnum.FUSE;

        // 初始化转化SDK
        BDConvertConfig config = new BDConvertConfig();
        // 是否自动上报启动事件
        config.setAutoSendLaunchEvent(false);
        // 是否打印
        config.setEnableLog(false);

        // Reads the Application that starter stored. Automatic launch events are off, so
        // ConnectAppUser.attributionAccurate sends the launch event itself.
        BDConvert.INSTANCE.init(LocalApplication.get(), config);

        // Set only after init returns, so attributionAccurate begins its launch-event check only
        // once the SDK is initialised.
        ExecuteTrace.fusionInitStatus = true;

        return this;
    }

    /**
     * 开启模式 - 本地模式
     */
    private ConnectApplication enableLocal() {
        AttributionAccurateBeforeRegister.attributionWayEnum = AttributionParamWayEnum.LOCAL;
        return this;
    }

    /**
     * 初始化
     */
    public static ConnectApplication starter(Application application) {
        // A null Application is rejected before any shared state is written.
        if (application == null) {
            throw new RuntimeException("invalid param application");
        }
        LocalContext.set(application);
        LocalApplication.set(application);
        // Each starter call starts time sync again and returns a fresh builder.
        TimeSyncExecutor.run();
        return new ConnectApplication();
    }

    /**
     * 注册精准匹对[前置方法]
     */
    public ConnectApplication attributionAccurateBefore(Supplier<Boolean> supplier) {
        // The supplier is handed to AttributionAccurateBeforeRegister, which decides when it runs.
        AttributionAccurateBeforeRegister.injectionCustom(supplier);
        return this;
    }

    /**
     * 切换至开发环境
     */
    public ConnectApplication isDev() {
        // A new BaseParam replaces the production one as a whole, setting the ad and wz URLs
        // together.
        BaseParam baseParam = new BaseParam();
        baseParam.setApiAdBaseUrl(ConnectEnvEnum.DEV.getUrlAd());
        baseParam.setApiWzBaseUrl(ConnectEnvEnum.DEV.getUrlWz());
        LocalCache.setBean(BaseParam.class, baseParam);
        return this;
    }

    /**
     * 切换至预发环境
     */
    public ConnectApplication isPre() {
        BaseParam baseParam = new BaseParam();
        baseParam.setApiAdBaseUrl(ConnectEnvEnum.PRE.getUrlAd());
        baseParam.setApiWzBaseUrl(ConnectEnvEnum.PRE.getUrlWz());
        LocalCache.setBean(BaseParam.class, baseParam);
        return this;
    }

    /**
     * 应用配置开启
     */
    public ConnectApplication setApp(ServeEnum serveEnum, String appId) {
        AppParam app = new AppParam();
        app.setServeEnum(serveEnum);
        app.setAppId(appId);
        // This overload generates the secret key with GenerateSecretUtil; the other overload
        // stores the caller's key instead.
        app.setSecretKey(GenerateSecretUtil.getSecurityKey());
        LocalCache.setBean(AppParam.class, app);
        return this;
    }

    /**
     * 应用配置开启
     */
    public ConnectApplication setApp(ServeEnum serveEnum, String appId, String secretKey) {
        AppParam app = new AppParam();
        app.setServeEnum(serveEnum);
        app.setAppId(appId);
        app.setSecretKey(secretKey);
        LocalCache.setBean(AppParam.class, app);
        return this;
    }

}
