/*
 * Shows the welcome screen and holds the user there until the privacy policy is agreed, stored as
 * the SPUtils flag sp_is_agree_policy. Once agreed, a two-second progress animation runs, and its
 * end opens the main page and finishes this one. Agreement can come from the stored flag, from
 * App.isOverMTest, from the AgreementPopup callback, or from any AppUiConstants event on RxBus.
 * The companion keeps the popup and the live page, and onDestroy clears both.
 */
package com.bytedance.android.app.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.app.App
import com.bytedance.android.app.databinding.ActivityWelcomeBinding
import com.bytedance.android.app.ui.AgreementPopup
import com.bytedance.android.app.ui.AppUiConstants
import com.bytedance.android.libui.ui.activity.AuditMainActivity
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.bytedance.android.libui.utils.RxBus
import com.gyf.immersionbar.ImmersionBar
import com.evtelin.connect.ConnectAppUser
import com.evtelin.connect.dto.AttributionDto
import java.util.concurrent.TimeUnit

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {
    companion object {
        @JvmStatic
        var agreementPopup: AgreementPopup? = null

        // Set while the welcome page lives; App reads it to notify the page or flag a skip
        @JvmStatic
        var instance: WelcomeActivity? = null
    }

    /**
     * Builds an attribution request with mac null and imei and oaid empty, and hands the reply to
     * AttributionCallback.
     */
    private fun doAscribe() {
        val dto = AttributionDto().apply {
            mac = null
            imei = ""
            oaid = ""
        }
        ConnectAppUser.attributionAccurate(dto, AttributionCallback())
    }

    /**
     * Tries to open the main page by its class name within this package. If no activity matches,
     * it falls back to the two-argument openActivity with AuditMainActivity.
     */
    private fun openActivity() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.component =
                ComponentName(this.packageName, "com.bytedance.android.ui.activity.AuditMainActivity")
            startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            openActivity(mActivity, AuditMainActivity::class.java)
        }
        // Runs after either branch, so the welcome page always closes once navigation is
        // attempted.
        mActivity.finish()
    }

    /**
     * 进入或者弹出隐私政策窗口后，开始一个进度动画
     */
    private fun start() {
        startProgress()
    }

    private var objectAnimator: ObjectAnimator? = null

    private fun startProgress() {
        // Cancels any earlier animator before a new one replaces it in objectAnimator.
        if (objectAnimator != null) {
            objectAnimator?.cancel()
        }
        // 设置进度条的初始值
        binding.progressBar.progress = 0

        // 创建一个ObjectAnimator用于动画
        val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100).apply {
            // 2 seconds gives 2000 ms, during which the progress goes from 0 to 100.
            duration = TimeUnit.SECONDS.toMillis(2)  // 设置动画持续时间，这里是2秒
            interpolator = AccelerateDecelerateInterpolator()  // 设置插值器
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                // This is the only callback that acts: reaching the end of the animation is what
                // moves the user on.
                override fun onAnimationEnd(animator: Animator) {
                    openActivity()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
        }

        // Kept so a later start can cancel it and onDestroy can detach its listener.
        objectAnimator = animator

        objectAnimator?.start()  // 开始动画
    }

    override fun init() {
        // Set first, so App can reach this page as soon as it initialises.
        instance = this
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
        // Any event of this type counts as agreement: it saves the flag, closes the popup and
        // starts the progress.
        RxBus.getDefault().subscribe(this, AppUiConstants::class.java) { event ->
            SPUtils.getInstance().put("sp_is_agree_policy", true)
            agreementPopup?.let {
                it.dismiss()
                agreementPopup = null
            }
            start()
        }

        // The stored flag skips the popup on later launches.
        if (SPUtils.getInstance().getBoolean("sp_is_agree_policy", false)) {
            start()
        } else {
            // This path records agreement without asking the user.
            if (App.isOverMTest) {
                SPUtils.getInstance().put(
                    "sp_is_agree_policy",
                    true
                )
                agreementPopup?.let {
                    it.dismiss()
                    agreementPopup = null
                }
                start()
            } else {
                // This branch does not write the flag itself; the popup's callback reports
                // startup, then starts the progress.
                agreementPopup = AgreementPopup(mActivity) {
                    App.setStartUpReported()
                    start()
                }
                agreementPopup!!.show()
            }
        }
        //去除动画
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // The popup holds this page, so it goes with it
        agreementPopup?.dismiss()
        agreementPopup = null
        // Removing the listener stops a still-running animation from calling openActivity after
        // the page is gone.
        objectAnimator?.let {
            it.removeAllListeners()
        }
    }

    override fun getVB(): ActivityWelcomeBinding {
        return ActivityWelcomeBinding.inflate(layoutInflater)
    }
}
