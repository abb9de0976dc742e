/*
 * Two static methods, one for image results and one for text results, each taking a translation
 * listener and a result bean. Neither body does any work, so calling them has no effect.
 */
package com.bytedance.android.speech;

import com.bytedance.android.bean.TranslationImgBean;
import com.bytedance.android.bean.TranslationTextBean;

public final class TranslationCallbacks {

    public static void handleImageResult(VolcTranslateClient.TranslationListener listener, TranslationImgBean bean) {
    }

    public static void handleTextResult(VolcTranslateClient.TranslationListener listener, TranslationTextBean bean) {
    }
}
