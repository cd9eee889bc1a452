package com.nortalin.xmedia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nortalin.xmedia.R;

/**
 * Only shows the steps that connect the device to the ship's Wi-Fi.
 */
public class WifiTutorial extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_wifi_tutorial);
  }
}
