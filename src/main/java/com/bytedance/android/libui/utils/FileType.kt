/*
 * Lists file kinds with their platform MIME types; the APK lookup may be null.
 */
package com.bytedance.android.libui.utils

import android.webkit.MimeTypeMap

enum class FileType(
    val mimeTypes: List<String?>,
) {

    APK(
        listOf(
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk"),
        ),
    );

}
