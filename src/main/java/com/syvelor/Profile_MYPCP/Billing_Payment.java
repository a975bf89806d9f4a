package com.syvelor.Profile_MYPCP;

import androidx.fragment.app.Fragment;

/**
 * The billing and subscription screen. The files only open it and set out none of its content.
 */
public class Billing_Payment extends Fragment {
}
