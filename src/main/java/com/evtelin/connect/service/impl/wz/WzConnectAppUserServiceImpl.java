/*
 * Implements the app-user service by building request DTOs from cached attribution and account
 * data, sending them through ConnectHttpUtil to the endpoints named in ConnectApiEnum, and
 * reporting each outcome through a Callback posted on handler. Attribution, rough or accurate,
 * must succeed first: it stores AttributionData in LocalCache, and account operations derive their
 * AccountInfoData from it, fetching and caching that data on first use. Each public method ends
 * with exactly one callback: warn for a WarningException, error with SERVICE_ERROR_STATUS for any
 * other RuntimeException, otherwise ok. The two attribution methods and the report methods lock on
 * this instance, so they never overlap one another; account operations take no lock.
 */
package com.evtelin.connect.service.impl.wz;

import com.google.gson.reflect.TypeToken;
import com.evtelin.connect.cache.LocalCache;
import com.evtelin.connect.cache.ReadData;
import com.evtelin.connect.cache.data.business.AccountInfoData;
import com.evtelin.connect.cache.data.business.AttributionData;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.core.Constant;
import com.evtelin.connect.db.SharedLocal;
import com.evtelin.connect.dto.AccountAssetsWithdrawalDto;
import com.evtelin.connect.dto.AccountBindAliPayDto;
import com.evtelin.connect.dto.AccountBindWeChatDto;
import com.evtelin.connect.dto.AccountWithdrawalLog;
import com.evtelin.connect.dto.AttributionDto;
import com.evtelin.connect.dto.AttributionRoughDto;
import com.evtelin.connect.dto.ReportConversionEventDto;
import com.evtelin.connect.dto.ReportEcpmDto;
import com.evtelin.connect.dto.ScheduleReportDto;
import com.evtelin.connect.dto.TaskScheduleRewardDto;
import com.evtelin.connect.dto.request.AccountAssetsRequestDto;
import com.evtelin.connect.dto.request.AccountAssetsResetRequestDto;
import com.evtelin.connect.dto.request.AccountAssetsWithdrawalRequestDto;
import com.evtelin.connect.dto.request.AccountAttrFindRequestDto;
import com.evtelin.connect.dto.request.AccountAttrReportRequestDto;
import com.evtelin.connect.dto.request.AccountAuthWeChatClearRequestDto;
import com.evtelin.connect.dto.request.AccountBindAliPayRequestDto;
import com.evtelin.connect.dto.request.AccountBindWeChatRequestDto;
import com.evtelin.connect.dto.request.AccountInfoRequestDto;
import com.evtelin.connect.dto.request.AccountLogoutRequestDto;
import com.evtelin.connect.dto.request.AccountWithdrawRequestDto;
import com.evtelin.connect.dto.request.AccountWithdrawalLogRequestDto;
import com.evtelin.connect.dto.request.AttributionAccurateRequestDto;
import com.evtelin.connect.dto.request.AttributionRoughRequestDto;
import com.evtelin.connect.dto.request.ProductTaskRequestDto;
import com.evtelin.connect.dto.request.ReportConversionRequestDto;
import com.evtelin.connect.dto.request.ReportCustomizeEventRequestDto;
import com.evtelin.connect.dto.request.ReportEcpmRequestDto;
import com.evtelin.connect.dto.request.ReportRetainRequestDto;
import com.evtelin.connect.dto.request.ScheduleReportRequestDto;
import com.evtelin.connect.dto.request.TaskScheduleRewardRequestDto;
import com.evtelin.connect.enums.BusinessTypeEnum;
import com.evtelin.connect.enums.ConnectApiEnum;
import com.evtelin.connect.exc.WarningException;
import com.evtelin.connect.register.AttributionAccurateBeforeRegister;
import com.evtelin.connect.service.ConnectAppUserService;
import com.evtelin.connect.util.CommonDeviceUtil;
import com.evtelin.connect.util.CommonPackageUtil;
import com.evtelin.connect.util.ConnectBeanUtil;
import com.evtelin.connect.util.ConnectHttpUtil;
import com.evtelin.connect.util.ConnectJsonUtil;
import com.evtelin.connect.util.ConnectLogUtil;
import com.evtelin.connect.vo.DeviceData;
import com.evtelin.connect.vo.PackageData;
import com.evtelin.connect.vo.response.AccountAssetsResponse;
import com.evtelin.connect.vo.response.AccountInfoResponse;
import com.evtelin.connect.vo.response.AccountTaskResponse;
import com.evtelin.connect.vo.response.AccountWithdrawResponse;
import com.evtelin.connect.vo.response.AccountWithdrawalLogResponse;
import com.evtelin.connect.vo.response.AttributionAccurateResponse;
import com.evtelin.connect.vo.response.AttributionRoughResponse;
import com.evtelin.connect.vo.response.TaskScheduleRewardResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * WZ APP用户服务实现类
 *
 */
public class WzConnectAppUserServiceImpl extends ReadData implements ConnectAppUserService {

    /**
     * 获取账户信息数据
     */
    private AccountInfoData getAccountInfoData() {
        // Returns the cached account data when present and otherwise fetches it from the server.
        // Within this class the cached value is cleared only by accountLogout and
        // accountAuthClean, and replaced by bindWeChat or by a fresh fetch, so account fields can
        // be as old as the last fetch.
        AccountInfoData accountInfoData = ReadData.getAccountInfo();
        if (accountInfoData == null) {
            accountInfoData = this.getAccountInfoDataAndUpdateCache();
        }
        return accountInfoData;
    }

    /**
     * 获取账户信息数据，并刷新缓存
     */
    private AccountInfoData getAccountInfoDataAndUpdateCache() {
        // Account lookup needs the app user id produced by attribution, so without cached
        // AttributionData it fails with a WarningException, which callers turn into a warn
        // callback rather than an error.
        AttributionData attributionData = ReadData.getAttributionInfo();
        if (attributionData == null) {
            ConnectLogUtil.output("lack of attribution process");
            throw new WarningException("lack of attribution process");
        }
        AccountInfoRequestDto requestDto = new AccountInfoRequestDto();
        requestDto.setAppUserId(attributionData.getAppUserId());
        requestDto.setProductId(ReadData.getProductParam().getAppId());
        // The response is copied into AccountInfoData and stored under its class key, so later
        // getAccountInfoData calls skip the request; if the request throws, nothing is cached and
        // the exception reaches the caller.
        AccountInfoResponse response = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.WZ_USER_INFO_API, requestDto, AccountInfoResponse.class);
        AccountInfoData accountInfoData = ConnectBeanUtil.copy(response, AccountInfoData.class);
        LocalCache.setBean(AccountInfoData.class, accountInfoData);
        return accountInfoData;
    }

    /**
     * Fetches the account's assets and, when assetCode has text, keeps only entries whose asset
     * code equals it exactly, case-sensitive and untrimmed; for example "coin" drops an entry with
     * "COIN", and " coin" matches nothing. A null, empty or whitespace-only code returns every
     * asset, and a null parsed list is delivered as an empty one.
     */
    @Override
    public void accountAssetsInfo(String assetCode, Callback<List<AccountAssetsResponse>> callback) {
        List<AccountAssetsResponse> result;
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            AccountAssetsRequestDto requestDto = new AccountAssetsRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            List<AccountAssetsResponse> list = ConnectHttpUtil.sendGetResponseList(ConnectApiEnum.WZ_USER_ASSETS_API, requestDto, AccountAssetsResponse.class);
            // The list is written back to JSON and parsed again with a TypeToken carrying the full
            // generic type, so Gson builds every element as an AccountAssetsResponse.
            String strJson = ConnectJsonUtil.toJson(list);
            List<AccountAssetsResponse> responseList = ConnectJsonUtil.gson.fromJson(strJson, new TypeToken<List<AccountAssetsResponse>>() {
            }.getType());
            if (assetCode == null || assetCode.trim().isEmpty()) {
                result = responseList;
            } else {
                result = new ArrayList<>();
                for (AccountAssetsResponse response : responseList) {
                    if (assetCode.equals(response.getAssetCode())) {
                        result.add(response);
                    }
                }
            }
        } catch (WarningException e) {
            // WarningException is caught ahead of RuntimeException so expected conditions, such as
            // missing attribution, reach warn with their own status; every other runtime failure
            // goes to error.
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        // result is assigned exactly once on every path that reaches here, which keeps it
        // effectively final for the lambda.
        handler.post(() -> callback.ok(result == null ? new ArrayList<>() : result));
    }

    /**
     * Asks the server to reset one asset of the current account; assetCode is passed as given,
     * including null, with no local check. Success is signalled by ok(null) since no response body
     * is read.
     */
    @Override
    public void accountAssetsReset(String assetCode, Callback<Void> callback) {
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            AccountAssetsResetRequestDto requestDto = new AccountAssetsResetRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            requestDto.setAssetCode(assetCode);
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_ASSETS_RESET, requestDto);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Submits a withdrawal for the current account. The mode is sent as the string form of its
     * code, and withdrawCode and amount pass through unchanged; a null mode or dto throws
     * NullPointerException here, which is reported through error.
     */
    @Override
    public void accountAssetsWithdrawal(AccountAssetsWithdrawalDto accountAssetsWithdrawalDto, Callback<Void> callback) {
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            AccountAssetsWithdrawalRequestDto requestDto = new AccountAssetsWithdrawalRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            requestDto.setMode(String.valueOf(accountAssetsWithdrawalDto.getMode().getCode()));
            requestDto.setWithdrawCode(accountAssetsWithdrawalDto.getWithdrawCode());
            requestDto.setAmount(accountAssetsWithdrawalDto.getAmount());
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_WITHDRAWAL_API, requestDto);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Reads the user attributes stored on the server and returns them as a map parsed from the raw
     * response text.
     */
    @Override
    public void accountAttrInfo(Callback<Map<String, Object>> callback) {
        Map<String, Object> result;
        try {
            // Attribution is checked here as well as inside getAccountInfoData because the app
            // user id is taken from AttributionData directly, while only the account id comes from
            // the account data.
            AttributionData attributionData = ReadData.getAttributionInfo();
            if (attributionData == null) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            AccountAttrFindRequestDto requestDto = new AccountAttrFindRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(attributionData.getAppUserId());
            AccountInfoData accountInfoData = this.getAccountInfoData();
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            // The body is taken as a string and parsed with ConnectJsonUtil.toMap, so the keys are
            // whatever the server returns, not fixed DTO fields.
            String strData = ConnectHttpUtil.sendGetResponseString(ConnectApiEnum.WZ_USER_ATTR_GET, requestDto);
            result = ConnectJsonUtil.toMap(strData);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(result));
    }

    /**
     * Stores arbitrary user attributes as a single JSON string; a null map is sent as "{}".
     */
    @Override
    public void accountAttrReport(Map<String, Object> map, Callback<Void> callback) {
        try {
            AttributionData attributionData = ReadData.getAttributionInfo();
            if (attributionData == null) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            AccountAttrReportRequestDto requestDto = new AccountAttrReportRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(attributionData.getAppUserId());
            AccountInfoData accountInfoData = this.getAccountInfoData();
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            requestDto.setContent(map == null ? "{}" : ConnectJsonUtil.toJson(map));
            if (requestDto.getContent() != null) {
                // The limit is measured on the URL-encoded UTF-8 form, not on the raw JSON; the
                // encoded string is only measured, and requestDto keeps the raw JSON. For example
                // {"a":"b"} is 9 characters but encodes to %7B%22a%22%3A%22b%22%7D, 23 characters,
                // and each Chinese character costs 9. Above 2048 the request is not sent and warn
                // gets CLIENT_ERROR_STATUS.
                String content = URLEncoder.encode(requestDto.getContent(), StandardCharsets.UTF_8.toString());  // UTF-8
                if (content.length() > 2048) {
                    throw new WarningException(Constant.CLIENT_ERROR_STATUS, "user attribute exceeds length limit");
                }
            }
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_ATTR_REPORT, requestDto);
        } catch (UnsupportedEncodingException e) {
            handler.post(() -> callback.warn(Constant.CLIENT_ERROR_STATUS, "user attribute analysis exceptions"));
            return;
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Clears the account's authorization on the server, then drops the cached account data so the
     * next account call fetches it again.
     */
    @Override
    public void accountAuthClean(Callback<Void> callback) {
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            AccountAuthWeChatClearRequestDto requestDto = new AccountAuthWeChatClearRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_AUTH_CLEAN, requestDto);
            // Runs only after sendGet returns without throwing, so a failed clean leaves the
            // cached account data in place.
            LocalCache.clearBean(AccountInfoData.class);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Delivers the cached or freshly fetched account data as an AccountInfoResponse copy, so the
     * callback receives a separate object rather than the one held in LocalCache.
     */
    @Override
    public void accountInfo(Callback<AccountInfoResponse> callback) {
        AccountInfoData accountInfoData;
        try {
            accountInfoData = this.getAccountInfoData();
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        // The copy runs inside the posted task, so a failure while copying is outside the try and
        // is not routed to warn or error.
        handler.post(() -> callback.ok(ConnectBeanUtil.copy(accountInfoData, AccountInfoResponse.class)));
    }

    /**
     * Logs out on the server and then clears the cached account data. Attribution data stays
     * cached, so a later account call fetches account data again for the same app user id without
     * new attribution.
     */
    @Override
    public void accountLogout(Callback<Void> callback) {
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            AccountLogoutRequestDto requestDto = new AccountLogoutRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_LOGOUT, requestDto);
            LocalCache.clearBean(AccountInfoData.class);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Lists the account's tasks, optionally for one item code, building each AccountTaskResponse
     * by hand from a generic map so that task pools stay loose maps while schedules become typed
     * ScheduleVo objects.
     */
    @Override
    public void accountTaskInfo(String itemCode, Callback<List<AccountTaskResponse>> callback) {
        List<AccountTaskResponse> result = new ArrayList<>();
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            ProductTaskRequestDto requestDto = new ProductTaskRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(ReadData.getAccountInfo().getAccountWzId());
            requestDto.setItemCode(itemCode);      // 任务编码
            String listJson = ConnectHttpUtil.sendGetResponseString(ConnectApiEnum.WZ_USER_TASK_INFO_API, requestDto);
            // A null parsed list yields an empty result rather than an error.
            List<Map<String, Object>> listMap = ConnectJsonUtil.toListMap(listJson);
            if (listMap != null) {
                for (Map<String, Object> map : listMap) {
                    ConnectJsonUtil.numberHandle(map);
                    List<Map<String, Object>> taskPools = new ArrayList<>();
                    // Task pools are re-serialized and parsed as a list of maps; the
                    // customPropertyTitles and assetGrants keys are removed from each pool, so
                    // callers never see them, and each pool passes through numberHandle like the
                    // outer map. A missing or null taskPools field gives an empty list.
                    String taskPoolsJson = map.get("taskPools") == null ? null : ConnectJsonUtil.toJson(map.get("taskPools"));
                    if (taskPoolsJson != null) {
                        taskPools = ConnectJsonUtil.toListMap(taskPoolsJson);
                        for (Map<String, Object> taskPool : taskPools) {
                            taskPool.remove("customPropertyTitles");
                            taskPool.remove("assetGrants");
                            ConnectJsonUtil.numberHandle(taskPool);
                        }
                    }
                    List<AccountTaskResponse.ScheduleVo> schedules = new ArrayList<>();
                    String schedulesJson = map.get("schedules") == null ? null : ConnectJsonUtil.toJson(map.get("schedules"));
                    // Schedules are parsed only when the serialized value is non-blank and not
                    // exactly "[]"; otherwise the empty list created above is kept. The parsed
                    // list is round-tripped through JSON with a TypeToken so Gson builds every
                    // element as ScheduleVo.
                    if (schedulesJson != null && !schedulesJson.trim().isEmpty() && !schedulesJson.equals("[]")) {
                        List<AccountTaskResponse.ScheduleVo> scheduleVos = ConnectJsonUtil.toList(schedulesJson, AccountTaskResponse.ScheduleVo.class);
                        schedules = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(scheduleVos), new TypeToken<List<AccountTaskResponse.ScheduleVo>>() {
                        }.getType());
                    }
                    AccountTaskResponse taskResponse = new AccountTaskResponse();
                    // Each field becomes text through String.valueOf, so a non-string value such
                    // as a number arrives in its string form, while a missing or null field stays
                    // null.
                    taskResponse.setItemCode(map.get("itemCode") == null ? null : String.valueOf(map.get("itemCode")));
                    taskResponse.setName(map.get("name") == null ? null : String.valueOf(map.get("name")));
                    taskResponse.setTitle(map.get("title") == null ? null : String.valueOf(map.get("title")));
                    taskResponse.setTaskPools(taskPools);
                    taskResponse.setSchedules(schedules);
                    result.add(taskResponse);
                }
            }
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(result));
    }

    /**
     * Fetches withdrawal options for the current account, sending withdrawCode unchanged,
     * including null. The response list is round-tripped through JSON with a TypeToken, and a null
     * parsed list is delivered as an empty list.
     */
    @Override
    public void accountWithdraw(String withdrawCode, Callback<List<AccountWithdrawResponse>> callback) {
        List<AccountWithdrawResponse> result;
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            AccountWithdrawRequestDto requestDto = new AccountWithdrawRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            requestDto.setWithdrawCode(withdrawCode);
            List<AccountWithdrawResponse> list = ConnectHttpUtil.sendGetResponseList(ConnectApiEnum.WZ_USER_WITHDRAW_API, requestDto, AccountWithdrawResponse.class);
            String strJson = ConnectJsonUtil.toJson(list);
            result = ConnectJsonUtil.gson.fromJson(strJson, new TypeToken<List<AccountWithdrawResponse>>() {
            }.getType());
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(result == null ? new ArrayList<>() : result));
    }

    /**
     * Fetches the withdrawal log. Each filter is serialized to JSON text only when it is non-null
     * and non-empty; otherwise the request field is left unset. A null accountWithdrawalLog throws
     * NullPointerException, reported through error.
     */
    @Override
    public void accountWithdrawalLog(AccountWithdrawalLog accountWithdrawalLog, Callback<List<AccountWithdrawalLogResponse>> callback) {
        List<AccountWithdrawalLogResponse> result;
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            AccountWithdrawalLogRequestDto requestDto = new AccountWithdrawalLogRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            if (accountWithdrawalLog.getWithdrawalCode() != null && !accountWithdrawalLog.getWithdrawalCode().isEmpty()) {
                requestDto.setWithdrawalCode(ConnectJsonUtil.toJson(accountWithdrawalLog.getWithdrawalCode()));
            }
            if (accountWithdrawalLog.getWithdrawalState() != null && !accountWithdrawalLog.getWithdrawalState().isEmpty()) {
                requestDto.setWithdrawalState(ConnectJsonUtil.toJson(accountWithdrawalLog.getWithdrawalState()));
            }
            List<AccountWithdrawalLogResponse> list = ConnectHttpUtil.sendGetResponseList(ConnectApiEnum.WZ_USER_WITHDRAW_LOG_API, requestDto, AccountWithdrawalLogResponse.class);
            String strJson = ConnectJsonUtil.toJson(list);
            result = ConnectJsonUtil.gson.fromJson(strJson, new TypeToken<List<AccountWithdrawalLogResponse>>() {
            }.getType());
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(result == null ? new ArrayList<>() : result));
    }

    /**
     * Performs accurate attribution from device identifiers and caches the result as the
     * AttributionData that the account and report methods depend on. The whole call, including
     * posting the callback, holds the lock on this, so it cannot overlap attributionRough or the
     * synchronized report methods.
     */
    @Override
    public void attributionAccurate(AttributionDto dto, Callback<AttributionAccurateResponse> callback) {
        synchronized (this) {
            AttributionAccurateResponse response;
            try {
                // 主动归因请求前的拦截处理
                AttributionAccurateBeforeRegister.run();
                AttributionAccurateRequestDto requestDto = new AttributionAccurateRequestDto();
                requestDto.setProductId(ReadData.getProductParam().getAppId());
                requestDto.setOaid(dto.getOaid());
                requestDto.setImei(dto.getImei());
                requestDto.setMac(dto.getMac());
                requestDto.setOpenId(dto.getOpenId());
                requestDto.setMarkId(SharedLocal.getStr("tracking.connect.mark_id"));
                requestDto.setWay(AttributionAccurateBeforeRegister.attributionWayEnum.getCode());
                PackageData packageData = CommonPackageUtil.getPackageData();
                requestDto.setAppVersion(packageData.getVersion());
                requestDto.setChannelCode(packageData.getChannel());
                DeviceData deviceData = CommonDeviceUtil.getDeviceData();
                requestDto.setDeviceId(deviceData.getDeviceId());
                requestDto.setBrand(deviceData.getBrand());
                requestDto.setOs(String.valueOf(deviceData.getOsEnum().getCode()));
                requestDto.setSysVersion(deviceData.getVersion());
                requestDto.setDeviceType(deviceData.getModel());
                requestDto.setOsVn(deviceData.getOsVn());
                requestDto.setOsUsb(deviceData.getOsUsb());
                requestDto.setOsDev(deviceData.getOsDev());
                requestDto.setIpv6(deviceData.getIpv6());
                // The request combines three sources: the caller's identifiers, package data and
                // device data; the operating system is sent as the string form of its enum code.
                AttributionAccurateResponse responseObject = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.WZ_USER_ATTRIBUTION_API, requestDto, AttributionAccurateResponse.class);
                AttributionData attribution = ConnectBeanUtil.copy(responseObject, AttributionData.class);
                LocalCache.setBean(AttributionData.class, attribution);
                // The mark id is replaced by this device's id only after the response has been
                // cached, so a failed request keeps the previous mark id for the next attempt. The
                // next attribution call sends this device id as its mark id unless
                // attributionRough stores the server's markId in between.
                SharedLocal.putStr("tracking.connect.mark_id", requestDto.getDeviceId());   // 设备Id
                response = responseObject;
            } catch (WarningException e) {
                handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
                return;
            } catch (RuntimeException e) {
                handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
                return;
            }
            handler.post(() -> callback.ok(response));
        }
    }

    /**
     * Runs rough attribution without an OAID; the delegate takes the same lock.
     */
    @Override
    public void attributionRough(Callback<AttributionRoughResponse> callback) {
        this.attributionRough(null, callback);
    }

    /**
     * Binds an Alipay account. The request is a field copy of dto with appUserId and productId set
     * afterwards, so those two always come from attribution and product parameters even if dto
     * carries same-named values. Only attribution is required, and the cached account data is
     * neither read nor refreshed.
     */
    @Override
    public void bindAlipay(AccountBindAliPayDto dto, Callback<Void> callback) {
        try {
            AttributionData attributionData = ReadData.getAttributionInfo();
            if (attributionData == null) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            AccountBindAliPayRequestDto requestDto = ConnectBeanUtil.copy(dto, AccountBindAliPayRequestDto.class);
            requestDto.setAppUserId(attributionData.getAppUserId());
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_BIND_ALI_PAY, requestDto);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Binds WeChat and, on success, replaces the cached account data with a copy of the returned
     * account, so later account calls use it without another fetch. The callback receives the
     * server response itself, not the cached copy.
     */
    @Override
    public void bindWeChat(AccountBindWeChatDto dto, Callback<AccountInfoResponse> callback) {
        AccountInfoResponse response;
        try {
            AttributionData attributionData = ReadData.getAttributionInfo();
            if (attributionData == null) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            AccountBindWeChatRequestDto requestDto = ConnectBeanUtil.copy(dto, AccountBindWeChatRequestDto.class);
            requestDto.setAppUserId(attributionData.getAppUserId());
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            response = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.WZ_USER_BIND_WE_CHAT, requestDto, AccountInfoResponse.class);
            AccountInfoData accountInfo = ConnectBeanUtil.copy(response, AccountInfoData.class);
            LocalCache.setBean(AccountInfoData.class, accountInfo);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(response));
    }

    /**
     * Reports a conversion event; behaviorType is required and sent as its code, while
     * paymentAmount and readingDuration pass through even if null. Being synchronized, it waits
     * for a running attribution call to finish before reading AttributionData.
     */
    @Override
    public synchronized void reportConversionEvent(ReportConversionEventDto dto, Callback<Void> callback) {
        try {
            AttributionData attributionData = ReadData.getAttributionInfo();
            if (attributionData == null) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            // The check follows the attribution check, so a call lacking both reports the missing
            // attribution.
            if (dto.getBehaviorType() == null) {
                ConnectLogUtil.output("parameter behaviorType cannot be empty");
                throw new WarningException("parameter behaviorType cannot be empty");
            }
            ReportConversionRequestDto requestDto = new ReportConversionRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(attributionData.getAppUserId());
            requestDto.setBehaviorType(dto.getBehaviorType().getCode());
            requestDto.setPaymentAmount(dto.getPaymentAmount());
            requestDto.setReadingDuration(dto.getReadingDuration());
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_REPORT_EVENT_API, requestDto);     // 上报转化事件
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Reports a custom event by name; behaviorName is sent as given, with no null or length check
     * here.
     */
    @Override
    public synchronized void reportCustomizeEvent(String behaviorName, Callback<Void> callback) {
        try {
            AttributionData attributionData = ReadData.getAttributionInfo();
            if (attributionData == null) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            ReportCustomizeEventRequestDto requestDto = new ReportCustomizeEventRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(attributionData.getAppUserId());
            requestDto.setBehaviorName(behaviorName);
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_REPORT_CUSTOMIZE_EVENT_API, requestDto);     // 上报自定义事件
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Reports eCPM by copying every field of reportEcpmDto into the request, then overwriting
     * productId and appUserId so they always come from the product parameters and attribution.
     */
    @Override
    public synchronized void reportEcpm(ReportEcpmDto reportEcpmDto, Callback<Void> callback) {
        try {
            AttributionData attributionData = ReadData.getAttributionInfo();
            if (attributionData == null) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            ReportEcpmRequestDto requestDto = ConnectBeanUtil.copy(reportEcpmDto, ReportEcpmRequestDto.class);
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(attributionData.getAppUserId());
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_REPORT_ECPM_API, requestDto);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Reports a retention event; the request carries only the product id and the app user id.
     */
    @Override
    public synchronized void reportRetain(Callback<Void> callback) {
        try {
            AttributionData attributionData = ReadData.getAttributionInfo();
            if (attributionData == null) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            ReportRetainRequestDto requestDto = new ReportRetainRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(attributionData.getAppUserId());
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_REPORT_RETAIN_API, requestDto);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Reports progress on a task schedule for the current account. A null businessType defaults to
     * BusinessTypeEnum.COMPLETED, and the chosen code is sent in string form, so a report without
     * a type is sent as COMPLETED.
     */
    @Override
    public void taskScheduleReport(ScheduleReportDto dto, Callback<Void> callback) {
        try {
            AccountInfoData accountInfoData = this.getAccountInfoData();
            ScheduleReportRequestDto requestDto = new ScheduleReportRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfoData.getAppUserId());
            requestDto.setAccountWzId(accountInfoData.getAccountWzId());
            requestDto.setItemCode(dto.getItemCode());
            requestDto.setDataId(dto.getDataId());
            requestDto.setBusinessType(String.valueOf(dto.getBusinessType() == null ? BusinessTypeEnum.COMPLETED.getCode() : dto.getBusinessType().getCode()));
            requestDto.setEcpm(dto.getEcpm());
            ConnectHttpUtil.sendGet(ConnectApiEnum.WZ_USER_TASK_REPORT_API, requestDto);
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(null));
    }

    /**
     * Requests rewards for a task schedule. taskPoolIn is sent in string form and expectRewards is
     * serialized to JSON in the single expectReward field; the response list is round-tripped
     * through JSON with a TypeToken before delivery.
     */
    @Override
    public void taskScheduleReward(TaskScheduleRewardDto dto, Callback<List<TaskScheduleRewardResponse>> callback) {
        List<TaskScheduleRewardResponse> result;
        try {
            AccountInfoData accountInfo = this.getAccountInfoData();
            TaskScheduleRewardRequestDto requestDto = new TaskScheduleRewardRequestDto();
            requestDto.setProductId(ReadData.getProductParam().getAppId());
            requestDto.setAppUserId(accountInfo.getAppUserId());
            requestDto.setAccountWzId(accountInfo.getAccountWzId());
            requestDto.setItemCode(dto.getItemCode());
            requestDto.setTaskPoolIn(String.valueOf(dto.getTaskPoolIn()));
            requestDto.setEcpm(dto.getEcpm());
            requestDto.setExpectReward(ConnectJsonUtil.toJson(dto.getExpectRewards()));
            List<TaskScheduleRewardResponse> list = ConnectHttpUtil.sendGetResponseList(ConnectApiEnum.WZ_USER_SCHEDULE_REWARD_GIFT_GIVING_API, requestDto, TaskScheduleRewardResponse.class);
            String strJson = ConnectJsonUtil.toJson(list);
            result = ConnectJsonUtil.gson.fromJson(strJson, new TypeToken<List<TaskScheduleRewardResponse>>() {
            }.getType());
        } catch (WarningException e) {
            handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
            return;
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            return;
        }
        handler.post(() -> callback.ok(result));
    }

    /**
     * Performs rough attribution from package data, the stored mark id and an optional OAID; a
     * null dto sends no OAID. The result replaces the cached AttributionData, so later account and
     * report calls use its app user id.
     */
    @Override
    public void attributionRough(AttributionRoughDto dto, Callback<AttributionRoughResponse> callback) {
        // Holds the same monitor as attributionAccurate and the synchronized report methods, so
        // two calls never update the cached attribution and the stored mark id at once.
        synchronized (this) {
            AttributionRoughResponse response;
            try {
                PackageData packageData = CommonPackageUtil.getPackageData();
                AttributionRoughRequestDto requestDto = new AttributionRoughRequestDto();
                requestDto.setProductId(ReadData.getProductParam().getAppId());
                requestDto.setAppVersion(packageData.getVersion());
                requestDto.setChannelCode(packageData.getChannel());
                if (dto != null) {
                    requestDto.setOaid(dto.getOaid());
                }
                requestDto.setMarkId(SharedLocal.getStr("tracking.connect.mark_id"));
                // Unlike accurate attribution, no device data is gathered; the request carries
                // only product, package, OAID and mark id fields.
                AttributionRoughResponse responseObject = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.WZ_USER_ATTRIBUTION_ROUGH_API, requestDto, AttributionRoughResponse.class);
                AttributionData attribution = ConnectBeanUtil.copy(responseObject, AttributionData.class);
                LocalCache.setBean(AttributionData.class, attribution);
                // Unlike attributionAccurate, the stored mark id comes from the server response,
                // so the next attribution call sends back the markId this response returned. It
                // runs only after the response was cached, so a failed request leaves the old
                // value.
                SharedLocal.putStr("tracking.connect.mark_id", responseObject.getMarkId());
                response = responseObject;
            } catch (WarningException e) {
                handler.post(() -> callback.warn(e.getStatus(), e.getMessage()));
                return;
            } catch (RuntimeException e) {
                handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
                return;
            }
            handler.post(() -> callback.ok(response));
        }
    }
}
