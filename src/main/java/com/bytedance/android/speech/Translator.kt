package com.bytedance.android.speech

import android.graphics.Bitmap
import com.bytedance.android.bean.TranslationImgBean
import com.bytedance.android.bean.TranslationTextBean

/**
 * Image translation for the photo screen, over [VolcTranslateClient.translateImage]: the callback
 * runs on the client's worker thread, with null when the request fails.
 */
object Translator {

    interface Callback {
        fun onImageTranslated(bean: TranslationImgBean?)
    }

    fun translateImage(bitmap: Bitmap, callback: Callback) {
        VolcTranslateClient.translateImage(bitmap, object : VolcTranslateClient.TranslationListener {
            override fun onTextTranslated(bean: TranslationTextBean?) {
            }

            override fun onImageTranslated(bean: TranslationImgBean?) {
                callback.onImageTranslated(bean)
            }
        })
    }
}
