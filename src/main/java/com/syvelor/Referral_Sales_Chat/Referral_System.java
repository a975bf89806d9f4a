package com.syvelor.Referral_Sales_Chat;

import androidx.fragment.app.Fragment;

/**
 * The referral screen. The files only open it and set out none of its content.
 */
public class Referral_System extends Fragment {
}
