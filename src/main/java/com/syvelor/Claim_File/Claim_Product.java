package com.syvelor.Claim_File;

import androidx.fragment.app.Fragment;

/**
 * The claims screen. The files only open it and set out none of its content.
 */
public class Claim_Product extends Fragment {
}
