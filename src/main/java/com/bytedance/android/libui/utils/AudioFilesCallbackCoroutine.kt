/*
 * Queries audio files through the helper and hands them to audioFileItemsCallback. When no
 * callback is set, the query is skipped.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope

/**
 * 音频文件回调协程类，用于处理音频文件数据并触发回调
 * 仅在设置了回调时才获取音频文件
 */
internal class AudioFilesCallbackCoroutine(private val helper: DeepCleanHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        helper.audioFileItemsCallback?.let { callback ->
            val audioFiles = helper.getAudioFiles()
            callback.invoke(audioFiles)
        }
    }
}
