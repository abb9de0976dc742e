package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope

/**
 * Loads WeChat images, keeping the default for the first option
 */
internal class FetchAudioImageMediaCoroutine(
    private val helper: WeiXinCleanHelper
) : suspend (CoroutineScope) -> List<DeepCleanHelper.MediaFile> {

    override suspend fun invoke(scope: CoroutineScope): List<DeepCleanHelper.MediaFile> {
        return helper.getWeiXinMedia(isBeforePermission = false)
    }
}
