/*
 * Checks LicensesStorage's write-once setValue, CacheExpiryStorage's day-long expiry and the topic
 * string built by Util.topicForNumber.
 */
package com.nortalin.xmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;

import com.nortalin.xmedia.persistance.CacheExpiryStorage;
import com.nortalin.xmedia.persistance.LicensesStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest extends AppTestBase {

    @Test
    public void setValueOverwritesOnlyWhenAsked() {
        LicensesStorage licenses = new LicensesStorage(RuntimeEnvironment.getApplication());
        assertNull(licenses.getStringValue("key"));
        assertTrue(licenses.setValue(false, "key", "first"));
        // With overwrite false, an existing key keeps its value and setValue returns false.
        assertFalse(licenses.setValue(false, "key", "second"));
        assertEquals("first", licenses.getStringValue("key"));
        assertTrue(licenses.setValue(true, "key", "second"));
        assertEquals("second", licenses.getStringValue("key"));
    }

    @Test
    public void cacheExpiresADayAfterItsReset() {
        CacheExpiryStorage cache = new CacheExpiryStorage(RuntimeEnvironment.getApplication());
        // An unset timeout reads 0, which counts as expired.
        assertEquals(0, cache.getLongValue("timeout"));
        assertTrue(cache.isExpired());
        assertTrue(cache.resetTimeout());
        assertFalse(cache.isExpired());
        // A stored time of a day and a minute ago lies outside the one-day window, so the cache is
        // expired.
        cache.setValue(true, "timeout", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY - 60000);
        assertTrue(cache.isExpired());
    }

    @Test
    public void topicKeepsTheTableNumber() {
        assertEquals("xmedia:table:12", Util.topicForNumber(12));
        // A negative number keeps its sign in the topic.
        assertEquals("xmedia:table:-3", Util.topicForNumber(-3));
    }
}
