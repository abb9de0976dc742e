/*
 * Main screen that sets up the immersive bar and the shared fragment switcher, then adds a
 * navigation layout looked up by name at runtime. Back presses are checked against the last press
 * time, so one press only warns and a quick second press sends the task to the background.
 */
package com.bytedance.android.libui.ui.activity

import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import com.bytedance.android.libui.databinding.ActivityMainAuditBinding
import com.bytedance.android.libui.utils.FragmentSwitcher
import com.gyf.immersionbar.ImmersionBar

class AuditMainActivity : BaseActivity<ActivityMainAuditBinding>() {
    private var firstTime: Long = 0

    override fun getVB(): ActivityMainAuditBinding {
        return ActivityMainAuditBinding.inflate(layoutInflater)
    }

    override fun init() {
        ImmersionBar.with(this).init()
        FragmentSwitcher.init(supportFragmentManager)
        // getIdentifier returns 0 when no layout has that name, and inflating id 0 throws.
        binding.radioLayout.addView(
            LayoutInflater.from(this).inflate(
                resources.getIdentifier(
                    "audit_home_activity_navigation_layout",//layout的名字（不包含后缀）
                    "layout",//固定值
                    this.packageName
                ), null
            )
        )
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // firstTime starts at 0, so the first press always warns; a second press 1500 ms later
        // gives 1500, not above 2000, so the task moves back.
        if (secondTime - firstTime > 2000) { //如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show()
            firstTime = secondTime //更新firstTime
        } else { //两次按键小于2秒时，退出应用
            Log.d("ConnectFragment", "onBackPressed: ")
            // 切换到后台处于pause状态
            moveTaskToBack(true)
        }
    }
}
