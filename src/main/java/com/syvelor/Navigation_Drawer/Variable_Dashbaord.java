package com.syvelor.Navigation_Drawer;

import androidx.fragment.app.Fragment;

/**
 * The "featured" screen. The files only open it and set out none of its content.
 */
public class Variable_Dashbaord extends Fragment {
}
