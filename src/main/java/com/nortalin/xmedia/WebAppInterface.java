/*
 * Lets page JavaScript ask for the Firebase instance token, which is returned by calling
 * XMediaApp.firebaseTokenCallback in the same WebView.
 */
package com.nortalin.xmedia;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;

public class WebAppInterface {
    private final WebView mWebView;

    public WebAppInterface(WebView view) {
        mWebView = view;
    }

    @JavascriptInterface
    public void getFirebaseToken() {
        final String token = FirebaseInstanceId.getInstance().getToken();
        if (mWebView != null) {
            // JavaScript interface methods run off the UI thread, so loadUrl is posted to the
            // WebView's own thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:XMediaApp.firebaseTokenCallback('" + token + "')");
                }
            });
        }
    }
}
