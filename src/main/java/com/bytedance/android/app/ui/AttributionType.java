/*
 * Lists attribution outcomes, each with a string code, a readable description, a success flag and,
 * on some successful matches, the identifier kind used. Codes are not in declaration order ("8"
 * precedes "7", "9" follows "12"), so ordinal() does not match the code; callers read it through
 * getCode.
 */
package com.bytedance.android.app.ui;

public enum AttributionType {



    UNATTRIBUTED("0", "未归因", false),
    OAID_ATTRIBUTION_SUCCEEDED("1", "OAID归因成功", true,"oaid"),
    IMEI_ATTRIBUTION_SUCCEEDED("2", "IMEI归因成功", true,"imei"),
    MAC_ATTRIBUTION_SUCCESS("3", "MAC归因成功", true,"mac"),
    IP_AND_UA_ATTRIBUTION_SUCCESS("4", "IP+UA归因成功", true,"ip"),
    OPENID_ATTRIBUTION_SUCCESS("5", "openId归因成功", true,"openId"),
    FUSE_ATTRIBUTION_SUCCESS("6", "融合验证归因成功", true,"deviceId"),
    IDFA_ATTRIBUTION_SUCCEEDED("8", "IDFA归因成功", true,"idfa"),
    FUSE_ATTRIBUTION_FAIL("7", "融合验证归因失败", false),
    FAILED_TO_MATCH_ATTRIBUTION("10", "未匹配到归因失败", false),
    STRONG_TO_NATURAL_QUANTITY("11", "强转自然量归因失败", false),
    STRONG_CONVERSION_BUYING_VOLUME("12", "强转买量归因成功", true),
    CITY_LIST_ATTRIBUTION_FAILED("9", "城市黑名单归因失败", false),
    IP_BLACKLIST("13", "IP黑名单归因失败", false),
    OAID_BLACKLIST("14", "OAID黑名单归因失败", false),
    MAC_BLACKLIST("15", "MAC黑名单归因失败", false),
    IMEI_BLACKLIST("16", "IMEI黑名单归因失败", false),
    FETCH_BLACKLIST("17", "提审期间归因失败", false),
    WIFI_RISK("18", "风险WIFI归因失败", false),
    BLACK_APK("19", "黑包拉黑归因失败", false),

    FORCE_OFFLINE_CONVERSION_BUYING_VOLUME("20", "强制下架归因成功", true),
    USER_TURNS_ON_THE_VPN("21", "VPN网络归因失败", false),
    USER_TURNS_ON_THE_USB("22", "USB调试归因失败", false),
    USER_TURNS_ON_THE_DEVELOPER_MODE("23", "开发者模式归因失败", false),
    IP_ATTRIBUTION_SUCCESS("24", "IP归因成功", true,"ip");

    private final String code;
    /**
     * Not final because only the four-argument constructor assigns it; three-argument entries keep
     * the empty default. "ip" appears on two entries, so this value does not single out one
     * outcome.
     */
    private String joinType = "";
    private final String description;
    /**
     * True on the success entries, including codes "12" and "20", which carry no identifier kind.
     */
    private final boolean resultType;

    AttributionType(String code, String description, boolean resultType) {
        this.code = code;
        this.description = description;
        this.resultType = resultType;
    }

    AttributionType(String code, String description, boolean resultType, String joinType) {
        this.code = code;
        this.description = description;
        this.resultType = resultType;
        this.joinType = joinType;
    }

    public String getCode() {
        return this.code;
    }

}
