/*
 * Keeps one Volley request queue, made from the given Context, and sends JSON requests through it;
 * results come back later through the ObjectCallback interface. GetManifest sends a GET to the URL
 * set by setManifestURL, parses the reply into a Manifest, and reports through objectResult or
 * objectError. PostLicenseRequest sends a POST to a fixed endpoint, and its errors reach
 * objectError. ArrayCallback has the same shape as ObjectCallback but for array results.
 */
package com.nortalin.xmedia.transport;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nortalin.xmedia.model.Manifest;

import org.json.JSONException;
import org.json.JSONObject;

public class APIWrapper {

    /**
     * Every request from this class goes into this one queue, and Volley runs it and calls its
     * listeners later.
     */
    private RequestQueue mRequestQueue;
    /**
     * This stays null until setManifestURL runs, and GetManifest reads it when it builds the
     * request, so the setter must be called first.
     */
    private String mManifestURL;

    public APIWrapper(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Fetches the manifest as JSON and hands the parsed Manifest to objectResult; a network or
     * HTTP error, or JSON that is no Manifest, calls objectError instead.
     */
    public void GetManifest(final ObjectCallback<Manifest> callback) {
        JsonObjectRequest request = buildRequest(Request.Method.GET, mManifestURL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The Manifest constructor can throw JSONException, and that case is reported
                    // through objectError.
                    Manifest manifest = new Manifest(response);
                    callback.objectResult(manifest);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.objectError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callback.objectError();
            }
        });

        // Adding the request to the queue is what sends it; the listeners above run once Volley
        // has a response or an error.
        mRequestQueue.add(request);
    }

    public void PostLicenseRequest(final ObjectCallback<Integer> callback) {
        JsonObjectRequest j = new JsonObjectRequest(Request.Method.POST, "https://drm-proxy.example/moddrm_proxy/", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callback.objectError();
            }
        });

        mRequestQueue.add(j);
    }

    public void setManifestURL(String manifestURL) {
        mManifestURL = manifestURL;
    }

    /**
     * All JSON requests are built in this one place, which adds nothing beyond the
     * JsonObjectRequest constructor.
     */
    private JsonObjectRequest buildRequest(int method, String url, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        return new JsonObjectRequest(method, url, response, error);
    }

    public interface ObjectCallback<T> {
        void objectResult(T result);
        void objectError();
    }

    public interface ArrayCallback<T> {
        void arrayResult(T[] result);
        void arrayError();
    }

}
