/*
 * A RecyclerView adapter that shows each StoneEagleModle as one stone_eagle_layout row. Each
 * inflated row gets an XP_ViewHolder that looks up its views once. onBindViewHolder then fills
 * nine text fields from the model at that position, colours the status by its value, and hands the
 * row's root layout to SetMarginsLayout together with the last index.
 */
package com.syvelor.Profile_MYPCP;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelor.DashBoard.SetMarginsLayout;
import com.syvelor.R;

import java.util.ArrayList;

public class StoneEagleAdaptor extends RecyclerView.Adapter<StoneEagleAdaptor.XP_ViewHolder> {

    private Activity activity;
    /**
     * Stored as given, not copied; both getItemCount and binding read it directly, so changes made
     * by the caller need a notify call before they appear.
     */
    private ArrayList<StoneEagleModle> list;

    public StoneEagleAdaptor(FragmentActivity activity, ArrayList<StoneEagleModle> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public XP_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here
        // would throw.
        View view = LayoutInflater.from(activity).inflate(R.layout.stone_eagle_layout,parent,false);
        return new XP_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(XP_ViewHolder holder, int position) {
       holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvStatus.setText(list.get(position).getContractStatus());
       holder.tvTerms.setText(list.get(position).getTerms());
        holder.tvMileage.setText(list.get(position).getMileage());
        holder.tvDescription.setText(list.get(position).getDescription());
        holder.tvRefno.setText(list.get(position).getRefNo());
        holder.tvStartDate.setText(list.get(position).getStartDate());
        holder.tvEndDate.setText(list.get(position).getEndDate());
        holder.tvDeal.setText(list.get(position).getDeal());

       // Only the exact, case-sensitive string "Active" gives blue; any other value is red. A null
       // status throws on equals.
       String contractStatus = list.get(position).getContractStatus();
       holder.tvStatus.setTextColor(ContextCompat.getColor(activity,contractStatus.equals("Active") ? R.color.blue : R.color.red));

        SetMarginsLayout marginsLayout = new SetMarginsLayout(activity);
        // The position is passed with the last index; for a five-item list the last index is 4.
        marginsLayout.marginsLayout_LastItem(position,list.size()-1,holder.layoutRoot,8);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views so that binding does not call findViewById again each time a row is
     * reused.
     */
    public class XP_ViewHolder extends RecyclerView.ViewHolder{

       ImageView imgTerms,imgMileage,imgDescription,imgRefno,imgStartDate,imgEndDate,imgDeal;
       TextView tvTitle,tvStatus,tvTerms,tvMileage,tvDescription,tvRefno,tvStartDate,tvEndDate,tvDeal;
        LinearLayout layoutRoot;
        public XP_ViewHolder(View itemView) {
            super(itemView);
            // init title
            tvTitle = itemView.findViewById(R.id.tvStaoneEagleTitle);
            // init status
            tvStatus= itemView.findViewById(R.id.tvStoneEagleStatus);

            //=====Now List====
            // init Terms and Mileage

            tvTerms =  itemView.findViewById(R.id.tvTerms);
            tvMileage = itemView.findViewById(R.id.tvMileage);
            tvDescription = itemView.findViewById(R.id.tvDesc);
            tvRefno =  itemView.findViewById(R.id.tvRef_No);
            tvStartDate =  itemView.findViewById(R.id.tvStartDate);
            tvEndDate = itemView.findViewById(R.id.tvEndDate);
            tvDeal = itemView.findViewById(R.id.tvDeal);

            //=====Now Images======
            imgTerms = itemView.findViewById(R.id.imgTerms);
            imgMileage = itemView.findViewById(R.id.img_Mileage_Car);
            imgDescription = itemView.findViewById(R.id.imgDesc);
            imgRefno = itemView.findViewById(R.id.imgRef_No);
            imgStartDate = itemView.findViewById(R.id.imgStartDate);
            imgEndDate = itemView.findViewById(R.id.imgEndDate);
            imgDeal = itemView.findViewById(R.id.imgDeal);

            // The row root that binding passes to SetMarginsLayout.
            layoutRoot = itemView.findViewById(R.id.layoutXpPoint);
        }
    }
}
