/*
 * Sends the given parameters as a POST to one fixed URL through the shared AppSingleton queue. On
 * the main thread it either parses the reply as a JSONObject for the callback or shows a toast
 * naming the error. It hides the loader in both paths, and a reply that is not JSON is only
 * logged.
 */
package com.syvelor.Network_Volley;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvelor.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Posts the parameters to the web service, hides the loader view when the reply or an error comes,
 * and hands the parsed reply to the callback.
 */
public class Json_Response {

    /**
     * The query string stays in the URL while the parameters go in the POST body.
     * HttpStringRequest may swap the scheme and host.
     */
    private static final String URL = "https://service.example/mobile/webservices/final.php?GroupID=12&version=14";
    private Activity activity;
    private View loader;
    private HashMap<String, String> params;

    public Json_Response(Activity activity, View loader, HashMap<String, String> params) {
        this.activity = activity;
        this.loader = loader;
        this.params = params;
    }

    /**
     * Each call builds a new request; Volley delivers both listeners on the main thread.
     */
    public void call_Webservices(final Json_Callback callback) {
        HttpStringRequest stringRequest = new HttpStringRequest(URL, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so the loader goes away even when the reply is
                        // not valid JSON.
                        loader.setVisibility(View.GONE);
                        try {
                            // A parse failure, or an exception thrown inside update_Response, is
                            // only logged, and the callback is not told.
                            callback.update_Response(new JSONObject(response));
                        } catch (Exception e) {
                            Log.d("json", "onResponse: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loader.setVisibility(View.GONE);
                        String ErrorMsg = activity.getString(R.string.errorMessage);
                        // A null networkResponse means no HTTP reply came back. Server error
                        // statuses keep the generic message. Matching by exact class picks only
                        // these two types.
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(TimeoutError.class))
                                ErrorMsg = "Request timeout";
                            else if (error.getClass().equals(NoConnectionError.class))
                                ErrorMsg = "Failed to connect server";
                        }
                        Toast.makeText(activity, ErrorMsg, Toast.LENGTH_LONG).show();
                    }
                });
        // No caching, so every call reaches the server.
        stringRequest.setShouldCache(false);
        // Uses the default timeout (2500 ms) with one retry and a backoff multiplier of 1.0, so
        // there are at most two attempts with the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        // Requires AppSingleton to be the running Application; otherwise getInstance returns null.
        AppSingleton.getInstance().addToRequestQueue(stringRequest);
    }
}
