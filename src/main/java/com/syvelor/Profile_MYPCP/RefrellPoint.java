/*
 * Loads the signed-in user's referral points from the server and shows them as a list, or shows a
 * message when there are none. onCreateView inflates the layout and creates the loader helper.
 * onViewCreated then shows the loader and posts one Volley request, built from IDs stored in
 * "my_prefs". On success the parsed reply is kept in jsonObject, and setData_ListView turns each
 * product into a map of four strings for RefrellPoint_Adaptor. On failure a toast explains the
 * error. The loader is hidden by both listeners and again in onDestroyView.
 */
package com.syvelor.Profile_MYPCP;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvelor.Adaptor_MYPCP.RefrellPoint_Adaptor;
import com.syvelor.Network_Volley.AppSingleton;
import com.syvelor.Network_Volley.HttpStringRequest;
import com.syvelor.Network_Volley.IsAdmin;
import com.syvelor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefrellPoint extends Fragment  {

    ListView lvrefrellPoint;
    /**
     * Keys of each row map built in setData_ListView; they match the JSON field names read from
     * each product.
     */
    public static final String REFRELL_POINT_TITLE = "product_title";
    public static final String REFRELL_POINT_EMAIL = "email";
    public static final String REFRELL_POINT_XP_POINTS = "xp_points";
    public static final String REFRELL_POINT_IMAGE = "featured_img";
    /**
     * Created anew in each onViewCreated, so rows from an earlier view of this fragment are not
     * carried over.
     */
    ArrayList<HashMap<String,String>> listRefrellPoint;
    /**
     * Holds the last parsed reply; setData_ListView reads it, so it must be assigned before that
     * call.
     */
    JSONObject jsonObject;
    TextView tvNoRefrell_Data;
    private RefrellPoint_Adaptor refrellPoint_adaptor;
    private HttpStringRequest stringRequest;
    SharedPreferences sharedPreferences;
    IsAdmin isAdmin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refrellpoint,container,false);
        sharedPreferences = getActivity().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        init_Widgets(view);

        // Must be created here, because onViewCreated runs after onCreateView and uses isAdmin at
        // once to show the loader.
        isAdmin = new IsAdmin(getActivity());

        return view;
    }


    private void init_Widgets(View view)
    {
        tvNoRefrell_Data = view.findViewById(R.id.tvNoRefrellData);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = getActivity().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);


        listRefrellPoint = new ArrayList<>();
        lvrefrellPoint=view.findViewById(R.id.lvRefrellPoint);
        // Shown before the request is queued; each exit path of the listeners hides it again.
        isAdmin.showhideLoader(View.VISIBLE);
        services_Webservices();
    }

    private void services_Webservices()
    {

            HashMap<String ,String> hashMap = new HashMap<>();
            hashMap.put("function","referralpoint");
            // getString with a null default puts null into the map for any preference that was
            // never saved.
            hashMap.put("ContractID" ,sharedPreferences.getString("contract_id",null));
            hashMap.put("CustomerID",sharedPreferences.getString("customer_id",null));
            hashMap.put("user_id",sharedPreferences.getString("user_id",null));
            hashMap.put("role_id",sharedPreferences.getString("user_cizacl_role_id",null));
            hashMap.put("isVcsUser",sharedPreferences.getString("isVcsUser",null));
            hashMap.put("auth_token",sharedPreferences.getString("auth_token",null));


        String url = "https://dealer-portal.example/mobile/webservices/final.php?GroupID=12&version=14";

        stringRequest = new HttpStringRequest(url, hashMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // Hidden before parsing, so a malformed reply that throws below still leaves
                    // the loader hidden.
                    isAdmin.showhideLoader(View.GONE);
                    jsonObject = new JSONObject(response);
                    Log.d("JSonREsponse", String.valueOf(jsonObject));

                    long_JsonString(jsonObject.toString());
                    // getInt throws JSONException if "success" is absent, which the catch below
                    // only prints.
                    if (jsonObject.getInt("success")==1) {
                        // Reads jsonObject, so it depends on the assignment made just above.
                        setData_ListView();
                        tvNoRefrell_Data.setText(jsonObject.getString("message"));


                    }
                    else {
                        isAdmin.showhideLoader(View.GONE);
                        tvNoRefrell_Data.setVisibility(View.VISIBLE);
                        tvNoRefrell_Data.setText(jsonObject.getString("message"));
                    }
                }
                catch (JSONException e){e.printStackTrace();}
                catch (NullPointerException e ){}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {

                     isAdmin.showhideLoader(View.GONE);
                    NetworkResponse networkResponse = error.networkResponse;
                    // getActivity() is null once the fragment is detached; the
                    // NullPointerException this causes is swallowed by the catch below, and no
                    // toast appears.
                    String errorMessage = getActivity().getString(R.string.errorMessage);

                    // A null networkResponse means no HTTP reply arrived, so only timeout and
                    // no-connection get their own text; any other error keeps the default string.
                    if (networkResponse == null) {
                        // Matches exact classes with equals, so a subclass of TimeoutError falls
                        // back to the default message.
                        if (error.getClass().equals(TimeoutError.class)) {
                            errorMessage = "Request timeout";
                        } else if (error.getClass().equals(NoConnectionError.class)) {
                            errorMessage = "Failed to connect server";
                        }
                    }
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                }
                catch (NullPointerException e){}
            }
        });

        stringRequest.setShouldCache(false);
        // Volley's default initial timeout with one retry and backoff 1 is passed straight to its
        // DefaultRetryPolicy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1f));
        // Volley delivers both listeners on the main thread, so they may touch views directly.
        AppSingleton.getInstance().addToRequestQueue(stringRequest);

    }

    // Logs the string in chunks of 1000 characters
    private void long_JsonString(String str) {
        // Example: a 2500-character reply is logged as chunks 0–1000, 1000–2000 and 2000–2500. A
        // length that is an exact multiple of 1000 also logs one final empty chunk.
        int maxLogSize = 1000;
        for (int i = 0; i <= str.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > str.length() ? str.length() : end;
            Log.v("json", str.substring(start, end));
        }
    }

    @SuppressLint("SetTextI18n")
    private void setData_ListView() {
        try {
            // A missing "products" array throws here, so nothing is added and the adapter is never
            // set.
            JSONArray jsonArray = jsonObject.getJSONArray("products");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                HashMap<String, String> hashMap = new HashMap<>();
                // Each of the four keys must be present; a missing one throws and stops the loop,
                // so rows added before it stay in the list but are not shown.
                hashMap.put(REFRELL_POINT_TITLE, object.getString("product_title"));
                hashMap.put(REFRELL_POINT_EMAIL, object.getString("email"));
                hashMap.put(REFRELL_POINT_XP_POINTS, object.getString("xp_points"));
                hashMap.put(REFRELL_POINT_IMAGE, object.getString("featured_img"));
                listRefrellPoint.add(hashMap);
            }
            refrellPoint_adaptor=new RefrellPoint_Adaptor(getActivity(),listRefrellPoint);
            // An empty array yields a zero count, so the no-data text is shown instead of an empty
            // list.
            if (refrellPoint_adaptor.getCount()!=0)
                lvrefrellPoint.setAdapter(refrellPoint_adaptor);
            else tvNoRefrell_Data.setVisibility(View.VISIBLE);

        } catch (JSONException e) {e.printStackTrace();}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loader if the view goes away while a request is still pending.
        isAdmin.showhideLoader(View.GONE);
    }
}
