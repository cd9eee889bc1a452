/*
 * Offers three buttons: a manual location recheck, an external booking page and a Wi-Fi tutorial.
 * It observes the shared NetworkLocation singleton between onStart and onStop. It also rechecks in
 * onResume and from the button, so a location that is already known still triggers the hand-over.
 */
package com.nortalin.xmedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nortalin.xmedia.BuildConfig;
import com.nortalin.xmedia.R;
import com.nortalin.xmedia.transport.NetworkLocation;

/**
 * Shown while off the ship network. It hands over to WebViewActivity as soon as LOCATION_ONBOARD
 * is set.
 */
public class NotOnBoard extends Activity implements NetworkLocation.LocationObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_not_on_board);

        Toast.makeText(getApplicationContext(), R.string.onboard_use_only, Toast.LENGTH_LONG)
                .show();

        findViewById(R.id.on_board_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Polls the current location on demand, for when no change event has arrived.
                int location = NetworkLocation.getInstance(NotOnBoard.this).currentLocation();
                locationChanged(location);
            }
        });

        findViewById(R.id.not_booked_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getString(R.string.external_booking_url);
                Intent booking = new Intent(Intent.ACTION_VIEW);
                booking.setData(Uri.parse(url));
                startActivity(booking);
            }
        });

        findViewById(R.id.connect_wifi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wifiTutorial = new Intent(NotOnBoard.this, WifiTutorial.class);
                startActivity(wifiTutorial);
            }
        });

        // Star target only: the logo is tinted opaque white.
        if ("star".equals(BuildConfig.FLAVOR_target)) {
            ImageView logoView = findViewById(R.id.logoImageView);
            logoView.setColorFilter(Color.WHITE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered on start and unregistered in onStop, so the singleton stops calling this
        // activity once it is no longer visible.
        NetworkLocation.getInstance(getApplicationContext()).registerObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Changes that happened while the activity was stopped were not delivered, so the location
        // is read again on every resume.
        int location = NetworkLocation.getInstance(this).currentLocation();
        locationChanged(location);
    }

    @Override
    protected void onStop() {
        super.onStop();

        NetworkLocation.getInstance(getApplicationContext()).unregisterObserver(this);
    }

    @Override
    public void locationChanged(int newLocation) {
        // The location is a bit set and only the LOCATION_ONBOARD bit is tested, so other bits set
        // alongside it are ignored.
        if ((newLocation & NetworkLocation.LOCATION_ONBOARD)
                == NetworkLocation.LOCATION_ONBOARD) {
            Intent intent = new Intent(this, WebViewActivity.class);
            startActivity(intent);
            // Finishing removes this screen, so Back from the web view does not return here.
            finish();
        }
    }
}
