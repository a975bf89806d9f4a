/*
 * RecyclerView adapter that binds each LegacyBucks map to a card row, showing name, date and
 * points value, with the points text colored from the entry's color field. It keeps the caller's
 * list reference rather than a copy, so a later change to that list shows after the adapter is
 * notified.
 */
package com.syvelor.Profile_MYPCP;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelor.DashBoard.SetMarginsLayout;
import com.syvelor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LegacyBucks_Adaptor extends RecyclerView.Adapter<LegacyBucks_Adaptor.View_Holder_RV> {
    private Activity activity;
    private ArrayList<HashMap<String,String>> list;
    private int pos;
    public LegacyBucks_Adaptor(Activity activity, ArrayList<HashMap<String ,String>> list){
        this.activity=activity;
        this.list=list;
    }

    @NonNull
    @Override
    public View_Holder_RV onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.legacy_bucks_layout, parent,false);
        return new View_Holder_RV(view);
    }

    @Override
    public void onBindViewHolder(@NonNull View_Holder_RV holder, int position) {
        final HashMap<String,String>map=list.get(position);
        holder.tvTitle.setText(map.get(LegacyBucks.NAME));
        holder.tvDate.setText(map.get(LegacyBucks.DATE));
        holder.tvPrice.setText(map.get(LegacyBucks.PRICE));
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; an unparsable value throws
        // IllegalArgumentException during binding.
        holder.tvPrice.setTextColor(Color.parseColor(map.get(LegacyBucks.LEGACY_COLOR)));
        SetMarginsLayout marginsLayout=new SetMarginsLayout(activity);
        // A new helper is made per bind and gets the position, the last index (4 for five rows),
        // the card and 8.
        marginsLayout.marginsLayout_LastItem(position,list.size()-1,holder.cvRoot,8);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows shift.
        return position;
    }

    class View_Holder_RV extends RecyclerView.ViewHolder
    {
        TextView tvTitle,tvDate,tvPrice;
        CardView cvRoot;
        View_Holder_RV(@NonNull View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvDate =itemView.findViewById(R.id.tvDate);
            tvPrice=itemView.findViewById(R.id.tvPrice);
            cvRoot=itemView.findViewById(R.id.cvRoot);
        }
    }
}
