/*
 * Drives sample calls against the connect SDK and writes each outcome to the Android log under the
 * tag "SDK". Each request method fills a DTO or argument with fixed sample values, calls one
 * static method on ConnectAppUser or ConnectProduct, and passes an anonymous Callback. That
 * callback's error, warn and ok handlers log the status code and message, or a Gson rendering of
 * the response, through log. run configures the SDK through ConnectApplication before it starts
 * the first request. Some ok handlers start the next request, giving the chains testAttribution to
 * testFileConversionWordToPdfResult, testRough to testReportEcpm, and taskScheduleReport to
 * testTask.
 */
package com.evtelin.connect;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.dto.AccountAssetsWithdrawalDto;
import com.evtelin.connect.dto.AccountBindAliPayDto;
import com.evtelin.connect.dto.AccountBindWeChatDto;
import com.evtelin.connect.dto.AccountPayOrderCheckDto;
import com.evtelin.connect.dto.AccountPayOrderCreateDto;
import com.evtelin.connect.dto.AttributionDto;
import com.evtelin.connect.dto.CustomAssetDto;
import com.evtelin.connect.dto.CustomFilterDto;
import com.evtelin.connect.dto.CustomMenuContentDto;
import com.evtelin.connect.dto.FileConversionDto;
import com.evtelin.connect.dto.FileUploadDto;
import com.evtelin.connect.dto.LlmConversationReasoningDto;
import com.evtelin.connect.dto.LlmConversationStreamDto;
import com.evtelin.connect.dto.ReportConversionEventDto;
import com.evtelin.connect.dto.ReportEcpmDto;
import com.evtelin.connect.dto.ScheduleReportDto;
import com.evtelin.connect.dto.TaskScheduleRewardDto;
import com.evtelin.connect.enums.BehaviorTypeEnum;
import com.evtelin.connect.enums.MerchantEnum;
import com.evtelin.connect.enums.ServeEnum;
import com.evtelin.connect.enums.WithdrawalModeEnum;
import com.evtelin.connect.util.ConnectJsonUtil;
import com.evtelin.connect.vo.response.AccountAssetsResponse;
import com.evtelin.connect.vo.response.AccountInfoResponse;
import com.evtelin.connect.vo.response.AccountPayGearPositionResponse;
import com.evtelin.connect.vo.response.AccountPayOrderCheckResponse;
import com.evtelin.connect.vo.response.AccountPayOrderCreateResponse;
import com.evtelin.connect.vo.response.AccountTaskResponse;
import com.evtelin.connect.vo.response.AccountWithdrawResponse;
import com.evtelin.connect.vo.response.AttributionAccurateResponse;
import com.evtelin.connect.vo.response.AttributionRoughResponse;
import com.evtelin.connect.vo.response.FileConversionResponse;
import com.evtelin.connect.vo.response.LlmConversationReasoningResponse;
import com.evtelin.connect.vo.response.ProductAdCodeResponse;
import com.evtelin.connect.vo.response.ProductAssetResponse;
import com.evtelin.connect.vo.response.ProductCloudResponse;
import com.evtelin.connect.vo.response.ProductMerchantResponse;
import com.evtelin.connect.vo.response.ProductProtocolResponse;
import com.evtelin.connect.vo.response.TaskScheduleRewardResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so methods share no state here apart from the calls chained inside ok handlers.
 * Every method returns void, so results can be read only inside the callbacks and not by code that
 * follows a call.
 */
public class TestMainUseCase {

    /**
     * Substitutes each argument, in order, for the text "%s". String.replace swaps every remaining
     * occurrence, and every template in this class has one placeholder with one argument. For
     * example, log("状态码: %s", 404) gives "状态码: 404". With no arguments the template is logged
     * unchanged, and a null argument becomes the text "null" through String.valueOf.
     */
    private void log(String template, Object... args) {
        String result = template;
        for (Object arg : args) {
            result = result.replace("%s", String.valueOf(arg));
        }
        // Every line goes to logcat at info level under the tag "SDK", including ERROR and WARN
        // outcomes. Filter by tag, not by priority, to see them all.
        Log.i("SDK", result);
    }

    /**
     * Turns a Base64 string, optionally wrapped as a data URI, into raw bytes, and returns null
     * instead of throwing on bad input. The argument must not be null: the NullPointerException
     * from startsWith is not among the caught exceptions and would escape to the caller.
     */
    public static byte[] safeDecode(String base64Str) {
        try {
            // 处理带MIME类型前缀的数据URI
            if (base64Str.startsWith("data:")) {
                // Everything after the first comma is the payload. For
                // "data:image/png;base64,XYZ", split gives ["data:image/png;base64", "XYZ"] and
                // parts[1] is "XYZ". The Base64 alphabet has no comma, so a well-formed URI splits
                // into exactly two parts.
                String[] parts = base64Str.split(",");
                if (parts.length < 2) {
                    // Thrown here so that the catch below turns a data URI without a comma into a
                    // null result, the same as any other decoding failure.
                    throw new IllegalArgumentException("Invalid data URI format");
                }
                base64Str = parts[1];
            }
            // java.util.Base64 exists only from API level 26 (Android O). On older devices the
            // method falls through to the final return and yields null, so callers must handle
            // null even for valid input.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The basic decoder rejects any character outside the Base64 alphabet, line breaks
                // included, with IllegalArgumentException, which the catch maps to null.
                return Base64.getDecoder().decode(base64Str);
            }
        } catch (IllegalArgumentException e) {
            // The failure reason goes to standard error, not to the "SDK" log tag used by every
            // other message in the class.
            System.err.println("无效的Base64数据: " + e.getMessage());
            return null;
        }
        return null;
    }

    //应用账户属性信息
    private void testAccountAttrInfo() {
        log("===== ConnectProduct.getProtocols() =====");
        // Fetches the account's attribute map. The ok handler serialises the untyped Map with
        // Gson, so nested values show up as JSON.
        ConnectAppUser.accountAttrInfo(new Callback<Map<String, Object>>() {
            // error and warn both receive a status code and a message and differ only in the label
            // written, which keeps the two failure levels apart in the log.
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Map<String, Object> response) {
                log("状态集: SUCCESS");
                // A new Gson is built for each call; it carries only default settings, so every
                // handler renders responses the same way.
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    //应用账户属性上报
    private void testAccountAttrReport() {
        // HashMap keeps one value per key, so a repeated put would overwrite the earlier value.
        // The values mix String, Integer and Boolean, so the report carries more than one value
        // type.
        Map<String, Object> data = new HashMap<>();
        data.put("name", "张三");
        data.put("ags", 12);
        data.put("agree", true);

        // Adds keys name0 through name39, each with the same text, bringing the map to 43 entries:
        // the 3 fixed ones plus 40.
        for (int i = 0; i < 40; i++) {
            data.put("name" + i, "张三");
        }

        // With Callback<Void> the ok handler has no payload to read. A Void reference can only be
        // null, so the log line shows "响应结果: null".
        ConnectAppUser.accountAttrReport(data, new Callback<Void>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Void response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", response);
            }
        });
    }

    //应用账户平台支付订单结果获取
    private void testAccountPayOrderCheck() {
        AccountPayOrderCheckDto dto = new AccountPayOrderCheckDto();
        // The order number is passed as a string. This 19-digit value is outside the int range but
        // within long, and as text it keeps every digit without any conversion.
        dto.setOrderNo("8567456264272982016");
        ConnectAppUser.accountPayOrderCheck(dto, new Callback<AccountPayOrderCheckResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(AccountPayOrderCheckResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    //应用账户平台支付订单创建
    private void testAccountPayOrderCreate() {
        AccountPayOrderCreateDto dto = new AccountPayOrderCreateDto();
        // The merchant enum and the payment code are the only two fields this request sets; every
        // other DTO field keeps its default.
        dto.setMerchant(MerchantEnum.ALIPAY);
        dto.setPaymentCode("10001");
        ConnectAppUser.accountPayOrderCreate(dto, new Callback<AccountPayOrderCreateResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(AccountPayOrderCreateResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    //应用账户平台支付档位
    private void testAccountPaymentLevel() {
        log("===== ConnectProduct.getProtocols() =====");
        // The first argument is null, so no value is supplied for it. The result is a list,
        // serialised as a JSON array in ok.
        ConnectAppUser.accountPayGearPosition(null, new Callback<List<AccountPayGearPositionResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<AccountPayGearPositionResponse> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    private void testAttribution() {
        log("===== ConnectAppUser.attribution() =====");
        AttributionDto dto = new AttributionDto();
        // imei is set to an empty string rather than left null, while mac and oaid carry fixed
        // sample values.
        dto.setImei("");
        dto.setMac("02:00:00:00:00:00");
        dto.setOaid("ae5e25bfd8df2230");
        ConnectAppUser.attributionAccurate(dto, new Callback<AttributionAccurateResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(AttributionAccurateResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
                // Runs only on success, so the Word-to-PDF conversion starts after attribution
                // returns ok. An error or warn here ends the chain that run starts.
                testFileConversionWordToPdfResult();
            }
        });
    }

    private void testFileConversionWordToPdfResult() {
        FileConversionDto dto = new FileConversionDto();
        // Arrays.asList returns a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException. The list holds one .docx URL.
        dto.setAnnex(Arrays.asList("https://files.example/tracking-ad-test/2025/08/06/c4a8385f283d47e7afc0defd7a783baf.docx"));
        ConnectAppUser.fileConversionWordToPdf(dto, new Callback<FileConversionResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(FileConversionResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    private void testFileUpload() {
        log("===== ConnectAppUser.fileUpload() =====");
        // A PNG embedded as a data URI; safeDecode strips the prefix before decoding.
        String file = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAA4AAAAOCAYAAAAfSC3RAAAAAXNSR0IArs4c6QAAAEdJREFUOE9jZCATMJKpj2EYa3RgYGA4AAoXkB9TSAigEgYGhhUgzSCNm0jQaMXAwCAMtLCR1FBtAFoCwsM5OuDhSGrgwDUCANRLBc9ljj+UAAAAAElFTkSuQmCC";
        // bytes is null below API 26 or on malformed input, and it is set on the DTO exactly as
        // safeDecode returns it.
        byte[] bytes = safeDecode(file);
        FileUploadDto dto = new FileUploadDto();
        dto.setContent(bytes);
        // The suffix is given separately from the bytes and matches the image/png type named in
        // the data URI prefix.
        dto.setSuffixType("png");

        ConnectAppUser.fileUpload(dto, new Callback<String>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(String response) {
                log("状态集: SUCCESS");
                // Gson renders a String as a JSON string literal, so the logged value appears in
                // double quotes, with quotes and control characters inside it escaped.
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    private void testLlmConversationReasoning() {


        // The prompt template marks each field with a {{NAME}} placeholder, and each placeholder
        // appears once; the replace chain below fills them.
        String template = "以特别的角色回复消息：\n" +
                "\n" +
                "我的身份: {{MY_IDENTITY}}\n" +
                "我的性别: {{SEX}}\n" +
                "我的年龄： {{AGE}}\n" +
                "\n" +
                "对方身份: {{OTHER_IDENTITY}}\n" +
                "对方发言: {{MY_ORIGINAL_SPEAK}}\n" +
                "\n" +
                "回复风格: {{SPEAK_TYPE}}\n" +
                "亲密度: {{SHARPNESS}}\n" +
                "对话背景: {{BACKGROUND}}\n" +
                "\n" +
                "在对话过程中，请遵循以下规则：\n" +
                "1. 你的每一个回答都要与设定的角色特征相匹配，包括性别、年龄、身份以及亲密度等方面。\n" +
                "2. 保持自然流畅的对话真实的人物风格，尽量使用与角色相匹配的词汇和表达方式。例如，如果角色是年轻人，语言可以更时尚、现代；如果是老年人，语言可以更沉稳、传统。\n" +
                "3. 当我的问题与角色背景相关时，你要依据角色的身份、年龄、性别和亲密度等因素进行回答。\n" +
                "4. 无论如何都不要在对话中脱离角色设定或者表现出与角色不相符的行为。\n" +
                "5. 一定需要真实的语气进行回复，不要让人感觉是AI回复。\n" +
                "6. 一定需要真实的语气进行回复，不要让人感觉是AI回复，回复中不要出现超过3个标点符号，字数不要超过 20个字，可以携带一些表情包。\n" +
                "\n" +
                "现在，我们可以开始对话了。我会提问，你依据角色设定进行回答。\n";

        // Each replace swaps every occurrence of one placeholder. The order does not matter
        // because no filled-in value contains a {{...}} marker. For example, "{{AGE}}" becomes
        // "21" and "{{SHARPNESS}}" becomes "50%". A misspelt key would leave its placeholder in
        // the prompt unchanged.
        String prompt = template
                .replace("{{MY_IDENTITY}}", "程序员")
                .replace("{{SEX}}", "男")
                .replace("{{AGE}}", "21")
                .replace("{{OTHER_IDENTITY}}", "产品经理")
                .replace("{{MY_ORIGINAL_SPEAK}}", "你好，请问上周的需求做好了吗")
                .replace("{{SPEAK_TYPE}}", "常规")
                .replace("{{SHARPNESS}}", "50%")
                .replace("{{BACKGROUND}}", "公司办公室微信聊天");

        LlmConversationReasoningDto dto = new LlmConversationReasoningDto();
        dto.setContent(prompt);
        // llmCode is a string code; this request sets "10001", while the streaming test below sets
        // "1000".
        dto.setLlmCode("10001");

        ConnectAppUser.llmConversationReasoning(dto, new Callback<LlmConversationReasoningResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(LlmConversationReasoningResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });

    }

    private void testLlmConversationResult() {

        // Fetches a conversation result by its id string. The response type is the same
        // LlmConversationReasoningResponse that the reasoning request returns.
        ConnectAppUser.llmConversationResult("1231231221312", new Callback<LlmConversationReasoningResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(LlmConversationReasoningResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });

    }

    private void testLlmConversationStream() {
        // annex carries attachment URLs alongside the text prompt. A mutable ArrayList is used
        // here, unlike the fixed-size Arrays.asList in the conversion test.
        List<String> annex = new ArrayList<>();
        annex.add("https://files.example/tracking-ad-test/2025/07/19/daca70ceae7647c7b80d5f009bcfa919.jpg");


        LlmConversationStreamDto dto = new LlmConversationStreamDto();
        dto.setContent("识别出图片中的文字");
        dto.setAnnex(annex);
        dto.setLlmCode("1000");

        ConnectAppUser.llmConversationStream(dto, new Callback<String>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(String response) {
                // Unlike the other handlers, this one writes the received string through
                // ConnectJsonUtil straight to Log.i, without the SUCCESS label.
                Log.i("SDK", ConnectJsonUtil.toJson(response));
            }
        });

    }

    //获取指定的广告代码信息
    private void testProductAdCodes() {
        log("===== ConnectProduct.getProtocols() =====");
        // Takes no request object; the list of ad code entries arrives in ok and is logged as a
        // JSON array.
        ConnectProduct.getAdCode(new Callback<List<ProductAdCodeResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<ProductAdCodeResponse> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    //产品下的资产
    private void testProductAssets() {
        log("===== ConnectProduct.getAssets() =====");
        // Same pattern as the other product queries: no input, and a list result that ok
        // serialises whole.
        ConnectProduct.getAssets(new Callback<List<ProductAssetResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<ProductAssetResponse> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    //产品下的第三方应用
    private void testProductClouds() {
        log("===== ConnectProduct.getClouds() =====");
        ConnectProduct.getClouds(new Callback<List<ProductCloudResponse>>() {
            // Failures carry a numeric status and a message. No handler retries; the attempt ends
            // after these lines are logged.
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<ProductCloudResponse> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    private void testProductMerchant() {
        log("===== ConnectProduct.getAssets() =====");
        // Fetches the product's merchants with no input; the whole list is logged in one line.
        ConnectProduct.getMerchants(new Callback<List<ProductMerchantResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<ProductMerchantResponse> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    //产品协议
    private void testProductProtocols() {
        log("===== ConnectProduct.getProtocols() =====");
        ConnectProduct.getProtocols(new Callback<List<ProductProtocolResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<ProductProtocolResponse> response) {
                log("状态集: SUCCESS");
                // An empty result list is logged as [], since Gson serialises an empty collection
                // that way.
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    private void testReportEcpm() {
        ReportEcpmDto dto = new ReportEcpmDto();
        dto.setCodeLoc("111002321");
        // The BigDecimal is built from a string, so the value stays exactly 12382.12. Building it
        // from the double 12382.12 would carry the binary approximation of that number.
        dto.setEcpm(new BigDecimal("12382.12"));
        // codeLoc and ecpm are the only fields set. The ok handler has no payload, so it logs only
        // the SUCCESS label.
        ConnectAppUser.reportEcpm(dto, new Callback<Void>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Void response) {
                log("状态集: SUCCESS");
            }
        });
    }


    private void testRough() {
        log("===== ConnectAppUser.attribution() =====");
        // Rough attribution takes no device identifiers, unlike attributionAccurate, and on ok it
        // chains the eCPM report.
        ConnectAppUser.attributionRough(new Callback<AttributionRoughResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(AttributionRoughResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
                // Runs only after a successful rough attribution, so on this path reportEcpm is
                // not reached when attribution fails.
                testReportEcpm();
            }
        });
    }

    public void accountAsset() {
        // Passes an empty string as the first argument; ok logs the returned list of asset entries
        // whole.
        ConnectAppUser.accountAssetsInfo("", new Callback<List<AccountAssetsResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<AccountAssetsResponse> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void accountAssetsWithdrawal() {
        AccountAssetsWithdrawalDto dto = new AccountAssetsWithdrawalDto();
        // The withdrawal mode and withdraw code are the only inputs. Success carries no payload
        // (Void), so ok logs only the label.
        dto.setMode(WithdrawalModeEnum.ALIPAY);
        dto.setWithdrawCode("witchEight");
        ConnectAppUser.accountAssetsWithdrawal(dto, new Callback<Void>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Void response) {
                log("状态集: SUCCESS");
            }
        });
    }

    public void accountInfo() {
        // Takes only a callback. The same AccountInfoResponse type is also returned by bindWeChat.
        ConnectAppUser.accountInfo(new Callback<AccountInfoResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(AccountInfoResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void accountLogout() {
        // Logout reports only success or failure; Gson renders the null Void response as the text
        // "null".
        ConnectAppUser.accountLogout(new Callback<Void>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Void response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void accountWeChatAuthClear() {
        // Calls accountAuthClean, which takes only a callback; the handlers log nothing beyond the
        // outcome.
        ConnectAppUser.accountAuthClean(new Callback<Void>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Void response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void accountWithdraw() {
        TaskScheduleRewardDto dto = new TaskScheduleRewardDto();
        dto.setItemCode("WithdrawCalculate");
        dto.setTaskPoolIn(0);
        dto.setEcpm(new BigDecimal(1000));
        // Passes an empty string as the argument. Each returned entry carries a list of
        // deductions, which the ok handler walks.
        ConnectAppUser.accountWithdraw("", new Callback<List<AccountWithdrawResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<AccountWithdrawResponse> response) {
                // Prints each deduction's asset code to standard output, then the whole deductions
                // list through its toString. This output bypasses the "SDK" log tag; only the
                // summary lines below go through log.
                for (AccountWithdrawResponse accountWithdrawResponse : response) {
                    List<AccountWithdrawResponse.DeductionVo> deductions = accountWithdrawResponse.getDeductions();
                    for (AccountWithdrawResponse.DeductionVo deduction : deductions) {
                        String assetCode = deduction.getAssetCode();
                        System.out.println(assetCode);
                    }
                    System.out.println(deductions);
                }

                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void bindAlipay() {
        AccountBindAliPayDto aliPayDto = new AccountBindAliPayDto();
        // code is the only field set on the DTO, and success returns no data.
        aliPayDto.setCode("123123");
        ConnectAppUser.bindAlipay(aliPayDto, new Callback<Void>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Void response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void bindWeChat() {
        AccountBindWeChatDto weChatDto = new AccountBindWeChatDto();
        weChatDto.setCode("123123");
        // Unlike bindAlipay, binding WeChat returns an AccountInfoResponse, so ok logs the account
        // data that comes back.
        ConnectAppUser.bindWeChat(weChatDto, new Callback<AccountInfoResponse>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(AccountInfoResponse response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void getCustomMenuContentTest() {
        CustomMenuContentDto dto = new CustomMenuContentDto();
        dto.setCustomCode("keyboardData");
        List<CustomFilterDto> list = new ArrayList<>();
        // The setters on CustomFilterDto return the instance, so the filter field "type", symbol
        // "=" and value are set in one expression. The value stays a String, so none of its 19
        // digits is lost to numeric conversion.
        CustomFilterDto customFilterDto = new CustomFilterDto().setField("type").setSymbol("=").setValue("1883022562027458560");
        list.add(customFilterDto);
        // The filter list holds one condition. Further CustomFilterDto entries would go into the
        // same list before setFilter.
        dto.setFilter(list);
        // The result is an untyped Map, serialised as JSON in ok.
        ConnectProduct.getCustomMenuContent(dto, new Callback<Map<String, Object>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Map<String, Object> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void reportConversionEvent() {
        ReportConversionEventDto dto = new ReportConversionEventDto();
        // Only the behaviour type is set on the DTO, here BehaviorTypeEnum.ACT.
        dto.setBehaviorType(BehaviorTypeEnum.ACT);
        ConnectAppUser.reportConversionEvent(dto, new Callback<Void>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Void response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void run(Application application) {
        // The signature is kept in a local variable and passed together with ServeEnum.AD and the
        // app id into the chain below.
        String signature = "YOUR_APP_SIGNATURE";
        // Configuration comes before any request. starter takes the Application, setApp passes the
        // serve type, app id and signature, and isDev is the last call of the chain.
        ConnectApplication.starter(application)
                .setApp(ServeEnum.AD, "YOUR_APP_ID", signature)
                .isDev();
        // The only request run starts itself. The file conversion follows from its ok handler, and
        // every other test method has to be called separately.
        testAttribution();

    }

    public void taskScheduleReport() {
        ScheduleReportDto dto = new ScheduleReportDto();
        dto.setDataId("10001");
        // The item code "ShakeRedPackage" is the same one testTask queries after this report
        // succeeds.
        dto.setItemCode("ShakeRedPackage");
        ConnectAppUser.taskScheduleReport(dto, new Callback<Void>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(Void response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
                // Chains testTask on success, so the task query starts only after the report call
                // has returned ok.
                testTask();
            }
        });
    }

    public void taskScheduleReward() {
        // One expected reward, asset code "111" with amount 222, goes into a list because
        // setExpectRewards takes a List.
        List<CustomAssetDto> list = new ArrayList<>();
        CustomAssetDto customAssetDto = new CustomAssetDto();
        customAssetDto.setCode("111");
        customAssetDto.setReward(new BigDecimal("222"));
        list.add(customAssetDto);
        TaskScheduleRewardDto dto = new TaskScheduleRewardDto();
        dto.setItemCode("WithdrawCalculate");
        dto.setTaskPoolIn(0);
        // new BigDecimal(1000) from an int is exact, so no string form is needed here. taskPoolIn
        // is set to 0.
        dto.setEcpm(new BigDecimal(1000));
        dto.setExpectRewards(list);
        // The result is a list of reward entries, logged whole as a JSON array.
        ConnectAppUser.taskScheduleReward(dto, new Callback<List<TaskScheduleRewardResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<TaskScheduleRewardResponse> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }

    public void testTask() {
        String itemCode = "ShakeRedPackage";
        // Queries task info for one item code and logs the returned list whole.
        ConnectAppUser.accountTaskInfo(itemCode, new Callback<List<AccountTaskResponse>>() {
            @Override
            public void error(Integer status, String message) {
                log("状态集: ERROR");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void warn(Integer status, String message) {
                log("状态集: WARN");
                log("状态码: %s", status);
                log("失败原因: %s", message);
            }

            @Override
            public void ok(List<AccountTaskResponse> response) {
                log("状态集: SUCCESS");
                log("响应结果: %s", new Gson().toJson(response));
            }
        });
    }


}
