package com.bytedance.android.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.R
import com.bytedance.android.StandIns
import com.bytedance.android.libui.ui.activity.AuditMainActivity
import com.bytedance.android.speech.VolcTranslateClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Date
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class TextTranslationTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /**
         * The preference key that holds the history as a JSON object whose jsonArray lists
         * entries; each entry joins source, translation, source language, target language and a
         * trailing 0 with [{&}].
         */
        const val RECORDS = "json_translation_record"
    }

    @Before
    fun phone() {
        // Unresolvable launches now throw, and clearing preferences empties the history before
        // each test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        SPUtils.getInstance().clear()
    }

    private fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is captured
        // through also instead of being read a second time.
        StandIns.idleUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun homeView(): Pair<AuditMainActivity, View> {
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        // The visible fragment of the home screen holds the text box and the buttons.
        return main to main.supportFragmentManager.fragments.single { it.isVisible }.requireView()
    }

    private fun open(intent: Intent): AuditFastTranslationActivity {
        assertEquals(AuditFastTranslationActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AuditFastTranslationActivity::class.java, intent).setup().get()
    }

    /** Scrolls [rv] to [position] and returns that row. */
    private fun row(rv: RecyclerView, position: Int): View {
        // Scrolling and then idling lays the row out; otherwise findViewHolderForAdapterPosition
        // returns null for an off-screen row and the !! fails.
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads only the children currently attached, so a long nested list yields just its laid-out
     * rows.
     */
    private fun texts(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.languageText).text.toString() }

    @Test
    fun homeTextComesBackTranslatedSavedAndCopied() {
        // Seeds one earlier record, so the new one must be appended at index 1 rather than replace
        // the list.
        SPUtils.getInstance().put(RECORDS, """{"jsonArray":["早[{&}]Morning[{&}]中文(简体)[{&}]英语[{&}]0"]}""")
        val (main, home) = homeView()
        // An empty box starts no screen.
        home.findViewById<View>(R.id.do_translation).performClick()
        assertNull("empty text does nothing", shadowOf(main).nextStartedActivity)

        home.findViewById<EditText>(R.id.translationText).setText("你好")
        home.findViewById<View>(R.id.do_translation).performClick()
        val input = open(shadowOf(main).nextStartedActivity)
        assertEquals("你好", input.findViewById<EditText>(R.id.edt_source).text.toString())
        assertTrue(input.findViewById<View>(R.id.btn_translate).isEnabled)
        // English is the target when nothing else has been chosen.
        assertEquals("英语", input.findViewById<TextView>(R.id.tv_target_lang).text.toString())

        input.findViewById<View>(R.id.btn_translate).performClick()
        // A successful translation finishes the input screen and starts the result screen.
        val shown = nextStarted(input)
        assertTrue(input.isFinishing)
        val records = JSONObject(SPUtils.getInstance().getString(RECORDS)).getJSONArray("jsonArray")
        assertEquals(2, records.length())
        assertEquals("你好[{&}]Hello[{&}]中文(简体)[{&}]英语[{&}]0", records.getString(1))

        val result = Robolectric.buildActivity(AuditFastTranslationResultActivity::class.java, shown).setup().get()
        assertEquals("你好", result.findViewById<TextView>(R.id.tv_source).text.toString())
        assertEquals("Hello", result.findViewById<TextView>(R.id.targetText).text.toString())
        // Copy puts the translation on the system clipboard and shows a toast.
        result.findViewById<View>(R.id.iv_copy).performClick()
        val clipboard = result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Hello", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pickerGroupsByPinyinAndTheChosenNameBecomesTheTargetCode() {
        val input = open(Intent(RuntimeEnvironment.getApplication(), AuditFastTranslationActivity::class.java))
        input.findViewById<View>(R.id.tv_target_lang).performClick()
        // The picker is started for a result, so the shadow records it under started-for-result.
        val asked = shadowOf(input).nextStartedActivityForResult.intent
        assertEquals(LanguageActivity::class.java.name, asked.component?.className)

        val picker = Robolectric.buildActivity(LanguageActivity::class.java, asked).setup().get()
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is a nested list of a fixed group placed ahead of the lettered groups.
        assertEquals("special group first", listOf("韩语", "日语", "英语", "中文(简体)"),
            texts(row(rv, 0).findViewById(R.id.recyclerView)))
        // Rows of view type -1 are group headers. The map goes from letter to header position, and
        // the row after a header holds that group's nested list.
        val headers = (1 until rv.adapter!!.itemCount).filter { rv.adapter!!.getItemViewType(it) == -1 }
            .associateBy { row(rv, it).findViewById<TextView>(R.id.groupText).text.toString() }
        // Headers appear in alphabetical order.
        assertEquals(headers.keys.sorted(), headers.keys.toList())
        val groupF = row(rv, headers.getValue("F") + 1).findViewById<RecyclerView>(R.id.recyclerView)
        // The F group follows pinyin order: 法 fa, then 斐 fei, then 芬 fen.
        assertEquals(listOf("法语", "斐济语", "芬兰语"), texts(groupF))
        groupF.getChildAt(0).performClick()
        assertTrue(picker.isFinishing)
        // Picking finishes the picker with result code 16.
        assertEquals(16, shadowOf(picker).resultCode)
        val chosen = shadowOf(picker).resultIntent

        // Delivered with RESULT_CANCELED, the same data leaves the target unchanged; only code 16
        // updates it.
        shadowOf(input).receiveResult(asked, Activity.RESULT_CANCELED, chosen)
        assertEquals("another result code leaves the target", "英语", input.findViewById<TextView>(R.id.tv_target_lang).text.toString())
        input.findViewById<View>(R.id.tv_target_lang).performClick()
        shadowOf(input).receiveResult(shadowOf(input).nextStartedActivityForResult.intent, 16, chosen)
        assertEquals("法语", input.findViewById<TextView>(R.id.tv_target_lang).text.toString())
        // Drains launches still queued on the input screen, so nextStarted below sees only the
        // result screen of the translation.
        while (shadowOf(input).nextStartedActivity != null) Unit
        input.findViewById<EditText>(R.id.edt_source).setText("Thank you")
        input.findViewById<View>(R.id.btn_translate).performClick()
        assertEquals("Merci", nextStarted(input).getStringExtra("translation"))
        assertTrue(SPUtils.getInstance().getString(RECORDS).contains("Thank you[{&}]Merci[{&}]英语[{&}]法语[{&}]0"))
    }

    @Test
    fun emptyInputSendsNothingAndAFailedRequestShowsTheToast() {
        val input = open(Intent(RuntimeEnvironment.getApplication(), AuditFastTranslationActivity::class.java))
        val source = input.findViewById<EditText>(R.id.edt_source)
        val button = input.findViewById<View>(R.id.btn_translate)
        // The button is disabled and dimmed to alpha 0.5 while the box is empty, and it returns to
        // full alpha once the box has text.
        assertFalse(button.isEnabled)
        source.setText("a")
        assertTrue(button.isEnabled)
        assertEquals(1f, button.alpha)
        source.setText("")
        assertFalse(button.isEnabled)
        assertEquals(0.5f, button.alpha)
        // A click on the disabled button sends nothing, so after a short wait and an idle no
        // failure toast exists.
        button.performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())

        // Binds an ephemeral loopback port and closes it at once, so connections to it are
        // refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val base = System.getProperty("volc.translate.base")
        System.setProperty("volc.translate.base", "http://${InetAddress.getLoopbackAddress().hostAddress}:$closedPort")
        try {
            source.setText("你好")
            button.performClick()
            // Waits for the failure toast that the refused connection produces.
            StandIns.idleUntil { ShadowToast.getTextOfLatestToast() == "翻译失败" }
        } finally {
            System.setProperty("volc.translate.base", base)
        }
        // A failed request starts nothing, keeps the input screen open and saves no history.
        assertNull(shadowOf(input).nextStartedActivity)
        assertFalse(input.isFinishing)
        assertFalse(SPUtils.getInstance().contains(RECORDS))
    }

    @Test
    fun aSourceLanguageOutsideTheListIsSavedUnderItsCode() {
        val server = MockWebServer()
        // One canned reply whose detected source code, sco, matches no name in the language list.
        server.enqueue(MockResponse().setBody("""{"TranslationList":[{"Translation":"Hello","DetectedSourceLanguage":"sco"}]}"""))
        server.start(InetAddress.getLoopbackAddress(), 0)
        val base = System.getProperty("volc.translate.base")
        // Drops the trailing slash from the server URL before using it as the base.
        System.setProperty("volc.translate.base", server.url("/").toString().trimEnd('/'))
        try {
            val input = open(Intent(RuntimeEnvironment.getApplication(), AuditFastTranslationActivity::class.java))
            input.findViewById<EditText>(R.id.edt_source).setText("Hullo")
            input.findViewById<View>(R.id.btn_translate).performClick()
            assertEquals("Hello", nextStarted(input).getStringExtra("translation"))
        } finally {
            System.setProperty("volc.translate.base", base)
            server.shutdown()
        }
        // With no matching name, the record keeps the raw code sco as the source language.
        assertTrue(SPUtils.getInstance().getString(RECORDS).contains("Hullo[{&}]Hello[{&}]sco[{&}]英语[{&}]0"))
    }

    @Test
    fun requestsAreSignedWithTheDerivedKeyOverTheCanonicalRequest() {
        val server = MockWebServer()
        // The first reply is a success, and the second is a 401 for the null case at the end.
        server.enqueue(MockResponse().setBody("""{"TranslationList":[]}"""))
        server.enqueue(MockResponse().setResponseCode(401).setBody("{}"))
        server.start(InetAddress.getLoopbackAddress(), 0)
        val base = System.getProperty("volc.translate.base")
        System.setProperty("volc.translate.base", server.url("/").toString().trimEnd('/'))
        val client = try {
            // The base property is read while the client is built; it is restored right after, yet
            // the request below still reaches the mock server.
            VolcTranslateClient("cn-beijing", "translate", "https", "translate.volcengineapi.com", "/", "AK", "SK")
        } finally {
            System.setProperty("volc.translate.base", base)
        }
        val body = """{"TextList":["你好"]}""".toByteArray()
        // The fixed instant 1704164645000 ms gives the X-Date 20240102T030405Z checked below, and
        // its first eight characters become the scope date.
        val reply = client.sendSignedRequest("POST", mapOf("b" to "x y/é"), body, Date(1704164645000), "TranslateText", "2020-06-01")
        assertEquals("""{"TranslationList":[]}""", reply)
        val sent = server.takeRequest()
        // Parameters sort by byte order (Action, Version, then lowercase b). b's value x y/é
        // encodes as x%20y%2F%C3%A9: space as %20, slash escaped, and é as its UTF-8 bytes C3 A9.
        val query = "Action=TranslateText&Version=2020-06-01&b=x%20y%2F%C3%A9"
        assertEquals("sorted, percent-encoded query", "/?$query", sent.path)
        assertEquals("20240102T030405Z", sent.getHeader("X-Date"))

        fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
        fun sha(b: ByteArray) = hex(MessageDigest.getInstance("SHA-256").digest(b))
        fun hmac(key: ByteArray, s: String) = Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, "HmacSHA256")); doFinal(s.toByteArray()) }
        assertEquals(sha(body), sent.getHeader("X-Content-Sha256"))
        // The signed host is the address actually contacted, mock server port included, not the
        // host name passed to the constructor.
        val host = "${server.hostName}:${server.port}"
        // The canonical request lists method, path and query, then each signed header as a
        // lowercase name:value, then a blank line, the signed header names and the body hash.
        val canonical = "POST\n/\n$query\nhost:$host\nx-content-sha256:${sha(body)}\nx-date:20240102T030405Z\n\nhost;x-content-sha256;x-date\n${sha(body)}"
        val scope = "20240102/cn-beijing/translate/request"
        // The signing key is an HMAC chained over date, region, service and request, starting from
        // the secret key bytes.
        val key = listOf("20240102", "cn-beijing", "translate", "request").fold("SK".toByteArray(), ::hmac)
        // The string to sign holds the algorithm, timestamp, scope and hash of the canonical
        // request, one per line.
        val signature = hex(hmac(key, "HMAC-SHA256\n20240102T030405Z\n$scope\n${sha(canonical.toByteArray())}"))
        assertEquals("HMAC-SHA256 Credential=AK/$scope, SignedHeaders=host;x-content-sha256;x-date, Signature=$signature",
            sent.getHeader("Authorization"))

        // The second queued reply is a 401, and it yields null rather than a body or an exception.
        assertNull("a refused request gives null", client.sendSignedRequest("POST", emptyMap(), body, Date(), "TranslateText", "2020-06-01"))
        server.shutdown()
    }

    @Test
    fun phrasesListShowsFromHome() {
        val (main, home) = homeView()
        home.findViewById<View>(R.id.go_check_frequent).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val phrases = Robolectric.buildActivity(AuditCommonUsedPhrasesActivity::class.java, intent).setup().get()
        val rv = phrases.findViewById<RecyclerView>(R.id.recyclerView)
        // The phrase list has 57 rows, and the first and last are checked by scrolling to
        // positions 0 and 56.
        assertEquals(57, rv.adapter!!.itemCount)
        val first = row(rv, 0)
        assertEquals("你好", first.findViewById<TextView>(R.id.translationText).text.toString())
        assertEquals("Hello", first.findViewById<TextView>(R.id.targetText).text.toString())
        val last = row(rv, 56)
        assertEquals("附近有什么景点？", last.findViewById<TextView>(R.id.translationText).text.toString())
    }
}
