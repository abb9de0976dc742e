/*
 * Application class that sets up app-wide state and runs install attribution at startup. onCreate
 * stores the application context, configures the attribution SDK and the screen-size library, and
 * then reads a stored flag. When the flag is set it goes straight to ascribe; otherwise
 * firstAscribe first sends a rough attribution request. The rough result sets the companion flags
 * sIsFetchBlacklist and isSkip, which are exposed as static fields, and it may post a UI event for
 * the welcome screen.
 */
package com.bytedance.android.app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.app.ui.AppUiConstants
import com.bytedance.android.app.ui.AttributionType
import com.bytedance.android.app.ui.activity.WelcomeActivity
import com.bytedance.android.libui.utils.AppConfig
import com.bytedance.android.libui.utils.RxBus
import com.evtelin.connect.ConnectAppUser
import com.evtelin.connect.ConnectApplication
import com.evtelin.connect.core.Callback
import com.evtelin.connect.dto.AttributionDto
import com.evtelin.connect.enums.AttributionParamWayEnum
import com.evtelin.connect.enums.ServeEnum
import com.evtelin.connect.register.AttributionAccurateBeforeRegister
import com.evtelin.connect.vo.response.AttributionAccurateResponse
import com.evtelin.connect.vo.response.AttributionRoughResponse
import me.jessyan.autosize.AutoSizeConfig

open class App : MultiDexApplication() {

    private val TAG = "##########"
    var sIsFirstAscribe = false

    companion object{
        @SuppressLint("StaticFieldLeak")
        lateinit var sContext: Context

        @JvmStatic
        var sIsFetchBlacklist = true
        @JvmStatic
        var isSkip = false
        @JvmStatic
        var isOverMTest = false
        private var sIsStartUpReported = false

        @JvmStatic
        fun setStartUpReported() {
            sIsStartUpReported = true
        }

        private fun requestAccurateAttribution(){
            val attributionDto = AttributionDto()
            attributionDto.setMac(null) // mac
            attributionDto.setImei("") // imei
            attributionDto.setOaid("") // oaid
            ConnectAppUser.attributionAccurate(attributionDto, object :
                Callback<AttributionAccurateResponse> {
                override fun ok(attributionResponse: AttributionAccurateResponse) {
                }

                override fun error(code: Int?, msg: String?) {

                }

                override fun warn(code: Int?, msg: String?) {

                }
            })
        }

        @JvmStatic
        fun ascribe() {
            // The attribution way is set on the register object before the accurate request is
            // made.
            AttributionAccurateBeforeRegister.attributionWayEnum = AttributionParamWayEnum.FUSE
            // run() is called directly, so the request starts at once on the caller's thread and
            // not on a new thread.
            Runnable { requestAccurateAttribution() }.run()
        }
    }

    private fun firstAscribe() {
        ConnectAppUser.attributionRough(object : Callback<AttributionRoughResponse> {
            override fun ok(attributionRoughResponse: AttributionRoughResponse) {
                val attributionCode = attributionRoughResponse.attributionCode
                Log.i(TAG, attributionCode)
                // A FETCH_BLACKLIST code leaves sIsFetchBlacklist true and stores nothing, so the
                // next launch runs firstAscribe again. Any other code clears the flag and stores
                // sp_is_agree_policy, after which later launches call ascribe directly.
                if (TextUtils.equals(attributionCode, AttributionType.FETCH_BLACKLIST.code)) {
                    sIsFetchBlacklist = true
                } else {
                    sIsFetchBlacklist = false
                    SPUtils.getInstance().put("sp_is_agree_policy", true)
                    ascribe()
                    if (TextUtils.equals(
                            attributionCode,
                            AttributionType.IP_ATTRIBUTION_SUCCESS.code
                        )
                    ) {
                        // Welcome page still shown: notify it after a delay, otherwise flag it to skip
                        if (WelcomeActivity.instance != null) {
                            // The event is posted through the main looper, so it is sent from the
                            // main thread 3000 ms after the result arrives, whatever thread the
                            // callback ran on.
                            Handler(Looper.getMainLooper()).postDelayed({
                                RxBus.getInstance().post(AppUiConstants())
                            }, 3000)
                        } else {
                            isSkip = true
                        }
                    }
                }
            }

            override fun error(code: Int?, msg: String?) {
                super.error(code, msg)
            }

            override fun warn(code: Int?, msg: String?) {
                super.warn(code, msg)
            }
        })
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        sContext = this
        AppConfig.appId = "YOUR_APP_ID"
        ConnectApplication.starter(this)
            .setApp(
                if (TextUtils.equals(
                        "ad",
                        "ad"
                    )
                ) ServeEnum.AD else ServeEnum.WZ, "YOUR_APP_ID"
            )
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSP(false)

        // The flag defaults to false, so the first launch always goes through firstAscribe.
        if (SPUtils.getInstance().getBoolean("sp_is_agree_policy", false)) {
            ascribe()
        } else {
            firstAscribe()
        }
    }
}
