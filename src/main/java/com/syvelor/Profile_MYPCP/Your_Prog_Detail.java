package com.syvelor.Profile_MYPCP;

import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * The program detail screen. The files only open it and set out none of its content.
 */
public class Your_Prog_Detail extends Fragment {

    /**
     * Static, so every instance of this screen shares one bar, and it outlives any single
     * instance.
     */
    public static ProgressBar progressBar;
}
