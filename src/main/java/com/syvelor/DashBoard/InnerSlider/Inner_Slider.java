package com.syvelor.DashBoard.InnerSlider;

import androidx.fragment.app.Fragment;

/**
 * The benefits screen. The files only open it and set out none of its content.
 */
public class Inner_Slider extends Fragment {
}
