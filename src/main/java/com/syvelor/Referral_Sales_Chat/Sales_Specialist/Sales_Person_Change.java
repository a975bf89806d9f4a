package com.syvelor.Referral_Sales_Chat.Sales_Specialist;

import androidx.fragment.app.Fragment;

/**
 * The salesperson change screen. The files only open it and set out none of its content.
 */
public class Sales_Person_Change extends Fragment {
}
