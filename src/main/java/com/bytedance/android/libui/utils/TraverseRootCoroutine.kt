/*
 * Wraps a call to the helper's directory traversal from the given root directory as a suspend
 * block taking a scope, passing along the shared list; the scope is unused.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class TraverseRootCoroutine(
    private val helper: WeiXinCleanHelper,
    private val rootDirectory: File,
    private val apkFiles: MutableList<GarbageApk>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        helper.traverseDirectoryAsync(rootDirectory, apkFiles)
    }
}
