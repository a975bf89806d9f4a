/*
 * Reads the saved JSON array of tiles from my_prefs and lists each object's ReplaceTitle in a
 * plain ListView built in code. On a tap, the object at the same index supplies ActualTitle,
 * Number and ActionUrl to SecondaryDashboard_Naviagtion. The titles list and the tiles array share
 * their indexes.
 */
package com.syvelor.DashBoard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the tiles saved under "easy_secondarydashboard_array"; a tap opens the tile's screen.
 */
public class Favourite_Dashbaord extends Fragment {

    /**
     * Kept as a field so the click handler can look up a tile by its list position.
     */
    private JSONArray tiles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> titles = new ArrayList<>();
        try {
            // The "[]" default gives an empty list when nothing has been saved under the key.
            tiles = new JSONArray(getActivity().getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    .getString("easy_secondarydashboard_array", "[]"));
            // An object without ReplaceTitle throws and stops the loop there. Titles before it
            // still show, at the same indexes as their tiles.
            for (int i = 0; i < tiles.length(); i++)
                titles.add(tiles.getJSONObject(i).getString("ReplaceTitle"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tiles is null only when parsing failed, and then the list is empty, so no tap
                // reaches here. optString gives "" for a missing key.
                JSONObject tile = tiles.optJSONObject(position);
                new SecondaryDashboard_Naviagtion(getActivity()).returnFragment(tile.optString("ActualTitle"), tile.optString("Number"), tile.optString("ActionUrl"));
            }
        });
        return listView;
    }
}
