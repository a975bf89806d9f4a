package com.syvelor.Service_Plan;

import androidx.fragment.app.Fragment;

/**
 * The service plan screen. The files only open it and set out none of its content.
 */
public class Service_Plan extends Fragment {
}
