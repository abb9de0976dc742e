/*
 * Suspendable function object passing true and false positionally to helper.getWeiXinMedia and
 * returning its list; the scope argument goes unused.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope

/**
 * Loads all videos, not only WeChat's
 */
internal class FetchAudioVideoMediaCoroutine(
    private val helper: WeiXinCleanHelper
) : suspend (CoroutineScope) -> List<DeepCleanHelper.MediaFile> {

    override suspend fun invoke(scope: CoroutineScope): List<DeepCleanHelper.MediaFile> {
        return helper.getWeiXinMedia(true, false)
    }
}
