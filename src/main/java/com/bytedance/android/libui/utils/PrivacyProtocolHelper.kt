/*
 * Chooses a privacy or user protocol code from the app's channel and passes the matching URL from
 * ConnectProduct.getProtocols to a callback. Channel "10010" maps to the individual codes, "10014"
 * to the last pair of enum codes and any other channel to the plain company codes. The callback
 * runs inside the getProtocols result handler.
 */
package com.bytedance.android.libui.utils

import android.content.Context
import android.text.TextUtils
import com.evtelin.connect.ConnectProduct

object PrivacyProtocolHelper {

    /**
     * 根据渠道判断要请求的协议码
     *
     * @param context  上下文
     * @param callBack 请求回调
     */
    fun requestPrivacyProtocol(context: Context, callBack: ProtocolCallback) {
        // The channel is compared as a string; a null channel matches neither code and falls to
        // the default company protocol.
        if (TextUtils.equals(ChannelUtil.getChannel(context.applicationContext), "10010")) {
            requestProtocol(ProtocolType.PERSON_PRIVACY_PROTOCOL, callBack)
        } else if (TextUtils.equals(ChannelUtil.getChannel(context.applicationContext), "10014")) {
            requestProtocol(ProtocolType.COMPANY_PRIVACY_PROTOCOL_XIAOMI, callBack)
        } else {
            requestProtocol(ProtocolType.COMPANY_PRIVACY_PROTOCOL, callBack)
        }
    }

    /**
     * 根据传入协议码请求制定协议
     *
     * @param code     协议码
     * @param callBack 请求回调
     */
    fun requestProtocol(code: ProtocolType, callBack: ProtocolCallback) {
        ConnectProduct.getProtocols { list ->
            // 在协议列表中查到指定协议并返回其url
            val response = list.firstOrNull { TextUtils.equals(it.protocolCode, code.code) }
            // With no match the callback gets "" rather than null.
            callBack.onUrlReceived(response?.protocolUrl ?: "")
        }
    }

    /**
     * 根据渠道判断要请求的用户协议码
     *
     * @param context  上下文
     * @param callBack 请求回调
     */
    fun requestUserProtocol(context: Context, callBack: ProtocolCallback) {
        if (TextUtils.equals(ChannelUtil.getChannel(context.applicationContext), "10010")) {
            requestProtocol(ProtocolType.PERSON_USER_PROTOCOL, callBack)
        } else if (TextUtils.equals(ChannelUtil.getChannel(context.applicationContext), "10014")) {
            requestProtocol(ProtocolType.COMPANY_USER_PROTOCOL_XIAOMI, callBack)
        } else {
            requestProtocol(ProtocolType.COMPANY_USER_PROTOCOL, callBack)
        }
    }

    /**
     * 用于标识协议类型
     */
    enum class ProtocolType(val code: String, private val des: String) {
        PERSON_PRIVACY_PROTOCOL("individual_privacy", "个人隐私协议"),
        PERSON_USER_PROTOCOL("individual_user", "个人用户协议"),

        COMPANY_PRIVACY_PROTOCOL("company_privacy", "隐私协议"),
        COMPANY_USER_PROTOCOL("company_user", "用户协议"),

        COMPANY_PRIVACY_PROTOCOL_XIAOMI("company_privacy_xiaomi", "小米隐私协议"),
        COMPANY_USER_PROTOCOL_XIAOMI("company_user_xiaomi", "小米用户协议"),
    }

    /**
     * 响应回调
     */
    interface ProtocolCallback {
        /**
         * 收到协议url
         *
         * @param url 协议url
         */
        fun onUrlReceived(url: String?)
    }
}
