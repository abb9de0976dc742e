/*
 * Runs a CameraX preview and still capture on the back camera, saves each shot through MediaStore
 * and passes the saved Uri to PhotoTranslationActivity before closing. The gallery button follows
 * one of two routes. When WeiXinCleanHelper.needsAllFilesAccess() is true, it uses all-files
 * access granted in system settings. Otherwise it uses runtime read/write storage permissions,
 * limited by an in-session denial count and a count persisted in SPUtils. startCamera fills
 * imageCapture, and takePhoto reads it, so taps before the camera is bound do nothing. Both the
 * back button and the system back action switch FragmentSwitcher to AuditFragmentTool and select
 * the tool tab before leaving.
 */
package com.bytedance.android.activity

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.databinding.ActivityCameraBinding
import com.bytedance.android.fragment.AuditFragmentTool
import com.bytedance.android.libui.widget.dialog.CleanConfirmDialog
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.bytedance.android.libui.utils.WeiXinCleanHelper
import com.bytedance.android.libui.utils.FragmentSwitcher
import com.bytedance.android.libui.utils.PermissionHelper
import com.bytedance.android.ui.CustomRadioGroup
import com.gyf.immersionbar.ImmersionBar
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 拍照翻译
 */
class CameraActivity : BaseActivity<ActivityCameraBinding>() {

    // 存储权限申请器
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CameraActivity::class.java)
            context.startActivity(intent)
        }
    }

    // 申请外部权限
    private fun applyReadPermission() {
        // Proceeds only when PermissionHelper reports at least one of the two storage permissions
        // as missing.
        if (PermissionHelper.lacksPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // The system request is launched only if both permissions can still be requested;
            // otherwise a toast asks the user to enable storage access by hand.
            if (PermissionHelper.canRequestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionHelper.canRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            } else {
                Toast.makeText(
                    this,
                    "无法读取文件信息，\n请手动开启外部存储权限",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Rationale dialog for all-files access, kept so a second one is not opened while it is
     * showing.
     */
    private var appOpsPermissionDialog: CleanConfirmDialog? = null

    // 1、检测并申请权限
    private fun checkPermissionAndOpenGallery() {
        if (WeiXinCleanHelper.needsAllFilesAccess()) {
            if (appOpsPermissionDialog?.isShowing == true) return
            // If all-files access is already held, the album opens immediately with no dialog.
            if (Environment.isExternalStorageManager()) {
                PhotoAlbumActivity.launch(this@CameraActivity)
            } else {
                val confirmDialog = CleanConfirmDialog(this, "权限获取", "需要授予相册权限，才能从相册中选择图片进行翻译") {
                    // Confirming only opens the settings screen; the outcome is not observed here,
                    // so the user must tap the gallery button again after returning.
                    manageAll()
                }
                confirmDialog.show()
                appOpsPermissionDialog = confirmDialog
            }
        } else {
            requestReadWritePermission()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun manageAll() {
        // The package URI points the settings screen at this app's own entry.
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        val uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        // resolveActivity guards against devices with no handler for this settings action, falling
        // back to a toast.
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
        else Toast.makeText(
            this,
            "请打开设置，授予所有文件查看权限",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * In-session denial count shared with the launcher callback and checked before each new
     * request.
     */
    private var permissionsFrequency = 0

    // 申请数据读写权限，用于跳转系统相册
    private fun requestReadWritePermission() {
        // 检查读写权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 权限已授予，打开系统相册
            PhotoAlbumActivity.launch(this)
            // Both permissions are already granted, so no request or counter logic runs.
            return
        }
        // Denial count persisted under "read_permissions_frequency" by the launcher callback.
        val readFrequency = SPUtils.getInstance().getInt("read_permissions_frequency")
        // A request is made only while both counts are below 2; for example, after two denials in
        // this session permissionsFrequency is 2, and the next tap shows the toast instead.
        if (permissionsFrequency < 2 && readFrequency < 2) {
            applyReadPermission()
        } else {
            // Writes back the value just read, leaving the stored count unchanged.
            SPUtils.getInstance().put("read_permissions_frequency", readFrequency)
            Toast.makeText(this, "无法读取文件信息，\n请手动开启外部存储权限", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Does the same fragment and tab switch as the back button, so both exits leave the tool tab
     * selected.
     */
    override fun onBackPressed() {
        FragmentSwitcher.instance.switchFragment(AuditFragmentTool::class.java)
        val customRadioGroup = CustomRadioGroup.getInstance()
        customRadioGroup?.selectToolTabDeferred()
        super.onBackPressed()
    }

    /**
     * Registered from init so it exists before applyReadPermission can launch it; the callback
     * receives a permission-to-granted map.
     */
    private fun setUpPermissionLauncher() {
        // 注册各种多重权限申请器
        permissionLauncher = registerPermissionResult { permissionsResult ->
            if (permissionsResult.values.all { it }) {
                // 用户已授予权限，打开系统相册
                Log.d("TAG", "onRequestPermissionsResult: 用户已授予权限")
                PhotoAlbumActivity.launch(this)
            } else {
                // A second denial is persisted, which blocks future requests in later sessions as
                // well.
                permissionsFrequency++
                if (permissionsFrequency == 2) {
                    SPUtils.getInstance().put("read_permissions_frequency", permissionsFrequency)
                }
                // 用户没有授予权限
                Log.d("TAG", "onRequestPermissionsResult: 用户未给权限")
            }
        }
    }

    // 启动相机预览并初始化拍照用例
    private fun startCamera() {
        // The provider arrives asynchronously; the listener runs on the main executor, so binding
        // views can be read inside it.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            {
                // 获取摄像头提供程序
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                // 创建预览用例，设置分辨率
                val targetSize = Size(binding.previewView.measuredWidth, binding.previewView.height)
                // The target size comes from the preview view's laid-out width and height, which
                // are available because startCamera is posted to that view.
                val preview = Preview.Builder()
                    .setTargetResolution(targetSize)
                    .build()
                    .also {
                        it.setSurfaceProvider(binding.previewView.surfaceProvider)
                    }

                // Assigning the field here is what enables takePhoto; rotation is taken from the
                // display at bind time only.
                imageCapture = ImageCapture.Builder()
                    .setTargetResolution(targetSize)  // 设置拍照分辨率
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY) // 优先快速拍照
                    .setTargetRotation(binding.previewView.display.rotation) // 处理旋转
                    .build()

                // 选择后置摄像头
                val cameraSelector: CameraSelector =
                    CameraSelector.DEFAULT_BACK_CAMERA
                // Any earlier use cases are unbound first so a repeated call does not stack
                // bindings; a bind failure is only logged and leaves the preview empty.
                try {
                    // 解绑所有用例，重新绑定（避免冲突）
                    cameraProvider.unbindAll()
                    // Bound to this activity's lifecycle, so CameraX opens and closes the camera
                    // as the activity starts and stops.
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                } catch (exc: Exception) {
                    Log.e("CameraX", "绑定失败: ${exc.message}")
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Created in init and shut down in onDestroy; capture callbacks in this class run on the main
     * executor instead.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Null until startCamera has bound the camera.
     */
    private var imageCapture: ImageCapture? = null

    // 执行拍照
    private fun takePhoto() {
        // Does nothing when the camera is not bound yet.
        val imageCapture = imageCapture ?: return
        // 创建文件名
        val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            .format(System.currentTimeMillis())
        // The display name follows photo_yyyyMMdd_HHmmss.jpg, so two shots in the same second get
        // the same requested name.
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "photo_$name.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH is only set from Android Q upward; on older versions the column is
            // left out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/CameraX-Demo")
            }
        }
        // 配置输出选项（支持 MediaStore 保存）
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            .build()
        // 执行拍照并保存
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // A failure is only logged, and the screen stays open for another try.
                override fun onError(exception: ImageCaptureException) {
                    Log.e("CameraX", "拍照失败: ${exception.message}")
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // If no Uri is returned, nothing follows and the screen stays open.
                    output.savedUri?.let { it ->
                        runOnUiThread {
                            // Opens translation on the saved image and then finishes, so going
                            // back does not return to the camera.
                            PhotoTranslationActivity.launch(this@CameraActivity, it, true)
                            finish()
                        }
                    }
                }
            })
    }

    /**
     * The back button repeats the onBackPressed tab switch and then finishes the activity.
     */
    override fun init() {
        binding.backBtn.setOnClickListener {
            FragmentSwitcher.instance.switchFragment(AuditFragmentTool::class.java)
            val customRadioGroup = CustomRadioGroup.getInstance()
            customRadioGroup?.selectToolTabDeferred()
            finish()
        }
        ImmersionBar.with(this).init()
        // 初始化相机线程池
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding.apply {
            takePic.setOnClickListener {
                takePhoto()
            }
            // Posting defers startCamera until the view has been laid out and its size is known.
            previewView.post {
                startCamera()
            }
            pickImage.setOnClickListener {
                checkPermissionAndOpenGallery()
            }
        }
        // Registered during init, before the activity is started, as the Activity Result API
        // requires.
        setUpPermissionLauncher()
    }

    // 销毁时释放资源
    override fun onDestroy() {
        // Shuts down the executor created in init; init must have run, because the field is
        // lateinit.
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    override fun getVB(): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(layoutInflater)
    }
}
