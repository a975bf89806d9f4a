/*
 * Fragment that shows a balance and a history list for either loyalty cash or the wallet, chosen
 * by the "loyaltycash" preference read before the widgets are set up. onViewCreated sends one
 * request through Json_Response with this fragment as callback. update_Response shows the balance
 * and fills the list through set_Recycler_View. The back button either pops the back stack or
 * opens DashBoard_New, depending on the top visible fragment.
 */
package com.syvelor.Profile_MYPCP;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelor.DashBoard.DashBoard_New;
import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.Network_Volley.IsAdmin;
import com.syvelor.Network_Volley.Json_Callback;
import com.syvelor.Network_Volley.Json_Response;
import com.syvelor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LegacyBucks extends Fragment implements Json_Callback,View.OnClickListener{

    /**
     * strIsLoyalty_Cash is "yes" (any case) for loyalty mode, and anything else means wallet.
     * strWebservices records the request kind for update_Response.
     */
    private String strIsLoyalty_Cash,strWebservices;
    public static final String NAME = "Name";
    public static final String PRICE = "xp_point";
    public static final String DATE = "pointdate";
    public static final String LEGACY_COLOR = "color";
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private ArrayList<HashMap<String,String>> list;
    private TextView tvNo_Data,tvPrice,tvLegacy_Bucks;
    private ImageView imgBack,imgBucks;
    private RecyclerView rv;
    IsAdmin isAdmin;
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.legacy_bucks, container, false);
        sharedPreferences=getActivity().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        // Must run before initWidgets, which reads strIsLoyalty_Cash; a missing preference yields
        // "" and so wallet mode.
        get_Prefs_Previous_Screen();
        initWidgets(rootview);
        isAdmin=new IsAdmin(getActivity());
        return rootview;
    }

    private void initWidgets(View rootview) {
        tvNo_Data=rootview.findViewById(R.id.tvNo_Data);
        tvPrice=rootview.findViewById(R.id.tvPrice);
        tvLegacy_Bucks=rootview.findViewById(R.id.tvLegacy_Bucks);
        imgBack=rootview.findViewById(R.id.imgBtn_Back);
        imgBucks=rootview.findViewById(R.id.imgBucks);
        if (strIsLoyalty_Cash.equalsIgnoreCase("yes")){
            tvLegacy_Bucks.setText("Loyalty Cash");
            imgBucks.setImageResource(R.drawable.loyalty_reward);
        }else {
            // The wallet label comes from the WalletCurrencyName preference and is blank if that
            // key is absent.
            tvLegacy_Bucks.setText(sharedPreferences.getString("WalletCurrencyName",""));
            imgBucks.setImageResource(R.drawable.dollar_orange);
        }

        imgBack.setOnClickListener(this);
    }

    private LinearLayoutManager layoutManager;
    LegacyBucks_Adaptor legacyBucks_adaptor;

    @Override
    public void onViewCreated( @NonNull View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list=new ArrayList<>();
        rv=view.findViewById(R.id.recyclerview);
        layoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rv.setLayoutManager(layoutManager);
        isAdmin.showhideLoader(View.VISIBLE);
        Json_Response json_response=new Json_Response(getActivity(), isAdmin.getLoaderView(), getHashmap_Values("data"));
        json_response.call_Webservices(LegacyBucks.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBtn_Back:
                // Looks at the last entry of Drawer.visibleFragments. If it is Billing_Payment the
                // back stack is popped; otherwise DashBoard_New is opened with -2.
                int pos=((Drawer)getActivity()).visibleFragments.size()-1;
                Fragment fragment=((Drawer)getActivity()).visibleFragments.get(pos);
                if (fragment instanceof Billing_Payment) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }else
                ((Drawer)getActivity()).getFragment(new DashBoard_New(),-2);
                break;
        }
    }

    private void get_Prefs_Previous_Screen(){
        strIsLoyalty_Cash=sharedPreferences.getString("loyaltycash","");
    }

    private HashMap<String,String> getHashmap_Values(String data){
        HashMap<String,String> map=new HashMap<>();
        // Stored here so the response handler knows which request answered; only "data" is passed
        // in this class.
        strWebservices=data;
        // Uses the same "yes" test as the label, so the heading and the requested function always
        // match.
        if (strIsLoyalty_Cash.equalsIgnoreCase("yes"))
            map.put("function","loyaltycash");
        else
            map.put("function","wallet");
        return isAdmin.hashMap_Params(map);
    }

    @Override
    public void update_Response(JSONObject response) {
        jsonObject=response;
        if (jsonObject!=null){
            try {
                if (jsonObject.getInt("success")==1){
                    if (strWebservices.equals("data")){
                        // A missing "redeemlist" throws into the catch below, before the balance
                        // text is set.
                        jsonArray=jsonObject.getJSONArray("redeemlist");
                        // The balance gets a "$" prefix in both loyalty and wallet modes.
                        tvPrice.setText("$"+jsonObject.getString("balance"));
                        set_Recycler_View();
                        // Runs after set_Recycler_View and overwrites any text set there with the
                        // same message field.
                        tvNo_Data.setText(jsonObject.getString("message"));
                    }
                }else
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
            }catch (Exception e){
                Log.d("json error", e.getMessage());
            }
        }
    }

    /**
     * Each entry needs all four keys, and a missing one ends the loop before any adapter is
     * attached. The color string is parsed later by the adapter. An empty array leaves the list
     * empty and shows tvNo_Data with the message.
     */
    public void set_Recycler_View(){
        try {
            for (int i=0; i<jsonArray.length();i++){
                JSONObject entry=jsonArray.getJSONObject(i);
                HashMap<String,String> map=new HashMap<>();
                map.put(NAME,entry.getString(NAME));
                map.put(PRICE,entry.getString(PRICE));
                map.put(DATE,entry.getString(DATE));
                map.put(LEGACY_COLOR,entry.getString(LEGACY_COLOR));
                list.add(map);
            }
            legacyBucks_adaptor=new LegacyBucks_Adaptor(getActivity(),list);
            // getItemCount returns the list size, so this is the same as checking whether any
            // entry was parsed.
            if (legacyBucks_adaptor.getItemCount()!=0){
                rv.setAdapter(legacyBucks_adaptor);
                tvNo_Data.setVisibility(View.GONE);

            }else {
                tvNo_Data.setVisibility(View.VISIBLE);
                tvNo_Data.setText(jsonObject.getString("message"));
            }
        }catch (Exception e){
            Log.d("json error", e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isAdmin.showhideLoader(View.GONE);
    }
}
