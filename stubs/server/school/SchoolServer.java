// Stand-in for the school's servers, which can't be had here: the HTTPS API of
// https://api.example/attend/ (port 443, with the build's self-signed key target/school.p12) and
// the push server ws://push.example:9501, both on 127.0.0.1 (stubs/hosts points the names here),
// built on okhttp's MockWebServer. It works on
// its own data file, stubs/server/school.json: accounts, and each school's classes and screen data.
package school;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class SchoolServer implements AutoCloseable {

    private static final Path DIR = Paths.get("stubs/server");

    public final MockWebServer http = new MockWebServer();
    public MockWebServer push;
    /** Every message that a client sent on the push connection, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The close code of every close that a client began. */
    public final List<Integer> closeCodes = new CopyOnWriteArrayList<>();

    private final JSONObject data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Open push connections and the school whose channel each joined. */
    private final Map<WebSocket, String> channels = new ConcurrentHashMap<>();

    public SchoolServer() throws Exception {
        data = JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("school.json")), StandardCharsets.UTF_8));
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        char[] password = "stand-in".toCharArray();
        KeyStore key = KeyStore.getInstance("PKCS12");
        key.load(new ByteArrayInputStream(Files.readAllBytes(Paths.get("target/school.p12"))), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(key, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        http.useHttps(tls.getSocketFactory(), false);
        http.start(InetAddress.getByName("127.0.0.1"), 443);
        startPush();
    }

    private void startPush() throws IOException {
        push = new MockWebServer();
        push.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new PushListener());
            }
        });
        push.start(InetAddress.getByName("127.0.0.1"), 9501);
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        try {
            if (path.startsWith("/attend/images/")) {
                byte[] image = Files.readAllBytes(DIR.resolve("images").resolve(Paths.get(path).getFileName()));
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
            }
            if (path.equals("/attend/login") && request.getMethod().equals("POST")) {
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(login(
                        JSON.parseObject(request.getBody().clone().readUtf8())).toJSONString());
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setResponseCode(404);
    }

    private JSONObject login(JSONObject body) {
        JSONObject result = new JSONObject();
        for (Object item : data.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) item;
            if (account.getString("account").equals(body.getString("account"))
                    && md5(account.getString("password")).equals(body.getString("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, account.getString("school_id"));
                JSONObject login = new JSONObject();
                login.put("token", token);
                login.put("school_id", account.getString("school_id"));
                result.put("code", 0);
                result.put("msg", "ok");
                result.put("data", login);
                return result;
            }
        }
        result.put("code", 1001);
        result.put("msg", "账号或密码错误");
        return result;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject school(String schoolId) {
        return data.getJSONObject("schools").getJSONObject(schoolId);
    }

    private static String event(String event, Object payload) {
        JSONObject message = new JSONObject();
        message.put("event", event);
        message.put("data", payload);
        return message.toJSONString();
    }

    private void sendToSchool(String schoolId, String message) {
        channels.forEach((socket, school) -> {
            if (school.equals(schoolId)) {
                socket.send(message);
            }
        });
    }

    /** A class of some school starts (status 1) or finishes (status 2) leaving. */
    public synchronized void setClassStatus(int classId, int status) {
        for (String schoolId : data.getJSONObject("schools").keySet()) {
            for (Object item : school(schoolId).getJSONArray("classes")) {
                JSONObject leavingClass = (JSONObject) item;
                if (leavingClass.getIntValue("id") == classId) {
                    leavingClass.put("status", status);
                    JSONObject payload = new JSONObject();
                    payload.put("classId", classId);
                    sendToSchool(schoolId, event(status == 1 ? "teacher_school_leaving_started"
                            : "teacher_school_leaving_finished", payload));
                }
            }
        }
    }

    /** Replaces a school's screen data and tells its screens that it changed. */
    public synchronized void setScreenData(String schoolId, JSONArray screen) {
        school(schoolId).put("screen", screen);
        sendToSchool(schoolId, event("screen_status_changed", new JSONObject()));
    }

    /** Drops every push connection abnormally (the sockets close with no close handshake) and listens anew. */
    public void dropConnections() throws IOException {
        channels.clear();
        push.shutdown();
        startPush();
    }

    /** A line typed on standard input: {@code start ID}, {@code finish ID} or {@code notice SCHOOL TEXT}. */
    public void command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        if ((words[0].equals("start") || words[0].equals("finish")) && words.length > 1) {
            setClassStatus(Integer.parseInt(words[1]), words[0].equals("start") ? 1 : 2);
        } else if (words[0].equals("notice") && words.length == 3) {
            JSONObject notice = new JSONObject();
            notice.put("screen_data_type", 1);
            notice.put("screen_data", words[2]);
            JSONArray screen = new JSONArray();
            screen.add(notice);
            setScreenData(words[1], screen);
        }
    }

    @Override
    public void close() throws IOException {
        channels.clear();
        http.shutdown();
        push.shutdown();
    }

    private class PushListener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            received.add(text);
            JSONObject message = JSON.parseObject(text);
            String channel = message.getJSONObject("data").getString("channel");
            String schoolId = channel.substring("pickup_screen_".length());
            switch (message.getString("event")) {
                case "join_channel":
                    if (schoolId.equals(tokens.get(message.getString("token")))) {
                        channels.put(socket, schoolId);
                        socket.send(event("join_channel_successful", new JSONObject()));
                    } else {
                        socket.close(4001, "unknown token");
                    }
                    break;
                case "get_school_screen_data":
                    synchronized (SchoolServer.this) {
                        socket.send(event("server_get_school_screen_data", school(schoolId).getJSONArray("screen")));
                    }
                    break;
                case "get_school_leaving_classes":
                    synchronized (SchoolServer.this) {
                        socket.send(event("server_get_school_leaving_classes", school(schoolId).getJSONArray("classes")));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            closeCodes.add(code);
            channels.remove(socket);
            socket.close(code, reason);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            channels.remove(socket);
        }
    }
}
