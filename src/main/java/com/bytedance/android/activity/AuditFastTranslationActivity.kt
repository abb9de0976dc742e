/*
 * Translates what the user types and saves each successful result as a record. Text comes from
 * edtSource, which the "source" extra can fill in advance, and it is sent with targetLanguageCode
 * to VolcTranslateClient. On success the callback adds a delimited record string to the JSON array
 * kept by SPUtils under "json_translation_record", opens AuditFastTranslationResultActivity and
 * closes this screen. The target language is chosen in LanguageActivity, which sends back a
 * language name under "selectLanguage"; that name is turned back into a code through
 * getLanguageList(). SourceTextWatcher keeps btnTranslate enabled only while the input has text.
 */
package com.bytedance.android.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bytedance.android.bean.TranslationImgBean
import com.bytedance.android.bean.TranslationTextBean
import com.bytedance.android.databinding.AuditActivityFastTranslationBinding
import com.bytedance.android.fragment.AuditFragmentHome
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.bytedance.android.speech.VolcTranslateClient
import com.gyf.immersionbar.ImmersionBar

import org.json.JSONArray
import org.json.JSONObject

/**
 * 快速翻译界面。用户输入文本后点击翻译按钮，通过 [VolcTranslateClient] 翻译，
 * 翻译结果保存到记录后跳转到 [AuditFastTranslationResultActivity]。
 * 支持选择目标语言（默认英语），语言列表来自 [AuditFragmentHome] 的 getLanguageList()。
 */
class AuditFastTranslationActivity : BaseActivity<AuditActivityFastTranslationBinding>() {

    /**
     * Stays "zh" unless init finds "en" in getLanguageList() or the user picks a language.
     */
    private var targetLanguageCode: String = "zh"

    /**
     * The stored array is read before the request is sent. The callback then appends to this copy
     * and writes the whole array back, so any change made to the store in between is replaced. The
     * default "{jsonArray:[]}" parses to an empty array the first time.
     */
    private fun translation(text: String, targetLanguage: String = "zh") {

        val jsonString = SPUtils.getInstance().getString("json_translation_record", "{jsonArray:[]}")
        val jsonObject = JSONObject(jsonString)
        val jsonArray = jsonObject.getJSONArray("jsonArray") ?: JSONArray()

        VolcTranslateClient.translateText(
            text, targetLanguage,
            object : VolcTranslateClient.TranslationListener {
                override fun onTextTranslated(bean: TranslationTextBean?) {
                    // If the activity is already finishing, the result is dropped: nothing is
                    // stored and no screen is opened.
                    if (isFinishing) return
                    // The toast, the store write and the navigation all run on the UI thread.
                    ThreadUtils.runOnUiThread {
                        if (bean == null) {
                            Toast.makeText(this@AuditFastTranslationActivity, "翻译失败", Toast.LENGTH_SHORT).show()
                        } else {
                            println("beanTrans: $bean")
                            // Only the first entry of TranslationList is used. An empty list would
                            // make first() throw.
                            val translatedText = bean.TranslationList.first()


                            // The record holds five fields joined by "[{&}]": source text,
                            // translation, source language name, target language name and a final
                            // "0". For example, "hi" translated to "salut" is stored as
                            // "hi[{&}]salut[{&}]<source name>[{&}]<target name>[{&}]0".
                            val sb = StringBuilder().apply {
                                append(text).append("[{&}]")
                                append(translatedText.Translation).append("[{&}]")
                                // getLanguageList() pairs are (code, name). A detected code missing from
                                // getLanguageList() is kept as the code itself; the target code must be in
                                // it, because first throws when nothing matches.
                                append(
                                    AuditFragmentHome.getLanguageList().firstOrNull { (code, _) ->
                                        TextUtils.equals(code, translatedText.DetectedSourceLanguage)
                                    }?.second ?: translatedText.DetectedSourceLanguage
                                ).append("[{&}]")
                                append(
                                    AuditFragmentHome.getLanguageList().first { (code, _) ->
                                        TextUtils.equals(code, targetLanguage)
                                    }.second
                                )
                                append("[{&}]0")
                            }

                            // Records are appended at the end, so the array runs from oldest to
                            // newest.
                            jsonArray.put(sb.toString())

                            // 回写
                            SPUtils
                                .getInstance()
                                .put(
                                    "json_translation_record",
                                    with(JSONObject()) {
                                        // A new object holding only the "jsonArray" key replaces
                                        // the stored value each time.
                                        put("jsonArray", jsonArray)
                                        toString()
                                    }
                                )

                            // Only the source and the translation are passed on, and finish()
                            // takes this screen off the back stack, so pressing back on the result
                            // screen skips it.
                            AuditFastTranslationResultActivity.start(
                                this@AuditFastTranslationActivity,
                                text, translatedText.Translation
                            )
                            finish()
                        }
                    }
                }

                override fun onImageTranslated(bean: TranslationImgBean?) {
                }
            }
        )
    }

    override fun getVB(): AuditActivityFastTranslationBinding {
        return AuditActivityFastTranslationBinding.inflate(layoutInflater)
    }

    override fun init() {
        ImmersionBar.with(this)
            .init()

        binding.run {
            backImg.setOnClickListener { finish() }

            // When the text is filled in advance, the button state is set here by hand. The
            // watcher is added after setText, so it does not fire for this first value.
            val defaultSource = intent.getStringExtra("source")
            if (defaultSource != null) {
                edtSource.setText(defaultSource)
                btnTranslate.isEnabled = !defaultSource.isEmpty()
                btnTranslate.alpha = if (defaultSource.isEmpty()) 0.5f else 1f
            }
            edtSource.addTextChangedListener(SourceTextWatcher(this))
            btnTranslate.setOnClickListener {
                val text = edtSource.text.toString()
                // The empty check is repeated here even though the watcher disables the button for
                // empty text.
                if (TextUtils.isEmpty(text)) return@setOnClickListener
                translation(text, targetLanguageCode)
            }

            // English is the preferred default target. If getLanguageList() has no "en", the target stays
            // "zh" and tvTargetLang keeps its layout text.
            AuditFragmentHome.getLanguageList().find {
                TextUtils.equals(it.first, "en")
            }?.let {
                targetLanguageCode = it.first
                tvTargetLang.text = it.second
            }

            val resultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val resultCode = 16
                // Only result code 16 is accepted, the same value sent to LanguageActivity as the
                // "resultCode" extra. Any other result, such as the user backing out, leaves the
                // target unchanged.
                if (resultCode == result.resultCode) {
                    val data: Intent? = result.data
                    val value = data?.getStringExtra("selectLanguage")

                    AuditFragmentHome.getLanguageList().find {
                        // The match is made on the display name, not the code, so a null or
                        // unknown name changes nothing.
                        TextUtils.equals(value, it.second)
                    }?.let {
                        targetLanguageCode = it.first
                        this@AuditFastTranslationActivity.binding.tvTargetLang.text = it.second
                    }
                }
            }

            tvTargetLang.setOnClickListener {
                resultLauncher.launch(Intent(this@AuditFastTranslationActivity, LanguageActivity::class.java)
                    .putExtra("resultCode", 16))
            }
        }
    }

    companion object {
        fun start(context: Context, source: String?) {
            val intent = Intent(context, AuditFastTranslationActivity::class.java).apply {
                // With a null source no extra is added, and init then leaves edtSource and the
                // button state as the layout defines them.
                source?.let { putExtra("source", source) }
            }
            context.startActivity(intent)
        }
    }
}
