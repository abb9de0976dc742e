/*
 * Looks up the duration of one audio file through the helper. It returns the duration paired with
 * the file id, so that results from parallel lookups can be matched back to their files. The
 * duration may be null.
 */
package com.bytedance.android.libui.utils

import kotlinx.coroutines.CoroutineScope

/**
 * 音频时长查询协程类，用于异步获取单个音频文件的时长
 */
internal class AudioDurationCoroutine(
    private val audioFile: DeepCleanHelper.AudioFile,
    private val helper: DeepCleanHelper
) : suspend (CoroutineScope) -> Pair<Long, Long?> {
    override suspend fun invoke(scope: CoroutineScope): Pair<Long, Long?> {
        // 使用getAudioDuration方法获取时长
        val duration = helper.getAudioDuration(audioFile.id)
        return audioFile.id to duration
    }
}
