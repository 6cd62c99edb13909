/*
 * Keeps one WebSocket open to the push server, joins the school's channel, requests screen data
 * and turns incoming events into bus events for the UI. Starting the thread makes one connect
 * attempt; every later reconnect runs on the main looper through postDelayed. The socket field and
 * the connecting flag together block a second connection: connect returns early while either is
 * set, and the listener clears them on open, close or failure. disconnect cancels pending
 * reconnects before closing with code 4040, which onClosed treats as deliberate.
 */
package com.quavivex.app.screen.socket;

import android.os.Handler;
import android.os.Looper;

import base.core.app.bus.EventDispatcher;
import base.core.app.util.StringUtil;
import base.core.app.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quavivex.app.screen.bean.LeavingClass;
import com.quavivex.app.screen.bean.MessageResponse;
import com.quavivex.app.screen.bean.NotifyData;
import com.quavivex.app.screen.bean.TeacherSchoolLeavingFinished;
import com.quavivex.app.screen.bean.TeacherSchoolLeavingStarted;
import com.quavivex.app.screen.event.IntBox;
import com.quavivex.app.screen.event.IntHolder;
import com.quavivex.app.screen.event.LeavingClassMap;
import com.quavivex.app.screen.event.NotifyDataListHolder;
import com.quavivex.app.screen.parser.LeavingClassGrouper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.apache.log4j.Logger;

public class ScreenWebSocket extends Thread {
    private final OkHttpClient client;
    /**
     * True from the moment a connect begins until the listener reports open, close or failure, or
     * until the attempt throws.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);

    /**
     * Non-null only from onOpen until a close, a failure or closeSocket; sendMessage uses it to
     * decide whether it can send.
     */
    private WebSocket socket;
    private final Handler handler;
    private final Logger logger = Logger.getLogger(ScreenWebSocket.class.getSimpleName());

    public ScreenWebSocket() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.pingInterval(60, TimeUnit.SECONDS);
        client = builder.build();
        // Handler bound to the main looper, which runs every delayed reconnect whichever thread
        // asks for it.
        handler = new Handler(Looper.getMainLooper());
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                // onClosed checks for 4040 to skip reconnecting, so a deliberate close here does
                // not start a new connection.
                socket.close(4040, "手动关闭连接");
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            // Cleared even if close throws, so a later connect is not stopped by its early return
            // on a non-null socket.
            socket = null;
        }
    }

    /**
     * 解析收到的socket消息
     */
    private void handleMessage(String text) {
        try {
            if (StringUtil.isEmpty(text)) {
                return;
            }
            // Data is first parsed as a generic object; each branch turns it back into text with
            // toString and parses it again into the type its event needs.
            MessageResponse<Object> response = JSON.parseObject(text, new TypeReference<MessageResponse<Object>>() {
            });
            try {
                // A null event throws here and is caught below, and unknown events are ignored.
                // Joining the channel triggers the class-list request, and a status change
                // requests the screen data again.
                if (response.event.equalsIgnoreCase("join_channel_successful")) {
                    logger.debug(">>>>>>频道加入成功");
                    sendMessage(WsMessageBuilder.leavingClassesMessage());
                } else if (response.event.equalsIgnoreCase("server_get_school_leaving_classes")) {
                    List<LeavingClass> leavingClasses =
                            JSON.parseArray(response.data.toString(), LeavingClass.class);
                    // A null map is posted when the class list is empty, so subscribers must
                    // accept null.
                    Map<String, List<LeavingClass>> map = LeavingClassGrouper.groupByGrade(leavingClasses);
                    EventDispatcher.post(new LeavingClassMap(map));
                } else if (response.event.equalsIgnoreCase("teacher_school_leaving_started")) {
                    TeacherSchoolLeavingStarted obj =
                            JSON.parseObject(response.data.toString(), TeacherSchoolLeavingStarted.class);
                    // Started and finished events post different box types carrying the same class
                    // id, so subscribers can tell the two apart.
                    EventDispatcher.post(new IntBox(obj.classId));
                } else if (response.event.equalsIgnoreCase("teacher_school_leaving_finished")) {
                    TeacherSchoolLeavingFinished obj =
                            JSON.parseObject(response.data.toString(), TeacherSchoolLeavingFinished.class);
                    EventDispatcher.post(new IntHolder(obj.classId));
                } else if (response.event.equalsIgnoreCase("server_get_school_screen_data")) {
                    List<NotifyData> list = JSON.parseArray(response.data.toString(), NotifyData.class);
                    EventDispatcher.post(new NotifyDataListHolder(list));
                } else if (response.event.equalsIgnoreCase("screen_status_changed")) {
                    sendMessage(WsMessageBuilder.screenDataMessage());
                }
            } catch (Exception ex) {
                logger.error(ex);
            }
        } catch (Exception e) {
            logger.error("handleReceivedMessage>" + e);
        }
    }

    // 建立socket连接, 已连接或正在连接时跳过
    private void connect() {
        try {
            if (socket != null) {
                logger.warn(">>>>ws已连接，跳过本次连接请求");
                return;
            }
            // 同一时间建立1个socket连接
            if (connecting.get()) {
                logger.warn(">>>>>ws正在连接中，跳过本次连接请求");
                return;
            }
            connecting.set(true);

            String url = "ws://push.example:9501";
            logger.warn(">>>>>" + "ws url=" + url);
            final Request request = new Request.Builder().url(url).build();
            client.newWebSocket(request, new WebSocketListener() {
                // 此时client完成连接建立
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    // The socket must be published before sending, because sendMessage schedules a
                    // reconnect instead of sending while socket is null.
                    connecting.set(false);
                    socket = webSocket;
                    // The join goes first; its acknowledgement event then makes handleMessage
                    // request the leaving classes.
                    sendMessage(WsMessageBuilder.joinChannelMessage());
                    sendMessage(WsMessageBuilder.screenDataMessage());
                }

                // 收到消息
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    handleMessage(text);
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    super.onMessage(webSocket, bytes);
                    // 暂不处理服务器的二进制消息
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                    // server正在(主动或被动)关闭连接
                    logger.error(">>>>ws 正在关闭连接");
                }

                // server已经(主动或被动)关闭连接
                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    connecting.set(false);
                    socket = null;
                    final String msg = ">>>>ws 连接已关闭. 关闭原因: code=" + code + "  reason=" + reason;
                    logger.error(msg);
                    // Only the 4040 code used by closeSocket ends quietly here; any other close
                    // code schedules a reconnect in 10 seconds.
                    if (code == 4040) {
                    } else {
                        logger.error(">>>>ws异常关闭. 10000毫秒后开始重连.");
                        ToastUtil.show("ws连接已关闭.稍后开始重连", Boolean.TRUE);
                        reconnectLater();
                    }
                }

                // 出现异常，如: 连接建立 失败,写数据失败,读数据失败
                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    // A failed attempt clears both guards so that the reconnect posted below can
                    // pass connect's early returns.
                    socket = null;
                    connecting.set(false);
                    logger.error(">>>>ws 连接失败，10000毫秒后开始重连." + t.getMessage());
                    reconnectLater();
                }
            });
        } catch (Exception ex) {
            connecting.set(false);
            logger.error(">>>>>>>open socket throw exception. " + ex.getMessage());
        }
    }

    // 稍后建立连接
    private void reconnectLater() {
        // The delay is the same 10 seconds on every retry.
        postConnect(10 * 1000);
    }

    // 稍后进行connect操作
    private void postConnect(long delayMillis) {
        handler.postDelayed(() -> connect(), delayMillis);
    }

    /**
     * Removes every queued callback on the main handler, including pending connects, before
     * closing; otherwise a queued connect could reopen the socket afterwards.
     */
    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        closeSocket();
    }

    /**
     * Returns whether the message was queued. On either failure path a connect is scheduled after
     * 500 ms, which does nothing if a connection is already open or in progress; the message
     * itself is not sent again.
     */
    public boolean sendMessage(String message) {
        if (socket != null) {
            boolean ok = socket.send(message);
            logger.debug(ok ? ">>>>send success: " + message : ">>>>send fail: " + message);
            if (!ok) {
                ToastUtil.showShort("ws未连接");
                postConnect(500);
            }
            return ok;
        }
        postConnect(500);
        ToastUtil.showShort("ws未连接");
        logger.error(">>>>ws未连接. message=" + message);
        return false;
    }

    @Override
    public void run() {
        // Runs once on this thread; later reconnects happen on the main looper, not here.
        connect();
    }
}
