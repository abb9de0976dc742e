/*
 * Suspendable function object returning helper.getWeiXinMedia with isVideo set to false; the
 * supplied scope is never used.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope

/**
 * Loads WeChat images
 */
internal class FetchAudioImageMediaCoroutine(
    private val helper: WeiXinCleanHelper
) : suspend (CoroutineScope) -> List<DeepCleanHelper.MediaFile> {

    override suspend fun invoke(scope: CoroutineScope): List<DeepCleanHelper.MediaFile> {
        return helper.getWeiXinMedia(isVideo = false)
    }
}
