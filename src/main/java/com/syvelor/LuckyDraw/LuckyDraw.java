package com.syvelor.LuckyDraw;

import androidx.fragment.app.Fragment;

/**
 * The lucky draw screen. The files only open it and set out none of its content.
 */
public class LuckyDraw extends Fragment {
}
