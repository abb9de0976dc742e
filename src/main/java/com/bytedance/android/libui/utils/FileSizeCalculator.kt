/*
 * Sums byte sizes by walking a directory tree recursively, and also declares a data class for an
 * app's name, icon, size, package name, path and version, plus a virus flag and type.
 */
package com.bytedance.android.libui.utils

import android.graphics.drawable.Drawable
import java.io.File

object FileSizeCalculator {

    /**
     * 计算文件大小
     *
     * @param directory 目录或文件
     * @return 文件大小
     */
    fun calculateSize(directory: File): Long {
        var size = 0L
        // A plain file returns its own length at once, and a path that does not exist returns 0.
        if (directory.isFile) return directory.length()
        if (directory.exists()) {
            val subFiles = directory.listFiles()
            // listFiles gives null for an unreadable directory, which adds nothing; with a 10-byte
            // file at the top and another one level down, the total is 20.
            subFiles?.forEach { file ->
                size += if (file.isDirectory) {
                    calculateSize(file)
                } else {
                    file.length()
                }
            }
        }
        return size
    }

    /**
     * isVirus and virusType are vars defaulting to false and "", so they can be set after
     * construction.
     */
    data class VirusApp(
        val appName: String,
        val appIcon: Drawable,
        val totalSize: Long,
        val packageName: String,
        val path: String,
        var isVirus: Boolean = false,
        var virusType: String = "",
        val versionName: String,
    )
}
