/*
 * Records microphone audio in a bottom-anchored dialog, streams it to a SpeechTranslationClient,
 * and shows the recognised source text next to its translation. onCreate inflates the binding,
 * sets up the window, connects the client and starts collecting its results, then puts the dialog
 * in RECORDING and starts capture. A mutable DialogState is shared by setState, the single action
 * button and the session-timeout callback, and it decides whether a click dismisses or retries.
 * dismiss must run stopRecording before it nulls the binding and cancels the scope, because
 * getBinding throws once the binding is null.
 */
package com.bytedance.android.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.bytedance.android.R
import com.bytedance.android.databinding.AuditSimultaneousVTranslateDialogBinding
import com.bytedance.android.speech.SpeechTranslationClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

class AuditSimultaneousVoiceDialog(context: Context) : Dialog(context) {
    private var binding: AuditSimultaneousVTranslateDialogBinding? = null
    /**
     * The !! makes this throw a NullPointerException outside the window from onCreate to dismiss,
     * so every UI update must fall inside it.
     */
    private fun getBinding() = binding!!
    
    // Voice recording components
    private var translationClient: SpeechTranslationClient? = null
    private var audioRecord: AudioRecord? = null
    /**
     * The IO read loop and the timeout callback read this flag; clearing it is what ends capture.
     */
    private var isRecording = false
    private var recordingJob: Job? = null
    
    private enum class DialogState {
        RECORDING,
        RESULT,
        ERROR
    }
    
    /**
     * Read by the action button to choose between dismissing and retrying.
     */
    private var state: DialogState = DialogState.RECORDING
    
    // Coroutine scope for managing async operations
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 移除默认标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        // Must come before setupListeners, whose first setState call goes through getBinding.
        binding = AuditSimultaneousVTranslateDialogBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        
        // 设置对话框窗口属性
        configureWindow()
        
        // Initialize speech translation client
        initializeTranslationClient()
        
        // Set up listeners
        setupListeners()
    }
    
    /**
     * Initialize the speech translation client
     */
    private fun initializeTranslationClient() {
        // Initialize the translation client with Chinese to English translation
        translationClient = SpeechTranslationClient.create("zh", "en")
        
        // Runs on Main: connect, then collect results until the flow ends or dismiss cancels the
        // scope. Null results are skipped, and each pair is split into source and translated text.
        scope.launch {
            // Connect to the translation service
            translationClient?.connect()
            
            // Collect translation results
            translationClient?.resultFlow?.collect { result ->
                result?.let { (sourceText, translatedText) ->
                    withContext(Dispatchers.Main) {
                        showResult(sourceText, translatedText)
                    }
                }
            }
        }
    }

    /**
     * 配置对话框窗口属性
     */
    private fun configureWindow() {
        window!!.apply {
            // 设置窗口位置在底部
            val params = attributes
            params.gravity = Gravity.BOTTOM
            setWindowAnimations(R.style.dialog_bottom_anim)
            // 设置背景为透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            
            // 设置窗口大小
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            // Reassigning attributes is what applies the changed gravity and MATCH_PARENT size to
            // the window.
            attributes = params
        }

    }

    /**
     * 设置事件监听器
     */
    private fun setupListeners() {
        // Initialize with recording state
        setState(DialogState.RECORDING)
        
        // Start recording immediately
        startRecording()
        
        // Single action button (完成/重试)
        getBinding().btnAction.setOnClickListener {
            // In RECORDING a click ends the session, since dismiss calls stopRecording; only ERROR
            // restarts capture.
            when (state) {
                DialogState.RECORDING, DialogState.RESULT -> {
                    // Finish recording or dismiss dialog
                    dismiss()
                }
                DialogState.ERROR -> {
                    // Retry
                    startRecording()
                }
            }
        }

    }
    @SuppressLint("MissingPermission")
    private fun startAudioRecording() {
        try {
            // 16 kHz mono 16-bit PCM is 32000 bytes of audio per second.
            val sampleRateInHz = 16000
            val audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION
            val channelConfig = AudioFormat.CHANNEL_IN_MONO
            val audioFormat = AudioFormat.ENCODING_PCM_16BIT
            
            // The recorder gets twice the minimum as its internal buffer, while each read asks for
            // only the minimum. For example, a minimum of 1280 bytes gives a 2560-byte recorder
            // buffer and reads of up to 1280 bytes, or 40 ms of audio.
            val bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat)
            
            audioRecord = AudioRecord(
                audioSource,
                sampleRateInHz,
                channelConfig,
                audioFormat,
                bufferSize * 2
            )
            
            audioRecord?.startRecording()
            // The flag is set only after startRecording returns, so the loop below begins with
            // both of its conditions true.
            isRecording = true
            
            // AudioRecord.read blocks, so the loop runs on IO. It exits when isRecording is
            // cleared or when stop moves the recorder out of RECORDSTATE_RECORDING.
            recordingJob = scope.launch(Dispatchers.IO) {
                val buffer = ByteArray(bufferSize)
                
                while (isRecording && audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    val bytesRead = audioRecord?.read(buffer, 0, bufferSize) ?: 0
                    
                    // The buffer is reused on every read, so a sized copy is sent. This keeps
                    // later reads from overwriting data already handed off, and keeps stale bytes
                    // past bytesRead out of it.
                    if (bytesRead > 0) {
                        // Send audio data to speech translation service
                        translationClient?.sendAudioData(buffer.copyOfRange(0, bytesRead))
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures from the AudioRecord constructor or startRecording only. Exceptions
            // inside the launched read loop do not reach this block.
            Log.e("AuditSimVoiceDialog", "Error starting audio recording", e)
            // A recorder that failed to start is released, so a retry does not leak it
            audioRecord?.release()
            audioRecord = null
            setState(DialogState.ERROR)
        }
    }
    
    private fun startRecording() {
        // Runs on Main so that setState can touch views. The retry from ERROR also comes through
        // here and first switches the UI back to RECORDING.
        scope.launch {
            try {
                setState(DialogState.RECORDING)
                
                // Start audio recording and streaming
                startAudioRecording()
                
                // Set up auto-timeout for the session
                translationClient?.startSessionTimeout(scope) {
                    // This will be called when the timeout is reached
                    if (isRecording) {
                        Log.d("TAG", "Auto-finishing translation after 60 seconds")
                        Toast.makeText(context, "翻译会话在1分钟后超时", Toast.LENGTH_SHORT).show()
                        // The isRecording check turns a timeout after capture has stopped into a
                        // no-op. Otherwise the click runs the button handler, which dismisses in
                        // RECORDING or RESULT.
                        getBinding().btnAction.performClick() // Simulate button click to stop recording
                    }

                }
                
            } catch (e: Exception) {
                Log.e("AuditSimVoiceDialog", "Error starting recording", e)
                setState(DialogState.ERROR)
            }
        }
    }
    
    private fun stopRecording() {
        // The order matters: clearing the flag and cancelling the job stop the read loop before
        // the recorder is stopped and released, and the field is then nulled so no later read
        // reaches it.
        try {
            // Stop audio recording
            isRecording = false
            recordingJob?.cancel()
            translationClient?.cancelSessionTimeout()
            
            audioRecord?.apply {
                stop()
                release()
            }
            audioRecord = null
            
            // Signal end of stream
            translationClient?.sendEndOfStream()
            
            // Clean up in background, outside scope: dismiss cancels scope right after this
            CoroutineScope(Dispatchers.IO).launch {
                translationClient?.sendEndOfStream()
                delay(100) // Small delay before disconnecting
                translationClient?.disconnect()
                // The client is cleared only after it disconnects, and this runs in a scope that
                // dismiss's scope.cancel does not reach.
                translationClient = null
            }
        } catch (e: Exception) {
            Log.e("AuditSimVoiceDialog", "Error stopping recording", e)
            setState(DialogState.ERROR)
        }
    }
    
    private fun showResult(sourceText: String, translatedText: String) {
        // When both strings are empty, the views and the state stay as they are, so a blank result
        // never replaces the recording screen.
        if(sourceText.length>0||translatedText.length>0){
            getBinding().tvSource.text = sourceText
            getBinding().tvTranslated.text = translatedText
            setState(DialogState.RESULT)
        }

    }
    
    /**
     * Update UI based on the current state
     */
    private fun setState(newState: DialogState) {
        // The state is updated before the views, so the button handler always sees the mode that
        // is on screen.
        state = newState
        
        // Each branch sets the button and all four views, so no layout from the previous state
        // stays visible. The wave is hidden only in ERROR.
        when (newState) {
            DialogState.RECORDING -> {
                getBinding().btnAction.text = "完成"
                getBinding().initLayout.visibility = View.VISIBLE
                getBinding().resultLayout.visibility = View.GONE
                getBinding().errorLayout.visibility = View.GONE
                getBinding().ivWave.visibility = View.VISIBLE
            }
            DialogState.RESULT -> {
                getBinding().btnAction.text = "完成"
                getBinding().initLayout.visibility = View.GONE
                getBinding().resultLayout.visibility = View.VISIBLE
                getBinding().errorLayout.visibility = View.GONE
                getBinding().ivWave.visibility = View.VISIBLE
            }
            DialogState.ERROR -> {
                getBinding().btnAction.text = "重试"
                getBinding().initLayout.visibility = View.GONE
                getBinding().resultLayout.visibility = View.GONE
                getBinding().errorLayout.visibility = View.VISIBLE
                getBinding().ivWave.visibility = View.GONE
            }
        }
    }

    /**
     * stopRecording runs first because its error path calls setState, which needs the binding
     * still set.
     */
    override fun dismiss() {
        // Clean up resources
        stopRecording()
        binding = null
        // Cancels the result collector and any recording coroutines launched in this scope; the
        // cleanup coroutine from stopRecording keeps running.
        scope.cancel()
        super.dismiss()
    }
}
