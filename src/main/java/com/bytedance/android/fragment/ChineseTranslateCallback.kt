/*
 * Reloads the fragment's record list when the Chinese translation dialog invokes it.
 */
package com.bytedance.android.fragment

class ChineseTranslateCallback(private val tool: AuditFragmentTool): () -> Unit {
    override fun invoke() {
        tool.loadData()
    }
}
