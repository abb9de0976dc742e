/*
 * Base screen that inflates a subclass's view binding, sets it as content and then calls the
 * subclass's init, while pinning font scale to 1.0 for every context it attaches. It also owns one
 * activity-result launcher and one permission launcher; callers add a callback and get back the
 * shared launcher, and each result is passed to every callback added so far. In onDestroy both
 * launchers are unregistered and both callback lists are emptied.
 */
package com.bytedance.android.libui.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    protected lateinit var binding: VB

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
     * Registered as a field initializer, before the activity is started, as the result API
     * requires; the callback list declared below is read only when a result arrives, after it
     * exists.
     */
    private val startActResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            for (callback in startActResultCallbackList) {
                callback.onActivityResult(it)
            }
        }

    //使用集合不能使用唯一性信息标记
    private val startActResultCallbackList = mutableListOf<ActivityResultCallback<ActivityResult>>()
    private val requestPermissionCallbackList = mutableListOf<ActivityResultCallback<Map<String, Boolean>>>()
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            for (callback in requestPermissionCallbackList) {
                callback.onActivityResult(it)
            }
        }
        // Binding is assigned before init, so subclasses can use binding inside init.
        binding = getVB()
        setContentView(binding.root)
        mActivity = this
        init()
    }

    override fun onDestroy() {
        startActResultLauncher.unregister()
        requestPermissionLauncher.unregister()
        startActResultCallbackList.clear()
        requestPermissionCallbackList.clear()
        super.onDestroy()
    }

    abstract fun getVB(): VB
    abstract fun init()
    fun openActivity(context: Context, activityClass: Class<*>) {
        val intent = Intent(context, activityClass)
        context.startActivity(intent)
    }

    /**
     * 多次调用不能使用唯一标识判断
     */
    fun registerPermissionResult(callback: ActivityResultCallback<Map<String, Boolean>>): ActivityResultLauncher<Array<String>> {
        requestPermissionCallbackList.add(callback)
        return requestPermissionLauncher
    }

    fun registerStartActResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
        startActResultCallbackList.add(callback)
        return startActResultLauncher
    }


    companion object {
        private const val TAG = "BaseActivity"
    }
}
