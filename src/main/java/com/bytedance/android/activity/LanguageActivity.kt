/*
 * Builds the language picker list and returns the chosen language name to the caller. The list
 * starts with one group of common languages when any are present. It then holds, for each pinyin
 * first letter, a String header followed by the list of pairs in that group. LanguageAdapter
 * renders this mixed list. A tap sets the result, with the selected pair's name under
 * "selectLanguage", and closes the screen.
 */
package com.bytedance.android.activity

import android.content.Intent
import com.bytedance.android.adapter.LanguageAdapter
import com.bytedance.android.databinding.LibActLanguageLayoutBinding
import com.bytedance.android.fragment.AuditFragmentHome
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat

/**
 * 语种列表
 */
class LanguageActivity : BaseActivity<LibActLanguageLayoutBinding>() {

    override fun getVB(): LibActLanguageLayoutBinding {
        return LibActLanguageLayoutBinding.inflate(layoutInflater)
    }

    override fun init() {
        ImmersionBar.with(this).init()
        // Each pair's second value is the display name; the first value is not used for grouping.
        val languages = AuditFragmentHome.getLanguageList()
        // 按语种名称拼音首字母分组
        val groupedData = languages.groupBy { pair ->
            val name = pair.second
            val format = HanyuPinyinOutputFormat()
            format.restoreDefault()
            // Converts the name to pinyin and keeps its first character as the group key, so "英语"
            // becomes "yingyu" and falls under "y". The name must yield at least one pinyin
            // character.
            val pinyinString = PinyinHelper.toHanYuPinyinString(name, format, "", false)
            pinyinString.substring(0, 1)
        }
        // Holds both header Strings and lists of pairs, so the adapter must handle both types.
        val mixedList = mutableListOf<Any>()
        // Matched by exact string equality against each pair's display name.
        val specialLanguages = arrayOf("中文(简体)", "英语", "韩语", "日语")

        // 先添加自定义分组
        val commonLanguages = AuditFragmentHome.getLanguageList().filter { pair -> specialLanguages.contains(pair.second) }
        // The common group is added as a list with no header, and its languages also appear again
        // in their letter groups.
        if (commonLanguages.isNotEmpty()) {
            mixedList.add(commonLanguages)
        }
        // groupBy keeps first-appearance order, so headers follow the source list's order rather
        // than alphabetical order.
        groupedData.forEach { entry ->
            mixedList.add(entry.key)    // 添加分组标题
            mixedList.add(entry.value)  // 添加该组元素
        }
        binding.apply {
            backImg.setOnClickListener { finish() }
            recyclerView.adapter = LanguageAdapter(this@LanguageActivity) {
                // The result code comes from the starting intent; when it is absent, -1 is used,
                // which equals Activity.RESULT_OK.
                setResult(
                    intent.getIntExtra("resultCode", -1),
                    Intent()
                        .putExtra("selectLanguage", it.second)
                )
                finish()
            }
            (recyclerView.adapter as LanguageAdapter).updateData(list = mixedList)
        }
    }
}
