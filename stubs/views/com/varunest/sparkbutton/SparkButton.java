/*
 * Stand-in for the SparkButton library, which no registry serves: a plain Button with the
 * constructors layout inflation needs, without the spark animation; the layout gives its word.
 */
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The library's SparkButton is a FrameLayout, not a Button.
 */
public class SparkButton extends Button {

    public SparkButton(Context context) {
        super(context);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
