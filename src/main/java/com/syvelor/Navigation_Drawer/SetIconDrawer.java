/*
 * Loads an icon URL with Picasso into a Target that sets the bitmap on the menu item with the
 * given id. Each target is kept in a static list until Picasso reports success or failure.
 */
package com.syvelor.Navigation_Drawer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

/**
 * Loads a drawer item's icon from its IconImage URL.
 */
public class SetIconDrawer {

    /**
     * Picasso keeps its targets weakly; these stay until their icon has loaded or failed.
     */
    private static final ArrayList<Target> targets = new ArrayList<>();
    private Activity activity;

    public SetIconDrawer(Activity activity) {
        this.activity = activity;
    }

    /**
     * i is a menu item id, not an index. An empty URL returns at once and leaves the item's icon
     * unchanged.
     */
    public void setIcon_drawer(String iconImage, final Menu menu, final int i) {
        if (iconImage.isEmpty())
            return;
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Removed first, so the target is released even if the item lookup below fails.
                targets.remove(this);
                // findItem returns null when the menu has no item with id i.
                menu.findItem(i).setIcon(new BitmapDrawable(activity.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                targets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Added before load because Picasso calls onBitmapLoaded synchronously on a memory cache
        // hit; adding it after would keep that target forever.
        targets.add(target);
        Picasso.with(activity).load(iconImage).into(target);
    }
}
