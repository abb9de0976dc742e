/*
 * Shows a camera launch flow for a home tab: each time the fragment resumes, it checks the camera
 * permissions and either opens CameraActivity or shows a confirmation dialog that starts a system
 * permission request. The permission launcher is created in init, so init must run before the
 * dialog's confirm action can use it. The request callback opens the camera when every permission
 * is granted; otherwise it counts the refusal. A returning flag set in onPause skips the check on
 * the next resume.
 */
package com.bytedance.android.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.activity.CameraActivity
import com.bytedance.android.databinding.FragmentHomeAssistantBinding
import com.bytedance.android.libui.widget.dialog.CleanConfirmDialog
import com.bytedance.android.libui.ui.fragment.AppBaseFragment

class AuditFragmentAssistant : AppBaseFragment<FragmentHomeAssistantBinding>() {
    /**
     * Counts refusals for this fragment instance and is never reset, so the count is saved only
     * when it reaches 2; later refusals go past 2 without being stored.
     */
    private var permissionsFrequency = 0
    private var appOpsPermissionDialog: CleanConfirmDialog? = null // 权限弹窗
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    private fun checkPermissionsAndTakePhoto() {
        // On API 28 and below, storage write access is also required, so both permissions must be
        // granted there.
        val permissions =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                arrayOf(Manifest.permission.CAMERA)
            }
        if (checkSelfPermission(permissions)) {
            CameraActivity.start(requireContext())
        } else {
            // Prevents a second dialog from being created while the first is still visible.
            if (appOpsPermissionDialog?.isShowing == true) return
            appOpsPermissionDialog = CleanConfirmDialog(
                ctx = requireActivity(),
                content = "开启相机权限，使用拍照翻译功能",
            ) { permissionLauncher.launch(permissions) }.also {
                it.show()
            }
        }
    }

    private fun checkSelfPermission(permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(requireActivity(), it) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    private fun setUpPermissionLauncher() {
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val allGranted = permissions.entries.all { entry -> entry.value }
            if (allGranted) {
                Log.d("TAG", "onRequestPermissionsResult: 用户已授予权限")
                CameraActivity.start(requireContext())
            } else {
                permissionsFrequency++
                if (permissionsFrequency == 2) {
                    SPUtils.getInstance().put("camera_permission", permissionsFrequency)
                }
                Log.d("TAG", "onRequestPermissionsResult: 用户未给权限")
            }
        }
    }

    override fun init() {
        setUpPermissionLauncher()
    }

    // Set when the screen pauses while this tab is shown (camera, permission request), so coming back opens nothing
    private var returning = false

    override fun onResume() {
        super.onResume()
        if (!returning) checkPermissionsAndTakePhoto()
        returning = false
    }

    override fun onPause() {
        super.onPause()
        returning = !isHidden
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeAssistantBinding {
        return FragmentHomeAssistantBinding.inflate(inflater)
    }
}
