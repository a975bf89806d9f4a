package com.syvelor.Profile_MYPCP;

import androidx.fragment.app.Fragment;

/**
 * The add glovie file screen. The files only open it and set out none of its content.
 */
public class AddFile_Glovie extends Fragment {
}
