/*
 * Stand-in for the sign-in, which is not part of this code: writes the sample customer's session
 * from stubs/backend/dealer.json into the "my_prefs" store, as a sign-in would.
 */
package com.syvelor.stubs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONObject;

public class SignIn {

    public static void write(Context context, JSONObject session) {
        SharedPreferences.Editor editor = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit();
        for (Iterator<String> keys = session.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = session.opt(key);
            if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else
                editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }
}
