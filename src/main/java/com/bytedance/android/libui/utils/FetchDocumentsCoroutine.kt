/*
 * Suspendable function object returning helper.getWeiXinFiles called with true; it leaves the
 * scope untouched and runs in the caller's context.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope

/**
 * Loads WeChat documents
 */
internal class FetchDocumentsCoroutine(
    private val helper: WeiXinCleanHelper
) : suspend (CoroutineScope) -> List<WeiXinCleanHelper.DocumentFile> {

    override suspend fun invoke(scope: CoroutineScope): List<WeiXinCleanHelper.DocumentFile> {
        return helper.getWeiXinFiles(true)
    }
}
