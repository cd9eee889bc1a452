/*
 * Drives the push path end to end through the stub Firebase services, XFirebaseMessagingService,
 * the local broadcast and WebViewActivity. Each result is read back as the last URL that
 * ShadowWebView loaded. It also covers the page asking for the token, a message carried by the
 * launch intent, and what a token refresh logs.
 */
package com.nortalin.xmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.nortalin.xmedia.activity.WebViewActivity;
import com.nortalin.xmedia.model.JsRemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    private static final String MESSAGE_CALLBACK = "javascript:XMediaApp.firebaseMessageCallback(";

    /**
     * Wi-Fi is set first so that setup leaves the activity on board instead of handing over to
     * NotOnBoard.
     */
    private static WebView startWebApp(Intent intent) {
        setWifi(true);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get()
                .findViewById(R.id.webView);
    }

    /** The JSON that the last injected message callback carried. */
    private static JSONObject injected(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(MESSAGE_CALLBACK) && url.endsWith(")"));
        // Strips the prefix and the closing parenthesis, so
        // "javascript:XMediaApp.firebaseMessageCallback({"dinner":"served"})" gives
        // {"dinner":"served"}.
        return new JSONObject(url.substring(MESSAGE_CALLBACK.length(), url.length() - 1));
    }

    @Test
    public void pageAsksForTheToken() {
        WebView webView = startWebApp(null);
        ((WebAppInterface) shadowOf(webView).getJavascriptInterface("Android")).getFirebaseToken();
        // Runs any main-looper work that the call queued before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:XMediaApp.firebaseTokenCallback('"
                + FirebaseInstanceId.getInstance().getToken() + "')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pushMessageReachesThePage() throws Exception {
        WebView webView = startWebApp(null);
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/xmedia:table:12")
                .putExtra("google.message_id", "m-1")
                .putExtra("dinner", "served");
        // The stub service turns the MESSAGING_EVENT intent's extras into a RemoteMessage. Its
        // broadcast reaches the activity only once the looper idles on the next line.
        Robolectric.buildService(XFirebaseMessagingService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject json = injected(webView);
        assertEquals("served", json.getString("dinner"));
        assertEquals("/topics/xmedia:table:12", json.getString("from"));
        // The JSON carries the message metadata, not only the data extras.
        assertEquals("m-1", json.getString("google.message_id"));
    }

    @Test
    public void notificationTapIsInjectedOnceThePageHasLoaded() throws Exception {
        Intent tap = new Intent().putExtra("from", "/topics/ship")
                .putExtra("google.sent_time", 1234L)
                .putExtra("dinner", "served");
        WebView webView = startWebApp(tap);
        ShadowWebView shadow = shadowOf(webView);
        // Before onPageFinished the last URL is still the page, so the launch message is held, not
        // yet injected.
        assertEquals(BuildConfig.WEBVIEW_HOST, shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageFinished(webView, BuildConfig.WEBVIEW_HOST);
        JSONObject json = injected(webView);
        // The long sent time arrives in the JSON as the string "1234".
        assertEquals("1234", json.getString("google.sent_time"));
        assertEquals("served", json.getString("dinner"));

        webView.loadUrl(BuildConfig.WEBVIEW_HOST);
        shadow.getWebViewClient().onPageFinished(webView, BuildConfig.WEBVIEW_HOST);
        // A second page load injects nothing, because the launch message was cleared after the
        // first.
        assertEquals(BuildConfig.WEBVIEW_HOST, shadow.getLastLoadedUrl());

        // An intent with only a data extra gives no launch message.
        assertNull(JsRemoteMessage.fromIntent(new Intent().putExtra("dinner", "served")));
    }

    @Test
    public void tokenRefreshLogsNeverTheToken() {
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(XFirebaseInstanceIdService.class, refresh).create().startCommand(0, 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("XFirebaseIdService");
        assertEquals(1, logs.size());
        // Logged exactly once, with "received" in place of the token.
        assertEquals("Refreshed token: received", logs.get(0).msg);
    }
}
