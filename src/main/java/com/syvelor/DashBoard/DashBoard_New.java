package com.syvelor.DashBoard;

import androidx.fragment.app.Fragment;

/**
 * The dashboard screen. The files only open it and set out none of its content.
 */
public class DashBoard_New extends Fragment {
}
