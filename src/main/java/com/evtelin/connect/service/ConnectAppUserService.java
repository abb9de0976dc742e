/*
 * Declares user-facing account, asset, withdrawal, reporting, attribution, model-conversation,
 * file and payment operations. Each is a default method that forwards this instance and its
 * arguments to the same-named static method of ConnectAppUserServiceDefaults. Every one of those
 * fallbacks answers through the callback that the call is not supported. An implementing class
 * therefore overrides only the operations it serves, and every other operation answers with a
 * warning. Results arrive only through the Callback argument; none of the methods return a value.
 */
package com.evtelin.connect.service;

import com.evtelin.connect.core.Async;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.dto.AccountAssetsWithdrawalDto;
import com.evtelin.connect.dto.AccountBindAliPayDto;
import com.evtelin.connect.dto.AccountBindWeChatDto;
import com.evtelin.connect.dto.AccountPayOrderCheckDto;
import com.evtelin.connect.dto.AccountPayOrderCreateDto;
import com.evtelin.connect.dto.AccountWithdrawalLog;
import com.evtelin.connect.dto.AttributionDto;
import com.evtelin.connect.dto.AttributionRoughDto;
import com.evtelin.connect.dto.FileConversionDto;
import com.evtelin.connect.dto.FileUploadDto;
import com.evtelin.connect.dto.LlmConversationReasoningDto;
import com.evtelin.connect.dto.LlmConversationStreamDto;
import com.evtelin.connect.dto.ReportConversionEventDto;
import com.evtelin.connect.dto.ReportEcpmDto;
import com.evtelin.connect.dto.ScheduleReportDto;
import com.evtelin.connect.dto.TaskScheduleRewardDto;
import com.evtelin.connect.vo.response.AccountAssetsResponse;
import com.evtelin.connect.vo.response.AccountInfoResponse;
import com.evtelin.connect.vo.response.AccountPayGearPositionResponse;
import com.evtelin.connect.vo.response.AccountPayOrderCheckResponse;
import com.evtelin.connect.vo.response.AccountPayOrderCreateResponse;
import com.evtelin.connect.vo.response.AccountTaskResponse;
import com.evtelin.connect.vo.response.AccountWithdrawResponse;
import com.evtelin.connect.vo.response.AccountWithdrawalLogResponse;
import com.evtelin.connect.vo.response.AttributionAccurateResponse;
import com.evtelin.connect.vo.response.AttributionRoughResponse;
import com.evtelin.connect.vo.response.FileConversionResponse;
import com.evtelin.connect.vo.response.LlmConversationReasoningResponse;
import com.evtelin.connect.vo.response.TaskScheduleRewardResponse;

import java.util.List;
import java.util.Map;

/**
 * 用户服务
 */
public interface ConnectAppUserService {

    /**
     * The text matches the literal in most fallbacks in ConnectAppUserServiceDefaults; only the
     * three payment fallbacks reference this constant directly.
     */
    public static final String ILLEGAL_SCHEME = "current service does not support calling this method";

    /**
     * 账号授权信息
     *
     * @param callback 回调方法
     */
    default void accountInfo(Callback<AccountInfoResponse> callback) {
        // Without an override, the callback receives a warning posted to the main thread instead
        // of an AccountInfoResponse.
        ConnectAppUserServiceDefaults.accountInfo(this, callback);
    }

    /**
     * 账号登出
     *
     * @param callback 回调方法
     */
    default void accountLogout(Callback<Void> callback) {
        // Callback<Void> means a successful override has no payload to deliver; the fallback only
        // warns.
        ConnectAppUserServiceDefaults.accountLogout(this, callback);
    }

    /**
     * 账号授权信息删除
     *
     * @param callback 回调方法
     */
    default void accountAuthClean(Callback<Void> callback) {
        // The fallback's outcome does not depend on this instance; it only posts the
        // unsupported-method warning.
        ConnectAppUserServiceDefaults.accountAuthClean(this, callback);
    }

    /**
     * 账号任务
     *
     * @param callback 回调方法
     */
    default void accountTaskInfo(String taskScene, Callback<List<AccountTaskResponse>> callback) {
        // taskScene is forwarded unchanged; the default result is the same warning for every
        // scene, including null.
        ConnectAppUserServiceDefaults.accountTaskInfo(this, taskScene, callback);
    }

    /**
     * 账号微信绑定
     *
     * @param accountBindWeChatDTO 业务数据
     * @param callback             回调方法
     */
    default void bindWeChat(AccountBindWeChatDto accountBindWeChatDTO, Callback<AccountInfoResponse> callback) {
        // The DTO is handed over as is, with no validation here; the fallback never reads it, so a
        // null DTO still reaches the warning path without error.
        ConnectAppUserServiceDefaults.bindWeChat(this, accountBindWeChatDTO, callback);
    }

    /**
     * 账号支付宝绑定
     *
     * @param accountBindAliPayDTO 业务数据
     * @param callback             回调方法
     */
    default void bindAlipay(AccountBindAliPayDto accountBindAliPayDTO, Callback<Void> callback) {
        // Unlike bindWeChat, success carries no payload (Callback<Void>); the fallback warns
        // either way.
        ConnectAppUserServiceDefaults.bindAlipay(this, accountBindAliPayDTO, callback);
    }

    /**
     * 账号资产
     *
     * @param dataScene 资产场景
     * @param callback  回调方法
     */
    default void accountAssetsInfo(String dataScene, Callback<List<AccountAssetsResponse>> callback) {
        // dataScene can select which assets an override returns; the fallback responds identically
        // for every scene.
        ConnectAppUserServiceDefaults.accountAssetsInfo(this, dataScene, callback);
    }

    /**
     * 账号资产重置
     *
     * @param dataScene 资产场景
     * @param callback  回调方法
     */
    default void accountAssetsReset(String dataScene, Callback<Void> callback) {
        // Takes the same dataScene parameter as accountAssetsInfo; overriding one of them still
        // leaves the other answering with the warning.
        ConnectAppUserServiceDefaults.accountAssetsReset(this, dataScene, callback);
    }

    /**
     * 账号资产提现
     *
     * @param accountAssetsWithdrawalDTO 业务数据
     * @param callback                   回调方法
     */
    default void accountAssetsWithdrawal(AccountAssetsWithdrawalDto accountAssetsWithdrawalDTO, Callback<Void> callback) {
        // The withdrawal DTO goes to the fallback untouched; without an override no withdrawal is
        // attempted and the callback only warns.
        ConnectAppUserServiceDefaults.accountAssetsWithdrawal(this, accountAssetsWithdrawalDTO, callback);
    }

    /**
     * 账号提现
     *
     * @param callback 回调方法
     */
    default void accountWithdraw(String withdrawScene, Callback<List<AccountWithdrawResponse>> callback) {
        // The list result type lets an override deliver several AccountWithdrawResponse entries;
        // the fallback delivers none.
        ConnectAppUserServiceDefaults.accountWithdraw(this, withdrawScene, callback);
    }

    /**
     * 账号提现日志
     *
     * @param accountWithdrawalLogDTO 业务数据
     * @param callback                回调方法
     */
    default void accountWithdrawalLog(AccountWithdrawalLog accountWithdrawalLogDTO, Callback<List<AccountWithdrawalLogResponse>> callback) {
        // An override can deliver a list of log entries; in the fallback the posted warning is the
        // only callback made.
        ConnectAppUserServiceDefaults.accountWithdrawalLog(this, accountWithdrawalLogDTO, callback);
    }

    /**
     * 上报指定应用转化事件
     *
     * @param conversionEventReport 业务数据
     * @param callback              回调方法
     */
    default void reportConversionEvent(ReportConversionEventDto conversionEventReport, Callback<Void> callback) {
        // This conversion report and the ECPM and retention reports below all use Callback<Void>,
        // so callers learn only success or a warning.
        ConnectAppUserServiceDefaults.reportConversionEvent(this, conversionEventReport, callback);
    }

    /**
     * ecpm 上报
     *
     * @param ecpmReportDTO 业务数据
     * @param callback      回调方法
     */
    default void reportEcpm(ReportEcpmDto ecpmReportDTO, Callback<Void> callback) {
        // The DTO is forwarded unchanged; no ECPM value is inspected before delegation.
        ConnectAppUserServiceDefaults.reportEcpm(this, ecpmReportDTO, callback);
    }

    /**
     * 留存上报
     *
     * @param callback 回调方法
     */
    default void reportRetain(Callback<Void> callback) {
        // Carries no payload besides the callback, so only this instance and the callback reach
        // the fallback.
        ConnectAppUserServiceDefaults.reportRetain(this, callback);
    }

    /**
     * 自定义事件上报
     *
     * @param eventName 事件名称
     * @param callback  回调方法
     */
    default void reportCustomizeEvent(String eventName, Callback<Void> callback) {
        // eventName is forwarded without any null or empty check; the fallback warns regardless of
        // its value.
        ConnectAppUserServiceDefaults.reportCustomizeEvent(this, eventName, callback);
    }

    /**
     * 任务场景奖励
     *
     * @param taskScheduleRewardDTO 业务数据
     * @param callback              回调方法
     */
    default void taskScheduleReward(TaskScheduleRewardDto taskScheduleRewardDTO, Callback<List<TaskScheduleRewardResponse>> callback) {
        // When overridden, the result is a list of TaskScheduleRewardResponse; otherwise only the
        // warning arrives.
        ConnectAppUserServiceDefaults.taskScheduleReward(this, taskScheduleRewardDTO, callback);
    }

    /**
     * 任务场景上报
     *
     * @param scheduleReportDTO 业务数据
     * @param callback          回调方法
     */
    default void taskScheduleReport(ScheduleReportDto scheduleReportDTO, Callback<Void> callback) {
        // Delegates to its own fallback, so overriding taskScheduleReward alone leaves this report
        // answering with the warning.
        ConnectAppUserServiceDefaults.taskScheduleReport(this, scheduleReportDTO, callback);
    }

    /**
     * 返回服务端正向参数注册结果
     *
     * @param callback 回调方法
     */
    default void attributionRough(Callback<AttributionRoughResponse> callback) {
        // The overload without a DTO reaches a separate fallback overload; overriding it does not
        // change the DTO variant.
        ConnectAppUserServiceDefaults.attributionRough(this, callback);
    }

    /**
     * 传递指定参数，返回服务端正向参数注册结果
     *
     * @param attributionRoughDTO 业务数据
     * @param callback            回调方法
     */
    default void attributionRough(AttributionRoughDto attributionRoughDTO, Callback<AttributionRoughResponse> callback) {
        // Java picks this overload whenever two arguments are given, and it forwards to the
        // matching three-argument fallback.
        ConnectAppUserServiceDefaults.attributionRough(this, attributionRoughDTO, callback);
    }

    /**
     * 根据渠道信息上报服务端正向精准注册
     *
     * @param attributionDTO 业务数据
     * @param callback       回调方法
     */
    default void attributionAccurate(AttributionDto attributionDTO, Callback<AttributionAccurateResponse> callback) {
        // The channel DTO is forwarded as is; without an override the callback gets the
        // unsupported warning.
        ConnectAppUserServiceDefaults.attributionAccurate(this, attributionDTO, callback);
    }

    /**
     * 生成参数归因
     *
     * @param callback 回调方法
     */
    default void accountAttrInfo(Callback<Map<String, Object>> callback) {
        // The result type is an untyped Map<String, Object>; the fallback supplies no map, only
        // the warning.
        ConnectAppUserServiceDefaults.accountAttrInfo(this, callback);
    }

    /**
     * 上报指定参数归因
     *
     * @param attr     渠道参数
     * @param callback 回调方法
     */
    default void accountAttrReport(Map<String, Object> attr, Callback<Void> callback) {
        // The attr map reference is passed straight through; the fallback neither reads nor
        // modifies it.
        ConnectAppUserServiceDefaults.accountAttrReport(this, attr, callback);
    }

    /**
     * 大模型会话
     *
     * @param callback 回调方法
     */
    default void llmConversationReasoning(LlmConversationReasoningDto reasoningDTO, Callback<LlmConversationReasoningResponse> callback) {
        // The reasoning DTO goes unchanged to the fallback, which never delivers a
        // LlmConversationReasoningResponse.
        ConnectAppUserServiceDefaults.llmConversationReasoning(this, reasoningDTO, callback);
    }

    /**
     * 大模型会话 按请求编号获取结果
     *
     * @param conversationRequestNo 请求编号
     * @param callback              回调方法
     */
    @Async
    default void llmConversationResult(String conversationRequestNo, Callback<LlmConversationReasoningResponse> callback) {
        // The @Async annotation is repeated on the static fallback; that fallback still just posts
        // the warning through a main-thread Handler.
        ConnectAppUserServiceDefaults.llmConversationResult(this, conversationRequestNo, callback);
    }

    /**
     * 大模型会话 流式调用
     *
     * @param callback 回调方法
     */
    default void llmConversationStream(LlmConversationStreamDto conversationStreamDTO, Callback<String> callback) {
        // The callback type is String; the fallback calls warn once and never delivers any text.
        ConnectAppUserServiceDefaults.llmConversationStream(this, conversationStreamDTO, callback);
    }

    /**
     * 文件管理 文件上传
     *
     * @param callback 回调方法
     */
    default void fileUpload(FileUploadDto fileUploadDTO, Callback<String> callback) {
        // Without an override, nothing is uploaded and the String callback receives only the
        // warning.
        ConnectAppUserServiceDefaults.fileUpload(this, fileUploadDTO, callback);
    }

    /**
     * 文件转换 word转pdf
     *
     * @param callback 回调方法
     */
    default void fileConversionWordToPdf(FileConversionDto fileConversionDTO, Callback<FileConversionResponse> callback) {
        // The seven conversion methods share FileConversionDto and FileConversionResponse, and
        // each forwards to its own fallback.
        ConnectAppUserServiceDefaults.fileConversionWordToPdf(this, fileConversionDTO, callback);
    }

    /**
     * 文件转换 word转图片
     *
     * @param callback 回调方法
     */
    default void fileConversionWordToImages(FileConversionDto fileConversionDTO, Callback<FileConversionResponse> callback) {
        // The conversion DTO is forwarded as is; the fallback answers with the warning.
        ConnectAppUserServiceDefaults.fileConversionWordToImages(this, fileConversionDTO, callback);
    }

    /**
     * 文件转换 pdf转word
     *
     * @param callback 回调方法
     */
    default void fileConversionPdfToWord(FileConversionDto fileConversionDTO, Callback<FileConversionResponse> callback) {
        // Overriding another conversion method does not affect this one, which still reaches its
        // own fallback.
        ConnectAppUserServiceDefaults.fileConversionPdfToWord(this, fileConversionDTO, callback);
    }

    /**
     * 文件转换 pdf转图片
     *
     * @param callback 回调方法
     */
    default void fileConversionPdfToImages(FileConversionDto fileConversionDTO, Callback<FileConversionResponse> callback) {
        // Same delegation as the other conversions; the DTO is not read before forwarding.
        ConnectAppUserServiceDefaults.fileConversionPdfToImages(this, fileConversionDTO, callback);
    }

    /**
     * 文件转换 图片转pdf
     *
     * @param callback 回调方法
     */
    default void fileConversionImagesToPdf(FileConversionDto fileConversionDTO, Callback<FileConversionResponse> callback) {
        // With no override, image-to-PDF requests end in the posted warning.
        ConnectAppUserServiceDefaults.fileConversionImagesToPdf(this, fileConversionDTO, callback);
    }

    /**
     * 文件转换 文本转pdf
     *
     * @param callback 回调方法
     */
    default void fileConversionTextToPdf(FileConversionDto fileConversionDTO, Callback<FileConversionResponse> callback) {
        // The text-to-PDF request reaches its own fallback unchanged.
        ConnectAppUserServiceDefaults.fileConversionTextToPdf(this, fileConversionDTO, callback);
    }

    /**
     * 文件转换 文本转word
     *
     * @param callback 回调方法
     */
    default void fileConversionTextToWord(FileConversionDto fileConversionDTO, Callback<FileConversionResponse> callback) {
        // Last conversion method; like the others, its callback gets only the warning by default.
        ConnectAppUserServiceDefaults.fileConversionTextToWord(this, fileConversionDTO, callback);
    }

    /**
     * 用户支付单次订单创建
     *
     * @param callback 回调方法
     */
    default void accountPayOrderCreate(AccountPayOrderCreateDto payOrderCreateDTO, Callback<AccountPayOrderCreateResponse> callback) {
        // The payment fallbacks reference ILLEGAL_SCHEME rather than an inline literal, which
        // yields the same message text.
        ConnectAppUserServiceDefaults.accountPayOrderCreate(this, payOrderCreateDTO, callback);
    }

    /**
     * 用户支付单次订单校验
     *
     * @param callback 回调方法
     */
    default void accountPayOrderCheck(AccountPayOrderCheckDto accountPayOrderCheckDTO, Callback<AccountPayOrderCheckResponse> callback) {
        // When overridden, the check result arrives as AccountPayOrderCheckResponse; otherwise
        // only the warning arrives.
        ConnectAppUserServiceDefaults.accountPayOrderCheck(this, accountPayOrderCheckDTO, callback);
    }

    /**
     * 用户支付档位
     *
     * @param callback 回调方法
     */
    default void accountPayGearPosition(String gearPositionScene, Callback<List<AccountPayGearPositionResponse>> callback) {
        // gearPositionScene is forwarded unchanged; the fallback answers the same for every scene.
        ConnectAppUserServiceDefaults.accountPayGearPosition(this, gearPositionScene, callback);
    }



}
