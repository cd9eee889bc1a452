package com.nortalin.xmedia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nortalin.xmedia.transport.NetworkLocation;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * Sets the device's network as the system would. NetworkLocation is a process-wide singleton that
 * Robolectric keeps between tests, so it is dropped after each one.
 */
public abstract class AppTestBase {

    /**
     * Connects to Wi-Fi, or drops every network, and sends the connectivity broadcast; the on-board
     * lookup of the portal runs inline, through the hosts file given to the JVM.
     */
    public static void setWifi(boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(wifi ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void dropNetworkLocation() throws Exception {
        Field instance = NetworkLocation.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
