/*
 * Registered as the application, it keeps a static reference to itself in onCreate. It creates one
 * Volley RequestQueue on the first request, and all later requests share it.
 */
package com.syvelor.Network_Volley;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application; holds the one Volley queue every web service call goes through.
 */
public class AppSingleton extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever is stored.
     */
    private static AppSingleton instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppSingleton getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Created lazily on the first request with the application context, so the queue outlives
        // any activity that uses it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }
}
