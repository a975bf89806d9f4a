package com.syvelor.Notification_Specials;

import androidx.fragment.app.Fragment;

/**
 * The specials screen. The files only open it and set out none of its content.
 */
public class Notifications_Specials extends Fragment {
}
