/*
 * Static entry points that hand each user-facing request to the service registered for the
 * currently selected ServeEnum. The requests cover file conversion, large-model conversation,
 * upload, attribution, account binding, reporting, tasks, payment orders and assets. Every public
 * method returns void and passes its work to AsyncExecutor.executeAsync, so results reach the
 * caller only through the supplied Callback. Most methods also wrap that work in
 * RetainExecutor.executeRetain; the attribution calls and reportRetain skip it.
 * attributionAccurate alone adds a step before dispatch: when the fusion SDK is initialised, it
 * makes sure a launch event was sent and waits if that event is under a second old, sharing the
 * launch timestamp with ExecuteTrace.
 */
package com.evtelin.connect;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ads.convert.BDConvert;
import com.evtelin.connect.cache.LocalApplication;
import com.evtelin.connect.core.Async;
import com.evtelin.connect.core.AsyncExecutor;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.core.ConnectInitHandle;
import com.evtelin.connect.core.Constant;
import com.evtelin.connect.core.ExecuteTrace;
import com.evtelin.connect.core.Retain;
import com.evtelin.connect.core.RetainExecutor;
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
import com.evtelin.connect.enums.ServeEnum;
import com.evtelin.connect.service.ConnectAppUserService;
import com.evtelin.connect.util.ConnectDateUtil;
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
import java.util.Objects;

/**
 * Inherits serveAppUserHandle and getServeEnum from ConnectInitHandle. Each method reads the
 * ServeEnum inside its task, so the service used is the one selected when the task runs, not when
 * the call was made.
 */
public class ConnectAppUser extends ConnectInitHandle {

    /**
     * pdf 转 图片
     */
    @Async
    @Retain
    public static void fileConversionPdfToImages(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // The ServeEnum lookup, the handle lookup and the service call all happen inside the
        // nested task. If nothing is registered for the current ServeEnum, requireNonNull throws a
        // NullPointerException on that task rather than in the caller, and this code never invokes
        // the callback in that case.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).fileConversionPdfToImages(dto, callback);
        }));
    }

    /**
     * 图片 转 pdf
     */
    @Async
    @Retain
    public static void fileConversionImagesToPdf(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Same dispatch as the PDF-to-images entry. The lambda captures the dto reference, so
        // changes the caller makes to the dto before the task runs are seen by the service.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).fileConversionImagesToPdf(dto, callback);
        }));
    }

    /**
     * pdf 转 word
     */
    @Async
    @Retain
    public static void fileConversionPdfToWord(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Only the service method called differs from the other conversion entries; all share the
        // FileConversionDto input and the FileConversionResponse result.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).fileConversionPdfToWord(dto, callback);
        }));
    }

    /**
     * word 转 图片
     */
    @Async
    @Retain
    public static void fileConversionWordToImages(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // The callback type matches the other conversions, so one Callback<FileConversionResponse>
        // implementation can serve every conversion entry.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).fileConversionWordToImages(dto, callback);
        }));
    }

    /**
     * word 转 pdf
     */
    @Async
    @Retain
    public static void fileConversionWordToPdf(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // No validation of the dto happens here; a null dto is passed straight to the service.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).fileConversionWordToPdf(dto, callback);
        }));
    }

    /**
     * 文本 转 word
     */
    @Async
    @Retain
    public static void fileConversionTextToWord(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // Text input arrives in the same FileConversionDto as file inputs; this method adds
        // nothing beyond choosing fileConversionTextToWord.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).fileConversionTextToWord(dto, callback);
        }));
    }

    /**
     * 文本 转 pdf
     */
    @Async
    @Retain
    public static void fileConversionTextToPdf(FileConversionDto dto, Callback<FileConversionResponse> callback) {
        // ServeEnum is resolved per call, so switching the service between two conversion calls
        // routes them to different implementations.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).fileConversionTextToPdf(dto, callback);
        }));
    }

    /**
     * 大模型_文字消息推理
     */
    @Async
    @Retain
    public static void llmConversationReasoning(LlmConversationReasoningDto dto, Callback<LlmConversationReasoningResponse> callback) {
        // The result type LlmConversationReasoningResponse is shared with llmConversationResult,
        // which takes a session id instead of a dto.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).llmConversationReasoning(dto, callback);
        }));
    }

    /**
     * 大模型_推理结果
     */
    @Async
    @Retain
    public static void llmConversationResult(String sessionId, Callback<LlmConversationReasoningResponse> callback) {
        // Fetches a result by sessionId alone; the id is passed through as given, null or empty
        // included.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).llmConversationResult(sessionId, callback);
        }));
    }

    /**
     * 大模型_文字消息推理SSE
     */
    @Async
    @Retain
    public static void llmConversationStream(LlmConversationStreamDto dto, Callback<String> callback) {
        // Unlike the two other model calls, the callback here is typed to String, so the service
        // delivers text rather than a response object. Whether it fires once or per chunk is
        // decided by the service.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).llmConversationStream(dto, callback);
        }));
    }


    /**
     * 文件上传
     */
    @Async
    @Retain
    public static void fileUpload(FileUploadDto fileUploadDto, Callback<String> callback) {
        // The upload result also comes back as a String through the callback; the FileUploadDto is
        // handed over untouched.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).fileUpload(fileUploadDto, callback);
        }));
    }

    /**
     * 精准匹配归因
     */
    @Async
    public static void attributionAccurate(AttributionDto attributionDto, Callback<AttributionAccurateResponse> callback) {
        // Not wrapped in RetainExecutor, unlike most entries. The pre-step runs only when
        // ExecuteTrace.fusionInitStatus is true, which ConnectApplication sets after initialising
        // the conversion SDK.
        AsyncExecutor.executeAsync(() -> {
            if (ExecuteTrace.fusionInitStatus) {
                try {
                    // The first call after start has no launch timestamp yet, so the launch event
                    // is sent now, which also records the timestamp that the next subtraction
                    // uses.
                    if (ExecuteTrace.fusionStartEventLastTime == null) {
                        fuseStartEventTrigger();
                    }
                    // Milliseconds since the launch event was recorded. fusionStartEventLastTime
                    // is a boxed value compared against null above, and the subtraction unboxes
                    // it.
                    long lastTime = ConnectDateUtil.getCurrTimeToTimeMillis() - ExecuteTrace.fusionStartEventLastTime;
                    // A fixed 1000 ms sleep, not the remainder: with the launch event sent 300 ms
                    // ago, lastTime is 300 and the request goes out about 1300 ms after the launch
                    // event. At 1000 ms or more there is no wait.
                    if (lastTime<1000){
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // Reached when the sleep is interrupted and also when fuseStartEventTrigger
                    // throws because no Application is stored. The warning is posted to the main
                    // thread with CLIENT_ERROR_STATUS, and the return skips the service call, so
                    // the callback gets only this warning.
                    new Handler(Looper.getMainLooper()).post(() -> callback.warn(Constant.CLIENT_ERROR_STATUS, "thread interrupted error, " + e.getMessage()));
                    return;
                }
            }
            // Reached directly when fusion is not initialised, or after the launch check and wait.
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).attributionAccurate(attributionDto, callback);
        });
    }

    /**
     * 大概率匹配归因
     */
    @Async
    public static void attributionRough(Callback<AttributionRoughResponse> callback) {
        // Rough attribution with no input. Like the accurate variant it is not retain-wrapped, but
        // it has no launch-event wait.
        AsyncExecutor.executeAsync(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).attributionRough(callback);
        });
    }

    /**
     * 大概率匹配归因（带参数）
     */
    @Async
    public static void attributionRough(AttributionRoughDto attributionRoughDto, Callback<AttributionRoughResponse> callback) {
        // This overload carries an AttributionRoughDto and dispatches to the service's matching
        // overload; otherwise it runs the same way as the no-argument version.
        AsyncExecutor.executeAsync(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).attributionRough(attributionRoughDto, callback);
        });
    }

    /**
     * 绑定微信
     */
    @Async
    @Retain
    public static void bindWeChat(AccountBindWeChatDto accountBindWeChatDto, Callback<AccountInfoResponse> callback) {
        // The WeChat bind answers with an AccountInfoResponse, while the Alipay bind below answers
        // with Void.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).bindWeChat(accountBindWeChatDto, callback);
        }));
    }

    /**
     * 绑定支付宝
     */
    @Async
    @Retain
    public static void bindAlipay(AccountBindAliPayDto accountBindAliPayDto, Callback<Void> callback) {
        // With Callback<Void>, a successful result carries no payload.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).bindAlipay(accountBindAliPayDto, callback);
        }));
    }

    /**
     * C端用户清理
     */
    @Async
    @Retain
    public static void accountAuthClean(Callback<Void> callback) {
        // No argument besides the callback; which account is cleared is left to the service.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountAuthClean(callback);
        }));
    }

    /**
     * C端用户登出
     */
    @Async
    @Retain
    public static void accountLogout(Callback<Void> callback) {
        // Takes only the callback, like accountAuthClean, but calls the separate accountLogout
        // service method.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountLogout(callback);
        }));
    }

    /**
     * 刷新C端用户数据
     */
    @Async
    @Retain
    public static void accountInfo(Callback<AccountInfoResponse> callback) {
        // The result type AccountInfoResponse is the same as bindWeChat's, so one handler can
        // process both.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountInfo(callback);
        }));
    }

    /**
     * 上报自定义事件
     */
    @Async
    @Retain
    public static void reportCustomizeEvent(String reportKeyName, Callback<Void> callback) {
        // reportKeyName passes through unchecked; what each key means is defined by the service.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).reportCustomizeEvent(reportKeyName, callback);
        }));
    }

    /**
     * 上报保留用户
     */
    @Async
    public static void reportRetain(Callback<Void> callback) {
        // Not retain-wrapped, unlike the other report entries; it goes straight from the async
        // task to the service.
        AsyncExecutor.executeAsync(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).reportRetain(callback);
        });
    }

    /**
     * 上报ecpm
     *
     * @param reportEcpmDto 回传值实体
     */
    @Async
    @Retain
    public static void reportEcpm(ReportEcpmDto reportEcpmDto, Callback<Void> callback) {
        // The dto is forwarded as-is; the callback is typed Void.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).reportEcpm(reportEcpmDto, callback);
        }));
    }

    /**
     * 上报转化事件
     *
     * @param reportConversionEventDto 上报实体
     */
    @Async
    @Retain
    public static void reportConversionEvent(ReportConversionEventDto reportConversionEventDto, Callback<Void> callback) {
        // Same Void callback shape as reportEcpm, dispatching to reportConversionEvent.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).reportConversionEvent(reportConversionEventDto, callback);
        }));
    }

    /**
     * 上报任务进度
     *
     * @param scheduleReportDto 回传数据实体
     */
    @Async
    @Retain
    public static void taskScheduleReport(ScheduleReportDto scheduleReportDto, Callback<Void> callback) {
        // The progress dto is forwarded untouched to taskScheduleReport.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).taskScheduleReport(scheduleReportDto, callback);
        }));
    }

    /**
     * 领取任务进度奖励
     */
    @Async
    @Retain
    public static void taskScheduleReward(TaskScheduleRewardDto taskScheduleRewardDto, Callback<List<TaskScheduleRewardResponse>> callback) {
        // The reward claim answers with a List of TaskScheduleRewardResponse, built by the
        // service.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).taskScheduleReward(taskScheduleRewardDto, callback);
        }));
    }

    /**
     * G端创建订单
     *
     * @param accountPayOrderCreateDto 回传实体
     */
    @Async
    @Retain
    public static void accountPayOrderCreate(AccountPayOrderCreateDto accountPayOrderCreateDto, Callback<AccountPayOrderCreateResponse> callback) {
        // Creation answers with AccountPayOrderCreateResponse; accountPayOrderCheck, which takes
        // an AccountPayOrderCheckDto, is the separate status query.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountPayOrderCreate(accountPayOrderCreateDto, callback);
        }));
    }

    /**
     * G端获取订单状态
     */
    @Async
    @Retain
    public static void accountPayOrderCheck(AccountPayOrderCheckDto accountPayOrderCheckDto, Callback<AccountPayOrderCheckResponse> callback) {
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountPayOrderCheck(accountPayOrderCheckDto, callback);
        }));
    }

    /**
     * G端价格档位列表
     */
    @Async
    @Retain
    public static void accountPayGearPosition(String productCode, Callback<List<AccountPayGearPositionResponse>> callback) {
        // productCode is forwarded unchecked, and the list result comes from the service.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountPayGearPosition(productCode, callback);
        }));
    }

    /**
     * G端任务列表
     */
    @Async
    @Retain
    public static void accountTaskInfo(String host, Callback<List<AccountTaskResponse>> callback) {
        // host is forwarded as given to the service's task-list call.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountTaskInfo(host, callback);
        }));
    }

    /**
     * G端兑换列表
     */
    @Async
    @Retain
    public static void accountWithdraw(String accountId, Callback<List<AccountWithdrawResponse>> callback) {
        // Keyed by accountId and returning a list, whereas accountAssetsWithdrawal below takes a
        // dto and returns Void.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountWithdraw(accountId, callback);
        }));
    }

    /**
     * 资产中心
     */
    @Async
    @Retain
    public static void accountAssetsInfo(String accountId, Callback<List<AccountAssetsResponse>> callback) {
        // Also keyed by accountId, answering with List<AccountAssetsResponse>.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountAssetsInfo(accountId, callback);
        }));
    }

    /**
     * 资产归零
     */
    @Async
    @Retain
    public static void accountAssetsReset(String token, Callback<Void> callback) {
        // Keyed by a token string rather than an accountId, unlike the neighbouring asset calls.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountAssetsReset(token, callback);
        }));
    }

    /**
     * 账户资产-提现
     */
    @Async
    @Retain
    public static void accountAssetsWithdrawal(AccountAssetsWithdrawalDto accountAssetsWithdrawalDto, Callback<Void> callback) {
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountAssetsWithdrawal(accountAssetsWithdrawalDto, callback);
        }));
    }

    /**
     * 账户资产-提现记录
     */
    @Async
    @Retain
    public static void accountWithdrawalLog(AccountWithdrawalLog accountWithdrawalLog, Callback<List<AccountWithdrawalLogResponse>> callback) {
        // Takes an AccountWithdrawalLog object as the query and answers with a list of
        // AccountWithdrawalLogResponse.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountWithdrawalLog(accountWithdrawalLog, callback);
        }));
    }

    /**
     * 上报归因数据
     */
    @Async
    @Retain
    public static void accountAttrReport(Map<String, Object> accountAttrReportDto, Callback<Void> callback) {
        // Free-form Map payload: keys and value types are not checked here, and the service
        // receives the same map instance the caller built.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountAttrReport(accountAttrReportDto, callback);
        }));
    }

    /**
     * 用户归因状态
     */
    @Async
    @Retain
    public static void accountAttrInfo(Callback<Map<String, Object>> callback) {
        // The attribution status comes back as an untyped Map<String, Object>, the same shape
        // accountAttrReport sends.
        AsyncExecutor.executeAsync(() -> RetainExecutor.executeRetain(() -> {
            ServeEnum serveEnum = ConnectInitHandle.getServeEnum();
            ConnectAppUserService appUserService = ConnectInitHandle.serveAppUserHandle.get(serveEnum);
            Objects.requireNonNull(appUserService).accountAttrInfo(callback);
        }));
    }

    /**
     * 触发启动事件
     */
    private static void fuseStartEventTrigger() {
        // LocalApplication is filled by ConnectApplication.starter; without a stored Application
        // this throws, and attributionAccurate turns the exception into a callback warning.
        Application application = LocalApplication.get();
        if (application == null) {
            throw new RuntimeException("invalid param application, not running ConnectApplication.starter()");
        }
        // The launch event goes out before the timestamp is stored, so the one-second check in
        // attributionAccurate is measured from after sendLaunchEvent returns.
        BDConvert.INSTANCE.sendLaunchEvent(application);
        // Once this is set, attributionAccurate no longer triggers the launch event while the
        // value stays non-null; it only checks the elapsed time.
        ExecuteTrace.fusionStartEventLastTime = ConnectDateUtil.getCurrTimeToTimeMillis();
    }
}
