/*
 * Checks NetworkLocation's bit value and its observer calls as Wi-Fi comes and goes. setWifi sends
 * the connectivity broadcast and runs the portal lookup inline.
 */
package com.nortalin.xmedia;

import static org.junit.Assert.assertEquals;

import com.nortalin.xmedia.transport.NetworkLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkLocationTest extends AppTestBase {

    @Test
    public void followsWifiAndThePortalLookup() {
        NetworkLocation location = NetworkLocation.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(NetworkLocation.LOCATION_SETTLED, location.currentLocation());

        List<Integer> heard = new ArrayList<>();
        NetworkLocation.LocationObserver observer = heard::add;
        location.registerObserver(observer);
        setWifi(true);
        // 14 is the Wi-Fi bit (2) plus the on-board and settled bits.
        assertEquals(14, location.currentLocation());
        // WIFI is set at once, ONBOARD and SETTLED when the lookup has answered.
        assertEquals(Arrays.asList(2, 14), heard);

        location.unregisterObserver(observer);
        setWifi(false);
        assertEquals(8, location.currentLocation());
        // Still two calls: after unregistering, the observer hears nothing of the drop to 8.
        assertEquals(2, heard.size());
    }
}
