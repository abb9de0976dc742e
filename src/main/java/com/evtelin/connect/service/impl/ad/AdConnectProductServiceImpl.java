/*
 * Fetches product data (ad codes, cloud entries, custom menu content, merchants and protocols) for
 * the configured app over the AD_ endpoints and delivers each result asynchronously through a
 * Callback posted on ReadData.handler. Ad codes and cloud entries are read first from the ReadData
 * cache, and only when that read gives null are they requested over HTTP and then stored with
 * LocalCache.setListBean, so later calls are served from memory. Every request DTO carries the
 * product id taken from ReadData.getProductParam().getAppId(). Each method posts exactly one of
 * warn, error or ok, returning early after a failure so a success is never posted as well.
 */
package com.evtelin.connect.service.impl.ad;

import com.google.gson.reflect.TypeToken;
import com.evtelin.connect.cache.LocalCache;
import com.evtelin.connect.cache.ReadData;
import com.evtelin.connect.cache.data.business.ProductAdCodeData;
import com.evtelin.connect.cache.data.business.ProductCloudData;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.core.Constant;
import com.evtelin.connect.dto.CustomMenuContentDto;
import com.evtelin.connect.dto.request.ProductAdCodeFindRequestDto;
import com.evtelin.connect.dto.request.ProductCloudFindRequestDto;
import com.evtelin.connect.dto.request.ProductMenuContentFindRequestDto;
import com.evtelin.connect.dto.request.ProductMerchantFindRequestDto;
import com.evtelin.connect.dto.request.ProductProtocolFindRequestDto;
import com.evtelin.connect.enums.ConnectApiEnum;
import com.evtelin.connect.exc.WarningException;
import com.evtelin.connect.service.ConnectProductService;
import com.evtelin.connect.util.ConnectHttpUtil;
import com.evtelin.connect.util.ConnectJsonUtil;
import com.evtelin.connect.util.ConnectMapUtil;
import com.evtelin.connect.vo.response.ProductAdCodeResponse;
import com.evtelin.connect.vo.response.ProductCloudResponse;
import com.evtelin.connect.vo.response.ProductMerchantResponse;
import com.evtelin.connect.vo.response.ProductProtocolResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品相关
 */
public class AdConnectProductServiceImpl extends ReadData implements ConnectProductService {


    /**
     * Cache first: a non-null cached list, even an empty one, is converted and returned without
     * any HTTP call; only a null cache read triggers the request and fills the cache for later
     * calls.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getAdCode(Callback<List<ProductAdCodeResponse>> callback) {
        List<ProductAdCodeResponse> adCodes;
        try {
            List<ProductAdCodeData> adCode = getAdCodes();
            if (adCode != null) {
                // Serializing the cached data objects and parsing them back with a TypeToken
                // builds a new list whose elements are ProductAdCodeResponse instances, so callers
                // never receive the cache's own ProductAdCodeData objects.
                adCodes = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(adCode), new TypeToken<List<ProductAdCodeResponse>>() {
                }.getType());
            } else {
                ProductAdCodeFindRequestDto productAdCodeDto = new ProductAdCodeFindRequestDto();
                productAdCodeDto.setProductId(ReadData.getProductParam().getAppId());
                adCodes = ConnectHttpUtil.sendGetResponseList(ConnectApiEnum.AD_FIND_PRODUCT_AD_CODE_API, productAdCodeDto, ProductAdCodeResponse.class);
                // The JSON round trip with an explicit TypeToken makes Gson build every element as
                // ProductAdCodeResponse, whatever element objects the HTTP helper placed in the
                // list.
                adCodes = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(adCodes), new TypeToken<List<ProductAdCodeResponse>>() {
                }.getType());
                // The cache is filled as ProductAdCodeData converted from the same list, so the
                // next getAdCodes() read is non-null and skips the network.
                LocalCache.setListBean(ProductAdCodeData.class, ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(adCodes), new TypeToken<List<ProductAdCodeData>>() {
                }.getType()));
            }
        } catch (WarningException e) {
            // A WarningException goes to warn with its own status; any other RuntimeException goes
            // to error with Constant.SERVICE_ERROR_STATUS. The return stops the ok post below, so
            // each call posts only one callback.
            ReadData.handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            ReadData.handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        // The lambda can only capture an effectively final variable, and adCodes is assigned twice
        // on the HTTP path, hence this copy.
        List<ProductAdCodeResponse> finalAdCodes = adCodes;
        ReadData.handler.post(() -> callback.ok(finalAdCodes));
    }

    @Override
    public void getClouds(Callback<List<ProductCloudResponse>> callback) {
        List<ProductCloudResponse> productCloudResults;
        try {
            List<ProductCloudData> productClouds = getProductClouds();
            // Same cache rule as getAdCode: only a null read from getProductClouds() leads to the
            // HTTP request.
            if (productClouds != null) {
                // 存在列表缓存数据
                productCloudResults = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(productClouds), new TypeToken<List<ProductCloudResponse>>() {
                }.getType());
            } else {
                productCloudResults = new ArrayList<>();
                ProductCloudFindRequestDto productCloudDto = new ProductCloudFindRequestDto();
                productCloudDto.setProductId(ReadData.getProductParam().getAppId());
                String cloudsRes = ConnectHttpUtil.sendGetResponseString(ConnectApiEnum.AD_FIND_PRODUCT_CLOUD_API, productCloudDto);
                List<Map<String, Object>> cloudsMap = ConnectJsonUtil.toListMap(cloudsRes);
                if (cloudsMap != null) {
                    for (Map<String, Object> maps : cloudsMap) {
                        // numberHandle runs before the fields are read, because cloudType is
                        // parsed from its string form: "2" gives 2, while a form such as "2.0"
                        // would make Integer.valueOf throw NumberFormatException, which is
                        // reported through error. A missing cloudCode or content becomes "", and a
                        // missing cloudType stays null.
                        ConnectJsonUtil.numberHandle(maps);
                        String cloudCode = maps.get("cloudCode") == null ? "" : String.valueOf(maps.get("cloudCode"));
                        Integer cloudType = maps.get("cloudType") == null ? null : Integer.valueOf(String.valueOf(maps.get("cloudType")));
                        String content = maps.get("content") == null ? "" : String.valueOf(maps.get("content"));
                        ProductCloudResponse productCloudRes = new ProductCloudResponse();
                        productCloudRes.setCloudCode(cloudCode);
                        productCloudRes.setCloudType(cloudType);
                        productCloudRes.setContent(content);
                        productCloudResults.add(productCloudRes);
                    }
                }
                // The list is cached even when the response parsed to null and the list is still
                // empty, so later calls return that empty list from the cache instead of asking
                // the server again.
                LocalCache.setListBean(ProductCloudData.class, ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(productCloudResults), new TypeToken<List<ProductCloudData>>() {
                }.getType()));
            }
        } catch (WarningException e) {
            ReadData.handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            ReadData.handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        // productCloudResults is assigned once on each branch, so it is effectively final and
        // needs no copy for the lambda.
        ReadData.handler.post(() -> callback.ok(productCloudResults));
    }

    /**
     * Returns the raw response map, with its "data" rows re-parsed when the paging fields are
     * present. If the response string is null, the callback gets the empty HashMap created here.
     */
    @Override
    public void getCustomMenuContent(CustomMenuContentDto customMenuContentDto, Callback<Map<String, Object>> callback) {
        Map<String, Object> customMenuMap = new HashMap<>();
        try {
            ProductMenuContentFindRequestDto customMenuDto = new ProductMenuContentFindRequestDto();
            customMenuDto.setProductId(ReadData.getProductParam().getAppId());
            customMenuDto.setCustomCode(customMenuContentDto.getCustomCode());
            customMenuDto.setPage(customMenuContentDto.getPage());
            customMenuDto.setLimit(customMenuContentDto.getLimit());
            // The filter object goes out as a JSON string and the sort enum as its code; when
            // either is absent, null is sent.
            customMenuDto.setFilter(customMenuContentDto.getFilter() != null ? ConnectJsonUtil.toJson(customMenuContentDto.getFilter()) : null);
            customMenuDto.setOrder(customMenuContentDto.getOrder());
            customMenuDto.setSort(customMenuContentDto.getSort() != null ? customMenuContentDto.getSort().getCode() : null);
            String customMenuRes = ConnectHttpUtil.sendGetResponseString(ConnectApiEnum.AD_FIND_PRODUCT_CUSTOM_MENU_CONTENT, customMenuDto);
            if (customMenuRes != null) {
                customMenuMap = ConnectJsonUtil.toMap(customMenuRes);
                ConnectJsonUtil.numberHandle(customMenuMap);
                Long total = ConnectMapUtil.getLong(customMenuMap, "total");
                Long page = ConnectMapUtil.getLong(customMenuMap, "page");
                Long limit = ConnectMapUtil.getLong(customMenuMap, "limit");
                // Only when total, page and limit all read as non-null is "data" treated as a page
                // of rows; otherwise the map is returned with "data" untouched.
                if (total != null && page != null && limit != null) {
                    // Rows are re-parsed as LinkedHashMaps, which keep each row's fields in their
                    // response order.
                    List<LinkedHashMap<String, Object>> customMenuMaps = ConnectJsonUtil.toListLinkedHashMap(ConnectJsonUtil.toJson(customMenuMap.get("data")));
                    if (customMenuMaps != null) {
                        for (Map<String, Object> maps : customMenuMaps) {
                            ConnectJsonUtil.numberHandle(maps);
                            for (String key : maps.keySet()) {
                                String val = String.valueOf(maps.get(key));
                                // A field whose string form passes checkJson is replaced by its
                                // parsed map, so a value holding JSON text such as {"k":1} reaches
                                // the caller as a nested map; any other value is left unchanged.
                                // Replacing an existing key's value does not add keys to the row.
                                if (!ConnectJsonUtil.checkJson(val)) {
                                    continue;
                                }
                                Map<String, Object> valMap = ConnectJsonUtil.toMap(val);
                                ConnectJsonUtil.numberHandle(valMap);
                                maps.put(key, valMap);
                            }
                        }
                        // The re-parsed list replaces the original "data" entry in the map given
                        // to the callback.
                        customMenuMap.put("data", customMenuMaps);
                    }
                }
            }
        } catch (WarningException e) {
            ReadData.handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            ReadData.handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        Map<String, Object> finalCustomMenuMap = customMenuMap;
        ReadData.handler.post(() -> callback.ok(finalCustomMenuMap));
    }

    @Override
    public void getMerchants(Callback<List<ProductMerchantResponse>> callback) {
        List<ProductMerchantResponse> productMerchantResultList;
        try {
            ProductMerchantFindRequestDto productMerchantDto = new ProductMerchantFindRequestDto();
            productMerchantDto.setProductId(ReadData.getProductParam().getAppId());
            productMerchantResultList = ConnectHttpUtil.sendGetResponseList(ConnectApiEnum.AD_FIND_PRODUCT_MERCHANT_API, productMerchantDto, ProductMerchantResponse.class);
            productMerchantResultList = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(productMerchantResultList), new TypeToken<List<ProductMerchantResponse>>() {
            }.getType());
        } catch (WarningException e) {
            ReadData.handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            ReadData.handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        List<ProductMerchantResponse> finalMerchantList = productMerchantResultList;
        // A null merchant list is handed to the callback as a new empty list, so callers need not
        // check for null here.
        ReadData.handler.post(() -> callback.ok(finalMerchantList == null ? new ArrayList<>() : finalMerchantList));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getProtocols(Callback<List<ProductProtocolResponse>> callback) {
        List<ProductProtocolResponse> resultList;
        try {
            ProductProtocolFindRequestDto productProtocolDto = new ProductProtocolFindRequestDto();
            productProtocolDto.setProductId(ReadData.getProductParam().getAppId());
            resultList = ConnectHttpUtil.sendGetResponseList(ConnectApiEnum.AD_FIND_PRODUCT_PROTOCOL_API, productProtocolDto, ProductProtocolResponse.class);
            // Unlike getMerchants, the list is passed to ok as is, with no empty-list
            // substitution.
            resultList = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(resultList), new TypeToken<List<ProductProtocolResponse>>() {
            }.getType());
        } catch (WarningException e) {
            ReadData.handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            ReadData.handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        List<ProductProtocolResponse> finalResultList = resultList;
        ReadData.handler.post(() -> callback.ok(finalResultList));
    }

    /**
     * Sends the same custom menu request as the map overload but maps the whole response onto
     * clazz with toBean, without the paging checks or nested-JSON handling; a null response string
     * gives ok(null).
     */
    @Override
    public <K> void getCustomMenuContent(CustomMenuContentDto customMenuContentDto, Class<K> clazz, Callback<K> callback) {
        K customMenuMap = null;
        try {
            ProductMenuContentFindRequestDto customMenuDto = new ProductMenuContentFindRequestDto();
            customMenuDto.setProductId(ReadData.getProductParam().getAppId());
            customMenuDto.setCustomCode(customMenuContentDto.getCustomCode());
            customMenuDto.setPage(customMenuContentDto.getPage());
            customMenuDto.setLimit(customMenuContentDto.getLimit());
            customMenuDto.setFilter(customMenuContentDto.getFilter() != null ? ConnectJsonUtil.toJson(customMenuContentDto.getFilter()) : null);
            customMenuDto.setOrder(customMenuContentDto.getOrder());
            customMenuDto.setSort(customMenuContentDto.getSort() != null ? customMenuContentDto.getSort().getCode() : null);
            String customMenuRes = ConnectHttpUtil.sendGetResponseString(ConnectApiEnum.AD_FIND_PRODUCT_CUSTOM_MENU_CONTENT, customMenuDto);
            if (customMenuRes != null) {
                customMenuMap = ConnectJsonUtil.toBean(customMenuRes, clazz);
            }
        } catch (WarningException e) {
            ReadData.handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            ReadData.handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        K finalCustomMenuMap = customMenuMap;
        ReadData.handler.post(() -> callback.ok(finalCustomMenuMap));
    }
}
