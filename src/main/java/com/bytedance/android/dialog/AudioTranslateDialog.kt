/*
 * Streams live microphone audio to a speech translation client and shows the recognized text in a
 * bottom-anchored dialog. onCreate creates the client, connects it on an IO coroutine, collects
 * its results on the main thread, and starts recording only if the dialog is still showing.
 * Results keep the latest source/translation pair. The translate button appends that pair to a
 * JSON list in shared preferences and invokes the callback. Every dismiss, whether by button,
 * close icon or session timeout, stops recording and disconnects the client.
 */
package com.bytedance.android.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.R
import com.bytedance.android.databinding.AuditVoiceTranslateDialogBinding
import com.bytedance.android.speech.SpeechTranslationClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The callback runs only after a pair has been saved, never on the empty-result path.
 */
class AudioTranslateDialog(
    context: Context,
    private val sourceLanguage: String,
    private val targetLanguage: String,
    private val callback: () -> Unit
) : Dialog(context) {
    /**
     * Set to null after disconnecting in finishSendingAudio, so later safe calls on it do nothing.
     */
    private var translator: SpeechTranslationClient? = null

    private var audioRecord: AudioRecord? = null
    /**
     * Written on the main thread and read by the IO recording loop, which exits once it turns
     * false.
     */
    private var isRecording = false
    private var recordingJob: Job? = null

    /**
     * Together with lastResult this holds the newest pair, and the button saves it only when
     * lastResult is non-empty.
     */
    private var lastSource = ""
    private var lastResult = ""

    private lateinit var binding: AuditVoiceTranslateDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AuditVoiceTranslateDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        configureWindow()
        binding.tvSource.hint = if (TextUtils.equals("zh", sourceLanguage)) "正在听，请说中文" else "正在听，请说英文"

        binding.close.setOnClickListener { dismiss() }

        // 初始化翻译客户端
        translator = SpeechTranslationClient.create(sourceLanguage, targetLanguage)

        CoroutineScope(Dispatchers.IO).launch {
            val client = translator
            client?.connect()

            CoroutineScope(Dispatchers.Main).launch {
                // A null emission clears the stored pair, so a stale translation cannot be saved
                // afterwards.
                translator?.resultFlow?.collect { result ->
                    // 更新UI显示翻译结果
                    if (result == null) {
                        lastSource = ""
                        lastResult = ""
                        return@collect
                    }
                    Log.d("AudioTranslateDialog", "Source: ${result.first}")
                    Log.d("AudioTranslateDialog", "Translation: ${result.second}")
                    postTranslation(result.first, result.second)
                }
            }

            // A dialog closed while connecting records nothing and drops the connection it made
            withContext(Dispatchers.Main) { if (isShowing) startAudioRecording() else client?.disconnect() }
        }
        // Each record is appended as "source&result&src&tgt&0", for example "你好&Hello&zh&en&0".
        // The button always ends with dismiss, which tears down recording.
        binding.doTranslation.setOnClickListener {
            if (!TextUtils.isEmpty(lastResult)) {
                val recordJson =
                    SPUtils.getInstance().getString("json_voice_translation_record", "{jsonArray:[]}")
                var jsonArray =
                    JSONObject(recordJson).getJSONArray("jsonArray")
                if (jsonArray == null) {
                    jsonArray = JSONArray()
                }
                jsonArray.put("$lastSource&$lastResult&${sourceLanguage}&${targetLanguage}&${0}")
                SPUtils.getInstance().put(
                    "json_voice_translation_record",
                    JSONObject().apply { put("jsonArray", jsonArray) }.toString()
                )
                callback.invoke()
            } else {
                Toast.makeText(
                    context,
                    "无法识别语音内容或翻译引擎出错",
                    Toast.LENGTH_SHORT
                ).show()
            }
            dismiss()
        }
    }

    /**
     * Clearing the flag first lets the read loop stop. The recorder is stopped and released before
     * the client is closed. With no recording started, the null-safe calls skip those steps.
     */
    private fun finishSendingAudio() {
        isRecording = false
        recordingJob?.cancel()
        recordingJob = null
        translator?.cancelSessionTimeout()

        audioRecord?.apply {
            stop()
            release()
        }
        audioRecord = null

        // 结束发送并断开翻译客户端
        CoroutineScope(Dispatchers.IO).launch {
            translator?.sendEndOfStream()
            delay(100)
            translator?.disconnect()
            translator = null
        }
    }

    /**
     * Teardown is placed here so every close path releases the microphone and the connection.
     */
    override fun dismiss() {
        finishSendingAudio()
        super.dismiss()
    }

    // 配置对话框窗口
    private fun configureWindow() {
        val window = window!!
        val params = window.attributes.apply {
            // 设置对话框的位置在底部
            gravity = Gravity.BOTTOM
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.setWindowAnimations(R.style.dialog_bottom_anim)  // 设置动画
        // Colour 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    // 60秒后自动结束翻译
    private fun autoFinishIfRecording() {
        // Clicking the button saves the current pair or shows the error toast, and then dismisses.
        // If recording already stopped, nothing happens.
        if (isRecording) {
            Log.d("AudioTranslateDialog", "Auto-finishing translation after 60 seconds")
            Toast.makeText(context, "翻译会话在1分钟后超时", Toast.LENGTH_SHORT).show()
            binding.doTranslation.performClick()
        }
    }

    // 设置超时关闭机制
    private fun startAutoFinishTimer() {
        translator?.startSessionTimeout(
            CoroutineScope(Dispatchers.IO)
        ) {
            // The timeout fires in an IO scope, so the click is posted to the UI thread.
            binding.root.post { autoFinishIfRecording() }
        }
    }


    @SuppressLint("MissingPermission")
    private fun startAudioRecording() {
        val audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION
        // The buffer is twice the device minimum, and each read asks for half of it. If the
        // minimum were 1280 bytes, each chunk is 640 16-bit samples, or 40 ms at 16 kHz.
        val bufferSize =
            AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2
        audioRecord = AudioRecord(
            audioSource,
            16000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )

        val buffer = ByteArray(bufferSize / 2)
        audioRecord?.startRecording()
        isRecording = true

        startAutoFinishTimer()

        recordingJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                while (isRecording) {
                    // A negative return is an error code and is skipped. copyOfRange gives each
                    // sent chunk its own array, because buffer is reused on the next read.
                    val size = audioRecord?.read(buffer, 0, buffer.size) ?: 0
                    Log.d("AudioTranslateDialog", "startAudioRecording: size = $size")
                    if (size > 0) {
                        translator?.sendAudioData(buffer.copyOfRange(0, size))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    isRecording = false
                    Toast.makeText(context, "录制音频时出错", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The pair is stored on the UI thread, where the button reads it. Only the source text is
     * displayed.
     */
    private fun postTranslation(source: String, result: String) {
        binding.root.post {
            lastResult = result
            lastSource = source
            binding.tvSource.text = source
        }
    }

}
