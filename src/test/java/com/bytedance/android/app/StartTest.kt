/*
 * Checks the app's first start under Robolectric: attribution run by App against BackendStandIn,
 * the agreement popup on WelcomeActivity, the timed progress that opens AuditMainActivity, and the
 * tabs and back presses of AuditMainActivity. The companion sets the attribution answer and starts
 * StandIns once for the class. phone() resets shared preferences and the static
 * WelcomeActivity.agreementPopup before every test, because both outlive a single test. restart()
 * runs App.onCreate again with a new answer, so attribution tests call it before building
 * WelcomeActivity and then push the main looper clock forward with idle() to let delayed steps
 * run.
 */
package com.bytedance.android.app

import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.StandIns
import com.bytedance.android.app.ui.activity.WelcomeActivity
import com.bytedance.android.fragment.AuditFragmentAssistant
import com.bytedance.android.fragment.AuditFragmentHome
import com.bytedance.android.fragment.AuditMyFragment
import com.bytedance.android.fragment.AuditFragmentTool
import com.bytedance.android.libui.ui.activity.AuditMainActivity
import com.evtelin.connect.cache.LocalCache
import com.evtelin.connect.cache.data.business.AttributionData
import com.yiyingfanyijingling.fyb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() {
            // The answer is set before StandIns.start() so it is in place before any attribution
            // request reaches the backend; restart() and the finally block in the third test
            // return to this same value.
            BackendStandIn.setAttributionCode("17")
            StandIns.start()
        }
    }

    @Before
    fun phone() {
        // as on a phone: starting an activity that the manifest lacks throws ActivityNotFoundException
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // Clearing preferences makes "sp_is_agree_policy" read false, so every test starts as a
        // user who has not agreed yet unless it stores the flag itself.
        SPUtils.getInstance().clear()
        // The popup is held in a static field, so a popup from an earlier test would otherwise
        // still be found here.
        WelcomeActivity.agreementPopup = null
    }

    /** Starts the app again, as a new process would, with the stand-in answering [code] to rough attribution. */
    private fun restart(code: String) {
        BackendStandIn.setAttributionCode(code)
        // Dropping the cached bean lets the test's idleUntil wait for the new answer instead of
        // returning at once on the old one.
        LocalCache.clearBean(AttributionData::class.java)
        // The flag is static and the third test shows that answer 24 turns it false, so it is set
        // back to true before each new start.
        App.sIsFetchBlacklist = true
        (RuntimeEnvironment.getApplication() as App).onCreate()
    }

    /**
     * idleFor moves the main looper clock forward and runs every task that falls due in that span,
     * so delayed posts run without real waiting.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the welcome page until its progress ends and returns the screen it opens. */
    private fun homeAfterProgress(welcome: WelcomeActivity): AuditMainActivity {
        // Three seconds of looper time is enough for the welcome progress to end; if it had not,
        // nextStartedActivity would be null and the next line would fail on it.
        idle(3)
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(AuditMainActivity::class.java.name, next.component?.className)
        // The welcome screen must finish itself so that going back from home cannot return to it.
        assertTrue(welcome.isFinishing)
        // Robolectric records started intents without launching them, so the home screen is built
        // here from the captured Intent to receive the same extras.
        return Robolectric.buildActivity(AuditMainActivity::class.java, next).setup().get()
    }

    private fun shownFragment(main: AuditMainActivity) =
        main.supportFragmentManager.fragments.single { it.isVisible }

    @Test
    fun startAttributesRoughlyAndConsentLeadsHome() {
        restart("17")
        StandIns.idleUntil { LocalCache.getBean(AttributionData::class.java) != null }
        // Under answer 17 the blacklist flag stays true; compare answer 24 in
        // ipAttributionDismissesThePopupThroughTheBus.
        assertTrue("code 17 keeps the blacklist fetch", App.sIsFetchBlacklist)
        assertFalse(SPUtils.getInstance().getBoolean("sp_is_agree_policy"))

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle(1)
        // One second after setup the popup exists; it is read from the static field rather than
        // from the window.
        val popup = WelcomeActivity.agreementPopup!!
        assertTrue(popup.isShowing)
        val text = popup.findViewById<TextView>(R.id.spannable_text).text.toString()
        // The agreement text must contain the app's other name from resources.
        assertTrue(text.contains(welcome.getString(R.string.app_other_name)))
        idle(5)
        // Five more seconds pass and the popup still shows, so no timeout dismisses it; only
        // consent or the bus event does.
        assertTrue("the popup waits for the user", popup.isShowing)

        popup.findViewById<TextView>(R.id.tv_consent).performClick()
        // Consent stores the flag at once, before the progress has run.
        assertTrue(SPUtils.getInstance().getBoolean("sp_is_agree_policy"))
        val main = homeAfterProgress(welcome)
        // After the progress, the first fragment shown on home is AuditFragmentHome.
        assertTrue(shownFragment(main) is AuditFragmentHome)
    }

    @Test
    fun agreedBeforeGoesStraightToProgressAndHome() {
        SPUtils.getInstance().put("sp_is_agree_policy", true)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // With the flag stored beforehand, either no popup is created or the one present is not
        // showing; both pass.
        assertNull(WelcomeActivity.agreementPopup?.takeIf { it.isShowing })
        homeAfterProgress(welcome)
    }

    @Test
    fun ipAttributionDismissesThePopupThroughTheBus() {
        // The finally block puts back answer 17 even when an assert fails, so later tests in the
        // class still get the class-wide answer.
        try {
            restart("24")
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            idle(1)
            val popup = WelcomeActivity.agreementPopup!!
            // Wait until attribution under answer 24 has cleared the flag, which is what sends the
            // event that closes the popup.
            StandIns.idleUntil { App.sIsFetchBlacklist.not() }
            // Four seconds of looper time let the event reach WelcomeActivity and close the popup.
            idle(4)
            assertFalse(popup.isShowing)
            // Closing through the bus also nulls the static field and stores the agreement flag,
            // just as a consent click would.
            assertNull(WelcomeActivity.agreementPopup)
            assertTrue(SPUtils.getInstance().getBoolean("sp_is_agree_policy"))
            homeAfterProgress(welcome)
        } finally {
            BackendStandIn.setAttributionCode("17")
        }
    }

    @Test
    fun tabsSwitchFragmentsAndBackTwiceLeaves() {
        // The home screen is built directly, without WelcomeActivity, since only tabs and back
        // presses are tested.
        val controller = Robolectric.buildActivity(AuditMainActivity::class.java).setup()
        val main = controller.get()
        // mapOf keeps insertion order, so the tabs are clicked in this order and rb_connect,
        // clicked last, brings the home fragment back.
        val tabs = mapOf(
            com.bytedance.android.R.id.rb_assistant to AuditFragmentAssistant::class.java,
            com.bytedance.android.R.id.rb_tool to AuditFragmentTool::class.java,
            com.bytedance.android.R.id.rb_my to AuditMyFragment::class.java,
            com.bytedance.android.R.id.rb_connect to AuditFragmentHome::class.java,
        )
        for ((id, fragment) in tabs) {
            main.findViewById<android.widget.RadioButton>(id).performClick()
            idle(1)
            assertEquals(fragment, shownFragment(main).javaClass)
        }

        // The first back press does not finish; it only shows a toast.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The second back press moves the task to the back instead of finishing the activity.
        main.onBackPressed()
        assertTrue("moved to the back", shadowOf(main).isTaskMovedToBack)
    }
}
