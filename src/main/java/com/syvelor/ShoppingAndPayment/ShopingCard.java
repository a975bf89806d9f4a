package com.syvelor.ShoppingAndPayment;

import androidx.fragment.app.Fragment;

/**
 * The marketplace screen. The files only open it and set out none of its content.
 */
public class ShopingCard extends Fragment {
}
