package com.syvelor.Profile_MYPCP;

import androidx.fragment.app.Fragment;

/**
 * The update profile screen. The files only open it and set out none of its content.
 */
public class UpdateProfile extends Fragment {
}
