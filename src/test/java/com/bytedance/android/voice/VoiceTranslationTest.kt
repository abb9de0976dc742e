/*
 * Robolectric tests of the voice translation flows, from button press to stored record. The
 * microphone is replaced through ShadowAudioRecord with a synthetic PCM square wave.
 * StandIns.speech keeps a list of sessions, one for each connection, recording its languages, the
 * audio bytes it received and its ended and closed flags. Each test opens an activity or dialog,
 * waits with StandIns.idleUntil for a session or view state, then checks the dialog texts, the
 * records saved under RECORDS in SPUtils, the list UI and toasts. clear() removes the stored
 * records and the denial count before each test. One test drives SpeechTranslationClient directly,
 * without UI.
 */
package com.bytedance.android.voice

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.R
import com.bytedance.android.StandIns
import com.bytedance.android.activity.AuditSimultaneousVoiceActivity
import com.bytedance.android.dialog.AudioTranslateDialog
import com.bytedance.android.dialog.AuditSimultaneousVoiceDialog
import com.bytedance.android.libui.dialog.CleanConfirmDialog
import com.bytedance.android.libui.ui.activity.AuditMainActivity
import com.bytedance.android.speech.SpeechTranslationClient
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.speech.SpeechStandIn
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class VoiceTranslationTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /**
         * The SPUtils key of a JSON object whose "jsonArray" holds one "&"-joined string per
         * record: source text, translation, source language, target language, then 0.
         */
        private const val RECORDS = "json_voice_translation_record"

        /** 16 kHz mono PCM16: a square wave of [amplitude] (its RMS), or silence for 0. */
        fun pcm(amplitude: Int, bytes: Int) = ByteArray(bytes) { i ->
            val s = if ((i / 32) % 2 == 0) amplitude else -amplitude
            (if (i % 2 == 0) s and 0xFF else s shr 8).toByte()
        }
    }

    /** The microphone: AudioRecord reads get [amplitude] samples, at five times real speed. */
    private fun microphone(amplitude: Int) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        // 16 kHz PCM16 is 32 bytes per millisecond, and the sleep is divided by 5. An 8000-byte
        // read is 250 ms of audio and sleeps 50 ms. The wave is rebuilt from byte 0 on every read,
        // and the full size is always reported as read.
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            Thread.sleep(sizeInBytes / 32L / 5)
            pcm(amplitude, sizeInBytes).copyInto(audioData, offsetInBytes)
            return sizeInBytes
        }
    })

    /** The stand-in's session opened after [before] sessions, once it has received [seconds] of audio. */
    private fun session(before: Int, seconds: Int = 0): SpeechStandIn.Session {
        // The list is read live, so later sessions show up in it while the test waits.
        val sessions = StandIns.speech.sessions
        // Waits until a session beyond index `before` exists and has received at least seconds ×
        // BYTES_PER_SECOND bytes. With seconds 0, the check is only that the session exists. The
        // new session is taken to be the last one.
        StandIns.idleUntil { sessions.size > before && sessions.last().audioBytes >= seconds * SpeechStandIn.BYTES_PER_SECOND }
        return sessions.last()
    }

    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    /**
     * Runs only the main-looper tasks due now. The clock does not move.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun clear() {
        // Without these removals, one test's saved records and denial count would show up in the
        // next test.
        SPUtils.getInstance().remove(RECORDS)
        SPUtils.getInstance().remove("audio_permission")
    }

    @Test
    fun simultaneousVoiceFromHomeShowsSourceAndTranslationThenDisconnects() {
        // The source and translation texts checked below come from this amplitude.
        microphone(8192)
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        idle()
        // Robolectric does not start activities by itself. The intent the home screen started is
        // taken with nextStartedActivity and used to build the voice activity.
        main.findViewById<View>(R.id.go_sim_voice).performClick()
        val activity = Robolectric.buildActivity(AuditSimultaneousVoiceActivity::class.java,
            shadowOf(main).nextStartedActivity).setup().get()

        // no RECORD_AUDIO: the explanation, then the system request; two denials are counted
        fun askAndAnswer(result: Int) {
            // Each click without the permission shows the explanation dialog first.
            activity.findViewById<View>(R.id.iv_begin_speak).performClick()
            val explain = ShadowDialog.getLatestDialog() as CleanConfirmDialog
            // Confirming starts the platform's permission request, which Robolectric records as an
            // activity started for result.
            explain.findViewById<View>(com.bytedance.android.libui.R.id.confirm_button).performClick()
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), names.toList())
            if (result == PackageManager.PERMISSION_GRANTED) {
                // The permission is granted before the result is delivered, so a later permission
                // check also sees it.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
            }
            // receiveResult hands the activity the request's answer in the same extras the
            // platform uses.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        }
        askAndAnswer(PackageManager.PERMISSION_DENIED)
        askAndAnswer(PackageManager.PERMISSION_DENIED)
        // Each denial adds one to the "audio_permission" count, so two denials give 2.
        assertEquals(2, SPUtils.getInstance().getInt("audio_permission"))
        assertFalse(ShadowDialog.getLatestDialog() is AuditSimultaneousVoiceDialog)

        // The session count is taken before the grant, so session(before) finds the session this
        // grant opens.
        val before = StandIns.speech.sessions.size
        askAndAnswer(PackageManager.PERMISSION_GRANTED)
        val dialog = ShadowDialog.getLatestDialog() as AuditSimultaneousVoiceDialog
        assertTrue(dialog.isShowing)
        val session = session(before)
        StandIns.idleUntil { dialog.findViewById<View>(R.id.result_layout).visibility == View.VISIBLE }
        assertEquals("zh" to "en", session.source to session.target)
        // The text is passed as the assertion message, so a failure shows what the dialog held.
        assertTrue(text(dialog, R.id.tv_source), text(dialog, R.id.tv_source).startsWith("第1句，"))
        assertTrue(text(dialog, R.id.tv_source).contains("音量25"))
        assertTrue(text(dialog, R.id.tv_translated), text(dialog, R.id.tv_translated).startsWith("Sentence 1, "))
        assertEquals("完成", text(dialog, R.id.btn_action))

        // Clicking the action button closes the dialog at once. The session is then ended and
        // closed in the background.
        dialog.findViewById<View>(R.id.btn_action).performClick()
        assertFalse(dialog.isShowing)
        StandIns.idleUntil { session.ended && session.closed }
    }

    @Test
    fun toolTabVoiceDialogsSaveRecordsThatTheListShowsAndDeleteAllClears() {
        microphone(8192)
        // With the permission granted up front, no explanation dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.rb_tool).performClick()
        idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)

        // Each button pairs with its expected "source&target" languages. The English button
        // reverses the pair.
        for ((button, languages) in listOf(R.id.btn_speak_chinese to "zh&en", R.id.btn_speak_english to "en&zh")) {
            val before = StandIns.speech.sessions.size
            main.findViewById<View>(button).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AudioTranslateDialog
            val session = session(before)
            StandIns.idleUntil { text(dialog, R.id.tv_source).isNotEmpty() }
            assertEquals(languages, "${session.source}&${session.target}")
            dialog.findViewById<View>(R.id.do_translation).performClick()
            assertFalse(dialog.isShowing)
            // Waiting for the close keeps the next loop from counting this session as its own.
            StandIns.idleUntil { session.closed }
        }

        val records = JSONObject(SPUtils.getInstance().getString(RECORDS)).getJSONArray("jsonArray")
        assertEquals(2, records.length())
        // The English dialog stores English as the source, so its record lists the fields in the
        // opposite order.
        assertTrue(records.getString(0), Regex("第1句，.*音量25&Sentence 1, .*volume 25&zh&en&0").matches(records.getString(0)))
        assertTrue(records.getString(1), Regex("Sentence 1, .*volume 25&第1句，.*音量25&en&zh&0").matches(records.getString(1)))
        // idle() lets the list pick up the stored records.
        idle()
        assertEquals(2, list.adapter!!.itemCount)
        for (i in 0..1) {
            val parts = records.getString(i).split("&")
            val item = list.getChildAt(i)
            // Row i shows record i: part 0 in translationText and part 1 in targetText.
            assertEquals(parts[0], item.findViewById<TextView>(R.id.translationText).text.toString())
            assertEquals(parts[1], item.findViewById<TextView>(R.id.targetText).text.toString())
        }

        // Delete all empties both the adapter and the stored array.
        main.findViewById<View>(R.id.iv_delete_all).performClick()
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(0, JSONObject(SPUtils.getInstance().getString(RECORDS)).getJSONArray("jsonArray").length())
    }

    @Test
    fun voiceDialogClosedWhileConnectingNeverRecordsAndDropsItsConnection() {
        val reads = AtomicInteger()
        // This source only counts reads and writes no audio.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                reads.incrementAndGet()
                Thread.sleep(10)
                return sizeInBytes
            }
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        val before = StandIns.speech.sessions.size
        // dismiss() follows show() at once, while the connection is still being opened.
        AudioTranslateDialog(main, "zh", "en") {}.apply { show(); dismiss() }
        val session = session(before)
        StandIns.idleUntil { session.closed }
        Thread.sleep(2500) // connect polls for the open socket for up to 2 s
        idle()
        // Not one read happened, so recording never started.
        assertEquals(0, reads.get())
    }

    @Test
    fun clientMergesSubtitlesBySegmentBeginTimeIntoSourceAndTargetSlots() {
        val client = SpeechTranslationClient.create("zh", "en")
        // connect() suspends, and runBlocking waits for its result.
        assertTrue(runBlocking { client.connect() })
        // 2.5 s in ten frames: ten answers for each slot, three segments (begin 0, 1000, 2000 ms)
        repeat(10) { client.sendAudioData(pcm(8192, 8000)) }
        // resultFlow holds source text to translation. The wait ends when the third sentence's
        // text has arrived.
        StandIns.idleUntil { client.resultFlow.value?.second?.endsWith("Sentence 3, 0.5 s, volume 25") == true }
        // Ten frames of 8000 bytes are 10 × 250 ms = 2.5 s. Segments begin at 0, 1000 and 2000 ms,
        // so the last one lasts 0.5 s. Each segment has one slot, and the slots are joined with
        // spaces in begin-time order.
        assertEquals(
            "第1句，1.0秒，音量25 第2句，1.0秒，音量25 第3句，0.5秒，音量25" to
                "Sentence 1, 1.0 s, volume 25 Sentence 2, 1.0 s, volume 25 Sentence 3, 0.5 s, volume 25",
            client.resultFlow.value
        )
        client.disconnect()
    }

    @Test
    fun silenceGivesNoRecordButItsToastAndTheSimultaneousDialogTimesOutAfter60s() {
        // With amplitude 0, every read returns silence.
        microphone(0)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.rb_tool).performClick()
        idle()
        var before = StandIns.speech.sessions.size
        main.findViewById<View>(R.id.btn_speak_chinese).performClick()
        val voice = ShadowDialog.getLatestDialog() as AudioTranslateDialog
        // Two seconds of silence reach the session before the button is pressed.
        session(before, seconds = 2)
        // No recognised text, so pressing the button shows the toast, closes the dialog and saves
        // nothing.
        voice.findViewById<View>(R.id.do_translation).performClick()
        assertEquals("无法识别语音内容或翻译引擎出错", ShadowToast.getTextOfLatestToast())
        assertFalse(voice.isShowing)
        // The default is returned when the key is absent. The check therefore passes when nothing
        // was stored or when an empty array was stored in this exact form.
        assertEquals("{jsonArray:[]}", SPUtils.getInstance().getString(RECORDS, "{jsonArray:[]}"))

        before = StandIns.speech.sessions.size
        val dialog = AuditSimultaneousVoiceDialog(main).apply { show() }
        val session = session(before, seconds = 2)
        idle()
        // Silence never produces a result, so the dialog stays on its init layout.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.init_layout).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.result_layout).visibility)
        // Moving the clock forward 60 s triggers the dialog's timeout. It shows the toast, closes,
        // and ends and closes its session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("翻译会话在1分钟后超时", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        StandIns.idleUntil { session.ended && session.closed }
    }
}
