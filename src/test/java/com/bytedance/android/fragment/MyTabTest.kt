/*
 * Follows the entries of the "my" tab in AuditMainActivity and the links in WelcomeActivity's
 * agreement popup to the screens they start. nextStarted() polls until the next started Intent
 * appears, because protocol URLs come from the backend and arrive asynchronously.
 * assertProtocolPage() then builds LibWebViewActivity from that Intent and checks the URL, the
 * title and the URL loaded into the WebView. Both tests expect the tab and the popup to open the
 * same two protocol pages.
 */
package com.bytedance.android.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.StandIns
import com.bytedance.android.app.ui.activity.WelcomeActivity
import com.bytedance.android.libui.R
import com.bytedance.android.libui.ui.activity.AuditMainActivity
import com.bytedance.android.libui.ui.activity.LibAboutUsActivity
import com.bytedance.android.libui.ui.activity.LibHelpAndFeedbackActivity
import com.bytedance.android.libui.ui.activity.LibWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()
    }

    /** Waits for the screen that [from] starts next (protocol URLs come from the backend stand-in). */
    private fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the lambda keeps the first
        // non-null one in next instead of reading the queue again.
        StandIns.idleUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        // idleUntil returns only once next has been set, so the !! cannot fail here.
        return next!!
    }

    /** Opens the protocol page that [intent] asks for and checks its URL, title and loaded page. */
    private fun assertProtocolPage(intent: Intent, code: String, title: String) {
        // Every protocol link must target LibWebViewActivity and pass its address in the "url"
        // extra.
        assertEquals(LibWebViewActivity::class.java.name, intent.component?.className)
        val url = intent.getStringExtra("url")!!
        // The address is the backend base URL, then /protocol/, the code and .html, so
        // "company_user" gives baseUrl + "/protocol/company_user.html".
        assertEquals("${StandIns.backend.baseUrl}/protocol/$code.html", url)
        val page = Robolectric.buildActivity(LibWebViewActivity::class.java, intent).setup().get()
        assertEquals(title, page.findViewById<TextView>(R.id.title).text.toString())
        // The shadow WebView records the last loadUrl call, so the page must load exactly the URL
        // it received.
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun myTabEntriesOpenTheirScreensAndPages() {
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        main.findViewById<View>(com.bytedance.android.R.id.rb_my).performClick()
        // Idling runs the pending fragment transaction; otherwise the "my" fragment is not yet
        // visible.
        shadowOf(Looper.getMainLooper()).idle()
        val my = main.supportFragmentManager.fragments.single { it.isVisible } as AuditMyFragment
        val view = my.requireView()

        view.findViewById<View>(R.id.about_us_layout).performClick()
        val about = Robolectric.buildActivity(LibAboutUsActivity::class.java, nextStarted(main)).setup().get()
        // The about screen shows the version text "V1.0".
        assertEquals("V1.0", about.findViewById<TextView>(R.id.versioncode).text.toString())

        view.findViewById<View>(R.id.help_and_feedback_layout).performClick()
        val help = Robolectric.buildActivity(LibHelpAndFeedbackActivity::class.java, nextStarted(main)).setup().get()
        help.findViewById<View>(R.id.submit).performClick()
        // Submitting before a problem type is chosen shows a toast asking for one and keeps the
        // screen open.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast())
        help.findViewById<RadioButton>(R.id.radio1).isChecked = true
        help.findViewById<RadioButton>(R.id.radio2).isChecked = true
        // The two radio buttons are exclusive: checking radio2 unchecks radio1.
        assertFalse("one problem type at a time", help.findViewById<RadioButton>(R.id.radio1).isChecked)
        help.findViewById<EditText>(R.id.feedback_content_edit).setText("无法翻译")
        // The counter shows typed characters out of 200; the four-character text gives "4/200".
        assertEquals("4/200", help.findViewById<TextView>(R.id.edit_text_length).text.toString())
        help.findViewById<EditText>(R.id.contact).setText("13800000000")
        help.findViewById<View>(R.id.submit).performClick()
        // With a type, content and contact filled in, submit finishes the help screen.
        assertTrue(help.isFinishing)

        view.findViewById<View>(R.id.user_service_agreement_layout).performClick()
        assertProtocolPage(nextStarted(main), "company_user", "用户协议")
        view.findViewById<View>(R.id.privacy_policy_layout).performClick()
        assertProtocolPage(nextStarted(main), "company_privacy", "隐私政策")

        view.findViewById<View>(com.bytedance.android.R.id.go_icp).performClick()
        // This entry needs no backend reply, so the started intent is read at once without
        // nextStarted.
        val icp = shadowOf(main).nextStartedActivity
        // It opens a fixed address with ACTION_VIEW for the system to handle, not a page of the
        // app.
        assertEquals(Intent.ACTION_VIEW, icp.action)
        assertEquals("https://beian.miit.gov.cn/", icp.dataString)
    }

    @Test
    fun agreementPopupLinksOpenTheSameProtocolPages() {
        // This class has no @Before, so the test clears preferences and the static popup itself to
        // make the popup appear.
        SPUtils.getInstance().clear()
        WelcomeActivity.agreementPopup = null
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // One second of looper time lets WelcomeActivity show the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val popup = WelcomeActivity.agreementPopup!!

        // The popup's link ids belong to the app module's R, not libui's R imported above.
        popup.findViewById<View>(com.yiyingfanyijingling.fyb.R.id.user_private_uri).performClick()
        assertProtocolPage(nextStarted(welcome), "company_user", "用户协议")
        popup.findViewById<View>(com.yiyingfanyijingling.fyb.R.id.privacy_policy_uri).performClick()
        assertProtocolPage(nextStarted(welcome), "company_privacy", "隐私政策")
        // Opening either page leaves the popup showing until the user chooses.
        assertTrue("the popup stays for the user's choice", popup.isShowing)
    }
}
