/*
 * Suspending function object that loads media files from the helper and passes them to its
 * callback; when no callback is set, the safe call skips getMediaFiles entirely.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope

internal class LauncherMediaLoader(
    private val helper: DeepCleanHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        helper.mediaFileItemsCallback?.invoke(helper.getMediaFiles())
    }
}
