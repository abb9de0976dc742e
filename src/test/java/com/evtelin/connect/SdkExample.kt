package com.evtelin.connect

import com.bytedance.android.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Runs the SDK's own example, TestMainUseCase.run, against the backend stand-in (not a surefire test: run it with
 * JUnitCore). StandIns starts the stand-in and sets connect.ad.url / connect.wz.url, which the DEV base URLs that
 * run() picks with isDev() read. Prints the SDK log and checks that each call logged SUCCESS.
 */
@RunWith(RobolectricTestRunner::class)
class SdkExample {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()
    }

    @Test
    fun run() {
        ShadowLog.stream = System.out
        TestMainUseCase().run(RuntimeEnvironment.getApplication())
        fun results() = ShadowLog.getLogsForTag("SDK").map { it.msg }.filter { it.startsWith("状态集") }
        // run() makes two calls: attributionAccurate, then (in its ok) fileConversionWordToPdf
        StandIns.idleUntil(60_000) { results().size == 2 }
        assertEquals(listOf("状态集: SUCCESS", "状态集: SUCCESS"), results())
    }
}
