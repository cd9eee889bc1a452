package com.nortalin.xmedia;

import android.app.Application;

import com.nortalin.xmedia.transport.NetworkLocation;

/**
 * onCreate runs once per process, before any activity asks NetworkLocation for a location.
 */
public class Xmedia extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Detects on board/not on board state and inform interested clients
        NetworkLocation.getInstance(getApplicationContext());
    }
}
