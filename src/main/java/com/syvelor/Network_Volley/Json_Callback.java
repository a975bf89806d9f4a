package com.syvelor.Network_Volley;

import org.json.JSONObject;

/**
 * Receives the parsed reply of a Json_Response call.
 */
public interface Json_Callback {
    /**
     * Volley delivers on the main thread. Errors never reach this; only replies that parse as JSON
     * do.
     */
    void update_Response(JSONObject response);
}
