/*
 * Stores a timestamp in its own preferences file and reports expiry once more than one day has
 * passed since that time.
 */
package com.nortalin.xmedia.persistance;

import android.app.AlarmManager;
import android.content.Context;

public class CacheExpiryStorage extends KeyValueStorage {

  private static final String TIMEOUT_KEY = "timeout";

  public CacheExpiryStorage(Context context) {
    super(context);
  }

  @Override
  public String PreferencesFileName() {
    return "CacheExpiryStorage";
  }

  public boolean resetTimeout() {
    return setValue(true, TIMEOUT_KEY, System.currentTimeMillis());
  }

  public boolean isExpired() {
    final long timeNow = System.currentTimeMillis();
    final long timeThen = getLongValue(TIMEOUT_KEY);
    // With no stored time, timeThen is 0, so this reports expired until resetTimeout is first
    // called.
    return (timeNow - timeThen) > AlarmManager.INTERVAL_DAY;
  }
}
