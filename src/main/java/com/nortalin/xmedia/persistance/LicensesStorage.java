/*
 * Key-value store backed by the LicensesFile preferences file, with no keys or methods of its own.
 */
package com.nortalin.xmedia.persistance;

import android.content.Context;

public class LicensesStorage extends KeyValueStorage {

  private static final String PREFS_FILE_NAME = "LicensesFile";

  public LicensesStorage(Context context) {
    super(context);
  }

  @Override
  public String PreferencesFileName() {
    return PREFS_FILE_NAME;
  }
}
