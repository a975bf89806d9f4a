/*
 * Fragment that loads a customer's entries and a grid of contract records with one web-service
 * call, and lets the user delete an entry. onViewCreated resets the lists and sends the "data"
 * request. On success, the response fills arrayList and the static arrays list index by index,
 * then builds the contract models for the second RecyclerView. A delete starts when Glovie_Adaptor
 * calls comman_Stuff with "y". That stores GlovieId, which mapData reads for the delete request,
 * and on success the same index is removed from both lists. stringRequest always holds the latest
 * request, so onDestroyView and the back key can cancel it.
 */
package com.syvelor.Profile_MYPCP;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvelor.Adaptor_MYPCP.Glovie_Adaptor;
import com.syvelor.Item_Interface.Comman_Stuff_Interface;
import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.Network_Volley.AppSingleton;
import com.syvelor.Network_Volley.HttpStringRequest;
import com.syvelor.Network_Volley.IsAdmin;
import com.syvelor.R;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Glovie extends Fragment implements View.OnClickListener, Comman_Stuff_Interface {
    RecyclerView rv,rv_StoneEagleGrid;
    /**
     * One map per entry holding title, description, isDoc flag, id and the doc list as a JSON
     * string; index i here matches index i in arrays.
     */
    ArrayList<HashMap<String,String>> arrayList;
    ArrayList<StoneEagleModle> listStoneEagle;
    Glovie_Adaptor glovieAdaptor;
    SparkButton imgAdd;
    /**
     * Static flags shared with other screens; this class only writes editOrNot, setting it true
     * before the add screen opens.
     */
    public static boolean uploadImages,isPics,editOrNot;
    TextView tvNoGlovie;
    SharedPreferences sharedPreferences;
    /**
     * Set in comman_Stuff just before the delete request; mapData reads it for any request other
     * than the list fetch, so it must be set first.
     */
    private String GlovieId;

    JSONObject jsonObject;
    public static final String GLOVIE_ID = "glovie_id";
    public static final String GLOVIE_DOC_ID = "glovie_doc_id";
    public static final String GLOVIE_DESC = "Description";
    public static final String GLOVIE_TITLE = "Title";
    public static final String GLOVIE_DOC = "isDoc";
    public static final String GLOVIE_DOC_ARRAY = "doc_list";
    /**
     * Replaced on every services_Webservices call, so only the most recent request can be
     * cancelled.
     */
    private HttpStringRequest stringRequest;
    /**
     * Static and recreated in onViewCreated; holds each entry's doc_list JSONArray at the same
     * index as arrayList.
     */
    public static ArrayList< JSONArray> arrays;

    IsAdmin isAdmin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.glovie_mypcp,container,false);

            // The same preferences are edited by the back-key handler in onActivityCreated.
            sharedPreferences = getActivity().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
            // Set here and again in onResume, so the shared Drawer flag reads "n" whenever this
            // screen is shown or returned to.
            Drawer.FRAGMENT_TRANSACTION="n";
            init_Widgets(rootview);
            // Created before onViewCreated runs, which uses it for the loader and the request
            // parameters.
            isAdmin=new IsAdmin(getActivity());
        return rootview;
    }

    private void init_Widgets(View rootview) {
        tvNoGlovie=rootview.findViewById(R.id.tvNoGlovie);
        imgAdd=rootview.findViewById(R.id.imgBtn_Add);
        imgAdd.setOnClickListener(this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isAdmin.showhideLoader(View.GONE);
        // Cancelling keeps Volley from delivering a late response to listeners that touch this
        // destroyed view; any exception is only logged.
        try {
            stringRequest.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Drawer.FRAGMENT_TRANSACTION="n";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBtn_Add:
                // The static flag is set before navigation; -1 is passed through unchanged to
                // Drawer.getFragment.
                editOrNot=true;
                    ((Drawer) getActivity()).getFragment(new AddFile_Glovie(),-1);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lists are recreated each time the view is built, so a refetch after coming back does
        // not append to old rows.
        arrayList=new ArrayList<>();
        listStoneEagle=new ArrayList<>();
        arrays=new ArrayList<>();
        initRecyclerView(view);
        isAdmin.showhideLoader(View.VISIBLE);
        // "data" selects the list request; any other string selects delete in
        // services_Webservices.
        services_Webservices("data");
    }

    private void initRecyclerView(View rootview) {
        rv=rootview.findViewById(R.id.rv);
        rv_StoneEagleGrid=rootview.findViewById(R.id.rv_StoneEagleGrid);
    }

    @Override
    public void comman_Stuff(String values) {
        Log.d("json", "comman_Stuff: "+values);
        // Only "y" (any case) starts a delete; any other value is logged and ignored.
        if (values.equalsIgnoreCase("y")){
            isAdmin.showhideLoader(View.VISIBLE);
            GlovieId=arrayList.get(glovieAdaptor.pos).get(GLOVIE_ID);
            services_Webservices("customergloviedelete");
        }
    }

    public void services_Webservices(final String data) {
        HashMap<String,String> hashMap;
        // Exact match: only "data" builds the list map, and every other value builds the delete
        // map.
        if (data.equals("data"))
            hashMap=mapData("customerglovie");
        else
            hashMap=mapData("customergloviedelete");
        Log.d("json", hashMap.toString());
        // The parameter map is posted to the service endpoint, and the two listeners below handle
        // success and failure.
        stringRequest = new HttpStringRequest("https://service.example/mobile/webservices/final.php?GroupID=12&version=14", hashMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The loader is hidden before parsing, so malformed JSON caught below
                            // still clears it.
                            isAdmin.showhideLoader(View.GONE);
                            jsonObject = new JSONObject(response);
                            Log.d("JSonREsponse", String.valueOf(jsonObject));
                            if (jsonObject.getInt("success")==1){
                                    if (data.equals("data")){
                                        // The text is set on every success, but the view becomes
                                        // visible only in setData_ListView when the list is empty.
                                        tvNoGlovie.setText(jsonObject.getString("glovie_message"));
                                        setData_ListView();
                                        // Runs after the list is filled, so a missing "stoneeagle"
                                        // or "Contracts" key throws into the catch below while the
                                        // list stays shown.
                                        JSONObject stoneEagle=jsonObject.getJSONObject("stoneeagle");
                                        JSONArray jsonArray=stoneEagle.getJSONArray("Contracts");
                                        set_Recycler_View(jsonArray);
                                    }
                                    else {
                                        // Removes the row and its doc array by the same adapter
                                        // pos used to pick GlovieId. If pos changed while the
                                        // request was pending, a different row is removed.
                                        arrayList.remove(glovieAdaptor.pos);
                                        arrays.remove(glovieAdaptor.pos);
                                        glovieAdaptor.notifyDataSetChanged();
                                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                            } else{
                                isAdmin.showhideLoader(View.GONE);
                                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("json", "onResponse: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            isAdmin.showhideLoader(View.GONE);
                            NetworkResponse response = error.networkResponse;
                            // The resource text is the default; it is replaced only when there is
                            // no network response and the error class is exactly TimeoutError or
                            // NoConnectionError, so subclasses keep the default.
                            String ErrorMsg=getActivity().getString(R.string.errorMessage);
                            if (response == null) {
                                if (error.getClass().equals(TimeoutError.class))
                                    ErrorMsg="Request timeout";
                                else if (error.getClass().equals(NoConnectionError.class)) {
                                    ErrorMsg="Failed to connect server";
                                }
                            }
                                Toast.makeText(getActivity(),ErrorMsg , Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Log.d("json", "onResponse: failed " + e.getMessage());
                        }
                    }
                });
        stringRequest.setShouldCache(false);
        // Volley's default timeout, with 1 retry and a backoff of 1.0. Caching is off so each call
        // hits the server.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                1.0f));
        AppSingleton.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * "customerglovie" sends only the function name, while any other value also sends GLOVIE_ID
     * from GlovieId; the map is then passed through isAdmin.hashMap_Params.
     */
    private HashMap<String, String> mapData(String data) {
        HashMap<String,String> map=new HashMap<>();
        if (data.equalsIgnoreCase("customerglovie")){
            map.put("function",data);
        }else {
            map.put("function",data);
            map.put(GLOVIE_ID,GlovieId);
        }
        return isAdmin.hashMap_Params(map);
    }

    private void setData_ListView() {
        try {
            // Every entry needs all five keys. A missing key throws and ends the loop. For
            // example, with three entries and the second lacking Title, one row is added and no
            // adapter is attached.
            JSONArray jsonArray=jsonObject.getJSONArray("glovie_list");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject entry=jsonArray.getJSONObject(i);
                HashMap<String,String> map=new HashMap<>();
                map.put(GLOVIE_TITLE,entry.getString(GLOVIE_TITLE));
                map.put(GLOVIE_DESC,entry.getString(GLOVIE_DESC));
                map.put(GLOVIE_DOC,entry.getString(GLOVIE_DOC));
                map.put(GLOVIE_ID,entry.getString(GLOVIE_ID));
                // The doc list is kept twice: as a string inside the map, and as a JSONArray in
                // arrays at the same index.
                map.put(GLOVIE_DOC_ARRAY,entry.getJSONArray(GLOVIE_DOC_ARRAY).toString());
                arrayList.add(map);
                arrays.add(entry.getJSONArray(GLOVIE_DOC_ARRAY));
            }
             // The adapter is created even for an empty list, but it is attached to rv only when
             // at least one entry exists; otherwise the empty-state text is shown.
             glovieAdaptor = new Glovie_Adaptor(getActivity(), arrayList,this);
            if (arrayList.size()!=0)
                rv.setAdapter(glovieAdaptor);
            else
                tvNoGlovie.setVisibility(View.VISIBLE);

        }catch (Exception e){
            Log.d("json", "setlistview data: "+e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Maps each contract to a StoneEagleModle: ProductCode becomes the title, Term the terms,
     * ExpirationOdometer the mileage, RegisterNumber the refNo and DealNumber the deal. A missing
     * key aborts the loop, and the grid then gets no adapter.
     */
    private void set_Recycler_View(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject contract = jsonArray.getJSONObject(i);
                StoneEagleModle stoneEagleModle=new StoneEagleModle();
                stoneEagleModle.setTitle(contract.getString("ProductCode"));
                stoneEagleModle.setContractStatus(contract.getString("ContractStatus"));
                stoneEagleModle.setTerms(contract.getString("Term"));
                stoneEagleModle.setMileage(contract.getString("ExpirationOdometer"));
                stoneEagleModle.setDescription(contract.getString("PlanDescription"));
                stoneEagleModle.setRefNo(contract.getString("RegisterNumber"));
                stoneEagleModle.setStartDate(contract.getString("EffectiveDate"));
                stoneEagleModle.setEndDate(contract.getString("ExpirationDate"));
                stoneEagleModle.setDeal(contract.getString("DealNumber"));
                listStoneEagle.add(stoneEagleModle);
            }
            StoneEagleAdaptor stoneEagleAdaptor = new StoneEagleAdaptor(getActivity(), listStoneEagle);
            rv_StoneEagleGrid.setAdapter(stoneEagleAdaptor);

        }catch (Exception e)
        {
            Log.d("json error", e.getMessage());
        }

    }


    /**
     * Makes the root view focusable and focused so it receives key events. Back on key-down
     * cancels the pending request, clears the chat position preferences and pops the back stack,
     * returning true to consume the event. Other keys return false so default handling continues.
     */
    @Override
        public void onActivityCreated (@Nullable Bundle savedInstanceState){
            super.onActivityCreated(savedInstanceState);
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        stringRequest.cancel();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("chatPos");
                        editor.putBoolean("chatPosBoolean", false);
                        // commit writes synchronously, so the preferences are updated before the
                        // fragment is popped.
                        editor.commit();
                        getActivity().getSupportFragmentManager().popBackStack();
                        return true;
                    }
                    return false;
                }
            });
        }

}
