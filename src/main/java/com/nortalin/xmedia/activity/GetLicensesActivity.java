/*
 * Shows the activity_get_licenses layout as a static screen and does no other work.
 */
package com.nortalin.xmedia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nortalin.xmedia.R;

public class GetLicensesActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_get_licenses);
  }
}
