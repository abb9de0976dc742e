/*
 * Supplies the fallback body behind every default method of ConnectAppUserService. Each static
 * method creates a Handler bound to the main Looper and posts a task that calls callback.warn with
 * Constant.CLIENT_ERROR_STATUS and the unsupported-method message; the outcome never depends on
 * the service or business arguments. Because the warning is posted rather than called directly, it
 * runs on the main thread and only after the current method has returned, even when invoked from
 * the main thread itself. No method throws directly, returns a value or calls any callback method
 * other than warn.
 */
package com.evtelin.connect.service;

import android.os.Handler;
import android.os.Looper;

import com.evtelin.connect.core.Async;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.core.Constant;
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

import java.util.Map;

/**
 * Final class with only static members; it holds no state, so concurrent calls share nothing but
 * the main Looper's queue.
 */
public final class ConnectAppUserServiceDefaults {
    /**
     * The raw Callback type lets one helper serve whatever generic result type the interface
     * method declares.
     */
    public static void accountInfo(ConnectAppUserService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The literal equals ConnectAppUserService.ILLEGAL_SCHEME; changing one without the
            // other makes the messages diverge.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * Same shape as accountInfo: a fresh Handler per call, discarded after post, so nothing
     * accumulates between calls.
     */
    public static void accountLogout(ConnectAppUserService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The lambda captures only callback; a null callback fails with a NullPointerException
            // later on the main thread, not at the caller.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void accountAuthClean(ConnectAppUserService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Posting defers warn to a later main-loop turn, so code after the caller's invocation
            // runs before the callback.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * taskScene plays no part in the outcome; the warning is identical for every scene value, null
     * included.
     */
    public static void accountTaskInfo(ConnectAppUserService s, String taskScene, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void bindWeChat(ConnectAppUserService s, AccountBindWeChatDto accountBindWeChatDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Neither s nor the WeChat DTO is read, so a null DTO causes no error here.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * Mirrors bindWeChat; the Alipay DTO is likewise never read.
     */
    public static void bindAlipay(ConnectAppUserService s, AccountBindAliPayDto accountBindAliPayDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void accountAssetsInfo(ConnectAppUserService s, String dataScene, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // warn is the only callback method invoked, so callers waiting on any other callback
            // method never hear back from this fallback.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void accountAssetsReset(ConnectAppUserService s, String dataScene, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Reset requests end here without touching any asset data; the callback receives only
            // the client error status and message.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void accountAssetsWithdrawal(ConnectAppUserService s, AccountAssetsWithdrawalDto accountAssetsWithdrawalDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // No withdrawal happens on this path; the posted task's one action is the warning.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * withdrawScene does not alter the status or message passed to warn.
     */
    public static void accountWithdraw(ConnectAppUserService s, String withdrawScene, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void accountWithdrawalLog(ConnectAppUserService s, AccountWithdrawalLog accountWithdrawalLogDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The log DTO's contents have no effect; the same status and text are reported.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * Report fallbacks send nothing anywhere; only the local callback is notified.
     */
    public static void reportConversionEvent(ConnectAppUserService s, ReportConversionEventDto conversionEventReport, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void reportEcpm(ConnectAppUserService s, ReportEcpmDto ecpmReportDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The values in ecpmReportDTO are never inspected, so malformed values cannot fail
            // here.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * Takes only the service and the callback, matching the interface method that has no business
     * argument.
     */
    public static void reportRetain(ConnectAppUserService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void reportCustomizeEvent(ConnectAppUserService s, String eventName, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Any eventName, empty or null, yields this identical warning.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void taskScheduleReward(ConnectAppUserService s, TaskScheduleRewardDto taskScheduleRewardDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // No reward is computed; the posted warn is the whole effect.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * Shares no state with taskScheduleReward; the two fallbacks are independent.
     */
    public static void taskScheduleReport(ConnectAppUserService s, ScheduleReportDto scheduleReportDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * First of two attributionRough overloads; Java chooses between them by argument count, two
     * here versus three.
     */
    public static void attributionRough(ConnectAppUserService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * The overload with the DTO; its body is identical to the two-argument version.
     */
    public static void attributionRough(ConnectAppUserService s, AttributionRoughDto attributionRoughDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void attributionAccurate(ConnectAppUserService s, AttributionDto attributionDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The channel data in attributionDTO is neither sent nor stored by this fallback.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * The raw callback receives no Map, only the warning status and message.
     */
    public static void accountAttrInfo(ConnectAppUserService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * The raw Map parameter accepts the interface's Map<String, Object> as is; it is never
     * iterated or modified.
     */
    public static void accountAttrReport(ConnectAppUserService s, Map attr, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void llmConversationReasoning(ConnectAppUserService s, LlmConversationReasoningDto reasoningDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Each call posts its own task, so repeated calls queue their warnings on the main
            // Looper in the order they were posted.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    @Async
    public static void llmConversationResult(ConnectAppUserService s, String conversationRequestNo, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // conversationRequestNo is never looked up; any value, valid or not, gets the same
            // warning.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void llmConversationStream(ConnectAppUserService s, LlmConversationStreamDto conversationStreamDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The stream fallback calls warn once and never delivers any String value.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void fileUpload(ConnectAppUserService s, FileUploadDto fileUploadDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The file described by fileUploadDTO is not opened or uploaded on this path.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void fileConversionWordToPdf(ConnectAppUserService s, FileConversionDto fileConversionDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The conversion fallbacks from here through fileConversionTextToWord have identical
            // bodies; only their names differ.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void fileConversionWordToImages(ConnectAppUserService s, FileConversionDto fileConversionDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // As with every conversion here, no output is produced and the DTO is left untouched.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void fileConversionPdfToWord(ConnectAppUserService s, FileConversionDto fileConversionDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The conversion DTO does not influence the status or message.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void fileConversionPdfToImages(ConnectAppUserService s, FileConversionDto fileConversionDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The same client error status is sent whatever pages or format the DTO describes.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void fileConversionImagesToPdf(ConnectAppUserService s, FileConversionDto fileConversionDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Images referenced by the DTO are not read; the warning is posted unconditionally.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void fileConversionTextToPdf(ConnectAppUserService s, FileConversionDto fileConversionDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // The text content in the DTO is not processed here.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void fileConversionTextToWord(ConnectAppUserService s, FileConversionDto fileConversionDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Last conversion fallback; it behaves exactly like the six above.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }
    /**
     * 用户支付单次订单创建
     *
     * @param callback 回调方法
     */
    public static void accountPayOrderCreate(ConnectAppUserService s, AccountPayOrderCreateDto payOrderCreateDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Uses the ILLEGAL_SCHEME constant instead of the literal; the text is the same, so
            // callers cannot tell the two styles apart.
            callback.warn(Constant.CLIENT_ERROR_STATUS, ConnectAppUserService.ILLEGAL_SCHEME);
        });
    }

    /**
     * 用户支付单次订单校验
     *
     * @param callback 回调方法
     */
    public static void accountPayOrderCheck(ConnectAppUserService s, AccountPayOrderCheckDto accountPayOrderCheckDTO, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // No order is checked; the warning is the only outcome.
            callback.warn(Constant.CLIENT_ERROR_STATUS, ConnectAppUserService.ILLEGAL_SCHEME);
        });
    }

    /**
     * 用户支付档位
     *
     * @param callback 回调方法
     */
    public static void accountPayGearPosition(ConnectAppUserService s, String gearPositionScene, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // gearPositionScene has no effect; every scene produces this warning.
            callback.warn(Constant.CLIENT_ERROR_STATUS, ConnectAppUserService.ILLEGAL_SCHEME);
        });
    }
}
