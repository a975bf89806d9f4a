/*
 * Shows each entry's ReplaceTitle in a padded TextView made in code, red for the entry at index
 * pos and blue for the rest. A tap sets pos, rebinds every row, passes ActualTitle to
 * Navigation_Dynamic_Menu.selectTopbarItem and opens the screen through
 * SecondaryDashboard_Naviagtion with that title and ActionUrl. pos is static, so the highlight
 * survives Drawer replacing the adapter.
 */
package com.syvelor.Navigation_Drawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelor.DashBoard.Navigation_Dynamic_Menu;
import com.syvelor.DashBoard.SecondaryDashboard_Naviagtion;
import com.syvelor.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The top bar: one title per entry; pos is the highlighted one, and a tap opens its screen.
 */
public class Drawer_RecycleAdaptor extends RecyclerView.Adapter<Drawer_RecycleAdaptor.TopBar_ViewHolder> {

    /**
     * -10 matches no row, so nothing is highlighted until an entry is tapped or pos is set.
     */
    public static int pos = -10;
    private Activity activity;
    private JSONArray jsonArray;

    public Drawer_RecycleAdaptor(Activity activity, JSONArray jsonArray) {
        this.activity = activity;
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public TopBar_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(activity);
        // Padding is in raw pixels, so its size differs across screen densities.
        textView.setPadding(24, 24, 24, 24);
        return new TopBar_ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopBar_ViewHolder holder, final int position) {
        final JSONObject jsonObject = jsonArray.optJSONObject(position);
        holder.tvTitle.setText(jsonObject.optString("ReplaceTitle"));
        // The colour is chosen on every bind, so a recycled view never keeps a previous row's
        // highlight.
        holder.tvTitle.setTextColor(ContextCompat.getColor(activity, position == pos ? R.color.red : R.color.blue));
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                // A full refresh, so the previously highlighted row is rebound and turns back to
                // blue.
                notifyDataSetChanged();
                String title = jsonObject.optString("ActualTitle");
                new Navigation_Dynamic_Menu(activity).selectTopbarItem(title);
                new SecondaryDashboard_Naviagtion(activity).returnFragment(title, "", jsonObject.optString("ActionUrl"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    class TopBar_ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        TopBar_ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView;
        }
    }
}
