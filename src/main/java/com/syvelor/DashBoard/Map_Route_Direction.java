package com.syvelor.DashBoard;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.syvelor.Navigation_Drawer.DirectionsJSONParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Builds a Google Directions request, downloads and parses it on background threads, then draws
 * the route or centers on the origin.
 */
public class Map_Route_Direction {
    Activity activity;

    GoogleMap googleMap;
    /**
     * Set by DownloadTask and read later by ParserTask, so a newer DownloadTask replaces the
     * origin that an earlier parse will use.
     */
    private LatLng latLngOrigin;

    public Map_Route_Direction(FragmentActivity activity, GoogleMap googleMap) {
        this.activity = activity;
        this.googleMap = googleMap;
    }

    /**
     * Example: origin (12.5, 77.1) and dest (12.6, 77.2) give
     * "origin=12.5,77.1&destination=12.6,77.2&sensor=false&mode=driving" after the json endpoint
     * path.
     */
    public String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;


        // Sensor enabled
        String sensor = "sensor=false";
        String mode = "mode=driving";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters + "&key=YOUR_API_KEY";


        return url;
    }

    /**
     * Returns the whole body joined without line breaks, or "" when the request fails; errors are
     * logged and not rethrown.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer buffer = new StringBuffer();

            // Lines are appended without separators, which is harmless for JSON because whitespace
            // between tokens is ignored.
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }

            data = buffer.toString();

            bufferedReader.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            // If opening the connection or its stream fails, iStream is still null here.
            if (iStream != null)
                iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * A class to download data from Google Directions URL
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {

        /**
         * Records the origin on the outer object so the camera fallback has a point when no route
         * comes back.
         */
        public DownloadTask(LatLng latLng) {
            latLngOrigin = latLng;
            Log.d("json", "DownloadTask: "+latLngOrigin);
        }

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            // On failure an empty string goes to onPostExecute, and the JSONObject parse then
            // fails and yields null routes.
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Log.d throws on a null message; here result is never null because downloadUrl
                // returns "" at minimum.
                Log.d("json parser dest", result);
                ParserTask parserTask = new ParserTask();

                // Invoking ParserTask class
                parserTask.execute(result);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * A class to parse the Google Directions in JSON format
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            // Stays null when parsing fails; onPostExecute then draws nothing and moves the camera
            // to the origin.
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                Log.d("json json object dest", jObject.toString());
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            try {
                Log.d("json hashmap", "" + result);
                // Points accumulate across all routes, and addAll runs once per route, so points
                // from earlier routes are added to the line again with each later route.
                ArrayList<LatLng> points = new ArrayList<LatLng>();
                PolylineOptions lineOptions = new PolylineOptions();
                lineOptions.width(15);
                lineOptions.color(Color.BLUE);
                lineOptions.geodesic(true);
                lineOptions.startCap(new RoundCap());
                lineOptions.endCap(new RoundCap());
                lineOptions.jointType(JointType.ROUND);

                // Traversing through all the routes
                for (int i = 0; result != null && i < result.size(); i++) {
                    // Fetching i-th route
                    List<HashMap<String, String>> path = result.get(i);

                    // Fetching all the points in i-th route
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);

                        points.add(position);
                    }

                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(points);

                }
                // With no points the map is only moved to the origin at zoom 16.
                if (points.size() != 0)
                    googleMap.addPolyline(lineOptions);
                else
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngOrigin, 16.0f));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
