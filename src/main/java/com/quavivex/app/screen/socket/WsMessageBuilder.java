/*
 * Builds the JSON text frames sent over the socket. Each names an event and the school's channel,
 * which is built from App.cachedSchoolId at call time. Only the join message carries
 * App.cachedToken.
 */
package com.quavivex.app.screen.socket;

import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.screen.App;

public class WsMessageBuilder {

    /**
     * Sent first after the socket opens; the channel is the pickup_screen_ prefix plus the school
     * id, so school 12 gives pickup_screen_12.
     */
    public static String joinChannelMessage() {
        JSONObject message = new JSONObject();
        message.put("event", "join_channel");
        JSONObject data = new JSONObject();
        data.put("channel", "pickup_screen_" + App.cachedSchoolId);
        message.put("data", data);
        message.put("token", App.cachedToken);
        return message.toJSONString();
    }


    /**
     * Unlike the join message, this one puts the channel both inside data and at the top level,
     * and it sends no token.
     */
    public static String screenDataMessage() {
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("channel", "pickup_screen_" + App.cachedSchoolId);
        message.put("data", data);
        message.put("event", "get_school_screen_data");
        message.put("channel", "pickup_screen_" + App.cachedSchoolId);
        return message.toJSONString();
    }

    public static String leavingClassesMessage() {
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("channel", "pickup_screen_" + App.cachedSchoolId);
        message.put("data", data);
        message.put("event", "get_school_leaving_classes");
        message.put("channel", "pickup_screen_" + App.cachedSchoolId);
        return message.toJSONString();
    }
}
