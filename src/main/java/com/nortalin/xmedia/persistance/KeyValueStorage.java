/*
 * Base class for small preference stores. Each subclass names a private SharedPreferences file,
 * and the typed getters and setters open that file by name on every call. All instances of one
 * subclass therefore share the same data.
 */
package com.nortalin.xmedia.persistance;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public abstract class KeyValueStorage {

  private Context mContext;

  public KeyValueStorage(Context context) {
    mContext = context;
  }

  public final String getStringValue(@NonNull String key) {
    SharedPreferences sPref = mContext.getSharedPreferences(PreferencesFileName(), Context.MODE_PRIVATE);
    // A missing key gives null here and 0 from getLongValue.
    return sPref.getString(key, null);
  }

  public final long getLongValue(@NonNull String key) {
    SharedPreferences sPref = mContext.getSharedPreferences(PreferencesFileName(), Context.MODE_PRIVATE);
    return sPref.getLong(key, 0);
  }

  public final boolean setValue(final boolean overwrite, @NonNull String key, @NonNull String value) {
    boolean valueSet = false;
    SharedPreferences sPref = mContext.getSharedPreferences(PreferencesFileName(), Context.MODE_PRIVATE);
    boolean keyExists = sPref.contains(key);
    // Writes only when the key is absent or overwrite is true. The return value says whether a
    // write was queued, not whether it reached disk, because apply() saves asynchronously.
    if (!keyExists || overwrite) {
      SharedPreferences.Editor editor = sPref.edit();
      editor.putString(key, value);
      editor.apply();
      valueSet = true;
    }
    return valueSet;
  }

  public final boolean setValue(final boolean overwrite, @NonNull String key, @NonNull long value) {
    boolean valueSet = false;
    SharedPreferences sPref = mContext.getSharedPreferences(PreferencesFileName(), Context.MODE_PRIVATE);
    boolean keyExists = sPref.contains(key);
    if (!keyExists || overwrite) {
      SharedPreferences.Editor editor = sPref.edit();
      editor.putLong(key, value);
      editor.apply();
      valueSet = true;
    }
    return valueSet;
  }

  public abstract String PreferencesFileName();
}
