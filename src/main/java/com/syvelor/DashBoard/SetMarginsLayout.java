package com.syvelor.DashBoard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the last card of a list its bottom margin, and the others none.
 */
public class SetMarginsLayout {

    private Activity activity;

    public SetMarginsLayout(Activity activity) {
        this.activity = activity;
    }

    /**
     * marginDp is in dp. At density 2.0, 16 dp becomes 32 px. The view's layout params must be
     * MarginLayoutParams.
     */
    public void marginsLayout_LastItem(int position, int lastIndex, View view, int marginDp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        // Zero for other positions, so a recycled view that was once last loses its margin.
        params.bottomMargin = position == lastIndex ? (int) (marginDp * density) : 0;
        view.setLayoutParams(params);
    }
}
