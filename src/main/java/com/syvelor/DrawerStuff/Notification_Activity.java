package com.syvelor.DrawerStuff;

import androidx.fragment.app.Fragment;

/**
 * The notifications screen. The files only open it and set out none of its content.
 */
public class Notification_Activity extends Fragment {
}
