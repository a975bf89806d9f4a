package com.syvelor.Navigation_Drawer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the browser.
 */
public class Open_External_URl {

    private Activity activity;

    public Open_External_URl(Activity activity) {
        this.activity = activity;
    }

    public void openLinkIn_Browser(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        // Throws ActivityNotFoundException when no app on the device handles the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
