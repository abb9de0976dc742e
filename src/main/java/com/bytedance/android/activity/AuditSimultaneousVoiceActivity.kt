/*
 * Shows a simultaneous voice translation screen whose start button opens
 * AuditSimultaneousVoiceDialog, but only once the microphone (RECORD_AUDIO) permission is granted.
 * If it is missing, a CleanConfirmDialog first explains why it is needed, and confirming it
 * launches the system permission request. The result callback opens the same dialog on success or
 * counts the denial on failure. setUpLauncher must run in init before any tap, because
 * permissionLauncher is lateinit and the Activity Result API requires registration before the
 * activity is started.
 */
package com.bytedance.android.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.databinding.AuditActivitySimultaneousVoiceTranslationBinding
import com.bytedance.android.dialog.AuditSimultaneousVoiceDialog
import com.bytedance.android.libui.widget.dialog.CleanConfirmDialog
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * 同声翻译
 */
class AuditSimultaneousVoiceActivity : BaseActivity<AuditActivitySimultaneousVoiceTranslationBinding>() {

    // 录音权限申请器
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AuditSimultaneousVoiceActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Denials seen by this activity instance; it starts again at 0 whenever the activity is
     * recreated.
     */
    private var permissionsFrequency = 0

    // 设置权限申请器
    private fun setUpLauncher() {
        // The callback receives a map from each requested permission to its granted flag; an empty
        // map counts as granted because all() on no entries is true.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.values.all { it }) {
                // 用户已授予权限
                showSimultaneousVoiceDialog()
            } else {
                // 用户没有授予权限
                permissionsFrequency++
                if (permissionsFrequency == 2) {
                    // Written only when the count reaches exactly 2, so after two denials the
                    // stored value is 2 and later denials do not update it.
                    SPUtils.getInstance().put("audio_permission", permissionsFrequency)
                }
                Log.d("TAG", "onRequestPermissionsResult: 用户未给权限")
            }
        }
    }

    private fun showSimultaneousVoiceDialog() {
        AuditSimultaneousVoiceDialog(this@AuditSimultaneousVoiceActivity).show()
    }

    // 检查并请求录音权限
    private fun checkPermissionsAndRecordAudio() {
        // Both branches add the same entry, so the request holds RECORD_AUDIO alone on every SDK
        // level.
        var permissionsArr = mutableListOf<String>()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionsArr.add(Manifest.permission.RECORD_AUDIO)
        } else {
            permissionsArr.add(Manifest.permission.RECORD_AUDIO)
        }
        // 检查权限是否已授予
        if (!hasRecordAudioPermission()) {
            // Returns while an earlier rationale dialog is still visible, so repeated taps do not
            // stack dialogs.
            if (appOpsPermissionDialog?.isShowing == true) return
            val confirmDialog = CleanConfirmDialog(this, "权限获取", "为了确保您在使用时能够实现音频（麦克风）功能，“安卓实时翻译”需要申请音频（麦克风）权限") {
                // The system prompt is only launched from the confirm callback, so the user always
                // sees the explanation first.
                permissionLauncher.launch(permissionsArr.toTypedArray())
            }
            confirmDialog.show()
            // Kept so the guard above can see it; each new dialog replaces the previous reference.
            appOpsPermissionDialog = confirmDialog
        }
    }

    /**
     * Last rationale dialog shown, null until the permission is first found missing.
     */
    private var appOpsPermissionDialog: CleanConfirmDialog? = null

    // 检测录音权限是否已授予
    private fun hasRecordAudioPermission(): Boolean {
        // Checked fresh on each call, so a grant made later in system settings is picked up on the
        // next tap.
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun getVB(): AuditActivitySimultaneousVoiceTranslationBinding {
        return AuditActivitySimultaneousVoiceTranslationBinding.inflate(layoutInflater)
    }

    override fun init() {
        ImmersionBar.with(this).init()
        // 注册录音权限申请器
        setUpLauncher()
        binding.backImg.setOnClickListener {
            finish()
        }
        // Without the permission the tap goes through the rationale path; with it the dialog opens
        // directly.
        binding.ivBeginSpeak.setOnClickListener {
            if (!hasRecordAudioPermission()) {
                checkPermissionsAndRecordAudio()
                return@setOnClickListener
            }
            showSimultaneousVoiceDialog()
        }
    }
}
