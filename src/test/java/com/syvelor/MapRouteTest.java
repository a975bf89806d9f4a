/*
 * Tests Map_Route_Direction against a GoogleMap whose delegate is a Mockito mock, so drawing and
 * camera moves become recorded calls. download moves the Directions URL onto the test server and
 * waits for the first call on the delegate; the tests then verify which call it was. The last test
 * hands DirectionsJSONParser a reply directly.
 */
package com.syvelor;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syvelor.DashBoard.Map_Route_Direction;
import com.syvelor.Navigation_Drawer.DirectionsJSONParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;

/** The route on a map: the Directions URL, a route drawn from the stand-in's reply, no route, and the parser. */
public class MapRouteTest extends AppTest {

    private final IGoogleMapDelegate delegate = mock(IGoogleMapDelegate.class);
    /**
     * The route gets a bare FragmentActivity rather than the launched app, and a map whose calls
     * all land on the mock.
     */
    private final Map_Route_Direction route =
            new Map_Route_Direction(Robolectric.buildActivity(FragmentActivity.class).get(), new GoogleMap(delegate));

    private void download(LatLng origin, LatLng dest) throws Exception {
        String url = route.getDirectionsUrl(origin, dest).replaceFirst("^https://[^/]+", server.baseUrl());
        route.new DownloadTask(origin).execute(url);
        // Any delegate invocation ends the wait, whether it is a polyline or a camera move, so
        // both outcomes use this helper.
        waitFor(() -> !mockingDetails(delegate).getInvocations().isEmpty());
    }

    @Test
    public void urlNamesBothPoints() {
        // Coordinates appear as latitude,longitude, with the origin first.
        assertEquals("https://maps.googleapis.com/maps/api/directions/json?origin=12.5,77.1&destination=12.6,77.2"
                        + "&sensor=false&mode=driving&key=YOUR_API_KEY",
                route.getDirectionsUrl(new LatLng(12.5, 77.1), new LatLng(12.6, 77.2)));
    }

    @Test
    public void routeIsDrawnAsOnePolyline() throws Exception {
        download(new LatLng(42.3314, -83.0458), new LatLng(42.4734, -83.2219));
        ArgumentCaptor<PolylineOptions> line = ArgumentCaptor.forClass(PolylineOptions.class);
        // verify defaults to exactly one call, so a second polyline fails the test; the expected
        // points are just the origin and the destination.
        verify(delegate).addPolyline(line.capture());
        assertEquals(List.of(new LatLng(42.3314, -83.0458), new LatLng(42.4734, -83.2219)), line.getValue().getPoints());
    }

    @Test
    public void noRouteCentresOnTheOrigin() throws Exception {
        ICameraUpdateFactoryDelegate camera = mock(ICameraUpdateFactoryDelegate.class);
        IObjectWrapper update = mock(IObjectWrapper.class);
        when(camera.newLatLngZoom(any(), anyFloat())).thenReturn(update);
        // Installs the mocked factory delegate, so CameraUpdateFactory.newLatLngZoom returns the
        // mocked update without the Maps runtime.
        CameraUpdateFactory.zza(camera);
        LatLng origin = new LatLng(42.3314, -83.0458);
        // Origin equals destination here; the code is expected to zoom to 16 on the origin and
        // move the camera with that update.
        download(origin, origin);
        verify(camera).newLatLngZoom(origin, 16.0f);
        verify(delegate).moveCamera(update);
    }

    @Test
    public void parserDecodesEachStepsPolyline() throws Exception {
        JSONObject reply = new JSONObject("{routes:[{legs:[{steps:[{polyline:{points:'_p~iF~ps|U_ulLnnqC_mqNvxq`@'}}]}]}]}");
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(reply);
        assertEquals(1, routes.size());
        assertEquals(List.of(point("38.5", "-120.2"), point("40.7", "-120.95"), point("43.252", "-126.453")), routes.get(0));
    }

    private static HashMap<String, String> point(String lat, String lng) {
        // Builds the row shape the parser returns: string values under "lat" and "lng", compared
        // by HashMap equality.
        HashMap<String, String> point = new HashMap<>();
        point.put("lat", lat);
        point.put("lng", lng);
        return point;
    }
}
