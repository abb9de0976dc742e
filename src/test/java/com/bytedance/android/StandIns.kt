package com.bytedance.android

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import stubs.speech.SpeechStandIn
import stubs.translate.TranslateStandIn

/**
 * Starts the server stand-ins of stubs/ once for the test JVM and points the app at them through its
 * settings (system properties), before App.onCreate first loads the SDK. Call [start] from @BeforeClass.
 */
object StandIns {
    val backend: BackendStandIn by lazy { BackendStandIn().also { it.start(0) } }

    val speech: SpeechStandIn by lazy { SpeechStandIn().also { it.start(0) } }

    val translate: TranslateStandIn by lazy { TranslateStandIn().also { it.start(0) } }

    /** Starts them where needed and points the settings at them (each Robolectric sandbox has its own StandIns). */
    fun start() {
        System.setProperty("connect.ad.url", backend.adUrl)
        System.setProperty("connect.wz.url", backend.wzUrl)
        System.setProperty("speech.sign.url", speech.signUrl)
        System.setProperty("speech.ws.url", speech.wsUrl)
        System.setProperty("volc.translate.base", translate.base)
    }

    /** Runs the main looper until [done] holds (work of other threads posts to it), or fails after [millis]. */
    fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "condition not reached in $millis ms" }
            Thread.sleep(20)
        }
    }
}
