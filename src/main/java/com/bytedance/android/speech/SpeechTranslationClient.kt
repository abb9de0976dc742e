/*
 * Streams 16-bit PCM audio to a speech translation service over a WebSocket and turns its subtitle
 * replies into a rolling pair of source and translated text. connect first fetches a signed query
 * string over HTTP, opens the socket with it and, once the socket opens, sends a JSON
 * configuration of languages and hot words. sendAudioData and sendEndOfStream send JSON packets,
 * but only log and return unless connect has succeeded. Incoming subtitles are paired by language,
 * merged into a bounded list of segments keyed by begin time, and republished through resultFlow.
 * The connected flag and webSocket field are written both by callers and by OkHttp listener
 * callbacks, and a separate coroutine timer can fire a callback after 60 seconds.
 */
package com.bytedance.android.speech

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.bytedance.android.bean.SubtitleInfo
import com.bytedance.android.bean.TranslationResponse
import com.bytedance.android.bean.TranslationResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Client for the Volcano Engine Speech Translation API
 */
class SpeechTranslationClient(
    private val sourceLanguage: String,
    private val targetLanguages: List<String>,
    private val hotWords: List<Pair<String, Float>>
) {
    /**
     * Set by connect and cleared by disconnect; sendAudioData and sendEndOfStream check it before
     * sending.
     */
    private var webSocket: WebSocket? = null
    /**
     * Set true only in onOpen and false on close, failure or disconnect; connect polls it to
     * decide success.
     */
    private var connected = false
    /**
     * One shared client serves both the sign-URL HTTP call and the WebSocket.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()


    /**
     * Holds the joined source text first and the joined translated text second; null until the
     * first complete segment is published.
     */
    private val textFlow = MutableStateFlow<Pair<String,String>?>(null)
    val resultFlow: StateFlow<Pair<String,String>?> = textFlow

    /**
     * Reads the first target language, so an empty targetLanguages list makes construction throw.
     */
    init {
        Log.d(TAG, "starting source lang $sourceLanguage, target lang ${targetLanguages.first()}")
    }

    /**
     * First is the latest subtitle in sourceLanguage and second is the latest in any other
     * language; each is overwritten independently as messages arrive.
     */
    private var latestSubtitlePair: Pair<SubtitleInfo?, SubtitleInfo?> = Pair(null,null)

    // Maximum number of segments to keep in the list
    private val maxSegments = 50

    /**
     * Oldest segments are at the front, so trimming with removeFirst drops the earliest text.
     */
    private val segments = ArrayDeque<TranslationResult>(maxSegments)

    /**
     * Emits nothing until both a source and a target subtitle have arrived; after that, every new
     * subtitle re-emits a segment using the source subtitle's times and Definite flag with
     * whichever target text is newest.
     */
    private fun addSegmentFromSubtitles() {
        val (sourceSubtitle, targetSubtitle) = latestSubtitlePair
        if (sourceSubtitle == null || targetSubtitle == null)
            return
        println("哈哈: $sourceSubtitle")
        println("哈哈: $targetSubtitle")
        addSegment(TranslationResult(
            sourceSubtitle.Text,
            targetSubtitle.Text,
            sourceSubtitle.BeginTime,
            sourceSubtitle.EndTime,
            sourceSubtitle.Definite
        ))
    }

    /**
     * A segment whose beginTime matches an existing one replaces it in place, so interim results
     * are overwritten by later ones. A new beginTime is appended, and a 51st entry evicts the
     * oldest, keeping at most 50.
     */
    private fun addSegment(segment: TranslationResult) {
        synchronized(segments) {
            val index = segments.indexOfLast { it.beginTime == segment.beginTime }
            if (index == -1) {
                segments.add(segment)
                if (segments.size > maxSegments) segments.removeFirst()
            } else {
                segments[index] = segment
            }
            // Publishing inside the lock keeps the joined text consistent with the list it was
            // built from.
            publishSegments()
        }
    }

    /**
     * Joins every kept segment with single spaces, e.g. segments "hi" and "there" give "hi there";
     * an empty list would give two empty strings.
     */
    private fun publishSegments() {
        val allTranslatedTexts = segments.joinToString(separator = " ") { it.translatedText }
        val allSourceTexts = segments.joinToString(separator = " ") { it.sourceText }
        textFlow.value = allSourceTexts to allTranslatedTexts
    }

    // Timer for 60-second session timeout
    private var sessionTimeoutJob: Job? = null
    /**
     * The timer is unrelated to the socket: onTimeout runs after this delay unless cancelled,
     * whatever the connection state.
     */
    private val sessionTimeoutMillis = 60000L // 60 seconds

    /**
     * Starts the 60-second session timeout timer
     */
    fun startSessionTimeout(coroutineScope: CoroutineScope, onTimeout: () -> Unit) {
        // Cancel any existing timer
        sessionTimeoutJob?.cancel()
        
        // Start a new timer
        sessionTimeoutJob = coroutineScope.launch {
            // Cancelling the job during this delay stops onTimeout from running.
            delay(sessionTimeoutMillis)
            Log.d(TAG, "Audio session timeout reached (60 seconds)")
            onTimeout()
        }
    }
    
    /**
     * Cancels the session timeout timer
     */
    fun cancelSessionTimeout() {
        // Clearing the field lets a later startSessionTimeout start fresh without cancelling a
        // finished job.
        sessionTimeoutJob?.cancel()
        sessionTimeoutJob = null
    }

    /**
     * Disconnects from the WebSocket server
     */
    fun disconnect() {
        // Code 1000 is the WebSocket normal-closure status; connected is cleared at once instead
        // of waiting for onClosed.
        webSocket?.close(1000, "Closed by client")
        webSocket = null
        connected = false
    }

    /**
     * Connects to the WebSocket server
     * @return true if connection is established
     */
    suspend fun connect(): Boolean = withContext(Dispatchers.IO) {
        // Any exception while fetching or opening is logged and reported as false.
        try {
            val signUrl = fetchSignUrl()
            // With no signed query string there is nothing to authenticate with, so no socket is
            // opened.
            if (signUrl.isNullOrEmpty()) {
                Log.e(TAG, "Failed to get sign URL")
                return@withContext false
            }
            
            // Setting speech.ws.url points the WebSocket elsewhere; unset keeps the service URL
            val wsUrl = System.getProperty("speech.ws.url", "wss://translate.volces.com/api/translate/speech/v1/") + "?$signUrl"
            Log.d(TAG, "Connecting to WebSocket: ${wsUrl.substringBefore('?')}")
            
            val request = Request.Builder().url(wsUrl).build()
            // Listener callbacks run on OkHttp threads, not in this coroutine, and reach the class
            // state directly.
            webSocket = client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Log.d(TAG, "WebSocket connected")
                    // Setting the flag here ends the polling loop in connect.
                    connected = true

                    // Configure translation
                    val configPacket = mapOf(
                        "Configuration" to mapOf(
                            "SourceLanguage" to sourceLanguage,
                            "TargetLanguages" to targetLanguages,
                            "HotWordList" to hotWords.map { (word, scale) ->
                                mapOf(
                                    "Word" to word,
                                    "Scale" to scale
                                )
                            }
                        )
                    )

                    // The configuration is the first message on the socket, before any audio.
                    val jsonConfig = Gson().toJson(configPacket)

                    webSocket.send(jsonConfig)
                    Log.d(TAG, "sent config")
                }

                // Binary frames are routed here too after UTF-8 decoding.
                override fun onMessage(webSocket: WebSocket, text: String) {
                    try {
                        Log.d(TAG, "Received message: $text")

                        val response = Gson().fromJson(text, TranslationResponse::class.java)

                        // Messages without a Subtitle end handling here, so their ResponseMetadata
                        // is never examined.
                        val subtitle = response.Subtitle ?: return
                        // Language is compared with sourceLanguage; any other language, including
                        // an unexpected one, is treated as the translation.
                        latestSubtitlePair = if (TextUtils.equals(subtitle.Language, sourceLanguage))
                            Pair(subtitle, latestSubtitlePair.second)
                        else
                            Pair(latestSubtitlePair.first, subtitle)
                        addSegmentFromSubtitles()

                        val responseMetadata = response.ResponseMetadata ?: return
                        responseMetadata.getError()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error parsing response", e)
                        return
                    }
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    Log.d(TAG, "Received binary message of size: ${bytes.size()}")
                    try {
                        // Binary frames are decoded as UTF-8 text and parsed by the text handler.
                        onMessage(webSocket, bytes.utf8())
                    } catch (e: Exception) {
                        Log.e(TAG, "Error handling binary message", e)
                    }
                }

                // Clears the flag so later sends are refused.
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    Log.d(TAG, "WebSocket closed: $reason")
                    connected = false
                }

                // Clears the flag, so a failure during connect makes the wait loop run out and
                // return false.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Log.e(TAG, "WebSocket failure", t)
                    connected = false
                }
            })
            
            // Wait for connection to be established
            var attempts = 0
            // Polls up to 10 times at 200 ms, so connect waits about 2 seconds at most for onOpen.
            while (!connected && attempts < 10) {
                delay(200)
                attempts++
            }
            // A socket that did not open in time is cancelled, so it cannot open later
            if (!connected) webSocket?.cancel()

            // The result reflects the flag at this moment; a close after this point is not
            // reported back.
            connected
        } catch (e: Exception) {
            Log.e(TAG, "Error connecting to WebSocket", e)
            false
        }
    }

    /**
     * Sends an end-of-stream packet
     */
    fun sendEndOfStream() {
        // Both the flag and the socket are checked so a call before connect or after disconnect is
        // only logged.
        if (!connected || webSocket == null) {
            Log.e(TAG, "WebSocket not connected")
            return
        }
        
        try {
            // Serialises to the JSON object {"End":true}.
            val endPacket = mapOf("End" to true)
            val jsonPacket = Gson().toJson(endPacket)
            webSocket?.send(jsonPacket)
        } catch (e: Exception) {
            Log.e(TAG, "Error sending end packet", e)
        }
    }

    /**
     * Sends audio data to the WebSocket server
     * @param audioData Raw 16-bit PCM audio data
     */
    fun sendAudioData(audioData: ByteArray) {
        // Audio sent before the connection opens is dropped, not queued.
        if (!connected || webSocket == null) {
            Log.e(TAG, "WebSocket not connected")
            return
        }

        // An empty buffer is rejected before encoding.
        if (audioData.isEmpty()) {
            Log.e(TAG, "Empty audio data")
            return
        }

        // Check whether any sample is above the noise threshold
        var isSilent = true
        
        // Samples are read as little-endian 16-bit pairs; with an odd length the trailing byte is
        // skipped.
        for (i in audioData.indices step 2) {
            if (i + 1 < audioData.size) {
                // Example: bytes 0x10 then 0xFF form 0xFF10, which as a Short is -240, whose
                // absolute value 240 exceeds 50, so the buffer counts as not silent.
                val sample = ((audioData[i].toInt() and 0xFF) or
                        ((audioData[i + 1].toInt() and 0xFF) shl 8)).toShort().toInt()
                if (Math.abs(sample) > 50) {  // noise threshold
                    isSilent = false
                    break
                }
            }
        }

        // Silence is only logged; the audio is still sent below.
        if (isSilent) {
            Log.d(TAG, "Audio appears to be silent")
        }

                // Audio is Base64-encoded inside a JSON object under the AudioData key.
                try {
                    val audioMessage = mapOf(
                        "AudioData" to Base64.encodeToString(audioData, Base64.DEFAULT)
                    )
                    val jsonMessage = Gson().toJson(audioMessage)
                    webSocket?.send(jsonMessage)
                    Log.d(TAG, "sendAudioData: sent")
                } catch (e: Exception) {
                    Log.e(TAG, "Error sending audio data", e)
                }
    }

    /**
     * Fetches the WebSocket signature URL from the API
     * @return The signature URL or null if the request failed
     */
    private suspend fun fetchSignUrl(): String? = withContext(Dispatchers.IO) {
        // Returns null on a non-success status, an empty body, a body without a data key, or any
        // exception.
        try {
            val request = Request.Builder()
                // Setting speech.sign.url points the sign request elsewhere; unset keeps the service URL
                .url(System.getProperty("speech.sign.url", "https://testapi.signservice.example/api/share/huoshang/sign"))
                .get()
                .build()
            
            // The call blocks, which is why the function runs on Dispatchers.IO.
            val response = client.newCall(request).execute()
            val responseBody = response.body()?.string()
            
            if (!response.isSuccessful || responseBody.isNullOrEmpty()) {
                return@withContext null
            }
            
            // The body must be a JSON object whose data field holds the query string appended
            // after the question mark in connect.
            val jsonResponse = JSONObject(responseBody)
            return@withContext if (jsonResponse.has("data")) {
                jsonResponse.getString("data")
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting sign URL", e)
            return@withContext null
        }
    }

    /**
     * Provides the log tag and a factory for the single-target case.
     */
    companion object {
        private val TAG = "SpeechTranslationClient"

        /**
         * Creates a new SpeechTranslationClient
         */
        fun create(
            sourceLanguage: String,
            targetLanguage: String,
            hotWords: List<Pair<String, Float>> = emptyList(),
        ): SpeechTranslationClient
        {
            // Wraps the single target in a list, so init always finds a first element.
            return SpeechTranslationClient(sourceLanguage, listOf(targetLanguage), hotWords)
        }
    }
}
