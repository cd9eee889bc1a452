/*
 * Receives Firebase token refresh events and logs only whether a token arrived, never its value;
 * nothing else is done with it here.
 */
package com.nortalin.xmedia;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class XFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = "XFirebaseIdService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + (refreshedToken != null ? "received" : "null"));

    }
}
