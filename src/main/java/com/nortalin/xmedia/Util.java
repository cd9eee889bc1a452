/*
 * Builds a messaging topic name from a table number, and reads the device's Android ID from secure
 * settings.
 */
package com.nortalin.xmedia;

import android.content.Context;
import android.provider.Settings;

public class Util {
    public static String topicForNumber(int tableNumber) {
        // For example, table 12 gives "xmedia:table:12".
        return "xmedia:table:" + Integer.toString(tableNumber);
    }

  public static String AndroidID(Context context) {
      return Settings.Secure.getString(context.getContentResolver(),
              Settings.Secure.ANDROID_ID);
  }
}
