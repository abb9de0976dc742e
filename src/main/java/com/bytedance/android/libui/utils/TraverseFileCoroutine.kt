/*
 * Wraps a call to the helper's directory traversal for the given file as a suspend block that
 * takes a scope, passing along the shared list; the scope is unused.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class TraverseFileCoroutine(
    private val helper: WeiXinCleanHelper,
    private val file: File,
    private val apkFiles: MutableList<GarbageApk>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        helper.traverseDirectoryAsync(file, apkFiles)
    }
}
