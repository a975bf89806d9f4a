/*
 * Builds the profile menu. It wires six rows to one click handler and hides two progress bars held
 * in static fields on other classes. It then sets the visibility of some sections from "my_prefs".
 * A click swaps the host Drawer to a new fragment with code -1. The Back key swaps it to
 * DashBoard_New with code -2.
 */
package com.syvelor.Profile_MYPCP;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.syvelor.Adaptor_MYPCP.Glovie_Adaptor;
import com.syvelor.DashBoard.DashBoard_New;
import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.R;
import com.syvelor.Referral_Sales_Chat.Sales_Specialist.Sales_Person_Change;

/**
 * Profile menu fragment; each row opens a sub-screen through Drawer, and some rows are shown
 * only to certain users.
 */
public class Your_Profile extends Fragment implements View.OnClickListener {

    LinearLayout layout_UpdateInfo,layout_UrPrgram_detail,layout_BillingSubs,layout_Glovie,layoutBilling,layoutReferrel,layout_ChangeSale_Person,layout_Profile_Guest;

    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_mypcp,container,false);
        // All visibility choices below read from this same preferences file.
        sharedPreferences = getActivity().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);

        layout_UpdateInfo = view.findViewById(R.id.layout_UpdateInfo);
        layout_UrPrgram_detail = view.findViewById(R.id.layout_UrProgram);
        layout_Glovie = view.findViewById(R.id.layout_Glovie);

         layoutBilling = view.findViewById(R.id.layout_Billing_Sub);
         layoutReferrel = view.findViewById(R.id.layout_refrellPoint);

         layout_BillingSubs = view.findViewById(R.id.layout_BillingSubs);

         layout_Profile_Guest = view.findViewById(R.id.layout_Profile_Guest);

         layout_ChangeSale_Person = view.findViewById(R.id.layout_ChangeSalesPerson);



        // Only these six rows get a listener; onClick picks the target screen by view id.
        layout_UpdateInfo.setOnClickListener(this);
        layout_UrPrgram_detail.setOnClickListener(this);
        layout_Glovie.setOnClickListener(this);
        layoutBilling.setOnClickListener(this);
        layoutReferrel.setOnClickListener(this);
        layout_ChangeSale_Person.setOnClickListener(this);

        try{
            // A static field on another class; if it is null, the NullPointerException is ignored
            // and setup goes on.
            Your_Prog_Detail.progressBar.setVisibility(View.GONE);
                       }catch (NullPointerException e){}

        try{

            Glovie_Adaptor.progressBar.setVisibility(View.GONE);
        }catch (NullPointerException e){}

        // Show profile layout only for non-guest users
        if (!sharedPreferences.getBoolean("guest_prefs",true)) {
            // guest_prefs defaults to true, so a missing value counts as guest and this block is
            // skipped.
            layout_Profile_Guest.setVisibility(View.VISIBLE);
            // The change-salesperson row needs both a non-guest user and is_sales_person true,
            // which defaults to false.
            if (sharedPreferences.getBoolean("is_sales_person",false)) {
                layout_ChangeSale_Person.setVisibility(View.VISIBLE);
            }
        }

        // The null check comes first because equals on an absent value would throw. With the key
        // absent, the row keeps its layout visibility; "1" shows it and any other value hides it.
        if (sharedPreferences.getString("IsMainaintance",null)!=null) {

        if (sharedPreferences.getString("IsMainaintance",null).equals("1"))
            layout_BillingSubs.setVisibility(View.VISIBLE);
        else layout_BillingSubs.setVisibility(View.GONE);
          }
        return view;
    }

    @Override
    public void onClick(View v) {


        int id = v.getId();

        // Every branch casts the host to Drawer, so this fragment only works inside that
        // activity; -1 is the code passed for sub-screens.
        if(id == R.id.layout_UpdateInfo)
            ((Drawer)getActivity()).getFragment(new UpdateProfile(),-1);

        else if (id == R.id.layout_UrProgram)
            ((Drawer)getActivity()).getFragment(new Your_Prog_Detail(),-1);

        else if (id == R.id.layout_Glovie)
            ((Drawer)getActivity()).getFragment(new Glovie(),-1);

        else if (id == R.id.layout_Billing_Sub)
            ((Drawer)getActivity()).getFragment(new Billing_Payment(),-1);

        else if (id == R.id.layout_refrellPoint)
            ((Drawer)getActivity()).getFragment(new RefrellPoint(),-1);

        else if (id == R.id.layout_ChangeSalesPerson)
            ((Drawer)getActivity()).getFragment(new Sales_Person_Change(),-1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key listener is only called while the view holds focus, so focus is taken here.
        // onActivityCreated runs after onCreateView, so getView() is not null.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_DOWN alone means one press does one swap and not two. Returning
                // true consumes Back, so the activity's own back handling does not run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    ((Drawer)getActivity()).getFragment(new DashBoard_New(),-2);
                    return true;
                }
                return false;
            }
        });
    }
}
