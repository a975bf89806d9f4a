package com.syvelor.Navigation_Drawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a Directions reply: one list per route of {"lat","lng"} points, decoded from the encoded
 * polyline of each step, routes, legs and steps in order.
 */
public class DirectionsJSONParser {

    /**
     * A route, leg, step or polyline missing its key throws JSONException, and nothing is
     * returned. No routes gives an empty list.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            // One flat list per route; the points of all its legs and steps are appended in order.
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    path.addAll(decodePoly(polyline));
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Each value is a signed delta from the point before, in 1e-5 degrees, written in 5-bit
     * chunks offset by 63, low chunk first, with 0x20 marking that another chunk follows.
     */
    private List<HashMap<String, String>> decodePoly(String encoded) {
        List<HashMap<String, String>> points = new ArrayList<>();
        // lat and lng carry over between points, since each value is a delta from the one before.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] latLng = new int[2];
            for (int n = 0; n < 2; n++) {
                int b, shift = 0, result = 0;
                do {
                    // A string cut off inside a value makes charAt throw
                    // StringIndexOutOfBoundsException.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The low bit is the sign. Result 4 gives 2; result 3 gives ~1, which is -2.
                latLng[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += latLng[0];
            lng += latLng[1];
            HashMap<String, String> point = new HashMap<>();
            // Running total 3850000 becomes "38.5".
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            points.add(point);
        }
        return points;
    }
}
