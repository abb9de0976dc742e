/*
 * Implements the app-user service. Each public call builds a request DTO from inherited product
 * and attribution data, sends it through ConnectHttpUtil, and reports the outcome to a Callback by
 * posting on the inherited handler. Most calls need the AttributionData that attributionAccurate
 * or attributionRough caches; without it they report the warning "lack of attribution process".
 * Account data is read from LocalCache or fetched and cached on demand; logout and auth-clean
 * clear it, and bindWeChat replaces it. File conversion and LLM reasoning open a server session
 * and then poll a result endpoint on the calling thread until the session state is no longer
 * PERFORM.
 */
package com.evtelin.connect.service.impl.ad;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.google.gson.reflect.TypeToken;
import com.evtelin.connect.cache.LocalCache;
import com.evtelin.connect.cache.LocalContext;
import com.evtelin.connect.cache.ReadData;
import com.evtelin.connect.cache.data.business.AccountInfoData;
import com.evtelin.connect.cache.data.business.AttributionData;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.core.Constant;
import com.evtelin.connect.db.SharedLocal;
import com.evtelin.connect.dto.AccountBindWeChatDto;
import com.evtelin.connect.dto.AccountPayOrderCheckDto;
import com.evtelin.connect.dto.AccountPayOrderCreateDto;
import com.evtelin.connect.dto.AttributionDto;
import com.evtelin.connect.dto.AttributionRoughDto;
import com.evtelin.connect.dto.FileConversionDto;
import com.evtelin.connect.dto.FileUploadDto;
import com.evtelin.connect.dto.LlmConversationReasoningDto;
import com.evtelin.connect.dto.LlmConversationStreamDto;
import com.evtelin.connect.dto.ReportConversionEventDto;
import com.evtelin.connect.dto.ReportEcpmDto;
import com.evtelin.connect.dto.request.AccountAttrFindRequestDto;
import com.evtelin.connect.dto.request.AccountAttrReportRequestDto;
import com.evtelin.connect.dto.request.AccountAuthWeChatClearRequestDto;
import com.evtelin.connect.dto.request.AccountBindWeChatRequestDto;
import com.evtelin.connect.dto.request.AccountInfoRequestDto;
import com.evtelin.connect.dto.request.AccountLogoutRequestDto;
import com.evtelin.connect.dto.request.AccountOssAuthRequestDto;
import com.evtelin.connect.dto.request.AccountPayGearPositionRequestDto;
import com.evtelin.connect.dto.request.AccountPayOrderCheckDtoRequestDto;
import com.evtelin.connect.dto.request.AccountPayOrderCreatRequestDto;
import com.evtelin.connect.dto.request.AttributionAccurateRequestDto;
import com.evtelin.connect.dto.request.AttributionRoughRequestDto;
import com.evtelin.connect.dto.request.LlmConversationReasoningRequestDto;
import com.evtelin.connect.dto.request.LlmConversationSessionRequestDto;
import com.evtelin.connect.dto.request.LlmConversationStreamRequestDto;
import com.evtelin.connect.dto.request.ReportConversionRequestDto;
import com.evtelin.connect.dto.request.ReportCustomizeEventRequestDto;
import com.evtelin.connect.dto.request.ReportEcpmRequestDto;
import com.evtelin.connect.dto.request.ReportRetainRequestDto;
import com.evtelin.connect.enums.ConnectApiEnum;
import com.evtelin.connect.enums.SessionStateEnum;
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
import com.evtelin.connect.vo.response.AccountInfoResponse;
import com.evtelin.connect.vo.response.AccountOssAuthResponse;
import com.evtelin.connect.vo.response.AccountPayGearPositionResponse;
import com.evtelin.connect.vo.response.AccountPayOrderCheckResponse;
import com.evtelin.connect.vo.response.AccountPayOrderCreateResponse;
import com.evtelin.connect.vo.response.AttributionAccurateResponse;
import com.evtelin.connect.vo.response.AttributionRoughResponse;
import com.evtelin.connect.vo.response.FileConversionResponse;
import com.evtelin.connect.vo.response.FileConversionSyncResponse;
import com.evtelin.connect.vo.response.LlmConversationReasoningResponse;
import com.evtelin.connect.vo.response.LlmConversationSessionResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 连接SDK 应用用户 默认实现
 *
 */
public class AdConnectAppUserServiceImpl extends ReadData implements ConnectAppUserService {

    /**
     * 文件转换处理
     *
     * @param dto      请求数据
     * @param callback 响应回调
     * @param api      接口枚举
     */
    private void fileConversionHandle(FileConversionDto dto, Callback<FileConversionResponse> callback, ConnectApiEnum api) {
        // Shared body of every fileConversion* method. It opens a conversion session at the given
        // api, then polls AD_USER_FILE_CONVERSION_RESULT up to 100 times, sleeping between polls,
        // and posts the last response it got. If the state is still PERFORM after 100 polls, that
        // last response is delivered as it is. The sleeps block the calling thread for the whole
        // wait.
        try {
            // Attribution must already be cached, because its appUserId goes into both requests. A
            // missing value becomes a WarningException, and the catch below turns it into
            // callback.warn.
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }

            // 获取会话ID
            LlmConversationReasoningRequestDto llmConversationReasoningRequestDto = new LlmConversationReasoningRequestDto();
            // The session request reuses the reasoning request DTO and sets no llmCode or content.
            // Only the ids and the annex go to the conversion api.
            llmConversationReasoningRequestDto.setProductId(getProductParam().getAppId());
            llmConversationReasoningRequestDto.setAppUserId(attributionData.getAppUserId());
            // getAccountInfoData may make a network call to AD_USER_INFO_API if nothing is cached,
            // and that call can throw too.
            llmConversationReasoningRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            // A null or empty annex is sent as null rather than as an empty JSON value. Any other
            // annex is serialized to a JSON string.
            llmConversationReasoningRequestDto.setAnnex((null == dto.getAnnex() || dto.getAnnex().isEmpty()) ? null : ConnectJsonUtil.toJson(dto.getAnnex()));
            // Only the sessionId is read from the response. It identifies the job in every later
            // poll.
            FileConversionSyncResponse syncResponse = ConnectHttpUtil.sendGetResponseObject(api, llmConversationReasoningRequestDto, FileConversionSyncResponse.class);

            // 拿到结果
            FileConversionResponse sessionResult = null;
            // The poll request is built once and reused unchanged for each iteration.
            LlmConversationSessionRequestDto llmConversationSessionRequestDto = new LlmConversationSessionRequestDto();
            llmConversationSessionRequestDto.setProductId(getProductParam().getAppId());
            llmConversationSessionRequestDto.setAppUserId(attributionData.getAppUserId());
            llmConversationSessionRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            llmConversationSessionRequestDto.setSessionId(syncResponse.getSessionId());
            // The loop makes at most 100 polls. It leaves early on the first state that is not
            // PERFORM, so a finished or failed session stops polling at once.
            for (int i = 0; i < 100; i++) {
                sessionResult = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_FILE_CONVERSION_RESULT, llmConversationSessionRequestDto, FileConversionResponse.class);
                // PERFORM's code is the receiver of equals, so a null sessionState compares
                // unequal and ends the loop instead of throwing.
                if (!SessionStateEnum.PERFORM.getCode().equals(sessionResult.getSessionState())) {
                    break;
                }
                // The first 41 waits (i = 0..40) are 2000 ms each. After that each wait is 800 +
                // (int)(random * 1201), which is 800 to 2000 ms. A wait also follows the 100th
                // poll if it is still PERFORM. In the worst case that is 82 s plus 59 waits of 0.8
                // to 2 s, about 129 to 200 s of sleep in all.
                Thread.sleep(i > 40 ? ((int) (Math.random() * 1201.0) + 800) : 2000);
            }
            // An effectively final copy is needed because the lambda cannot capture the reassigned
            // loop variable.
            FileConversionResponse finalSessionResult = sessionResult;
            handler.post(() -> callback.ok(finalSessionResult));
        } catch (WarningException we) {
            // A WarningException keeps its own status and message. Everything else below maps to
            // SERVICE_ERROR_STATUS.
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException | InterruptedException e) {
            // An InterruptedException from the sleep is reported the same way as a runtime
            // failure, through callback.error.
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 获取用户信息数据 与 刷新缓存
     */
    private AccountInfoData getAccountInfoDataAndUpdateCache() {
        // 没有 检查归因处理
        AttributionData attributionData = getAttributionInfo();
        // Always goes to the network. It fetches the account for the cached attribution's
        // appUserId, stores the copy in LocalCache in place of any earlier value, and returns it.
        // A missing attribution throws a WarningException to the caller.
        if (null == attributionData) {
            ConnectLogUtil.output("lack of attribution process");
            throw new WarningException("lack of attribution process");
        }

        // 用户信息
        AccountInfoRequestDto accountInfoRequestDto = new AccountInfoRequestDto();
        accountInfoRequestDto.setAppUserId(attributionData.getAppUserId());
        accountInfoRequestDto.setProductId(getProductParam().getAppId());
        // The server response is copied into the cache type AccountInfoData. Callers then get the
        // cached form, not the response object.
        AccountInfoData accountInfoData = ConnectBeanUtil.copy(ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_INFO_API, accountInfoRequestDto, AccountInfoResponse.class), AccountInfoData.class);
        // With the value cached, later getAccountInfoData calls skip the network until something
        // clears or replaces this bean.
        LocalCache.setBean(AccountInfoData.class, accountInfoData);
        return accountInfoData;
    }

    /**
     * 用户信息
     */
    private AccountInfoData getAccountInfoData() {
        // Returns the cached account (via the inherited getAccountInfo) when there is one. Only on
        // null does it fetch and cache. The first call after logout or auth clean therefore hits
        // AD_USER_INFO_API again.
        AccountInfoData accountInfoData = getAccountInfo();
        return null == accountInfoData ? getAccountInfoDataAndUpdateCache() : accountInfoData;
    }

    /**
     * 文件上传
     */
    private static String upload(FileUploadDto dto, AccountOssAuthResponse ossAuth) {
        // 阿里云 OSS 相关秘钥等信息
        String endpoint = ossAuth.getEndpoint();
        // Builds a fresh OSS client from the temporary credentials in the server voucher and
        // uploads the bytes synchronously. It returns a public URL built from the voucher's
        // readWay host and the object path.
        String accessKeyId = ossAuth.getAccessKeyId();
        String accessKeySecret = ossAuth.getAccessKeySecret();
        String securityToken = ossAuth.getSecurityToken();
        String regionId = ossAuth.getRegionId();
        // All three values go into the STS provider, so the voucher must carry the access key pair
        // and the security token together.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // 采用OSS V4签名算法。V1代表采用OSS V1签名算法。
        conf.setSignVersion(SignVersion.V4);
        // 传入创建的regionId。
        OSSClient ossClient = new OSSClient(LocalContext.get().getApplicationContext(), endpoint, credentialProvider, conf);
        // The V4 signing set above uses this region, which is why the region comes from the
        // voucher and not from the endpoint.
        ossClient.setRegion(regionId);
        // 上传内容
        byte[] file = dto.getContent();
        // The parts are joined with no separators added, so basePath and targetFolder must carry
        // their own slashes. Example: "/app/" + "img/" + "a1" + "." + "png" gives
        // "/app/img/a1.png".
        String fullPath = ossAuth.getBasePath() + ossAuth.getTargetFolder() + ossAuth.getTargetFileName() + "." + dto.getSuffixType();
        // OSS object keys here must not begin with "/". Only one leading slash is removed, so
        // "/app/img/a1.png" becomes "app/img/a1.png".
        fullPath = fullPath.startsWith("/") ? fullPath.substring(1) : fullPath;
        PutObjectRequest put = new PutObjectRequest(ossAuth.getBucket(), fullPath, file);
        try {
            // This call blocks until the upload finishes or fails.
            ossClient.putObject(put);
        } catch (ClientException e) {
            // A client-side failure, such as a network error, becomes a WarningException, so
            // fileUpload reports it through callback.warn.
            throw new WarningException(e.getMessage());
        } catch (ServiceException e) {
            // For a server-side rejection, the OSS diagnostics are logged before the failure is
            // rethrown as a RuntimeException, which fileUpload reports through callback.error.
            ConnectLogUtil.output("RequestId %s", e.getRequestId());
            ConnectLogUtil.output("ErrorCode %s", e.getErrorCode());
            ConnectLogUtil.output("HostId %s", e.getHostId());
            ConnectLogUtil.output("RawMessage %s", e.getRawMessage());
            throw new RuntimeException(e.getRawMessage());
        }
        return String.format("https://%s/%s", ossAuth.getReadWay(), fullPath);
    }

    /**
     * 获取用户属性(主动)
     *
     * @param callback 响应回调(需要 {@link Map} 的用户自定义属性)
     */
    @Override
    public void accountAttrInfo(Callback<Map<String, Object>> callback) {
        // Reads the user's custom attributes. The server's raw response string is parsed with
        // ConnectJsonUtil.toMap, so the callback receives whatever keys the server stored.
        try {
            // 没有 检查归因处理
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            AccountAttrFindRequestDto accountAttrFindRequestDto = new AccountAttrFindRequestDto();
            accountAttrFindRequestDto.setProductId(getProductParam().getAppId());
            accountAttrFindRequestDto.setAppUserId(attributionData.getAppUserId());
            // The account id comes from getAccountInfoData, so this call may add an account fetch
            // before the attribute request.
            accountAttrFindRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            // Parsing happens here, inside the try, so a malformed response ends up in
            // callback.error rather than escaping.
            Map<String, Object> result = ConnectJsonUtil.toMap(ConnectHttpUtil.sendGetResponseString(ConnectApiEnum.AD_USER_ATTR_GET, accountAttrFindRequestDto));
            handler.post(() -> callback.ok(result));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 上报用户属性(主动)
     *
     * @param params   用户自定义属性
     * @param callback 响应回调
     */
    @Override
    public void accountAttrReport(Map<String, Object> params, Callback<Void> callback) {
        // Serializes the attributes to JSON and rejects them before sending if they are too large.
        // Otherwise it sends them to AD_USER_ATTR_REPORT and posts ok with null.
        try {
            // 没有 检查归因处理
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            AccountAttrReportRequestDto accountAttrReportRequestDto = new AccountAttrReportRequestDto();
            accountAttrReportRequestDto.setProductId(getProductParam().getAppId());
            accountAttrReportRequestDto.setAppUserId(attributionData.getAppUserId());
            accountAttrReportRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());

            // 判断 属性不超过 2KB
            accountAttrReportRequestDto.setContent(null == params ? "{}" : ConnectJsonUtil.toJson(params));
            // The 2048 limit applies to the URL-encoded UTF-8 form, not to the raw JSON. For
            // example, null params become "{}", which encodes to "%7B%7D" (6 chars). Each Chinese
            // character encodes to 9 chars, so about 227 of them already exceed the limit.
            if (accountAttrReportRequestDto.getContent() != null && URLEncoder.encode(accountAttrReportRequestDto.getContent(), StandardCharsets.UTF_8.toString()).length() > 2048) {
                // An oversize payload is a client error and nothing is sent to the server.
                throw new WarningException(Constant.CLIENT_ERROR_STATUS, "user attribute exceeds length limit");
            }
            ConnectHttpUtil.sendGet(ConnectApiEnum.AD_USER_ATTR_REPORT, accountAttrReportRequestDto);
            handler.post(() -> callback.ok(null));
        } catch (UnsupportedEncodingException e) {
            handler.post(() -> callback.warn(Constant.CLIENT_ERROR_STATUS, "user attribute analysis exceptions"));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 用户授权清理(如: 微信授权)
     *
     * @param callback 响应回调
     */
    @Override
    public void accountAuthClean(Callback<Void> callback) {
        try {
            // Needs account data, fetched if not cached, for both the appUserId and the
            // accountWzId sent to the clean endpoint.
            AccountInfoData accountInfoData = getAccountInfoData();
            AccountAuthWeChatClearRequestDto accountAuthWeChatClearRequestDto = new AccountAuthWeChatClearRequestDto();
            accountAuthWeChatClearRequestDto.setProductId(getProductParam().getAppId());
            accountAuthWeChatClearRequestDto.setAppUserId(accountInfoData.getAppUserId());
            accountAuthWeChatClearRequestDto.setAccountWzId(accountInfoData.getAccountWzId());
            // The cached account is cleared only after this request returns without throwing. On
            // failure the old cached data stays in place.
            ConnectHttpUtil.sendGet(ConnectApiEnum.AD_USER_AUTH_CLEAN, accountAuthWeChatClearRequestDto);
            // 清除 CACHE 用户数据
            LocalCache.clearBean(AccountInfoData.class);
            // After the cache is cleared, the next account lookup fetches fresh data, which
            // reflects the cleaned authorization.
            handler.post(() -> callback.ok(null));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 用户信息
     *
     * @param callback 响应回调(需要 {@link AccountInfoResponse} 的用户数据)
     */
    @Override
    public void accountInfo(Callback<AccountInfoResponse> callback) {
        try {
            // The copy to AccountInfoResponse runs inside the posted lambda, when the handler
            // executes it. An exception from that copy is not caught by this try.
            AccountInfoData accountInfoData = getAccountInfoData();
            handler.post(() -> callback.ok(ConnectBeanUtil.copy(accountInfoData, AccountInfoResponse.class)));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 用户注销
     *
     * @param callback 响应回调
     */
    @Override
    public void accountLogout(Callback<Void> callback) {
        try {
            // Like accountAuthClean, this uses the account's own appUserId rather than the
            // attribution's.
            AccountInfoData accountInfoData = getAccountInfoData();
            AccountLogoutRequestDto accountLogoutRequestDto = new AccountLogoutRequestDto();
            accountLogoutRequestDto.setProductId(getProductParam().getAppId());
            accountLogoutRequestDto.setAppUserId(accountInfoData.getAppUserId());
            accountLogoutRequestDto.setAccountWzId(accountInfoData.getAccountWzId());
            // The cache is cleared after the logout request succeeds, so a failed logout keeps the
            // cached account.
            ConnectHttpUtil.sendGet(ConnectApiEnum.AD_USER_LOGOUT, accountLogoutRequestDto);
            // 清除 CACHE 用户数据
            LocalCache.clearBean(AccountInfoData.class);
            handler.post(() -> callback.ok(null));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 用户套餐档位
     *
     * @param paymentCode 支付编号
     * @param callback    响应回调(需要 {@link AccountPayGearPositionResponse} 的列表)
     */
    @Override
    public void accountPayGearPosition(String paymentCode, Callback<List<AccountPayGearPositionResponse>> callback) {
        try {
            // 没有 检查归因处理
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }

            // The packages offered depend on the paymentCode, which is passed through unchanged,
            // null included.
            AccountPayGearPositionRequestDto accountPayGearPositionRequestDto = new AccountPayGearPositionRequestDto();
            accountPayGearPositionRequestDto.setProductId(getProductParam().getAppId());
            accountPayGearPositionRequestDto.setAppUserId(attributionData.getAppUserId());
            accountPayGearPositionRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            accountPayGearPositionRequestDto.setPaymentCode(paymentCode);
            // The list from sendGetResponseList goes through a JSON round trip with a Gson
            // TypeToken. This rebuilds it as a List of AccountPayGearPositionResponse with the
            // concrete element type.
            List<AccountPayGearPositionResponse> accountPayGearPositionResponses = ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.toJson(ConnectHttpUtil.sendGetResponseList(ConnectApiEnum.AD_USER_PAY_GEAR_POSITION, accountPayGearPositionRequestDto, AccountPayGearPositionResponse.class)), new TypeToken<List<AccountPayGearPositionResponse>>() {
            }.getType());
            // A null parse result, such as from a JSON null, is replaced with an empty list, so
            // callers never receive null here.
            handler.post(() -> callback.ok(null == accountPayGearPositionResponses ? new ArrayList<>() : accountPayGearPositionResponses));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 用户支付结果查询
     *
     * @param dto      数据请求
     * @param callback 响应回调(需要 {@link AccountPayOrderCheckResponse} 的支付结果)
     */
    @Override
    public void accountPayOrderCheck(AccountPayOrderCheckDto dto, Callback<AccountPayOrderCheckResponse> callback) {
        try {
            // 没有 检查归因处理
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }

            // Looks up one order by the caller's orderNo and passes the server's payment result
            // straight to the callback.
            AccountPayOrderCheckDtoRequestDto accountPayOrderCheckDtoRequestDto = new AccountPayOrderCheckDtoRequestDto();
            accountPayOrderCheckDtoRequestDto.setProductId(getProductParam().getAppId());
            accountPayOrderCheckDtoRequestDto.setAppUserId(attributionData.getAppUserId());
            accountPayOrderCheckDtoRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            accountPayOrderCheckDtoRequestDto.setOrderNo(dto.getOrderNo());
            AccountPayOrderCheckResponse accountPayOrderCheckResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_PAY_ORDER_CHECK, accountPayOrderCheckDtoRequestDto, AccountPayOrderCheckResponse.class);
            handler.post(() -> callback.ok(accountPayOrderCheckResponse));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 用户支付下单
     *
     * @param dto      数据请求
     * @param callback 响应回调(需要 {@link AccountPayOrderCreateResponse} 的订单信息)
     */
    @Override
    public void accountPayOrderCreate(AccountPayOrderCreateDto dto, Callback<AccountPayOrderCreateResponse> callback) {
        try {
            // 没有 检查归因处理
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }

            // Creates an order for the chosen package with the chosen merchant. The returned order
            // details go to the callback unchanged.
            AccountPayOrderCreatRequestDto accountPayOrderCreatRequestDto = new AccountPayOrderCreatRequestDto();
            accountPayOrderCreatRequestDto.setProductId(getProductParam().getAppId());
            accountPayOrderCreatRequestDto.setAppUserId(attributionData.getAppUserId());
            accountPayOrderCreatRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            accountPayOrderCreatRequestDto.setPaymentCode(dto.getPaymentCode());
            // getMerchant() must not be null. A null merchant throws a NullPointerException, which
            // is reported through callback.error.
            accountPayOrderCreatRequestDto.setMerchant(dto.getMerchant().getCode());
            AccountPayOrderCreateResponse accountPayOrderCreateResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_PAY_ORDER_CREATE, accountPayOrderCreatRequestDto, AccountPayOrderCreateResponse.class);
            handler.post(() -> callback.ok(accountPayOrderCreateResponse));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 精确归因
     *
     * @param dto      设备信息
     * @param callback 响应回调(需要 {@link AttributionAccurateResponse} 的归因结果)
     */
    @Override
    public void attributionAccurate(AttributionDto dto, Callback<AttributionAccurateResponse> callback) {
        // Locks this instance. That is the same monitor the synchronized report methods and
        // attributionRough use, so attribution never overlaps them and a report waits until the
        // cache is written.
        synchronized (this) {
            try {
                // 1.注册之前
                AttributionAccurateBeforeRegister.run();

                // 2.精确归因请求参数
                AttributionAccurateRequestDto attributionAccurateRequestDto = new AttributionAccurateRequestDto();

                // 2.1产品ID
                attributionAccurateRequestDto.setProductId(getProductParam().getAppId());

                // 2.2方式区分
                attributionAccurateRequestDto.setOaid(dto.getOaid());
                attributionAccurateRequestDto.setImei(dto.getImei());
                attributionAccurateRequestDto.setMac(dto.getMac());
                attributionAccurateRequestDto.setOpenId(dto.getOpenId());
                // Sends the mark_id saved by an earlier attribution of either kind. On a first run
                // this holds whatever SharedLocal returns for a missing key.
                attributionAccurateRequestDto.setMarkId(SharedLocal.getStr("tracking.connect.mark_id"));
                // Read right after AttributionAccurateBeforeRegister.run() in step 1, so these two
                // steps must stay in this order.
                attributionAccurateRequestDto.setWay(AttributionAccurateBeforeRegister.attributionWayEnum.getCode());

                // 2.3包信息
                PackageData packageData = CommonPackageUtil.getPackageData();
                // Version and channel come from the installed package, so a rough and an accurate
                // attribution report the same values.
                attributionAccurateRequestDto.setAppVersion(packageData.getVersion());
                attributionAccurateRequestDto.setChannelCode(packageData.getChannel());

                // 2.4设备信息
                DeviceData deviceData = CommonDeviceUtil.getDeviceData();
                attributionAccurateRequestDto.setDeviceId(deviceData.getDeviceId());
                attributionAccurateRequestDto.setBrand(deviceData.getBrand());
                // The OS enum's numeric code is sent as a string.
                attributionAccurateRequestDto.setOs(String.valueOf(deviceData.getOsEnum().getCode()));
                attributionAccurateRequestDto.setSysVersion(deviceData.getVersion());
                attributionAccurateRequestDto.setDeviceType(deviceData.getModel());
                attributionAccurateRequestDto.setOsVn(deviceData.getOsVn());
                attributionAccurateRequestDto.setOsUsb(deviceData.getOsUsb());
                attributionAccurateRequestDto.setOsDev(deviceData.getOsDev());
                attributionAccurateRequestDto.setIpv6(deviceData.getIpv6());

                // 3.精确归因结果
                AttributionAccurateResponse attributionAccurateResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_ATTRIBUTION_API, attributionAccurateRequestDto, AttributionAccurateResponse.class);

                // 4.CACHE
                LocalCache.setBean(AttributionData.class, ConnectBeanUtil.copy(attributionAccurateResponse, AttributionData.class));
                // 5.保存伪id信息
                SharedLocal.putStr("tracking.connect.mark_id", attributionAccurateRequestDto.getDeviceId());
                // The response is now cached as AttributionData, which unlocks the methods that
                // check for attribution. Unlike attributionRough, the mark_id saved here is the
                // local deviceId, not a value returned by the server.
                handler.post(() -> callback.ok(attributionAccurateResponse));
            } catch (WarningException we) {
                handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
            } catch (RuntimeException e) {
                handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            }
        }
    }

    /**
     * 默认粗略归因
     *
     * @param callback 响应回调(需要 {@link AttributionRoughResponse} 的归因结果)
     */
    @Override
    public void attributionRough(Callback<AttributionRoughResponse> callback) {
        // Passing null means no oaid is set; every other field is filled the same way as in the
        // two-argument overload.
        attributionRough(null, callback);
    }

    /**
     * 绑定微信授权
     *
     * @param dto      请求参数
     * @param callback 绑定接口后 回调信息(需要 {@link AccountInfoResponse} 的用户信息)
     */
    @Override
    public void bindWeChat(AccountBindWeChatDto dto, Callback<AccountInfoResponse> callback) {
        // Binds an external authorization to the attributed user. The account returned by the
        // server becomes the cached account data.
        try {
            // 没有 检查归因处理
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }

            // The caller's fields are copied first. The appUserId and productId set next overwrite
            // any values the copy brought over.
            AccountBindWeChatRequestDto accountBindWeChatRequestDto = ConnectBeanUtil.copy(dto, AccountBindWeChatRequestDto.class);
            accountBindWeChatRequestDto.setAppUserId(attributionData.getAppUserId());
            accountBindWeChatRequestDto.setProductId(getProductParam().getAppId());
            AccountInfoResponse accountInfoResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_BIND_WE_CHAT, accountBindWeChatRequestDto, AccountInfoResponse.class);

            // CACHE 用户数据
            AccountInfoData aid = ConnectBeanUtil.copy(accountInfoResponse, AccountInfoData.class);
            // Caching the bound account means later getAccountInfoData calls return it without
            // fetching. A cached account is replaced here, not merged.
            LocalCache.setBean(AccountInfoData.class, aid);

            handler.post(() -> callback.ok(accountInfoResponse));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 粗略归因
     *
     * @param aroDto   设备信息
     * @param callback 回调信息(需要 {@link AttributionRoughResponse} 的归因结果)
     */
    @Override
    public void attributionRough(AttributionRoughDto aroDto, Callback<AttributionRoughResponse> callback) {
        // Sends only package info, the optional oaid and the stored mark_id, with no device
        // fields. Like attributionAccurate, it caches the result as AttributionData.
        synchronized (this) {
            try {
                // 1.获取包信息
                PackageData packageData = CommonPackageUtil.getPackageData();

                // 2.构造请求
                AttributionRoughRequestDto attributionRoughRequestDto = new AttributionRoughRequestDto();
                attributionRoughRequestDto.setProductId(getProductParam().getAppId());
                attributionRoughRequestDto.setAppVersion(packageData.getVersion());
                attributionRoughRequestDto.setChannelCode(packageData.getChannel());
                // The oaid is optional. Without a dto, the request goes out with only product,
                // version, channel and mark_id.
                if (null != aroDto) {
                    attributionRoughRequestDto.setOaid(aroDto.getOaid());
                }
                // Reusing the stored mark_id lets the server match this device to an earlier
                // attribution.
                attributionRoughRequestDto.setMarkId(SharedLocal.getStr("tracking.connect.mark_id"));

                // 3.发起请求
                AttributionRoughResponse attributionRoughResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_ATTRIBUTION_ROUGH_API, attributionRoughRequestDto, AttributionRoughResponse.class);

                // 4.缓存
                LocalCache.setBean(AttributionData.class, ConnectBeanUtil.copy(attributionRoughResponse, AttributionData.class));
                // 保存伪id信息
                SharedLocal.putStr("tracking.connect.mark_id", attributionRoughResponse.getMarkId());
                // The mark_id saved here is the one the server returned, and it replaces any value
                // saved earlier.
                handler.post(() -> callback.ok(attributionRoughResponse));
            } catch (WarningException we) {
                handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
            } catch (RuntimeException e) {
                handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
            }
        }
    }

    /**
     * 图片转pdf
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link FileConversionResponse} 的处理结果)
     */
    @Override
    public void fileConversionImagesToPdf(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Opens an images-to-PDF session. The waiting and the result handling are shared through
        // fileConversionHandle.
        fileConversionHandle(dto, callback, ConnectApiEnum.AD_USER_FILE_IMAGES_TO_PDF_SESSION);
    }

    /**
     * pdf转图片(jpg)
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link FileConversionResponse} 的处理结果)
     */
    @Override
    public void fileConversionPdfToImages(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Only the session endpoint differs from the other conversions; here it is PDF to JPG
        // images.
        fileConversionHandle(dto, callback, ConnectApiEnum.AD_USER_FILE_PDF_TO_IMAGES_SESSION);
    }

    /**
     * pdf转word
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link FileConversionResponse} 的处理结果)
     */
    @Override
    public void fileConversionPdfToWord(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Uses the PDF-to-Word session endpoint, then the same polling as the other conversions.
        fileConversionHandle(dto, callback, ConnectApiEnum.AD_USER_FILE_PDF_TO_WORD_SESSION);
    }

    /**
     * 文本转pdf
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link FileConversionResponse} 的处理结果)
     */
    @Override
    public void fileConversionTextToPdf(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Uses the text-to-PDF session endpoint, then the same polling as the other conversions.
        fileConversionHandle(dto, callback, ConnectApiEnum.AD_USER_FILE_TEXT_TO_PDF_SESSION);
    }

    /**
     * 文本转word
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link FileConversionResponse} 的处理结果)
     */
    @Override
    public void fileConversionTextToWord(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Uses the text-to-Word session endpoint, then the same polling as the other conversions.
        fileConversionHandle(dto, callback, ConnectApiEnum.AD_USER_FILE_TEXT_TO_WORD_SESSION);
    }

    /**
     * word转图片(jpg)
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link FileConversionResponse} 的处理结果)
     */
    @Override
    public void fileConversionWordToImages(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Uses the Word-to-images session endpoint, then the same polling as the other
        // conversions.
        fileConversionHandle(dto, callback, ConnectApiEnum.AD_USER_FILE_WORD_TO_IMAGES_SESSION);
    }

    /**
     * word转pdf
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link FileConversionResponse} 的处理结果)
     */
    @Override
    public void fileConversionWordToPdf(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Uses the Word-to-PDF session endpoint, then the same polling as the other conversions.
        fileConversionHandle(dto, callback, ConnectApiEnum.AD_USER_FILE_WORD_TO_PDF_SESSION);
    }

    /**
     * 文件上传
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link String} 的处理结果)
     */
    @Override
    public void fileUpload(FileUploadDto dto, Callback<String> callback) {
        try {
            // Three steps run in order on the calling thread: get the account (fetched if needed),
            // get a fresh OSS voucher for it, then upload. A voucher is requested on every call.
            AccountInfoData aid = getAccountInfoData();
            AccountOssAuthRequestDto accountOssAuthRequestDto = new AccountOssAuthRequestDto();
            accountOssAuthRequestDto.setProductId(getProductParam().getAppId());
            accountOssAuthRequestDto.setAppUserId(aid.getAppUserId());
            accountOssAuthRequestDto.setAccountWzId(aid.getAccountWzId());
            AccountOssAuthResponse accountOssAuthResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_FIND_PRODUCT_OSS_VOUCHER, accountOssAuthRequestDto, AccountOssAuthResponse.class);

            // upload raises WarningException for client-side OSS failures and RuntimeException for
            // server-side ones, and the catches below map them to warn and error.
            String url = upload(dto, accountOssAuthResponse);
            handler.post(() -> callback.ok(url));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 大模型AI推理
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 {@link LlmConversationReasoningResponse} 的处理结果)
     */
    @Override
    public void llmConversationReasoning(LlmConversationReasoningDto dto, Callback<LlmConversationReasoningResponse> callback) {
        // Starts a reasoning session with the chosen model and content, then blocks while polling
        // AD_USER_LLM_CONVERSATION_RESULT. The wait schedule and the 100-poll limit are the same
        // as in fileConversionHandle.
        try {
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }

            // 获取会话ID
            LlmConversationReasoningRequestDto llmConversationReasoningRequestDto = new LlmConversationReasoningRequestDto();
            llmConversationReasoningRequestDto.setProductId(getProductParam().getAppId());
            llmConversationReasoningRequestDto.setAppUserId(attributionData.getAppUserId());
            llmConversationReasoningRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            llmConversationReasoningRequestDto.setLlmCode(dto.getLlmCode());
            // Null content is sent as an empty string, so the field is always present in the
            // request.
            llmConversationReasoningRequestDto.setContent(null == dto.getContent() ? "" : dto.getContent());
            // A null or empty annex is sent as null; any other annex goes as JSON text.
            llmConversationReasoningRequestDto.setAnnex((null == dto.getAnnex() || dto.getAnnex().isEmpty()) ? null : ConnectJsonUtil.toJson(dto.getAnnex()));
            // Only the sessionId from this response is used, as the key for the polls below.
            LlmConversationSessionResponse sessionResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_LLM_CONVERSATION_SESSION, llmConversationReasoningRequestDto, LlmConversationSessionResponse.class);

            // 拿到结果
            LlmConversationReasoningResponse llmConversationReasoningResponse = null;
            LlmConversationSessionRequestDto llmConversationSessionRequestDto = new LlmConversationSessionRequestDto();
            llmConversationSessionRequestDto.setProductId(getProductParam().getAppId());
            llmConversationSessionRequestDto.setAppUserId(attributionData.getAppUserId());
            llmConversationSessionRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            llmConversationSessionRequestDto.setSessionId(sessionResponse.getSessionId());
            // The loop stops on the first state that is not PERFORM. Otherwise the 100th response
            // is delivered even if it is still PERFORM.
            for (int i = 0; i < 100; i++) {
                llmConversationReasoningResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_LLM_CONVERSATION_RESULT, llmConversationSessionRequestDto, LlmConversationReasoningResponse.class);
                if (!SessionStateEnum.PERFORM.getCode().equals(llmConversationReasoningResponse.getSessionState())) {
                    break;
                }
                // Waits 2000 ms for i up to 40, then a random 800 to 2000 ms. The worst case is
                // about 129 to 200 s of blocking in all.
                Thread.sleep(i > 40 ? ((int) (Math.random() * 1201.0) + 800) : 2000);
            }
            LlmConversationReasoningResponse finalLlmConversationReasoningResponse = llmConversationReasoningResponse;
            handler.post(() -> callback.ok(finalLlmConversationReasoningResponse));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException | InterruptedException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 处理大模型AI推理结果
     *
     * @param sessionId 会话id
     * @param callback  回调信息(需要 {@link LlmConversationReasoningResponse} 的处理结果)
     */
    @Override
    public void llmConversationResult(String sessionId, Callback<LlmConversationReasoningResponse> callback) {
        // Makes one result request for a sessionId the caller already holds, with no waiting. The
        // response may still be in the PERFORM state, and the caller decides whether to ask again.
        try {
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }

            LlmConversationSessionRequestDto llmConversationSessionRequestDto = new LlmConversationSessionRequestDto();
            llmConversationSessionRequestDto.setProductId(getProductParam().getAppId());
            llmConversationSessionRequestDto.setAppUserId(attributionData.getAppUserId());
            llmConversationSessionRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            llmConversationSessionRequestDto.setSessionId(sessionId);
            LlmConversationReasoningResponse llmConversationReasoningResponse = ConnectHttpUtil.sendGetResponseObject(ConnectApiEnum.AD_USER_LLM_CONVERSATION_RESULT, llmConversationSessionRequestDto, LlmConversationReasoningResponse.class);
            handler.post(() -> callback.ok(llmConversationReasoningResponse));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 大模型会话流式回复
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 String 的处理结果)
     */
    @Override
    public void llmConversationStream(LlmConversationStreamDto dto, Callback<String> callback) {
        // Hands the callback to sendGetResponseStream, which delivers the streamed replies itself.
        // This method posts only the failures raised while building or starting the request.
        try {
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }

            LlmConversationStreamRequestDto llmConversationStreamRequestDto = new LlmConversationStreamRequestDto();
            llmConversationStreamRequestDto.setProductId(getProductParam().getAppId());
            llmConversationStreamRequestDto.setAppUserId(attributionData.getAppUserId());
            llmConversationStreamRequestDto.setAccountWzId(getAccountInfoData().getAccountWzId());
            llmConversationStreamRequestDto.setLlmCode(dto.getLlmCode());
            // The caller's sessionId is passed through unchanged.
            llmConversationStreamRequestDto.setSessionId(dto.getSessionId());
            llmConversationStreamRequestDto.setContent(null == dto.getContent() ? "" : dto.getContent());
            llmConversationStreamRequestDto.setAnnex((null == dto.getAnnex() || dto.getAnnex().isEmpty()) ? null : ConnectJsonUtil.toJson(dto.getAnnex()));
            // No ok is posted here. Whether and how often the callback runs depends on the
            // streaming call.
            ConnectHttpUtil.sendGetResponseStream(ConnectApiEnum.AD_USER_LLM_CONVERSATION_STREAM, llmConversationStreamRequestDto, callback);
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 上报转化事件
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 Void 的处理结果)
     */
    @Override
    public synchronized void reportConversionEvent(ReportConversionEventDto dto, Callback<Void> callback) {
        // Synchronized on this, so conversion reports run one at a time and never during an
        // attribution call. Only the attribution's appUserId identifies the user; no account data
        // is needed.
        try {
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            ReportConversionRequestDto reportConversionRequestDto = new ReportConversionRequestDto();
            reportConversionRequestDto.setProductId(getProductParam().getAppId());
            reportConversionRequestDto.setAppUserId(attributionData.getAppUserId());
            // behaviorType must not be null. Its code, not the enum itself, is what the request
            // carries.
            reportConversionRequestDto.setBehaviorType(dto.getBehaviorType().getCode());
            reportConversionRequestDto.setPaymentAmount(dto.getPaymentAmount());
            reportConversionRequestDto.setReadingDuration(dto.getReadingDuration());
            // Payment amount and reading duration are sent as given, null included.
            ConnectHttpUtil.sendGet(ConnectApiEnum.AD_USER_REPORT_EVENT_API, reportConversionRequestDto);
            handler.post(() -> callback.ok(null));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 上报自定义事件
     *
     * @param behaviorName 事件名称
     * @param callback     回调信息(需要 Void 的处理结果)
     */
    @Override
    public synchronized void reportCustomizeEvent(String behaviorName, Callback<Void> callback) {
        // The event name is sent as given. Nothing here checks it for null or empty.
        try {
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            ReportCustomizeEventRequestDto reportCustomizeEventRequestDto = new ReportCustomizeEventRequestDto();
            reportCustomizeEventRequestDto.setProductId(getProductParam().getAppId());
            reportCustomizeEventRequestDto.setAppUserId(attributionData.getAppUserId());
            // The only event-specific field. Product and user ids come from the product params and
            // the cached attribution.
            reportCustomizeEventRequestDto.setBehaviorName(behaviorName);
            ConnectHttpUtil.sendGet(ConnectApiEnum.AD_USER_REPORT_CUSTOMIZE_EVENT_API, reportCustomizeEventRequestDto);
            handler.post(() -> callback.ok(null));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 上报Ecpm
     *
     * @param dto      请求体
     * @param callback 回调信息(需要 Void 的处理结果)
     */
    @Override
    public synchronized void reportEcpm(ReportEcpmDto dto, Callback<Void> callback) {
        // Copies the caller's eCPM fields into the request, then sets the product and user ids,
        // overwriting any copied values.
        try {
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            // Field matching by name is left to ConnectBeanUtil.copy. Only the two ids set after
            // it are guaranteed.
            ReportEcpmRequestDto reportEcpmRequestDto = ConnectBeanUtil.copy(dto, ReportEcpmRequestDto.class);
            reportEcpmRequestDto.setProductId(getProductParam().getAppId());
            reportEcpmRequestDto.setAppUserId(attributionData.getAppUserId());
            ConnectHttpUtil.sendGet(ConnectApiEnum.AD_USER_REPORT_ECPM_API, reportEcpmRequestDto);
            handler.post(() -> callback.ok(null));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }

    /**
     * 上报用户留存
     *
     * @param callback 回调信息(需要 Void 的处理结果)
     */
    @Override
    public synchronized void reportRetain(Callback<Void> callback) {
        // Sends a retention report with only the product id and the attributed appUserId. It
        // shares this instance's lock with the other report methods and both attribution methods.
        try {
            AttributionData attributionData = getAttributionInfo();
            if (null == attributionData) {
                ConnectLogUtil.output("lack of attribution process");
                throw new WarningException("lack of attribution process");
            }
            ReportRetainRequestDto reportRetainRequestDto = new ReportRetainRequestDto();
            reportRetainRequestDto.setProductId(getProductParam().getAppId());
            reportRetainRequestDto.setAppUserId(attributionData.getAppUserId());
            // A successful send posts ok with null. A failure in the request goes to
            // callback.error with SERVICE_ERROR_STATUS.
            ConnectHttpUtil.sendGet(ConnectApiEnum.AD_USER_REPORT_RETAIN_API, reportRetainRequestDto);
            handler.post(() -> callback.ok(null));
        } catch (WarningException we) {
            handler.post(() -> callback.warn(we.getStatus(), we.getMessage()));
        } catch (RuntimeException e) {
            handler.post(() -> callback.error(Constant.SERVICE_ERROR_STATUS, e.getMessage()));
        }
    }
}
