/*
 * Shows saved voice-translation records in a list and opens speech translation dialogs for Chinese
 * to English and English to Chinese. Both speak buttons first check the microphone permission.
 * Without it, an explanation dialog opens, and its confirm button starts the system request
 * through the launcher registered in init. Records are read from SPUtils as a JSON array of
 * strings joined by "&", and loadData rebuilds the list adapter from them. It runs at init, after
 * clearing, and from the callback given to each translation dialog.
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
import com.bytedance.android.databinding.FragmentHomeToolBinding
import com.bytedance.android.databinding.LibVoiceTranslateItemLayoutBinding
import com.bytedance.android.dialog.AudioTranslateDialog
import com.bytedance.android.libui.dialog.CleanConfirmDialog
import com.bytedance.android.libui.ui.fragment.AppBaseFragment
import com.bytedance.android.libui.utils.GenericAdapter
import org.json.JSONArray
import org.json.JSONObject

class AuditFragmentTool : AppBaseFragment<FragmentHomeToolBinding>() {
    private lateinit var appOpsPermissionDialog: CleanConfirmDialog
    /**
     * Counts permission results where any permission was denied, for this fragment instance only;
     * it starts at zero again when a new instance is created.
     */
    private var permissionsFrequency = 0
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /** 录制音频的权限检测  */
    private fun checkPermissionsAndRecordAudio() {
        val audioPermission =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) arrayOf(Manifest.permission.RECORD_AUDIO)
            else arrayOf(Manifest.permission.RECORD_AUDIO)
        if (!hasRecordAudioPermission()) {
            // Returns early while the explanation dialog is already showing, so repeated taps do
            // not stack several dialogs.
            if (::appOpsPermissionDialog.isInitialized && appOpsPermissionDialog.isShowing) {
                return
            }
            // The dialog runs onConfirm and then dismisses itself, so the system permission prompt
            // follows the dialog closing.
            appOpsPermissionDialog = CleanConfirmDialog(requireContext(),
                onConfirm = {
                    permissionLauncher.launch(audioPermission)
                },
                description = "为了确保您在使用时能够实现音频（麦克风）功能，“安卓实时翻译”需要申请音频（麦克风）权限"
            )
            appOpsPermissionDialog.show()
            return
        }
    }

    private fun hasRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    override fun inflateViewBinding(inflater: LayoutInflater, root: ViewGroup?): FragmentHomeToolBinding {
        return FragmentHomeToolBinding.inflate(inflater)
    }

    /**
     * Public because the translation callbacks call it. Each call builds a new adapter from the
     * stored string, so it shows the stored state as it is at that moment.
     */
    fun loadData() {
        val jsonObject = JSONObject(
            SPUtils.getInstance().getString("json_voice_translation_record", "{jsonArray:[]}")
        )
        val jsonArray = jsonObject.getJSONArray("jsonArray") ?: JSONArray()
        binding?.let {
            it.recyclerView.apply {
                adapter = GenericAdapter(
                    ItemBinderWrapper(TranslationItemBinder::bindItem),
                    LibVoiceTranslateItemLayoutBinding::class
                ).apply {
                    val array = arrayListOf<Pair<String, Pair<String, String>>>()
                    for (i in 0 until jsonArray.length()) {
                        val item = jsonArray.getString(i)
                        // Each entry needs at least three "&"-separated parts, or split[2] throws;
                        // "你好&hello&x" becomes "x" to ("你好" to "hello").
                        val split = item.split("&")
                        array.add(split[2] to (split[0] to split[1]))
                    }
                    submitList(array)
                }
                smoothScrollToPosition(adapter!!.itemCount)
            }
        }
    }

    private fun setUpLauncher() {
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if(permissions.isNotEmpty() && permissions.values.any { it == false }) {
                permissionsFrequency++
                if(permissionsFrequency == 2){
                    SPUtils.getInstance().put("audio_permission", permissionsFrequency)
                }

                Log.d("TAG", "onRequestPermissionsResult: 用户未给权限")
            }
        }
    }

    override fun init() {
        // Registers the launcher first, so it exists before any click handler can launch it.
        setUpLauncher()
        binding?.apply {
            btnSpeakChinese.setOnClickListener {
                if (!hasRecordAudioPermission()) {
                    checkPermissionsAndRecordAudio()
                    return@setOnClickListener
                }
                AudioTranslateDialog(
                    requireContext(),
                    "zh",
                    "en",
                    ChineseTranslateCallback(this@AuditFragmentTool)
                ).show()
            }
            ivDeleteAll.setOnClickListener {
                // Clears every record by writing the empty default back, with no confirmation
                // step, then redraws the list.
                SPUtils.getInstance().put("json_voice_translation_record", "{jsonArray:[]}")
                loadData()
            }
            btnSpeakEnglish.setOnClickListener {
                if (!hasRecordAudioPermission()) {
                    checkPermissionsAndRecordAudio()
                    return@setOnClickListener
                }
                AudioTranslateDialog(
                    requireContext(),
                    "en",
                    "zh",
                    EnglishTranslateCallback(this@AuditFragmentTool)
                ).show()
            }

            loadData()
        }
    }

}
