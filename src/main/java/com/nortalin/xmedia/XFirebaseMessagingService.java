/*
 * Receives Firebase messages and logs the sender, the data payload and the notification body. It
 * then rebroadcasts each message inside the app through LocalBroadcastManager, so in-process
 * receivers registered for ACTION_MESSAGE_RECEIVED can read it from EXTRA_MESSAGE.
 */
package com.nortalin.xmedia;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class XFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Receivers must use this extra key and the action below to pick up forwarded messages.
     */
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String ACTION_MESSAGE_RECEIVED = "ACTION_MESSAGE_RECEIVED";

    private static final String TAG = "XFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // The broadcast is sent even when the message has neither data nor a notification.
        sendLocalBroadcast(remoteMessage);
    }

    private void sendLocalBroadcast(RemoteMessage remoteMessage) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        // RemoteMessage is Parcelable, so the whole message travels in one extra.
        intent.putExtra(EXTRA_MESSAGE, remoteMessage);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
