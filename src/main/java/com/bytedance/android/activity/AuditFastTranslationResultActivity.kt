/*
 * Shows a source text and its translation, both taken from intent extras, and lets the user copy
 * the translation to the clipboard. start is the only place that puts these two extras, and init
 * reads them back, fills tvSource and targetText, and sets up the copy icon, which shows a
 * confirmation toast after copying.
 */
package com.bytedance.android.activity

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.bytedance.android.databinding.AuditActivityFastTranslationResultsBinding
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.bytedance.android.libui.utils.ClipboardUtils
import com.gyf.immersionbar.ImmersionBar

/**
 * 翻译结果展示界面。显示原文和译文，支持复制译文到剪贴板。
 * 从 [AuditFastTranslationActivity] 翻译完成后跳转进入。
 */
class AuditFastTranslationResultActivity : BaseActivity<AuditActivityFastTranslationResultsBinding>() {

    companion object {
        fun start(context: Context, source: String, translation: String) {
            val intent = Intent(context, AuditFastTranslationResultActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("translation", translation)
            context.startActivity(intent)
        }
    }

    override fun getVB(): AuditActivityFastTranslationResultsBinding {
        return AuditActivityFastTranslationResultsBinding.inflate(layoutInflater)
    }

    override fun init() {
        ImmersionBar.with(this)
            .init()

        binding.run {

            backImg.setOnClickListener {
                finish()
            }

            // The back listener is set before these early returns, so a missing extra still leaves
            // a working back button. In that case the text views keep their layout content and the
            // copy icon gets no handler.
            val source = intent.getStringExtra("source") ?: return
            val translation = intent.getStringExtra("translation") ?: return

            tvSource.setText(source)
            targetText.setText(translation)

            ivCopy.setOnClickListener {
                // Copies the translation string taken from the intent, not the current contents of
                // targetText.
                ClipboardUtils.getInstance(this@AuditFastTranslationResultActivity)
                    .copyText(translation)

                Toast.makeText(this@AuditFastTranslationResultActivity, "已复制", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
