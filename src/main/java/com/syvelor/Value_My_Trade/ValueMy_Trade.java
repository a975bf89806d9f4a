package com.syvelor.Value_My_Trade;

import androidx.fragment.app.Fragment;

/**
 * The value my trade screen. The files only open it and set out none of its content.
 */
public class ValueMy_Trade extends Fragment {
}
