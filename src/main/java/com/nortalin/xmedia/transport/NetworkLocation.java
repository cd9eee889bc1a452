/*
 * Tracks, as a bit mask, whether the device is on WiFi, whether that WiFi is the onboard network,
 * and whether that answer is settled, and tells registered observers when the mask changes. One
 * shared instance registers a connectivity broadcast receiver and checks again on every
 * connectivity change. On WiFi it sets WIFI at once and starts a background DNS lookup of the
 * portal host. When the lookup finds a private IPv4 address ONBOARD is set, and SETTLED is set in
 * both cases. Off WiFi it clears WIFI and ONBOARD and sets SETTLED directly, and
 * setCurrentLocation is the only writer of the mask.
 */
package com.nortalin.xmedia.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NetworkLocation {

    public static final String TAG = "NetLoc";

    public static final int LOCATION_NONE = 0;
    /**
     * The values 2, 4 and 8 are separate flags combined with |, so WIFI|ONBOARD|SETTLED = 14, and
     * NONE (0) means no flag is set.
     */
    public static final int LOCATION_WIFI = 1 << 1;
    public static final int LOCATION_ONBOARD = 1 << 2;
    public static final int LOCATION_SETTLED = 1 << 3;

    private static NetworkLocation instance = null;
    /**
     * Only the first caller's Context is stored, and it is used for the receiver and for every
     * later check, so contexts passed on later calls are ignored.
     */
    public static synchronized NetworkLocation getInstance(Context context) {
        if(null == instance) {
            instance = new NetworkLocation(context);
        }
        return instance;
    }

    private final Context mContext;

    private int currentLocation = LOCATION_NONE;

    /**
     * Returns the raw mask, and each of the three is-methods below tests one bit of it.
     */
    public int currentLocation() {
        return currentLocation;
    }
    public boolean isOnboard() {
        return (currentLocation & LOCATION_ONBOARD) == (LOCATION_ONBOARD);
    }
    public boolean hasWifi() {
        return (currentLocation & LOCATION_WIFI) == (LOCATION_WIFI);
    }
    public boolean isSettled() {
        return (currentLocation & LOCATION_SETTLED) == (LOCATION_SETTLED);
    }

    private NetworkLocation(Context context) {
        mContext = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver connectivityReciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    testWifiConnectivity();
                }
            }
        };
        mContext.registerReceiver(connectivityReciever, filter);

        // Runs once at construction, so the mask shows the current state before any broadcast
        // arrives.
        testWifiConnectivity();
    }

    private void testWifiConnectivity() {
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network this is null and hasConnectivity stays false; only
        // TYPE_WIFI counts, so mobile data is handled like no connection.
        NetworkInfo net = conMan.getActiveNetworkInfo();
        boolean hasConnectivity = false;
        if (net != null) {
            if (net.getType() == ConnectivityManager.TYPE_WIFI) {
                hasConnectivity = true;
            } else {
                hasConnectivity = false;
            }
        }
        Log.i("connectivityReciever", "" + hasConnectivity);

        // On WiFi, check in the background whether the onboard portal resolves to a private address
        if (hasConnectivity) {
            // The DNS lookup runs off the main thread and reports later in onPostExecute, so WIFI
            // is set here and ONBOARD and SETTLED are cleared until it has answered.
            new AsyncOnboard().execute("portal.cabin-net.example");
            // For example, an earlier mask of 14 (WiFi, onboard, settled) becomes 2 here until the
            // lookup answers.
            setCurrentLocation((currentLocation() & ~(LOCATION_ONBOARD | LOCATION_SETTLED)) | LOCATION_WIFI);
        } else {
            // For example, 14 or 2 becomes 8, which is settled with neither WiFi nor onboard, and
            // no lookup is needed.
            setCurrentLocation((currentLocation() & ~(LOCATION_WIFI | LOCATION_ONBOARD)) | LOCATION_SETTLED);
        }
    }

    private class AsyncOnboard extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // Returning null when there is not exactly one argument makes onPostExecute ignore the
            // result.
            if (1 != params.length) return null;
            return syncIsHostLocal(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean isLocal) {
            // A result that comes after WiFi has gone is stale.
            if (null != isLocal && hasWifi()) {
                // The mask is read when the result arrives, not when the lookup started, so
                // changes made while the lookup ran are kept.
                int curr = currentLocation();
                if (isLocal) {
                    curr |= LOCATION_ONBOARD;
                } else {
                    curr &= ~LOCATION_ONBOARD;
                }
                curr |= LOCATION_SETTLED;
                setCurrentLocation(curr);
            }
        }
    }

    /**
     * A blocking DNS lookup that runs from doInBackground; a host that can't be resolved counts as
     * not local, and the host is local if any resolved address passes the private-IPv4 test.
     */
    private static boolean syncIsHostLocal(String hostname) {
        boolean rV = false;
        InetAddress[] addresses;
        try {
            addresses = InetAddress.getAllByName(hostname);
        } catch (UnknownHostException unknown) {
            return rV;
        }
        if (1 <= addresses.length) {
            for (InetAddress thisAddress : addresses) {
                if (isIPv4PrivateRFC1918(thisAddress)) {
                    rV = true;
                    break;
                }
            }
        }
        return rV;
    }

    private static boolean isIPv4PrivateRFC1918(InetAddress address) {
        boolean rV = false;
        if (address instanceof Inet4Address) {
            // For IPv4, isSiteLocalAddress is true for the 10/8, 172.16/12 and 192.168/16 ranges,
            // while IPv6 addresses give false here.
            rV = address.isSiteLocalAddress();
        }
        return rV;
    }

    public interface LocationObserver {
        void locationChanged(int newLocation);
    }
    /**
     * A plain list, so an observer added twice is told of each change twice, and each remove call
     * drops one entry.
     */
    private final List<LocationObserver> observers = new ArrayList<>();
    public void registerObserver(LocationObserver observer) {
        observers.add(observer);
    }
    public void unregisterObserver(LocationObserver observer) {
        observers.remove(observer);
    }
    /**
     * The list is iterated directly, so an observer must not register or unregister inside
     * locationChanged, or the ArrayList iterator throws ConcurrentModificationException.
     */
    private void notifyObservers(int newLocation) {
        for (LocationObserver observer: observers) {
            observer.locationChanged(newLocation);
        }
    }

    private void setCurrentLocation(int newLoc) {
        // Observers get the whole mask, and only when it differs, so setting 14 while it is
        // already 14 does nothing.
        if (newLoc != currentLocation) {
            currentLocation = newLoc;
            Log.d(TAG, "WiFi " + hasWifi() + ", OnBoard " + isOnboard());
            notifyObservers(currentLocation);
        }
    }

}
