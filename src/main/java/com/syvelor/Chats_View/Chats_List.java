package com.syvelor.Chats_View;

import androidx.fragment.app.Fragment;

/**
 * The chat screen. The files only open it and set out none of its content.
 */
public class Chats_List extends Fragment {
}
