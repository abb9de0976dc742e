/*
 * Runs the help-and-feedback screen. init wires the back button, makes nine radio buttons act as
 * one exclusive choice, keeps a live character counter for the description and validates the form
 * on submit. The checked button is stored in problemType, which the submit listener reads.
 */
package com.bytedance.android.libui.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioButton
import android.widget.Toast
import com.bytedance.android.libui.databinding.ActivityHelpAndFeedbackLibBinding

/**
 * 帮助与反馈：选择一种问题类型，填写问题描述（字数实时显示）和联系方式后提交
 */
class LibHelpAndFeedbackActivity : BaseActivity<ActivityHelpAndFeedbackLibBinding>() {

    /**
     * Last button checked; null until the user picks one, and only ever reassigned, never set back
     * to null.
     */
    private var problemType: RadioButton? = null

    override fun getVB(): ActivityHelpAndFeedbackLibBinding {
        return ActivityHelpAndFeedbackLibBinding.inflate(layoutInflater)
    }

    override fun init() {
        binding.title.text = "帮助与反馈"
        binding.backImg.setOnClickListener { finish() }

        // 问题类型分几行排列，不在同一个 RadioGroup 中：选中一个时取消其余的
        val radios = binding.run {
            listOf(radio1, radio2, radio3, radio4, radio5, radio6, radio7, radio8, radio9)
        }
        for (radio in radios) {
            radio.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    problemType = button as RadioButton
                    // Unchecking the others fires their listeners with isChecked false, which do
                    // nothing, so this does not recurse. Example: checking radio3 while radio7 is
                    // checked unchecks radio7 and sets problemType to radio3.
                    radios.filter { it !== button }.forEach { it.isChecked = false }
                }
            }
        }

        binding.feedbackContentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against the constant, so 37 typed characters give
                // 37/200; a null Editable counts as 0.
                binding.editTextLength.text = "${s?.length ?: 0}/$MAX_CONTENT_LENGTH"
            }
        })

        binding.submit.setOnClickListener {
            when {
                problemType == null ->
                    Toast.makeText(this, "请选择问题类型", Toast.LENGTH_SHORT).show()

                // Whitespace-only text counts as blank and is rejected. The type check runs first,
                // so its message is the one shown when both are missing.
                binding.feedbackContentEdit.text.isNullOrBlank() ->
                    Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show()

                else -> {
                    Toast.makeText(this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    companion object {
        private const val MAX_CONTENT_LENGTH = 200
    }
}
