package com.evtelin.connect;

import com.evtelin.connect.core.Async;
import com.evtelin.connect.core.AsyncExecutor;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.core.ConnectInitHandle;
import com.evtelin.connect.dto.CustomMenuContentDto;
import com.evtelin.connect.service.ConnectProductService;
import com.evtelin.connect.vo.response.ProductAdCodeResponse;
import com.evtelin.connect.vo.response.ProductAssetResponse;
import com.evtelin.connect.vo.response.ProductCloudResponse;
import com.evtelin.connect.vo.response.ProductMerchantResponse;
import com.evtelin.connect.vo.response.ProductProtocolResponse;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <h1>产品服务</h1>
 * <p>
 * 方法均声明 @Async 注解，通过 {@link AsyncExecutor} 在独立线程中执行，
 * 结果经 {@link Callback} 异步回调返回。<br/>
 * 实际调用的服务实现由当前 {@link com.evtelin.connect.enums.ServeEnum} 决定。
 *
 * @see Async 可参照注解描述
 * @see AsyncExecutor 可参照线程执行方式
 */
public class ConnectProduct extends ConnectInitHandle {


    /**
     * 获取产品广告代码
     *
     * @param callback 异步回调，{@link AsyncExecutor} 完成后回调状态 {@link Callback}
     * @see Callback#error(Integer, String) 当执行异常时
     * @see Callback#ok(Object) 当执行完成成功时
     */
    @Async
    public static void getAdCode(Callback<List<ProductAdCodeResponse>> callback) {
        AsyncExecutor.executeAsync(() -> serveProductHandle.get(getServeEnum()).getAdCode(callback));
    }

    /**
     * 获取产品资产
     *
     * @param callback 异步回调，{@link AsyncExecutor} 完成后回调状态 {@link Callback}
     * @see Callback#error(Integer, String) 当执行异常时
     * @see Callback#ok(Object) 当执行完成成功时
     */
    @Async
    public static void getAssets(Callback<List<ProductAssetResponse>> callback) {
        AsyncExecutor.executeAsync(() -> serveProductHandle.get(getServeEnum()).getAssets(callback));
    }

    /**
     * 获取云函数信息
     *
     * @param callback 异步回调，{@link AsyncExecutor} 完成后回调状态 {@link Callback}
     * @see Callback#error(Integer, String) 当执行异常时
     * @see Callback#ok(Object) 当执行完成成功时
     */
    @Async
    public static void getClouds(Callback<List<ProductCloudResponse>> callback) {
        AsyncExecutor.executeAsync(() -> serveProductHandle.get(getServeEnum()).getClouds(callback));
    }

    /**
     * 获取产品自定义菜单配置
     *
     * @param param    请求参数 {@link CustomMenuContentDto}
     * @param callback 异步回调，{@link AsyncExecutor} 完成后回调状态 {@link Callback}
     * @see Callback#error(Integer, String) 当执行异常时
     * @see Callback#ok(Object) 当执行完成成功时
     */
    @Async
    public static void getCustomMenuContent(CustomMenuContentDto param, Callback<Map<String, Object>> callback) {
        AsyncExecutor.executeAsync(() -> serveProductHandle.get(getServeEnum()).getCustomMenuContent(param, callback));
    }

    /**
     * 获取产品商户信息
     *
     * @param callback 异步回调，{@link AsyncExecutor} 完成后回调状态 {@link Callback}
     * @see Callback#error(Integer, String) 当执行异常时
     * @see Callback#ok(Object) 当执行完成成功时
     */
    @Async
    public static void getMerchants(Callback<List<ProductMerchantResponse>> callback) {
        AsyncExecutor.executeAsync(() -> serveProductHandle.get(getServeEnum()).getMerchants(callback));
    }

    /**
     * 获取产品协议
     *
     * @param callback 异步回调，{@link AsyncExecutor} 完成后回调状态 {@link Callback}
     * @see Callback#error(Integer, String) 当执行异常时
     * @see Callback#ok(Object) 当执行完成成功时
     */
    @Async
    public static void getProtocols(Callback<List<ProductProtocolResponse>> callback) {
        AsyncExecutor.executeAsync(() -> serveProductHandle.get(getServeEnum()).getProtocols(callback));
    }

    /**
     * 获取产品自定义菜单配置
     *
     * @param <K>        动态类型
     * @param param      请求参数 {@link CustomMenuContentDto}
     * @param bodyClazz 泛型 K 转换类类型
     * @param callback   异步回调，{@link AsyncExecutor} 完成后回调状态 {@link Callback}
     * @see Callback#error(Integer, String) 当执行异常时
     * @see Callback#ok(Object) 当执行完成成功时
     */
    @Async
    public static <K> void getCustomMenuContent(CustomMenuContentDto param, Class<K> bodyClazz, Callback<K> callback) {
        AsyncExecutor.executeAsync(() -> serveProductHandle.get(getServeEnum()).getCustomMenuContent(param, bodyClazz, callback));
    }

}
