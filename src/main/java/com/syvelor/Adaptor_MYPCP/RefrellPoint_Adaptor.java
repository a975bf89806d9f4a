/*
 * A ListView adapter that inflates refrellpoint_adaptor for each row map, or reuses the
 * convertView the list hands back. It fills the three texts from RefrellPoint keys and loads the
 * image URL with Picasso over a placeholder.
 */
package com.syvelor.Adaptor_MYPCP;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvelor.Profile_MYPCP.RefrellPoint;
import com.syvelor.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Referral product rows: image, title, e-mail and XP points.
 */
public class RefrellPoint_Adaptor extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> list;

    public RefrellPoint_Adaptor(Activity activity, ArrayList<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids follow positions and shift when rows are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered. Every field below is set on each call,
        // so a reused row never keeps another row's values.
        if (convertView == null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.refrellpoint_adaptor, parent, false);
        // A key missing from the map gives null, which the TextView shows as empty text.
        HashMap<String, String> map = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(map.get(RefrellPoint.REFRELL_POINT_TITLE));
        ((TextView) convertView.findViewById(R.id.tvEmail)).setText(map.get(RefrellPoint.REFRELL_POINT_EMAIL));
        ((TextView) convertView.findViewById(R.id.tvXp)).setText(map.get(RefrellPoint.REFRELL_POINT_XP_POINTS));
        // A null URL makes Picasso show just the placeholder without a request. A new load into a
        // reused ImageView replaces its earlier request.
        Picasso.with(activity).load(map.get(RefrellPoint.REFRELL_POINT_IMAGE))
                .placeholder(R.drawable.placeholder_glovie)
                .into((ImageView) convertView.findViewById(R.id.imgProduct));
        return convertView;
    }
}
