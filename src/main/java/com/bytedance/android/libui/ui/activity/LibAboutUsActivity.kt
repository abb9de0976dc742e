/*
 * Shows the about screen. init sets the title, makes the back image finish the activity, and shows
 * the installed version name prefixed with V, so 1.2.0 becomes V1.2.0.
 */
package com.bytedance.android.libui.ui.activity

import com.bytedance.android.libui.databinding.ActivityAboutUsLibBinding

/**
 * 关于我们：显示应用版本号
 */
class LibAboutUsActivity : BaseActivity<ActivityAboutUsLibBinding>() {

    override fun getVB(): ActivityAboutUsLibBinding {
        return ActivityAboutUsLibBinding.inflate(layoutInflater)
    }

    override fun init() {
        binding.title.text = "关于我们"
        binding.backImg.setOnClickListener { finish() }
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        binding.versioncode.text = "V$versionName"
    }
}
