/*
 * Hosts the web app in a WebView with JavaScript on, a bridge object named "Android" and
 * build-time HTTP auth credentials. Between onStart and onStop it observes NetworkLocation and
 * listens for the local broadcast that XFirebaseMessagingService sends for each push message. It
 * passes each message to the page as a javascript: URL that calls firebaseMessageCallback. A
 * message from the launch intent waits until the first page load finishes. onResume and every
 * location change check the location bits, and once the device is settled off board it starts
 * NotOnBoard and finishes.
 */
package com.nortalin.xmedia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.RemoteMessage;
import com.nortalin.xmedia.BuildConfig;
import com.nortalin.xmedia.R;
import com.nortalin.xmedia.WebAppInterface;
import com.nortalin.xmedia.XFirebaseMessagingService;
import com.nortalin.xmedia.model.JsRemoteMessage;
import com.nortalin.xmedia.transport.NetworkLocation;

/**
 * The main screen: the web app in a WebView. It hands over to NotOnBoard once the location is
 * settled off board, and passes push messages on to the page.
 */
public class WebViewActivity extends Activity implements NetworkLocation.LocationObserver {

    private WebView mWebView;

    // Set when a notification started this screen; injected once the page has loaded.
    private JsRemoteMessage mLaunchMessage;

    /**
     * Registered in onStart and unregistered in onStop, so messages that arrive while the screen
     * is stopped never reach the page.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RemoteMessage message = intent.getParcelableExtra(XFirebaseMessagingService.EXTRA_MESSAGE);
            injectMessage(new JsRemoteMessage(message));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // When this is null, onPageFinished injects nothing.
        mLaunchMessage = JsRemoteMessage.fromIntent(getIntent());

        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                  String host, String realm) {
                // Every challenge gets the same credentials, whatever the host or realm.
                handler.proceed(BuildConfig.WEBVIEW_USER, BuildConfig.WEBVIEW_PASS);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mLaunchMessage != null) {
                    injectMessage(mLaunchMessage);
                    // Cleared after the first injection, so a later page load does not deliver the
                    // same launch message twice.
                    mLaunchMessage = null;
                }
            }
        });
        // Added before loadUrl, so the first page can already call the bridge.
        mWebView.addJavascriptInterface(new WebAppInterface(mWebView), "Android");
        mWebView.loadUrl(BuildConfig.WEBVIEW_HOST);
    }

    @Override
    protected void onStart() {
        super.onStart();

        NetworkLocation.getInstance(getApplicationContext()).registerObserver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(XFirebaseMessagingService.ACTION_MESSAGE_RECEIVED));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the current value at once rather than waiting for the observer. In the tests,
        // with no network the location is LOCATION_SETTLED alone, so this hands over right after
        // setup.
        int location = NetworkLocation.getInstance(this).currentLocation();
        locationChanged(location);
    }

    @Override
    protected void onStop() {
        super.onStop();

        NetworkLocation.getInstance(getApplicationContext()).unregisterObserver(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void locationChanged(int newLocation) {
        // With the tests' values, 8 (settled alone, no network) hands over. 14 (the ship's Wi-Fi)
        // includes the on-board bit and stays. 2 (Wi-Fi before the lookup answers) is not settled
        // yet and stays.
        boolean settled = (newLocation & NetworkLocation.LOCATION_SETTLED) != 0;
        boolean onboard = (newLocation & NetworkLocation.LOCATION_ONBOARD) != 0;
        if (settled && !onboard && !BuildConfig.FORCE_ON_BOARD) {
            startActivity(new Intent(this, NotOnBoard.class));
            // Finishing takes this screen off the back stack, so Back from NotOnBoard does not
            // return here.
            finish();
        }
    }

    private void injectMessage(JsRemoteMessage message) {
        // The JSON goes into the URL unquoted, so the page receives it as an object literal.
        mWebView.loadUrl("javascript:XMediaApp.firebaseMessageCallback("
                + message.jsonRepresentation() + ")");
    }
}
