/*
 * Keeps one flat string map per message, and jsonRepresentation turns that map into a JSON object
 * string. The map is the only state and is not replaced after construction.
 */
package com.nortalin.xmedia.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// This class gets passed to JS as json. It is built either from a received RemoteMessage
// or from the extras of an intent carrying a "from" key; fromIntent returns null otherwise.
public class JsRemoteMessage {

    private final Map<String, String> data;

    public JsRemoteMessage(RemoteMessage message) {
        data = message.getData();

        // Adds metadata under key names that fromIntent also handles. The sent time is stored as
        // decimal text, so 1500000000000 becomes "1500000000000".
        data.put("google.sent_time", String.valueOf(message.getSentTime()));
        data.put("from", message.getFrom());
        data.put("collapse_key", message.getCollapseKey());
        data.put("google.message_id", message.getMessageId());
    }

    private JsRemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    @Nullable
    public static JsRemoteMessage fromIntent(Intent intent) {
        JsRemoteMessage message = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // An intent without a "from" extra returns null rather than an empty message.
            if (extras != null && extras.containsKey("from")) {
                Map<String, String> data = new HashMap<>();
                for (String key : extras.keySet()) {
                    // google.sent_time is read as a long and turned into text. Every other extra
                    // goes through getString, which gives null for values that are not strings.
                    if ("google.sent_time".equals(key)) {
                        data.put(key, String.valueOf(extras.getLong(key)));
                    } else {
                        data.put(key, extras.getString(key));
                    }
                }
                message = new JsRemoteMessage(data);
            }
        }
        return message;
    }

    public String jsonRepresentation() {
        JSONObject json = new JSONObject(data);
        return json.toString();
    }
}
