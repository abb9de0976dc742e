/*
 * Declares product-information lookups for merchants, protocols, assets, cloud services, ad codes
 * and menu content. Each is a default method that forwards to the same-named static helper in
 * ConnectProductServiceDefaults, which answers with an unsupported-method warning on the main
 * thread. Implementations override only what they serve.
 */
package com.evtelin.connect.service;

import com.evtelin.connect.core.Callback;
import com.evtelin.connect.dto.CustomMenuContentDto;
import com.evtelin.connect.vo.response.ProductAdCodeResponse;
import com.evtelin.connect.vo.response.ProductAssetResponse;
import com.evtelin.connect.vo.response.ProductCloudResponse;
import com.evtelin.connect.vo.response.ProductMerchantResponse;
import com.evtelin.connect.vo.response.ProductProtocolResponse;

import java.util.List;
import java.util.Map;

// 产品信息接口服务接口
public interface ConnectProductService {

    /**
     * The text is the same as ConnectAppUserService.ILLEGAL_SCHEME; ConnectProductServiceDefaults
     * uses an inline literal with identical wording instead of this constant.
     */
    public static final String ILLEGAL_SCHEME = "current service does not support calling this method";

    /**
     * 查询可用商户
     *
     * @param callback 回调方法
     */
    default void getMerchants(Callback<List<ProductMerchantResponse>> callback) {
        ConnectProductServiceDefaults.getMerchants(this, callback);
    }

    /**
     * 获取授权协议
     *
     * @param callback 回调方法
     */
    default void getProtocols(Callback<List<ProductProtocolResponse>> callback) {
        ConnectProductServiceDefaults.getProtocols(this, callback);
    }

    /**
     * 查询产品组件
     *
     * @param callback 回调方法
     */
    default void getAssets(Callback<List<ProductAssetResponse>> callback) {
        ConnectProductServiceDefaults.getAssets(this, callback);
    }

    /**
     * 查询云服务信息
     *
     * @param callback 回调方法
     */
    default void getClouds(Callback<List<ProductCloudResponse>> callback) {
        ConnectProductServiceDefaults.getClouds(this, callback);
    }

    /**
     * 获取广告位代码
     *
     * @param callback 回调方法
     */
    default void getAdCode(Callback<List<ProductAdCodeResponse>> callback) {
        ConnectProductServiceDefaults.getAdCode(this, callback);
    }

    /**
     * 获取指定菜单内容
     * */
    default void getCustomMenuContent(CustomMenuContentDto param, Callback<Map<String, Object>> callback) {
        // This overload delivers the menu body as an untyped Map; without an override it only
        // warns.
        ConnectProductServiceDefaults.getCustomMenuContent(this, param, callback);
    }

    /**
     * 获取指定菜单内容
     * */
    default <K> void getCustomMenuContent(CustomMenuContentDto param, Class<K> bodyClazz, Callback<K> callback) {
        // The generic overload names the body type through bodyClazz so an override can deliver a
        // typed K; the fallback disregards the class and only warns.
        ConnectProductServiceDefaults.getCustomMenuContent(this, param, bodyClazz, callback);
    }

}
