/*
 * Suspendable function object that hands back whatever helper.getAudioFiles returns, ignoring the
 * scope it is given.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope

/**
 * Loads WeChat audio files
 */
internal class FetchAudioFilesCoroutine(
    private val helper: WeiXinCleanHelper
) : suspend (CoroutineScope) -> List<DeepCleanHelper.AudioFile> {

    override suspend fun invoke(scope: CoroutineScope): List<DeepCleanHelper.AudioFile> {
        return helper.getAudioFiles()
    }
}
