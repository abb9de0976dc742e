/*
 * Hosts a home screen that sends typed text to fast translation, opens the common-phrases and
 * simultaneous-voice screens, and routes photo translation through a storage-permission check
 * before showing an image picker. On Android R and above the picker needs all-files access granted
 * in system settings; below that it needs the runtime read and write storage permissions. Denials
 * of the runtime request are counted in memory and persisted, and once two are recorded further
 * taps show a toast instead of prompting. The companion holds a language code to Chinese
 * display-name list that is sorted by pinyin once, when the companion is first initialised.
 */
package com.bytedance.android.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.activity.AuditCommonUsedPhrasesActivity
import com.bytedance.android.activity.AuditFastTranslationActivity
import com.bytedance.android.activity.AuditSimultaneousVoiceActivity
import com.bytedance.android.activity.PhotoTranslationActivity
import com.bytedance.android.databinding.FragmentHomeConnectBinding
import com.bytedance.android.dialog.ImageSelectDialog
import com.bytedance.android.libui.widget.dialog.CleanConfirmDialog
import com.bytedance.android.libui.ui.fragment.AppBaseFragment
import com.bytedance.android.libui.utils.WeiXinCleanHelper
import com.bytedance.android.libui.utils.PermissionHelper
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat

class AuditFragmentHome : AppBaseFragment<FragmentHomeConnectBinding>() {
    /**
     * Registered in init and launched only from applyReadPermission; its callback either opens the
     * picker or advances the denial counter.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Kept so repeated taps can see whether the all-files prompt is already on screen and avoid
     * stacking a second one.
     */
    private var appOpsPermissionDialog: CleanConfirmDialog? = null
    private var galleryDialog: ImageSelectDialog? = null
    /**
     * Denials in this fragment instance; it starts at zero on each new instance, while the
     * persisted value survives restarts.
     */
    private var permissionsFrequency = 0
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeConnectBinding {
        return FragmentHomeConnectBinding.inflate(inflater)
    }

    override fun init() {
        // AndroidX only accepts launcher registration before the fragment reaches STARTED, so init
        // has to run early in the lifecycle.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.values.all { it }) {
                showGalleryDialog()
            } else if (++permissionsFrequency == 2) {
                SPUtils.getInstance().put("read_permissions_frequency", permissionsFrequency)
            }
        }
        // If the binding is null, no click listeners are attached and the buttons do nothing.
        binding?.let { viewBinding ->
            viewBinding.doTranslation.setOnClickListener {
                // TextUtils.isEmpty is true for null or zero-length text, so an empty field is
                // ignored, while whitespace-only text is still sent.
                if (!TextUtils.isEmpty(viewBinding.translationText.text)) {
                    AuditFastTranslationActivity.start(
                        requireContext(),
                        viewBinding.translationText.text.toString()
                    )
                }
            }
            viewBinding.goPicTranslate.setOnClickListener {
                checkPermissionAndOpenGallery()
            }
            viewBinding.goCheckFrequent.setOnClickListener {
                AuditCommonUsedPhrasesActivity.start(
                    requireActivity()
                )
            }
            viewBinding.goSimVoice.setOnClickListener {
                AuditSimultaneousVoiceActivity.start(requireActivity())
            }
        }

    }

    private fun checkPermissionAndOpenGallery() {
        // Android R and above are handled through all-files access; older versions go through the
        // runtime permission path.
        if (WeiXinCleanHelper.isAndroidROrAbove()) {
            // A prompt that is still showing makes the tap a no-op; a dismissed one is replaced by
            // a fresh dialog below.
            if (appOpsPermissionDialog != null && appOpsPermissionDialog?.isShowing == true) {
                return
            }
            // Once the user has granted access in settings, nothing here re-checks it
            // automatically; the next tap takes the else branch and opens the picker.
            if (!Environment.isExternalStorageManager()) {
                appOpsPermissionDialog =
                    CleanConfirmDialog(
                        requireActivity(),
                        "权限获取",
                        "需要授予相册权限，才能从相册中选择图片进行翻译",
                        onConfirm =
                        { manageAll() }).apply {
                        show()
                    }
            } else {
                //检查存在权限
                showGalleryDialog()
            }
        } else {
            requestReadWritePermission()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun manageAll() {
        // The package URI scopes the settings screen to this app rather than the global list.
        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).also { intent ->
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            // Starting an intent that no activity resolves would throw ActivityNotFoundException,
            // so that case falls back to a toast asking the user to open settings manually.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(
                    requireActivity(), "请打开设置，授予所有文件查看权限", Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun requestReadWritePermission() {
        // Both permissions must already be granted to skip the request; one missing permission is
        // enough to continue to the request logic.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showGalleryDialog()
            return
        }
        val savedFrequency = SPUtils.getInstance().getInt("read_permissions_frequency")
        // Either counter reaching 2 stops prompting. For example, after a second denial in a
        // previous session, preferences hold 2 and the toast appears even though the in-memory
        // counter is back at 0.
        if (permissionsFrequency < 2 && savedFrequency < 2) {
            applyReadPermission()
        } else {
            SPUtils.getInstance().put("read_permissions_frequency", savedFrequency)
            Toast.makeText(
                requireActivity(),
                "无法读取文件信息，\n请手动开启外部存储权限",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun showGalleryDialog() {
        // Only one picker instance is shown at a time; repeated grants or taps while it is open
        // return early.
        if (galleryDialog != null && galleryDialog?.isShowing == true) {
            return
        }
        // The selected image URI goes straight to PhotoTranslationActivity; this fragment keeps no
        // reference to the chosen photo.
        galleryDialog = ImageSelectDialog(requireActivity()) { photoUri ->
            PhotoTranslationActivity.launch(
                requireContext(),
                photoUri
            )
        }.apply {
            show()
        }
    }

    private fun applyReadPermission() {
        // Returns without requesting when PermissionHelper reports neither permission as lacking.
        if (!PermissionHelper.lacksPermissions(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            return
        }
        // The system prompt is launched only when PermissionHelper allows requesting both
        // permissions; otherwise the same manual-settings toast used in requestReadWritePermission
        // is shown.
        if (PermissionHelper.canRequestPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) && PermissionHelper.canRequestPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        } else {
            Toast.makeText(
                requireActivity(),
                "无法读取文件信息，\n请手动开启外部存储权限",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        /**
         * Pairs are a language code and its Chinese display name; the literal order here is
         * discarded by the sort in init.
         */
        private val LANGUAGE_LIST = arrayListOf(
            "zh" to "中文(简体)", "zh-Hant" to "中文(繁体)", "zh-Hant-hk" to "中文(香港繁体)", "zh-Hant-tw" to "中文(台湾繁体)",
            "tn" to "札那语", "vi" to "越南语", "iu" to "伊努克提图特语", "it" to "意大利语",
            "id" to "印尼语", "hi" to "印地语", "en" to "英语", "ho" to "希里莫图语",
            "he" to "希伯来语", "es" to "西班牙语", "el" to "现代希腊语", "uk" to "乌克兰语",
            "ur" to "乌尔都语", "tk" to "土库曼语", "tr" to "土耳其语", "ti" to "提格里尼亚语",
            "ty" to "塔希提语", "tl" to "他加禄语", "to" to "汤加语", "th" to "泰语",
            "ta" to "泰米尔语", "te" to "泰卢固语", "sl" to "斯洛文尼亚语", "sk" to "斯洛伐克语",
            "ss" to "史瓦帝语", "eo" to "世界语", "sm" to "萨摩亚语", "sg" to "桑戈语",
            "st" to "塞索托语", "sv" to "瑞典语", "ja" to "日语", "tw" to "契维语",
            "qu" to "奇楚瓦语", "pt" to "葡萄牙语", "pa" to "旁遮普语", "no" to "挪威语",
            "nb" to "挪威布克莫尔语", "nr" to "南恩德贝勒语", "my" to "缅甸语", "bn" to "孟加拉语",
            "mn" to "蒙古语", "mh" to "马绍尔语", "mk" to "马其顿语", "ml" to "马拉亚拉姆语",
            "mr" to "马拉提语", "ms" to "马来语", "lu" to "卢巴卡丹加语", "ro" to "罗马尼亚语",
            "lt" to "立陶宛语", "lv" to "拉脱维亚语", "lo" to "老挝语", "kj" to "宽亚玛语",
            "hr" to "克罗地亚语", "kn" to "坎纳达语", "ki" to "基库尤语", "cs" to "捷克语",
            "ca" to "加泰隆语", "nl" to "荷兰语", "ko" to "韩语", "ht" to "海地克里奥尔语",
            "gu" to "古吉拉特语", "ka" to "格鲁吉亚语", "kl" to "格陵兰语", "km" to "高棉语",
            "lg" to "干达语", "kg" to "刚果语", "fi" to "芬兰语", "fj" to "斐济语", "fr" to "法语",
            "ru" to "俄语", "ng" to "恩敦加语", "de" to "德语", "tt" to "鞑靼语", "da" to "丹麦语",
            "ts" to "聪加语", "cv" to "楚瓦什语", "fa" to "波斯语", "bs" to "波斯尼亚语",
            "pl" to "波兰语", "bi" to "比斯拉玛语", "nd" to "北恩德贝勒语", "ba" to "巴什基尔语",
            "bg" to "保加利亚语", "az" to "阿塞拜疆语", "ar" to "阿拉伯语", "af" to "阿非利堪斯语",
            "sq" to "阿尔巴尼亚语", "ab" to "阿布哈兹语", "os" to "奥塞梯语", "ee" to "埃维语",
            "et" to "爱沙尼亚语", "ay" to "艾马拉语", "lzh" to "中文（文言文）", "am" to "阿姆哈拉语",
            "ckb" to "中库尔德语", "cy" to "威尔士语", "gl" to "加利西亚语", "ha" to "豪萨语",
            "hy" to "亚美尼亚语", "ig" to "伊博语", "kmr" to "北库尔德语", "ln" to "林加拉语",
            "nso" to "北索托语", "ny" to "齐切瓦语", "om" to "奥洛莫语", "sn" to "绍纳语",
            "so" to "索马里语", "sr" to "塞尔维亚语", "sw" to "斯瓦希里语", "xh" to "科萨语",
            "yo" to "约鲁巴语", "zu" to "祖鲁语", "bo" to "藏语", "nan" to "闽南语",
            "wuu" to "吴语", "yue" to "粤语", "cmn" to "西南官话", "ug" to "维吾尔语",
            "fuv" to "尼日利亚富拉语", "hu" to "匈牙利语", "kam" to "坎巴语", "luo" to "肯尼亚语",
            "rw" to "基尼阿万达语", "umb" to "卢欧语", "wo" to "沃洛夫语"
        )

        /**
         * Runs once, when the companion is first initialised, and sorts the list in place, so
         * every later reader sees the pinyin order.
         */
        init {
            with(LANGUAGE_LIST) {
                if (this.size > 1) {
                    // Sort by the display name's pinyin
                    this.sortWith { left, right ->
                        compareValues(
                            PinyinHelper.toHanYuPinyinString(left.second, HanyuPinyinOutputFormat().apply { restoreDefault() }, "", false),
                            PinyinHelper.toHanYuPinyinString(right.second, HanyuPinyinOutputFormat().apply { restoreDefault() }, "", false)
                        )
                    }
                }
            }
        }

        /**
         * Returns the shared list itself, not a copy, so a caller that mutates it changes the
         * order or contents for every other caller.
         */
        fun getLanguageList(): ArrayList<Pair<String, String>> {
            return LANGUAGE_LIST
        }

    }
}
