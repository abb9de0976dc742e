// Stand-in for the speech translation service of SpeechTranslationClient (sign URL and speech WebSocket), on loopback.
package stubs.speech;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Speech stand-in (OkHttp's MockWebServer).
 * <p>
 * {@code GET /sign} answers {@code {"data":"Token=<token>"}}; the WebSocket {@code /speech/v1/?Token=<token>} opens
 * only with a token the sign request gave. It takes {@code {"Configuration":{"SourceLanguage","TargetLanguages",..}}},
 * {@code {"AudioData":<base64 PCM16 16 kHz mono>}} and {@code {"End":true}}.
 * <p>
 * No speech recognition: the audio is cut into one-second segments, and after each audio frame the current segment is
 * answered with a source-language subtitle, then a target-language one,
 * {@code {"Subtitle":{"Text","BeginTime","EndTime","Definite","Language","Sequence"},"ResponseMetaData":{"RequestId"}}},
 * the text telling the segment's number, length and volume (RMS in % of full scale), in Chinese for "zh" and in
 * English otherwise. A silent segment (no sample beyond ±50) gets no subtitle. End answers the last segment as
 * definite; the client closes the socket.
 */
public class SpeechStandIn {
    public static final int BYTES_PER_SECOND = 32000;
    private static final int SILENCE = 50;

    /** What one WebSocket connection received. */
    public static class Session {
        public volatile String source;
        public volatile String target;
        public volatile long audioBytes;
        public volatile int audioFrames;
        public volatile boolean ended;
        /** The client closed the socket (close frame). */
        public volatile boolean closed;
    }

    private MockWebServer server;
    private HttpUrl base;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();

    public void start(int port) throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/sign")) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    JsonObject body = new JsonObject();
                    body.addProperty("data", "Token=" + token);
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
                }
                if (path.equals("/speech/v1/") && tokens.contains(request.getRequestUrl().queryParameter("Token"))) {
                    Session session = new Session();
                    sessions.add(session);
                    return new MockResponse().withWebSocketUpgrade(new Connection(session));
                }
                return new MockResponse().setResponseCode(request.getPath().startsWith("/speech") ? 401 : 404);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
        base = server.url("/");
    }

    public String getSignUrl() {
        return base.resolve("/sign").toString();
    }

    public String getWsUrl() {
        return "ws://" + base.host() + ":" + base.port() + "/speech/v1/";
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private static final class Connection extends WebSocketListener {
        private final Session session;
        private long segmentStart;
        private long segmentBytes;
        private double segmentSquares;
        private int segmentPeak;
        private int segmentNumber = 1;

        Connection(Session session) {
            this.session = session;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            if (message.has("Configuration")) {
                JsonObject configuration = message.getAsJsonObject("Configuration");
                session.source = configuration.get("SourceLanguage").getAsString();
                JsonArray targets = configuration.getAsJsonArray("TargetLanguages");
                session.target = targets.get(0).getAsString();
            } else if (message.has("AudioData")) {
                byte[] audio = Base64.getMimeDecoder().decode(message.get("AudioData").getAsString());
                session.audioFrames++;
                for (int i = 0; i + 1 < audio.length; i += 2) {
                    int sample = (short) ((audio[i] & 0xFF) | (audio[i + 1] << 8));
                    segmentSquares += (double) sample * sample;
                    segmentPeak = Math.max(segmentPeak, Math.abs(sample));
                }
                segmentBytes += audio.length;
                session.audioBytes += audio.length;
                boolean full = segmentBytes >= BYTES_PER_SECOND;
                answer(webSocket, full);
                if (full) nextSegment();
            } else if (message.has("End")) {
                session.ended = true;
                if (segmentBytes > 0) answer(webSocket, true);
                nextSegment();
            }
        }

        private void nextSegment() {
            if (segmentBytes > 0) segmentNumber++;
            segmentStart += segmentBytes;
            segmentBytes = 0;
            segmentSquares = 0;
            segmentPeak = 0;
        }

        private void answer(WebSocket webSocket, boolean definite) {
            if (segmentPeak <= SILENCE || session.source == null) return;
            double seconds = (double) segmentBytes / BYTES_PER_SECOND;
            long volume = Math.round(Math.sqrt(segmentSquares / (segmentBytes / 2)) * 100 / 32768);
            for (String language : new String[]{session.source, session.target}) {
                String text = "zh".equals(language)
                        ? String.format(Locale.ROOT, "第%d句，%.1f秒，音量%d", segmentNumber, seconds, volume)
                        : String.format(Locale.ROOT, "Sentence %d, %.1f s, volume %d", segmentNumber, seconds, volume);
                JsonObject subtitle = new JsonObject();
                subtitle.addProperty("Text", text);
                subtitle.addProperty("BeginTime", segmentStart * 1000 / BYTES_PER_SECOND);
                subtitle.addProperty("EndTime", (segmentStart + segmentBytes) * 1000 / BYTES_PER_SECOND);
                subtitle.addProperty("Definite", definite);
                subtitle.addProperty("Language", language);
                subtitle.addProperty("Sequence", segmentNumber);
                JsonObject metadata = new JsonObject();
                metadata.addProperty("RequestId", session.source + "-" + segmentNumber);
                JsonObject response = new JsonObject();
                response.add("Subtitle", subtitle);
                response.add("ResponseMetaData", metadata);
                webSocket.send(response.toString());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            session.closed = true;
            webSocket.close(code, null);
        }
    }
}
