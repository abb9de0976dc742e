/*
 * Catalogues remote endpoints: each constant pairs a ServeEnum value with a relative path that
 * starts with a slash and carries no host or query string. Many paths appear twice, once under
 * ServeEnum.AD and once under ServeEnum.WZ, so the pair, not the path alone, identifies an
 * endpoint. Some operations have only one side: the pay, LLM, file-conversion, OSS-voucher and
 * time entries use only AD, while Alipay binding, assets, withdrawals, tasks and the product asset
 * lookup use only WZ. Both fields are final and set once by the constructor, so every constant is
 * immutable.
 */
package com.evtelin.connect.enums;

/**
 * 接口清单: 路径与所属服务端基础地址(AD / WZ)
 */
public enum ConnectApiEnum {

    /**
     * 大概率匹配归因
     */
    AD_USER_ATTRIBUTION_ROUGH_API(ServeEnum.AD, "/api/attribution/rough"),

    /**
     * 精准匹配归因
     */
    AD_USER_ATTRIBUTION_API(ServeEnum.AD, "/api/attribution/accurate"),

    /**
     * 用户信息
     */
    AD_USER_INFO_API(ServeEnum.AD, "/api/account/info"),

    /**
     * 用户登出
     */
    AD_USER_LOGOUT(ServeEnum.AD, "/api/account/logout"),

    /**
     * 用户授权清理
     */
    AD_USER_AUTH_CLEAN(ServeEnum.AD, "/api/account/auth/clean"),

    /**
     * 绑定微信
     */
    AD_USER_BIND_WE_CHAT(ServeEnum.AD, "/api/account/bind/wechat"),

    /**
     * 用户属性获取
     */
    AD_USER_ATTR_GET(ServeEnum.AD, "/api/account/attr/get"),

    /**
     * 用户属性上报
     */
    AD_USER_ATTR_REPORT(ServeEnum.AD, "/api/account/attr/report"),

    /**
     * 上报转化事件
     */
    AD_USER_REPORT_EVENT_API(ServeEnum.AD, "/api/report/event"),

    /**
     * 上报自定义事件
     */
    AD_USER_REPORT_CUSTOMIZE_EVENT_API(ServeEnum.AD, "/api/report/customize-event"),

    /**
     * 上报ecpm
     */
    AD_USER_REPORT_ECPM_API(ServeEnum.AD, "/api/report/ecpm"),

    /**
     * 上报留存
     */
    AD_USER_REPORT_RETAIN_API(ServeEnum.AD, "/api/report/retain"),

    /**
     * 支付档位
     */
    AD_USER_PAY_GEAR_POSITION(ServeEnum.AD, "/api/pay/gear-position"),

    /**
     * 支付下单
     */
    AD_USER_PAY_ORDER_CREATE(ServeEnum.AD, "/api/pay/order/create"),

    /**
     * 支付结果
     */
    AD_USER_PAY_ORDER_CHECK(ServeEnum.AD, "/api/pay/order/check"),

    /**
     * 大模型会话
     */
    AD_USER_LLM_CONVERSATION_SESSION(ServeEnum.AD, "/api/llm/conversation/session"),

    /**
     * 大模型会话结果
     */
    AD_USER_LLM_CONVERSATION_RESULT(ServeEnum.AD, "/api/llm/conversation/result"),

    /**
     * 大模型会话流式回复
     */
    AD_USER_LLM_CONVERSATION_STREAM(ServeEnum.AD, "/api/llm/conversation/stream"),

    /**
     * word转pdf
     */
    AD_USER_FILE_WORD_TO_PDF_SESSION(ServeEnum.AD, "/api/file/conversion/word-to-pdf"),

    /**
     * word转图片
     */
    AD_USER_FILE_WORD_TO_IMAGES_SESSION(ServeEnum.AD, "/api/file/conversion/word-to-images"),

    /**
     * pdf转word
     */
    AD_USER_FILE_PDF_TO_WORD_SESSION(ServeEnum.AD, "/api/file/conversion/pdf-to-word"),

    /**
     * pdf转图片
     */
    AD_USER_FILE_PDF_TO_IMAGES_SESSION(ServeEnum.AD, "/api/file/conversion/pdf-to-images"),

    /**
     * 图片转pdf
     */
    AD_USER_FILE_IMAGES_TO_PDF_SESSION(ServeEnum.AD, "/api/file/conversion/images-to-pdf"),

    /**
     * 文本转pdf
     */
    AD_USER_FILE_TEXT_TO_PDF_SESSION(ServeEnum.AD, "/api/file/conversion/text-to-pdf"),

    /**
     * 文本转word
     */
    AD_USER_FILE_TEXT_TO_WORD_SESSION(ServeEnum.AD, "/api/file/conversion/text-to-word"),

    /**
     * 文件转换结果
     */
    AD_USER_FILE_CONVERSION_RESULT(ServeEnum.AD, "/api/file/conversion/result"),

    /**
     * 文件上传凭证
     */
    AD_FIND_PRODUCT_OSS_VOUCHER(ServeEnum.AD, "/api/product/oss/voucher"),

    /**
     * 产品广告代码
     */
    AD_FIND_PRODUCT_AD_CODE_API(ServeEnum.AD, "/api/product/ad-code"),

    /**
     * 产品云服务信息
     */
    AD_FIND_PRODUCT_CLOUD_API(ServeEnum.AD, "/api/product/cloud"),

    /**
     * 产品自定义菜单内容
     */
    AD_FIND_PRODUCT_CUSTOM_MENU_CONTENT(ServeEnum.AD, "/api/product/custom-menu/content"),

    /**
     * 产品商户
     */
    AD_FIND_PRODUCT_MERCHANT_API(ServeEnum.AD, "/api/product/merchant"),

    /**
     * 产品协议
     */
    AD_FIND_PRODUCT_PROTOCOL_API(ServeEnum.AD, "/api/product/protocol"),

    /**
     * 服务器时间(毫秒，纯文本)
     */
    AD_TIME_ASIA_SHANGHAI(ServeEnum.AD, "/api/time/asia-shanghai"),

    /**
     * 大概率匹配归因
     */
    WZ_USER_ATTRIBUTION_ROUGH_API(ServeEnum.WZ, "/api/attribution/rough"),

    /**
     * 精准匹配归因
     */
    WZ_USER_ATTRIBUTION_API(ServeEnum.WZ, "/api/attribution/accurate"),

    /**
     * 用户信息
     */
    WZ_USER_INFO_API(ServeEnum.WZ, "/api/account/info"),

    /**
     * 用户登出
     */
    WZ_USER_LOGOUT(ServeEnum.WZ, "/api/account/logout"),

    /**
     * 用户授权清理
     */
    WZ_USER_AUTH_CLEAN(ServeEnum.WZ, "/api/account/auth/clean"),

    /**
     * 绑定微信
     */
    WZ_USER_BIND_WE_CHAT(ServeEnum.WZ, "/api/account/bind/wechat"),

    /**
     * 绑定支付宝
     */
    WZ_USER_BIND_ALI_PAY(ServeEnum.WZ, "/api/account/bind/alipay"),

    /**
     * 用户属性获取
     */
    WZ_USER_ATTR_GET(ServeEnum.WZ, "/api/account/attr/get"),

    /**
     * 用户属性上报
     */
    WZ_USER_ATTR_REPORT(ServeEnum.WZ, "/api/account/attr/report"),

    /**
     * 上报转化事件
     */
    WZ_USER_REPORT_EVENT_API(ServeEnum.WZ, "/api/report/event"),

    /**
     * 上报自定义事件
     */
    WZ_USER_REPORT_CUSTOMIZE_EVENT_API(ServeEnum.WZ, "/api/report/customize-event"),

    /**
     * 上报ecpm
     */
    WZ_USER_REPORT_ECPM_API(ServeEnum.WZ, "/api/report/ecpm"),

    /**
     * 上报留存
     */
    WZ_USER_REPORT_RETAIN_API(ServeEnum.WZ, "/api/report/retain"),

    /**
     * 用户资产
     */
    WZ_USER_ASSETS_API(ServeEnum.WZ, "/api/account/assets"),

    /**
     * 用户资产归零
     */
    WZ_USER_ASSETS_RESET(ServeEnum.WZ, "/api/account/assets/reset"),

    /**
     * 用户资产提现
     */
    WZ_USER_WITHDRAWAL_API(ServeEnum.WZ, "/api/account/assets/withdrawal"),

    /**
     * 用户兑换列表
     */
    WZ_USER_WITHDRAW_API(ServeEnum.WZ, "/api/account/withdraw"),

    /**
     * 用户提现记录
     */
    WZ_USER_WITHDRAW_LOG_API(ServeEnum.WZ, "/api/account/withdrawal/log"),

    /**
     * 用户任务
     */
    WZ_USER_TASK_INFO_API(ServeEnum.WZ, "/api/task/info"),

    /**
     * 上报任务进度
     */
    WZ_USER_TASK_REPORT_API(ServeEnum.WZ, "/api/task/schedule/report"),

    /**
     * 领取任务进度奖励
     */
    WZ_USER_SCHEDULE_REWARD_GIFT_GIVING_API(ServeEnum.WZ, "/api/task/schedule/reward"),

    /**
     * 产品广告代码
     */
    WZ_FIND_PRODUCT_AD_CODE_API(ServeEnum.WZ, "/api/product/ad-code"),

    /**
     * 产品云服务信息
     */
    WZ_FIND_PRODUCT_CLOUD_API(ServeEnum.WZ, "/api/product/cloud"),

    /**
     * 产品自定义菜单内容
     */
    WZ_FIND_PRODUCT_CUSTOM_MENU_CONTENT(ServeEnum.WZ, "/api/product/custom-menu/content"),

    /**
     * 产品商户
     */
    WZ_FIND_PRODUCT_MERCHANT_API(ServeEnum.WZ, "/api/product/merchant"),

    /**
     * 产品资产
     */
    WZ_FIND_PRODUCT_ASSET_API(ServeEnum.WZ, "/api/product/asset"),

    /**
     * 产品协议
     */
    WZ_FIND_PRODUCT_PROTOCOL_API(ServeEnum.WZ, "/api/product/protocol");

    /**
     * serve is the only thing that separates pairs such as AD_USER_INFO_API and WZ_USER_INFO_API,
     * whose paths are both "/api/account/info".
     */
    private final ServeEnum serve;
    /**
     * path is relative and begins with "/", so a base ending in a slash needs trimming before
     * concatenation, or "x/" + "/api/task/info" becomes "x//api/task/info". Names that look alike
     * can map to different paths: WZ_USER_WITHDRAWAL_API is "/api/account/assets/withdrawal" while
     * WZ_USER_WITHDRAW_API is "/api/account/withdraw".
     */
    private final String path;

    /**
     * Runs once per constant when the enum class initialises and stores both arguments without
     * null checks, so every constant must supply a serve and a path. Declaration order sets
     * ordinal() and the order of values(), so inserting a constant mid-list shifts the ordinals of
     * all later ones.
     */
    ConnectApiEnum(ServeEnum serve, String path) {
        this.serve = serve;
        this.path = path;
    }

    /**
     * Returns the shared ServeEnum constant; no per-side list is kept, so grouping endpoints by
     * side means filtering values() on this getter.
     */
    public ServeEnum getServe() {
        return serve;
    }

    /**
     * Returns the path string as declared, and since String is immutable the reference can be
     * handed out directly. Paths are not unique across constants, so a lookup by path alone can
     * match two entries, for example both ATTRIBUTION_ROUGH constants for
     * "/api/attribution/rough".
     */
    public String getPath() {
        return path;
    }

}
