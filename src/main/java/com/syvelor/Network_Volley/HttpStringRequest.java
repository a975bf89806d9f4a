package com.syvelor.Network_Volley;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POSTs the given parameters. When the system property SERVER holds a base URL (such as
 * http://127.0.0.1:8080), it takes the place of the scheme and host of every URL; unset, URLs go
 * out as written.
 */
public class HttpStringRequest extends StringRequest {

    public static final String SERVER = "syvelor.server";
    private Map<String, String> params;

    public HttpStringRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, serverUrl(url), listener, errorListener);
        this.params = params;
    }

    private static String serverUrl(String url) {
        String server = System.getProperty(SERVER, "");
        return server.isEmpty() ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley sends these form-encoded as the POST body.
        return params;
    }
}
