/*
 * Base screen with the same setup as BaseActivity: font scale pinned to 1.0 through
 * attachBaseContext, immersive bar, and a binding inflated and set as content. It also asks the
 * subclass for its view model through getVM and holds it in viewModel, but keeps no result or
 * permission launchers.
 */
package com.bytedance.android.libui.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

abstract class BaseVMActivity<VB : ViewBinding,VM:ViewModel> : AppCompatActivity() {
    protected lateinit var binding: VB
    protected lateinit var viewModel: VM
    lateinit var mActivity: Activity

    /**
     * 设置文字大小不受手机文字大小影响
     * @param context context
     * @return Context
     */
    private fun getConfigurationContext(context: Context): Context {
        val configuration: Configuration = context.resources.configuration
        configuration.fontScale = 1.0f
        return context.createConfigurationContext(configuration)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(getConfigurationContext(newBase))
    }


    /**
     * Order matters: binding is set before getVM, and init runs last, so getVM and init may both
     * use binding, and init may also use viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        binding = getVB()
        setContentView(binding.root)
        mActivity = this
        viewModel=getVM()
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    abstract fun getVB(): VB
    abstract fun getVM(): VM
    abstract fun init()
    fun openActivity(context: Context, activityClass: Class<*>) {
        val intent = Intent(context, activityClass)
        context.startActivity(intent)
    }




    companion object {
        private const val TAG = "BaseActivity"
    }
}
