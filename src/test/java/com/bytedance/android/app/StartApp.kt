package com.bytedance.android.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.android.StandIns
import com.bytedance.android.app.ui.activity.WelcomeActivity
import com.bytedance.android.libui.ui.activity.AuditMainActivity
import com.evtelin.connect.cache.LocalCache
import com.evtelin.connect.cache.data.business.AttributionData
import com.yiyingfanyijingling.fyb.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the stand-ins, lets Robolectric create App and then the launcher
 * WelcomeActivity as a phone would, and walks what a new user sees first: agreement popup -> consent ->
 * progress -> home. Prints the visible texts of each screen and writes a PNG of each to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val out = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** Prints the screen's texts and writes its PNG; [over] is a popup drawn on top, centred. */
    private fun screen(name: String, root: View, over: View? = null) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (over != null) {
            canvas.drawColor(0x80000000.toInt())
            canvas.translate((root.width - over.width) / 2f, (root.height - over.height) / 2f)
            over.draw(canvas)
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${File(out, "$name.png")})")
        (texts(root) + (over?.let { texts(it) } ?: emptyList())).forEach { println("   $it") }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()
    }

    @Test
    fun start() {
        // App.onCreate has run its rough attribution against the backend stand-in
        StandIns.idleUntil { LocalCache.getBean(AttributionData::class.java) != null }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle(1000)
        val popup = WelcomeActivity.agreementPopup
        screen("1-welcome", welcome.window.decorView, popup?.contentView)

        popup?.findViewById<View>(R.id.tv_consent)?.performClick()
        idle(1000)
        screen("2-progress", welcome.window.decorView)

        idle(2000)
        val next = shadowOf(welcome).nextStartedActivity
        val main = Robolectric.buildActivity(AuditMainActivity::class.java, next).setup().get()
        idle(1000)
        screen("3-home", main.window.decorView)
    }
}
