package com.syvelor.XP_Point;

import androidx.fragment.app.Fragment;

/**
 * The XP screen. The files only open it and set out none of its content.
 */
public class Xp_Points extends Fragment {
}
